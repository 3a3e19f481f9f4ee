/*
 * Renders the name column of the protected node tree grid. Node rows get a link with the node
 * name, indented 10 px, and clicking it raises a recovery point UI replace event at
 * RecoveryPointLevel for that node. The link is greyed when filtering is on and the node has no
 * sessions. An error image goes in front of the link when the node is not integral. Plan rows show
 * the policy label followed by the plan name, or by the not-protected text when the name is empty
 * or null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationCommonUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

public class ProtectedNodeNameCell extends WidgetEventCell<ProtectedNodeTreeModel> {


	private boolean filterNoRecoveryPointNode;
	
	public ProtectedNodeNameCell(boolean filterNoRecoveryPointNode) {
		// Registers click as the browser event this cell consumes.
		super("click");
		this.filterNoRecoveryPointNode = filterNoRecoveryPointNode;
	}

	@Override
	protected void handleBrowserEvent(Cell.Context context, ProtectedNodeTreeModel value,
			NativeEvent event, ValueUpdater<ProtectedNodeTreeModel> valueUpdater) {
		// Any click in the cell, on a plan or node row, fires the recovery point event with the
		// row's node.
		if (event.getType().equalsIgnoreCase("click")) {
			DestinationCommonUtil.getInstance().fireRecoveryPointUIReplaceEvent(DestinationCommonUtil.RecoveryPointLevel,value.getNode());
		}
	}

	@Override
	protected Object render(Cell.Context context, ProtectedNodeTreeModel value) {
		if (value.isNode()) {
			HorizontalPanel linkContainer = new HorizontalPanel();
			ProtectedNodeInDestination node = value.getNode();
			String linkText = this.emptyIfNull(node.getNodeName());
			Widget link = Gxt3Factory.createLink(linkText);
			link.ensureDebugId("37d0cde9-ba28-4c4c-816e-8b353d54feab");
			link.getElement().getStyle().setMarginLeft(10.0, Style.Unit.PX);
			link.setTitle(ComponentNode.getUIConsts().browseRecoveryPoints());
			// Greying applies only when filtering is on, matching the rows that getValue leaves
			// out.
			if (!node.isHaveSessions()&&filterNoRecoveryPointNode) {
				link.getElement().getStyle().setColor("#A9A9A9");
			}
			// Binds the link's click so it reaches handleBrowserEvent.
			bind(link, "click");
			if (!node.isIntegral()) {
				Image crushImage = new Image();
				crushImage.setResource(ComponentNode.getImagebundles().error());
				crushImage.setTitle(ComponentNode.getUIConsts().purgeFailedTooltip());
				linkContainer.add(crushImage);
			}
			linkContainer.add(link);
			return linkContainer;
		}

		PlanInDestination plan = value.getPlan();
		// An empty or null plan name is shown as not protected rather than as a blank name.
		if(StringUtil.isEmptyOrNull(plan.getPlanName())){
			return ComponentNode.getUIConsts().nodeViewColumnPolicy() + ":(" + ComponentNode.getUIConsts().notProtected() + ")";
		}
		
		return ComponentNode.getUIConsts().nodeViewColumnPolicy() + ":" + plan.getPlanName();
	}
	
	private String emptyIfNull(Object str) {
		return str == null ? "" : str.toString();
	}

}
