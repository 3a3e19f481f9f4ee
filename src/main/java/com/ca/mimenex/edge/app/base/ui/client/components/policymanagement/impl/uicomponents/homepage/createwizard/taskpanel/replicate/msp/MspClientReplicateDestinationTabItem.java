/*
 * A wizard tab for an MSP client replication task that stacks four panels: RPS server settings,
 * proxy settings, a connection panel and a makeup panel. buildValue and applyValue visit them in
 * the same order, with the proxy panel working on the model's proxySettingModel and the others on
 * the whole model. Validation is asynchronous and runs in sequence, stopping at the first failure.
 * The tab also acts as the connection panel's HasProxySettings source and builds fresh models from
 * the current field values on request.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp;

import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsReplicationMakeupPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsReplicationProxyPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class MspClientReplicateDestinationTabItem extends MyTabItem implements
        HasAsyncValidateValue<MspClientReplicateTaskModel>, MspRpsConnectPanel.HasProxySettings {

    private WizardComponent wizardComponent;
    private MspRpsSettingPanel mspRpsSettingPanel;
    private RpsReplicationProxyPanel proxyPanel;
    private MspRpsConnectPanel mspRpsConnectPanel;
    private RpsReplicationMakeupPanel makeupPanel;

    public MspClientReplicateDestinationTabItem(WizardComponent wizardComponent) {
        this.wizardComponent = wizardComponent;
        mspRpsSettingPanel = new MspRpsSettingPanel();
        proxyPanel = new RpsReplicationProxyPanel(false);
        // The connection panel gets this tab as its HasProxySettings source, so it can pull proxy
        // and server settings and run their checks through the methods below.
        mspRpsConnectPanel = new MspRpsConnectPanel(this.wizardComponent, this);
        makeupPanel = new RpsReplicationMakeupPanel();

        MyVerticalLayoutContainer c = new MyVerticalLayoutContainer();
        c.ensureDebugId("38f21e89-ec5b-4a12-b89c-0b58cd3edcdf");
        c.add(createDestinationContainer());
        c.add(createProxyContainer());
        c.add(mspRpsConnectPanel);
        c.add(PlanGuiUtil.wrapFieldSet3(makeupPanel, ComponentPolicyManagement.UISTRINGS.planTaskReplicateMakeup()));
        add(c, PlanGuiUtil.createMainTabLayoutData3());
    }

    private Widget createDestinationContainer() {
        return PlanGuiUtil.wrapFieldSet3(mspRpsSettingPanel, ComponentPolicyManagement.UISTRINGS.planTaskReplicateDestination());
    }

    private Widget createProxyContainer() {
        return PlanGuiUtil.wrapFieldSet3(proxyPanel, ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_Subscription_ProxySettingHeader());
    }

    @Override
    public void buildValue(MspClientReplicateTaskModel value) {
        mspRpsSettingPanel.buildValue(value);
        // The proxy panel works only on the nested proxySettingModel, not on the task model
        // itself.
        proxyPanel.buildValue(value.proxySettingModel);
        mspRpsConnectPanel.buildValue(value);
        makeupPanel.buildValue(value);
    }

    @Override
    public void applyValue(MspClientReplicateTaskModel value) {
        mspRpsSettingPanel.applyValue(value);
        proxyPanel.applyValue(value.proxySettingModel);
        mspRpsConnectPanel.applyValue(value);
        makeupPanel.applyValue(value);
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {

        // The order is server settings (async), then proxy (sync), then connection (async), then
        // makeup (sync). Each step starts only after the previous one passes, and the caller's
        // callback receives exactly one result.
        mspRpsSettingPanel.validate(new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                callback.onFailure(null);
            }

            @Override
            public void onSuccess(Void result) {
                validate2(callback);
            }
        });
    }

    private void validate2(final AsyncCallback<Void> callback) {
        // A failing proxy check ends validation here, before the connection panel is asked to
        // validate.
        if (proxyPanel.validate()) {
            mspRpsConnectPanel.validate(new AsyncCallback<Void>() {

                @Override
                public void onFailure(Throwable caught) {
                    callback.onFailure(caught);
                }

                @Override
                public void onSuccess(Void result) {
                    // The makeup check runs last, only after the connection panel has reported
                    // success.
                    if (makeupPanel.validate()) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(null);
                    }
                }
            });
        } else {
            callback.onFailure(null);
        }
    }

    @Override
    public ProxySettingsModel getProxySettings() {
        // A new model is created on each call and filled by the proxy panel's buildValue from its
        // current fields.
        ProxySettingsModel model = new ProxySettingsModel();
        proxyPanel.buildValue(model);
        return model;
    }

    @Override
    public MspClientReplicateTaskModel getRpsSettings() {
        // Only the server-settings panel fills this fresh model, so the proxy, connection and
        // makeup fields keep the values the constructor gave them.
        MspClientReplicateTaskModel model = new MspClientReplicateTaskModel();
        mspRpsSettingPanel.buildValue(model);
        return model;
    }

    @Override
    public boolean validateProxySettings() {
        return proxyPanel.validate();
    }

    @Override
    public void validateRpsSettings(AsyncCallback<Void> callback) {
        // Runs only the server-settings check, unlike validate, which chains all four panels.
        mspRpsSettingPanel.validate(callback);
    }

    @Override
    public MspClientReplicateDestinationTabItem getRpsTabItem() {
        return this;
    }

    public void invalidateServerField() {
        mspRpsSettingPanel.invalidateServerField();
    }
}
