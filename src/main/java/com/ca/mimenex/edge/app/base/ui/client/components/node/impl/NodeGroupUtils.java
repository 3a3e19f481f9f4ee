/*
 * Turns the flat NodeGroup list from the service into a set of root models, each holding the
 * groups whose type matches the root's type. Which roots are returned depends on the current
 * application type from LibraryContext. Groups are sorted into every root regardless, so groups
 * whose root is not returned are left out of the result. createModel is the factory used for the
 * roots and for the synthetic all-nodes entry.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;

import java.util.LinkedList;
import java.util.List;

public final class NodeGroupUtils {
    /**
     * The private constructor prevents instances of this static helper class.
     */
    private NodeGroupUtils() {

    }

    public static List<NodeGroupTreeModel> listToTree(List<NodeGroup> groupList) {

        // The order of the adds below fixes the order of the roots in the result.
        List<NodeGroupTreeModel> groups = new LinkedList<NodeGroupTreeModel>();

        // Each root gets a null id and the type value that is used to route service groups into
        // it. The default root and the all-nodes child below share type -9.
        NodeGroupTreeModel defaultGroups = createModel(-9, null, ComponentNode.getUIConsts().defaultNodeGroup());
        NodeGroupTreeModel customGroups = createModel(-7, null, ComponentNode.getUIConsts().customNodeGroup());
        NodeGroupTreeModel esxGroups = createModel(-4, null, ComponentNode.getUIConsts().esxNodeGroup());
        NodeGroupTreeModel hypervGroups = createModel(-19, null, ComponentNode.getUIConsts().hypervNodeGroup());
        NodeGroupTreeModel winProxyGroups = createModel(-18, null, ComponentNode.getUIConsts()
                .winProxyGroup());
        NodeGroupTreeModel gdbGroups = createModel(-8, null, ComponentNode.getUIConsts().gdbNodeGroup());
        NodeGroupTreeModel remoteNodeGroups = createModel(-16, null, ComponentNode.getUIConsts().remoteNodesGroup());

        // A synthetic child with id -1 is added to the default root before any service groups, so
        // it is always that root's first child.
        NodeGroupTreeModel allNodesGroup = createModel(-9, -1, ComponentNode.getUIConsts()
                .nodeGroupViewAllGroups());
        defaultGroups.add(allNodesGroup);

        groups.add(defaultGroups);
        groups.add(customGroups);

        // remote node group is only for VCM (virtual conversion manager);
        // esx and hyper-v groups are invisible under VCM
        if (LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.VirtualConversionManager) {
            groups.add(remoteNodeGroups);
        }
        if (LibraryContext.getCurrent().getApplicationType() != EdgeApplicationType.VirtualConversionManager) {
            groups.add(esxGroups);
            groups.add(hypervGroups);
        }
        // only central manager has windows proxy group.
        if (LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.CentralManagement) {
            groups.add(winProxyGroups);
        }
        // GDB group is only for central management
        if (LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.CentralManagement) {
            groups.add(gdbGroups);
        }

        for (NodeGroup group : groupList) {
            // Both type 0 and type -9 are routed to the default root.
            if (group.getType() == 0 || group.getType() == -9) {
                // hide group 0 from vsphere backup view
                if (group.getId() == 0 && LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.vShpereManager) {
                    continue;
                }
                // NodeUtils runs on every group of these types that is not skipped, including ids
                // -5 and -30, which are then left out.
                NodeUtils.setDynamicGroupName(group);

                if (group.getId() != -5 && group.getId() != -30) {
                    // Each service group is converted into a new tree model before it is added
                    // under its root.
                    defaultGroups.add(NodeGroupTreeModel.convertFrom(group));
                }
            } else if (group.getType() == -7) {
                customGroups.add(NodeGroupTreeModel.convertFrom(group));
            } else if (group.getType() == -4) {
                esxGroups.add(NodeGroupTreeModel.convertFrom(group));
            } else if (group.getType() == -19) {
                hypervGroups.add(NodeGroupTreeModel.convertFrom(group));
            } else if (group.getType() == -8) {
                gdbGroups.add(NodeGroupTreeModel.convertFrom(group));
            } else if (group.getType() == -16) {
                remoteNodeGroups.add(NodeGroupTreeModel.convertFrom(group));

            } else if (group.getType() == -18) {
                // Groups whose type matches none of these branches are ignored without any notice.
                winProxyGroups.add(NodeGroupTreeModel.convertFrom(group));
            }
        }
        return groups;
    }

    /**
     * The parameters are boxed Integers so that null can be passed, which is how the roots get no
     * id.
     */
    public static NodeGroupTreeModel createModel(Integer type, Integer id, String name) {
        NodeGroupTreeModel model = new NodeGroupTreeModel();
        model.setType(type);
        model.setId(id);
        model.setName(name);
        return model;
    }

}
