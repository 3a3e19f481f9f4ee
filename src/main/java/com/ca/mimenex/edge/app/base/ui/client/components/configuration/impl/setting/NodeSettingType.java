package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

/**
 * Constant names are used as they stand, so renaming or reordering them can break code that
 * matches on the name or ordinal.
 */
public enum NodeSettingType
{
    GlobalASBU,
    NodeASBU,
    D2D,
    SRM,
    DIDSCOVERY,
    EmailServer,
    NodeDelete,

    DeployD2D;
}
