package com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.interfaces;

import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;

/**
 * Supplied through ProjectInterfaceRegistry, so base UI code can get RPS resources without
 * depending on their implementation.
 */
public interface IEdgeAppRPSUI 
{
	/**
	 * Create the RPS Related Resources ResourcesTreeStoreModel.
	 * 
	 * @return the RPS Related Resources ResourcesTreeStoreModel.
	 */
	public ResourcesTreeStoreModel createRPSResourcesTreeStoreModel();
}
