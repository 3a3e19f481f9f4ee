/*
 * Rebuilds the wizard's Linux backup event from a stored UnifiedPolicy. A single shared instance
 * creates a new LinuxPolicyBackupEventModel and fills it from the plan in three parts: the general
 * backup configuration and protected resources, the optional backup location, and the Linux
 * settings for exclusions, server and scripts. It then wraps the model in an EventModel typed
 * TaskType.LinuxBackUP. init works only on local objects, so calls for different plans share
 * nothing but the instance.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.LinuxBackupLocationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.LinuxBackupSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

/**
 * Builds the wizard's Linux backup event from a stored plan (reverse of
 * PlanHelper.convertToLinuxBackupSetting and LinuxBackupsettingBuilder).
 */
public class LinuxBackupEventModelinitializer implements EventModelInitializer {

	/**
	 * Created eagerly when the class loads; the private constructor below keeps getInstance the
	 * only way to reach an instance.
	 */
	private static LinuxBackupEventModelinitializer initializer = new LinuxBackupEventModelinitializer();

	private LinuxBackupEventModelinitializer() {
	}

	public static LinuxBackupEventModelinitializer getInstance() {
		return initializer;
	}

	@Override
	public EventModel init(UnifiedPolicy policy, PolicyManagementServiceImpl policyManagementServiceImpl) {
		EventModel backup = new EventModel();
		backup.setEventType(TaskType.LinuxBackUP);
		LinuxPolicyBackupEventModel model = new LinuxPolicyBackupEventModel();
		LinuxBackupSettings settings = policy.getLinuxBackupsetting();
		// The general configuration and the protected resources are set on the model as the plan
		// returns them. Only the Linux-specific settings are unpacked field by field below.
		model.backupSettingsModel = policy.getBackupConfiguration();
		model.getPolicyBackupSource().setResources(policy.getProtectedResources());

		LinuxBackupLocationInfo locationInfo = settings.getBackupLocationInfo();
		// When the plan has no backup location, the model's location fields keep whatever
		// LinuxPolicyBackupEventModel set them to when it was constructed.
		if (locationInfo != null) {
			model.backupLocationInfo.setSessionLocation(locationInfo.getBackupDestLocation());
			model.backupLocationInfo.setUser(locationInfo.getBackupDestUser());
			model.backupLocationInfo.setPassword(locationInfo.getBackupDestPasswd());
			model.backupLocationInfo.setType(locationInfo.getType());
		}
		model.setExclude(settings.isExclude());
		model.setExcludeVolumes(settings.getExcludeVolumes());
		model.setExcludeFiles(settings.getExcludeFiles());
		// A new server model receives only the id and name saved in the settings. Any other field
		// stays at its default.
		model.linuxD2DServer = new LinuxD2DServerModel();
		model.linuxD2DServer.setId(settings.getLinuxD2DServerId());
		model.linuxD2DServer.setName(settings.getLinuxD2DServerName());
		// Each of the six script settings maps to the model field of the same name: two for the
		// server, four for the target.
		model.setServerScriptAfterJob(settings.getServerScriptAfterJob());
		model.setServerScriptBeforeJob(settings.getServerScriptBeforeJob());
		model.setTargetScriptAfterJob(settings.getTargetScriptAfterJob());
		model.setTargetScriptAfterSnapshot(settings.getTargetScriptAfterSnapshot());
		model.setTargetScriptBeforeJob(settings.getTargetScriptBeforeJob());
		model.setTargetScriptBeforeSnapshot(settings.getTargetScriptBeforeSnapshot());
		backup.setEventModel(model);
		return backup;
	}
}
