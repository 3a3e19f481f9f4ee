/*
 * Renders the product-version column of a node grid as a row of status icons, one per installed
 * product family, each carrying a tooltip. render checks the node's install flags and calls a
 * builder for the MimeNex backup product, the D2D or D2D-on-demand agent, and the Linux D2D agent,
 * adding each icon that is not null. The MimeNex and D2D builders pick an image from a prioritised
 * chain of version, management and sync or backup status checks. Tooltip text comes from the
 * shared localisation bundles, mostly through getVersionTitle, and appendVersionTitle joins a
 * version title with a status message.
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
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeBkpStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.synchistory.SyncStatus;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;

/***************************************************************************************
product version
***************************************************************************************/
public class ProductCell extends WidgetCell<Node>
{

    /**
     * Image and text bundles are fetched once from ComponentNode when the class loads and are
     * shared by every cell instance and render call.
     */
    private static final ImageBundles    imageBundles    = ComponentNode.getImagebundles();
    private static final NodeUIConstants uiConstants     = ComponentNode.getUIConsts();
    private static final NodeUIMessages  uiMessages      = ComponentNode.getUimessages();
    private static final String VERSION_TITLE_SEPARATOR   = " ";
    /**
     * An update number equal to this value, or empty or null, leaves the update part out of the
     * version title.
     */
    private static final String UPDATE_VERSION_NO_UPDATE  = "0";
    private static final String VERSION_MESSAGE_SEPARATOR = ". ";

    @Override
    protected Object render(Cell.Context context, Node value)
    {
        // Icons are laid out left to right and centred vertically, in the fixed order MimeNex,
        // D2D, Linux D2D, so a node with several products shows several icons side by side.
        HBoxLayoutContainer panel = new HBoxLayoutContainer();
        panel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        panel.ensureDebugId("6c1498dd-b1b3-4f89-b9d9-42b21d3aa426");
        if (value.isMimenexInstalled()) {
            Widget mimenexWidget = createMimeNexWidget(value);
            // createD2DWidget returns null when the node has no backup status, so the null check
            // keeps an empty slot out of the panel.
            if (mimenexWidget != null)
                panel.add(mimenexWidget);
        }
        if (value.isD2dInstalled() || value.isD2dOnDInstalled()) {
            Widget d2dWidget = createD2DWidget(value);
            if (d2dWidget != null)
                panel.add(d2dWidget);
        }
        if(value.isLinuxD2DInstalled()){
        	Widget linuxD2DWidget = createLinuxD2DWidget(value);
            if (linuxD2DWidget != null)
                panel.add(linuxD2DWidget);
        }
        return panel;
    }

