/*
 * Contract between registration panels and the add-nodes window: enable the add-type list and save
 * button, add a node, and read the selected nodes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

import java.util.Collection;

public interface IAddNodesService
{
    public void enableAddTypeList(boolean enable);
    public boolean addToNodeList(NodeRegistrationInfo nodeRegInfo);
    public Collection<NodeRegistrationInfo> getSelectedNodes();
    public void enableSaveBtn(boolean enable);
}
