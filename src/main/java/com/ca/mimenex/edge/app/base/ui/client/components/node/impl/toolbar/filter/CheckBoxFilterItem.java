/*
 * Builds a bold heading and one check box per sub-filter entry in a vertical panel, and copies
 * state between those boxes and a filter object in either direction. Each box carries its
 * sub-filter value under the key "data"; applyFilter sets every box from isFilterEnabled, and
 * buildFilter writes every box's state through setFilterEnabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.filter;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.form.CheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CheckBoxFilterItem<D, F> extends Composite implements IFilterItem<F> {

    /**
     * Boxes in map iteration order; the only link between the widgets and the sub-filter values
     * read back by applyFilter and buildFilter.
     */
    private List<CheckBox> boxes = new ArrayList<CheckBox>();

    protected CheckBoxFilterItem(String heading, Map<String, D> subFilters) {
        VerticalPanel panel = new VerticalPanel();
        panel.setSpacing(4);
        Widget headingText = Gxt3Factory.createText(heading);
        headingText.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
        headingText.getElement().getStyle().setFontSize(10, Style.Unit.PT);
        headingText.getElement().getStyle().setMarginBottom(6, Style.Unit.PX);
        panel.add(headingText);

        for (Map.Entry<String, D> entry : subFilters.entrySet()) {
            CheckBox cb = createSubFilter(heading, entry.getKey(), entry.getValue());
            panel.add(cb);
            boxes.add(cb);
        }

        initWidget(panel);
    }

    private CheckBox createSubFilter(String heading, String label, D data) {
        CheckBox cb = new CheckBox();
        // The id joins a fixed prefix with heading and label, so ids stay distinct only while
        // labels differ within one heading.
        cb.ensureDebugId("0e38c0e6-668b-461a-8397-d3e8c09985bf-" + heading + "-" + label);
        cb.setBoxLabel(label);
        cb.setData("data", data);
        return cb;
    }

    protected abstract boolean isFilterEnabled(F filter, D data);

    protected abstract void setFilterEnabled(F filter, D data, boolean enabled);

    @Override
    public void applyFilter(F filter) {
        for (CheckBox box : boxes) {
            D data = box.getData("data");
            box.setValue(isFilterEnabled(filter, data));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void buildFilter(F filter) {
        for (CheckBox box : boxes) {
            // The value stored by createSubFilter is of type D, so this cast holds for every box
            // this class created.
            D data = (D) box.getData("data");
            setFilterEnabled(filter, data, box.getValue());
        }
    }

}
