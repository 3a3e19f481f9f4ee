/*
 * Root state shared by the appliance wizard pages. Pages reach it through the wizard frame and
 * edit the returned sub-models in place. The constructor builds empty sub-models and a current
 * plan, so those getters return non-null objects until a setter replaces them; the default gateway
 * stays null until set.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;

import java.util.ArrayList;

public class ApplianceWizardModel {

	private GatewayEntity applianceDefaultGateway;
	private ApplianceDefaultSetting applianceDefaultSetting;
	private RegistrationInfoModel registrationInfo;
	private ApplianceInfoModel applianceManagementInfo;
	private DataStoreSettingInfo dataStoreSettingInfo;
	private ArrayList<AppliancePlanModel> appliancePlanInfo;
	private EmailAndAlertsInfoModel emailAndAlertsInfo;
	private RPSElevatedModel rpsElevatedModel;

	/**
	 * A new wizard starts in new-plan mode and not in edit mode.
	 */
	private boolean isNewPlan = true;
	private boolean isEdit =false;
	public boolean getisNewPlan(){
		return isNewPlan;
	}
	
	public void setisNewPlan(boolean newPlan)
	{
		isNewPlan = newPlan;
	}
	
	public boolean getisEdit(){
		return isEdit;
	}
	
	public void setisEdit(boolean edit)
	{
		isEdit = edit;
	}
	

	public ApplianceWizardModel() {
		this.applianceManagementInfo = new ApplianceInfoModel();
		this.applianceDefaultSetting = new ApplianceDefaultSetting();
		this.registrationInfo = new RegistrationInfoModel();
		this.dataStoreSettingInfo = new DataStoreSettingInfo();
		this.appliancePlanInfo = new ArrayList<AppliancePlanModel>();
		this.emailAndAlertsInfo = new EmailAndAlertsInfoModel();
		this.rpsElevatedModel = new RPSElevatedModel();
		curPlanModel = new AppliancePlanModel();
	}

	public RegistrationInfoModel getRegistrationInfo() {
		return registrationInfo;
	}

	public void setRegistrationInfo(RegistrationInfoModel registrationInfo) {
		this.registrationInfo = registrationInfo;
	}

	public ApplianceInfoModel getApplianceManagementInfo() {
		return applianceManagementInfo;
	}

	/**
	 * Returns the live list, so plans added by callers stay in the model.
	 */
	public ArrayList<AppliancePlanModel> getAppliancePlanInfoList() {
		return appliancePlanInfo;
	}

	public EmailAndAlertsInfoModel getEmailAndAlertsInfo() {
		return emailAndAlertsInfo;
	}

	/**
	 * The plan being edited, which may or may not also be in appliancePlanInfo.
	 */
	private AppliancePlanModel curPlanModel;

	public void setCurPlanModel(AppliancePlanModel value) {
		this.curPlanModel = value;
	}

	public AppliancePlanModel getCurPlanModel() {
		return curPlanModel;
	}

	public DataStoreSettingInfo getDataStoreSettingInfo() {
		return dataStoreSettingInfo;
	}

	public void setDataStoreSettingInfo(DataStoreSettingInfo dataStoreSettingInfo) {
		this.dataStoreSettingInfo = dataStoreSettingInfo;
	}

	public RPSElevatedModel getRpsElevatedModel() {
		return rpsElevatedModel;
	}

	public void setRpsElevatedModel(RPSElevatedModel value) {
		this.rpsElevatedModel = value;
	}

	public ApplianceDefaultSetting getApplianceDefaultSetting() {
		return applianceDefaultSetting;
	}

	public void setApplianceDefaultSetting(ApplianceDefaultSetting applianceDefaultSetting) {
		this.applianceDefaultSetting = applianceDefaultSetting;
	}

	public GatewayEntity getApplianceDefaultGateway() {
		return applianceDefaultGateway;
	}

	public void setApplianceDefaultGateway(GatewayEntity applianceDefaultGateway) {
		this.applianceDefaultGateway = applianceDefaultGateway;
	}
	
	

}
