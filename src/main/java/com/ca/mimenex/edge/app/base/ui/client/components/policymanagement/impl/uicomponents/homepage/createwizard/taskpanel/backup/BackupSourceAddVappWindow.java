/*
 * A modal dialog walks the user through three card panels (vCloud choice, vApp tree, vCenter) and
 * registers the chosen vApps as nodes through the node service. The constructor builds the card
 * container with the vCloud card showing, then lays out Help, Save and Cancel, with Save disabled.
 * The next, back and Save enable methods are public, so code holding the dialog, such as the three
 * panels that receive it, can switch cards and toggle Save. Saving turns the tree selection into
 * registration records, sends them in one asynchronous call, and keeps the returned vCloud group
 * IDs for getGroupIds after the dialog closes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddVappsTreePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddVappsVcenterPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddVappsVcloudPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfoForVcloud;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntity;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.MaximizeEvent;
import com.sencha.gxt.widget.core.client.event.RestoreEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class BackupSourceAddVappWindow extends Dialog {

	private TextButton btnSave;
	private TextButton btnCancel;
	private SimpleContainer vappContentPanel;
	private CardLayoutContainer cardLayoutContainer;
	
	private AddVappsVcloudPanel vCloudPanel;
	private AddVappsVcenterPanel vcenterPanel;
	private AddVappsTreePanel vappsTreePanel;
	/**
	 * Reused on every save and cleared first by createNodes, so a later save never resends records
	 * from an earlier one.
	 */
	private List<NodeRegistrationInfo> nodeList = new ArrayList<NodeRegistrationInfo>();
	/**
	 * Stays empty until a save succeeds, then is replaced by the list the service returns; callers
	 * should read it only after the dialog hides.
	 */
	private List<Integer> groupIds = new ArrayList<Integer>();
	
	public BackupSourceAddVappWindow() {
		setModal(true);
		setWidth(520);
        setHeight(550);
        setResizable(true);
		setMaximizable(true);
		
		setHeadingHtml(ComponentNode.getUIConsts().newAddvAppsHeader());
		getButtonBar().clear();
		vappContentPanel = createVappContentPanel();
		
		add(vappContentPanel);
		
		TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help());
		
		btnHelp.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(
					SelectEvent event) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getNodeWindowHelp());	
			}
		});
		btnSave = new TextButton(ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyDlg_Button_OK());
		// Save stays disabled until enableSaveBtn or enableSaveButton turns it on.
		btnSave.disable();
		btnSave.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				saveVapps();
			}
		});
		
		btnCancel = new TextButton(ComponentNode.getUIConsts().cancel());
		btnCancel.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(
					SelectEvent event) {
				hideDialog();
			}
		});
		btnHelp.addStyleName("ca-tertiaryText");
		btnCancel.addStyleName("ca-tertiaryText");
		getButtonBar().clear();
		// Packing from the start with a FillToolItem after Help leaves Help on the left and pushes
		// Save and Cancel to the right edge.
		getButtonBar().setPack(BoxLayoutContainer.BoxLayoutPack.START);
		addButton(btnHelp);
		getButtonBar().add(new FillToolItem());
		addButton(btnSave);
		addButton(btnCancel);
		
		// Maximizing or restoring changes the dialog size, so the content panel is laid out again
		// to fill it.
		addMaximizeHandler(new MaximizeEvent.MaximizeHandler() {
			@Override
			public void onMaximize(MaximizeEvent event) {
				onResize();				
			}
		});
		
		addRestoreHandler(new RestoreEvent.RestoreHandler() {
			@Override
			public void onRestore(RestoreEvent event) {
				onResize();
			}
		});
	}

	private SimpleContainer createVappContentPanel() {
				vappContentPanel = new SimpleContainer();
				vappContentPanel.ensureDebugId("f5d03ba2-9c02-4610-9cf4-09f6b7b0f791");
				vappContentPanel.setBorders(true);
				vappContentPanel.getElement().getStyle().setBackgroundColor("white");
				vappContentPanel.setStyleName("greenborder");
				cardLayoutContainer = new CardLayoutContainer();
				cardLayoutContainer.ensureDebugId("d2bb91f5-55fa-4c69-a14f-fef76fbc34b8");
				// Each panel gets this dialog, which gives it access to the public navigation and
				// enable methods.
				vCloudPanel = new AddVappsVcloudPanel(this);
				vcenterPanel = new AddVappsVcenterPanel(this);
				vappsTreePanel = new AddVappsTreePanel(this);
				cardLayoutContainer.add(vCloudPanel);
				cardLayoutContainer.add(vappsTreePanel);
				cardLayoutContainer.add(vcenterPanel);
				// The vCloud card shows first; next and back treat it as the first step.
				cardLayoutContainer.setActiveWidget(vCloudPanel);
				vappContentPanel.add(cardLayoutContainer, new MarginData(10));
		return vappContentPanel;
	}
	
	// Wizard order: vCloud -> vApps tree -> vCenter
	public void next(){
		// Each step calls initData on the target panel before showing it. On the vCenter card, the
		// last step, next does nothing.
		if(cardLayoutContainer.getActiveWidget().equals(vCloudPanel)){
			vappsTreePanel.initData();
			cardLayoutContainer.setActiveWidget(vappsTreePanel);
			vappsTreePanel.expendRoot();
		}else if(cardLayoutContainer.getActiveWidget().equals(vappsTreePanel)){
			vcenterPanel.initData();
			cardLayoutContainer.setActiveWidget(vcenterPanel);
			vcenterPanel.doLayout();
		}
	}
	
	public void back(){
		// On the vCloud card back does nothing. Cards are only switched, so data already loaded in
		// a panel stays until its initData runs again.
		if(cardLayoutContainer.getActiveWidget().equals(vappsTreePanel)){
			cardLayoutContainer.setActiveWidget(vCloudPanel);
		}else if(cardLayoutContainer.getActiveWidget().equals(vcenterPanel)){
			cardLayoutContainer.setActiveWidget(vappsTreePanel);
		}
	}
	
	private void hideDialog(){
		hide();
	}
	
	/**
	 * Wraps each entity selected in the tree in its own vCloud registration record. For example,
	 * three selected vApps give three records in nodeList.
	 */
	private void createNodes(){
		nodeList.clear();
		
			if(vappsTreePanel != null){
				List<VsphereEntity> entities = vappsTreePanel.getSelectedEntity();
				for(VsphereEntity vsphereEntity:entities){
					NodeRegistrationInfoForVcloud node = new NodeRegistrationInfoForVcloud();
					node.setvCloudEntity(vsphereEntity);
					nodeList.add(node);
				}
			}
		
	
	}
	
	private void saveVapps() {
		createNodes();
		// Save is disabled before the asynchronous call so a second click cannot submit again. It
		// is not re-enabled here because every path below hides the dialog.
		btnSave.disable();
		// With nothing selected, the dialog just closes without calling the service, and groupIds
		// keeps its previous value.
		if(nodeList.isEmpty()){
			hideDialog();
			return;
		}
		this.mask(ComponentNode.getUIConsts().addingVcloudResource());
		NodeManager.getInstance().getNodeService().addNodes(nodeList, new AsyncCallback<AddNodeResult>(){
			// On failure the dialog closes and an error box shows the exception message; groupIds
			// is left unchanged.
			public void onFailure(Throwable caught) {
				unmask();
				hideDialog();
				Gxt3Factory.showErrorMessageBox(UIContext.Messages.messageBoxTitleWarning(UIContext.productNameVCM), caught
						.getMessage());
			}

			public void onSuccess(AddNodeResult result) {
				// Group IDs are stored before the dialog hides, so code that reacts to the hide
				// can already read them.
				groupIds = result.getvCloudGroupIds();
				unmask();
				hideDialog();
			}
		});
	}
	
	public void onResize() {
		vappContentPanel.forceLayout();
		
	}
	
	/**
	 * Does the same as enableSaveButton; both set the Save button's enabled state directly.
	 */
	public void enableSaveBtn(boolean enable){
		btnSave.setEnabled(enable);
	}
	
	/**
	 * Passes through the vCloud panel's current choice, which the later cards can use to load
	 * their data.
	 */
	public VsphereEntity getVcloudEntity(){
		if(vCloudPanel != null){
			return vCloudPanel.getVcloudEntity();
		}
		return null;
	}
	
	public List<Integer> getGroupIds(){
		return groupIds;
	}

	public void enableSaveButton(boolean enabled) {
		if (enabled) {
			btnSave.enable();
		} else {
			btnSave.disable();
		}
		
	}
}
