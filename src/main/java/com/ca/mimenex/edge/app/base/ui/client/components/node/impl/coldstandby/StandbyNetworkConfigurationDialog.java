/*
 * Provides a modal dialog for editing how one node's standby VM network adapters and DNS
 * redirection are configured. On load it fetches a StandbyVMNetworkInfo asynchronously, keeps a
 * clone as a baseline and fills the adapter grid. Selecting an adapter makes it
 * currentAdapterInfo; the four editor grids, along with their add, remove and blur handlers, then
 * change that adapter's first saved IP setting in place. Clicking the DNS tab header rebuilds the
 * redirection rows from those saved lists. Save validates every adapter, checks IPs across
 * adapters, warns about policy deviations and checks the DNS password confirmation before sending
 * a new StandbyVMNetworkInfo. Closing compares the current state with the baseline and asks before
 * discarding changes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.WarningMessageBox;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DNSForADR;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DNSUpdateSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.GatewayForADR;
import com.ca.mimenex.edge.app.base.webservice.contract.node.IPAddressInfoForADR;
import com.ca.mimenex.edge.app.base.webservice.contract.node.IPSettingForADR;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SourceMachineNetworkAdapterInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.StandbyVMNetworkInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.WinsForADR;
import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.Style.Orientation;
import com.extjs.gxt.ui.client.Style.Scroll;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.TextMetrics;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox.TriggerAction;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.form.Validator;
import com.extjs.gxt.ui.client.widget.grid.CellEditor;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Cursor;
import com.google.gwt.dom.client.Style.VerticalAlign;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * All server traffic goes through nodeService: one read when the dialog is attached (onLoad) and
 * one write from saveConfiguration. Every programmatic close first removes hideListener, so only
 * user-initiated closes are checked for unsaved changes.
 */
public class StandbyNetworkConfigurationDialog extends Dialog {
	/**
	 * Supplies the add, delete and IP-address icons used by the four editor panels and by the DNS
	 * redirection renderers.
	 */
	private ImageBundles imageBundles = NodeManager.getInstance().getImageBundles();
	private static NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	private static NodeUIMessages uiMessages = ComponentNode.getUimessages();

	// For Network Adapter Setting

	private Grid<BeanModel> grid;
	/**
	 * Each editor grid shows one list from the current adapter's first saved IP setting. The
	 * stores hold BeanModels that wrap the beans of that list, so an edited cell writes straight
	 * into the adapter's bean.
	 */
	private EditorGrid<BeanModel> ipGrid;
	private EditorGrid<BeanModel> gatewayGrid;
	private EditorGrid<BeanModel> dnsGrid;
	private EditorGrid<BeanModel> winsGrid;
	/**
	 * Holds one BeanModel per source adapter; saveStanbyNetworkConfiguration and noChanged iterate
	 * over these models as the current state.
	 */
	private ListStore<BeanModel> store;
	private ListStore<BeanModel> ipStore;
	private ListStore<BeanModel> gatewayStore;
	private ListStore<BeanModel> dnsStore;
	private ListStore<BeanModel> winsStore;

	// For DNS Redirection Setting
	private Grid<BeanModel> dnsRedirectionGrid;
	/**
	 * Refilled from scratch on every DNS tab header click, so its rows always reflect the saved IP
	 * and DNS lists at the moment of the click.
	 */
	private ListStore<BeanModel> dnsRedirectionStore;
	/**
	 * Time-to-live in seconds, limited to whole numbers from 1 to 86400. A blank value blocks
	 * saving and counts as a change in noChanged.
	 */
	private NumberField ttl;

	private FieldSet dnsIPAddressFieldSet;
	private FieldSet dnsServerPropertiesFieldSet;
	private FieldSet dnsSecurityFieldSet;
	private TextField<String> dnsServerUsernameTextField;
	private PasswordTextField dnsServerPasswordTextField;
	/**
	 * Created inside getDNSRedirectionSetting and linked to the password field, tab panel and DNS
	 * tab by the constructor's setRelevance call. Save checks it through confirmOnSave.
	 */
	private DNSPasswordConfirmer dnsServerPasswordConfirmTextField;
	private SimpleComboBox<String> dnsAuthTypeBox;
	private Button saveButton;

	private FieldSet vmNetworkSettingFieldSet;
	private RadioGroup radioGroup;
	private Radio autoConfigureRadioButton;
	private Radio customizedConifigureRadioButton;
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	private Node node;
	/**
	 * Refers to this dialog, so that anonymous listeners can call hide and removeListener on it
	 * without an outer-class qualifier.
	 */
	private StandbyNetworkConfigurationDialog configurationDialog;
	/**
	 * Each factory wraps beans of one type in BeanModels for a ListStore. The property names used
	 * in the column configs must exist on these bean types.
	 */
	private BeanModelFactory factory = BeanModelLookup.get().getFactory(SourceMachineNetworkAdapterInfo.class);
	private BeanModelFactory ipFactory = BeanModelLookup.get().getFactory(IPAddressInfoForADR.class);
	private BeanModelFactory gatewayFactory = BeanModelLookup.get().getFactory(GatewayForADR.class);
	private BeanModelFactory dnsFactory = BeanModelLookup.get().getFactory(DNSForADR.class);
	private BeanModelFactory winsFactory = BeanModelLookup.get().getFactory(WinsForADR.class);
	private ContentPanel networkAdapterSettingPanel;
	private ContentPanel networkSettingPanel;
	private FieldSet sourceNetworkdetailFieldSet;
	private Label adapterLabel;
	private Label adapterName;
	private Label ipAddressLabel;
	private Label ipAddresses;
	private Label gatewayLabel;
	private Label gateways;
	private Label dnsServerLabel;
	private Label dnsServers;
	private Label winsServerLabel;
	private Label winsServers;
	private LayoutContainer fourPanel;

	/**
	 * The adapter whose saved settings the four editor grids currently show. The add, remove and
	 * blur handlers, and the radio group listener, all read and change this object. It stays null
	 * until the first load succeeds with at least one adapter.
	 */
	private SourceMachineNetworkAdapterInfo currentAdapterInfo;
	private static final String REGEX = "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$";

	/**
	 * Baseline used by noChanged. It is replaced by a clone of the loaded data in onSuccess; until
	 * then it is an empty StandbyVMNetworkInfo.
	 */
	private StandbyVMNetworkInfo orignalStandbyVMNetworkInfo = new StandbyVMNetworkInfo();

	/**
	 * Kept in a field so it can be removed before a programmatic hide; otherwise the hide would be
	 * cancelled and the check would run again.
	 */
	private Listener<WindowEvent> hideListener;

	/**
	 * Created lazily and cleared on every save attempt by getWarningMessageList. It holds at most
	 * one message.
	 */
	List<String> warningMessageList;

	/**
	 * Only one of these two panels is visible at a time; dnsAuthTypeBox switches between
	 * credentials for Microsoft DNS and a key file path for BIND.
	 */
	private final LayoutContainer keyFilePanel = new LayoutContainer();
	private final LayoutContainer credentialPanel = new LayoutContainer();
	private TextField<String> keyFilePathField;
	
	/**
	 * Incremented by every add handler in all four panels, so keys built from it stay distinct
	 * within the dialog even when two rows are added in the same millisecond.
	 */
	private int modelKeyIndex = 0;
	
	/**
	 * Build order matters here. getDNSRedirectionSetting must run before setRelevance because it
	 * creates the confirm field. addButtons must run before the dialog is attached, because the
	 * load failure path disables saveButton. Data is not loaded here but in onLoad.
	 */
	public StandbyNetworkConfigurationDialog(Node node) {
		this.configurationDialog = this;
		this.node = node;

		String nodeName = null;
		// GDB primary servers get an annotated host name. If no name results, the VM name is shown
		// through the unknown_vm message instead.
		if (node.getMimenexType() == ABFuncServerType.GDB_PRIMARY_SERVER) {
			nodeName = ComponentNode.getUimessages().gdbPostAnnotation(node.getHostname());
		} else {
			nodeName = node.getHostname();
		}
		nodeName = Util.isEmptyString(nodeName) ? ComponentNode.getUimessages().unknown_vm(node.getVmName()) : nodeName;
		setHeadingHtml(uiConstants.networkSettingHeader() + " - " + nodeName);
		// Content panels are fixed at 900 pixels wide, leaving room inside the 950-pixel dialog
		// for padding and the scroll bar.
		setSize(950, 600);
		setModal(true);
		setLayout(new FitLayout());
		TabPanel tabPanel = new TabPanel();
		tabPanel.ensureDebugId("cdbd8741-9836-4f9a-a382-e3d576fb74f9");
		TabItem networkTab = new TabItem(uiConstants.networkAdapterSetting());
		networkTab.ensureDebugId("fcdf2fec-892d-4612-8f60-9c928d1814e3");
		networkTab.setLayout(new FitLayout());
		networkTab.add(getNetworkAdapterSetting());
		tabPanel.add(networkTab);

		TabItem dnsTab = new TabItem(uiConstants.globalDNSSetting());
		dnsTab.ensureDebugId("18ea12f5-e92e-49b4-88ca-b7337bc3681c");
		dnsTab.setLayout(new FitLayout());
		dnsTab.add(getDNSRedirectionSetting());
		
		// Listens on the tab header rather than on tab selection, so the rows are rebuilt on every
		// click, even when the DNS tab is already selected. Edits made on the adapter tab
		// therefore appear once the user clicks the header.
		dnsTab.getHeader().addListener(Events.OnClick, new Listener<ComponentEvent>() {

			@Override
			public void handleEvent(ComponentEvent be) {
				//get dns server
				List<DNSUpdateSetting> dnsUpdateSettings = new ArrayList<DNSUpdateSetting>();
				// Adapters kept with backup are skipped. An adapter contributes only if its first
				// saved setting has at least one IP. Each saved DNS server produces one row, and
				// every row repeats the same source and standby IP strings. Example: two saved IPs
				// and three DNS servers give three rows. get(0) requires at least one saved IP
				// setting.
				for (BeanModel model : store.getModels()) {
					SourceMachineNetworkAdapterInfo info = model.getBean();
					if (info.isKeepWithBackup()) {
						continue;
					}
					if(info.getSavedIpSettings().get(0).getIps().size()>0){
						String ipStr = info.getSavedIpSettings().get(0).getIPListToString();
						// Source IPs come from getIpSettings, the machine's own configuration,
						// while the standby IPs come from the saved settings. The renderers split
						// both strings on ';'.
						String sourceIPStr = info.getIpSettings().get(0).getIPListToString();
						for(DNSForADR dns: info.getSavedIpSettings().get(0).getDnses()){
							DNSUpdateSetting dnsUpdateSetting = new DNSUpdateSetting();
							dnsUpdateSetting.setDnsAddress(dns.getDns());
							dnsUpdateSetting.setSourceIPAddresses(sourceIPStr);
							dnsUpdateSetting.setIpAddresses(ipStr);
							dnsUpdateSettings.add(dnsUpdateSetting);
						}
					}
				}
				// With no rows there is nothing to redirect, so all three DNS field sets are
				// disabled. They are re-enabled as soon as a later click finds rows.
				if(dnsUpdateSettings.size()>0){
					enableDNSRedirection();
				}else {
					disableDNSRedirection();
				}
				dnsRedirectionGrid.getStore().removeAll();
				List<BeanModel> modeList = new ArrayList<BeanModel>();
				for (DNSUpdateSetting setting: dnsUpdateSettings) {
					modeList.add(factory.createModel(setting));
				}
				dnsRedirectionGrid.getStore().add(modeList);
				
			}
		});
		tabPanel.add(dnsTab);
		add(tabPanel);
		addButtons();
		// Runs on BeforeHide for every close, including the Close button, the window's own close
		// tool and Esc. The hide is always cancelled first. If nothing changed, the listener
		// removes itself and hides again. Otherwise the close happens only when the user answers
		// YES in the warning box.
		hideListener = new Listener<WindowEvent>() {
			@Override
			public void handleEvent(WindowEvent be) {
				be.setCancelled(true);
				if (noChanged()) {
					// Removal must come before hide(), or the second hide would fire this listener
					// again and be cancelled again.
					configurationDialog.removeListener(Events.BeforeHide, hideListener);
					configurationDialog.hide();
				} else {
					final List<String> warningMsg = new ArrayList<String>();
					warningMsg.add(uiConstants.closeNetworkSettingWithWarning());
					WarningMessageBox messageBox = new WarningMessageBox(ComponentNode.getCommonConstants().warning(), null, warningMsg);
					messageBox.setModal(true);
					messageBox.show();
					messageBox.addListener(Events.Hide, new Listener<WindowEvent>() {
						@Override
						public void handleEvent(WindowEvent be) {
							// Any other button leaves the dialog open with its unsaved edits
							// intact.
							if (be.getButtonClicked().getItemId().equals(Dialog.YES)) {
								configurationDialog.removeListener(Events.BeforeHide, hideListener);
								configurationDialog.hide();
							}
						}
					});
				}
			}
		};
		this.addListener(Events.BeforeHide, hideListener);
		// Links the confirm field to the password it must match and to the tab to reveal when it
		// fails. confirmPassword reads passwordField, so this call must happen before any
		// validation.
		dnsServerPasswordConfirmTextField.setRelevance(tabPanel, dnsTab,
				dnsServerPasswordTextField);
	}

