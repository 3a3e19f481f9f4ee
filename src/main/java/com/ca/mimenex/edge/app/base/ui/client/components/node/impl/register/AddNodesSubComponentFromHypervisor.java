/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

public class AddNodesSubComponentFromHypervisor
{
}
