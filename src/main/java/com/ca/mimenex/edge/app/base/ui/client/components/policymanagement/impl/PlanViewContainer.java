package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.DetailWidget;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.main.GettingStartedPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

/**
 * The Plans view: the action header and the plan list in the center, the settings of the single
 * selected plan on the side. It masks itself while a busy event of the shared node bus is active,
 * as the plan list loads through that bus.
 */
public class PlanViewContainer extends Composite implements BusyEventHandler, PlanSelectionChangedEventHandler {
	private PlanView planView;
	private PlanSettingTab settingTab;
	private Widget emptyView;
	private VerticalLayoutContainer detailView;
	private DetailWidget detailPanel;
	private PolicyInfo[] latestPlans;

	public PlanViewContainer() {
		// PlanView is a shared instance, so a second container would take the same widget away
		// from the first.
		planView = PlanView.getInstance();
		detailPanel = Gxt3Factory.createComponentDetailWidget(createPlanView(), createDetailView());
		initWidget(detailPanel);
		// The cast picks the selection overload, because this class is also a busy handler. This
		// registration is never removed, so selections keep updating the detail view while the
		// container is detached.
		PlanManager.getInstance().registerEventHandler((PlanSelectionChangedEventHandler) this);
	}

	private Widget createPlanView() {
		final VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.ensureDebugId("5b0e2d1c-7a43-4f8e-b2d6-91c3a8e4f607");
		container.add(new PlanActionView(planView), new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		container.add(planView, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
		// The getting-started steps sit above the plan actions until the user opts out or closes them.
		GettingStartedPanel.checkShowGettingStart(new Command() {
			@Override
			public void execute() {
				GettingStartedPanel gettingStarted = new GettingStartedPanel();
				gettingStarted.resizeFather = container;
				container.insert(gettingStarted, 0, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
			}
		}, null);
		return Gxt3Factory.createButtomPaddingContainerWrapper(container);
	}

	private Widget createDetailView() {
		detailView = new VerticalLayoutContainer();
		detailView.ensureDebugId("0d8c6f2a-3e91-4b7d-a5c4-6e2f9b1d8a73");
		detailView.addStyleName("edgeDetailView");
		detailView.setBorders(false);

		emptyView = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.noPlanSelectedMsg());
		emptyView.getElement().getStyle().setPadding(5, com.google.gwt.dom.client.Style.Unit.PX);
		detailView.add(emptyView, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

		settingTab = new PlanSettingTab();
		settingTab.setScrollMode(com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode.AUTOY);
		detailView.add(settingTab, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
		// Starts hidden with the empty text shown. This is the same state showSelection gives when
		// not exactly one plan is selected.
		settingTab.setVisible(false);
		return detailView;
	}

	@Override
	public void onPlanSelectionChanged(PlanSelectionChangedEvent event) {
		// A list refresh removes deleted rows one by one and each removal reports the selection
		// left; only the selection the refresh ends with is shown, so a plan deleted together with
		// others is not loaded.
		final PolicyInfo[] plans = latestPlans = event.getSelectPlans();
		Scheduler.get().scheduleFinally(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// Identity, not equality, is compared, so only the run for the last event's array
				// passes.
				if (plans == latestPlans)
					showSelection(plans);
			}
		});
	}

	private void showSelection(PolicyInfo[] plans) {
		boolean single = plans != null && plans.length == 1;
		// The tab receives every selection, including null and several plans, not only the single
		// plan it shows.
		settingTab.onSelect(plans);
		settingTab.setVisible(single);
		emptyView.setVisible(!single);
		detailPanel.setHeading(single ? plans[0].getPolicyName() : "");
		// Visibility changes alone do not resize the children; the forced layout gives the shown
		// widget its space.
		detailView.forceLayout();
	}

	@Override
	protected void onAttach() {
		super.onAttach();
		// Added on attach and removed on detach, so repeated attaching never stacks handlers and a
		// hidden view is not masked.
		NodeManager.getInstance().registerEventHandler(BusyEvent.TYPE, this);
	}

	@Override
	protected void onDetach() {
		super.onDetach();
		NodeManager.getInstance().unregisterEventHandler(BusyEvent.TYPE, this);
		settingTab.onTabHide();
	}

	@Override
	public void onBusy(BusyEvent event) {
		// As with createMaskHandler, any non-busy event unmasks, however many busy events came
		// before it.
		if (event.isBusy()) {
			mask(event.getMessage());
		} else {
			unmask();
		}
	}
}