	/**
	 * Loading here rather than in the constructor means the mask has an attached dialog to cover.
	 */
	protected void onLoad() {
		super.onLoad();
		getSourceMachineNetworkAdapterInfoList();
	}

	/**
	 * A null supported list means no restriction, so any type, null included, is accepted.
	 * Otherwise a null type is rejected, and other types are compared case-insensitively. Example:
	 * list ["E1000", "VMXNET3"] with "vmxnet3" returns true; with "e1000e" it returns false.
	 */
	private Boolean beSupportByCurrentOs(List<String> supportedAdapterList, String nicType) {
		if (supportedAdapterList == null) {
			return true;
		} else if (nicType == null) {
			return false;
		}
		if (supportedAdapterList != null)
			for (String nic : supportedAdapterList) {
				if (nicType.equalsIgnoreCase(nic))
					return true;
			}
		return false;
	}

	private Widget getTitlePanel() {
		VerticalPanel titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("94cc1fe8-4d01-4903-9435-183a2bebe174");
		titlePanel.setWidth(900);
		titlePanel.setStyleAttribute("padding", "5px");
		titlePanel.addStyleName("wizardWindowTitlePanel");

		Label titleLabel = new Label(uiConstants.networkAdapterSettingNote());
		titleLabel.ensureDebugId("0471e090-ee39-4644-8b6c-e32e406e661b");
		titleLabel.setStyleName("wizardWindowDescription");
		titlePanel.add(titleLabel);

		return titlePanel;
	}

	private Widget getDNSRedirectionTitlePanel() {
		VerticalPanel titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("94cc1fe8-4d01-4903-9435-113a2bebe174");
		titlePanel.setWidth(900);
		titlePanel.setStyleAttribute("padding", "5px");
		titlePanel.addStyleName("wizardWindowTitlePanel");

		Label titleLabel = new Label(uiConstants.dnsRedirectionTitle());
		titleLabel.ensureDebugId("0471e090-ee39-4644-8b6c-e52e406e661b");
		titleLabel.setStyleName("wizardWindowDescription");
		titlePanel.add(titleLabel);

		return titlePanel;
	}

