package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

public class AddWindowsNodeModel extends BaseModelData {
	private static final long serialVersionUID = 1L;
}
