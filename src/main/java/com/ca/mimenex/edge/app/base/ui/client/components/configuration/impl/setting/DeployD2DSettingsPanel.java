/*
 * Loads deployment settings from the configuration service, shows them in an install-settings
 * sub-panel and saves edits back. Loading tells the observer it has started, fetches the settings
 * asynchronously, keeps them as the baseline in oldSettings and then calls resetUIData to push a
 * copy into the sub-panel. Saving validates the sub-panel, builds a settings object from four UI
 * fields and makes it the new baseline only after the server accepts it. isSettingChanged compares
 * that same UI-built object with the baseline. installPanel is assigned only in
 * createCommonSettingView, so that method must have run before reset, save or change checks.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.i18n.ConfigurationUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.component.DeployInstallSettingModifyPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;

public class DeployD2DSettingsPanel extends SettingPanelBase
{
    /**
     * Gives the anonymous callbacks below a named reference to this panel for updating oldSettings
     * and calling resetUIData.
     */
    private DeployD2DSettingsPanel outerThis = this;
    private ConfigurationUIConstants configurationUIConstants = ComponentConfiguration.getUIConstants();
    private DeployInstallSettingModifyPanel installPanel;
    /**
     * Starts as defaults so that resetUIData and isSettingChanged have a baseline before the first
     * load completes.
     */
    private DeployD2DSettings oldSettings = DeployD2DSettings.getDefaultSettings();
    private ConfigurationServiceAsync configurationService = GWT.create(ConfigurationService.class);
    
    public DeployD2DSettingsPanel()
    {
        super(-1);
        init();
    }

    @Override
    protected Widget createCommonSettingView()
    {
        FlowLayoutContainer panel = new FlowLayoutContainer();
        panel.ensureDebugId("73c25be5-fb38-459f-82d0-8c23d5ebb664");
        installPanel = new DeployInstallSettingModifyPanel(configurationUIConstants.deployD2DSettings_Name(), null, false);
        panel.add(installPanel);
        return panel;
    }

    @Override
    protected Widget createScheduleView()
    {
        // This panel has no schedule section.
        return null;
    }

    @Override
    public void loadSettingData()
    {
        // Each loadingData call is matched by dataLoadFinished on both the failure and success
        // paths.
        getObserver().loadingData();
        BaseAsyncCallback<DeployD2DSettings> callback = new BaseAsyncCallback<DeployD2DSettings>() {

            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                getObserver().dataLoadFinished();
            }
            
            @Override
            public void onSuccess(DeployD2DSettings settings)
            {
                super.onSuccess(settings);
                getObserver().dataLoadFinished();
                // The baseline is replaced before resetUIData runs, because resetUIData reads
                // oldSettings to fill the UI.
                outerThis.oldSettings = settings;
                outerThis.resetUIData();
            }};
        this.configurationService.getDeployD2DSettings(callback);
    }

    @Override
    public void resetUIData()
    {
        // Builds a fresh default object and copies nine baseline fields onto it, so the sub-panel
        // receives an object separate from oldSettings. Fields not copied here keep their default
        // values.
        DeployD2DSettings settings = DeployD2DSettings.getDefaultSettings();
        settings.setAllowInstallDriver(oldSettings.isAllowInstallDriver());
        settings.setDeployPassword(oldSettings.getDeployPassword());
        settings.setDeployUserName(oldSettings.getDeployUserName());
        settings.setInstallPath(oldSettings.getInstallPath());
        settings.setPort(oldSettings.getPort());
        settings.setProductType(oldSettings.getProductType());
        settings.setProtocol(oldSettings.getProtocol());
        settings.setRebootTime(oldSettings.getRebootTime());
        settings.setRebootType(oldSettings.getRebootType());
        installPanel.setValue(settings);
    }
    
    private boolean validateSettingsData()
    {
        return installPanel.validate();
    }
    
    private DeployD2DSettings getNewSettingsFromUI()
    {
        // Only port, install path, driver permission and protocol are taken from the UI. The other
        // fields keep whatever the no-argument constructor gives them.
        DeployD2DSettings settings = new DeployD2DSettings();
        settings.setPort(installPanel.getValue().getPort());
        settings.setInstallPath(installPanel.getValue().getInstallPath());
        settings.setAllowInstallDriver(installPanel.getValue().isAllowInstallDriver());
        settings.setProtocol(installPanel.getValue().getProtocol());
        return settings;
    }

    @Override
    public void saveSettingData()
    {
        getObserver().savingData();
        
        // When validation fails, the saving state is ended with a null error and no service call
        // is made.
        if(!validateSettingsData())
        {
            getObserver().dataSaveFinished(null);
            return;
        }
        
        // Declared final so that the success callback can store this exact object as the new
        // baseline.
        final DeployD2DSettings settings = getNewSettingsFromUI();
        BaseAsyncCallback<Void> callback = new BaseAsyncCallback<Void>(){
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                getObserver().dataSaveFinished(caught);
            }
            
            @Override
            public void onSuccess(Void returnValue)
            {
                super.onSuccess(returnValue);
                getObserver().dataSaveFinished(null);
                // The baseline changes only after a successful save, so a failed save still
                // reports the edits as changed.
                outerThis.oldSettings = settings;
            }};
        this.configurationService.saveDeployD2DSettings(settings, callback);
    }

    @Override
    public String verifySettingData()
    {
        // Returns null, so no extra check is done here; input is checked in saveSettingData
        // through installPanel.validate.
        return null;
    }

    @Override
    public String getDescription()
    {
        return this.configurationUIConstants.deployD2DSettings_Description();
    }

    @Override
    public String getName()
    {
        return this.configurationUIConstants.deployD2DSettings_Name();
    }

    @Override
    public Widget getPanel()
    {
        return this;
    }

    @Override
    public boolean hasRunNow()
    {
        // This panel offers no run-now action, and runNow below does nothing.
        return false;
    }

    @Override
    public void help()
    {
        // Opens the deployment configuration help page, whose address comes from the current
        // library context.
        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getDeployD2DConfigurationHelp());
    }

    @Override
    public boolean isSettingChanged()
    {
       DeployD2DSettings settings = getNewSettingsFromUI();
       // Relies on DeployD2DSettings.equals to compare the four-field object built from the UI
       // with the stored baseline.
       return !settings.equals(this.oldSettings);
    }

    @Override
    public void runNow()
    {
    }

    @Override
    protected boolean canBeDisabled()
    {
        // This settings panel cannot be switched off.
        return false;
    }
}
