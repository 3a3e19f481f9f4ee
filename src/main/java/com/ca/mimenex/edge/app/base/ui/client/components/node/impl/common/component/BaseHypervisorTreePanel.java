/*
 * Shows hypervisor entities of type T in a single-column tree, using one ESX icon for both open
 * and closed nodes, with a button below it that returns to the login step. Subclasses fill the
 * shared store through setEntities, and callers read the current choice with getSelectedEntity.
 * The back button fires a SimpleWidgetFulfillEvent with no data and the PREVIOUSSTEP action, which
 * leaves moving back to whoever listens for it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.event.SimpleWidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.List;

public abstract class BaseHypervisorTreePanel<T> extends Composite
{

    protected TreeStore<T> store;

    protected Tree<T, T> tree = null;

    protected TextButton btBack;

    public BaseHypervisorTreePanel()
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();

        // Items are keyed by toString, so two entities whose toString values match would get the
        // same store key and could not be told apart.
        class KeyProvider implements ModelKeyProvider<T>
        {

            @Override
            public String getKey(T item)
            {
                return item.toString();
            }

        }

        store = new TreeStore<T>(new KeyProvider());

        // The value provider returns each entity itself, so the tree renders T directly. setValue
        // does nothing, which keeps the tree from ever writing back into an entity.
        tree = new Tree<T, T>(store, new ValueProvider<T, T>()
        {

            @Override
            public T getValue(T object)
            {
                return object;
            }

            @Override
            public void setValue(T object, T value)
            {

            }

            @Override
            public String getPath()
            {
                return "name";
            }
        });

        tree.getStyle().setNodeOpenIcon(ComponentNode.getImagebundles().vsphere_esx());
        tree.getStyle().setNodeCloseIcon(ComponentNode.getImagebundles().vsphere_esx());
        SimpleContainer gridContainer = new SimpleContainer();
        gridContainer.getElement().setAttribute("style", "background-color:white");
        gridContainer.setBorders(true);
        gridContainer.add(tree);
        container.add(gridContainer, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(10)));

        HBoxLayoutContainer backBtnWrapper = new HBoxLayoutContainer();
        backBtnWrapper.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
        backBtnWrapper.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        btBack = new TextButton(ComponentNode.getUIConsts().returnToLogin());
        btBack.addSelectHandler(new SelectEvent.SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
                // Passes null data because going back carries no selection, only the action.
                fireEvent(new SimpleWidgetFulfillEvent(BaseHypervisorTreePanel.this, null, WidgetFulfillEvent.WidgetFulfillAction.PREVIOUSSTEP));
            }
        });

        backBtnWrapper.add(btBack, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 10)));

        container.add(backBtnWrapper, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10)));

        initWidget(container);
    }

    /**
     * Subclasses fill the store here. Nodes and labels are built as each subclass chooses.
     */
    public abstract void setEntities(List<T> entities, String nodeLabel);

    public Tree<T, T> getInnerTree()
    {
        return this.tree;
    }

    /**
     * Reads the selection model, so the result reflects the user's current choice in the tree
     * rather than anything kept in this panel.
     */
    public T getSelectedEntity()
    {
        return tree.getSelectionModel().getSelectedItem();
    }
}
