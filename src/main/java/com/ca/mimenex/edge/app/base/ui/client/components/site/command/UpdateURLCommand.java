/*
 * Opens a window to update the console URL for the selected remote sites and refreshes the site
 * list when the window is hidden. Unlike the modify and delete commands, isEnabled accepts several
 * sites at once, provided none of them is local.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.site.RemoteSiteSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.UpdateConsoleUrlWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.sencha.gxt.widget.core.client.event.HideEvent;

import java.util.List;

public class UpdateURLCommand implements IContextCommand<List<SiteInfo>> {

    @Override
    public boolean isEnabled(List<SiteInfo> context) {
        if (context == null || context.isEmpty()) {
            return false;
        }

        // A single local site disables the command; for example, one remote site plus one local
        // site gives false.
        for (SiteInfo site : context) {
            if (site.isLocal()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void execute(List<SiteInfo> context) {
        UpdateConsoleUrlWindow dialog = new UpdateConsoleUrlWindow(context);
        dialog.ensureDebugId("3f5fc88e-0c44-4322-8a3d-94c66d540960");
        // Only the site list is refreshed here; the gateway combo box is not reloaded.
        dialog.addHideHandler(new HideEvent.HideHandler() {
            @Override
            public void onHide(HideEvent event) {
                RemoteSiteSubComponent.getInstance().refreshData();
            }
        });
        dialog.show();

    }

}
