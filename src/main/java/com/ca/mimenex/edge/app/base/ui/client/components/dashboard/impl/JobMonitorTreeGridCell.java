/*
 * Draws a dashboard tree-grid cell that shows a job's progress bar and one action button, and
 * opens either a detail window or a cancel confirmation for that job. render builds a GXT
 * horizontal box holding the bar and button and copies its markup into the cell's HTML. It then
 * records the monitor under its monitor id and pushes it to any visible detail window cached under
 * that id. onBrowserEvent matches a click on the button's label and calls showCancelWindow or
 * showDetailWindow. showDetailWindow picks a window type from the monitor's runtime class, then
 * reuses or creates a modal window kept in a per-type map. hideDetailWindow and hideAllWindows let
 * outside callers drop cached windows for one job or for all jobs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.webservice.data.ConvertJobMonitor;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.JobMonitor;
import com.ca.arcflash.webservice.data.merge.MergeStatus;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model.DashBoardJobHistory;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model.DashboardTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model.JobTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.ConversionJobMonitorDetailWindowForEdge;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.ASBUJobMonitorDetailWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.InstantVMJobMonitorDetailWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.JobMonitorDetailWindowForEdge;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.JobMonitorDetailWindowForPurgeJob;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.LinuxJobMonitorDetailWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.MergeJobDetailWindowForEdge;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.VSphereJobMonitorDetailWindowForEdge;
import com.ca.mimenex.edge.app.base.ui.client.widget.progress.AutoProgressBarWithAddtionalStyle;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.ASBUJobMonitorModel;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.LinuxD2DJobMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMJobMonitor;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Only "click" reaches onBrowserEvent. One instance holds the window caches and the monitor map
 * for every row it renders, so that state is shared across rows.
 */
public class JobMonitorTreeGridCell extends AbstractCell<DashboardTreeModel> {
    /**
     * Pixel height used for both the bar and the button; the enclosing container is set to 30px,
     * leaving room for the bar's 2px margins.
     */
    private static final int WIDGET_HEIGHT = 25;
    /**
     * These single-slot fields point at the window of each type that was most recently shown or
     * refreshed. resetDetailWindow hides and clears them before showDetailWindow opens another
     * one.
     */
    private InstantVMJobMonitorDetailWindow instantVMJobWindow = null;
    private LinuxJobMonitorDetailWindow linuxJobJobWindow = null;
    private VSphereJobMonitorDetailWindowForEdge vsphereDetailWindow = null;
    private JobMonitorDetailWindowForPurgeJob purgeDetailWindow = null;
    private JobMonitorDetailWindowForEdge jobmonitorDetailWindow = null;
    private MergeJobDetailWindowForEdge mergeDetailWindw = null;
    private ConversionJobMonitorDetailWindowForEdge convertJobWindow = null;
    private ASBUJobMonitorDetailWindow asbuJobWindow = null;
    /**
     * Reassigned on every render of a job row, so it only ever holds the bar from the latest
     * render.
     */
    private AutoProgressBarWithAddtionalStyle bar = null;

    /**
     * Window caches keyed by job monitor id. Reopening a job's details reuses its window, and
     * render can refresh it in place. Entries leave only through hideDetailWindow or
     * hideAllWindows.
     */
    private Map<String, InstantVMJobMonitorDetailWindow> instantVmWindows = new HashMap<String, InstantVMJobMonitorDetailWindow>();
    private Map<String, LinuxJobMonitorDetailWindow> linuxWindows = new HashMap<String, LinuxJobMonitorDetailWindow>();
    private Map<String, VSphereJobMonitorDetailWindowForEdge> vsphereWindows = new HashMap<String, VSphereJobMonitorDetailWindowForEdge>();
    private Map<String, JobMonitorDetailWindowForPurgeJob> purgeWindows = new HashMap<String, JobMonitorDetailWindowForPurgeJob>();
    private Map<String, JobMonitorDetailWindowForEdge> baseWindows = new HashMap<String, JobMonitorDetailWindowForEdge>();
    private Map<String, MergeJobDetailWindowForEdge> mergeWindows = new HashMap<String, MergeJobDetailWindowForEdge>();
    private Map<String, ConversionJobMonitorDetailWindowForEdge> convertWindows = new HashMap<String, ConversionJobMonitorDetailWindowForEdge>();
    private Map<String, ASBUJobMonitorDetailWindow> asbuWindows = new HashMap<String, ASBUJobMonitorDetailWindow>();

