/*
 * Wraps one plan task for the creation wizard: an id, a TaskType and a task-specific model held as
 * MyModelData. The typed getters all return the same stored model and differ only in the class
 * they cast it to. The caller therefore has to pick the getter that matches the class of the model
 * that setEventModel received.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp.MspClientReplicateTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;

public class EventModel extends MyModelData
{
	private String id;
	private MyModelData eventModel;
	private TaskType taskType;
	
	public String getId()
	{
		return id;
	}
	
	public void setId(String id)
	{
		this.id=id;
	}
	
	public TaskType getEventType()
	{
		return taskType;
	}
	
	public void setEventType(TaskType value)
	{
		taskType=value;
	}
	
    /**
     * Returns the model as Object, so callers that skip the typed getters must cast it themselves.
     */
    public Object getEventModel()
    {
    	return eventModel;
    }
    
    public void setEventModel(MyModelData eventModel)
    {
    	this.eventModel = eventModel;
    }
    
    /**
     * If the stored model is of another class, this cast throws ClassCastException, while a null
     * model comes back as null; every typed getter below behaves the same way.
     */
    public PolicyBackupEventModel getPolicyBackupEventModel()
    {
    	return (PolicyBackupEventModel)eventModel;
    }
    
    public PolicyConversionModel getPolicyConversionModel()
    {
    	return (PolicyConversionModel) eventModel;
    }
    
    public VSpherePolicyBackupEventModel getVSpherePolicyBackupEventModel()
    {
        return (VSpherePolicyBackupEventModel)eventModel;
    }

    public PlanReplicationTaskModel getPlanReplicationTaskModel()
    {
    	return (PlanReplicationTaskModel)eventModel;
    }
    
    public PlanAgentInstallationModle getPlanAgentInstallationModle(){
    	
    	return (PlanAgentInstallationModle) eventModel;
    }
    
    public PlanFilecopyTaskModel getPlanFilecopyModle(){
        return (PlanFilecopyTaskModel) eventModel;
    }
    
    public PlanCopyRecoveryPointsTaskModel getPlanCopyRecoveryPointsModel() {
        return (PlanCopyRecoveryPointsTaskModel)eventModel;
    }
    
    public MspClientReplicateTaskModel getMspClientReplicateTaskModel() {
    	return (MspClientReplicateTaskModel) eventModel;
    }

    public LinuxPolicyBackupEventModel getLinuxPolicyBackupEventModel(){
    	return (LinuxPolicyBackupEventModel) eventModel;
    }
    
    public ArchivePolicyEventModel getArchivePolicyEventModel() {
        return (ArchivePolicyEventModel)eventModel;
    }
}