    private Widget createMimeNexWidget(Node node)
    {
        // A version string that is null or not numeric makes parseDouble throw, and the catch
        // turns it into 0, so the node is then treated as below version 16.
        double arcserverVersion = 0;

        try {
            arcserverVersion = Double.parseDouble(node.getMimenexBackupVersion());
        } catch (Exception e) {
            arcserverVersion = 0;
        }
        Image image = null;
        // The checks run in priority order and the first match wins: low version, then not
        // managed, then a pending full resync, then a failed last sync, then a stale-update
        // warning, else the normal managed icon. For example "15.0" gives the low-version icon
        // with 15.0 in its tooltip even if the node is managed, while "16.5" on a managed node
        // with no sync status and no warning gives the managed icon titled with the product text
        // followed by "16.5".
        if (arcserverVersion < 16.0) {
            image = new Image(imageBundles.ABlowverwarn());
            image.ensureDebugId("de759001-8ff9-4475-9d48-51e70e676283");
            image.setTitle(uiMessages.asbuLowerVersion(arcserverVersion));
        } else if (node.getMimenexManaged() != NodeManagedStatus.Managed) {
            image = new Image(imageBundles.AB());
            image.ensureDebugId("e4e511a3-783d-40c2-96d5-f103ee7faf64");
            if(node.getMimenexType() == ABFuncServerType.MIMENEX_MEMBER){
                image.setTitle(uiConstants.memberASBUServer());
            }else if(node.getMimenexType() == ABFuncServerType.BRANCH_PRIMARY) {
                image.setTitle(uiConstants.branchASBUServer());
            }else{
                image.setTitle(uiConstants.asbuNotManagedByEdge());
            }
        } else if(node.getSyncStatus()!=null && node.getSyncStatus().getChangeStatus()!=0) {
            image = new Image(imageBundles.ABresyncmgmt());
            image.ensureDebugId("ef25cf89-d9ca-4fa6-b6b3-60ace791d937");
            image.setTitle(uiConstants.fullSyncRequired());
        }else if(node.getSyncStatus()!= null && node.getSyncStatus().getStatus() == SyncStatus.FAILED.getValue()){
            image = new Image(imageBundles.absyncwarn());
            image.ensureDebugId("5f097243-10ea-4c99-a29e-de44edc97512");
            image.setTitle(uiConstants.lastSyncFailed());
        } else if(node.isAsbuLastUpdateWarning()) {
            image = getASBUWarnImage(node);
        } else {
            image = new Image(imageBundles.ABmgmt());
            image.ensureDebugId("6549b6fc-ecd9-4338-ab38-093ea0f8bbdc");
            image.setTitle(uiConstants.MimeNexBackup() + node.getMimenexBackupVersion());
        }

        // Every branch above assigns an image; the right padding of 6 pixels spaces this icon from
        // the D2D icon that may follow it.
        if (image != null) {
            image.getElement().getStyle().setPaddingRight(6, Style.Unit.PX);
        }
        return image;
    }
    
    /**
     * The tooltip depends on whether a last update time exists: with none, the never-synced
     * message is used; otherwise the message built from the node's sync frequency.
     */
    private Image getASBUWarnImage(Node node) {
        Image image = new Image(imageBundles.absyncwarn());
        image.ensureDebugId("ae1c4e22-24e6-418f-a996-09606e5ab673");
        if(node.getAsbuLastUpdateTime()==null){
            image.setTitle(uiMessages.asbuNeverSyncWarnInfo());
        } else {
            image.setTitle(uiMessages.asbuSyncWarnInfo(node.getAsbuSyncFrequency()));
        }
        return image;
    }

