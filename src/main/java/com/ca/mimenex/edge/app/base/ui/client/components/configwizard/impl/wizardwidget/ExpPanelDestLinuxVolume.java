/*
 * Builds the wizard page for a Linux backup destination entered as a local absolute path, with the
 * compression and encryption panel embedded below the path field. buildValue, applyValue and
 * doClean handle the path first and then delegate to that panel, so both work on the same
 * ExpConfigWizardModel. validate checks the form of the path before passing the same callback on
 * to the embedded panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextField;

public class ExpPanelDestLinuxVolume extends VerticalLayoutContainer implements HasAsyncValidateValue<ExpConfigWizardModel>{

	/**
	 * Prefixes used by validateLocalAddress: a valid path starts with a single slash and not with
	 * a backslash or a double slash.
	 */
	public static final String LOCAL_REGEX = "/";
	public static final String SMB_REGEX = "\\";
	public static final String SMB_REGEX_1 = "//";

	private TextField txtBackupLocation = new TextField() ;
	
	private ExpPanelCompressionEncryption compressEncryptPanel;
	
	public ExpPanelDestLinuxVolume(){

		txtBackupLocation.ensureDebugId("4d144c58-497b-41a4-a65e-30db090df23c");
		txtBackupLocation.setWidth(ExpConfigWizardBasePage.LongFieldWidth);
		txtBackupLocation.setEmptyText(ConfigWizardManagement.UISTRINGS.localFolderEmptyText());
		txtBackupLocation.setAllowBlank(false);
		VerticalLayoutData layoutData = new VerticalLayoutData(-1, -1, new Margins(0,0,10,0));
	    this.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.destinationFolder(), txtBackupLocation), layoutData);
	    
	    this.compressEncryptPanel = new ExpPanelCompressionEncryption();
	    this.add(this.compressEncryptPanel);
		
	}

	/**
	 * An empty path and a malformed path get the same message, and the field is marked invalid so
	 * the user sees why validate failed.
	 */
	private boolean validateUI(){
		boolean ret = true;
		String message = "";
		if ((txtBackupLocation.getValue() == null) || (txtBackupLocation.getValue().equals(""))) {
			message = ComponentPolicyManagement.UISTRINGS.planSettingLinuxInvalidBackupDestination();
			ret = false;
		} else {
			ret= validateLocalAddress(txtBackupLocation.getValue());
			if (!ret)
				message = ComponentPolicyManagement.UISTRINGS.planSettingLinuxInvalidBackupDestination();
		}
		if(!ret && !message.equals(""))
			txtBackupLocation.markInvalid(message);
		
		return ret;
	}
	/**
	 * For example /backup passes, while C:\data fails the first check because it does not start
	 * with a slash.
	 */
	public boolean validateLocalAddress(String value){
		if(value==null || value.isEmpty()){
			return false;
		}else{
			if(!value.startsWith(LOCAL_REGEX)){
				return false;
			}
			// Rejects paths beginning with two slashes, such as //server/share, which pass the
			// check above.
			if(value.startsWith(SMB_REGEX) || value.startsWith(SMB_REGEX_1)){
				return false;
			}
			return true;
		}
	}
	public void doClean(){
		this.txtBackupLocation.clear();
		// Clearing the field is followed by setting its hint text again.
		this.txtBackupLocation.setEmptyText(ConfigWizardManagement.UISTRINGS.localFolderEmptyText());
		this.compressEncryptPanel.doClean();
	}

	@Override
	public void buildValue(ExpConfigWizardModel value) {
		BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();
		// The same path goes into both the destination folder and the Linux session location;
		// applyValue reads back only the session location.
		model.setDestinationFolder(txtBackupLocation.getValue());
		model.getLinuxModel().setSessionLocation(txtBackupLocation.getValue());
		// Sets the Linux destination type to 3 before the embedded panel adds its own settings to
		// the same model.
		model.getLinuxModel().setType(3);
		this.compressEncryptPanel.buildValue(value);
	}
	@Override
	public void applyValue(ExpConfigWizardModel value) {
		BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();
		this.txtBackupLocation.setValue(model.getLinuxModel().getSessionLocation());
		this.compressEncryptPanel.applyValue(value);
	}
	@Override
	public void validate(AsyncCallback<Void> callback) {
		// The path is checked first, then the embedded compression and encryption panel is validated.
		if(!this.validateUI()){
			callback.onFailure(null);
		}else{
			// The callback passes straight to the embedded panel, which calls either onSuccess or
			// onFailure on it.
			this.compressEncryptPanel.validate(callback);
		}
	}

}
