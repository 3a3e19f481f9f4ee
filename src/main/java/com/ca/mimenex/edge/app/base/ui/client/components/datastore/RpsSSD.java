/*
 * Keeps an SSD's value, label and IOPS as named entries in a GXT BaseModelData map; each getter
 * reads back the key its setter writes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class RpsSSD extends BaseModelData
{
	public void setValue(Integer Value)
	{
		this.set("Value", Value);
	}
	
	public Integer getValue()
	{
		return this.get("Value");
	}
	
	public void setLabel(String Lable)
	{
		this.set("Label", Lable);
	}
	
	public String getLabel()
	{
		return this.get("Label");
	}
	
	public void setIops(Integer Iops)
	{
		this.set("Iops", Iops);
	}
	
	public Integer getIops()
	{
		return this.get("Iops");
	}
}
