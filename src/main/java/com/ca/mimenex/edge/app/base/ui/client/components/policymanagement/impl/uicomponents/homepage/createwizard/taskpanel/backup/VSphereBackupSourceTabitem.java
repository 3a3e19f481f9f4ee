/*
 * Builds the source tab of the plan wizard for virtual-machine backup: a proxy picker with an add
 * button, the grid of selected VM resources, VMware quiescence and transport choices, and Hyper-V
 * snapshot options. initContent assembles these widgets, creates the shared VMServerWindow and
 * starts an asynchronous load that fills the proxy combo along with the proxyInfos and rpsNodes
 * maps. Picking an entry that is in rpsNodes, or saving from the add window, ends in
 * addProxySuccessHandle, which makes the window's proxy the combo's value. buildValue packs widget
 * state into a VSpherePolicyBackupEventModel as bit flags and numeric codes, and applyValue
 * unpacks the same codes back into the widgets, so the two must change together. validate resolves
 * the chosen proxy the same way buildValue does and checks its credentials.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.VMServerWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.VSpherePolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent.SaveHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResource;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent.HideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both buildValue and applyValue cast the PolicyBackupEventModel they receive to
 * VSpherePolicyBackupEventModel, so callers must pass that subtype or a ClassCastException
 * follows.
 */
