/*
 * Variant of the node-selection page for virtual machines. It replaces the host-type bitmap in the
 * query filter and swaps the add handler, so selected rows become VM registrations that go to the
 * protected-nodes panel's VM list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.List;

public class ExpPanelSelectNodeVM extends ExpPanelSelectNode {

	public ExpPanelSelectNodeVM(
			IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame,
			ExpPanelNodesProtected nodesProtectedPanel) {
		super(wizardFrame, nodesProtectedPanel);
	}
	
	/**
	 * Keeps the base name and gateway filter and overwrites only the host-type bitmap.
	 */
	@Override
	protected EdgeNodeFilter constructEdgeNodeFilter() {
		EdgeNodeFilter nodeFilter = super.constructEdgeNodeFilter();
		// host type bitmap for virtual machines
		nodeFilter.setHostTypeBitmap(6);
		
		return nodeFilter;
	}
	
	/**
	 * Same loop as the base handler, but each row goes through createRegistrationNode and
	 * addVMNode instead of the generic conversion and addNode.
	 */
	@Override
	protected SelectEvent.SelectHandler getAddtoListSelectHandler() {
		return new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				List<Node> nodeList = unprotectedNodeView.getSelectedNodes();
				for (Node node : nodeList) {
					NodeRegistrationInfo nodeInfo = createRegistrationNode(node);
					nodesProtectedPanel.addVMNode(nodeInfo);
				}
			}
		};
	}
	
	/**
	 * Uses the VM name, not the host name, as the node name. The row's credentials are reused
	 * three times: on the node, on the nested node info, and on the ESX discovery option, whose
	 * server name is the row's hypervisor.
	 */
	private NodeRegistrationInfo createRegistrationNode(Node data) {
		NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
		nodeInfo.setNodeName(data.getVmName());
		nodeInfo.setUsername(data.getUsername());
		nodeInfo.setPassword(data.getPassword());
		nodeInfo.setVMWareVM(data.isVMwareMachine());
		nodeInfo.setHyperVVM(data.isHyperVMachine());
		nodeInfo.setHyperVVM(true);
		nodeInfo.setPhysicsMachine(false);

		
		VMRegistrationInfo vm = new VMRegistrationInfo();
		vm.setNodeInfo(createNodeInfoFromModel(data));
		
		DiscoveryVirtualMachineInfo vmInfo = new DiscoveryVirtualMachineInfo();
		vmInfo.setVmInstanceUuid(data.getVmInstanceUUID());
		vmInfo.setVmEsxHost(data.getEsxName());

		vm.setVmInfo(vmInfo);
		
		DiscoveryESXOption option = new DiscoveryESXOption();
		option.setEsxServerName(data.getHyperVisor());
		option.setEsxUserName(data.getUsername());
		option.setEsxPassword(data.getPassword());
		
		nodeInfo.setVmRegistrationInfo(vm);
		nodeInfo.setDiscoveryESXOption(option);
		// Stores the whole gateway id object here, whereas the base filter sends only its record
		// id; the row's id is copied as the node id.
		nodeInfo.setGatewayId(this.wizardFrame.getWizardModel().getDefaultGateway().getId());
		nodeInfo.setId(data.getId());
		
		return nodeInfo;
	}
	
	/**
	 * Builds the node info nested inside VMRegistrationInfo from the same row fields, with the
	 * physical-machine flag cleared.
	 */
	protected NodeRegistrationInfo createNodeInfoFromModel(
			Node model) {
		NodeRegistrationInfo node = new NodeRegistrationInfo();
		node.setNodeName(model.getVmName());
		node.setUsername(model.getUsername());
		node.setPassword(model.getPassword());
		
		node.setGatewayId(wizardFrame.getWizardModel().getDefaultGateway().getId());
		node.setVMWareVM(model.isVMwareMachine());
		node.setHyperVVM(model.isHyperVMachine());
		node.setPhysicsMachine(false);
		
		return node;
	}

}
