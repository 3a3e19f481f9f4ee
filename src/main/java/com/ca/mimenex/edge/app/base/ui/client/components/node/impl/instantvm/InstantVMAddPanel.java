/*
 * Builds the form for creating an instant VM from a recovery point. It stacks three sub-panels
 * (proxy and hypervisor, resource, network adapter) in a scrolling vertical container and keeps
 * them in one list. That list drives validation, parameter collection and enabling. The
 * proxy/hypervisor panel is wired to push its choices into the other two panels, and its
 * session-password callback re-enables the form. createInstantVM collects the parameters from each
 * sub-panel in list order, calls the asynchronous service, and on success switches the node view
 * stack and fires a group-changed event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.InstantVMSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.SessionPassordValidationWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.IInstantVMSubPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMInfoInCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.List;

public class InstantVMAddPanel extends Composite implements
		NodeSelectionChangedEventHandler, BusyEvent.HasBusyHandlers {
	/**
	 * Service proxy created through GWT deferred binding; only createInstantVM calls it.
	 */
	private InstantVMServiceAsync instantVMServ = GWT
			.create(InstantVMService.class); 
	public final static String LabelWidthString = "220px";
	public final static Integer fieldWidthShort = 220 ;
	public final static Integer fieldWidthLong = 550 ;
	public final static Integer InstantVmCellSpacing = 8 ;	
	public final static Integer fieldWidthMini = 80 ;
	private VerticalLayoutContainer container;
	/**
	 * Order is construction order (proxy, resource, network); validation and parameter filling
	 * both walk it in this order.
	 */
	private List<IInstantVMSubPanel> instanvmSubPanels;
	private RecoveryPointInformationForCPM recoveryPointInNode;
	private InstantVMAddWizard addWizard;
	/**
	 * config may be null, in which case initSubUI substitutes a default machine configuration.
	 */
	public InstantVMAddPanel(RecoveryPointInformationForCPM rp,MachineConfigure config,InstantVMAddWizard addWizard){
		this.recoveryPointInNode = rp;
		this.addWizard =addWizard;
		container = new VerticalLayoutContainer();
		container.ensureDebugId("3d504d78-150d-447c-b37a-6e12066be5d1");
		container.setBorders(true);
		container.addStyleName("expConfigWizardStyle");
		container.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
		container.setAdjustForScroll(true);
		initWidget(container);
		//ui sub component init.
		initSubUI(config);
	}
	private void initSubUI(MachineConfigure result){
		
		// Without a saved configuration the panels get defaults: 1024 MB memory, one CPU and a
		// single dynamic-IP adapter, so the resource and network panels never receive null.
		if(result == null){
			result = new MachineConfigure();
			result.setMemoryMBSize(1024);
			result.setCpuCount(1);
			NetworkAdapter adapter = new NetworkAdapter();
			adapter.setAdapterName("predefined1");
			adapter.setDynamicIP(true);
			List<NetworkAdapter> adapters = new ArrayList<NetworkAdapter>();
			adapters.add(adapter);
			result.setNetAdapters(adapters);
		}
		this.instanvmSubPanels = new ArrayList<IInstantVMSubPanel>();
		//first level -Proxy
		container.ensureDebugId("37e648c9-e83d-4860-9786-78ce1675eb39");
		 // The callback runs once the session password has been validated, which is what turns the
		 // form's controls back on.
		 ProxyAndHypervisorPanel proxy_HypervisorPanel = new ProxyAndHypervisorPanel(this.recoveryPointInNode, hasPassword(), new SessionPassordValidationWindow.IHandlerAfterSessionValidation() {
				
				@Override
				public void doAfterValidation() {
					setControlsEnabled(true);
				}
			});
		proxy_HypervisorPanel.ensureDebugId("1ece7f7e-7ca7-4d80-ba7f-50465a54e0ac");
		container.add(proxy_HypervisorPanel);
		instanvmSubPanels.add(proxy_HypervisorPanel);
		//second level -VMName and VMPath
		InstantVMResourcePanel resourcePanel = new InstantVMResourcePanel(this.recoveryPointInNode,result);
		resourcePanel.ensureDebugId("bf7b72da-d9bb-41c6-932d-80b764529d31");
		container.add(resourcePanel);
		this.instanvmSubPanels.add(resourcePanel);
		
		// The resource panel listens for hypervisor, proxy and proxy-value changes, while the
		// network panel below is bound only to hypervisor changes.
		proxy_HypervisorPanel.bindSpecifyHypervisorHandler(resourcePanel);
		proxy_HypervisorPanel.bindSpecifyProxyHandler(resourcePanel);
		proxy_HypervisorPanel.bindProxyValueSetHandler(resourcePanel);
		proxy_HypervisorPanel.setPanel(resourcePanel);
		
		//third level- network adapter
		NetWorkAdapterPanel networkPanel = new NetWorkAdapterPanel(result);
		networkPanel.ensureDebugId("9dbb4be3-4651-4247-b080-cf149799a7be");
		// Layout data of (1,1) gives the network panel the full width and all remaining height.
		container.add(networkPanel,new VerticalLayoutContainer.VerticalLayoutData(1,1));  
		instanvmSubPanels.add(networkPanel);
		proxy_HypervisorPanel.bindSpecifyHypervisorHandler(networkPanel);
		//disable when init.
		setControlsEnabled(false);
		
	}
	/**
	 * Returns false at the first failing sub-panel, so panels after it are not validated.
	 */
	public boolean validateUI(){
		for (IInstantVMSubPanel subPanel : this.instanvmSubPanels) {
			if(!subPanel.validateUI()){
				return false;}
		}
		return true;
	}
	/**
	 * Each sub-panel writes its part into the same operation; any exception is logged and the
	 * method returns null.
	 */
	public StartInstantVMOperation getInstantVMParam(boolean needpowerOn){
		try {
			StartInstantVMOperation operation = new StartInstantVMOperation();
			VMInfoInCPM vmInfo = new VMInfoInCPM();
			operation.setVmInfo(vmInfo);
			operation.setRecoveryPointForCPM(this.recoveryPointInNode);
			for (IInstantVMSubPanel subPanel : this.instanvmSubPanels) {
				subPanel.fillInstantVMConfigure(operation);
			}
			// Applied after the sub-panels fill, and through getVmInfo, so the flag lands on
			// whatever VM info the operation holds at the end.
			operation.getVmInfo().setNeedpowerOn(needpowerOn);
			return operation;
			
		} catch (Exception e) {
			GWT.log("faield obtain instant vm opeartion parameter "
					+ e.getMessage());
		}
		return null;
		
	}
	
	public void createInstantVM(boolean needpowerOn) {
		// The mask stays until one of the callbacks unmasks it.
		mask();
		instantVMServ.startInstantVM(getInstantVMParam(needpowerOn), new BaseAsyncCallback<InstantVMOperationResult>() {
			@Override
			public void onSuccess(InstantVMOperationResult result) {
					unmask();
					// Switches the node component container's view stack to index 2.
					ViewStackChangeEvent.fire("NodeComponentContainer", 2);
					ResourcesTreeStoreModel ivmModel = InstantVMSubComponent.getInstance().getTreeStoreModel();
					// The instant VM tree model is tagged as infrastructure before the
					// group-changed event, so listeners receive it with that type.
					ivmModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.INFRASTRUCTURE);
					NodeManager.getInstance().fireGroupChangedEvent(ivmModel);
			}

			@Override
			public void onFailure(Throwable caught) {
				if (caught instanceof BusinessLogicException) {
					// For this one business error code the shown message is replaced by a
					// cannot-connect message naming the node held in
					// InstantVMPathSelectionPanel.currentNodeName.
					if(((BusinessLogicException)caught).getErrorCode().equals("12884901889")){
						((BusinessLogicException)caught).setDisplayMessage(InstantVMUIContext.Messages.cannotConnectToRemoteAgent(InstantVMPathSelectionPanel.currentNodeName));
					}
				}
				// Base failure handling runs after the rewrite, so it works with the replaced
				// message.
				super.onFailure(caught);
				unmask();
			}
		});
	}
	/**
	 * Only acts when the recovery point is encrypted; it then toggles every sub-panel and both
	 * wizard save buttons together.
	 */
	private void setControlsEnabled(boolean enabled) {
		if(!hasPassword()){
			return;
		}
		for (IInstantVMSubPanel subPanel : this.instanvmSubPanels) {
			subPanel.setControlEnabled(enabled);
		}
		addWizard.controlButton(enabled);
	}
	
	/**
	 * Enables only resource panels and leaves the proxy and network panels as they are.
	 */
	public void setInstantVMResourceCon(){
		for(IInstantVMSubPanel subPanel : this.instanvmSubPanels){
			if(subPanel instanceof InstantVMResourcePanel)
			{
				subPanel.setControlEnabled(true);
			}
		}
	}
	
	/**
	 * A Linux recovery point counts as encrypted when it has an encryption algorithm name; any
	 * other point counts as encrypted when it has a password hash. Example: a Linux point with an
	 * empty algorithm name gives false.
	 */
	private boolean hasPassword(){
		boolean hasPassword = true;
		if(this.recoveryPointInNode.getRecoveryPoint() instanceof RecoveryPointForLinux){
			if(StringUtil.isEmptyOrNull(((RecoveryPointForLinux)this.recoveryPointInNode.getRecoveryPoint()).getLinuxencryptAlgoName())){
				hasPassword = false;
			}
		}
		else{
			if(StringUtil.isEmptyOrNull(this.recoveryPointInNode.getRecoveryPoint().getEncryptPasswordHash())){
				hasPassword = false;
			}
		}
		return hasPassword;
	}
	
	/**
	 * Selection changes are ignored.
	 */
	@Override
	public void onNodeSelectionChanged(NodeSelectionChangedEvent event) {
		//do nothing
	}
	/**
	 * Busy events raised on this widget reach handlers added here; the wizard adds one that masks
	 * itself.
	 */
	@Override
	public HandlerRegistration addBusyHandler(BusyEventHandler handler) {
		return this.addHandler(handler, BusyEvent.TYPE);
	}		

}