public class VSphereBackupSourceTabitem extends BackupSourceTabitem<PolicyBackupEventModel> implements
		HasValidateValue<PolicyBackupEventModel> {

	/**
	 * Holds the last model given to applyValue; only the getter and setter use it, since saving
	 * builds from the widgets instead.
	 */
	private PolicyBackupEventModel policyBackupEventModel;
	
	private TextButton setBackupProxyBtn;

	/**
	 * Switches between letting VMware choose the transport and the user-defined list in
	 * transportByUserPanel; buildValue compares its selected radio by identity.
	 */
	private ToggleGroup transportRadioGrp;

	private Radio transportByVMwareRadio;

	private Radio transportByUserRadio;

	/**
	 * Shown only while transportByUserRadio is selected, and only then are its values written on
	 * save.
	 */
	private VSphereBackupTransportMethodPanel transportByUserPanel;

	private ToggleGroup vmwareQuiescenceMethodGrp;

	private Radio vmwareQuiescenceByVMToolRadio;

	private Radio vmwareQuiescenceByVSSRadio;
	
	/**
	 * Adds bit 0x10000 to the quiescence code on save, whichever quiescence radio is picked.
	 */
	private CheckBox crashConsistent;

	private CheckBox hyperVSnapshotVSSMethod;

	private CheckBox hyperVSnapshotSavedVMMethod;

	private CheckBox hyperVSeparationIndividually;

	/**
	 * Each item is an IdNameModel keyed by node ID, and that ID is the key into proxyInfos and
	 * rpsNodes.
	 */
	private ComboBox<IdNameModel> proxyNameCom;

	/**
	 * Connection details for every node returned by getHBBUProxy, keyed by node ID; buildValue and
	 * validate look the combo value up here first.
	 */
	private Map<Integer, VSphereProxy> proxyInfos = new HashMap<Integer, VSphereProxy>();
	/**
	 * Only the nodes whose getRpsManagedStatus is Managed; picking one of these triggers
	 * validation through addServerWindow, while picking any other entry does nothing more.
	 */
	private Map<Integer, Node> rpsNodes = new HashMap<Integer, Node>();
	/**
	 * Fallback proxy used when the combo's ID is not in proxyInfos, such as a proxy just added
	 * through addServerWindow; it is replaced from the window on each successful add.
	 */
	private VSphereProxy addProxyInfo = new VSphereProxy();
	
	/**
	 * Shared by the add button, which shows it, and the combo selection handler, which drives its
	 * OK action; its saved state, proxy info and agent flag feed this tab.
	 */
	private VMServerWindow addServerWindow;

	/**
	 * Child order here is the order the sections appear. The window is created after the proxy
	 * component, which works because the button and combo handlers only touch addServerWindow when
	 * they fire. loadServerList runs last and fills the combo asynchronously, so the combo can be
	 * empty until its callback returns.
	 */
	@Override
	protected void initContent() {
		children.add(createBackupProxyComponent());
		children.add(createSelectedNodeGrid());
		children.add(createVmwareQuiescenceMethodComponent());
		children.add(createTransportMethodComponent());
		children.add(createHyperVConsistentSnapshotTypeComponent());
		children.add(createHyperVSnapshotSeparationComponent());
		addServerWindow = new VMServerWindow();
		addServerWindow.addHideHandler(new HideHandler() {
			
			@Override
			public void onHide(HideEvent event) {
				// Only a saved close applies the window's proxy; closing without saving leaves the
				// combo and addProxyInfo as they were.
				if(addServerWindow.isSaved()){
					addProxySuccessHandle();
				}
			}
		});
		loadServerList();
	}
	
	/**
	 * Offers only the Hyper-V and ESX add types; the assert expects the inherited
	 * addNodeComponents to be unset when this is called.
	 */
	@Override
	protected List<String> getAddNodeComponents(){
		assert(addNodeComponents == null);
		List<String> l = new ArrayList<String>();
		l.add(ComponentNode.getUIConsts().addTypeHyperV());
		l.add(ComponentNode.getUIConsts().addTypeEsx());
		return l;
	}
	
	/**
	 * Adopts the proxy just saved in addServerWindow. If the window reports an agent UUID, the
	 * first managed node whose D2D UUID matches it, ignoring case, is dropped from the combo store
	 * and both maps, so a combo value with that node's ID no longer finds the list entry and
	 * buildValue and validate fall back to addProxyInfo.
	 */
	private void addProxySuccessHandle(){
		addProxyInfo = this.addServerWindow.getProxyInfo();
		if(this.addServerWindow.getAgentUUIDInProxy()!=null){
			for(Integer nodeId:rpsNodes.keySet()){
				Node rpsNode = rpsNodes.get(nodeId);
				if(rpsNode!=null && this.addServerWindow.getAgentUUIDInProxy().equalsIgnoreCase(rpsNode.getD2DUUID())){
					IdNameModel rModel = new IdNameModel(rpsNode.getId(), rpsNode.getHostname());
					proxyNameCom.getStore().remove(rModel);
					rpsNodes.remove(nodeId);
					proxyInfos.remove(nodeId);
					// Breaking right after the removals keeps the loop from going on over the
					// keySet of a map it has just modified.
					break;
				}
					
			}
		}
		IdNameModel model = new IdNameModel(this.addServerWindow.getProxyInfo().getVSphereProxyHostID(),this.addServerWindow.getProxyInfo().getVSphereProxyName());
		proxyNameCom.setValue(model);
		// Clears any error mark left by an earlier validate now that a proxy is set.
		proxyNameCom.clearInvalid();
	}
	
	/**
	 * Extends the inherited grid's add menu with a vCloud vApp entry; menuAdd is used only after
	 * super.createSelectedNodeGrid has run.
	 */
	@Override
	protected Component createSelectedNodeGrid(){
		Component component = super.createSelectedNodeGrid();
		MenuItem addNodeFromVcloud = new MenuItem(ComponentNode
				.getUIConsts().addVappsFromVMwareVcloudTitle());
		addNodeFromVcloud.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				// A new window is built on each menu click, so the group IDs read on hide come
				// only from that one session.
				final BackupSourceAddVappWindow window = new BackupSourceAddVappWindow();
				window.addHideHandler(new HideHandler() {
					
					@Override
					public void onHide(HideEvent event) {
						List<ProtectedResourceIdentifier> resourceIdentifiers = new ArrayList<ProtectedResourceIdentifier>();
						for (int id : window.getGroupIds()) {
							ProtectedResourceIdentifier identifiers = new ProtectedResourceIdentifier();
							identifiers.setId(id);
							identifiers.setType(ProtectedResourceType.group_esx);
							resourceIdentifiers.add(identifiers);
						}
						// A close that brought back vApp groups replaces the whole selection with
						// them, each typed as group_esx, rather than adding them to it. A close
						// with no groups (cancel or a failed add) leaves the selection as it is.
						if (!resourceIdentifiers.isEmpty()) {
							VSphereBackupSourceTabitem.this.selectedNodeView.clearResourceIds();
							VSphereBackupSourceTabitem.this.selectedNodeView.setResourceIds(resourceIdentifiers);
						}
					}
				});
				window.show();
			}
		});
		menuAdd.add(addNodeFromVcloud);
		return component;
	}

	/**
	 * The name column falls back to the unknown_vm message built from the VM name when a resource
	 * has no name; for example, an empty name with VM name "vm01" shows that message filled with
	 * "vm01".
	 */
	@Override
	protected List<ColumnConfig<ProtectedResource, ?>> createColumnModel() {
		List<ColumnConfig<ProtectedResource, ?>> configs = new ArrayList<ColumnConfig<ProtectedResource, ?>>();
		configs.add(Gxt3Factory
				.createColumnConfig(
						"name",
						ComponentNode.getUIConsts().nodeViewColumnNodeName(),
						120, new WidgetCell<ProtectedResource>() {

							@Override
							protected Object render(Context context,
									ProtectedResource value) {
								return Util.isEmptyString(value.getName()) ? ComponentNode
										.getUimessages().unknown_vm(
												value.getVmName()) : value
										.getName();
							}
						}, true));
		configs.add(Gxt3Factory.createColumnConfig(
				resourceProperties.vmName(), ComponentNode.getUIConsts()
						.nodeViewColumnVMName(), 180, true));
		configs.add(Gxt3Factory.createColumnConfig(
				resourceProperties.hypervisor(), ComponentNode.getUIConsts()
						.nodeViewColumnHyperVisor(), 120, true));
		configs.add(Gxt3Factory
				.createColumnConfig(resourceProperties.description(),
						ComponentNode.getUIConsts().nodeDescription(), 120,
						true));
		configs.add(Gxt3Factory.createColumnConfig(
				resourceProperties.planName(), ComponentNode.getUIConsts()
						.nodeViewColumnPolicy(), 120, false));

		ColumnConfig<ProtectedResource, ?> siteColumn = Gxt3Factory.createColumnConfig(
				resourceProperties.siteName(), ComponentNode.getUIConsts()
						.nodeSiteName(), 120, true);
		// The site column is in the model but starts hidden.
		siteColumn.setHidden(true);
		configs.add(siteColumn);
		return configs;
	}

	/**
	 * The selected resources are written before the cast, then the proxy, transport, quiescence
	 * and Hyper-V settings.
	 */
	@Override
	public void buildValue(PolicyBackupEventModel value) {
		value.policyBackupSourceModel.setResources(selectedNodeView.getResourceIds());
		VSpherePolicyBackupEventModel vsModel = (VSpherePolicyBackupEventModel) value;
		
		IdNameModel model = proxyNameCom.getValue();
		VSphereProxy proxy = new VSphereProxy();
		// A combo ID found in proxyInfos uses that list entry; otherwise, a null combo value
		// included, addProxyInfo is used, as for a proxy added through the window whose ID is not
		// in the list.
		if(model!=null && proxyInfos.containsKey(model.getId())){
			proxy = proxyInfos.get(model.getId());
		}else{
			proxy = addProxyInfo;
		}
		vsModel.setVSphereProxy(proxy);
		// The agent flag comes from addServerWindow whichever proxy is picked.
		vsModel.hasAgentInstalledInProxy = addServerWindow.isAgentInstalledInProxy();
		// A VMware-chosen transport is stored as a null list, which applyValue reads back as the
		// VMware radio; otherwise the panel writes its own list.
		if (transportRadioGrp.getValue() == transportByVMwareRadio) {
			((VSpherePolicyBackupEventModel) value).setVmwareTransports(null);
		} else {
			transportByUserPanel.buildValue(value);
		}
		// Bit 0x01 set means VSS and clear means VMware Tools. Example: the VSS radio plus crash
		// consistent gives 0x01 | 0x10000 = 0x10001, while VMware Tools without it gives 0.
		int vmwareQuiescenceMethod = 0x00;
		if (vmwareQuiescenceMethodGrp.getValue() == vmwareQuiescenceByVSSRadio) {
			vmwareQuiescenceMethod = 0x01;
		} else if (vmwareQuiescenceMethodGrp.getValue() == vmwareQuiescenceByVMToolRadio) {
			vmwareQuiescenceMethod = 0x00;
		}
		
		// crash-consistent backup is stored as a flag bit on top of the quiescence method
		if (crashConsistent.getValue()) {
			vmwareQuiescenceMethod |= 0x10000;
		}
		((VSpherePolicyBackupEventModel) value).setVmwareQuiescenceMethod(vmwareQuiescenceMethod);
		// A null checkbox value counts as unchecked.
		boolean vssMethod = hyperVSnapshotVSSMethod.getValue() != null ? hyperVSnapshotVSSMethod.getValue() : false;
		boolean savedVMMethod = hyperVSnapshotSavedVMMethod.getValue() != null ? hyperVSnapshotSavedVMMethod
				.getValue() : false;
		// Hyper-V snapshot code from the two checkboxes: VSS only is 1, neither is 2, both is 3,
		// saved-VM only is 4, and applyValue maps the same numbers back. With the defaults (VSS
		// off, saved-VM on) the code is 4.
		if (vssMethod && !savedVMMethod) {
			((VSpherePolicyBackupEventModel) value).setHyperVConsistentSnapshotType(0x01);
		} else if (!vssMethod && !savedVMMethod) {
			((VSpherePolicyBackupEventModel) value).setHyperVConsistentSnapshotType(0x02);
		} else if (vssMethod && savedVMMethod) {
			((VSpherePolicyBackupEventModel) value).setHyperVConsistentSnapshotType(0x03);
		} else if (!vssMethod && savedVMMethod) {
			((VSpherePolicyBackupEventModel) value).setHyperVConsistentSnapshotType(0x04);
		}else{
			((VSpherePolicyBackupEventModel) value).setHyperVConsistentSnapshotType(0x01);
		}
		
		// hyperVSeparationIndividually is never given a starting value, so a null here becomes
		// false.
		boolean individual = hyperVSeparationIndividually.getValue() != null ? hyperVSeparationIndividually.getValue() : false;
		((VSpherePolicyBackupEventModel) value).setHyperVSnapshotSeparationIndividually(individual);	
	}

	/**
	 * Reverses buildValue's encoding; the resource list is cleared first so entries from an
	 * earlier plan do not remain.
	 */
	@Override
	public void applyValue(PolicyBackupEventModel valueModel) {
		// Add the selected nodes
		selectedNodeView.clearResourceIds();
		selectedNodeView.setResourceIds(valueModel.policyBackupSourceModel
				.getResources());
		// load vsphere server
		setPolicyBackupEventModel(valueModel);
		VSphereProxy value = ((VSpherePolicyBackupEventModel) valueModel)
				.getVSphereProxy();
		
		// The combo shows the saved proxy's ID and name even when that ID is not in the store, and
		// the window gets the same proxy so a later validation or add starts from it.
		IdNameModel model = new IdNameModel(value.getVSphereProxyHostID(), value.getVSphereProxyName());
		proxyNameCom.setValue(model);
		this.addServerWindow.setProxyInfo(value);
		// Add the transport method.
		List<String> transportList = ((VSpherePolicyBackupEventModel) valueModel)
				.getVmwareTransports();
		// Passing true fires the group's change handler, which shows or hides
		// transportByUserPanel; a null or empty list means VMware chooses. The panel is filled
		// before its radio is selected.
		if (transportList == null || transportList.size() == 0) {
			transportRadioGrp.setValue(transportByVMwareRadio, true);
		} else {
			transportByUserPanel.applyValue(valueModel);
			transportRadioGrp.setValue(transportByUserRadio, true);
		}
		// add the vmware quiescence method
		int quiescenceMethod = ((VSpherePolicyBackupEventModel) valueModel)
				.getVmwareQuiescenceMethod();
		// Only bits 0x01 and 0x10000 are read: 0x10001 selects VSS and checks crash consistent,
		// 0x10000 selects VMware Tools and checks it, 0 selects VMware Tools and unchecks it.
		if ((quiescenceMethod & 0x01) == 0x01) {
			vmwareQuiescenceMethodGrp.setValue(vmwareQuiescenceByVSSRadio);
		} else {
			vmwareQuiescenceMethodGrp.setValue(vmwareQuiescenceByVMToolRadio);
		}
		
		if ((quiescenceMethod & 0x10000) != 0x00) {
			crashConsistent.setValue(true);
		}else{
			crashConsistent.setValue(false);
		}
		
		// add the hyper-v consistent method.
		int snapshotType = ((VSpherePolicyBackupEventModel) valueModel)
				.getHyperVConsistentSnapshotType();
		// Codes outside 1 to 4 set the same checkboxes as code 1: VSS checked, saved-VM unchecked.
		if (snapshotType == 0x01) {
			hyperVSnapshotVSSMethod.setValue(true);
			hyperVSnapshotSavedVMMethod.setValue(false);
		} else if (snapshotType == 0x02) {
			hyperVSnapshotVSSMethod.setValue(false);
			hyperVSnapshotSavedVMMethod.setValue(false);
		} else if (snapshotType == 0x03) {
			hyperVSnapshotVSSMethod.setValue(true);
			hyperVSnapshotSavedVMMethod.setValue(true);
		} else if (snapshotType == 0x04) {
			hyperVSnapshotVSSMethod.setValue(false);
			hyperVSnapshotSavedVMMethod.setValue(true);
		}else{
			hyperVSnapshotVSSMethod.setValue(true);
			hyperVSnapshotSavedVMMethod.setValue(false);
		}

		hyperVSeparationIndividually
				.setValue(((VSpherePolicyBackupEventModel) valueModel)
						.isHyperVSnapshotSeparationIndividually());

	}

	/**
	 * Lays out the proxy title, the add button and the combo in one row. The combo is not
	 * editable, may not be blank, and with TriggerAction.ALL lists every entry when opened.
	 */
	private Component createBackupProxyComponent() {
		this.proxyNameCom = new ComboBoxEx<IdNameModel>(
				new IdNameComboBoxCell());
		this.proxyNameCom.ensureDebugId("aa2767df-f306-4227-a4c8-d93a86ab26c2");
		this.proxyNameCom.setEditable(false);
		this.proxyNameCom.setAllowBlank(false);
		this.proxyNameCom.setWidth(250);
		this.proxyNameCom.setTriggerAction(TriggerAction.ALL);
		this.proxyNameCom.addSelectionHandler(createSelectServerHandler());
		HBoxLayoutContainer panel = new HBoxLayoutContainer();
		panel.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		panel.ensureDebugId("07814fb0-778f-4997-9c61-1b29d8f1dca7");
		panel.add(new HTML(ComponentPolicyManagement.UISTRINGS
				.planVMBackupVSphereProxyDlg_Title()), new BoxLayoutData(
				new Margins(10)));
		MyVerticalLayoutContainer proxyNameComC = new MyVerticalLayoutContainer();
		proxyNameComC.add(proxyNameCom);
		proxyNameComC.setWidth(250);
		
		setBackupProxyBtn = new TextButton();
		setBackupProxyBtn.setText(ComponentPolicyManagement.UISTRINGS.planSettingLinuxAddLinuxServer());
		setBackupProxyBtn.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				// Opens the shared window modally; its result is handled by the hide handler set
				// in initContent.
				addServerWindow.setModal(true);
				addServerWindow.show();
			}
		});
		
		panel.add(setBackupProxyBtn, new BoxLayoutData(new Margins(10,0,10,10)));
		panel.add(proxyNameComC, new BoxLayoutData(new Margins(10)));
		return panel;
	}
	
	/**
	 * Picking a managed node sends its details through addServerWindow for checking instead of
	 * using the list entry as it is. A null selection or an ID not in rpsNodes returns at once,
	 * leaving the combo value to be resolved later through proxyInfos.
	 */
	private SelectionHandler<IdNameModel> createSelectServerHandler() {
		return new SelectionHandler<IdNameModel>() {

			@Override
			public void onSelection(SelectionEvent<IdNameModel> selectEvent) {
				if(selectEvent.getSelectedItem()==null){
					return;
				}
				int id = selectEvent.getSelectedItem().getId();
				if(!rpsNodes.containsKey(id)){
					return;
				}
				Node rpsNode = rpsNodes.get(id);
				VSphereProxy value = new VSphereProxy();
				value.setVSphereProxyHostID(rpsNode.getId());
				value.setVSphereProxyName(rpsNode.getHostname());
				value.setVSphereProxyPassword(rpsNode.getPassword());
				// A non-numeric port string makes parseInt throw here, before the tab is masked or
				// the window is changed.
				value.setVSphereProxyPort(Integer.parseInt(rpsNode.getD2dPort()));
				// Protocol code 1 maps to http and any other value to https, the same rule
				// loadServerList uses.
				value.setVSphereProxyProtocol(rpsNode.getD2dProtocol() == 1? "http":"https");
				value.setVSphereProxyUsername(rpsNode.getUsername());
				
				addServerWindow.setProxyInfo(value);
				
				// validate the selected proxy through the server window, which reports back via the save handler
				mask(ComponentNode.getUIConsts().validatingNode());
				// The handler is installed before fireOkClick so a save event raised during that
				// call is still caught. It removes itself and unmasks after one event, and a
				// failed save clears the combo so the rejected proxy does not stay selected.
				addServerWindow.setSaveHandler(new SaveHandler(){
					@Override
					public void onSave(SaveEvent event) {
						if(addServerWindow.isSaved()){
							addProxySuccessHandle();
						}else{
							proxyNameCom.setValue(null);
						}
						addServerWindow.setSaveHandler(null);
						unmask();
					}
				});
				
				addServerWindow.fireOkClick();
			}
		};
	}
	

	/**
	 * Fetches the proxy nodes for the current gateway's record ID. A null result leaves the combo
	 * and maps untouched; any non-null result, even an empty one, first clears the store and both
	 * maps, so the list is rebuilt rather than appended to.
	 */
	private void loadServerList() {
		NodeServiceAsync nodeService = NodeManager.getInstance()
				.getNodeService();
		nodeService.getHBBUProxy(
				LibraryContext.getCurrent().getGatewayConstant().getId()
						.getRecordId(), new BaseAsyncCallback<List<Node>>() {

			@Override
			public void onSuccess(List<Node> result) {
				if (result != null) {
					VSphereBackupSourceTabitem.this.proxyNameCom.getStore().clear();
					rpsNodes.clear();
					proxyInfos.clear();
					for (Node node : result) {
						VSphereProxy proxyInfo = new VSphereProxy();
						proxyInfo.setVSphereProxyHostID(node.getId());
						proxyInfo.setVSphereProxyName(node.getHostname());
						proxyInfo.setVSphereProxyPassword(node.getPassword());
						// Integer.valueOf throws on a non-numeric port, which stops the loop
						// partway with the store holding only the earlier nodes.
						proxyInfo.setVSphereProxyPort(Integer.valueOf(node.getD2dPort()));
						proxyInfo.setVSphereProxyProtocol(node.getD2dProtocol() == 1?"http":"https");
						proxyInfo.setVSphereProxyUsername(node.getUsername());
						// Every node is listed and stored in proxyInfos, but only managed ones
						// enter rpsNodes and so trigger validation when picked.
						if(node.getRpsManagedStatus()==NodeManagedStatus.Managed)
							rpsNodes.put(node.getId(), node);
						proxyInfos.put(node.getId(), proxyInfo);
						
						IdNameModel proxyModel = new IdNameModel(
								node.getId(), node.getHostname());
						VSphereBackupSourceTabitem.this.proxyNameCom.getStore().add(proxyModel);
					}
				}
			}
		});
	}

	/**
	 * The two radios share a ToggleGroup so one is selected at a time. VMware Tools starts
	 * selected and crash consistent starts checked, so an untouched section saves code 0x10000.
	 */
	private Component createVmwareQuiescenceMethodComponent() {
		MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
		Label label = new Label(ComponentPolicyManagement.UISTRINGS
				.planVMBackupVSphereVMwareQuiescenceTitle());
		label.setStyleName("schedule_item_lable");
		container.add(label,PlanGuiUtil.createLineLayoutData3());
		vmwareQuiescenceMethodGrp = new ToggleGroup();
		vmwareQuiescenceByVMToolRadio = new Radio();
		vmwareQuiescenceByVMToolRadio.ensureDebugId("944cf419-55ea-4bd6-9645-aded2d9c64ad");
		vmwareQuiescenceByVMToolRadio
				.setBoxLabel(ComponentPolicyManagement.UISTRINGS
						.planVMBackupVSphereVMwareQuiescenceByVMTool());
		vmwareQuiescenceByVMToolRadio.setValue(true);
		vmwareQuiescenceByVSSRadio = new Radio();
		vmwareQuiescenceByVSSRadio.ensureDebugId("3201b227-6b1e-4750-92a6-7fe13f628173");
		vmwareQuiescenceByVSSRadio.setBoxLabel(ComponentPolicyManagement.UISTRINGS
				.planVMBackupVSphereVMwareQuiescenceByVSS());
		vmwareQuiescenceByVSSRadio.setValue(false);
		
		crashConsistent = new CheckBox();
		crashConsistent.ensureDebugId("86962E23-A117-41E4-8425-318EDAFAA72F");
		crashConsistent.setBoxLabel(ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereVMwareCrashConsistent());
		crashConsistent.setValue(true);
		
		vmwareQuiescenceMethodGrp.add(vmwareQuiescenceByVMToolRadio);
		vmwareQuiescenceMethodGrp.add(vmwareQuiescenceByVSSRadio);
		container.add(vmwareQuiescenceByVMToolRadio,PlanGuiUtil.createLineLayoutData3());
		container.add(vmwareQuiescenceByVSSRadio,PlanGuiUtil.createLineLayoutData3());
		MyVerticalLayoutContainer containerForCrashConsistent = new MyVerticalLayoutContainer();
		containerForCrashConsistent.add(crashConsistent, PlanGuiUtil.createLineLayoutData3());
		container.add(containerForCrashConsistent,PlanGuiUtil.createLineLayoutData3());
		return container;
	}

	/**
	 * The blank label adds a spacing row above the title. The change handler reads
	 * transportByVMwareRadio directly and shows the user panel whenever that radio is off; the
	 * panel starts hidden to match the default VMware selection.
	 */
	private Component createTransportMethodComponent() {
		MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
		Label label = new Label();
		container.add(label,PlanGuiUtil.createLineLayoutData3());
		label = Gxt3Factory
				.createText(ComponentPolicyManagement.UISTRINGS
						.planVMBackupVSphereTransportMethodsTitle());
		label.setStyleName("schedule_item_lable");
		container.add(label,PlanGuiUtil.createLineLayoutData3());
		transportRadioGrp = new ToggleGroup();
		transportByVMwareRadio = new Radio();
		transportByVMwareRadio.ensureDebugId("e3514f99-a665-4d26-be52-1ab5524e7778");
		transportByVMwareRadio
				.setBoxLabel(ComponentPolicyManagement.UISTRINGS
						.planVMBackupVSphereChooseMethodByVMware());
		transportByVMwareRadio.setValue(true);
		transportByUserRadio = new Radio();
		transportByUserRadio.ensureDebugId("e3514f99-a665-4d26-be52-1ab5524e7669");
		transportByUserRadio
				.setBoxLabel(ComponentPolicyManagement.UISTRINGS
						.planVMBackupVSphereChooseMethodByUser());
		transportRadioGrp.add(transportByVMwareRadio);
		transportRadioGrp.add(transportByUserRadio);
		transportRadioGrp.addValueChangeHandler(new ValueChangeHandler(){

			@Override
			public void onValueChange(ValueChangeEvent event) {
				if(transportByVMwareRadio.getValue()){
					transportByUserPanel.hide();
				}else{
					transportByUserPanel.show();
				}
				
			}});
		transportByUserPanel = new VSphereBackupTransportMethodPanel();
		transportByUserPanel.hide();
		container.add(transportByVMwareRadio,PlanGuiUtil.createLineLayoutData3());
		container.add(transportByUserRadio,PlanGuiUtil.createLineLayoutData3());
		container.add(transportByUserPanel,PlanGuiUtil.createLineLayoutData3());
		return container;
	}

	/**
	 * Two independent checkboxes rather than radios, because buildValue encodes all four
	 * combinations of them. Defaults are VSS off and saved-VM on.
	 */
	private Component createHyperVConsistentSnapshotTypeComponent() {
		MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
		Label label = new Label();
		container.add(label,PlanGuiUtil.createLineLayoutData3());
		label = new Label(ComponentPolicyManagement.UISTRINGS
				.planVMBackupVSphereHyperVConsistencyTitle());
		label.setStyleName("schedule_item_lable");
		container.add(label,PlanGuiUtil.createLineLayoutData3());
		hyperVSnapshotVSSMethod = new CheckBox();
		hyperVSnapshotVSSMethod.ensureDebugId("223daa48-c5b0-43c6-bc8c-2a0bf08fccfc");
		hyperVSnapshotVSSMethod
				.setBoxLabel(ComponentPolicyManagement.UISTRINGS
						.planVMBackupVSphereHyperVConsistencyVSSMethod());
		hyperVSnapshotVSSMethod.setValue(false);
		hyperVSnapshotSavedVMMethod = new CheckBox();
		hyperVSnapshotSavedVMMethod.ensureDebugId("43f7fb97-7e30-4604-aa8d-c8109232ab0f");
		hyperVSnapshotSavedVMMethod
				.setBoxLabel(ComponentPolicyManagement.UISTRINGS
						.planVMBackupVSphereHyperVConsistencySavedVMMethod());
		hyperVSnapshotSavedVMMethod.setValue(true);
		container.add(hyperVSnapshotVSSMethod,PlanGuiUtil.createLineLayoutData3());
		container.add(hyperVSnapshotSavedVMMethod,PlanGuiUtil.createLineLayoutData3());
		return container;
	}

	/**
	 * A single checkbox that starts with no value, which buildValue treats as false.
	 */
	private Component createHyperVSnapshotSeparationComponent() {
		MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
		Label label = new Label();
		container.add(label,PlanGuiUtil.createLineLayoutData3());
		label = new Label(ComponentPolicyManagement.UISTRINGS
				.planVMBackupVSphereHyperVSeparationTitle());
		label.setStyleName("schedule_item_lable");
		container.add(label,PlanGuiUtil.createLineLayoutData3());
		hyperVSeparationIndividually = new CheckBox();
		hyperVSeparationIndividually.ensureDebugId("2729a494-c75e-49e1-bd33-3eb0bd23308a");
		hyperVSeparationIndividually
				.setBoxLabel(ComponentPolicyManagement.UISTRINGS
						.planVMBackupVSphereHyperVSeparationIndividually());
		container.add(hyperVSeparationIndividually,PlanGuiUtil.createLineLayoutData3());
		return container;
	}

	
	/**
	 * The node select window is seeded with the node IDs currently in the selected view.
	 */
	@Override
	protected BackupNodeSelectWindow getBackupNodeSelectWindow() {
		return new VSphereBackupNodeSelectWindow(this.selectedNodeView.getNodeIds());
	}
	
	
	/**
	 * A null combo value fails without marking the combo. Otherwise the proxy is resolved as in
	 * buildValue, and name, user name and password are checked in that order, with only the first
	 * empty one reported; a proxy with a name but no user name gets only the user-name message.
	 */
	@Override
	public boolean validate() {
		IdNameModel model = proxyNameCom.getValue();
		if (model == null) {
			return false;
		}
		VSphereProxy proxy = new VSphereProxy();
		if(proxyInfos.containsKey(model.getId())){
			proxy = proxyInfos.get(model.getId());
		}else{
			proxy = addProxyInfo;
		}
		
		if (proxy == null){
			return false;
		}
		boolean validated = true;
		if(Util.isEmptyString(proxy.getVSphereProxyName())){
			String msgStr = UIContext.Constants.proxyServerDetailsEmptyError();

			validated = false;
			proxyNameCom.markInvalid(msgStr);
		}else if(Util.isEmptyString(proxy.getVSphereProxyUsername())){
			String msgStr = UIContext.Constants.proxyUserNameEmptyError();

			validated = false;
			proxyNameCom.markInvalid(msgStr);
		}else if(Util.isEmptyString(proxy.getVSphereProxyPassword())){
			String msgStr = UIContext.Constants.proxyPasswordEmptyError();

			validated = false;
			proxyNameCom.markInvalid(msgStr);
		}
		
		return validated;
	}

	public PolicyBackupEventModel getPolicyBackupEventModel() {
		return policyBackupEventModel;
	}

	/**
	 * Called from applyValue with the model being loaded.
	 */
	public void setPolicyBackupEventModel(
			PolicyBackupEventModel policyBackupEventModel) {
		this.policyBackupEventModel = policyBackupEventModel;
	}
}
