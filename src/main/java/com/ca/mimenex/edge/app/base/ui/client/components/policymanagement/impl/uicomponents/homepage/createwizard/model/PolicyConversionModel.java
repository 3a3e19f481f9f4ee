/*
 * Holds a conversion task object, created with the model and exposed through getConversionModel,
 * plus a node id list that stays null until setNodeIds stores one.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ConversionTask;

import java.util.List;

public class PolicyConversionModel extends MyModelData
{
	
	List<Integer> nodeid;
	
	public ConversionTask conversionTask = new ConversionTask();
	
	public ConversionTask getConversionModel()
	{
		return conversionTask;
	}
	
	public List<Integer> getNodeIds()
	{
		return nodeid;
	}
	
	public void setNodeIds(List<Integer> nodeIds)
	{
		this.nodeid = nodeIds;
	}
}
