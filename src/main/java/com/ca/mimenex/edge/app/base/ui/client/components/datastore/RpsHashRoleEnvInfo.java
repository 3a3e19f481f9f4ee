/*
 * Carries physical memory, free memory and a list of SSDs as a GWT-RPC serializable value; no unit
 * for the memory figures is set here.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.google.gwt.user.client.rpc.IsSerializable;

public class RpsHashRoleEnvInfo implements IsSerializable
{
	protected int physMemory;
	protected int freeMemory;
	protected RpsSSD[] ssdList;
		
	public int getFreeMemory()
	{
		return freeMemory;
	}
	
	public void setFreeMemory(int s)
	{
		this.freeMemory = s;
	}
	
	public int getPhysMemory()
	{
		return physMemory;
	}
	
	public void setPhysMemory(int s)
	{
		this.physMemory = s;
	}
	
	public RpsSSD[] getSSDList()
	{
		return this.ssdList;
	}
	
	public void setSSDList(RpsSSD[] v)
	{
		// Stores the array by reference, and getSSDList returns that same array.
		this.ssdList = v;
	}
}
