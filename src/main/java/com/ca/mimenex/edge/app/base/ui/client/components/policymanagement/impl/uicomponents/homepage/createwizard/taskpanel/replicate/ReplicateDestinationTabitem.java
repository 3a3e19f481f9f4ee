/*
 * Builds the destination tab of a replication task and moves a PlanReplicationTaskModel in and out
 * of its panels: destination, proxy, site NAT, makeup and a hidden concurrent-jobs count. validate
 * runs its checks in order and stops at the first failure: the destination panel itself, then
 * reuse of the same host by an earlier wizard task, then agreement of the datastore's encryption
 * and dedup options with earlier tasks. The tab registers for gateway change events when it is
 * built and unregisters on detach. It uses those events to show or hide the proxy and NAT panels.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.rps.webservice.data.policy.NatReplicationSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.arcflash.ui.client.model.rps.RpsHostModel;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.PlanTaskComp;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.event.GatewayChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.event.GatewayChangeEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

/**
 * Create itemconfig for tab destination in replication panel.
 */
public class ReplicateDestinationTabitem extends MyTabItem implements HasValidateValue<PlanReplicationTaskModel>, GatewayChangeEventHandler {

    /**
     * Holds either a SiteRpsSettingPanel or a plain RpsSettingPanel, chosen by useSite; buildValue
     * and applyValue test for the site subclass to decide whether site and NAT data are handled.
     */
    RpsSettingPanel rpsDestSettingPanel;

    private WizardComponent comp;

    private RpsReplicationMakeupPanel makeupPanel;

    private Widget makeupContainer;

    /**
     * The id and name of the RPS policy, captured in applyValue and written back unchanged by
     * buildValue; both stay null until applyValue runs.
     */
    private String rpspolicyUuid = null;

    private String rpspolicyName = null;
    
    private RpsReplicationProxyPanel proxyPanel;
    // all sites should use site NAT settings
    private RpsReplicationProxyPanel natSettingPanel = new SiteRpsReplicationProxyPanel(true);
    
    /**
     * Checked in validate only for MspServerReplication tasks, but its value is copied by both
     * buildValue and applyValue.
     */
    private IntegerField concurrentJobsField;

    public ReplicateDestinationTabitem(WizardComponent comp, boolean useSite) {
        this.comp = comp;
        if (useSite) {
            rpsDestSettingPanel = new SiteRpsSettingPanel(comp);
        } else {
            rpsDestSettingPanel = new RpsSettingPanel(comp);
        }
        
        // The cast requires the WizardComponent to be a PlanTaskComp; an MspServerReplication task
        // gets a proxy panel built with true, and every other task type gets one built with false.
        TaskType tasktype = ((PlanTaskComp) comp).getTaskType();
        if (tasktype == TaskType.MspServerReplication) {
            proxyPanel = new RpsReplicationProxyPanel(true);
        } else {
            proxyPanel = new RpsReplicationProxyPanel(false);
        }
        
        MyVerticalLayoutContainer m = new MyVerticalLayoutContainer();
        m.ensureDebugId("aba23f01-091e-43b1-9617-557f0bb63579");
        add(m, PlanGuiUtil.createMainTabLayoutData3());
        // The create methods assign makeupPanel, makeupContainer and concurrentJobsField as side
        // effects, so nothing that uses those fields can run before these calls.
        m.add(createDestinationContainer());
        m.add(createProxyContainer());
        if (useSite) {
            proxyPanel.setVisible(false);
        }
        m.add(createNatSettingContainer());
        m.add(createRpsMakeupContainer());

        Widget concurrentJobsWidget = createConcurrentJobsContainer();
        // Hidden for every task type; for MspServerReplication, validate still checks the value,
        // and the default of 20 passes unless applyValue replaces it.
        concurrentJobsWidget.setVisible(false);
        m.add(concurrentJobsWidget);

        // Registered on the shared PlanManager so that gateway selections reach onGatewayChange;
        // this is paired with the unregister call in onDetach.
        PlanManager.getInstance().registerGatewayChangeEventHandler(this);
    }

    @Override
    protected void onDetach() {
        // Unregistering keeps PlanManager from calling back a tab that is no longer attached.
        PlanManager.getInstance().unregisterGatewayChangeEventHandler(this);
        super.onDetach();
    }

