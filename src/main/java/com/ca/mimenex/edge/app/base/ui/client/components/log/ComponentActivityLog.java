/*
 * Provides the lazily loaded activity log view. load builds an ActivityLogPanel inside a GWT code
 * split point, configures it with a fixed set of grid columns and filter items, and passes it to
 * the caller's callback. The class also holds the shared GWT.create instances of localized text,
 * images and the log RPC proxy, which the column and config code read. A filter passed to
 * updateFilter before the panel exists is kept in a field and applied when load builds the panel.
 * After that, filters go straight to the widget with refreshLog false.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log;

import com.ca.mimenex.edge.app.base.ui.client.components.log.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.log.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogColumn;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogConfig;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.JobIdFilter;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.JobTypeFilter;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.LogSeverityFilter;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.MessageFilter;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.NodeNameFilter;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ServerNameFilter;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.TimeFilter;
import com.ca.mimenex.edge.app.base.ui.client.model.LazyLoadComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class ComponentActivityLog extends LazyLoadComponent {

    /**
     * Deferred-binding instance of the localized strings, static so the column renderers and this
     * component share one.
     */
    public static final UIConstants CONSTANTS = GWT.create(UIConstants.class);

    public static final ImageBundles IMAGES = GWT.create(ImageBundles.class);

    /**
     * GWT.create on the synchronous LogService interface yields the generated asynchronous RPC
     * proxy; ActivityLogConfig's default loader calls through it.
     */
    public static final LogServiceAsync SERVICE = GWT.create(LogService.class);

    /**
     * Filter waiting for the panel to be built; null means none is pending.
     */
    private LogFilter logFilter = null;

    public void updateFilter(LogFilter logFilter) {
        Widget widget = getWidget();
        // instanceof is false when getWidget returns null, so a filter set before the panel exists
        // is stored rather than lost; passing null clears any pending one.
        if (widget instanceof HasLogFilter) {
            ((HasLogFilter) widget).updateFilter(logFilter, false);
            this.logFilter = null;
        } else {
            this.logFilter = logFilter;
        }
    }

    @Override
    public String getName() {
        return CONSTANTS.viewLogs();
    }

    @Override
    public void load(final AsyncCallback<Widget> callback) {
        // runAsync lets GWT put the panel code in a separately downloaded fragment; onFailure runs
        // when that fragment cannot be fetched.
        GWT.runAsync(new RunAsyncCallback() {

            @Override
            public void onSuccess() {
                ActivityLogColumn[] columns = new ActivityLogColumn[] {
                        ActivityLogColumn.Severity,
                        ActivityLogColumn.Time,
                        ActivityLogColumn.SiteName,
                        ActivityLogColumn.TargetNode,
                        ActivityLogColumn.ServerNode,
                        ActivityLogColumn.JobId,
                        ActivityLogColumn.JobType,
                        ActivityLogColumn.Message };
                ActivityLogConfig config = new ActivityLogConfig(columns);
                config.getLogFilterList().add(new LogSeverityFilter());
                config.getLogFilterList().add(new NodeNameFilter());
                config.getLogFilterList().add(new JobIdFilter());
                config.getLogFilterList().add(new JobTypeFilter());
                config.getLogFilterList().add(new TimeFilter());
                config.getLogFilterList().add(new ServerNameFilter());
                config.getLogFilterList().add(new MessageFilter());
                ActivityLogPanel panel = new ActivityLogPanel(config);

                // Applies a filter that arrived through updateFilter before the panel existed,
                // with refreshLog false.
                if (logFilter != null) {
                    panel.updateFilter(logFilter, false);
                }
                callback.onSuccess(panel);
            }

            @Override
            public void onFailure(Throwable reason) {
                callback.onFailure(reason);
            }
        });
    }
}
