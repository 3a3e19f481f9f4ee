/*
 * Builds per-product status icons for a node grid column: each private builder turns a node's
 * version, managed state, sync state and backup status code into one Image with a tooltip title
 * and a debug id. render creates a horizontal panel, reads the node summary's application status,
 * tests it with the ApplicationUtil install checks and returns the panel. The D2D path picks an
 * icon from the backup status code and composes its tooltip from getVersionTitle, joined to a
 * status message through appendVersionTitle. The MimeNex path walks a fixed priority chain of
 * checks, and the Linux path only separates managed from unmanaged nodes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplicationUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeBkpStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.synchistory.SyncStatus;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

public class NodeEntityProductCell extends WidgetCell<NodeEntity> {

    /**
     * Image, constant and message bundles are fetched once from ComponentNode when the class loads
     * and are shared by every cell instance.
     */
    private static final ImageBundles imageBundles = ComponentNode.getImagebundles();
    private static final NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    private static final NodeUIMessages uiMessages = ComponentNode.getUimessages();

    /*
     * Separators used when building version titles
     */
    private static final String VERSION_TITLE_SEPARATOR = " ";
    /**
     * An update number equal to this string is treated as no update, so getVersionTitle leaves the
     * update text out.
     */
    private static final String UPDATE_VERSION_NO_UPDATE = "0";
    /**
     * Placed between a version title and a status message by appendVersionTitle.
     */
    private static final String VERSION_MESSAGE_SEPARATOR = ". ";

    @Override
    protected Object render(Cell.Context context, NodeEntity data) {
        HorizontalPanel container = new HorizontalPanel();
        container.ensureDebugId("6c1498dd-b1b3-4f89-b9d9-42b21d3aa426");
        // getNodeSummary must return non-null or this call throws; the same int is tested by each
        // ApplicationUtil check below.
        int appStatus = data.getNodeSummary().getAppStatus();
        if (ApplicationUtil.isMimenexInstalled(appStatus)) {
        }
        if (ApplicationUtil.isD2DInstalled(appStatus)) {
        } else if (ApplicationUtil.isD2DODInstalled(appStatus)) {
        }
        if (ApplicationUtil.isLinuxD2DInstalled(appStatus)) {
        }
        return container;
    }

    /**
     * Checks run in priority order and the first match decides the icon: low version, then
     * unmanaged, then pending full sync, then failed sync, then stale-update warning, else the
     * normal managed icon with its version.
     */
    private Widget createMimeNexWidget(Node data) {
        Image image = null;
        double abVersion = 0;
        // Any parse failure, including a null version string, is caught and leaves abVersion at 0,
        // so the node falls into the low-version branch; "16.5" parses to 16.5 and skips it.
        try {
            abVersion = Double.parseDouble(data.getMimenexBackupVersion());
        } catch (Exception e) {

        }
        // Tested before managed state, so an old version shows this warning even on a managed
        // node; the title receives the parsed number, which is 0 when parsing failed.
        if (abVersion < 16.0) {
            image = new Image(imageBundles.ABlowverwarn());
            image.ensureDebugId("de759001-8ff9-4475-9d48-51e70e676283");
            image.setTitle(uiMessages.asbuLowerVersion(abVersion));
        } else if (data.getMimenexManaged() != NodeManagedStatus.Managed) {
            image = new Image(imageBundles.AB());
            image.ensureDebugId("e4e511a3-783d-40c2-96d5-f103ee7faf64");
            // For unmanaged nodes the tooltip depends on the server type; any type other than
            // member or branch primary gets the not-managed text.
            if (data.getMimenexType() == ABFuncServerType.MIMENEX_MEMBER) {
                image.setTitle(uiConstants.memberASBUServer());
            } else if (data.getMimenexType() == ABFuncServerType.BRANCH_PRIMARY) {
                image.setTitle(uiConstants.branchASBUServer());
            } else {
                image.setTitle(uiConstants.asbuNotManagedByEdge());
            }
        } else if (data.getSyncStatus() != null &&
                data.getSyncStatus().getChangeStatus() != 0) {
            image = new Image(imageBundles.ABresyncmgmt());
            image.ensureDebugId("ef25cf89-d9ca-4fa6-b6b3-60ace791d937");
            image.setTitle(uiConstants.fullSyncRequired());
        } else if (data.getSyncStatus() != null &&
                data.getSyncStatus().getStatus() == SyncStatus.FAILED.getValue()) {
            image = new Image(imageBundles.absyncwarn());
            image.ensureDebugId("5f097243-10ea-4c99-a29e-de44edc97512");
            image.setTitle(uiConstants.lastSyncFailed());
        } else if (data.isAsbuLastUpdateWarning()) {
            image = getASBUWarnImage(data);
        } else {
            image = new Image(imageBundles.ABmgmt());
            image.ensureDebugId("6549b6fc-ecd9-4338-ab38-093ea0f8bbdc");
            image.setTitle(uiConstants.MimeNexBackup() + data.getMimenexBackupVersion());
        }
        if (image != null) {
            image.getElement().getStyle().setPaddingRight(6, Style.Unit.PX);
        }
        return image;

    }

    /**
     * A null last-update time gives the never-synced text; otherwise the text names the node's
     * sync frequency.
     */
    private Image getASBUWarnImage(Node data) {
        Image image = new Image(imageBundles.absyncwarn());
        image.ensureDebugId("ae1c4e22-24e6-418f-a996-09606e5ab673");
        if (data.getAsbuLastUpdateTime() == null) {
            image.setTitle(uiMessages.asbuNeverSyncWarnInfo());
        } else {
            image.setTitle(uiMessages.asbuSyncWarnInfo(data.getAsbuSyncFrequency()));
        }
        return image;
    }

    /**
     * Returns null when the node has no backup status, whatever its version; otherwise the parsed
     * version decides between the low-version icons and the managed status icons.
     */
    private Widget createD2DWidget(Node n) {
        Image image = null;
        String title = getVersionTitle(n);
        double d2dVersion = 0.00;
        try {

            // Major and minor strings are joined with a dot, e.g. "6" and "5" give 6.5; missing or
            // non-numeric parts throw and are caught, leaving 0.
            d2dVersion = Double.parseDouble(n.getD2DMajorversion() + "." + n.getD2dMinorversion());
        } catch (Exception e) {

        }
        // Versions below NodeManager.REQUIRED_D2D_VERSION take the low-version icons; a failed
        // parse's 0 lands here whenever that threshold is positive.
        if (d2dVersion < NodeManager.REQUIRED_D2D_VERSION) {
            if (n.getBkpStatus() != null) {
                NodeBkpStatus d2dStatus = n.getBkpStatus();
                int statusCode = d2dStatus.getD2dStatus();
                // The fit icon is set before the code is examined, so a status code of 0 or below
                // keeps it.
                image = new Image(imageBundles.d2dlowverfit());
                image.ensureDebugId("1e80814b-9a8d-443a-b9e7-6d75c67f5f6f");
                // Positive codes pick the low-version icon by severity: FIT keeps the fit icon,
                // the three error codes show the down icon, any other positive code shows the
                // warning icon.
                if (statusCode > 0) {
                    if (statusCode == NodeUtils.FIT) {
                        if (n.isD2dInstalled()) {
                            image = new Image(imageBundles.d2dlowverfit());
                        } else {
                            image = new Image(imageBundles.d2dlowverfit());
                        }
                        image.ensureDebugId("ddd24d38-8dce-45eb-b699-b008a2c3b2bf");
                    } else if (statusCode == NodeUtils.ERRORNOTACCESS
                            || statusCode == NodeUtils.ERRORWEBSERVICE
                            || statusCode == NodeUtils.ERROR_D2D_CANNOT_ACCESS_EDGE) {
                        // Codes 6, 7 and 8 are error states shown as "down"
                        if (n.isD2dInstalled()) {
                            image = new Image(imageBundles.d2dlowverdown());
                        } else {
                            image = new Image(imageBundles.d2dlowverdown());
                        }
                        image.ensureDebugId("d4434ca8-d202-4f49-b317-5490ae9b4665");
                    } else {
                        if (n.isD2dInstalled()) {
                            image = new Image(imageBundles.d2dlowverwarn());
                        } else {
                            image = new Image(imageBundles.d2dlowverwarn());
                        }
                        image.ensureDebugId("237a52ff-e572-40f2-bd41-ca50e75563db");
                    }
                }
            }
            if (image != null) {
                // A version of 0 or below means it could not be read, so only the version title is
                // shown; otherwise the lower-version message naming the product type and required
                // version is appended.
                if (d2dVersion <= 0) {
                    if (n.isD2dInstalled()) {
                        image.setTitle(title);
                    } else {
                        image.setTitle(title);
                    }
                } else {
                    image.setTitle(appendVersionTitle(title,
                            uiMessages.d2dLowerVersion(CommonUtils.getProductTypeByAppStatus(n.getAppStatus()),
                                                       NodeManager.REQUIRED_D2D_VERSION)));
                }
            }
        } else {

            // For supported versions each known status code maps to its own builder; codes of 0 or
            // below and the FIT code both go through the stale-update check.
            if (n.getBkpStatus() != null) {
                NodeBkpStatus d2dStatus = n.getBkpStatus();
                int statusCode = d2dStatus.getD2dStatus();
                if (statusCode > 0) {
                    if (statusCode == NodeUtils.FIT) {
                        if (!n.isD2dLastUpdateWarning()) {
                            image = getD2DManagedFit(n);
                            image.ensureDebugId("995d9805-9c21-4aca-8571-ce06d448a3e1");
                        } else {
                            image = getD2DWarnImage(n);
                        }
                    } else if (statusCode == NodeUtils.WARNINGLOWFREEDISK) {
                        image = getD2DManagedWarnLowDisk(n);
                        image.ensureDebugId("657aa60e-635d-4f14-9219-07486f9419f0");
                    } else if (statusCode == NodeUtils.WARNINGNOSETTING) {
                        image = getD2DManagedWarnNoDestinationSetting(n);
                        image.ensureDebugId("8a31096e-c98b-4a5a-8e9a-2867d3883798");
                    } else if (statusCode == NodeUtils.ERRORNOTACCESS) {
                        image = getD2DManagedNotAccess(n);
                        image.ensureDebugId("0312d742-5bff-486e-b726-9104fea8859a");
                    } else if (statusCode == NodeUtils.ERRORWEBSERVICE) {
                        image = getD2DManagedErrorWebservice(n);
                        image.ensureDebugId("6c20169d-d6f0-415f-9b37-a7d2baef8e94");
                    } else if (statusCode == NodeUtils.ERROR_D2D_CANNOT_ACCESS_EDGE) {
                        image = getD2DManagedErrorD2DCannotAccessEdge(n);
                        image.ensureDebugId("6c20169d-d6f0-1234-9b37-a7d2baef8e94");
                    } else {
                        // An unrecognized positive code is shown as fit, without the stale-update
                        // check.
                        image = getD2DManagedFit(n);
                        image.ensureDebugId("657aa60e-635d-4f14-9219-07486f9419f0");
                    }
                } else {
                    if (!n.isD2dLastUpdateWarning()) {
                        image = getD2DManagedFit(n);
                        image.ensureDebugId("e7a2cf51-8e51-4cf1-a113-97505d5fbcbb");
                    } else {
                        image = getD2DWarnImage(n);
                    }
                }
            }
        }
        return image;
    }

    /**
     * Builds product name, a space, the release text from major, minor and build, another space,
     * then the update text when there is one; the trailing space stays even when the update is
     * omitted.
     */
    private String getVersionTitle(Node n) {
        String majorNo = n.getD2DMajorversion();
        String minorNo = n.getD2dMinorversion();
        String buildNumber = n.getD2dBuildnumber();
        String updateNumber = n.getD2dUpdateversionnumber();

        StringBuffer title = new StringBuffer();
        String installProductName = "";
        // The plain D2D flag wins over the Linux flag; a node with neither flag gets the
        // MimeNexD2DOnD name.
        if (n.isD2dInstalled()) {
            installProductName = uiConstants.MimeNexD2D();
        } else if (n.isLinuxD2DInstalled()) {
            installProductName = uiConstants.MimeNexD2DForLinux();
        } else {
            installProductName = uiConstants.MimeNexD2DOnD();
        }

        title.append(installProductName);
        title.append(VERSION_TITLE_SEPARATOR);
        title.append(uiMessages.d2dReleaseNumber(majorNo, minorNo, buildNumber));
        title.append(VERSION_TITLE_SEPARATOR);

        // Null, empty and "0" all count as no update, so nothing is appended.
        if (updateNumber == null
                || updateNumber.length() == 0
                || updateNumber.equals(UPDATE_VERSION_NO_UPDATE)) {

        } else {
            title.append(uiMessages.d2dUpdateNumber(updateNumber));
        }

        return title.toString();
    }

    /**
     * Joins with ". ", e.g. "A" and "B" give "A. B"; a null existing text returns only the new
     * text.
     */
    private String appendVersionTitle(String existingText, String newText) {
        if (existingText != null) {
            return existingText + VERSION_MESSAGE_SEPARATOR + newText;
        } else {
            return newText;
        }
    }

    /**
     * Managed fit icon titled with the bare version title; the install flag only changes the debug
     * id.
     */
    private Image getD2DManagedFit(Node n) {
        Image image = null;
        if (n.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtfit());
            image.ensureDebugId("4fd4d0c2-b605-41eb-8af1-d233f511894b");
            image.setTitle(getVersionTitle(n));
        } else {
            image = new Image(imageBundles.d2dmgmtfit());
            image.ensureDebugId("60f6cd38-0e09-4353-aab7-30495737689c");
            image.setTitle(getVersionTitle(n));
        }
        return image;
    }

    /**
     * Both texts carry the product type derived from the app status and follow the version title;
     * the frequency variant is used once a last update time exists.
     */
    private Image getD2DWarnImage(Node n) {
        Image image;
        image = new Image(imageBundles.d2dsyncwarn());
        image.ensureDebugId("a886eab3-a499-4a25-88d5-c904efa49dbb");

        if (n.getD2dLastUpdateTime() == null) {
            image.setTitle(appendVersionTitle(n,
                                              uiMessages.d2dNeverSyncWarnInfo(CommonUtils.getProductTypeByAppStatus(n.getAppStatus()))));
        } else {
            image.setTitle(appendVersionTitle(n,
                                              uiMessages.d2dSyncWarnInfo(CommonUtils.getProductTypeByAppStatus(n.getAppStatus()),
                                                                         n.getD2dSyncFrequency())));
        }
        return image;
    }

    /**
     * Recomputes the version title from the node on each call and appends the addition after ". ".
     */
    private String appendVersionTitle(Node n, String addition) {
        String title = getVersionTitle(n);
        return appendVersionTitle(title, addition);
    }

    /**
     * Managed warning icon with the low-free-disk text after the version title.
     */
    private Image getD2DManagedWarnLowDisk(Node n) {
        Image image = null;
        if (n.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtwarn());
            image.ensureDebugId("4b80670a-f830-43d4-9dc7-ff12fd6c22fe");
            image.setTitle(appendVersionTitle(getVersionTitle(n), uiConstants.warningLowFreeDisk()));
        } else {
            image = new Image(imageBundles.d2dmgmtwarn());
            image.ensureDebugId("6ce58cc7-3fd5-4f62-8d23-1b0bce519f98");
            image.setTitle(appendVersionTitle(getVersionTitle(n), uiConstants.warningLowFreeDisk()));
        }
        return image;
    }

    /**
     * Managed warning icon with the no-setting text after the version title.
     */
    private Image getD2DManagedWarnNoDestinationSetting(Node n) {
        Image image = null;
        if (n.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtwarn());
            image.ensureDebugId("a822acb1-19dc-4d20-8b8d-5305bd2419a4");
            image.setTitle(appendVersionTitle(getVersionTitle(n), uiConstants.warningNoSetting()));
        } else {
            image = new Image(imageBundles.d2dmgmtwarn());
            image.ensureDebugId("16804d9c-32bb-4dc5-bc0a-dd8e94298fa3");
            image.setTitle(appendVersionTitle(getVersionTitle(n), uiConstants.warningNoSetting()));
        }
        return image;
    }

    /**
     * Managed down icon with the errorNotAccess text after the version title.
     */
    private Image getD2DManagedNotAccess(Node n) {
        Image image = null;
        if (n.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtdown());
            image.ensureDebugId("d7b752ae-3724-4e18-ac28-b562d5ccd568");
            image.setTitle(appendVersionTitle(getVersionTitle(n), uiConstants.errorNotAccess()));
        } else {
            image = new Image(imageBundles.d2dmgmtdown());
            image.ensureDebugId("30daf8de-fbfb-4834-a284-8d881fc213c9");
            image.setTitle(appendVersionTitle(getVersionTitle(n), uiConstants.errorNotAccess()));
        }
        return image;
    }

    /**
     * The web-service error text receives the current library's product name first and the node's
     * product type second.
     */
    private Image getD2DManagedErrorWebservice(Node n) {
        Image image = null;
        if (n.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtdown());
            image.ensureDebugId("796733dc-fc24-417f-aaa7-1c38680ffbb0");
            image.setTitle(appendVersionTitle(getVersionTitle(n),
                                              uiMessages.errorWebservice(LibraryContext.getCurrent().getProductName(),
                                                                         CommonUtils.getProductTypeByAppStatus(n.getAppStatus()))));
        } else {
            image = new Image(imageBundles.d2dmgmtdown());
            image.ensureDebugId("592a26b4-0ed2-4d15-a1b3-fb19ca8db0af");
            image.setTitle(appendVersionTitle(getVersionTitle(n),
                                              uiMessages.errorWebservice(LibraryContext.getCurrent().getProductName(),
                                                                         CommonUtils.getProductTypeByAppStatus(n.getAppStatus()))));
        }
        return image;
    }

    /**
     * Same down icon and errorWebservice message as the web-service case, but with the node's
     * product type passed first and the library product name second.
     */
    private Image getD2DManagedErrorD2DCannotAccessEdge(Node n) {
        Image image = new Image(imageBundles.d2dmgmtdown());
        image.ensureDebugId("57672243-4054-4d81-99ce-8a0567b5c30a");
        image.setTitle(appendVersionTitle(getVersionTitle(n),
                                          uiMessages.errorWebservice(CommonUtils.getProductTypeByAppStatus(n.getAppStatus()),
                                                                     LibraryContext.getCurrent().getProductName())));
        return image;
    }

    /**
     * Only the managed state matters here: managed nodes get the managed fit icon, anything else
     * the plain fit icon, and both carry the version title.
     */
    private Widget createLinuxD2DWidget(Node n) {
        Image image = null;
        String title = getVersionTitle(n);
        if (n.getD2dManaged() != NodeManagedStatus.Managed) {
            image = new Image(imageBundles.d2dfit());
            image.ensureDebugId("c04379ed-5561-4a14-87c0-4f94cc3d6206");
        } else {
            image = new Image(imageBundles.d2dmgmtfit());
            image.ensureDebugId("86eab149-e08a-4239-8b57-9c3eb2046641");
        }

        if (image != null) {
            image.setTitle(title);
        }
        return image;
    }
}
