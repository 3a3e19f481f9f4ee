/*
 * Node-list command that opens an edit dialog for the selected nodes, choosing the dialog from
 * selection size, Linux membership and host type. execute builds one window, from either the older
 * ExtJS Window family or the Sencha GXT Window family, and shows it modal. isEnabled for a list
 * refuses selections that mix Linux and non-Linux nodes before deferring to the base class, and
 * isEnabled for one node gives the per-node rules.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeEntityUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.LinuxD2DNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.LinuxD2DServerWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.MultiLinuxD2DNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.UpdateMultipleNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.UpdateNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.UpdateVMNodeWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.extjs.gxt.ui.client.widget.Window;

import java.util.List;

class UpdateNodeCommand extends AbstractNodeCommand {

	@Override
	public void execute(List<NodeEntity> context) {

		// An empty selection does nothing; context.get(0) below needs at least one element.
		if(context.isEmpty()){
			return;
		}

		// Two variables because the dialogs come from two widget libraries with unrelated Window
		// types; each branch below sets exactly one of them.
		Window extWindow = null;
		com.sencha.gxt.widget.core.client.Window senchaWindow = null;

		NodeEntity node = context.get(0);
		int hostType = node.getNodeSummary().getHostType();
		int nodeId = node.getNodeSummary().getId();
		// With several nodes, any Linux node or Linux backup server sends the whole batch to the
		// Linux dialog by id; otherwise the multi-node dialog receives the entities.
		if (context.size() > 1) {
			if(isLinuxNodeOrServerExists(context)){
				extWindow = new MultiLinuxD2DNodeWindow(getNodeIds(context));
			}else{
				senchaWindow = new UpdateMultipleNodeWindow(context);
			}
		} else {
			if(HostTypeUtil.isLinuxNode(hostType)) {
				extWindow = new LinuxD2DNodeWindow(true, nodeId);
			} else if (NodeEntityUtil.isLinuxD2DServer(node)){
				senchaWindow = new LinuxD2DServerWindow(true, nodeId);
			}  else if (!HostTypeUtil.isPhysicsMachine(hostType)){
				Node nodeObj = new Node();
				nodeObj.setId(nodeId);
				nodeObj.setPolicyName(node.getPlanSummary().getName());
				senchaWindow = new UpdateVMNodeWindow(nodeObj);
			}else{
				Node nodeObj = new Node();
				nodeObj.setId(nodeId);
				nodeObj.setPolicyName(node.getPlanSummary().getName());
				senchaWindow = new UpdateNodeWindow(nodeObj);
			}
		}
		// Both window kinds get the same debug id and are shown modal.
		if(extWindow != null){
			extWindow.ensureDebugId("9234d5c0-5799-4fa3-a878-e43eb547f310");
			extWindow.setModal(true);
			extWindow.show();
		}else if(senchaWindow != null){
			senchaWindow.ensureDebugId("9234d5c0-5799-4fa3-a878-e43eb547f310");
			senchaWindow.setModal(true);
			senchaWindow.show();
		}
	}

	private boolean isLinuxNodeOrServerExists(List<NodeEntity> nodes) {
		for(NodeEntity node: nodes){
			int hostType = node.getNodeSummary().getHostType();
			if(HostTypeUtil.isLinuxNode(hostType) || NodeEntityUtil.isLinuxD2DServer(node)){
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isEnabled(List<NodeEntity> context) {
		if (isMixedOS(context)) {
			return false;
		}
		return super.isEnabled(context);
	}

	/**
	 * Returns as soon as both kinds have been seen. Example: for Windows, Linux, Windows it
	 * returns true at the second node, while an all-Linux or empty list returns false.
	 */
	private boolean isMixedOS(List<NodeEntity> nodes){
		boolean isLinux = false;
		boolean isNonLinux = false;
		for(NodeEntity node: nodes){
			int hostType = node.getNodeSummary().getHostType();
			if(HostTypeUtil.isLinuxNode(hostType) || NodeEntityUtil.isLinuxD2DServer(node)){
				isLinux = true;
			}else{
				isNonLinux = true;
			}
			if(isLinux && isNonLinux){
				return true;
			}
		}
		return false;
	}

	/**
	 * Remote nodes and nodes with a running remote deployment are disabled. A missing deploy
	 * summary becomes Integer.MIN_VALUE, which is what gets passed to isRemoteDeployJobRunning.
	 */
	@Override
	public boolean isEnabled(NodeEntity node) {
		if (NodeEntityUtil.isRemoteNode(node.getNodeSummary().getHostType())) {
			return false;
		}
		int remoteDeployStatus = node.getRemoteDeployInfoSummary() == null ? Integer.MIN_VALUE
				: node.getRemoteDeployInfoSummary().getDeployTaskStatus();
		if (NodeEntityUtil.isRemoteDeployJobRunning(remoteDeployStatus)) {
			return false;
		}

		int hostType = node.getNodeSummary().getHostType();
		int vmStatus = node.getVmInfoSummary() == null ? 0 : node
				.getVmInfoSummary().getVmStatus();
		// A missing VM summary counts as status 0. A physical host is disabled only when its VM
		// status is DELETED. Any other host is disabled when DELETED, or when it is a VMware or
		// Hyper-V VM with a non-Windows OS, because && binds before ||.
		if (HostTypeUtil.isPhysicsMachine(hostType)) {
			if (vmStatus == VMStatus.DELETED.getValue()) {
				return false;
			}
		} else if ((HostTypeUtil.isVMWareVirtualMachine(hostType) || HostTypeUtil
				.isHyperVVirtualMachine(hostType))
				&& HostTypeUtil.isVMNonWindowsOS(hostType)
				|| vmStatus == VMStatus.DELETED.getValue()) {
			return false;
		}

		return true;
	}

}
