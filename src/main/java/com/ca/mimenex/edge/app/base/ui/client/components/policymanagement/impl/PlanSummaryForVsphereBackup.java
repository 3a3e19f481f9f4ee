/*
 * Builds the read-only summary panels of a backup plan whose event model carries vSphere settings,
 * by overriding hooks of the base backup summary. Every method reads the inherited eventModel, and
 * the vSphere-specific parts cast its backup event model to VSpherePolicyBackupEventModel, so any
 * other model type throws ClassCastException here. The backup source section is a property table
 * of text rows. The notification, catalog and recovery point sections are SafeHtml values in which
 * localized labels are escaped and only fixed tags are appended raw. The catalog and recovery
 * point builders share one layout: a single line for backup-set retention, otherwise one line per
 * enabled period schedule plus a custom line.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.ui.client.backup.BackupSettings;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupEmail;
import com.ca.arcflash.webservice.data.merge.RetentionPolicy;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.VSpherePolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EmptyLine;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyAlignTable;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyTable;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.List;

public class PlanSummaryForVsphereBackup extends PlanSummaryForBackup {

	public PlanSummaryForVsphereBackup(EventModel eventModel) {
		super(eventModel);
	}
	
	@Override
	protected Widget createWidgetForBackupSource() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("d65b6d38-811c-42d2-a2dd-a1238b5bd688");
        
        PropertyTable propertyTable = new PropertyTable();
		propertyTable.setPropertyNameBold(true);
		//proxy server
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_Subscription_ProxyServer(),
					((VSpherePolicyBackupEventModel)eventModel.getPolicyBackupEventModel()).getVSphereProxy().getVSphereProxyName());
		//backup source
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSource(), 
                getBackupSourceValue(eventModel.getPolicyBackupEventModel().getBackupSettingsModel()));
		//VMware quiescence method
		propertyTable.insertTextProperty(uiConstants.planVMBackupVSphereVMwareQuiescenceTitle(), 
                getVmwareQuiescenceMethod((VSpherePolicyBackupEventModel)eventModel.getPolicyBackupEventModel()));
		//VMware transport method.
		propertyTable.insertTextProperty(uiConstants.planVMBackupVSphereTransportMethodsTitle(), 
                getVMwareTransportMethodd((VSpherePolicyBackupEventModel)eventModel.getPolicyBackupEventModel()));
		//Hyper-V quiescence method
		String hypervSnapshotType = getHyperVSnapshotMethod((VSpherePolicyBackupEventModel)eventModel.getPolicyBackupEventModel());
		// The Hyper-V snapshot type 2 maps to an empty string, so for that type the row is left
		// out entirely instead of shown blank.
		if(!StringUtil.isEmptyOrNull(hypervSnapshotType)) {
			propertyTable.insertTextProperty(uiConstants.planVMBackupVSphereHyperVConsistencyTitle(),
					hypervSnapshotType);
		}
		//Hyper-V separate snapshot separately
		if(((VSpherePolicyBackupEventModel)eventModel.getPolicyBackupEventModel()).isHyperVSnapshotSeparationIndividually()) {
			propertyTable.insertTextProperty(uiConstants.planVMBackupVSphereHyperVSeparationTitle(),
					uiConstants.planVMBackupVSphereHyperVSeparationIndividually());
		}
		
		container.add(propertyTable.render());
		container.add(EmptyLine.render());
		return container;
	}
	
	/**
	 * The packed int holds two fields: the low byte picks the quiescence tool, and the bits from
	 * 16 up flag crash consistency. Bits 8 to 15 are not read. For example, 0x00010001 gives
	 * method1 = 1 (VSS) and method2 = 1, so the result is the VSS text followed by " , " and the
	 * crash consistent text. 0x00000000 gives the VMware Tools text alone.
	 */
	private String getVmwareQuiescenceMethod(VSpherePolicyBackupEventModel eventModel){
		int method = eventModel.getVmwareQuiescenceMethod();
		int method1 = method & 0x000000FF;
		// The arithmetic shift keeps the sign bit, so method2 equals 1 only when the upper half is
		// exactly 1.
		int method2 = method >> 16;
		String ret = null;
		if(method1 == 0){
			ret = uiConstants.planVMBackupVSphereVMwareQuiescenceByVMTool();
		}else if(method1 ==1){
			ret = uiConstants.planVMBackupVSphereVMwareQuiescenceByVSS();
		}
		
		if(method2 == 1){
			ret = ret + " , "+uiConstants.planVMBackupVSphereVMwareCrashConsistent();
		}
		return ret;		
	}
	
	/**
	 * A null or empty list means no transport was chosen, and the "let VMware choose" text is
	 * shown. Otherwise the entries are joined in list order with ": ", so ["A", "B", "C"] becomes
	 * "A: B: C" and a single entry is shown as is.
	 */
	private String getVMwareTransportMethodd(VSpherePolicyBackupEventModel eventModel){
		List<String> transportList = eventModel.getVmwareTransports();
		if(transportList == null || transportList.size() ==0){
			return uiConstants.planVMBackupVSphereChooseMethodByVMware();
		}

		String ret = transportList.get(0);
		for(int i = 1; i< transportList.size(); i++){
			ret = ret + ": " +transportList.get(i);
		}
		return ret;
	}

	/**
	 * Maps the stored type to display text: 1 gives VSS, 3 gives VSS plus saved VM, 4 gives saved
	 * VM, and 2 gives an empty string, which tells the caller to omit the row. Any other value,
	 * including 0, falls back to the VSS text.
	 */
	private String getHyperVSnapshotMethod(VSpherePolicyBackupEventModel eventModel){
		int snapshotType = eventModel.getHyperVConsistentSnapshotType();
		if(snapshotType == 1){
			return uiConstants.planVMBackupVSphereHyperVConsistencyVSSMethod();
		}else if(snapshotType == 2){
			return "";
		}else if(snapshotType == 3){
			return uiConstants.planVMBackupVSphereHyperVConsistencyVSSMethod()+" , "+
								uiConstants.planVMBackupVSphereHyperVConsistencySavedVMMethod();
		}else if(snapshotType == 4){
			return uiConstants.planVMBackupVSphereHyperVConsistencySavedVMMethod();
		}else{
			return uiConstants.planVMBackupVSphereHyperVConsistencyVSSMethod();				
		}
	}
	
	@Override
	protected SafeHtml getNotificationValue(PolicyBackupEventModel backupEventModel) {
		// The preference alert model is dereferenced unconditionally, so it must be non-null. The
		// RPS alert settings may be null, and every use checks for that.
		BackupEmail EmailAlertModel = eventModel.getPolicyBackupEventModel().getPreferenceConfiguration().getEmailAlerts();
		RpsEmailAlertSettings rpsEmailAlertModel = eventModel.getPolicyBackupEventModel().getRpsEmailAlertSettings();
		SafeHtmlBuilder builder = new SafeHtmlBuilder();		
		boolean willSendNotification = false;		
		builder.appendHtmlConstant("<b>").appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_SendNotificationOn());
		builder.appendHtmlConstant("</b><br>");
		builder.appendHtmlConstant("<ul>");
		if ( EmailAlertModel.isEnableEmailOnMissedJob() )
		{
			willSendNotification = true;		
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_MissedJobs()).appendHtmlConstant("</li>");
		}
		if ( EmailAlertModel.isEnableEmail() )
		{
			String msgString = "";
			// When RPS email alerts are on, the failed-job item uses the RPS wording. Otherwise it
			// uses the host-based backup wording. The success item below makes the same choice.
			if(rpsEmailAlertModel != null && rpsEmailAlertModel.isEnableEmail())
				msgString = uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_FailedBackupRpsJobs();
			else
				msgString = uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_FailedJobs();
			willSendNotification = true;
			builder.appendHtmlConstant("<li>").appendEscaped(msgString).appendHtmlConstant("</li>");
		}
		if ( EmailAlertModel.isEnableEmailOnSuccess() )
		{
			String msg = "";
			if(rpsEmailAlertModel != null && rpsEmailAlertModel.isEnableEmail())
				msg = uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_SuccessfulBackupRpsJobs();
			else
				msg = uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_SuccessfulJobs();
			willSendNotification = true;		
			builder.appendHtmlConstant("<li>").appendEscaped(msg).appendHtmlConstant("</li>");
		}
		if ( EmailAlertModel.isEnableEmailOnMergeFailure())
		{
			willSendNotification = true;		
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_MergeFailure()).appendHtmlConstant("</li>");
		}
		if ( EmailAlertModel.isEnableEmailOnMergeSuccess() )
		{
			willSendNotification = true;		
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_MergeSuccess()).appendHtmlConstant("</li>");
		}
		
		if(EmailAlertModel.isEnableEmailOnJobQueue()){
			willSendNotification = true;
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_MergeSkip()).appendHtmlConstant("</li>");
		}	
		
		if(EmailAlertModel.isEnableEmailOnRecoveryPointCheckFailure()){
			willSendNotification = true;
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_CheckRecoveryPointFailure()).appendHtmlConstant("</li>");
		}
		
		//hypervisor and license notifications are listed only when RPS email alerts are off
		if(rpsEmailAlertModel == null || !rpsEmailAlertModel.isEnableEmail()){
			if(EmailAlertModel.isEnableEmailOnHostNotFound()){
				willSendNotification = true;
				builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_HyperviorNotReach()).appendHtmlConstant("</li>");
			}
			
			if(EmailAlertModel.isEnableEmailOnLicensefailure()){
				willSendNotification = true;
				builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_LicenseFailure()).appendHtmlConstant("</li>");
			}		
		}
		
		//destination space
		if ( EmailAlertModel.isEnableSpaceNotification() )
		{
			willSendNotification = true;
			// The threshold argument is the measure number followed directly by its unit, with no
			// separator.
			String threshold = EmailAlertModel.getSpaceMeasureNum()+EmailAlertModel.getSpaceMeasureUnit();
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_InsufficientDestSpace(threshold)).appendHtmlConstant("</li>");
		}
		
		//data store space
		if(rpsEmailAlertModel != null && rpsEmailAlertModel.isEnableDataStoreSpaceNotification() )
		{
			willSendNotification = true;
			String threshold = rpsEmailAlertModel.getDataStoreSpaceMeasureNum()+rpsEmailAlertModel.getDataStoreSpaceMeasureUnit();
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_InsufficientDataStoreSpace(threshold)).appendHtmlConstant("</li>");		
		}
		
		// The list is closed before the check, so the markup is balanced whenever the builder is
		// kept.
		builder.appendHtmlConstant("</ul>");
		// The email server and recipient details from the base class's buildEmailSettingsValue are
		// appended only when at least one alert is listed.
		if(willSendNotification)
		{
			builder.appendHtmlConstant("<br>");		
			buildEmailSettingsValue(builder, EmailAlertModel);
			return builder.toSafeHtml();
		}
		
		return SafeHtmlUtils.fromString(uiConstants.policyDetailsPanel_BackupSettings_Text_DontSendNotification());
	}
	
	@Override
	protected SafeHtml getCatalogValue(BackupConfiguration setting) {
		SafeHtmlBuilder builder = new SafeHtmlBuilder();
		// The labels carry no separator, so each answer string starts with ": " to render as
		// "label: Yes" or "label: No".
		String yesString = ": " + uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_Yes();
		String noString  = ": " + uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_No();
		
		//build for Every Backup Set
		RetentionPolicy retentionPolicy = setting.getRetentionPolicy();
		if ( retentionPolicy.isUseBackupSet() )
		{							
			// build for Generate catalog on backup sets.
			builder.appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_FS());
			boolean needGenerate = setting.isGenerateCatalog();
			if(needGenerate) 
				builder.appendEscaped(yesString);
			else
				builder.appendEscaped(noString);
			builder.appendHtmlConstant("<br/>");
			
			if ( LibraryContext.getCurrent().isExchangeGRTFuncEnabled() ) 
			{			
				builder.appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_EX());
				// Only the enable-after-backup GRT value counts as Yes; any other stored value is
				// shown as No.
				needGenerate = (setting.getExchangeGRTSetting() == BackupSettings.EXCHANGE_GRT_ENABLE_AFTER_BACKUP.longValue());
				if ( needGenerate)
					builder.appendEscaped(yesString);
				else
					builder.appendEscaped(noString);				
			}
		}
		else
		{
			// In this branch the advance schedule and its period schedule are dereferenced without
			// checks, so both must be present.
			AdvanceSchedule advanceSchedule = setting.getAdvanceSchedule();
			PeriodSchedule periodSchedule = advanceSchedule.getPeriodSchedule();
			
			EveryDaySchedule dailySchedule = periodSchedule.getDaySchedule();
			if ( dailySchedule.isEnabled() )
			{				
				builder.appendEscaped(uiConstants.scheduleGenerateCatalogDaily());
				boolean needGenerate = dailySchedule.isGenerateCatalog();
				if(needGenerate) 
					builder.appendEscaped(yesString);
				else
					builder.appendEscaped(noString);
				
				builder.appendHtmlConstant("<br/>");				
			}
			
			EveryWeekSchedule weeklySchedule = periodSchedule.getWeekSchedule();
			if ( weeklySchedule.isEnabled() )
			{				
				builder.appendEscaped(uiConstants.scheduleGenerateCatalogWeekly());
				boolean needGenerate = weeklySchedule.isGenerateCatalog();
				if(needGenerate) 
					builder.appendEscaped(yesString);
				else
					builder.appendEscaped(noString);
				
				builder.appendHtmlConstant("<br/>");
			}
			
			EveryMonthSchedule monthlySchedule = periodSchedule.getMonthSchedule();
			if ( monthlySchedule.isEnabled() )
			{				
				builder.appendEscaped(uiConstants.scheduleGenerateCatalogMonthly());
				boolean needGenerate = monthlySchedule.isGenerateCatalog();
				if(needGenerate) 
					builder.appendEscaped(yesString);
				else
					builder.appendEscaped(noString);
				
				builder.appendHtmlConstant("<br/>");
			}
			
			// The custom line is always written in this branch, even when no period schedule is
			// enabled.
			builder.appendEscaped(uiConstants.scheduleGenerateCatalogCustom());
			boolean needGenerate = setting.isGenerateCatalog();
			if(needGenerate) 
				builder.appendEscaped(yesString);
			else
				builder.appendEscaped(noString);
			
			builder.appendHtmlConstant("<br/>");
			
			if ( LibraryContext.getCurrent().isExchangeGRTFuncEnabled() ) 
			{			
				builder.appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_EX());
				needGenerate = (setting.getExchangeGRTSetting() == BackupSettings.EXCHANGE_GRT_ENABLE_AFTER_BACKUP.longValue());
				if ( needGenerate)
					builder.appendEscaped(yesString);
				else
					builder.appendEscaped(noString);				
			}
		}
		
		return builder.toSafeHtml();
	}
	
	
	@Override
	protected void addRecoveryPointCheckSetting(VerticalLayoutContainer container, BackupConfiguration backupSettingsModel) {
		if(backupSettingsModel.getAdvanceSchedule() == null)
			return;
		
		PropertyAlignTable propertyTable = new PropertyAlignTable();
        propertyTable.setPropertyNameBold(true);
        propertyTable.insertHtmlProperty(uiConstants.planVMBackupVSphereCheckRecoveryPointTitle(),
        						this.getRecoveryPointCheckValue(backupSettingsModel));
        container.add(propertyTable.render());
        
        container.add(EmptyLine.render());
	}
	

	
	/**
	 * Follows the same branching as getCatalogValue but reads the recovery point check flags. It
	 * reuses the catalog schedule labels for the daily, weekly, monthly and custom lines and adds
	 * no Exchange line. For example, with only weekly enabled and checked and the configuration
	 * flag off, it gives the weekly label ": Yes", a break, then the custom label ": No". No break
	 * follows the last line.
	 */
	protected SafeHtml getRecoveryPointCheckValue(BackupConfiguration setting) {
		SafeHtmlBuilder builder = new SafeHtmlBuilder();
		String yesString = ": " + uiConstants.policyDetailsPanel_BackupSettings_Text_Yes();
		String noString  = ": " + uiConstants.policyDetailsPanel_BackupSettings_Text_No();
		
		
		//build for Every Backup Set
		RetentionPolicy retentionPolicy = setting.getRetentionPolicy();
		if ( retentionPolicy.isUseBackupSet() )
		{						
			// build recoverypoint check.
			builder.appendEscaped(uiConstants.planVMBackupVSphereCheckRecoveryPointTitle());
			boolean needCheck = setting.isCheckRecoveryPoint();
			if(needCheck) 
				builder.appendEscaped(yesString);
			else
				builder.appendEscaped(noString);
			
		}
		else
		{
			AdvanceSchedule advanceSchedule = setting.getAdvanceSchedule();
			PeriodSchedule periodSchedule = advanceSchedule.getPeriodSchedule();
			
			EveryDaySchedule dailySchedule = periodSchedule.getDaySchedule();
			if ( dailySchedule.isEnabled() )
			{				
				builder.appendEscaped(uiConstants.scheduleGenerateCatalogDaily());
				boolean needCheck = dailySchedule.isCheckRecoveryPoint();
				if(needCheck) 
					builder.appendEscaped(yesString);
				else
					builder.appendEscaped(noString);
				
				builder.appendHtmlConstant("<br/>");				
			}
			
			EveryWeekSchedule weeklySchedule = periodSchedule.getWeekSchedule();
			if ( weeklySchedule.isEnabled() )
			{				
				builder.appendEscaped(uiConstants.scheduleGenerateCatalogWeekly());
				boolean needCheck = weeklySchedule.isCheckRecoveryPoint();
				if(needCheck) 
					builder.appendEscaped(yesString);
				else
					builder.appendEscaped(noString);
				
				builder.appendHtmlConstant("<br/>");
			}
			
			EveryMonthSchedule monthlySchedule = periodSchedule.getMonthSchedule();
			if ( monthlySchedule.isEnabled() )
			{				
				builder.appendEscaped(uiConstants.scheduleGenerateCatalogMonthly());
				boolean needCheck = monthlySchedule.isCheckRecoveryPoint();
				if(needCheck) 
					builder.appendEscaped(yesString);
				else
					builder.appendEscaped(noString);
				
				builder.appendHtmlConstant("<br/>");
			}
			
			builder.appendEscaped(uiConstants.scheduleGenerateCatalogCustom());
			boolean needCheck = setting.isCheckRecoveryPoint();
			if(needCheck) 
				builder.appendEscaped(yesString);
			else
				builder.appendEscaped(noString);
			
		}
		
		return builder.toSafeHtml();
	}
}
