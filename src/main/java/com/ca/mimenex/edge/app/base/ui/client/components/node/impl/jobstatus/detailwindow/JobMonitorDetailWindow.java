/*
 * Shows a pop-up window with the live state of one archive-to-tape job. The constructor stacks the
 * panels from setupTitlePanel, setupProgressPanel and setupThoughputPanel, and PupulateUI later
 * copies each field of a JobMonitorModel into the labels those panels hold. The progress table and
 * progress bar are created in setupProgressPanel, so PupulateUI relies on the constructor having
 * run first. The static getProgress and updateProgress helpers turn the progress figures into a
 * 0–1 fraction plus a size message, and getThroughoutString turns read speed into a per-minute
 * string. Missing text values fall back to a shared N/A constant.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.HelpTopics;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.JobMonitorHistoryItemModel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.DestinationsComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUJobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.Date;
import java.util.LinkedList;

public class JobMonitorDetailWindow extends BaseJobMonitorDetailWindow
{

    private static final int WIDTH = 550;
    private FlexTable progressTable = new FlexTable();
    protected HTML chartHtml = new HTML();
    protected long yaxiMaxValue = DEFAULT_YAXIS_MAX;
    protected static final int chartWidth = 450;
    protected static final int chartHighth = 300;
    protected static final long DEFAULT_YAXIS_MAX = 10L;
    protected static final String CHARTXMLDataEnd = "</chart>";
    protected static final int HISTORY_TIME = 180;
    protected static final int HISTORY_ITEM_COUNT = 61;
    protected LinkedList<JobMonitorHistoryItemModel> historyDeque = new LinkedList<>();
    protected long jobID;

    /**
     * Does nothing for any tab passed in; in this class the labels change only when PupulateUI is
     * called.
     */
    @Override
    public void refresh(Object tabToRefresh)
    {

    }

    /**
     * Applies one status result to the window and overwrites every label, so it can be called
     * again with newer models. The cancel button is disabled once cancelled is set or the server
     * reports RUN_CANCELLING, and re-enabled otherwise, so a later status turns it back on while
     * cancelled is false.
     */
    protected void PupulateUI(final JobMonitorModel model)
    {
        if (cancelled || ASBUJobStatus.fromValue(model.getStatus()) == ASBUJobStatus.RUN_CANCELLING)
        {
            cancelButton.disable();
        }
        else
        {
            cancelButton.enable();
        }
        jobMonitorModel = model;
        // A null or empty node name falls back to the localized unknown text, and that same value
        // is stored in the nodeName field at the end.
        String nodeName = model.getNodeName() != null && !model.getNodeName().isEmpty() ? model.getNodeName() : ComponentNode.getCommonConstants().unknown();
        setHeadingHtml(UIContext.Constants.jobMonitorArchiveToTapeWindow() + " - " + nodeName);
        // The title image is created only while the cell is still empty, so repeated refreshes do
        // not rebuild it.
        if (titleFlexTable.getWidget(0, 0) == null)
        {
            titleImage = AbstractImagePrototype.create(IconBundle.tasks_recovery()).createImage();
            titleFlexTable.setWidget(0, 0, titleImage);
        }
        phasevalueLable.setText(UIContext.Constants.archiving());
        jobNameLabel.setText(UIContext.Constants.archiveToTape());
        // The bar starts hidden in setupProgressPanel and becomes visible with the first model.
        progressBar.setVisible(true);
        updateProgress(progressBar, model);
        // Start, elapsed and remaining times arrive in seconds and are multiplied by 1000 for the
        // millisecond-based date and duration helpers, e.g. an elapsed time of 90 becomes 90000
        // ms.
        startTimeLabel.setText(Utils.formatDateToServerTime(new Date(model.getStartTime() * 1000)));
        elapsedLabel.setText(Utils.milseconds2String(model.getElapsedTime() * 1000));
        estimateLabel.setText(Utils.milseconds2String(model.getRemainTime() * 1000));
        String curBackupSes = DestinationsComponent.commonConst.NA();
        // Joins the current session numbers with commas, adding a separator only once the buffer
        // has content, e.g. [3, 7, 9] gives "3,7,9"; a null or empty list leaves N/A.
        if (model.getCurrentSession() != null && !model.getCurrentSession().isEmpty())
        {
            StringBuffer stringBuffer = new StringBuffer();
            for (Integer current : model.getCurrentSession())
            {
                if (stringBuffer.length() == 0)
                {
                    stringBuffer.append(current);
                }
                else
                {
                    stringBuffer.append(",").append(current);
                }
            }
            curBackupSes = stringBuffer.toString();
        }
        curSenLabel.addStyleName("longWord");
        curSenLabel.setText(curBackupSes);
        String backupSes = DestinationsComponent.commonConst.NA();
        // Same comma joining as for current sessions, applied to the backup session list.
        if (model.getBackupSession() != null && !model.getBackupSession().isEmpty())
        {
            StringBuffer stringBuffer = new StringBuffer();
            for (Integer current : model.getBackupSession())
            {
                if (stringBuffer.length() == 0)
                {
                    stringBuffer.append(current);
                }
                else
                {
                    stringBuffer.append(",").append(current);
                }
            }
            backupSes = stringBuffer.toString();
        }
        backupSesLabel.addStyleName("longWord");
        backupSesLabel.setText(backupSes);
        // Any value other than null or the string "0" counts as enabled, here for compression and
        // on the next statement for encryption.
        comLevelLabel.setText(model.getCompress() == null || model.getCompress().equals("0") ? UIContext.Constants.compressionDisable() : UIContext.Constants
                .compressionEnable());

        protectLabel.setText(model.getEncrypt() == null || model.getEncrypt().equals("0") ? UIContext.Constants.encryptionDisable() : UIContext.Constants.encryptionEnable());

        asbuServerNameLabel.setText(model.getServerNodeName() == null ? DestinationsComponent.commonConst.NA() : model.getServerNodeName());
        souRecPoSerLabel.setText(model.getSrcRPS() == null ? DestinationsComponent.commonConst.NA() : model.getSrcRPS());
        souDastNameLabel.setText(model.getSrcDataStore() == null ? DestinationsComponent.commonConst.NA() : model.getSrcDataStore());
        groupNameLabel.setText(model.getGroupName() == null ? DestinationsComponent.commonConst.NA() : model.getGroupName());
        readThroughputLabel.setText(getThroughoutString(model.getKbPerSec()));
        // Related nodes are joined only when the list is non-empty; otherwise relatedNodes keeps
        // whatever value it held before this call.
        if (model.getRelatedNodes() != null && !model.getRelatedNodes().isEmpty())
        {
            StringBuffer stringBuffer = new StringBuffer();
            for (String current : model.getRelatedNodes())
            {
                if (stringBuffer.length() == 0)
                {
                    stringBuffer.append(current);
                }
                else
                {
                    stringBuffer.append(",").append(current);
                }
            }
            relatedNodes = stringBuffer.toString();
        }
        this.nodeName = nodeName;
    }

    /**
     * Builds the layout once: the labels stay empty and the progress bar hidden until the first
     * PupulateUI call. setupButtonPanel is called, but its result is not added to the container
     * here.
     */
    public JobMonitorDetailWindow(String jobType, long jobID)
    {
        this.jobType = jobType;
        this.jobID = jobID;
        thisWindow = this;
        this.setWidth(WIDTH);
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.add(setupTitlePanel());
        container.add(setupProgressPanel());
        container.add(setupThoughputPanel());
        setupButtonPanel();
        this.add(container);
    }

    /**
     * Returns the raw remaining-time number as a decimal string, with no unit conversion.
     */
    public static String getRemainTime(JobMonitorModel model)
    {
        return model.getRemainTime() + "";
    }

    /**
     * Writes its results through one-element arrays. m[0] gets the localized label built from the
     * percent and both byte sizes, and p[0] gets the percent as a fraction, e.g. 45 becomes 0.45.
     */
    private static void getProgress(int percent, long totalBytes, long transferedBytes, double[] p, String[] m)
    {
        String transferedSizeLabel = Utils.bytes2String(transferedBytes);
        String totalSizeLabel = Utils.bytes2String(totalBytes);
        m[0] = UIContext.Messages.jobMonitorProgressBarLabel(percent, transferedSizeLabel, totalSizeLabel);
        p[0] = Double.valueOf(percent) / 100;

    }

    /**
     * Pushes the fraction and message into the bar whenever getProgress returns true.
     */
    public static void updateProgress(ProgressBar bar, JobMonitorModel model)
    {
        double[] p = new double[1];
        String[] m = new String[1];

        if (getProgress(model, p, m))
        {
            bar.updateProgress(p[0], m[0]);
        }
    }

    /**
     * Converts the KB counters to bytes (e.g. 2048 KB becomes 2097152 bytes) and fills p and m
     * only when the estimated total is positive. It returns true on every path, so callers always
     * update the bar; with a non-positive estimate, p[0] and m[0] keep their initial values.
     */
    public static boolean getProgress(JobMonitorModel model, double[] p, String[] m)
    {
        long totalBytes = model.getKbEstimated() * 1024;
        long transferedBytes = model.getKbProcessed() * 1024;
        if (totalBytes > 0)
        {
            // The fraction is taken from the model's job percent, not computed from the byte
            // counts.
            getProgress(Integer.valueOf(model.getJobPercent()).intValue(), totalBytes, transferedBytes, p, m);
        }
        return true;

    }

    /**
     * Turns KB per second into a per-minute figure with at most three decimals. At 1048576 KB per
     * minute or more it divides by 1048576 and uses the GB-per-minute message, e.g. 20000 KB/s
     * gives 1200000 KB/min and "1.144". Below that it divides by 1024, e.g. 100 KB/s gives 6000
     * KB/min and "5.859".
     */
    private String getThroughoutString(long kbPerSec)
    {
        long avgBytesPerMinOfThroughput = kbPerSec * 60;

        NumberFormat format = NumberFormat.getFormat("0.000");
        String avgBytesPerMinOfThroughputStr = null;
        if (avgBytesPerMinOfThroughput >= 1024 * 1024)
        {
            avgBytesPerMinOfThroughputStr = format.format(avgBytesPerMinOfThroughput / 1048576.0);
            if (avgBytesPerMinOfThroughputStr.indexOf(".") > 0)
            {
                // Trailing zeros are stripped and then a dangling point, so "2.500" becomes "2.5"
                // and "3.000" becomes "3". The indexOf check keeps a string without a point, such
                // as "100", from losing its zeros.
                avgBytesPerMinOfThroughputStr = avgBytesPerMinOfThroughputStr.replaceAll("0+?$", "");// 去掉多余的0
                avgBytesPerMinOfThroughputStr = avgBytesPerMinOfThroughputStr.replaceAll("[.]$", "");// 如最后一位是.则去掉
            }
            return UIContext.Messages.jobMonitorThroughoutGBPerMin(avgBytesPerMinOfThroughputStr);
        }
        else
        {
            // Zero throughput formats as "0.000" and is trimmed to "0".
            avgBytesPerMinOfThroughputStr = format.format(avgBytesPerMinOfThroughput / 1024.0);
            if (avgBytesPerMinOfThroughputStr.indexOf(".") > 0)
            {
                avgBytesPerMinOfThroughputStr = avgBytesPerMinOfThroughputStr.replaceAll("0+?$", "");// 去掉多余的0
                avgBytesPerMinOfThroughputStr = avgBytesPerMinOfThroughputStr.replaceAll("[.]$", "");// 如最后一位是.则去掉
            }

            return UIContext.Messages.jobMonitorThroughout(avgBytesPerMinOfThroughputStr);

        }

    }

    /**
     * Builds a two-column table. Rows 0 and 1 span both columns for the phase panel and the
     * progress bar, and rows 2 to 12 pair a caption label in column 0 with a value label in column
     * 1 that PupulateUI fills. Column 0 is fixed at 270px inside the 510px table.
     */
    private Widget setupProgressPanel()
    {
        final ContentPanel progressPanel = new ContentPanel();
        progressPanel.setHeadingHtml(UIContext.Constants.jobMonitorProgressTitle());
        progressPanel.setBorders(false);
        progressPanel.setBodyBorder(false);

        progressTable.setWidth("510px");
        progressTable.setCellPadding(4);
        progressTable.setCellSpacing(4);
        progressTable.getColumnFormatter().setWidth(0, "270px");
        progressTable.getFlexCellFormatter().setColSpan(0, 0, 2);
        progressTable.setWidget(0, 0, setupJobPhasePanel());
        progressTable.getFlexCellFormatter().setColSpan(1, 0, 2);
        progressTable.getCellFormatter().setStyleName(1, 0, "jobMonitor_progress");
        progressBar = new ProgressBar()
        {

            @Override
            public void updateText(String text)
            { }
        };
        progressBar.setWidth(510);
        progressBar.setVisible(false);
        progressTable.setWidget(1, 0, progressBar);
        Label label = new Label();

        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorStartTime());
        progressTable.setWidget(2, 0, label);

        startTimeLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(2, 1, startTimeLabel);

        label = new Label();
        label.setStyleName("jobMonitor_label");
        elapsedLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(3, 1, elapsedLabel);
        label.setText(UIContext.Constants.jobMonitorLabelElapsedTime());
        progressTable.setWidget(3, 0, label);
        // Estimate Time
        label = new Label();
        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorEstimatedTime());
        estimateLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(4, 1, estimateLabel);

        progressTable.setWidget(4, 0, label);
        // Current Session
        label = new Label();
        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorCurrentSession());
        curSenLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(5, 1, curSenLabel);
        progressTable.setWidget(5, 0, label);

        label = new Label();
        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorBackupSession());
        backupSesLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(6, 1, backupSesLabel);
        progressTable.setWidget(6, 0, label);

        // Compression Level:
        label = new Label();
        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorCompressionLevel());
        comLevelLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(7, 1, comLevelLabel);
        progressTable.setWidget(7, 0, label);

        // Protection:
        label = new Label();
        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorProtection());
        protectLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(8, 1, protectLabel);
        progressTable.setWidget(8, 0, label);

        // Source Recovery Point Server:
        label = new Label();
        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorSourceRecovery());
        souRecPoSerLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(9, 1, souRecPoSerLabel);
        progressTable.setWidget(9, 0, label);
        progressPanel.add(progressTable);
        // Source Data Store
        label = new Label();
        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorSourceDataForASBU());
        souDastNameLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(10, 1, souDastNameLabel);
        progressTable.setWidget(10, 0, label);
        // MimeNex Backup Server
        label = new Label();
        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorASBUServer());
        asbuServerNameLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(11, 1, asbuServerNameLabel);
        progressTable.setWidget(11, 0, label);
        // Group Name
        label = new Label();
        label.setStyleName("jobMonitor_label");
        label.setText(UIContext.Constants.jobMonitorGroupName());
        groupNameLabel.setStyleName("jobMonitor_value");
        progressTable.setWidget(12, 1, groupNameLabel);
        progressTable.setWidget(12, 0, label);
        progressPanel.add(progressTable);
        return progressPanel;
    }

    @Override
    protected void onHelp()
    {
        // Opens the job monitor help page taken from the external link table.
        HelpTopics.showHelpURL(UIContext.externalLinks.getJobMonitorPanelHelp());
    }
}
