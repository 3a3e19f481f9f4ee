/*
 * Serves as the base portlet for the report dashboard charts. It holds the chart and its series
 * for subclasses, supplies a shared chart configuration, and shows either a refresh button or a
 * running image in its header. Clicking refresh starts a server-side resync of recovery point info
 * and marks this portlet as the sponsor. Task monitor events for RecoveryPointSummarySync then
 * reach handleTask, which maps the latest task to RUNNING or RESYNC. When the status returns to
 * RESYNC, the sponsor asks its ReportDashboardMainPanel to refresh. The portlet must sit inside
 * that panel type, because setStatus and onResize both cast getPortal() to it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorUIStub;
import com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper.UIChart;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.ComponentReportDashboard;
import com.ca.mimenex.edge.app.base.ui.client.controls.PortletForReport;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.widget.core.client.WidgetComponent;
import com.sencha.gxt.widget.core.client.button.ToolButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.List;

public class DashboardPortlet extends PortletForReport implements TaskMonitorUIStub.TaskHandler {

    /**
     * RUNNING hides the refresh button and shows the running image; RESYNC does the reverse.
     */
    private enum Status {
        RUNNING, RESYNC
    };

    protected UIChart chart;

    protected ChartSeries chartSeries;

    /**
     * Starts as RESYNC to match the initial header, where the button is visible and the image is
     * hidden.
     */
    private Status currentStatus = Status.RESYNC;

    /**
     * Set only by this portlet's own click and cleared on the next change to RESYNC, so a task
     * this portlet did not start never triggers its refresh.
     */
    private boolean sponsor = false;

    /**
     * Static, so the image resource is looked up once for all portlets.
     */
    private static ImageResource runningImg = ComponentNode.getImagebundles().deployrunning();

    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    private ToolButton resyncButton;

    private Image runningImage;

    public DashboardPortlet(int defaultHeight, String title) {
        super(defaultHeight);
        this.setHeaderVisible(true);
        this.setHeadingText(title);
        this.setBorders(true);

        this.addStyleName("reportdashboard");
        this.setCloseToolButtonVisible(false);
        this.setCollapseButtonVisible(false);

        runningImage = new Image();
        runningImage.setResource(runningImg);
        runningImage.setVisible(false);
        resyncButton = new ToolButton(ToolButton.REFRESH);
        resyncButton.ensureDebugId("77e4e8a6-50fc-456d-b6d4-78fe1996608f");
        resyncButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // Ignores clicks while a resync is already shown as running.
                if (currentStatus != Status.RUNNING) {
                    // The status is set before the call so the button hides at once. sponsor is
                    // set in the same event turn, before any task event can be handled.
                    setStatus(Status.RUNNING);
                    nodeService.resyncDashboardRecoveryPointInfo(new BaseAsyncCallback<Void>());
                    sponsor = true;
                }
            }
        });

        this.getHeader().addTool(resyncButton);
        this.getHeader().addTool(new WidgetComponent(runningImage));

        // Registered from the constructor, so every instance gets task events for the modules
        // listed by getRegistrationInfo.
        TaskMonitorUIStub.getIntance().registerTaskHandler(this);
    }

    /**
     * Subclasses build their chart from this config. Values are given in GB, with TB as the larger
     * unit at a factor of 1024, and the chart has a minimum height of 330.
     */
    protected ChartConfig initChartConfig() {
        ChartConfig chartConfig = new ChartConfig();
        chartConfig.setShowLegend(true);
        chartConfig.setNeedResetMaxYAxisValue(false);
        chartConfig.setCheckRepeatedLabel(true);
        chartConfig.setRotateLabels(false);
        chartConfig.setAdjustDiv(true);
        chartConfig.setFormatNumber(true);
        chartConfig.setFormatNumberScale(true);
        chartConfig.setNumberScaleValue("1024.00");
        chartConfig.setNumberScaleUnit("TB");
        chartConfig.setDefaultNumberScale("GB");
        chartConfig.setyAxisLabel(ComponentReportDashboard.UISTRINGS.DataSize());
        chartConfig.setxAxisLabel(ComponentReportDashboard.UISTRINGS.Date());
        chartConfig.setMinChartHeight(330);
        chartConfig.setDrawAnchors(true);
        return chartConfig;
    }

    @Override
    public List<Module> getRegistrationInfo() {
        // Subscribes only to the recovery point summary sync module.
        List<Module> m = new ArrayList<Module>();
        m.add(Module.RecoveryPointSummarySync);
        return m;
    }

    /**
     * Maps the latest resync task to the panel status: RESYNC when there is no task
     * or it has finished, RUNNING otherwise.
     * @param currentTask
     * @return
     */
    private Status getNewStatus(final Task currentTask) {
        if (currentTask == null)
            return Status.RESYNC;

        // OK, Error and Warning count as finished; any other status counts as running. Each
        // finished task is deleted when it is seen, and a failed delete is only logged.
        TaskStatus taskStatus = currentTask.getStatus();
        if (taskStatus == TaskStatus.OK || taskStatus == TaskStatus.Error || taskStatus == TaskStatus.Warning) {
            // remove task info in DB
            TaskMonitorUIStub.getIntance().deleteTaskInDB(currentTask, new BaseAsyncCallback<Void>() {
                @Override
                public void onFailure(Throwable caught) {
                    GWT.log("delete Dashboard resync task failed.");
                }

                @Override
                public void onSuccess(Void result) {
                }
            });
            return Status.RESYNC;
        }

        return Status.RUNNING;
    }


    private void setStatus(Status status) {
        // Does nothing when the status is unchanged, so repeated events neither toggle the header
        // nor refresh again.
        if (currentStatus != status) {
            currentStatus = status;
            if (currentStatus == Status.RUNNING) {
                resyncButton.setVisible(false);
                runningImage.setVisible(true);
            } else {
                resyncButton.setVisible(true);
                runningImage.setVisible(false);
                // Only the portlet that started the resync refreshes the panel, and it does so
                // once.
                if (sponsor) {
                    ((ReportDashboardMainPanel) this.getPortal()).refresh();
                    sponsor = false;
                }
            }
        }
    }

    @Override
    public void handleTask(TaskMonitorUIStub.CPMTaskEvent event) {
        List<Task> ts = event.getTasks();
        // Only the first task is checked; a null or empty list means no resync is running.
        if (ts != null && ts.size() > 0) {
            setStatus(getNewStatus(ts.get(0)));
        } else {
            setStatus(Status.RESYNC);
        }
    }

    @Override
    protected void onResize(int width, int height) {
        super.onResize(width, height);
        // Unless maximized, the height is reset to the portal's portlet height so all portlets
        // stay the same size.
        if (!isMaximized()) {
            int portletHeight = ((ReportDashboardMainPanel) getPortal()).getPortletHeight();
            setHeight(portletHeight);
        }
    }

}
