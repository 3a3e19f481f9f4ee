/*
 * Shows the live status of one node's backup job in a fixed-size GXT window. The constructor
 * builds a title row, a collapsible progress panel, a collapsible throughput panel and footer
 * buttons. It then calls refresh, which fetches a D2DBackupJobStatusInfo from the node service and
 * passes it to PupulateUI, and a GWT Timer repeats that fetch every three seconds. Each result is
 * kept in backupJobStatusInfo, which the cancel button reads to send a cancel request. The labels
 * are fields built once; each refresh only rewrites their HTML and reveals table rows by index.
 * The window hides itself when no active job is reported or the job is done, and the Hide and Show
 * listeners stop and restart the timer.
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
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

/**
 * Window height starts at HEIGHT, and the collapse and expand listeners of the two panels change
 * it by fixed amounts, so the height follows which panels are open.
 */
public class BackupStatusDetailWindow extends Window {

    private static final int    HEIGHT      = 500;

    private static final int    WIDTH       = 500;

    /**
     * Repeating refresh timer; the constructor's Hide listener cancels it and its Show listener
     * schedules it again.
     */
    private Timer               timer;

    private Node                node;

    /**
     * Lets anonymous listeners and callbacks reach the window, since this inside them refers to
     * the inner class.
     */
    private Window              thisWindow;

    /**
     * Replaced by setupTitlePanel, and again by PupulateUI if the title cell is found empty.
     */
    private Image               titleImage  = new Image();

    private FlashImageBundle    IconBundle;

    private Label               phasevalueLable        = new Label();

    private Label               volumeLabel            = new Label();

    private Label               startTimeLabel         = new Label();

    private Label               elapsedLabel           = new Label();

    private Label               estimateLabel          = new Label();

    private Label               compressRateLabel      = new Label();

    private Label               compressLevel          = new Label();

    private Label               encryptionLabel        = new Label();

    private Label               writeSpeedLimitLabel   = new Label();

    private Label               writeThrouhputLabel    = new Label();

    private Label               readThroughputLabel    = new Label();

    private Button              cancelButton           = new Button();

    private FlexTable           titleFlexTable         = new FlexTable();

    /**
     * Latest status from refresh; null until the first successful response. The cancel button
     * reads its id.
     */
    private D2DBackupJobStatusInfo backupJobStatusInfo;

    /**
     * Null until setupThoughputPanel creates it; PupulateUI checks it before writing the
     * throughput rows.
     */
    private FlexTable           throghtTable           = null;

    /**
     * Rows 0 to 8 are laid out in setupProgressPanel; PupulateUI shows rows 6, 7 and 8 by those
     * fixed indexes.
     */
    private FlexTable           progressTable          = new FlexTable();

    private ProgressBar         progressBar;

    /**
     * Static, so every window shares the one service obtained when the class is initialized.
     */
    private static NodeServiceAsync nodeService          = NodeManager.getInstance().getNodeService();

    private Label jobNameLabel = new Label();
    
