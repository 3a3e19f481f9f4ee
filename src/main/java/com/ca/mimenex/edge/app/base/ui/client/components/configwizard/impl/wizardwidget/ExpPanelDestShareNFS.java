/*
 * Variant of the CIFS panel for NFS destinations such as nas:/exports/backup. Its format check
 * requires a host-and-path form, and in place of a credential dialog the policy service checks the
 * location on the backup server identified by linuxD2DServerID. A successful check records the
 * location in lastModel with type 1. buildValue writes only the location and the type, no
 * credentials. The inherited validate flow is unchanged: format check, then server check, then the
 * compression panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxBackupLocationInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class ExpPanelDestShareNFS extends ExpPanelDestShareCIFS	
{
	public final static String NFS_REGEX = ":/";
	public final static String LOCAL_REGEX = "/";
	
	/**
	 * One RPC proxy made by GWT deferred binding and shared by all instances.
	 */
	private static PolicyManagementServiceAsync policyService = GWT.create(PolicyManagementService.class);
	
	@Override
	protected boolean validateUI()
	{
		boolean ret = true;
		String message = "";
		
		if (txtBackupLocation.getValue() == null || txtBackupLocation.getValue().equals(""))
		{
			message = ComponentPolicyManagement.UISTRINGS.planSettingLinuxInvalidBackupDestination();
			ret = false;
		}
		else
		{
			ret = validateNFSAddress(txtBackupLocation.getValue());
			
			if (!ret)
			{
				message = ComponentPolicyManagement.UISTRINGS.planSettingLinuxInvalidBackupDestination();
			}
		}
		if (!ret && !message.equals(""))
		{
			txtBackupLocation.markInvalid(message);
		}
		
		return ret;
	}
	
	/**
	 * Rejects local-style and share-style prefixes first, then looks for ":/" anywhere in the
	 * value: nas:/exports/backup passes, /mnt/x and //host/x fail, and nas/exports fails because
	 * it lacks ":/".
	 */
	public boolean validateNFSAddress(String value)
	{
		if (value == null || value.isEmpty())
		{
			return false;
		}
		
		if (value.startsWith(LOCAL_REGEX) || value.startsWith(SMB_REGEX) || value.startsWith(SMB_REGEX_1))
		{
			return false;
		}
		
		if (value.contains(NFS_REGEX))
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void validateLocation()
	{
		// Pressing the button runs the server check with no callback, so only the field's invalid
		// mark and lastModel change.
		if (validateUI())
		{
			validateLocationAsyn(null);
		}
	}
	
	@Override
	protected void validateLocationAsyn(final AsyncCallback<Boolean> callback)
	{
		// Always queries the server, with no cached-location shortcut as in the CIFS version; the
		// request carries the trimmed location and type 1.
		LinuxBackupLocationInfoModel locationModel = new LinuxBackupLocationInfoModel();
		locationModel.setSessionLocation(txtBackupLocation.getValue().trim());
		locationModel.setType(1);
		
		txtBackupLocation.clearInvalid();
		policyService.validateBackupLocation(linuxD2DServerID, locationModel, new BaseAsyncCallback<Boolean>() {

			@Override
			public void onSuccess(Boolean result) {
				
				// Only a true result updates lastModel; a false result is still forwarded, so
				// validate fails.
				if (result)
				{
					if (lastModel == null)
					{
						lastModel = new LinuxBackupLocationInfoModel();
					}
					
					lastModel.setSessionLocation(txtBackupLocation.getValue().trim());
					lastModel.setType(1);
				}
				if (callback != null)
				{
					callback.onSuccess(result);
				}
			}

			@Override
			public void onFailure(Throwable caught) 
			{
				// RPC errors never reach callback.onFailure. The field is marked with the
				// exception's display text for a BusinessLogicException, or with an empty message
				// otherwise, and false is reported through onSuccess.
				if (caught instanceof BusinessLogicException) 
				{
					BusinessLogicException exception = (BusinessLogicException) caught;
					txtBackupLocation.markInvalid(exception.getDisplayMessage());
				}
				else
				{
					txtBackupLocation.markInvalid("");
				}
				
				if (callback != null)
				{
					callback.onSuccess(false);
				}
			}
		});
	}
	
	@Override
	public void buildValue(ExpConfigWizardModel value) 
	{
		// The Linux model gets the location and type 1 only; any user and password already in that
		// model are left as they are.
		BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();
		model.setDestinationFolder(txtBackupLocation.getValue());
		model.getLinuxModel().setSessionLocation(txtBackupLocation.getValue());
		model.getLinuxModel().setType(1);
		compressEncryptPanel.buildValue(value);
	}
}
