/*
 * Rebuilds a vSphere backup wizard step from a saved unified policy, in the reverse direction to
 * VSphereBackupConfigurationBuilder. The stored vSphere configuration is converted back to plan
 * form, and preferences and protected resources are copied into a new VSphereBackupEventModel.
 * That model is wrapped in an EventModel of type VSphereBackUP. One eagerly created instance is
 * shared through getInstance.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.VSpherePolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import org.apache.log4j.Logger;

public class VSphereBaskupEventModelInitializer implements
		EventModelInitializer {
	private static VSphereBaskupEventModelInitializer initializer=new VSphereBaskupEventModelInitializer();
	private static final Logger logger = Logger.getLogger(VSphereBaskupEventModelInitializer.class);
	private VSphereBaskupEventModelInitializer(){}
	public static VSphereBaskupEventModelInitializer getInstance(){
		return initializer;
	}
	@Override
	public EventModel init(UnifiedPolicy policy, PolicyManagementServiceImpl policyManagementServiceImpl) {
		EventModel backup=new EventModel();
		backup.setEventType(TaskType.VSphereBackUP);
		VSpherePolicyBackupEventModel vsBEM=new VSpherePolicyBackupEventModel();
		vsBEM.backupSettingsModel=PlanHelper.convertVSphereConfigurationToPlanConf(policy.getVSphereBackupConfiguration());
		// Runs only when the destination is not a D2D or RPS type. A failed datastore refresh is
		// logged and skipped. The catalog flag is then taken from the first RPS policy's basic
		// settings, so that list must hold at least one entry.
		if(!vsBEM.backupSettingsModel.isD2dOrRPSDestType())
		{
			try {
				PlanHelper.refreshDatastoreInfo(vsBEM.backupSettingsModel.getBackupRpsDestSetting(),policyManagementServiceImpl);
			} catch (ClientException e) {
				logger.error(e.getMessage(), e);
			}
			vsBEM.backupSettingsModel.setGenerateCatalog(policy.getRpsPolices().get(0).getRpsPolicy().getRpsSettings().getRpsBasicSettings().isEnableCatalogGenerating());
		}
		//in order to get the preference setting
		vsBEM.setPreferenceConfiguration(policy.getPreferencesConfiguration());
		vsBEM.policyBackupSourceModel.setResources(policy.getProtectedResources());
		
		backup.setEventModel(vsBEM);
		return backup;
	}

}
