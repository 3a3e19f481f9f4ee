/*
 * Hosts the add-instant-VM form inside a fixed-width wizard frame with matching top and bottom
 * headers that share the same save and cancel handling. Cancel fires a view stack change back to
 * the node container. Save validates the inner panel. For an RPS destination it then fetches the
 * RPS node and requires the matching data store to be running before showing the confirm box;
 * other destinations go straight to it. The confirm box's two choices call createInstantVM with
 * power-on true or false. The inner panel calls controlButton to enable or disable both save
 * buttons.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.WizardHeader;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlanDestinationType;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class InstantVMAddWizard extends Composite implements SaveEvent.SaveHandler, CancelEvent.CancelHandler {
	
	public static final UIConstants commonConst = LibraryContext.getCurrent().getConstants();
	public static final UIMessages commonMessage = LibraryContext.getCurrent().getMessages();
	
	
	/**
	 * Static, so every wizard instance shares one service proxy.
	 */
	private static InstantVMServiceAsync instantVMServ = GWT.create(InstantVMService.class); 
	
	private InstantVMAddPanel innerPanel;
	WizardHeader header ;
	WizardHeader bottom;
	
	/**
	 * Returns a new wizard on every call, not a shared instance.
	 */
	public static InstantVMAddWizard getInstance(RecoveryPointInformationForCPM rp,MachineConfigure config) {
		return new InstantVMAddWizard(rp,config);
	}
	private  static int WIDTH = 940;
	private RecoveryPointInformationForCPM rp;
	private MachineConfigure config;
	/**
	 * rp and config must be assigned first because initContentContainer reads them when the center
	 * widget is built.
	 */
	private InstantVMAddWizard(RecoveryPointInformationForCPM rp,MachineConfigure config) {
		this.rp = rp;
		this.config = config;
		String heading = InstantVMUtil.constants.addInstanceVM();
		String helpLink = LibraryContext.getCurrent().getExtenerLinks()
				.getDataStoreCreateHelp();
		String saveText = InstantVMUtil.constants.createVM();

		// top header
		header = new WizardHeader(heading);
		header.addWizardStyle();
		header.addSaveHandler(this);
		header.setSaveText(saveText);
		header.addCancelHandler(this);
		header.setHelpLink(helpLink);

		HBoxLayoutContainer c = new HBoxLayoutContainer();
		c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.STRETCH);
		c.getElement().getStyle().setBackgroundColor("#F0F0F0");
		c.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);
		initWidget(c);

		// content
		BorderLayoutContainer contentMainContainer = new BorderLayoutContainer();
		contentMainContainer.getElement().getStyle().setBackgroundColor("#F0F0F0");
		contentMainContainer.setWidth(WIDTH);
		// North region is 36 pixels high with 6-pixel top and bottom margins.
		BorderLayoutContainer.BorderLayoutData layoutData = new BorderLayoutContainer.BorderLayoutData(36);
		layoutData.setMargins(new Margins(6, 0, 6, 0));
		contentMainContainer.setNorthWidget(header, layoutData);
		

		// bottom header
		bottom = new WizardHeader("");
		bottom.addWizardStyle();
		bottom.addSaveHandler(this);
		bottom.setSaveText(saveText);
		bottom.addCancelHandler(this);
		bottom.setHelpLink(helpLink);

		layoutData = new BorderLayoutContainer.BorderLayoutData(36);
		layoutData.setMargins(new Margins(6, 0, 6, 0));
		contentMainContainer.setSouthWidget(bottom, layoutData);

		layoutData = new BorderLayoutContainer.BorderLayoutData();
		layoutData.setMargins(new Margins(0));
		contentMainContainer.setCenterWidget(initContentContainer(), layoutData);

		c.add(contentMainContainer);		
	}
	
	/**
	 * Passes the wizard to the panel so it can drive controlButton, and masks the wizard on the
	 * panel's busy events.
	 */
	private Widget initContentContainer(){
		innerPanel = new InstantVMAddPanel(this.rp,this.config,this);
		innerPanel.addBusyHandler(BusyEvent.createMaskHandler(this));
		return innerPanel;
		
	}
	
	@Override
	public void onCancel(CancelEvent event) {
		exitWizard();
	}
	public void exitWizard() {
		ViewStackChangeEvent.fire("NodeComponentContainer");
	}
	@Override
	public void onSave(SaveEvent event) {
		// Stops silently when any sub-panel reports invalid input.
		if(!innerPanel.validateUI()){
			return;}
		final String createVM = ComponentNode.getCommonConstants().confirm();
		final String createVMInfo = InstantVMUtil.constants.createVMInfo();
		// Only RPS destinations need the data store check; other types go straight to
		// confirmation.
		if(this.rp.getBrowser().getDestinationType() == PlanDestinationType.RPS) {
			instantVMServ.getNodeById(this.rp.getBrowser().getDestinationId(), new BaseAsyncCallback<RpsNode>(){
					public void onSuccess(RpsNode result) {
						if(null != result.getDataStoreModels()){
							DataStoreStatusListElem ds = null;
							for(DataStoreStatusListElem dataStore : result.getDataStoreModels()){
								// The first data store whose name matches the browser's
								// sub-destination, ignoring case, is used.
								if((dataStore.getDataStoreSetting().getDatastore_name()).equalsIgnoreCase(rp.getBrowser().getSubDest())){
									ds = dataStore;
									break;
								}
							}
							// Confirmation appears only when a match exists and its overall status
							// equals the RUNNING value. When the node has no data store list,
							// neither confirmation nor an error is shown.
							if(null != ds && DataStoreRunningState.RUNNING.getValue() == ds.getDataStoreStatus().getOverallStatus()){
								InstantVMUtil.showConfirmMessageBox4IVM(createVM, createVMInfo, new SelectEvent.SelectHandler() {
									@Override
									public void onSelect(SelectEvent event) {
										innerPanel.createInstantVM(true);
									}
								}, new SelectEvent.SelectHandler(){
									@Override
									public void onSelect(SelectEvent event) {
										innerPanel.createInstantVM(false);
									}
								});
							}else{
								Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Messages.datastorenotrunning());
							}
						}
					};
					// Any failure to fetch the node is reported with the same
					// data-store-not-running message.
					public void onFailure(Throwable caught) {
						Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Messages.datastorenotrunning());
					}
				});
		}else{
			// The two handlers create the VM with power-on true and false respectively.
			InstantVMUtil.showConfirmMessageBox4IVM(createVM, createVMInfo, new SelectEvent.SelectHandler() {
				@Override
				public void onSelect(SelectEvent event) {
					innerPanel.createInstantVM(true);
				}
			}, new SelectEvent.SelectHandler(){
				@Override
				public void onSelect(SelectEvent event) {
					innerPanel.createInstantVM(false);
				}
			});
		}
	}
	
	/**
	 * Keeps the top and bottom save buttons in the same enabled state.
	 */
	public void controlButton(boolean canUse){
		this.header.SaveButtonControl(canUse);
		this.bottom.SaveButtonControl(canUse);
		
	}
}