    private Widget createConcurrentJobsContainer() {
        MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
        concurrentJobsField = new IntegerField();
        concurrentJobsField.ensureDebugId("3b5c4056-4303-45e9-b008-4a6fe21567d2");

        concurrentJobsField.setAllowBlank(false);
        concurrentJobsField.setAllowDecimals(false);
        concurrentJobsField.setAllowNegative(false);
        // The field must be a whole number from 1 to 9999 and may not be blank; 0 fails the min
        // validator, 10000 fails the max validator, and it starts at 20.
        concurrentJobsField.addValidator(new MinNumberValidator(1));
        concurrentJobsField.addValidator(new MaxNumberValidator(9999));
        concurrentJobsField.setValue(20);

        concurrentJobsField.setWidth(250);
        container.add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS
            .planTaskMspReplicateConcurrentRepJobLabel(), concurrentJobsField), PlanGuiUtil.createLineLayoutData3());
        return container;
    }

    private Widget createProxyContainer() {
        return PlanGuiUtil.wrapFieldSet3(proxyPanel, ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_Subscription_ProxySettingHeader());
    }

    private Widget createNatSettingContainer() {
        // Starts hidden; within this class, only onGatewayChange shows it, and only when the
        // chosen gateway differs from the current one.
        natSettingPanel.setVisible(false);
        return PlanGuiUtil.wrapFieldSet3(natSettingPanel, ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_Subscription_ProxySettingHeader());
    }
    
    public void setProxyPanelVisible(boolean visible) {
        proxyPanel.setVisible(visible);
    }
    
    /**
     * Toggles the wrapping field set rather than just makeupPanel, so the section title is hidden
     * as well.
     */
    public void setMakeupPanelVisible(boolean visible) {
        makeupContainer.setVisible(visible);
    }

    private Widget createRpsMakeupContainer() {
        makeupPanel = new RpsReplicationMakeupPanel();
        makeupPanel.ensureDebugId("9d452ff0-37d6-4875-bc75-b216d34f897c");
        makeupContainer = PlanGuiUtil.wrapFieldSet3(makeupPanel, ComponentPolicyManagement.UISTRINGS.planTaskReplicateMakeup());
        return makeupContainer;
    }

    private Component createDestinationContainer() {
        // Sets the message the destination panel shows when its datastore changes, then wraps the
        // panel in the titled destination field set.
        rpsDestSettingPanel.setDatastoreChangedMessage(UIContext.Constants.rpsChangeDatastore_Replication());
        return PlanGuiUtil.wrapFieldSet3(rpsDestSettingPanel, ComponentPolicyManagement.UISTRINGS.planTaskReplicateDestination());
    }

    @Override
    public boolean validate() {
        // Host-reuse and datastore checks read their values from rpsDestSettingPanel, so its own
        // validation runs first; each check marks its own error before returning false.
        if (!rpsDestSettingPanel.validate()) {
            return false;
        }
        if (!checkRpsHostUsage()) {
            return false;
        }
        if (!checkDatastoreSetting()) {
            return false;
        }
        TaskType tasktype = ((PlanTaskComp) comp).getTaskType();
        if (tasktype == TaskType.MspServerReplication) {
            // A null value is caught here before isNumberFieldValid calls longValue on it.
            if (concurrentJobsField.getValue() == null) {
                concurrentJobsField.markInvalid(concurrentJobsField.getEmptyText());
                return false;
            }
            
            // The range matches the field's validators, 1 to 9999 inclusive: 9999 passes and 10000
            // fails.
            if(!isNumberFieldValid((NumberField<Integer>)concurrentJobsField, 1, 9999)){
                return false;
            }
        }
        // Because && short-circuits, the makeup panel is not validated when the proxy panel fails.
        return proxyPanel.validate() && makeupPanel.validate();
    }
    
    private boolean isNumberFieldValid(NumberField<Integer> numberField, int minValue, int maxValue){
        Long value = numberField.getValue().longValue();
        if (value >= minValue && value <= maxValue) {
            return true;
        }
        
        return false;
    }

    private boolean checkDatastoreSetting() {

        // Compares the chosen datastore's encryption and dedup flags with those of earlier tasks,
        // and turns a mismatch into an error message on the destination panel.
        CheckDSSettingsResult result = checkDatastoreSetting(comp, rpsDestSettingPanel.getDatastore().isEnableEncryption(), rpsDestSettingPanel
                .getDatastore().isEnableDeduplicate());
        
        if(result == CheckDSSettingsResult.OK){
            return true;
        }
         
        String message = "";
        switch (result){
            case EncryptOptionMismatch:
                message = ComponentPolicyManagement.UISTRINGS.planTaskReplicateDatastoreError();
                break;
            case DedupOptionMismatch:
                message = ComponentPolicyManagement.UISTRINGS.planTaskDeduplicateDatastoreError();
                break;
            case OK:
                return true;
        }
        
        rpsDestSettingPanel.markDatastoreError(message);
        return false;
    }
    
    /**
     * The outcome of the datastore check; for each task, encryption is compared before dedup, and
     * the first mismatch found decides the result.
     */
    public static enum CheckDSSettingsResult{
        OK,
        EncryptOptionMismatch,
        DedupOptionMismatch,
    }
    
    /**
     * Walks the wizard's events backward, from the one before the current index down to index 0;
     * an index of 0 returns OK at once. Backup events count only when isD2dOrRPSDestType is false,
     * and Replication and MspServerReplication events always count. Example: at index 3, if event
     * 1 is a replication with encryption on and isDSEncryptEnabled is false, the result is
     * EncryptOptionMismatch and event 0 is never examined.
     */
    public static CheckDSSettingsResult checkDatastoreSetting(WizardComponent wizardComponent, boolean isDSEncryptEnabled, boolean isDSDedupEnabled){

        UnifiedPolicyModel model = (UnifiedPolicyModel)wizardComponent.getWizardFrame().getWizardModel();
        int index = wizardComponent.getCurrentIndex();
        
        for (int i = index - 1; i >= 0; i--) {
            EventModel em = model.getEvents().get(i);
            if(em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP  || em.getEventType() == TaskType.LinuxBackUP){
                //check d2d to rps
                if(!em.getPolicyBackupEventModel().getBackupSettingsModel().isD2dOrRPSDestType()){
                    boolean r = doesDSEncrytOptionMatch(em.getPolicyBackupEventModel().getBackupSettingsModel().getBackupRpsDestSetting(), isDSEncryptEnabled);
                    if(!r){
                       return CheckDSSettingsResult.EncryptOptionMismatch; 
                    }
                    
                    boolean retDedup = doesDSDedupOptionMatch(em.getPolicyBackupEventModel().getBackupSettingsModel().getBackupRpsDestSetting(), isDSDedupEnabled);
                    if(!retDedup){
                        return CheckDSSettingsResult.DedupOptionMismatch; 
                     }
                }
            }else if (em.getEventType() == TaskType.Replication || em.getEventType() == TaskType.MspServerReplication) {
                //check rps to rps
                boolean r = doesDSEncrytOptionMatch(em.getPlanReplicationTaskModel().rpsDestSetting, isDSEncryptEnabled);
                if(!r){
                    return CheckDSSettingsResult.EncryptOptionMismatch; 
                }
                
                boolean retDedup = doesDSDedupOptionMatch(em.getPlanReplicationTaskModel().rpsDestSetting, isDSDedupEnabled);
                if(!retDedup){
                    return CheckDSSettingsResult.DedupOptionMismatch; 
                }
            }
        }
        
        return CheckDSSettingsResult.OK;
    }
    
    /**
     * Enforces one direction only: an earlier setting with encryption on requires the datastore to
     * have it, while an earlier setting without encryption accepts either. (true, false) gives
     * false; every other pair gives true.
     */
    private static boolean doesDSEncrytOptionMatch(BackupRPSDestSetting rpsDestSetting, boolean isDSEncryptEnabled){
        
        if(rpsDestSetting.isEnableEncryption()){
            return isDSEncryptEnabled;
        }else{
            return true;
        }
    }
    
    /**
     * Applies the same one-way rule to deduplication: an earlier dedup setting needs
     * isDSDedupEnabled to be true, and otherwise any value matches.
     */
    private static boolean doesDSDedupOptionMatch(BackupRPSDestSetting rpsDestSetting, boolean isDSDedupEnabled){
        
        if(rpsDestSetting.isDedupe()){
            return isDSDedupEnabled;
        }else{
            return true;
        }
    }

    /**
     * Rejects a destination host that an earlier task already targets, scanning backward from the
     * task before the current one; backup tasks count only when isD2dOrRPSDestType is false.
     * markRpsUsed receives the 1-based task position, so a clash with event index 0 reports 1.
     */
    private boolean checkRpsHostUsage() {
        RpsHostModel host = rpsDestSettingPanel.getRpsHost();
        UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
        int index = comp.getCurrentIndex();
        for (int i = index - 1; i >= 0; i--) {
            EventModel em = model.getEvents().get(i);
            if (em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP  || em.getEventType() == TaskType.LinuxBackUP) {
                if (!em.getPolicyBackupEventModel().getBackupSettingsModel().isD2dOrRPSDestType()) {
                    if (Util
                            .equalWithNull(em.getPolicyBackupEventModel().getBackupSettingsModel().getBackupRpsDestSetting().getRpsHost().getRhostname(),
                                    host.getHostName())) {
                        rpsDestSettingPanel.markRpsUsed(host.getHostName(), i + 1);
                        return false;
                    }
                }
            } else if (em.getEventType() == TaskType.Replication || em.getEventType() == TaskType.MspServerReplication) {
                if (Util
                        .equalWithNull(em.getPlanReplicationTaskModel().rpsDestSetting.getRpsHost().getRhostname(),
                                host.getHostName())) {
                    rpsDestSettingPanel.markRpsUsed(host.getHostName(), i + 1);
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Reads the NAT panel into a fresh ProxySettingsModel. A null or empty server name disables
     * NAT, with host "" and port 0; any other name enables NAT with that name and the panel's
     * port.
     */
    public NatReplicationSettings getNatReplicationSettings() {
        NatReplicationSettings settings = new NatReplicationSettings();
        
        ProxySettingsModel model = new ProxySettingsModel();
        natSettingPanel.buildValue(model);
        if (model.getProxyServerName() == null || Util.isEmptyString(model.getProxyServerName())) {
            settings.setEnableNAT(false);
            settings.setHostName("");
            settings.setPort(0);
        } else {
            settings.setEnableNAT(true);
            settings.setHostName(model.getProxyServerName());
            settings.setPort(model.getProxyPort());
        }
        
        return settings;
    }
    
    /**
     * The inverse of getNatReplicationSettings, applied only to non-null settings with a non-empty
     * host; otherwise the NAT panel is left unchanged.
     */
    public void applyNatRepliationSettings(NatReplicationSettings settings) {
        if (settings != null && !Util.isEmptyString(settings.getHostName())) {
            ProxySettingsModel model = new ProxySettingsModel();
            model.setUseProxy(true);
            model.setProxyServerName(settings.getHostName());
            model.setProxyPort(settings.getPort());
            natSettingPanel.applyValue(model);
        }
    }

    @Override
    public void buildValue(PlanReplicationTaskModel value) {
        // Writes back the id and name captured by applyValue; both are null if applyValue was
        // never called.
        value.rpsPolicy.setId(rpspolicyUuid);
        value.rpsPolicy.setName(rpspolicyName);
        // Site and NAT values are written only when the destination panel is the site variant,
        // which is the case when the tab was built with useSite.
        if (rpsDestSettingPanel instanceof SiteRpsSettingPanel) {
            SiteRpsSettingPanel siteRpsDestSettingPanel = (SiteRpsSettingPanel) this.rpsDestSettingPanel;
            value.setSiteEntity(siteRpsDestSettingPanel.getSiteValue());
            // all sites should use site NAT settings
            value.setNatReplicationSettings(getNatReplicationSettings());
        }
        rpsDestSettingPanel.buildValue(value.rpsDestSetting);
        proxyPanel.buildValue(value.proxySettingModel);

        makeupPanel.buildValue(value);
        // Copied even though the field is hidden; unless applyValue changed it, the value is the
        // default of 20.
        value.setConcurrentJobCount(concurrentJobsField.getValue());
    }

    @Override
    public void applyValue(PlanReplicationTaskModel value) {
        rpspolicyUuid = value.rpsPolicy.getId();
        rpspolicyName = value.rpsPolicy.getName();

        // Site and NAT settings are restored only for the site panel, which matches buildValue.
        if (rpsDestSettingPanel instanceof SiteRpsSettingPanel) {
            SiteRpsSettingPanel siteRpsDestSettingPanel = (SiteRpsSettingPanel) this.rpsDestSettingPanel;
            siteRpsDestSettingPanel.applySiteValue(value.getSiteEntity());
            // all sites should use site NAT settings
            applyNatRepliationSettings(value.getNatReplicationSettings());
        }
        rpsDestSettingPanel.applyValue(value.rpsDestSetting);
        proxyPanel.applyValue(value.proxySettingModel);

        makeupPanel.applyValue(value);
        concurrentJobsField.setValue(value.getConcurrentJobCount());
    }

    @Override
    public void onGatewayChange(GatewayChangeEvent event) {
        // Compares the gateway picked in the event with the context's current gateway by id, and
        // does nothing if either is null. A different id shows the proxy panel, its tooltip image
        // and the NAT panel; the same id hides them.
        GatewayEntity curGateway = LibraryContext.getCurrent().getGatewayConstant();
        GatewayEntity selectGateway = event.getGatewayEntity();
        if (selectGateway != null && curGateway != null) {
            boolean needShow = false;
            if(!curGateway.getId().equals(selectGateway.getId())) {
                needShow = true;
            } 
            if(proxyPanel!=null) {
                proxyPanel.setVisible(needShow);
                proxyPanel.setTooltipImgVisible(needShow);
            }
            if(natSettingPanel != null) {
                natSettingPanel.setVisible(needShow);
            }
        }
        
    }

}
