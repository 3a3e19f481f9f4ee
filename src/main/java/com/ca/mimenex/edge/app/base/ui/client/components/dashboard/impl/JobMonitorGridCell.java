/*
 * Renders each dashboard job row as a progress bar with one button, and turns clicks on that
 * button into a cancel confirmation or a per-job detail window. Detail windows are cached in one
 * map per window kind, keyed by job monitor id, so clicking the same job again reuses its window.
 * The single per-kind fields point at the window most recently shown or refreshed. Every render
 * records the row's latest monitor and pushes it into any visible window for that id, so open
 * windows follow the grid's updates. Callers close one job's windows with hideDetailWindow or
 * every cached window with hideAllWindows.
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
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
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
 * Grid cell over JobHistory values, but only DashBoardJobHistory rows produce a bar and button;
 * any other value renders as an empty string.
 */
public class JobMonitorGridCell extends AbstractCell<JobHistory> {
    /**
     * Pixel height shared by the progress bar and the button. The container is 30px tall, so the
     * bar plus its 2px margin on each side (25 + 2 * 2 = 29) still fits.
     */
    private static final int WIDGET_HEIGHT = 25;

    /**
     * The per-kind window fields hold the window last shown or refreshed. resetDetailWindow hides
     * and nulls them before another window opens, and refreshUI reassigns them as it walks the
     * maps.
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
     * Replaced by a new widget on every render, so it only refers to the bar of the row rendered
     * last.
     */
    private AutoProgressBarWithAddtionalStyle bar = null;
    /**
     * Each window map keeps at most one window per job monitor id. An entry is added on the first
     * detail click for that job and removed by hideDetailWindow or hideAllWindows.
     */
    private Map<String, InstantVMJobMonitorDetailWindow> instantVmWindows =
            new HashMap<String, InstantVMJobMonitorDetailWindow>();
    private Map<String, LinuxJobMonitorDetailWindow> linuxWindows =
            new HashMap<String, LinuxJobMonitorDetailWindow>();
    private Map<String, VSphereJobMonitorDetailWindowForEdge> vsphereWindows =
            new HashMap<String, VSphereJobMonitorDetailWindowForEdge>();
    private Map<String, JobMonitorDetailWindowForPurgeJob> purgeWindows =
            new HashMap<String, JobMonitorDetailWindowForPurgeJob>();
    private Map<String, JobMonitorDetailWindowForEdge> baseWindows =
            new HashMap<String, JobMonitorDetailWindowForEdge>();
    private Map<String, MergeJobDetailWindowForEdge> mergeWindows =
            new HashMap<String, MergeJobDetailWindowForEdge>();
    private Map<String, ConversionJobMonitorDetailWindowForEdge> convertWindows =
            new HashMap<String, ConversionJobMonitorDetailWindowForEdge>();
    private Map<String, ASBUJobMonitorDetailWindow> asbuWindows =
            new HashMap<String, ASBUJobMonitorDetailWindow>();
    // latest monitor data per job monitor id
    private Map<String, FlashJobMonitor> monitor = new HashMap<String, FlashJobMonitor>();

    /**
     * Registering "click" with the superclass makes the grid deliver click events to
     * onBrowserEvent; without it the rendered button would never react.
     */
    public JobMonitorGridCell() {
        super("click");
    }