	private Widget getNetworkAdapterSetting() {
		LayoutContainer mainPanel = new LayoutContainer();
		mainPanel.ensureDebugId("d500dffc-efed-4810-8e85-60588f1ee48c");
		mainPanel.setLayout(new RowLayout());
		mainPanel.setScrollMode(Scroll.AUTO);
		mainPanel.add(getTitlePanel());
		networkAdapterSettingPanel = new ContentPanel();
		networkAdapterSettingPanel.ensureDebugId("a4a923c8-c9b0-4feb-9eb8-b9252cc8e6e6");
		networkAdapterSettingPanel.setHeadingHtml(uiConstants.networkAdapterSettingPanelHeader());
		networkAdapterSettingPanel.setBorders(false);
		networkAdapterSettingPanel.setBodyBorder(false);
		networkAdapterSettingPanel.setStyleAttribute("padding", "5px");
		networkAdapterSettingPanel.setWidth(900);

		store = new ListStore<BeanModel>();

		ColumnModel cm = createColumnModel();

		// The adapter grid is read-only. Its virtual network and NIC type cells are combo boxes
		// built by renderers that write their choices straight into the adapter beans.
		grid = GxtFactory.createSingleSelectGrid(store, cm);
		grid.ensureDebugId("4b87d9bb-bd21-490f-8ed7-30d317d0f1dd");
		grid.setBorders(true);
		grid.setHeight(80);
		grid.setTrackMouseOver(false);
		grid.getView().setEmptyText(uiConstants.noSourceMachineAdapter());

		grid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
			public void selectionChanged(SelectionChangedEvent<BeanModel> select) {
				// Deselection keeps the last adapter on display; only a new selection changes what
				// the editor grids show.
				if (select.getSelectedItem() == null) {
					return;
				}
				// Closes any open cell editor while currentAdapterInfo still refers to the adapter
				// being edited, before the stores are cleared and refilled.
				stopGridEditing();
				// Assigned before the update calls, so any handler reached from them already sees
				// the newly selected adapter.
				currentAdapterInfo = select.getSelectedItem().getBean();
				updateSourceMachineTCPIPSetting(select.getSelectedItem().<SourceMachineNetworkAdapterInfo>getBean());
				updateVirtualMachinTCPIPSetting(select.getSelectedItem().<SourceMachineNetworkAdapterInfo>getBean());
			}
			

			private void stopGridEditing() {
				ipGrid.stopEditing();
				gatewayGrid.stopEditing();
				dnsGrid.stopEditing();
				winsGrid.stopEditing();
			}
		});

		networkSettingPanel = new ContentPanel();
		networkSettingPanel.ensureDebugId("822da5a5-ffa1-4e09-8560-95bbb3316228");
		networkSettingPanel.setHeadingHtml(uiConstants.networkSettingPanelHeader());
		networkSettingPanel.setBorders(false);
		networkSettingPanel.setBodyBorder(false);
		networkSettingPanel.setStyleAttribute("padding", "5px");
		networkSettingPanel.setLayout(new RowLayout(Orientation.HORIZONTAL));
		networkSettingPanel.setHeight(360);
		networkSettingPanel.setWidth(900);
		sourceNetworkdetailFieldSet = new FieldSet();
		sourceNetworkdetailFieldSet.ensureDebugId("860e259c-702b-46ec-8bdd-edb8a5743a40");
		sourceNetworkdetailFieldSet.setHeadingHtml(uiConstants.sourceNetworkdetailFieldSetHeader());
		TableLayout fieldSetLayout = new TableLayout();
		fieldSetLayout.setCellPadding(2);
		fieldSetLayout.setCellSpacing(2);
		fieldSetLayout.setBorder(1);
		fieldSetLayout.setInsertSpacer(true);
		fieldSetLayout.setWidth("100%");
		sourceNetworkdetailFieldSet.setLayout(fieldSetLayout);
		sourceNetworkdetailFieldSet.setScrollMode(Scroll.AUTOY);
		sourceNetworkdetailFieldSet.setHeight(330);

		adapterLabel = new Label(uiConstants.sourceMachineAdapter());
		adapterLabel.ensureDebugId("8ef82300-3d5e-4e2a-9d8c-073db9c2fab1");
		adapterLabel.setStyleAttribute("font-weight", "bold");
		adapterName = new Label(uiConstants.NA());
		adapterName.ensureDebugId("b7d8ecc1-08b9-484b-846f-d5025a69bf18");
		LayoutContainer adapter = new LayoutContainer();
		adapter.ensureDebugId("761b8096-1fa8-4563-894c-78b76b365ba2");
		adapter.setLayout(new TableLayout());

		adapter.add(adapterLabel);
		adapter.add(adapterName);

		ipAddressLabel = new Label(uiConstants.ipAddressLabel());
		ipAddressLabel.ensureDebugId("d3495899-8be6-4055-a52d-4d97c4332ad6");
		ipAddressLabel.setStyleAttribute("font-weight", "bold");
		ipAddresses = new Label(uiConstants.NA());
		ipAddresses.ensureDebugId("69cdab04-fb49-42dc-b5b1-8818101410ea");
		LayoutContainer ip = new LayoutContainer();
		ip.ensureDebugId("6fef79fb-e99e-4adb-b94d-5b0066f955f4");
		ip.setLayout(new TableLayout());

		ip.add(ipAddressLabel);
		ip.add(ipAddresses);

		gatewayLabel = new Label(uiConstants.gatewayLabel());
		gatewayLabel.ensureDebugId("8a5d475c-f84d-4614-ade4-43bf0934bfa6");
		gatewayLabel.setStyleAttribute("font-weight", "bold");
		gateways = new Label(uiConstants.NA());
		gateways.ensureDebugId("82c2a861-c59a-4bca-bbf0-805fb9a04797");
		LayoutContainer gateway = new LayoutContainer();
		gateway.ensureDebugId("2c950e3c-6d75-4182-8c0c-6a0a7a7b6372");
		gateway.setLayout(new TableLayout());

		gateway.add(gatewayLabel);
		gateway.add(gateways);

		dnsServerLabel = new Label(uiConstants.dnsServerLabel());
		dnsServerLabel.ensureDebugId("a8b11813-cf54-4733-8132-f29427342ab0");
		dnsServerLabel.setStyleAttribute("font-weight", "bold");
		dnsServers = new Label(uiConstants.NA());
		dnsServers.ensureDebugId("c453baf4-1b49-4c65-87e1-3c79c01c9824");
		LayoutContainer dns = new LayoutContainer();
		dns.ensureDebugId("01fdc8ab-56d4-4536-8c09-8d72c15f5575");
		dns.setLayout(new TableLayout());

		dns.add(dnsServerLabel);
		dns.add(dnsServers);

		winsServerLabel = new Label(uiConstants.winsServerLabel());
		winsServerLabel.ensureDebugId("dec49e99-138e-471d-8efe-910eb3f88e1c");
		winsServerLabel.setStyleAttribute("font-weight", "bold");
		winsServers = new Label(uiConstants.NA());
		winsServers.ensureDebugId("6b162724-5007-436e-b7d3-7304caee7094");
		LayoutContainer wins = new LayoutContainer();
		wins.ensureDebugId("69f13f02-0d57-48e6-80c8-5001ee214c35");
		wins.setLayout(new TableLayout());

		wins.add(winsServerLabel);
		wins.add(winsServers);

		sourceNetworkdetailFieldSet.add(adapter);
		sourceNetworkdetailFieldSet.add(ip);
		sourceNetworkdetailFieldSet.add(gateway);
		sourceNetworkdetailFieldSet.add(dns);
		sourceNetworkdetailFieldSet.add(wins);

		vmNetworkSettingFieldSet = new FieldSet();
		vmNetworkSettingFieldSet.ensureDebugId("83363fab-be97-4360-ba19-7571ea009f02");
		vmNetworkSettingFieldSet.setHeadingHtml(uiConstants.vmNetworkSettingFieldSetHeader());
		RowLayout layout = new RowLayout();

		vmNetworkSettingFieldSet.setLayout(layout);
		vmNetworkSettingFieldSet.setHeight(330);

		// The radio choice maps onto the current adapter's keepWithBackup flag. Auto configuration
		// disables the 2×2 editor panel, and the customized choice enables it.
		radioGroup = new RadioGroup();
		radioGroup.ensureDebugId("f8a0b48b-b86d-4fba-9655-d04f2b292748");
		autoConfigureRadioButton = new Radio();
		autoConfigureRadioButton.ensureDebugId("cd5bfaa4-9e3b-4846-b22e-4e06cb3b5aff");
		autoConfigureRadioButton.setBoxLabel(uiConstants.autoConfigureRadioButton());
		autoConfigureRadioButton.setValue(true);
		customizedConifigureRadioButton = new Radio();
		customizedConifigureRadioButton.ensureDebugId("fad74cf5-1d10-422a-b30f-4fe5d70bb435");
		customizedConifigureRadioButton.setBoxLabel(uiConstants.customizedConifigureRadioButton());

		radioGroup.add(autoConfigureRadioButton);
		radioGroup.add(customizedConifigureRadioButton);

		radioGroup.addListener(Events.Change, new Listener<FieldEvent>() {
			@Override
			public void handleEvent(FieldEvent be) {
				// Writes to currentAdapterInfo, which stays null until a successful load has found
				// at least one adapter.
				if (radioGroup.getValue() == autoConfigureRadioButton) {
					currentAdapterInfo.setKeepWithBackup(true);
					fourPanel.disable();
				} else {
					currentAdapterInfo.setKeepWithBackup(false);
					fourPanel.enable();
				}
			}
		});

		vmNetworkSettingFieldSet.add(autoConfigureRadioButton);
		vmNetworkSettingFieldSet.add(customizedConifigureRadioButton);
		fourPanel = new LayoutContainer();
		fourPanel.ensureDebugId("91b3fdbd-8966-4a5c-ace7-b4f14ed1f972");
		// Two columns, so the IP, gateway, DNS and WINS panels form a 2×2 grid.
		TableLayout tlayout = new TableLayout(2);
		tlayout.setCellPadding(2);
		tlayout.setCellSpacing(2);
		fourPanel.setLayout(tlayout);
		fourPanel.setWidth(430);
		fourPanel.setHeight(330);
		fourPanel.add(getIPPanel());
		fourPanel.add(getGatewayPanel());
		fourPanel.add(getDNSPanel());
		fourPanel.add(getWinsPanel());
		vmNetworkSettingFieldSet.add(fourPanel);

		RowData sourceRd = new RowData();
		sourceRd.setMargins(new Margins(5, 5, 5, 0));
		// The horizontal RowLayout splits the 900-pixel panel about 30/70: roughly 270 pixels for
		// the read-only source details and 630 for the editable VM settings, before margins.
		sourceRd.setWidth(.3);
		networkSettingPanel.add(sourceNetworkdetailFieldSet, sourceRd);

		RowData vmRd = new RowData();
		vmRd.setMargins(new Margins(5, 0, 5, 5));
		vmRd.setWidth(.7);
		networkSettingPanel.add(vmNetworkSettingFieldSet, vmRd);

		networkAdapterSettingPanel.add(grid);

		mainPanel.add(networkAdapterSettingPanel);
		mainPanel.add(networkSettingPanel);

		return mainPanel;
	}

	private LayoutContainer getIPPanel() {
		ContentPanel ipPanel = new ContentPanel();
		ipPanel.ensureDebugId("57fb0583-34a5-449c-bb70-9e3adbf3a921");
		ipPanel.getHeader().setStyleAttribute("background", "#B6BCC2");
		ipPanel.setHeadingHtml(uiConstants.ipPanelHeader());
		Image ipAddImage = new Image(imageBundles.addIPAddress());
		ipAddImage.ensureDebugId("6b80d2fe-30b4-4f10-9136-c9944c0f9a53");
		ipAddImage.setTitle(uiConstants.addAddress());
		ipAddImage.getElement().getStyle().setCursor(Cursor.POINTER);
		ipAddImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				IPAddressInfoForADR temp = new IPAddressInfoForADR();
				// Keys look like the counter, an underscore and the current time in milliseconds,
				// for example "3_" followed by the time; the counter keeps them distinct.
				temp.setKey(modelKeyIndex++ + "_" + System.currentTimeMillis());
				ipGrid.stopEditing();
				// The new bean is appended to the adapter's list but inserted at the top of the
				// store, so the empty row appears first and is opened for editing at once.
				currentAdapterInfo.getSavedIpSettings().get(0).getIps()
						.add(temp);
				ipStore.insert(ipFactory.createModel(temp), 0);
				ipGrid.startEditing(0, 1);
			}
		});

		final Image ipRemoveImage = new Image(imageBundles.delete());
		ipRemoveImage.ensureDebugId("bac4fcd2-d1b1-4784-bc3c-774c6517e066");
		ipRemoveImage.setTitle(uiConstants.removeAddress());
		ipRemoveImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Each selected model is removed from the store and its bean from the saved list.
				// Removal from the list relies on the bean's equals.
				List<BeanModel> selectedModel = ipGrid.getSelectionModel().getSelectedItems();
				if (selectedModel == null) {
					return;
				}
				for (BeanModel model : selectedModel) {
					ipGrid.getStore().remove(model);
					IPAddressInfoForADR ipRemove = model.getBean();
					currentAdapterInfo.getSavedIpSettings().get(0).getIps()
							.remove(ipRemove);
				}
			}
		});

		HorizontalPanel ipAddRemove = new HorizontalPanel();
		ipAddRemove.ensureDebugId("e3bcf580-f665-48ba-8d4a-74093879961c");
		ipAddRemove.setHeight("16px");
		ipAddRemove.setSpacing(0);
		ipAddRemove.add(ipAddImage);
		ipAddRemove.add(ipRemoveImage);

		ipStore = new ListStore<BeanModel>();
		ColumnModel ipCm = createIPColumnModel();
		ipGrid = GxtFactory.createMultiEditSelectGrid(ipStore, ipCm);
		ipGrid.ensureDebugId("2f4b30f8-b731-4638-9cba-dabab3004fc1");
		ipGrid.setBorders(true);
		ipGrid.setColumnLines(true);
		ipGrid.setHideHeaders(true);
		ipGrid.setSize(265, 90);
		ipGrid.getView().setEmptyText(uiConstants.ipGridEmptyText());
		ipGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
				// The cursor gives the only visual hint that removal is possible; a click with
				// nothing selected simply removes nothing.
				if (se.getSelectedItem() == null) {
					ipRemoveImage.getElement().getStyle().setCursor(Cursor.DEFAULT);
				} else {
					ipRemoveImage.getElement().getStyle().setCursor(Cursor.POINTER);
				}
			}
		});

		ipPanel.getHeader().addTool(ipAddRemove);
		ipPanel.add(ipGrid);

		return ipPanel;
	}

	private LayoutContainer getGatewayPanel() {
		ContentPanel gatewayPanel = new ContentPanel();
		gatewayPanel.ensureDebugId("346e4395-c75a-4911-a5a4-3c45a91f3a93");
		gatewayPanel.getHeader().setStyleAttribute("background", "#B6BCC2");
		gatewayPanel.setHeadingHtml(uiConstants.gatewayPanelHeader());
		Image gatewayAddImage = new Image(imageBundles.addIPAddress());
		gatewayAddImage.ensureDebugId("649bce2d-742c-41ec-83c5-9128fcdc49fc");
		gatewayAddImage.setTitle(uiConstants.addAddress());
		gatewayAddImage.getElement().getStyle().setCursor(Cursor.POINTER);
		gatewayAddImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				GatewayForADR temp = new GatewayForADR();
				temp.setKey(modelKeyIndex++ + "_" + System.currentTimeMillis());
				gatewayGrid.stopEditing();
				currentAdapterInfo.getSavedIpSettings().get(0).getGateways()
						.add(temp);
				gatewayStore.insert(gatewayFactory.createModel(temp), 0);
				gatewayGrid.startEditing(0, 1);
			}
		});

		final Image gatewayRemoveImage = new Image(imageBundles.delete());
		gatewayRemoveImage.ensureDebugId("c1c5a66c-3379-4f61-9037-a9cba6eb4128");
		gatewayRemoveImage.setTitle(uiConstants.removeAddress());
		gatewayRemoveImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				List<BeanModel> selectedModel = gatewayGrid.getSelectionModel().getSelectedItems();
				if (selectedModel == null) {
					return;
				}
				for (BeanModel model : selectedModel) {
					gatewayGrid.getStore().remove(model);
					currentAdapterInfo.getSavedIpSettings().get(0).getGateways()
							.remove(model.getBean());
				}
			}
		});

		HorizontalPanel gatewayAddRemove = new HorizontalPanel();
		gatewayAddRemove.ensureDebugId("27c608de-86b4-481c-b351-62f7bcfe2527");
		gatewayAddRemove.setHeight("16px");
		gatewayAddRemove.setSpacing(0);
		gatewayAddRemove.add(gatewayAddImage);
		gatewayAddRemove.add(gatewayRemoveImage);

		gatewayStore = new ListStore<BeanModel>();
		ColumnModel gatewayCm = createGatewayColumnModel();
		gatewayGrid = new EditorGrid<BeanModel>(gatewayStore, gatewayCm);
		gatewayGrid.ensureDebugId("718d96ba-3ed4-4d2c-9681-9da29023e878");
		gatewayGrid = GxtFactory.createMultiEditSelectGrid(gatewayStore, gatewayCm);
		gatewayGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
				if (se.getSelectedItem() == null) {
					gatewayRemoveImage.getElement().getStyle().setCursor(Cursor.DEFAULT);
				} else {
					gatewayRemoveImage.getElement().getStyle().setCursor(Cursor.POINTER);
				}
			}
		});
		gatewayGrid.setBorders(true);
		gatewayGrid.setHideHeaders(true);
		gatewayGrid.setSize(265, 90);
		gatewayGrid.getView().setEmptyText(uiConstants.emptyText());

		gatewayPanel.getHeader().addTool(gatewayAddRemove);
		gatewayPanel.add(gatewayGrid);

		return gatewayPanel;
	}

	private LayoutContainer getDNSPanel() {
		ContentPanel dnsPanel = new ContentPanel();
		dnsPanel.ensureDebugId("77531bd8-631a-46f9-a393-8a75cd4552d5");
		dnsPanel.getHeader().setStyleAttribute("background", "#B6BCC2");
		dnsPanel.setHeadingHtml(uiConstants.dnsPanelHeader());
		Image dnsAddImage = new Image(imageBundles.addIPAddress());
		dnsAddImage.ensureDebugId("fb9c8f17-48cf-45db-b1d5-ab694ab1983a");
		dnsAddImage.ensureDebugId("");
		dnsAddImage.setTitle(uiConstants.addAddress());
		dnsAddImage.getElement().getStyle().setCursor(Cursor.POINTER);
		dnsAddImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				DNSForADR temp = new DNSForADR();
				temp.setKey(modelKeyIndex++ + "_" + System.currentTimeMillis());
				dnsGrid.stopEditing();
				currentAdapterInfo.getSavedIpSettings().get(0).getDnses()
						.add(temp);
				dnsStore.insert(dnsFactory.createModel(temp), 0);
				dnsGrid.startEditing(0, 1);
			}
		});

		final Image dnsRemoveImage = new Image(imageBundles.delete());
		dnsRemoveImage.ensureDebugId("ed4ce8f7-2c2a-4429-ae76-e09ddcd4e540");
		dnsRemoveImage.setTitle(uiConstants.removeAddress());
		dnsRemoveImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				List<BeanModel> selectedModel = dnsGrid.getSelectionModel().getSelectedItems();
				if (selectedModel == null) {
					return;
				}
				for (BeanModel model : selectedModel) {
					dnsGrid.getStore().remove(model);
					currentAdapterInfo.getSavedIpSettings().get(0).getDnses()
							.remove(model.getBean());
				}
			}
		});

		HorizontalPanel dnsAddRemove = new HorizontalPanel();
		dnsAddRemove.ensureDebugId("04bb1b1b-d741-4bab-8221-7cd7b9533cac");
		dnsAddRemove.setHeight("16px");
		dnsAddRemove.setSpacing(0);
		dnsAddRemove.add(dnsAddImage);
		dnsAddRemove.add(dnsRemoveImage);

		dnsStore = new ListStore<BeanModel>();
		ColumnModel dnsCm = createDNSColumnModel();
		dnsGrid = GxtFactory.createMultiEditSelectGrid(dnsStore, dnsCm);
		dnsGrid.ensureDebugId("4fe3141b-0c4b-47b4-90ee-643f17f3745a");
		dnsGrid.setBorders(true);
		dnsGrid.setHideHeaders(true);
		dnsGrid.setSize(265, 90);
		dnsGrid.getView().setEmptyText(uiConstants.emptyText());
		dnsGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
				if (se.getSelectedItem() == null) {
					dnsRemoveImage.getElement().getStyle().setCursor(Cursor.DEFAULT);
				} else {
					dnsRemoveImage.getElement().getStyle().setCursor(Cursor.POINTER);
				}
			}
		});

		dnsPanel.getHeader().addTool(dnsAddRemove);
		dnsPanel.add(dnsGrid);

		return dnsPanel;
	}

	private LayoutContainer getWinsPanel() {
		ContentPanel winsPanel = new ContentPanel();
		winsPanel.ensureDebugId("69e7e92d-aec2-4f34-a3f1-e9c963541d92");
		winsPanel.getHeader().setStyleAttribute("background", "#B6BCC2");
		winsPanel.setHeadingHtml(uiConstants.winsPanelHeader());
		Image winsAddImage = new Image(imageBundles.addIPAddress());
		winsAddImage.ensureDebugId("20bb00da-72ff-4cad-9600-c4bc58b51cb9");
		winsAddImage.setTitle(uiConstants.addAddress());
		winsAddImage.getElement().getStyle().setCursor(Cursor.POINTER);
		winsAddImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// At most two WINS servers per adapter: with two already present, a third add
				// shows an error and changes nothing.
				if (currentAdapterInfo.getSavedIpSettings().get(0).getWins()
						.size() < 2) {
					WinsForADR temp = new WinsForADR();
					temp.setKey(modelKeyIndex++ + "_"
							+ System.currentTimeMillis());
					winsGrid.stopEditing();
					currentAdapterInfo.getSavedIpSettings().get(0).getWins()
							.add(temp);
					winsStore.insert(winsFactory.createModel(temp), 0);
					winsGrid.startEditing(0, 1);
				} else {
					Gxt3Factory.showErrorMessageBox(uiConstants
							.moreThanTwoWINS());
				}
			}
		});

		final Image winsRemoveImage = new Image(imageBundles.delete());
		winsRemoveImage.ensureDebugId("b558163b-3217-41a3-97d8-d0dd10c70171");
		winsRemoveImage.setTitle(uiConstants.removeAddress());
		winsRemoveImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				List<BeanModel> selectedModel = winsGrid.getSelectionModel().getSelectedItems();
				if (selectedModel == null) {
					return;
				}
				for (BeanModel model : selectedModel) {
					winsGrid.getStore().remove(model);
					currentAdapterInfo.getSavedIpSettings().get(0).getWins()
							.remove(model.getBean());
				}
			}
		});

		HorizontalPanel winsAddRemove = new HorizontalPanel();
		winsAddRemove.ensureDebugId("6398c8f6-008e-4d45-93b5-93386fc7dbd7");
		winsAddRemove.setHeight("16px");
		winsAddRemove.setSpacing(0);
		winsAddRemove.add(winsAddImage);
		winsAddRemove.add(winsRemoveImage);

		winsStore = new ListStore<BeanModel>();
		ColumnModel winsCm = createWINSColumnModel();
		winsGrid = GxtFactory.createMultiEditSelectGrid(winsStore, winsCm);
		winsGrid.ensureDebugId("7e6cf9b9-28c5-48ac-8d34-0711046f7a26");
		winsGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
				if (se.getSelectedItem() == null) {
					winsRemoveImage.getElement().getStyle().setCursor(Cursor.DEFAULT);
				} else {
					winsRemoveImage.getElement().getStyle().setCursor(Cursor.POINTER);
				}
			}
		});
		winsGrid.setBorders(true);
		winsGrid.setHideHeaders(true);
		winsGrid.setSize(265, 90);
		winsGrid.getView().setEmptyText(uiConstants.emptyText());

		winsPanel.getHeader().addTool(winsAddRemove);
		winsPanel.add(winsGrid);

		return winsPanel;
	}

	private ColumnModel createIPColumnModel() {
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

		final TextField<String> inputIP = new TextField<String>();
		inputIP.ensureDebugId("76661367-4b23-45da-9356-c01b72dd4b92");
		final TextField<String> inputSubnet = new TextField<String>();
		inputSubnet.ensureDebugId("f768710a-3040-4bda-a312-1105f3e99da6");

		GridCellRenderer<BeanModel> ipRenderer = new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				IPAddressInfoForADR ipInfo = model.getBean();
				Label ipLabel = new Label();
				ipLabel.ensureDebugId("ba9ae44f-a90e-449f-87ae-9f49bd0910fe");

				// Empty cells show a required-field prompt styled like grid empty text. Real
				// values are HTML-escaped because the label is set through setHtml.
				if (ipInfo.getIp() == null || ipInfo.getIp().length() == 0) {
					ipLabel.setHtml(uiConstants.ipAddressRequired());
					ipLabel.setStyleName("x-grid-empty");
				} else {
					ipLabel.removeStyleName("x-grid-empty");
					ipLabel.setHtml(escapeHtml(ipInfo.getIp()));
				}

				return ipLabel;
			}

		};

		GridCellRenderer<BeanModel> subnetRenderer = new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				IPAddressInfoForADR ipInfo = model.getBean();
				Label subnetLabel = new Label();
				subnetLabel.ensureDebugId("6414d1c3-efe4-4c02-80f1-304929e6c8f4");

				if (ipInfo.getSubnet() == null || ipInfo.getSubnet().length() == 0) {
					subnetLabel.setHtml(uiConstants.subnetMaskRequred());
					subnetLabel.setStyleName("x-grid-empty");
				} else {
					subnetLabel.removeStyleName("x-grid-empty");
					subnetLabel.setHtml(escapeHtml(ipInfo.getSubnet()));
				}

				return subnetLabel;
			}
		};

		// The property names "ip" and "subnet" must match the IPAddressInfoForADR bean properties
		// so the BeanModel can read and write them.
		ColumnConfig ipCC = Utils.createColumnConfig("ip", "IP Address", 110, ipRenderer);
		inputIP.setAllowBlank(false);
		inputIP.getMessages().setBlankText(uiConstants.inputIPAddress());
		inputIP.setRegex(REGEX);
		inputIP.getMessages().setRegexText(uiConstants.inputIPFormat());

		CellEditor ipEditor = new CellEditor(inputIP);
		// With revertInvalid off, a value that fails the regex stays in the cell instead of
		// snapping back. That is why validateFourPanel checks the format again on save.
		ipEditor.setRevertInvalid(false);
		ipCC.setEditor(ipEditor);
		configs.add(ipCC);

		ColumnConfig subnetCC = Utils.createColumnConfig("subnet", "Subnet Mask", 110, subnetRenderer);
		inputIP.addListener(Events.OnBlur, new Listener<ComponentEvent>() {
			@Override
			public void handleEvent(ComponentEvent be) {
				List<IPAddressInfoForADR> ipList = currentAdapterInfo
						.getSavedIpSettings().get(0).getIps();
				for (int i = 0; i < ipList.size(); i++) {
					IPAddressInfoForADR ipAddress = ipList.get(i);
					if (ipAddress.getIp() != null
							&& ipAddress.getSubnet() != null) {
						for (int j = i + 1; j < ipList.size(); j++) {
							IPAddressInfoForADR ipAddressCompare = ipList.get(j);
							if (ipAddressCompare.getIp() != null
									&& ipAddressCompare.getSubnet() != null) {
								if (ipAddress.getIp().equals(
										ipAddressCompare.getIp())
										&& ipAddress.getSubnet().equals(
												ipAddressCompare.getSubnet())) {
									getDuplicatedMessageBox(SettingType.IP);
									return;
								}
							}
						}
					}
				}
			}
		});
		// Runs the same pairwise check when the subnet editor loses focus, so a duplicate is
		// caught whichever of the two columns was edited last.
		inputSubnet.addListener(Events.OnBlur, new Listener<ComponentEvent>() {
			@Override
			public void handleEvent(ComponentEvent be) {
				List<IPAddressInfoForADR> ipList = currentAdapterInfo
						.getSavedIpSettings().get(0).getIps();
				for (int i = 0; i < ipList.size(); i++) {
					IPAddressInfoForADR ipAddress = ipList.get(i);
					if (ipAddress.getIp() != null
							&& ipAddress.getSubnet() != null) {
						for (int j = i + 1; j < ipList.size(); j++) {
							IPAddressInfoForADR ipAddressCompare = ipList.get(j);
							if (ipAddressCompare.getIp() != null
									&& ipAddressCompare.getSubnet() != null) {
								if (ipAddress.getIp().equals(
										ipAddressCompare.getIp())
										&& ipAddress.getSubnet().equals(
												ipAddressCompare.getSubnet())) {
									getDuplicatedMessageBox(SettingType.IP);
									return;
								}
							}
						}
					}
				}
			}
		});
		inputSubnet.getMessages().setBlankText(uiConstants.inputSubnet());
		inputSubnet.setAllowBlank(false);
		inputSubnet.setRegex(REGEX);
		inputSubnet.getMessages().setRegexText(uiConstants.inputSubnetFormat());
		CellEditor subnetEditor = new CellEditor(inputSubnet);
		subnetCC.setEditor(subnetEditor);
		subnetEditor.setRevertInvalid(false);

		configs.add(subnetCC);

		return new ColumnModel(configs);
	}

	private ColumnModel createGatewayColumnModel() {

		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

		// No renderer is given, so the cell shows the bean's gatewayAddress value as is.
		ColumnConfig cc = Utils.createColumnConfig("gatewayAddress", "Gateway Address", 220, null);
		TextField<String> inputGateway = new TextField<String>();
		inputGateway.ensureDebugId("03486966-759a-417b-af9a-330c7b7b5b1b");
		inputGateway.setAllowBlank(false);
		// Null and empty gateway values are skipped, so rows still being filled in never count as
		// duplicates. Only the first duplicate found is reported.
		inputGateway.addListener(Events.OnBlur, new Listener<ComponentEvent>() {
			@Override
			public void handleEvent(ComponentEvent be) {
				List<GatewayForADR> gatewayList = currentAdapterInfo
						.getSavedIpSettings().get(0).getGateways();
				for (int i = 0; i < gatewayList.size(); i++) {
					GatewayForADR gatewayAddress = gatewayList.get(i);
					if (gatewayAddress.getGatewayAddress() == null)
						continue;
					if (gatewayAddress.getGatewayAddress().length() == 0)
						continue;
					for (int j = i + 1; j < gatewayList.size(); j++) {
						GatewayForADR gatewayAddressCompare = gatewayList.get(j);
						if (gatewayAddressCompare.getGatewayAddress() == null)
							continue;
						if (gatewayAddressCompare.getGatewayAddress().length() == 0)
							continue;
						if (gatewayAddress.getGatewayAddress().equals(gatewayAddressCompare.getGatewayAddress())) {
							getDuplicatedMessageBox(SettingType.GATEWAY);

							return;
						}

					}
				}
			}
		});

		inputGateway.setRegex(REGEX);
		inputGateway.getMessages().setRegexText(uiConstants.inputGatewayFormat());

		CellEditor editor = new CellEditor(inputGateway);
		editor.setRevertInvalid(false);
		cc.setEditor(editor);

		configs.add(cc);
		return new ColumnModel(configs);
	}

	private ColumnModel createDNSColumnModel() {

		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

		ColumnConfig cc = Utils.createColumnConfig("dns", "DNS Address", 220, null);
		TextField<String> inputDns = new TextField<String>();
		inputDns.ensureDebugId("a5e1427e-f491-4e6c-af27-ebd3f8f79f71");
		// Same pairwise duplicate check as for gateways, applied to the adapter's saved DNS list.
		inputDns.addListener(Events.OnBlur, new Listener<ComponentEvent>() {
			@Override
			public void handleEvent(ComponentEvent be) {
				List<DNSForADR> dnsList = currentAdapterInfo
						.getSavedIpSettings().get(0).getDnses();
				for (int i = 0; i < dnsList.size(); i++) {
					DNSForADR dnsAddress = dnsList.get(i);
					if (dnsAddress.getDns() == null)
						continue;
					if (dnsAddress.getDns().length() == 0)
						continue;
					for (int j = i + 1; j < dnsList.size(); j++) {
						DNSForADR dnsAddressCompare = dnsList.get(j);
						if (dnsAddressCompare.getDns() == null)
							continue;
						if (dnsAddressCompare.getDns().length() == 0)
							continue;
						if (dnsAddress.getDns().equals(dnsAddressCompare.getDns())) {
							getDuplicatedMessageBox(SettingType.DNS);

							return;
						}

					}
				}
			}

		});
		inputDns.setAllowBlank(false);
		inputDns.setRegex(REGEX);
		inputDns.getMessages().setRegexText(uiConstants.inputDnsFormat());

		CellEditor editor = new CellEditor(inputDns);
		editor.setRevertInvalid(false);
		cc.setEditor(editor);

		configs.add(cc);
		return new ColumnModel(configs);
	}

	private ColumnModel createWINSColumnModel() {

		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

		ColumnConfig cc = Utils.createColumnConfig("wins", "WINS Address", 220, null);
		TextField<String> inputWins = new TextField<String>();
		inputWins.ensureDebugId("9173a547-246f-431f-bba0-1af6b472e8f6");
		// Same pairwise duplicate check, applied to the WINS list, which the add handler limits to
		// two entries.
		inputWins.addListener(Events.OnBlur, new Listener<ComponentEvent>() {
			@Override
			public void handleEvent(ComponentEvent be) {
				List<WinsForADR> winsList = currentAdapterInfo
						.getSavedIpSettings().get(0).getWins();
				for (int i = 0; i < winsList.size(); i++) {
					WinsForADR wins = winsList.get(i);
					if (wins.getWins() == null)
						continue;
					if (wins.getWins().length() == 0)
						continue;
					for (int j = i + 1; j < winsList.size(); j++) {
						WinsForADR winsCompare = winsList.get(j);
						if (winsCompare.getWins() == null)
							continue;
						if (winsCompare.getWins().length() == 0)
							continue;
						if (wins.getWins().equals(winsCompare.getWins())) {
							getDuplicatedMessageBox(SettingType.WINS);

							return;
						}

					}
				}
			}
		});
		inputWins.setAllowBlank(false);
		inputWins.setRegex(REGEX);
		inputWins.getMessages().setRegexText(uiConstants.inputWinsFormat());

		CellEditor editor = new CellEditor(inputWins);
		editor.setRevertInvalid(false);
		cc.setEditor(editor);

		configs.add(cc);
		return new ColumnModel(configs);
	}

	/**
	 * Builds the global DNS tab, which has three field sets. They are enabled or disabled together
	 * by the header-click handler, depending on whether any redirection rows exist.
	 */
	private Widget getDNSRedirectionSetting() {
		LayoutContainer dnsRedirectionPanel = new LayoutContainer();
		dnsRedirectionPanel.ensureDebugId("d510dffc-efed-4810-8e85-60588f1ee48c");
		dnsRedirectionPanel.setLayout(new RowLayout());
		dnsRedirectionPanel.setScrollMode(Scroll.AUTO);
		dnsRedirectionPanel.add(getDNSRedirectionTitlePanel());

		LayoutContainer contentPanel = new LayoutContainer();
		contentPanel.ensureDebugId("cebc3f3d-b055-421e-9093-835451dbf4df");
		contentPanel.setWidth("100%");
		TableLayout contentLayout = new TableLayout();
		contentLayout.setCellPadding(2);
		contentLayout.setCellSpacing(2);
		contentPanel.setLayout(contentLayout);

		dnsIPAddressFieldSet = new FieldSet();
		dnsIPAddressFieldSet.ensureDebugId("a9437736-0190-47ee-a4c6-7913b0a0bd60");
		dnsIPAddressFieldSet.setLayout(new RowLayout());
		dnsIPAddressFieldSet.setHeadingHtml(uiConstants.dnsIPAddressFieldSetHeader());

		dnsRedirectionStore = new ListStore<BeanModel>();

		ColumnModel cm = createDNSRedirectionColumnModel();

		dnsRedirectionGrid = GxtFactory.createSingleSelectGrid(dnsRedirectionStore, cm);
		dnsRedirectionGrid.ensureDebugId("4b87d9bb-bd21-490f-8ed7-31d317d0f1dd");
		dnsRedirectionGrid.setBorders(true);
		dnsRedirectionGrid.setHeight(190);
		dnsRedirectionGrid.setTrackMouseOver(false);
		dnsRedirectionGrid.getView().setEmptyText(uiConstants.noData());

		dnsIPAddressFieldSet.add(dnsRedirectionGrid);
		contentPanel.add(dnsIPAddressFieldSet);

		dnsServerPropertiesFieldSet = new FieldSet();
		dnsServerPropertiesFieldSet.ensureDebugId("aa89ad7d-144f-4e94-8cbf-1cfe7b8a123d");
		dnsServerPropertiesFieldSet.setHeadingHtml(uiConstants.dnsServerPropertiesFieldSetHeader());
		dnsServerPropertiesFieldSet.setLayout(new RowLayout());
		dnsServerPropertiesFieldSet.add(new Label(uiConstants.dnsServerPropertiesFieldSetLabel()));

		LayoutContainer ttlPanel = new LayoutContainer();
		TableLayout ttlLayout = new TableLayout(3);
		ttlLayout.setCellPadding(2);
		ttlLayout.setCellSpacing(2);
		ttlPanel.setLayout(ttlLayout);

		Label timeToLive = new Label(uiConstants.timeToLiveLabel());
		timeToLive.ensureDebugId("fdc3c226-b36c-4662-aa34-b02fe5576927");
		ttl = new NumberField();
		ttl.ensureDebugId("2b8d8845-ff82-4220-8883-555a4215458a");
		ttl.setValue(60);
		ttl.setWidth(100);
		ttl.setAllowNegative(false);
		ttl.setAllowDecimals(false);
		ttl.setAllowBlank(false);
		// The field enforces the 1–86400 range on input, and updateDNSRedirectionSetting replaces
		// a stored 0 with the default of 60.
		ttl.setMinValue(1);
		ttl.setMaxValue(86400);
		
		Label second = new Label(uiConstants.ttlSecondLabel());
		second.ensureDebugId("cac904df-528e-4101-9dde-e9ce00f710f6");
		ttlPanel.add(timeToLive);
		ttlPanel.add(ttl);
		ttlPanel.add(second);

		dnsServerPropertiesFieldSet.add(ttlPanel);
		contentPanel.add(dnsServerPropertiesFieldSet);

		dnsSecurityFieldSet = new FieldSet();
		dnsSecurityFieldSet.ensureDebugId("db471eaa-9398-4e57-b65d-685b59ff184b");
		dnsSecurityFieldSet.setHeadingHtml(uiConstants.dnsSecurityFieldSetHeader());
		dnsSecurityFieldSet.setLayout(new TableLayout(3));

		Label dnsAuthLabel = new Label(uiConstants.dnsAuthLabel());
		dnsAuthLabel.ensureDebugId("98e84ee2-042b-4443-a8af-da32e980302f");
		TableData data = new TableData();
		data.setColspan(3);
		dnsSecurityFieldSet.add(dnsAuthLabel, data);
		
		LayoutContainer dnsAuthPanel = new LayoutContainer();
		dnsAuthPanel.ensureDebugId("ee5d9d05-471c-4d26-833c-c126f6c87df6");
		TableLayout dnsAuthLayout = new TableLayout(2);
		dnsAuthLayout.setCellPadding(2);
		dnsAuthLayout.setCellSpacing(2);
		dnsAuthPanel.setLayout(dnsAuthLayout);

		Label dnsAuthTypeLabel = new Label(uiConstants.dnsAuthTypeLabel());
		dnsAuthTypeLabel.ensureDebugId("47ae5283-625e-4f27-805a-f8977007891b");
		dnsAuthTypeBox = new SimpleComboBox<String>();
		dnsAuthTypeBox.ensureDebugId("b1d9a6dd-1379-46bb-9285-3df19ab0ab09");
		dnsAuthTypeBox.setWidth(200);
		dnsAuthTypeBox.setEditable(false);
		dnsAuthTypeBox.setTriggerAction(TriggerAction.ALL);
		// The order of these two entries defines the server type: saveConfiguration stores
		// getSelectedIndex, and updateDNSRedirectionSetting maps 0 back to Microsoft DNS and any
		// other value to BIND. Reordering them would swap the meaning of stored values.
		dnsAuthTypeBox.add(uiConstants.microsoftDNS());
		dnsAuthTypeBox.add(uiConstants.bindServer());
		dnsAuthTypeBox.setSimpleValue(uiConstants.microsoftDNS());

		dnsAuthTypeBox.addListener(Events.SelectionChange, new SelectionChangedListener<SimpleComboValue<String>>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<SimpleComboValue<String>> se) {
				SimpleComboValue<String> selectedItem = se.getSelectedItem();
			
				// Microsoft DNS uses the username and password panel; any other choice shows only
				// the key file path. Both sets of values are still sent on save.
				if (uiConstants.microsoftDNS().equals(selectedItem.getValue())) {
					credentialPanel.setVisible(true);
					keyFilePanel.setVisible(false);
				} else {
					credentialPanel.setVisible(false);
					keyFilePanel.setVisible(true);
				}
			}
		});

		dnsAuthPanel.add(dnsAuthTypeLabel);
		dnsAuthPanel.add(dnsAuthTypeBox);
		// dnsAuthPanel is a two-column table, so these four empty labels add two blank rows as
		// spacing below the type selector.
		dnsAuthPanel.add(new Label());
		dnsAuthPanel.add(new Label());
		dnsAuthPanel.add(new Label());
		dnsAuthPanel.add(new Label());

		TableLayout credentialLayout = new TableLayout(2);
		credentialLayout.setCellPadding(2);
		credentialLayout.setCellSpacing(2);
		credentialPanel.setLayout(credentialLayout);
		Label dnsServerUsernameLabel = new Label(uiConstants.dnsServerUsernameLabel());
		dnsServerUsernameLabel.ensureDebugId("57b9abe4-b94b-4a4c-a786-f3369640508c");
		dnsServerUsernameTextField = new TextField<String>();
		dnsServerUsernameTextField.ensureDebugId("41d72c91-4917-434f-820d-d9822235f778");
		dnsServerUsernameTextField.setWidth(200);
		dnsServerUsernameTextField.setAllowBlank(true);

		Label dnsServerPasswordLabel = new Label(uiConstants.dnsServerPasswordLabel());
		dnsServerPasswordLabel.ensureDebugId("9fbab249-db42-485b-8324-11bc5060b9ad");
		dnsServerPasswordTextField = new PasswordTextField();
		dnsServerPasswordTextField.ensureDebugId("476b9916-91d0-4855-85e6-141de69a3c55");
		dnsServerPasswordTextField.setWidth(200);
		dnsServerPasswordTextField.setPassword(true);
		dnsServerPasswordTextField.setAllowBlank(true);

		credentialPanel.add(dnsServerUsernameLabel);
		credentialPanel.add(dnsServerUsernameTextField);
		credentialPanel.add(dnsServerPasswordLabel);
		credentialPanel.add(dnsServerPasswordTextField);

		Label dnsServerPasswordConfirmLabel = new Label(uiConstants.dnsServerPasswordConfirmLabel());
		dnsServerPasswordConfirmLabel.ensureDebugId("82fec659-8e07-4a55-bb57-5c0322a973a9");
		dnsServerPasswordConfirmTextField = new DNSPasswordConfirmer();
		credentialPanel.add(dnsServerPasswordConfirmLabel);
		credentialPanel.add(dnsServerPasswordConfirmTextField);

		// Hidden at first to match Microsoft DNS, the combo's initial value.
		// updateDNSRedirectionSetting may change the combo value after load.
		keyFilePanel.setVisible(false);
		TableLayout keyFileLayout = new TableLayout(2);
		keyFileLayout.setCellPadding(2);
		keyFileLayout.setCellSpacing(2);
		keyFilePanel.setLayout(keyFileLayout);
		keyFilePanel.add(new Label(uiConstants.keyFilePathLabel()));
		keyFilePathField = new TextField<String>();
		keyFilePathField.ensureDebugId("2488c247-1861-42a1-b7b1-58540e1686de");
		keyFilePathField.setWidth(200);
		keyFilePanel.add(keyFilePathField);

		keyFilePanel.add(new Label());
		keyFilePanel.add(new Label());
		keyFilePanel.add(new Label());
		keyFilePanel.add(new Label());

		TableData tdSet = new TableData();
		tdSet.setWidth("40%");

		dnsSecurityFieldSet.add(dnsAuthPanel, tdSet);
		dnsSecurityFieldSet.add(credentialPanel);
		dnsSecurityFieldSet.add(keyFilePanel);

		contentPanel.add(dnsSecurityFieldSet);

		dnsRedirectionPanel.add(contentPanel);
		return dnsRedirectionPanel;

	}

	private void enableDNSRedirection() {
		dnsIPAddressFieldSet.enable();
		dnsServerPropertiesFieldSet.enable();
		dnsSecurityFieldSet.enable();
	}

	private void disableDNSRedirection() {
		dnsIPAddressFieldSet.disable();
		dnsServerPropertiesFieldSet.disable();
		dnsSecurityFieldSet.disable();
	}

	private void getSourceMachineNetworkAdapterInfoList() {
		// The mask stays until either callback runs; both callbacks unmask first.
		mask(uiConstants.maskNetworkSeting());

		nodeService.getStandbyVMNetworkInfo(node, new AsyncCallback<StandbyVMNetworkInfo>() {
			@Override
			public void onFailure(Throwable caught) {
				configurationDialog.unmask();

				// On failure the adapter panels and Save are disabled, so nothing can be saved
				// without loaded data. The dialog closes when the error box is dismissed.
				networkAdapterSettingPanel.disable();
				networkSettingPanel.disable();
				saveButton.disable();

				// The failure is handled as a BusinessLogicException, and specific error codes
				// choose specific messages. The last check runs after the if-chain, so its code
				// overrides whatever the chain chose.
				BusinessLogicException se = (BusinessLogicException) caught;
				String errorMsg = "";
				if (se.getErrorCode().equalsIgnoreCase("12884901945")) {
					errorMsg = uiConstants.getVirtualNetworkAndNicFailed();
				} else if (se.getErrorCode().equalsIgnoreCase("12884901947")) {
					errorMsg = uiConstants.readPolicyFailed();
				} else {
					errorMsg = uiConstants.retrieveSourceAdapterFailed();
				}

				if (se.getErrorCode().equalsIgnoreCase("12884901944")) {
					errorMsg = uiConstants.standbyVMUnavailable();
				}
				Gxt3Factory.showErrorMessageBox(errorMsg, new DialogHideHandler() {

					@Override
					public void onDialogHide(DialogHideEvent event) {
						// The listener is removed before hide, so closing after a failed load
						// skips the unsaved-change prompt.
						configurationDialog.removeListener(Events.BeforeHide, hideListener);
						configurationDialog.hide();
					}
				});
			}

			@Override
			public void onSuccess(StandbyVMNetworkInfo result) {
				configurationDialog.unmask();
				// The clone becomes noChanged's baseline. The adapter beans of result itself are
				// wrapped in the grid and edited from then on.
				orignalStandbyVMNetworkInfo = result.clone();
				grid.getStore().removeAll();
				List<BeanModel> modeList = new ArrayList<BeanModel>();
				for (SourceMachineNetworkAdapterInfo info : result.getSourceMachineNetworkAdapterInfo()) {
					modeList.add(factory.createModel(info));
				}
				grid.getStore().add(modeList);
				// The first adapter's settings are shown, but no grid row is selected. With no
				// adapters, the DNS tab keeps its initial defaults.
				if (result.getSourceMachineNetworkAdapterInfo().size() > 0) {
					// select the first one as default to display
					currentAdapterInfo = result.getSourceMachineNetworkAdapterInfo().get(0);
					updateSourceMachineTCPIPSetting(result.getSourceMachineNetworkAdapterInfo().get(0));
					updateVirtualMachinTCPIPSetting(result.getSourceMachineNetworkAdapterInfo().get(0));
					updateDNSRedirectionSetting(result);
				}
			}
		});
	}

	public void updateDNSRedirectionSetting(StandbyVMNetworkInfo standbyVMNetworkInfo) {
		// A stored TTL of 0 is shown as 60. noChanged skips the TTL comparison when the stored
		// value is 0, so this substitution alone does not count as a change.
		ttl.setValue((standbyVMNetworkInfo.getTtl() == 0) ? 60 : standbyVMNetworkInfo.getTtl());
		dnsServerUsernameTextField.setValue(standbyVMNetworkInfo.getDnsUsername());
		dnsServerPasswordTextField.setValue(standbyVMNetworkInfo.getDnsPassword());
		dnsServerPasswordConfirmTextField.setValue(standbyVMNetworkInfo.getDnsPassword());
		if (standbyVMNetworkInfo.getDnsServerType() == 0) {
			dnsAuthTypeBox.setSimpleValue(uiConstants.microsoftDNS());
		} else {
			dnsAuthTypeBox.setSimpleValue(uiConstants.bindServer());
		}
		keyFilePathField.setValue(standbyVMNetworkInfo.getKeyFile());
	}
	
	public void updateSourceMachineTCPIPSetting(SourceMachineNetworkAdapterInfo info) {

		if (info != null) {
			if (info.getAdapterDescription() != null) {
				adapterName.setHtml(escapeHtml(info.getAdapterDescription()));
			} else {
				adapterName.setHtml(uiConstants.NA());
			}
			if (info.getIpSettings() != null && info.getIpSettings().size() > 0) {
				IPSettingForADR ipSetting = info.getIpSettings().get(0);
				// With DHCP on, static addresses are not listed; gateways, DNS and WINS are still
				// shown from the same setting.
				if (ipSetting.isDhcp()) {
					ipAddresses.setHtml("DHCP Enabled");
				} else {
					StringBuilder sb = new StringBuilder();
					for (IPAddressInfoForADR ipAddressInfo : ipSetting.getIps()) {
						sb.append(escapeHtml(ipAddressInfo.getIp())).append("/").append(escapeHtml(ipAddressInfo.getSubnet())).append("<br/>");
					}
					ipAddresses.setHtml(sb.toString());
				}

				if (ipSetting.getDnses() != null && ipSetting.getDnses().size() > 0) {
					StringBuilder sb = new StringBuilder();

					for (DNSForADR dns : ipSetting.getDnses()) {
						sb.append(escapeHtml(dns.getDns())).append("<br/>");
					}
					dnsServers.setHtml(sb.toString());
				} else {
					dnsServers.setHtml(uiConstants.emptyText());
				}

				if (ipSetting.getWins() != null && ipSetting.getWins().size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (WinsForADR wins : ipSetting.getWins()) {
						sb.append(escapeHtml(wins.getWins())).append("<br/>");
					}
					winsServers.setHtml(sb.toString());
				} else {
					winsServers.setHtml(uiConstants.emptyText());
				}

				if (ipSetting.getGateways() != null && ipSetting.getGateways().size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (GatewayForADR gateway : ipSetting.getGateways()) {
						sb.append(escapeHtml(gateway.getGatewayAddress())).append("<br/>");
					}
					gateways.setHtml(sb.toString());
				} else {
					gateways.setHtml(uiConstants.emptyText());
				}
			}

		}

	}

	/**
	 * Reloads the editor stores from the adapter's first saved setting. Stores are cleared first,
	 * so rows never carry over from the previously selected adapter.
	 */
	private void updateVirtualMachinTCPIPSetting(SourceMachineNetworkAdapterInfo info) {
		if (info.getSavedIpSettings().size() > 0) {
			IPSettingForADR ipSetting = info.getSavedIpSettings().get(0);
			ipGrid.getStore().removeAll();
			gatewayGrid.getStore().removeAll();
			dnsGrid.getStore().removeAll();
			winsGrid.getStore().removeAll();

			// When the adapter is kept with backup, the stores are left empty and the panel is
			// disabled; the adapter's saved lists are not touched.
			if (info.isKeepWithBackup()) {
				autoConfigureRadioButton.setValue(info.isKeepWithBackup());
				customizedConifigureRadioButton.setValue(!info.isKeepWithBackup());
				fourPanel.disable();
			} else {
				autoConfigureRadioButton.setValue(info.isKeepWithBackup());
				customizedConifigureRadioButton.setValue(!info.isKeepWithBackup());
				ipGrid.getStore().removeAll();
				if (ipSetting.getIps().size() > 0) {
					List<BeanModel> ipModelList = new ArrayList<BeanModel>();
					for (IPAddressInfoForADR ipAddr : ipSetting.getIps()) {
						ipModelList.add(ipFactory.createModel(ipAddr));
					}
					ipGrid.getStore().add(ipModelList);
				}
				if (ipSetting.getGateways().size() > 0) {
					List<BeanModel> gatewayModelList = new ArrayList<BeanModel>();
					for (GatewayForADR gateway : ipSetting.getGateways()) {
						gatewayModelList.add(gatewayFactory.createModel(gateway));
					}
					gatewayGrid.getStore().add(gatewayModelList);
				}
				if (ipSetting.getDnses().size() > 0) {
					List<BeanModel> gatewayModelList = new ArrayList<BeanModel>();
					for (DNSForADR dns : ipSetting.getDnses()) {
						gatewayModelList.add(dnsFactory.createModel(dns));
					}
					dnsGrid.getStore().add(gatewayModelList);
				}
				if (ipSetting.getWins().size() > 0) {
					List<BeanModel> winsModelList = new ArrayList<BeanModel>();
					for (WinsForADR win : ipSetting.getWins()) {
						winsModelList.add(winsFactory.createModel(win));
					}
					winsGrid.getStore().add(winsModelList);
				}

			}
		} else {
			autoConfigureRadioButton.setValue(true);
			customizedConifigureRadioButton.setValue(false);
		}
	}

	/**
	 * The three column widths, 320 + 275 + 285 = 880 pixels, fit inside the 900-pixel adapter
	 * panel.
	 */
	private ColumnModel createColumnModel() {
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

		GridCellRenderer<BeanModel> virtualNetworkRenderer = new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				final SourceMachineNetworkAdapterInfo info = model.getBean();
				final SimpleComboBox<String> virtualNetworkBox = new SimpleComboBox<String>();
				virtualNetworkBox.ensureDebugId("46006ef3-ca3b-4f61-9579-3c1cda0c67d8");
				virtualNetworkBox.setWidth("100%");
				virtualNetworkBox.setEditable(false);
				virtualNetworkBox.setTriggerAction(TriggerAction.ALL);

				// The combo stores this display text, not the policy name. The change listener
				// recognises it by comparing against the same string and stores the plain policy
				// name in the bean.
				final String keepVirtualNetworkStr = uiConstants.keepWithPolicy() + info.getPolicyVirtualName();

				// The keep-with-policy entry is offered only when the policy's network is among
				// the adapter's available networks.
				if ((info.getPolicyVirtualName() != null)
						&& virtualNetworkAvailable(info.getVirtualNetworkList(),
								info.getPolicyVirtualName()))
					virtualNetworkBox.add(keepVirtualNetworkStr);

				virtualNetworkBox.add(info.getVirtualNetworkList());

				virtualNetworkBox.addListener(Events.Change, new Listener<FieldEvent>() {

					@Override
					public void handleEvent(FieldEvent be) {
						if (keepVirtualNetworkStr.equals(virtualNetworkBox.getSimpleValue())) {
							info.setDefaultVirtualNetwork(info.getPolicyVirtualName());
							info.setVirtualNameFromPolicy(true);
						} else {
							info.setDefaultVirtualNetwork(virtualNetworkBox.getSimpleValue());
							info.setVirtualNameFromPolicy(false);
						}

					}
				});

				// Chooses the initial value in order: policy entry if available, then the
				// adapter's default if available. Otherwise the default is cleared to "" on the
				// bean itself, which makes validateFourPanel demand a choice and makes noChanged
				// report a change.
				String virtualNetworkValue = "";
				if (info.isVirtualNameFromPolicy()) {
					if (virtualNetworkAvailable(info.getVirtualNetworkList(), info.getPolicyVirtualName())) {
						virtualNetworkValue = keepVirtualNetworkStr;
					} else {
						// set the default Virtual Name as empty
						info.setDefaultVirtualNetwork("");
					}
				} else if (virtualNetworkAvailable(info.getVirtualNetworkList(), info.getDefaultVirtualNetwork())) {
					virtualNetworkValue = info.getDefaultVirtualNetwork();
				} else {
					// set the default Virtual Name as empty
					info.setDefaultVirtualNetwork("");
				}

				virtualNetworkBox.setSimpleValue(virtualNetworkValue);

				// need to set how long is the longest string in the store
				int minListWidth = 0;
				// Makes the drop-down list at least as wide as its widest entry in pixels.
				// Example: entries measuring 80 and 140 pixels give a minimum width of 140.
				for (int i = 0; i < virtualNetworkBox.getStore().getCount(); i++) {
					SimpleComboValue<String> comboBox = virtualNetworkBox.getStore().getAt(i);
					int width = TextMetrics.get().getWidth(comboBox.getValue());

					if (width > minListWidth) {
						minListWidth = width;
					}
				}
				virtualNetworkBox.setMinListWidth(minListWidth);

				return virtualNetworkBox;
			}

			private boolean virtualNetworkAvailable(List<String> virtualNetworkList, String virtualNetworkName) {
				return (virtualNetworkList == null) ? false : virtualNetworkList.contains(virtualNetworkName);
			}
		};

		GridCellRenderer<BeanModel> nicTypeRenderer = new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				final SourceMachineNetworkAdapterInfo info = model.getBean();

				final ComboBox<NICTypeModel> nicTypeBox = new ComboBox<NICTypeModel>();
				nicTypeBox.ensureDebugId("27efb7cb-8315-4fd8-9738-11dae273d69f");
				nicTypeBox.setWidth("100%");
				nicTypeBox.setEditable(false);
				nicTypeBox.setTriggerAction(TriggerAction.ALL);

				nicTypeBox.setStore(createNicTypeStore(info));
				nicTypeBox.setDisplayField("DisplayName");

				// "KEEP_WITH_POLICY" is the sentinel value of the policy entry built in
				// createNicTypeStore. The renderer and the selection listener both compare against
				// it.
				String nicTypeSetting = "";
				if (info.isNICTypeFromPolicy() && beSupportByCurrentOs(info.getNetworkTypeList(), info.getPolicyNICType())) {
					nicTypeSetting = "KEEP_WITH_POLICY";
				} else if (info.isNICTypeFromPolicy()) {
					nicTypeSetting = "";
					if (info.getPolicyNICType() != null) {
						if (info.getPolicyNICType().length() > 0) {
							nicTypeBox.setEmptyText(uiMessages.keepWithPolicyNotSupport(info.getPolicyNICType()));
							nicTypeBox.setToolTip(uiMessages.keepWithPolicyNotSupportDetail(info.getPolicyNICType()));
						}
					}
				} else {
					nicTypeSetting = info.getDefaultNetworkType();
				}
				int minListWidth = 0;
				for (int i = 0; i < nicTypeBox.getStore().getCount(); i++) {
					NICTypeModel comboBox = nicTypeBox.getStore().getAt(i);
					int width = TextMetrics.get().getWidth(comboBox.getDisplayName());
					if (width > minListWidth) {
						minListWidth = width;
					}
					// Selects the entry whose value equals the chosen setting. A null or empty
					// setting matches no entry, so the box stays empty.
					if (comboBox.getValue().equals(nicTypeSetting))
						nicTypeBox.setValue(comboBox);
				}

				nicTypeBox.setMinListWidth(minListWidth);
				nicTypeBox.addSelectionChangedListener(new SelectionChangedListener<NICTypeModel>() {
					@Override
					public void selectionChanged(SelectionChangedEvent<NICTypeModel> se) {
						String selectedNicType = se.getSelectedItem().getValue();
						// Choosing the policy entry stores the real policy type, not the sentinel.
						// Any other choice stores the type and clears the from-policy flag, and
						// getWarningMessageList then warns on save.
						if (selectedNicType.equals("KEEP_WITH_POLICY") && beSupportByCurrentOs(info.getNetworkTypeList(),info.getPolicyNICType())) {
							info.setNICTypeFromPolicy(true);
							info.setDefaultNetworkType(info.getPolicyNICType());
						} else {
							info.setNICTypeFromPolicy(false);
							info.setDefaultNetworkType(selectedNicType);
						}
					}
				});

				return nicTypeBox;
			}

			private ListStore<NICTypeModel> createNicTypeStore(SourceMachineNetworkAdapterInfo info) {

				ListStore<NICTypeModel> store = new ListStore<NICTypeModel>();

				// The policy entry comes first and appears only when a policy type exists and the
				// OS supports it; every available type follows. A type equal to the policy type is
				// listed twice, once under each value.
				if (info.getPolicyNICType() != null && beSupportByCurrentOs(info.getNetworkTypeList(), info.getPolicyNICType())) {
					NICTypeModel model = new NICTypeModel();
					String displayName = uiConstants.keepWithPolicy() + info.getPolicyNICType();
					model.setDisplayName(displayName);
					model.setValue("KEEP_WITH_POLICY");
					store.add(model);
				}

				for (String nicType : info.getNetworkTypeList()) {
					NICTypeModel model = new NICTypeModel();
					model.setDisplayName(nicType);
					model.setValue(nicType);
					store.add(model);
				}
				return store;
			}
		};

		configs.add(Utils.createColumnConfig("adapterDescription", uiConstants.sourceMachineNetworkAdapterColumn(),
				320, null));

		configs.add(Utils.createColumnConfig("virtualNetwork", uiConstants.virtualNetworkColumn(), 275,
				virtualNetworkRenderer));

		configs.add(Utils.createColumnConfig("nicType", uiConstants.virtualNICTypeColumn(), 285, nicTypeRenderer));

		return new ColumnModel(configs);
	}

	/**
	 * Defines the three columns of the redirection grid. Each cell is built from one
	 * DNSUpdateSetting row created by the DNS tab header handler.
	 */
	private ColumnModel createDNSRedirectionColumnModel() {
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
		GridCellRenderer<BeanModel> dnsAddressRenderer = new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				DNSUpdateSetting setting = model.getBean();
				LayoutContainer panel = new LayoutContainer();
				panel.ensureDebugId("33bf72b7-7005-4016-918c-cb4a890bc736");
				// Each cell uses a three-column table, so address entries wrap after three per
				// line.
				TableLayout layout = new TableLayout(3);
				layout.setCellSpacing(5);
				panel.setLayout(layout);

				LayoutContainer sonPanel = new LayoutContainer();
				sonPanel.ensureDebugId("df57da2a-bcfe-4dcb-b8f5-d5cf578f6613");
				sonPanel.setLayout(new TableLayout());
				sonPanel.add(new Label(setting.getDnsAddress()));
				panel.add(sonPanel);

				return panel;
			}
		};

		GridCellRenderer<BeanModel> sourceIPAddressesRenderer = new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				DNSUpdateSetting setting = model.getBean();
				LayoutContainer panel = new LayoutContainer();
				panel.ensureDebugId("e41e80d3-b942-4456-828c-d57d30b33422");
				TableLayout layout = new TableLayout(3);
				layout.setCellSpacing(5);
				panel.setLayout(layout);
				
				// A blank source IP string is shown as DHCP-enabled, since the source machine then
				// has no static addresses to list.
				if(setting.getSourceIPAddresses() == null || setting.getSourceIPAddresses().length()==0){
					LayoutContainer dhcpEnabledPanel = new LayoutContainer();
					dhcpEnabledPanel.ensureDebugId("244e6a3d-a333-42bd-8a02-daf4c81c5aa5");
					dhcpEnabledPanel.setLayout(new TableLayout());
					dhcpEnabledPanel.add(new Label(uiConstants.dhcpEnabled()));
					panel.add(dhcpEnabledPanel);
				}else{
					String[] ips = setting.getSourceIPAddresses().split(";");
					for(String ip:ips){
						LayoutContainer sonPanel = new LayoutContainer();
						sonPanel.ensureDebugId("ee91fe27-4d8b-449e-b0a1-b1b8f888bbba");
						sonPanel.setLayout(new TableLayout(2));
						Image image = new Image(imageBundles.ipAddress());
						image.ensureDebugId("d9099b14-8132-4098-b6e4-beb2cd726e14");						
						Style sourceTdStyle = image.getElement().getStyle();
						sourceTdStyle.setVerticalAlign(VerticalAlign.MIDDLE);
						sonPanel.add(image);
						sonPanel.add(new Label(ip));
						panel.add(sonPanel);
					}
				}
				return panel;
			}
		};

		GridCellRenderer<BeanModel> ipAddressesRenderer = new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				DNSUpdateSetting setting = model.getBean();
				LayoutContainer panel = new LayoutContainer();
				panel.ensureDebugId("79d050e1-e100-4f9e-a6a1-46c6bcf4d9a8");
				TableLayout layout = new TableLayout(3);
				layout.setCellSpacing(5);
				panel.setLayout(layout);
				// Standby IPs are always split; the header handler only creates rows for adapters
				// with at least one saved IP.
				String[] ips = setting.getIpAddresses().split(";");
				for(String ip:ips){
					LayoutContainer sonPanel = new LayoutContainer();
					sonPanel.ensureDebugId("28a28c8a-0565-4a2c-a78b-cc8a8241361b");
					sonPanel.setLayout(new TableLayout(2));
					Image image = new Image(imageBundles.ipAddress());
					image.ensureDebugId("61322d18-bbf4-40bd-91d0-12b59531d692");
					Style targetTdStyle = image.getElement().getStyle();
					targetTdStyle.setVerticalAlign(VerticalAlign.MIDDLE);
					sonPanel.add(image);
					sonPanel.add(new Label(ip));
					panel.add(sonPanel);
				}
				return panel;
			}
		};

		configs.add(Utils.createColumnConfig("dnsAddress", uiConstants.dnsPanelHeader(), 190, dnsAddressRenderer));
		configs.add(Utils.createColumnConfig("sourceIPAddresses", uiConstants.sourceIPAddresses(), 300,sourceIPAddressesRenderer));
		configs.add(Utils.createColumnConfig("ipAddresses", uiConstants.standbyVMIPAddresses(), 300, ipAddressesRenderer));
		return new ColumnModel(configs);
	}

	/**
	 * Runs the checks in order and stops at the first failure, each of which shows its own message
	 * box: per-adapter validation, duplicate IPs across adapters, a blank TTL, then the password
	 * confirmation. Policy deviations do not stop the save; they only add a YES/NO warning before
	 * it.
	 */
	private void saveStanbyNetworkConfiguration() {
		final List<SourceMachineNetworkAdapterInfo> infoList = new ArrayList<SourceMachineNetworkAdapterInfo>();
		boolean passValidate = true;
		List<IPAddressInfoForADR> compareIps = new ArrayList<IPAddressInfoForADR>();
		for (BeanModel model : store.getModels()) {
			SourceMachineNetworkAdapterInfo info = model.getBean();
			// validateFourPanel shows its own error, so an invalid adapter stops the save with no
			// further message.
			if (!validateFourPanel(info)) {
				return;
			}
			// IPs from all adapters are pooled, including adapters kept with backup, so the same
			// address cannot be saved on two adapters.
			compareIps.addAll(info.getSavedIpSettings().get(0).getIps());
			infoList.add(info);
			// Cleared when any adapter deviates from policy in virtual network or NIC type.
			// getWarningMessageList applies the same test, so the two checks agree.
			if (passValidate && (!info.isVirtualNameFromPolicy() || !info.isNICTypeFromPolicy())) {
				passValidate = false;
			}
		}
		// Pairwise comparison with the beans' equals; the first equal pair stops the save.
		for (int i = 0; i < compareIps.size(); i++) {
			for (int j = i + 1; j < compareIps.size(); j++) {
				if (compareIps.get(i).equals(compareIps.get(j))) {
					Gxt3Factory.showErrorMessageBox(uiConstants.duplicatedIPaddress());
					return;
				}
			}
		}

		if (ttl.getValue() == null) {
			Gxt3Factory.showErrorMessageBox(ttl.getMessages().getBlankText());
			return;
		}

		getWarningMessageList(infoList);

		// Checked last, so its message box and tab switch appear only after everything else has
		// passed.
		if(!dnsServerPasswordConfirmTextField.confirmOnSave()){
			return;
		}
		if (passValidate && warningMessageList.size() == 0) {
			saveConfiguration(infoList);
		} else {
			WarningMessageBox warningMessageBox = new WarningMessageBox(ComponentNode.getCommonConstants().warning(),
					null, warningMessageList);
			warningMessageBox.setModal(true);
			warningMessageBox.show();

			warningMessageBox.addListener(Events.Hide, new Listener<WindowEvent>() {
				@Override
				public void handleEvent(WindowEvent be) {
					if (be.getButtonClicked().getItemId().equals(Dialog.YES)) {
						saveConfiguration(infoList);
					}
				}
			});
		}
	}

	/**
	 * Builds a fresh StandbyVMNetworkInfo from the edited adapter beans and the DNS fields. Both
	 * the credentials and the key file path are sent whichever authentication type is selected.
	 */
	private void saveConfiguration(List<SourceMachineNetworkAdapterInfo> infoList) {
		StandbyVMNetworkInfo standbyVMNetworkInfo = new StandbyVMNetworkInfo();
		standbyVMNetworkInfo.setSourceMachineNetworkAdapterInfo(infoList);
		
		// ttl is known to be non-null here because saveStanbyNetworkConfiguration returns early on
		// a blank value.
		standbyVMNetworkInfo.setTtl(ttl.getValue().intValue());
		standbyVMNetworkInfo.setDnsServerType(dnsAuthTypeBox.getSelectedIndex());
		standbyVMNetworkInfo.setDnsUsername(dnsServerUsernameTextField.getValue());
		standbyVMNetworkInfo.setDnsPassword(dnsServerPasswordTextField.getValue());
		standbyVMNetworkInfo.setKeyFile(keyFilePathField.getValue());
		
		nodeService.saveStandbyVMNetworkInfo(node, standbyVMNetworkInfo, new AsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				// The server's message is HTML-escaped before display. After a failure the dialog
				// stays open with the edits intact.
				Gxt3Factory.showErrorMessageBox(escapeHtml(caught.getMessage()));
			}

			@Override
			public void onSuccess(Void result) {
				Gxt3Factory.showInfoMessageBox(uiConstants.saveNetworkSettingSuccessful(),new DialogHideHandler() {
					
					@Override
					public void onDialogHide(DialogHideEvent event) {
						// After a successful save the listener is removed, so closing does not ask
						// about unsaved changes.
						configurationDialog.removeListener(Events.BeforeHide, hideListener);
						configurationDialog.hide();						
					}
				});
				
			}
		});
	}

	/**
	 * Rebuilds the shared list for this save attempt. At most one message is added: the loop
	 * breaks at the first adapter whose virtual network or NIC type is not from policy.
	 */
	private void getWarningMessageList(List<SourceMachineNetworkAdapterInfo> infoList) {
		if (warningMessageList == null) {
			warningMessageList = new ArrayList<String>();
		}
		warningMessageList.clear();
		for (SourceMachineNetworkAdapterInfo info : infoList) {
			if (!info.isVirtualNameFromPolicy() || !info.isNICTypeFromPolicy()) {
				warningMessageList.add(uiConstants.notConsistentWithPolicy());
				break;
			}
		}
	}

	private void addButtons() {
		ButtonBar buttonBar = getButtonBar();
		buttonBar.ensureDebugId("8da69f88-92e5-4823-9498-7474c8d42f69");
		// The dialog's default buttons are removed and replaced with Help, Save and Close.
		buttonBar.removeAll();
		saveButton = new Button(uiConstants.save());
		saveButton.ensureDebugId("d41fee4d-16e9-418c-9012-0eb445ced943");

		saveButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				saveStanbyNetworkConfiguration();
			}
		});

		Button cancelButton = new Button(uiConstants.close());
		cancelButton.ensureDebugId("9bd02abe-ffc7-40ae-b112-2fc6ced006f5");
		cancelButton.addStyleName("ca-tertiaryText");
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				// Goes through the BeforeHide listener, so unsaved changes trigger the
				// confirmation prompt.
				configurationDialog.hide();
			}
		});
		
		Button helpButton = new Button(uiConstants.help());
		helpButton.ensureDebugId("f91b6aa6-562b-48ea-8cd6-770ea7cd711f");
		helpButton.addStyleName("ca-tertiaryText");
		helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getStandbyNetworkConfigureDialogHelp());
			}
		});

		this.setButtonAlign(HorizontalAlignment.LEFT);
		buttonBar.add(helpButton);
		// The fill item pushes Save and Close to the right edge, while Help stays on the left.
		getButtonBar().add(new FillToolItem());

		buttonBar.add(saveButton);
		buttonBar.add(cancelButton);
	}

	/**
	 * Returns false at the first difference found. Adapters are matched to the baseline by MAC
	 * address, and adapters with no match are not compared. The list comparisons use size plus
	 * containsAll, so order does not matter: [A, B] against [B, A] counts as unchanged.
	 */
	public boolean noChanged() {
		for (BeanModel model : store.getModels()) {
			SourceMachineNetworkAdapterInfo info = model.getBean();
			for (SourceMachineNetworkAdapterInfo orignalInfo : orignalStandbyVMNetworkInfo.getSourceMachineNetworkAdapterInfo()) {
				if (info.getMacAddress().equals(orignalInfo.getMacAddress())) {
					// An empty NIC type or virtual network always counts as a change, even if the
					// baseline has the same empty value, so such a dialog always prompts on close.
					if (info.isNICTypeFromPolicy() != orignalInfo.isNICTypeFromPolicy()
							|| !info.getDefaultNetworkType().equals(orignalInfo.getDefaultNetworkType())
							|| info.isVirtualNameFromPolicy() != orignalInfo.isVirtualNameFromPolicy()
							|| !info.getDefaultVirtualNetwork().equals(orignalInfo.getDefaultVirtualNetwork())
							|| info.getDefaultNetworkType().length() == 0 || info.getDefaultVirtualNetwork().length() == 0) {
						return false;
					}
					// Both sides are read from their first saved setting, the same one the editor
					// grids change.
					IPSettingForADR newIPSetting = info.getSavedIpSettings().get(0);
					IPSettingForADR oldIPSetting = orignalInfo.getSavedIpSettings().get(0);
					if (info.isKeepWithBackup() != orignalInfo.isKeepWithBackup()) {
						return false;
					}
					if (newIPSetting.getIps().size() != oldIPSetting.getIps().size()
							|| !newIPSetting.getIps().containsAll(oldIPSetting.getIps())) {
						return false;
					}
					if (newIPSetting.getGateways().size() != oldIPSetting.getGateways().size()
							|| !newIPSetting.getGateways().containsAll(oldIPSetting.getGateways())) {
						return false;
					}
					if (newIPSetting.getDnses().size() != oldIPSetting.getDnses().size()
							|| !newIPSetting.getDnses().containsAll(oldIPSetting.getDnses())) {
						return false;
					}
					if (newIPSetting.getWins().size() != oldIPSetting.getWins().size()
							|| !newIPSetting.getWins().containsAll(oldIPSetting.getWins())) {
						return false;
					}
					// Once the matching baseline adapter has been compared, the remaining baseline
					// adapters are skipped.
					break;
				}
			}
		}
		// && binds tighter than ||. The TTL is compared only when the stored TTL is non-zero,
		// because a stored 0 is shown as 60 (see updateDNSRedirectionSetting) and would otherwise
		// always count as a change. A null stored username or password is never treated as
		// changed. A blank TTL counts as a change.
		if(ttl.getValue() == null || orignalStandbyVMNetworkInfo.getTtl() != 0 &&
				orignalStandbyVMNetworkInfo.getTtl() != ttl.getValue().intValue()
				|| orignalStandbyVMNetworkInfo.getDnsServerType() != dnsAuthTypeBox.getSelectedIndex()
				|| (orignalStandbyVMNetworkInfo.getDnsUsername() != null
				&& !orignalStandbyVMNetworkInfo.getDnsUsername().equals(dnsServerUsernameTextField.getValue()))
				|| (orignalStandbyVMNetworkInfo.getDnsPassword() != null
				&& !orignalStandbyVMNetworkInfo.getDnsPassword().equals(dnsServerPasswordTextField.getValue()))){
			return false;
		}
		return true;
	}

	/**
	 * Collects every problem for one adapter into one message, adding each category at most once
	 * per saved setting, and shows it in a single error box headed by the escaped adapter
	 * description. Returns true only when nothing was collected. Address checks run only when the
	 * adapter is not kept with backup.
	 */
	public boolean validateFourPanel(SourceMachineNetworkAdapterInfo info) {
		String errmessage = "";
		boolean validation = false;
		StringBuilder message = new StringBuilder();
		if (info.getDefaultVirtualNetwork() == null || info.getDefaultVirtualNetwork().length() == 0) {
			message.append(uiConstants.virtualNetworkFieldRequired()).append("<br/>");
		}
		if (info.getDefaultNetworkType() == null || info.getDefaultNetworkType().length() == 0) {
			message.append(uiConstants.nicTypeFieldRequired()).append("<br/>");
		}

		// Keeping the policy NIC type is rejected when the current OS does not support that type,
		// even if a default type is set.
		if (info.isNICTypeFromPolicy() && !beSupportByCurrentOs(info.getNetworkTypeList(), info.getPolicyNICType())) {
				message.append(uiMessages.keepWithPolicyNotSupportDetail(info.getPolicyNICType())).append("<br/>");
		}

		if (!info.isKeepWithBackup()) {
			for (IPSettingForADR ipSetting : info.getSavedIpSettings()) {
				for (IPAddressInfoForADR ipAddress : ipSetting.getIps()) {
					// machesRegex rejects null, so a row whose IP or subnet was never filled in
					// reports a format error here.
					if (!machesRegex(ipAddress.getIp()) || !machesRegex(ipAddress.getSubnet())) {
						message.append(uiConstants.inputIPFormat()).append("<br/>");
						break;
					}
				}
				// Same pair test as the blur handlers: equal IP and equal subnet. The escape flag
				// leaves both loops after the first duplicate, so the message appears once.
				for (int i = 0; i < ipSetting.getIps().size(); i++) {
					IPAddressInfoForADR ipAddress = ipSetting.getIps().get(i);
					if (ipAddress.getIp() != null && ipAddress.getSubnet() != null) {
						boolean escape = false;
						for (int j = i + 1; j < ipSetting.getIps().size(); j++) {
							IPAddressInfoForADR ipAddressCompare = ipSetting.getIps().get(j);
							if (ipAddressCompare.getIp() != null
									&& ipAddressCompare.getSubnet() != null) {
								if (ipAddress.getIp().equals(ipAddressCompare.getIp())
										&& ipAddress.getSubnet().equals(ipAddressCompare.getSubnet())) {
									message.append(uiConstants.duplicateIP()).append("<br/>");
									escape = true;
									break;
								}
							}
						}
						if (escape) {
							break;
						}
					}
				}
				// Empty gateway values already fail the format check above, so the duplicate loop
				// below has no need to skip them.
				for (GatewayForADR gateway : ipSetting.getGateways()) {
					if (!machesRegex(gateway.getGatewayAddress())) {
						message.append(uiConstants.inputGatewayFormat()).append("<br/>");
						break;
					}
				}
				for (int i = 0; i < ipSetting.getGateways().size(); i++) {
					GatewayForADR gatewayAddress = ipSetting.getGateways().get(i);
					if (gatewayAddress.getGatewayAddress() != null) {
						boolean escape = false;
						for (int j = i + 1; j < ipSetting.getGateways().size(); j++) {
							GatewayForADR gatewayAddressCompare = ipSetting.getGateways().get(j);
							if (gatewayAddressCompare.getGatewayAddress() != null
									&& gatewayAddress.getGatewayAddress().equals(gatewayAddressCompare.getGatewayAddress())) {
								message.append(uiConstants.duplicateGateway()).append("<br/>");
								escape = true;
								break;
							}
						}
						if (escape) {
							break;
						}
					}
				}
				for (DNSForADR dns : ipSetting.getDnses()) {
					if (!machesRegex(dns.getDns())) {
						message.append(uiConstants.inputDnsFormat()).append("<br/>");
						break;
					}
				}
				for (int i = 0; i < ipSetting.getDnses().size(); i++) {
					DNSForADR dnsAddress = ipSetting.getDnses().get(i);
					if (dnsAddress.getDns() != null) {
						boolean escape = false;
						for (int j = i + 1; j < ipSetting.getDnses().size(); j++) {
							DNSForADR dnsAddressCompare = ipSetting.getDnses().get(j);
							if (dnsAddressCompare.getDns() != null
									&& dnsAddress.getDns().equals(dnsAddressCompare.getDns())) {
								message.append(uiConstants.duplicateDNS()).append("<br/>");
								escape = true;
								break;
							}
						}
						if (escape) {
							break;
						}
					}
				}
				for (WinsForADR wins : ipSetting.getWins()) {
					if (!machesRegex(wins.getWins())) {
						message.append(uiConstants.inputWinsFormat()).append("<br/>");
						break;
					}
				}
				for (int i = 0; i < ipSetting.getWins().size(); i++) {
					WinsForADR wins = ipSetting.getWins().get(i);
					if (wins.getWins() != null) {
						boolean escape = false;
						for (int j = i + 1; j < ipSetting.getWins().size(); j++) {
							WinsForADR winsCompare = ipSetting.getWins().get(j);
							if (winsCompare.getWins() != null
									&& wins.getWins().equals(winsCompare.getWins())) {
								message.append(uiConstants.duplicateWINS()).append("<br/>");
								escape = true;
								break;
							}
						}
						if (escape) {
							break;
						}
					}
				}
			}
		}
		// Messages are joined with "<br/>" for display in the HTML error box. Example: a bad IP
		// and a duplicate DNS give the header line followed by two lines.
		if (message.toString().length() > 0) {
			validation = false;
			errmessage = escapeHtml(info.getAdapterDescription()) + " " + uiConstants.validateFailed() + "<br/>" + message.toString();
			Gxt3Factory.showErrorMessageBox(errmessage);
		} else {
			validation = true;
		}
		return validation;
	}

	/**
	 * Null never matches; otherwise the whole string must match REGEX.
	 */
	public boolean machesRegex(String str) {
		if (str == null)
			return false;
		else
			return str.matches(REGEX);
	}

	/**
	 * String.valueOf turns null into the text "null" instead of throwing, so a missing description
	 * or address is shown literally.
	 */
	private static String escapeHtml(String value) {
		return SafeHtmlUtils.htmlEscape(String.valueOf(value));
	}

	/**
	 * Confirm-password field with two rules. While it has focus, a prefix of the password counts
	 * as a match, so no error shows while typing. Once focus is lost, or on save, the two values
	 * must be equal.
	 */
	public static class DNSPasswordConfirmer extends TextField<String> {
		private static NodeUIConstants uiConstants = ComponentNode.getUIConsts();
		private TabPanel tab;
		private TabItem dnsItem;
		private PasswordTextField passwordField;

		public DNSPasswordConfirmer() {
			this.ensureDebugId("326b9916-91d0-4855-85e6-141de69a3c55");
			this.setWidth(200);
			this.setPassword(true);
			this.setAllowBlank(true);
			// Validation runs as the user types and again on blur; the validator picks the rule
			// from the field's current focus state.
			this.setAutoValidate(true);
			this.setValidateOnBlur(true);
			this.setValidator(new Validator() {

				public String validate(Field<?> field, String value) {
					DNSPasswordConfirmer dnsPasswordConfirmer = (DNSPasswordConfirmer) field;
					// hasFocus is the component's own focus flag: while it is set, the looser
					// prefix rule applies.
					boolean isFocusLoss = !dnsPasswordConfirmer.hasFocus;
					if (dnsPasswordConfirmer.confirmPassword(isFocusLoss)) {
						return null;
					} else {
						return uiConstants.dnsPasswordNotMatch();
					}
				}
			});

		}

		@Override
		protected void onFocus(ComponentEvent be) {
			super.onFocus(be);
			// Re-validates as soon as focus returns, so an error mark left from the strict rule is
			// re-evaluated under the prefix rule.
			validate(false);
		}

		/**
		 * Must be called before any validation or save, since confirmPassword reads passwordField
		 * and confirmOnSave uses tab and dnsItem.
		 */
		public void setRelevance(TabPanel _tab, TabItem _dnsItem, PasswordTextField _passwordField) {
			tab = _tab;
			dnsItem = _dnsItem;
			passwordField = _passwordField;
		}

		/**
		 * Uses the strict rule. On mismatch it shows a message and, once the message is dismissed,
		 * switches to the DNS tab and focuses this field so the user lands on the problem.
		 */
		public boolean confirmOnSave() {
			if (!confirmPassword(true)) {
				MessageBoxUtil.info(uiConstants.dnsPasswordNotMatch(), new DialogHideHandler() {
					@Override
					public void onDialogHide(DialogHideEvent event) {
						tab.setSelection(dnsItem);
						focus();
					}
				});
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Both null means a match; only one null means a mismatch. Otherwise the confirm text must
		 * be a prefix of the password, and with isFocusLoss set it must also have the same length.
		 * Example: password "abc" with confirm "ab" passes while focused but fails on blur; "abd"
		 * always fails.
		 */
		private boolean confirmPassword(boolean isFocusLoss) {
			String originalS = passwordField.getValue();
			String confirmS = this.getValue();
			boolean passwordConfirm = false;
			if (confirmS != null && originalS != null) {
				if (confirmS.length() > originalS.length()) {
					passwordConfirm = false;
				} else {
					String beConfirmed = originalS.subSequence(0, confirmS.length()).toString();
					if (beConfirmed.equals(confirmS)) {
						if (isFocusLoss && (originalS.length() != confirmS.length())) {
							passwordConfirm = false;
						} else {
							passwordConfirm = true;
						}
					} else {
						passwordConfirm = false;
					}
				}
			} else {
				if (confirmS == null && originalS == null) {
					passwordConfirm = true;
				} else {
					passwordConfirm = false;
				}
			}
			return passwordConfirm;
		}
	}

	/**
	 * Selects which duplicate message getDuplicatedMessageBox shows; each blur handler passes its
	 * own type.
	 */
	public enum SettingType {
		IP, GATEWAY, DNS, WINS;
	}

	/**
	 * Maps the setting type to its duplicate-entry message and shows it in an error box. The same
	 * message constants are reused by validateFourPanel on save.
	 */
	public void getDuplicatedMessageBox(SettingType type) {
		String message = null;
		switch (type) {
		case IP:
			message = uiConstants.duplicateIP();
			break;
		case GATEWAY:
			message = uiConstants.duplicateGateway();
			break;
		case DNS:
			message = uiConstants.duplicateDNS();
			break;
		case WINS:
			message = uiConstants.duplicateWINS();
			break;
		default: {
		}
		}
		Gxt3Factory.showErrorMessageBox(message);
	}

}
