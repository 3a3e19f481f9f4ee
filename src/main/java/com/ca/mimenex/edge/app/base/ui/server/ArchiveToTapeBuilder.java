/*
 * Turns an archive-to-tape event into an ArchiveToTapeSettingsWrapper and appends it to the
 * policy's list. It finds the event whose id matches the source model's selected source id.
 * BackUP, LinuxBackUP and VSphereBackUP give source type BackUp, and any other matching type gives
 * RPS. The wrapper also carries this event's id, the UUID held by the source model and settings
 * converted by PlanHelper.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeSettingsWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.List;

public class ArchiveToTapeBuilder extends AbstractPlanBuilder {
	
	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy,
			EventModel eventModel) {
		ArchivePolicyEventModel archiveModel = eventModel.getArchivePolicyEventModel();
		
		// The policy's list is appended to in place, so it must not be null.
		List<ArchiveToTapeSettingsWrapper> archiveToTapeWrapperList = policy.getArchiveToTapeSettingsWrapperList();
		ArchiveToTapeSettingsWrapper archiveToTapeWrapper = new ArchiveToTapeSettingsWrapper();
		
		String sourceTaskId = archiveModel.getArchiveSourceModel().getSelectedSourceId();
		List<EventModel> events = policyModel.getEvents();
		// Stops at the first matching id; when nothing matches, the source type stays unset while
		// the rest of the wrapper is still filled.
		for(EventModel event : events){
			if(event.getId() != null && event.getId().equals(sourceTaskId)){
				TaskType taskType = event.getEventType();
				if(taskType == TaskType.BackUP ||
						taskType == TaskType.LinuxBackUP ||
						taskType == TaskType.VSphereBackUP){
					archiveToTapeWrapper.setArchiveToTapeSourceType(ArchiveToTapeSettingsWrapper.ArchiveToTapeSourceType.BackUp);
				}else{
					archiveToTapeWrapper.setArchiveToTapeSourceType(ArchiveToTapeSettingsWrapper.ArchiveToTapeSourceType.RPS);
				}
				break;
			}
		}
		
		// The UUID is read from the source model as already set; nothing is generated here.
		String archiveToTapeUUID = archiveModel.getArchiveSourceModel().getArchiveToTapeUUID();
		
		archiveToTapeWrapper.setTaskId(eventModel.getId());
		archiveToTapeWrapper.setArchiveToTapeUUID(archiveToTapeUUID);
		// The whole archive model is converted, not just the source part read above.
		archiveToTapeWrapper.setArchiveToTapeSettings(PlanHelper.convertToArchiveToTapeSettings(archiveModel));
		
		archiveToTapeWrapperList.add(archiveToTapeWrapper);
		policy.setArchiveToTapeSettingsWrapperList(archiveToTapeWrapperList);
		
		return policy;
	}
	
}
