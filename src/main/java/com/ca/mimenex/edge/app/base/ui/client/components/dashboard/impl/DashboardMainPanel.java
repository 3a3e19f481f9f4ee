/*
 * Builds the dashboard screen: a centre column with a toolbar header above a switchable job view,
 * and a detail panel beside it, joined by Gxt3Factory. The panel listens on the shared
 * DashboardManager bus. A group-selection event updates the heading, swaps which toolbar button is
 * visible and passes the chosen group to the job view. A refresh event re-fires the group change
 * and redraws. groupView is never built here, so setGroupView must be called before refresh is
 * clicked or a refresh event arrives.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.ComponentNewDashboard;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardGroupItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

public class DashboardMainPanel extends Composite implements
		DashboardGroupSelectionChangedEventHandler, DashboardRefreshEventHandler {

	private static UIConstants UISTRINGS = ComponentNewDashboard.UISTRINGS;
	private UIConstants UICONTANTS=(UIConstants) GWT.create(UIConstants.class);
	private DashboardViewContainer dashboardView;
	private DashboardGroupPanel groupView;

	/**
	 * Starts as an empty item and is replaced by the item of each group-selection event.
	 */
	private DashboardGroupItem item = new DashboardGroupItem();
	private ContentHeader header;
	private DashboardActionsButton actionsButton;
	private TextButton refreshButton;

	public DashboardMainPanel() {
		// Java evaluates arguments left to right, so the header, the buttons and dashboardView
		// exist before the detail panel is built.
		initWidget(Gxt3Factory.createComponentDetailWidget(createCenterWidget(), createDetailWidget()));

		// The cast picks the group-selection overload of registerEventHandler; the second call
		// adds refresh events.
		DashboardManager.getInstance().registerEventHandler(
				(DashboardGroupSelectionChangedEventHandler) this);
		DashboardManager.getInstance().registerDashboardRefreshEventHandler(
				(DashboardRefreshEventHandler) this);
	}

	private Widget createCenterWidget() {
		VerticalLayoutContainer panel = new VerticalLayoutContainer();
		panel.ensureDebugId("d8962c72-0480-42ed-8703-37a4b7848460");
		panel.setBorders(false);
		// The header is added first so it sits on top; the job view then takes all remaining width
		// and height with layout data 1, 1.
		addHeader(panel);

		dashboardView = new DashboardViewContainer();
		dashboardView.ensureDebugId("be44d3cd-1fa9-4979-8f22-0827e2942dfc");

		panel.add(dashboardView, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
		return panel;
	}
	
	private Widget createDetailWidget(){
		ContentPanel east = new ContentPanel();
		east.setBorders(false);
		east.setHeadingText(UICONTANTS.jobDetails());
		DashboardDetailPanel detailPanel = new DashboardDetailPanel();
		detailPanel.ensureDebugId("7a688d6b-aa47-4b4a-8cae-895194bdbb05");
		// The detail panel keeps a reference back to this panel and holds only the empty message
		// at first.
		detailPanel.setMainPanel(this);
		detailPanel.addStyleName("grayBackground");
		Widget emptyMsg = Gxt3Factory.createText(UISTRINGS.emptyMsg());
		emptyMsg.getElement().getStyle().setPadding(5,Style.Unit.PX);
		detailPanel.add(emptyMsg);
		DashboardManager.getInstance().registerEventHandler(detailPanel);
		east.setBodyBorder(false);
		east.add(detailPanel.asWidget());
		return east;
	}
	
	private void addHeader(VerticalLayoutContainer panel) {
		header = new ContentHeader();
		header.ensureDebugId("8d64760d-4b0f-4c0b-833a-f212939ec734");
		header.getToolBar().setHeight(32);
		header.setHeading(UISTRINGS.mostRecentRun() + ": "
				+ UISTRINGS.allJobs());

		actionsButton = new DashboardActionsButton("63c16691-1238-4650-938a-6f095cec5871",this);
		header.getToolBar().add(actionsButton);
		
		refreshButton = new TextButton();
		refreshButton.ensureDebugId("7e812287-89ef-4967-86de-e09465c04cb7");
		refreshButton.setText(ComponentNewDashboard.UISTRINGS.refresh());
		// A click asks groupView to fire its group change, so groupView must already be set.
		refreshButton.addSelectHandler(
				new SelectEvent.SelectHandler() {
					@Override
					public void onSelect(SelectEvent event) {
						groupView.fireGroupChangeEvent();
					}
				}
		);

		header.getToolBar().add(refreshButton);
		
		// Hidden at first; onGroupSelectionChanged shows it for any filter except JobsInProgress.
		refreshButton.setVisible(false);
		
		final CheckBox cbPlanGroup = new CheckBox();
		cbPlanGroup.ensureDebugId("7e812287-89ef-4967-86de-e09465c049b7");
		cbPlanGroup.setBoxLabel(ComponentNewDashboard.UISTRINGS.groupByPlan());
		cbPlanGroup.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// The box stays disabled while the cards switch. The null multi-selection then
				// leaves listeners with no selected jobs for the new view.
				cbPlanGroup.disable();
				dashboardView.showGroupView(cbPlanGroup.getValue());
				DashboardManager.getInstance().fireDashboardMulSelectionEvent(null);
				cbPlanGroup.enable();
			}
			
		});
		
		// The fill item takes the spare toolbar width and pushes the check box to the right end.
		header.getToolBar().add(new FillToolItem());
		header.getToolBar().add(cbPlanGroup);
		
		// Width 1 spans the container; height -1 keeps the header at its own height.
		panel.add(header, new VerticalLayoutContainer.VerticalLayoutData(
				1, -1));
	}

	@Override
	public void onGroupSelectionChanged(DashboardGroupSelectionChangedEvent event) {
		// For JobsInProgress the heading is the end header alone and the actions button replaces
		// refresh. For any other filter the heading joins both headers, so "A" and "B" give "A:
		// B", and refresh replaces actions.
		item = event.getSelectedItem();
		if(item.getFilterType() != DashboardFilterType.JobsInProgress){
			header.setHeading(item.getbHeader()+": "+item.geteHeader());
			// scheduleDeferred runs the visibility swap after the current event has finished, not
			// inside it.
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand(){

				@Override
				public void execute() {
					actionsButton.setVisible(false);
					refreshButton.setVisible(true);
				}
				
			});
		}else{
			header.setHeading(item.geteHeader());
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand(){

				@Override
				public void execute() {
					actionsButton.setVisible(true);
					refreshButton.setVisible(false);
				}
				
			});
		}
		// Both cards of the job view get the item, but only the visible card is refreshed before
		// the layout is forced.
		dashboardView.setGroupSelected(item);
		dashboardView.refresh();
		this.dashboardView.forceLayout();
	}
	
	public void removeTime(){
		if(this.dashboardView != null){
			dashboardView.removeTimer();
		}
	}
	
	public void startTimer(){
		if(this.dashboardView != null){
			dashboardView.startTimer();
		}
	}
	
	public DashboardGroupPanel getGroupView() {
		return groupView;
	}

	public void setGroupView(DashboardGroupPanel groupView) {
		this.groupView = groupView;
	}

	public DashboardViewContainer getDashboardView() {
		return dashboardView;
	}

	public void setDashboardView(DashboardViewContainer dashboardView) {
		this.dashboardView = dashboardView;
	}

	public DashboardGroupItem getItem() {
		return item;
	}

	public void setItem(DashboardGroupItem item) {
		this.item = item;
	}

	@Override
	public void onDashboardRefresh(DashboardRefreshEvent event) {
		// groupView must be set; its group change is re-fired before the visible card is
		// refreshed.
		this.groupView.fireGroupChangeEvent();
		this.dashboardView.refresh();
	}

}
