/*
 * Lazily created singleton that holds one implementation each of the RPS and report UI interfaces.
 * A module registers its implementation, and other code fetches it later through the same
 * instance. The asserts only check anything when assertions are enabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.projectinterfaces;

import com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.interfaces.IEdgeAppRPSUI;
import com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.interfaces.IEdgeAppReportUI;

/**
 * This class provide a common place for all interface instance registering 
 * and accessing purpose.
 */
public class ProjectInterfaceRegistry 
{
	private static ProjectInterfaceRegistry instance = null;
	
	private ProjectInterfaceRegistry() {}
	
	/**
	 * Synchronized, so concurrent first calls cannot build two instances.
	 */
	public static synchronized ProjectInterfaceRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new ProjectInterfaceRegistry();
		}
		
		return instance;
	}
	
	private IEdgeAppRPSUI edgeAppRPSUI = null;
	
	/**
	 * A later registration replaces the earlier one without any warning.
	 */
	public void registerEdgeAppRPSUI(IEdgeAppRPSUI edgeAppRPSUI)
	{
		assert edgeAppRPSUI != null : "Must specify a instance.";
		this.edgeAppRPSUI = edgeAppRPSUI;
	}
	
	public IEdgeAppRPSUI getEdgeAppRPSUI()
	{
		// With assertions disabled, an unregistered getter returns null instead of failing.
		assert this.edgeAppRPSUI != null : "edgeAppRPSUI was not registered yet.";
		return this.edgeAppRPSUI;
	}
	
	private IEdgeAppReportUI edgeAppReportUI = null;
	
	public void registerEdgeAppReportUI(IEdgeAppReportUI edgeAppReportUI)
	{
		assert edgeAppReportUI != null : "Must specify a instance.";
		this.edgeAppReportUI = edgeAppReportUI;
	}
	
	public IEdgeAppReportUI getEdgeAppReportUI()
	{
		assert this.edgeAppReportUI != null : "IEdgeAppReportUI was not registered yet.";
		return this.edgeAppReportUI;
	}
}
