/*
 * Shows a modal dialog that collects the settings for starting an instant VM from one recovery
 * point and submits them. The constructor masks the window and asks the recovery-point service for
 * the machine configuration. Both the success and failure callbacks then build the sub-panels, and
 * failure uses a default configuration. All sub-panels share one interface, so OK validates them
 * in order, and each then fills the same StartInstantVMOperation before it goes to the instant VM
 * service. A static field points to the last window constructed until a window is detached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.InstantVMSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.SessionPassordValidationWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEventHandler;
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
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InstantVMWindow extends Dialog implements NodeSelectionChangedEventHandler {

	/**
	 * Set in the constructor and cleared in onDetach, so getInstantVMWindow returns null once a
	 * window has left the page.
	 */
	private static InstantVMWindow instance;
	
	public static InstantVMWindow getInstantVMWindow() {
		return instance;
	}
	
	private RecoveryPointServiceAsync recoveryPointServ  = (RecoveryPointServiceAsync) GWT.create(RecoveryPointService.class);
	private InstantVMServiceAsync instantVMServ = (InstantVMServiceAsync) GWT.create(InstantVMService.class);
	private NodeUIConstants constants = ComponentNode.getUIConsts();
	
	public final String LabelWidthString = "220px";
	public final Integer fieldWidthShort = 220;
	public final Integer fieldWidthLong = 650;
	public final Integer InstantVmCellSpacing = 8;
	private VerticalLayoutContainer container;
	private List<IInstantVMSubPanel> instanvmSubPanels;
	/**
	 * Unmasking is deferred twice: initSubUI schedules this command after forceLayout, and it in
	 * turn schedules the real unmask. The loading mask therefore stays up for at least two
	 * deferred passes after the panels are built.
	 */
	private Scheduler.ScheduledCommand unMaskCommand = new Scheduler.ScheduledCommand(){

		@Override
		public void execute() {
			Scheduler.ScheduledCommand innerc = new Scheduler.ScheduledCommand(){

				@Override
				public void execute() {
					unmask();
				}
			};
			
			Scheduler.get().scheduleDeferred(innerc);
		}
	};
	
	private RecoveryPointInformationForCPM recoveryPointInNode;
	
	/**
	 * Only the configuration request starts here. The sub-panels and instanvmSubPanels are created
	 * later in the callback's initSubUI, so nothing that walks that list should run before the
	 * request returns.
	 */
	public InstantVMWindow(RecoveryPointInformationForCPM rp) {
		instance = this;

		ensureDebugId("39d032ac-60c3-4486-8e9a-bc05023cbd8e");
		this.setPredefinedButtons(Dialog.PredefinedButton.OK, Dialog.PredefinedButton.CANCEL);
		this.setHeadingText(InstantVMUtil.constants.addInstanceVM());
		this.setHideOnButtonClick(true);
		this.setPixelSize(1030, 745);
		this.setResizable(false);
		
		this.recoveryPointInNode = rp;
		
		container = new VerticalLayoutContainer();
		container.ensureDebugId("3d504d78-150d-447c-b37a-6e12066be5d1");
		container.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
		this.setWidget(container);
	
		// This loading mask is removed only by unMaskCommand at the end of initSubUI.
		mask(LibraryContext.getCurrent().getConstants().loading());
		this.getButton(PredefinedButton.OK).ensureDebugId("46f85101-58cb-4f90-9ef2-cc2795bbb168");
		this.getButton(PredefinedButton.CANCEL).ensureDebugId("45be9920-e76a-46af-8cfa-1f7d5f67f0c3");
		
		recoveryPointServ.getRecoveryPointMachineConfig(recoveryPointInNode
			, new BaseAsyncCallback<MachineConfigure>(){

			@Override
			public void onSuccess(MachineConfigure result) {
				initSubUI(result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				// Failure still builds the window, because initSubUI(null) substitutes a default
				// configuration that the user can edit.
				super.onFailure(caught, null);
				initSubUI(null);
			}
		});
	}
	
	protected void onDetach() {
		super.onDetach();
		instance = null;
	}
	
	/**
	 * Builds the layout in a fixed order: the time label, then the proxy/hypervisor, resource and
	 * network panels in one white box, a spacer, and the post-action panel. Panels join
	 * instanvmSubPanels in that same order, which is the order validateUI checks them and
	 * getInstantVMParam fills them. A null result becomes 1024 MB, 1 CPU and one dynamic-IP
	 * adapter.
	 */
	private void initSubUI(MachineConfigure result){
		if (result == null) {
			// if get machine configuration failed, then pass a pre-define configuration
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
		
		// Requires recoveryPointInNode and its recovery point to be non-null.
		Date rpTime = recoveryPointInNode.getRecoveryPoint().getTime();
		LabelToolItem rpTimeLabel = new LabelToolItem(constants.recoveryPointTime() + " : " + Utils.formatDateTime(rpTime));
		rpTimeLabel.ensureDebugId("dd694968-f8f4-4b8a-8121-452222396508");
		container.add(rpTimeLabel);
		
		// proxy and files resource panel
		VerticalLayoutContainer innerC1 = new VerticalLayoutContainer();
		innerC1.ensureDebugId("37e648c9-e83d-4860-9786-78ce1675eb39");
		// The panel receives hasPassword() and a callback that enables every control once
		// session-password validation succeeds.
		ProxyAndHypervisorPanel proxy_HypervisorPanel = new ProxyAndHypervisorPanel(recoveryPointInNode, hasPassword(), new SessionPassordValidationWindow.IHandlerAfterSessionValidation() {

			@Override
			public void doAfterValidation() {
				setControlsEnabled(true);
			}
		} );
		proxy_HypervisorPanel.ensureDebugId("1ece7f7e-7ca7-4d80-ba7f-50465a54e0ac");
		innerC1.add(proxy_HypervisorPanel);
		instanvmSubPanels.add(proxy_HypervisorPanel);
		
		InstantVMResourcePanel resourcePanel = new InstantVMResourcePanel(recoveryPointInNode, result);
		resourcePanel.ensureDebugId("bf7b72da-d9bb-41c6-932d-80b764529d31");
		innerC1.add(resourcePanel);
		instanvmSubPanels.add(resourcePanel);
		
		// network/cpu
		proxy_HypervisorPanel.bindSpecifyHypervisorHandler(resourcePanel);
		proxy_HypervisorPanel.bindSpecifyProxyHandler(resourcePanel);
		proxy_HypervisorPanel.bindProxyValueSetHandler(resourcePanel);
		
		NetWorkAdapterPanel networkPanel = new NetWorkAdapterPanel(result);
		networkPanel.ensureDebugId("9dbb4be3-4651-4247-b080-cf149799a7be");
		// VerticalLayoutData(1, 1) gives the network panel full width and the remaining height.
		innerC1.add(networkPanel,new VerticalLayoutContainer.VerticalLayoutData(1, 1));
		
		instanvmSubPanels.add(networkPanel);
		proxy_HypervisorPanel.bindSpecifyHypervisorHandler(networkPanel);
		
		container.add(wrapperWhiteBackground(innerC1),new VerticalLayoutContainer.VerticalLayoutData(1, 1));
		SimpleContainer plachholder = new SimpleContainer();
		plachholder.ensureDebugId("1d08663d-d995-449f-8bd9-c117c0b9d2cc");
		plachholder.setHeight(InstantVmCellSpacing);
		container.add(plachholder);
		
		PostActionPanel postPanel = new PostActionPanel();
		postPanel.ensureDebugId("b1e00e1d-96a4-40d2-91fd-6267e7c46a73");
		container.add(wrapperWhiteBackground(postPanel));
		instanvmSubPanels.add(postPanel);
		
		// For password-protected recovery points this keeps the panels and OK disabled until
		// doAfterValidation enables them. Without a password the call returns at once and the
		// controls stay as the panels built them.
		setControlsEnabled(false);
		
		forceLayout();
		Scheduler.get().scheduleDeferred(unMaskCommand);
	}
	
	/**
	 * Uses the factory's white-background wrapper and adds 10px padding on the left and right
	 * only.
	 */
	private ContentPanel wrapperWhiteBackground(Widget widget) {
		ContentPanel bgWrapper = Gxt3Factory.wrapWidgetWithWhiteBackground(widget);
		bgWrapper.getBody().getStyle().setProperty("padding", "0px 10px 0px 10px");
		return bgWrapper;
	}
	
	@Override
	public void onNodeSelectionChanged(NodeSelectionChangedEvent event) {
		// intentionally left empty
	}
	
	 /**
	  * Returns at the first failing panel, so panels after it are not validated in that pass.
	  */
	 private boolean validateUI(){
		 for (IInstantVMSubPanel subPanel : instanvmSubPanels) {
			if (!subPanel.validateUI()) {
				return false;
			}
		 }

	     return true;
	} 
	
	/**
	 * Every panel writes its part into one shared operation, in list order. Any exception is
	 * logged and null is returned, and createInstantVM passes that null on unchanged.
	 */
	public StartInstantVMOperation getInstantVMParam() {
		
		try {
			StartInstantVMOperation operation = new StartInstantVMOperation();
			VMInfoInCPM vmInfo = new VMInfoInCPM();
			operation.setVmInfo(vmInfo);
			operation.setRecoveryPointForCPM(recoveryPointInNode);
			
			for (IInstantVMSubPanel subPanel : instanvmSubPanels) {
				subPanel.fillInstantVMConfigure(operation);
			}
			
			return operation;
		}
		catch (Exception ex) {
			GWT.log("faield obtain instant vm opeartion parameter " + ex.getMessage());
		}
		
		return null;
		
	}
	
	@Override
	protected void onButtonPressed(TextButton textButton) {
		// The dialog hides itself here on Cancel and in createInstantVM's success callback. A
		// failed validation leaves it open with the user's input intact.
		if (textButton == getButton(PredefinedButton.CANCEL)) {
			this.hide();
		}
		else if ((textButton == getButton(PredefinedButton.OK))
				&& validateUI()) {
			createInstantVM();
		}
	}

	private void createInstantVM() {
		this.mask();
		
		// On success the window closes, the view stack switches, and the instant VM tree model is
		// set to the infrastructure group before fireGroupChangedEvent is raised with it.
		instantVMServ.startInstantVM(getInstantVMParam(),new BaseAsyncCallback<InstantVMOperationResult>() {

			@Override
			public void onSuccess(InstantVMOperationResult result) {
					InstantVMWindow.this.unmask();
					InstantVMWindow.this.hide();
					
					ViewStackChangeEvent.fire("NodeComponentContainer");
					ResourcesTreeStoreModel ivmModel = InstantVMSubComponent.getInstance().getTreeStoreModel();
					ivmModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.INFRASTRUCTURE);
					NodeManager.getInstance().fireGroupChangedEvent(ivmModel);
			}

			@Override
			public void onFailure(Throwable caught) {
				// The base callback handles the error, and unmasking leaves the window open so the
				// settings can be changed and submitted again.
				super.onFailure(caught);
				InstantVMWindow.this.unmask();
			}

		});
	}
	
	/**
	 * Toggles every sub-panel and the OK button together.
	 */
	private void setControlsEnabled(boolean enabled) {
		// recovery points without session password leave the controls untouched
		if (!hasPassword()) {
			return;
		}
		
		for (IInstantVMSubPanel subPanel : instanvmSubPanels) {
			subPanel.setControlEnabled(enabled);
		}
		
		getButton(PredefinedButton.OK).setEnabled(enabled);
	}
	
    @Override
    protected String getText(Dialog.PredefinedButton button){
        // Only the OK button's label changes, to the create-VM text. Every other button keeps its
        // default text.
        if(Dialog.PredefinedButton.OK.equals(button)){
            return InstantVMUtil.constants.createVM();
        }
        return super.getText(button);
    }
    
    /**
     * A Linux recovery point counts as protected when it names an encryption algorithm. Any other
     * counts as protected when its password hash is non-empty or its encrypt type is non-zero. For
     * example, an empty hash with type 0 gives false, and an empty hash with type 1 gives true.
     */
    private boolean hasPassword() {
    	boolean hasPassword = true;
   	 if((Object)recoveryPointInNode.getRecoveryPoint() instanceof RecoveryPointForLinux){
   		 if(StringUtil.isEmptyOrNull(((RecoveryPointForLinux)(Object)recoveryPointInNode.getRecoveryPoint()).getLinuxencryptAlgoName())){
   			 hasPassword = false;
   		 }
   	 }
   	 else{
            if(StringUtil.isEmptyOrNull(recoveryPointInNode.getRecoveryPoint().getEncryptPasswordHash())
            	&& (recoveryPointInNode.getRecoveryPoint().getEncryptType() == 0)){
            	hasPassword = false;
            }
   	 }
   	 
   	 return hasPassword;
    }
}
