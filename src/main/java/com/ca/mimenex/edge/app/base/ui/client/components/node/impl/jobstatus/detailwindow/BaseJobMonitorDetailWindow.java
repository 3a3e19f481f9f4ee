/*
 * Subclasses build a detail window by calling the setup methods, each of which returns or installs
 * one block of the layout. They then fill the shared labels from the job monitor. The labels and
 * the cancel button are fields, so the setup code and the later refresh code act on the same
 * widgets. The four hook methods at the end (history, timer, cancel, help) have empty bodies here
 * and do nothing unless a subclass overrides them.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

/**
 * The parts shared by the job monitor detail windows: the title row with the job's icon and name,
 * the phase row with the cancel button, the throughput panel, the close and help buttons, and the
 * value labels that the subclasses fill from the job monitor. Cancel asks for confirmation, then
 * disables itself and calls cancelJob.
 */
public abstract class BaseJobMonitorDetailWindow extends Window
{
    /**
     * Both proxies are static, so a single image bundle and a single job history service proxy
     * serve all detail windows.
     */
    protected static FlashImageBundle IconBundle = GWT.create(FlashImageBundle.class);
    protected static JobHistoryServiceAsync service = GWT.create(JobHistoryService.class);

    /**
     * thisWindow is declared for subclasses; the base class never assigns it, so it stays null
     * unless a subclass sets it.
     */
    protected Window thisWindow;
    protected String jobType;
    protected String nodeName;
    protected String relatedNodes;
    protected JobMonitorModel jobMonitorModel;
    /**
     * Set once the user has cancelled the job, so refreshes keep the cancel button disabled.
     */
    protected boolean cancelled;

    /**
     * This is a field because both the phase row and the confirm command use it; refresh code can
     * also keep it disabled once cancelled is set.
     */
    protected TextButton cancelButton = new TextButton(UIContext.Constants.jobMonitorCancelButton());
    /**
     * The progress bar is created here, but no setup method of the base class places it.
     */
    protected ProgressBar progressBar = new ProgressBar();
    protected FlexTable titleFlexTable = new FlexTable();
    /**
     * The title image is not created here; setupTitlePanel reserves column 0 of the title table
     * for it.
     */
    protected Image titleImage;

    /**
     * Of these labels, only jobNameLabel, phasevalueLable and readThroughputLabel are placed by
     * the base class's setup methods; the rest are left for subclasses to lay out.
     */
    protected Label jobNameLabel = new Label();
    protected Label phasevalueLable = new Label();
    protected Label startTimeLabel = new Label();
    protected Label elapsedLabel = new Label();
    protected Label estimateLabel = new Label();
    protected Label curSenLabel = new Label();
    protected Label backupSesLabel = new Label();
    protected Label comLevelLabel = new Label();
    protected Label protectLabel = new Label();
    protected Label souRecPoSerLabel = new Label();
    protected Label souDastNameLabel = new Label();
    protected Label asbuServerNameLabel = new Label();
    protected Label groupNameLabel = new Label();
    protected Label readThroughputLabel = new Label();

    protected BaseJobMonitorDetailWindow()
    {
        setResizable(false);
        cancelButton.setWidth(80);
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // Nothing is disabled or cancelled until the confirm command runs.
                Gxt3Factory.showConfirmMessageBox(UIContext.Constants.confirmMsgTitle(),
                        UIContext.Constants.jobMonitorCancelAlertMessage(), new Command()
                        {
                            @Override
                            public void execute()
                            {
                                // The button is disabled before cancelJob runs, so it cannot be
                                // pressed again once a cancel has started. The cancelled field is
                                // not set here.
                                cancelButton.disable();
                                cancelJob();
                            }
                        }, null);
            }
        });
    }

    /**
     * Refreshes the window's content.
     */
    public abstract void refresh(Object tabToRefresh);

    /**
     * The job's icon (set by the subclass into cell 0) and name.
     */
    protected Widget setupTitlePanel()
    {
        ContentPanel titlePanel = new ContentPanel();
        titlePanel.setHeaderVisible(false);
        titlePanel.setBorders(false);
        titlePanel.setBodyBorder(false);
        titlePanel.getElement().getStyle().setProperty("padding", "5px");
        jobNameLabel.setStyleName("jobmonitor_window_jobname");
        titleFlexTable.setWidth("100%");
        // Column 0 is held at 50 pixels even while it is empty, so the name in column 1 keeps its
        // place whether or not an icon has been set.
        titleFlexTable.getFlexCellFormatter().setWidth(0, 0, "50px");
        titleFlexTable.setWidget(0, 1, jobNameLabel);
        titlePanel.add(titleFlexTable);
        return titlePanel;
    }

    /**
     * The phase label and value, with the cancel button on the right.
     */
    protected Widget setupJobPhasePanel()
    {
        FlexTable table = new FlexTable();
        table.setWidth("100%");
        table.setCellPadding(0);
        table.setCellSpacing(0);
        Label phaseLabel = new Label(UIContext.Constants.jobMonitorLabelPhase());
        phaseLabel.setStyleName("jobMonitor_label");
        phasevalueLable.setStyleName("jobMonitor_value");
        // The label column takes 20% and the cancel column 90 pixels, which fits the 80-pixel
        // button; the value column takes the rest of the width.
        table.getFlexCellFormatter().setWidth(0, 0, "20%");
        table.setWidget(0, 0, phaseLabel);
        table.setWidget(0, 1, phasevalueLable);
        table.getFlexCellFormatter().setWidth(0, 2, "90px");
        table.setWidget(0, 2, cancelButton);
        return table;
    }

    /**
     * Builds the headed throughput block as one row of label and value, with the label column at
     * 40% of the width.
     */
    protected Widget setupThoughputPanel()
    {
        ContentPanel thoughputPanel = new ContentPanel();
        thoughputPanel.setHeadingText(UIContext.Constants.jobMonitorThroughputTitle());
        thoughputPanel.setBorders(false);
        thoughputPanel.setBodyBorder(false);
        FlexTable table = new FlexTable();
        table.setWidth("100%");
        table.setCellPadding(4);
        table.setCellSpacing(4);
        table.getColumnFormatter().setWidth(0, "40%");
        Label label = new Label(UIContext.Constants.jobMonitorReadThroughput());
        label.setStyleName("jobMonitor_label");
        readThroughputLabel.setStyleName("jobMonitor_value");
        table.setWidget(0, 0, label);
        table.setWidget(0, 1, readThroughputLabel);
        thoughputPanel.add(table);
        return thoughputPanel;
    }

    /**
     * Close and help buttons on the window's button bar.
     */
    protected void setupButtonPanel()
    {
        TextButton closeButton = new TextButton(UIContext.Constants.close());
        closeButton.setWidth(80);
        closeButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                hide();
            }
        });
        TextButton helpButton = new TextButton(UIContext.Constants.help());
        helpButton.setWidth(80);
        helpButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // Help delegates to onHelp, which does nothing unless a subclass overrides it.
                onHelp();
            }
        });
        // Close is added before help, so it comes first on the button bar.
        addButton(closeButton);
        addButton(helpButton);
    }

    /**
     * Loads the job's history; the windows refreshed from outside leave it empty.
     */
    protected void getJobMonitorHistory()
    {
    }

    /**
     * Starts refreshing the job; the windows refreshed from outside leave it empty.
     */
    protected void startJobMonitorTimer()
    {
    }

    /**
     * Runs only after confirmation, with the cancel button already disabled; the base version
     * sends nothing.
     */
    protected void cancelJob()
    {
    }

    protected void onHelp()
    {
    }
}
