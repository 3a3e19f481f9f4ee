/*
 * Builds what the node views of a GWT/GXT console show and do. It turns a Node's installed
 * products, versions and backup status codes into grid icons with tooltips, and maps server types,
 * group ids, registration error codes, job states and data store states to localized text. It
 * decides whether node menu items such as login, backup, restore, diagnostics and file copy are
 * enabled, and many of those checks build on loginD2dMenuItemStatus. The restore entry points
 * first fetch connection data through chained asynchronous service calls (local gateway, Linux
 * backup servers, proxy or RPS info), and build and open a D2DWindow inside the final callback.
 * The only shared state is the static service and message handles read from ComponentNode and
 * NodeManager when the class loads.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.D2DWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.D2DWindow.Parameter;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.restore.RestoreSelectionLinuxD2DWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.HbbuRestoreFileModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeGatewayServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;
import com.ca.mimenex.edge.app.base.webservice.contract.common.NodeStatusUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeBkpStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.synchistory.SyncStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.google.gwt.dom.client.Style;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

/**
 * Holds only static helpers and constants; nothing here keeps per-call state between renderers or
 * restore flows.
 */
public class NodeUtils {

    /**
     * Icon bundle used by every icon helper here, read from ComponentNode when the class is
     * initialized, so ComponentNode must be ready before any NodeUtils member is first touched.
     */
    private static ImageBundles imageBundles = ComponentNode.getImagebundles();

    /**
     * Node service handle taken from the NodeManager singleton at class load; most restore lookups
     * go through it, a few through a fresh getNodeService() call.
     */
    static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    /**
     * Plan service handle, used here only to load the host-based file restore model in
     * restoreFileLinuxD2DServer.
     */
    private static PolicyManagementServiceAsync planService = NodeManager.getInstance()
            .getPlanService();

    static NodeUIMessages uiMessages = ComponentNode.getUimessages();

    static NodeUIConstants uiConstants = ComponentNode.getUIConsts();

    /**
     * Placed between product name, release text and update text in getVersionTitle.
     */
    public static final String VERSION_TITLE_SEPARATOR = " ";
    /**
     * Update number that getVersionTitle treats as no update, so no update text is appended for
     * it.
     */
    public static final String UPDATE_VERSION_NO_UPDATE = "0";

    /**
     * Placed between a version title and a status message by appendVersionTitle, giving "title.
     * message".
     */
    public static final String VERSION_MESSAGE_SEPARATOR = ". ";
    /**
     * Lowest update number restoreVsphereProxy accepts without a notice when the proxy's major and
     * minor versions equal D2D_VERSION_16 and D2D__MINOR_VERSION_0.
     */
    public static final int RESTORE_REQUIRED_UPDATE_VERSION = 0;
    public static final int D2D_VERSION_16 = 5;
    public static final int D2D__MINOR_VERSION_0 = 0;

    private static HorizontalPanel ShowingTooltip;
    private static Node selectNode;

    // D2D backup status codes
    public static final int FIT = 1;
    /**
     * Codes 4 to 8 are compared with NodeBkpStatus.getD2dStatus(). In the current-version path of
     * the product column, a positive code with no match gets the plain managed icon, and a code of
     * 0 or below is handled like FIT.
     */
    public static final int WARNINGNOSETTING = 4;
    public static final int WARNINGLOWFREEDISK = 5;
    public static final int ERRORNOTACCESS = 6;
    public static final int ERRORWEBSERVICE = 7;
    public static final int ERROR_D2D_CANNOT_ACCESS_EDGE = 8;

    private static final int TABLE_WIDTH = 420;

    /**
     * Blocks instantiation; every member is reached statically.
     */
    private NodeUtils() {
    }
    
