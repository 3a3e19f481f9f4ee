/*
 * Shows recent job status and job history for the ASBU tree item selected in the detail area, with
 * a "view logs" link that opens the log tab filtered to that server. onSelect clears the layout,
 * stores the server id and display name through reset, shows a loading label, then builds a
 * RecentJobHistoryPanel and a polling JobStatusView4Resurce and subscribes to data load events
 * from both. onDataLoad records whether each source returned data and turns the label into a "no
 * recent event" message while both are empty. onClick reads the id and name stored by the last
 * onSelect, so before any selection it sends id 0 and a null name.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.TreeLevel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.JobStatusView4Resurce;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.RecentJobHistoryPanel;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;

/**
 * The right content tab "Recent Events" used for Mimenex Backup NODE
 */
public class RecentEventTap extends ItemDetailComposite<ASBUModel> implements DataLoadEvent.DataLoadHandler,
		ClickHandler {
	/**
	 * Server id of the current selection, set to 0 on deselection and read by onClick to build the
	 * log filter.
	 */
	private int nodeId;
	private String nodeTypeName;
	private String nodeName;
	/**
	 * Whether each source reported data; onDataLoad sets them and reset clears them for each new
	 * selection.
	 */
	private boolean hasJobMonitor;
	private boolean hasJobHistory;
	private Label statusLabel;
	private AutoHeightLayout layout;
	/**
	 * Kept between selections so deselecting can stop its polling timer.
	 */
	private JobStatusView4Resurce jobStatusView;

	/**
	 * The status label is created once here and reused by every selection, and the layout is
	 * wrapped in a titled panel that carries the view-logs tool.
	 */
	public RecentEventTap(String nodeTypeName) {
		this.nodeTypeName = nodeTypeName;

		statusLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().selectPolicyDialogBox_Loading());
		layout = new AutoHeightLayout(new Margins(5));
		NodeDetailPanel panel = new NodeDetailPanel(ComponentNode.getUIConsts().recentEvents(), layout.asWidget());
		panel.addTool(createViewLogTool());
		initWidget(panel);
	}

	/**
	 * Clicks on this label go to this instance's onClick.
	 */
	private Widget createViewLogTool() {
		Label l = Gxt3Factory.createText(ComponentNode.getUIConsts().viewLogs());
		l.addStyleName("selectedItemSummaryContainer-viewDetail");
		l.addClickHandler(this);
		return l;
	}

	@Override
	public void onClick(ClickEvent event) {
		// Filters the log tab to ASBU entries of every severity for the server stored by the last
		// selection.
		LogFilter logFilter = new LogFilter();
		logFilter.setProductType(LogProductType.ASBU);
		logFilter.setServerName(nodeName);
		logFilter.setServerId(nodeId);
		logFilter.setSeverity(Severity.All);
		MainContentPanel.changeToLogTab(logFilter);
	}

	/**
	 * Rebuilds the whole content for each selection, so any widgets from the previous item are
	 * dropped rather than updated.
	 */
	@Override
	public void onSelect(ASBUModel item) {
		if (item != null) {
			// Group-level items show their server's name; every other level uses the item's own
			// name.
			String name = (item.getTreeLevel() == TreeLevel.GROUP ? item.getServerName() : item.getName());
			reset(item.getServerId(), name);

			// The text is reset because onDataLoad may have replaced it with the no-recent-event
			// message for the previous item.
			statusLabel.setText(ComponentNode.getUIConsts().selectPolicyDialogBox_Loading());
			statusLabel.setVisible(true);
			// reset removed every widget, this label included, so it is added again first and sits
			// above the two data views.
			layout.addWidget(statusLabel);

			JobHistoryFilter filter = new JobHistoryFilter();
			RecentJobHistoryPanel recentJobHistoryPanel = new RecentJobHistoryPanel(nodeId, name,
					nodeTypeName, filter);
			recentJobHistoryPanel.addDataLoadHandler(this);
			jobStatusView = JobStatusView4Resurce.getInstance(nodeId, name, nodeTypeName, "");
			jobStatusView.loadJobStatus(3000);
			jobStatusView.addDataLoadHandler(this);
			// Links the history panel to the status view; both report to onDataLoad, which tells
			// them apart by source type.
			jobStatusView.setJobHistoryPanel(recentJobHistoryPanel);

			layout.addWidget(jobStatusView);
			layout.addWidget(recentJobHistoryPanel);
		} else {
			// On deselection the status view's timer is stopped and its node id set to -1 before
			// the content is cleared.
			if (jobStatusView != null) {
				jobStatusView.cancelTimer();
				jobStatusView.setNodeId(-1);
			}
			reset(0, "");
		}
		// Runs in both branches so the layout reflects either the new widgets or the emptied area.
		layout.doLayout();
	}

	/**
	 * Clearing the flags means the next item's events start from "no data" rather than inheriting
	 * the previous result.
	 */
	private void reset(int nodeId, String nodeName) {
		layout.clearWidgets();
		this.nodeId = nodeId;
		this.nodeName = nodeName;
		hasJobMonitor = false;
		hasJobHistory = false;
	}

	@Override
	public void onDataLoad(DataLoadEvent event) {
		if (event.getSource() instanceof RecentJobHistoryPanel) {
			hasJobHistory = !event.isDataEmpty();
		} else if (event.getSource() instanceof JobStatusView4Resurce) {
			hasJobMonitor = !event.isDataEmpty();
		}

		if (!hasJobMonitor && !hasJobHistory) {
			statusLabel.setText(ComponentNode.getUIConsts().noRecentEvent());
			statusLabel.setVisible(true);
		} else {
			statusLabel.setVisible(false);
		}
	}
}
