/*
 * Shows a header for the plan view, with the plan actions button in its toolbar and the selected
 * plan's name as its heading. It registers itself with PlanManager for both selection and refresh
 * events, and either event passes the selected plans to update.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.sencha.gxt.widget.core.client.Composite;

public class PlanActionView extends Composite implements PlanSelectionChangedEventHandler, PlanRefreshEventHandler
{
	private ContentHeader selectedPlanHeader;

	public PlanActionView(PlanView planView)
	{
		selectedPlanHeader = new ContentHeader();
		selectedPlanHeader.getToolBar().add(new PlanActionsButton("2eb5e4a0-8bd4-4523-bc16-7383fd00c0bb", planView));

		initWidget(selectedPlanHeader);

		PlanManager.getInstance().registerEventHandler(this);
		PlanManager.getInstance().registerRefreshEventHandler(this);
	}

	@Override
	public void onPlanSelectionChanged(PlanSelectionChangedEvent event)
	{
		update(event.getSelectPlans());
	}

	private void update(PolicyInfo[] plans)
	{
		// The heading changes only when exactly one plan is selected. With none or several, it
		// keeps the last name shown.
		if (plans != null && plans.length == 1)
		{
			selectedPlanHeader.setHeading(plans[0].getPolicyName());
		}
	}

	@Override
	public void onPlanChanged(PlanRefreshEvent event)
	{
		update(event.getSelectPlans());
	}

	@Override
	protected void onShow()
	{
		super.onShow();
		selectedPlanHeader.forceLayout();
	}
}
