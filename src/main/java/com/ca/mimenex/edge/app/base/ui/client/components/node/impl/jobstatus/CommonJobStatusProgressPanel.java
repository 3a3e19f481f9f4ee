/*
 * Renders one job's live status as a bordered card with a node-name row, a clickable
 * job-type-and-start-time row, a progress bar with an optional cancel or detail button, and an
 * elapsed-time row. The constructor builds either the waiting layout or the regular layout from
 * the job phase. updateJobStatus is then called with each new monitor snapshot: it rebuilds into
 * the regular layout once the job leaves the waiting phase, refreshes the labels and calls the
 * updateProgress hook. Subclasses supply the progress logic, the button actions and the detail
 * window. Clicking the job row switches to the log tab, filtered to this job.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.LoadingStatus;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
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

/**
 * The panel handles both button selections and label clicks itself. Subclasses override
 * updateProgress, the two click hooks and the two isShow flags.
 */
public abstract class CommonJobStatusProgressPanel extends Composite implements
		SelectEvent.SelectHandler, ClickHandler {

	protected FlashJobMonitor jobMonitor;
	protected long jobType;
	protected long jobID = -1;
	protected int nodeId;
	protected String hostname;
	protected String nodeTypeName;
	protected ProgressBar bar;
	protected LoadingStatus jobStatus = new LoadingStatus();
	protected Label statusTimeLabel = Gxt3Factory.createText("");
	protected TextButton detailButton = new TextButton();
	protected TextButton cancelButton = new TextButton();
	/**
	 * Counter kept for subclasses; ConversionJobStatusProgressPanel uses it to count consecutive
	 * snapshots in phase 0.
	 */
	protected long endsCounter = 0;

	protected long jobStartTime = 0;

	/**
	 * Static, so every panel shares it, and it is fetched once when the class is initialised.
	 */
	protected static NodeServiceAsync nodeService = NodeManager.getInstance()
			.getNodeService();
	protected static NodeUIConstants uiConstants = ComponentNode
			.getUIConsts();
	protected Label nodeNameLabel;
	protected Label elapsedTimeLabel;
	protected String d2dUuid;
	protected String vmInstanceUUID;
	protected String nodeName;
	/**
	 * True while the waiting layout is shown. updateJobStatus uses it to detect the switch to the
	 * regular layout and to skip updates to rows that do not exist yet.
	 */
	private boolean isPreviousWaitingPhase = false;
	protected Label jobTypeAndTimeLabel;
	/**
	 * Holds every row of the card; it is cleared and refilled when the layout switches from
	 * waiting to regular.
	 */
	private AutoHeightLayout layout;

	public CommonJobStatusProgressPanel(FlashJobMonitor jobMonitor,
			int nodeId, String hostname, String nodeTypeName) {
		this.jobMonitor = jobMonitor;
		jobType = jobMonitor.getJobType();
		jobID = jobMonitor.getJobId();
		this.nodeId = nodeId;
		this.hostname = hostname;
		this.nodeTypeName = nodeTypeName;
		// Falls back to the unknown text when there is no server name. For a VM job (VM instance
		// UUID present), the VM host name replaces it, or the unknown_vm message built from the
		// server name when the host name is empty too.
		nodeName = Utils.isEmptyOrNull(jobMonitor.getD2dServerName()) ? ComponentNode
				.getCommonConstants().unknown() : jobMonitor
				.getD2dServerName();
		if (!Utils.isEmptyOrNull(jobMonitor.getVmInstanceUUID()))
		{
			if ( Utils.isEmptyOrNull( jobMonitor.getVmHostName() ) )	
				nodeName = ComponentNode.getUimessages().unknown_vm(nodeName);
			else
				nodeName = jobMonitor.getVmHostName();
		}
		d2dUuid = jobMonitor.getD2dUuid();
		vmInstanceUUID = jobMonitor.getVmInstanceUUID();

		// The layout must exist and be the composite's widget before either setup method adds rows
		// to it.
		layout = new AutoHeightLayout(new Margins(2, 5, 2, 5));
		initWidget(layout.asWidget());
		setBorders(true);
		// phase 8202: job is waiting
		if (jobMonitor.getJobPhase() == 8202L) {
			setupWaitingJobPanel();
		} else {
			setupRegularJobPanel();
		}
	}

	public void updateJobStatus(FlashJobMonitor jobMonitor) {
		this.jobMonitor = jobMonitor;
		// Runs once. The first non-8202 snapshot after a waiting start refreshes jobType and
		// jobID, clears the waiting rows and builds the regular layout in their place.
		if (isPreviousWaitingPhase
				&& jobMonitor.getJobPhase() != 8202L) {
			isPreviousWaitingPhase = false;
			jobType = jobMonitor.getJobType();
			jobID = jobMonitor.getJobId();
			layout.clearWidgets();
			setupRegularJobPanel();
			layout.doLayout();
		}
		// While still waiting, the bar, time label and elapsed label were never created, so
		// updating them would fail.
		if (isPreviousWaitingPhase) {
			return;
		}
		setBarVisable(jobMonitor);
		updateTimeLabel(jobMonitor);
		updateElapsedTime(jobMonitor);
		this.updateProgress(jobMonitor);

	}

	public void setBarVisable(FlashJobMonitor jobMonitor) {
		if(bar == null) {
			return;
		}
		if (jobMonitor.getJobType() == 0L) {
			bar.setVisible(true);
		} else {
			if (jobMonitor.isFinished()) {
				bar.setVisible(false);
			} else {
				bar.setVisible(true);
			}
		}
		bar.setVisible(true);
	}

	public void updateTimeLabel(FlashJobMonitor model) {
		// Stores the start time and rewrites the row as the job type text, a colon, then the start
		// time formatted in server time.
		jobStartTime = model.getStartTime();
		jobTypeAndTimeLabel.setText(Utils.getJobStatusLabelString(jobMonitor.getJobType()) +": " + Utils.formatDateToServerTime(new Date(jobStartTime)));
	}

	public void updateElapsedTime(FlashJobMonitor model) {
		// A non-positive elapsed time, such as 0 before the job reports one, is shown as N/A.
		String elapsedTime = model.getElapsedTime() <= 0 ? "N/A" : Utils
				.milseconds2String(model.getElapsedTime());
		elapsedTimeLabel.setText(UIContext.Constants
				.jobMonitorLabelElapsedTime() + ": " + elapsedTime);
	}

	private Label createDisplayText(String text) {
		return Gxt3Factory.createText(text);
	}

	private void setupNodeName() {
		nodeNameLabel = createDisplayText(uiConstants.nodeNamePrefix() + ": "
				+ nodeName);
		nodeNameLabel.ensureDebugId("fac86e29-c85c-48da-b2a9-81bb4804b13f");
		layout.addWidget(nodeNameLabel);
	}

	private void setupJobInfo() {
		jobTypeAndTimeLabel = createDisplayText(Utils.getJobStatusLabelString(jobMonitor.getJobType()) +": "
				+ Utils.formatDateToServerTime(new Date(jobMonitor.getStartTime())));
		jobTypeAndTimeLabel.ensureDebugId("97cd5208-5a3a-4071-acd9-c6f1e5dc920f");
		jobTypeAndTimeLabel.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
		jobTypeAndTimeLabel.addClickHandler(this);
		layout.addWidget(jobTypeAndTimeLabel);

	}

	/**
	 * The progress widget takes all remaining width (1), and the action button keeps its own size
	 * (-1) with a 16 px left margin. The row is fixed at 25 px high.
	 */
	private void setupProgress(Widget progress, Widget action) {
		HorizontalLayoutContainer container = new HorizontalLayoutContainer();
		container.add(progress, new HorizontalLayoutContainer.HorizontalLayoutData(1, -1));
		container.add(action, new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1, new Margins(0,
				0, 0, 16)));
		SimpleContainer wrapper = new SimpleContainer();
		wrapper.setHeight(25);
		wrapper.setWidget(container);
		layout.addWidget(wrapper);
	}

	private void setupElapsedTime() {
		elapsedTimeLabel = createDisplayText("");
		elapsedTimeLabel.ensureDebugId("35eb8b94-7da6-4ff2-8875-393cce54f191");
		layout.addWidget(elapsedTimeLabel);
	}

	/**
	 * Cancel takes precedence over detail when both are enabled. If neither is enabled, the bar is
	 * still created but not added, so updates still have a bar to write to.
	 */
	private void setupRegularJobPanel() {
		setupNodeName();
		setupJobInfo();
		bar = new ProgressBar();
		if (isShowCancelButton()) {
			setupProgress(bar, getCancelButton());
		} else if (isShowDetailButton()) {
			setupProgress(bar, getDetailButton());
		}
		setupElapsedTime();
	}

	/**
	 * Sets the waiting flag first, so that updateJobStatus skips updates and later rebuilds. The
	 * row holds a loading indicator, the waiting text, a spacer and the cancel button, whatever
	 * isShowCancelButton returns.
	 */
	private void setupWaitingJobPanel() {
		isPreviousWaitingPhase = true;
		setupNodeName();
		HorizontalPanel panel = new HorizontalPanel();
		jobStatus.getLoadingLabelField().setStyleAttribute("font-size", "12px");
		jobStatus.getLoadingLabelField().setStyleAttribute("padding-left", "0px");
		panel.add(jobStatus);
		panel.setCellWidth(jobStatus, "15%");

		Label label = createDisplayText(uiConstants.vmBackupJobWaiting());
		label.ensureDebugId("e47d6502-8320-4934-a7be-2c81d72ec44e");
		panel.add(label);
		panel.setCellWidth(label, "61%");

		Label emptyLabel = Gxt3Factory.createText("");
		emptyLabel.setWidth("90px");
		panel.add(emptyLabel);
		panel.setCellWidth(emptyLabel, "7%");

		TextButton button = getCancelButton();
		panel.add(button);
		panel.setCellWidth(button, "7%");
		layout.addWidget(panel);
	}

	protected void onCancelButtonClicked() {
	}

	protected void onDetailButtonClicked() {
	}

	protected boolean isShowCancelButton() {
		return false;
	}

	/**
	 * Registers this panel as the select handler each time it is called. onSelect then tells the
	 * buttons apart by their source.
	 */
	private TextButton getCancelButton() {
		cancelButton.setMinWidth(80);
		cancelButton.setText(UIContext.Constants.jobMonitorCancelButton());
		cancelButton.addSelectHandler(this);
		return cancelButton;
	}

	protected boolean isShowDetailButton() {
		return true;
	}

	private TextButton getDetailButton() {
		detailButton.setText(UIContext.Constants.jobMonitorDetail());
		detailButton.addSelectHandler(this);
		// The detail button stays hidden unless the user holds the MONITOR_SEE_JOB_DETAIL
		// permission.
		if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_SEE_JOB_DETAIL)) {
			detailButton.setVisible(true);
		} else {
			detailButton.setVisible(false);
		}

		return detailButton;
	}

	protected void updateProgress(FlashJobMonitor jobMonitor) {

	}

	public abstract void hideDetailWindow();

	@Override
	public void onSelect(SelectEvent event) {
		// Compares by identity against the two button fields, so other select sources do nothing.
		if (event.getSource() == cancelButton) {
			onCancelButtonClicked();
		} else if (event.getSource() == detailButton) {
			onDetailButtonClicked();
		}
	}

	@Override
	public void onClick(ClickEvent event) {
		// Only the job-type-and-time row registers this handler. History product type 1 maps to
		// D2D and any other value maps to RPS. The job id and type are narrowed from long to int
		// through their string forms, and all severities are included.
		LogFilter logFilter = new LogFilter();
		logFilter.setProductType(jobMonitor.getHistoryProductType() == 1 ? LogProductType.D2D
				: LogProductType.RPS);
		logFilter.setNodeName(jobMonitor.getAgentNodeName());
		logFilter.setServerName(jobMonitor.getServerNodeName());
		logFilter.setNodeId(jobMonitor.getNodeId());
		logFilter.setServerId(jobMonitor.getRunningServerId());
		logFilter.setJobId(Integer.parseInt(String.valueOf(jobMonitor
				.getJobId())));
		logFilter.setSeverity(Severity.All);
		logFilter.setJobType(LogJobType.parse(Integer.parseInt(String
				.valueOf(jobMonitor.getJobType()))));
		MainContentPanel.changeToLogTab(logFilter);
	}

}
