/*
 * A read-only combo box of node groups fetched from the node service for the current gateway.
 * loadDataAsync requests the groups, rebuilds the store through updateStore and only then notifies
 * the caller's callback. The exclusion list is applied only while the store is rebuilt, so it must
 * be set before loading. updateStore turns the flat list into a tree with NodeGroupUtils, adds
 * each root's children back to the store with a composed label, sizes the dropdown to the widest
 * label and selects the first entry.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.TextMetrics;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.ComboBox;

import java.util.ArrayList;
import java.util.List;

public class NodeGroupFilterWidget extends ComboBox<NodeGroupTreeModel> {

    private static final String TAG_DISPLAY_NAME = "NodeGroupDisplayName";

    private static class NodeGroupTreeModelKeyProvider implements ModelKeyProvider<NodeGroupTreeModel> {
        @Override
        public String getKey(NodeGroupTreeModel item) {
            // The key joins type and id, so type -4 with id 12 gives "-4-12". Two groups that
            // share an id but differ in type therefore get distinct store keys.
            return item.getType() + "-" + item.getId();
        }
    }

    private static class NodeGroupTreeModelLabelProvider implements LabelProvider<NodeGroupTreeModel> {
        @Override
        public String getLabel(NodeGroupTreeModel item) {
            // Reads the label that updateStore stored on the model, and falls back to an empty
            // string if none was set.
            return item.get(TAG_DISPLAY_NAME, "");
        }
    }
    
    /**
     * Group ids to leave out. It is empty by default, which turns filtering off, and
     * setExcludeGroupTypes replaces it by reference.
     */
    private List<Integer> excludeGroups = new ArrayList<Integer>();

    public NodeGroupFilterWidget() {
        super(new ListStore<NodeGroupTreeModel>(new NodeGroupTreeModelKeyProvider()), new NodeGroupTreeModelLabelProvider());
        Gxt3Factory.setUnEditable(this);
    }

    public void loadDataAsync(final AsyncCallback<Void> callback) {
        NodeManager.getInstance().getNodeService()
                .getNodeESXGroups(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), new BaseAsyncCallback<List<NodeGroup>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        // On failure the store is left as it was and the error is passed on
                        // unchanged.
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(List<NodeGroup> result) {
                        // The store is refilled and the first group selected before the callback
                        // runs, so the caller already sees the new value.
                        updateStore(result);
                        callback.onSuccess(null);
                    }
                });
    }

    public void setExcludeGroupTypes(List<Integer> excludeGroups) {
        this.excludeGroups = excludeGroups;
    }

    protected void updateStore(List<NodeGroup> result) {
        // The store is cleared first, so each load replaces the entries rather than appending to
        // them.
        getStore().clear();

        if (excludeGroups.size() > 0) {
            List<NodeGroup> nresult = new ArrayList<NodeGroup>();
            for (NodeGroup n : result) {
                // Groups are matched on id, not type, so excluding 5 drops the group whose id is 5
                // whatever its type.
                if (!excludeGroups.contains(new Integer(n.getId()))) {
                    nresult.add(n);
                }
            }
            result = nresult;
        }
        // The roots themselves are never added to the store. Only their children become selectable
        // entries.
        List<NodeGroupTreeModel> groupTree = NodeGroupUtils.listToTree(result);
        int minListWidth = 0;
        int defaultWidth = 0;
        for (NodeGroupTreeModel root : groupTree) {
            for (int index = 0; index < root.getChildCount(); index++) {
                NodeGroupTreeModel group = (NodeGroupTreeModel) root.getChild(index);
                String displayName = "";
                // groups -101 and -102 are shown without their root name
                if (group.getId().intValue() == -101 || group.getId().intValue() == -102) {
                    displayName = group.getName();
                } else {
                    // All other groups get a label composed from the root's name and the group's
                    // name by the message formatter.
                    displayName = ComponentNode.getUimessages().nodeGroupDisplayName(root.getName(), group.getName());
                }
                group.set(TAG_DISPLAY_NAME, displayName);
                getStore().add(group);
                // Each label's pixel width is measured so the dropdown can be made wide enough for
                // the longest one.
                int width = TextMetrics.get().getWidth(displayName);
                if (width > minListWidth) {
                    minListWidth = width;
                }

                if (defaultWidth == 0) {
                    defaultWidth = width;
                }
            }
        }
        // Adds 16 pixels to the widest label, so a widest label of 180 gives a minimum list width
        // of 196.
        setMinListWidth(minListWidth + 16);

        // select the first group
        setValue(getStore().get(0), true);
    }

}
