/*
 * Edits the encryption part of a BackupConfiguration, choosing between two sub-panels according to
 * the plan context. For an RPS destination, a session password panel is shown, and whether it is
 * editable follows the selected datastore's encryption. For any other destination, an algorithm
 * panel is shown that supplies the algorithm and its password. buildValue, applyValue and validate
 * each branch on planContext.isToRps() in the same way, so they act on whichever sub-panel is
 * visible.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EncryptionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.List;

public class BackupEncryptionPanel extends VerticalLayoutContainer implements  HasValidateValue<BackupConfiguration>{

	private PlanBackupTaskContext planContext;
	private EncryptionPanel encryptionAlgContainer;
	private SessionPasswordPanel sessionPasswordPanel;
	/**
	 * A single RPC proxy shared by all instances, used only to look up RPS datastores in
	 * applyValue.
	 */
	private static PolicyManagementServiceAsync service = GWT
			.create(PolicyManagementService.class);

	public BackupEncryptionPanel(PlanBackupTaskContext context) {
		this.planContext = context;
		VerticalLayoutContainer encryptSettingsContainer = this;
		initEncryptionContainer(encryptSettingsContainer);
		initSessionPasswordContainer(encryptSettingsContainer );
		// On each destination change, exactly one sub-panel is visible: the session password panel
		// for RPS, the algorithm panel otherwise.
		context.onDestinationChange(new Command() {

			@Override
			public void execute() {
				if (planContext.isToRps()) {
					encryptionAlgContainer.hide();
					sessionPasswordPanel.show();
				} else {
					encryptionAlgContainer.show();
					sessionPasswordPanel.hide();
				}
			}
		});

		// When the chosen datastore encrypts, a password is required and the checkbox is locked so
		// the user cannot turn it off; otherwise the password is optional and the checkbox can be
		// toggled.
		context.onDataStoreChangeChange(new Command() {

			@Override
			public void execute() {
				if (planContext.isDatastoreEncrypt()) {
					sessionPasswordPanel.setEnablePassword(true);
					sessionPasswordPanel
							.setEnableSessionPasswordCheckBoxEditabel(false);
				} else {
					sessionPasswordPanel.setEnablePassword(false);
					sessionPasswordPanel
							.setEnableSessionPasswordCheckBoxEditabel(true);
				}
			}
		});
	}

	private void initEncryptionContainer(VerticalLayoutContainer container) {
		encryptionAlgContainer = new EncryptionPanel();
		encryptionAlgContainer.ensureDebugId("21644666-68ea-49bb-80b0-6a2836612654");
		container.add(encryptionAlgContainer);
	}

	private void initSessionPasswordContainer(
			VerticalLayoutContainer container) {
		sessionPasswordPanel = new SessionPasswordPanel();
		sessionPasswordPanel.ensureDebugId("f38a52e1-b603-4f8f-abf1-cca159d09988");
		container.add(sessionPasswordPanel);
	}

	/**
	 * For RPS, encryption is turned off in the configuration and only the session password is
	 * stored, with null saved as an empty key. Otherwise encryption is on only for an algorithm
	 * above zero. For example, a null or 0 algorithm stores enableEncryption false, algorithm 0
	 * and an empty key, while 2 stores the algorithm and the panel's password.
	 */
	@Override
	public void buildValue(BackupConfiguration value) {
		if (planContext.isToRps()) {
			value.setEnableEncryption(false);
			value.setEncryptionKey(sessionPasswordPanel.getPassword() ==null? "" : sessionPasswordPanel.getPassword());
		} else {
			Integer encryptAlgType = encryptionAlgContainer.getEncryptAlgorithm();
			Boolean enableEncryption = encryptAlgType != null && encryptAlgType > 0;	
			value.setEnableEncryption(enableEncryption);
			if(enableEncryption){
				value.setEncryptionAlgorithm(encryptAlgType);
				value.setEncryptionKey(encryptionAlgContainer.getEncryptPassword());
			}else{
				value.setEncryptionAlgorithm(0);
				value.setEncryptionKey("");
			}		
		}
	}

	@Override
	public void applyValue(final BackupConfiguration value) {
		// The password is restored before the datastore lookup, so it is set even when no RPS
		// destination is saved and the method returns early.
		if (planContext.isToRps()) {
			sessionPasswordPanel.setPassword(value.getEncryptionKey() ==null? "" : value.getEncryptionKey());
			if (value.getBackupRpsDestSetting() == null) {
				return;
			}	
			//check if need to uncheck encrypt session password check box.
			service.getRPSDatastoreList(value
					.getBackupRpsDestSetting().getRpsHost().getRhostId(),
					new BaseAsyncCallback<List<RpsDatastore4D2dSettings>>() {
						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
						}

						@Override
						public void onSuccess(List<RpsDatastore4D2dSettings> result) {
							if (result != null && result.size() > 0) {
								for (RpsDatastore4D2dSettings rpsDataStore : result) {
									if (value.getBackupRpsDestSetting()
											.getRPSDataStore()
											.equals(rpsDataStore.getDataStoreName())) {
										if(rpsDataStore.isEnableEncryption()){
											sessionPasswordPanel
											.setEnableSessionPasswordCheckBoxEditabel(false);
										}
										return;
									}
								}
							}
						}
					});
		} else {
			// The password is restored only when encryption was enabled, so a disabled
			// configuration leaves the password field as it was.
			encryptionAlgContainer.setVisible(true);
			boolean enableEncryption = value.isEnableEncryption();
			encryptionAlgContainer.setEncryptAlogrithm(value.getEncryptionAlgorithm());	
			if(enableEncryption){
				encryptionAlgContainer.setEncryptPassword(value.getEncryptionKey());
			}
		}

	}

	/**
	 * Checks only the sub-panel that matches the current destination type.
	 */
	@Override
	public boolean validate() {
		boolean isValid = true;
		if (planContext.isToRps()) {
			isValid = sessionPasswordPanel.validate();
		} else {
			if(!encryptionAlgContainer.validate()){
				return false;
			}
		}
		return isValid;
	}


}
