/*
 * Wizard panel that wraps an ExpPanelDestDataStore for choosing an RPS and data store, and hands
 * editing and model transfer to it. validate first runs that panel's own checks, then compares the
 * selection with the plan's existing RPS replication model, which it reads from the wizard frame.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.RPSReplicationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class ExpPanelLocalReplicate extends VerticalLayoutContainer implements HasAsyncValidateValue<ExpConfigWizardModel>{
    private ExpPanelDestDataStore dataStorePanel;
    private IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame;

    public ExpPanelLocalReplicate(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame) {
        this.wizardFrame = wizardFrame;
        dataStorePanel = new ExpPanelDestDataStore(wizardFrame, true);
        add(dataStorePanel);
    }

    @Override
    public void buildValue(ExpConfigWizardModel value){
        dataStorePanel.buildValue(value);
    }
    
    @Override
    public void applyValue(ExpConfigWizardModel value){
        dataStorePanel.applyValue(value);
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        // Failures from the data store panel are passed on with a null throwable, so the caller
        // sees only that validation failed.
        dataStorePanel.validate(new AsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                callback.onFailure(null);
            }

            @Override
            public void onSuccess(Void result) {
                // The comparison reads the live wizard model from wizardFrame rather than a value
                // passed in, so it uses whatever the plan holds when validation runs.
                RPSReplicationModel rpsModel = wizardFrame.getWizardModel().getCurPlanModel().getDestinationModel().getRpsReplicationModel();
                // The checks run in order, and only the first one that fails marks a combo box.
                // The same host name is rejected, with two nulls counting as equal. Then a source
                // with encryption enabled needs an encrypting target data store, and a
                // deduplicating source needs a deduplicating target.
                if (Util.equalWithNull(rpsModel.getRpsHost().getHostName(), dataStorePanel.getCurSelectedRPSName())) {
                    dataStorePanel.markRpsComboBoxInvalid(ComponentPolicyManagement.UISTRINGS.planTaskReplicateRpsUsed());
                    callback.onFailure(null);
                } else if (rpsModel.getDataStoreSetting().isEnableEncryption() && !dataStorePanel.getCurSelectedDatastore().isEnableEncryption()) {
                    dataStorePanel.markDSComboBoxInvalid(ComponentPolicyManagement.UISTRINGS.planTaskReplicateDatastoreError());
                    callback.onFailure(null);
                } else if (rpsModel.getDataStoreSetting().isEnableDeduplicate() && !dataStorePanel.getCurSelectedDatastore().isEnableDeduplicate()) {
                    dataStorePanel.markDSComboBoxInvalid(ComponentPolicyManagement.UISTRINGS.planTaskDeduplicateDatastoreError());
                    callback.onFailure(null);
                } else {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public ExpPanelDestDataStore getDataStorePanel() {
        return dataStorePanel;
    }
    
}
