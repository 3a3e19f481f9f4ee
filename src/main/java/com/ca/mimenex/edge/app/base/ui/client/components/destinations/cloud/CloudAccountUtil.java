/*
 * Static helpers that run cloud account edits and deletions over CloudAccountService. doEdit
 * fetches the account fresh by id and opens the configuration window with it. deleteCloudAccounts
 * sends every selected id in one call, then fires the refreshed event so listening views reload.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountsEventManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyCloudConfigWindow;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

public class CloudAccountUtil {
	/**
	 * GWT.create builds the RPC proxy once, and every helper shares it.
	 */
	private static final CloudAccountServiceAsync cloudService = (CloudAccountServiceAsync) GWT.create(CloudAccountService.class);
	
    public static void doEdit(ArchiveCloudDestInfo selectedCloudAccount){
    	
        cloudService.getCloudAccountById(selectedCloudAccount.getId(), new BaseAsyncCallback<List<ArchiveCloudDestInfo>>() {

            @Override
            public void onSuccess(List<ArchiveCloudDestInfo> result) {
                // Only the first returned account is used. Its vendor and sub-vendor types pass
                // through Long.valueOf and are narrowed to int with intValue for the window.
                ArchiveCloudDestInfo cloudAccount = result.get(0);                			 
               
				new FileCopyCloudConfigWindow(cloudAccount, true, Long.valueOf(cloudAccount.getcloudVendorType())
						.intValue(), Long.valueOf(cloudAccount.getCloudSubVendorType()).intValue(), null).show();
            }
        	
        });
        
    }
    
    public static void deleteCloudAccounts(final List<ArchiveCloudDestInfo> selectedCloudAccounts){
    	// Ids are copied in list order into an array of the same size; an empty list sends an
    	// empty array.
    	int[] cloudAccountIds = new int[selectedCloudAccounts.size()];
    	int i = 0;
    	for (ArchiveCloudDestInfo  archiveCloudDestInfo : selectedCloudAccounts) {
			cloudAccountIds[i++] = archiveCloudDestInfo.getId();
		}
    	cloudService.deleteCloudAccounts(cloudAccountIds, new BaseAsyncCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// A non-empty result goes into the error message, and the refresh waits until that
				// message box is closed. A null or empty result refreshes at once.
				if (result != null && !result.isEmpty()) {
					String message = (result.indexOf(",") == -1) ? ComponentPolicyManagement.UIMESSAGES
							.unableToDeleteCloudAccount_Single(result)
							: ComponentPolicyManagement.UIMESSAGES
									.unableToDeleteCloudAccount_Single(result);
					Gxt3Factory.showErrorMessageBox(message,
							new DialogHideEvent.DialogHideHandler() {

								@Override
								public void onDialogHide(DialogHideEvent event) {
									// after user click ok button, refresh the
									// cloud account view
									CloudAccountsEventManager.getInstance()
											.fireCloudAccountRefreshedEvent(null, null);
								}

							});
				} else {
					// The refreshed event is fired with null arguments in both branches.
					CloudAccountsEventManager.getInstance()
							.fireCloudAccountRefreshedEvent(null, null);
				}

			}  	
    	}); 
    }
}
