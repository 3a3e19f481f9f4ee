/*
 * Layout container whose children do not float, so they stack vertically. Its static helpers build
 * the CSS float layout data for a child.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.dom.client.Style;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;

/**
 * A CssFloatLayoutContainer whose children do not float, so they stack vertically.
 */
public class MyVerticalLayoutContainer extends CssFloatLayoutContainer
{
    public MyVerticalLayoutContainer()
    {
        // Turning float off is what makes the children stack instead of sitting side by side.
        setStyleFloat(Style.Float.NONE);
    }

    public static CssFloatData getLayoutData(double width)
    {
        return new CssFloatLayoutContainer.CssFloatData(width);
    }

    public static CssFloatData getLayoutData(double width, Margins margins)
    {
        return new CssFloatLayoutContainer.CssFloatData(width, margins);
    }

    public static CssFloatData getLayoutData(Margins margins)
    {
        return new CssFloatLayoutContainer.CssFloatData(-1, margins);
    }

    public static CssFloatData getLayoutData(double width, double height, Margins margins)
    {
        // The height argument is not used, so this returns the same data as getLayoutData(width,
        // margins).
        return new CssFloatLayoutContainer.CssFloatData(width, margins);
    }

}
