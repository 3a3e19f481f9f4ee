/*
 * Renders a site's gateway upgrade state as an icon in a site grid column, writing HTML straight
 * into a SafeHtmlBuilder rather than returning a widget. The icon is hidden for status 0 and for
 * the listed codes. Every other code shows the running icon with the site's upgrade detail message
 * as its tooltip. For example, DownloadingUpdates shows the running icon, while
 * UpdatedSuccessfully renders an invisible image.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatusCode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;

public class SiteUpgradeStatusCell extends AbstractCell<SiteInfo>
{

    public SiteUpgradeStatusCell()
    {
        super();
    }

    @Override
    public void render(Cell.Context context, SiteInfo site, SafeHtmlBuilder sb)
    {
        Image image = new Image();
        image.ensureDebugId("c5501092-9855-4b8d-b04b-9ef7fa7ace47");
        // the running icon is shown only while an upgrade is in progress
        if (site.getUpgradeStatus() == 0
                || site.getUpgradeStatus() == GatewayUpdateStatusCode.NoNeedToUpdate.getValue()
                || site.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToNotifyGatewayToUpgrade.getValue()
                || site.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToGetUpdateInfo.getValue()
                || site.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToDownloadUpdates.getValue()
                || site.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToInstallUpdates.getValue()
                || site.getUpgradeStatus() == GatewayUpdateStatusCode.UpdatedSuccessfully.getValue()
                || site.getUpgradeStatus() == GatewayUpdateStatusCode.UpdatedSuccessfullyNeedReboot.getValue())
        {
            // The visibility check only avoids a redundant call; either way the image ends up
            // hidden.
            if (image.isVisible())
            {
                image.setVisible(false);
            }
        }
        else
        {
            // This branch covers every status not listed above, including
            // NotifyingGatewayToUpgrade, GettingUpdateInfo, DownloadingUpdates, InstallingUpdates
            // and any unrecognised value.
            image.setResource(ComponentNode.getImagebundles().backupJobRunning());
            if (Util.isEmptyString(site.getUpgradeDetailMessage()))
            {
                image.setTitle(site.getUpgradeDetailMessage());
            }
            else
            {
                image.setTitle(site.getUpgradeDetailMessage());
            }
        }
        HBoxLayoutContainer panel = new HBoxLayoutContainer();
        panel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        panel.add(image);
        // Only the panel's markup, as produced by toString, goes into the builder. The widgets
        // themselves are never attached, so this cell wires up no event handlers.
        sb.appendHtmlConstant(panel.toString());
    }

}
