package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * Key/value model of the wizards: the plan wizard's models keep their values in it, and the
 * wizard frame keeps its pages' models under one key.
 */
public class MyModelData extends BaseModelData {
	/**
	 * Keep this id unchanged unless the serialized form changes.
	 */
	private static final long serialVersionUID = 5280716423459139152L;
}
