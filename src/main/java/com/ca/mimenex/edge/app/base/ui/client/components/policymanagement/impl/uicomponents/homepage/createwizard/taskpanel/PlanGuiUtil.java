/*
 * Static helpers that lay out the plan wizard's task tabs. Each builds a row with a fixed-width
 * label on the left and a widget on the right, or gives margin data or a vertical container for
 * stacking such rows. Helpers use GXT 3 and GWT widgets, except createFormLayout and
 * createLineLayoutData, which use the older com.extjs GXT classes whose layout data fits only
 * containers from that library. Rows line up in one column when their labels share the 200px
 * LabelWidth.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.LayoutData;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Field;

public class PlanGuiUtil {

    /**
     * Width of the label column as a CSS string. Rows whose labels all use it place their widgets
     * in one column.
     */
    public final static String LabelWidth = "200px";
    /**
     * Pixel width that wrapField gives to GXT Field widgets.
     */
    public final static int FieldWidth = 250;
    public final static int MaxFiledWidth = 480;

    /**
     * Builds a middle-aligned row with a text label at LabelWidth followed by the field. Only GXT
     * Field instances are resized to 250px; any other widget keeps its own width.
     */
    public static Widget wrapField(String label, Widget field) {
        HorizontalPanel panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        Widget labelWidget = Gxt3Factory.createText(label);
        labelWidget.setWidth(PlanGuiUtil.LabelWidth);
        panel.add(labelWidget);
        if (field instanceof Field) {
            field.setWidth(FieldWidth + "px");
        }
        panel.add(field);

        return panel;
    }

    /**
     * Builds a top-aligned row with a text label made from name; the Label overload does the
     * layout.
     */
    public static Component createFormLayout3(String name, Widget comp) {
        Label lf = Gxt3Factory.createText(name);
        return createFormLayout3(lf, comp);
    }

    /**
     * The label's width is forced to LabelWidth even if the caller set another. The label is added
     * first, so the widget sits to its right, aligned to the top.
     */
    public static Component createFormLayout3(Label lf, Widget comp) {
        HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c07");
        lf.setWidth(LabelWidth);
        p.add(lf);
        p.add(comp);
        return p;
    }

    /**
     * Same as createFormLayout3 with a name, but the row gets the fixed 80px height of the Label
     * overload.
     */
    public static Component createFormLayout5(String name, Widget comp) {
        Label lf = Gxt3Factory.createText(name);
        return createFormLayout5(lf, comp);
    }

    /**
     * Works like createFormLayout3, but the label and the container are both set to 80px high. The
     * row keeps that height whatever the widget's size.
     */
    public static Component createFormLayout5(Label lf, Widget comp) {
        HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c07");
        lf.setWidth(LabelWidth);
        lf.setHeight("80px");
        p.setHeight(80);
        p.add(lf);
        p.add(comp);
        return p;
    }

    /**
     * Works like the two-argument form, but the caller picks the vertical alignment, e.g. MIDDLE
     * to center a short label beside a tall widget.
     */
    public static Component createFormLayout3(Label lf, Widget comp, HBoxLayoutContainer.HBoxLayoutAlign hBoxAlign) {
        HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(hBoxAlign);
        p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c07");
        lf.setWidth(LabelWidth);
        p.add(lf);
        p.add(comp);
        return p;
    }

    /**
     * Here the label keeps its existing size unless height or width is given. A null, empty or
     * whitespace-only string leaves that dimension alone, so height null with width "150px"
     * changes only the width, to 150px.
     */
    public static Component createFormLayout3(Label lf, Widget comp, HBoxLayoutContainer.HBoxLayoutAlign hBoxAlign, String height, String width) {
        HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(hBoxAlign);
        p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c07");
        if (height != null && !height.equals("") && !height.trim().equals("")) {
            lf.setHeight(height);
        }
        if (width != null && !width.equals("") && !width.trim().equals("")) {
            lf.setWidth(width);
        }
        p.add(lf);
        p.add(comp);
        return p;
    }

    public static Component wrapFieldSet3(Component c, String n) {
        return c;
    }

    // line layout container data with a 10px bottom padding, for components with label
    public static CssFloatLayoutContainer.CssFloatData createLineLayoutData3() {
        return MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0, 10, 0));
    }

    // line layout container data with a 10px top padding, for components with
    // text labels
    public static CssFloatLayoutContainer.CssFloatData createLineLayoutData4() {
        return MyVerticalLayoutContainer.getLayoutData(new Margins(10, 0, 0, 0));
    }

    // line layout container data with a 5 px top padding, for components that
    // already has padding
    public static CssFloatLayoutContainer.CssFloatData createLineLayoutData5() {
        return MyVerticalLayoutContainer.getLayoutData(new Margins(5, 0, 0, 0));
    }

    /**
     * Gives a 10px margin on all four sides.
     */
    public static CssFloatLayoutContainer.CssFloatData createButtonMainTabLayoutData3() {
        return MyVerticalLayoutContainer.getLayoutData(new Margins(10, 10, 10, 10));
    }

    /**
     * Gives a 20px top margin and 10px on the right, bottom and left.
     */
    public static CssFloatLayoutContainer.CssFloatData createMainTabLayoutData3() {
        return MyVerticalLayoutContainer.getLayoutData(new Margins(20, 10, 10, 10));
    }

    /**
     * Adds a new 700px-wide vertical container to item and returns it, so callers fill the
     * returned wrapper, not item.
     */
    public static MyVerticalLayoutContainer wrap3(Container item) {
        MyVerticalLayoutContainer wrapper = new MyVerticalLayoutContainer();
        wrapper.ensureDebugId("d2b51403-4410-48cf-b3b0-2f23b37397ce");
        wrapper.setWidth(700);
        item.add(wrapper);
        return wrapper;
    }

    /**
     * Works like wrap3, but the caller chooses the pixel width.
     */
    public static MyVerticalLayoutContainer createCertainWidthVerticalWrapper(Container item, int width) {
        MyVerticalLayoutContainer wrapper = new MyVerticalLayoutContainer();
        wrapper.ensureDebugId("1e261796-c7d3-4141-a802-09b2f8c09dab");
        wrapper.setWidth(width);
        item.add(wrapper);
        return wrapper;
    }

    public static MyVerticalLayoutContainer createTaskItemPanel() {
        MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
        container.ensureDebugId("8bb22b3f-da98-4d33-b308-5ccd4176aec7");
        return container;
    }

    /**
     * Appends one labeled row with the 10px bottom margin from createLineLayoutData3, so
     * consecutive items are spaced evenly.
     */
    public static void addTaskItem(MyVerticalLayoutContainer container, Widget widget, String label) {
        container.add(PlanGuiUtil.createFormLayout3(label, widget), PlanGuiUtil.createLineLayoutData3());
    }

    /**
     * When name is empty, a LabelWidth-wide HTML spacer holding one non-breaking space takes the
     * label's place. This keeps comp in the same column as the labeled rows.
     */
    public static Component createFormLayout4(String name, Widget comp) {
        if (Util.isEmptyString(name)) {
            HorizontalPanel hPanel = new HorizontalPanel();
            hPanel.ensureDebugId("c82b3081-f998-4b12-bc2a-7d76a36688fd");
            HTML h = new HTML("&nbsp;");
            h.setWidth(LabelWidth);
            hPanel.add(h);
            hPanel.add(comp);

            VerticalLayoutContainer vContainer = new VerticalLayoutContainer();
            vContainer.ensureDebugId("8cd657d3-fde4-4ad3-984a-30715c2ebbb1");
            vContainer.add(hPanel);
            return vContainer;
        } else {
            Label lf = Gxt3Factory.createText(name);
            return createFormLayout4(lf, comp);
        }
    }

    /**
     * The GWT panel is wrapped in a VerticalLayoutContainer so the row can be returned as a GXT
     * Component.
     */
    public static Component createFormLayout4(Label lf, Widget comp) {
        HorizontalPanel hPanel = new HorizontalPanel();
        hPanel.ensureDebugId("cdf4c4a6-0fca-4574-a0a1-4c0de1d5d2e0");
        lf.setWidth(LabelWidth);
        hPanel.add(lf);
        hPanel.add(comp);

        VerticalLayoutContainer vContainer = new VerticalLayoutContainer();
        vContainer.ensureDebugId("a21d7f01-777e-45ff-88af-519886366c5b");
        vContainer.add(hPanel);
        return vContainer;
    }

    /**
     * Builds a row from the older GXT widgets. TableData fixes the label cell at LabelWidth and
     * aligns it to the top, and the LabelField is also set to 200 pixels.
     */
    public static LayoutContainer createFormLayout(String name, Widget comp) {
        com.extjs.gxt.ui.client.widget.HorizontalPanel p = new com.extjs.gxt.ui.client.widget.HorizontalPanel();
        p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c07");
        TableData td = new TableData();
        td.setWidth(LabelWidth);
        td.setVerticalAlign(Style.VerticalAlignment.TOP);
        LabelField l = new LabelField(name);
        l.setWidth(200);
        p.add(l, td);
        p.add(comp);
        return p;
    }

    /**
     * Gives FlowData with a 10px left margin only; the com.extjs Margins constructor takes top,
     * right, bottom, left.
     */
    public static LayoutData createLineLayoutData() {
        return new FlowData(new com.extjs.gxt.ui.client.util.Margins(0, 0, 0, 10));
    }
}
