/*
 * Builds the destination tab for a Linux backup plan: a location section, a compression panel
 * limited to standard and maximum, and an encryption panel, stacked in one vertical container.
 * When the task context reports a destination change, compression is hidden for RPS targets.
 * buildValue and applyValue give the whole model to the location panel and its backupSettingsModel
 * part to the other two. Validation has two stages: the asynchronous location check runs first,
 * then the synchronous encryption check, and the outcome goes to the caller's callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupCompressionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupEncryptionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.PlanBackupTaskContext;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;

import java.util.ArrayList;
import java.util.List;

public class LinuxBackupDestinationTabItem extends MyTabItem  implements HasAsyncValidateValue<LinuxPolicyBackupEventModel> {

    private LinuxBackupLocationPanel backupLocationPanel;
    private BackupCompressionPanel compressionPanel;
    private BackupEncryptionPanel encryptionPanel;

    /**
     * Sections in layout order: location, compression, encryption.
     */
    private List<Widget> children = new ArrayList<Widget>();
    private PlanBackupTaskContext context;
    private WizardComponent comp;

    /**
     * The section factories run before init(), so the panel fields exist when the layout is built.
     * The destination listener is registered afterwards, so the fireDestinationChange(false)
     * inside createEncryptionContainer happens before this tab listens.
     */
    public LinuxBackupDestinationTabItem(final PlanBackupTaskContext context, WizardComponent comp) {
        this.context = context;
        this.comp = comp;

        children.add(createBackupLocationContainer());
        children.add(createCompressionContainer());
        children.add(createEncryptionContainer());

        init();
        
        context.onDestinationChange(new Command(){

            @Override
            public void execute() {
                setCompresionVisable();
            }
            
        });
    }

    private void init() {
        MyVerticalLayoutContainer m = PlanGuiUtil.wrap3(this);
        for(Widget w : children) {
            m.add(w);
        }
    }

    private Component createBackupLocationContainer() {
        // BACKUP mode and width 700 go to the location panel, which passes both on to its local
        // path selection panel.
        backupLocationPanel = new LinuxBackupLocationPanel(LinuxBackupLocationPanel.BACKUP, 700, context, comp);
        backupLocationPanel.ensureDebugId("20ba029e-6e82-4147-96e5-52920a52d6b9");
        return PlanGuiUtil.wrapFieldSet3(backupLocationPanel, ComponentPolicyManagement.UISTRINGS.planSettingsDestination());
    }

    private Component createCompressionContainer() {
        // The anonymous subclass limits the compression choices to two entries, standard then
        // maximum. Unlike the location section, compression gets no titled wrapper.
        compressionPanel = new BackupCompressionPanel(null) {
            protected List<String> getCompressionOptionStore() {
                List<String> compressionList = new ArrayList<String>();
                compressionList.add(UIContext.Constants.settingsCompreesionStandard());
                compressionList.add(UIContext.Constants.settingsCompressionMax());
                return compressionList;
            };
        };
        return compressionPanel;
    }

    private Component createEncryptionContainer() {
        encryptionPanel = new BackupEncryptionPanel(context);
        encryptionPanel.ensureDebugId("b8c09db0-cf23-43c3-9055-22c357e0ac96");
        // Announces a non-RPS destination to the context while the tab is still being built.
        context.fireDestinationChange(false);
        return encryptionPanel;
    }
    
    /**
     * Compression stays visible only while the context reports a non-RPS destination.
     */
    private void setCompresionVisable(){
        this.compressionPanel.setVisible(!context.isToRps());
    }

    /**
     * Writes the current UI state into the data model.
     */
    @Override
    public void buildValue(LinuxPolicyBackupEventModel value) {
        backupLocationPanel.buildValue(value);
        compressionPanel.buildValue(value.backupSettingsModel);
        encryptionPanel.buildValue(value.backupSettingsModel);
    }

    /**
     * Loads the data model into the UI.
     * */
    @Override
    public void applyValue(LinuxPolicyBackupEventModel value) {
        backupLocationPanel.applyValue(value);
        compressionPanel.applyValue(value.backupSettingsModel);
        encryptionPanel.applyValue(value.backupSettingsModel);
    }

    /**
     * @return Returns true if the encryption settings are valid.
     * */
    public boolean validate() {
        // This covers only the synchronous part; location checks happen in
        // validate(AsyncCallback).
        if (!encryptionPanel.validate()) {
            return  false;
        }
        return true;
    }

    /**
     * The location check may finish later, and encryption is checked only after it succeeds. An
     * encryption failure reaches the caller with a null cause, while a location failure passes its
     * own cause through unchanged.
     */
    @Override
    public void validate(final AsyncCallback<Void> callback) {
        backupLocationPanel.validate(new AsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (validate()) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                callback.onFailure(caught);
            }
            
        });
    }

}
