/*
 * Describes one table row and renders it. render appends a tr to the panel's tbody and asks each
 * cell to render into it. setActrualHeight pushes a target height to every cell and reports the
 * tallest result. The row's height, vertical alignment and padding also act as fallbacks that
 * GridPanelCell reads while rendering.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.gridpanel;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Padding;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;

import java.util.ArrayList;
import java.util.List;

public class GridPanelRow {
    /**
     * Null makes GridPanel treat the row as 100 percent when sharing height, and makes its cells
     * render with height 1.
     */
    private GridPanel.Size height = null;
    private Style.VerticalAlignment alignment = Style.VerticalAlignment.TOP;
    private String backgroundColor = "";
    private Padding padding = null;
    private List<GridPanelCell> cells = new ArrayList<GridPanelCell>();

    private TableRowElement trElement = null;
    private boolean isRendered = false;

    public GridPanelRow() {
    }

    public GridPanel.Size getHeight() {
	return height;
    }

    public void setHeight(GridPanel.Size height) {
	this.height = height;
    }

    public Style.VerticalAlignment getAlignment() {
	return alignment;
    }

    public void setAlignment(Style.VerticalAlignment alignment) {
	this.alignment = alignment;
    }

    public String getBackgroundColor() {
	return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
	this.backgroundColor = backgroundColor;
    }

    public Padding getPadding() {
	return padding;
    }

    public void setPadding(Padding padding) {
	this.padding = padding;
    }

    public List<GridPanelCell> getCells() {
	return cells;
    }

    public void render(GridPanel gridPanel, Element tbody) {
	if (isRendered) {
	    return;
	}

	TableRowElement tr = (TableRowElement) DOM.createTR().cast();
	tbody.appendChild(tr);
	if (backgroundColor != null && !backgroundColor.isEmpty()) {
	    tr.getStyle().setBackgroundColor(getBackgroundColor());
	}

	// cellIndex counts cells, not spanned columns. After a cell with columnSpan 2, the next cell
	// still takes column attribute 1, not 2.
	int cellIndex = 0;
	for (GridPanelCell cell : getCells()) {
	    GridPanelColumnAttr colAttr = null;
	    // Cells past the last column attribute render with a null colAttr.
	    if (cellIndex <= gridPanel.getColumnAttributes().size() - 1) {
		colAttr = gridPanel.getColumnAttributes().get(cellIndex);
	    }
	    cell.render(this, tr, colAttr);
	    cellIndex++;
	}

	trElement = tr;
	isRendered = true;
    }

    private GridPanel.Size getCellExpectedWidth(GridPanel gridPanel, int cellIndex) {
	if (cellIndex >= 0 && cellIndex <= gridPanel.getColumnAttributes().size() - 1) {
	    GridPanelColumnAttr colAttr = gridPanel.getColumnAttributes().get(cellIndex);
	    return colAttr.getWidth();
	}
	return null;
    }

    /**
     * Returns the largest measured height the cells report, or 0 for a row with no cells; for
     * fixed-height rows GridPanel subtracts this from the space left for the percent rows.
     */
    public int setActrualHeight(int height) {
	int maxHeight = 0;

	for (GridPanelCell cell : getCells()) {
	    maxHeight = CommonUtilities.max(cell.setHeight(height), maxHeight);
	}

	return maxHeight;
    }

}
