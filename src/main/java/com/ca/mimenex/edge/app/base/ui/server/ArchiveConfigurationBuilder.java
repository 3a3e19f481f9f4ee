/*
 * Turns a file copy event from the wizard into a FileCopySettingWrapper and appends it to the
 * policy's file copy list. The source type comes from the event in the policy model whose id
 * equals the configuration's selected source id. BackUP, LinuxBackUP and VSphereBackUP map to
 * BackUp, and any other matching type maps to RPS.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.FileCopySettingWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.List;

public class ArchiveConfigurationBuilder extends AbstractPlanBuilder {
	
	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy,
			EventModel eventModel) {
		PlanFilecopyTaskModel cvm = eventModel.getPlanFilecopyModle();
		
		// The policy's own list is appended to directly, so it must not be null; setting it back
		// afterwards stores the same list again.
		List<FileCopySettingWrapper> fileCopySettingsWrapperList = policy.getFileCopySettingsWrapper();
		FileCopySettingWrapper fileCopySettingWrapper = new FileCopySettingWrapper();
		
		ArchiveConfiguration archiveConfiguration = cvm.getFileCopyConfiguration();
		
		String sourceTaskId = archiveConfiguration.getSelectedSourceId();
		List<EventModel> events = policyModel.getEvents();
		// The first matching event wins because of the break; if no id matches, the wrapper's
		// source type is left unset.
		for(EventModel event : events){
			// Checking for a null id first avoids calling equals on null; a null sourceTaskId
			// matches nothing, since equals(null) is false.
			if(event.getId() != null && event.getId().equals(sourceTaskId)){
				TaskType taskType = event.getEventType();
				if(taskType == TaskType.BackUP ||
						taskType == TaskType.LinuxBackUP ||
						taskType == TaskType.VSphereBackUP){
					fileCopySettingWrapper.setFileCopySourceType(FileCopySettingWrapper.FileCopySourceType.BackUp);
				}else{
					fileCopySettingWrapper.setFileCopySourceType(FileCopySettingWrapper.FileCopySourceType.RPS);
				}
				break;
			}
		}
			
		// Ties the wrapper to this file copy event's own id, not to the id of its source.
		fileCopySettingWrapper.setTaskId(eventModel.getId());
		// Always turned on here, whatever value the wizard configuration carried.
		archiveConfiguration.setbArchiveAfterBackup(true);
		fileCopySettingWrapper.setArchiveConfiguration(archiveConfiguration);
		
		fileCopySettingsWrapperList.add(fileCopySettingWrapper);
		policy.setFileCopySettingsWrapper(fileCopySettingsWrapperList);
		
		return policy;
	}
}
