/*
 * Singleton initializer that starts an ArchiveToTape EventModel for a saved policy. It creates an
 * empty ArchivePolicyEventModel and fills only its backupSettingsModel, using the policy's backup
 * configuration.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class ArchiveToTapeEventModelInitializer implements EventModelInitializer {

	/**
	 * Created eagerly at class load; the private constructor below keeps it the only instance.
	 */
	private static ArchiveToTapeEventModelInitializer initializer = new ArchiveToTapeEventModelInitializer();
	
	private ArchiveToTapeEventModelInitializer(){
		
	}
	
	public static ArchiveToTapeEventModelInitializer getInstance(){
		return initializer;
	}
	
	@Override
	public EventModel init(UnifiedPolicy policy,
			PolicyManagementServiceImpl policyManagementServiceImpl) {
		EventModel archiveToTapeEventModel = new EventModel();
		
		archiveToTapeEventModel.setEventType(TaskType.ArchiveToTape);
		
		ArchivePolicyEventModel archiveModel = new ArchivePolicyEventModel();
		
		// Direct field assignment makes the event model refer to the same BackupConfiguration
		// object as the policy, so changes to one show in the other.
		archiveModel.backupSettingsModel = policy.getBackupConfiguration();
		
		archiveToTapeEventModel.setEventModel(archiveModel);
		
		return archiveToTapeEventModel;
	}

}
