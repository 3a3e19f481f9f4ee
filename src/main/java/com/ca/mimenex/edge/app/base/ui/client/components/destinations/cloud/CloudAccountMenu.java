/*
 * Builds a context menu with modify, delete and test-connection actions on the currently selected
 * cloud accounts. The selection arrives through CloudAccountsEventManager's selection-changed
 * event and is kept in selectedCloudAccounts. Each time the menu opens, onBeforeShow enables items
 * from the selection count. onSelection then sends the chosen item to CloudAccountUtil or to the
 * policy management service's connection test. Modify and delete are added only when the user
 * holds the matching permission; test connection is always added.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.ArchiveToCloudErrors;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountsEventManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class CloudAccountMenu extends Menu implements BeforeShowEvent.BeforeShowHandler, SelectionHandler<Item>, CloudAccountSelectionChangedEventHandler {

    private static final PolicyManagementServiceAsync policyManService = (PolicyManagementServiceAsync)GWT.create(PolicyManagementService.class);
    private static final NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    private static final UIConstants commonConstants = (UIConstants)GWT.create(UIConstants.class);
    private MenuItem modifyAction;
    private MenuItem deleteAction;    
    private MenuItem testConnectionAction; 
     
    
    /**
     * Latest selection pushed by the event manager; it stays null until the first
     * selection-changed event, and onBeforeShow treats null like an empty selection.
     */
    private List<ArchiveCloudDestInfo> selectedCloudAccounts = null;
    private CloudAccountsView cloudAccountsView;
    
    /**
     * The view is kept so testConnection can mask and unmask it around the remote call.
     */
    public CloudAccountMenu(CloudAccountsView cloudAccountsView) {
        this.cloudAccountsView = cloudAccountsView;
        modifyAction = new MenuItem(commonConstants.modify()); 
        modifyAction.ensureDebugId("b88e0342-3f0c-4923-ae82-c85712f7481a");
        modifyAction.addSelectionHandler(this); 
        // Each item is created and given its handler even when it is not added, so onBeforeShow
        // can call setEnabled on it without a null check.
        if (RBACUtils.hasPermission(PermissionIdentity.CLOUDACCOUNT_UPDATE)){
            this.add(modifyAction);
        }
        deleteAction = new MenuItem(commonConstants.delete()); 
        deleteAction.ensureDebugId("a7a9c182-4a3f-41ad-8741-97a4520a288c");
        deleteAction.addSelectionHandler(this); 
        if (RBACUtils.hasPermission(PermissionIdentity.CLOUDACCOUNT_DELETE)) {
            this.add(deleteAction);
        }
        testConnectionAction = new MenuItem(commonConstants.testCloudConnection()); 
        testConnectionAction.ensureDebugId("a855d5be-fd8d-4456-9589-0c279c39a2c6");
        testConnectionAction.addSelectionHandler(this); 
        this.add(testConnectionAction);
        this.addBeforeShowHandler(this);
        
        // Registering here lets the event manager deliver selection changes to this menu from
        // construction onward.
        CloudAccountsEventManager.getInstance().registerCloudAccountSelectionChangedEvent(this);
    }
     
    /**
     * Stores the list reference as given, replacing any earlier selection.
     */
    public void onCloudAccountSelectionChanged(CloudAccountSelectionChangedEvent cloudAccountSelectionChangedEvent,List<ArchiveCloudDestInfo> selectedCloudAccounts) {
        this.selectedCloudAccounts = selectedCloudAccounts; 
    }

    /**
     * Relies on onBeforeShow having enabled only the items that suit the selection size. Modify
     * and test connection read index 0 and are enabled only for exactly one row.
     */
    public void onSelection(SelectionEvent<Item> event) {
        Item item = event.getSelectedItem();        
        if (item==modifyAction){            
            CloudAccountUtil.doEdit(selectedCloudAccounts.get(0));            
        } else if (item == deleteAction){	
        	String messageStr;
        	// One selected row gets the singular confirmation text; two or more get the plural
        	// one.
        	if (selectedCloudAccounts.size() == 1) {
        		messageStr = uiConstants.deleteCloudAccounts_Message_OneConfirm();
        	} else {
        		messageStr = uiConstants.deleteCloudAccounts_Message_MultiConfirm();
        	}
        	
            // The copy is final so the anonymous dialog handler can capture it.
            final List<ArchiveCloudDestInfo> accountsToDelete = new ArrayList<ArchiveCloudDestInfo>(selectedCloudAccounts);
            Gxt3Factory.showConfirmMessageBox(commonConstants.confirm(), messageStr, new DialogHideEvent.DialogHideHandler() {

				@Override
				public void onDialogHide(DialogHideEvent event) {
					// Any button other than YES returns here without deleting.
					if (event.getHideButton() != Dialog.PredefinedButton.YES) {
						return;
					}            	
	            	// Uses the rows captured when the dialog opened, so a selection change while it is
	            	// open does not change what is deleted.
	            	CloudAccountUtil.deleteCloudAccounts(accountsToDelete);				
				}            
            	
            });            
        } else if (item == testConnectionAction){
            testConnection(selectedCloudAccounts.get(0));
        }
    }
    
    /**
     * Masks the view while the service call runs; both callbacks unmask it before showing a
     * message, so the mask lifts on success and on failure alike.
     */
    private void testConnection(final ArchiveCloudDestInfo archiveCloudConfigInfo) {
        cloudAccountsView.mask(UIContext.Constants.cloudTestConnectionMessage());
        policyManService.testConnectionToCloud(archiveCloudConfigInfo, new AsyncCallback<Long>() {

            @Override
            public void onFailure(Throwable caught) {
            	String msg = "";
                cloudAccountsView.unmask();
                // A BusinessLogicException carries its own display text; any other error's message
                // is passed to ArchiveToCloudErrors.getMessage for lookup.
                if (caught instanceof BusinessLogicException) {
                    msg = ((BusinessLogicException)caught).getDisplayMessage();
                } else {
                    msg = ArchiveToCloudErrors.getMessage(caught.getMessage());
                }
                Gxt3Factory.showErrorMessageBox(msg);
            }

            @Override
            public void onSuccess(Long result) {
                cloudAccountsView.unmask();
                // A result of 0 shows the success message. Any other code becomes a lookup key
                // with an "Error_" prefix, so a result of 5 looks up "Error_5".
                if(result == 0){
                    Gxt3Factory.showInfoMessageBox(UIContext.Messages.testConnectionSuccess());
                }else{
                    Gxt3Factory.showErrorMessageBox(ArchiveToCloudErrors.getMessage("Error_"+result));
                }                
            }
        });
    } 
     
    @Override
    public void onBeforeShow(BeforeShowEvent event) {        
        // No selection disables all three items and exactly one enables all three. Two or more
        // enable only delete, since modify and test connection act on a single account.
        if(selectedCloudAccounts==null ||selectedCloudAccounts.size()==0) {
            modifyAction.setEnabled(false);
            deleteAction.setEnabled(false);           
            testConnectionAction.setEnabled(false);
        } else if (selectedCloudAccounts.size()==1){            
            modifyAction.setEnabled(true);
            deleteAction.setEnabled(true);     
            testConnectionAction.setEnabled(true);
        } else {
            modifyAction.setEnabled(false);
            deleteAction.setEnabled(true);     
            testConnectionAction.setEnabled(false);
        }
         
    }
}
