/*
 * Represents one table cell with display settings and an optional component. render turns these
 * into a td appended to the row's tr. Width and horizontal alignment fall back to the column
 * attribute, and height, vertical alignment and padding fall back to the row. After rendering,
 * setWidth and setHeight resize the td and, when the fill flags are set, size the component to
 * match. Both depend on the td that render stores.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.gridpanel;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;

public class GridPanelCell {
    private Style.HorizontalAlignment hAlignment;
    private Style.VerticalAlignment vAlignment;
    /**
     * An empty or null color leaves the td without a background style.
     */
    private String backgroundColor = "";
    /**
     * Values of 1 or less produce no colspan attribute.
     */
    private int columnSpan;
    private Padding padding;
    private Component component;
    /**
     * These flags decide whether setWidth and setHeight resize the component along with the td.
     */
    private boolean willComponentFillWidth;
    private boolean willComponentFillHeight;

    private TableCellElement tdElement;
    /**
     * Set by render. A second render call returns at once, so settings changed afterwards do not
     * reach the td.
     */
    private boolean isRendered;

    public GridPanelCell() {
	this(null, false, false);
    }

    public GridPanelCell(int columnSpan) {
	this(columnSpan, null, false, false);
    }

    public GridPanelCell(Component component) {
	this(component, false, false);
    }

    public GridPanelCell(Component component, boolean willComponentFillWidth, boolean willComponentFillHeight) {
	this(1, component, willComponentFillWidth, willComponentFillHeight);
    }

    /**
     * Defaults are no alignment of its own, so the column's and row's apply, and no padding; the
     * cell is not rendered until render is called.
     */
    public GridPanelCell(int columnSpan, Component component, boolean willComponentFillWidth, boolean willComponentFillHeight) {
	this.hAlignment = null;
	this.vAlignment = null;
	this.columnSpan = columnSpan;
	this.padding = null;
	this.component = component;
	this.willComponentFillWidth = willComponentFillWidth;
	this.willComponentFillHeight = willComponentFillHeight;

	this.tdElement = null;
	this.isRendered = false;
    }

    public Style.HorizontalAlignment gethAlignment() {
	return hAlignment;
    }

    public void sethAlignment(Style.HorizontalAlignment hAlignment) {
	this.hAlignment = hAlignment;
    }

    public Style.VerticalAlignment getvAlignment() {
	return vAlignment;
    }

    public void setvAlignment(Style.VerticalAlignment vAlignment) {
	this.vAlignment = vAlignment;
    }

    public String getBackgroundColor() {
	return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
	this.backgroundColor = backgroundColor;
    }

    public int getColumnSpan() {
	return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
	this.columnSpan = columnSpan;
    }

    public Padding getPadding() {
	return padding;
    }

    public void setPadding(Padding padding) {
	this.padding = padding;
    }

    public Component getComponent() {
	return component;
    }

    public void setComponent(Component component) {
	this.component = component;
    }

    public boolean willComponentFillWidth() {
	return this.willComponentFillWidth;
    }

    public void setComponentFillWidth(boolean fill) {
	this.willComponentFillWidth = fill;
    }

    public boolean willComponentFillHeight() {
	return this.willComponentFillHeight;
    }

    public void setComponentFillHeight(boolean fill) {
	this.willComponentFillHeight = fill;
    }

    public void render(GridPanelRow row, TableRowElement tr, GridPanelColumnAttr colAttr) {
	if (this.isRendered) {
	    return;
	}

	TableCellElement td= (TableCellElement) DOM.createTD().cast();
	tr.appendChild(td);
	// Without a row height the td gets height 1, because the pixel Size prints as a bare 1.
	if (row.getHeight() != null) {
	    td.setAttribute("height", row.getHeight().toString());
	} else {
	    td.setAttribute("height", new GridPanel.Size(1, GridPanel.SizeUnit.Pixel).toString());
	}
	if (backgroundColor != null && !backgroundColor.isEmpty()) {
	    td.getStyle().setBackgroundColor(getBackgroundColor());
	}
	if (getColumnSpan() > 1) {
	    td.setColSpan(getColumnSpan());
	}

	// When colAttr is null, or has no width, no width attribute is written and the browser sizes
	// that column.
	if (colAttr != null) {
	    if (colAttr.getWidth() != null) {
		td.setAttribute("width", colAttr.getWidth().toString());
	    }
	    // Column alignment applies only when a column attribute exists for this index; otherwise
	    // the cell keeps no align attribute unless it has its own.
	    td.setAlign(colAttr.getAlignment().toString());
	}
	// The cell's own alignment, where set, wins over the column's and the row's.
	if (hAlignment != null) {
	    td.setAlign(hAlignment.toString());
	}
	// Vertical alignment is always set, from the cell or else from the row, whose default is TOP.
	td.setVAlign((vAlignment != null ? vAlignment : row.getAlignment()).toString());

	// Padding comes whole from the cell or whole from the row; sides are never mixed, and each
	// side is applied in pixels.
	Padding padding = this.padding;
	if (padding == null) {
	    padding = row.getPadding();
	}
	if (padding != null) {
	    td.getStyle().setPaddingLeft(padding.left, com.google.gwt.dom.client.Style.Unit.PX);
	    td.getStyle().setPaddingTop(padding.top, com.google.gwt.dom.client.Style.Unit.PX);
	    td.getStyle().setPaddingRight(padding.right, com.google.gwt.dom.client.Style.Unit.PX);
	    td.getStyle().setPaddingBottom(padding.bottom, com.google.gwt.dom.client.Style.Unit.PX);
	}

	if (getComponent() != null) {
	    Component component = getComponent();
	    // A component that is already rendered is moved by appending its element; one that is not
	    // is rendered straight into the td.
	    if (component.isRendered()) {
		td.appendChild(component.getElement());
	    } else {
		Element element = (Element) td.cast();
		component.render(element);
		// A ToolBar is laid out right after its first render here; a toolbar that was already
		// rendered is only moved.
		if (component instanceof ToolBar) {
		    ((ToolBar) component).layout();
		}
	    }
	}

	this.tdElement = td;
	this.isRendered = true;
    }

    /**
     * Resizes the td and returns the width the browser actually gave it. When the cell is wider
     * than requested, a filling component is shrunk first so it does not hold the td at its old
     * size. After the attribute is set, the component is sized to the measured width. Example: td
     * 300 wide, request 200, fill on: the component is set to 200px and the td width to 200. If
     * the td then measures 200, the component is set to 200px again and 200 is returned.
     */
    public int setWidth(int width) {
	int currentWidth = tdElement.getOffsetWidth();
	if (currentWidth > width && component != null && willComponentFillWidth) {
	    component.setWidth(width + "px");
	}

	// The attribute is a bare number, which the browser reads as pixels.
	tdElement.setAttribute("width", width + "");

	int actualWidth = tdElement.getOffsetWidth();
	if (component != null && willComponentFillWidth) {
	    component.setWidth(actualWidth + "px");
	}
	return actualWidth;
    }

    /**
     * Follows the same steps as setWidth, vertically. The returned measured height can exceed the
     * request when the content is taller, and GridPanelRow uses it to report the row's height.
     */
    public int setHeight(int height) {
	int currentHeight = tdElement.getOffsetHeight();
	if (currentHeight > height && component != null && willComponentFillHeight) {
	    component.setHeight(height + "px");
	}

	tdElement.setAttribute("height", height + "");

	int actualHeight = tdElement.getOffsetHeight();
	if (component != null && willComponentFillHeight) {
	    component.setHeight(actualHeight + "px");
	}
	return actualHeight;
    }

}
