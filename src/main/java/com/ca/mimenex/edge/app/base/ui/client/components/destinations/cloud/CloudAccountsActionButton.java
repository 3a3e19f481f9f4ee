/*
 * Drop-down Actions button for the cloud account list, offering modify, delete and test
 * connection. It keeps the latest selection pushed through CloudAccountsEventManager. Just before
 * the menu opens, it enables items by how many accounts are selected. Choosing an item edits the
 * first selected account, asks to confirm and then deletes the selection, or runs an asynchronous
 * connection test on the first selected account. Modify and delete appear only with their
 * permissions; test connection is always listed.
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
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class CloudAccountsActionButton extends TextButton implements BeforeShowEvent.BeforeShowHandler, SelectionHandler<Item>,
		CloudAccountSelectionChangedEventHandler
{
	/**
	 * One RPC proxy is shared by every instance of the button.
	 */
	private static final PolicyManagementServiceAsync policyManService = GWT.create(PolicyManagementService.class);

	private static final NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	
	private static final UIConstants commonConstants = GWT.create(UIConstants.class);

	private MenuItem modifyAction, deleteAction, testConnectionAction;

	/**
	 * Stays null until the first selection event arrives; onBeforeShow treats null the same as an
	 * empty list.
	 */
	private List<ArchiveCloudDestInfo> selectedCloudAccounts = null;

	public CloudAccountsActionButton(String debugId)
	{
		setText(commonConstants.actions());
		ensureDebugId(debugId);
		
		// The button learns of selection changes only through this registration with the singleton
		// manager.
		CloudAccountsEventManager.getInstance().registerCloudAccountSelectionChangedEvent(this);

		Menu cloudAccountsMenu = new Menu();

		cloudAccountsMenu.ensureDebugId("b4ad1d09-93bc-40c4-8fdf-165b2b5ddaa6");

		modifyAction = new MenuItem(commonConstants.modify());
		modifyAction.ensureDebugId("b88e0342-3f0c-4923-ae82-c85712f7481a");
		// The handler is attached whether or not the item ends up in the menu, so every item
		// routes to onSelection.
		modifyAction.addSelectionHandler(this);
		if(RBACUtils.hasPermission(PermissionIdentity.CLOUDACCOUNT_UPDATE)){
			cloudAccountsMenu.add(modifyAction);
		}

		deleteAction = new MenuItem(commonConstants.delete());
		deleteAction.ensureDebugId("a7a9c182-4a3f-41ad-8741-97a4520a288c");
		deleteAction.addSelectionHandler(this);
		if(RBACUtils.hasPermission(PermissionIdentity.CLOUDACCOUNT_DELETE)){
			cloudAccountsMenu.add(deleteAction);
		}

		testConnectionAction = new MenuItem(commonConstants.testCloudConnection());
		testConnectionAction.ensureDebugId("a855d5be-fd8d-4456-9589-0c279c39a2c6");
		testConnectionAction.addSelectionHandler(this);
		cloudAccountsMenu.add(testConnectionAction);

		cloudAccountsMenu.addBeforeShowHandler(this);

		setMenu(cloudAccountsMenu);
	}

	@Override
	public void onSelection(SelectionEvent<Item> event)
	{
		Item item = event.getSelectedItem();
		// Items are matched by identity against the three stored fields.
		if (item == modifyAction)
		{
			// get(0) is reached only when onBeforeShow enabled modify, which needs exactly one
			// selected account.
			CloudAccountUtil.doEdit(selectedCloudAccounts.get(0));
		}
		else if (item == deleteAction)
		{
			String messageStr;
			// Delete is enabled for one or more accounts, so the message switches between the
			// single and the multiple wording.
			if (selectedCloudAccounts.size() == 1)
			{
				messageStr = uiConstants.deleteCloudAccounts_Message_OneConfirm();
			}
			else
			{
				messageStr = uiConstants.deleteCloudAccounts_Message_MultiConfirm();
			}
			final List<ArchiveCloudDestInfo> accountsToDelete = new ArrayList<ArchiveCloudDestInfo>(selectedCloudAccounts);
			Gxt3Factory.showConfirmMessageBox(commonConstants.confirm(), messageStr, new DialogHideEvent.DialogHideHandler() {				
				@Override
				public void onDialogHide(DialogHideEvent event) {
					// Any hide button other than YES ends the dialog without deleting.
					if (event.getHideButton() != Dialog.PredefinedButton.YES) 
					{
						return;
					}
					// Uses the rows captured when the menu item was chosen, so a selection change
					// while the dialog is open does not change what gets deleted.
					CloudAccountUtil.deleteCloudAccounts(accountsToDelete);
				}
			});
		}
		else if (item == testConnectionAction)
		{
			// As with modify, test connection is enabled only for a single selection, so index 0
			// exists.
			testConnection(selectedCloudAccounts.get(0));
		}
	}

	private void testConnection(ArchiveCloudDestInfo archiveCloudConfigInfo)
	{
		// The button stays masked until the RPC answers; both callbacks unmask before showing a
		// message.
		mask(UIContext.Constants.cloudTestConnectionMessage());
		policyManService.testConnectionToCloud(archiveCloudConfigInfo, new AsyncCallback<Long>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				String msg = "";
				unmask();
				// A business exception carries its own display text. Any other failure has its
				// message looked up through ArchiveToCloudErrors.
				if (caught instanceof BusinessLogicException)
				{
					msg = ((BusinessLogicException) caught).getDisplayMessage();
				}
				else
				{
					msg = ArchiveToCloudErrors.getMessage(caught.getMessage());
				}

				Gxt3Factory.showErrorMessageBox(msg);
			}

			@Override
			public void onSuccess(Long result)
			{
				unmask();
				// 0 means the test passed. Any other code is turned into a lookup key, for example
				// 5 becomes "Error_5".
				if (0 == result)
				{
					Gxt3Factory.showInfoMessageBox(
							UIContext.Messages.testConnectionSuccess()
					);
				}
				else
				{
					Gxt3Factory.showErrorMessageBox(
							ArchiveToCloudErrors.getMessage("Error_" + result)
					);
				}
			}
		});
	}

	@Override
	public void onBeforeShow(BeforeShowEvent event)
	{
		// With 0 or null selected, all three items are disabled. With 1 selected, all are enabled.
		// With 3 selected, only delete is enabled.
		if (selectedCloudAccounts == null || selectedCloudAccounts.size() == 0)
		{
			modifyAction.setEnabled(false);
			deleteAction.setEnabled(false);
			testConnectionAction.setEnabled(false);
		}
		else if (selectedCloudAccounts.size() == 1)
		{
			modifyAction.setEnabled(true);
			deleteAction.setEnabled(true);
			testConnectionAction.setEnabled(true);
		}
		else
		{
			modifyAction.setEnabled(false);
			deleteAction.setEnabled(true);
			testConnectionAction.setEnabled(false);
		}
	}

	@Override
	public void onCloudAccountSelectionChanged(CloudAccountSelectionChangedEvent cloudAccountSelectionChangedEvent,
			List<ArchiveCloudDestInfo> selectedCloudAccounts)
	{
		// Only the list reference is stored here; menu states are recomputed the next time the
		// menu opens.
		this.selectedCloudAccounts = selectedCloudAccounts;
	}
}
