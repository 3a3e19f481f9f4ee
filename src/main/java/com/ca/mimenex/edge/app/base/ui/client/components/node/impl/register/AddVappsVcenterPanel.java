/*
 * Shows the vCenters of a vCloud entity that it takes from the parent dialog, lets the user select
 * rows and enter a user name, password, port and protocol, and verifies each selected vCenter with
 * its own asynchronous node-service call. Each row keeps a status ordinal that a custom cell draws
 * as an icon. A successful check copies the credentials down the vCloud entity's child tree. The
 * parent's save button is enabled once every listed vCenter reads ok. The constructor builds the
 * widgets, `initData` fills the grid from the parent, and `doLayout` re-lays out the grid when the
 * parent asks.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ha.model.EsxServerInformation;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupSourceAddVappWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent.BlurHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent-dialog actions such as return, save toggling and reading the vCloud entity happen only
 * when the dialog is a `BackupSourceAddVappWindow`. With any other `Dialog`, the panel still
 * verifies rows but never reaches the parent.
 */
public class AddVappsVcenterPanel extends Composite {
	/**
	 * One key-up handler and one blur handler are shared by the user name, password and port
	 * fields, so typing in or leaving any of them re-evaluates whether the apply button is
	 * enabled.
	 */
	private KeyUpHandler keyUpHandler;
	private BlurHandler blurHandler;
	
	private Grid<VsphereEntity> grid;
	private TextButton verifyBtn;
	private Dialog parentWindow;
	/**
	 * Set by `initData` from the vCloud entity, and the store is filled with these same objects.
	 * Status changes made through the store are therefore seen by `finishVerified`, and
	 * credentials here are the source for `updateChildVcenterInfo`.
	 */
	private List<VsphereEntity> vCenterList;
	private ListStore<VsphereEntity> store;
	/**
	 * Static, so every instance shares one node service taken from the `NodeManager` singleton
	 * when the class loads.
	 */
	private static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    /**
     * `GWT.create` generates the `PropertyAccess` implementation that supplies the grid's key
     * provider and column value providers.
     */
    private static final vCenterProperties properties = GWT.create(vCenterProperties.class);
    
