package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.List;

/**
 * This is the policy builder chain. 
 * It contains a list of policy builders.It will pass a unified policy through 
 * all policy builders, and use policy builder to build the request parameter
 * parts which belong to it. 
 *
 */
public class UnifiedPolicyCreator {
	/**
	 * Builders run in list order, and each one receives the policy returned by the one before it.
	 */
	private List<AbstractPlanBuilder> builders;
	
	public UnifiedPolicyCreator(List<AbstractPlanBuilder> builders){
		this.builders = builders; 
	}
	
	
	public UnifiedPolicy buildUnifiedPolicy(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel ){
		// A null or empty builder list returns the input policy unchanged.
		if(builders!=null&&builders.size()>0){
			for(AbstractPlanBuilder builder : builders){
				policy = builder.build(policyModel, policy,eventModel);
			}
		}
		return policy;
	}
	
}