    private Widget createD2DWidget(Node node)
    {
        String versionTitle = getVersionTitle(node);
        double d2dVersion = 0;

        try {
            // The numeric version is built from the major and minor strings, so major "6" and
            // minor "5" give 6.5; a null major gives "null.5", which fails to parse and leaves the
            // version at 0.
            d2dVersion = Double.parseDouble(node.getD2DMajorversion() + "." + node.getD2dMinorversion());
        } catch (Exception e) {
            d2dVersion = 0;
        }
        
        Image image = null;
        // A version below the required one selects the low-version images; at or above it the
        // managed images are used. With no backup status the image stays null in both branches.
        if (d2dVersion < NodeManager.REQUIRED_D2D_VERSION){
            if (node.getBkpStatus() != null) {
                NodeBkpStatus status = node.getBkpStatus();
                int d2dStatus = status.getD2dStatus();
                // This default image is kept when the D2D status is zero or negative.
                image = new Image(imageBundles.d2dlowverfit());
                image.ensureDebugId("1e80814b-9a8d-443a-b9e7-6d75c67f5f6f");

                if (d2dStatus > 0) {
                    if (d2dStatus == NodeUtils.FIT) {
                        if (node.isD2dInstalled()) {
                            image = new Image(imageBundles.d2dlowverfit());
                        }
                        else {
                            image = new Image(imageBundles.d2dlowverfit());
                        }
                        image.ensureDebugId("ddd24d38-8dce-45eb-b699-b008a2c3b2bf");
                    }
                    else if (d2dStatus == NodeUtils.ERRORNOTACCESS || d2dStatus == NodeUtils.ERRORWEBSERVICE || d2dStatus == NodeUtils.ERROR_D2D_CANNOT_ACCESS_EDGE){
                        if (node.isD2dInstalled()) {
                            image = new Image(imageBundles.d2dlowverdown());
                        }
                        else {
                            image = new Image(imageBundles.d2dlowverdown());
                        }
                        image.ensureDebugId("d4434ca8-d202-4f49-b317-5490ae9b4665");
                    } 
                    else {
                        if (node.isD2dInstalled()) {
                            image = new Image(imageBundles.d2dlowverwarn());
                        }
                        else {
                            image = new Image(imageBundles.d2dlowverwarn());
                        }
                        image.ensureDebugId("237a52ff-e572-40f2-bd41-ca50e75563db");
                    }

                }
            }

            if (image != null) {
            	// A version of 0 or less, as produced by a parse failure, shows only the version
            	// title; a real but too-old version appends the lower-version message naming the
            	// product type and the required version after a ". " separator.
            	if(d2dVersion <=0){
            		if (node.isD2dInstalled()) {
            			image.setTitle(versionTitle);
            		}
            		else {

            			image.setTitle(versionTitle);
            		}
            	}else{
            	    image.setTitle(appendVersionTitle(versionTitle, uiMessages.d2dLowerVersion(
                    CommonUtils.getProductTypeByAppStatus(node.getAppStatus()), NodeManager.REQUIRED_D2D_VERSION)));
            	}
            }

        }else{
            if (node.getBkpStatus() != null) {
                NodeBkpStatus status = node.getBkpStatus();
                int d2dStatus = status.getD2dStatus();
                // Web-service errors and the cannot-access status get the down image with an error
                // message appended; every other status, including zero or negative values, gets
                // the fit image.
                if (d2dStatus > 0) {
                    if (d2dStatus == NodeUtils.FIT) {
                        image = getD2DManagedFit(node);
                        image.ensureDebugId("995d9805-9c21-4aca-8571-ce06d448a3e1");
                    }
                    else if (d2dStatus == NodeUtils.ERRORWEBSERVICE) {
                        

                        image = getD2DManagedErrorWebservice(node);
                        image.ensureDebugId("6c20169d-d6f0-415f-9b37-a7d2baef8e94");

                    } else if (d2dStatus == NodeUtils.ERROR_D2D_CANNOT_ACCESS_EDGE) {
                        image = getD2DManagedErrorD2DCannotAccessEdge(node);
                        image.ensureDebugId("6c20169d-d6f0-1234-9b37-a7d2baef8e94");
                    }else{
                        // all other statuses are shown as fit
                        image = getD2DManagedFit(node);
                        image.ensureDebugId("657aa60e-635d-4f14-9219-07486f9419f0");                       
                    }
                }
                else {
                    image = getD2DManagedFit(node);
                    image.ensureDebugId("e7a2cf51-8e51-4cf1-a113-97505d5fbcbb");
                }

            }
        }

        return image;
    }

