package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

/**
 * Key/value model base of this package's wizard models; the storage is the GXT model data's.
 */
public class BaseModelData extends com.extjs.gxt.ui.client.data.BaseModelData
{
	/**
	 * Version of the serialized form; this subclass adds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
