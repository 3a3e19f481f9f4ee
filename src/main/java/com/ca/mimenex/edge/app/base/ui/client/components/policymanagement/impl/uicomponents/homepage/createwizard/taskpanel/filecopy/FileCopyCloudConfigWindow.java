/*
 * Builds a modal dialog that adds or edits a cloud storage account for file copy and saves it
 * through server calls. The form shows the current site, a storage name and a vendor combo.
 * Picking a vendor swaps in a vendor-specific settings panel, which the window then drives through
 * `cloudSettings` for validation, loading and filling values. OK runs three steps in order: check
 * that the account and bucket names are free, test the cloud connection, then save. Each step
 * starts the next only from its success callback. A successful save hides the window and fires a
 * refresh event tagged with `panelId`.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.ArchiveToCloudErrors;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.model.CloudSubVendorType;
import com.ca.arcflash.ui.client.model.CloudVendorInfoModel;
import com.ca.arcflash.ui.client.model.CloudVendorType;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.CloudAccountService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.CloudAccountServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountsEventManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.IFileCopyCloudSettings;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.cloudaccount.CloudAccountValidationResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.messages.client.DefaultMessages;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.List;

public class FileCopyCloudConfigWindow extends Window {

	/**
	 * The vendor panel in use, set only by `showVendorSpecificFields`; it stays null until a
	 * vendor is chosen, and `Validate`, `populateDefaultFormValues` and the OK handler all call
	 * into it.
	 */
	private IFileCopyCloudSettings cloudSettings;
	/**
	 * Each per-vendor field keeps the panel last built for that vendor, so `show` can find out
	 * which vendor is active by comparing references with `cloudSettings`.
	 */
	private IFileCopyCloudSettings amazon;
	private IFileCopyCloudSettings azure;
	private IFileCopyCloudSettings eucalyptus;
	private IFileCopyCloudSettings fujitsu;

	/**
	 * Holds `this` so the anonymous handlers can reach the window's own methods.
	 */
	private FileCopyCloudConfigWindow thisWindow;

	public static final String ARCHIVE_MODE = "archive";

	private ComboBox<CloudVendorInfoModel> comboCloudVendorType;
	/**
	 * Filled once in `renderComponents` from `FileCopyUtils.defineCloudVendorTypes`;
	 * `populateCloudVendor` searches it by type and sub-type.
	 */
	private ListStore<CloudVendorInfoModel> cloudVendorTypesStore = null;

	public TextButton btOK;
	private TextButton btCancel;
	private TextButton btHelp;
	private static final int MAX_LABEL_WIDTH = 150;
	private static final int DEFAULT_WIDGET_WIDTH = 280;
	/**
	 * Becomes true only from the Cancel button; closing the window any other way leaves it false.
	 */
	private boolean bCancelled = false;

	/**
	 * Starts as the caller's object, which may be null; the OK handler creates one if needed and
	 * fills it before the server calls, and every later step sends this same object.
	 */
	private ArchiveCloudDestInfo archiveCloudConfigInfo;

	private TextField accountName;
	
	
	private MyVerticalLayoutContainer connectionContainer;
	/**
	 * Holds the one vendor-specific panel; it is cleared and refilled on every vendor change.
	 */
	private MyVerticalLayoutContainer vendorSpecificConnectionContainer;
	/**
	 * Cleared on every vendor change; nothing in this class adds to it.
	 */
	private MyVerticalLayoutContainer proxyContainer;

	private static UIConstants commonConstants = GWT
			.create(UIConstants.class);
	private static final com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants uiConstants= ComponentPolicyManagement.UISTRINGS;
	private static final CloudAccountServiceAsync cloudService = GWT
			.create(CloudAccountService.class);

	private UIMessages commonMessages = GWT.create(UIMessages.class);
	private final static PolicyManagementServiceAsync policyManService = GWT
			.create(PolicyManagementService.class);
	
	private String panelId;

	/**
	 * An id above 0 marks an existing account whose values are loaded into the form;
	 * `disableCloudVendorType` locks the vendor combo on the given type and sub-type.
	 */
	public FileCopyCloudConfigWindow(ArchiveCloudDestInfo archiveCloudDestInfo, boolean disableCloudVendorType, int cloudVendorType, int cloudSubVendorType, String panelId) {
		thisWindow = this;
		archiveCloudConfigInfo = archiveCloudDestInfo;
		this.panelId = panelId;
		
		thisWindow.setResizable(false);
		setModal(true);
		thisWindow.setHeadingHtml(uiConstants.addCloudAccount());
		
		thisWindow.setHeight(580);
		connectionContainer = new MyVerticalLayoutContainer();
		connectionContainer.ensureDebugId("e94eaecc-c4d3-44e4-a3dc-de94647ecde1");

		FormPanel fp = new FormPanel();
		fp.ensureDebugId("45debbf0-913f-4ee6-b622-8a7d70fa6dbe");
		fp.setHeaderVisible(false);
		fp.setStyleAttribute("background", "white");
		fp.setBodyBorder(false);
		fp.setBorders(false);
		fp.setFrame(false);
		fp.setScrollMode(Style.Scroll.AUTOY);
		
		FieldLabel configureCloudStorageMessageLabel = new FieldLabel();
		configureCloudStorageMessageLabel.ensureDebugId("956b1d72-b1de-4298-a0e4-f80dda02af63");
		configureCloudStorageMessageLabel.setText(uiConstants.configureCloudStorageMessage());
		configureCloudStorageMessageLabel.setLabelWidth(400);
		configureCloudStorageMessageLabel.setLabelSeparator("");
		
		MyVerticalLayoutContainer mainContainer = new MyVerticalLayoutContainer();
		mainContainer.ensureDebugId("1c8373ae-4dbe-4207-a243-17847e9dd62e");
		mainContainer.add(configureCloudStorageMessageLabel);
		mainContainer.add(connectionContainer, MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0, 0, 15)));
		fp.add(mainContainer);
		
		
		proxyContainer = new MyVerticalLayoutContainer();
		proxyContainer.ensureDebugId("7a8e18c8-58f7-460c-9100-7bcf2ae35345");
		fp.add(proxyContainer);

		// The form widgets and buttons must exist before the values below are loaded into them.
		renderComponents();
		defineArchiveSettingsButtons();

		// Saved values load only for an existing record (id > 0); a new or null record opens an
		// empty form.
		if (archiveCloudConfigInfo != null) {
			if (archiveCloudConfigInfo.getId() > 0) {

				populateDefaultFormValues(cloudVendorType, cloudSubVendorType);
			}
		}
		// Selects the vendor again, then disables the combo so the user cannot switch vendors.
		if (disableCloudVendorType) {
			populateCloudVendor(cloudVendorType, cloudSubVendorType);
			comboCloudVendorType.setEnabled(false);
		}
		thisWindow.add(fp);

		setFocusWidget(btOK);
	}

	/**
	 * Precondition: `archiveCloudConfigInfo` is not null.
	 */
	private void populateDefaultFormValues(int cloudVendorType, int cloudSubVendorType) {

		accountName.setValue(archiveCloudConfigInfo.getAccountName());

		// Must run before `refreshData`, because `cloudSettings` is only set by the value-change
		// event that the vendor selection fires.
		populateCloudVendor(cloudVendorType, cloudSubVendorType);
		cloudSettings.refreshData(archiveCloudConfigInfo);
	}

	/**
	 * Selects the entry whose type and sub-type both match. If none matches, nothing is selected
	 * and no vendor panel is built.
	 */
	private void populateCloudVendor(int cloudVendorType, int cloudSubVendorType) {
		List<CloudVendorInfoModel> cloudVendorStore = cloudVendorTypesStore.getAll();

		for (CloudVendorInfoModel cloudVendorInfoModel : cloudVendorStore) {
			if (cloudVendorInfoModel.getType() == cloudVendorType
					&& cloudVendorInfoModel.getSubVendorType() == cloudSubVendorType) {
				// Passing true fires the value-change event, so the vendor panel is built here as
				// a side effect; the combo is also made read-only.
				comboCloudVendorType.setValue(cloudVendorInfoModel, true);
				comboCloudVendorType.setReadOnly(true);
			}
		}
	}

	/**
	 * Adds the rows to `connectionContainer` in order: site name, storage name, vendor combo, then
	 * the empty host for the vendor panel.
	 */
	private void renderComponents() {
		// The site shown is the gateway of the current add-nodes context, as read-only text.
		Label siteName = Gxt3Factory.createText(AddNodesWindow.getCurGatewayEntity().getName());
		siteName.setWidth(DEFAULT_WIDGET_WIDTH+"px");
		
		
		connectionContainer.add(FileCopyUtils
				.createFormLayout(ComponentNode.getUIConsts().site(), siteName, 153));
		
		accountName = new TextField();
		accountName.ensureDebugId("6ee52d83-61f3-41ed-b433-eb2c33a8f3a5");
		accountName.setAllowBlank(false);
		accountName.setEmptyText(uiConstants.enterStorageName());
		accountName.setWidth(DEFAULT_WIDGET_WIDTH);
		FieldLabel lblAccountName = new FieldLabel(accountName, uiConstants.storageName());
		lblAccountName.ensureDebugId("65ad61f7-c881-4acf-8b2c-f35127e9b8e5");
		lblAccountName.setLabelWidth(MAX_LABEL_WIDTH);
		lblAccountName.setLabelSeparator("");
		connectionContainer.add(lblAccountName);

		// Entries are keyed by their `toString` text, so that text is what tells one store entry
		// from another.
		cloudVendorTypesStore = new ListStore<CloudVendorInfoModel>(
				new ModelKeyProvider<CloudVendorInfoModel>() {
					@Override
					public String getKey(CloudVendorInfoModel item) {
						return item.toString();
					}
				});

		cloudVendorTypesStore.addAll(FileCopyUtils.defineCloudVendorTypes());

		comboCloudVendorType = new ComboBox<CloudVendorInfoModel>(cloudVendorTypesStore,
				new LabelProvider<CloudVendorInfoModel>() {

					@Override
					public String getLabel(CloudVendorInfoModel item) {
						return item.getName();
					}
				});

		comboCloudVendorType.ensureDebugId("7AEFE87B-8EE7-4a8f-85A9-888AE04FE1A8");
		comboCloudVendorType.setStore(cloudVendorTypesStore);
		comboCloudVendorType.setWidth(350);
		comboCloudVendorType.setEditable(false);
		comboCloudVendorType.setAllowBlank(false);
		comboCloudVendorType.setEmptyText(uiConstants.enterCloudVendor());
		comboCloudVendorType.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		comboCloudVendorType.setToolTip(UIContext.Constants.CloudVendorTypeToolTip());

		// A value change rebuilds the vendor panel, discarding the fields typed so far. A user pick
		// sets the value at once, so leaving the combo afterwards rebuilds nothing.
		comboCloudVendorType.addValueChangeHandler(new ValueChangeHandler<CloudVendorInfoModel>() {
			@Override
			public void onValueChange(ValueChangeEvent<CloudVendorInfoModel> event) {
				int cloudVendorType;
				int cloudSubVendorType;

				cloudVendorType = event.getValue().getType();
				cloudSubVendorType = event.getValue().getSubVendorType();

				showVendorSpecificFields(cloudVendorType, cloudSubVendorType);
			}
		});

		// Choosing an item from the list commits it as the value right away and fires a value
		// change.
		comboCloudVendorType.addSelectionHandler(new SelectionHandler<CloudVendorInfoModel>() {
			@Override
			public void onSelection(SelectionEvent<CloudVendorInfoModel> event) {
				comboCloudVendorType.setValue(event.getSelectedItem(), true);
			}
		});

		FieldLabel lblVendorType = new FieldLabel(comboCloudVendorType, UIContext.Constants.cloudVendorType());
		lblVendorType.ensureDebugId("962858f2-5b05-48c8-b794-a85f73857269");
		lblVendorType.setLabelWidth(MAX_LABEL_WIDTH);
		lblVendorType.setLabelSeparator("");
		connectionContainer.add(lblVendorType);

		vendorSpecificConnectionContainer = new MyVerticalLayoutContainer();
		vendorSpecificConnectionContainer.ensureDebugId("b13ad023-0bb9-43dc-8ef7-443d6bce6e1a");
		
		connectionContainer.add(vendorSpecificConnectionContainer);

	}

	/**
	 * Builds a new settings panel for the chosen vendor and makes it active, dropping any values
	 * entered in the old one. For Azure, only the Azure, Azure-compatible and Fujitsu sub-types
	 * build a panel. For any other combination both containers are still cleared, but
	 * `cloudSettings` keeps its old panel.
	 */
	private void showVendorSpecificFields(int cloudVendorType, int cloudSubVendorType) {
		MyVerticalLayoutContainer vendorSpecificContainer = null;
		vendorSpecificConnectionContainer.clear();
		proxyContainer.clear();
		if (cloudVendorType == CloudVendorType.AmazonS3.getValue()) {
			amazon = new FileCopyAmazonS3CloudConfigContainer(cloudSubVendorType);
			vendorSpecificContainer = amazon.getLcCloudSettingsContainer();
			cloudSettings = amazon;
			// Heights set here differ per vendor (600, 550, 550, 580); `show` applies its own
			// per-vendor heights again when the window is displayed.
			thisWindow.setHeight(600);
		} else if (cloudVendorType == CloudVendorType.WindowsAzure.getValue()) {
			if (cloudSubVendorType == CloudSubVendorType.WindowsAzure.getValue()
					|| cloudSubVendorType == CloudSubVendorType.WindowsAzureCompatible.getValue()) {
				azure = new FileCopyAzureCloudConfigContainer(cloudSubVendorType);
				vendorSpecificContainer = azure.getLcCloudSettingsContainer();
				cloudSettings = azure;
				thisWindow.setHeight(550);
			} else if (cloudSubVendorType == CloudSubVendorType.WindowsFujistu.getValue()) {
				fujitsu = new FileCopyFujitsuCloudConfigContainer(cloudSubVendorType);
				vendorSpecificContainer = fujitsu.getLcCloudSettingsContainer();
				cloudSettings = fujitsu;
				thisWindow.setHeight(550);
			}
		} else if (cloudVendorType == CloudVendorType.Eucalyptus.getValue()) {
			eucalyptus = new FileCopyEucalyptusCloudConfigContainer(cloudSubVendorType);
			vendorSpecificContainer = eucalyptus.getLcCloudSettingsContainer();
			cloudSettings = eucalyptus;
			thisWindow.setHeight(580);
		}

		// Adds a panel only when one of the branches above built it.
		if (vendorSpecificContainer != null) {
			vendorSpecificConnectionContainer.clear();
			vendorSpecificConnectionContainer.add(vendorSpecificContainer);
		}
	}
	
	/**
	 * Sizes the window for the active vendor before showing it, for example 560 for Fujitsu and
	 * Eucalyptus. With no vendor chosen, the current height is kept (580 from the constructor).
	 */
	@Override
	public void show() {
		if(cloudSettings != null) {
			if(cloudSettings == amazon) {
				super.setHeight(600);
			} else  if(cloudSettings == azure) {
				super.setHeight(550);
			} else if(cloudSettings == fujitsu) {
				super.setHeight(560);
			} else if(cloudSettings == eucalyptus) {
				super.setHeight(560);
			}
		}
		super.show();
	}
	
	/**
	 * Creates window buttons and sets the button bar position them.
	 */
	private void defineArchiveSettingsButtons() {
		// OK and Cancel add the `item-disabled` style while disabled and remove it when enabled
		// again.
		btOK = new TextButton() {
			@Override
			protected void onDisable() {
				addStyleName("item-disabled");
			    super.onDisable();
			}

			@Override
			protected void onEnable() {
				removeStyleName("item-disabled");
			    super.onEnable();
			}
		};
		btOK.ensureDebugId("30EA9D05-4AE3-48c7-8E35-DAE29BCEE372");
		btOK.setText(UIContext.Constants.ok());

		btOK.setMinWidth(UIContext.MIN_WIDTH);
		btOK.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				// Nothing is sent unless all checks pass; `true` asks the vendor panel to check
				// the bucket as well.
				if (Validate(true)) {
					// The vendor type and sub-type are copied from the combo, which `Validate` has
					// just confirmed is not null.
					archiveCloudConfigInfo = archiveCloudConfigInfo == null ? new ArchiveCloudDestInfo() : archiveCloudConfigInfo;
					// set the cloudvendortype
					archiveCloudConfigInfo
							.setcloudVendorType(comboCloudVendorType
									.getValue().getType());
					// set the cloudsubvendortype
					archiveCloudConfigInfo
							.setCloudSubVendorType(comboCloudVendorType
									.getValue().getSubVendorType());

					// invoke the respective vendor specific configurations
					// called from here
					cloudSettings.populateValues(archiveCloudConfigInfo);
					
					// set account name
					archiveCloudConfigInfo.setAccountName(accountName.getValue());
					
					// The gateway record id goes into the info, with 0 when there is no current
					// gateway.
					GatewayEntity gatewayEntity = LibraryContext.getCurrent()
							.getGatewayConstant();
					int gatewayId = 0;
					if (gatewayEntity != null) {
						gatewayId = gatewayEntity.getId().getRecordId();
					}

					archiveCloudConfigInfo.setGatewayId(gatewayId);
					
					// Starts the chain: name check, then connection test, then save. Each step
					// runs only from the previous step's success.
					isBucketExists();
				}
			}
		});
		addButton(btOK);

		btCancel = new TextButton() {
			@Override
			protected void onDisable() {
				addStyleName("item-disabled");
			    super.onDisable();
			}

			@Override
			protected void onEnable() {
				removeStyleName("item-disabled");
			    super.onEnable();
			}
		};
		btCancel.ensureDebugId("92C6915A-04FA-41c8-8F36-8A2D861BE54F");
		btCancel.setText(UIContext.Constants.cancel());
		btCancel.setMinWidth(UIContext.MIN_WIDTH);
		btCancel.addStyleName("ca-tertiary");
		btCancel.addStyleName("helpItem");
		btCancel.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// Sets the flag before hiding, so a caller that checks `getcancelled` after the
				// hide sees true.
				bCancelled = true;
				thisWindow.hide();
			}

		});
		addButton(btCancel);

		btHelp = new TextButton();
		btHelp.ensureDebugId("85e3db30-6a14-444e-8809-74dd5ebf3317");
		btHelp.ensureDebugId("2F105C15-F224-4cc4-A61B-1B48D30D7965");
		btHelp.setText(UIContext.Constants.help());
		btHelp.setMinWidth(UIContext.MIN_WIDTH);
		btHelp.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent()
						.getExtenerLinks().getCloudConfigurationSettingsHelp());
			}

		});
		btHelp.addStyleName("ca-tertiaryText");
		// With start packing, Help sits at index 0, and the fill item at index 1 pushes OK and
		// Cancel to the far end of the bar.
		setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
		getButtonBar().insert(btHelp, 0);
		getButtonBar().insert(new FillToolItem(), 1);

	}

	/**
	 * Checks in order and stops at the first failure: a storage name is present, a vendor is
	 * chosen, then the vendor panel's own rules. The first two failures mark the field with the
	 * standard blank-field text.
	 */
	private boolean Validate(boolean validateBucket) {
		if (accountName.getValue() == null
				|| accountName.getValue().isEmpty()) {
			accountName.markInvalid(DefaultMessages.getMessages()
					.textField_blankText());
			return false;
		}

		if (comboCloudVendorType.getValue() == null) {
			comboCloudVendorType.markInvalid(DefaultMessages.getMessages()
					.textField_blankText());
			return false;
		}
		
		// Reached only with a vendor chosen, so `cloudSettings` has been set by the value-change
		// handler.
		return cloudSettings.validate(validateBucket);


	}

	/**
	 * True only when the Cancel button closed the window.
	 */
	public boolean getcancelled() {
		return bCancelled;
	}

	/**
	 * Second step of the OK chain, called only after the name check succeeds. The mask set here
	 * stays on while the call runs.
	 */
	private void testConnection() {
		mask(UIContext.Constants.cloudTestConnectionMessage());
		policyManService.testConnectionToCloud(archiveCloudConfigInfo,
				new AsyncCallback<Long>() {
					@Override
					public void onFailure(Throwable caught) {
						unmask();
						String msg = "";
						// A business exception supplies its own display text; any other error has
						// its message mapped through `ArchiveToCloudErrors`.
						if (caught instanceof BusinessLogicException) {
							msg = ((BusinessLogicException) caught)
									.getDisplayMessage();
						} else {
							msg = ArchiveToCloudErrors.getMessage(caught
									.getMessage());
						}
						Gxt3Factory.showErrorMessageBox(msg);
					}

					@Override
					public void onSuccess(Long result) {
						unmask();
						// The server returns 0 for a working connection, which goes on to `save`.
						// Any other code, for example 7, is looked up as the key `Error_7`.
						if (result == 0) {
							save();
						} else {
							Gxt3Factory.showErrorMessageBox(ArchiveToCloudErrors
									.getMessage("Error_" + result));
						}
					}
				});
	}

	
	/**
	 * First step of the OK chain: asks the server whether the account name or bucket name is
	 * already taken for the current gateway, using 0 when there is none.
	 */
	public void isBucketExists() {
		mask(commonConstants.saving());

		GatewayEntity gatewayEntity = LibraryContext.getCurrent()
				.getGatewayConstant();
		int gatewayId = 0;
		if (gatewayEntity != null) {
			gatewayId = gatewayEntity.getId().getRecordId();
		}

		cloudService.isBucketExists(archiveCloudConfigInfo, gatewayId,
				new BaseAsyncCallback<CloudAccountValidationResponse>() {
					@Override
					public void onSuccess(CloudAccountValidationResponse result) {
						// On success the mask stays on and `testConnection` replaces its text.
						// Every other reason removes the mask, and only the two "already exists"
						// reasons show a warning with the name returned by the server.
						if (result.getReason() == CloudAccountValidationResponse.Reason.SUCCESS) {
							testConnection();
						} else {
							unmask();
							if (result.getReason() == CloudAccountValidationResponse.Reason.ACCOUNT_NAME_ALREADY_EXIST) {
								Gxt3Factory
										.showWarningMessageBox(
												commonConstants
														.cloudAccountSave(),
												commonMessages
														.cloudAccountNameExists(result
																.getMessage()));
							} else if (result.getReason() == CloudAccountValidationResponse.Reason.BUCKET_NAME_ALREADY_EXIST) {
								Gxt3Factory
										.showWarningMessageBox(
												commonConstants
														.cloudAccountSave(),
												commonMessages
														.cloudBucketNameExists(result
																.getMessage()));
							}
						}
					}

					@Override
					public void onFailure(Throwable caught) {
						// The mask is removed before the base callback handles the error.
						unmask();
						super.onFailure(caught);
					}
				});
	}
	
	/**
	 * Last step of the OK chain, reached only when the connection test returns 0. Unlike the name
	 * check, this call passes the gateway id object, which is null when there is no current
	 * gateway.
	 */
	public void save() {
		mask(commonConstants.saving());

		GatewayEntity gatewayEntity = LibraryContext.getCurrent()
				.getGatewayConstant();
		GatewayId gatewayId = null;
		if (gatewayEntity != null) {
			gatewayId = gatewayEntity.getId();
		}

		cloudService.saveCloudAccount(archiveCloudConfigInfo, gatewayId,
				new BaseAsyncCallback<ArchiveCloudDestInfo>() {
					// On success the window is hidden and unmasked. The refresh event then carries
					// the saved account and the `panelId` given to the constructor.
					@Override
					public void onSuccess(ArchiveCloudDestInfo result) {
						thisWindow.hide();
						unmask();
						super.onSuccess(result);
						
						//hide the dialog
						hide();
						//fire the event
						CloudAccountsEventManager.getInstance().
								fireCloudAccountRefreshedEvent(result, panelId);
					}

					@Override
					public void onFailure(Throwable caught) {
						// The mask is removed and the window stays open, so the user can change
						// values and press OK again.
						unmask();
						super.onFailure(caught);
					}
				});
	}


}