    /**
     * Builds "name release update": for example major "6", minor "5", build "1234" and update "2"
     * give the product name, a space, the localised release text for 6, 5 and 1234, a space, then
     * the localised update text for 2. The second separator is appended in all cases, so the title
     * ends with a space when the update part is left out.
     */
    private String getVersionTitle(Node node)
    {
        String d2dMajorVersion = node.getD2DMajorversion();
        String d2dMinorVersion = node.getD2dMinorversion();
        String d2dBuildNumber = node.getD2dBuildnumber();
        String d2dUpdateVersionNumber = node.getD2dUpdateversionnumber();
        StringBuffer titleBuf = new StringBuffer();
        String productName = "";
        // The plain D2D flag is checked first, so a node with both D2D and Linux D2D installed
        // gets the D2D name, even in the Linux icon's tooltip; the on-demand name is the fallback
        // when neither flag is set.
        if (node.isD2dInstalled()) {
            productName = uiConstants.MimeNexD2D();
        }else if(node.isLinuxD2DInstalled()){
        	productName = uiConstants.MimeNexD2DForLinux();
        } else {
            productName = uiConstants.MimeNexD2DOnD();
        }
        titleBuf.append(productName);
        titleBuf.append(VERSION_TITLE_SEPARATOR);
        titleBuf.append(uiMessages.d2dReleaseNumber(d2dMajorVersion, d2dMinorVersion, d2dBuildNumber));
        titleBuf.append(VERSION_TITLE_SEPARATOR);
        if (!(d2dUpdateVersionNumber == null || d2dUpdateVersionNumber.length() == 0 || d2dUpdateVersionNumber
            .equals(UPDATE_VERSION_NO_UPDATE))) {
            titleBuf.append(uiMessages.d2dUpdateNumber(d2dUpdateVersionNumber));
        }
        return titleBuf.toString();
    }

    private String appendVersionTitle(String version, String message)
    {
        // When the version is null only the message is returned, without a leading separator.
        if (version != null) {
            return version + VERSION_MESSAGE_SEPARATOR + message;
        }
        return message;

    }

    private Image getD2DManagedFit(Node node)
    {
        Image image = null;

        if (node.isD2dInstalled()) {
            image = new Image(imageBundles.d2dmgmtfit());
            image.ensureDebugId("4fd4d0c2-b605-41eb-8af1-d233f511894b");
            image.setTitle(getVersionTitle(node));

        }else {
            image = new Image(imageBundles.d2dmgmtfit());
            image.ensureDebugId("60f6cd38-0e09-4353-aab7-30495737689c");
            image.setTitle(getVersionTitle(node));
        }
        
        return image;
    }

    /**
     * Both error builders use the down image and the same localised message, but this one passes
     * the library product name first and the node's product type second.
     */
    private Image getD2DManagedErrorWebservice(Node node)
    {
        Image image = null;

        image = new Image(imageBundles.d2dmgmtdown());
        image.ensureDebugId("796733dc-fc24-417f-aaa7-1c38680ffbb0"); 
        image.setTitle(appendVersionTitle(
            getVersionTitle(node),
            uiMessages.errorWebservice(LibraryContext.getCurrent().getProductName(),
                CommonUtils.getProductTypeByAppStatus(node.getAppStatus()))));
        
        return image;
    }

    /**
     * Passes the node's product type first and the library product name second, the reverse of the
     * web-service error builder, so the two tooltips fill the message's placeholders in opposite
     * order.
     */
    private Image getD2DManagedErrorD2DCannotAccessEdge(Node node)
    {
        Image image = null;

        image = new Image(imageBundles.d2dmgmtdown());
        image.ensureDebugId("57672243-4054-4d81-99ce-8a0567b5c30a");
        image.setTitle(appendVersionTitle(
            getVersionTitle(node),
            uiMessages.errorWebservice(CommonUtils.getProductTypeByAppStatus(node.getAppStatus()),
                LibraryContext.getCurrent().getProductName())));
        
        return image;
    }
    
    /**
     * The Linux icon depends only on the D2D managed status, not on version or backup status, so
     * it is never null; unmanaged nodes get the plain fit image and managed ones the managed fit
     * image, both titled with the version title.
     */
    private Widget createLinuxD2DWidget(Node node)
    {
        String versionTitle = getVersionTitle(node);
        Image image = null;
        if(node.getD2dManaged() != NodeManagedStatus.Managed){
        	 image = new Image(imageBundles.d2dfit());
             image.ensureDebugId("c04379ed-5561-4a14-87c0-4f94cc3d6206");
        }else{
        	image = new Image(imageBundles.d2dmgmtfit());
        	 image.ensureDebugId("86eab149-e08a-4239-8b57-9c3eb2046641");
        }
        if (image != null) {
            image.setTitle(versionTitle);
        }

        return image;
    }

}
