/*
 * Confirmation box that, when closed with YES, asks the node service to cancel the selected
 * group's jobs through the current gateway.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

public class CancelBackupByGroupWindow extends ConfirmMessageBox {
	private NodeServiceAsync nodeService;
	private int groupId;
	private int groupType;
	public CancelBackupByGroupWindow(String title, String message, NodegroupTreeStoreModel selectedNodeGroup) {
		super(title, message);
		nodeService = NodeManager.getInstance().getNodeService();
		// The group's id and type are copied as ints at construction, so later changes to the
		// model do not affect the request.
		groupId = selectedNodeGroup.getId();
		groupType = selectedNodeGroup.getType();
		this.getBody().getStyle().setBackgroundColor("#EDEDED");
		this.getButtonBar().setStyleName("confirmmessagebox-footer");
		this.addDialogHideHandler(new DialogHideEvent.DialogHideHandler(){
			@Override
			public void onDialogHide(DialogHideEvent event) {
				// NO or closing the box sends nothing.
				if (event.getHideButton() == Dialog.PredefinedButton.YES) {	
					int gatewayid = LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId();
					// The callback overrides nothing, so both outcomes fall to the default
					// handling of the BaseAsyncCallback imported in this file. That is a different
					// class from the one the backup windows import.
					nodeService.cancelJobByGroup(gatewayid, groupId, groupType, new BaseAsyncCallback<Void>(){
					});
				}
			}//end onDialoghide
		});
	}
}
