/*
 * Shows a live detail window for one Linux agent job. The constructor builds a title row, a
 * collapsible progress section and a collapsible throughput section. The progress section holds
 * the phase text, cancel button, progress bar, times, and encryption, deduplication and
 * compression figures; the close and help buttons go to the window's button bar. The value labels
 * are fields created empty at construction. Each `refreshUI` call writes into them from a
 * `JobMonitor` snapshot, so the window shows whatever the most recent call passed in. Cancelling
 * asks for confirmation, then `cancelJob` sends one of two service requests, chosen by the current
 * `nodeId`.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.JobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.LinuxJobPhase;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.LinuxJobType;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CollapseEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.ExpandEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.Date;

public class LinuxJobMonitorDetailWindow extends Window {
	private ProgressBar progressBar;
	private Label phasevalueLable = Gxt3Factory.createText("");
	private Label jobNameLabel = Gxt3Factory.createText("");
	/**
	 * Job type given at construction and never changed afterwards; it sets the initial row
	 * visibility, whether the cancel request is sent by job id, and which help page opens.
	 */
	private long jobType;
	/**
	 * Starts as the constructor argument and is overwritten by every `refreshUI`, so the route
	 * `cancelJob` takes depends on the latest snapshot, not the first one.
	 */
	private int nodeId;
	/**
	 * Reference to this window for the anonymous handlers below, which resize, mask and hide it.
	 */
	private LinuxJobMonitorDetailWindow thisWindow;

	private final static int HEIGHT = 550;
	private final static int WIDTH = 550;
	/**
	 * Pixel width handed to the progress bar, a little narrower than the 550-pixel window so the
	 * bar fits inside the panel margins.
	 */
	private final static String prograssbarWidth = "461";

	private Label startTimeLabel = Gxt3Factory.createText("");
	private Label elapsedLabel = Gxt3Factory.createText("");
	private Label dedupeEnabled = Gxt3Factory.createText("");
	private Label compressLevel = Gxt3Factory.createText("");
	private Label dedupeRateLabel = Gxt3Factory.createText("");
	private Label compressRateLabel = Gxt3Factory.createText("");
	private Label overAllDataReductionPercentage = Gxt3Factory.createText("");
	private Label encryptionLabel = Gxt3Factory.createText("");
	private Label processDataLabel = Gxt3Factory.createText("");
	private Label writeSpeedLimitLabel = Gxt3Factory.createText("");
	private Label writeThrouhputLabel = Gxt3Factory.createText("");
	private Label readThroughputLabel = Gxt3Factory.createText("");

	private FlashImageBundle IconBundle = (FlashImageBundle) GWT.create(FlashImageBundle.class);
	private Image titleImage = new Image();

	private FlexTable titleFlexTable = new FlexTable();
	/**
	 * Built in `setupThoughputPanel`; stays null until the constructor reaches that call.
	 */
	private FlexTable throghtTable = null, progressTable = new FlexTable();
	private TextButton cancelButton = new TextButton();
	private String jobUUID;
	/**
	 * Snapshot passed to the constructor; `refreshUI` does not replace it, so the job id, UUIDs
	 * and server id used for cancelling always come from it.
	 */
	private FlashJobMonitor jobMonitorModel;

	/**
	 * The fields must be assigned before the panels are built, because `setupJobPhasePanel` reads
	 * `jobMonitorModel` and `setupProgressPanel` reads `jobType`.
	 */
	public LinuxJobMonitorDetailWindow(FlashJobMonitor jobMonitorModel, long jobType, long jobID, int nodeId, String hostname, String nodeTypeName, String jobUUID) {
		super();

		this.jobType = jobType;
		this.nodeId = nodeId;
		this.jobUUID = jobUUID;
		this.jobMonitorModel = jobMonitorModel;

		this.thisWindow = this;

		setResizable(false);

		this.setWidth(WIDTH);
		this.setHeight(HEIGHT);
		this.getBody().getStyle().setBackgroundColor("white");

		VerticalLayoutContainer container = new VerticalLayoutContainer();

		// Vertical scrolling lets the content stay reachable when the sections together are taller
		// than the fixed window height.
		container.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
		Widget titlePanel = setupTitlePanel();
		container.add(titlePanel);

		Widget progressPanel = setupProgressPanel();
		container.add(progressPanel);

		Widget throghtPanel = setupThoughputPanel();
		container.add(throghtPanel);

		this.setWidget(container);

		// The buttons are added after `setWidget`, so they go into the window's own button bar
		// rather than the scrolling content.
		setupButtonPanel();
	}

	private Widget setupTitlePanel() {
		ContentPanel titlePanel = new ContentPanel();
		titlePanel.ensureDebugId("a119b1bc-c167-4f66-9504-f18a2553408f");
		titlePanel.setHeaderVisible(false);
		titlePanel.setBodyBorder(false);
		titlePanel.setBorders(false);
		titlePanel.expand();

		// The first column is kept narrow for the job-type icon, leaving the rest of the row to
		// the job name.
		titleFlexTable.getFlexCellFormatter().setWidth(0, 0, "50px");
		titleImage = new Image(IconBundle.tasks_backup());
		jobNameLabel.setStyleName("jobmonitor_window_jobname");
		jobNameLabel.ensureDebugId("baa8a47c-fd8b-45b5-bb68-5b5ca424b608");

		titleFlexTable.setWidth("100%");
		titleFlexTable.setWidget(0, 0, titleImage);
		titleFlexTable.setWidget(0, 1, jobNameLabel);
		titlePanel.add(titleFlexTable, new MarginData(5));
		return titlePanel;
	}

	private Widget setupProgressPanel() {

		ContentPanel progressPanel = new ContentPanel();
		progressPanel.ensureDebugId("97db18b6-2b79-49bf-b54a-1e18dad08f66");
		progressPanel.setHeadingHtml(UIContext.Constants.jobMonitorProgressTitle());
		progressPanel.setCollapsible(true);
		progressPanel.expand();
		progressPanel.setBorders(false);
		progressPanel.setBodyBorder(false);

		// The collapse and expand handlers shrink and grow the window by the same 100 pixels, so
		// it returns to its previous height after a full collapse-and-expand cycle. Each step
		// starts from the current rendered height.
		progressPanel.addCollapseHandler(new CollapseEvent.CollapseHandler() {

			@Override
			public void onCollapse(CollapseEvent event) {
				thisWindow.setHeight(thisWindow.getOffsetHeight() - 100);

			}

		});
		progressPanel.addExpandHandler(new ExpandEvent.ExpandHandler() {

			@Override
			public void onExpand(ExpandEvent event) {

				thisWindow.setHeight(thisWindow.getOffsetHeight() + 100);

			}

		});

		progressTable.setWidth("100%");
		progressTable.setCellPadding(4);
		progressTable.setCellSpacing(4);
		progressTable.getColumnFormatter().setWidth(0, "40%");
		progressTable.getColumnFormatter().setWidth(1, "60%");
		progressTable.getColumnFormatter().setStyleName(1, "jobmonitor_window_value_column");

		// Rows 0 and 1 span both columns; the phase row and progress bar take the full width,
		// while later rows are label and value pairs.
		progressTable.getFlexCellFormatter().setColSpan(0, 0, 2);
		progressTable.setWidget(0, 0, setupJobPhasePanel());

		progressTable.getFlexCellFormatter().setColSpan(1, 0, 2);
		progressTable.getCellFormatter().setStyleName(1, 0, "jobMonitor_progress");
		progressBar = new ProgressBar();
		progressBar.setWidth(prograssbarWidth);
		progressBar.ensureDebugId("61c5f5d2-004e-4eec-9655-3c1c9f3785f0");

		progressTable.setWidget(1, 0, progressBar);

		Label label = Gxt3Factory.createText(UIContext.Constants.jobMonitorStartTime());
		label.ensureDebugId("f3aa78d7-c2b9-46ad-8256-8616ef873695");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(2, 0, label);

		startTimeLabel.setStyleName("jobMonitor_value");
		startTimeLabel.ensureDebugId("d451ae01-acd1-4bc7-a165-21332a877b09");
		progressTable.setWidget(2, 1, startTimeLabel);

		label = Gxt3Factory.createText(UIContext.Constants.jobMonitorLabelElapsedTime());
		label.ensureDebugId("71332f19-b8c5-49cc-af11-bf1442557c62");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(3, 0, label);

		elapsedLabel.setStyleName("jobMonitor_value");
		elapsedLabel.ensureDebugId("1b1308d4-e97a-46aa-8c6d-d2dcebb39169");
		progressTable.setWidget(3, 1, elapsedLabel);

		// Row indices 4 to 9 from here on must stay in step with `setCompressEncryptionVisable`,
		// which hides or shows exactly those rows by number.
		label = Gxt3Factory.createText(UIContext.Constants.jobMonitorEncryptionStatus());
		label.ensureDebugId("f5500fcb-fb1a-4d1a-88ac-c0bf59b5de5d");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(4, 0, label);

		encryptionLabel.setStyleName("jobMonitor_value");
		encryptionLabel.ensureDebugId("74928a3e-e9af-486d-a9e8-e057045b4f7e");
		progressTable.setWidget(4, 1, encryptionLabel);

		label = Gxt3Factory.createText(UIContext.Constants.rpsDeduplication());
		label.ensureDebugId("8619236a-7edc-4922-af8f-6dcb22c503e6");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(5, 0, label);

		dedupeEnabled.setStyleName("jobMonitor_value");
		dedupeEnabled.ensureDebugId("c232cf61-a5fd-4bfc-b5e0-acf2065771f5");
		progressTable.setWidget(5, 1, dedupeEnabled);

		// Applies the constructor's job type to the row visibility; `refreshUI` applies it again
		// using each snapshot's job type.
		setCompressEncryptionVisable(jobType);

		label = Gxt3Factory.createText(UIContext.Constants.jobMonitorCompressLevel());
		label.ensureDebugId("8619236a-7edc-4922-af8f-6dcb22c503e6");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(6, 0, label);

		compressLevel.setStyleName("jobMonitor_value");
		compressLevel.ensureDebugId("c232cf61-a5fd-4bfc-b5e0-acf2065771f5");
		progressTable.setWidget(6, 1, compressLevel);

		label = Gxt3Factory.createText(UIContext.Constants.jobMonitorDedupeRate());
		label.ensureDebugId("8619236a-7edc-4922-af8f-6dcb22c503e6");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(7, 0, label);

		dedupeRateLabel.setStyleName("jobMonitor_value");
		dedupeRateLabel.ensureDebugId("c232cf61-a5fd-4bfc-b5e0-acf2065771f5");
		progressTable.setWidget(7, 1, dedupeRateLabel);

		label = Gxt3Factory.createText(UIContext.Constants.jobMonitorCompressRate());
		label.ensureDebugId("8619236a-7edc-4922-af8f-6dcb22c503e7");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(8, 0, label);

		compressRateLabel.setStyleName("jobMonitor_value");
		compressRateLabel.ensureDebugId("c232cf61-a5fd-4bfc-b5e0-acf2065771f8");
		progressTable.setWidget(8, 1, compressRateLabel);

		label = Gxt3Factory.createText(UIContext.Constants.jobMonitorOverDataReduction());
		label.ensureDebugId("8619236a-7edc-4922-af8f-6dcb22c503e9");
		label.setStyleName("jobMonitor_label");
		progressTable.setWidget(9, 0, label);

		overAllDataReductionPercentage.setStyleName("jobMonitor_value");
		overAllDataReductionPercentage.ensureDebugId("c232cf61-a5fd-4bfc-b5e0-acf2065771f1");
		progressTable.setWidget(9, 1, overAllDataReductionPercentage);

		progressPanel.add(progressTable, new MarginData(5));
		return progressPanel;
	}

	/**
	 * Puts the phase label and its value on the left and the cancel button in a fixed 90-pixel
	 * column on the right, returned as one widget for row 0 of the progress table.
	 */
	private Widget setupJobPhasePanel() {

		FlexTable cancelButtonFlexTable = new FlexTable();
		cancelButtonFlexTable.setWidth("100%");
		cancelButtonFlexTable.setBorderWidth(0);
		cancelButtonFlexTable.setCellPadding(0);
		cancelButtonFlexTable.setCellSpacing(0);
		cancelButtonFlexTable.getFlexCellFormatter().setWidth(0, 1, "90");
		cancelButton.setMinWidth(80);
		cancelButton.setText(UIContext.Constants.jobMonitorCancelButton());
		cancelButton.ensureDebugId("fd0685b6-e078-4682-a59f-a197dd63a185");

		// The cancel button is shown only when the user has the cancel-job permission and the job
		// type is not 42. Otherwise it is hidden, and nothing in this class shows it again.
		if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_CANCEL_JOB) && jobMonitorModel.getJobType() != 42L) {
			cancelButton.setVisible(true);
		} else {
			cancelButton.setVisible(false);
		}
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				Gxt3Factory.showConfirmMessageBox(UIContext.Constants.confirmMsgTitle(), UIContext.Constants.jobMonitorCancelAlertMessage(),
						new DialogHideEvent.DialogHideHandler() {

							@Override
							public void onDialogHide(DialogHideEvent event) {
								// Only the YES button starts cancelling; any other way of closing
								// the confirmation does nothing.
								if (event.getHideButton() == Dialog.PredefinedButton.YES) {
									// Disabling first stops repeated cancel requests while one is
									// in flight; the failure callbacks in `cancelJob` enable it
									// again.
									cancelButton.disable();
									cancelJob();
								}
							}
						});
			}
		});

		HorizontalPanel jobPhasePanel = new HorizontalPanel();
		jobPhasePanel.ensureDebugId("e80c888e-41dd-48e3-b5b9-4ba265cc3c1a");
		jobPhasePanel.setWidth("100%");
		Label phaseLabel = Gxt3Factory.createText(UIContext.Constants.jobMonitorLabelPhase());
		phaseLabel.ensureDebugId("4381d5e4-dd03-4e75-9f26-0a44240e2b75");
		phaseLabel.setStyleName("jobMonitor_label");

		phasevalueLable.setStyleName("jobMonitor_value");
		phasevalueLable.ensureDebugId("0f228eed-64fc-4319-89ae-308ee483940e");

		jobPhasePanel.add(phaseLabel);
		jobPhasePanel.setCellWidth(phaseLabel, "18%");

		jobPhasePanel.add(phasevalueLable);
		jobPhasePanel.setCellWidth(phasevalueLable, "82%");

		cancelButtonFlexTable.setWidget(0, 0, jobPhasePanel);
		cancelButtonFlexTable.setWidget(0, 1, cancelButton);

		return cancelButtonFlexTable;
	}

	private Widget setupThoughputPanel() {
		ContentPanel thoughputPanel = new ContentPanel();
		thoughputPanel.ensureDebugId("115367e6-1a12-41ee-a875-997ef0fdcc2f");
		thoughputPanel.setHeadingHtml(UIContext.Constants.jobMonitorThroughputTitle());

		thoughputPanel.setAnimCollapse(true);
		thoughputPanel.setCollapsible(true);
		thoughputPanel.expand();
		thoughputPanel.setBorders(false);
		thoughputPanel.setBodyBorder(false);
		// Same resize pattern as the progress section, but this section changes the window height
		// by 50 pixels.
		thoughputPanel.addCollapseHandler(new CollapseEvent.CollapseHandler() {

			@Override
			public void onCollapse(CollapseEvent event) {
				thisWindow.setHeight(thisWindow.getOffsetHeight() - 50);

			}

		});
		thoughputPanel.addExpandHandler(new ExpandEvent.ExpandHandler() {

			@Override
			public void onExpand(ExpandEvent event) {

				thisWindow.setHeight(thisWindow.getOffsetHeight() + 50);

			}

		});

		throghtTable = new FlexTable();
		throghtTable.setWidth("100%");
		throghtTable.setCellPadding(4);
		throghtTable.setCellSpacing(4);
		throghtTable.getColumnFormatter().setWidth(0, "40%");
		throghtTable.getColumnFormatter().setWidth(1, "60%");
		throghtTable.getColumnFormatter().setStyleName(1, "jobmonitor_window_value_column");

		Label label = Gxt3Factory.createText(UIContext.Constants.jobMonitorWriteSpeedLimit());
		label.ensureDebugId("53968fa5-1440-434e-ab1b-75d8078378a1");
		label.setStyleName("jobMonitor_label");
		throghtTable.setWidget(0, 0, label);

		writeSpeedLimitLabel.setStyleName("jobMonitor_value");
		writeSpeedLimitLabel.ensureDebugId("beb9767f-5196-4012-9c5d-2f138dc64768");
		throghtTable.setWidget(0, 1, writeSpeedLimitLabel);

		// The write speed limit row is hidden as soon as it is built, and no code in this class
		// makes it visible.
		throghtTable.getRowFormatter().setVisible(0, false);

		label = Gxt3Factory.createText(ComponentNode.getUIConsts().linuxJobMonitorProcessData());
		label.ensureDebugId("334658f5-fa08-4018-a1da-038e0ce6e435");
		label.setStyleName("jobMonitor_label");
		throghtTable.setWidget(1, 0, label);

		processDataLabel.setStyleName("jobMonitor_value");
		processDataLabel.ensureDebugId("39da6777-d9ad-4c64-99bf-cb130dec924e");
		throghtTable.setWidget(1, 1, processDataLabel);

		label = Gxt3Factory.createText(ComponentNode.getUIConsts().linuxJobMonitorReadThroughput());
		label.ensureDebugId("a2d1bc02-23db-4d74-9e86-bf252509137a");
		label.setStyleName("jobMonitor_label");
		throghtTable.setWidget(2, 0, label);

		readThroughputLabel.setStyleName("jobMonitor_value");
		readThroughputLabel.ensureDebugId("38b0f3a8-8ea9-4608-b8d8-2ce509523c7d");
		throghtTable.setWidget(2, 1, readThroughputLabel);

		label = Gxt3Factory.createText(ComponentNode.getUIConsts().linuxJobMonitorWriteThroughput());
		label.ensureDebugId("0cf440f1-2c78-49f9-a4c0-a42518542642");
		label.setStyleName("jobMonitor_label");
		throghtTable.setWidget(3, 0, label);

		writeThrouhputLabel.setStyleName("jobMonitor_value");
		writeThrouhputLabel.ensureDebugId("799994bb-3f01-417c-bbcb-79c2172665a9");
		throghtTable.setWidget(3, 1, writeThrouhputLabel);

		thoughputPanel.add(throghtTable, new MarginData(5));
		return thoughputPanel;
	}

	/**
	 * The close and help buttons are added to the window's button bar through `addButton`.
	 */
	private void setupButtonPanel() {
		FlexTable buttonFlexTable = new FlexTable();
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 0, "90");
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 1, "220");
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 2, "90");
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 3, "90");

		TextButton closeButton = new TextButton();
		closeButton.ensureDebugId("3d01ffde-773d-46e3-b401-41d673853840");
		closeButton.setMinWidth(80);

		closeButton.setText(UIContext.Constants.close());
		closeButton.ensureDebugId("31a5fc25-acf4-4dad-84c9-8efa12420077");
		closeButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				thisWindow.hide();

			}
		});
		TextButton helpButton = new TextButton(UIContext.Constants.help());
		helpButton.ensureDebugId("c9ae641b-a021-43e5-8c7a-f2545e7887f7");
		helpButton.setMinWidth(80);
		helpButton.ensureDebugId("bd9d31bd-b9bf-4ec5-9929-23585b8cb615");
		helpButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// The help page is chosen from the constructor's job type, not from the latest
				// snapshot.
				OnLineHelpTopics.showHelpURL(JobMonitorHelpLinkURL.getHelpLinkByJobType(jobType));
			}
		});

		buttonFlexTable.setWidget(0, 2, closeButton);
		buttonFlexTable.setWidget(0, 3, helpButton);

		addButton(closeButton);
		addButton(helpButton);

	}

	/**
	 * Must run after the constructor, since it writes into labels and a progress bar created
	 * there. Every value is recomputed from the given snapshot, so repeated calls simply overwrite
	 * the display.
	 */
	public void refreshUI(FlashJobMonitor jobMonitor) {

		// The argument must actually be a `JobMonitor`; any other `FlashJobMonitor` makes this
		// cast throw `ClassCastException`.
		JobMonitor monitor = (JobMonitor) jobMonitor;

		this.nodeId = monitor.getNodeId();
		setCompressEncryptionVisable(jobMonitor.getJobType());

		// Progress outside the range (0, 100] shows a full bar labelled as active. Otherwise the
		// percentage becomes a fraction: for example, 37.5 gives a bar at 0.375 with the text
		// "37.5%".
		if (jobMonitor.getProgress() <= 0.0f || jobMonitor.getProgress() > 100.0f) {
			progressBar.updateProgress(100.0, ComponentNode.getUIConsts().jobActive());
		} else {
			progressBar.updateProgress(jobMonitor.getProgress() * 0.01, jobMonitor.getProgress() + "%");
		}

		phasevalueLable.setText(getJobPhaseMessage(monitor));
		jobNameLabel.setText(Utils.jobType2String(monitor.getJobType(), monitor.getJobMethod()));
		startTimeLabel.setText(Utils.formatDateToServerTime(new Date(monitor.getStartTime())));

		compressLevel.setText(Utils.getCompressLevel(monitor.getCompressLevel()));
		encryptionLabel.setText(Utils.jobMonitorEncrytionAlgorithm2String(monitor.getEncInfoStatus()));
		// An elapsed time of zero or less is shown as not available rather than formatted.
		String elapsedTime = monitor.getElapsedTime() <= 0 ? UIContext.Constants.NA() : Utils.milseconds2String(monitor.getElapsedTime());
		elapsedLabel.setText(elapsedTime);
		computeCompressionAndDedupe(monitor);

		// transferred amount is reported in KB
		processDataLabel.setText(Utils.bytes2String(monitor.getTransferBytesJob() * 1024));

		// Speeds are divided by 1024 and shown with two decimals, so 5120 becomes "5.00". Write
		// throughput is not available for job type 0 running on an RPS; read throughput is shown
		// only for job type 0.
		if (monitor.isRunningOnRPS() && monitor.getJobType() == 0L) {
			writeThrouhputLabel.setText(UIContext.Constants.NA());
		} else {
			writeThrouhputLabel.setText(NumberFormat.getFormat("0.00").format(monitor.getnWriteSpeed() / 1024.0));
		}
		if (monitor.getJobType() == 0L) {
			readThroughputLabel.setText(NumberFormat.getFormat("0.00").format(monitor.getnReadSpeed() / 1024.0));
		} else {
			readThroughputLabel.setText(UIContext.Constants.NA());
		}

	}

	/**
	 * Clamps a ratio into [0.0001, 1]. A zero ratio becomes 0.0001, which makes the matching
	 * reduction 0.9999 (99.99%) instead of a full 100%, and a ratio above 1 becomes 1, giving a 0%
	 * reduction rather than a negative one.
	 */
	protected double adjustRatio(double ratio) {
		if (ratio < 0.0001) {
			ratio = 0.0001;
		}
		if (ratio > 1.0f) {
			ratio = 1.0f;
		}
		return ratio;
	}

	/**
	 * Clamps the value into [0, 1] and shows it as a percentage with two decimals, so 0.25 gives
	 * "25.00%" and 1.3 gives "100.00%". If the formatter throws `IllegalArgumentException`, the
	 * unformatted product is used instead.
	 */
	protected String percentFormat(double n) {
		String result = "";
		NumberFormat fmt = NumberFormat.getFormat("0.00");
		if (n > 1.0f) {
			n = 1.0f;
		} else if (n < 0.0f) {
			n = 0.0f;
		}
		try {

			result = fmt.format(n * 100.0f) + "%";

		} catch (IllegalArgumentException e) {
			result = String.valueOf(n * 100.0f) + "%";
		}
		return result;
	}

	/**
	 * Any nonzero compression level counts as compression being on.
	 */
	protected boolean enableCompress(long compressLevel) {
		return compressLevel != 0;
	}

	/**
	 * Computes three reduction percentages from bytes read, bytes written and unique data. For
	 * example, with 1000 read, 400 unique and 200 written, and both features on: dedupe ratio 0.4
	 * gives 60%, compression ratio 200/400 = 0.5 gives 50%, and the overall figure is 1 - 0.4 ×
	 * 0.5 = 0.8, or 80%. Every rate is NA unless both read and written sizes are positive.
	 */
	protected void computeCompressionAndDedupe(JobMonitor jobMonitorModel) {
		long totalSizeRead = jobMonitorModel.getTotalSizeRead();
		double totalSizeWritten = jobMonitorModel.getTotalSizeWritten();
		long totalUniqueData = jobMonitorModel.getUniqueData();
		Boolean dedupe = jobMonitorModel.isEnableDedupe();

		// A null dedupe flag counts as deduplication being off.
		boolean enableDedeup = (dedupe == null ? false : dedupe);
		long compressNumber = jobMonitorModel.getCompressLevel();

		compressLevel.setText(Utils.getCompressLevel(compressNumber));

		double dedupeRatio, dedupeRatioReduced, compressRatio, compressRatioReduced, totalRatio;

		// Without positive read and written sizes no ratio can be formed, so the else branch sets
		// all three rates to NA.
		if (totalSizeRead > 0 && totalSizeWritten > 0.0f) {

			dedupeRatio = 0.0f;
			dedupeRatioReduced = 0.0f;
			compressRatio = 0.0f;
			compressRatioReduced = 0.0f;

			// A negative unique-data size falls through to the no-dedupe branch below, where
			// compression is measured against the bytes read.
			if (totalUniqueData >= 0.0f && enableDedeup) {
				dedupeRatio = (double) totalUniqueData / totalSizeRead;
				dedupeRatio = adjustRatio(dedupeRatio);
				dedupeRatioReduced = 1.0f - dedupeRatio;
				dedupeRateLabel.setText(percentFormat(dedupeRatioReduced));

				if (totalUniqueData > 0.0f && enableCompress(compressNumber)) {
					compressRatio = totalSizeWritten / totalUniqueData;
					compressRatio = adjustRatio(compressRatio);
					compressRatioReduced = 1.0f - compressRatio;

					compressRateLabel.setText(percentFormat(compressRatioReduced));
				} else if (totalUniqueData == 0.0f && enableCompress(compressNumber)) {
					compressRateLabel.setText(percentFormat(0.9999));
				} else {
					compressRateLabel.setText(UIContext.Constants.NA());
				}
			} else {
				// Without deduplication, compression is measured as written over read; for
				// example, 200 written of 1000 read gives a 0.2 ratio and an 80% reduction.
				if (enableCompress(compressNumber)) {
					compressRatio = totalSizeWritten / totalSizeRead;
					compressRatio = adjustRatio(compressRatio);
					compressRatioReduced = 1.0f - compressRatio;
					compressRateLabel.setText(percentFormat(compressRatioReduced));
				} else {
					compressRateLabel.setText(UIContext.Constants.NA());
				}
				dedupeRateLabel.setText(UIContext.Constants.NA());
			}

			// Both reductions positive combine multiplicatively. If only one is positive, that one
			// is used; if neither is, the plain written-to-read ratio is used. For example, 1000
			// read and 1000 written clamps to 1 and shows "0.00%".
			if (dedupeRatioReduced > 0.0f && compressRatioReduced > 0.0f) {
				totalRatio = 1.0f - (dedupeRatio * compressRatio);
			} else if (dedupeRatioReduced > 0.0f) {
				totalRatio = dedupeRatioReduced;
			} else if (compressRatioReduced > 0.0f) {
				totalRatio = compressRatioReduced;
			} else {
				totalRatio = totalSizeWritten / totalSizeRead;
				totalRatio = adjustRatio(totalRatio);
				totalRatio = 1.0f - totalRatio;
			}
			overAllDataReductionPercentage.setText(percentFormat(totalRatio));
		} else {
			compressRateLabel.setText(UIContext.Constants.NA());
			overAllDataReductionPercentage.setText(UIContext.Constants.NA());
			dedupeRateLabel.setText(UIContext.Constants.NA());
		}
		// When deduplication is off, this overrides any dedupe rate written above with NA,
		// whatever branch ran.
		if (enableDedeup) {
			dedupeEnabled.setText(UIContext.Constants.jobMonitorValueEnabled());
		} else {
			dedupeEnabled.setText(UIContext.Constants.jobMonitorValueDisabled());
			dedupeRateLabel.setText(UIContext.Constants.NA());
		}

	}

	/**
	 * Job types 1 and 42 hide rows 4 to 9 of the progress table: encryption, deduplication,
	 * compression level, dedupe rate, compression rate and overall reduction. Every other type
	 * shows them.
	 */
	private void setCompressEncryptionVisable(long jobType) {
		if (jobType == 1L || jobType == 42L) {
			progressTable.getRowFormatter().setVisible(4, false);
			progressTable.getRowFormatter().setVisible(5, false);
			progressTable.getRowFormatter().setVisible(6, false);
			progressTable.getRowFormatter().setVisible(7, false);
			progressTable.getRowFormatter().setVisible(8, false);
			progressTable.getRowFormatter().setVisible(9, false);

		} else {
			progressTable.getRowFormatter().setVisible(4, true);
			progressTable.getRowFormatter().setVisible(5, true);
			progressTable.getRowFormatter().setVisible(6, true);
			progressTable.getRowFormatter().setVisible(7, true);
			progressTable.getRowFormatter().setVisible(8, true);
			progressTable.getRowFormatter().setVisible(9, true);
		}
	}

	/**
	 * The volume backup and volume restore phases include the name of the disk being processed.
	 * The install-build phase shows the connect-target message for restore methods and the start
	 * message otherwise. Any other phase uses the phase's own message, or the generic phase text
	 * when that message is empty.
	 */
	private String getJobPhaseMessage(JobMonitor monitor) {
		long phase = monitor.getJobPhase();
		if (phase == LinuxJobPhase.BACKUP_VOLUME.getValue()) {
			return ComponentNode.getUimessages().linuxJobMonitorBackupVolume(monitor.getCurrentProcessDiskName());
		} else if (phase == LinuxJobPhase.RESTORE_VOLUME.getValue()) {
			return ComponentNode.getUimessages().linuxJobMonitorRestoreVolume(monitor.getCurrentProcessDiskName());
		} else if (phase == LinuxJobPhase.INSTALL_BUILD.getValue()) {
			if (LinuxJobType.parse((int) monitor.getJobMethod()).equals(LinuxJobType.RESTORE)) {
				return LinuxJobPhase.displayMessage(LinuxJobPhase.CONNECT_TARGET.getValue());
			}
			return LinuxJobPhase.displayMessage(LinuxJobPhase.START.getValue());
		} else {
			if ("".equals(LinuxJobPhase.displayMessage((int) phase))) {
				return Utils.jobMonitorPhase2String(phase);
			}
			return LinuxJobPhase.displayMessage((int) phase);
		}

	}

	/**
	 * A `nodeId` of 0 cancels by job id through `cancelJobById`; any other `nodeId` cancels
	 * through `cancelLinuxJob` with the job UUID. Both share the same callbacks: on success the
	 * window is masked and hidden, and on failure the default handling runs and the cancel button
	 * is enabled again.
	 */
	protected void cancelJob() {
		if (0 == nodeId) {
			// Targets the RPS server when the job runs there; otherwise this passes `nodeId`,
			// which is 0 on this branch.
			int d2dNodeOrRPSNodeId = jobMonitorModel.isRunningOnRPS() ? jobMonitorModel.getRunningServerId() : nodeId;
			NodeManager.getInstance().getNodeService()
					.cancelJobById(d2dNodeOrRPSNodeId, "", jobMonitorModel.getJobId(), jobType, jobMonitorModel.getD2dUuid(), jobMonitorModel.getVmInstanceUUID(),
							jobMonitorModel.getHistoryProductType() == 3,
							new BaseAsyncCallback<Integer>() {
								@Override
								public void onFailure(Throwable caught) {
									// Default failure handling runs first, then the button is
									// re-enabled so the user can try again.
									super.onFailure(caught);
									cancelButton.enable();
								}

								@Override
								public void onSuccess(Integer result) {
									// The window is masked with the cancelling text and then
									// hidden, so the user cannot act on it again after the request
									// succeeds.
									cancelButton.disable();
									thisWindow.mask(UIContext.Constants.JobMonitorCancelMaskText());
									thisWindow.hide();

								}

							});
		} else {
			NodeManager.getInstance().getNodeService()
					.cancelLinuxJob(nodeId, jobUUID, new BaseAsyncCallback<Integer>() {
						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
							cancelButton.enable();
						}

						@Override
						public void onSuccess(Integer result) {
							cancelButton.disable();
							thisWindow.mask(UIContext.Constants.JobMonitorCancelMaskText());
							thisWindow.hide();

						}

					});
		}
	}
}
