/*
 * Rebuilds the copy-recovery-points step of the plan wizard from a stored policy. It wraps the
 * policy's export configuration in a PlanCopyRecoveryPointsTaskModel and tags the event as
 * TaskType.CopyRecoveryPoints. CopyRecoveryPointsBuilder performs the reverse step. One eager
 * instance is shared through getInstance().
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class CopyRecoverPointEventModelInitializer implements
		EventModelInitializer {

	private static CopyRecoverPointEventModelInitializer initializer = new CopyRecoverPointEventModelInitializer();
	
	private CopyRecoverPointEventModelInitializer()
	{	
	}
	
	public static CopyRecoverPointEventModelInitializer getInstance()
	{
		return initializer;
	}
	
	public EventModel init(UnifiedPolicy policy, PolicyManagementServiceImpl policyManagementServiceImpl)
	{
		EventModel eventModel = new EventModel();
		eventModel.setEventType(TaskType.CopyRecoveryPoints);
		
		PlanCopyRecoveryPointsTaskModel copyRecoveryPointsModel = new PlanCopyRecoveryPointsTaskModel();
		// The export configuration object is passed on as returned, so a null configuration gives
		// a model with a null scheduled export.
		copyRecoveryPointsModel.setScheduledExportConfig(policy.getExportConfiguration());
		eventModel.setEventModel(copyRecoveryPointsModel);
		
		
		return eventModel;
	}

}
