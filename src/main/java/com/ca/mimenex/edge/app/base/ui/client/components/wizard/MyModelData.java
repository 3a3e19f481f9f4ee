package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

public class MyModelData extends com.extjs.gxt.ui.client.data.BaseModelData {
	private static final long serialVersionUID = 1L;
}
