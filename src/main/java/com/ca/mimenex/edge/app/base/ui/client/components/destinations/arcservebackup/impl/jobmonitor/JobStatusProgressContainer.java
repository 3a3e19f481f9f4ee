/*
 * Lays out one job's progress into a container supplied by the caller rather than into itself. The
 * rows are the node name, a clickable job line that opens the log tab for the job, a 40px row with
 * a progress bar and a detail button, and an elapsed-time label. freshProgressPanel and
 * freshDetailWindow apply newer JobMonitorModel snapshots. The detail window is created on the
 * first detail click and reused afterwards. The jobId field starts as the constructor value and
 * follows the job opened in the detail window; clearProgressOrDetailWindow detaches the container
 * and resets it to zero when a detail window exists.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.jobmonitor;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.ASBUJobMonitorDetailWindow;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.Date;

public class JobStatusProgressContainer extends VerticalLayoutContainer {
	private JobMonitorModel jobMonitor;
	/**
	 * Also read and written from outside through getJobId and setJobId, besides the updates made
	 * inside this class.
	 */
	private long jobId;
	/**
	 * Every row is added to this container, not to this VerticalLayoutContainer itself.
	 */
	private VerticalLayoutContainer container;
	private Label nodeNameLabel;
	private Label jobTypeAndTimeLabel;
	private Label elapsedTimeLabel;

	private ASBUJobMonitorDetailWindow detailWindow;
	private ProgressBar bar = new ProgressBar();
	private int serverId;
	private int nodeId;
	private String hostname;
	private String nodeTypeName;

	/**
	 * Builds no widgets and sets no fields, so init never runs. The refresh and clear methods need
	 * an instance made by the full constructor.
	 */
	public JobStatusProgressContainer() {

	}

	public JobStatusProgressContainer(JobMonitorModel jobMonitor, long jobId,
			VerticalLayoutContainer container, int serverId, int nodeId,
			String hostname, String nodeTypeName) {
		this.jobMonitor = jobMonitor;
		this.jobId = jobId;
		this.container = container;
		this.serverId = serverId;
		this.nodeId = nodeId;
		this.hostname = hostname;
		this.nodeTypeName = nodeTypeName;

		init();
	}

	private void init() {
		// Rows appear in the supplied container in the order of these calls.
		setupNodeName();
		setupJobInfo();
		
		setupProgress(bar, createDetailButton(jobMonitor));
		
		setupElapsedTime();
	}

	private void setupNodeName() {
		nodeNameLabel = Gxt3Factory.createText(ComponentNode.getUIConsts()
				.nodeNamePrefix() + ": " + jobMonitor.getNodeName());
		// Width 1 fills the container's width; the margins are 2 top, 2 right, 0 bottom and 5
		// left.
		container.add(nodeNameLabel, new VerticalLayoutData(1, -1, new Margins(
				2, 2, 0, 5)));
	}

	private void setupJobInfo() {
		String jobDesc = UIContext.Constants.archiveToTape()
				+ ": "
				+ Utils.formatDateToServerTime(new Date(jobMonitor
						.getStartTime() * 1000L));
		jobTypeAndTimeLabel = Gxt3Factory.createText(jobDesc);
		jobTypeAndTimeLabel
				.addStyleName("selectedItemSummaryContainer-viewDetailWrap");

		jobTypeAndTimeLabel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				clickToLog(jobMonitor);
			}
		});
		container.add(jobTypeAndTimeLabel, new VerticalLayoutData(1, -1,
				new Margins(2, 2, 0, 5)));
	}
	
	private void clickToLog(JobMonitorModel model ) {
		LogFilter logFilter = new LogFilter();
		logFilter.setProductType(LogProductType.ASBU);
		// The server name comes from the hostname given at construction, while the server id on
		// the next line comes from the model.
		logFilter.setServerName(hostname);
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
		horitContainer.add(progress, new HorizontalLayoutContainer.HorizontalLayoutData(1, -1));
		horitContainer.add(action, new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1,
				new Margins(0, 2, 0, 16)));

		SimpleContainer wrapper = new SimpleContainer();
		// The row holding the bar and the button is 40px high.
		wrapper.setHeight(40);
		wrapper.setWidget(horitContainer);

		// add the progress bar and its action button
		container.add(wrapper, new VerticalLayoutData(1, -1, new Margins(2, 2,
				0, 5)));
		progress.setVisible(true);
	}

	private TextButton createDetailButton(final JobMonitorModel model) {
		TextButton detaiButton = new TextButton(
				UIContext.Constants.jobMonitorDetail());
		detaiButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				showJobMonitorDetailWindow(model);
			}

		});
		return detaiButton;
	}

	void showJobMonitorDetailWindow(JobMonitorModel model) {
		if (detailWindow == null) {
			// Uses the serverId passed to the constructor, not the model's. The window is built
			// once, and later clicks reuse it with the new model.
			detailWindow = new ASBUJobMonitorDetailWindow(model,
					String.valueOf(model.getJobType()), model.getJobId(),
					serverId, hostname, nodeTypeName, "", "");
		}
		// Records the opened job's id, overwriting the value given at construction.
		jobId = model.getJobId();
		detailWindow.setModal(true);
		detailWindow.show();
		detailWindow.refreshUI(model);
	}

	private void setupElapsedTime() {
		elapsedTimeLabel = Gxt3Factory.createText("");
		container.add(elapsedTimeLabel, new VerticalLayoutData(1, -1,
				new Margins(-3, 2, 0, 5)));
	}

	public void freshProgressPanel(JobMonitorModel jmm) {
		
		// A null snapshot, or a job id of zero or less, leaves the label and the bar unchanged.
		if ((jmm != null) && (jmm.getJobId() > 0)) {
			// Zero elapsed time shows N/A; otherwise seconds become milliseconds, e.g. 90 becomes
			// 90000.
			String elapsedTime = (jmm.getElapsedTime() == 0) ? "N/A" : Utils
					.milseconds2String(jmm.getElapsedTime() * 1000L);
			
			elapsedTimeLabel.setText(UIContext.Constants
					.jobMonitorLabelElapsedTime()
					+ ": " + elapsedTime);
			
			String processedPercent = Utils.bytes2String(jmm.getKbProcessed() * 1024L);
			String estimatedPercent = Utils.bytes2String(jmm.getKbEstimated() * 1024L);
			// A jobPercent of 45 fills the bar to 0.45, with sizes scaled from kilobytes (2048
			// becomes 2097152 bytes) in the text.
			bar.updateProgress(Double.valueOf(jmm.getJobPercent()) / 100.0,
					jmm.getJobPercent() + "%(" + processedPercent + " of " + estimatedPercent
							+ ")");

		}
	}

	public void freshDetailWindow(JobMonitorModel jmm) {
		if ((jmm != null) && (jmm.getJobId() > 0)) {
			// The window is refreshed whenever it exists, even while it is hidden.
			if (detailWindow != null) {
				detailWindow.refreshUI(jmm);
			}
		}
	}

	/**
	 * Clear progress and ASBUJobMonitorDetailWindow
	 */
	public void clearProgressOrDetailWindow(String jobMonitorKey) {
		
		// Detaches the whole supplied container, taking every row added by init with it.
		container.removeFromParent();
		if (detailWindow != null) {
			detailWindow.hide();
			detailWindow.removeFromParent();
			// jobId is reset only when a detail window was created; otherwise it keeps its value.
			jobId = 0;
		}
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

}
