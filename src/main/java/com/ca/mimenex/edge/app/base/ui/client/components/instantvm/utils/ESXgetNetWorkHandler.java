/*
 * Fetches host information for a VMware hypervisor chosen in discovery and attaches it to the
 * wrapper. handleESXPostAction keeps the wrapper and callback in fields, rebuilds connection
 * options from the hypervisor, walks the discovery entity's parent chain to find the target host,
 * then calls getEsxHostInformation. A non-null result is stored with setHypervisorSupportInfo
 * before onSuccess. Failure or a null result calls onFailure(null) and shows a message naming the
 * server. Since state lives in fields, a second call before the first returns overwrites what the
 * pending callback reads.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils;

import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.webservice.data.VWWareESXNode;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class ESXgetNetWorkHandler {
	
	/**
	 * Service proxy made through GWT deferred binding.
	 */
	private NodeServiceAsync service = GWT.create(NodeService.class);
	private HypervisorWrapper hypervisorWrapper;
    private Hypervisor hypervisor;
    private DiscoveryESXOption esxOption;
    private AsyncCallback<Void> outCallback;
	
    /**
     * Copies id, gateway, server name, protocol, port and credentials from the hypervisor into
     * fresh discovery options.
     */
    private static DiscoveryESXOption reConstructEsxOption(Hypervisor hypervisor)
	{
		DiscoveryESXOption esxOption = new DiscoveryESXOption();
		
		esxOption.setId(hypervisor.getId());
		esxOption.setGatewayId(hypervisor.getGatewayId());
		esxOption.setEsxServerName(hypervisor.getServerName());
		esxOption.setProtocol(hypervisor.getProtocol());
		esxOption.setPort(hypervisor.getPort());
		esxOption.setEsxUserName(hypervisor.getUsername());
		esxOption.setEsxPassword(hypervisor.getPassword());
		
		return esxOption;
	}
	
	public void handleESXPostAction(HypervisorWrapper wrapper, AsyncCallback<Void> _outCallback)
	{
		outCallback = _outCallback;
		hypervisorWrapper = wrapper;
		hypervisor = hypervisorWrapper.getHyperVisor();
		
		esxOption = reConstructEsxOption(hypervisor);
		// Must run after hypervisor is assigned, since it also sets the hypervisor's vCenter flag.
		VWWareESXNode esxNode = getConnectionInfo();
		
		service.getEsxHostInformation(esxOption, esxNode, new AsyncCallback<EsxHostInformation>(){

			@Override
			public void onFailure(Throwable caught) {
				// The callback is told before the message box appears.
				outCallback.onFailure(null);
				Gxt3Factory.showInfoMessageBox(ComponentPolicyManagement.UIMESSAGES.failedToRetriveInfoFromVCHost(hypervisor.getServerName()));
			}

			@Override
			public void onSuccess(EsxHostInformation result) {
				
				if(null == result)
				{
					outCallback.onFailure(null);
					Gxt3Factory.showInfoMessageBox(ComponentPolicyManagement.UIMESSAGES.failedToRetriveInfoFromVCHost(hypervisor.getServerName()));
					return;
				}
				
				hypervisorWrapper.setHypervisorSupportInfo(result);
				outCallback.onSuccess(null);
				
			}
			
		});
	}
	
	private VWWareESXNode getConnectionInfo() {

		DiscoveryVmwareEntityInfo info = hypervisorWrapper.getVmWareEntity();

		VWWareESXNode esxNode = new VWWareESXNode();

		// The root of the chain decides whether the target is a standalone host or a vCenter.
		while (info.getParent() != null) {
			info = info.getParent();
		}

		hypervisor.setVCenter(info.isvCenter());

		// For a standalone host the root itself is the host, so its name and reference id identify
		// it.
		if (!hypervisor.isVCenter()) {
			esxNode.setEsxName(info.getName());
			esxNode.setEsxMoID(info.getRefId());
		} else {
			// Walks again from the leaf, so the HostSystem and Datacenter nearest the root win,
			// e.g. VM, host h1, cluster, datacenter dc1, vCenter gives host h1 and datacenter dc1.
			DiscoveryVmwareEntityInfo temp = hypervisorWrapper.getVmWareEntity();
			while (temp != null) {
				if ("HostSystem".equalsIgnoreCase(temp.getType())) {
					esxNode.setEsxName(temp.getName());
					esxNode.setEsxMoID(temp.getRefId());
				} else if ("Datacenter".equalsIgnoreCase(temp.getType())) {
					esxNode.setDataCenter(temp.getRefId());
				}
				temp = temp.getParent();
			}
			
			// For clusters the datacenter reference from the VM info replaces the one found in the
			// walk, and a display name and cluster name are added.
			if(hypervisorWrapper.getVmWareInfo().isCluster())
			{
				esxNode.setClusterName(hypervisorWrapper.getVmWareInfo().getClusterName());
				esxNode.setDataCenter(hypervisorWrapper.getVmWareInfo().getDatacenterRefID());
				esxNode.setDcDisplayName(hypervisorWrapper.getVmWareInfo().getDatacenter());
			}
		}
		return esxNode;
	}
}
