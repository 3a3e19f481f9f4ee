/*
 * Top-level wizard model for one plan: the name and UUID live in the inherited property map, while
 * the id, enabled flag, gateway id, task list and event list are plain fields. The two lookup
 * methods each scan the event list for the first event of a given task type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;

import java.util.ArrayList;
import java.util.List;

public class UnifiedPolicyModel extends MyModelData {

    private List<PlanTask> tasks=new ArrayList<PlanTask>();
    private static final long serialVersionUID = 1L;
	
    private List<EventModel> events=new ArrayList<EventModel>();
    
    private int planId;
    
    /**
     * A new plan starts enabled and with GatewayId.INVALID_GATEWAY_ID until setGatewayId is
     * called.
     */
    private boolean enabled=true;
    
    private GatewayId gatewayId=GatewayId.INVALID_GATEWAY_ID;

    public String getPolicyName()
	{
		return get("PolicyName");
	}

	public void setPolicyName(String name)
	{
		set("PolicyName", name);
	}
	
	public int getPlanId()
	{
		return planId;
	}
	
	public void setPlanId(int id)
	{
		planId=id;
	}
	
	public String getPlanUuid()
	{
		return get("PlanUuid");
	}
	
	public void setPlanUuid( String uuid)
	{
		set("PlanUuid", uuid);
	}
	
	public List<EventModel> getEvents()
	{
		return events;
	}
	
	public void setEvents(List<EventModel> value)
	{
		this.events=value;
	}
	
	public GatewayId getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(GatewayId value) {
        gatewayId = value;
    }
	
    /**
     * Returns the first event in list order whose type is BackUP or VSphereBackUP, so when both
     * are present the earlier one wins; returns null when none matches or the list is empty.
     */
    public EventModel getBackupEventModel()
    {
    	for(EventModel event: events)
    	{
    		if(TaskType.BackUP == event.getEventType() || TaskType.VSphereBackUP == event.getEventType())
    		{
    			return event;
    		}
    	}
    	return null;
    }
    
    /**
     * Same scan, but only for LinuxBackUP; it also returns null when nothing matches.
     */
    public EventModel getLinuxBackupEventModel()
    {
    	for(EventModel event: events)
    	{
    		if (TaskType.LinuxBackUP == event.getEventType())
    		{
    			return event;
    		}
    	}
    	
    	return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public List<PlanTask> getTasks() {
        return tasks;
    }
    
    public void setTasks(List<PlanTask> tasks) {
        this.tasks = tasks;
    }

}
