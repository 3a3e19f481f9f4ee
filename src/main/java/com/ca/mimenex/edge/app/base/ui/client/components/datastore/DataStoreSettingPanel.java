/*
 * Builds and runs a GXT form that creates or edits a data store on one RPS node. The form covers
 * the store's name, destination folder, concurrent node limit, deduplication, compression and
 * encryption. A blank dataStoreId means create mode; otherwise onAttach loads the stored setting
 * over DestinationService and refreshData copies it into the widgets. In both modes
 * refreshRpsMemInfo asks the node for its memory and mapped drives and retunes the hash-memory
 * validators. Callers run validateUI, then doSave maps the widgets back into the shared model
 * through saveUIToModel, and the isChange* queries compare the form with the paths and values
 * captured at load.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.RpsPathSelectionPanel;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsHost4CpmModel;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import java.util.List;

/**
 * Owners can register BusyEvent handlers and DataLoadEvent handlers. BusyEvent is fired with true
 * before each server round trip and with false once it ends, whether it succeeded or failed.
 */
public class DataStoreSettingPanel extends Composite
		implements
			BusyEvent.HasBusyHandlers,
			DataLoadEvent.HasDataLoadHandlers
{

	/**
	 * May be null. In that case the server row is skipped and refreshRpsMemInfo returns at once.
	 */
	private RpsNode rpsNode;
	/**
	 * A non-blank value switches the panel into edit mode (see isEdit) and names the store that
	 * loadData fetches.
	 */
	private String dataStoreId;
	/**
	 * Minimum hash memory in MB that the server reports for the existing store. It stays 0 until
	 * refreshNodeInfo fetches it, which happens only in edit mode with dedup on. It feeds the SSD
	 * minimum formula and getHashPathSize.
	 */
	private int minMemSize = 0;

	private TextField datastoreNameTB;
	public static final UIConstants commonConst = GWT.create(UIConstants.class);
	public static final ImageBundles imageBundle = GWT.create(ImageBundles.class);

	private static final int Max_DatastoreName = 128;
	/**
	 * The whole string must match, so only word characters, spaces, hyphens and pipes are allowed:
	 * "ds_01 main" passes and "ds.01" fails.
	 */
	private static final String DatastoreNamePattern = "[\\w \\-|]+";
	private static final int TextField_WIDTH = 240;
	private static int NumField_Width = 100;

	private FlowLayoutContainer mainContainer;
	private CheckBox compressCheckBox;
	private FlowLayoutContainer compressPanel;
	private CheckBox enableDedupFS;
	private FlowLayoutContainer dedupPanel;
	private CheckBox dedupPathCheckBox;
	private FlowLayoutContainer dedupPathPanel;
	private CheckBox enableSsdFS;
	private FlowLayoutContainer SSDPanel;
	private CheckBox enableEncryptionFS;
	private CssFloatLayoutContainer encryptionPanel;

	private ToggleGroup compressGroup;
	private Radio standard;
	private Radio maximum;

	private IntegerField maxNodeNumber;

	/**
	 * Its store order matches BlockSize values, so a BlockSize value is also a store index here,
	 * in refreshData and in saveUIToModel.
	 */
	private SimpleComboBox<BlockSizeModel> blockSizeSD;
	private IntegerField memorySizeSD;

	private PasswordField encPassword;
	private PasswordField encPasswordSec;

	/**
	 * Main destination selector; it is the source the dedup path selectors copy share credentials
	 * from.
	 */
	private RpsPathSelectionPanel pathSelection;

	/**
	 * Data, index and hash folders used when separate destinations are on;
	 * ssdHashFilePathSelection supplies the hash folder only in the collapsed layout with SSD on.
	 */
	private RpsPathSelectionPanel indexFilePathSelection;
	private RpsPathSelectionPanel dataFilePathSelection;
	private RpsPathSelectionPanel hashFilePathSelection;
	private RpsPathSelectionPanel ssdHashFilePathSelection;

	/**
	 * Static, so every panel instance shares one RPC proxy.
	 */
	private static DestinationServiceAsync rpsDatastoreService = GWT.create(DestinationService.class);

	/**
	 * Default for the concurrent node field, whose validators accept 1 through
	 * MAX_NODE_NUMBER_LIMIT.
	 */
	public static final int DEFAULT_MAX_NODE_NUMBER = 4;
	public static final int MAX_NODE_NUMBER_LIMIT = 9999;
	public static final int MAX_NODE_NUMBER_UNLIMIT = 10000;
	/**
	 * Starting hash memory in MB, and the validator maximum until the node's physical memory
	 * replaces it.
	 */
	private static final int MEMORY_DEFAULT_VALUE = 4096;
	/**
	 * Floor for the memory minimum. The SSD handler never goes below it, but refreshNodeInfo
	 * lowers the minimum to physical memory when the node has less.
	 */
	private static final int MEMORY_DEFAULT_MIN_VALUE = 1024;
	private static  String LabelWidth = "180px";
	private static  String DedupPathLabelWidth = "180px";
	/**
	 * Object sent by doSave. It starts empty from initDataStoreModel and is replaced by the
	 * fetched setting in edit mode, so saving writes onto the loaded object.
	 */
	private DataStoreSettingInfo model;
	private Label shareNameValueLB;
	/**
	 * Shared mutable bounds: refreshNodeInfo and the SSD checkbox handler change them, and
	 * maxMemSizeLabel is rewritten from them after each change.
	 */
	private MaxNumberValidator<Integer> maxMemValidator = new MaxNumberValidator<Integer>(MEMORY_DEFAULT_VALUE);
	private MinNumberValidator<Integer> minMemValidator = new MinNumberValidator<Integer>(MEMORY_DEFAULT_MIN_VALUE);
	/**
	 * Hash and common store paths as loaded. They stay "" in create mode and are the baseline for
	 * the isChange* queries.
	 */
	private String hashOriginalPath = "";
	private String commonOriginalPath = "";
	private Label maxMemSizeLabel;
	/**
	 * Set to true by hideDedupPathCheckBox during construction. While true, refreshData keeps
	 * separate destinations checked instead of inferring the mode from the stored paths.
	 */
	private boolean advMode = false;
	/**
	 * Opened by clicking the description row, and refreshed after an edit-mode load.
	 */
	private DataStoreEstimatedToolDlg dsEstimatedToolPanel = new DataStoreEstimatedToolDlg();
	/**
	 * Warning icon and text under the node-count field, shown or hidden by both the key-up handler
	 * and refreshData.
	 */
	private Image image;
	private Label warningLabel;
	/**
	 * One panel reused for the block-size bars so a new selection redraws in place.
	 */
	private HorizontalPanel blockSizeImagePanel;

	interface RpsHost4CpmModelProperties extends PropertyAccess<RpsHost4CpmModel> {
		static final RpsHost4CpmModelProperties INSTANCE = GWT.create(RpsHost4CpmModelProperties.class);

		ModelKeyProvider<RpsHost4CpmModel> hostId();

		ValueProvider<RpsHost4CpmModel, String> hostName();
	}

	/**
	 * Given to the four dedup path selectors, so validating or browsing any of them copies the
	 * main destination's share credentials across.
	 */
	private Command setOtherPathPasswordCmd = new Command() {

		public void execute() {
			setOtherPathPassword();
		}
	};

	/**
	 * Build order matters. The static selector data must be reset before any path panel exists,
	 * and each section builder assigns the fields that its checkbox handlers later read.
	 */
	public DataStoreSettingPanel(RpsNode rps, String dataStoreId) {
		this.rpsNode = rps;
		this.dataStoreId = dataStoreId;
		initRpsPathSelectionPanelData();
		initDataStoreModel();
		mainContainer = new FlowLayoutContainer();
		initWidget(mainContainer);

		HorizontalPanel hPanel = new HorizontalPanel();
		HTML label = new HTML(commonConst.dataStoreDescription()
				+ "<a style='color:blue; cursor:pointer;text-decoration:underline'> "
				+ commonConst.dataStoreQuickReference() + "</a>");
		label.getElement().getStyle().setMarginRight(3, Style.Unit.PX);

		hPanel.add(label);
		// The handler sits on the whole row, so clicking the description text, not only the link,
		// opens the estimate dialog.
		hPanel.addDomHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				dsEstimatedToolPanel.show();
			}
		}, ClickEvent.getType());

		mainContainer.add(hPanel, new MarginData(0, 0, 10, 0));

		ExpNotificationSet note = new ExpNotificationSet();
		note.addInfo(commonConst.datastoreModifyNote());
		note.updateNotificationPanel();
		mainContainer.add(note, new MarginData(0, 0, 10, 0));

		MarginData margin = new MarginData(0, 0, 10, 20);
		MarginData margin2 = new MarginData(0, 0, 10, 40);

		if (rpsNode != null) {
			Label rpsNameLabel = new Label(rpsNode.getNode_name(), false);
			mainContainer.add(Gxt3Factory.createFormLayout3(commonConst.Label_RPSServer(), rpsNameLabel), margin);
		}

		datastoreNameTB = new TextField();
		datastoreNameTB.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea7ea");
		datastoreNameTB.setWidth(TextField_WIDTH);
		datastoreNameTB.addValidator(new MaxLengthValidator(Max_DatastoreName));
		datastoreNameTB.setAllowBlank(false);
		// Gives immediate feedback on the name pattern. This handler runs only on a committed
		// value change, so validateUI repeats the check.
		datastoreNameTB.addValueChangeHandler(new ValueChangeHandler<String>() {

			public void onValueChange(ValueChangeEvent<String> event) {
				if (event.getValue().matches(DatastoreNamePattern)) {
					datastoreNameTB.clearInvalid();
				} else {
					datastoreNameTB.markInvalid(commonConst.createDatastore_NameNotAvailable());
				}
			}
		});

		mainContainer.add(Gxt3Factory.createFormLayout3(commonConst.dataStoreName(), datastoreNameTB), margin);

		// The only selector built without setOtherPathPasswordCmd, since it is the credential
		// source rather than a target.
		pathSelection = createRpsPathSelection(commonConst.dataStoreDestFolder(), "854b6cb1-e6d8-4339-ad25-51d7f3162aaa", UIContext.Constants.rpsSettingsBasicStorePathError(), UIContext.Constants.rpsBackupBrowseLocation(), UIContext.Constants.rpsBackupBrowseLocation(), false);
		mainContainer.add(createPathSelectionPanel(pathSelection, commonConst.dataStoreDestFolder(), "200px"), margin);

		HBoxLayoutContainer p = new HBoxLayoutContainer();
		p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		Label lf = new Label(commonConst.dataStoreConcurrentActiveNodes());
		lf.setWidth("200px");
		p.add(lf, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 0)));
		p.add(createMaxNodeNum());

		mainContainer.add(p, margin);

		// Deduplication starts checked, so its sub-panel is visible by default; the handler shows
		// or hides it afterwards.
		enableDedupFS = createCheckBox(commonConst.dataStoreDeduplication(), true, new ValueChangeHandler<Boolean>() {

			public void onValueChange(ValueChangeEvent<Boolean> event) {
				dedupPanel.setVisible(event.getValue());
			}
		});
		enableDedupFS.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea799");
		mainContainer.add(enableDedupFS, margin);
		mainContainer.add(createDedupPanel(), margin2);

		compressCheckBox = createCheckBox(commonConst.dataStoreCompression(), true, new ValueChangeHandler<Boolean>() {

			public void onValueChange(ValueChangeEvent<Boolean> event) {
				compressPanel.setVisible(event.getValue());
			}
		});
		compressCheckBox.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea88a");
		mainContainer.add(compressCheckBox, margin);
		mainContainer.add(createCompressionPanel(), margin2);

		// Encryption starts unchecked and createEncryptionPanel hides its panel to match. Toggling
		// clears stale password errors and re-lays out the floated panel after the visibility
		// change.
		enableEncryptionFS = createCheckBox(commonConst.dataStoreEncryption(), false, new ValueChangeHandler<Boolean>() {

			public void onValueChange(ValueChangeEvent<Boolean> event) {
				encryptionPanel.setVisible(event.getValue());
				encPassword.clearInvalid();
				encPasswordSec.clearInvalid();
				encryptionPanel.forceLayout();
			}
		});
		enableEncryptionFS.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea66a");
		mainContainer.add(enableEncryptionFS, margin);
		mainContainer.add(createEncryptionPanel(), margin2);

		mainContainer.setScrollMode(ScrollSupport.ScrollMode.AUTOY);

	}

	/**
	 * In edit mode this appends the read-only share-name row and loads the stored setting; that
	 * load ends in refreshRpsMemInfo. In create mode it goes straight to refreshRpsMemInfo to seed
	 * the memory default and bounds.
	 */
	@Override
	protected void onAttach() {
		super.onAttach();
		if (isEdit()) {
			shareNameValueLB = new Label("");
			shareNameValueLB.ensureDebugId("9f2ef12e-edf9-44b2-b840-ce3beb9b123b");
			shareNameValueLB.setWidth("600px");
			mainContainer.add(Gxt3Factory.createFormLayout3(commonConst.dataStoreShareFolder(), shareNameValueLB, HBoxLayoutContainer.HBoxLayoutAlign.TOP), new MarginData(0, 0, 10, 20));
			loadData();
		} else {
			refreshRpsMemInfo();

		}

	}

	/**
	 * Puts the node-count field above a warning row. The warning widgets are kept in fields
	 * because refreshData applies the same thresholds after a load.
	 */
	private Widget createMaxNodeNum() {
		FlowLayoutContainer flc = new FlowLayoutContainer();
		HorizontalPanel p = new HorizontalPanel();
		p.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		HorizontalPanel p2 = new HorizontalPanel();
		p2.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		p2.setHeight("20px");
		maxNodeNumber = new IntegerField();
		maxNodeNumber.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efe3456");
		maxNodeNumber.setWidth(NumField_Width);
		maxNodeNumber.setAllowBlank(false);
		maxNodeNumber.setAllowNegative(false);
		maxNodeNumber.addValidator(new MaxNumberValidator<Integer>(MAX_NODE_NUMBER_LIMIT));
		maxNodeNumber.addValidator(new MinNumberValidator<Integer>(1));
		maxNodeNumber.setValue(DEFAULT_MAX_NODE_NUMBER);
		maxNodeNumber.getElement().getStyle().setMarginRight(5, Style.Unit.PX);
		p.add(maxNodeNumber);

		warningLabel = new Label();
		warningLabel.addStyleName("longWord");
		p2.setWidth("600px");
		image = new Image(LibraryContext.getCurrent().getImages().warning());
		p2.add(image);
		p2.add(warningLabel);
		warningLabel.setVisible(false);
		image.setVisible(false);
		// Runs on every keystroke against the raw text. Values 17 to 32 show the first warning, 33
		// and above show the second, and 16 or less or an empty entry hides both. For example,
		// typing 40 shows concurrentNodeSizeWaring2.
		maxNodeNumber.addKeyUpHandler(new KeyUpHandler() {

			public void onKeyUp(KeyUpEvent event) {
				// an empty or unparsable entry has no current value
				Integer currentValue = maxNodeNumber.getCurrentValue();
				if (currentValue != null && currentValue > 16) {
					warningLabel.setVisible(true);
					image.setVisible(true);
					if (currentValue <= 32) {
						warningLabel.setText(commonConst.concurrentNodeSizeWaring1());
					} else {
						warningLabel.setText(commonConst.concurrentNodeSizeWaring2());
					}
				} else {
					warningLabel.setVisible(false);
					image.setVisible(false);
				}
			}
		});
		flc.add(p);
		flc.add(p2);
		return flc;
	}

	private Widget createLable(String text) {
		Label label = new Label(text);
		label.getElement().getStyle().setMarginLeft(5, Style.Unit.PX);
		label.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
		return label;
	}

	/**
	 * Builds an info box with a bold note title and two indented note lines about block size.
	 */
	private FlowLayoutContainer addBlockNotifaction() {
		FlowLayoutContainer con = new FlowLayoutContainer();
		HorizontalPanel c = new HorizontalPanel();

		Image img = new Image(UIContext.IconBundle.logMsg());
		img.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
		c.add(img);

		Label dedupBlockSizeNoteTitleLabel = new Label(commonConst.dedupBlockSizeNoteTitle(), false);
		dedupBlockSizeNoteTitleLabel.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
		c.add(dedupBlockSizeNoteTitleLabel);

		con.add(c, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(5, 0, 5, 5)));

		con.add(new Label(commonConst.dedupBlockSizeNote1()), new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 0, 5,
				30)));
		con.add(new Label(commonConst.dedupBlockSizeNote2()), new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 0, 10,
				30)));
		con.addStyleName("expConfigInfoStyle");

		return con;
	}

	/**
	 * One block-size choice, with the bar count from 1 to 4 drawn for dedup, tape and restore.
	 */
	private class BlockSizeModel {

		private String name;
		private int dedupValue;
		private int tapeValue;
		private int restoreValue;

		public BlockSizeModel(String name, int dedup, int tape, int restore) {
			this.name = name;
			this.dedupValue = dedup;
			this.tapeValue = tape;
			this.restoreValue = restore;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getDedupValue() {
			return dedupValue;
		}

		public void setDedupValue(int dedupValue) {
			this.dedupValue = dedupValue;
		}

		public int getTapeValue() {
			return tapeValue;
		}

		public void setTapeValue(int tapeValue) {
			this.tapeValue = tapeValue;
		}

		public int getRestoreValue() {
			return restoreValue;
		}

		public void setRestoreValue(int restoreValue) {
			this.restoreValue = restoreValue;
		}

	}

	private Widget createBlockSizePanel() {
		HorizontalPanel panel = new HorizontalPanel();
		panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

		blockSizeSD = Gxt3Factory.createSimpleComboBox(new LabelProvider<DataStoreSettingPanel.BlockSizeModel>() {

			@Override
			public String getLabel(BlockSizeModel item) {
				return item.getName();
			}
		});
		blockSizeSD.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea999");
		blockSizeSD.setWidth(NumField_Width);

		// The bar counts trade off: 4 KB draws four dedup bars and one each for tape and restore,
		// and 32 KB is the reverse.
		blockSizeSD.add(new BlockSizeModel(transferBockSize(BlockSize.INDEX_4KB.value()), 4, 1, 1));
		blockSizeSD.add(new BlockSizeModel(transferBockSize(BlockSize.INDEX_8KB.value()), 3, 2, 2));
		blockSizeSD.add(new BlockSizeModel(transferBockSize(BlockSize.INDEX_16KB.value()), 2, 3, 3));
		blockSizeSD.add(new BlockSizeModel(transferBockSize(BlockSize.INDEX_32KB.value()), 1, 4, 4));
		// Index 2 is the 16 KB entry, the default selection.
		blockSizeSD.setValue(blockSizeSD.getStore().get(BlockSize.INDEX_16KB.value()));
		blockSizeSD.getElement().getStyle().setMarginRight(20, Style.Unit.PX);
		// A selection refills the existing blockSizeImagePanel, which is already in the layout, so
		// the returned widget is not re-added.
		blockSizeSD.addSelectionHandler(new SelectionHandler<DataStoreSettingPanel.BlockSizeModel>() {

			public void onSelection(SelectionEvent<BlockSizeModel> event) {
				createBlockSizeImagePanel(event.getSelectedItem());
			}

		});

		panel.add(blockSizeSD);
		panel.add(createBlockSizeImagePanel(blockSizeSD.getValue()));

		return panel;
	}

	/**
	 * The first call creates the panel and returns it for placement. Later calls clear and refill
	 * that same panel, so their return value need not be added anywhere.
	 */
	private Widget createBlockSizeImagePanel(BlockSizeModel blockSize) {
		if (blockSizeImagePanel != null) {
			blockSizeImagePanel.clear();
		} else {
			blockSizeImagePanel = new HorizontalPanel();
		}
		blockSizeImagePanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		blockSizeImagePanel.add(getBlockSizeImage(blockSize.getDedupValue()));
		blockSizeImagePanel.add(createLable(commonConst.blockSizeDedup()));
		blockSizeImagePanel.add(getBlockSizeImage(blockSize.getTapeValue()));
		blockSizeImagePanel.add(createLable(commonConst.blockSizeTape()));
		blockSizeImagePanel.add(getBlockSizeImage(blockSize.getRestoreValue()));
		blockSizeImagePanel.add(createLable(commonConst.blockSizeRestore()));
		return blockSizeImagePanel;
	}

	/**
	 * Values outside 1 to 4 fall back to the single-bar image.
	 */
	private Widget getBlockSizeImage(int value) {
		Image image;
		switch (value) {
			case 1 :
				image = new Image(imageBundle.bar1());
				break;
			case 2 :
				image = new Image(imageBundle.bar2());
				break;
			case 3 :
				image = new Image(imageBundle.bar3());
				break;
			case 4 :
				image = new Image(imageBundle.bar4());
				break;
			default :
				image = new Image(imageBundle.bar1());

		}
		return image;
	}

	/**
	 * Builds the block size, hash memory, SSD hash and separate-destination sections.
	 * hideDedupPathCheckBox must run last, because its forced value change touches the SSD and
	 * dedup path panels created just before it.
	 */
	private Widget createDedupPanel() {
		dedupPanel = new FlowLayoutContainer();
		dedupPanel.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea888");
		dedupPanel.add(Gxt3Factory.createFormLayout(commonConst.dataStoreBlockSize(), createBlockSizePanel(), "180px"), new MarginData(0, 0, 15, 0));

		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		memorySizeSD = new IntegerField();
		memorySizeSD.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efe777a");
		memorySizeSD.setWidth(NumField_Width);
		memorySizeSD.setAllowBlank(false);
		memorySizeSD.setAllowNegative(false);
		memorySizeSD.addValidator(maxMemValidator);
		memorySizeSD.addValidator(minMemValidator);
		memorySizeSD.setValue(MEMORY_DEFAULT_VALUE);
		memorySizeSD.getElement().getStyle().setMarginRight(20, Style.Unit.PX);
		hPanel.add(memorySizeSD);

		// Shows the current maximum and minimum from the validators. refreshRpsMemInfo and the SSD
		// handler rewrite it when the bounds change.
		maxMemSizeLabel = new Label(DataStoreSettingFrame.commonMessage.datastoreMaximumMemSize(maxMemValidator.getMaxNumber().intValue(), minMemValidator.getMinNumber().intValue()), false);
		maxMemSizeLabel.setWidth("400px");
		hPanel.add(maxMemSizeLabel);

		dedupPanel.add(Gxt3Factory.createFormLayout(commonConst.dataStoreHashMemory(), hPanel, LabelWidth), new MarginData(0, 0, 10, 0));

		// The SSD panel shows only when SSD is on and separate destinations are off. In separate
		// mode the hash folder comes from the dedup path panel instead.
		enableSsdFS = createCheckBox(commonConst.dataStoreHashDestSSD(), false, new ValueChangeHandler<Boolean>() {

			public void onValueChange(ValueChangeEvent<Boolean> event) {
				SSDPanel.setVisible(event.getValue() && !dedupPathCheckBox.getValue());
				ssdHashFilePathSelection.clearInvalid();
				// In edit mode, toggling SSD resets memory to its loaded value and recomputes the
				// minimum from minMemSize.
				if (isEdit()) {
					int minValue = MEMORY_DEFAULT_MIN_VALUE;
					memorySizeSD.clearInvalid();
					memorySizeSD.setValue(memorySizeSD.getOriginalValue(), true);
					if (enableSsdFS.getValue()) {
						// For example, minMemSize 44000 gives 44000 / 22 + 128 = 2128 MB, while
						// 11000 gives 628, which is raised to 1024.
						minValue = minMemSize / 22 + 128;
						if (minValue < MEMORY_DEFAULT_MIN_VALUE) {
							minValue = MEMORY_DEFAULT_MIN_VALUE;
						}
						minMemValidator.setMinNumber(minValue);
					} else {
						// Without SSD the full minMemSize is required. If that exceeds the node
						// maximum, an info box appears and the SSD box is checked again.
						minValue = minMemSize;
						if (minValue < MEMORY_DEFAULT_MIN_VALUE) {
							minValue = MEMORY_DEFAULT_MIN_VALUE;
						}
						if (minValue > maxMemValidator.getMaxNumber().intValue()) {
							MessageBoxUtil.info(commonConst.modifyDataStore_ChangeSSDNoEnoughMem());
							enableSsdFS.setValue(true);
						} else {
							memorySizeSD.clearInvalid();
							minMemValidator.setMinNumber(minValue);
							int memSize = memorySizeSD.getValue();
							// Memory below the midpoint of the bounds is raised to it. For
							// example, min 3000 and max 8000 give 5500, so a value of 4096 becomes
							// 5500.
							if (memSize < (minValue + maxMemValidator.getMaxNumber().intValue()) / 2) {
								memorySizeSD.setValue((minValue + maxMemValidator.getMaxNumber().intValue()) / 2, true);
							}
						}
					}
					maxMemSizeLabel.setText(DataStoreSettingFrame.commonMessage.datastoreMaximumMemSize(maxMemValidator.getMaxNumber().intValue(), minMemValidator.getMinNumber().intValue()));
				}
			}
		});
		enableSsdFS.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea22a");
		dedupPanel.add(enableSsdFS, new MarginData(0, 0, 10, 0));
		dedupPanel.add(createSSDPanel(), new MarginData(0, 0, 10, 20));

		dedupPathCheckBox = createCheckBox(commonConst.dataStoreSeparateDest(), false, new ValueChangeHandler<Boolean>() {

			public void onValueChange(ValueChangeEvent<Boolean> event) {
				onDedupCheckboxValueChange(event.getValue());
			}
		});
		dedupPathCheckBox.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2ef1a7ea");
		dedupPanel.add(dedupPathCheckBox, new MarginData(0, 0, 10, 0));
		dedupPanel.add(createDedupPathPanel(), new MarginData(0, 0, 10, 0));

		hideDedupPathCheckBox();

		return dedupPanel;
	}

	/**
	 * Forces separate destinations on and hides the choice. The event-firing setValue runs
	 * onDedupCheckboxValueChange(true), which shows the data, index and hash folders and hides the
	 * SSD panel.
	 */
	private void hideDedupPathCheckBox() {
		dedupPathCheckBox.setVisible(false);
		dedupPathCheckBox.setValue(true, true);
		advMode = true;
	}

	/**
	 * Separate-destination mode and the SSD panel never show together. Stale errors on the three
	 * dedup paths are cleared whenever the mode flips.
	 */
	private void onDedupCheckboxValueChange(boolean value) {
		dedupPathPanel.setVisible(value);
		indexFilePathSelection.clearInvalid();
		hashFilePathSelection.clearInvalid();
		dataFilePathSelection.clearInvalid();
		SSDPanel.setVisible(!value && enableSsdFS.getValue());
	}

	private Widget createSSDPanel() {
		SSDPanel = new FlowLayoutContainer();
		ssdHashFilePathSelection = createRpsPathSelection(commonConst.dataStoreHashFolder(), "C51546DE-38D4-4f6c-ABAD-F7B95F7A8664", UIContext.Constants.rpsSettingsBasicHashPathError(), commonConst.createDatastore_HashPath_ToolTip(), UIContext.Constants.rpsHashBrowseLocation(), true);

		SSDPanel.add(createPathSelectionPanel(ssdHashFilePathSelection, commonConst.dataStoreHashFolder(), LabelWidth), new MarginData(0, 0, 10, 0));
		SSDPanel.setVisible(false);
		return SSDPanel;
	}

	/**
	 * Every selector is 480 wide, allows share and remote folder browsing, and has no practical
	 * path-length cap. Only callers passing true attach the credential-copy command to validate
	 * and browse.
	 */
	private RpsPathSelectionPanel createRpsPathSelection(String name, String debugId, String formatStr, String toolTip, String title, boolean bSetCmd) {
		RpsPathSelectionPanel panel = new RpsPathSelectionPanel(480, debugId);
		panel.setName(name);
		panel.setAllowBrowseFolder(true);
		panel.setUseRemoteFolder(true);
		panel.setAllowShareFolder(true);
		panel.setAllowBrowseShareFolder(true);
		panel.setMaxPath(Integer.MAX_VALUE);
		panel.setFormatStr(formatStr);
		panel.setPathToolTip(toolTip);
		panel.setPathWindowTitle(title);

		if (bSetCmd) {
			panel.setOnValidateCmd(setOtherPathPasswordCmd);
			panel.setOnBrowseCmd(setOtherPathPasswordCmd);
		}

		return panel;
	}

	/**
	 * The label sits in a fixed-width cell so the path fields within a section line up.
	 */
	private HorizontalPanel createPathSelectionPanel(RpsPathSelectionPanel rpsPathPanel, String name, String labelWidth) {
		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

		Label labelWidget = new Label(name);
		labelWidget.getElement().getStyle().setMarginRight(10, Style.Unit.PX);

		hPanel.add(labelWidget);
		hPanel.setCellWidth(labelWidget, labelWidth);
		hPanel.add(rpsPathPanel);
		hPanel.getElement().getStyle().setPosition(Style.Position.RELATIVE);

		return hPanel;
	}

	private Widget createDedupPathPanel() {
		dedupPathPanel = new FlowLayoutContainer();

		dataFilePathSelection = createRpsPathSelection(commonConst.dataStoreDataFolder(), "6B72806D-01B0-44a3-82C5-FE70B6A391C8", UIContext.Constants.rpsSettingsBasicDataPathError(), commonConst.createDatastore_DataPath_ToolTip(), UIContext.Constants.rpsDataBrowseLocation(), true);
		dedupPathPanel.add(createPathSelectionPanel(dataFilePathSelection, commonConst.dataStoreDataFolder(), DedupPathLabelWidth), new MarginData(0, 0, 10, 0));

		indexFilePathSelection = createRpsPathSelection(commonConst.dataStoreIndexFolder(), "B7639656-8F41-44dc-87CC-B124C948D9EB", UIContext.Constants.rpsSettingsBasicIndexPathError(), commonConst.createDatastore_IndexPath_ToolTip(), UIContext.Constants.rpsIndexBrowseLocation(), true);
		dedupPathPanel.add(createPathSelectionPanel(indexFilePathSelection, commonConst.dataStoreIndexFolder(), DedupPathLabelWidth), new MarginData(0, 0, 10, 0));

		hashFilePathSelection = createRpsPathSelection(commonConst.dataStoreHashFolder(), "C51546DE-38D4-4f6c-ABAD-F7B95F7A86E4", UIContext.Constants.rpsSettingsBasicHashPathError(), commonConst.createDatastore_HashPath_ToolTip(), UIContext.Constants.rpsHashBrowseLocation(), true);
		dedupPathPanel.add(createPathSelectionPanel(hashFilePathSelection, commonConst.dataStoreHashFolder(), DedupPathLabelWidth), new MarginData(0, 0, 10, 0));

		return dedupPathPanel;
	}

	/**
	 * Runs only when dedup is on, the main destination is a share, and it has a username. Separate
	 * mode copies only to selectors that have no username and point at the same host and share.
	 * SSD mode does the same for the SSD hash selector but overwrites data and index
	 * unconditionally. The plain layout overwrites data, index and hash unconditionally.
	 */
	private void setOtherPathPassword() {
		if (enableDedupFS.getValue() && pathSelection.isShareFolder()
				&& !Utils.isEmptyOrNull(pathSelection.getUsername())) {
			if (dedupPathCheckBox.getValue()) {
				if (needCopyCredential(pathSelection, indexFilePathSelection)) {
					indexFilePathSelection.setUsername(pathSelection.getUsername());
					indexFilePathSelection.setPassword(pathSelection.getPassword());
				}
				if (needCopyCredential(pathSelection, dataFilePathSelection)) {
					dataFilePathSelection.setUsername(pathSelection.getUsername());
					dataFilePathSelection.setPassword(pathSelection.getPassword());
				}
				if (needCopyCredential(pathSelection, hashFilePathSelection)) {
					hashFilePathSelection.setUsername(pathSelection.getUsername());
					hashFilePathSelection.setPassword(pathSelection.getPassword());
				}
			} else if (enableSsdFS.getValue()) {
				if (needCopyCredential(pathSelection, ssdHashFilePathSelection)) {
					ssdHashFilePathSelection.setUsername(pathSelection.getUsername());
					ssdHashFilePathSelection.setPassword(pathSelection.getPassword());
				}
				indexFilePathSelection.setUsername(pathSelection.getUsername());
				indexFilePathSelection.setPassword(pathSelection.getPassword());
				dataFilePathSelection.setUsername(pathSelection.getUsername());
				dataFilePathSelection.setPassword(pathSelection.getPassword());
			} else {
				indexFilePathSelection.setUsername(pathSelection.getUsername());
				indexFilePathSelection.setPassword(pathSelection.getPassword());
				dataFilePathSelection.setUsername(pathSelection.getUsername());
				dataFilePathSelection.setPassword(pathSelection.getPassword());
				hashFilePathSelection.setUsername(pathSelection.getUsername());
				hashFilePathSelection.setPassword(pathSelection.getPassword());
			}
		}
	}

	/**
	 * An existing username on the target is never replaced; otherwise copying also needs the same
	 * host and share.
	 */
	private boolean needCopyCredential(RpsPathSelectionPanel source, RpsPathSelectionPanel target) {
		if (!Utils.isEmptyOrNull(target.getUsername())) {
			return false;
		}
		return useSameShareFolder(source, target);
	}

	/**
	 * Splitting "\\host\share\dir" on backslashes gives "", "", "host", "share", "dir", so indices
	 * 2 and 3 are compared case-insensitively. For example, "\\HOST\Share\a" and "\\host\share\b"
	 * match.
	 */
	private boolean useSameShareFolder(RpsPathSelectionPanel source, RpsPathSelectionPanel target) {
		if (source.isValidShareFolder() && target.isValidShareFolder()) {
			String[] pp1 = source.getDestination().split("\\\\");
			String[] pp2 = target.getDestination().split("\\\\");
			return pp1[2].equalsIgnoreCase(pp2[2]) && pp1[3].equalsIgnoreCase(pp2[3]);
		}
		return false;
	}

	/**
	 * Standard and maximum share a ToggleGroup, so only one is selected; standard is the default.
	 */
	private Widget createCompressionPanel() {
		compressPanel = new FlowLayoutContainer();

		HorizontalPanel hPanel = new HorizontalPanel();

		compressGroup = new ToggleGroup();
		standard = new Radio();
		standard.ensureDebugId("7829d1de-6d7e-4fe3-a213-c387e1bd22aa");
		standard.setBoxLabel(commonConst.dataStoreCompressionStandard());
		standard.setStyleName("exp-wizard-checkbox");
		standard.getElement().getStyle().setMarginRight(120, Style.Unit.PX);
		compressGroup.add(standard);
		hPanel.add(standard);

		maximum = new Radio();
		maximum.ensureDebugId("7829d1de-6d7e-4fe3-a213-c387e1bd332a");
		maximum.setBoxLabel(commonConst.dataStoreCompressionMax());
		maximum.setStyleName("exp-wizard-checkbox");
		compressGroup.add(maximum);
		hPanel.add(maximum);

		compressPanel.add(Gxt3Factory.createFormLayout(commonConst.dataStoreCompressionType(), hPanel, "180px"));
		compressGroup.setValue(standard, true);
		return compressPanel;
	}

	/**
	 * Both password fields require a value of at most 23 characters. validateUI checks that the
	 * two match.
	 */
	private Widget createEncryptionPanel() {
		encryptionPanel = new CssFloatLayoutContainer();

		encPassword = Gxt3Factory.createPasswordField();
		encPassword.ensureDebugId("0f0c3c79-2aac-4942-945e-e19ab8231893");
		encPassword.setAllowBlank(false);
		encPassword.addValidator(new MaxLengthValidator(23));
		encPassword.setWidth(TextField_WIDTH);
		encryptionPanel.add(Gxt3Factory.createFormLayout(commonConst.dataStoreEncryptionPassword(), encPassword, LabelWidth), new CssFloatLayoutContainer.CssFloatData(450, new Margins(0, 0, 10, 0)));

		encPasswordSec = Gxt3Factory.createPasswordField();
		encPasswordSec.ensureDebugId("801cd0c0-71b9-4af9-bda2-3050c69b6871");
		encPasswordSec.setAllowBlank(false);
		encPasswordSec.addValidator(new MaxLengthValidator(23));
		encPasswordSec.setWidth(TextField_WIDTH);
		encryptionPanel.add(Gxt3Factory.createFormLayout(commonConst.dataStoreEncryptionPasswordSec(), encPasswordSec, LabelWidth), new CssFloatLayoutContainer.CssFloatData(450, new Margins(0, 0, 10, 0)));

		encryptionPanel.setVisible(false);

		return encryptionPanel;
	}

	/**
	 * Resets static state on RpsPathSelectionPanel, which all selectors share, so browsing targets
	 * this panel's node. The id is 0 when there is no node.
	 */
	private void initRpsPathSelectionPanelData() {
		RpsPathSelectionPanel.rpsNodeRegistrationInfo = null;
		RpsPathSelectionPanel.currentNodeid = rpsNode != null ? rpsNode.getNode_id() : 0;
	}

	/**
	 * The handler is attached after the initial value is set, so construction does not fire it.
	 */
	private CheckBox createCheckBox(String boxLabel, boolean value, ValueChangeHandler<Boolean> handler) {
		CheckBox checkBox = new CheckBox();
		checkBox.setBoxLabel(boxLabel);
		checkBox.addStyleName("exp-wizard-checkbox");
		checkBox.setValue(value);
		checkBox.addValueChangeHandler(handler);
		return checkBox;
	}

	/**
	 * Busy is raised before the call and cleared on both outcomes. On success the fetched object
	 * replaces model, so a later save writes onto it.
	 */
	private void loadData() {
		fireEvent(new BusyEvent(true, ComponentPolicyManagement.UISTRINGS.editPolicyDialogBox_Loading()));
		rpsDatastoreService.getDataStoreSetting(rpsNode.getNode_id(), dataStoreId, new BaseAsyncCallback<DataStoreSettingInfo>() {
			@Override
			public void onSuccess(DataStoreSettingInfo result) {
				super.onSuccess(result);
				model = result;
				fireEvent(new BusyEvent(false));

				refreshData(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				String title = UIContext.Messages.messageBoxTitleError(UIContext.Constants.productNameRPSAPP());
				String message = UIContext.Messages.rpsMessageFailLoadDedupStore(String.valueOf(dataStoreId), UIContext.productNameRPS);
				fireEvent(new BusyEvent(false));
				Gxt3Factory.showErrorMessageBox(title, message);
			}
		});
	}

	/**
	 * Dedup and SSD state are set before memory and paths, and original values are recorded for
	 * dirty checks. setEditableForEdit and refreshRpsMemInfo run last so the validator bounds
	 * reflect the loaded SSD state.
	 */
	private void refreshData(DataStoreSettingInfo setting) {
		datastoreNameTB.setValue(setting.getDisplayName());
		datastoreNameTB.focus();
		maxNodeNumber.setValue(setting.getMaxNodeCount());
		// Applies the same thresholds as the key-up handler to the loaded count.
		if (maxNodeNumber.getCurrentValue() > 16) {
			warningLabel.setVisible(true);
			image.setVisible(true);
			if (maxNodeNumber.getCurrentValue() <= 32) {
				warningLabel.setText(commonConst.concurrentNodeSizeWaring1());
			} else {
				warningLabel.setText(commonConst.concurrentNodeSizeWaring2());
			}
		} else {
			warningLabel.setVisible(false);
			image.setVisible(false);
		}

		// Recording the original right after loading makes isFieldDirty compare later edits
		// against the stored state.
		enableEncryptionFS.setValue(setting.getEnableEncryption() == 1, true);
		enableEncryptionFS.setOriginalValue(enableEncryptionFS.getValue());
		// Both password fields get the stored password so they match. Only encPassword gets an
		// original value, because only it is dirty-checked.
		if (enableEncryptionFS.getValue() && setting.getEncryptionPwd() != null && !setting.getEncryptionPwd().isEmpty()) {
			encPassword.setValue(setting.getEncryptionPwd());
			encPassword.setOriginalValue(encPassword.getValue());
			encPasswordSec.setValue(setting.getEncryptionPwd());
		}

		compressCheckBox.setValue(setting.getEnableCompression() == 1, true);
		if (compressCheckBox.getValue()) {
			// Method 1 selects standard and any other stored method selects maximum, mirroring
			// transferCompressMethodToDB, which writes 1 or 9.
			if (setting.getCompressionMethod() == 1) {
				compressGroup.setValue(standard, true);
			} else {
				compressGroup.setValue(maximum, true);
			}
		}
		commonOriginalPath = setting.getDSCommSetting().getStorePath();

		enableDedupFS.setValue(setting.getEnableGDD() == 1, true);
		if (enableDedupFS.getValue()) {
			// Hash role mode 2 checks the SSD box, matching the 2 or 1 that saveUIToModel writes.
			enableSsdFS.setValue(setting.getGDDSetting().getHashRoleMode() == 2, true);
			enableSsdFS.setOriginalValue(enableSsdFS.getValue());
			// Maps the stored block size (4, 8, 16 or 32) to store index 0 to 3; any other stored
			// value throws IllegalArgumentException.
			blockSizeSD.setValue(blockSizeSD.getStore().get(transferBockSizeToUI(setting.getGDDSetting().getBlockSize())), true);
			createBlockSizeImagePanel(blockSizeSD.getValue());
			memorySizeSD.setValue(setting.getGDDSetting().getMemorySize(), true);
			memorySizeSD.setOriginalValue(setting.getGDDSetting().getMemorySize());

			String commonFilePath = setting.getDSCommSetting().getStorePath();
			String dataFilePath = setting.getGDDSetting().getDataStorePath();
			String indexFilePath = setting.getGDDSetting().getIndexStorePath();
			String hashFilePath = setting.getGDDSetting().getHashStorePath();

			hashOriginalPath = hashFilePath;

			// Separate destinations is the starting state; only when advMode is false do the
			// stored paths decide instead.
			dedupPathCheckBox.setValue(true);
			if (!advMode) {
				// Common, data, index and hash folders that are siblings under one base, such as
				// "D:\ds\common" and "D:\ds\data", collapse to "D:\ds". If the hash lies elsewhere
				// but data and index sit beside common and SSD is on, the same collapse applies.
				// Every other layout stays separate.
				if (isSameBaseDestForDataIndexHash(commonFilePath, dataFilePath, indexFilePath, hashFilePath)) {
					dedupPathCheckBox.setValue(false);
					commonFilePath = getBasePath(commonFilePath);
				} else if (!isSameBaseDestForCommonHash(commonFilePath, hashFilePath)) {
					if (isSameBaseDestForDataIndex(commonFilePath, dataFilePath, indexFilePath) && enableSsdFS.getValue()) {
						dedupPathCheckBox.setValue(false);
						commonFilePath = getBasePath(commonFilePath);
					} else {
						dedupPathCheckBox.setValue(true);
					}
				} else {
					dedupPathCheckBox.setValue(true);
				}
			}
			// Applies the visibility rule for the final checkbox state directly.
			onDedupCheckboxValueChange(dedupPathCheckBox.getValue());

			// Destination and origin are set together, giving the baseline that
			// pathSelection.isDirty compares against in getCommonPath.
			pathSelection.setDestination(commonFilePath);
			pathSelection.setOriginDestination(commonFilePath);
			pathSelection.setUsername(setting.getDSCommSetting().getUser());
			pathSelection.setPassword(setting.getDSCommSetting().getPassword() == null ? "" : setting.getDSCommSetting().getPassword());

			dataFilePathSelection.setDestination(dataFilePath);
			dataFilePathSelection.setOriginDestination(dataFilePath);
			dataFilePathSelection.setUsername(setting.getGDDSetting().getDataStoreUser());
			dataFilePathSelection.setPassword(setting.getGDDSetting().getDataStorePassword());

			indexFilePathSelection.setDestination(indexFilePath);
			indexFilePathSelection.setOriginDestination(indexFilePath);
			indexFilePathSelection.setUsername(setting.getGDDSetting().getIndexStoreUser());
			indexFilePathSelection.setPassword(setting.getGDDSetting().getIndexStorePassword());

			hashFilePathSelection.setDestination(hashFilePath);
			hashFilePathSelection.setOriginDestination(hashFilePath);
			hashFilePathSelection.setUsername(setting.getGDDSetting().getHashStoreUser());
			hashFilePathSelection.setPassword(setting.getGDDSetting().getHashStorePassword());

			// The SSD hash selector gets the same stored hash path and credentials, so whichever
			// layout is shown starts from the stored hash folder.
			ssdHashFilePathSelection.setDestination(hashFilePath);
			ssdHashFilePathSelection.setOriginDestination(hashFilePath);
			ssdHashFilePathSelection.setUsername(setting.getGDDSetting().getHashStoreUser());
			ssdHashFilePathSelection.setPassword(setting.getGDDSetting().getHashStorePassword());

		} else {

			pathSelection.setDestination(setting.getDSCommSetting().getStorePath());
			pathSelection.setOriginDestination(setting.getDSCommSetting().getStorePath());
			pathSelection.setUsername(setting.getDSCommSetting().getUser());
			pathSelection.setPassword(setting.getDSCommSetting().getPassword() == null ? "" : setting.getDSCommSetting().getPassword());

			// With dedup off the SSD box keeps its unchecked default, which is recorded as the
			// original so it is not reported dirty.
			enableSsdFS.setOriginalValue(enableSsdFS.getValue());
		}

		// The share-name row exists only in edit mode and is filled only when the server returned
		// a non-empty name.
		if (setting.getDSCommSetting().getStoreSharedName() != null && !setting.getDSCommSetting().getStoreSharedName().isEmpty()) {
			if (this.isEdit() && shareNameValueLB != null) {
				shareNameValueLB.setText(setting.getDSCommSetting().getStoreSharedName());
			}
		}
		setEditableForEdit();
		refreshRpsMemInfo();
		dsEstimatedToolPanel.RefreshData();

	}

	/**
	 * Chains refreshNodeInfo and then refreshMappedDriver. The busy flag set here is cleared
	 * through callback on success, or on failure at any step. Nothing runs when there is no node
	 * or its id is 0.
	 */
	private void refreshRpsMemInfo() {
		if (rpsNode == null || rpsNode.getNode_id() == 0) {
			return;
		}

		fireEvent(new BusyEvent(true, ComponentPolicyManagement.UISTRINGS.editPolicyDialogBox_Loading()));

		final AsyncCallback<Void> callback = new BaseAsyncCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				fireEvent(new BusyEvent(false));
			}

			@Override
			public void onFailure(Throwable caught) {
				fireEvent(new BusyEvent(false));
				super.onFailure(caught);
			}
		};

		refreshNodeInfo(new AsyncCallback<Void>() {

			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			public void onSuccess(Void result) {
				refreshMappedDriver(callback);
				// refreshNodeInfo has already updated the validator bounds by the time this runs,
				// so the label shows the new maximum and minimum.
				maxMemSizeLabel.setText(DataStoreSettingFrame.commonMessage.datastoreMaximumMemSize(maxMemValidator.getMaxNumber().intValue(), minMemValidator.getMinNumber().intValue()));
			}

		});
	}

	/**
	 * Hands the node's mapped network drives to all five selectors, then reports success with
	 * null.
	 */
	protected void refreshMappedDriver(final AsyncCallback<Void> callback) {
		RpsPathSelectionPanel.findMappedNetworkPath(rpsNode.getNode_id(), new AsyncCallback<List<FileModel>>() {

			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			public void onSuccess(List<FileModel> networkDriveList) {
				pathSelection.setNetworkDriveList(networkDriveList);
				indexFilePathSelection.setNetworkDriveList(networkDriveList);
				dataFilePathSelection.setNetworkDriveList(networkDriveList);
				hashFilePathSelection.setNetworkDriveList(networkDriveList);
				ssdHashFilePathSelection.setNetworkDriveList(networkDriveList);
				callback.onSuccess(null);
			}

		});
	}

	/**
	 * Sets the memory maximum to the node's physical memory and seeds a default in create mode. In
	 * edit mode with dedup on, it also fetches the store's required minimum before reporting back.
	 */
	private void refreshNodeInfo(final AsyncCallback<Void> callback) {
		rpsDatastoreService.getHashRoleEnvInfo(rpsNode.getNode_id(), rpsNode.getNode_name(), new BaseAsyncCallback<RpsHashRoleEnvInfo>() {

			public void onSuccess(RpsHashRoleEnvInfo result) {
				int maxMem = result.getPhysMemory();
				if (!isEdit()) {
					// Create-mode default: physical memory when it is 4096 MB or less, otherwise
					// 80% of free memory but never below 4096. For example, physical 16384 with
					// free 10000 gives 8000, while free 4000 gives 3200, so 4096 is used.
					double defaultMem = maxMem;
					if (maxMem > MEMORY_DEFAULT_VALUE) {
						if (result.getFreeMemory() * 0.80 >= MEMORY_DEFAULT_VALUE) {
							defaultMem = result.getFreeMemory() * 0.80;
						} else {
							defaultMem = MEMORY_DEFAULT_VALUE;
						}
					}
					memorySizeSD.setValue((int) defaultMem, true);
				}
				// Keeps the minimum from exceeding the maximum on small nodes: physical memory of
				// 768 lowers the minimum from 1024 to 768.
				if (minMemValidator.getMinNumber().intValue() > maxMem) {
					minMemValidator.setMinNumber(maxMem);
				}
				maxMemValidator.setMaxNumber(maxMem);
				if (isEdit() && enableDedupFS.getValue()) {
					rpsDatastoreService.getDataStoreDedupeRequiredMinMemSizeByte(rpsNode.getNode_id(), dataStoreId, new BaseAsyncCallback<Long>() {

						// Bytes become whole MB, so 2147483648 gives 2048; with SSD on, the
						// minimum is then 2048 / 22 + 128 = 221. The result is applied only when
						// it lies strictly between the current bounds.
						public void onSuccess(Long result) {
							long bytes = result;
							minMemSize = (int) (bytes / (1024 * 1024));
							int minSize = minMemSize;
							if (enableSsdFS.getValue()) {
								minSize = minMemSize / 22 + 128;
							}
							if (minSize > minMemValidator.getMinNumber().intValue() && minSize < maxMemValidator.getMaxNumber().intValue()) {
								minMemValidator.setMinNumber(minSize);
							}
							callback.onSuccess(null);
						}

						public void onFailure(Throwable caught) {
							callback.onFailure(caught);
						}

					});
				} else {
					callback.onSuccess(null);
				}
			}

			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

		});
	}

	/**
	 * All four paths must share one parent and end in the fixed folder names, as in
	 * "D:\ds\common", "D:\ds\data", "D:\ds\index" and "D:\ds\hash".
	 */
	private boolean isSameBaseDestForDataIndexHash(String commonPath, String dataPath, String indexPath, String hashPath) {
		if (isSameBaseDest(commonPath, dataPath) && isSameBaseDest(commonPath, indexPath)
				&& isSameBaseDest(commonPath, hashPath) && commonPath.endsWith("\\common")
				&& dataPath.endsWith("\\data")
				&& indexPath.endsWith("\\index")
				&& hashPath.endsWith("\\hash")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The same test without the hash path, used when the hash folder sits elsewhere.
	 */
	private boolean isSameBaseDestForDataIndex(String commonPath,
			String dataPath, String indexPath) {
		if (isSameBaseDest(commonPath, dataPath)
				&& isSameBaseDest(commonPath, indexPath)
				&& commonPath.endsWith("\\common")
				&& dataPath.endsWith("\\data")
				&& indexPath.endsWith("\\index")) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isSameBaseDestForCommonHash(String commonPath,
			String hashPath) {
		if (isSameBaseDest(commonPath, hashPath)
				&& commonPath.endsWith("\\common")
				&& hashPath.endsWith("\\hash")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Case-insensitive comparison of parents: "D:\DS\common" and "d:\ds\hash" match.
	 */
	private boolean isSameBaseDest(String dest1, String dest2) {
		String path1 = getBasePath(dest1);
		String path2 = getBasePath(dest2);

		return path1.equalsIgnoreCase(path2);
	}

	/**
	 * Drops one trailing backslash, then the last segment, so "D:\ds\common\" and "D:\ds\common"
	 * both give "D:\ds". A path whose last backslash is at index 0, or which has none, keeps
	 * everything after that strip.
	 */
	private String getBasePath(String path) {

		if (path.endsWith("\\"))
			path = path.substring(0, path.length() - 1);

		int index = path.lastIndexOf('\\');
		if (index > 0)
			path = path.substring(0, index);

		return path;
	}

	/**
	 * Create-mode model with empty common and dedup sub-settings, so saveUIToModel can write into
	 * them directly.
	 */
	private void initDataStoreModel() {
		model = new DataStoreSettingInfo();
		model.setDSCommSetting(new DataStoreCommonInfo());
		model.setGDDSetting(new DedupSettingInfo());
	}

	/**
	 * In edit mode the dedup, encryption and compression choices and the block size are locked.
	 * Name, node count, memory, SSD and paths stay editable.
	 */
	private void setEditableForEdit() {
		if (this.isEdit()) {
			enableDedupFS.disable();
			enableEncryptionFS.disable();
			compressCheckBox.disable();
			compressPanel.disable();
			blockSizeSD.disable();
			standard.disable();
			maximum.disable();
		}
	}

	/**
	 * Stops at the first failing check and focuses that field, except a password mismatch, which
	 * marks the second field without focusing. Credentials are copied before path validation so
	 * the dedup paths validate with them, and the dedup path checks follow the same layout choice
	 * as saveUIToModel.
	 */
	public boolean validateUI() {
		if (!datastoreNameTB.validate()) {
			datastoreNameTB.focus();
			return false;
		}
		if (!datastoreNameTB.getText().matches(DatastoreNamePattern)) {
			datastoreNameTB.markInvalid(commonConst.createDatastore_NameNotAvailable());
			datastoreNameTB.focus();
			return false;
		}

		setOtherPathPassword();
		if (!pathSelection.validate(null)) {
			pathSelection.focus();
			return false;
		}

		if (!maxNodeNumber.validate()) {
			maxNodeNumber.focus();
			return false;
		}

		if (enableEncryptionFS.getValue()) {
			if (!encPassword.validate()) {
				encPassword.focus();
				return false;
			}
			if (!encPasswordSec.validate()) {
				encPasswordSec.focus();
				return false;
			}
			if (!encPassword.getValue().equals(encPasswordSec.getValue())) {
				encPasswordSec.markInvalid(UIContext.Constants.rpsDsEncryptionPasswordSecNotMatch());
				return false;
			}
		}

		if (enableDedupFS.getValue()) {

			if (dedupPathCheckBox.getValue()) {
				if (!dataFilePathSelection.validate(null)) {
					dataFilePathSelection.focus();
					return false;
				}
				if (!indexFilePathSelection.validate(null)) {
					indexFilePathSelection.focus();
					return false;
				}
				if (!hashFilePathSelection.validate(null)) {
					hashFilePathSelection.focus();
					return false;
				}
			} else if (enableSsdFS.getValue()) {
				if (!ssdHashFilePathSelection.validate(null)) {
					ssdHashFilePathSelection.focus();
					return false;
				}
			}

			if (!memorySizeSD.validate()) {
				memorySizeSD.focus();
				return false;
			}
		}

		return true;
	}

	private boolean isEdit() {
		return !Util.isEmptyString(dataStoreId);
	}

	/**
	 * Null-safe comparison of a field's original and current values.
	 */
	private boolean isFieldDirty(Field field) {
		return !Util.equalWithNull(field.getOriginalValue(), field.getValue());
	}

	/**
	 * True when the common path, encryption password, data or index path, hash path or SSD choice
	 * differs from what was loaded.
	 */
	public boolean isChangeImportSetting() {
		return !commonOriginalPath.equalsIgnoreCase(getCommonPath())
				|| this.isFieldDirty(encPassword)
				|| this.indexFilePathSelection.isDirty()
				|| this.dataFilePathSelection.isDirty()
				|| !this.hashOriginalPath.equalsIgnoreCase(getHashFilePath())
				|| this.isFieldDirty(enableSsdFS);
	}

	/**
	 * The hash folder as saveUIToModel would store it: "" with dedup off, the separate or SSD
	 * selector's path, or otherwise the main path plus "\hash", so "D:\ds" gives "D:\ds\hash".
	 */
	private String getHashFilePath() {
		String hashPath = "";
		if (enableDedupFS.getValue()) {
			if (dedupPathCheckBox.getValue()) {
				return hashFilePathSelection.getDestination();
			} else if (enableSsdFS.getValue()) {
				return ssdHashFilePathSelection.getDestination();
			} else {
				hashPath = pathSelection.getDestination() + "\\hash";
			}
		}
		return hashPath;

	}

	/**
	 * True only when dedup is on, the SSD box changed, and the hash folder is still the loaded
	 * one.
	 */
	public boolean isChangeSSDSettingButNotChangeHashDest() {
		if (enableDedupFS.getValue() && isFieldDirty(enableSsdFS)) {
			return hashOriginalPath.equalsIgnoreCase(getHashFilePath());
		} else {
			return false;
		}
	}

	/**
	 * True when only the hash folder moved while the data, index and common paths stay as loaded.
	 */
	public boolean isChangeHashDestNotChangeOtherDest() {
		if (!hashOriginalPath.equalsIgnoreCase(getHashFilePath())
				&& !indexFilePathSelection.isDirty()
				&& !dataFilePathSelection.isDirty()
				&& commonOriginalPath.equalsIgnoreCase(getCommonPath())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * minMemSize in MB divided by 1024, so 3072 gives 3.0; it is 0 until the minimum has been
	 * fetched.
	 */
	public float getHashPathSize() {
		return minMemSize / 1024f;
	}

	/**
	 * Does not call validateUI. The string the server returns is stored as the datastore name, and
	 * the caller receives null on success.
	 */
	public void doSave(final AsyncCallback<Boolean> callback) {
		saveUIToModel();
		rpsDatastoreService.saveDataStoreSetting(model, new BaseAsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			public void onSuccess(String result) {
				model.setDatastore_name(result);
				callback.onSuccess(null);
			}
		});
	}

	/**
	 * In edit mode with the main selector unchanged, the loaded path is kept as it was. Otherwise
	 * the collapsed dedup layout appends "\common" after removing one trailing backslash, so
	 * "E:\store\" gives "E:\store\common". Separate mode, or dedup off, uses the destination as
	 * typed.
	 */
	private String getCommonPath() {
		String commonPath = pathSelection.getDestination();
		if (isEdit() && !pathSelection.isDirty()) {
			commonPath = commonOriginalPath;
		} else if (enableDedupFS.getValue() && !dedupPathCheckBox.getValue()) {
			if (commonPath.endsWith("\\"))
				commonPath = commonPath.substring(0, commonPath.length() - 1);

			commonPath = commonPath + "\\common";
		}

		return commonPath;
	}

	/**
	 * Writes every form value into model. Dedup sub-settings are written only when dedup is on,
	 * and the collapsed layout derives data, index and hash from the main path.
	 */
	private void saveUIToModel() {
		model.setNode_id(rpsNode.getNode_id());
		model.setDisplayName(datastoreNameTB.getValue());
		model.setEnableEncryption(enableEncryptionFS.getValue() ? 1 : 0);
		if (enableEncryptionFS.getValue()) {
			model.setEncryptionPwd(encPassword.getValue());
			model.setEncryptionMethod(3);
		} else {
			model.setEncryptionPwd("");
			model.setEncryptionMethod(0);
		}
		model.setEnableCompression(compressCheckBox.getValue() ? 1 : 0);
		model.setCompressionMethod(transferCompressMethodToDB());
		model.setMaxNodeCount(maxNodeNumber.getValue());

		model.setEnableGDD(enableDedupFS.getValue() ? 1 : 0);

		model.getDSCommSetting().setStorePath(getCommonPath());

		if (model.getEnableGDD() == 1) {
			// Selected index 0 to 3 maps to 4, 8, 16 or 32; parseInt turns an index outside that
			// range into 4 KB.
			model.getGDDSetting().setBlockSize(transferBockSizeToDB(blockSizeSD.getSelectedIndex()));
			model.getGDDSetting().setMemorySize(memorySizeSD.getValue());
			model.getGDDSetting().setHashRoleMode(enableSsdFS.getValue() ? 2 : 1);
			if (dedupPathCheckBox.getValue()) {

				model.getGDDSetting().setDataStorePath(dataFilePathSelection.getDestination());
				model.getGDDSetting().setDataStoreUser(dataFilePathSelection.getUsername());
				model.getGDDSetting().setDataStorePassword(dataFilePathSelection.getPassword());

				model.getGDDSetting().setIndexStorePath(indexFilePathSelection.getDestination());
				model.getGDDSetting().setIndexStoreUser(indexFilePathSelection.getUsername());
				model.getGDDSetting().setIndexStorePassword(indexFilePathSelection.getPassword());

				model.getGDDSetting().setHashStorePath(hashFilePathSelection.getDestination());
				model.getGDDSetting().setHashStoreUser(hashFilePathSelection.getUsername());
				model.getGDDSetting().setHashStorePassword(hashFilePathSelection.getPassword());

				model.getDSCommSetting().setUser(pathSelection.getUsername());
				model.getDSCommSetting().setPassword(pathSelection.getPassword());

			} else {

				// For example, "E:\store\" becomes "E:\store", which yields "E:\store\data",
				// "E:\store\index" and, without SSD, "E:\store\hash", all with the main
				// destination's credentials.
				String path = pathSelection.getDestination();
				if (path.endsWith("\\"))
					path = path.substring(0, path.length() - 1);

				String username = pathSelection.getUsername();
				String password = pathSelection.getPassword();

				model.getGDDSetting().setDataStorePath(path + "\\data");
				model.getGDDSetting().setDataStoreUser(username);
				model.getGDDSetting().setDataStorePassword(password);

				model.getGDDSetting().setIndexStorePath(path + "\\index");
				model.getGDDSetting().setIndexStoreUser(username);
				model.getGDDSetting().setIndexStorePassword(password);

				if (enableSsdFS.getValue()) {
					model.getGDDSetting().setHashStorePath(ssdHashFilePathSelection.getDestination());
					model.getGDDSetting().setHashStoreUser(ssdHashFilePathSelection.getUsername());
					model.getGDDSetting().setHashStorePassword(ssdHashFilePathSelection.getPassword());
				} else {
					model.getGDDSetting().setHashStorePath(path + "\\hash");
					model.getGDDSetting().setHashStoreUser(username);
					model.getGDDSetting().setHashStorePassword(password);
				}

				model.getDSCommSetting().setUser(username);
				model.getDSCommSetting().setPassword(password);
			}
			model.getGDDSetting().setDataCapacity(0);
		} else {
			model.getDSCommSetting().setUser(pathSelection.getUsername());
			model.getDSCommSetting().setPassword(pathSelection.getPassword());
		}
	}

	@Override
	public HandlerRegistration addBusyHandler(BusyEventHandler handler) {
		return addHandler(handler, BusyEvent.TYPE);
	}

	/**
	 * Inverse of transferBockSizeToDB: 4, 8, 16 and 32 map to store indices 0 to 3, and any other
	 * value throws.
	 */
	private static int transferBockSizeToUI(int dbmethod) {
		switch (dbmethod) {
			case 4 :
				return 0;
			case 8 :
				return 1;
			case 16 :
				return 2;
			case 32 :
				return 3;
			default :
				throw new IllegalArgumentException("transferBockSizeToUI:" + dbmethod);
		}
	}

	/**
	 * Label such as "16 KB" for a store index; parseInt maps indices outside 0 to 3 to the 4 KB
	 * label.
	 */
	private static String transferBockSize(int index) {
		switch (BlockSize.parseInt(index)) {
			case INDEX_4KB :
				return "4 " + UIContext.Constants.KB();
			case INDEX_8KB :
				return "8 " + UIContext.Constants.KB();
			case INDEX_16KB :
				return "16 " + UIContext.Constants.KB();
			case INDEX_32KB :
				return "32 " + UIContext.Constants.KB();
			default :
				return UIContext.Constants.unknown();
		}

	}

	/**
	 * Store indices of the four block-size entries, in list order.
	 */
	enum BlockSize {
		INDEX_4KB(0), INDEX_8KB(1), INDEX_16KB(2), INDEX_32KB(3);

		private final int value;

		BlockSize(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/**
		 * Indices outside 0 to 3 fall back to INDEX_4KB rather than failing.
		 */
		public static BlockSize parseInt(int index) {
			BlockSize type;
			switch (index) {
				case 0 :
					type = INDEX_4KB;
					break;
				case 1 :
					type = INDEX_8KB;
					break;
				case 2 :
					type = INDEX_16KB;
					break;
				case 3 :
					type = INDEX_32KB;
					break;
				default :
					type = INDEX_4KB;
			}
			return type;
		}
	}

	/**
	 * 0 when compression is off, 1 for standard, 9 for maximum.
	 */
	private int transferCompressMethodToDB() {
		int uimethod = 0;
		if (compressCheckBox.getValue()) {
			uimethod = standard.getValue() ? 1 : 9;
		}
		return uimethod;
	}

	private static int transferBockSizeToDB(int index) {
		switch (BlockSize.parseInt(index)) {
			case INDEX_4KB :
				return 4;
			case INDEX_8KB :
				return 8;
			case INDEX_16KB :
				return 16;
			case INDEX_32KB :
				return 32;
			default :
				throw new IllegalArgumentException("transferBockSizeToDB:" + index);
		}
	}

	public RpsNode getSelectedRPSNode() {
		return rpsNode;
	}

	/**
	 * Returns the live model, including values loaded in edit mode or written by saveUIToModel.
	 */
	public DataStoreSettingInfo getDataStoreSettingInfo() {
		return model;
	}

	@Override
	public HandlerRegistration addDataLoadHandler(DataLoadEvent.DataLoadHandler handler) {
		return addHandler(handler, DataLoadEvent.TYPE);
	}

}
