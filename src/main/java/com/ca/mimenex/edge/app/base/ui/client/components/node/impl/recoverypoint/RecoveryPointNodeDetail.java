/*
 * Frame container that lists the recovery points of one protected node in a RecoveryPointsGrid.
 * createGrid supplies that grid as the body widget. adjustContainer turns the action button into a
 * refresh for both the container and the grid, and sets up a summary > node breadcrumb.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationCommonUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl.DestinationFrameContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

public class RecoveryPointNodeDetail<T> extends DestinationFrameContainer<T> {

	private RecoveryPointsGrid rpGrid;

	public RecoveryPointNodeDetail(IDestinationProvider<T> destinationProvider,
			ProtectedNodeInDestination node) {
		super(destinationProvider, node);
	}

	@Override
	protected Widget createGrid() {
		rpGrid = new RecoveryPointsGrid(destinationProvider, selectedNodeInDestination);
		return rpGrid;
	}

	@Override
	protected void adjustContainer() {
		actionButton.setText(ComponentNode.getUIConsts().refresh());
		actionButton.addSelectHandler(new SelectHandler() {
			public void onSelect(SelectEvent event) {
				// The container refreshes first, then the grid; rpGrid is only assigned in
				// createGrid, so this handler relies on createGrid having run.
				refresh();
				rpGrid.refresh();
			}
		});

		contentLable.setText(ComponentNode.getUIConsts().summary());
		contentName.setText(" > " + selectedNodeInDestination.getNodeName());
		contentLable.addStyleName("recoveryPointsLink");
		
		contentLable.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Clicking the summary link returns to the protected node level with no node
				// selected.
				DestinationCommonUtil.getInstance().fireRecoveryPointUIReplaceEvent(DestinationCommonUtil.ProtectedNodeLevel, null);
			}
		});
	}

	/**
	 * Returns null until createGrid has run.
	 */
	public RecoveryPointsGrid getGrid() {
		return rpGrid;
	}
}
