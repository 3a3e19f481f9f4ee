/*
 * Builds the event model for a file-copy task: the shared instance returns a fresh EventModel
 * tagged TaskType.FileCopy that holds an empty PlanFilecopyTaskModel, ignoring both the policy and
 * the service it is given.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class FileCopyEventModelInitializer implements EventModelInitializer {

	private FileCopyEventModelInitializer() {
	}

	/**
	 * Created eagerly when the class loads; with the private constructor, getInstance always
	 * returns this one object, which holds no state.
	 */
	private static FileCopyEventModelInitializer initializer = new FileCopyEventModelInitializer();

	public static FileCopyEventModelInitializer getInstance() {
		return initializer;
	}

	@Override
	public EventModel init(UnifiedPolicy policy,
			PolicyManagementServiceImpl policyManagementServiceImpl) {
			EventModel eventModel = new EventModel();
			eventModel.setEventType(TaskType.FileCopy);
			PlanFilecopyTaskModel cm = new PlanFilecopyTaskModel();
			eventModel.setEventModel(cm);
		return eventModel;
	}
}
