/*
 * Detail tab that shows the status of the site chosen in the list. A NodeDetailPanel wraps an
 * auto-height layout, and each selection hides the tab for null, or else refreshes two panels. The
 * basic status panel shows the connection state, and the upgrade panel shows gateway upgrade
 * progress. Both panels are created on first use and updated in place after that. The upgrade
 * panel is inserted at index 0, so it sits above the basic status, and it is hidden when no
 * upgrade state applies.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column.SiteUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatusCode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.sencha.gxt.core.client.util.Format;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;

public class SiteSummaryTab extends ItemDetailComposite<SiteInfo>
{
    private NodeUIMessages uiMessages = ComponentNode.getUimessages();

    private NodeDetailPanel statusContainer;
    private SiteStatusPanel statusPanel;
    private SiteUpgradeStatusPanel upgradePanel;
    /**
     * The margins are top 2, right 5, bottom 2 and left 5 pixels around each child.
     */
    private AutoHeightLayout layout = new AutoHeightLayout(new Margins(2, 5, 2, 5));

    public SiteSummaryTab()
    {
        statusContainer = new NodeDetailPanel(ComponentNode.getUIConsts().nodeSummary(),
                layout.asWidget(), true);
        initWidget(statusContainer);
    }

    @Override
    public void onSelect(SiteInfo item)
    {
        // The panel's status indicator is reset on every selection, including a null one.
        statusContainer.setStatus(NodeDetailPanel.Status.None);
        
        if (item == null)
        {
            statusContainer.setVisible(false);
            return;
        }
        statusContainer.setVisible(true);

        refreshBasicStatus(item);
        refreshUpgradeStatus(item);
    }
 
    private void refreshBasicStatus(SiteInfo item)
    {
        // ON_LINE sets only the label, and any status not listed leaves both label and message
        // empty.
        String txt = "";
        String msg = "";
        switch (item.getSiteStatus())
        {
            case ON_LINE:
                txt = ComponentNode.getUIConsts().siteStatusOnLine();
                break;
            case OFF_LINE:
                txt = ComponentNode.getUIConsts().siteStatusOffLine();
                // The site name is HTML-encoded because the message is rendered as HTML by
                // SiteStatusPanel.
                msg = uiMessages.siteStatusConfirmMessage(Format.htmlEncode(item.getName()), LibraryContext.getCurrent().getExtenerLinks().getSiteStateHelp());
                break;
            case NERVER_CONNECT:
                txt = ComponentNode.getUIConsts().siteStatusNeverConnect();
                msg = uiMessages.siteStatusConfirmMessage(Format.htmlEncode(item.getName()), LibraryContext.getCurrent().getExtenerLinks().getSiteStateHelp()); 
                break;
            default:
                break;
        }

        // The first selection creates and adds the panel, and later selections reuse it.
        if (statusPanel == null)
        {
            statusPanel = new SiteStatusPanel(txt, msg, item.getSiteStatus());
            statusPanel.ensureDebugId("825ac587-a3f4-4871-8618-90c5b2611d9d");
            FlowLayoutContainer con = new FlowLayoutContainer();
            con.add(statusPanel);
            layout.addWidget(statusPanel);
        }
        else
        {
            // Made visible before its contents are replaced.
            statusPanel.setVisible(true);
            statusPanel.updateStatus(txt, msg, item.getSiteStatus());
        }
    }
    
    private void refreshUpgradeStatus(SiteInfo item)
    {
        // An upgrade status of 0 or NoNeedToUpdate means there is nothing to show, so an existing
        // upgrade panel is hidden and no new one is built.
        if (item.getUpgradeStatus() == 0 || item.getUpgradeStatus() == GatewayUpdateStatusCode.NoNeedToUpdate.getValue())
        {
            if (upgradePanel != null)
                upgradePanel.setVisible(false);
            return;
        }

        // Info and empty strings are only starting values; both branches below assign all three.
        SiteUpgradeStatusPanel.ImgLevel status = SiteUpgradeStatusPanel.ImgLevel.Info;
        String txt = "";
        String msg = "";
        
        // for the upgrading, if it is time out, then display a fixed message.
        if (item.isUpgradingTimeout())
        {
            String prevStatus = SiteUtils.getUpgradeStatusMessage(item);
            status = SiteUpgradeStatusPanel.ImgLevel.Error;
            txt = ComponentNode.getUimessages().siteUpgradingTimeout();
            msg = ComponentNode.getUimessages().siteUpgradingTimeoutDetailedMessage(prevStatus);
        }
        else
        {
            // Otherwise SiteUtils gives the level and the heading, and the item's own detail
            // message becomes the detail text.
            status = SiteUtils.getImgLevel(item);
            txt = SiteUtils.getUpgradeStatusMessage(item);
            msg = item.getUpgradeDetailMessage(); 

            // Example: with UpdatedSuccessfully and the detail "X", the heading becomes "X" and
            // the detail is cleared; with an empty detail, the SiteUtils heading stays.
            if (item.getUpgradeStatus() == GatewayUpdateStatusCode.UpdatedSuccessfully.getValue())
            {
                // on success, a detail message is shown as the main text
                if (!Util.isEmptyString(item.getUpgradeDetailMessage()))
                {
                    txt = item.getUpgradeDetailMessage();
                    msg = "";
                }
            }            
        }

        if (upgradePanel == null)
        {
            // The wrapper container gets the same yellow background as the panel's table, and
            // insertion at index 0 places it above the basic status panel.
            upgradePanel = new SiteUpgradeStatusPanel(status, txt, msg);
            upgradePanel.ensureDebugId("93640405-cf4b-4957-83d8-c2dd3d3a921e");
            FlowLayoutContainer con = new FlowLayoutContainer();
            con.add(upgradePanel);
            
            // highlight the upgrade message background
            con.getElement().getStyle().setBackgroundColor("#FFCC00");
            layout.insertWidget(con, 0);            
        }
        else
        {
            // Later refreshes show the panel again, in case an earlier selection hid it, and then
            // replace its contents.
            upgradePanel.setVisible(true);
            upgradePanel.updateContent(status, txt, msg);
        }
    }
}
