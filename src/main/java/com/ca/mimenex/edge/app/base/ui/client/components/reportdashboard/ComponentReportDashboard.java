/*
 * Registers the report dashboard as an edge component: it gives a localized name, an icon and a
 * main panel, and refreshes that panel each time the component is activated. The three static
 * fields are created once through GWT.create and are read by the dashboard's portlets for their
 * labels and messages. The main panel is built lazily and then reused, so getMainContent must run
 * before activate.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard;

import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.images.ToolbarImages;
import com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.impl.ReportDashboardMainPanel;
import com.ca.mimenex.edge.app.base.ui.client.model.EdgeComponent;
import com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.interfaces.IEdgeAppReportUI;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Widget;

public class ComponentReportDashboard extends EdgeComponent implements IEdgeAppReportUI {

    public static final UIConstants UISTRINGS = (UIConstants) GWT.create(UIConstants.class);

    public static final UIMessages UIMESSAGES = (UIMessages) GWT.create(UIMessages.class);

    public static final ToolbarImages imageBundles = (ToolbarImages) GWT.create(ToolbarImages.class);

    private ReportDashboardMainPanel mainPanel;

    @Override
    public String getName() {

        return UISTRINGS.componentName();
    }

    public ImageResource getIcon() {

        // The icon is the policy image from the toolbar image bundle.
        return imageBundles.policy();
    }

    @Override
    public Widget getMainContent() {

        if (mainPanel == null) {
            // Built only on the first call; later calls return the same instance, so panel state
            // survives switching away and back.
            mainPanel = new ReportDashboardMainPanel(2);
            // Sets a fixed debug id on the panel so UI tests can locate it when debug ids are
            // enabled.
            mainPanel.ensureDebugId("505aaa09-ffea-4f0c-a3e4-2155a9e22a2f");
        }
        return mainPanel;
    }

    @Override
    public void activate() {

        // Relies on getMainContent having built mainPanel already, since there is no null check
        // here.
        mainPanel.refresh();
    }

    /**
     * The reports this console holds are the portlets of this dashboard.
     */
    @Override
    public String getReportsComponentName() {

        return getName();
    }

    /**
     * The dashboard shows all its portlets at once, so there is no single report to preselect.
     */
    @Override
    public void setReportToOpenWhenActivate(ReportType reportType) {
    }
}
