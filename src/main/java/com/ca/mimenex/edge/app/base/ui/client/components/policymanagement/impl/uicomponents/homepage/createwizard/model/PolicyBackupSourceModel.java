/*
 * Keeps the list of protected resources chosen as a backup source and derives their node ids from
 * it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PolicyBackupSourceModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private List<ProtectedResourceIdentifier> resources=new ArrayList<ProtectedResourceIdentifier>();

	public List<ProtectedResourceIdentifier> getResources() {
		return resources;
	}

	public void setResources(List<ProtectedResourceIdentifier> resources) {
		this.resources = resources;
	}
	
	/**
	 * Builds a fresh list on each call, keeping list order and only the entries whose type is
	 * node. For resources node 5, another type with id 2 and node 9, the result is [5, 9], and an
	 * empty resource list gives an empty result.
	 */
	public List<Integer> getNodes()
	{
	    List<Integer> nodeid=new ArrayList<Integer>();
	    for(ProtectedResourceIdentifier identifier:resources)
	    {
	        if(identifier.getType()==ProtectedResourceType.node)
	        {
	            nodeid.add(identifier.getId());
	        }
	    }
	    return nodeid;
	}
}
