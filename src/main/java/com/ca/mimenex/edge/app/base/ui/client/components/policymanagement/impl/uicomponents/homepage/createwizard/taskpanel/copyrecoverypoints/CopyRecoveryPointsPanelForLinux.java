/*
 * Variant of the copy-recovery-points form that replaces the destination row with a
 * LinuxPathSelectionPanel, seeded with the Linux server of the plan's first LinuxBackUP event. It
 * keeps the inherited keep-count, format and encryption widgets and overrides only the destination
 * hooks. The destination and its credentials are built and applied through a
 * LinuxBackupLocationInfoModel, and the synchronous checks, the same-as-backup check and the
 * asynchronous location check all go through the Linux panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.webservice.data.export.ScheduledExportConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxBackupLocationInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux.LinuxPathSelectionPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;

public class CopyRecoveryPointsPanelForLinux extends CopyRecoveryPointsPanel {

	/**
	 * Assigned in getPathSelectionContainer, which the superclass constructor calls. The field
	 * must have no initializer, because an initializer would run after super(...) and overwrite
	 * the panel.
	 */
	private LinuxPathSelectionPanel linuxPathSelectionPanel;

	public CopyRecoveryPointsPanelForLinux(CopyRecoveryPointsContext context) {
		super(context);
	}
	@Override
	protected HBoxLayoutContainer getPathSelectionContainer(){
		linuxPathSelectionPanel = new LinuxPathSelectionPanel(
				LinuxPathSelectionPanel.COPY_RECOVERY_POINT,700,getLinuxD2DServerModel());
		HBoxLayoutContainer p = new HBoxLayoutContainer();
		p.setWidth(650);
		p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		p.ensureDebugId("a8218367-fa30-4ba0-9995-26a06ed605bd");
		p.add(linuxPathSelectionPanel);
		return p;
	}
	
	@Override
	protected void buildDestinationValue(ScheduledExportConfiguration model){
		LinuxBackupLocationInfoModel linuxBackupLocationModel = new LinuxBackupLocationInfoModel();
		linuxPathSelectionPanel.buildValue(linuxBackupLocationModel);
		model.setDestination(linuxBackupLocationModel.getSessionLocation());
		model.setDestUserName(linuxBackupLocationModel.getUser());
		model.setDestPassword(linuxBackupLocationModel.getPassword());
	}


	@Override
	protected void applyDestinationValue(ScheduledExportConfiguration model) {
		// Rebuilds a location model from the saved destination and credentials and hands it to the
		// Linux panel.
		LinuxBackupLocationInfoModel linuxBackupLocationModel = new LinuxBackupLocationInfoModel();
		linuxBackupLocationModel.setSessionLocation(model.getDestination());
		linuxBackupLocationModel.setUser(model.getDestUserName());
		linuxBackupLocationModel.setPassword(model.getDestPassword());
		
		
		// 2 = CIFS share, 1 = NFS share
		int type = linuxPathSelectionPanel
				.isCIFSAddress(model.getDestination()) ? 2
				: 1;
		linuxBackupLocationModel.setType(type);
		linuxPathSelectionPanel.applyValue(linuxBackupLocationModel);		
	}
	
	@Override
	protected boolean validateDestinationUI(){
		boolean isValid = linuxPathSelectionPanel.validateUI();
		if(isValid)
		{
		     isValid=!isEqualsWithBackupDestination();
		     if(!isValid)
		     {
		         linuxPathSelectionPanel.markInvalid(UIContext.Constants
                         .settingCopyDestSameBkDestErr());
		     }
		}
		return isValid;
		
	}
	
	@Override
	protected boolean isEqualsWithBackupDestination(){
    	
    	UnifiedPolicyModel model = (UnifiedPolicyModel)context.getPlanTaskComp()
				.getWizardFrame().getWizardModel();
		if(model==null){
    		return false;
    	}
    	
		EventModel policyBackupEventModel = null;
    	for(EventModel event:model.getEvents()){
    		if(TaskType.LinuxBackUP==event.getEventType()){
    			policyBackupEventModel = event;
    			break;
    		}
    	}
		if(policyBackupEventModel!=null){
			LinuxPolicyBackupEventModel backupModel = policyBackupEventModel.getLinuxPolicyBackupEventModel();
			if(backupModel.getBackupSettingsModel().isD2dOrRPSDestType()){
				String	backupDestination = backupModel.backupLocationInfo.getSessionLocation();
				return backupDestination.equalsIgnoreCase(linuxPathSelectionPanel.getDestination());
			}
		}    		
			
    	return false; 	
					
	}
	/**
	 * Returns null when there is no wizard model or no LinuxBackUP event. The result is handed to
	 * the Linux panel while the form is being constructed.
	 */
	private LinuxD2DServerModel getLinuxD2DServerModel(){
		UnifiedPolicyModel model = (UnifiedPolicyModel)context.getPlanTaskComp()
				.getWizardFrame().getWizardModel();
		if(model==null){
    		return null;
    	}
    	
		EventModel policyBackupEventModel = null;
    	for(EventModel event:model.getEvents()){
    		if(TaskType.LinuxBackUP==event.getEventType()){
    			policyBackupEventModel = event;
    			break;
    		}
    	}
		if(policyBackupEventModel!=null){
			LinuxPolicyBackupEventModel backupModel = policyBackupEventModel.getLinuxPolicyBackupEventModel();
			return backupModel.linuxD2DServer;
		}    		
			
    	return null;
	}

	@Override
	protected void validateDestination(final AsyncCallback<Void> callback) {
       
			// A false result is reported as failure with a null cause.
			linuxPathSelectionPanel.validateLocationAsyn(LinuxPathSelectionPanel.EVENT_TYPE_SAVE, new BaseAsyncCallback<Boolean>(){
				@Override
				public void onFailure(Throwable caught) {
					callback.onFailure(caught);
				}
				@Override
				public void onSuccess(Boolean result) {
					if(!result)
					{
					    callback.onFailure(null);
					}
					else
					{
					    callback.onSuccess(null);
					}
				}
				
			});

	}
 
}
