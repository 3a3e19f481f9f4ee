package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

public class RHAControlServiceModel extends com.extjs.gxt.ui.client.data.BaseModelData {
	private static final long serialVersionUID = 1L;
}
