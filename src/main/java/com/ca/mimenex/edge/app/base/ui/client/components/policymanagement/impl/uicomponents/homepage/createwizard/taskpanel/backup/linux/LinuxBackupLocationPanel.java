/*
 * Lets the user pick a Linux backup destination. A toggle group of two radios chooses between a
 * local disk or folder path panel and an RPS settings panel, and only the chosen panel is shown.
 * Each radio change fires a destination change on the shared task context (true for RPS), and
 * other tabs listen for it. A Linux backup server change from the context is forwarded to the path
 * panel. buildValue and applyValue move data only between the model and the panel matching the
 * selected radio.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.PlanBackupTaskContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Radio;

public class LinuxBackupLocationPanel extends MyVerticalLayoutContainer implements HasAsyncValidateValue<LinuxPolicyBackupEventModel> {
    /**
     * Mode values passed through to LinuxPathSelectionPanel as its type; the destination tab uses
     * BACKUP.
     */
    public static final int BACKUP = 1;
    public static final int RESTORE = 2;    
    public static final int COPY_RECOVERY_POINT =3;
    
    /**
     * Width passed to the path selection panel; this container does not use it itself.
     */
    private int width;

    private PlanBackupTaskContext context;

    /**
     * The RPS radio's value decides validation, and the local radio's value decides buildValue.
     */
    private Radio rpsDestinationRadio;
    private Radio d2dDestinationRadio;
    private ToggleGroup destinationRadioGroup;
    private LinuxPathSelectionPanel destPathContainer;
    private RpsSettingPanel destRpsContainer;
    private int type;
    private WizardComponent comp;

    /**
     * The radio row is built before the two destination panels, but its handler touches them only
     * when a radio value changes, and by then both exist. The path panel starts with the Linux
     * server the context holds at construction; later changes arrive through the registered
     * listener.
     */
    public LinuxBackupLocationPanel(int type, int width, final PlanBackupTaskContext context, WizardComponent comp) {
        super();
        this.context = context;
        this.comp = comp;
        MyVerticalLayoutContainer container = this;
        this.type = type;
        this.width = width;
        container.ensureDebugId("e25f5d62-a2af-4b7c-b27f-384d200dff6a");
        container.add(renderDestOption(), PlanGuiUtil.createLineLayoutData3());
        
        renderDestPath();
        renderDestRPS();
        
        container.add(destPathContainer, PlanGuiUtil.createLineLayoutData3());
        container.add(destRpsContainer, PlanGuiUtil.createLineLayoutData3());
        
        context.onLinuxD2DServerChange(new Command() {
            public void execute() {
                setLinuxD2DServer();
            }
        });
    }

    private Component renderDestOption() {

        destinationRadioGroup = new ToggleGroup();
        initD2DDestinationRadio(destinationRadioGroup);
        initRpsDestinationRadio(destinationRadioGroup);

        HBoxLayoutContainer destRadioContainer = new HBoxLayoutContainer();
        destRadioContainer.ensureDebugId("85fadbdf-55ae-402f-9def-87fcc73522f8");
        destRadioContainer.add(d2dDestinationRadio);
        destRadioContainer.add(rpsDestinationRadio);
        
        // Runs on every selection change in the group, including changes made by applyValue.
        destinationRadioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>(){  

            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
                distinguishD2DRadioSelection();
            }
            
            // Example: selecting the local radio hides the RPS settings, shows the path panel and
            // fires fireDestinationChange(false); selecting RPS does the reverse and fires true.
            private void distinguishD2DRadioSelection() {
                if (d2dDestinationRadio.getValue()) {
                    destRpsContainer.hide();
                    destPathContainer.show();
                    context.fireDestinationChange(false);
                } else {
                    destRpsContainer.show();
                    destPathContainer.hide();
                    context.fireDestinationChange(true);
                }
            }
          
        }); 
        
        return  PlanGuiUtil.createFormLayout3(UIContext.Constants.destinationLabelDestinationType(), destRadioContainer);
    }
    
    private void renderDestPath() {
        destPathContainer = new LinuxPathSelectionPanel(type, width, context.getLinuxD2DServer());
    }
    
    protected void renderDestRPS() {
        destRpsContainer = new RpsSettingPanel(context, comp);
    }

    private void initD2DDestinationRadio(ToggleGroup destinationRadioGroup) {
        d2dDestinationRadio = new Radio();
        d2dDestinationRadio.setBoxLabel(UIContext.Constants.UseLocalDiskOrFolder());
        d2dDestinationRadio.ensureDebugId("33228e3a-50c8-4d66-8a1b-91dff396a17b");
        // Joining the toggle group makes this radio mutually exclusive with the RPS radio.
        destinationRadioGroup.add((HasValue<Boolean>) d2dDestinationRadio);

    }

    private void initRpsDestinationRadio(ToggleGroup destinationRadioGroup) {
        rpsDestinationRadio = new Radio();
        rpsDestinationRadio.setBoxLabel(UIContext.Constants.UseRPS());
        rpsDestinationRadio.ensureDebugId("c717793d-812f-4d59-bdd6-c4a18a7e2c68");
        destinationRadioGroup.add((HasValue<Boolean>) rpsDestinationRadio);
    }
    
    /**
     * Points the path panel at the Linux server the context currently holds.
     */
    private void setLinuxD2DServer() {
        destPathContainer.setLinuxD2DServerModel(context.getLinuxD2DServer());
    }
    
    /**
     * Checks only the panel for the selected destination. Any state other than a selected RPS
     * radio, including no selection, falls through to the path panel's check.
     */
    private boolean validateUI(){
        if (rpsDestinationRadio.getValue()) {
            return destRpsContainer.validate();
        } else {
            return destPathContainer.validateUI();
        }
    }
    
    /**
     * Runs the UI check and, if it passes, the asynchronous location check with no callback, so
     * the caller receives no result. With RPS selected, nothing happens after the UI check.
     */
    public void validateLocation(int eventType){
        if ( validateUI()) {
            validateLocationAsyn(eventType, null);
        }
    }
    
    /**
     * RPS destinations need no location lookup and succeed at once with true. A null callback is
     * allowed on that branch and is passed unchanged to the path panel on the other.
     */
    private void validateLocationAsyn(int eventType, AsyncCallback<Boolean> callback){
        if (rpsDestinationRadio.getValue()) {
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else {
            destPathContainer.validateLocationAsyn(eventType, callback);
        }
    }

    @Override
    public void buildValue(LinuxPolicyBackupEventModel value) {
        // The destination type flag is true for a local disk or folder and false for RPS. Only the
        // matching panel writes into the model, so the other destination's data in the model is
        // left as it was.
        if (d2dDestinationRadio.getValue()) {
            value.backupSettingsModel.setD2dOrRPSDestType(true);
            destPathContainer.buildValue(value.backupLocationInfo);
        } else {
            value.backupSettingsModel.setD2dOrRPSDestType(false);
            // The RPS panel receives the settings object obtained from the model.
            BackupRPSDestSetting rpsDestSettings = value.backupSettingsModel.getBackupRpsDestSetting();
            destRpsContainer.buildValue(rpsDestSettings);
        }
    }

    
    
    @Override
    public void applyValue(LinuxPolicyBackupEventModel value) {
        // A null model leaves the UI unchanged.
        if (value == null) {
            return;
        }
        
            if (value.backupSettingsModel.isD2dOrRPSDestType()) {
                // Passing true fires the group's value change handler. That handler shows the
                // matching panel and notifies the context of the destination type before the
                // panel's values are loaded.
                destinationRadioGroup.setValue(d2dDestinationRadio, true);
                destPathContainer.applyValue(value.backupLocationInfo);
            } else {
                destinationRadioGroup.setValue(rpsDestinationRadio, true);
                BackupRPSDestSetting rpsDestSettings = value.backupSettingsModel.getBackupRpsDestSetting();
                destRpsContainer.applyValue(rpsDestSettings);
            }
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        // Three outcomes: a failed UI check fails with a null cause, an RPS destination succeeds
        // without further checks, and a local path goes through the asynchronous location check
        // with LinuxPathSelectionPanel.EVENT_TYPE_SAVE.
        if (!validateUI()) {
            callback.onFailure(null);
        } else if (rpsDestinationRadio.getValue()) {
            callback.onSuccess(null);
        } else {
            // A null or false result from the check is reported as failure with no cause.
            validateLocationAsyn(LinuxPathSelectionPanel.EVENT_TYPE_SAVE, new AsyncCallback<Boolean>(){

                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Throwable caught) {
                    // Errors from the location check reach the caller with their original cause.
                    callback.onFailure(caught);
                }
                
            });
        }
    }

}
