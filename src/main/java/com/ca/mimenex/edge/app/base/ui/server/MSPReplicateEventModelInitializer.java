/*
 * Rebuilds the wizard's replicate-to-MSP event from a stored plan using a single shared instance.
 * The event is typed TaskType.MspClientReplication, and its task model receives the plan's MSP
 * server.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp.MspClientReplicateTaskModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

/**
 * Builds the wizard's replicate-to-MSP event from a stored plan (reverse of
 * MspClientReplicationBuilder).
 */
public class MSPReplicateEventModelInitializer implements EventModelInitializer {

	/**
	 * Created eagerly when the class loads; the private constructor leaves getInstance as the only
	 * access.
	 */
	private static MSPReplicateEventModelInitializer initializer = new MSPReplicateEventModelInitializer();

	private MSPReplicateEventModelInitializer() {
	}

	public static MSPReplicateEventModelInitializer getInstance() {
		return initializer;
	}

	@Override
	public EventModel init(UnifiedPolicy policy, PolicyManagementServiceImpl policyManagementServiceImpl) {
		EventModel replicate = new EventModel();
		replicate.setEventType(TaskType.MspClientReplication);
		MspClientReplicateTaskModel model = new MspClientReplicateTaskModel();
		// Only the MSP server is restored; every other field of the task model keeps its default.
		model.setMspServer(policy.getMspServer());
		replicate.setEventModel(model);
		return replicate;
	}
}
