/*
 * Holds the optional width and the horizontal alignment that GridPanelCell applies to the cell at
 * the same position in each row. The shorter constructors set alignment to LEFT and width to null,
 * which writes no width attribute.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.gridpanel;

import com.extjs.gxt.ui.client.Style;

public class GridPanelColumnAttr {

    private GridPanel.Size width;
    private Style.HorizontalAlignment alignment;

    public GridPanelColumnAttr() {
	this(null, Style.HorizontalAlignment.LEFT);
    }

    public GridPanelColumnAttr(GridPanel.Size width) {
	this(width, Style.HorizontalAlignment.LEFT);
    }

    public GridPanelColumnAttr(GridPanel.Size width, Style.HorizontalAlignment alignment) {
	this.width = width;
	this.alignment = alignment;
    }

    public GridPanel.Size getWidth() {
	return width;
    }

    public void setWidth(GridPanel.Size width) {
	this.width = width;
    }

    public Style.HorizontalAlignment getAlignment() {
	return alignment;
    }

    public void setAlignment(Style.HorizontalAlignment alignment) {
	this.alignment = alignment;
    }

}
