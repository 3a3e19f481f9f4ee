/*
 * Checks that the plan exists, that the user holds the plan-update permission and that the plan
 * can be modified, both at render time and again on each click. Only when all three pass does it
 * render a link and open the plan wizard on the node view stack.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.PlanCreatePanel;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;

/**
 * Renders the plan name; when the plan can be modified and the user may update plans, the name is a
 * link that opens the plan in the plan wizard, as the Modify action does.
 */
public class PlanNameCell extends WidgetEventCell<PolicyInfo> {

	public PlanNameCell() {
		// Asks the cell to receive click events.
		super("click");
	}

	@Override
	protected void handleBrowserEvent(Cell.Context context, PolicyInfo value, NativeEvent event,
			ValueUpdater<PolicyInfo> valueUpdater) {
		// Checked again at click time: a name rendered as plain text still receives clicks, and
		// this test keeps it inert.
		if ("click".equals(event.getType()) && isModifiable(value)) {
			// Pushes a new wizard panel for this plan's id onto the NodeComponentContainer view
			// stack.
			ViewStackChangeEvent.fire("NodeComponentContainer",
					new PlanCreatePanel("NodeComponentContainer", value.getPolicyId()));
		}
	}

	private static boolean isModifiable(PolicyInfo value) {
		// The null test comes first, so the permission and plan checks never see null.
		return value != null && RBACUtils.hasPermission(PermissionIdentity.PLAN_UPDATE)
				&& PlanUtils.canPlanBeModified(value);
	}

	@Override
	protected Object render(Cell.Context context, PolicyInfo value) {
		if (value == null)
			return "";

		String name = value.getPolicyName();
		if (!isModifiable(value))
			return name;

		Widget link = Gxt3Factory.createLink(name);
		link.ensureDebugId("3c0f6a8e-1d52-4b5e-9a64-2f7d8b1c9e40");
		link.setTitle(name);
		bind(link, "click");
		return link;
	}
}
