/*
 * Builds a one-row, full-width table holding two horizontal panels and makes that table the
 * composite's widget. The panel in column 0 is left-aligned and fills its width. The panel in
 * column 1 is right-aligned. Both panels get 4px right padding, and the table gets 4px left and
 * right padding. The panels have no getters, so callers reach them only through the table's cells.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;

public class WelcomeBanner extends Composite {

    private FlexTable table = new FlexTable();
    private HorizontalPanel horizontalPanel;
    private HorizontalPanel rssHorizontalPanel;

    public WelcomeBanner() {
        // Set up the table
        table.ensureDebugId("8231f13d-4259-47de-9415-561fc9073663");
        table.setWidth("100%");
        table.setCellPadding(0);
        table.setCellSpacing(0);
        table.getElement().getStyle().setPaddingLeft(4, Style.Unit.PX);
        table.getElement().getStyle().setPaddingRight(4, Style.Unit.PX);

        horizontalPanel = new HorizontalPanel();
        horizontalPanel.ensureDebugId("110d3d28-1c6b-4320-8ddf-b25840d7e524");
        horizontalPanel.ensureDebugId("3988f549-b29e-4203-beab-c0354797dcee");
        rssHorizontalPanel = new HorizontalPanel();
        rssHorizontalPanel.ensureDebugId("af65bb5f-bfd6-4ca3-98d8-a3097b14454c");
        rssHorizontalPanel.ensureDebugId("57aebe20-ab99-4ce0-8d4f-69174a3298c6");
        horizontalPanel.getElement().getStyle().setPaddingRight(4, Style.Unit.PX);
        rssHorizontalPanel.getElement().getStyle().setPaddingRight(4, Style.Unit.PX);
        rssHorizontalPanel.setWidth("100%");

        // Column 1 is filled before column 0; FlexTable creates the missing cells on demand.
        table.setWidget(0, 1, horizontalPanel);
        table.setWidget(0, 0, rssHorizontalPanel);

        table.getCellFormatter().setHorizontalAlignment(0, 1, HasHorizontalAlignment.ALIGN_RIGHT);
        table.getCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_LEFT);
        table.setStyleName("welcome");

        // init table
        initWidget(table);
    }

    public FlexTable getTable() {
        return table;
    }

    /**
     * Only the field is replaced; the widget passed to initWidget in the constructor is still the
     * one displayed.
     */
    public void setTable(FlexTable table) {
        this.table = table;
    }
}