    private TextField userNameField;
	private PasswordField passwordField;
	private Radio httpsRadio;
	private Radio httpRadio;
	private IntegerField portField;
	private ToggleGroup protocolGroup;
	private VerticalLayoutContainer container;
	private VerticalLayoutContainer gridContainer;
	
	
	public AddVappsVcenterPanel(final Dialog parentWindow) {
		this.parentWindow = parentWindow;
		// The handlers must exist before `createVcenterConfigContainer` runs, because that method
		// attaches them to the form fields; built later, the fields would receive null handlers.
		keyUpHandler = new KeyUpHandler() {
			@Override
			public void onKeyUp(KeyUpEvent event) {
				refreshBtnStatus();				
			}
		};
		blurHandler = new BlurHandler() {
			@Override
			public void onBlur(BlurEvent event) {
				refreshBtnStatus();
			}			
		};
		container = new VerticalLayoutContainer();
		container.addStyleName("blueBackground");
		container.ensureDebugId("5b01523f-3720-4734-8934-b5b1eaeabb30");
		LabelToolItem vcentersInput = new LabelToolItem(ComponentNode.getUIConsts().addVappVcentersDesc());
		vcentersInput.ensureDebugId("34cf60be-f385-4721-93f9-61592f4bd96c");
		vcentersInput.setStyleName("input_description");
		container.add(vcentersInput, new VerticalLayoutData(1, -1, new Margins(10, 10, 0, 10)));
		
		LabelToolItem inputResonDesc = new LabelToolItem(ComponentNode.getUIConsts().inputVcenterReson());
		inputResonDesc.setEnabled(false);
		inputResonDesc.ensureDebugId("7e37b080-82a3-4a04-ab7f-a71f70493f45");
		container.add(inputResonDesc, new VerticalLayoutData(1, -1, new Margins(0, 10, 0, 10)));
		
		// Besides building the grid area, this call assigns the `grid` and `store` fields that the
		// apply handler, `initData` and `refreshBtnStatus` depend on.
		gridContainer = createVcenterContainer();
		container.add(gridContainer, new VerticalLayoutData(1, -1, new Margins(0, 10, 0, 10)));
		
		VerticalLayoutContainer vcenterContainer = createVcenterConfigContainer();
		container.add(vcenterContainer, new VerticalLayoutData(1, -1, new Margins(10, 10, 0, 10)));
		     
		HBoxLayoutContainer btnContainer = new HBoxLayoutContainer();
		btnContainer.ensureDebugId("a9a34df3-eb43-4ab5-8a6a-52a36c97cf0c");
		btnContainer.setPack(BoxLayoutPack.START);
		TextButton returnBtn = new TextButton(ComponentNode.getUIConsts().returnToVcloud());
		returnBtn.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if(parentWindow instanceof BackupSourceAddVappWindow){
					((BackupSourceAddVappWindow) parentWindow).back();
				}
			}			
		});
		
		// Despite its name, this button applies and verifies the entered settings for the selected
		// rows.
		verifyBtn = new TextButton(ComponentNode.getUIConsts().apply());
		verifyBtn.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				List<VsphereEntity> vcenters = grid.getSelectionModel().getSelectedItems();
				// Both buttons are disabled before the selection is checked, so clicking with
				// nothing selected leaves them off until `refreshBtnStatus` runs again on a key,
				// blur or selection event.
				verifyBtn.setEnabled(false);
				if(parentWindow instanceof BackupSourceAddVappWindow){
					((BackupSourceAddVappWindow) parentWindow).enableSaveBtn(false);
				}
				if(vcenters == null || vcenters.isEmpty()){
					return;
				}
				// Each selected row gets the form's values, is marked waiting and is redrawn
				// through `store.update`. One request is then sent per row, so with three rows
				// selected, three calls run side by side and each callback changes only its own
				// row.
				for(final VsphereEntity vCenter : vcenters){
					vCenter.setStatus(vCenterVerifyStatus.waiting.ordinal());
					vCenter.setUserName(userNameField.getValue());
					vCenter.setPassword(passwordField.getValue());
					// The toggle group holds exactly the two radios, so anything other than the
					// HTTPS radio means HTTP.
					vCenter.setProtocol(protocolGroup.getValue().equals(httpsRadio) ? Protocol.Https
							: Protocol.Http);
					vCenter.setPort(portField.getValue());
					vCenter.setEntityType(VsphereEntityType.vCenter);
					store.update(vCenter);
					DiscoveryESXOption esxOption = new DiscoveryESXOption();
					esxOption.setEsxServerName(vCenter.getName());
					esxOption.setProtocol(vCenter.getProtocol());
					esxOption.setPort(vCenter.getPort());
					esxOption.setEsxUserName(vCenter.getUserName());
					esxOption.setEsxPassword(vCenter.getPassword());
					// The request carries the gateway id of the current library context.
					esxOption.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
					nodeService.getEsxServerInformation(esxOption, new BaseAsyncCallback<EsxServerInformation>() {
						@Override
						public void onFailure(Throwable caught) {
							// On failure, the row shows the error icon and its user name is
							// cleared, so the grid cell goes blank. Apply is re-enabled for a
							// retry while save stays off.
							vCenter.setStatus(vCenterVerifyStatus.error.ordinal());
							vCenter.setUserName("");
							store.update(vCenter);
							verifyBtn.setEnabled(true);
							if(parentWindow instanceof BackupSourceAddVappWindow){
								((BackupSourceAddVappWindow) parentWindow).enableSaveBtn(false);
							}
						}

						@Override
						public void onSuccess(EsxServerInformation result) {
							// On success, the row turns ok and the credentials are pushed into the
							// child tree. Save is enabled only if all of `vCenterList` is ok. For
							// example, with two vCenters where the first succeeds while the second
							// is still waiting, save stays off until the second succeeds. Apply is
							// not re-enabled here.
							vCenter.setStatus(vCenterVerifyStatus.ok.ordinal());
							store.update(vCenter);
							updateVcenterInfoForEntity();
							if(finishVerified() && parentWindow instanceof BackupSourceAddVappWindow){
								((BackupSourceAddVappWindow) parentWindow).enableSaveBtn(true);
							}
						}
					});
				}				
			}			
		});
		
		btnContainer.add(returnBtn, new BoxLayoutData(new Margins(0, 0, 0, 3)));
		btnContainer.add(new FillToolItem());
		btnContainer.add(verifyBtn, new BoxLayoutData(new Margins(0, 3, 0, 0)));	
		container.add(btnContainer, new VerticalLayoutData(1, -1, new Margins(5)));
		initWidget(container);
	}
	
	/**
	 * Renders the status column as an image: error, waiting and ok each get an icon and tooltip,
	 * while unknown or any other value returns null and leaves the cell empty. Browser events on
	 * the cell are ignored.
	 */
	WidgetEventCell<VsphereEntity> verifyStatusCell = new WidgetEventCell<VsphereEntity>(){

		@Override
		protected void handleBrowserEvent(Context context, VsphereEntity value,
				NativeEvent event, ValueUpdater<VsphereEntity> valueUpdater) {
			
		}

		@Override
		protected Object render(Context context, VsphereEntity value) {
			Image image = new Image();
			image.ensureDebugId("4ce98995-9b43-4348-92c0-696c7670dc7b");
			if (value.getStatus() == vCenterVerifyStatus.error.ordinal()) {
				image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
				image.setTitle(ComponentNode.getUIConsts().vCloudVcenterVerifyFailed());
				return image;
			} else if (value.getStatus() == vCenterVerifyStatus.waiting.ordinal()) {
				image.setResource(ComponentNode.getImagebundles().backupJobRunning());
				image.setTitle(ComponentNode.getUIConsts().vCloudVcenterWaitingVerify());
				return image;
			} else if(value.getStatus() == vCenterVerifyStatus.ok.ordinal()){
				image.setResource(ComponentNode.getImagebundles().status_okay_16x16());
				image.setTitle(ComponentNode.getUIConsts().vCloudVcenterVerifySuccess());
				return image;
			}
			return null;
		}
		
	};
	
	/**
	 * Builds a multi-select grid with status, name and user name columns over a store keyed by
	 * `entityId`. The user name column stretches to fill the rest of the 400-pixel width.
	 */
	private VerticalLayoutContainer createVcenterContainer() {
		VerticalLayoutContainer vcenterContainer = new VerticalLayoutContainer();
		vcenterContainer.ensureDebugId("31bfa180-27e2-4292-9806-9531af1337d5");
		ColumnConfig<VsphereEntity, VsphereEntity> cc1 = Gxt3Factory.createColumnConfig(
				"verifyStatus", "", 40, verifyStatusCell, false);
		ColumnConfig<VsphereEntity, String> cc2 = new ColumnConfig<VsphereEntity, String>(
				properties.name(), 120, ComponentNode.getUIConsts().vcenterGridNameColumn());
		ColumnConfig<VsphereEntity, String> cc3 = new ColumnConfig<VsphereEntity, String>(
				properties.userName(), 160, ComponentNode.getUIConsts().vcenterGridUserNameColumn());

		List<ColumnConfig<VsphereEntity, ?>> l = new ArrayList<ColumnConfig<VsphereEntity, ?>>();
		l.add(cc1);
		l.add(cc2);
		l.add(cc3);

		store = new ListStore<VsphereEntity>(properties.key());
		grid = Gxt3Factory.createMultiSelectGrid(store, l);
		grid.ensureDebugId("5ca9cc96-c83a-4113-9e15-1274a3af9bbe");
		grid.getView().setAutoExpandColumn(cc3);
		grid.setBorders(true);
		grid.setWidth(400);
		grid.setHeight(170);
		grid.getView().setEmptyText(ComponentNode.getUIConsts().vCloudVcenterEmpty());
		// Selecting rows copies the first selected row's user name into the form. After a failed
		// check, that name is "", so the field empties and apply stays disabled until a name is
		// typed again.
		grid.getSelectionModel().addSelectionChangedHandler(
				new SelectionChangedHandler<VsphereEntity>() {
					@Override
					public void onSelectionChanged(
							SelectionChangedEvent<VsphereEntity> event) {
						List<VsphereEntity> selectedEntities = AddVappsVcenterPanel.this.grid.getSelectionModel()
								.getSelectedItems();
						if(selectedEntities != null && !selectedEntities.isEmpty()){
							userNameField.setValue(selectedEntities.get(0).getUserName());
						}
						refreshBtnStatus();
					}
				});
		vcenterContainer.add(grid, new VerticalLayoutData(1, 1));
		return vcenterContainer;
	}

	
	/**
	 * Lays out a `FlexTable` with labels in column 1 and inputs in column 2 for rows 1 to 4.
	 * Defaults are user "root", port 443 and HTTPS, and the two radios share a `ToggleGroup` so
	 * only one can be chosen.
	 */
	private VerticalLayoutContainer createVcenterConfigContainer() {
		VerticalLayoutContainer vContainer = new VerticalLayoutContainer();
		VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
		cPanel.setBorders(true);
		cPanel.ensureDebugId("3052bd98-3c69-45d3-bfa7-0cb006543029");
		cPanel.setPack(BoxLayoutPack.CENTER);
		cPanel.setVBoxLayoutAlign(VBoxLayoutAlign.CENTER);
		FlexTable connectTable = new FlexTable();
		connectTable.setCellSpacing(5);
		
		connectTable.setWidget(1, 1, new LabelToolItem(ComponentNode.getUIConsts()
				.converterManagerWindow_Column_Username()));
		userNameField = new TextField();
		userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
		userNameField.setWidth(180);
		// Marking the fields not blank only affects their own validation display. Whether apply is
		// enabled is decided separately by `refreshBtnStatus`.
		userNameField.setAllowBlank(false);
		userNameField.addKeyUpHandler(keyUpHandler);
		userNameField.setValue("root");
		userNameField.addBlurHandler(blurHandler);
		connectTable.setWidget(1, 2, userNameField);
		connectTable.setWidget(2, 1, new LabelToolItem(ComponentNode.getUIConsts()
				.converterManagerWindow_Column_Password()));
		passwordField = Gxt3Factory.createPasswordField();
		passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
		passwordField.setWidth(180);
		passwordField.setAllowBlank(false);
		passwordField.addKeyUpHandler(keyUpHandler);
		passwordField.addBlurHandler(blurHandler);
		connectTable.setWidget(2, 2, passwordField);
		connectTable.setWidget(3, 1, new LabelToolItem(ComponentNode.getUIConsts()
				.converterManagerWindow_Column_Port()));
		portField = new IntegerField();
		portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
		portField.setWidth(80);
		portField.setAllowBlank(false);
		portField.addKeyUpHandler(keyUpHandler);
		portField.setValue(443);
		portField.addBlurHandler(blurHandler);
		connectTable.setWidget(3, 2, portField);

		connectTable.setWidget(4, 1, new LabelToolItem(ComponentNode.getUIConsts()
				.converterManagerWindow_Column_Protocol()));
		httpsRadio = new Radio();
		httpsRadio.ensureDebugId("3b69f529-ca7d-4a3f-8a9b-b96d2fa9f12e");
		httpsRadio.setBoxLabel(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
		httpRadio = new Radio();
		httpRadio.ensureDebugId("136c4869-59ab-4e44-b755-b61ec9f24a5c");
		httpRadio.setBoxLabel(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
		protocolGroup = new ToggleGroup();
		protocolGroup.add(httpsRadio);
		protocolGroup.add(httpRadio);
		protocolGroup.setValue(httpsRadio);
		HorizontalPanel horizontalPanel = new HorizontalPanel();

		horizontalPanel.setWidth("180px");
		horizontalPanel.ensureDebugId("8ff528ea-641d-4146-aebf-3587012bb230");
		horizontalPanel.add(httpsRadio);
		horizontalPanel.add(httpRadio);
		connectTable.setWidget(4, 2, horizontalPanel);

		cPanel.add(connectTable);
		vContainer.add(cPanel);
		return vContainer;
	}
	
	/**
	 * Reloads the grid from the parent's vCloud entity. If the parent is another dialog type or
	 * returns no entity, `vCenterList` keeps whatever an earlier call set, possibly null, and the
	 * store is refilled from that.
	 */
	public void initData() {
		VsphereEntity vCloudEntity = null;
		if (parentWindow instanceof BackupSourceAddVappWindow) {
			vCloudEntity = ((BackupSourceAddVappWindow) parentWindow).getVcloudEntity();
		}
		if (vCloudEntity != null) {
			vCenterList = vCloudEntity.getVcenters();
		}
		store.clear();
		if (vCenterList != null) {
			store.addAll(vCenterList);
		}
		// Apply starts disabled after a reload and is turned on only by `refreshBtnStatus`.
		verifyBtn.setEnabled(false);
	}

	/**
	 * Skips the layout when the grid has not been built.
	 */
	public void doLayout() {
		if(grid != null){
			grid.getView().layout();
		}		
	}

	/**
	 * Checks every vCenter in the list, not only the selected ones, so unselected rows still at
	 * unknown keep save disabled. An empty list yields true.
	 */
	private boolean finishVerified() {
		for (VsphereEntity vcenter : vCenterList) {
			if (vcenter.getStatus() != vCenterVerifyStatus.ok.ordinal()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Statuses are stored on entities as ordinals: unknown 0, waiting 1, ok 2, error 3. Reordering
	 * the constants changes what existing status numbers mean.
	 */
	public  enum vCenterVerifyStatus{
		unknown, waiting, ok, error
	}
	
	interface vCenterProperties extends PropertyAccess<VsphereEntity> {
        /**
         * The key provider reads `entityId`, so store updates and selection match rows by entity
         * id.
         */
        @Editor.Path("entityId")
        ModelKeyProvider<VsphereEntity> key();

        ValueProvider<VsphereEntity, String> name();
        
        ValueProvider<VsphereEntity, String> userName();
        
        ValueProvider<VsphereEntity, String> password();        
    }
	
	/**
	 * Update the vcenter info for child entities.
	 */
	private void updateVcenterInfoForEntity(){
		// Walks each top-level child of the parent's vCloud entity and hands it to the recursive
		// copy below.
		if(parentWindow instanceof BackupSourceAddVappWindow){
			VsphereEntity vcloudEntity = ((BackupSourceAddVappWindow) parentWindow).getVcloudEntity();
			List<VsphereEntity> childs = vcloudEntity.getChildren();
			for(VsphereEntity entity : childs){
				updateChildVcenterInfo(entity);
			}
		}
	}
	
	/**
	 * For each vCenter referenced by this entity, finds the list entry with the same `entityId`
	 * and copies its user name, password, protocol and port, stopping at the first match. Each
	 * entry in `vCenterList` is used as the source, whatever its status.
	 */
	private void updateChildVcenterInfo(VsphereEntity entity){
		if(entity == null){
			return;
		}
		List<VsphereEntity> vcenters = entity.getVcenters();
		for(VsphereEntity vcenter : vcenters){
			for(VsphereEntity vcenterEntity : vCenterList){
				if(vcenter.getEntityId().equals(vcenterEntity.getEntityId())){
					vcenter.setUserName(vcenterEntity.getUserName());
					vcenter.setPassword(vcenterEntity.getPassword());
					vcenter.setProtocol(vcenterEntity.getProtocol());
					vcenter.setPort(vcenterEntity.getPort());
					break;
				}
			}
		}
		// VM entities are treated as leaves, so recursion stops there and their children are not
		// visited.
		if(entity.getEntityType() == VsphereEntityType.vm){
			return;
		}
		// Every non-VM entity passes all its children down, so vCenter references at any depth
		// below the vCloud entity are updated.
		for(VsphereEntity child : entity.getChildren()){
			updateChildVcenterInfo(child);
		}
	}
	
	/**
	 * Apply is enabled only when at least one row is selected, the port is not null, and the user
	 * name and password are non-empty. `getCurrentValue` is read so text typed but not yet
	 * committed counts. The null check skips this while the button does not exist yet.
	 */
	private void refreshBtnStatus(){
		if(verifyBtn != null){
			if (grid.getSelectionModel().getSelectedItems() != null && !grid.getSelectionModel().getSelectedItems().isEmpty()
					&& portField.getCurrentValue() != null && userNameField.getCurrentValue() != null && 
					!"".equals(userNameField.getCurrentValue()) && passwordField.getCurrentValue() != null &&
					!"".equals(passwordField.getCurrentValue())){
				verifyBtn.setEnabled(true);
			}else {
				verifyBtn.setEnabled(false);
			}
		}		
	}
	
}
