package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

/**
 * A blank line that separates the sections of a plan summary.
 */
public class EmptyLine
{
    /**
     * Each call returns a new widget, because a GWT widget can sit in only one parent at a time.
     */
    public static Widget render()
    {
        HTML line = new HTML("&nbsp;");
        line.setHeight("12px");
        return line;
    }
}
