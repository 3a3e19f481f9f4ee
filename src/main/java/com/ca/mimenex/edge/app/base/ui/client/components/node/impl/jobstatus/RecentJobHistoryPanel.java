/*
 * Shows a node's most recent job history as a table of rows and refreshes it on demand. The
 * constructor and refresh() both ask the job history service for the first 30 entries, choosing
 * the service call from the node type name. When a result arrives, the table is emptied and a
 * DataLoadEvent reports whether the result was empty. Any entries are then written one per row as
 * a status image, a clickable job type that opens the log tab filtered to that job, and a start
 * time.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;

public class RecentJobHistoryPanel extends Composite implements DataLoadEvent.HasDataLoadHandlers {
	/**
	 * Created once through GWT deferred binding and shared by every panel instance, so each
	 * refresh issues its call through the same proxy.
	 */
	public static final JobHistoryServiceAsync historyService = GWT.create(JobHistoryService.class);

	private int nodeId;
	private String nodeTypeName;

	/**
	 * Starts as an empty filter and is replaced only when the constructor gets a non-null filter,
	 * so every request sends a filter object.
	 */
	private JobHistoryFilter filter = new JobHistoryFilter();
	private FlexTable table;

	public RecentJobHistoryPanel(int nodeId, String nodeName,
			String nodeTypeName, JobHistoryFilter filter) {
		this.nodeId = nodeId;
		this.nodeTypeName = nodeTypeName;
		if (filter != null)
			this.filter = filter;
		table = new FlexTable();
		initWidget(table);
		// Loads at once, so the panel fills itself when the first response arrives without the
		// caller calling refresh.
		refresh();
	}
	
	public void refresh() {
		JobHistoryPagingConfig jhPagingConfig = new JobHistoryPagingConfig();
		// Always asks for the first page of 30 entries, and nothing here requests later pages, so
		// only that first page is shown.
		jhPagingConfig.setStartIndex(0);
		jhPagingConfig.setCount(30);

		AsyncCallback<PagingLoadResult<JobHistory>> callback = new BaseAsyncCallback<PagingLoadResult<JobHistory>>() {
			@Override
			public void onSuccess(PagingLoadResult<JobHistory> result) {
				// Rows are cleared before the emptiness check, so a null or empty result leaves no
				// stale rows behind.
				table.removeAllRows();
				boolean hasValue = result.getData() != null && !result.getData().isEmpty();
				// The event carries true when nothing came back, either null data or an empty
				// list, so listeners can show an empty state. It fires before any rows are added.
				RecentJobHistoryPanel.this.fireEvent(new DataLoadEvent(!hasValue));
				if (hasValue)
					addHistory(result.getData());
			}
		};

		// Matched on the exact node type name. Any other value, including null, falls through to
		// the RPS call, and equals on a literal never throws.
		if ("LinuxD2D".equals(nodeTypeName))
			historyService.getLinuxD2DJobHistoryList(nodeId, jhPagingConfig,
					filter, callback);
		else if ("D2D".equals(nodeTypeName))
			historyService.getD2DJobHistoryList(nodeId, jhPagingConfig, filter,
					callback);
		else if ("ASBU".equals(nodeTypeName))
			historyService.getASBUJobHistoryList(nodeId, jhPagingConfig,
					filter, callback);
		else
			historyService.getRpsJobHistoryList(nodeId, jhPagingConfig, filter,
					callback);
	}

	private void addHistory(List<JobHistory> historyList) {
		for (int i = 0; i < historyList.size(); i++) {
			final JobHistory history = historyList.get(i);
			// Row i of the table matches entry i of the list: column 0 holds the status image,
			// column 1 the job type link and column 3 the start time.
			Image image = NodeUtils.getJobHistorySatus(history.getJobStatus());
			table.setWidget(i, 0, image);
			Label jobTypeLabel = Gxt3Factory
					.createText(Utils.jobType2String(history.getJobType(),
							history.getJobMethod()));
			jobTypeLabel.ensureDebugId("05f901cf-a3b5-4b34-b9eb-8a986430ffbc");
			jobTypeLabel
					.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
			jobTypeLabel.getElement().getStyle().setPaddingLeft(5, Style.Unit.PX);
			jobTypeLabel.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					// Built from the history captured for this row, so each label opens the logs
					// of its own job at every severity.
					LogFilter logFilter = new LogFilter();
					// Product type 1 maps to D2D and 4 maps to ASBU. Every other value is treated
					// as RPS.
					if (history.getProductType() == 1) {
						logFilter.setProductType(LogProductType.D2D);
					} else if (history.getProductType() == 4) {
						logFilter.setProductType(LogProductType.ASBU);
					} else {
						logFilter.setProductType(LogProductType.RPS);
					}
					logFilter.setNodeName(history.getNodeName());
					logFilter.setServerName(history.getServerName());
					logFilter.setNodeId(Integer.valueOf(history.getAgentId()));
					logFilter.setServerId(Integer.valueOf(history.getServerId()));
					logFilter.setJobId((int) history.getJobId());
					logFilter.setSeverity(Severity.All);
					logFilter.setJobType(LogJobType.parse((int) history
							.getJobType()));
					MainContentPanel.changeToLogTab(logFilter);
				}
			});
			table.setWidget(i, 1, jobTypeLabel);
			Label timeLabel = Gxt3Factory.createText("");
			timeLabel.ensureDebugId("68356c2e-523d-4b3b-b927-444d06dfbba4");
			timeLabel.addStyleName("jobMonitor_value");
			timeLabel.getElement().getStyle().setPaddingLeft(20, Style.Unit.PX);
			// Without a UTC start date, the cell shows N/A instead of a formatted time.
			if (history.getJobUTCStartDate() != null)
				timeLabel
						.setText(com.ca.mimenex.edge.app.base.ui.client.common.Utils
								.formatDateTimeWithTimeZone(history.getJobUTCStartDate()));
			else
				timeLabel.setText("N/A");

			table.setWidget(i, 3, timeLabel);
		}
	}

	@Override
	public HandlerRegistration addDataLoadHandler(DataLoadEvent.DataLoadHandler handler) {
		return addHandler(handler, DataLoadEvent.TYPE);
	}
}