    /**
     * Builds real GXT widgets, attaches the container to the root panel just long enough to lay it
     * out, then copies its element HTML into the builder. Only that markup reaches the grid, so
     * the button carries no handler of its own, and onBrowserEvent recognises clicks on it by
     * their text.
     */
    @Override
    public void render(Cell.Context context, JobHistory history,
            SafeHtmlBuilder sb) {
        HBoxLayoutContainer c = new HBoxLayoutContainer();
        c.setHeight("30px");
        c.setWidth(330);
        c.ensureDebugId("e0fbf3b5-1b83-4fc3-9778-3b06c03ff475");
        if (history instanceof DashBoardJobHistory) {
            DashBoardJobHistory record = (DashBoardJobHistory) history;
            FlashJobMonitor jobMontior = record.getJobMonitor();
            // A dashboard row without a monitor still gets the empty 30px container markup, just
            // without a bar or button.
            if (jobMontior == null) {
                RootPanel.get().add(c);
                RootPanel.get().remove(c);
                sb.appendHtmlConstant(c.getElement().getString());
                return;
            }
            bar = new AutoProgressBarWithAddtionalStyle();
            bar.ensureDebugId("5a75abd1-905f-4653-8540-360dca79cdef");
            bar.setAddtionalStyleCss("text-align:left;");
            bar.setWidth(225);
            // The bar's progress is filled in from the monitor by JobMonitorUtils before its
            // height is set.
            JobMonitorUtils.getProgress(jobMontior, bar);
            bar.setHeight(WIDGET_HEIGHT);
            // The button label depends on the job status, which is the same test onBrowserEvent
            // uses to pick its action.
            TextButton detaiButton = createHandleButton(jobMontior);
            c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
            c.add(bar, new BoxLayoutContainer.BoxLayoutData(new Margins(2)));
            c.add(detaiButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));
            // attach and detach so the container lays out before its HTML is taken
            RootPanel.get().add(c);
            RootPanel.get().remove(c);
            sb.appendHtmlConstant(c.getElement().getString());
            // Rendering doubles as the refresh hook. Each re-render records this monitor as the
            // latest for its id and updates any visible detail window for the job.
            refreshUI(jobMontior);
        } else {
            sb.appendHtmlConstant("");
        }
    }

    /**
     * Acts only on clicks whose target text equals the detail label or the cancel label and that
     * lie inside the cell's first child, the rendered container. Clicks on the bar or elsewhere
     * are ignored after the superclass has handled them.
     */
    @Override
    public void onBrowserEvent(Cell.Context context, Element parent, JobHistory value,
            NativeEvent event, ValueUpdater<JobHistory> valueUpdater) {
        super.onBrowserEvent(context, parent, value, event, valueUpdater);

        if (event.getType().equals("click")) {
            Element target = event.getEventTarget().cast();
            // Matching by inner text is needed because the button is static HTML. Changing either
            // label constant also changes what counts as a button click.
            if ((target.getInnerText().equals(UIContext.Constants.jobMonitorDetail()) || target
                    .getInnerText().equals(UIContext.Constants.jobMonitorCancelJobButton()))
                    && parent.getFirstChildElement().isOrHasChild(target)) {
                // The cast relies on the click having reached a button, and only dashboard rows
                // with a monitor are rendered with one.
                DashBoardJobHistory job = (DashBoardJobHistory) value;
                FlashJobMonitor jobMontior = job.getJobMonitor();
                // Uses the same status 6 test as createHandleButton, so the cancel label leads to
                // cancellation and the detail label to the detail window.
                if (jobMontior.getJobStatus() == 6L) {
                    showCancelWindow(job);
                } else {
                    showDetailWindow(job);
                }

            }
        }
    }

    /**
     * Returns a cancel button for job status 6 and a detail button for every other status. Both
     * take WIDGET_HEIGHT so they line up with the bar inside the middle-aligned container.
     */
    private TextButton createHandleButton(FlashJobMonitor monitor) {
        // job status 6 offers a cancel button instead of the detail button
        if (monitor.getJobStatus() == 6L) {
            TextButton cancelButton =
                    new TextButton(UIContext.Constants.jobMonitorCancelJobButton());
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

    /**
     * Asks for confirmation first and cancels asynchronously afterwards. The node id, host name
     * and monitor are captured as finals so the dialog handler can still use them after the click
     * event is over.
     */
    private void showCancelWindow(DashBoardJobHistory job) {
        final int nodeId = job.getNodeId();
        final String hostname = job.getNodeName();
        final FlashJobMonitor model = job.getJobMonitor();
        Gxt3Factory.showConfirmMessageBox(UIContext.Constants.confirmMsgTitle(), UIContext.Constants.jobMonitorCancelAlertMessage(),
                        new DialogHideEvent.DialogHideHandler() {
                            @Override
                            public void onDialogHide(DialogHideEvent event) {
                                // Any outcome other than the YES button leaves the job untouched.
                                if (event.getHideButton() != Dialog.PredefinedButton.YES) {
                                    return;
                                }
                                // The cancel request goes to the row's node by default. With
                                // product type 3 and status 6, job type 22 goes to the source RPS
                                // id and any other job type goes to the target RPS id. For
                                // example, product type 3, status 6, job type 22 sends to
                                // getSourceRPSId(), while product type 1 keeps nodeId.
                                int d2dNodeOrRPSNodeId = nodeId;
                                // product type 3 jobs are cancelled on the source or target RPS
                                if (model.getHistoryProductType() == 3
                                        && model.getJobStatus() == 6L) {
                                    if (model.getJobType() == 22L) {
                                        d2dNodeOrRPSNodeId = model.getSourceRPSId();
                                    } else {
                                        d2dNodeOrRPSNodeId = model.getTargetRPSId();
                                    }
                                }

                                // The last flag tells the service whether the product type is 3.
                                // The call needs the job id, job type, D2D UUID and VM instance
                                // UUID together with the chosen node id.
                                NodeManager
                                        .getInstance()
                                        .getNodeService()
                                        .cancelJobById(d2dNodeOrRPSNodeId, hostname, model.getJobId(),
                                                model.getJobType(), model.getD2dUuid(),model.getVmInstanceUUID(), model.getHistoryProductType() == 3,
                                                new BaseAsyncCallback<Integer>() {
                                                    @Override
                                                    public void onFailure(Throwable caught) {
                                                        super.onFailure(caught);
                                                    }

                                                    @Override
                                                    public void onSuccess(Integer result) {}
                                                });
                            }
                        });
    }

    /**
     * Hides each current per-kind window and clears its field but leaves the maps intact, so a
     * later click on the same job finds the hidden window in its map and shows it again.
     */
    private void resetDetailWindow() {
        if (instantVMJobWindow != null) {
            instantVMJobWindow.hide();
            instantVMJobWindow = null;
        }
        if (linuxJobJobWindow != null) {
            linuxJobJobWindow.hide();
            linuxJobJobWindow = null;
        }
        if (vsphereDetailWindow != null) {
            vsphereDetailWindow.hide();
            vsphereDetailWindow = null;
        }
        if (purgeDetailWindow != null) {
            purgeDetailWindow.hide();
            purgeDetailWindow = null;
        }
        if (jobmonitorDetailWindow != null) {
            jobmonitorDetailWindow.hide();
            jobmonitorDetailWindow = null;
        }
        if (mergeDetailWindw != null) {
            mergeDetailWindw.hide();
            mergeDetailWindw = null;
        }
        if (convertJobWindow != null) {
            convertJobWindow.hide();
            convertJobWindow = null;
        }
    }

    /**
     * Hides and forgets every window cached for one job, so the next detail click on that job
     * builds a fresh window. The per-kind current fields are not touched here, so one of them may
     * still point at a window just removed from its map.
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
        // Every map is checked with this key, not just the one matching the monitor's class.
        // Windows that are already hidden are still removed.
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
     * Hides only the current per-kind windows, then empties every map, so cached windows that were
     * not current are dropped without being hidden. The map of latest monitors is kept.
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
     * Picks a window kind from the monitor's runtime class, testing the branches in order so the
     * first match wins; an InstantVMJobMonitor, for example, never reaches the Linux test. Each
     * branch reuses the cached window for the monitor id or creates a modal one and caches it,
     * then shows it and refreshes it with the current data.
     */
    private void showDetailWindow(DashBoardJobHistory job) {
        final int nodeId = job.getNodeId();
        final String hostname = job.getNodeName();
        // Hides the previously current windows first, so opening one job's details closes the last
        // one opened through these fields.
        resetDetailWindow();
        FlashJobMonitor jobMonitor = job.getJobMonitor();
        if (jobMonitor instanceof InstantVMJobMonitor) {
            instantVMJobWindow = instantVmWindows.get(jobMonitor.getJobMonitorId());
            if (instantVMJobWindow == null) {
                instantVMJobWindow = new InstantVMJobMonitorDetailWindow(jobMonitor.getJobType(),
                        jobMonitor.getJobId(), nodeId, hostname, "", jobMonitor.getJobUUID());
                instantVMJobWindow.ensureDebugId("2208effd-050b-4f1f-992f-ce49e02d98e1");
                instantVMJobWindow.setModal(true);
                instantVmWindows.put(jobMonitor.getJobMonitorId(), instantVMJobWindow);
            }
            instantVMJobWindow.setHeadingHtml(ComponentNode.getUIConsts().ivmJobMonitorHead() + " - "
                    + ((InstantVMJobMonitor) jobMonitor).getVmName());
            instantVMJobWindow.show();
            instantVMJobWindow.refreshUI(jobMonitor);
        } else if (jobMonitor instanceof LinuxD2DJobMonitor || jobMonitor.isLinuxNode()) {
            linuxJobJobWindow = linuxWindows.get(jobMonitor.getJobMonitorId());

            if (linuxJobJobWindow == null) {
                // Only when the window is first created, the latest monitor recorded by render for
                // this id is used instead of the row's copy, if one exists. That monitor also
                // supplies the heading and the first refresh below.
                if (monitor.get(jobMonitor.getJobMonitorId()) != null) {
                    jobMonitor = monitor.get(jobMonitor.getJobMonitorId());
                }

                linuxJobJobWindow = new LinuxJobMonitorDetailWindow(jobMonitor,
                        jobMonitor.getJobType(), jobMonitor.getJobId(), nodeId, hostname, "",
                        jobMonitor.getJobUUID());
                linuxJobJobWindow.ensureDebugId("d6ca1a33-a998-4655-afcd-e6cb9aa10100");
                linuxJobJobWindow.setModal(true);
                linuxWindows.put(jobMonitor.getJobMonitorId(), linuxJobJobWindow);
            }
            linuxJobJobWindow.setHeadingHtml(ComponentNode.getUIConsts().linuxJobMonitorHead()
                    + " - " + jobMonitor.getD2dServerName());
            linuxJobJobWindow.show();
            linuxJobJobWindow.refreshUI(jobMonitor);
        } else if (jobMonitor instanceof JobMonitor) {
            // Converted once, because it serves both the branch tests and the base or vSphere
            // window.
            JobMonitorModel model = Utils.convert2JobMonitorModel((JobMonitor) jobMonitor);
            // Job type 51 goes to the purge window, which works on the raw JobMonitor rather than
            // the converted model.
            if (jobMonitor.getJobType() == 51L) {
                purgeDetailWindow = purgeWindows.get(jobMonitor.getJobMonitorId());

                if (purgeDetailWindow == null) {
                    purgeDetailWindow =
                            new JobMonitorDetailWindowForPurgeJob((JobMonitor) jobMonitor);
                    purgeDetailWindow.ensureDebugId("d72ec481-00aa-4b59-905e-e5b1a3cb429a");
                    purgeDetailWindow.setModal(true);
                    purgeWindows.put(jobMonitor.getJobMonitorId(), purgeDetailWindow);
                }
                purgeDetailWindow.show();
                purgeDetailWindow.refresh((JobMonitor) jobMonitor);
            } else if ((Util.isEmptyString(model.getVmInstanceUUID())
                    && model.getJobType() != 5L)
                    || (model.getJobType() == 1L)
                    || (model.getJobType() == 22L)
                    || (model.getJobType() == 24L)
                    || (model.getJobType() == 43L)
                    || (model.getJobType() == 44L)) {
                jobmonitorDetailWindow = baseWindows.get(jobMonitor.getJobMonitorId());

                if (jobmonitorDetailWindow == null) {
                    jobmonitorDetailWindow =
                            new JobMonitorDetailWindowForEdge(model, String.valueOf(model.getJobType()),
                                    model.getID(), nodeId, hostname, "", model.getD2dUuid(),model.getVmInstanceUUID());
                    jobmonitorDetailWindow.ensureDebugId("c03248b0-47c3-4173-801c-4165a11f7a09");
                    jobmonitorDetailWindow.setModal(true);
                    baseWindows.put(jobMonitor.getJobMonitorId(), jobmonitorDetailWindow);
                }
                jobmonitorDetailWindow.show();
                jobmonitorDetailWindow.refreshUI(model);
            } else {
                vsphereDetailWindow = vsphereWindows.get(jobMonitor.getJobMonitorId());

                if (vsphereDetailWindow == null) {
                    vsphereDetailWindow =
                            new VSphereJobMonitorDetailWindowForEdge(model,
                                    String.valueOf(model.getJobType()), model.getID(), nodeId,
                                    hostname, "", model.getD2dUuid(),model.getVmInstanceUUID());
                    vsphereDetailWindow.ensureDebugId("039f3c59-be58-4525-8e5f-2416573fd204");
                    vsphereDetailWindow.setModal(true);
                    vsphereWindows.put(jobMonitor.getJobMonitorId(), vsphereDetailWindow);
                }
                vsphereDetailWindow.show();
                vsphereDetailWindow.refreshUI(model);
            }
        } else if (jobMonitor instanceof MergeStatus) {
            // The merge status is converted to a model on every click, so both a reused window and
            // a new one are refreshed with current data.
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
                convertJobWindow = new ConversionJobMonitorDetailWindowForEdge(jobMonitor, nodeId,
                        hostname, "", jobMonitor.getD2dUuid(),jobMonitor.getVmInstanceUUID());
                convertJobWindow.ensureDebugId("db75526d-9a65-43b9-adc3-49c16d5a2d5f");
                convertJobWindow.setModal(true);
                convertWindows.put(jobMonitor.getJobMonitorId(), convertJobWindow);
            }
            convertJobWindow.show();
            convertJobWindow.refreshUI(jobMonitor);
        } else if (jobMonitor instanceof ASBUJobMonitorModel) {
            asbuJobWindow = asbuWindows.get(jobMonitor.getJobMonitorId());
            // The ASBU monitor is cast to the asbumonitor JobMonitorModel type, which supplies the
            // job type and id for a new window and the data for the refresh.
            com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel model =
                    (com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel) jobMonitor;

            if (asbuJobWindow == null) {
                asbuJobWindow =
                        new ASBUJobMonitorDetailWindow(model, String.valueOf(model.getJobType()),
                                model.getJobId(), nodeId, hostname, "", "", "");
                asbuJobWindow.ensureDebugId("28b1eef5-ae61-4ac4-a212-f1d270ad3f73");
                asbuJobWindow.setModal(true);
                asbuWindows.put(jobMonitor.getJobMonitorId(), asbuJobWindow);
            }
            asbuJobWindow.show();
            asbuJobWindow.refreshUI(model);
        }
    }

    /**
     * Records the monitor as the latest for its id, then, for every map holding a window under
     * that id, refreshes the window only if it is visible. Hidden windows keep their old data
     * until showDetailWindow refreshes them on the next click. Models are only converted when a
     * visible window needs one, and each window it touches becomes the current one of its kind.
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
        // The purge window refreshes from the raw JobMonitor, unlike the base and vSphere windows,
        // which take a converted JobMonitorModel.
        if (purgeWindows.containsKey(key)) {
            purgeDetailWindow = purgeWindows.get(key);
            if (purgeDetailWindow != null && purgeDetailWindow.isVisible()) {
                purgeDetailWindow.refresh((JobMonitor) jobMonitor);
            }
        }
        if (vsphereWindows.containsKey(key)) {
            vsphereDetailWindow = vsphereWindows.get(key);

            if (vsphereDetailWindow != null && vsphereDetailWindow.isVisible()) {
                JobMonitorModel model = Utils.convert2JobMonitorModel((JobMonitor) jobMonitor);
                vsphereDetailWindow.refreshUI(model);
            }
        }
        if (baseWindows.containsKey(key)) {
            jobmonitorDetailWindow = baseWindows.get(key);

            if (jobmonitorDetailWindow != null && jobmonitorDetailWindow.isVisible()) {
                JobMonitorModel model = Utils.convert2JobMonitorModel((JobMonitor) jobMonitor);
                jobmonitorDetailWindow.refreshUI(model);
            }
        }
        if (mergeWindows.containsKey(key)) {
            mergeDetailWindw = mergeWindows.get(key);

            if (mergeDetailWindw != null && mergeDetailWindw.isVisible()) {
                // Merge windows need a fresh MergeStatusModel converted from the monitor on each
                // refresh.
                MergeStatusModel mergeStatus =
                        Utils.mergeStatus2MergeStatusModel((MergeStatus) jobMonitor);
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
                // The ASBU window gets the same cast to the asbumonitor JobMonitorModel type that
                // showDetailWindow uses.
                asbuJobWindow
                        .refreshUI((com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel) jobMonitor);
            }
        }
    }

}
