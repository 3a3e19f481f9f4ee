package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

public class AddNodeModelData implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
}
