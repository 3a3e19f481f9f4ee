/*
 * Holds two public integer constants, each set to minus one.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

public class NodeConstValues
{
    public static final int InvalidServerID=-1;
    public static final int UnlimitedValue=-1;
}
