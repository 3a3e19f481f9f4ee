/*
 * Connects to an ESX or vCenter server, shows its inventory as a checkable tree, and passes the
 * chosen virtual machines to the parent window as node registrations. Three cards share one
 * CardLayoutContainer: the connection form, a progress card with an elapsed-time counter, and the
 * tree with optional guest-credential checks. Connect moves from the form to the progress card.
 * The asynchronous inventory call then moves on to the tree on success, or back to the form on
 * failure. Saved servers loaded at construction prefill the form. Every registration built later
 * reads the form fields as they stand when Add is pressed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.dom.client.Style.FontStyle;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.Store.StoreSortInfo;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent.BlurHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StoreFilterField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.tree.Tree;
import com.sencha.gxt.widget.core.client.tree.Tree.CheckCascade;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AddNodesSubComponetFromEsx extends AddNodeBaseSubComponet {
	   
	/**
	 * Holds the three cards in the order form, progress, tree; handlers switch between them
	 * through the pageOne, pageTwo and pageThree references.
	 */
	private CardLayoutContainer contentLayout;
	private VerticalLayoutContainer pageOne;
	private VerticalLayoutContainer pageTwo;
	private VerticalLayoutContainer pageThree;
	private StringComboBox serverNameField;
	private StringComboBox protocolField;
	private TextField userNameField;
	private PasswordField passwordField;
	private IntegerField portField;
	private LabelToolItem elapsedTime;
	private TextButton btConnect;
	private TextButton btBack;
	private TextButton btAddtoList;
	private KeyUpHandler keyUpHandler;
	/**
	 * Shared like keyUpHandler, so that leaving any connection field re-evaluates whether Connect
	 * can be enabled.
	 */
	private BlurHandler blueHandler;
	/**
	 * Saved servers from initEntry; null until that call returns, and assigned before their host
	 * names reach the server combo, so a combo selection can always look them up here.
	 */
	private List<EsxVSphere> lstEntry;
	private LabelToolItem browseServerText;
	/**
	 * Seconds shown on the progress card; reset to 0 by stopMonitorTimer and incremented before
	 * each display.
	 */
	private long elapsedSeconds = 0;
	/**
	 * Inventory tree data; filled by the connect callback and cleared by the back button, so
	 * entities from one connection never mix with another's.
	 */
	private TreeStore<DiscoveryVmwareEntityInfo> store;
	/**
	 * Tick length of the elapsed-time timer in seconds; it is multiplied by 1000 because the GWT
	 * timer takes milliseconds.
	 */
	private final static int REFRESH_INTERVAL = 1;
	private Timer timer;
	String emptyHostMsg = ComponentNode.getUIConsts().importNodeEmptyHostName();
	String notConnectedVM = ComponentNode.getUIConsts().importVMNotConnectedState();
	private TextField validateUserName;
	private PasswordField validatePassword;
	/**
	 * Set by the validate checkbox; chooses between checking guest credentials and adding
	 * connected VMs directly.
	 */
	private boolean needValidateCredential = false;
	/**
	 * Number of VM validations still outstanding; the mask is removed when it returns to 0.
	 */
	private int validateNodeCount = 0;

	private EsxTree<DiscoveryVmwareEntityInfo, DiscoveryVmwareEntityInfo> tree = null;
	
	/**
	 * Builds all three cards at once and starts loading saved servers; the parent window goes to
	 * the base class before initContent runs.
	 */
	public AddNodesSubComponetFromEsx(IAddNodesService parentWindow) {
		super(parentWindow);
		initContent();
	}
	
    public AddNodesSubComponetFromEsx() {
        initContent();
    }
	
	/**
	 * Tree that decides per node whether a checkbox is offered, so that only usable VMs and
	 * containers that hold something can be checked.
	 */
	public class EsxTree<M, C> extends Tree<M, C>
	{
		public EsxTree(TreeStore<M> store, ValueProvider<? super M, C> valueProvider) {
			super(store, valueProvider);
		}

		@Override
		protected boolean isCheckable(com.sencha.gxt.widget.core.client.tree.Tree.TreeNode<M> node) {
			// A non-VM entity with no children is not checkable, since checking it would select
			// nothing. A VM is checkable only in connection state 0. Any other entity with
			// children stays checkable, so that TRI cascading can select its VMs in one click.
			// Models of other classes fall back to the base rule.
			if(node.getModel() instanceof DiscoveryVmwareEntityInfo){
				DiscoveryVmwareEntityInfo entity = (DiscoveryVmwareEntityInfo)node.getModel();
				if(!"virtualmachine".equalsIgnoreCase(entity.getType()) && (entity.getChildren()==null||entity.getChildren().isEmpty())){
					return false;
				}
				if("virtualmachine".equalsIgnoreCase(entity.getType())){
					int nState = entity.getVMInfo().getVmConnectionState();
					// only connected VMs (state 0) can be checked
					if(nState != 0){
						return false;
					}else{
						return true;
					}
				}
				return true;
			}else{
				return super.isCheckable(node);
			}
		}
	}
	
	/**
	 * The handlers are created before the cards because getPageOne attaches them to its fields.
	 * Cards are added in form, progress, tree order, and initEntry runs last so that its callback
	 * finds serverNameField already built.
	 */
	public void initContent(){
		keyUpHandler = new KeyUpHandler(){
			@Override
			public void onKeyUp(KeyUpEvent event) {
				refreshBtnStatus();
			}};
		
		blueHandler = new BlurHandler(){

			@Override
			public void onBlur(BlurEvent event) {
				refreshBtnStatus();
			}};
			
		contentLayout  = new CardLayoutContainer ();
		setWidget(contentLayout);
		contentLayout.add(getPageOne());
		contentLayout.add(getPageTwo());
		contentLayout.add(getPageThree());
		initEntry();
	}

	private Container getPageOne() {
		pageOne = new VerticalLayoutContainer ();
		pageOne.setStyleName("blueBackground");

		VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
		cPanel.setVBoxLayoutAlign(VBoxLayoutAlign.CENTER);
		cPanel.setPack(BoxLayoutPack.CENTER);
		cPanel.ensureDebugId("3052bd98-3c69-45d3-bfa7-0cb006543029");
		FlexTable connectTable = new FlexTable();
		connectTable.setCellSpacing(10);
		connectTable.setWidget(0,0,sitelabel);
		connectTable.setWidget(0, 1, siteName);
		connectTable.setWidget(1,0,new LabelToolItem(ComponentNode.getUIConsts().addNodeConnectTypeEsx()));
		
		serverNameField = new StringComboBox();
		serverNameField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5cf2");
		serverNameField.setWidth(160);
		serverNameField.setClearValueOnParseError(false);
		serverNameField.setAllowBlank(false);
		
		serverNameField.addKeyUpHandler(keyUpHandler);
		serverNameField.setTriggerAction(TriggerAction.ALL);
		serverNameField.focus();
		// Picking a saved server copies its stored protocol, port and credentials into the form.
		serverNameField.addSelectionHandler(new SelectionHandler<String >(){

			@Override
			public void onSelection(SelectionEvent<String> event) {
				String selectedServer = event.getSelectedItem();
				refreshByServerName(selectedServer);
			}
		});
		serverNameField.addBlurHandler(blueHandler);
		connectTable.setWidget(1,1,serverNameField);				
		
		connectTable.setWidget(2,0,new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Protocol()));
		protocolField = new StringComboBox();
		protocolField.setEditable(false);
		protocolField.setTriggerAction(TriggerAction.ALL);
		protocolField.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
		protocolField.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
		// The second store entry is the HTTPS label added just above, matching the default port
		// 443 set below.
		protocolField.setValue(protocolField.getStore().get(1));
		protocolField.setWidth(160);
		// Switching protocol resets the port to the standard one, 80 for the HTTP label and 443
		// otherwise, overwriting any custom port the user typed.
		protocolField.addSelectionHandler(new SelectionHandler<String>(){
			@Override
			public void onSelection(SelectionEvent<String> event) {
				if (event.getSelectedItem().equalsIgnoreCase(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp())) {
					portField.setValue(80);
				} else {
					portField.setValue(443);
				}
			}
		});
		connectTable.setWidget(2,1,protocolField);		
		connectTable.setWidget(3,0,new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Port()));
		
		portField = new IntegerField();
		portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
		portField.setWidth(160);
		portField.setAllowBlank(false);
		portField.addKeyUpHandler(keyUpHandler);
		portField.setValue(443);		
		portField.addBlurHandler(blueHandler);
		connectTable.setWidget(3,1,portField);
		
		connectTable.setWidget(4,0,new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Username()));
		userNameField = new TextField();
		userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
		userNameField.setWidth(160);
		userNameField.setAllowBlank(false);
		userNameField.addKeyUpHandler(keyUpHandler);
		userNameField.setValue("root");
		userNameField.addBlurHandler(blueHandler);
		connectTable.setWidget(4,1,userNameField);
		
		connectTable.setWidget(5,0,new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Password()));
		passwordField = Gxt3Factory.createPasswordField();
		passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
		passwordField.setWidth(160);
		passwordField.setAllowBlank(false);
		passwordField.addKeyUpHandler(keyUpHandler);
		passwordField.addBlurHandler(blueHandler);
		connectTable.setWidget(5,1,passwordField);
		
		cPanel.add(connectTable);
				
		HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
		addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
		addToListContainer.setPack(BoxLayoutPack.END);
		addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);

		btConnect = new TextButton(ComponentNode.getUIConsts().addNodeConnect());
		btConnect.addSelectHandler(new SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				// The option is built from the form's current values. The protocol is Http only
				// when the field text equals "HTTP" ignoring case, and Https otherwise.
				DiscoveryESXOption option = new DiscoveryESXOption();
				option.setEsxServerName(serverNameField.getValue());
				option.setEsxUserName(userNameField.getValue());
				option.setEsxPassword(passwordField.getValue());
				option.setPort(portField.getValue());
				option.setProtocol("HTTP".equalsIgnoreCase(protocolField.getValue())? Protocol.Http:Protocol.Https);
				option.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
				
				
				// The progress card and timer are shown before the request is sent, so the elapsed
				// counter covers the whole wait.
				browseServerText.setLabel(ComponentNode.getUimessages().browseHypervisor(serverNameField.getValue()));
				contentLayout.setActiveWidget(pageTwo);
				startMonitorTimer();
				
				NodeManager.getInstance().getNodeService().getVmwareTreeRootEntity(option, true, new BaseAsyncCallback<DiscoveryVmwareEntityInfo>(){
					@Override
					public void onFailure(Throwable caught) {
						// On failure the password is cleared and the form is shown again, with the
						// timer stopped so the counter restarts from zero on the next attempt.
						passwordField.clear();
						stopMonitorTimer();
						contentLayout.setActiveWidget(pageOne);
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(DiscoveryVmwareEntityInfo result) {
						stopMonitorTimer();
						contentLayout.setActiveWidget(pageThree);
						// The root is added first, so that each add(parent, child) call in
						// processFolder finds its parent already in the store.
						store.add(result);
						processFolder(store,result);
					}
				});
			}});
		// Stays disabled until refreshBtnStatus, or a saved-server selection, enables it.
		btConnect.setEnabled(false);
		addToListContainer.add(btConnect,new BoxLayoutData(new Margins(5, 0, 0, 0)));
		pageOne.add(cPanel,new VerticalLayoutData(1,1,new Margins(10,10,0,10)));
		pageOne.add(addToListContainer, new VerticalLayoutData(1, -1, new Margins(0,10,10,0)));

		return pageOne;
	}
	
	/**
	 * Walks the entity tree depth first, adding each child under its parent. Every child's
	 * children list must be non-null, because size() is called on each. Example: root vCenter →
	 * datacenter → host → two VMs adds the datacenter, then the host, then both VMs, in that
	 * order.
	 */
	private void processFolder(TreeStore<DiscoveryVmwareEntityInfo> store, DiscoveryVmwareEntityInfo server) {
		for (DiscoveryVmwareEntityInfo child : server.getChildren()) {
			store.add(server, child);
			if (child.getChildren().size() > 0) {
				processFolder(store, child);
			}
		}
	}	

	/**
	 * Progress card: a label naming the server being browsed, and the elapsed-time readout that
	 * the monitor timer updates.
	 */
	private Container getPageTwo() {
		elapsedTime = new LabelToolItem();
		pageTwo = new VerticalLayoutContainer ();
		pageTwo.setStyleName("blueBackground");
		VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
		cPanel.setVBoxLayoutAlign(VBoxLayoutAlign.CENTER);
		cPanel.setPack(BoxLayoutPack.CENTER);
		browseServerText = new LabelToolItem();

		cPanel.add(browseServerText);
		FlexTable monitorTable = new FlexTable();
		monitorTable.setWidget(1,1,new LabelToolItem(ComponentNode.getUIConsts().discoveryElapsedTime()));
		monitorTable.setWidget(1,2,elapsedTime);
		cPanel.add(monitorTable);
		pageTwo.add(cPanel,new VerticalLayoutData(1,1,new Margins(10,10,0,10)));
		return pageTwo;
	}
	/**
	 * Keys store entries by toString(), so the TreeStore can keep two entities apart only if their
	 * strings differ.
	 */
	static class KeyProvider implements ModelKeyProvider<DiscoveryVmwareEntityInfo> {
		@Override
		public String getKey(DiscoveryVmwareEntityInfo item) {
			return item.toString();
		}
	}

	private Container getPageThree() {
		pageThree = new VerticalLayoutContainer ();
		pageThree.setStyleName("blueBackground");
		
		store = new TreeStore<DiscoveryVmwareEntityInfo>(new KeyProvider());
		// Filtering keeps every host system whatever the text, so matching VMs stay reachable
		// under their hosts. Other entities pass when their name contains the text, ignoring case:
		// for example, "web" keeps "WebServer01" but not "db01".
		StoreFilterField<DiscoveryVmwareEntityInfo> filter = new StoreFilterField<DiscoveryVmwareEntityInfo>() {
			@Override
			protected boolean doSelect(Store<DiscoveryVmwareEntityInfo> store,
					DiscoveryVmwareEntityInfo parent, DiscoveryVmwareEntityInfo item,
					String filter) {
				
				if ("hostsystem".equals(item.getType())) {
					return true;
				}else{
					if(item.getName().toLowerCase().contains(filter.toLowerCase())){
						return true;
					}else{
						return false;
					}
					
				}
			}

		};
		filter.setEmptyText(ComponentNode.getUIConsts().searchNode());
		filter.ensureDebugId("c15742bf-23ae-4def-9930-5c9afba86a4f");
		filter.bind(store);
		
		// Sorts siblings first by type rank from compareEntityType and then by name ignoring case,
		// so folders precede hosts and "alpha" precedes "Beta".
		Comparator<DiscoveryVmwareEntityInfo> comparator = new Comparator<DiscoveryVmwareEntityInfo>() {
			public int compare(DiscoveryVmwareEntityInfo o1, DiscoveryVmwareEntityInfo o2) {
				int ret = compareEntityType(o1, o2);
				if(ret == 0)
					return o1.getName().compareToIgnoreCase(o2.getName());
				else
					return ret;
			}
		};
		
		store.addSortInfo(new StoreSortInfo<DiscoveryVmwareEntityInfo>(comparator, SortDir.ASC));
			
		// The value provider returns the whole entity, so the custom cell can read type, name and
		// VM state. setValue does nothing because the tree never edits models.
		tree = new EsxTree<DiscoveryVmwareEntityInfo, DiscoveryVmwareEntityInfo>(store, new ValueProvider<DiscoveryVmwareEntityInfo, DiscoveryVmwareEntityInfo>(){

			@Override
			public DiscoveryVmwareEntityInfo getValue(DiscoveryVmwareEntityInfo object) {
				return object;
			}

			@Override
			public void setValue(DiscoveryVmwareEntityInfo object, DiscoveryVmwareEntityInfo value) {
			}

			@Override
			public String getPath() {
				return "name";
			}
			
		});
		// Each row shows the name, a state suffix for VMs, and a validation icon.
		// isPasswordVerified has three states. Null draws no icon and false draws the failed icon.
		// True draws the warning icon when the result is NotAppliedToNonWindowsOS or NotReachable,
		// and the okay icon for any other result.
		WidgetCell<DiscoveryVmwareEntityInfo> cell = new WidgetCell<DiscoveryVmwareEntityInfo>(){
			@Override
			protected Object render(Cell.Context context, DiscoveryVmwareEntityInfo value) {
				ImageResource icon = null;
				String tooltip = "";
				if(value.getVMInfo() != null && value.getVMInfo().isPasswordVerified() != null){
					if(value.getVMInfo().isPasswordVerified())
					{
						if(AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString().equals(value.getVMInfo().getValidationResult())||
								AdminAccountValidationResult.NotReachable.toString().equals(value.getVMInfo().getValidationResult()))
						{
							icon = ComponentNode.getImagebundles().status_warning_16x16();
							tooltip = ComponentNode.getUIConsts().validateTooltipStatusSkipped();
						}else{
							icon = ComponentNode.getImagebundles().status_okay_16x16();
							tooltip = ComponentNode.getUIConsts().validateTooltipStatusSuccessful();
						}
					}else
					{
						icon = ComponentNode.getImagebundles().status_failed_16x16();
						tooltip = ComponentNode.getUIConsts().validateTooltipStatusFailed();
					}
				}
				
				HBoxLayoutContainer c = new HBoxLayoutContainer();
				c.setPadding(new Padding(5));
				c.setHBoxLayoutAlign(HBoxLayoutAlign.TOP);
				String cellValue = value.getName();
				Label cellVaLabel = new Label(cellValue);
				// Connection states 1 to 4 append the disconnected, orphaned, inaccessible or
				// invalid text, while state 0 and unknown states leave the name unchanged. Any
				// non-zero state, including an unknown one, is drawn italic and grey.
				if(value.getType() != null && value.getType().equalsIgnoreCase("virtualmachine")){
					int nState = value.getVMInfo().getVmConnectionState();
					switch(nState){
						case 0:
							break;
						case 1:
							cellValue = cellValue + " " + ComponentNode.getUIConsts().vmdisconnected();
							break;
						case 2:
							cellValue = cellValue + " " + ComponentNode.getUIConsts().vmorphaned();
							break;
						case 3:
							cellValue = cellValue + " " + ComponentNode.getUIConsts().vminaccessible();
							break;
						case 4:
							cellValue = cellValue + " " + ComponentNode.getUIConsts().vminvalid();
							break;
						default:
							break;
					}
					cellVaLabel.setText(cellValue);
					if(nState != 0){
						cellVaLabel.getElement().getStyle().setFontStyle(FontStyle.ITALIC);
						cellVaLabel.getElement().getStyle().setColor("#444");
					}
				}
				c.add(cellVaLabel, new BoxLayoutData(new Margins(0,5,0,0)));
				
				if(icon != null){
					Image image = new Image(icon);
					image.setTitle(tooltip);
					c.add(image, new BoxLayoutData(new Margins(0,5,0,0)));
				}

				return c;
			}
		};
		tree.setCell(cell);
		tree.setCheckable(true);
		tree.getStyle().setNodeOpenIcon(ComponentNode.getImagebundles().vsphere_esx());
		tree.getStyle().setNodeCloseIcon(ComponentNode.getImagebundles().vsphere_esx());
		// Chooses an icon by entity type, compared ignoring case. VM icons also depend on running
		// state and vCloud management. An empty, null or unrecognised type gets the vCenter icon.
		tree.setIconProvider(new IconProvider<DiscoveryVmwareEntityInfo>(){

			@Override
			public ImageResource getIcon(DiscoveryVmwareEntityInfo model) {
				String type = model.getType();
				if(type != null && !type.isEmpty())
				{
					if(type.equalsIgnoreCase("datacenter"))
						return ComponentNode.getImagebundles().vsphere_datacenter();
					if(type.equalsIgnoreCase("folder"))
						return ComponentNode.getImagebundles().vsphere_folder();
					if(type.equalsIgnoreCase("hostsystem"))
						return ComponentNode.getImagebundles().vsphere_esx();
					if(type.equalsIgnoreCase("resourcePool"))
						return ComponentNode.getImagebundles().vsphere_resourcepool();
					if(type.equalsIgnoreCase("clustercomputeresource"))
						return ComponentNode.getImagebundles().vsphere_cluster();
					if(type.equalsIgnoreCase("virtualapp"))
						return ComponentNode.getImagebundles().vsphere_vapp();
					if(type.equalsIgnoreCase("virtualmachine"))
					{
						boolean isManagedByVCloud = model.getVMInfo().isManagedByVCloud();
						if(model.getVMInfo().isbRunning()){
							if(isManagedByVCloud)
								return ComponentNode.getImagebundles().vapp_vm_on();
							else
								return ComponentNode.getImagebundles().vsphere_virtualmachine_on();
						}else{
							if(isManagedByVCloud)
								return ComponentNode.getImagebundles().vapp_vm_off();
							else
								return ComponentNode.getImagebundles().vsphere_virtualmachine_off();
						}	
					}
					return ComponentNode.getImagebundles().vsphere_vcenter();
				}else
				{
					return ComponentNode.getImagebundles().vsphere_vcenter();
				}
				
			}});
		// TRI cascading checks or unchecks a parent's descendants along with it and shows a
		// partial state on parents, so checking a folder also checks the checkable VMs below it.
		tree.setCheckStyle(CheckCascade.TRI); 
		
		VerticalLayoutContainer contentPanel = new VerticalLayoutContainer ();
		contentPanel.add(filter,new VerticalLayoutData(1,-1,new Margins(0)));

		SimpleContainer gridContainer = new SimpleContainer();
        gridContainer.getElement().setAttribute("style", "background-color:white");
        gridContainer.setBorders(true);
        gridContainer.add(tree);
        gridContainer.ensureDebugId("cb8adae0-7c45-11e4-82f8-0800200c9a66");
			
		FlexTable table = new FlexTable();
		LabelToolItem labelUserName =new LabelToolItem();
		labelUserName.ensureDebugId("86428fec-912f-4c19-bf3a-4e5400317138");
		labelUserName.setLabel(ComponentNode.getUIConsts().newUserName());
        table.setWidget(1, 1, labelUserName);
		// The validation credentials start from the global defaults in UIContext and stay disabled
		// until the checkbox turns validation on.
		validateUserName = new TextField();
		validateUserName.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
		validateUserName.setWidth(110);
		validateUserName.setValue(UIContext.getGlobalDefaultUser());
		validateUserName.setEnabled(false);
		validateUserName.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
        table.setWidget(1, 2, validateUserName);
        
        LabelToolItem labelPassword =new LabelToolItem();
        labelPassword.setLabel(ComponentNode.getCommonConstants().password());
        table.setWidget(1, 3, labelPassword);
        validatePassword = Gxt3Factory.createPasswordField();
        validatePassword.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
        validatePassword.setWidth(110);
        validatePassword.setEnabled(false);
        if(UIContext.hasGlobalDefaultPassword()){
        	validatePassword.setValue(UIContext.getGlobalDefaultPassword());
        }
        table.setWidget(1, 4, validatePassword);
	
		
		contentPanel.add(gridContainer, new VerticalLayoutData(1, 1, new Margins(0)));

		HBoxLayoutContainer sc = new HBoxLayoutContainer();
		
		final CheckBox validateCredentailCheckBox = new CheckBox();
		validateCredentailCheckBox.ensureDebugId("7b1406fd-0a85-41d9-8396-337a9dceb44b");
		// Toggling the checkbox enables or disables both credential fields together and records
		// the choice for the Add handler.
		validateCredentailCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>(){

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) 
			{
				needValidateCredential = event.getValue();
				validateUserName.setEnabled(needValidateCredential);
				validatePassword.setEnabled(needValidateCredential);
				refreshBtnStatus();
			}
			
		});

		LabelToolItem label = new LabelToolItem(ComponentNode.getUIConsts().nodeCredentialDesc());
		label.getElement().setAttribute("style", "white-space:normal");		
		sc.setHeight(60);
		label.setHeight(60);
		sc.add(validateCredentailCheckBox, new BoxLayoutData(new Margins(5, 0, 0, 0)));
        sc.add(label, new BoxLayoutData(new Margins(0, 0, 0, 0)));		
		contentPanel.add(sc, new VerticalLayoutData(1, -1, new Margins(0,0,0,0)));
		contentPanel.add(table, new VerticalLayoutData(-1, -1, new Margins(0,0,0,0)));
		

		HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
		addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
		addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.TOP);
		
		BoxLayoutData flex = new BoxLayoutData(new Margins(5, 0, 0, 0));
	    flex.setFlex(1);
	    
	    
		btBack = new TextButton(ComponentNode.getUIConsts().browseSettings());
		btBack.ensureDebugId("aecee0d3-e8a6-4221-acac-9bd4f879a74c");
	    // Going back clears the store, so the next successful connect starts from an empty tree
	    // instead of adding a second root.
	    btBack.addSelectHandler(new SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				contentLayout.setActiveWidget(pageOne);
				store.clear();
			}});		
		
		btAddtoList = new TextButton(ComponentNode.getUIConsts().addToList());
		btAddtoList.ensureDebugId("789c62e0-7c45-11e4-82f8-0800200c9a66");
	    btAddtoList.addSelectHandler(new SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				// The counter is reset on each click and then counts the VMs given credentials. It
				// must equal the number of validateCredential calls made by verifyAccount; it
				// does, because both pick entries of type virtualmachine from the checked
				// selection.
				validateNodeCount = 0;
				List<DiscoveryVmwareEntityInfo> lstSelected = tree.getCheckedSelection();
				// With nothing checked there is nothing to add or validate.
				if(lstSelected.size() == 0){
					return;
				}
				if(needValidateCredential){
					// Non-VM entries such as folders are skipped. Each checked VM receives the
					// typed credentials and its row is updated, so the model carries them into
					// validation and into its registration.
					for(DiscoveryVmwareEntityInfo item:lstSelected){
						if(item.getType() != null && item.getType().equalsIgnoreCase("virtualmachine")){
							item.getVMInfo().setUserName(validateUserName.getValue());
							item.getVMInfo().setPassword(validatePassword.getValue());
							tree.getStore().update(item);
							tree.getStore().commitChanges();
							validateNodeCount++;
						}
							
					}
					// When only non-VM entries are checked, the counter stays 0 and no mask is
					// shown.
					if(validateNodeCount > 0){
						verifyAccount(tree.getCheckedSelection());
					}
				}else{
					// Without validation, connected VMs are added at once. A VM in any other state
					// is not added, and if it already shows a validation result its row switches
					// to the failed icon.
					for(DiscoveryVmwareEntityInfo data:lstSelected){
						if(data.getType() != null && data.getType().equalsIgnoreCase("virtualmachine")){
							if(data.getVMInfo().getVmConnectionState() == 0){
								parentWindow.addToNodeList(createRegistrationNode(data));
							}else{
								if(data.getVMInfo().isPasswordVerified() != null){
									data.getVMInfo().setPasswordVerified(false);
								}
								tree.getStore().update(data);
								tree.getStore().commitChanges();
							}
						}
					}
				}
			}});
	    addToListContainer.add(btBack,new BoxLayoutData(new Margins(5, 0, 0, 10)));
	    // An empty flexible label pushes the Add button to the right edge, leaving Back on the
	    // left.
	    addToListContainer.add(new LabelToolItem(),flex);
	    addToListContainer.add(btAddtoList, new BoxLayoutData(new Margins(5, 0, 0, 0)));
	    
		pageThree.add(contentPanel, new VerticalLayoutData(1, 1, new Margins(10)));
		pageThree.add(addToListContainer, new VerticalLayoutData(1, -1, new Margins(0,10,10,0)));

		return pageThree;
	}
	
	/**
	 * Orders two entities by type rank: equal types, ignoring case, tie at 0, and the name
	 * comparison then decides. Both types must be non-null, since getType() is dereferenced
	 * directly.
	 */
	private int compareEntityType(DiscoveryVmwareEntityInfo m1, DiscoveryVmwareEntityInfo m2){
		if(m1.getType().equalsIgnoreCase(m2.getType())){
			return 0;
		}
		
		if(isLeftEntityType(m1.getType(), m2.getType())){
			return -1;
		}
		return 1;
	}
	
	// Entity types in display order; a type listed earlier sorts first.
	private boolean isLeftEntityType(String type1, String type2){
		// Scans the list once and returns as soon as either type is found, so the one listed
		// earlier wins. Example: for "hostsystem" against "folder", the scan stops at "folder"
		// matching type2 and returns false. compareEntityType then gives 1, so the folder sorts
		// first. When neither type is listed, the method returns true.
		String[] array = new String[]{
				"folder",
				"datacenter",
				"clustercomputeresource",
				"hostsystem",
				"resourcepool",
				"virtualApp",
				"virtualmachine",
		};
		for(String temp:array){
			if(type1.equalsIgnoreCase(temp))
				return true;
			else if(type2.equalsIgnoreCase(temp))
				return false;
		}
		
		return true;
	}
	
	/**
	 * Enables Connect only when the server name, port, user name and password all hold non-empty
	 * current values. The null check on btConnect covers calls made before getPageOne assigns the
	 * button, because the field handlers exist earlier.
	 */
	private void refreshBtnStatus(){
		if(btConnect != null){
			if(serverNameField.getCurrentValue() != null && !"".equals(serverNameField.getCurrentValue())   
			       && portField.getCurrentValue() != null  
			       && userNameField.getCurrentValue()!= null && !"".equals(userNameField.getCurrentValue()) 
			       && passwordField.getCurrentValue()!= null && !"".equals(passwordField.getCurrentValue()) ){
				btConnect.setEnabled(true);
			}else{
				btConnect.setEnabled(false);
			}
		}
	}

	/**
	 * Loads saved ESX servers and vCenters for the current gateway and offers their host names in
	 * the server combo. On failure the error is only reported through the base callback, leaving
	 * the combo empty and lstEntry null.
	 */
	private void initEntry(){
		NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
		List<VsphereEntityType> types = new ArrayList<VsphereEntityType>();
		types.add(VsphereEntityType.esxServer);
		types.add(VsphereEntityType.vCenter);
		nodeService.getEsxInfoList(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(),types, new BaseAsyncCallback<List<EsxVSphere>>(){
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(List<EsxVSphere> serverList) {
				lstEntry = serverList;
				for(EsxVSphere entry:serverList){
					serverNameField.add(entry.getHostname());
				}
			}
		});
	}
	
	/**
	 * Copies the saved settings of every entry whose host name equals serverName exactly; with
	 * duplicate host names, the last match wins. Protocol ordinal Http selects the first protocol
	 * entry and anything else the second. Connect is then enabled without rechecking the fields.
	 */
	private void refreshByServerName(String serverName){
		for(EsxVSphere entry:lstEntry){
			if(entry.getHostname().equals(serverName)){
				if (entry.getProtocol() == Protocol.Http.ordinal()) {
					protocolField.setValue(protocolField.getStore().get(0));
				}else{
					protocolField.setValue(protocolField.getStore().get(1));
				}
				portField.setValue(entry.getPort());
				userNameField.setValue(entry.getUsername());
				passwordField.setValue(entry.getPassword());
				if(btConnect != null)
					btConnect.setEnabled(true);
			}
		}		
	}
	
	/**
	 * The first update runs at once, so the counter already shows one second when the card appears
	 * and rises by one per tick: after three ticks it reads four seconds.
	 */
	protected void startMonitorTimer(){
		updateMonitorStatus();
		timer = new Timer(){
			@Override
			public void run() {
				updateMonitorStatus();
			}};
			
		timer.schedule(REFRESH_INTERVAL * 1000);
		timer.scheduleRepeating(REFRESH_INTERVAL * 1000);
	}
	
	protected void updateMonitorStatus(){
		elapsedSeconds += 1;
		// Utils.milseconds2String takes milliseconds, so the second count is multiplied by 1000.
		elapsedTime.setLabel(Utils.milseconds2String(elapsedSeconds * 1000));
	}
	
	/**
	 * Must be called after startMonitorTimer, because timer is only assigned there. Resetting
	 * elapsedSeconds makes the next connect count from zero.
	 */
	protected void stopMonitorTimer(){
		timer.cancel();
		elapsedSeconds = 0;
	}
	
	/**
	 * Masks the panel once, then starts a validation for each checked VM; validateCredential
	 * removes the mask when validateNodeCount, set by the Add handler, falls to 0.
	 */
	protected void verifyAccount(List<DiscoveryVmwareEntityInfo> lstData){
		mask(ComponentNode.getUIConsts().validateUsernamePassword());
		for(DiscoveryVmwareEntityInfo item:lstData){
			if(item.getType()!= null && item.getType().equalsIgnoreCase("virtualmachine"))
				validateCredential(item);
		}
	}
		
	/**
	 * Settles one VM in one of four ways, each of which decrements validateNodeCount and unmasks
	 * at 0. A VM not in connection state 0 is marked failed and not added. A guest OS without
	 * "windows" in its name, ignoring case, is marked verified with NotAppliedToNonWindowsOS and
	 * added. A stopped Windows VM is marked verified with NotReachable and added. Only a running
	 * Windows VM is checked by the server.
	 */
	protected void validateCredential(DiscoveryVmwareEntityInfo item){
		// Final copies so the asynchronous callback below can reach the item and host name.
		final DiscoveryVmwareEntityInfo oitem = item;
		final String hostName = item.getVMInfo().getVmHostName();
		String userName = item.getVMInfo().getUserName();
		String password = item.getVMInfo().getPassword();
		
		if (oitem.getVMInfo().getVmConnectionState() != 0)
		{
			oitem.getVMInfo().setPasswordVerified(false);
			tree.getStore().update(oitem);
			tree.getStore().commitChanges();
			validateNodeCount --;
			if(validateNodeCount == 0){
				unmask();
			}
			refreshBtnStatus();				
		}else{
			if (!oitem.getVMInfo().getVmGuestOS().toLowerCase().contains("windows"))
			{
				oitem.getVMInfo().setPasswordVerified(true);
				oitem.getVMInfo().setValidationResult(AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString());
				tree.getStore().update(oitem);
				tree.getStore().commitChanges();
				validateNodeCount --;
				if(validateNodeCount == 0){
					unmask();
				}
				parentWindow.addToNodeList(createRegistrationNode(oitem));
				refreshBtnStatus();
			}else{			
				if (!oitem.getVMInfo().isbRunning())
				{
					oitem.getVMInfo().setPasswordVerified(true);
					oitem.getVMInfo().setValidationResult(AdminAccountValidationResult.NotReachable.toString());
					tree.getStore().update(oitem);
					tree.getStore().commitChanges();
					validateNodeCount --;
					if(validateNodeCount == 0){
						unmask();
					}
					parentWindow.addToNodeList(createRegistrationNode(oitem));
					refreshBtnStatus();
				}
				else{
					// Example: with three checked VMs, one disconnected, one Linux and one running
					// Windows, the first two settle synchronously and drop the counter from 3 to
					// 1. The mask stays until this callback brings it to 0.
					GatewayEntity gateway=AddNodesWindow.getCurGatewayEntity();
					NodeManager.getInstance().getNodeService().validateAdminAccount(gateway, hostName, userName,
							password, new BaseAsyncCallback<AdminAccountValidationResult>() {
	
								@Override
								public void onFailure(final Throwable caught) {
									// A failed call leaves the VM with the failed icon, and it is
									// not added to the node list.
									oitem.getVMInfo().setPasswordVerified(false);
									tree.getStore().update(oitem);
									tree.getStore().commitChanges();
									validateNodeCount --;
									if(validateNodeCount == 0){
										unmask();
									}
									refreshBtnStatus();				
								}
	
								@Override
								public void onSuccess(AdminAccountValidationResult result) {
									super.onSuccess(result);
									// The returned result is stored and the VM is added whatever
									// that result is; the cell then shows the okay or warning icon
									// depending on it.
									oitem.getVMInfo().setPasswordVerified(true);
									oitem.getVMInfo().setValidationResult(result.toString());
									tree.getStore().update(oitem);
									tree.getStore().commitChanges();
									validateNodeCount --;
									if(validateNodeCount == 0){
										unmask();
									}
									parentWindow.addToNodeList(createRegistrationNode(oitem));
									refreshBtnStatus();
								}
	
							});
				}
			}
		}
	}	
	
	/**
	 * Builds the registration for one VM. The node name and credentials come from the VM info. The
	 * ESX connection comes from the form fields as they stand at this call, and the gateway is the
	 * wizard's current gateway.
	 */
	private NodeRegistrationInfo createRegistrationNode(DiscoveryVmwareEntityInfo data) {
		NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
		nodeInfo.setNodeName(data.getVMInfo().getVmHostName());
		nodeInfo.setUsername(data.getVMInfo().getUserName());
		nodeInfo.setPassword(data.getVMInfo().getPassword());
		nodeInfo.setVMWareVM(true);
		nodeInfo.setPhysicsMachine(false);
		
		VMRegistrationInfo vm = new VMRegistrationInfo();
		vm.setNodeInfo(createNodeInfoFromModel(data.getVMInfo()));
		vm.setVmInfo(data.getVMInfo());
		
		DiscoveryESXOption option = new DiscoveryESXOption();
		option.setEsxServerName(serverNameField.getValue());
		option.setEsxUserName(userNameField.getValue());
		option.setEsxPassword(passwordField.getValue());
		option.setPort(portField.getValue());
		option.setProtocol("HTTP".equalsIgnoreCase(protocolField.getValue())? Protocol.Http:Protocol.Https);
		
		nodeInfo.setVmRegistrationInfo(vm);
		nodeInfo.setDiscoveryESXOption(option);
		nodeInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
		return nodeInfo;
	}
	
	/**
	 * Creates the inner node record nested inside VMRegistrationInfo; it carries the same host
	 * name, credentials and gateway as the outer registration.
	 */
	protected NodeRegistrationInfo createNodeInfoFromModel(
			DiscoveryVirtualMachineInfo model) {
		NodeRegistrationInfo node = new NodeRegistrationInfo();
		node.setNodeName(model.getVmHostName());
		node.setUsername(model.getUserName());
		node.setPassword(model.getPassword());
		
		node.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
		node.setVMWareVM(true);
		return node;
	}

	/**
	 * Label under which the parent window lists this source of nodes.
	 */
	@Override
	public String getName() {
		return ComponentNode.getUIConsts().addTypeEsx();
	}
}