    /**
     * In the start, snapshot and virtual-disk phases the bar is set to a tiny fixed fraction with
     * empty text, so it looks started before any bytes move. Otherwise the fraction is transferred
     * bytes over estimated bytes. If the estimate is zero or negative the bar is left as it was.
     * The widget must be a ProgressBar or the casts fail.
     */
    private void updateProgress(Widget widget, D2DBackupJobStatusInfo backupJobStatusInfo) {
        long totalSize = backupJobStatusInfo.getEstimateBytesJob();
        long processedSize = backupJobStatusInfo.getTransferBytesJob();
        String transferedSizeLabel =  Utils.bytes2String(processedSize);
        String totalSizeLabel =  Utils.bytes2String(totalSize);

        if (backupJobStatusInfo.getJobPhase() == JobMonitorModel.PHASE_BACKUP_PHASE_START_BACKUP
                || backupJobStatusInfo.getJobPhase() == JobMonitorModel.PHASE_BACKUP_PHASE_TAKING_SNAPSHOT
                || backupJobStatusInfo.getJobPhase() == JobMonitorModel.PHASE_BACKUP_PHASE_CREATING_VIRTUAL_DISKS) {
            ((ProgressBar)widget).updateProgress(0.0026, "");
        }
        else {
            if (totalSize >0) {
                // Example: 300 transferred of 1200 estimated gives 0.25, and the label gets 25
                // with both sizes.
                double percent=(double)processedSize / totalSize;
                // At or past the estimate the bar is capped at full, and the transferred size is
                // shown as both the done and the total value.
                if (percent >= 1.0) {
                    ((ProgressBar)widget).updateProgress(1, UIContext.Messages.jobMonitorProgressBarLabel(100, transferedSizeLabel, transferedSizeLabel));
                } else {
                    ((ProgressBar)widget).updateProgress(percent, UIContext.Messages.jobMonitorProgressBarLabel((int)(percent*100), transferedSizeLabel, totalSizeLabel));
                }
                
            }
        }
    }

    /**
     * For job type 13 the mail folder is returned. For other jobs the catalog volume is preferred
     * when it is non-empty, otherwise the mount point; getCtCurCatVol must not be null because
     * isEmpty is called on it.
     */
    private String getCurrentVolumn(
            final D2DBackupJobStatusInfo backupJobStatusInfo) {
        if (backupJobStatusInfo.getJobType() == 13) {
            return backupJobStatusInfo.getWszMailFolder();
        } else {
            if (backupJobStatusInfo.getCtCurCatVol().isEmpty()) {
                return backupJobStatusInfo.getCurVolMntPoint();
            } else {
                return backupJobStatusInfo.getCtCurCatVol();
            }
        }
    }

    /**
     * For job type 13 this returns the processed folder count instead of a time. For other jobs, a
     * non-empty CtBKStartTime makes it return the backup start time as a number string. Otherwise
     * it estimates the remaining time from the average transfer rate so far.
     */
    private String getRemainTime(D2DBackupJobStatusInfo backupJobStatusInfo) {
        if (backupJobStatusInfo.getJobType() == 13) {
            return String.valueOf(backupJobStatusInfo
                    .getUlProcessedFolder());
        } else {
            if (backupJobStatusInfo.getCtBKStartTime() != null && !backupJobStatusInfo.getCtBKStartTime().isEmpty()) {
                return String.valueOf(backupJobStatusInfo.getBackupStartTime());
            }
            long totalSize = backupJobStatusInfo.getEstimateBytesJob();
            long processedSize = backupJobStatusInfo.getTransferBytesJob();
            long remainTime;

            // wait at least one second
            if (backupJobStatusInfo.getElapsedTime() > 1000) {
                // With no size estimate there is nothing to compare the progress against, so N/A
                // is shown.
                if (totalSize > 0) {
                    if (processedSize > totalSize) {
                        // Raising the total to the processed size keeps the remaining size at zero
                        // rather than negative.
                        totalSize = processedSize;
    
                    }
                    long remainSize = totalSize - processedSize;
                    // Rate in bytes per elapsed unit, using integer division. Example: 6000 bytes
                    // in 3000 gives 2; with 10000 total, 4000 remain, so remainTime is 2000.
                    long temp = processedSize
                            / backupJobStatusInfo.getElapsedTime();
                    remainTime = 0;
                    // A rate below one per unit rounds to 0; returning N/A here also keeps the
                    // next division from dividing by zero.
                    if (temp == 0) {
                        return UIContext.Constants.NA();
                    }
                    remainTime = remainSize / temp;
                    return Utils.milseconds2String(remainTime);
                } else {
                    return UIContext.Constants.NA();
                }
            } else {
                return UIContext.Constants.NA();
            }
        }
    }

