/*
 * Shared -1 markers for the global server ID and for unlimited retries.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

public class NodeConstValues
{
    public static final int InvalidServerID = -1;
    public static final int UnlimitedValue = -1;
}
