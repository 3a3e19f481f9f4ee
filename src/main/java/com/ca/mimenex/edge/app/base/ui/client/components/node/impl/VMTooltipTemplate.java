/*
 * Builds a small status-icon widget for a virtual machine node, whose tooltip shows the results of
 * a verification check. generateVerifyStatusWidgt creates the icon panel and, on each mouse-over,
 * asks the node service for a VMVerifyStatus. When that arrives, createTemplate fills a fresh
 * instance with a title, an overall status and one row per check detail, and
 * generateToolTipTemplate renders them into a GXT Template as HTML. The static helpers turn status
 * values, check types and error codes into icons, localized messages and help links. One static
 * field records which panel's tooltip is open, so that only one stays visible.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatusDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMVerifyStatus;
import com.extjs.gxt.ui.client.core.Template;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;

public class VMTooltipTemplate
{
    private String title;
    /**
     * Overall status value. getTotalStatusImage matches it against the VMVerifyStatus.CheckStatus
     * values to pick the icon in the summary table.
     */
    private int totalStatusImageType;
    /**
     * Text shown beside the overall icon. It is placed into the HTML as given.
     */
    private String totalstatusMessage;
    /**
     * Target of the help link at the bottom of the tooltip. It is inserted as given into an href.
     */
    private String totalHelpLink;
    /**
     * Column captions written as the first row of the detail table. They must be set before
     * generateToolTipTemplate runs, because that method iterates over them.
     */
    private String[] tableHeader;

    // items include: {imageType, item, message, solutionLink}
    private List<String[]> rows = new ArrayList<String[]>();

    /**
     * Localized message bundle, read once when the class is initialized. Every message lookup in
     * this class goes through it.
     */
    private static NodeUIMessages uiMessages = ComponentNode.getUimessages();

    /**
     * The panel whose tooltip was most recently opened by a mouse-over, shared by every widget
     * built here. Hiding it before switching keeps just one of these tooltips visible. The async
     * callback also compares against it, to decide whether a late reply may still show its
     * tooltip.
     */
    private static HorizontalPanel ShowingTooltip;

    /**
     * Pixel width of both rendered tables. The tooltip's max width is this plus 15, which is 435,
     * so the tables fit with a small margin.
     */
    private static int TABLE_WIDTH = 420;

    /**
     * Service proxy fetched once and shared by all hover requests.
     */
    private static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();


    /**
     * Returns a centered wrapper around a 20-pixel-wide panel that holds the node's overall status
     * icon. The detail is not taken from the node object: it is fetched from the server on every
     * mouse-over, so the tooltip shows fresh results.
     */
    public static Object generateVerifyStatusWidgt(final Node node)
    {
        final HorizontalPanel panel = new HorizontalPanel();
        panel.ensureDebugId("706da3bf-a2d2-4ad3-90ab-c385ca9745e4");
        // The icon comes from the status already on the node, so it can differ from the fresh
        // status the tooltip later reports.
        Image image = getTotalStatusImage(node.getVerifyStatus());
        panel.add(image);

        // This first config has no content yet. It is disabled so that GXT does not show it on
        // hover by itself; the listener below drives visibility through setVisible instead.
        ToolTipConfig config = new ToolTipConfig();
        config.setMouseOffset(new int[] {0, 0});
        config.setAnchor("right");
        config.setMaxWidth(TABLE_WIDTH + 15);
        // Closeable and not auto-hidden, so an opened tooltip stays until the user closes it or
        // another hover hides it.
        config.setCloseable(true);
        config.setAutoHide(false);
        config.setEnabled(false);
        panel.setWidth(20);
        panel.setToolTip(config);
        panel.addListener(Events.OnMouseOver, new Listener<BaseEvent>()
        {
            @Override
            public void handleEvent(BaseEvent be)
            {
                // Hides whichever tooltip another widget (or this one) left open, before this
                // panel takes over.
                if (ShowingTooltip != null)
                {
                    ShowingTooltip.getToolTip().setVisible(false);
                }
                // Swaps in a plain loading-text tooltip and shows it at once, so the user sees a
                // placeholder while the request is in flight.
                panel.setToolTip(ComponentNode.getCommonConstants().loading());
                ShowingTooltip = panel;
                ShowingTooltip.getToolTip().setVisible(true);
                // Each hover sends a new request for this node's id. Earlier replies are not
                // cancelled.
                nodeService.getVMVerifyStatus(node.getId(), new BaseAsyncCallback<VMVerifyStatus>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // Failure handling is left to the base callback. The tooltip keeps its
                        // loading text.
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(VMVerifyStatus verifyStatus)
                    {
                        Template detail = VMTooltipTemplate.createTemplate(node, verifyStatus);
                        // A new config replaces the placeholder, reusing the layout settings of
                        // the initial config plus the title and template.
                        ToolTipConfig config = new ToolTipConfig();
                        config.setTitle(VMTooltipTemplate.uiMessages.vmStatus_ToolTip_Title(node.getVmName()));
                        // The offset is computed from the rendered HTML and the panel. It is
                        // applied both as the anchor offset and, negated, as the vertical mouse
                        // offset. For example, an offset of 40 gives mouse offset {0, -40} and
                        // anchor offset 40, so the box moves up as the anchor moves down.
                        int anchorOffset = Utils.getTooltipAnchorOffset(detail.getHtml(), panel, true);
                        config.setMouseOffset(new int[] {0, -anchorOffset});
                        config.setAnchor("right");
                        config.setAnchorOffset(anchorOffset);
                        config.setMaxWidth(TABLE_WIDTH + 15);
                        config.setCloseable(true);
                        config.setAutoHide(false);
                        config.setEnabled(false);
                        config.setTemplate(detail);
                        panel.setToolTip(config);
                        // Shows the tooltip only if no other panel was hovered meanwhile. If the
                        // user hovers A and then B before A's reply arrives, ShowingTooltip is B,
                        // so A's config is stored but stays hidden.
                        if (ShowingTooltip == panel)
                        {
                            ShowingTooltip.getToolTip().setVisible(true);
                        }
                    }
                });
            }
        });

        return Utils.createCenterWrapper(panel);
    }

    /**
     * Fills a new instance from the verification result and renders it. Each row is laid out as
     * {status, item, message, link}, the order generateToolTipTemplate reads back by index.
     */
    public static Template createTemplate(Node node, VMVerifyStatus verifyStatus)
    {
        VMTooltipTemplate tooltipWidget = new VMTooltipTemplate();

        tooltipWidget.setTitle(VMTooltipTemplate.uiMessages.vmStatus_ToolTip_Title(node.getVmName()));
        // The help link is read from the current LibraryContext each time a template is built.
        tooltipWidget.setTotalHelpLink(LibraryContext.getCurrent().getExtenerLinks().getPFCTotalHelpLink());
        tooltipWidget.setTableHeader(new String[] {VMTooltipTemplate.uiMessages.vmStatus_ToolTip_Column_Item(), VMTooltipTemplate.uiMessages.vmStatus_ToolTip_Column_Result()});
        tooltipWidget.setTotalStatusImageType(verifyStatus.getStatus());
        // The overall message is derived from the status through getTotalStatusMessage, so it uses
        // the generic codes and never detail parameters.
        tooltipWidget.setTotalstatusMessage(getTotalStatusMessage(verifyStatus.getStatus()));
        for (VMStatusDetail detail : verifyStatus.getDetails())
        {
            // The status is stored as text because rows are String arrays. generateToolTipTemplate
            // parses it back with Integer.parseInt.
            tooltipWidget.addRow(new String[] {String.valueOf(detail.getStatus()),
                                               getVerifyStatusItem(detail.getCheckType()),
                                               getVerifyStatusMessage(detail.getErrorCode(), detail.getParameters()),
                                               getVerifyStatusSolutionLink(detail.getErrorCode())});
        }
        return tooltipWidget.generateToolTipTemplate();

    }

    /**
     * The caller's array is stored as is. It must have at least four elements, with element 0 a
     * decimal integer string, or rendering will throw.
     */
    public void addRow(String[] columns)
    {
        this.rows.add(columns);
    }

    public void addRows(List<String[]> rows)
    {
        this.rows.addAll(rows);
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getTotalStatusImageType()
    {
        return totalStatusImageType;
    }

    public void setTotalStatusImageType(int totalStatusImageType)
    {
        this.totalStatusImageType = totalStatusImageType;
    }

    public String getTotalstatusMessage()
    {
        return totalstatusMessage;
    }

    public void setTotalstatusMessage(String totalstatusMessage)
    {
        this.totalstatusMessage = totalstatusMessage;
    }

    public String[] getTableHeader()
    {
        return tableHeader;
    }

    public void setTableHeader(String[] tableHeader)
    {
        this.tableHeader = tableHeader;
    }

    public String getTotalHelpLink()
    {
        return totalHelpLink;
    }

    public void setTotalHelpLink(String totalHelpLink)
    {
        this.totalHelpLink = totalHelpLink;
    }

    /**
     * Builds three HTML blocks in order: a summary table with the overall icon and message, then a
     * horizontal rule; a detail table with a header row and one row per added entry; and a
     * single-cell table with the help link.
     */
    protected Template generateToolTipTemplate()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<table width=" + TABLE_WIDTH + "><tr><td>");
        sb.append("<img src=\"" + getTotalStatusImage(totalStatusImageType).getUrl() + "\"/> </td><td>");
        sb.append(totalstatusMessage);
        sb.append("</td></tr></table><hr/>");

        sb.append("<table class=\"VMStatus_table VMStatus_Link\" width=" + TABLE_WIDTH + "><tbody>");
        sb.append("<tr>");
        // One header cell per caption. createTemplate supplies two, matching the two data cells in
        // each row.
        for (String header : tableHeader)
        {
            sb.append("<td class=\"VMStatus_header_td_left\" align=center>" + header + "</td>");
        }
        sb.append("</tr>");
        for (String[] row : rows)
        {
            // Parses the status text stored by createTemplate. A non-numeric value throws
            // NumberFormatException and aborts the whole template.
            String imageURL = getDetailStatusImage(Integer.parseInt(row[0])).getUrl();
            String item = row[1];
            String result = row[2];
            String solution = row[3];
            sb.append("<tr><td class=\"VMStatus_table_td_left\" align=left width=45%>");
            sb.append("<img src=\"" + imageURL + "\" align=bottom/> ");
            sb.append(item);
            sb.append("&nbsp;</td>");
            sb.append("<td class=\"VMStatus_table_td_right\" align=left>");
            sb.append(result);
            // Codes without a case in getVerifyStatusSolutionLink give null, and such rows get no
            // solution link.
            if (solution != null)
                sb.append(" <a href=\"" + solution + "\" target=new>" + uiMessages.vmStatus_Solution()
                        + "</a>");
            sb.append("</td></tr>");
        }
        sb.append("</tbody></table>");
        // The help link is always added, even when totalHelpLink was never set.
        sb.append("<table class=\"VMStatus_Link\"><tr><td><a href=\"" + totalHelpLink + "\" target=new>"
                + uiMessages.vmStatus_Help() + "</a></td></tr></table>");
        return new Template(sb.toString());
    }

    /**
     * Compares the status against the CheckStatus enum values. A status that matches none yields
     * an Image with no URL set.
     */
    protected static Image getTotalStatusImage(int status)
    {
        Image image = new Image();
        image.ensureDebugId("4e3ee477-57cc-4a2a-b9e8-0e6ba31836e8");
        if (status == VMVerifyStatus.CheckStatus.ERROR.value())
        {
            image.setUrl("images/VMStatusError.png");
        }
        else if (status == VMVerifyStatus.CheckStatus.WARNING.value())
        {
            image.setUrl("images/VMStatusWarning.png");
        }
        else if (status == VMVerifyStatus.CheckStatus.OK.value())
        {
            image.setUrl("images/VMStatusOK.png");
        }

        return image;
    }

    // detail status codes: 96 = error, 32 = warning, 16 = OK
    protected static Image getDetailStatusImage(int status)
    {
        // Unlike getTotalStatusImage, this compares raw codes instead of CheckStatus values. Any
        // other value yields an Image with no URL.
        Image image = new Image();
        image.ensureDebugId("47fc5439-b683-4459-866f-b28b9822ce30");
        if (status == 96)
        {
            image.setUrl("images/VMStatusError.png");
        }
        else if (status == 32)
        {
            image.setUrl("images/VMStatusWarning.png");
        }
        else if (status == 16)
        {
            image.setUrl("images/VMStatusOK.png");
        }
        return image;
    }

    /**
     * Maps a check type to its localized label for the row's first column. Types without a case
     * return null.
     */
    protected static String getVerifyStatusItem(VMVerifyStatus.CheckType checkType)
    {
        switch (checkType)
        {
        case CBT:
            return uiMessages.vmStatus_CheckItem_CBT();
        case APPLICATIONS:
            return uiMessages.vmStatus_CheckItem_Application();
        case VMTOOLS:
            return uiMessages.vmStatus_CheckItem_VMTOOLS();
        case DISK_INFO:
            return uiMessages.vmStatus_CheckItem_Disk();
        case POWER_STATUS:
            return uiMessages.vmStatus_CheckItem_PowerState();
        case CREDENTIAL:
            return uiMessages.vmStatus_CheckItem_Credential();
        case ESXSERVER:
            return uiMessages.vmStatus_CheckItem_ESXServer();
        case HYPERV_CREDENTIAL:
            return uiMessages.vmStatus_CheckItem_HyperVCredential();
        case INTEGRATION_SERVICE:
            return uiMessages.vmStatus_CheckItem_HyperVInteService();
        case HYPERV_SERVER:
            return uiMessages.vmStatus_CheckItem_HyperVServer();
        case HYPERV_DATACONSISTENCY:
            return uiMessages.vmStatus_CheckItem_HyperVDataConsistency();
        case HWSNAPSHOT_SUPPORT:
            return uiMessages.vmStatus_CheckItem_HWSnapshotSupport();
        default:
            return null;
        }
    }

    /**
     * Routes each overall status to the generic detail code and reuses getVerifyStatusMessage. For
     * example, ERROR becomes 96, which gives vmStatus_Error. Passing null parameters works here
     * because cases 96, 32 and 16 never read them. Any other status gives an empty string.
     */
    public static String getTotalStatusMessage(int status)
    {
        if (status == VMVerifyStatus.CheckStatus.ERROR.value())
        {
            return getVerifyStatusMessage(96, null);
        }
        else if (status == VMVerifyStatus.CheckStatus.WARNING.value())
        {
            return getVerifyStatusMessage(32, null);
        }
        else if (status == VMVerifyStatus.CheckStatus.OK.value())
        {
            return getVerifyStatusMessage(16, null);
        }
        return "";
    }

    /**
     * Maps an error code to its localized text. Several codes share a message: 22 to 25 all give
     * the application OK text, and 45 and 55, 40 and 75, 41 and 76, 38 and 77, and 39 and 78 each
     * give the same text. Codes with no case return an empty string.
     */
    protected static String getVerifyStatusMessage(int errorCode, String[] parameters)
    {
        switch (errorCode)
        {
        case 16:
            return uiMessages.vmStatus_OK();
        case 17:
            return uiMessages.vmStatus_CBT_OK();
        case 18:
            return uiMessages.vmStatus_VMTOOLS_OK();
        case 19:
            return uiMessages.vmStatus_DiskInfo_OK();
        case 20:
            return uiMessages.vmStatus_VMPowerState_OK();
        case 21:
            return uiMessages.vmStatus_Credential_OK();
        case 22:
        case 23:
        case 24:
        case 25:
            return uiMessages.vmStatus_Application_OK();
        case 26:
            return uiMessages.vmStatus_HyperVCredential_OK();
        case 27:
            return uiMessages.vmStatus_HyperVInteService_OK();
        case 28:
            return uiMessages.vmStatus_HyperVDataConsistency_OK();
        case 29:
            return uiMessages.vmStatus_HyperVHyperVDiskInfo_OK();
        case 30:
            return uiMessages.vmStatus_VMware_VM_Need_toConfigure_StorageAppliance();
        case 31:
            return uiMessages.vmStatus_VMware_VM_Need_toConfigure_StorageAppliance_NFS();
        case 32:
            return uiMessages.vmStatus_Warning();
        case 33:
            return uiMessages.vmStatus_VMToolsState_NotInstall();
        case 34:
            return uiMessages.vmStatus_VMToolsState_OutOfDate();
        case 36:
            return uiMessages.vmStatus_VMDisk_Skip();
        case 38:
            return uiMessages.vmStatus_Credential_Not_Provide();
        case 39:
            return uiMessages.vmStatus_Credential_Failed();
        case 40:
            return uiMessages.vmStatus_VMPowerState_PowerOff();
        case 41:
            return uiMessages.vmStatus_VMPowerState_Suspended();
        case 42:
            return uiMessages.vmStatus_VMPowerState_Failed();
        case 43:
            return uiMessages.vmStatus_VMDisk_Virtual();
        case 44:
            return uiMessages.vmStatus_VMDisk_Physical();
        case 45:
            return uiMessages.vmStatus_Application_No_Check();
        case 46:
            return uiMessages.vmStatus_VIX_NOT_INSTALL();
        case 47:
            return uiMessages.vmStatus_VIX_OUT_OF_DATE();
        case 48:
            return uiMessages.vmStatus_VMDisk_IDE_WindowsOS();
        case 49:
            return uiMessages.vmStatus_VMDisk_Slot_Invalid();
        case 50:
            return uiMessages.vmStatus_ESXVersion_Not_Support();
        case 51:
            return uiMessages.vmStatus_Has_Dynamic_Disk();
        case 52:
            return uiMessages.vmStatus_Application_VMTools_Invalid();
        case 53:
            return uiMessages.vmStatus_VMDisk_DataStore_NFS();
        case 54:
            return uiMessages.vmStatus_Credential_No_Check();
        case 55:
            return uiMessages.vmStatus_Application_No_Check();
        case 56:
            return uiMessages.vmStatus_CBT_With_Snapshot();
        case 57:
            return uiMessages.vmStatus_Has_StorageSpaces_Disk();
        case 58:
            return uiMessages.vmStatus_HyperVInteService_NotInstall();
        case 59:
            return uiMessages.vmStatus_HyperVInteService_OutOfDate();
        case 61:
            return uiMessages.vmStatus_HyperVInteService_Incompatible();
        case 62:
            return uiMessages.vmStatus_HyperVDiskType_NotSupported();
        case 63:
            return uiMessages.vmStatus_HyperVDiskType_Unknown();
        case 64:
            return uiMessages.vmStatus_HyperVFSType_NotSupported();
        case 65:
            return uiMessages.vmStatus_HyperVFSType_Unkown();
        case 66:
            return uiMessages.vmStatus_HyperVScopedSnapshot_Enabled();
        case 67:
            return uiMessages.vmStatus_HyperVScopedSnapshot_Unkown();
        case 68:
            return uiMessages.vmStatus_HyperVIntegrationService_InBad();
        case 69:
            return uiMessages.vmStatus_HyperVServiceBadState_Unkown();
        case 70:
            return uiMessages.vmStatus_HyperVPhysicalDisk();
        case 72:
            return uiMessages.vmStatus_HyperVPhysicalDisk_Unknow();
        case 73:
            return uiMessages.vmStatus_HyperVDiskOnRemoteShare();
        case 74:
            return uiMessages.vmStatus_HyperVDiskOnRemoteShare_Unknow();
        case 75:
            return uiMessages.vmStatus_VMPowerState_PowerOff();
        case 76:
            return uiMessages.vmStatus_VMPowerState_Suspended();
        case 77:
            return uiMessages.vmStatus_Credential_Not_Provide();
        case 78:
            return uiMessages.vmStatus_Credential_Failed();
        case 79:
            return uiMessages.vmStatus_VMDisk_SATA_WindowsOS();
        case 80:
            return uiMessages.vmStatus_HyperVVMDataConsistentSnapshotNotSupported();
        case 81:
            return uiMessages.vmStatus_HyperVVMHasShadowStorageOnDifferentVolume();
        case 82:
            return uiMessages.vmStatus_HyperVVMHasShadowStorageOnDifferentVolume_Unknown();
        case 83:
            return uiMessages.vmStatus_HyperVInteService_LostCommunication();
        case 84:
            return uiMessages.vmStatus_HyperVVMHasStorageSpace();
        case 85:
            return uiMessages.vmStatus_HyperVVMHasStorageSpace_Unknown();
        case 96:
            return uiMessages.vmStatus_Error();
        case 97:
            return uiMessages.vmStatus_CBT_Failed();
        case 98:
            // Only codes 98 and 101 read parameters, and they need at least one element. The value
            // goes through String.valueOf and is HTML-escaped before it enters the tooltip markup,
            // so a null element appears as the text null.
            return uiMessages.vmStatus_Verify_Failed(SafeHtmlUtils.htmlEscape(String.valueOf(parameters[0])));
        case 99:
            return uiMessages.vmStatus_Server_Connect_Failed();
        case 100:
            return uiMessages.vmStatus_Shared_SCSI_Device();
        case 101:
            return uiMessages.vmStatus_VM_Deleted(SafeHtmlUtils.htmlEscape(String.valueOf(parameters[0])));
        case 102:
            return uiMessages.vmStatus_HyperVCredential_Error();
        case 103:
            return uiMessages.vmStatus_HyperV_Connect_Failed();
        case 104:
            return uiMessages.vmStatus_HyperV_DC_Failed();
        case 105:
            return uiMessages.vmStatus_HyperVDC_CannotGetVMbyGuid();
        case 106:
            return uiMessages.vmStatus_HyperVDC_VMnotRunning();
        case 107:
            return uiMessages.vmStatus_HyperVDC_IntegrationServiceNotOK();
        case 108:
            return uiMessages.vmStatus_HyperVCannotAccessVM();
        case 109:
            return uiMessages.vmStatus_VMware_VM_HWSnapshotSupport_Check_Failed();
        default:
            return "";
        }
    }

    /**
     * Maps an error code to a solution link. It covers fewer codes than getVerifyStatusMessage: OK
     * codes and many others have no case and return null, which the renderer treats as having no
     * link.
     */
    protected static String getVerifyStatusSolutionLink(int errorCode)
    {
        switch (errorCode)
        {
        case 33:
        case 34:
        case 52:
            // Each case reads the link from the current LibraryContext at call time, so links
            // follow whatever context is active while the template is built.
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCVMToolsInvalidSolutionLink();
        case 36:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCIndepedentDiskSolutionLink();
        case 38:
        case 39:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCCredentialInvalidSolutionLink();
        case 43:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCVirtualRDMDiskSolutionLink();
        case 44:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCPhysicalRDMDiskSolutionLink();
        case 45:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCApplicationFailSolutionLink();
        case 46:
        case 47:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCVIXInvalidSolutionLink();
        case 48:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCIDEDiskNotSupportSolutionLink();
        case 49:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCNotEnoughSCSISlotSolutionLink();
        case 50:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCNotSupportESXVersionSolutionLink();
        case 51:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCNotSupportDynamicDiskSolutionLink();
        case 53:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCNFSDataStoreSolutionLink();
        case 54:
        case 55:
        // Codes 54, 55, 80, 81, 83 and 84 share the same Hyper-V disk-type link as code 62.
        case 80:
        case 81:
        case 83:
        case 84:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVDiskTypeNotSupportedSolutionLink();
        case 56:
        // Codes 56 and 97 share the CBT failure link.
        case 97:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCCBTFailSolutionLink();
        case 57:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCNotSupportStorageSpacesSolutionLink();
        case 58:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVInteServiceInvalidSolutionLink();
        case 59:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVInteServiceOutOfDateSolutionLink();
        case 61:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVInteServiceIncompatibleSolutionLink();
        case 62:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVDiskTypeNotSupportedSolutionLink();
        case 64:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVFSTypeNotSupportedSolutionLink();
        case 66:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVScopedSnapshotEnabledSolutionLink();
        case 68:
            // Codes 58 and 68 share the same integration-service link.
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVInteServiceInvalidSolutionLink();
        case 70:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVPhysicalDiskSolutionLink();
        case 73:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVDiskOnRemoteShareSolutionLink();
        case 75:
        case 76:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVVMPowerStateInvalidSolutionLink();
        case 77:
        case 78:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVVMCredentialInvalidSolutionLink();
        case 79:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCSATADiskNotSupportSolutionLink();
        case 100:
            return LibraryContext.getCurrent().getExtenerLinks().getPFCSharedSCSIDeviceSolutionLink();
        case 102:
            return LibraryContext.getCurrent().getExtenerLinks()
                .getPFCHyperVCredentailInvalidSolutionLink();
        case 105:
            return LibraryContext.getCurrent().getExtenerLinks()
            .getPFCHyperVDCCannotGetVMbyGuidSolutionLink();
        case 106:
            return LibraryContext.getCurrent().getExtenerLinks()
            .getPFCHyperVDCVMnotRunningSolutionLink();
        case 107:
            return LibraryContext.getCurrent().getExtenerLinks()
            .getPFCHyperVDCIntegrationServiceNotOKSolutionLink();
        case 108:
            return LibraryContext.getCurrent().getExtenerLinks()
            .getPFCHyperVDCannotAccessVMSolutionLink();
        default:
            return null;
        }
    }
}
