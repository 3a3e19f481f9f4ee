/*
 * Specifies a Hyper-V destination using an AddHypervContainer, and after OK gathers support data
 * through two chained asynchronous calls. The node detail is looked up first. Only when that
 * lookup succeeds is the Hyper-V monitor information requested from the console with the
 * hypervisor's credentials. Both results are stored on the shared hypervisorWrapper, and a failure
 * at either step goes to the base window's failure path.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.hypervisor;

import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.AddHypervContainer;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.google.gwt.core.shared.GWT;

public class SpecifyHypervWindow extends BaseSpecifyHypervisorWindow{

	private InstantVMServiceAsync instantVMServ = GWT.create(InstantVMService.class);

	public SpecifyHypervWindow() {
		super();
	}

	@Override
	protected void initInnerPanel() {
		panel = new AddHypervContainer(hypervisorWrapper);
		super.initInnerPanel();
	}

	@Override
	protected void getSupportData() {
		hypervisorWrapper.setHypervisorType(HypervisorType.HYPERV);
		NodeManager.getInstance().getNodeService()
				.getNodetailByIpOrHostName(hypervisorWrapper,
						new BaseAsyncCallback<NodeDetail>() {

							@Override
							public void onSuccess(NodeDetail result) {
								hypervisorWrapper.setNodeDetail(result);
								// Connection info is copied field by field from the hypervisor
								// entered in the panel, so the console request uses the same id,
								// user, gateway, password and server name.
								HostConnectInfo info = new HostConnectInfo();
								info.setId(hypervisorWrapper.getHyperVisor().getId()); 
								info.setUserName(hypervisorWrapper.getHyperVisor().getUsername());
								info.setGatewayId(hypervisorWrapper.getHyperVisor().getGatewayId()); 
								info.setPassword(hypervisorWrapper.getHyperVisor().getPassword());
								info.setHostName(hypervisorWrapper.getHyperVisor().getServerName());
								instantVMServ.getMonitorHyperVInfoFromConsole(info, new BaseAsyncCallback<MonitorHyperVInfo>() {

									@Override
									public void onSuccess(MonitorHyperVInfo result) { 
										// The monitor result is repackaged into an
										// EsxHostInformation that holds the adapter types, server
										// info and networks, because that is the type
										// setHypervisorSupportInfo takes.
										EsxHostInformation supportInfo = new EsxHostInformation();
										supportInfo.setNetworkAdapterTypes(result.getNetworkAdapterTypes());
										supportInfo.setSupportInfo(result.getServerInfo());
										supportInfo.setNetworkConnections(result.getNetworks());
										hypervisorWrapper.setHypervisorSupportInfo(supportInfo);
										// A fresh post-action callback is created here. It masks
										// the window with the loading text and is then completed
										// at once, which unmasks, hides the window and fires the
										// Finish event.
										getPostActionCallback().onSuccess(hypervisorWrapper);
									}
									
									@Override
									public void onFailure(Throwable caught){
										// Failures of the monitor request and of the node lookup
										// both end in the base failure handling: the panel is
										// aborted, the mask removed and the error passed on.
										getPostActionCallback().onFailure(caught);
									}
								});  
							}

							@Override
							public void onFailure(Throwable caught){
								getPostActionCallback().onFailure(caught);
							}
						});
	}

}
