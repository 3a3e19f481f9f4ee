/*
 * Declares a sidebar control exposed as a GWT widget, holding clickable action items with icons,
 * text and tooltips, plus separators and per-icon enabling.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.actionsidebar;

import com.google.gwt.user.client.ui.Widget;

public interface IActionSidebar {
    public interface IActionItemClickedHandler {
        public void onItemClicked();
    }
    
    Widget getWidget();
    void addActionItem(int iconResourceId, String text, String tooltipText, IActionItemClickedHandler handler);
    void addSeperator();
    void enableAction(int iconResourceId, boolean enabled);
}
