package com.ca.mimenex.edge.app.base.ui.client.common;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanelView;

/**
 * View of the file tree panels; it renders as the GXT 2 tree panel view does.
 */
public class MyTreePanelView<M extends ModelData> extends TreePanelView<M>
{
}