    /**
     * The model's bean must be a Node. The panels are built before the first refresh because
     * PupulateUI writes into the labels and into progressBar, which exists only after
     * setupProgressPanel has run.
     */
    public BackupStatusDetailWindow(BeanModel model) {
        IconBundle = (FlashImageBundle) GWT.create(FlashImageBundle.class);

        node = (Node) model.getBean();
        thisWindow = this;

        setResizable(false);
        setWidth(WIDTH);
        setHeight(HEIGHT);
        
        // Falls back to a message built from the VM name when the host name is null or empty.
        String nodeName = (node.getHostname() != null && !node.getHostname().isEmpty()) ?
                node.getHostname() : ComponentNode.getUimessages().unknown_vm(node.getVmName());
        
        setHeadingHtml(UIContext.Constants.jobMonitorBackupWindow()+" - "+nodeName);
        setScrollMode(Style.Scroll.AUTOY);
        setLayout(new RowLayout(Style.Orientation.VERTICAL));

        // The add order sets the vertical order of the panels; setupButtonPanel puts its buttons
        // in the window footer itself.
        add(setupTitlePanel());
        add(setupProgressPanel());
        add(setupThoughputPanel());
        setupButtonPanel();

        // refresh the UI immediately
        refresh();

        // The timer stops when the window hides and starts again when it is shown.
        timer = new Timer() {
            @Override
            public void run() {
                refresh();
            }
        };

        // delay 3s
        timer.schedule(3000);
        // A GWT Timer drops any earlier schedule when it is scheduled again, so the one-shot call
        // above is replaced and the timer simply fires every 3000 ms.
        timer.scheduleRepeating(3000);

        addListener(Events.Hide, new Listener<ComponentEvent>() {
            public void handleEvent(ComponentEvent be) {
                timer.cancel();
            }
        });
        // Showing the window restarts the timer without an immediate refresh, so values from
        // before the hide stay until the next tick.
        addListener(Events.Show, new Listener<ComponentEvent>() {
            public void handleEvent(ComponentEvent be) {
                timer.scheduleRepeating(3000);
            }
        });
    }

