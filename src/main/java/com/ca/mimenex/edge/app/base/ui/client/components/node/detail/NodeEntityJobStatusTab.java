/*
 * Shows the recent job activity of one selected node inside a "recent events" NodeDetailPanel,
 * with a "view logs" link in its header. onSelect rebuilds the content for a new node: a status
 * label, a JobStatusView and a RecentJobHistoryPanel, with the tab registered as load handler on
 * both views. onDataLoad records whether each view returned data and shows the empty message only
 * when both are empty. Only one JobStatusView is current at a time; its timer is cancelled before
 * it is replaced or when the selection is cleared.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.JobStatusView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.RecentJobHistoryPanel;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;

public class NodeEntityJobStatusTab extends ItemDetailComposite<NodeEntity> implements ClickHandler, DataLoadEvent.DataLoadHandler {
    private NodeDetailPanel panel;    
    private AutoHeightLayout layout;
    private Label status;
    /**
     * Text shown when both views report no data; setEmptyString can replace it.
     */
    private String emptyString = ComponentNode.getUIConsts().noRecentEvent();
    private NodeEntity node;
    /**
     * Never null after construction; the second constructor only replaces it with a non-null
     * filter.
     */
    private JobHistoryFilter filter = new JobHistoryFilter();
    /**
     * These two flags are set from DataLoadEvents and reset to false whenever the selected node
     * changes or is cleared.
     */
    private boolean hasJobMonitor;
    private boolean hasJobHistory;
    private JobStatusView jobStatusView;
    
    /**
     * The heading is the recent-events title, which NodeDetailPanel always opens expanded.
     */
    public NodeEntityJobStatusTab(String nodeTypeName) {
        layout = new AutoHeightLayout(new Margins(2, 5, 2, 5));
        panel = new NodeDetailPanel(ComponentNode.getUIConsts().recentEvents(), layout.asWidget());
        status = Gxt3Factory.createText(ComponentNode.getUIConsts().selectPolicyDialogBox_Loading());
        status.ensureDebugId("cbd01b5a-547e-4b65-8044-789a2c98c1bf");
        addViewLogsTool();
        initWidget(panel);
    }
    
    public NodeEntityJobStatusTab(String nodeTypeName, JobHistoryFilter filter) {
        this(nodeTypeName);
        if (filter != null)
            this.filter = filter;
    }

    private void addViewLogsTool() {
        Label viewLogsText = Gxt3Factory.createText(ComponentNode.getUIConsts().viewLogs());
        viewLogsText.ensureDebugId("2732ebb2-c027-4000-b46e-d9c66dd0315f");
        viewLogsText.addStyleName("selectedItemSummaryContainer-viewDetail");
        viewLogsText.addClickHandler(this);
        panel.addTool(viewLogsText);
    }

    /**
     * With a node selected, the log tab is opened for that node at every severity, named by
     * hostname or, if that is empty, by VM name; with no node, it opens with errors and warnings
     * for all nodes.
     */
    @Override
    public void onClick(ClickEvent event) {
        if (this.node != null) {
           String vmname = this.node.getVmInfoSummary() == null ? "" : this.node.getVmInfoSummary().getVmName();
           LogFilter logFilter = new LogFilter();
           logFilter.setProductType(LogProductType.D2D);
           logFilter.setNodeName(Util.isEmptyString(this.node.getNodeSummary().getHostname()) ? vmname : this.node.getNodeSummary().getHostname());
           logFilter.setNodeId(this.node.getNodeSummary().getId());
           logFilter.setSeverity(Severity.All);
           MainContentPanel.changeToLogTab(logFilter);
        } else {
            LogFilter logFilter = new LogFilter();
            logFilter.setSeverity(Severity.ErrorAndWarning);
            MainContentPanel.changeToLogTab(logFilter);
        }
        // Stops the click from also reaching the panel header, whose title click toggles collapse.
        event.stopPropagation();
    }

    @Override
    public void onSelect(NodeEntity item) {
        if(item != null) {
            int newNodeId = item.getNodeSummary().getId();
            // Selecting the node that is already shown returns early, so its views and running
            // timer are kept rather than rebuilt.
            if (this.node != null && this.node.getNodeSummary().getId() == newNodeId) {
                return;
            }
            layout.clearWidgets();
            this.node = item;
            this.hasJobHistory = false;
            this.hasJobMonitor = false;
            
            // The label reads "loading" until a DataLoadEvent decides whether to show the empty
            // text or hide it.
            status.setText(ComponentNode.getUIConsts().selectPolicyDialogBox_Loading());
            status.setVisible(true);
            layout.addWidget(status);

            // Linux hosts are queried as "LinuxD2D", all others as "D2D"; both views get the same
            // type.
            String nodeTypeName = HostTypeUtil.isLinuxNode(this.node.getNodeSummary().getHostType()) ? "LinuxD2D" : "D2D";
            RecentJobHistoryPanel recentJobHistoryPanel = new RecentJobHistoryPanel(
                    this.node.getNodeSummary().getId(), this.node.getNodeSummary().getHostname(), nodeTypeName,
                    this.filter);
            recentJobHistoryPanel.ensureDebugId("94a8c728-73d6-42da-9bca-63ef3e81ce22");
            recentJobHistoryPanel.addDataLoadHandler(this);

            // The old view's timer is cancelled before the reference is replaced, since no
            // reference to that view is kept after this point.
            if (jobStatusView != null) {
                jobStatusView.cancelTimer();
            }
            
            jobStatusView = new JobStatusView(this.node.getNodeSummary().getId(),
                    this.node.getNodeSummary().getHostname(), nodeTypeName);
            jobStatusView.ensureDebugId("8ab64cd2-6567-4034-8bec-7d9c61e9b4b2");
            jobStatusView.loadJobStatus(3000);
            jobStatusView.addDataLoadHandler(this);
            jobStatusView.setJobHistoryPanel(recentJobHistoryPanel);

            // The datastore UUID is passed on only when the filter has one.
            if (this.filter != null && this.filter.getDatastoreUUID() != null) {
                jobStatusView.setDataStoreUUID(this.filter.getDatastoreUUID());
            }

            // Widgets are stacked as status label, live job status, then history.
            layout.addWidget(jobStatusView);
            layout.addWidget(recentJobHistoryPanel);
        }
        else
        {
            // Clearing the selection stops the timer and empties the content, so a later selection
            // of any node, including the previous one, rebuilds everything.
            if (jobStatusView != null) {
                jobStatusView.cancelTimer();
            }
            layout.clearWidgets();
            this.node = null;
            this.hasJobHistory = false;
            this.hasJobMonitor = false;
        }
        // Runs in both branches so the auto-height layout fits whichever widgets are now present.
        layout.doLayout();
    }

    @Override
    public void onDataLoad(DataLoadEvent event) {
        // Each source updates only its own flag. For example, if the job status view reports empty
        // first, both flags are still false and the empty text replaces "loading"; if history then
        // reports data, the label is hidden.
        if (event.getSource() instanceof RecentJobHistoryPanel) {
            this.hasJobHistory = !event.isDataEmpty();
        } else if (event.getSource() instanceof JobStatusView) {
            this.hasJobMonitor = !event.isDataEmpty();
        }
        if(!hasJobHistory && !hasJobMonitor) {
            status.setText(emptyString);
            status.setVisible(true);
        } else {
            status.setVisible(false);
        }
    }

    /**
     * Only used the next time both views report empty; text already on screen is not changed.
     */
    public void setEmptyString(String emptyString)
    {
        this.emptyString = emptyString;
    }
}
