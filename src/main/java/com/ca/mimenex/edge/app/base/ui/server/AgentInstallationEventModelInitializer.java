/*
 * Singleton initializer that rebuilds an agent installation EventModel from a saved UnifiedPolicy,
 * the reverse of AgentInstallationBuilder. It wraps the policy's deployment setting in a new
 * PlanAgentInstallationModle and tags the event TaskType.AgentInstallation.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanAgentInstallationModle;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class AgentInstallationEventModelInitializer implements  EventModelInitializer {

	private static  AgentInstallationEventModelInitializer initializer = new  AgentInstallationEventModelInitializer();
	
	/**
	 * A private constructor keeps the eagerly created instance the only one; obtain it through
	 * getInstance.
	 */
	private  AgentInstallationEventModelInitializer(){
		
	}
	
	public static  AgentInstallationEventModelInitializer getInstance(){
		return initializer;
	}
	
	@Override
	public EventModel init(UnifiedPolicy policy,
			PolicyManagementServiceImpl policyManagementServiceImpl) {
		// A fresh EventModel is built on every call, so callers share no state; the service
		// argument is not used.
		EventModel agentInstall= new EventModel();
		
		agentInstall.setEventType(TaskType.AgentInstallation);
		
		PlanAgentInstallationModle pam = new PlanAgentInstallationModle();
		
		pam.setDeploySetting(policy.getDeployD2Dsetting());
		
		agentInstall.setEventModel(pam);
		
		return agentInstall;
	}
}
