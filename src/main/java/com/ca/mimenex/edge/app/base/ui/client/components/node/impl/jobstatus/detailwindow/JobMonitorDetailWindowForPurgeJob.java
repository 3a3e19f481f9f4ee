/*
 * Builds a fixed-size, non-resizable window that shows the progress of a purge job from a
 * JobMonitor. The constructor takes a first JobMonitor and uses it to fill a title panel, a
 * collapsible progress panel of label/value rows, and a button bar with Help and Close. The value
 * labels are kept as fields, so refresh can rewrite them in place from each newer JobMonitor the
 * caller passes in. This class starts no polling of its own. setupProgressPanel must run before
 * refresh, because it creates the progress bar and the labels that refresh writes to.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.HelpTopics;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.webservice.data.JobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.Date;

public class JobMonitorDetailWindowForPurgeJob extends Window
{
    /**
     * Snapshot given to the constructor. Only setupProgressPanel reads it, to seed the labels.
     * refresh works on its own argument and does not replace this field.
     */
    private JobMonitor     jobMonitor;
    private Image                   titleImage;

    /**
     * Image bundle created through GWT deferred binding; it supplies the title icon.
     */
    private FlashImageBundle        IconBundle                         = GWT.create (FlashImageBundle.class);

    /**
     * Reference to this window for the Close button's anonymous handler, which calls hide on it.
     */
    private JobMonitorDetailWindowForPurgeJob  thisWindow;

    /**
     * Created in setupProgressPanel; refresh sets both its fill fraction and its text.
     */
    private ProgressBar             progressBar;

    /**
     * Value cells of the progress table, all set at construction. refresh rewrites elapsed time,
     * purged node count, current node name and its two session counts. Start time and the total
     * node count keep their first values.
     */
    private Label                   startTimeLabel;
    private Label                   elapsedTimeLabel;
    private Label                   totalNodeNeedPurgeLabel;
    private Label                   purgedNodesLabel;
    private Label                   purgingNodeNameLabel;
    private Label                   totalSessionOfPurgeNodeLabel;
    private Label                   purgedSessionOfPurgingNodeLabel;
    
    private static NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    
    /**
     * Assembles the window in a fixed order: the title panel, then the progress panel, both
     * stacked in a vertical container, and last the button bar. The jobMonitor field must be
     * assigned first because setupProgressPanel reads it.
     */
    public JobMonitorDetailWindowForPurgeJob (JobMonitor jobMonitor)
    {
        this.jobMonitor = jobMonitor;

        thisWindow = this;

        setPixelSize (500, 550);
        this.setResizable (false);
        this.setBodyStyle ("background-color: white;");
        this.setHeadingHtml (uiConstants.purgeStatusMonitor());

        VerticalLayoutContainer container = new VerticalLayoutContainer ();
        container.add (setupTitlePanel ());
        container.add (setupProgressPanel ());
        this.add (container);
        setupButtonPanel ();
    }

    /**
     * Copies the newest monitor values into the widgets built by the constructor. It replaces no
     * field and creates no widgets, so it needs a fully constructed window.
     */
    public void refresh(JobMonitor jobMonitor)
    {
        // getProgress is read as a percent and scaled by 0.01 to the 0..1 range the bar takes. The
        // same fraction goes through the locale percent format for the text, so 45 gives 0.45 and
        // a label like 45%. Zero or negative progress skips the formatter and sets the fixed
        // fraction 0.0026 with the text 0%.
        if (jobMonitor.getProgress () > 0)
        {
            String textString = NumberFormat.getPercentFormat ().format ((jobMonitor.getProgress ()) * 0.01);
            progressBar.updateProgress ((jobMonitor.getProgress () * 0.01), textString);
        }
        else
            progressBar.updateProgress (0.0026, "0%");

        // Elapsed time is in milliseconds and becomes display text through
        // Utils.milseconds2String, the same conversion the constructor uses.
        elapsedTimeLabel.setText (Utils.milseconds2String (jobMonitor.getElapsedTime()));
        purgedNodesLabel.setText(String.valueOf(jobMonitor.getPurgedNodes()));
        
        purgingNodeNameLabel.setText(String.valueOf(jobMonitor.getPurgingNodeName()));
        totalSessionOfPurgeNodeLabel.setText(String.valueOf(jobMonitor.getTotalSessionsOfPurgingNode()));
        purgedSessionOfPurgingNodeLabel.setText(String.valueOf(jobMonitor.getPurgedSessionsOfPurgingNode()));
        
    }

    /**
     * Header strip: a borderless, headerless panel holding a one-row table, with the icon in a
     * 50px first cell and the purge job name beside it.
     */
    private Widget setupTitlePanel ()
    {
        ContentPanel titlePanel = new ContentPanel ();
        titlePanel.getElement ().getStyle ().setPadding (5, Style.Unit.PX);
        titlePanel.setBodyBorder (false);
        titlePanel.setBorders (false);
        titlePanel.setHeaderVisible (false);
        titlePanel.expand ();

        FlexTable titleFlexTable = new FlexTable ();
        titleFlexTable.getFlexCellFormatter ().setWidth (0, 0, "50px");
        VerticalPanel verticalPanel = new VerticalPanel ();
        titleImage = AbstractImagePrototype.create (IconBundle.tasks_backup ()).createImage ();

        Label jobNameLabel = new Label (uiConstants.purge());
        jobNameLabel.setStyleName ("jobmonitor_window_jobname");
        verticalPanel.add (jobNameLabel);
        verticalPanel.setWidth ("100%");
        titleFlexTable.setWidth ("100%");
        titleFlexTable.setWidget (0, 0, titleImage);
        titleFlexTable.setWidget (0, 1, jobNameLabel);
        titlePanel.add (titleFlexTable);
        return titlePanel;
    }

    /**
     * Builds the collapsible progress section as a 460px, two-column table whose first column is
     * 220px wide. Row 0 holds the progress bar across both columns. Each later row pairs a caption
     * in column 0 with a value label in column 1, and every value is seeded from the jobMonitor
     * field.
     */
    private Widget setupProgressPanel ()
    {
        ContentPanel progressPanel = new ContentPanel ();
        progressPanel.setHeadingHtml (UIContext.Constants.jobMonitorProgressTitle ());

        progressPanel.setAnimCollapse (true);
        progressPanel.setCollapsible (true);
        progressPanel.expand ();
        progressPanel.setBorders (false);
        progressPanel.setBodyBorder (false);

        FlexTable progressTable = new FlexTable ();
        progressTable.setWidth ("460px");
        progressTable.setCellPadding (4);
        progressTable.setCellSpacing (4);
        progressTable.getColumnFormatter ().setWidth (0, "220px");

        progressBar = new ProgressBar ();
        // ensureDebugId gives the widget a fixed DOM id when GWT debug ids are enabled; each value
        // label below gets its own id the same way.
        progressBar.ensureDebugId ("83379dd1-17d8-4644-b23c-9bc1aa046b10");
        progressBar.setWidth (460);
        progressTable.getFlexCellFormatter ().setColSpan (0, 0, 2);
        progressTable.getCellFormatter ().setStyleName (0, 0, "jobMonitor_progress");

        progressTable.setWidget (0, 0, progressBar);

        Label label = new Label (UIContext.Constants.jobMonitorStartTime ());
        label.setStyleName ("jobMonitor_label");
        // The start time is a millisecond timestamp, wrapped in a Date and shown in server time by
        // Utils.formatDateToServerTime.
        startTimeLabel = new Label (Utils.formatDateToServerTime (new Date (jobMonitor.getBackupStartTime ())));
        startTimeLabel.ensureDebugId ("83379dd1-17d8-4644-b23c-9bc1aa046b11");
        startTimeLabel.setStyleName ("jobMonitor_value");
        progressTable.setWidget (1, 0, label);
        progressTable.setWidget (1, 1, startTimeLabel);

        label = new Label (UIContext.Constants.jobMonitorLabelElapsedTime ());
        label.setStyleName ("jobMonitor_label");
        elapsedTimeLabel = new Label (Utils.milseconds2String (jobMonitor.getElapsedTime ()));
        elapsedTimeLabel.ensureDebugId ("83379dd1-17d8-4644-b23c-9bc1aa046b12");
        elapsedTimeLabel.setStyleName ("jobMonitor_value");
        progressTable.setWidget (2, 0, label);
        progressTable.setWidget (2, 1, elapsedTimeLabel);

        label = new Label (uiConstants.totalPurgeNodes());
        label.setStyleName ("jobMonitor_label");
        totalNodeNeedPurgeLabel = new Label (String.valueOf(jobMonitor.getTotalNodesNeedPurge ()));
        totalNodeNeedPurgeLabel.setStyleName ("jobMonitor_value");
        totalNodeNeedPurgeLabel.ensureDebugId ("83379dd1-17d8-4644-b23c-9bc1aa046b14");
        progressTable.setWidget (4, 0, label);
        progressTable.setWidget (4, 1, totalNodeNeedPurgeLabel);

        label = new Label (uiConstants.totalPurgedNodes());
        label.setStyleName ("jobMonitor_label");
        purgedNodesLabel = new Label (String.valueOf(jobMonitor.getPurgedNodes ()));
        purgedNodesLabel.ensureDebugId ("83379dd1-17d8-4644-b23c-9bc1aa046b15");
        purgedNodesLabel.setStyleName ("jobMonitor_value");
        progressTable.setWidget (5, 0, label);
        progressTable.setWidget (5, 1, purgedNodesLabel);

        label = new Label (uiConstants.currentNodeName());
        label.setStyleName ("jobMonitor_label");
        purgingNodeNameLabel = new Label (String.valueOf(jobMonitor.getPurgingNodeName ()));
        purgingNodeNameLabel.ensureDebugId ("83379dd1-17d8-4644-b23c-9bc1aa046b17");
        purgingNodeNameLabel.setStyleName ("jobMonitor_value");
        progressTable.setWidget (6, 0, label);
        progressTable.setWidget (6, 1, purgingNodeNameLabel);

        label = new Label (uiConstants.totalPurgeSession());
        label.setStyleName ("jobMonitor_label");
        totalSessionOfPurgeNodeLabel = new Label (String.valueOf(jobMonitor.getTotalSessionsOfPurgingNode()));
        totalSessionOfPurgeNodeLabel.ensureDebugId ("83379dd1-17d8-4644-b23c-9bc1aa046b18");
        totalSessionOfPurgeNodeLabel.setStyleName ("jobMonitor_value");
        progressTable.setWidget (7, 0, label);
        progressTable.setWidget (7, 1, totalSessionOfPurgeNodeLabel);

        label = new Label (uiConstants.totalPurgedSession());
        label.setStyleName ("jobMonitor_label");
        purgedSessionOfPurgingNodeLabel = new Label (String.valueOf(jobMonitor.getPurgedSessionsOfPurgingNode ()));
        purgedSessionOfPurgingNodeLabel.setStyleName ("jobMonitor_value");
        purgedSessionOfPurgingNodeLabel.ensureDebugId ("83379dd1-17d8-4644-b23c-9bc1aa046b19");
        progressTable.setWidget (8, 0, label);
        progressTable.setWidget (8, 1, purgedSessionOfPurgingNodeLabel);

        progressPanel.add(progressTable);
        return progressPanel;
    }

    /**
     * Adds Help and Close to the window's own button bar, both with an 80px minimum width and the
     * ca-tertiaryText style.
     */
    private void setupButtonPanel ()
    {
        TextButton closeButton = new TextButton();
        closeButton.setMinWidth(80);
        closeButton.setText(UIContext.Constants.close());
        closeButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // Close only hides the window.
                thisWindow.hide();
            }
        });
        
        TextButton helpButton = new TextButton(UIContext.Constants.help());
        helpButton.setMinWidth(80);
        helpButton.addSelectHandler(new SelectEvent.SelectHandler ()
        {
            @Override
            public void onSelect (SelectEvent event)
            {
                onHelp();
            }
        });
        helpButton.addStyleName("ca-tertiaryText");
        closeButton.addStyleName("ca-tertiaryText");

        // Buttons pack from the start of the bar. The FillToolItem between Help and Close takes up
        // the free space, which leaves Help at the left and Close at the right.
        setButtonAlign (BoxLayoutContainer.BoxLayoutPack.START);
        addButton(helpButton);
        getButtonBar().add(new FillToolItem());
        addButton(closeButton);
    }

    /**
     * Protected so a subclass can point Help elsewhere; here it opens the job monitor panel help
     * link held by UIContext.
     */
    protected void onHelp ()
    {
        HelpTopics.showHelpURL (UIContext.externalLinks.getJobMonitorPanelHelp ());
    }
}
