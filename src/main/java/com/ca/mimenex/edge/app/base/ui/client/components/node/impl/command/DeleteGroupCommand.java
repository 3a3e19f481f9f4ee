/*
 * Deletes a node group after the user confirms in a dialog. Only group types -19, -18, -7 and -4
 * enable it, and the type then picks between two service calls. Each successful call shows an
 * information toast and fires a node group refresh, while failures are left to BaseAsyncCallback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.info.Info;

class DeleteGroupCommand implements IContextCommand<NodeGroup> {

	@Override
	public boolean isEnabled(NodeGroup context) {
		// A null group disables the command, and any type outside the four listed falls to the
		// default of false.
		if(context == null){
			return false;
		}
		
		switch(context.getType()){
			case -19:
			case -18:
			case -7:
			case -4:
				return true;
			default:
				return false;
		}
	}

	@Override
	public void execute(final NodeGroup context) {
		if(context == null){
			return;
		}
		
		String groupName = context.getName();
		// Names of 32 or more characters are split after the 32nd character with HTML line breaks,
		// and two breaks are added before them, so the name wraps in the confirm box. For example,
		// a 40-character name becomes two break tags, 32 characters, a break, and the last 8
		// characters.
		if (groupName.length() >= 32) {
			groupName = "</br></br>" + groupName.substring(0, 32) + "</br>" +  groupName.substring(32, groupName.length());
		}
		String comfirmMessage = ComponentNode.getUimessages().nodeGroupButtonGroupDeleteConfirm(groupName);
		Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().confirm(), comfirmMessage, new DialogHideEvent.DialogHideHandler() {
			@Override
			public void onDialogHide(DialogHideEvent event) {
				if(event.getHideButton() == Dialog.PredefinedButton.YES){
					// group types -4 and -19 are deleted together with their nodes
					if(context.getType() == -4 || context.getType() == -19){
						deleteGroupAndNodesAsync(context.getId(), context.getType());
					}else{
						deleteGroupAsync(context.getId(), context.getType());
					}
				}
			}
		});
	}
	
	private void deleteGroupAndNodesAsync(int groupId, int groupType){
		NodeManager.getInstance().getNodeService().deleteNodeESXGroupAndNodes(groupId, groupType, new BaseAsyncCallback<Void>(){
			@Override
			public void onSuccess(Void result) {
				Info.display(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().nodeButtonGroupDeleteGroupFinished());
				NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
			}
		});
	}
	
	
	private void deleteGroupAsync(int groupId, int groupType){
		NodeManager.getInstance().getNodeService().deleteNodeESXGroup(groupId, groupType, new BaseAsyncCallback<Void>(){
			@Override
			public void onSuccess(Void result) {
				Info.display(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().nodeButtonGroupDeleteGroupFinished());
				NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
			}
		});
	}

}
