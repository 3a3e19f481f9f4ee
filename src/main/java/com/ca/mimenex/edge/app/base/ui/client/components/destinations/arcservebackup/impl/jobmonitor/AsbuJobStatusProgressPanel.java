/*
 * Builds a bordered card that shows one job's progress from a JobMonitorModel. The constructor
 * fills an AutoHeightLayout with four rows in order: the node name, a clickable job line that
 * opens the log tab filtered to this job, a progress bar beside a detail button, and an
 * elapsed-time label. The elapsed-time label stays empty until the first refresh. Callers push
 * newer snapshots through refreshUI, which updates the bar and elapsed text and refreshes the
 * detail window while it is showing. The window is created on the first detail click and reused
 * afterwards.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.jobmonitor;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.ASBUJobMonitorDetailWindow;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.Date;

public class AsbuJobStatusProgressPanel extends Composite {
	/**
	 * Snapshot given at construction; the labels, the log link and the detail button are built
	 * from it, and refreshUI does not replace it.
	 */
	private JobMonitorModel jobMonitor;

	private Label nodeNameLabel;
	private Label jobTypeAndTimeLabel;
	private Label elapsedTimeLabel;

	private ASBUJobMonitorDetailWindow detailWindow;
	/**
	 * Created along with the panel so that refreshes can update the bar without rebuilding its
	 * row.
	 */
	private ProgressBar bar = new ProgressBar();

	private String hostname;
	private String nodeTypeName;

	private AutoHeightLayout layout;

	public AsbuJobStatusProgressPanel(JobMonitorModel jobMonitor, int nodeId,
			String hostname, String nodeTypeName) {
		this.jobMonitor = jobMonitor;
		this.hostname = hostname;
		this.nodeTypeName = nodeTypeName;

		this.layout = new AutoHeightLayout(new Margins(5));
		initWidget(layout.asWidget());
		setBorders(true);

		init();
	}

	private void init() {
		// Rows appear on screen in the order of these calls.
		setupNodeName();
		setupJobInfo();

		setupProgress(bar, createDetailButton(jobMonitor));

		setupElapsedTime();
	}

	private void setupNodeName() {
		nodeNameLabel = Gxt3Factory.createText(ComponentNode.getUIConsts()
				.nodeNamePrefix() + ": " + jobMonitor.getNodeName());
		layout.addWidget(nodeNameLabel);
	}

	private void setupJobInfo() {
		// Start time is in seconds and is multiplied into milliseconds for Date, e.g. 60 becomes
		// 60000.
		String jobDesc = UIContext.Constants.archiveToTape()
				+ ": "
				+ Utils.formatDateToServerTime(new Date(jobMonitor
						.getStartTime() * 1000L));
		jobTypeAndTimeLabel = Gxt3Factory.createText(jobDesc);
		jobTypeAndTimeLabel
				.addStyleName("selectedItemSummaryContainer-viewDetailWrap");

		// Clicking the job line leaves the monitor and opens the log tab for this job.
		jobTypeAndTimeLabel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				clickToLog(jobMonitor);
			}
		});
		layout.addWidget(jobTypeAndTimeLabel);
	}
	
	private void clickToLog(JobMonitorModel model ) {
		LogFilter logFilter = new LogFilter();
		logFilter.setProductType(LogProductType.ASBU);
		// The node name filter is set only when the name is non-empty; otherwise the filter leaves
		// it unset.
		if (StringUtil.isNotEmpty(jobMonitor.getNodeName())) {
			logFilter.setNodeName(jobMonitor.getNodeName());
		}
		// The server is matched by the model's id, and the server name is set to an empty string.
		logFilter.setServerName("");
		logFilter.setServerId(model.getServerId());
		// Narrows the long job id to int.
		logFilter.setJobId((int) model.getJobId());
		logFilter.setSeverity(Severity.All);
		// The job type goes through its string form to an int, e.g. 3 becomes "3" and then 3. A
		// non-numeric form throws NumberFormatException before the tab changes.
		logFilter.setJobType(LogJobType.parse(Integer.parseInt(String
				.valueOf(model.getJobType()))));

		MainContentPanel.changeToLogTab(logFilter);
	}

	private void setupProgress(Widget progress, Widget action) {
		HorizontalLayoutContainer horitContainer = new HorizontalLayoutContainer();
		// Width 1 lets the bar take the space left beside the button. -1 sizes the button to its
		// content, with 16px of spacing on its left.
		horitContainer.add(progress, new HorizontalLayoutContainer.HorizontalLayoutData(1, -1));
		horitContainer.add(action, new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1,
				new Margins(0, 2, 0, 16)));

		SimpleContainer wrapper = new SimpleContainer();
		wrapper.setHeight(25);
		wrapper.setWidget(horitContainer);

		progress.setVisible(true);
		layout.addWidget(wrapper);
	}

	private TextButton createDetailButton(final JobMonitorModel model) {
		TextButton detaiButton = new TextButton(
				UIContext.Constants.jobMonitorDetail());
		// Permission is checked once, when the button is built; a later change does not show or
		// hide it.
		if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_SEE_JOB_DETAIL)) {
			detaiButton.setVisible(true);
		} else {
			detaiButton.setVisible(false);
		}
		detaiButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				showJobMonitorDetailWindow(model);
			}

		});
		return detaiButton;
	}

	void showJobMonitorDetailWindow(JobMonitorModel model) {
		// The window is built once from the first model's job type, job id and server id. Later
		// clicks reuse it and pass only the new model to refreshUI.
		if (detailWindow == null) {
			detailWindow = new ASBUJobMonitorDetailWindow(model, String
					.valueOf(model.getJobType()), model.getJobId(),
					model.getServerId(), hostname, nodeTypeName, "", "");
		}
		detailWindow.setModal(true);
		detailWindow.show();
		detailWindow.refreshUI(model);
	}

	private void setupElapsedTime() {
		elapsedTimeLabel = Gxt3Factory.createText("");
		layout.addWidget(elapsedTimeLabel);
	}

	/**
	 * A visible detail window gets refreshUI both from freshDetailWindow and from the check below.
	 * The second call runs even when jmm is null or has no positive job id.
	 */
	public void refreshUI(JobMonitorModel jmm) {
			freshProgressPanel(jmm);
			freshDetailWindow(jmm);
		
		if(detailWindow != null && detailWindow.isVisible()){
			detailWindow.refreshUI(jmm);
		}
	}

	private void freshProgressPanel(JobMonitorModel jmm) {
		// A null snapshot, or a job id of zero or less, leaves the labels and the bar as they
		// were.
		if ((jmm != null) && (jmm.getJobId() > 0)) {
			// Zero elapsed time shows N/A; otherwise seconds become milliseconds, e.g. 90 becomes
			// 90000.
			String elapsedTime = (jmm.getElapsedTime() == 0) ? "N/A" : Utils
					.milseconds2String(jmm.getElapsedTime() * 1000L);

			elapsedTimeLabel.setText(UIContext.Constants
					.jobMonitorLabelElapsedTime()
					+ ": " + elapsedTime);

			// Kilobyte counts are scaled to bytes before formatting, e.g. 2048 becomes 2097152.
			String processedPercent = Utils.bytes2String(jmm.getKbProcessed() * 1024L);
			String estimatedPercent = Utils.bytes2String(jmm.getKbEstimated() * 1024L);
			// A jobPercent of 45 fills the bar to 0.45 and shows "45%(" followed by the processed
			// and estimated sizes joined by " of " and a closing ")".
			bar.updateProgress(Double.valueOf(jmm.getJobPercent()) / 100.0,
					jmm.getJobPercent() + "%(" + processedPercent + " of " + estimatedPercent
							+ ")");
		}
	}

	public void freshDetailWindow(JobMonitorModel jmm) {
		
		// Uses the same guard as freshProgressPanel; a hidden or never-opened window is not
		// refreshed.
		if ((jmm != null) && (jmm.getJobId() > 0)) {
			if(detailWindow != null && detailWindow.isVisible()){
				detailWindow.refreshUI(jmm);
			}
		}
	}

	/**
	 * Only hides the window, keeping it for reuse by the next detail click.
	 */
	public void hideDetailWindow() {
		if (detailWindow != null && detailWindow.isVisible()) {
			detailWindow.hide();
		}
	}
}
