/*
 * Tab page holding a standby-settings panel (StandinPanel, inside a titled field set) and an email
 * alert panel for a conversion task. buildValue and applyValue both take the conversion
 * JobScriptCombo from the model and hand it to the two panels, the alert panel getting its alert
 * job script. The isSourceTaskRemoteReplicate flag decides whether the standby panel shows and is
 * passed to the alert panel. It is set from the model in applyValue, or from source-change events
 * that reach the tab only while it is attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.ui.Widget;

public class ConversionAdvancedTabItem extends MyTabItem implements HasValidateValue<PolicyConversionModel> ,VsbSourceChangeHandler{

    private StandinPanel standIn;

    private EmailAlertPanel emailAlertPanel;

    private TaskType taskType;
    
    private boolean isSourceTaskRemoteReplicate=false;

    /**
     * The standby panel starts hidden for remote conversion tasks and shown otherwise.
     */
    public ConversionAdvancedTabItem(TaskType taskType, WizardComponent comp) {
        super();
        // createStandin assigns standIn, so it must run before the visibility call at the end of
        // this constructor.
        add(createStandin(), PlanGuiUtil.createMainTabLayoutData3());
        add(createEmailAlert(taskType, comp), PlanGuiUtil.createMainTabLayoutData3());
        this.taskType = taskType;
        standIn.setVisible(!taskType.isRemoteConversionTask());
    }

    private Widget createStandin() {
        standIn = new StandinPanel();
        standIn.ensureDebugId("cb8827f4-c4aa-4df0-ae11-537302495676");
        return PlanGuiUtil.wrapFieldSet3(standIn, ComponentPolicyManagement.UISTRINGS.planSettingVSBTaskStandinSetting());
    }

    private Widget createEmailAlert(TaskType taskType, WizardComponent comp) {
        emailAlertPanel = new EmailAlertPanel(taskType, comp);
        emailAlertPanel.ensureDebugId("197f4fc3-0b3c-4a4a-bf83-e3cac024bd1b");
        return emailAlertPanel;
    }

    @Override
    public void buildValue(PolicyConversionModel value) {
        JobScriptCombo jobScript = value.getConversionModel().getConversionJobScript();
        standIn.buildValue(jobScript);
        emailAlertPanel.buildValue(jobScript.getAlertJobScript());
    }

    @Override
    public void applyValue(PolicyConversionModel value) {
    	// This only ever hides the standby panel; a false flag leaves its current visibility as it
    	// is.
    	isSourceTaskRemoteReplicate=value.getConversionModel().isSourceTaskRemoteReplicate();
    	if(isSourceTaskRemoteReplicate){
    		standIn.setVisible(false);
    	}
        JobScriptCombo jobScript = value.getConversionModel().getConversionJobScript();
        standIn.applyValue(jobScript);
        // The alert panel gets the flag before applyValue, so it is already in place when the job
        // script values are applied.
        emailAlertPanel.setSourceTaskRemoteReplicate(isSourceTaskRemoteReplicate);
        emailAlertPanel.applyValue(jobScript.getAlertJobScript());
    }

    @Override
    public boolean validate() {
        // Short-circuits: if the standby panel fails, the alert panel is not validated.
        return standIn.validate() && emailAlertPanel.validate();
    }

    public void setAutoFailover(boolean autoFailover) {
        if (standIn != null) {
            standIn.setAutoFailover(autoFailover);
        }
    }
    
	/**
	 * Sets the flag to true only for a Replication event whose site entity has an id whose record
	 * id differs from the current gateway constant's. For example, a site record id of 5 against a
	 * gateway record id of 1 gives true, and a null site entity gives false. A null model returns
	 * early and leaves both the flag and the visibility unchanged.
	 */
	private void isSourceRemoteReplication(EventModel taskModel){
		if(taskModel==null){
			return;
		}	
		if (taskModel.getEventType() == TaskType.Replication) {
			GatewayEntity gateway=taskModel.getPlanReplicationTaskModel().getSiteEntity();
			if (gateway != null && gateway.getId() != null && gateway.getId().getRecordId() != LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId()) {
				isSourceTaskRemoteReplicate = true;
			} else {
				isSourceTaskRemoteReplicate = false;
			}
		} else {
			isSourceTaskRemoteReplicate = false;
		}
		// The standby panel shows only when the task is not a remote conversion and the source is
		// not a remote replication.
		boolean showFLg=(!taskType.isRemoteConversionTask())&&isSourceTaskRemoteReplicate==false;
		standIn.setVisible(showFLg);
	}

	@Override
	public void onVsbSourceChangeChange(VsbSourceChangeEvent event) {
		isSourceRemoteReplication(event.getTaskModel());
		
	}
	
	@Override
	protected void onAttach() {		
		super.onAttach();
		// Registration follows attach and unregistration comes before detach, so the tab gets
		// source-change events only while it is on screen.
		PlanManager.getInstance().registerVsbSourceChangeEventHandler(this);

	}

	@Override
	protected void onDetach() {
		PlanManager.getInstance().unregisterVsbSourceChangeEventHandler(this);
		super.onDetach();
	}
}
