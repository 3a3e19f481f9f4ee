/*
 * Lays out GXT components in an HTML table. The panel owns column attributes and rows, and each
 * row owns cells. Rendering flows from onRender through each row's render into each cell's render,
 * which places the cell's component in its td. After rendering, setSize splits the given height
 * over the rows: fixed-pixel rows take their height first, and percent or unsized rows share the
 * rest. onAttach and onDetach pair up through attachedComponents, so the components attached are
 * the ones later detached.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.gridpanel;

import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ComponentHelper;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.dom.client.TableElement;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridPanel extends LayoutContainer {

    public enum SizeUnit {

	Pixel,
	Percent
    }

    /**
     * A length in pixels or percent. toString gives the HTML attribute form: a bare number for
     * pixels (e.g. 40) and a number with a percent sign for percent (e.g. 50%).
     */
    public static class Size {

	private int value;
	private SizeUnit unit;

	public Size(int value, SizeUnit unit) {
	    this.value = value;
	    this.unit = unit;
	}

	public int getValue() {
	    return value;
	}

	public void setValue(int value) {
	    this.value = value;
	}

	public SizeUnit getUnit() {
	    return unit;
	}

	public void setUnit(SizeUnit unit) {
	    this.unit = unit;
	}

	@Override
	public String toString() {
	    String unitStr = "";
	    switch (unit) {
	    case Pixel:
		unitStr = "";
		break;
	    case Percent:
		unitStr = "%";
		break;
	    }
	    return "" + value + unitStr;
	}
    }

    private Size width = null;
    private Size height = null;
    private List<GridPanelColumnAttr> columnAttributes = new ArrayList<GridPanelColumnAttr>();
    private List<GridPanelRow> rows = new ArrayList<GridPanelRow>();
    private boolean isDrawGirdLines;
    private TableElement tableElement = null;
    /**
     * Components attached in onAttach, kept so onDetach detaches that same set even if a cell's
     * component is replaced in between.
     */
    private List<Component> attachedComponents = new ArrayList<Component>();

    public GridPanel() {
    }

    public Size getPanelWidth() {
	return width;
    }

    public void setPanelWidth(Size width) {
	this.width = width;
    }

    public Size getPanelHeight() {
	return height;
    }

    public void setPanelHeight(Size height) {
	this.height = height;
    }

    public List<GridPanelColumnAttr> getColumnAttributes() {
	return columnAttributes;
    }

    public List<GridPanelRow> getRows() {
	return rows;
    }

    public boolean isDrawGirdLines() {
	return isDrawGirdLines;
    }

    public void setDrawGirdLines(boolean isDrawGirdLines) {
	this.isDrawGirdLines = isDrawGirdLines;
    }

    @Override
    protected void onRender(Element parent, int index) {
	super.onRender(parent, index);

	TableElement table = (TableElement) DOM.createTable().cast();
	table.setCellSpacing(0);
	table.setCellPadding(0);
	// The border is read only here at render time, so changing the grid-line flag after rendering
	// leaves the table as it was.
	table.setBorder(isDrawGirdLines ? 1 : 0);
	// Only the width goes on the table; heights reach the rows later, through setSize.
	if (getPanelWidth() != null) {
	    table.setWidth(getPanelWidth().toString());
	}

	com.google.gwt.user.client.Element tbody = DOM.createTBody();
	table.appendChild(tbody);
	getLayoutTarget().dom.appendChild(table);
	// Rows render in list order, one tr each, with their cells created inside it.
	for (GridPanelRow row : rows) {
	    row.render(this, tbody);
	}

	tableElement = table;
    }

    @Override
    public void setSize(int width, int height) {
	super.setSize(width, height);

	// Only the height is redistributed; width changes go to the superclass alone. The rows must
	// already be rendered, because cell heights are set on the td elements that render creates.
	onHeightChanged(height);
    }

    private void onWidthChanged(int availableHeight) {
	Map<GridPanelRow, Integer> varHeightRows = new HashMap<GridPanelRow, Integer>();
	int totalPercentage = 0;
	int fixedPixels = 0;
	for (GridPanelRow row : rows) {
	    Size expectedSize = row.getHeight();
	    if (expectedSize == null || expectedSize.getUnit() == SizeUnit.Percent) {
		int percentValue = expectedSize == null ? 100
			: CommonUtilities.max(CommonUtilities.min(expectedSize.getValue(), 100), 0);
		varHeightRows.put(row, percentValue);
		totalPercentage += percentValue;
	    }
	}

	for (GridPanelRow row : rows) {
	    Integer percent = varHeightRows.get(row);
	    if (percent != null) {
		continue;
	    }
	    fixedPixels += row.setActrualHeight(CommonUtilities.max(row.getHeight().value, 0));
	}

	int restPixels = availableHeight - fixedPixels;
	for (GridPanelRow row : varHeightRows.keySet()) {
	    int percent = varHeightRows.get(row);
	    row.setActrualHeight(restPixels * percent / totalPercentage);
	}
    }

    /**
     * Splits availableHeight among the rows. A row with no height counts as 100 percent, and a
     * percent row counts its own value after the min/max against 100 and 0. Pixel rows are sized
     * first, and their measured heights are subtracted. Example: 400 px available, one 100 px row,
     * and rows at 50 and 100 percent. restPixels is 300, so the percent rows get 300*50/150 = 100
     * and 300*100/150 = 200.
     */
    private void onHeightChanged(int availableHeight) {
	Map<GridPanelRow, Integer> varHeightRows = new HashMap<GridPanelRow, Integer>();
	int totalPercentage = 0;
	int fixedPixels = 0;
	for (GridPanelRow row : rows) {
	    Size expectedSize = row.getHeight();
	    if (expectedSize == null || expectedSize.getUnit() == SizeUnit.Percent) {
		int percentValue = expectedSize == null ? 100
			: CommonUtilities.max(CommonUtilities.min(expectedSize.getValue(), 100), 0);
		varHeightRows.put(row, percentValue);
		totalPercentage += percentValue;
	    }
	}

	for (GridPanelRow row : rows) {
	    Integer percent = varHeightRows.get(row);
	    if (percent != null) {
		continue;
	    }
	    // The measured height, not the requested one, is subtracted, so content taller than its
	    // row reduces what the percent rows share.
	    fixedPixels += row.setActrualHeight(CommonUtilities.max(row.getHeight().value, 0));
	}

	// restPixels goes negative when the fixed rows exceed the available height, and the percent
	// rows then get negative targets.
	int restPixels = availableHeight - fixedPixels;
	for (GridPanelRow row : varHeightRows.keySet()) {
	    int percent = varHeightRows.get(row);
	    // Integer division truncates, so the shares can add up to a few pixels less than
	    // restPixels.
	    row.setActrualHeight(restPixels * percent / totalPercentage);
	}
    }

    @Override
    protected void onAttach() {
	super.onAttach();

	// The panel renders cell components into td elements itself, so it attaches them here too;
	// only cells that hold a component are recorded.
	for (GridPanelRow row : rows) {
	    for (GridPanelCell cell : row.getCells()) {
		if (cell.getComponent() != null) {
		    ComponentHelper.doAttach(cell.getComponent());
		    attachedComponents.add(cell.getComponent());
		}
	    }
	}
    }

    @Override
    protected void onDetach() {
	super.onDetach();

	for (Component component : attachedComponents) {
	    ComponentHelper.doDetach(component);
	}
	// Clearing gives the next onAttach a fresh list, so a detach-attach cycle does not record the
	// same component twice.
	attachedComponents.clear();
    }

}
