/*
 * Builds the destination tab of the backup plan wizard by stacking three wrapped sections:
 * destination, encryption and compression. buildValue and applyValue move data between these
 * sections and the BackupConfiguration inside the PolicyBackupEventModel. Validation runs the
 * destination panel's asynchronous check first and then the synchronous checks of the other
 * panels. The compression section is hidden while the plan context reports an RPS destination.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;

import java.util.ArrayList;
import java.util.List;

public class BackupDestinationTabitem extends MyTabItem implements HasAsyncValidateValue<PolicyBackupEventModel>{
	
	/**
	 * Holds the encryption and compression panels as they are created, so buildValue, applyValue
	 * and validateUI reach both; the destination panel is kept apart because its validation is
	 * asynchronous.
	 */
	private List<HasValidateValue<BackupConfiguration>> children_v = new ArrayList<HasValidateValue<BackupConfiguration>>();
	/**
	 * Wrapped sections in display order (destination, encryption, compression); init adds them to
	 * the layout in this order.
	 */
	private List<Widget> children = new ArrayList<Widget>();
	
	private PlanBackupTaskContext context;
	private BackupDestinationPanel backupDestinationPanel;
	
	public BackupDestinationTabitem(final PlanBackupTaskContext context, WizardComponent comp){
		this.context = context;
		// The sections must exist before init runs, because init only walks the children list;
		// compressionContainer is assigned before the listener below is registered, since that
		// listener reads the field.
		children.add(createDestinationContainer(comp));
		children.add(createEncryptionContainer());
		compressionContainer = createCompressionContainer();
		children.add(compressionContainer);
		if(context != null){
			// On each destination change, the compression section is hidden for an RPS target and
			// shown otherwise.
			context.onDestinationChange(new Command() {
				
				@Override
				public void execute() {
					if(context.isToRps()){
						compressionContainer.hide();
					}else{
						compressionContainer.show();
					}
				}
			});
		}
		init();
	}
	
	protected void init() {
		MyVerticalLayoutContainer m = new MyVerticalLayoutContainer();
		m.ensureDebugId("93b7e066-cde6-451d-af7d-297508984193");
		this.add(m, PlanGuiUtil.createMainTabLayoutData3());
		for(Widget w : children){
			m.add(w);		
		}
	}
	
	private Component compressionContainer;
	private Component createCompressionContainer(){
		BackupCompressionPanel panel = new BackupCompressionPanel(context);
		panel.ensureDebugId("b2e8a64f-ab2c-4e4b-8705-5894f924dbf9");
		this.children_v.add(panel);
		return PlanGuiUtil.wrapFieldSet3(panel, UIContext.Constants
				.settingsLabelCompression());	
	}
	
	private Widget createDestinationContainer(WizardComponent comp){
		backupDestinationPanel = new BackupDestinationPanel(context, comp);
		backupDestinationPanel.ensureDebugId("b6c7b6f2-f88f-4d14-8d3c-baf36b3762b9");
		return PlanGuiUtil.wrapFieldSet3(backupDestinationPanel, UIContext.Constants
				.destinationBackupDestination());
	}
	
	private Component createEncryptionContainer(){
		BackupEncryptionPanel panel = new BackupEncryptionPanel(context);
		panel.ensureDebugId("0485fa5f-6003-47aa-aaea-e0a8d1aeead6");
		this.children_v.add(panel);
		return PlanGuiUtil.wrapFieldSet3(panel, UIContext.Constants
				.settingsLabelEncryption());
	}
	
	/**
	 * Every panel writes into the same BackupConfiguration: the destination panel first, then the
	 * panels in children_v order, so a later panel can overwrite a field set by an earlier one.
	 */
	@Override
	public void buildValue(PolicyBackupEventModel value){	
		BackupConfiguration backupValue = value.getBackupSettingsModel();
		this.backupDestinationPanel.buildValue(backupValue);
		for(HasValidateValue<BackupConfiguration> c : this.children_v){
			c.buildValue(backupValue);
		}
	}
	
	/**
	 * Loads the shared BackupConfiguration back into the destination panel first, then into each
	 * panel in children_v order.
	 */
	@Override
	public void applyValue(PolicyBackupEventModel value){
		BackupConfiguration backupValue = value.getBackupSettingsModel();
		this.backupDestinationPanel.applyValue(backupValue);
		for(HasValidateValue<BackupConfiguration> c : this.children_v){
			c.applyValue(backupValue);	
		}
	}
	
	/**
	 * Stops at the first panel that fails, so panels after it are not checked.
	 */
	private boolean validateUI() {
		for (HasValidateValue<BackupConfiguration> c : this.children_v) {
		    if (!c.validate())
		        return false;
		}
		return true;
	}
	
	/**
	 * A failure in the local checks is reported through onFailure with a null Throwable, so
	 * callers cannot rely on a cause; a destination failure passes its own Throwable through
	 * unchanged.
	 */
	@Override
	public void validate(final AsyncCallback<Void> callback) {
		// Validate Target UI first
		backupDestinationPanel.validate(new AsyncCallback<Void>() {

			@Override
			public void onSuccess(Void result) {
				// Then validate other components
				if(validateUI()){					
					callback.onSuccess(result);
				}else {
					callback.onFailure(null);
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}
		});
	}
	
	public BackupDestinationPanel getBackupDestinationPanel(){
		return this.backupDestinationPanel;
	}
}
