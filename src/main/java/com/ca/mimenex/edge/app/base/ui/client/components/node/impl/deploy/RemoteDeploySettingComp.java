/*
 * Provides a wizard page that edits agent-installation settings for a plan model. initContent
 * builds a description label, an install settings panel and a reboot schedule panel, then asks
 * ConfigurationService asynchronously for default deploy settings. On success these replace
 * commonDeploysettings and are shown in the install panel. buildValue writes both panels into the
 * plan's AgentInstallation event, creating that event when absent; applyValue copies that event's
 * reboot settings back into the schedule panel. refreshDefualtSetting adjusts the label and shared
 * settings for the plan's task type, and validate defers to the schedule panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.component.DeployInstallSettingModifyPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.component.RebootScheduleSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanAgentInstallationModle;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class RemoteDeploySettingComp extends WizardComponent implements HasAsyncValidateValue<UnifiedPolicyModel> {
	private static final NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    /**
     * GWT.create yields the async RPC proxy used by initializeData.
     */
    private ConfigurationServiceAsync configurationService = GWT.create(ConfigurationService.class);
    
    /**
     * A blank settings object until the server reply replaces it, so panels refreshed before the
     * reply show its unset values.
     */
    private DeployD2DSettings commonDeploysettings = new DeployD2DSettings();
    /**
     * Holds the plan's agent-installation model, found or created by buildValue and looked up
     * again by applyValue.
     */
    private PlanAgentInstallationModle agentInstallModel;
    
	private MyVerticalLayoutContainer panel;
	
	private LabelToolItem planInstallDesc;
	private DeployInstallSettingModifyPanel installPanel;
	private RebootScheduleSettingPanel installTimePanel;
	
	@Override
	public String createTitle() {
		return uiConstants.agentInstallation();
	}
	
	@Override
	protected void initContent(SimpleContainer parent) {
		panel = new MyVerticalLayoutContainer();
		parent.add(panel);
		
		planInstallDesc = new LabelToolItem();
		planInstallDesc.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		planInstallDesc.setLabel(uiConstants.planDescForAgent());
		panel.add(planInstallDesc, new CssFloatLayoutContainer.CssFloatData(-1, new Margins(20, 10, 10, 10)));
		panel.add(new HTML("<hr>"), new CssFloatLayoutContainer.CssFloatData(-1, new Margins(20, 10, 0, 10)));
		
		installPanel = new DeployInstallSettingModifyPanel(uiConstants.installationSettings(), null, true);
		panel.add(installPanel, new CssFloatLayoutContainer.CssFloatData(-1, new Margins(0, 10, 10, 10)));
		panel.add(new HTML("<hr>"), new CssFloatLayoutContainer.CssFloatData(-1, new Margins(20, 10, 0, 10)));
		
		installTimePanel = new RebootScheduleSettingPanel(true, true);
		panel.add(installTimePanel, new CssFloatLayoutContainer.CssFloatData(-1, new Margins(0, 10, 0, 10)));
		
		LabelToolItem planDeployInfo = new LabelToolItem(uiConstants.planDeployAfterInstall());
		planDeployInfo.setEnabled(false);
		panel.add(planDeployInfo, new CssFloatLayoutContainer.CssFloatData(-1, new Margins(10, 10, 10, 10)));
	
		// Must come after installPanel is created, because the reply calls refreshData, which
		// writes into installPanel.
		initializeData();
		
	}
	
	private void initializeData(){
		configurationService.getDeployD2DSettings(new BaseAsyncCallback<DeployD2DSettings>(){
			@Override
			public void onFailure(Throwable caught) {
				// Only the base failure handling runs; commonDeploysettings keeps its earlier
				// value and the panels are not refreshed.
				super.onFailure(caught); 
			}

			@Override
			public void onSuccess(DeployD2DSettings settings) {
				// Replaces the object, so reboot values or the driver flag written into the old
				// object by applyValue or refreshDefualtSetting are not carried over.
				commonDeploysettings = settings;
				refreshData();
			}
			
		});
	}
	
	private void refreshData(){
		installPanel.setValue(commonDeploysettings);
	}

	@Override
	public void buildValue(UnifiedPolicyModel value) {
		agentInstallModel = null;
		// Takes the first AgentInstallation event; later events of that type are ignored.
		for(EventModel model : value.getEvents()){
			if(model.getEventType() == TaskType.AgentInstallation){
				agentInstallModel = model.getPlanAgentInstallationModle();
				break;
			}
		}
		
		// agentInstallModel is cleared at the start of each call, so the new event is created
		// whenever this model has no such event.
		if(agentInstallModel == null){
			EventModel agentModel = new EventModel();
			agentModel.setEventType(TaskType.AgentInstallation);
			agentInstallModel = new PlanAgentInstallationModle();
			agentModel.setEventModel(agentInstallModel);
			value.getEvents().add(agentModel);
		}
		
		// A fresh detail replaces any earlier deploy setting on each call; only install and
		// schedule fields are set, so node ID, server name and product type stay unset.
		DeployTargetDetail deployTargetDetail = new DeployTargetDetail();
		deployTargetDetail.setInstallDirectory(installPanel.getValue().getInstallPath());
		deployTargetDetail.setProtocol(installPanel.getValue().getProtocol());
		deployTargetDetail.setPort(installPanel.getValue().getPort());
		deployTargetDetail.setInstallDriver(installPanel.getValue().isAllowInstallDriver());
		
		deployTargetDetail.setRebootType(installTimePanel.getValue().getRebootType());
		deployTargetDetail.setStartDeploymentTime(installTimePanel.getValue().getRebootTime());
		
		agentInstallModel.setDeploySetting(deployTargetDetail);
	}

	@Override
	public void applyValue(UnifiedPolicyModel value) {
		for(EventModel model : value.getEvents()){
			if(model.getEventType() == TaskType.AgentInstallation){
				agentInstallModel = model.getPlanAgentInstallationModle();
				break;
			}
		}
		// Reads getDeploySetting without a null check, so an AgentInstallation event must already
		// carry a deploy setting; with no such event the schedule panel shows commonDeploysettings
		// as is.
		if(agentInstallModel != null){
			commonDeploysettings.setRebootType(agentInstallModel.getDeploySetting().getRebootType());
			commonDeploysettings.setRebootTime(agentInstallModel.getDeploySetting().getStartDeploymentTime());
		}
		installTimePanel.setValue(commonDeploysettings);
	}
	
	public void refreshDefualtSetting(TaskType taskType){
		// Only the non-vSphere branch sets the driver flag; the vSphere branch leaves it as it
		// was, so a true set earlier stays true.
		if(TaskType.VSphereBackUP == taskType){
			planInstallDesc.setLabel(uiConstants.planDescForProxy());
		}else{
			planInstallDesc.setLabel(uiConstants.planDescForAgent());
			commonDeploysettings.setAllowInstallDriver(true);
		}
		// Both branches push the same shared settings into both panels, overwriting any edits made
		// there.
		installPanel.setValue(commonDeploysettings);
		installTimePanel.setValue(commonDeploysettings);
	}
	

	@Override
	public void validate(final AsyncCallback<Void> callback) {
		// The page's validity rests only on the schedule panel's asynchronous check; the install
		// panel is not checked here.
		installTimePanel.validate(new BaseAsyncCallback<Boolean>() {

			@Override
			public void onSuccess(Boolean result) {
				if (result) {
					callback.onSuccess(null);
				} else {
					// A false result reports failure with a null Throwable, so the callback must
					// not read the cause.
					callback.onFailure(null);
				}
			}
			
		});
	}

}