    /**
     * Wraps generateNodeProductColumnRendererContent as a GXT cell renderer; only the row's bean
     * is used, cast to Node, so the grid's store must hold Node beans.
     */
    public static GridCellRenderer<BeanModel> generateNodeProductColumnRenderer() {
        GridCellRenderer<BeanModel> productRenderer = new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
                Node node = ((Node) model.getBean());
                return generateNodeProductColumnRendererContent(node);
            }
        };
        return productRenderer;
    }
    
    /**
     * Builds the product icons shown in a node's grid cell, in order: Mimenex Backup, then the
     * Windows agent or agent-on-demand, then the Linux agent. Each one is added only if installed,
     * so one cell can hold up to three icons.
     */
    public static Widget generateNodeProductColumnRendererContent(Node node){
        // All icons go into one FlowPanel, which Utils.createCenterWrapper centers before it is
        // returned.
        FlowPanel panel = new FlowPanel();
        panel.ensureDebugId("6c1498dd-b1b3-4f89-b9d9-42b21d3aa426");
        if (node.isMimenexInstalled()) {
            // Starts at 0 so that a missing or unparsable version, which makes parseDouble throw
            // and is caught below, leads to the lower-version icon because 0 < 16; "16.5" parses
            // to 16.5 and passes.
            double arcserverVersion = 0;
            try {
                arcserverVersion = Double.parseDouble(node.getMimenexBackupVersion());
            } catch (Exception e) {
            }
            Image image = null;
            // The version check wins over the managed and sync checks: "15" gives the warning icon
            // even for a managed node.
            if (arcserverVersion < 16) {
                image = new Image(imageBundles.ABlowverwarn());
                image.ensureDebugId("de759001-8ff9-4475-9d48-51e70e676283");
                image.setTitle(uiMessages.asbuLowerVersion(arcserverVersion));
            } else if (node.getMimenexManaged() != NodeManagedStatus.Managed) {
                image = new Image(imageBundles.AB());
                image.ensureDebugId("e4e511a3-783d-40c2-96d5-f103ee7faf64");
                if (node.getMimenexType() == ABFuncServerType.MIMENEX_MEMBER) {
                    image.setTitle(uiConstants.memberASBUServer());
                } else if (node.getMimenexType() == ABFuncServerType.BRANCH_PRIMARY) {
                    image.setTitle(uiConstants.branchASBUServer());
                } else {
                    image.setTitle(uiConstants.asbuNotManagedByEdge());
                }

            } else {
                // For a managed node, a pending change status outranks a failed last sync, which
                // outranks the stale-update warning; only when none applies is the plain icon with
                // the version shown.
                if (node.getSyncStatus() != null
                        && node.getSyncStatus().getChangeStatus() != 0) {
                    image = new Image(imageBundles.ABresyncmgmt());
                    image.ensureDebugId("ef25cf89-d9ca-4fa6-b6b3-60ace791d937");
                    image.setTitle(uiConstants.fullSyncRequired());
                } else if (node.getSyncStatus() != null
                        && node.getSyncStatus().getStatus() == SyncStatus.FAILED.getValue()) {
                    image = new Image(imageBundles.absyncwarn());
                    image.ensureDebugId("5f097243-10ea-4c99-a29e-de44edc97512");
                    image.setTitle(uiConstants.lastSyncFailed());
                } else if (node.isAsbuLastUpdateWarning()) {
                    image = getASBUWarnImage(node);
                } else {
                    image = new Image(imageBundles.ABmgmt());
                    image.ensureDebugId("6549b6fc-ecd9-4338-ab38-093ea0f8bbdc");
                    image.setTitle(ComponentNode.getUIConsts().MimeNexBackup()
                            + node.getMimenexBackupVersion());
                }
            }

            // Right padding keeps this icon apart from any agent icon added after it.
            if (image != null) {
                image.getElement().getStyle().setPaddingRight(6, Style.Unit.PX);
                panel.add(image);
            }
        }

        // The Windows agent and agent-on-demand share one icon slot; the Linux agent below gets
        // its own.
        if (node.isD2dInstalled() || node.isD2dOnDInstalled()) {
            String versionTitle = getVersionTitle(node);

            // Major and minor are joined as "major.minor", so "6" and "0" give 6.0; a null part
            // becomes the text "null", parsing fails and the version stays 0, which sends the node
            // down the lower-version path.
            double d2dVersion = 0;
            try {
                d2dVersion = Double.parseDouble(node.getD2DMajorversion() + "." //$NON-NLS-1$
                        + node.getD2dMinorversion());
            } catch (Exception e) {
            }
            Image image = null;
            // Below the required version, no icon is made without a backup status; with one, the
            // low-version icon is picked by status code, and a code of 0 or below keeps the
            // default fit variant created first.
            if (d2dVersion < NodeManager.REQUIRED_D2D_VERSION) {
                if (node.getBkpStatus() != null) {
                    NodeBkpStatus status = node.getBkpStatus();
                    int d2dStatus = status.getD2dStatus();
                    image = new Image(imageBundles.d2dlowverfit());
                    image.ensureDebugId("1e80814b-9a8d-443a-b9e7-6d75c67f5f6f");
                    if (d2dStatus > 0) {
                        if (d2dStatus == FIT) {
                            if (node.isD2dInstalled()) {
                                image = new Image(imageBundles.d2dlowverfit());
                            } else {
                                image = new Image(imageBundles.d2dlowverfit());
                            }
                            image.ensureDebugId("ddd24d38-8dce-45eb-b699-b008a2c3b2bf");
                        } else {
                            // Connection failures get the down variant; every other positive code
                            // gets the warning variant.
                            if (d2dStatus == ERRORWEBSERVICE
                                    || d2dStatus == ERROR_D2D_CANNOT_ACCESS_EDGE 
                                    || d2dStatus == ERRORNOTACCESS ) {
                                // Connection to the D2D node or service failed
                                if (node.isD2dInstalled()) {
                                    image = new Image(imageBundles.d2dlowverdown());
                                } else {
                                    image = new Image(imageBundles.d2dlowverdown());
                                }
                                image.ensureDebugId("d4434ca8-d202-4f49-b317-5490ae9b4665");
                            } else {
                                if (node.isD2dInstalled()) {
                                    image = new Image(imageBundles.d2dlowverwarn());
                                } else {
                                    image = new Image(imageBundles.d2dlowverwarn());
                                }
                                image.ensureDebugId("237a52ff-e572-40f2-bd41-ca50e75563db");
                            }
                        }
                    }
                }
                if (image != null) {
                    // A version of 0 or below means it could not be parsed, so only the version
                    // title is shown; otherwise the lower-version message naming the required
                    // version is appended after ". ".
                    if (d2dVersion <= 0) {
                        if (node.isD2dInstalled()) {
                            image.setTitle(versionTitle);
                        } else {
                            image.setTitle(versionTitle);
                        }
                    } else {
                        image.setTitle(appendVersionTitle(versionTitle, uiMessages.d2dLowerVersion(
                                CommonUtils.getProductTypeByAppStatus(node.getAppStatus()),
                                NodeManager.REQUIRED_D2D_VERSION)));
                    }
                }
            } else {
                // Current version: with no backup status no icon is added at all.
                if (node.getBkpStatus() != null) {
                    NodeBkpStatus status = node.getBkpStatus();
                    int d2dStatus = status.getD2dStatus();
                    // Each known status code goes to its own managed-icon helper, which builds the
                    // tooltip from the version title plus the status message.
                    if (d2dStatus > 0) {
                        // For FIT, the stale-update warning replaces the normal managed icon.
                        if (d2dStatus == FIT) {
                            if (!node.isD2dLastUpdateWarning()) {
                                image = getD2DManagedFit(node);
                                image.ensureDebugId("995d9805-9c21-4aca-8571-ce06d448a3e1");
                            } else {
                                image = getD2DWarnImage(node);
                            }
                        } else if (d2dStatus == WARNINGLOWFREEDISK) {
                            image = getD2DManagedWarnLowDisk(node);
                            image.ensureDebugId("657aa60e-635d-4f14-9219-07486f9419f0");
                        } else if (d2dStatus == WARNINGNOSETTING) {
                            image = getD2DManagedWarnNoDestinationSetting(node);
                            image.ensureDebugId("8a31096e-c98b-4a5a-8e9a-2867d3883798");
                        } else if (d2dStatus == ERRORNOTACCESS) {
                            image = getD2DManagedNotAccess(node);
                            image.ensureDebugId("0312d742-5bff-486e-b726-9104fea8859a");
                        } else if (d2dStatus == ERRORWEBSERVICE) {
                            image = getD2DManagedErrorWebservice(node);
                            image.ensureDebugId("6c20169d-d6f0-415f-9b37-a7d2baef8e94");
                        } else if (d2dStatus == ERROR_D2D_CANNOT_ACCESS_EDGE) {
                            image = getD2DManagedErrorD2DCannotAccessEdge(node);
                            image.ensureDebugId("6c20169d-d6f0-1234-9b37-a7d2baef8e94");
                        } else {
                            image = getD2DManagedFit(node);
                            image.ensureDebugId("657aa60e-635d-4f14-9219-07486f9419f0");
                        }

                    } else {
                        // A status of 0 or below behaves exactly like FIT, including the
                        // stale-update check.
                        if (!node.isD2dLastUpdateWarning()) {
                            image = getD2DManagedFit(node);
                            image.ensureDebugId("e7a2cf51-8e51-4cf1-a113-97505d5fbcbb");
                        } else {
                            image = getD2DWarnImage(node);
                        }

                    }
                }
            }
            if (image != null) {
                panel.add(image);
            }
        }
        // The Linux agent icon depends only on the managed state, and its tooltip is the version
        // title alone, with no status message.
        if (node.isLinuxD2DInstalled()) {
            String versionTitle = getVersionTitle(node);
            Image image = null;
            if (node.getD2dManaged() != NodeManagedStatus.Managed) {
                image = new Image(imageBundles.d2dfit());
                image.ensureDebugId("c04379ed-5561-4a14-87c0-4f94cc3d6206");
            } else {
                image = new Image(imageBundles.d2dmgmtfit());
                image.ensureDebugId("86eab149-e08a-4239-8b57-9c3eb2046641");
            }

            if (image != null) {
                image.setTitle(versionTitle);
                panel.add(image);
            }
        }
        
        return Utils.createCenterWrapper(panel);
    }

    /**
     * Managed healthy icon whose tooltip is only the version title; both branches produce the same
     * image and title.
     */
    private static Image getD2DManagedFit(Node node) {
        Image image = null;
        if (node.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtfit());
            image.ensureDebugId("4fd4d0c2-b605-41eb-8af1-d233f511894b");
            image.setTitle(getVersionTitle(node));
        } else {
            image = new Image(imageBundles.d2dmgmtfit());
            image.ensureDebugId("60f6cd38-0e09-4353-aab7-30495737689c");
            image.setTitle(getVersionTitle(node));
        }
        return image;
    }
    
    /**
     * Builds tooltips shaped "<product> <release> <update>". The product name depends on which
     * agent is installed, with its own label when major.minor is exactly "16.5", and the release
     * text comes from uiMessages.d2dReleaseNumber. The second separator is appended even when no
     * update text follows, so such a title ends in a space. Returns null only for a null node.
     */
    private static String getVersionTitle(Node node) {
        if (node == null) {
            return null;
        }

        String d2dMajorVersion = node.getD2DMajorversion();
        String d2dMinorVersion = node.getD2dMinorversion();
        String d2dBuildNumber = node.getD2dBuildnumber();
        String d2dUpdateVersionNumber = node.getD2dUpdateversionnumber();

        StringBuffer titleBuf = new StringBuffer();

        String productName = "";
        // The Windows agent is checked before the Linux agent, and a node with neither is labeled
        // as agent-on-demand.
        if (node.isD2dInstalled()) {
            if ("16.5".equals(d2dMajorVersion + "." + d2dMinorVersion)) {
                productName = uiConstants.MimeNexD2DR165();
            } else {
                productName = uiConstants.MimeNexD2D();
            }
        } else if (node.isLinuxD2DInstalled()) {
            productName = uiConstants.MimeNexD2DForLinux();
        } else {
            productName = uiConstants.MimeNexD2DOnD();
        }

        titleBuf.append(productName);
        titleBuf.append(VERSION_TITLE_SEPARATOR);
        titleBuf.append(uiMessages.d2dReleaseNumber(d2dMajorVersion, d2dMinorVersion,
                d2dBuildNumber));
        titleBuf.append(VERSION_TITLE_SEPARATOR);
        // Update "2" appends the update text; null, "" and "0" append nothing.
        if (d2dUpdateVersionNumber != null && d2dUpdateVersionNumber.length() != 0
                && !d2dUpdateVersionNumber.equals(UPDATE_VERSION_NO_UPDATE)) {
            titleBuf.append(uiMessages.d2dUpdateNumber(d2dUpdateVersionNumber));
        }

        return titleBuf.toString();
    }

    /**
     * Overload that first computes the version title from the node.
     */
    private static String appendVersionTitle(Node node, String message) {
        String versionTitle = getVersionTitle(node);
        return appendVersionTitle(versionTitle, message);
    }

    /**
     * A null version, which getVersionTitle gives only for a null node, yields the bare message
     * without a separator.
     */
    private static String appendVersionTitle(String version, String message) {
        if (version != null) {
            return version + VERSION_MESSAGE_SEPARATOR + message;
        }

        return message;
    }

    /**
     * Warning icon for WARNINGLOWFREEDISK, with the low-disk message appended to the version
     * title.
     */
    private static Image getD2DManagedWarnLowDisk(Node node) {

        Image image = null;
        if (node.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtwarn());
            image.ensureDebugId("4b80670a-f830-43d4-9dc7-ff12fd6c22fe");
            image.setTitle(appendVersionTitle(getVersionTitle(node),
                    uiConstants.warningLowFreeDisk()));
        } else {
            image = new Image(imageBundles.d2dmgmtwarn());
            image.ensureDebugId("6ce58cc7-3fd5-4f62-8d23-1b0bce519f98");
            image.setTitle(appendVersionTitle(getVersionTitle(node),
                    uiConstants.warningLowFreeDisk()));
        }
        return image;
    }

    /**
     * Warning icon for WARNINGNOSETTING; same shape as the low-disk helper but with the no-setting
     * message.
     */
    private static Image getD2DManagedWarnNoDestinationSetting(Node node) {
        // NO_SETTING= 4;

        Image image = null;
        if (node.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtwarn());
            image.ensureDebugId("a822acb1-19dc-4d20-8b8d-5305bd2419a4");
            image.setTitle(appendVersionTitle(getVersionTitle(node),
                    uiConstants.warningNoSetting()));
        } else {
            image = new Image(imageBundles.d2dmgmtwarn());
            image.ensureDebugId("16804d9c-32bb-4dc5-bc0a-dd8e94298fa3");
            image.setTitle(appendVersionTitle(getVersionTitle(node),
                    uiConstants.warningNoSetting()));
        }
        return image;
    }

    /**
     * Down icon for ERRORNOTACCESS, with the not-accessible message after the version title.
     */
    private static Image getD2DManagedNotAccess(Node node) {
        // NOT_ACCESS=6;

        Image image = null;
        if (node.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtdown());
            image.ensureDebugId("d7b752ae-3724-4e18-ac28-b562d5ccd568");
            image.setTitle(appendVersionTitle(getVersionTitle(node), uiConstants.errorNotAccess()));
        } else {
            image = new Image(imageBundles.d2dmgmtdown());
            image.ensureDebugId("30daf8de-fbfb-4834-a284-8d881fc213c9");
            image.setTitle(appendVersionTitle(getVersionTitle(node), uiConstants.errorNotAccess()));
        }
        return image;

    }

    /**
     * Down icon for ERRORWEBSERVICE; the message is filled with the current library's product name
     * and the product type derived from the node's app status.
     */
    private static Image getD2DManagedErrorWebservice(Node node) {
        // ERROR_WEBSERVICE= 7;

        Image image = null;
        if (node.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtdown());
            image.ensureDebugId("796733dc-fc24-417f-aaa7-1c38680ffbb0");
            image.setTitle(appendVersionTitle(
                    getVersionTitle(node),
                    uiMessages.errorWebservice(LibraryContext.getCurrent().getProductName(),
                            CommonUtils.getProductTypeByAppStatus(node.getAppStatus()))));
        } else {
            image = new Image(imageBundles.d2dmgmtdown());
            image.ensureDebugId("592a26b4-0ed2-4d15-a1b3-fb19ca8db0af");
            image.setTitle(appendVersionTitle(
                    getVersionTitle(node),
                    uiMessages.errorWebservice(LibraryContext.getCurrent().getProductName(),
                            CommonUtils.getProductTypeByAppStatus(node.getAppStatus()))));
        }
        return image;
    }

    /**
     * Down icon for ERROR_D2D_CANNOT_ACCESS_EDGE; it has a single branch and reuses the
     * errorWebservice message, passing the product type first and the product name second.
     */
    private static Image getD2DManagedErrorD2DCannotAccessEdge(Node node) {
        // ERROR_D2D_CANNOT_ACCESS_EDGE= 8;

        Image image = null;
        image = new Image(imageBundles.d2dmgmtdown());
        image.ensureDebugId("57672243-4054-4d81-99ce-8a0567b5c30a");
        image.setTitle(appendVersionTitle(
                getVersionTitle(node),
                uiMessages.errorWebservice(CommonUtils.getProductTypeByAppStatus(node
                        .getAppStatus()), LibraryContext.getCurrent().getProductName())));
        return image;
    }
    
    /**
     * Stale-sync icon for the backup server: a node with no last update time gets the never-synced
     * text, otherwise the text names the node's sync frequency.
     */
    private static Image getASBUWarnImage(Node node){
        Image image = null;
        image = new Image(imageBundles.absyncwarn());
        image.ensureDebugId("835e2d92-7aa2-412b-81e1-511cd5349a19");
        image.ensureDebugId("ae1c4e22-24e6-418f-a996-09606e5ab673");
        if (node.getAsbuLastUpdateTime() == null) {
            image.setTitle(uiMessages.asbuNeverSyncWarnInfo());
        } else {
            image.setTitle(uiMessages.asbuSyncWarnInfo(node.getAsbuSyncFrequency()));
        }
        return image;
    }

    /**
     * Stale-sync icon for the agent. With no last update time, version 16.5 gets its own product
     * label in the never-synced text and other versions use the product type; with a time, the
     * text names the product type and sync frequency. Each tooltip starts with the version title.
     */
    private static Image getD2DWarnImage(Node node) {
        Image image = null;
        image = new Image(imageBundles.d2dsyncwarn());
        image.ensureDebugId("7aee28b3-4c62-4f0b-b905-97bebc638aec");
        image.ensureDebugId("a886eab3-a499-4a25-88d5-c904efa49dbb");
        if (node.getD2dLastUpdateTime() == null) {
            String d2dMajorVersion = node.getD2DMajorversion();
            String d2dMinorVersion = node.getD2dMinorversion();
            if ("16.5".equals(d2dMajorVersion + "." + d2dMinorVersion)) {
                image.setTitle(appendVersionTitle(
                        node,
                        uiMessages.d2dNeverSyncWarnInfo(uiConstants.MimeNexD2DR165())));
            } else {
                image.setTitle(appendVersionTitle(node, uiMessages.d2dNeverSyncWarnInfo(CommonUtils
                        .getProductTypeByAppStatus(node.getAppStatus()))));
            }
        } else {
            image.setTitle(appendVersionTitle(node, uiMessages.d2dSyncWarnInfo(CommonUtils
                    .getProductTypeByAppStatus(node.getAppStatus()), node.getD2dSyncFrequency())));
        }
        return image;
    }

    /**
     * Picks the status rule by node kind; the LINUX_D2D_SERVER bit is tested first, so a node with
     * that bit uses the server rule even when isLinuxNode() is also true, and every other node
     * goes to NodeStatusUtil.
     */
    public static NodeProtectionStatus getNodeProtectionStatus(Node node) {
        if (isLinuxD2DServer(node)) {
            return getLinuxD2DServerStatus(node);
        } else if (node.isLinuxNode()) {
            return getLinuxNodeStatus(node);
        } else {
            return NodeStatusUtil.getNodeProtectionStatus(node);
        }
    }

    public static NodeProtectionStatus getLinuxNodeStatus(Node node) {
        // A missing UUID, or one equal to the host name ignoring case, yields NodeNoUpdate; for
        // example UUID "HOST1" with host name "host1".
        if (node.getD2DUUID() == null || node.getD2DUUID().equalsIgnoreCase(node.getHostname())) {
            // Not connect to d2d , no agent installed
            return NodeProtectionStatus.NodeNoUpdate;
        } else {
            return NodeStatusUtil.getNodeProtectionStatus(node);
        }
    }

    /**
     * Only the ERRORWEBSERVICE status counts as unreachable. With any other status, or no status,
     * a managed state other than Unmanaged and Unknown yields CanBeConnect, and those two yield
     * BackupServerNotManaged.
     */
    public static NodeProtectionStatus getLinuxD2DServerStatus(Node linuxD2DServer) {
        if (linuxD2DServer.getBkpStatus() != null
                && linuxD2DServer.getBkpStatus().getD2dStatus() == ERRORWEBSERVICE) {
            // D2D Service is not available
            return NodeProtectionStatus.CannotConnect;
        } else {
            // can connect
            if (linuxD2DServer.getD2dManaged() != NodeManagedStatus.Unmanaged
                    && linuxD2DServer.getD2dManaged() != NodeManagedStatus.Unknown) {
                return NodeProtectionStatus.CanBeConnect;
            } else {
                return NodeProtectionStatus.BackupServerNotManaged;
            }
        }
    }

    /**
     * Every bit of LINUX_D2D_SERVER's value must be set in the bitmap; other bits may be set as
     * well.
     */
    public static boolean isLinuxD2DServer(Node node) {
        if ((node.getProtectionTypeBitmap() & ProtectionType.LINUX_D2D_SERVER.getValue()) == ProtectionType.LINUX_D2D_SERVER
                .getValue()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Maps each listed server type to its localized label; any other value, including null, gets
     * the common unknown text.
     */
    public static String convertMimeNexType2String(ABFuncServerType type) {
        if (type == ABFuncServerType.BRANCH_PRIMARY) {
            return ComponentNode.getUIConsts().mimenexTypeBranchPrimary();
        } else if (type == ABFuncServerType.GDB_PRIMARY_SERVER) {
            return ComponentNode.getUIConsts().mimenexTypeGDBPrimary();
        } else if (type == ABFuncServerType.NORNAML_SERVER) {
            return ComponentNode.getUIConsts().mimenexTypePrimary();
        } else if (type == ABFuncServerType.STANDALONE_SERVER) {
            return ComponentNode.getUIConsts().mimenexTypeStandalone();
        } else if (type == ABFuncServerType.MIMENEX_MEMBER) {
            return ComponentNode.getUIConsts().mimenexTypeMember();
        } else {
            return ComponentNode.getCommonConstants().unknown();
        }
    }

    /**
     * Matches the localized labels without regard to case, as the reverse of
     * convertMimeNexType2String. Unmatched text gives UN_KNOWN.
     */
    public static ABFuncServerType convertString2MimeNexType(String type) {
        // equalsIgnoreCase returns false for null, so a null argument matches no label and yields
        // UN_KNOWN.
        if (ComponentNode.getUIConsts().mimenexTypeBranchPrimary().equalsIgnoreCase(type)) {
            return ABFuncServerType.BRANCH_PRIMARY;
        } else if (ComponentNode.getUIConsts().mimenexTypeGDBPrimary().equalsIgnoreCase(type)) {
            return ABFuncServerType.GDB_PRIMARY_SERVER;
        } else if (ComponentNode.getUIConsts().mimenexTypePrimary().equalsIgnoreCase(type)) {
            return ABFuncServerType.NORNAML_SERVER;
        } else if (ComponentNode.getUIConsts().mimenexTypeStandalone().equalsIgnoreCase(type)) {
            return ABFuncServerType.STANDALONE_SERVER;
        } else if (ComponentNode.getUIConsts().mimenexTypeMember().equalsIgnoreCase(type)) {
            return ABFuncServerType.MIMENEX_MEMBER;
        } else {
            return ABFuncServerType.UN_KNOWN;
        }
    }

    /**
     * Returns the localized label for the fixed built-in group ids listed below and null for any
     * other id, so ordinary group ids get no label here.
     */
    public static String getDynamicGroupName(int groupId) {

        switch (groupId) {
        case -2:
            return NodeUtils.uiConstants.nodeGroupViewSQLServer();
        case -3:
            return NodeUtils.uiConstants.nodeGroupViewExchange();
        case -103:
            return NodeUtils.uiConstants.nodeGroupViewPolicyUnassigned();
        case -5:
            return NodeUtils.uiConstants.nodeGroupViewD2D();
        case -30:
            return NodeUtils.uiConstants.nodeGroupViewD2DOD();
        case -32:
            return NodeUtils.uiConstants.linuxNodeGroup();
        case 0:
            return NodeUtils.uiConstants.nodeGroupViewUnassignedNodes();
        default:
        
        }
        return null;
    }

    /**
     * Only built-in group ids are renamed; any other group keeps its existing name.
     */
    public static void setDynamicGroupName(NodeGroup group) {
        String groupName = getDynamicGroupName(group.getId());
        if (groupName != null) {
            group.setName(groupName);
        }
    }

    /**
     * JSNI bridge that forwards the login data to a page-level postMessageToFrame function; any
     * JavaScript error, for example when that function is not defined on the page, is swallowed
     * and the caller gets no sign of it.
     */
    public static native void loginVCM(String host, String port, String protocol, String userName,
            String password, String vcmUserName, String vcmPassword, String vcmHost) /*-{
		try {
			$wnd.postMessageToFrame(host, port, protocol, userName, password,
					vcmUserName, vcmPassword, vcmHost);
		} catch (e) {
		}

    }-*/;

    /**
     * Opens a restore window on a Linux backup server for the node. The server linked to the
     * node's host id is used when the service returns one. Otherwise the Linux backup server group
     * under the current gateway is fetched: several servers open a selection window, exactly one
     * is used directly, and none shows an error.
     */
    public static void restoreLinuxD2DServer(final Node node) {
        // Set Linux d2D web service's UUID for D2D session
        nodeService.getLinuxD2DServerByHostId(node.getId(), new BaseAsyncCallback<HostConnectInfo>() {
            public void onSuccess(HostConnectInfo serverInfo) {
                if (serverInfo == null) {
                    // -31: Linux backup server group
                    NodeManager.getInstance().getNodeService()
                        .getNodesByGroup(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(),
                                0, -31,
                                new BaseAsyncCallback<List<Node>>() {
                                    public void onSuccess(List<Node> result) {
                                        if (result.size() != 0) {
                                            if (result.size() > 1) {
                                                RestoreSelectionLinuxD2DWindow option = new RestoreSelectionLinuxD2DWindow();
                                                option.addDataStore(result, node);
                                                option.show();
                                            } else {
                                                // Any protocol other than Http is sent as Https, and
                                                // the port text must parse as an integer or
                                                // Integer.valueOf throws before the window opens.
                                                D2DWindow window = new D2DWindow(uiConstants
                                                        .titleLoginD2D(),
                                                        NodeUtils.uiMessages
                                                                .waitingMessage(CommonUtils
                                                                        .getProductTypeByAppStatus(node
                                                                                .getAppStatus())),
                                                        Protocol.parse(result.get(0)
                                                                .getD2dProtocol()) == Protocol.Http ? Protocol.Http
                                                                .toString() : Protocol.Https
                                                                .toString(),
                                                        result.get(0).getHostname(), Integer
                                                                .valueOf(result.get(0).getD2dPort()));
                                                // The single-server path sets the same UUID, restore
                                                // location and node name as the linked-server path
                                                // below, all before open().
                                                window.setUuid(result.get(0).getD2DUUID());
                                                window.setParameter(Parameter.Location_Restore);
                                                window.setNodename(node.getHostname());
                                                window.open();
                                            }
                                        } else {
                                            MessageBoxUtil.error(uiConstants.loginLinuxD2DError());
                                        }
                                    }
                                });
                } else {
                    D2DWindow window = new D2DWindow(uiConstants.titleLoginD2D(), NodeUtils.uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())),
                            serverInfo.getProtocol().name(), serverInfo.getHostName(), serverInfo.getPort());
                    window.setUuid(serverInfo.getUuid());
                    window.setParameter(Parameter.Location_Restore);
                    window.setNodename(node.getHostname());
                    window.open();
                }
            }
        });

    }
    
    /**
     * Restores a VM node through its proxy: fetches the proxy info, checks with tryConnectD2D that
     * the proxy answers with its stored credentials, then opens the restore window. A missing
     * proxy shows the login error, and a failed connection shows a message naming the proxy host.
     */
    public static void restoreVsphereProxy(final Node node) {
        nodeService.getVSphereProxyInfoByHostId(node.getId(), new BaseAsyncCallback<VSphereProxyInfo>() {
            

            @Override
            public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
                if(vSphereProxyInfo == null){
                    MessageBoxUtil.error(uiConstants.loginD2DError());
                    return;
                }
                final VSphereProxyInfo finalProxyInfo = vSphereProxyInfo;
                String d2dProtocol = vSphereProxyInfo.getVSphereProxyProtocol() == Protocol.Https ? "https"
                                : "http";
                final String d2dHost = vSphereProxyInfo.getVSphereProxyName();
                final int d2dPort = vSphereProxyInfo.getvSphereProxyPort();
                String d2dUserName = vSphereProxyInfo.getVSphereProxyUsername();
                String d2dPassword = vSphereProxyInfo.getVSphereProxyPassword();

                // A new GatewayEntity carrying only the proxy's gateway id is passed with the
                // connection data.
                GatewayEntity gateway = new GatewayEntity();
                gateway.setId(vSphereProxyInfo.getvSphereProxyGatewayId());
                nodeService.tryConnectD2D(gateway, d2dProtocol, d2dHost, d2dPort, d2dUserName, d2dPassword, new BaseAsyncCallback<RemoteNodeInfo>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        MessageBoxUtil.error(uiMessages.connectProxyHostFailed(d2dHost));
                    }

                    @Override
                    public void onSuccess(RemoteNodeInfo nodeInfo) {
                        // Missing or non-numeric version parts count as 0, see parseInt.
                        int majorVersion = parseInt(nodeInfo.getD2DMajorVersion(), 0);
                        int updateVersionNumber = parseInt(nodeInfo.getUpdateVersionNumber(), 0);
                        int minorVersion = parseInt(nodeInfo.getD2DMinorVersion(), 0);
                        // Worked cases: major 4 shows an info box and opens the window once it is
                        // closed; major 6 opens directly; for major 5 minor 0 the update number is
                        // compared with RESTORE_REQUIRED_UPDATE_VERSION, which is 0, so an update
                        // of 0 or more opens directly. The window opens on every path.
                        if (majorVersion >= 5
                                && (majorVersion != D2D_VERSION_16
                                        || minorVersion != D2D__MINOR_VERSION_0 || updateVersionNumber >= RESTORE_REQUIRED_UPDATE_VERSION)) {
                            // The D2D version is 5.00 & update version is 0 or
                            // later
                            showD2DRestoreWindow(node, finalProxyInfo);
                        } else {
                            Gxt3Factory.showInfoMessageBox(uiConstants.d2dVersionLower4Restore(),
                                    new DialogHideEvent.DialogHideHandler(){
                                        public void onDialogHide(DialogHideEvent event){
                                            showD2DRestoreWindow(node, finalProxyInfo);
                                        }
                                    });
                        }
                    }

                    // Sets the VM location, the VM name and instance UUID, the restore task and
                    // the proxy UUID before open(); setParameter is called once with a location
                    // value and once with a task value.
                    final void showD2DRestoreWindow(Node node, VSphereProxyInfo vSphereProxyInfo) {
                        D2DWindow window = new D2DWindow(
                                uiConstants.titleLoginD2D(),
                                uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())),
                                vSphereProxyInfo.getVSphereProxyProtocol() == Protocol.Https ? "https"
                                        : "http",
                                vSphereProxyInfo.getVSphereProxyName(),
                                        vSphereProxyInfo.getvSphereProxyPort());
                        window.setParameter(Parameter.Location_Vsphere);
                        window.setVm(node.getVmName(), node.getVmInstanceUUID());
                        window.setParameter(Parameter.Task_Restore);
                        window.setUuid(vSphereProxyInfo.getVSphereProxyUuid());
                        window.open();
                    }

                });

            }
        });
    }

    /**
     * Gives defaultValue for null or unparsable text: parseInt("abc", 0) prints the stack trace
     * and returns 0, while "7" returns 7.
     */
    static  int parseInt(String strValue, int defaultValue){
        if(strValue == null){
            return defaultValue;
        }
        try{
            return Integer.parseInt(strValue);
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        return defaultValue;
    }
    /**
     * Opens the agent restore window for a Windows node. On success the reply supplies protocol,
     * port and UUID while the host stays the node's own; on failure the window opens with the
     * node's own protocol, host and port and no UUID.
     */
    public static void restoreD2D(final Node node) {
        nodeService.getUUIDforD2DLogin(node.getId(), new BaseAsyncCallback<VSphereProxyInfo>() {
            @Override
            public void onFailure(Throwable caught) {
                // The stored protocol is compared with Https's ordinal; a null port falls back to
                // 8014, and a non-numeric one makes Integer.parseInt throw.
                D2DWindow window = new D2DWindow(uiConstants.titleLoginD2D(), NodeUtils.uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())),
                        node.getD2dProtocol() == Protocol.Https.ordinal() ? "https" : "http",node.getHostname(),node.getD2dPort() == null ? 8014 : Integer.parseInt(node.getD2dPort()));
                window.open();
            }

            @Override
            public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
               
                D2DWindow window = new D2DWindow(uiConstants.titleLoginD2D(), NodeUtils.uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())),
                        vSphereProxyInfo.getVSphereProxyProtocol() == Protocol.Https ? "https" : "http",
                                node.getHostname(), vSphereProxyInfo.getvSphereProxyPort());
                window.setUuid(vSphereProxyInfo.getVSphereProxyUuid());
                window.setParameter(Parameter.Location_Restore);
                window.open();

            }
        });

    }

    /**
     * Login is off while a remote deploy runs. In the vShpereManager application, or for a node
     * that is not physical, it is on. A physical node qualifies if it is a vSphere import in the
     * VirtualConversionManager app, a linux node, or has an installed agent or a positive ESX
     * policy id; in VCM, isImportedFromRHA or RPS-replicated nodes also need a successfully
     * deployed policy.
     */
    public static boolean loginD2dMenuItemStatus(Node node) {
        if (isRemoteDeployJobRunning(node.getDeployTaskStatus(),
                node.getRemoteDeployStatus())) {
            return false;
        }
        if (LibraryContext.getCurrent().getApplicationType() != EdgeApplicationType.vShpereManager
                && node.isPhysicalMachine()) {
            if (LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.VirtualConversionManager
                    && node.isVMImportFromVSphere()) {
                return true;
            } else if (Utils.isVCM()
                    && (node.isImportedFromRHA() || node.isImportedFromRPSReplication())) {
                return Utils.isNodeWithPolicyDeployedSuccessfully(node);
            } else if (node.isLinuxNode()) {
                return true;
            } else if (node.isD2dInstalled() || node.getPolicyIDForEsx() > 0) {
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }

    }
    
    /**
     * Adds to the login check: the VM must not be DELETED, the policy type must be 6, and hasBit
     * is checked against the policy content flag with the Windows agent, Windows VM and Linux
     * backup task types.
     */
    public static boolean backupD2DMenuItemStatus(Node node) {
        return loginD2dMenuItemStatus(node) && node.getVmStatus() != VMStatus.DELETED.getValue()
                && node.getPolicyType() == 6
                && com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasBit(node.getPolicyContentFlag(), new IBit[] { PlanTaskType.WindowsD2DBackup,
                PlanTaskType.WindowsVMBackup, PlanTaskType.LinuxBackup });
    }

    /**
     * isImportedFromRHA nodes never restore, and RPS-replicated nodes only when their policy has
     * the MspServerReplication task. Other nodes start from the login check, then physical nodes
     * must be managed and isVMwareMachine or isHyperVMachine nodes must have a policy name. A
     * Linux backup server is enabled regardless of all these checks.
     */
    public static boolean isRestoreEnabled(Node node) {
        if (node.isImportedFromRHA()) {
            return false;
        } else if (node.isImportedFromRPSReplication()) {
            return com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.MspServerReplication);
        } else {
            boolean enabled = loginD2dMenuItemStatus(node);
            if (enabled && node.isPhysicalMachine()) {
                enabled = node.getD2dManaged() == NodeManagedStatus.Managed;
            }
            if (enabled && (node.isVMwareMachine() || node.isHyperVMachine())) {

                enabled = !StringUtil.isEmptyOrNull(node.getPolicyName()); 
            }

            if (isLinuxD2DServer(node)) {
                enabled = true;
            }
            return enabled;
        }
    }

    /**
     * Disabled for physical machines and Windows VMs, so file restore is offered only for other
     * VMs; doRestoreFile applies the same test before acting.
     */
    public static boolean isRestoreFileEnabled(Node node) {
        if (node.isPhysicalMachine() || node.isVmWindowsOS()) {
            return false;
        }else{
            return true;
        }
    }

    public static void doRestoreFile(Node node) {
        if (node.isPhysicalMachine() || node.isVmWindowsOS()) {
            return;
        }else{
            restoreFileLinuxD2DServer(node);
        }
    }

    /**
     * Loads the host-based restore model for the node, then the Linux backup servers of the
     * current gateway. Several servers open a selection window that gets the model; exactly one
     * opens the window with the node named "vm@esx" and the model's RPS host, credentials,
     * protocol, port and data store; none shows an error.
     */
    public static void restoreFileLinuxD2DServer(final Node node){
        planService.loadHbbuRestoreFileByHostId(node.getId(), new BaseAsyncCallback<HbbuRestoreFileModel>() {
            @Override
            public void onSuccess(final HbbuRestoreFileModel hbbuRestore) {
                NodeManager
                .getInstance()
                .getNodeService()
                .getNodesByGroup(
                        LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(),
                        0, -31,
                        new BaseAsyncCallback<List<Node>>() {
                            public void onSuccess(List<Node> result) {
                                if (result.size() != 0) {
                                    if(result.size()>1){  
                                        RestoreSelectionLinuxD2DWindow option = new RestoreSelectionLinuxD2DWindow();
                                        option.setHbbuRestoreFileModel(hbbuRestore);
                                        option.addDataStore(result, node);
                                        option.show();                                      
                                    }
                                    else
                                    {  
                                        D2DWindow window = new D2DWindow(uiConstants.titleLoginD2D(), NodeUtils.uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())),
                                                Protocol.parse(result.get(0).getD2dProtocol()) == Protocol.Http ? Protocol.Http.toString() : Protocol.Https.toString(),                                                
                                                        result.get(0).getHostname(), Integer.valueOf(result.get(0).getD2dPort()));
                                        window.setUuid(result.get(0).getD2DUUID());
                                        window.setParameter(Parameter.Location_Restore);
                                        StringBuffer nodeName = new StringBuffer();
                                        nodeName.append(node.getVmName());
                                        nodeName.append("@");
                                        nodeName.append(node.getEsxName());
                                        window.setNodename(nodeName.toString());
                                        window.setLinuxFileRestore(hbbuRestore.getRpsHost(), hbbuRestore.getRpsUserName(), hbbuRestore.getRpsPassword(),
                                                hbbuRestore.getRpsProtocol(), hbbuRestore.getRpsPort(),hbbuRestore.getRpsDatastoreName());
                                        window.open();
                                    }                                   
                                } else{
                                    MessageBoxUtil.error(uiConstants.loginLinuxD2DError());
                                }                             
                            }
                        });

            }
        });    
    }

    /**
     * Does nothing unless the node is a Linux node and a destination is given. A gateway record id
     * of 0 restores at once; a node on another gateway, or replicated from RPS, first shows a
     * remote-site notice and restores once it is closed; a local node restores at once.
     */
    public static void doRestoreRpsNode(final Node node, final RPSDataStoreNode destination) {
        if (node.isLinuxNode() && destination != null) {
            EdgeGatewayServiceAsync.INSTANCE.getLocalGateway(new BaseAsyncCallback<GatewayEntity>() {
                public void onSuccess(GatewayEntity result) {
                    if (node.getGatewayId().getRecordId() == 0) {
                        restoreRpsNodeLinuxD2DServer(node, destination);
                    } else if (node.getGatewayId().getRecordId() != result.getId().getRecordId()
                            || node.isImportedFromRPSReplication()) {
                        MessageBoxUtil.info(uiConstants.remoteSiteNodeNotification(), new DialogHideEvent.DialogHideHandler() {
                            public void onDialogHide(DialogHideEvent event) {
                                restoreRpsNodeLinuxD2DServer(node, destination);
                            }
                        });
                    } else {
                        restoreRpsNodeLinuxD2DServer(node, destination);
                    }
                }
            });
        }
    }
    
    /**
     * Same gateway rule as doRestoreRpsNode, applied to a shared-folder destination.
     */
    public static void doRestoreShareFoldNode(final Node node, final ShareFolderDestinationInfo destination, final DestinationBrowser destinationBrowser) {
        if (node.isLinuxNode() && destination != null) {
            EdgeGatewayServiceAsync.INSTANCE.getLocalGateway(new BaseAsyncCallback<GatewayEntity>() {
                public void onSuccess(GatewayEntity result) {
                    if (node.getGatewayId().getRecordId() == 0) {
                        restoreShareFoldNodeLinuxD2DServer(node, destination, destinationBrowser);
                    } else if (node.getGatewayId().getRecordId() != result.getId().getRecordId()
                            || node.isImportedFromRPSReplication()) {
                        MessageBoxUtil.info(uiConstants.remoteSiteNodeNotification(), new DialogHideEvent.DialogHideHandler() {
                            public void onDialogHide(DialogHideEvent event) {
                                restoreShareFoldNodeLinuxD2DServer(node, destination, destinationBrowser);
                            }
                        });
                    } else {
                        restoreShareFoldNodeLinuxD2DServer(node, destination, destinationBrowser);
                    }
                }
            });
        }
    }

    /**
     * Works like restoreLinuxD2DServer but also hands the RPS data store to the window as the
     * restore source. Protocol 1 is sent as "http" and any other value as "https", and the data
     * store is named by its display name.
     */
    public static void restoreRpsNodeLinuxD2DServer(final Node node,final RPSDataStoreNode destination){
        nodeService.getLinuxD2DServerByHostId(node.getId(), new BaseAsyncCallback<HostConnectInfo>() {
            public void onSuccess(HostConnectInfo serverInfo) {
                if (serverInfo == null) {
                    NodeManager
                            .getInstance()
                            .getNodeService()
                            .getNodesByGroup(
                                    LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(),
                                    0, -31,
                                    new BaseAsyncCallback<List<Node>>() {
                                        public void onSuccess(List<Node> result) {
                                            if (result.size() != 0) {
                                                if(result.size()>1){  
                                                    RestoreSelectionLinuxD2DWindow option = new RestoreSelectionLinuxD2DWindow();
                                                    // The selection window takes the RPS data through an
                                                    // HbbuRestoreFileModel, so the destination's fields
                                                    // are copied into a new one.
                                                    HbbuRestoreFileModel hbbuRestore = new HbbuRestoreFileModel();
                                                    hbbuRestore.setRpsHost(destination.getNode_name());
                                                    hbbuRestore.setRpsUserName(destination.getUsername());
                                                    hbbuRestore.setRpsPassword(destination.getPassword());
                                                    hbbuRestore.setRpsPort(destination.getPort());
                                                    hbbuRestore.setRpsProtocol(destination.getProtocol() == 1 ? "http" : "https" );
                                                    hbbuRestore.setRpsDatastoreName(destination.getDatastoreInfo().getDataStoreSetting().getDisplayName());
                                                    option.setHbbuRestoreFileModel(hbbuRestore);
                                                    option.addDataStore(result, node);                                                    
                                                    option.show();                                      
                                                }
                                                else
                                                {  
                                                    D2DWindow window = new D2DWindow(uiConstants.titleLoginD2D(), NodeUtils.uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())),
                                                            Protocol.parse(result.get(0).getD2dProtocol()) == Protocol.Http ? Protocol.Http.toString() : Protocol.Https.toString(),                                                
                                                                    result.get(0).getHostname(), Integer.valueOf(result.get(0).getD2dPort()));
                                                    window.setUuid(result.get(0).getD2DUUID());
                                                    window.setParameter(Parameter.Location_Restore);
                                                    window.setNodename(node.getHostname());
                                                    window.setLinuxFileRestore(destination.getNode_name(), destination.getUsername(),destination.getPassword(),destination.getProtocol() == 1 ? "http" : "https",                                                          
                                                            destination.getPort(),destination.getDatastoreInfo().getDataStoreSetting().getDisplayName());
                                                    window.open();
                                                }                                   
                                            } else{
                                                MessageBoxUtil.error(uiConstants.loginLinuxD2DError());
                                            }                             
                                        }
                                    });
                    
                } else {
                    D2DWindow window = new D2DWindow(uiConstants.titleLoginD2D(), NodeUtils.uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())),
                            serverInfo.getProtocol().name(), serverInfo.getHostName(), serverInfo.getPort());
                    window.setUuid(serverInfo.getUuid());
                    window.setParameter(Parameter.Location_Restore);
                    window.setNodename(node.getHostname());
                    window.setLinuxFileRestore(destination.getNode_name(), destination.getUsername(),destination.getPassword(),destination.getProtocol() == 1 ? "http" : "https",                                                          
                            destination.getPort(),destination.getDatastoreInfo().getDataStoreSetting().getDisplayName());
                    window.open();
                }
            }
        });
    }
    
    /**
     * Reads the browser node's detail for its connection data, then the shared folder with its
     * password, and opens the window inside the second reply; an NFS share is sent as "1" and any
     * other as "2".
     */
    public static void restoreShareFoldNodeLinuxD2DServer(final Node node,final ShareFolderDestinationInfo destination, final DestinationBrowser destinationBrowser){
        NodeManager.getInstance().getNodeService().getNodeDetailInformation(destinationBrowser.getBrowserId(), new BaseAsyncCallback<NodeDetail>(){
            @Override
            public void onSuccess(final NodeDetail d2d) {
                NodeManager.getInstance().getDestinationService().getSharedFolderWithpassword(destinationBrowser.getDestinationId(), new BaseAsyncCallback<ShareFolderDestinationInfo>(){                
                    public void onSuccess(ShareFolderDestinationInfo result) {
                        D2DWindow window = new D2DWindow(uiConstants.titleLoginD2D(), NodeUtils.uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())),
                                d2d.getD2dConnectInfo().getProtocol().name(), d2d.getHostname(), d2d.getD2dConnectInfo().getPort());
                        window.setUuid(d2d.getD2dConnectInfo().getUuid());
                        window.setParameter(Parameter.Location_Restore);
                        window.setNodename(node.getHostname());
                        window.setLinuxShareFolderRestore(result.getPath(), result.getUserName(), result.getPassword(), result.isNFS() ? "1":"2");
                        window.open();
                    }               
                });
            }
        });    
    }
    /**
     * Unlike doRestoreRpsNode there is no record-id-0 case: the node restores at once only when it
     * is on the local gateway and not replicated from RPS, and otherwise after the remote-site
     * notice is closed.
     */
    public static void doRestore(final Node node) {
        EdgeGatewayServiceAsync.INSTANCE.getLocalGateway(new BaseAsyncCallback<GatewayEntity>() {
            public void onSuccess(GatewayEntity result) {
                if (node.getGatewayId().getRecordId() == result.getId().getRecordId() && !node.isImportedFromRPSReplication()) {
                    doRestoreInternal(node);
                } else {
                    MessageBoxUtil.info(uiConstants.remoteSiteNodeNotification(), new DialogHideEvent.DialogHideHandler() {
                        public void onDialogHide(DialogHideEvent event) {
                            doRestoreInternal(node);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Same gateway check as doRestore, applied to a node detail fetched by id, and ending in the
     * Linux server window.
     */
    public static void doRestoreLinuxServer(int nodeId) { 
        nodeService.getNodeDetailInformation(nodeId, new BaseAsyncCallback<NodeDetail>() {            
            public void onSuccess(final NodeDetail nodeDetail) {  
                
                EdgeGatewayServiceAsync.INSTANCE.getLocalGateway(new BaseAsyncCallback<GatewayEntity>(){                    
                    public void onSuccess(GatewayEntity result) {
                     
                        if (nodeDetail.getGatewayId().getRecordId() == result.getId().getRecordId() && !nodeDetail.isImportedFromRPSReplication()) {
                            openLinuxServerWindow(nodeDetail);
                            
                        } else {
                            MessageBoxUtil.info(uiConstants.remoteSiteNodeNotification(), new DialogHideEvent.DialogHideHandler() {
                                public void onDialogHide(DialogHideEvent event) {
                                    openLinuxServerWindow(nodeDetail);
                                }
                            });
                        }
                    }                   
                });                
                
            }            
        }) ;    
    }

    /**
     * The port string must parse as an integer; protocol, host and UUID come from the detail and
     * its connect info.
     */
    private static void openLinuxServerWindow(NodeDetail nodeDetail) {
        D2DWindow window = new D2DWindow(uiConstants.titleLoginD2D(), NodeUtils.uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(nodeDetail.getAppStatus())),
                nodeDetail.getD2dConnectInfo().getProtocol().toString(), nodeDetail.getHostname(),
                Integer.parseInt(nodeDetail.getD2dPort()));
        window.setUuid(nodeDetail.getD2dConnectInfo().getUuid());
        window.setParameter(Parameter.Location_Restore);
        window.open();
    }

    /**
     * Order matters: RPS replication is checked first, then Linux node, then Linux backup server,
     * then non-physical nodes whose policy lacks the Windows agent backup task, which go through
     * their proxy; all else uses restoreD2D. A physical node reaches the proxy path only when
     * isVMImportFromVSphere() is true and that task is absent.
     */
    private static void doRestoreInternal(Node node) {
        if (node.isImportedFromRPSReplication()) {
            restoreRemoteNode(node);
        } else if (node.isLinuxNode()) {
            restoreLinuxD2DServer(node);
        } else if (isLinuxD2DServer(node)) {
            restoreLinuxServer(node);
        } else if (!node.isPhysicalMachine()
                && !com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.WindowsD2DBackup)) {
            restoreVsphereProxy(node);
        } else if (node.isVMImportFromVSphere()
                && !com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.WindowsD2DBackup)) {
            restoreVsphereProxy(node);
        } else {
            restoreD2D(node);
        }
    }

    public static void restoreLinuxServer(final Node node) {
        nodeService.getNodeDetailInformation(node.getId(), new BaseAsyncCallback<NodeDetail>() {

            public void onSuccess(NodeDetail result) {
                openLinuxServerWindow(result);
            }
        });        
    }

    public static void doRestoreRps(Node node) {
        restoreD2D(node);
    }

    /**
     * Linux nodes go to the Linux server path; any other node gets the RPS info for the remote
     * node and opens the window on that host with its UUID.
     */
    private static void restoreRemoteNode(final Node node) {

        if (node.isLinuxNode()) {
            restoreLinuxD2DServer(node);
            return;
        }
        nodeService.getRps4RemoteNode(node.getId(), new BaseAsyncCallback<VSphereProxyInfo>() {

            @Override
            public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
                D2DWindow window = new D2DWindow(
                        uiConstants.titleLoginD2D(),
                        uiMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())),
                        vSphereProxyInfo.getVSphereProxyProtocol() == Protocol.Https ? "https"
                                : "http", vSphereProxyInfo.getVSphereProxyName(),
                        vSphereProxyInfo.getvSphereProxyPort());
                window.setUuid(vSphereProxyInfo.getVSphereProxyUuid());
                window.setParameter(Parameter.Location_Restore);
                window.open();
            }
        });

    }

    /**
     * This and the predicates after it return false for a null node instead of throwing.
     */
    public static boolean isNodeHasVSBTask(Node node) {
        return node != null && Utils.isNodeHasVSBTask(node)
                && node.isVmWindowsOS();
    }
    
    public static boolean isNodeHasReplicationTask(Node node) {
        return node != null
                && Utils.isNodeHasReplicationTask(node);
    }

    public static boolean isNodeHasVSBTaskDeployedSuccess(Node node) {
        return node != null && Utils.isNodeHasVSBTask(node)
                && Utils.isNodeWithPolicyDeployedSuccessfully(node);
    }

    /**
     * Remote here means imported through isImportedFromRHA or from RPS replication.
     */
    public static boolean isRemoteNode(Node node) {
        return node != null && (node.isImportedFromRHA()
                || node.isImportedFromRPSReplication());
    }

    public static boolean isNodeHasCrossSiteVSBTask(Node node) {

        return node != null && node.isCrossSiteVsb();

    }

    /**
     * True only if at least one node passes isVSCommandEnabled and no node is a remote import,
     * deploying or cross-site. Two qualifying local nodes give true; adding one RHA import makes
     * it false. A null array gives false through isVSCommandEnabled.
     */
    public static boolean isHeartBeatCommandEnabled(Node[] nodes) {
        boolean enabled = isVSCommandEnabled(nodes);
        if (enabled) {
            for (Node node : nodes) {
                if (node.isImportedFromRHA() || node.isImportedFromRPSReplication() || isRemoteDeployJobRunning(node.getDeployTaskStatus(), node.getRemoteDeployStatus()) || node.isCrossSiteVsb()) { 
                    return false;
                }
                
            }

            return true;
        }
        return false;
    }

    /**
     * True when any node has a successfully deployed VSB task on a Windows VM; a null array gives
     * false.
     */
    public static boolean isVSCommandEnabled(Node[] nodes) {
        boolean enabledMenuItems = false;
        if (nodes == null) {
            return enabledMenuItems;
        }
        for (Node node : nodes) {
            if (isNodeHasVSBTaskDeployedSuccess(node) && node.isVmWindowsOS()) {
                enabledMenuItems = true;
            }
        }
        return enabledMenuItems;
    }

    
    /**
     * The first element decides the type, so the array must not be empty. A Node array is returned
     * as is; RpsNode items become new Nodes carrying only id, name, IP, version parts, build
     * number and credentials; any other type gives an empty array.
     */
    @SuppressWarnings("unchecked")
    public static <T> Node[] changeRpsNodeToNodeForDeploy(T[] ts){
        T sample = ts[0];
        if(sample instanceof Node){
            return (Node[])ts;
        }else if(sample instanceof RpsNode){
            RpsNode[] rpsNodes = (RpsNode[])ts;
            Node[] nodes = new Node[rpsNodes.length];
            int i = 0;
            for(RpsNode rpsNode:rpsNodes){
                Node n = new Node();
                n.setId(rpsNode.getNode_id());
                n.setHostname(rpsNode.getNode_name());
                n.setIpaddress(rpsNode.getIp_address());
                n.setD2DMajorversion(rpsNode.getMajor_version());
                n.setD2dMinorversion(rpsNode.getMinor_version());
                n.setD2dBuildnumber(rpsNode.getBuild_number());
                n.setUsername(rpsNode.getUsername());
                n.setPassword(rpsNode.getPassword());
                nodes[i++] = n;
            }
            return nodes;
        }else{
            return new Node[0];
        }
    }
    
    
    /**
     * Returns 0 without a first code, 3 for code 30 and 1 for codes other than 20. For 20 the
     * second code decides: 2 when bits 2 and 4 are both clear, else 1, and a null second code
     * leaves 0. So ["20","9"] gives 2 and ["20","6"] gives 1. Codes must be numeric strings, and a
     * first code of 20 needs a second entry.
     */
    public static int getMessageType(RegistrationNodeResult result) {
        int ret = 0;

        if (result.getErrorCodes() != null && result.getErrorCodes()[0] != null) {
            int errorCode0 = Integer.valueOf(result.getErrorCodes()[0]);
            // 20: registered with warnings, 30: node is managed by another server
            if (errorCode0 == 20) {
                if (result.getErrorCodes()[1] != null) {
                    int errorCode1 = Integer.valueOf(result.getErrorCodes()[1]);
                    if ((errorCode1 & 2) == 0 && (errorCode1 & 4) == 0) {
                        ret = 2;
                    } else {
                        ret = 1;
                    }
                }
            } else if (errorCode0 == 30) {
                ret = 3;
            } else {
                ret = 1;
            }
        }
        return ret;
    }

    /**
     * Maps the first error code to a localized message; a missing or null first code, or a code
     * with no case, leaves the empty string.
     */
    public static String getMessage(RegistrationNodeResult result, String nodeName) {
        String mesg = "";
        if (result.getErrorCodes() != null && result.getErrorCodes()[0] != null) {
            int errorCode = Integer.valueOf(result.getErrorCodes()[0]);
            switch (errorCode) {
            case 1:
            case 3:
            case 9:
                mesg = uiMessages.connectFailedWrongNetwork(nodeName);
                break;
            case 2:
                mesg = uiConstants.connectFailedWrongUserAccount();
                break;
            case 4:
                mesg = uiMessages.connectFailedExecuteCheckMachine(nodeName);
                break;
            case 5:
                mesg = uiConstants.connectFailedNotSupportedPlatform();
                break;
            case 6:
                mesg = uiConstants.connectFailedNotSupportedLinuxPlatform();
                break;
            case 7:
                mesg = uiConstants.connectFailedNotSupportedArch();
                break;
            case 8:
                mesg = uiConstants.connectFailedNotSupportedOSVersion();
                break;
            case 20:
                // Missing modules outrank warnings: text from bit 2 gives the no-modules message.
                // Otherwise bits 1 and 8 add 1 and 2, so 3 means both are missing. Thus 9 gives
                // the both-missing warning, 1 or 8 alone a single-feature warning, and 10 the
                // no-modules message. Bit 4, which counts in getMessageType, adds nothing here.
                String extErrMsg = "";
                int extWarnMsg = 0;
                if (result.getErrorCodes()[1] != null) {
                    int errorCodeExt = Integer.valueOf(result.getErrorCodes()[1]);
                    // bit 1: NFS unavailable, bit 2: Perl missing, bit 8: CIFS unavailable
                    if ((errorCodeExt & 1) != 0) {
                        extWarnMsg++;
                    }
                    if ((errorCodeExt & 2) != 0) {
                        if (!extErrMsg.isEmpty()) {
                            extErrMsg += ", ";
                        }
                        extErrMsg += uiConstants.connectFailedNoPerl();
                    }
                    if ((errorCodeExt & 8) != 0) {
                        extWarnMsg += 2;
                    }
                }
                if (!extErrMsg.isEmpty()) {
                    mesg = uiConstants.connectFailedNoModules() + extErrMsg;
                } else if (extWarnMsg == 3) {
                    mesg = uiConstants.connectWarnningNoCifsAndNfs();

                } else if (extWarnMsg == 1) {
                    mesg = uiMessages.connectWarnningNoCifsOrNfs(uiConstants.connectFailedNoNfs());
                } else if (extWarnMsg == 2) {
                    mesg = uiMessages.connectWarnningNoCifsOrNfs(uiConstants.connectFailedNoCifs());
                }
                break;
            case 22:
                mesg = uiConstants.connectFailedWithSSHKey();
                break;
            case 30:
                // Code 30 puts the third code entry into the message, so the array needs at least
                // three entries then.
                mesg = uiMessages.forceManageIt(result.getErrorCodes()[2]);
                break;
            case 31:
                mesg = uiConstants.forceManageItFailedWithRunningJob();
                break;
            case 40:
                mesg = uiConstants.connectFailedNotRootUser();
                break;
            case 41:
                mesg = uiConstants.invalidRootPasswd();
                break;
            case 42:
                mesg = uiMessages.connectFailedExecutePwdExpired(nodeName);
                break;
            case 100:
                mesg = uiConstants.connectFailedUndefinedReason();
                break;
            }
        }
        return mesg;
    }
    
	/**
	 * Icon and tooltip come from the two lookups below, which group the statuses the same way.
	 */
	public static Image getJobHistorySatus(JobStatus status) {
		Image image = new Image(getJobHistorySatusResource(status));
		image.ensureDebugId("cfec94d9-5012-4c55-86e3-1a361e0b7a47");
		image.setTitle(NodeUtils.getJobHistoryStatusText(status));
		return image;
	}

	/**
	 * Groups statuses into running, waiting, okay, warning and failed icons; a status not listed
	 * falls back to the failed icon.
	 */
	public static ImageResource getJobHistorySatusResource(JobStatus status) {

		switch (status) {
		case Active:
			return imageBundles.deployrunning();
		case Waiting:
			return imageBundles.waitingJobRunning();
		case Finished:
		case BackupJob_PROC_EXIT:
			return imageBundles.status_okay_16x16();
		case Canceled:
		case Skipped:
		case Stop:
		case Missed:
		case Incomplete:
			return imageBundles.status_warning_16x16();
		case Failed:
		case Crash:
		case LicenseFailed:
			return imageBundles.status_failed_16x16();
		}
		return imageBundles.status_failed_16x16();
	}

	/**
	 * A status without a case shows its numeric value as text, for example "12" for a status whose
	 * getValue() is 12.
	 */
	public static String getJobHistoryStatusText(JobStatus status) {
		String str = "";
		switch (status) {
		case Active:
			str = uiConstants.jobActive();
			break;
		case Finished:
		case BackupJob_PROC_EXIT:
			str = uiConstants.jobFinished();
			break;
		case Waiting:
			str = uiConstants.jobWaiting();
			break;
		case Canceled:
			str = uiConstants.jobCanceled();
			break;
		case Skipped:
			str = uiConstants.jobSkipped();
			break;
		case Stop:
			str = uiConstants.jobStopped();
			break;
		case Missed:
			str = uiConstants.jobMissed();
			break;
		case Incomplete:
			str = uiConstants.jobIncomplete();
			break;
		case Failed:
			str = uiConstants.jobFailed();
			break;
		case Crash:
			str = uiConstants.jobCrashed();
			break;
		case LicenseFailed:
			str = uiConstants.jobLicenseFailed();
			break;
		default:
			str = String.valueOf(status.getValue());
		}
		return str;
	}
	
	/**
	 * The overall status is cast to int before parsing into a running state; both unknown states
	 * give the unknown label, and NOTGET and any unlisted state give an empty string.
	 */
	public static String transferDataStoreStatusToString(DataStoreStatus datastoreStatus) {
        DataStoreRunningState s = DataStoreRunningState.parseInt((int) datastoreStatus.getOverallStatus());
        switch (s) {
        case UNKNOWN:
            return UIContext.Constants.unknown();
        case STOPPED:
            return UIContext.Constants.rpsDedupStopped();
        case STARTING:
            return UIContext.Constants.rpsDedupStarting();
        case RUNNING:
            return UIContext.Constants.rpsDedupRunning();
        case STOPPING:
            return UIContext.Constants.rpsDedupStopping();
        case ABNORMAL_BLOCK_ALL:
            return UIContext.Constants.rpsDedupAbnormalBlock();
        case ABNORMAL_RESTORE_ONLY:
            return UIContext.Constants.rpsDedupAbnormalRestore();
        case DS_UNKNOWN:
            return UIContext.Constants.unknown();
        case MODIFYING:
            return UIContext.Constants.rpsDedupModifying();
        case DELETING:
            return UIContext.Constants.rpsDedupDeleting();
        case DELETED:
            return UIContext.Constants.rpsDedupDeleted();
        case NOTGET:
            return "";
        case MODIFY_COPYING:
            return UIContext.Constants.rpsDedupCopying();
        case CREATE_FAILED:
            return UIContext.Constants.rpsCreateFailed();
        case CREATING:
            return UIContext.Constants.rpsCreatingDataStore();
        default:
            return "";
        }
    }

	public static boolean isLocalhost(String nodeName) {
		if (nodeName != null
				&& (nodeName.equalsIgnoreCase("127.0.0.1") || nodeName
						.equalsIgnoreCase("localhost"))) {
			return true;
		}
		return false;
	}
	
	/**
	 * True only when the major version is exactly "16"; "16.0" or null give false.
	 */
	public static boolean isNodeOldVersion(Node node) {
		if ("16".equals(node.getD2DMajorversion())) {
			return true;
		}
		return false;
	}
	
	/**
	 * A task in process counts as running whatever the deploy status; otherwise only the eight
	 * listed deploy states count, and a scheduled deployment does not, see hasScheduledDeployment.
	 */
	public static boolean isRemoteDeployJobRunning(int taskStatus, int deployStatus) {
		if (taskStatus == TaskStatus.InProcess.getValue()) {
			return true;
		}
		if (DeployStatus.DEPLOY_PENDING_FOR_DEPLOY.value() == deployStatus
				|| DeployStatus.DEPLOY_CONNECTING.value() == deployStatus
				|| DeployStatus.DEPLOY_INSTALLING.value() == deployStatus
				|| DeployStatus.DEPLOY_THIRD_PARTY.value() == deployStatus
				|| DeployStatus.DEPLOY_COPYING_IMAGE.value() == deployStatus
				|| DeployStatus.DEPLOY_REBOOTING.value() == deployStatus
				|| DeployStatus.DEPLOY_PENDING.value() == deployStatus
				|| DeployStatus.DEPLOY_DIRECT_CONNECT_WS.value() == deployStatus) {
			return true;
		}
		return false;
	}

	/**
	 * Stops at the first node with DEPLOY_PENDING_SCHEDULE; a null or empty list gives false.
	 */
	public static boolean hasScheduledDeployment(List<Node> nodes) {
		if (nodes == null)
			return false;
		for (int i = 0; i < nodes.size(); i++) {
			Node node = nodes.get(i);
			if (node.getRemoteDeployStatus() == DeployStatus.DEPLOY_PENDING_SCHEDULE.value()) {
				return true;
			}
		}
		return false;
	}

	// {{ Collect Diag Menu Item
	public static boolean collectDiagMenuItemStatus(Node node) {
		// && binds tighter than ||, so a node matching isOnlyConsoleInstalled enables the item
		// even when the login check fails; otherwise it needs the login check plus a version-6
		// agent or VM backup.
		return loginD2dMenuItemStatus(node) && (isAgentWithV6andAbove(node)
				|| isVMwithV6andAbove(node)) || isOnlyConsoleInstalled(node);
	}

	/**
	 * Covers Windows agents and Linux backup servers; the major version must then be a numeric
	 * string, since Integer.parseInt throws on null or text.
	 */
	private static boolean isAgentWithV6andAbove(Node node) {
		boolean enabled = false;
		enabled = node.isD2dInstalled() || isLinuxD2DServer(node) ? (Integer
				.parseInt(node.getD2DMajorversion()) >= 6)
				: false;
		return enabled;
	}
	
	private static boolean isVMwithV6andAbove(Node node) {
		boolean enabled = false;
		// A VM qualifies through a version-6 Windows proxy or a version-6 Linux server summary.
		enabled = isWindowsVMwithV6andAbove(node) || isLinuxNodewithV6andAbove(node);
		return enabled;
	}
	
	private static boolean isWindowsVMwithV6andAbove(Node node) {
		boolean enabled = false;
		// Needs proxy info with a major version of at least 6, policy type 6 and the Windows VM
		// backup task; a non-numeric proxy version makes parseInt throw.
		enabled = node.getProxyInfos() != null
				&& node.getProxyInfos().getMajorversion() != null
				&& (Integer.parseInt(node.getProxyInfos().getMajorversion()) >= 6
						&& node.getPolicyType() == 6 && com.ca.mimenex.edge.app.base.webservice.contract.common.Utils
							.hasBit(node.getPolicyContentFlag(),
									PlanTaskType.WindowsVMBackup));
		return enabled;
	}
	
	private static boolean isLinuxNodewithV6andAbove(Node node) {
		boolean enabled = false;
		// Needs a Linux server summary with a major version of at least 6, policy type 6 and the
		// Linux backup task; a non-numeric version makes parseInt throw.
		enabled = node.getLinuxD2DInfoSummary() != null
				&& node.getLinuxD2DInfoSummary().getMajorversion() != null
				&& (Integer.parseInt(node.getLinuxD2DInfoSummary()
						.getMajorversion()) >= 6
						&& node.getPolicyType() == 6 && com.ca.mimenex.edge.app.base.webservice.contract.common.Utils
							.hasBit(node.getPolicyContentFlag(),
									PlanTaskType.LinuxBackup));
		return enabled;
	}
	
	private static boolean isOnlyConsoleInstalled(Node node) {
		boolean enabled = false;
		// True when the console is installed on the node, or when the node's host name or IP
		// matches, ignoring case, the console machine name or IP recorded for diagnostics.
		enabled = node.isConsoleInstalled()
				|| ((node.getHostname() != null
						&& node.getHostname().equalsIgnoreCase(
								node.getCurrentConsoleMachineNameForCollectDiag())) || (node
						.getIpaddress() != null && node.getIpaddress()
						.equalsIgnoreCase(
								node.getCurrentConsoleIPForCollectDiag())));
		return enabled;
	}
	// }}
	
	// {{File Copy Menu Item
	public static boolean filecopyPFCMenuItemStatus(Node node) {
		// Needs the login check, an installed Windows agent with major version 6 or later, policy
		// type 6 and a file copy or file archive task; the two methods below check each task on
		// its own.
		return loginD2dMenuItemStatus(node) && node.isD2dInstalled()
				&& Integer.parseInt(node.getD2DMajorversion()) >= 6
				&& node.getPolicyType() == 6
				&& (com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.FileCopy)
						|| com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.FileArchive));
	}
	
	public static boolean isNodeHasFilecopyTask(Node node) {
		return loginD2dMenuItemStatus(node) && node.isD2dInstalled()
				&& Integer.parseInt(node.getD2DMajorversion()) >= 6
				&& node.getPolicyType() == 6
				&& com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.FileCopy);
	}
	
	public static boolean isNodeHasFileArchiveTask(Node node) {
		// Same test as isNodeHasFilecopyTask but for the file archive task; the major version must
		// be numeric or parseInt throws.
		return loginD2dMenuItemStatus(node) && node.isD2dInstalled()
				&& Integer.parseInt(node.getD2DMajorversion()) >= 6
				&& node.getPolicyType() == 6
				&& com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.FileArchive);
	}
	// }}
}
