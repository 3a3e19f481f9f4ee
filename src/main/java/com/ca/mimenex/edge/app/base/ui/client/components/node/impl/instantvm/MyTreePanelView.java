package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.extjs.gxt.ui.client.data.ModelData;

/**
 * View of the instant VM file tree; it is the console's file tree view.
 */
public class MyTreePanelView<M extends ModelData> extends com.ca.mimenex.edge.app.base.ui.client.common.MyTreePanelView<M>
{
}
