/*
 * Gives all nodes of type D and an array of current node IDs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.listener;

public interface INodeProvider<D>
{

    D[] getAllNodes();

    int[] getCurrentNodeIDs();
}