    /**
     * Fetches the status for this node's id. On success it stores the result and redraws. On
     * failure the base callback handles the error, the UI keeps its last values and the timer
     * keeps running.
     */
    public void refresh() {
        nodeService.getBackupJobStatusById(node.getId(),
                new BaseAsyncCallback<D2DBackupJobStatusInfo>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(D2DBackupJobStatusInfo info) {
                        backupJobStatusInfo = info;
                        PupulateUI(backupJobStatusInfo);
                    }
                });
    }

    /**
     * A null status, or a session id of zero or less for any job type but 13, is treated as no
     * running job: the cancel button is disabled and the window hides, which stops the timer.
     * Otherwise every label is redrawn from the status.
     */
    private void PupulateUI(D2DBackupJobStatusInfo backupJobStatusInfo) {
        if (backupJobStatusInfo == null) {
            cancelButton.disable();
            thisWindow.hide();
            return;
        }

        if (backupJobStatusInfo.getSessionID() <= 0 && backupJobStatusInfo.getJobType() != 13) {
            cancelButton.disable();
            thisWindow.hide();
            return;
        } else {
            // Puts the backup icon back if the title cell is found empty.
            if (titleFlexTable.getWidget(0, 0) == null) {
                titleImage = new Image(IconBundle.tasks_backup());
                titleFlexTable.setWidget(0, 0, titleImage);
            }
        }

        long readSpeed = backupJobStatusInfo.getnReadSpeed();
        // calculate compression rate
        long totalSizeRead = backupJobStatusInfo.getTotalSizeRead();
        double totalSizeWritten = backupJobStatusInfo.getTotalSizeWritten();
        NumberFormat percentageFormat = NumberFormat.getPercentFormat();

        String phase = null;
        // For this one phase code the text carries the merged and total session counts; every
        // other code is mapped by Utils.
        if (backupJobStatusInfo.getJobPhase() == 8194) {
            phase = UIContext.Messages.jobMonitorPhaseBackupMergeSessions(backupJobStatusInfo.getUlMergedSession(),
                    backupJobStatusInfo.getUlTotalMergedSessions());
        } else {
            phase = Utils.jobMonitorPhase2String(backupJobStatusInfo
                    .getJobPhase());
        }

        // A null phase string leaves the previous phase text in place.
        if (phase != null) {
            phasevalueLable.setHtml(phase);
        }

    	String jobName;
    	// Methods 0, 1 and 2 map to full, incremental and resync; any other value shows unknown.
    	if (backupJobStatusInfo.getJobMethod() == 0) {
    		jobName = UIContext.Constants.jobMonitorFullBackup();
    	} else if (backupJobStatusInfo.getJobMethod() == 1) {
    		jobName = UIContext.Constants.jobMonitorIncrementBackup();
    	} else if (backupJobStatusInfo.getJobMethod() == 2) {
    		jobName = UIContext.Constants.jobMonitorResynctBackup();
    	} else {
    		jobName = UIContext.Constants.unknown();
    	}
    	jobNameLabel.setHtml(jobName);
        
        // Current vlumn
        String vol = getCurrentVolumn(backupJobStatusInfo);
        volumeLabel.setHtml(vol);

        // Start Time
        startTimeLabel.setHtml(com.ca.mimenex.edge.app.base.ui.client.common.Utils.formatDateTimeWithTimeZone(new Date(
                backupJobStatusInfo.getBackupStartTime() * 1000L)));

        // Elapsed
        elapsedLabel.setHtml(Utils.milseconds2String(backupJobStatusInfo
                .getElapsedTime()));

        // Compression Level
        long compressLevel = backupJobStatusInfo.getCompressLevel();
        // The local long shadows the field of the same name, so the label field must be reached
        // through this.
        this.compressLevel.setHtml(Utils.getCompressLevel(compressLevel));

        // Calculate compression rate
        if (totalSizeRead == 0 || totalSizeWritten == 0 || compressLevel == 0) {
            // N/A when nothing has been read or written yet, or the compression level is 0; this
            // also keeps the division below from dividing by zero.
            compressRateLabel.setHtml(UIContext.Constants.NA());
        } else {
            // Written size over read size, clamped to 0.01 through 1.0, so the shown saving lies
            // between 0% and 99%. Example: 1000 read and 400 written gives 0.4, shown as 60%.
            double compressRatio = totalSizeWritten / totalSizeRead;

            if (compressRatio < 0.01) {
                compressRatio = 0.01;
            }
            if (compressRatio > 1.0) {
                compressRatio = 1.0;
            }
            compressRateLabel.setHtml(percentageFormat
                    .format(1.0 - compressRatio));
        }

        // Encryption
        encryptionLabel.setHtml(Utils
                .jobMonitorEncrytionAlgorithm2String(backupJobStatusInfo
                        .getEncInfoStatus()));
        
        // Update progress
        progressBar.setVisible(true);
        // The bar stays hidden from construction until the first valid status arrives; the line
        // above reveals it.
        updateProgress(progressBar, backupJobStatusInfo);

        // Calculate remain
        estimateLabel.setHtml((getRemainTime(backupJobStatusInfo)));

        // Rows 6 to 8 of the progress table and row 0 of the throughput table start hidden and are
        // revealed on the first populate.
        if (throghtTable != null) {
            throghtTable.getRowFormatter().setVisible(0, true);
            progressTable.getRowFormatter().setVisible(6, true);
            progressTable.getRowFormatter().setVisible(7, true);
            progressTable.getRowFormatter().setVisible(8, true);

            // write speed limit
            if (backupJobStatusInfo.getThrottling() == -1) {
                // Throttling -1 shows N/A, 0 shows no limit, and any other value is shown as a
                // throughput number.
                writeSpeedLimitLabel.setHtml(UIContext.Constants.NA());
            } else if (backupJobStatusInfo.getThrottling() != 0) {
                writeSpeedLimitLabel.setHtml(UIContext.Messages
                        .jobMonitorThroughout((new Long(backupJobStatusInfo
                                .getThrottling())).toString()));
            } else 
                writeSpeedLimitLabel
                        .setHtml(UIContext.Constants.jobMonitorNoLimit());
            // write throughput
            writeThrouhputLabel.setHtml(UIContext.Messages
                    .jobMonitorThroughout((new Long(backupJobStatusInfo
                            .getnWriteSpeed())).toString()));

            // read throughpu
            readThroughputLabel.setHtml(UIContext.Messages
                    .jobMonitorThroughout((new Long(readSpeed)).toString()));
        }

        // Cancel stays disabled while the job is already canceling, so no second request is sent.
        if (backupJobStatusInfo.getJobPhase() == JobMonitorModel.PHASE_CANCELING)
            cancelButton.disable();
        else
            cancelButton.enable();

        // Job done
        if (Utils.isJobDone(backupJobStatusInfo.getJobType(), backupJobStatusInfo.getJobPhase(), (int) backupJobStatusInfo.getJobStatus())) {
            // Hiding fires the Hide listener, which stops the refresh timer.
            thisWindow.hide();
            cancelButton.disable();
        }          
    }

    /**
     * Builds one table row with a fixed-width icon cell at column 0 and the job name at column 1,
     * inside a borderless panel without a header.
     */
    private Widget setupTitlePanel() {
        ContentPanel titlePanel = new ContentPanel();
        titlePanel.ensureDebugId("c30ced66-828c-4741-8f37-ecfe0d593d52");
        titlePanel.setHeaderVisible(false);
        titlePanel.expand();
        titleFlexTable.getFlexCellFormatter().setWidth(0, 0, "50px");
        VerticalPanel verticalPanel = new VerticalPanel();
        verticalPanel.ensureDebugId("85025469-300d-4690-acde-d5fa314b5db8");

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
     * Progress table rows: 0 phase and cancel, 1 bar, 2 start time, 3 elapsed, 4 estimate, 5
     * volume, 6 compression rate, 7 compression level, 8 encryption. Rows 6 to 8 start hidden, and
     * PupulateUI reveals them by these indexes, so moving a row means changing those indexes too.
     */
    private Widget setupProgressPanel() {
        ContentPanel progressPanel = new ContentPanel();
        progressPanel.ensureDebugId("75c6d9d7-5422-4bc6-8f32-11f9115c16ce");
        progressPanel.setHeadingHtml(UIContext.Constants
                .jobMonitorProgressTitle());
        progressPanel.setAnimCollapse(true);
        progressPanel.setCollapsible(true);
        progressPanel.expand();
        progressPanel.setBorders(false);
        progressPanel.setBodyBorder(false);
        progressPanel.setStyleAttribute("padding", "5px");
        // Collapse and expand change the window height by the same 200 px, so repeated toggling
        // returns it to its starting height.
        progressPanel.addListener(Events.Collapse, new Listener<ComponentEvent>() {
            public void handleEvent(ComponentEvent be) {
                thisWindow.setHeight(thisWindow.getHeight() - 200);
            }
    
        });
        progressPanel.addListener(Events.Expand, new Listener<ComponentEvent>() {
            public void handleEvent(ComponentEvent be) {
                thisWindow.setHeight(thisWindow.getHeight() + 200);
            }
    
        });
        progressTable.setWidth("100%");
        progressTable.setCellPadding(4);
        progressTable.setCellSpacing(4);
        progressTable.getColumnFormatter().setWidth(0, "40%");
        progressTable.getColumnFormatter().setWidth(1, "60%");
        progressTable.getColumnFormatter().setStyleName(1,
        "jobmonitor_window_value_column");
        progressTable.getFlexCellFormatter().setColSpan(0, 0, 2);
        progressTable.setWidget(0, 0, setupJobPhasePanel());
        progressTable.getFlexCellFormatter().setColSpan(1, 0, 2);
        progressTable.getCellFormatter().setStyleName(1, 0, "jobMonitor_progress");
        
        // Writes the text into the second child of the bar's inner element, and only once the bar
        // is rendered, because that element doesn't exist before then. Null text becomes a
        // non-breaking space so the text element keeps its height.
        progressBar = new ProgressBar(){
            @Override
            public void updateText(String text) {
                text = (text != null) ? text : "&#160;";
                    if (rendered) {
                        El inner = el().firstChild();
                        El textBackElem = inner.childNode(1);
                        textBackElem.setInnerHtml(text);
                    }
            };
        };
        progressBar.setWidth("97%");
        // Hidden until PupulateUI receives the first valid status.
        progressBar.setVisible(false);
        progressTable.setWidget(1, 0, progressBar);
        
        Label label = new Label();
        label.ensureDebugId("ad0068a4-a516-451f-9648-10164be14bfb");
        label.setStyleName("jobMonitor_label");
        label.setHtml(UIContext.Constants.jobMonitorStartTime());
        progressTable.setWidget(2, 0, label);

        startTimeLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(2, 1, startTimeLabel);

        label = new Label();
        label.ensureDebugId("1722415c-0bff-4a13-a6dc-ef7c35c2b7ad");
        label.setStyleName("jobMonitor_label");
        elapsedLabel.setStyleName("jobMonitor_value");

        progressTable.setWidget(3, 1, elapsedLabel);
        label.setHtml(UIContext.Constants.jobMonitorLabelElapsedTime());
        progressTable.setWidget(3, 0, label);

        label = new Label();
        label.ensureDebugId("fc840ce6-5ef4-4eb7-b961-b27b34815bba");
        label.setStyleName("jobMonitor_label");
        label.setHtml(UIContext.Constants.jobMonitorEstimatedTime());
        estimateLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(4, 1, estimateLabel);
        progressTable.setWidget(4, 0, label);

        Label currVolLable = new Label();
        currVolLable.ensureDebugId("52ba8953-fbd1-4f4c-a43f-6d750677d72d");
        currVolLable.setStyleName("jobMonitor_label");
        currVolLable.setHtml(UIContext.Constants.jobMonitorVolumeLabel());
        progressTable.setWidget(5, 0, currVolLable);
        // The volume label is wrapped in a styled container instead of being styled directly.
        progressTable.setWidget(5, 1, setLayoutStyle(volumeLabel, "jobMonitor_value"));

        label = new Label();
        label.ensureDebugId("176f6d85-8231-4cf4-918b-20e0e0c9a78f");
        label.setHtml(UIContext.Constants.jobMonitorCompressRate());
        progressTable.setWidget(6, 0, setLayoutStyle(label, "jobMonitor_label"));

        compressRateLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(6, 1, compressRateLabel);
        progressTable.getRowFormatter().setVisible(6, false);

        label = new Label();
        label.ensureDebugId("75ff3c7d-1e50-40db-85bd-e04774d21501");
        label.setStyleName("jobMonitor_label");
        label.setHtml(UIContext.Constants.jobMonitorCompressLevel());
        progressTable.setWidget(7, 0, label);

        compressLevel.setStyleName("jobMonitor_value");
        progressTable.setWidget(7, 1, compressLevel);
        progressTable.getRowFormatter().setVisible(7, false);

        label = new Label();
        label.ensureDebugId("f4cc894f-0401-466f-b3a5-e33c871579da");
        label.setStyleName("jobMonitor_label");
        label.setHtml(UIContext.Constants.jobMonitorEncryptionStatus());
        progressTable.setWidget(8, 0, label);

        encryptionLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(8, 1, encryptionLabel);
        progressTable.getRowFormatter().setVisible(8, false);
        progressPanel.add(progressTable);

        return progressPanel;
    }

    /**
     * Wraps a label in a container that carries the style; every call gives the container the same
     * debug id.
     */
    private LayoutContainer setLayoutStyle(Label label, String styleName) {
        LayoutContainer labelContainer = new LayoutContainer();
        labelContainer.ensureDebugId("e0663b12-b8c3-48ed-bfc0-8e63bd41ac15");
        labelContainer.setStyleName(styleName);
        labelContainer.add(label);
        return labelContainer;
    }

    /**
     * Throughput rows: 0 write speed limit, hidden until the first populate, then 1 write speed
     * and 2 read speed. Collapse and expand change the window height by the same 100 px.
     */
    private Widget setupThoughputPanel() {
        ContentPanel thoughputPanel = new ContentPanel();
        thoughputPanel.ensureDebugId("a673b62c-5f55-4e19-a31e-bf6a0292a5d3");
        thoughputPanel.setHeadingHtml(UIContext.Constants
                .jobMonitorThroughputTitle());
        thoughputPanel.setAnimCollapse(true);
        thoughputPanel.setCollapsible(true);
        thoughputPanel.expand();
        thoughputPanel.setBorders(false);
        thoughputPanel.setBodyBorder(false);
        thoughputPanel.setStyleAttribute("padding", "5px");
        thoughputPanel.addListener(Events.Collapse, new Listener<ComponentEvent>() {
            public void handleEvent(ComponentEvent be) {
                thisWindow.setHeight(thisWindow.getHeight() - 100);
            }
    
        });
        thoughputPanel.addListener(Events.Expand, new Listener<ComponentEvent>() {
            public void handleEvent(ComponentEvent be) {
                thisWindow.setHeight(thisWindow.getHeight() + 100);
            }
    
        });

        throghtTable = new FlexTable();
        throghtTable.setWidth("100%");
        throghtTable.setCellPadding(4);
        throghtTable.setCellSpacing(4);

        throghtTable.getColumnFormatter().setWidth(0, "40%");
        throghtTable.getColumnFormatter().setWidth(1, "60%");
        throghtTable.getColumnFormatter().setStyleName(1,
                "jobmonitor_window_value_column");

        Label label = new Label();
        label.ensureDebugId("b8dec7c3-1a08-4262-a0ba-d944a180a124");
        label.setStyleName("jobMonitor_label");
        label.setHtml(UIContext.Constants.jobMonitorWriteSpeedLimit());
        throghtTable.setWidget(0, 0, label);

        writeSpeedLimitLabel.setStyleName("jobMonitor_value");
        throghtTable.setWidget(0, 1, writeSpeedLimitLabel);
        throghtTable.getRowFormatter().setVisible(0, false);

        label = new Label();
        label.ensureDebugId("33a51793-3ebb-477b-9899-43dc94e84b4f");
        label.setStyleName("jobMonitor_label");
        label.setHtml(UIContext.Constants.jobMonitorWriteThroughput());
        throghtTable.setWidget(1, 0, label);

        writeThrouhputLabel.setStyleName("jobMonitor_value");
        throghtTable.setWidget(1, 1, writeThrouhputLabel);

        label = new Label();
        label.ensureDebugId("6e694e2f-9a9c-4095-8c94-db79928a47cd");
        label.setStyleName("jobMonitor_label");
        label.setHtml(UIContext.Constants.jobMonitorReadThroughput());
        throghtTable.setWidget(2, 0, label);

        readThroughputLabel.setStyleName("jobMonitor_value");
        throghtTable.setWidget(2, 1, readThroughputLabel);

        thoughputPanel.add(throghtTable);

        return thoughputPanel;
    }

    /**
     * The left cell holds the phase label (20%) and its value (80%); the right 90 px cell holds
     * the cancel button, which starts disabled until PupulateUI enables it.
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
        cancelButton.ensureDebugId("00d4e871-46ce-4bfc-9922-c107c74c6bb2");
        cancelButton.disable();
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                // Nothing to cancel before a status has arrived or when the job id is not
                // positive.
                if (backupJobStatusInfo == null || backupJobStatusInfo.getId() <= 0){
                    return;
                }

                // The request is sent only when the confirm box reports the button whose item id
                // is "yes".
                MessageBox box = MessageBox.confirm(
                        UIContext.Constants.confirmMsgTitle(),
                        UIContext.Constants.jobMonitorCancelAlertMessage(),
                        new Listener<MessageBoxEvent>() {
                            @Override
                            public void handleEvent(MessageBoxEvent be) {
                                if (be.getButtonClicked().getItemId().equals("yes")){
                                    // Disabling before the request stops repeat sends while it is
                                    // pending. A failure enables the button again; success hides
                                    // the window.
                                    cancelButton.disable();
                                    nodeService.cancelJob(node.getId(), node.getHostname(), backupJobStatusInfo.getId(),
                                            new BaseAsyncCallback<Boolean>() {
                                                @Override
                                                public void onFailure(Throwable caught){
                                                    super.onFailure(caught);
                                                    cancelButton.enable();
                                                }

                                                @Override
                                                public void onSuccess(Boolean result) {
                                                    cancelButton.disable();
                                                    thisWindow.hide();
                                                }
                                            });
                                }
                            }
                        });
                // Gives the confirm box its debug ids through Utils.
                Utils.setMessageBoxDebugId(box);
            }
        });

        HorizontalPanel jobPhasePanel = new HorizontalPanel();
        jobPhasePanel.ensureDebugId("55da7a37-2e8f-4dec-9506-381e073f2d3a");
        jobPhasePanel.setWidth("100%");
        jobPhasePanel.setTableWidth("100%");
        Label phaseLabel = new Label(UIContext.Constants.jobMonitorLabelPhase());
        phaseLabel.ensureDebugId("3cc3ad52-c3e2-4436-9d9a-355e06f970b3");
        phaseLabel.setStyleName("jobMonitor_label");
        phasevalueLable.setStyleName("jobMonitor_value");
        TableData tableData = new TableData();
        tableData.setWidth("20%");
        jobPhasePanel.add(phaseLabel, tableData);
        tableData = new TableData();
        tableData.setWidth("80%");
        jobPhasePanel.add(phasevalueLable, tableData);
        cancelButtonFlexTable.setWidget(0, 0, jobPhasePanel);
        cancelButtonFlexTable.setWidget(0, 1, cancelButton);
        return cancelButtonFlexTable;
    }

    /**
     * Close hides the window, which also stops the timer through the Hide listener; Help opens the
     * job monitor help link.
     */
    private void setupButtonPanel() {
        FlexTable buttonFlexTable = new FlexTable();
        buttonFlexTable.getFlexCellFormatter().setWidth(0, 0, "90");
        buttonFlexTable.getFlexCellFormatter().setWidth(0, 1, "220");
        buttonFlexTable.getFlexCellFormatter().setWidth(0, 2, "90");
        buttonFlexTable.getFlexCellFormatter().setWidth(0, 3, "90");
        final Button closeButton = new Button();
        closeButton.ensureDebugId("1a26cde0-206f-4a2e-86a1-1c46bee7399b");
        closeButton.setWidth(80);
        closeButton.setText(UIContext.Constants.close());
        closeButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                thisWindow.hide();
            }
        });
        Button helpButton = new Button(UIContext.Constants.help());
        helpButton.ensureDebugId("5f6a3eca-e07d-45c3-841f-3099e0720e23");
        helpButton.setWidth(80);
        helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                HelpTopics.showHelpURL(UIContext.externalLinks.getJobMonitorPanelHelp());
            }
        });

        buttonFlexTable.setWidget(0, 2, closeButton);
        buttonFlexTable.setWidget(0, 3, helpButton);

        // addButton puts both buttons in the window's own footer button bar.
        this.addButton(closeButton);
        this.addButton(helpButton);
    }
}
