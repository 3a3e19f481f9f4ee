/*
 * Shows a resizable-off dialog that polls the node service for one node's backup job status and
 * renders it as labels, a progress bar and a cancel control. The constructor builds three stacked
 * panels (title, progress, throughput) plus window buttons, then calls refresh at once and again
 * every three seconds through a timer. Each successful poll stores the status object and hands it
 * to PupulateUI, which rewrites every label and hides the window when no job session exists or the
 * job has ended. Hiding stops the timer and showing restarts it, so polling only runs while the
 * window is visible. The cancel button reads the last stored status to find the job id to cancel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.HelpTopics;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DBackupJobStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

public class VSphereBackupStatusDetailWindow extends Window {

	private final static int HEIGHT = 500;
	private final static int WIDTH = 500;
	/**
	 * Poll period in seconds; multiplied by 1000 wherever a timer delay in milliseconds is needed,
	 * giving 3000 ms.
	 */
	private final static int REFRESH_INTERVAL = 3; 
	private FlashImageBundle IconBundle = GWT.create(FlashImageBundle.class);

	private ProgressBar progressBar ;
	private Image titleImage = new Image();

	/**
	 * Shows the phase text; PupulateUI only overwrites it when the phase lookup returns non-null,
	 * so an unmapped phase leaves the previous text in place.
	 */
	private Label phasevalueLable = new Label();

	private Label jobNameLabel = new Label();
	
	private Label volumeLabel = new Label();
	private Label startTimeLabel = new Label();
	private Label elapsedLabel = new Label();
	private Label estimateLabel = new Label();
	private Label compressLevel = new Label();
	private Label compressRateLabel = new Label();
	private Label encryptionLabel = new Label();
	private Label writeSpeedLimitLabel = new Label();
	private Label writeThrouhputLabel = new Label();
	private Label readThroughputLabel = new Label();
	private Label transferModeLabel = new Label();
	
	
	private Button cancelButton = new Button();
	
	/**
	 * Alias of this window so the anonymous listeners and callbacks below can hide or resize it
	 * without qualifying the outer class.
	 */
	private Window thisWindow;

	/**
	 * Row 0 holds the task icon in column 0 and the job name in column 1.
	 */
	private FlexTable titleFlexTable = new FlexTable();
	/**
	 * Throughput rows: 0 write speed limit (hidden until a type 3 job is seen), 1 write
	 * throughput, 2 read throughput.
	 */
	private FlexTable throghtTable = new FlexTable();
	/**
	 * Progress rows: 0 phase and cancel button, 1 progress bar, 2 to 5 start, elapsed, estimate
	 * and disk, 6 to 9 compression level, compression rate, encryption and transfer mode (hidden
	 * until a type 3 job is seen).
	 */
	private FlexTable progressTable = new FlexTable(); 
	
	private Node node;
	/**
	 * Latest status received from the server; null until the first successful poll, and read by
	 * the cancel handler to get the job id.
	 */
	private D2DBackupJobStatusInfo backupJobStatusInfo;
	
	/**
	 * Static, so every window instance shares the one service proxy obtained when the class is
	 * first loaded.
	 */
	private static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

	private Timer t;

	/**
	 * Expects a BeanModel wrapping a Node; the cast fails for any other bean. The node is fixed
	 * for the window's lifetime and its id drives every poll.
	 */
	public VSphereBackupStatusDetailWindow(BeanModel m) {
		node = (Node)m.getBean();
		thisWindow = this;
		cancelButton.ensureDebugId("23155782-0A97-4b77-AE7A-5270A57B8107");
		setResizable(false);
		setWidth(WIDTH);
		setHeight(HEIGHT);

		setScrollMode(Style.Scroll.AUTOY);
		// Uses the hostname when it is non-null and non-empty, otherwise a localized unknown-VM
		// message built from the VM name.
		String nodeName = node.getHostname() != null && !node.getHostname().isEmpty() ? node.getHostname()
				: ComponentNode.getUimessages().unknown_vm(node.getVmName());
		setHeadingHtml(UIContext.Constants.jobMonitorBackupWindow() + " - " + nodeName);
		setLayout(new RowLayout(Style.Orientation.VERTICAL));
		// Panels are added in this order to the vertical RowLayout, so they stack title, progress,
		// throughput from top to bottom.
		this.add(setupTitlePanel());

		this.add(setupProgressPanel());

		this.add(setupThoughputPanel());

		setupButtonPanel();
		// First poll runs immediately so the labels fill before the first timer tick three seconds
		// later.
		refresh();

		t = new Timer() {

			@Override
			public void run() {
				refresh();
			}
		};

		t.schedule(REFRESH_INTERVAL * 1000);
		t.scheduleRepeating(REFRESH_INTERVAL * 1000);

		// Hide fires both for the close button and for the automatic hides in PupulateUI, so all
		// of them stop polling here.
		addListener(Events.Hide, new Listener<ComponentEvent>() {

			public void handleEvent(ComponentEvent be) {
				t.cancel();
			}
		});

		// Restarts polling at the same period when the window is shown again.
		addListener(Events.Show, new Listener<ComponentEvent>() {

			public void handleEvent(ComponentEvent be) {
				t.scheduleRepeating(REFRESH_INTERVAL * 1000);
			}
		});

	}

	/**
	 * Asynchronous: it returns at once and the UI updates only when the server answers. A failure
	 * goes to the base callback and leaves the stored status and labels unchanged.
	 */
	public void refresh() {
		nodeService.getBackupJobStatusById(node.getId() , new BaseAsyncCallback<D2DBackupJobStatusInfo>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(D2DBackupJobStatusInfo info) {
						backupJobStatusInfo = info;
						PupulateUI(info);
					}
				});
	}

	/**
	 * A missing status or a session id of zero or less means there is no running job, so the
	 * window disables cancel and closes instead of showing empty values.
	 */
	private void PupulateUI(D2DBackupJobStatusInfo backupJobStatusInfo) {
		if ((null == backupJobStatusInfo) || (backupJobStatusInfo.getSessionID() <= 0)) {
			cancelButton.disable();
			thisWindow.hide();
			return;
		}

		// Re-creates the title icon only if the title cell is empty; setupTitlePanel normally
		// fills it already.
		if (titleFlexTable.getWidget(0, 0) == null) {
			titleImage = new Image(IconBundle.tasks_backup());
			titleFlexTable.setWidget(0, 0, titleImage);
		}
		
			// Job type 3 reveals the rows hidden at setup; nothing in this class hides them again,
			// so once a type 3 status arrives they stay visible.
			if (backupJobStatusInfo.getJobType() == 3) {
			throghtTable.getRowFormatter().setVisible(0, true);
			progressTable.getRowFormatter().setVisible(6, true);
			progressTable.getRowFormatter().setVisible(7, true);
			progressTable.getRowFormatter().setVisible(8, true);
			progressTable.getRowFormatter().setVisible(9, true);
		}

		long totalSizeRead = backupJobStatusInfo.getTotalSizeRead();
		// Held as a double so the compression ratio below is a floating-point division rather than
		// an integer one.
		double totalSizeWritten = backupJobStatusInfo.getTotalSizeWritten();
		NumberFormat percentageFormat = NumberFormat.getPercentFormat();

		// update task phase
		String phase = Utils.jobVsphereMonitorPhase2String(backupJobStatusInfo.getJobPhase(), backupJobStatusInfo.getCurrentProcessDiskName());
		if (phase != null) {
			phasevalueLable.setText(phase);
		}

		String jobName;

		// update Job Name
		if (backupJobStatusInfo.getJobMethod() == 0) {
			jobName = UIContext.Constants.jobMonitorFullBackup();
		} else if (backupJobStatusInfo.getJobMethod() == 1) {
			jobName = UIContext.Constants.jobMonitorIncrementBackup();
		} else if (backupJobStatusInfo.getJobMethod() == 2) {
			jobName = UIContext.Constants.jobMonitorResynctBackup();
		} else {
			jobName = UIContext.Constants.unknown();
		}
		jobNameLabel.setText(jobName);

		// update volume
		volumeLabel.setText(backupJobStatusInfo.getCurrentProcessDiskName());
		
		// update Start Time
		startTimeLabel.setText(com.ca.mimenex.edge.app.base.ui.client.common.Utils.formatDateTimeWithTimeZone(new Date(backupJobStatusInfo.getBackupStartTime() * 1000L)));

		// update elapsed time
		elapsedLabel.setText(Utils.milseconds2String(backupJobStatusInfo.getElapsedTime()));
		
		// update compression level
		long compressLevel = backupJobStatusInfo.getCompressLevel();
		this.compressLevel.setText(Utils.getCompressLevel(compressLevel));
		
		// update transfer size
		long processedSize = backupJobStatusInfo.getTransferBytesJob();
		// Estimated job bytes act as the total for the progress bar and the remaining-time
		// estimate; zero or less disables both.
		long totalSize =  backupJobStatusInfo.getEstimateBytesJob();
		
		
		//update  compression rate
		if (!(totalSizeRead == 0 || totalSizeWritten == 0 || compressLevel == 0)) {
			double compressRate;
			// Ratio of written to read bytes, clamped to 0.01..1 and shown as the saved fraction;
			// for example 400 written of 1000 read gives 0.4 and the label shows 60%, and writing
			// more than was read clamps to 1 and shows 0%.
			compressRate = totalSizeWritten / totalSizeRead;

			if (compressRate < 0.01) {
				compressRate = 0.01;
			}

			if (compressRate > 1) {
				compressRate = 1;
			}
			compressRateLabel.setText(percentageFormat.format((1 - compressRate)));
		} else {
			compressRateLabel.setText(UIContext.Constants.NA());
		}
		
		// update Encryption
		encryptionLabel.setText(Utils.jobMonitorEncrytionAlgorithm2String(backupJobStatusInfo.getEncInfoStatus()));
		
		// update transfer mode
		transferModeLabel.setText(Utils.VSphereJobMonitorTransferMode(backupJobStatusInfo.getTransferMode()));
		
		// update Write speed limit
		if (backupJobStatusInfo.getThrottling() == -1) {
			writeSpeedLimitLabel.setText(UIContext.Constants.NA());
		} else {
			if (backupJobStatusInfo.getThrottling() != 0) {
				writeSpeedLimitLabel.setText(UIContext.Messages.jobMonitorThroughout(new Long(backupJobStatusInfo.getThrottling()).toString()));
			} else {
				writeSpeedLimitLabel.setText(UIContext.Constants.jobMonitorNoLimit());
			}
		}
		
		// calculate throughput per minute

		long throughput = 0, remainTime = 0;
		// The elapsed time is treated as milliseconds, as the elapsed label formats it. The long
		// division runs first, so the per-millisecond rate is truncated before scaling to per
		// minute; for example 6,000,000 bytes over 3,000 ms gives 2,000, then 120,000,000 bytes
		// per minute.
		if (backupJobStatusInfo.getElapsedTime() != 0){
			throughput = processedSize / backupJobStatusInfo.getElapsedTime() * 1000 * 60;
		}

		// update Throughout
		if (backupJobStatusInfo.getJobType() == 5){ 
			writeThrouhputLabel.setText(Utils.bytes2MBString(throughput));
			readThroughputLabel.setText(UIContext.Messages.jobMonitorThroughout(new Long(backupJobStatusInfo.getnReadSpeed()).toString()));
		}
		else {
			writeThrouhputLabel.setText(UIContext.Messages.jobMonitorThroughout(new Long(backupJobStatusInfo.getnWriteSpeed()).toString()));
			readThroughputLabel.setText(Utils.bytes2MBString(throughput));
		}
		// update estimated time
		if (backupJobStatusInfo.getElapsedTime() > 1000 && totalSize > 0 && throughput > 0) {
			long remainSize = totalSize - processedSize;

			long bytePerSec = (long) ((double) throughput / 60);
			if (bytePerSec > 0) {
				remainTime = remainSize / bytePerSec;
				estimateLabel.setText(Utils.seconds2String(remainTime));
			} else {
				estimateLabel.setText(UIContext.Constants.NA());
			}
		} else {
			estimateLabel.setText(UIContext.Constants.NA());
		}

		// update the progress bar
		String transferedSizeLabel = Utils.bytes2String(processedSize);
		String totalSizeLabel = Utils.bytes2String(totalSize);

		if (backupJobStatusInfo.getJobType() == 0) {
			progressBar.setVisible(true);
		}
		// Visibility finally depends only on the estimated byte count: the bar shows when it is
		// positive and hides otherwise.
		if (backupJobStatusInfo.getEstimateBytesJob() <= 0) {
			progressBar.setVisible(false);
		} else {
			progressBar.setVisible(true);
		}

		// During the start, snapshot and virtual-disk creation phases the bar shows a tiny fixed
		// fill with no text, since the byte counts are not meaningful yet.
		if (backupJobStatusInfo.getJobPhase() == JobMonitorModel.PHASE_BACKUP_PHASE_START_BACKUP || backupJobStatusInfo.getJobPhase() == JobMonitorModel.PHASE_BACKUP_PHASE_TAKING_SNAPSHOT || backupJobStatusInfo.getJobPhase() == JobMonitorModel.PHASE_BACKUP_PHASE_CREATING_VIRTUAL_DISKS) {
			progressBar.updateProgress(0.0026, "");
		} else {
			if (totalSize > 0) {

				// Fraction of bytes transferred; for example 300 of 1200 gives 0.25 and a 25 in
				// the label. Values at or above 1 are pinned to a full bar and 100.
				double percent = (double) processedSize / totalSize;
				if (percent >= 1) {
					progressBar.updateProgress(1,UIContext.Messages.jobMonitorProgressBarLabel(100, transferedSizeLabel, totalSizeLabel));
				}else {
					progressBar.updateProgress(percent, UIContext.Messages.jobMonitorProgressBarLabel((int)(percent*100) , transferedSizeLabel, totalSizeLabel));
				}
			}
		}
		// Cancel is disabled while a cancel is already in progress and enabled in every other
		// phase, undoing the initial disabled state once a job is seen.
		if (backupJobStatusInfo.getJobPhase() == JobMonitorModel.PHASE_CANCELING) {
			cancelButton.disable();
		} else {
			cancelButton.enable();
		}

		// The window closes on job end; hiding it also stops the timer.
		if (backupJobStatusInfo.getJobPhase() == JobMonitorModel.PHASE_BACKUP_PHASE_JOB_END) {
			thisWindow.hide();
			cancelButton.disable();
		}
	}

	/**
	 * Builds the borderless, headerless top panel; the icon column is fixed at 50px and the job
	 * name takes the rest of the row.
	 */
	private Widget setupTitlePanel() {
		ContentPanel titlePanel = new ContentPanel();
		titlePanel.ensureDebugId("f50e4931-7451-4dda-b381-d6c001fc1341");
		titlePanel.setHeaderVisible(false);
		titlePanel.expand();
		titleFlexTable.getFlexCellFormatter().setWidth(0, 0, "50px");
		VerticalPanel verticalPanel = new VerticalPanel();
		verticalPanel.ensureDebugId("5f984418-584b-4181-b544-77902b3a4079");
		titleImage = new Image(IconBundle.tasks_backup());
		titlePanel.setStyleAttribute("padding", "5px");
		titlePanel.setBodyBorder(false);
		titlePanel.setBorders(false);

		jobNameLabel.setStyleName("jobmonitor_window_jobname");
		verticalPanel.add(jobNameLabel);
		verticalPanel.setWidth("100%");
		titleFlexTable.setWidth("100%");
		titleFlexTable.setWidget(0, 0, titleImage);
		titleFlexTable.setWidget(0, 1, jobNameLabel);

		titlePanel.add(titleFlexTable);
		return titlePanel;
	}

	/**
	 * Builds the collapsible progress panel with a two-column label/value table, 40% and 60% wide.
	 */
	private Widget setupProgressPanel() {
		ContentPanel progressPanel = new ContentPanel();
		progressPanel.ensureDebugId("0888b45b-b62f-4984-a3f1-ebcbcb97f69c");
		progressPanel.setHeadingHtml(UIContext.Constants.jobMonitorProgressTitle());
		progressPanel.setAnimCollapse(false);
		progressPanel.setCollapsible(true);
		progressPanel.expand();
		progressPanel.setBorders(false);
		progressPanel.setBodyBorder(false);
		progressPanel.setStyleAttribute("padding", "5px");

		// Collapsing and expanding shrink or grow the window by the same amount, HEIGHT * 2 / 5 =
		// 200 px, so the window height tracks the panel's visible content.
		progressPanel.addListener(Events.Collapse, new Listener<ComponentEvent>() {

			public void handleEvent(ComponentEvent be) {
				thisWindow.setHeight(thisWindow.getHeight() - HEIGHT * 2 / 5);
			}
		});

		progressPanel.addListener(Events.Expand, new Listener<ComponentEvent>() {

			public void handleEvent(ComponentEvent be) {
				thisWindow.setHeight(thisWindow.getHeight() + HEIGHT * 2 / 5);
			}
		});

		progressTable.setWidth("100%");
		progressTable.setCellPadding(4);
		progressTable.setCellSpacing(4);

		progressTable.getColumnFormatter().setWidth(0, "40%");
		progressTable.getColumnFormatter().setWidth(1, "60%");
		progressTable.getColumnFormatter().setStyleName(1, "jobmonitor_window_value_column");
		
		
		// Row 0 spans both columns and holds the phase text with the cancel button beside it.
		progressTable.getFlexCellFormatter().setColSpan(0, 0, 2);
		progressTable.setWidget(0, 0, setupJobPhasePanel());

		// setup progress bar
		progressTable.getFlexCellFormatter().setColSpan(1, 0, 2);
		progressTable.getCellFormatter().setStyleName(1, 0, "jobMonitor_progress");
		// Overrides the text update to write into the bar's inner text element directly, and only
		// after rendering, since the elements do not exist before. A null text becomes a
		// non-breaking space entity so the element never ends up empty.
		progressBar = new ProgressBar() {
			public void updateText(String text) {

				text = text != null ? text : "&#160;";
				if (rendered) {
					El inner = el().firstChild();
					El focusEl = inner.childNode(1);
					focusEl.setInnerHtml(text);
				}
			}
		};
		progressBar.ensureDebugId("0851367A-E262-48ba-851C-D5600220C290");
		progressBar.setWidth("97%");
		progressTable.setWidget(1, 0, progressBar);
		// Starts hidden; PupulateUI shows it once a positive estimated byte count arrives.
		progressBar.setVisible(false);

		// setup left side panel
		Label label = new Label();
		label.ensureDebugId("196fbc84-410f-4b43-b417-1150d45479cc");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorStartTime());
		progressTable.setWidget(2 , 0, label);

		// setup right side panel
		startTimeLabel.setStyleName("jobMonitor_value");
		progressTable.setWidget(2, 1, startTimeLabel);

		label = new Label();
		label.ensureDebugId("8a68c79e-f875-4b19-8299-2f5c65fe611b");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorLabelElapsedTime());
		progressTable.setWidget(3, 0, label);

		// setup right side panel
		elapsedLabel.setStyleName("jobMonitor_value");
		progressTable.setWidget(3, 1, elapsedLabel);

		label = new Label();
		label.ensureDebugId("092866a1-9819-4145-87be-b73a0a21ee01");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorEstimatedTime());
		progressTable.setWidget(4, 0, label);

		// setup right side panel
		estimateLabel.setStyleName("jobMonitor_value");
		progressTable.setWidget(4, 1, estimateLabel);

		label = new Label();
		label.ensureDebugId("e8882ae8-de81-4f0a-ac4c-40f328c31f11");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorDiskLabel());
		progressTable.setWidget(5, 0, label);

		// setup right side panel
		volumeLabel.setStyleName("jobMonitor_value");
		progressTable.setWidget(5, 1, volumeLabel);
		
		label = new Label();
		label.ensureDebugId("70b58643-e3a3-4a30-b321-65414dd49dbf");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorCompressLevel());
		progressTable.setWidget(6, 0, label);
		
		// setup right side panel
		compressLevel.setStyleName("jobMonitor_value");
		progressTable.setWidget(6, 1, compressLevel);
		// Rows 6 to 9 start hidden and are revealed by PupulateUI only for job type 3.
		progressTable.getRowFormatter().setVisible(6,false);
		
		label = new Label();
		label.ensureDebugId("34ad7bf9-f55d-44ce-a893-0abb6e676f10");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorCompressRate());
		progressTable.setWidget(7, 0, label);
		
		// setup right side panel
		compressRateLabel.setStyleName("jobMonitor_value");
		progressTable.setWidget(7, 1, compressRateLabel);
		progressTable.getRowFormatter().setVisible(7,false);
		
		label = new Label();
		label.ensureDebugId("db6bc9a1-b9e2-4430-93de-9670ddd560f0");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorEncryptionStatus());
		progressTable.setWidget(8, 0, label);
		
		// setup right side panel
		encryptionLabel.setStyleName("jobMonitor_value");
		progressTable.setWidget(8, 1, encryptionLabel);
		progressTable.getRowFormatter().setVisible(8,false);
		
		label = new Label();
		label.ensureDebugId("2a9bff95-cd7f-4d15-9103-b92f9f6e12ab");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorTransferMode());
		progressTable.setWidget(9, 0, label);
		
		// setup right side panel
		transferModeLabel.setStyleName("jobMonitor_value");
		progressTable.setWidget(9, 1, transferModeLabel);
		progressTable.getRowFormatter().setVisible(9,false);
		
		progressPanel.add(progressTable);
		return progressPanel;
	}
	/**
	 * Builds the collapsible throughput panel, laid out the same way as the progress panel but
	 * with three rows.
	 */
	private Widget setupThoughputPanel() {
		ContentPanel thoughputPanel = new ContentPanel();
		thoughputPanel.ensureDebugId("3667b45b-aff1-4759-a0a9-e756ca17bd15");
		thoughputPanel.setHeadingHtml(UIContext.Constants.jobMonitorThroughputTitle());
		thoughputPanel.setAnimCollapse(false);
		thoughputPanel.setCollapsible(true);
		thoughputPanel.expand();
		thoughputPanel.setBorders(false);
		thoughputPanel.setBodyBorder(false);
		thoughputPanel.setStyleAttribute("padding", "5px");

		// This panel is smaller, so collapse and expand change the window height by HEIGHT / 5 =
		// 100 px.
		thoughputPanel.addListener(Events.Collapse, new Listener<ComponentEvent>() {

			public void handleEvent(ComponentEvent be) {
				thisWindow.setHeight(thisWindow.getHeight() - HEIGHT / 5);
			}
		});

		thoughputPanel.addListener(Events.Expand, new Listener<ComponentEvent>() {

			public void handleEvent(ComponentEvent be) {
				thisWindow.setHeight(thisWindow.getHeight() + HEIGHT / 5);
			}
		});

		throghtTable.setWidth("100%");
		throghtTable.setCellPadding(4);
		throghtTable.setCellSpacing(4);

		throghtTable.getColumnFormatter().setWidth(0, "40%");
		throghtTable.getColumnFormatter().setWidth(1, "60%");
		throghtTable.getColumnFormatter().setStyleName(1, "jobmonitor_window_value_column");

		// setup left side panel
		Label label = new Label();
		label.ensureDebugId("396d9f73-2336-4c33-bb44-e87795e1c57f");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorWriteSpeedLimit());
		throghtTable.setWidget(0, 0, label);

		// setup right side panel
		writeSpeedLimitLabel.setStyleName("jobMonitor_value");
		throghtTable.setWidget(0, 1, writeSpeedLimitLabel);
		// Write speed limit row starts hidden and is revealed only for job type 3.
		throghtTable.getRowFormatter().setVisible(0,false);
		
		
		label = new Label();
		label.ensureDebugId("8290caf6-e46d-4097-addf-9dea8560f529");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorWriteThroughput());
		throghtTable.setWidget(1, 0, label);

		// setup right side panel
		writeThrouhputLabel.setStyleName("jobMonitor_value");
		throghtTable.setWidget(1, 1, writeThrouhputLabel);

		label = new Label();
		label.ensureDebugId("536c8e52-6f15-46ca-b417-72843b8fdcad");
		label.setStyleName("jobMonitor_label");
		label.setText(UIContext.Constants.jobMonitorReadThroughput());
		throghtTable.setWidget(2, 0, label);

		// setup right side panel
		readThroughputLabel.setStyleName("jobMonitor_value");
		throghtTable.setWidget(2, 1, readThroughputLabel);

		thoughputPanel.add(throghtTable);
		return thoughputPanel;
	}

	/**
	 * Builds the phase row with the cancel button on the right, in a fixed 90 px cell. The button
	 * starts disabled until a status shows a job is running.
	 */
	private Widget setupJobPhasePanel() {
		FlexTable cancelButtonFlexTable = new FlexTable();
		cancelButtonFlexTable.setWidth("100%");
		cancelButtonFlexTable.setBorderWidth(0);
		cancelButtonFlexTable.setCellPadding(0);
		cancelButtonFlexTable.setCellSpacing(0);

		cancelButtonFlexTable.getFlexCellFormatter().setWidth(0, 1, "90");

		cancelButton.setWidth(80);
		cancelButton.setText(UIContext.Constants.jobMonitorCancelButton());
		cancelButton.disable();
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {

				// Ignores the click when no status has arrived yet or the stored job id is zero or
				// less.
				if (backupJobStatusInfo == null || backupJobStatusInfo.getId() <= 0)
					return;
				MessageBox box = MessageBox.confirm(UIContext.Constants.confirmMsgTitle(), UIContext.Constants.jobMonitorCancelAlertMessage(), new Listener<MessageBoxEvent>() {

					@Override
					public void handleEvent(MessageBoxEvent be) {
						// Only the confirm box's "yes" button triggers cancellation; any other
						// choice does nothing.
						if (be.getButtonClicked().getItemId().equals("yes")) {
							// Disabled before the call so repeated clicks cannot send a second
							// cancel request while the first is pending.
							cancelButton.disable();
							nodeService.cancelVMJob(node.getId(), node.getHostname(), backupJobStatusInfo.getId(), new BaseAsyncCallback<Boolean>() {

										@Override
										public void onFailure(Throwable caught) {
											super.onFailure(caught);
											// The request failed, so the button is re-enabled to
											// allow another attempt.
											cancelButton.enable();
										}

										@Override
										public void onSuccess(Boolean result) {

											cancelButton.disable();
											// On success the window closes, which through the Hide
											// listener also stops polling.
											thisWindow.hide();
										}
									});
						}
					}
				});
				Utils.setMessageBoxDebugId(box);
			}

		});
		HorizontalPanel jobPhasePanel = new HorizontalPanel();
		jobPhasePanel.ensureDebugId("2cb2b97e-f282-4905-831c-740ede6315c9");
		Label phaseLabel = new Label(UIContext.Constants.jobMonitorLabelPhase());
		phaseLabel.ensureDebugId("e0b6b31e-f80b-4471-bfa2-ec094c870f9d");
		phaseLabel.setStyleName("jobMonitor_label");
		phasevalueLable.setStyleName("jobMonitor_value");
		jobPhasePanel.add(phaseLabel);
		jobPhasePanel.add(phasevalueLable);
		cancelButtonFlexTable.setWidget(0, 0, jobPhasePanel);
		cancelButtonFlexTable.setWidget(0, 1, cancelButton);

		return cancelButtonFlexTable;
	}

	
	/**
	 * Creates the close and help buttons and adds them to the window's own button bar.
	 */
	private void setupButtonPanel() {
		FlexTable buttonFlexTable = new FlexTable();
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 0, "90");
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 1, "220");
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 2, "90");
		buttonFlexTable.getFlexCellFormatter().setWidth(0, 3, "90");
		
		Button closeButton = new Button();
		closeButton.ensureDebugId("41e81c1b-c82c-4d1e-a031-1b938be5739f");
		
		closeButton.ensureDebugId("C666341A-296A-4de5-8D35-686C56F56FE1");
		closeButton.setWidth(80);
		closeButton.setText(UIContext.Constants.close());
		closeButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				// Hiding rather than destroying the window lets it be shown again, and the Show
				// listener then resumes polling.
				thisWindow.hide();
			}
		});
		Button helpButton = new Button(UIContext.Constants.help());
		helpButton.ensureDebugId("67f69fbd-a796-467c-a01b-9d4ef6eeb1fd");
		helpButton.ensureDebugId("3279F322-33C2-4a7c-9B14-14F70C1F0173");
		helpButton.setWidth(80);
		helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				// Opens the help page for the VM job monitor.
				HelpTopics.showHelpURL(UIContext.externalLinks.getVMJobMonitorHelp());
			}
		});

		buttonFlexTable.setWidget(0, 2, closeButton);
		buttonFlexTable.setWidget(0, 3, helpButton);

		addButton(closeButton);
		addButton(helpButton);

		
	}

}
