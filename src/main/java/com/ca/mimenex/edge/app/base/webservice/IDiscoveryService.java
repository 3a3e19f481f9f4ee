/*
 * Declares the discovery operations that IEdgeService inherits. Delete and run take a list of
 * DiscoverySetting, save takes one setting, and getDiscoveryItemList reads the current items.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoveryItem;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySetting;
import java.util.List;

/**
 * Back-end web service methods for the discovery settings and jobs.
 */
public interface IDiscoveryService {

	void deleteDiscoverySetting(List<DiscoverySetting> settings) throws EdgeServiceFault;

	List<DiscoveryItem> getDiscoveryItemList() throws EdgeServiceFault;

	/**
	 * Declared void, so starting a run hands no job handle back to the caller.
	 */
	void runDiscoveryJob(List<DiscoverySetting> settings) throws EdgeServiceFault;

	void saveDiscoverySetting(DiscoverySetting setting) throws EdgeServiceFault;
}
