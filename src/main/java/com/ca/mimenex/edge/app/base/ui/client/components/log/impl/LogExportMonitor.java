/*
 * Runs a log export on the server and shows its progress in a window. exportLog masks the panel,
 * opens the window and asks the service to build the export file. When that call returns it starts
 * a timer that polls logExportCommunicate about once a second and moves the bar. The poll ends on
 * SUCCESS, which downloads the file through a page-level JavaScript function, or on FAIL, which
 * shows the server's error. hideWindow is the one exit: it stops the shared timer, closes the
 * window and unmasks the panel. The window's visibility tells late poll replies whether the export
 * is still being watched.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportProgress;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class LogExportMonitor {
    /**
     * Passed as the type argument to the page's downloadFile function for every finished export.
     */
    public final static String LogExportType = "logExportZipFile";

    private ActivityLogPanel panel;
    private Window progressWindow;
    private ProgressBar bar;
    /**
     * The single polling timer. A new export cancels any earlier one, and hideWindow always clears
     * it.
     */
    private Timer timer = null;
    private boolean hide = false;

    public LogExportMonitor(ActivityLogPanel panel) {
        this.panel = panel;
        bar = new ProgressBar();
        bar.setHeight(13);
        progressWindow = new Window() {
            @Override
            protected void initTools() {
                super.initTools();
                closeBtn.addSelectHandler(new SelectEvent.SelectHandler() {
                    @Override
                    public void onSelect(SelectEvent event) {
                        // The window is hidden before the cancel request goes out, so polling
                        // stops and any reply still in flight sees an invisible window and does
                        // nothing.
                        hideWindow();
                        LogExportMessage cancelRequest = new LogExportMessage();
                        cancelRequest.setType(LogExportMessage.MessageType.REQUEST);
                        cancelRequest.setRequestCancel(true);
                        ComponentActivityLog.SERVICE.logExportCommunicate(cancelRequest, new BaseAsyncCallback<LogExportMessage>());
                    }
                });
            }
        };
        progressWindow.setHeadingText(ComponentNode.getUIConsts().exporting());
        progressWindow.setHeaderVisible(true);
        progressWindow.setClosable(true);
        // Escape does not close the window, so the close button, which also sends the cancel
        // request, is the only way the user can close it.
        progressWindow.setOnEsc(false);
        progressWindow.add(bar);
    }

    public void exportLog(LogPagingConfig paging, final ActivityLogConfig config) {
        panel.mask();
        progressWindow.show();
        // Shows a sliver of progress at once while the server prepares the export.
        bar.updateProgress(0.01d, null);
        ComponentActivityLog.SERVICE.generateExportLogFile(paging, config.getLogFilter(), new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                // A failed start only closes the window and unmasks the panel; no message is shown
                // here.
                hideWindow();
            }

            @Override
            public void onSuccess(Void result) {
                // Any timer left from an earlier export is cancelled first, so only one poll chain
                // runs at a time.
                if (LogExportMonitor.this.timer != null) {
                    LogExportMonitor.this.timer.cancel();
                    LogExportMonitor.this.timer = null;
                }
                LogExportMonitor.this.timer = new Timer() {
                    @Override
                    public void run() {
                        startProgressMonitor();
                    }
                };
                // The first poll runs almost at once. Later polls reuse this timer with a
                // one-second delay.
                LogExportMonitor.this.timer.schedule(1);
            }
        });

    }

    private void startProgressMonitor() {
        LogExportMessage progressRequest = new LogExportMessage();
        progressRequest.setType(LogExportMessage.MessageType.REQUEST);
        ComponentActivityLog.SERVICE.logExportCommunicate(progressRequest, new BaseAsyncCallback<LogExportMessage>() {

            @Override
            public void onFailure(Throwable caught) {
                hideWindow();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(LogExportMessage result) {
                // Once the window is hidden, by the user or by an earlier result, the reply is
                // dropped and no further poll is scheduled.
                if (progressWindow.isVisible() == false) {
                    return;
                }
                if ((result == null) || (result.getProgress() == null)) {
                    // no progress returned by the backend
                    hideWindow();
                    MessageBoxUtil.error(ComponentNode.getCommonConstants().logExportFail());
                    return;
                }

                final LogExportProgress progress = result.getProgress();

                // SUCCESS and FAIL end the polling. Any other status updates the bar and polls
                // again.
                if ((progress.getExportStatus() == LogExportProgress.LogExportStatus.FAIL)
                        || (progress.getExportStatus() == LogExportProgress.LogExportStatus.SUCCESS)) {
                    if (progress.getExportStatus() == LogExportProgress.LogExportStatus.SUCCESS) {
                        bar.updateProgress(1, null);
                        // Deferred so the full bar can render before the download starts and the
                        // window closes.
                        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

                            @Override
                            public void execute() {
                                downloadFile("export", progress.getExportFileName(), LogExportType);
                                hideWindow();
                            }
                        });
                    } else {
                        // failed case
                        hideWindow();
                        MessageBoxUtil.error(ComponentNode.getCommonConstants().logExportFail()
                                + progress.getErrorMsg());
                    }
                } else {
                    // The server reports progress as a percentage: 37 becomes 0.37 on the bar.
                    bar.updateProgress((progress.getExportProgress() + 0.0d) / (double) 100, null);
                    timer.schedule(1000);
                }
            }
        });
    }

    /**
     * Calls are safe to repeat. Stopping the timer first keeps a queued poll from firing after the
     * window is closed.
     */
    private void hideWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        progressWindow.hide();
        panel.unmask();
    }

    /**
     * Calls a downloadFile function that the host page must define on its window object.
     */
    public native void downloadFile(String name, String fileName, String type) /*-{
        $wnd.downloadFile(name, fileName, type);
    }-*/;
}
