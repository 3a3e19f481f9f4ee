/*
 * Combo box listing saved node filter groups, fetched from the node service when it is
 * constructed. The box passes itself as the callback, so onSuccess fills the store after the
 * constructor has returned; until then, and after a failed call, the store stays empty and the
 * empty text shows. updateData later puts in a changed or new group, keeps the list sorted by name
 * and selects it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.filter;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilterGroup;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;

import java.util.List;

public class NodeFilterBox extends ComboBoxEx<NodeFilterGroup> implements AsyncCallback<List<NodeGroup>> {
    public static class NodeFilterLabelProvider implements LabelProvider<NodeFilterGroup> {
        @Override
        public String getLabel(NodeFilterGroup item) {
            // Groups with an id of zero or below show the none-applied text instead of their name.
            return item.getId() > 0 ? item.getName() : ComponentNode.getUIConsts().noneFilterApplied();
        }
    }

    public interface NodeGroupProperties extends PropertyAccess<NodeFilterGroup> {
        final NodeGroupProperties INSTANCE = GWT.create(NodeGroupProperties.class);

        ModelKeyProvider<NodeFilterGroup> id();

        ValueProvider<NodeFilterGroup, String> name();
    }


    public NodeFilterBox(String debugId) {
        super(NodeGroupProperties.INSTANCE.id(), new NodeFilterLabelProvider());
        ensureDebugId(debugId);
        this.setEmptyText(ComponentNode.getUIConsts().noneFilterApplied());
        // The call is asynchronous; results reach this box through onSuccess or onFailure below.
        NodeManager.getInstance().getNodeService()
                .getNodeESXGroups(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), this);
    }

    @Override
    public void onFailure(Throwable caught) {
    }

    @Override
    public void onSuccess(List<NodeGroup> result) {
        for (NodeGroup group : result) {
            // Only groups of type -21 that are also NodeFilterGroup instances are added; the casts
            // through Object let the check and cast compile whatever the declared relation between
            // the two types.
            if(group.getType() == -21 && (Object) group instanceof NodeFilterGroup){
                this.getStore().add((NodeFilterGroup) (Object) group);
            }
        }

        // Adds an ascending sort on name to the store, which applySort in updateData uses again
        // after a change.
        this.getStore().addSortInfo(new Store.StoreSortInfo<NodeFilterGroup>(NodeGroupProperties.INSTANCE.name(), SortDir.ASC));
    }

    public void updateData(NodeFilterGroup filterGroup) {
        NodeFilterGroup match = null;

        // Matches by id, not by object, so an edited copy of a stored group replaces it; removing
        // the match first keeps one entry per id.
        for (NodeFilterGroup group : getStore().getAll()) {
            if (group.getId() == filterGroup.getId()) {
                match = group;
                break;
            }
        }

        if (match != null) {
            getStore().remove(match);
        }
        getStore().add(filterGroup);
        // Re-sorts so a renamed or new group takes its place in name order.
        getStore().applySort(false);
        // Passing true fires value change events, so listeners react as if the user had picked the
        // group.
        setValue(filterGroup, true);
    }
}
