package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.user.client.ui.Image;

/**
 * Shows whether a plan is enabled: nothing for an enabled plan, a pause icon for a disabled one,
 * a running icon while a deployment is in progress. The tooltip holds the enable status text.
 */
public class PlanEnableStatusCell extends WidgetCell<PolicyInfo> {

	@Override
	protected Object render(Cell.Context context, PolicyInfo value) {
		// A missing row renders as empty text instead of an image, so the PlanUtils calls below
		// never see null.
		if (value == null)
			return "";

		Image image = PlanUtils.generateEnablePlanStatusWidget(value);
		image.setTitle(PlanUtils.getPlanEnableStatusText(value));
		return image;
	}
}
