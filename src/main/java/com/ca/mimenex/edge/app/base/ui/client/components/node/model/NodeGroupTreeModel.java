package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

public class NodeGroupTreeModel extends com.extjs.gxt.ui.client.data.BaseTreeModel {
	private static final long serialVersionUID = 1L;
}
