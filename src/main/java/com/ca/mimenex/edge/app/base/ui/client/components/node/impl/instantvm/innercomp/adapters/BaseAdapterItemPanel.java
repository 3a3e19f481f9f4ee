/*
 * Bordered, scrollable list editor for one kind of adapter address, generic over the item type T.
 * Subclasses convert items to and from the text shown in each AdapterItemOptionInputPanel and
 * supply the validator used while editing. The panel keeps settingPanelList in step with the
 * widgets in itemContainer and shows the automatic-setting label when the list is empty. At most
 * one entry is tracked in editing: it is set by doAdd or an EDIT event and cleared by a FINISH
 * event or doRemove. validate reports whether no entry is being edited.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.event.EditingEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.EditingHandler;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseAdapterItemPanel<T> extends Composite implements AddRemovePanel.IAddRemoveCallback,
        EditingHandler {

    public BaseAdapterItemPanel(List<T> itemDatas) {

        VerticalLayoutContainer container = new VerticalLayoutContainer();
        // Fixed 120px height. The Add/Remove bar keeps its own height, and the item list fills the
        // rest and scrolls vertically.
        container.setHeight(120);

        addremovePanel = new AddRemovePanel(this, constants.addAddress());
        container.add(addremovePanel, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

        container.add(itemContainer, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
        itemContainer.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
        itemContainer.setAdjustForScroll(true);

        reconfigItemList(itemDatas);
        container.setBorders(true);
        initWidget(container);
    }

    /**
     * itemToString must produce text that stringToItem can parse back, because getItemList
     * rebuilds items only from the label text.
     */
    protected abstract String itemToString(T item);

    protected abstract T stringToItem(String input);

    public abstract Validator<String> getEditorValidator();

    /**
     * Null by default, meaning no hint. An entry then focuses its field on first attach instead of
     * validating.
     */
    public String getEmptyToolTip() {
        return null;
    }

    /**
     * Builds fresh items from each entry's label text, in list order. An entry still being edited
     * contributes its last committed label, so callers check validate first, as the settings
     * window does before saving.
     */
    public List<T> getItemList() {

        List<T> items = new ArrayList<T>();
        for (AdapterItemOptionInputPanel itemPanel : settingPanelList) {
            T item = stringToItem(itemPanel.getItemData());
            items.add(item);
        }
        return items;
    }

    /**
     * Discards every entry and widget, then shows either the automatic label (for a null or empty
     * list) or one read-mode entry per item.
     */
    public void reconfigItemList(List<T> items) {
        itemContainer.clear();
        settingPanelList.clear();

        if (items == null || items.size() == 0) {
            itemContainer.add(automatic, new VerticalLayoutContainer.VerticalLayoutData(-1, -1));
        } else {
            for (T item : items) {
                AdapterItemOptionInputPanel itemPanel = new AdapterItemOptionInputPanel(
                        itemToString(item), BaseAdapterItemPanel.this);
                itemContainer.add(itemPanel, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
                settingPanelList.add(itemPanel);
            }
        }
    }

    public boolean validate() {
        return (editing == null);
    }

    @Override
    public void doAdd() {
        // Only one entry may be in edit mode at a time, so Add does nothing while one is open.
        if (editing == null) {
            // With no entries the automatic label is showing, so it is removed before the first
            // entry is added.
            if (settingPanelList.size() == 0) {
                itemContainer.remove(automatic);
            }

            // An empty value opens the entry directly in its text field. No EDIT event fires for
            // it, so editing is set here.
            editing = new AdapterItemOptionInputPanel("", BaseAdapterItemPanel.this);
            itemContainer.add(editing, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
            itemContainer.forceLayout();

            settingPanelList.add(editing);
            for (AdapterItemOptionInputPanel panel : settingPanelList) {
                panel.getCheckBox().setValue(false);
            }

            // Add stays disabled until a FINISH event or doRemove re-enables it.
            addremovePanel.enableAddBtn(false);
        }
    }

    @Override
    public void doRemove() {
        // While an entry is in edit mode, Remove discards only that entry, whether it is new or an
        // existing entry being re-edited. Checked entries are removed only when nothing is being
        // edited.
        if (editing != null) {
            itemContainer.remove(editing);
            settingPanelList.remove(editing);

            editing = null;
            addremovePanel.enableAddBtn(true);
        } else {
            // Removing through the iterator keeps the loop valid; removing from settingPanelList
            // directly inside the loop would throw ConcurrentModificationException.
            Iterator<AdapterItemOptionInputPanel> iter = settingPanelList.listIterator();
            while (iter.hasNext()) {
                AdapterItemOptionInputPanel itemPanel = iter.next();
                if (itemPanel.getCheckBox().getValue()) {
                    iter.remove();
                    itemContainer.remove(itemPanel);
                }
            }
        }

        // Example: removing the only checked entry empties the list, so the automatic label is
        // shown again.
        if (settingPanelList.size() == 0) {
            itemContainer.add(automatic);
        }
    }

    @Override
    public void handleEditingEvent(EditingEvent event) {
        // EDIT comes from clicking an entry's label.
        if (event.getOperationType() == EditingEvent.EditOperType.EDIT) {
            editing = (AdapterItemOptionInputPanel) event.getEditingWidget();
            for (AdapterItemOptionInputPanel panel : settingPanelList) {
                panel.getCheckBox().setValue(false);
            }
            itemContainer.forceLayout();
            addremovePanel.enableAddBtn(false);
            addremovePanel.enableAddBtn(false);
        } else if (event.getOperationType() == EditingEvent.EditOperType.FINISH) {
            itemContainer.forceLayout();
            addremovePanel.enableAddBtn(true);
            addremovePanel.enableRmvBtn(true);
            editing = null;
        }
    }

    private static NodeUIConstants constants = ComponentNode.getUIConsts();

    /**
     * Entries in display order. This list must match the entry widgets in itemContainer, because
     * getItemList reads from it.
     */
    private List<AdapterItemOptionInputPanel> settingPanelList = new ArrayList<AdapterItemOptionInputPanel>();

    private AddRemovePanel addremovePanel;

    /**
     * Placeholder shown instead of entries whenever the list is empty.
     */
    private LabelToolItem automatic = new LabelToolItem(constants.automaticSetting());

    /**
     * Entry currently in edit mode, or null. validate, doAdd and doRemove depend on it.
     */
    private AdapterItemOptionInputPanel editing = null;

    private VerticalLayoutContainer itemContainer = new VerticalLayoutContainer();
}
