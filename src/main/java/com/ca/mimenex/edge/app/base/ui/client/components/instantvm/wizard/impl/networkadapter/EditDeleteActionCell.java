/*
 * Shows an edit icon and a delete icon side by side in a cell and passes the row value to one of
 * two overridable hooks when either icon is clicked. render builds a horizontal container of two
 * images, each carrying a marker style class and bound to click. handleBrowserEvent reads the
 * clicked element's class name to pick the hook. The default hooks do nothing, so subclasses
 * override them to act.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.networkadapter;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;

public class EditDeleteActionCell<T> extends WidgetEventCell<T> {
    /**
     * Marker classes added to each icon. The click handler searches the target's class name for
     * them to tell the two icons apart.
     */
    private String EDIT = "EditDeleteActionCellEdit";
    private String DELETE = "EditDeleteActionCellDelete";

    public EditDeleteActionCell() {
        // Subscribes the cell to click events only.
        super("click");
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context, T value, NativeEvent event, ValueUpdater<T> updater) {
        Element element = event.getEventTarget().cast();
        // The edit marker is checked first, so an element carrying both markers goes to the edit
        // hook.
        if (element.getClassName().toString().indexOf(EDIT) > 0) {
            editButtonClicked(value);
        }
        else if (element.getClassName().toString().indexOf(DELETE) > 0) {
            deleteButtonClicked(value);
        }
    }

    /**
     * Default does nothing; override it to react to the edit icon, as deleteButtonClicked is
     * overridden for the delete icon.
     */
    protected void editButtonClicked(T value) {
    }

    protected void deleteButtonClicked(T value) {
    }

    @Override
    protected Object render(Cell.Context context, T value) {
        HorizontalLayoutContainer panel = new HorizontalLayoutContainer();
        panel.setWidth("100%");
        panel.add(createImage(NodeManager.getInstance().getImageBundles().ivm_edit(), EDIT));
        panel.add(createImage(NodeManager.getInstance().getImageBundles().ivm_delete(), DELETE));
        return panel;
    }

    private Widget createImage(ImageResource imageResource, String classname) {
        Image image = new Image();
        image.setResource(imageResource);
        image.addStyleName(classname);
        image.getElement().getStyle().setMarginLeft(20, Style.Unit.PX);
        image.getElement().getStyle().setPaddingTop(4, Style.Unit.PX);
        bind(image, "click");
        return image;
    }
}
