/*
 * Container that swaps among three views for one destination: a summary, a recovery point detail
 * for a chosen node, and an instant VM detail for a recovery point picked in that detail's grid.
 * It listens for UI replace events only while attached, registering in onLoad and unregistering in
 * onUnload through the shared DestinationCommonUtil. Each event removes the current view, adds the
 * next one and forces layout. The summary is built once in init and is reused whenever an event
 * asks for any level other than the two detail levels.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationCommonUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RecoveryPointUIReplaceEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RecoveryPointUIReplaceEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint.InstantVMWindowDetail;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint.RecoveryPointNodeDetail;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint.RecoveryPointsGrid;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

public class BackupDestinationTabItem<T> extends SimpleContainer implements RecoveryPointUIReplaceEventHandler {
    
    private DestinationSummary<T> summaryPanel;
    private RecoveryPointNodeDetail<T> currentNodeDetailPanel;
    private InstantVMWindowDetail instantVMWindowDetail;
    private IDestinationProvider<T> destinationProvider;

    public BackupDestinationTabItem(IDestinationProvider<T> destinationProvider) {
        this.destinationProvider = destinationProvider;
        init();
    }
    
    protected void init() {
        summaryPanel = new DestinationSummary<T>(destinationProvider);
        add(summaryPanel);
    }    
    
    @Override
    protected void onLoad() {
        super.onLoad();
        // Registration is tied to attachment, so a detached tab item does not react to replace
        // events.
        DestinationCommonUtil.getInstance().registerEventHandler(this);
    }

    @Override
    protected void onUnload() {
        super.onUnload();
        DestinationCommonUtil.getInstance().unregisterEventHandler(this);
    }
    
    @Override
    public void onNeedRecoveryPointUIReplace(RecoveryPointUIReplaceEvent event) {
        // Recovery point level: the summary gives way to a new node detail panel built for the
        // event's node, replacing any earlier panel in the field.
        if (event.getNextUILevel() == DestinationCommonUtil.RecoveryPointLevel) {
            remove(summaryPanel);
            
            currentNodeDetailPanel = new RecoveryPointNodeDetail<T>(destinationProvider, event.getProtectedNode());
            
            add(currentNodeDetailPanel);
            forceLayout();
        } else if (event.getNextUILevel() == DestinationCommonUtil.InstantVMLevel) {
            // Instant VM level needs a node detail panel to exist already, because its grid
            // supplies the chosen recovery point; the panel stays in the field after removal.
            remove(currentNodeDetailPanel);
            
            RecoveryPointsGrid grid = currentNodeDetailPanel.getGrid();
            instantVMWindowDetail = new InstantVMWindowDetail(destinationProvider, event.getProtectedNode(),
                    grid.getRecoveryPoint(), event.getMachineConfigure());
            
            add(instantVMWindowDetail);
            forceLayout();
        } else {
            // Any other level returns to the summary; the null check covers a return before any
            // node detail panel was ever created.
            if (currentNodeDetailPanel != null) {
                remove(currentNodeDetailPanel);
            }
            add(summaryPanel);
            forceLayout();
        }
    }
}
