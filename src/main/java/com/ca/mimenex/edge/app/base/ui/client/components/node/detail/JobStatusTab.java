/*
 * Shows a node's live job status view and recent job history panel in an auto-height layout, with
 * a text label above them that reads as loading and then as the empty message, and a "view logs"
 * tool in the panel header that opens the log tab. onSelect rebuilds both child views when a node
 * with a different id is selected, and stops and clears them when null is passed. Both children
 * report back through onDataLoad, which keeps one flag per child and shows the empty message only
 * while neither has data. The filter given to the constructor goes to each new history panel and
 * can supply a datastore UUID to the status view.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.JobStatusView4Resurce;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.RecentJobHistoryPanel;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;

public class JobStatusTab extends ItemDetailComposite<Node> implements ClickHandler, DataLoadEvent.DataLoadHandler {
	private NodeDetailPanel panel;
	private AutoHeightLayout layout;
	private Label status;
	/**
	 * Default text for the no-data case; setEmptyString replaces it, and the new text appears only
	 * on the next onDataLoad call.
	 */
	private String emptyString = ComponentNode.getUIConsts().noRecentEvent();
	private Node node;
	/**
	 * Starts as an empty filter, so it is non-null unless the two-argument constructor supplies
	 * one.
	 */
	private JobHistoryFilter filter = new JobHistoryFilter();
	/**
	 * These two flags are set separately by each child's load event and reset on every node
	 * change, so results from an earlier node do not count.
	 */
	private boolean hasJobMonitor;
	private boolean hasJobHistory;
	private JobStatusView4Resurce jobStatusView;

	public JobStatusTab(String id) {
		layout = new AutoHeightLayout(new Margins(2, 5, 2, 5));
		panel = new NodeDetailPanel(ComponentNode.getUIConsts().recentEvents(), layout.asWidget());
		// The label is created here but is only added to the layout by onSelect, after the layout
		// has been cleared.
		status = Gxt3Factory.createText(ComponentNode.getUIConsts().selectPolicyDialogBox_Loading());
		status.ensureDebugId("cbd01b5a-547e-4b65-8044-789a2c98c1bf");
		// Must follow the creation of panel, because the tool is added to that panel's header.
		addViewLogsTool();
		initWidget(panel);
	}

	public JobStatusTab(String id, JobHistoryFilter filter) {
		this(id);
		// A null filter keeps the default empty filter, so later code can read it without a null
		// check.
		if (filter != null) {
			this.filter = filter;
		}
	}

	private void addViewLogsTool() {
		Label viewLogsText = Gxt3Factory.createText(ComponentNode.getUIConsts().viewLogs());
		viewLogsText.ensureDebugId("2732ebb2-c027-4000-b46e-d9c66dd0315f");
		viewLogsText.addStyleName("selectedItemSummaryContainer-viewDetail");
		viewLogsText.addClickHandler(this);
		panel.addTool(viewLogsText);
	}

	@Override
	public void onClick(ClickEvent event) {
		// With a node selected, the log tab is filtered to that node at every severity, and an
		// empty hostname falls back to the VM name; with no node, it shows errors and warnings for
		// all nodes.
		if (node != null) {
			LogFilter logFilter = new LogFilter();
			logFilter.setProductType(LogProductType.D2D);
			logFilter.setNodeName(Util.isEmptyString(node.getHostname()) ? node.getVmName() : node.getHostname());
			logFilter.setNodeId(node.getId());
			logFilter.setSeverity(Severity.All);
			MainContentPanel.changeToLogTab(logFilter);
		} else {
			LogFilter logFilter = new LogFilter();
			logFilter.setSeverity(Severity.ErrorAndWarning);
			MainContentPanel.changeToLogTab(logFilter);
		}

		// Stops the click from also reaching the widgets that enclose the header tool.
		event.stopPropagation();
	}

	@Override
	public void onSelect(Node item) {
		if (item != null) {

			int newNodeId = item.getId();
			// Selecting the same node id again returns at once, keeping the running status view
			// and its data instead of rebuilding them; doLayout is skipped on that path.
			if (node != null && node.getId() == newNodeId) {
				return;
			}
			
			// Clears the old children before the flags are reset, so the new node starts with the
			// loading text and no data.
			layout.clearWidgets();
			node = item;
			hasJobHistory = false;
			hasJobMonitor = false;
			status.setText(ComponentNode.getUIConsts().selectPolicyDialogBox_Loading());
			status.setVisible(true);
			// Added first, so the status text sits above the two views added below.
			layout.addWidget(status);
			String nodeTypeName = node.isLinuxNode() ? "LinuxD2D" : "D2D";
			RecentJobHistoryPanel recentJobHistoryPanel = new RecentJobHistoryPanel(node.getId(), node.getHostname(),
					nodeTypeName, filter);
			recentJobHistoryPanel.ensureDebugId("94a8c728-73d6-42da-9bca-63ef3e81ce22");
			recentJobHistoryPanel.addDataLoadHandler(this);

			// The view comes from getInstance rather than from a constructor; the history panel is
			// attached to it and its handler is registered before it joins the layout.
			jobStatusView = JobStatusView4Resurce.getInstance(node.getId(), node.getHostname(), nodeTypeName, "");
			jobStatusView.ensureDebugId("8ab64cd2-6567-4034-8bec-7d9c61e9b4b2");
			jobStatusView.loadJobStatus(3000);
			jobStatusView.addDataLoadHandler(this);
			jobStatusView.setJobHistoryPanel(recentJobHistoryPanel);
			if (filter != null && filter.getDatastoreUUID() != null) {
				jobStatusView.setDataStoreUUID(filter.getDatastoreUUID());
			}
			layout.addWidget(jobStatusView);
			layout.addWidget(recentJobHistoryPanel);
		} else {
			// Deselecting stops the status view's timer and sets its node id to -1, then empties
			// the layout, so nothing is left showing for the old node.
			if (jobStatusView != null) {
				jobStatusView.cancelTimer();
				jobStatusView.setNodeId(-1);
			}
			if (layout != null) {
				layout.clearWidgets();
			}
			node = null;
			hasJobHistory = false;
			hasJobMonitor = false;
		}

		layout.doLayout();
	}

	@Override
	public void onDataLoad(DataLoadEvent event) {
		// Each event updates only its own source's flag. For example, an empty history followed by
		// a non-empty monitor hides the label, while both empty shows emptyString.
		if (event.getSource() instanceof RecentJobHistoryPanel) {
			hasJobHistory = !event.isDataEmpty();
		} else if (event.getSource() instanceof JobStatusView4Resurce) {
			hasJobMonitor = !event.isDataEmpty();
		}

		if (!hasJobHistory && !hasJobMonitor) {
			status.setText(emptyString);
			status.setVisible(true);
		} else {
			status.setVisible(false);
		}
	}

	public void setEmptyString(String emptyString) {
		this.emptyString = emptyString;
	}

}
