/*
 * Builds the form for creating an instant VM from one recovery point, and submits it. Three
 * sub-panels (proxy and hypervisor, VM resources, network adapters) are stacked in a
 * white-background container between two button bars with the same actions. The sub-panels are
 * kept in one list, and that list's order drives validation, enabling and parameter filling. A
 * create button validates every sub-panel and asks for confirmation. It then lets each sub-panel
 * write into a StartInstantVMOperation and sends it to the instant VM service while the page is
 * masked. A cancel button fires a replace event that returns to the recovery point level of the
 * node.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint;

import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationCommonUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.InstantVMSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.SessionPassordValidationWindow.IHandlerAfterSessionValidation;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.InstantVMResourcePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.NetWorkAdapterPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.ProxyAndHypervisorPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.IInstantVMSubPanel;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMInfoInCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.ArrayList;
import java.util.List;

public class InstantVMWindowComposite extends VerticalLayoutContainer
{
	
	/**
	 * Async service proxy created through GWT deferred binding; createInstantVM sends the finished
	 * operation through it.
	 */
	private InstantVMServiceAsync instantVMServ = (InstantVMServiceAsync)GWT.create(InstantVMService.class);
	
	private NodeUIConstants constants=ComponentNode.getUIConsts(); 
	
	/**
	 * There are two create/cancel pairs because the same actions appear in the top bar (okButton2,
	 * cancelButton2) and the bottom bar (okButton, cancelButton); their handlers do the same
	 * thing.
	 */
	TextButton okButton=new TextButton(InstantVMUtil.constants.createVM());
	TextButton cancelButton=new TextButton(InstantVMUtil.constants.cancel());
	TextButton okButton2=new TextButton(InstantVMUtil.constants.createVM());
	TextButton cancelButton2=new TextButton(InstantVMUtil.constants.cancel());
	
	public static final String LabelWidthString ="220px";
	public static final Integer fieldWidthShort = 220;	
	public static final Integer fieldWidthLong = 650;
	public static final Integer InstantVmCellSpacing = 8;	
	
	/**
	 * Holds the sub-panels in the order proxy/hypervisor, resources, network; validateUI,
	 * setControlsEnabled and getInstantVMParam all walk this list in that order.
	 */
	private List<IInstantVMSubPanel> instanvmSubPanels;
	
	/**
	 * The recovery point the VM is built from; the cancel handlers use it to find the protected
	 * node, and hasPassword reads its encryption fields.
	 */
	private RecoveryPointInformationForCPM recoveryPointInNode;
	
	
	/**
	 * rp must be non-null because initSubUI and hasPassword dereference it; config may be null,
	 * and initSubUI then supplies defaults.
	 */
	public InstantVMWindowComposite(final RecoveryPointInformationForCPM rp,final MachineConfigure config){
		super();
		GWT.log("begin init InstantVMWindowComposite");
		this.setScrollMode(ScrollSupport.ScrollMode.ALWAYS);
		this.setWidth(1200);
		this.setHeight(500);		
		this.ensureDebugId("39d032ac-60c3-4486-8e9a-bc05023cbd8e"); //$NON-NLS-1$
		
		final ContentPanel cp1=new ContentPanel();
		cp1.setHeadingText(InstantVMUtil.constants.addInstanceVM());	
		
		// Must be set before initSubUI, which passes it to the sub-panels and calls hasPassword on
		// it.
		this.recoveryPointInNode=rp;
		this.initSubUI(config);
		
	}

	@Override
	protected void onDetach(){
		super.onDetach();
	}	
	
	private void initSubUI(MachineConfigure result){
		
		// With no stored machine configuration, the form starts from 1024 MB of memory, one CPU
		// and a single dynamic-IP adapter, so the resource and network panels always receive a
		// configuration.
		if (result==null){
			result=new MachineConfigure();
			result.setMemoryMBSize(1024);
			result.setCpuCount(1);
			
			NetworkAdapter adapter=new NetworkAdapter();
			adapter.setAdapterName("predefined1");//use new NetAdapter
			adapter.setDynamicIP(true);
			List<NetworkAdapter> adapters=new ArrayList<NetworkAdapter>();
			adapters.add(adapter);
			result.setNetAdapters(adapters);
		}			
		
		this.instanvmSubPanels = new ArrayList<IInstantVMSubPanel>();
		
		ContentPanel panel2 = new ContentPanel();
		
		this.setControlsEnabled(false);		
		panel2.setPixelSize(1000, 20);
		
		panel2.setHeadingText(InstantVMUtil.constants.addInstanceVM());
		
		
		// The confirmation box takes two handlers: the first creates the VM with power-on
		// requested, and the second creates it without.
		okButton2.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				if(validateUI()){					
					final String createVM = InstantVMUtil.constants.createVM();
					final String createVMInfo = InstantVMUtil.constants.createVMInfo();					

					InstantVMUtil.showConfirmMessageBox4IVM(
							createVM, 
							createVMInfo, 
							new SelectHandler() {
								
								@Override
								public void onSelect(SelectEvent event) {
									createInstantVM(true);
								}
							}, 
							new SelectHandler() {
								
								@Override
								public void onSelect(SelectEvent event) {
									createInstantVM(false);
								}
							}
							);
				}				
			}
		});	
		
		
		cancelButton2.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				// Returns the view to the recovery point level of this node and leaves the form
				// unsubmitted.
				DestinationCommonUtil.getInstance().fireRecoveryPointUIReplaceEvent(DestinationCommonUtil.RecoveryPointLevel, recoveryPointInNode.getProtectedNode());
			}
		});
		
		panel2.setButtonAlign(BoxLayoutPack.END);
		panel2.addButton(okButton2);		
		panel2.addButton(cancelButton2);		
		add(panel2);
		
		VerticalLayoutContainer innerC1 = new VerticalLayoutContainer();
		
		innerC1.setWidth(1100);
		

		//init Proxy and HypervisorPanel		
		GWT.log("begin init ProxyAndHypervisorPanel");
		// The callback given here re-enables every sub-panel; with the setControlsEnabled(false)
		// call below, the controls of a password-protected point stay disabled until the proxy
		// panel invokes it.
		ProxyAndHypervisorPanel proxy_HypervisorPanel =  new ProxyAndHypervisorPanel(recoveryPointInNode,this.hasPassword(), new IHandlerAfterSessionValidation() {
			
			@Override
			public void doAfterValidation() {
				setControlsEnabled(true);
			}
		});
		proxy_HypervisorPanel.ensureDebugId("1ece7f7e-7ca7-4d80-ba7f-50465a54e0ac"); //$NON-NLS-1$
		
		innerC1.add(proxy_HypervisorPanel);
		instanvmSubPanels.add(proxy_HypervisorPanel);
		
		//init VM Resource Panel
		GWT.log("begin init InstantVMResourcePanel");		
		
		InstantVMResourcePanel resourcePanel =new InstantVMResourcePanel(recoveryPointInNode, result);
		resourcePanel.ensureDebugId("bf7b72da-d9bb-41c6-932d-80b764529d31");
		
		innerC1.add(resourcePanel);
		instanvmSubPanels.add(resourcePanel);
		
		GWT.log("bindSpecifyHypervisorHandler");
		// Hands the resource panel to all three bind methods of the proxy panel, linking it to
		// hypervisor and proxy choices; the network panel is later passed only to the hypervisor
		// binding.
		proxy_HypervisorPanel.bindSpecifyHypervisorHandler(resourcePanel);
		
		proxy_HypervisorPanel.bindSpecifyProxyHandler(resourcePanel);
		
		proxy_HypervisorPanel.bindProxyValueSetHandler(resourcePanel);
		
		
		//init NetWork Adapter Panel
		GWT.log("begin init NetWorkAdapterPanel");
		NetWorkAdapterPanel networkPanel=new NetWorkAdapterPanel(result);
		networkPanel.ensureDebugId("9dbb4be3-4651-4247-b080-cf149799a7be"); //$NON-NLS-1$		
		innerC1.add(networkPanel,new VerticalLayoutContainer.VerticalLayoutData(1000,250));		
		
		instanvmSubPanels.add(networkPanel);
		proxy_HypervisorPanel.bindSpecifyHypervisorHandler(networkPanel);		
		
		
		add(wrapperWhiteBackground(innerC1));
		

		okButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				if(validateUI()){
					
					final String createVM = InstantVMUtil.constants.createVM();
					final String createVMInfo = InstantVMUtil.constants.createVMInfo();
					InstantVMUtil.showConfirmMessageBox4IVM(
							createVM, 
							createVMInfo, 
							new SelectHandler() {
								
								@Override
								public void onSelect(SelectEvent event) {
									createInstantVM(true);
								}
							}, 
							new SelectHandler() {
								
								@Override
								public void onSelect(SelectEvent event) {
									createInstantVM(false);
								}
							}
							);
					
				}
				
			}
		});	
		

		cancelButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				DestinationCommonUtil.getInstance().fireRecoveryPointUIReplaceEvent(DestinationCommonUtil.RecoveryPointLevel, recoveryPointInNode.getProtectedNode());
			}
		});
		
		GWT.log("begin init ContentPanel OK CANCEL");		
		ContentPanel panel = new ContentPanel();
		panel.ensureDebugId("b1e00e1d-96a4-40d2-91fd-6267e7c46a73"); //$NON-NLS-1$
		// Runs after all three sub-panels are in the list, so for a password-protected recovery
		// point every panel is disabled until the validation callback fires.
		this.setControlsEnabled(false);
		panel.setPixelSize(1000, 50);
		panel.setButtonAlign(BoxLayoutPack.END);
		panel.addButton(okButton);		
		panel.addButton(cancelButton);
		panel.addStyleName("hl");	
		add(panel);	
		
		// Lays out the children now that all panels and both button bars have been added.
		forceLayout();		
		
	}	

	private ContentPanel wrapperWhiteBackground(Widget widget){
		final ContentPanel bgWrapper = Gxt3Factory.wrapWidgetWithWhiteBackground(widget);
		bgWrapper.getBody().getStyle().setProperty("padding", "0px 10px 0px 10px"); //$NON-NLS-1$ //$NON-NLS-2$
		bgWrapper.setWidth(1100);	
		return bgWrapper;
	}	
	
	/**
	 * Stops at the first sub-panel that fails, so later panels are not checked; an empty list
	 * passes.
	 */
	private boolean validateUI(){
		
		for(IInstantVMSubPanel subPanel: this.instanvmSubPanels){
			if(!subPanel.validateUI()){
				return false;
			}
		}
		
		return true;
	}	
	
	
	/**
	 * Each sub-panel writes its part of the configuration into a fresh operation that already
	 * carries an empty VMInfoInCPM and the recovery point. Any exception while filling is logged
	 * and turns into a null result, which callers must check.
	 */
	public StartInstantVMOperation getInstantVMParam(){
		try {
			

			StartInstantVMOperation operation=new StartInstantVMOperation();			
			
			VMInfoInCPM vmInfo=new VMInfoInCPM();
			
			operation.setVmInfo(vmInfo);
			
			operation.setRecoveryPointForCPM(recoveryPointInNode);	
			
			
			for(IInstantVMSubPanel subPanel: this.instanvmSubPanels){
				subPanel.fillInstantVMConfigure(operation);
			}
			
			
			return operation;
			
		} catch (Exception e) {			
			GWT.log("faield obtain instant vm opeartion parameter "+e.getMessage());
		}		
		
		return null;
	}	
	
	/**
	 * A null result from getInstantVMParam unmasks the page and starts nothing.
	 */
	private void createInstantVM(final boolean needPowerOn){
		
		// The page is masked before the parameters are built so the form cannot be submitted again
		// meanwhile; each exit path (null parameters, success, failure) unmasks it.
		this.mask();
		
		StartInstantVMOperation opr=getInstantVMParam();
		if(opr==null){
			unmask();
			return;
		}
		
		// getVmInfo is non-null here because getInstantVMParam sets it before any sub-panel runs.
		opr.getVmInfo().setNeedpowerOn(needPowerOn);
		
		instantVMServ.startInstantVM(opr, new BaseAsyncCallback<InstantVMOperationResult>(){
			@Override
			public void onSuccess(InstantVMOperationResult result) {
				// After a successful start the window is hidden and the view stack switches to the
				// node component container. The instant VM tree model is then set to the
				// infrastructure group type, and a group-changed event is fired for it.
				unmask();
				hide();
				ViewStackChangeEvent.fire("NodeComponentContainer");
				
				ResourcesTreeStoreModel ivmModel = InstantVMSubComponent.getInstance().getTreeStoreModel();
				ivmModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.INFRASTRUCTURE);
				NodeManager.getInstance().fireGroupChangedEvent(ivmModel);
			}

			@Override
			public void onFailure(Throwable caught) {
				// The base callback handles the error first; removing the mask afterwards lets the
				// user edit the form and submit again.
				super.onFailure(caught);
				unmask();
			}
		});
	}
	
	/**
	 * Does nothing for recovery points without a password, leaving the sub-panels in the state
	 * they were built with.
	 */
	private void setControlsEnabled(boolean enabled){
		
		if(!hasPassword()){
			return ;
		}		
		
		for(IInstantVMSubPanel subPanel: this.instanvmSubPanels){
			subPanel.setControlEnabled(enabled);
		}		
		
	}
	
	/**
	 * A Linux recovery point counts as protected when an encryption algorithm name is set. Any
	 * other point counts as protected when a password hash is present or the encryption type is
	 * non-zero. Example: an empty hash with type 0 gives false, and an empty hash with type 1
	 * gives true.
	 */
	private boolean hasPassword(){
		boolean hasPassword=true;
		if(this.recoveryPointInNode.getRecoveryPoint() instanceof RecoveryPointForLinux){
			if(StringUtil.isEmptyOrNull(((RecoveryPointForLinux)this.recoveryPointInNode.getRecoveryPoint()).getLinuxencryptAlgoName())){
				hasPassword=false;
			}
		}else{
			if (StringUtil.isEmptyOrNull(this.recoveryPointInNode.getRecoveryPoint().getEncryptPasswordHash())
					&& this.recoveryPointInNode.getRecoveryPoint().getEncryptType()==0)
			{
				hasPassword=false;
			}
		}
		return hasPassword;
	}
	
}
