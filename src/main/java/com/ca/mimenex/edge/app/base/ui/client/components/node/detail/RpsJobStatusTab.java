/*
 * Recent-events tab for an RPS node or one of its data stores. Selecting an item clears the layout
 * and adds a loading label, a live job status view and a recent job history panel. Both views
 * report back through onDataLoad, which swaps the label to "no recent event" when both are empty.
 * Reselecting the same node or data store skips the rebuild, and the "view logs" link opens the
 * log tab filtered to the current selection.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent.DataLoadHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.JobStatusView4Resurce;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.RecentJobHistoryPanel;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;

public class RpsJobStatusTab extends ItemDetailComposite<RpsNode> implements DataLoadHandler,ClickHandler {

	/**
	 * Identity of the current selection, used both to detect a repeated selection and to build the
	 * log filter on click.
	 */
	private int nodeId;
	private String nodeName;
	private String nodeTypeName;
	private String datastoreUUID;

	private JobStatusView4Resurce jobStatusView;

	private Label statusLabel;
	private AutoHeightLayout layout;

	/**
	 * Whether each view has reported non-empty data; both are cleared by reset for each new
	 * selection.
	 */
	private boolean hasJobMonitor;
	private boolean hasJobHistory;

	public RpsJobStatusTab(String nodeTypeName) {
		this.nodeTypeName = nodeTypeName;
		statusLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().selectPolicyDialogBox_Loading());
		statusLabel.ensureDebugId("7655a494-ecff-41fe-883e-e5eca5a3153b");
		layout = new AutoHeightLayout(new Margins(2,5,2,5));
		NodeDetailPanel panel = new NodeDetailPanel(ComponentNode.getUIConsts().recentEvents(), layout.asWidget());
		panel.addTool(createViewLogTool());
		initWidget(panel);
	}

	private Widget createViewLogTool() {
		Label viewLogsText = Gxt3Factory.createText(ComponentNode.getUIConsts().viewLogs());
		viewLogsText.ensureDebugId("99701006-0e8c-446e-9c99-2b3314d70a01");
		viewLogsText.addStyleName("selectedItemSummaryContainer-viewDetail");
		viewLogsText.addClickHandler(this);
		return viewLogsText;
	}

	@Override
	public void onClick(ClickEvent event) {
		LogFilter logFilter = new LogFilter();
		logFilter.setProductType(LogProductType.RPS);
		logFilter.setServerName(nodeName);
		logFilter.setServerId(nodeId);
		logFilter.setSeverity(Severity.All);
		logFilter.setDataStoreUUID(datastoreUUID);
		MainContentPanel.changeToLogTab(logFilter);
	}

	@Override
	public void onSelect(RpsNode item) {
		if(item != null) {
			if((Object)item instanceof RPSDataStoreNode){
				RPSDataStoreNode dataStore = (RPSDataStoreNode)(Object)item;
				// The data store key is read from the setting's name field.
				String datastoreUUID = dataStore.getDatastoreInfo().getDataStoreSetting().getDatastore_name();
				// The same node id with the same non-null data store key means nothing changed, so
				// the existing views are kept.
				if(nodeId == item.getNode_id() && datastoreUUID != null 
						&& datastoreUUID.equals(this.datastoreUUID)) {
					return;
				}
				
				this.datastoreUUID = datastoreUUID;
			}else if(this.datastoreUUID != null || nodeId != item.getNode_id()){
				this.datastoreUUID = null;
			}else {
				return;
			}
			
			// Clears the old widgets and both load flags before anything new is added, so late
			// events from the new views start from a clean state.
			reset(item.getNode_id(), item.getNode_name());
			statusLabel.setText(ComponentNode.getUIConsts().selectPolicyDialogBox_Loading());
			statusLabel.setVisible(true);
			// The label is added first so it appears above both views.
			layout.addWidget(statusLabel);
			JobHistoryFilter filter = new JobHistoryFilter();
			// This refers to the field, which the branches above have already set, or cleared to
			// null for a plain node.
			filter.setDatastoreUUID(datastoreUUID);
			RecentJobHistoryPanel recentJobHistoryPanel = new RecentJobHistoryPanel(nodeId, item.getNode_name(), nodeTypeName, filter);
			recentJobHistoryPanel.ensureDebugId("5e8d91c2-cc18-4f82-9899-c76661350af3");
			
			recentJobHistoryPanel.addDataLoadHandler(this);

			jobStatusView = JobStatusView4Resurce.getInstance(nodeId, item.getNode_name(), nodeTypeName, datastoreUUID);
			jobStatusView.ensureDebugId("dc040b8b-b04e-408a-8398-ddace085145f");
			
			// This tab is registered as a handler for both views; onDataLoad tells them apart by
			// the event source.
			jobStatusView.addDataLoadHandler(this);
			jobStatusView.setDataStoreUUID(datastoreUUID);
			jobStatusView.loadJobStatus(3000);
			jobStatusView.setJobHistoryPanel(recentJobHistoryPanel);
			layout.addWidget(jobStatusView);
			layout.addWidget(recentJobHistoryPanel);
		}else {
			// Cancelling the view's timer stops it from polling after the tab has no selection.
			if(jobStatusView != null) {
				jobStatusView.cancelTimer();
				jobStatusView.setNodeId(-1);
			}

			reset(0, "");
			this.datastoreUUID = null;
		}
		layout.doLayout();
	}

	private void reset(int nodeId, String nodeName) {
		layout.clearWidgets();
		this.nodeId = nodeId;
		this.nodeName = nodeName;
		hasJobMonitor = false;
		hasJobHistory = false;
	}

	/**
	 * Each source updates only its own flag. Example: history loads empty first, so both flags are
	 * false and "no recent event" shows; when the job monitor then reports data, hasJobMonitor
	 * becomes true and the label is hidden.
	 */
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