    /**
     * Latest monitor that render saw for each monitor id. showDetailWindow prefers this copy when
     * it builds a new Linux window.
     */
    private Map<String, FlashJobMonitor> monitor = new HashMap<String, FlashJobMonitor>();

    public JobMonitorTreeGridCell() {
        // Registering "click" as the consumed event is what makes GWT route clicks on this cell to
        // onBrowserEvent.
        super("click");
    }

    @Override
    public void render(com.google.gwt.cell.client.Cell.Context context, DashboardTreeModel model, SafeHtmlBuilder sb) {
        // Width 330 leaves room for the 225px bar plus the button beside it.
        HBoxLayoutContainer c = new HBoxLayoutContainer();
        c.setHeight("30px");
        c.setWidth(330);
        c.ensureDebugId("e0fbf3b5-1b83-4fc3-9778-3b06c03ff475");

        if (model instanceof JobTreeModel) {
            JobTreeModel job = (JobTreeModel) model;

            FlashJobMonitor jobMontior = ((DashBoardJobHistory) job.getJobHistory()).getJobMonitor();
            // With no monitor, the empty but sized container is still emitted, so the row keeps
            // its height. No refresh or monitor bookkeeping happens.
            if (jobMontior == null) {
                // Adding the container to the root panel and removing it again lets it lay out its
                // children in the document. Its element's markup is then copied as a string.
                // Because only markup is emitted, the widgets' own handlers are not live in the
                // grid, which is why clicks are handled in onBrowserEvent.
                RootPanel.get().add(c);
                RootPanel.get().remove(c);
                sb.appendHtmlConstant(c.getElement().getString());
                return;
            }

            bar = new AutoProgressBarWithAddtionalStyle();
            bar.ensureDebugId("5a75abd1-905f-4653-8540-360dca79cdef");
            bar.setAddtionalStyleCss("text-align:left;");
            // JobMonitorUtils.getProgress receives both the monitor and the bar, so the bar's
            // content comes from the monitor before it is sized and added.
            JobMonitorUtils.getProgress(jobMontior, bar);
            bar.setHeight(WIDGET_HEIGHT);
            bar.setWidth(225);

            // The button's label depends on the job status. onBrowserEvent later recognises the
            // click by comparing the target's text with these same two labels.
            TextButton detaiButton = createHandleButton(jobMontior);

            c.add(bar, new BoxLayoutContainer.BoxLayoutData(new Margins(2)));
            c.add(detaiButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));

            RootPanel.get().add(c);
            RootPanel.get().remove(c);
            sb.appendHtmlConstant(c.getElement().getString());

            // Runs after the markup is written, so each re-render of a row also stores its newest
            // monitor and forwards it to an open detail window for the same job.
            refreshUI(jobMontior);
        } else {
            // Tree nodes that are not JobTreeModel, such as group rows, render as an empty cell.
            sb.appendHtmlConstant("");
        }
    }

    @Override
    public void onBrowserEvent(com.google.gwt.cell.client.Cell.Context context, Element parent, DashboardTreeModel value, NativeEvent event,
            ValueUpdater<DashboardTreeModel> valueUpdater) {
        super.onBrowserEvent(context, parent, value, event, valueUpdater);
        // The target is matched by its inner text rather than by a widget reference, because the
        // button exists only as copied markup.
        if (event.getType().equals("click")) {
            Element target = event.getEventTarget().cast();
            if ((target.getInnerText().equals(UIContext.Constants.jobMonitorDetail()) || target.getInnerText().equals(
                    UIContext.Constants.jobMonitorCancelJobButton()))) {
                // Restricts the match to elements inside this cell's first child, the rendered
                // container, so equal text elsewhere in the row is ignored.
                if (parent.getFirstChildElement().isOrHasChild(target)) {
                    JobTreeModel job = (JobTreeModel) value;
                    FlashJobMonitor jobMontior = ((DashBoardJobHistory) job.getJobHistory()).getJobMonitor();

                    // The choice uses the current status, not the clicked label, and mirrors
                    // createHandleButton. For example, status 6 rendered a cancel button, so it
                    // goes to showCancelWindow; any other status goes to showDetailWindow.
                    if (jobMontior.getJobStatus() == 6) {
                        showCancelWindow((DashBoardJobHistory) job.getJobHistory());
                    } else {
                        showDetailWindow((DashBoardJobHistory) job.getJobHistory());
                    }
                }
            }
        }
    }

    private TextButton createHandleButton(FlashJobMonitor monitor) {
        // The long literal 6l compares equal to the same value that onBrowserEvent checks as 6.
        if (monitor.getJobStatus() == 6l) {
            TextButton cancelButton = new TextButton(UIContext.Constants.jobMonitorCancelJobButton());
            cancelButton.ensureDebugId("4a51b9ca-29f5-4f7d-86ce-2fe674666388");
            cancelButton.setHeight(WIDGET_HEIGHT);

            return cancelButton;
        } else {
            TextButton detaiButton = new TextButton(UIContext.Constants.jobMonitorDetail());
            detaiButton.ensureDebugId("3c98495f-6558-44c3-bf48-b349398659b7");
            detaiButton.setHeight(WIDGET_HEIGHT);

            return detaiButton;
        }
    }

    private void showCancelWindow(DashBoardJobHistory job) {
        // Copied into finals so the dialog's hide handler can use them after this method returns.
        final int nodeId = job.getNodeId();
        final String hostname = job.getNodeName();

        final FlashJobMonitor model = job.getJobMonitor();

        Gxt3Factory.showConfirmMessageBox(UIContext.Constants.confirmMsgTitle(), UIContext.Constants.jobMonitorCancelAlertMessage(),
                new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        // Every hide other than the YES button, including closing the box, leaves
                        // the job untouched.
                        if (event.getHideButton() != Dialog.PredefinedButton.YES) {
                            return;
                        }

                        // Starts from the row's node id. When the product type is 3 and the status
                        // is 6, the id is swapped for an RPS id. For example, job type 22 uses
                        // getSourceRPSId and any other job type uses getTargetRPSId.
                        int d2dNodeOrRPSNodeId = nodeId;
                        if (model.getHistoryProductType() == 3 && model.getJobStatus() == 6) {
                            if (model.getJobType() == 22) {
                                d2dNodeOrRPSNodeId = model.getSourceRPSId();
                            } else {
                                d2dNodeOrRPSNodeId = model.getTargetRPSId();
                            }
                        }
                        // The boolean argument is true exactly when the product type is 3.
                        // Failures go to BaseAsyncCallback's handling. A successful result is not
                        // used by this cell.
                        NodeManager.getInstance().getNodeService().cancelJobById(d2dNodeOrRPSNodeId, hostname, model.getJobId(), model.getJobType(),
                                model.getD2dUuid(), model.getVmInstanceUUID(), model.getHistoryProductType() == 3, new BaseAsyncCallback<Integer>() {
                                    @Override
                                    public void onFailure(Throwable caught) {
                                        super.onFailure(caught);
                                    }

                                    @Override
                                    public void onSuccess(Integer result) {

                                    }
                                });
                    }
                });
    }

    /**
     * Hides and nulls only the single-slot fields. The windows stay in their maps, so
     * showDetailWindow can show them again later.
     */
    private void resetDetailWindow() {
        if (this.instantVMJobWindow != null) {
            this.instantVMJobWindow.hide();
            this.instantVMJobWindow = null;
        }

        if (this.linuxJobJobWindow != null) {
            this.linuxJobJobWindow.hide();
            this.linuxJobJobWindow = null;
        }

        if (this.vsphereDetailWindow != null) {
            this.vsphereDetailWindow.hide();
            this.vsphereDetailWindow = null;
        }

        if (this.purgeDetailWindow != null) {
            this.purgeDetailWindow.hide();
            this.purgeDetailWindow = null;
        }

        if (this.jobmonitorDetailWindow != null) {
            this.jobmonitorDetailWindow.hide();
            this.jobmonitorDetailWindow = null;
        }

        if (this.mergeDetailWindw != null) {
            this.mergeDetailWindw.hide();
            this.mergeDetailWindw = null;
        }

        if (this.convertJobWindow != null) {
            this.convertJobWindow.hide();
            this.convertJobWindow = null;
        }

        if (this.asbuJobWindow != null) {
            this.asbuJobWindow.hide();
            this.asbuJobWindow = null;
        }
    }

    /**
     * Every map is checked under the job's monitor id. A window found there is hidden if visible
     * and then removed, so the next showDetailWindow for that job builds a new window. The
     * single-slot fields are not changed here.
     */
    public void hideDetailWindow(DashBoardJobHistory job) {

        InstantVMJobMonitorDetailWindow instantVMJobWindowTemp = null;
        LinuxJobMonitorDetailWindow linuxJobJobWindowTemp = null;
        VSphereJobMonitorDetailWindowForEdge vsphereDetailWindowTemp = null;
        JobMonitorDetailWindowForPurgeJob purgeDetailWindowTemp = null;
        JobMonitorDetailWindowForEdge jobmonitorDetailWindowTemp = null;
        MergeJobDetailWindowForEdge mergeDetailWindwTemp = null;
        ConversionJobMonitorDetailWindowForEdge convertJobWindowTemp = null;
        ASBUJobMonitorDetailWindow asbuJobWindowTemp = null;

        FlashJobMonitor jobMontior = job.getJobMonitor();
        // The monitor must be non-null, because its id is the key for all eight maps.
        String key = jobMontior.getJobMonitorId();

        if (instantVmWindows.containsKey(key)) {
            instantVMJobWindowTemp = instantVmWindows.get(key);
            if (instantVMJobWindowTemp.isVisible()) {
                instantVMJobWindowTemp.hide();
            }
            instantVmWindows.remove(key);
        }

        if (linuxWindows.containsKey(key)) {
            linuxJobJobWindowTemp = linuxWindows.get(key);
            if (linuxJobJobWindowTemp.isVisible()) {
                linuxJobJobWindowTemp.hide();
            }
            linuxWindows.remove(key);
        }

        if (vsphereWindows.containsKey(key)) {
            vsphereDetailWindowTemp = vsphereWindows.get(key);
            if (vsphereDetailWindowTemp.isVisible()) {
                vsphereDetailWindowTemp.hide();
            }
            vsphereWindows.remove(key);
        }

        if (purgeWindows.containsKey(key)) {
            purgeDetailWindowTemp = purgeWindows.get(key);
            if (purgeDetailWindowTemp.isVisible()) {
                purgeDetailWindowTemp.hide();
            }
            purgeWindows.remove(key);
        }

        if (baseWindows.containsKey(key)) {
            jobmonitorDetailWindowTemp = baseWindows.get(key);
            if (jobmonitorDetailWindowTemp.isVisible()) {
                jobmonitorDetailWindowTemp.hide();
            }
            baseWindows.remove(key);
        }

        if (mergeWindows.containsKey(key)) {
            mergeDetailWindwTemp = mergeWindows.get(key);
            if (mergeDetailWindwTemp.isVisible()) {
                mergeDetailWindwTemp.hide();
            }
            mergeWindows.remove(key);
        }

        if (convertWindows.containsKey(key)) {
            convertJobWindowTemp = convertWindows.get(key);
            if (convertJobWindowTemp.isVisible()) {
                convertJobWindowTemp.hide();
            }
            convertWindows.remove(key);
        }

        if (asbuWindows.containsKey(key)) {
            asbuJobWindowTemp = asbuWindows.get(key);
            if (asbuJobWindowTemp.isVisible()) {
                asbuJobWindowTemp.hide();
            }
            asbuWindows.remove(key);
        }
    }

    /**
     * Hides the windows still referenced by the single-slot fields, then empties every cache.
     * Every later showDetailWindow therefore creates fresh windows.
     */
    public void hideAllWindows() {
        resetDetailWindow();
        instantVmWindows.clear();
        linuxWindows.clear();
        vsphereWindows.clear();
        purgeWindows.clear();
        baseWindows.clear();
        mergeWindows.clear();
        convertWindows.clear();
        asbuWindows.clear();
    }

    /**
     * The branches are tested in order: instant VM, Linux (by class or by the isLinuxNode flag),
     * JobMonitor, MergeStatus, ConvertJobMonitor, ASBU. A monitor that fits several branches takes
     * the first. An unmatched type shows nothing after the reset.
     */
    private void showDetailWindow(DashBoardJobHistory job) {
        int nodeId = job.getNodeId();
        String hostname = job.getNodeName();

        // Clears the previous selection first, so after this call the only non-null single-slot
        // field is the window shown here.
        resetDetailWindow();

        FlashJobMonitor jobMonitor = job.getJobMonitor();
        if (jobMonitor instanceof InstantVMJobMonitor) {

            // Each branch follows the same steps: look up the cache by monitor id, create and
            // cache a modal window if none exists, then show it and refresh it with the current
            // data.
            instantVMJobWindow = instantVmWindows.get(jobMonitor.getJobMonitorId());
            if (instantVMJobWindow == null) {
                instantVMJobWindow = new InstantVMJobMonitorDetailWindow(jobMonitor.getJobType(), jobMonitor.getJobId(), nodeId, hostname, "",
                        jobMonitor.getJobUUID());
                instantVMJobWindow.ensureDebugId("2208effd-050b-4f1f-992f-ce49e02d98e1");
                instantVMJobWindow.setModal(true);

                instantVmWindows.put(jobMonitor.getJobMonitorId(), instantVMJobWindow);
            }

            // The heading is rebuilt on every open, so it reflects the VM name in the monitor
            // passed now.
            instantVMJobWindow.setHeadingHtml(ComponentNode.getUIConsts().ivmJobMonitorHead() + " - "
                    + ((InstantVMJobMonitor) jobMonitor).getVmName());
            instantVMJobWindow.show();
            instantVMJobWindow.refreshUI(jobMonitor);
        } else if (jobMonitor instanceof LinuxD2DJobMonitor || jobMonitor.isLinuxNode()) {
            linuxJobJobWindow = linuxWindows.get(jobMonitor.getJobMonitorId());
            if (linuxJobJobWindow == null) {
                // Applies only when a new window is built. The local jobMonitor is replaced by the
                // copy stored by render, and that copy also feeds the heading and refresh below.
                if (monitor.get(jobMonitor.getJobMonitorId()) != null) {
                    jobMonitor = monitor.get(jobMonitor.getJobMonitorId());
                }
                linuxJobJobWindow = new LinuxJobMonitorDetailWindow(jobMonitor, jobMonitor.getJobType(), jobMonitor.getJobId(), nodeId, hostname, "",
                        jobMonitor.getJobUUID());
                linuxJobJobWindow.ensureDebugId("d6ca1a33-a998-4655-afcd-e6cb9aa10100");
                linuxJobJobWindow.setModal(true);

                linuxWindows.put(jobMonitor.getJobMonitorId(), linuxJobJobWindow);
            }

            linuxJobJobWindow.setHeadingHtml(ComponentNode.getUIConsts().linuxJobMonitorHead() + " - " + jobMonitor.getD2dServerName());
            linuxJobJobWindow.show();
            linuxJobJobWindow.refreshUI(jobMonitor);
        } else if (jobMonitor instanceof JobMonitor) {
            // Converted once here and shared by the vSphere and base branches; the purge branch
            // uses the raw monitor.
            JobMonitorModel model = Utils.convert2JobMonitorModel((JobMonitor) jobMonitor);
            // Job type 51 always gets the purge window, whatever its VM instance UUID.
            if (jobMonitor.getJobType() == 51) {
                purgeDetailWindow = purgeWindows.get(jobMonitor.getJobMonitorId());
                if (purgeDetailWindow == null) {
                    purgeDetailWindow = new JobMonitorDetailWindowForPurgeJob((JobMonitor) jobMonitor);
                    purgeDetailWindow.ensureDebugId("d72ec481-00aa-4b59-905e-e5b1a3cb429a");
                    purgeDetailWindow.setModal(true);

                    purgeWindows.put(jobMonitor.getJobMonitorId(), purgeDetailWindow);
                }
                purgeDetailWindow.show();
                purgeDetailWindow.refresh((JobMonitor) jobMonitor);
            } else if ((Util.isEmptyString(model.getVmInstanceUUID()) && (model.getJobType().longValue() != 5))
                    || model.getJobType().longValue() == 1 || model.getJobType().longValue() == 22 || model.getJobType().longValue() == 24
                    || model.getJobType().longValue() == 43 || model.getJobType().longValue() == 44) {
                // Reached when the VM instance UUID is empty and the type is not 5, or when the
                // type is 1, 22, 24, 43 or 44. For example, type 22 with a UUID still comes here,
                // while type 5 with an empty UUID falls to the vSphere window.
                jobmonitorDetailWindow = baseWindows.get(jobMonitor.getJobMonitorId());
                if (jobmonitorDetailWindow == null) {
                    jobmonitorDetailWindow = new JobMonitorDetailWindowForEdge(model, String.valueOf(model.getJobType()), model.getID(), nodeId, hostname, "",
                            model.getD2dUuid(), model.getVmInstanceUUID());
                    jobmonitorDetailWindow.ensureDebugId("c03248b0-47c3-4173-801c-4165a11f7a09");
                    jobmonitorDetailWindow.setModal(true);

                    baseWindows.put(jobMonitor.getJobMonitorId(), jobmonitorDetailWindow);
                }
                jobmonitorDetailWindow.show();
                jobmonitorDetailWindow.refreshUI(model);
            } else {
                // Catches the remaining JobMonitor cases: a non-empty VM instance UUID with a type
                // outside the listed set, or type 5.
                vsphereDetailWindow = vsphereWindows.get(((JobMonitor) jobMonitor).getJobMonitorId());
                if (vsphereDetailWindow == null) {
                    vsphereDetailWindow = new VSphereJobMonitorDetailWindowForEdge(model, String.valueOf(model.getJobType()), model.getID(), nodeId, hostname,
                            "", model.getD2dUuid(), model.getVmInstanceUUID());
                    vsphereDetailWindow.ensureDebugId("039f3c59-be58-4525-8e5f-2416573fd204");
                    vsphereDetailWindow.setModal(true);

                    vsphereWindows.put(jobMonitor.getJobMonitorId(), vsphereDetailWindow);
                }
                vsphereDetailWindow.show();
                vsphereDetailWindow.refreshUI(model);
            }
        } else if (jobMonitor instanceof MergeStatus) {
            // The merge window works on the converted model, both when it is built and when it is
            // refreshed.
            MergeStatusModel mergeStatus = Utils.mergeStatus2MergeStatusModel((MergeStatus) jobMonitor);

            mergeDetailWindw = mergeWindows.get(jobMonitor.getJobMonitorId());
            if (mergeDetailWindw == null) {
                mergeDetailWindw = new MergeJobDetailWindowForEdge(nodeId, mergeStatus, "");
                mergeDetailWindw.ensureDebugId("7185aab6-8a63-4210-b61d-a119e684a96f");
                mergeDetailWindw.setModal(true);

                mergeWindows.put(jobMonitor.getJobMonitorId(), mergeDetailWindw);
            }
            mergeDetailWindw.show();
            mergeDetailWindw.refreshUI(mergeStatus);
        } else if (jobMonitor instanceof ConvertJobMonitor) {
            convertJobWindow = convertWindows.get(jobMonitor.getJobMonitorId());
            if (convertJobWindow == null) {
                convertJobWindow = new ConversionJobMonitorDetailWindowForEdge(jobMonitor, nodeId, hostname, "", jobMonitor.getD2dUuid(),
                        jobMonitor.getVmInstanceUUID());
                convertJobWindow.ensureDebugId("db75526d-9a65-43b9-adc3-49c16d5a2d5f");
                convertJobWindow.setModal(true);

                convertWindows.put(jobMonitor.getJobMonitorId(), convertJobWindow);
            }
            convertJobWindow.show();
            convertJobWindow.refreshUI(jobMonitor);
        } else if (jobMonitor instanceof ASBUJobMonitorModel) {
            asbuJobWindow = asbuWindows.get(jobMonitor.getJobMonitorId());
            // The ASBU monitor is cast to the asbumonitor JobMonitorModel, a different class from
            // the UI JobMonitorModel used above, because the ASBU window takes that type.
            com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel model = ((com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel) jobMonitor);
            if (asbuJobWindow == null) {
                // The job id comes from this model's getJobId. The three trailing strings are
                // passed empty.
                asbuJobWindow = new ASBUJobMonitorDetailWindow(model, String.valueOf(model.getJobType()), model.getJobId(), nodeId, hostname, "", "", "");
                asbuJobWindow.ensureDebugId("28b1eef5-ae61-4ac4-a212-f1d270ad3f73");
                asbuJobWindow.setModal(true);

                asbuWindows.put(jobMonitor.getJobMonitorId(), asbuJobWindow);
            }
            asbuJobWindow.show();
            asbuJobWindow.refreshUI(model);
        }
    }

    /**
     * Stores the monitor, then, for every map that holds this key, moves the matching single-slot
     * field to that window and refreshes it only if visible. The casts below assume the monitor
     * under a key keeps the class that first created its window.
     */
    private void refreshUI(FlashJobMonitor jobMonitor) {
        String key = jobMonitor.getJobMonitorId();

        monitor.put(key, jobMonitor);
        if (instantVmWindows.containsKey(key)) {
            instantVMJobWindow = instantVmWindows.get(key);
            if (instantVMJobWindow != null && instantVMJobWindow.isVisible()) {
                instantVMJobWindow.refreshUI(jobMonitor);
            }
        }

        if (linuxWindows.containsKey(key)) {
            linuxJobJobWindow = linuxWindows.get(key);
            if (linuxJobJobWindow != null && linuxJobJobWindow.isVisible()) {
                linuxJobJobWindow.refreshUI(jobMonitor);
            }
        }

        if (purgeWindows.containsKey(key)) {
            purgeDetailWindow = purgeWindows.get(key);
            if (purgeDetailWindow != null && purgeDetailWindow.isVisible()) {
                purgeDetailWindow.refresh((JobMonitor) jobMonitor);
            }
        }

        if (vsphereWindows.containsKey(key)) {
            vsphereDetailWindow = vsphereWindows.get(key);
            if (vsphereDetailWindow != null && vsphereDetailWindow.isVisible()) {
                JobMonitorModel model = null;
                // The conversion runs only for a visible window, so hidden cached windows cost
                // nothing per render.
                model = Utils.convert2JobMonitorModel((JobMonitor) jobMonitor);

                vsphereDetailWindow.refreshUI(model);
            }
        }

        if (baseWindows.containsKey(key)) {
            jobmonitorDetailWindow = baseWindows.get(key);
            if (jobmonitorDetailWindow != null && jobmonitorDetailWindow.isVisible()) {
                JobMonitorModel model = null;
                // Same conversion as the vSphere case; both windows consume the UI
                // JobMonitorModel, not the raw monitor.
                model = Utils.convert2JobMonitorModel((JobMonitor) jobMonitor);
                jobmonitorDetailWindow.refreshUI(model);
            }
        }

        if (mergeWindows.containsKey(key)) {
            mergeDetailWindw = mergeWindows.get(key);
            if (mergeDetailWindw != null && mergeDetailWindw.isVisible()) {
                // Merge windows are refreshed from a newly converted MergeStatusModel, matching
                // how showDetailWindow fed them.
                MergeStatusModel mergeStatus = Utils.mergeStatus2MergeStatusModel((MergeStatus) jobMonitor);

                mergeDetailWindw.refreshUI(mergeStatus);
            }
        }

        if (convertWindows.containsKey(key)) {
            convertJobWindow = convertWindows.get(key);
            if (convertJobWindow != null && convertJobWindow.isVisible()) {
                convertJobWindow.refreshUI(jobMonitor);
            }
        }

        if (asbuWindows.containsKey(key)) {
            asbuJobWindow = asbuWindows.get(key);
            if (asbuJobWindow != null && asbuJobWindow.isVisible()) {
                // Casts to the same asbumonitor model type that showDetailWindow passed when it
                // created this window.
                asbuJobWindow.refreshUI((com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel) jobMonitor);
            }
        }
    }
}
