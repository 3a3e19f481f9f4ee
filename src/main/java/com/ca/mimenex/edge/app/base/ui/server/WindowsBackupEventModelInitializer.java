/*
 * Rebuilds a Windows backup wizard step from a saved unified policy. Its backup configuration is
 * used directly, with no conversion, and its preferences and protected resources are set on a new
 * PolicyBackupEventModel inside an EventModel of type BackUP. One eagerly created instance is
 * shared through getInstance.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import org.apache.log4j.Logger;

public class WindowsBackupEventModelInitializer implements EventModelInitializer{
	private static WindowsBackupEventModelInitializer initializer=new WindowsBackupEventModelInitializer();
	private static final Logger logger = Logger.getLogger(WindowsBackupEventModelInitializer.class);
	private WindowsBackupEventModelInitializer(){}
	public static WindowsBackupEventModelInitializer getInstance(){
		return initializer;
	}
	@Override
	public EventModel init(UnifiedPolicy unifiedPolicy,PolicyManagementServiceImpl policyManagementServiceImpl) {
		EventModel backup=new EventModel();
		backup.setEventType(TaskType.BackUP);
		PolicyBackupEventModel bem=new PolicyBackupEventModel();
		// The policy's configuration object itself becomes the wizard's settings, so the catalog
		// flag set below also changes the policy's configuration.
		bem.backupSettingsModel=unifiedPolicy.getBackupConfiguration();
		// A failed datastore refresh is logged and ignored so init still returns a model. The
		// catalog flag then reads the first RPS policy, which must exist on this path.
		if(!bem.backupSettingsModel.isD2dOrRPSDestType())
		{
			try {
				PlanHelper.refreshDatastoreInfo(bem.backupSettingsModel.getBackupRpsDestSetting(),policyManagementServiceImpl);
			} catch (ClientException e) {
				logger.error(e.getMessage(), e);
			}
			bem.backupSettingsModel.setGenerateCatalog(unifiedPolicy.getRpsPolices().get(0).getRpsPolicy().getRpsSettings().getRpsBasicSettings().isEnableCatalogGenerating());
		}
		//in order to get the preference setting
		bem.setPreferenceConfiguration(unifiedPolicy.getPreferencesConfiguration());
		bem.policyBackupSourceModel.setResources(unifiedPolicy.getProtectedResources());
		backup.setEventModel(bem);
		return backup;
	}

}
