/*
 * Builds the FILE_ARCHIVE event model from a policy through one shared instance, carrying the
 * policy's file-archive configuration into a PlanFilecopyTaskModel. It is the reverse of
 * FileArchiveConfigurationBuilder.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class FileArchiveEventModelInitializer implements EventModelInitializer {	
	/**
	 * The instance is created when the class loads, and the private constructor prevents any other
	 * instance from being made.
	 */
	private static FileArchiveEventModelInitializer initializer=new FileArchiveEventModelInitializer();
	private FileArchiveEventModelInitializer(){
		
	}	
	
	public static FileArchiveEventModelInitializer getInstance(){
		return initializer;
	}
	
	@Override
	public EventModel init(UnifiedPolicy policy, PolicyManagementServiceImpl policyManagementServiceImpl) {
		EventModel eventModel = new EventModel();
		eventModel.setEventType(TaskType.FILE_ARCHIVE);
		PlanFilecopyTaskModel cm=new PlanFilecopyTaskModel();
		// The configuration is passed on as the policy holds it, null included.
		// policyManagementServiceImpl is not used.
		cm.setFileArchiveConfiguration(policy.getFileArchiveConfiguration());
		eventModel.setEventModel(cm);		

		return eventModel;
	}	


}
