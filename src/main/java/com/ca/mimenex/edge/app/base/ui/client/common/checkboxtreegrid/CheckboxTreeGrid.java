package com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Event;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.event.StoreClearEvent;
import com.sencha.gxt.data.shared.event.TreeStoreRemoveEvent;
import com.sencha.gxt.widget.core.client.event.CheckChangedEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.tree.Tree;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tree grid with a check box before each node of the tree column. Clicking a check box checks or
 * unchecks the node and all its children, then fires a CheckChangedEvent with the checked nodes.
 * The checks are kept by the store's model keys, so they survive row updates.
 */
public class CheckboxTreeGrid<M> extends TreeGrid<M> implements CheckChangedEvent.HasCheckChangedHandlers<M>
{
    /**
     * Keyed by the store's model key so a replaced model keeps its check; insertion order gives
     * getCheckedSelection its order.
     */
    private Map<String, M> checked = new LinkedHashMap<String, M>();

    public CheckboxTreeGrid(TreeStore<M> store, ColumnModel<M> cm, ColumnConfig<M, ?> treeColumn)
    {
        super(store, cm, treeColumn);
        setView(new CheckboxTreeGridView<M>(getAppearance()));
    }

    @Override
    public CheckboxTreeGridView<M> getTreeView()
    {
        return (CheckboxTreeGridView<M>) super.getTreeView();
    }

    @Override
    public HandlerRegistration addCheckChangedHandler(CheckChangedEvent.CheckChangedHandler<M> handler)
    {
        return addHandler(handler, CheckChangedEvent.getType());
    }

    public boolean isChecked(M model)
    {
        // Null is never checked.
        return model != null && checked.containsKey(getKey(model));
    }

    /**
     * Keeps a checked node's check box ticked after its row is refreshed; it checks nothing new.
     */
    public void setChecked(M model)
    {
        if (isChecked(model))
        {
            getTreeView().onCheckChange(model, true);
        }
    }

    public void setChecked(M model, boolean check)
    {
        if (model == null)
        {
            return;
        }
        boolean changed = check(model, check);
        // Only children the store holds now are checked; ones loaded later are not.
        for (M child : treeStore.getAllChildren(model))
        {
            // "|=" rather than "||" so every child is checked even after a change is found; one
            // event fires per call, and only if some state changed.
            changed |= check(child, check);
        }
        if (changed)
        {
            fireEvent(new CheckChangedEvent<M>(getCheckedSelection()));
        }
    }

    private boolean check(M model, boolean check)
    {
        String key = getKey(model);
        boolean was = checked.containsKey(key);
        if (check)
        {
            checked.put(key, model);
        }
        else
        {
            checked.remove(key);
        }
        getTreeView().onCheckChange(model, check);
        // The box is redrawn even when the state did not change; only a real change counts.
        return was != check;
    }

    /**
     * The checked nodes the store shows now, in the order they were checked.
     */
    public List<M> getCheckedSelection()
    {
        return getCheckedSelection(false);
    }

    /**
     * @param includeHidden true to include the checked nodes that the store's filters hide
     */
    public List<M> getCheckedSelection(boolean includeHidden)
    {
        List<M> result = new ArrayList<M>();
        // Stays null when hidden nodes are included, which lets every checked entry through.
        Set<String> shown = null;
        if (!includeHidden)
        {
            shown = new HashSet<String>();
            for (M model : treeStore.getAll())
            {
                shown.add(getKey(model));
            }
        }
        for (Map.Entry<String, M> entry : checked.entrySet())
        {
            if (shown == null || shown.contains(entry.getKey()))
            {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    /**
     * The joint the node shows: none for a leaf, else expanded or collapsed.
     */
    public Tree.Joint getModelJoint(M model)
    {
        return calculateJoint(model);
    }

    private String getKey(M model)
    {
        return treeStore.getKeyProvider().getKey(model);
    }

    @Override
    protected void onClick(Event event)
    {
        EventTarget target = event.getEventTarget();
        if (Element.is(target))
        {
            XElement element = Element.as(target).cast();
            if (getTreeAppearance().isCheckElement(element))
            {
                // A click on a check box toggles it and stops here, so it neither selects the row
                // nor reaches the default handling.
                M model = store.get(getView().findRowIndex(element));
                if (model != null)
                {
                    setChecked(model, !isChecked(model));
                    return;
                }
            }
        }
        super.onClick(event);
    }

    @Override
    protected void onClear(StoreClearEvent<M> event)
    {
        // Checks go with the store's contents, so models added again start unchecked.
        checked.clear();
        super.onClear(event);
    }

    @Override
    protected void onRemove(TreeStoreRemoveEvent<M> event)
    {
        // The removed node and its children lose their checks so they are not reported or shown as
        // checked if added again.
        checked.remove(getKey(event.getItem()));
        for (M child : event.getChildren())
        {
            checked.remove(getKey(child));
        }
        super.onRemove(event);
    }
}
