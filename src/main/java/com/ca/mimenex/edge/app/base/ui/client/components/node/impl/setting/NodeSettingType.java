/*
 * Four node setting kinds: GlobalASBU, NodeASBU, D2D and SRM.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

public enum NodeSettingType
{
    GlobalASBU,
    NodeASBU,
    D2D,
    SRM
}
