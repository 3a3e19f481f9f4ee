/*
 * Builds the "backup source" tab of the plan wizard. The tab has a grid of protected resources,
 * filled from an "Add Nodes" menu, and a choice between a full-machine backup and a backup of
 * selected volumes, which shows or hides a drive-letter panel. The constructor runs initContent
 * before init, because init lays out the children list that initContent fills. buildValue copies
 * the grid's identifiers and the volume choice into a PolicyBackupEventModel, and applyValue loads
 * them back. validate rebuilds the notification panel and fails when volume selection is on but no
 * volume is chosen. Volume changes are reported to the PlanBackupTaskContext, and a
 * ConversionExistEvent can lock the tab to full-machine backup.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupVolumes;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddLinuxNodesSubComponetByName;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodeBaseSubComponet;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesSubComponentFromRHA;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesSubComponetAdDiscovery;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesSubComponetByName;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesSubComponetFromEsx;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesSubComponetFromHyperV;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.ConversionExistEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.ConversionExistEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResource;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BackupSourceTabitem<M> extends MyTabItem implements
		HasValidateValue<M> {
	public interface ProtectedResourceProperties extends
			PropertyAccess<ProtectedResource> {
		ValueProvider<ProtectedResource, String> name();

		ValueProvider<ProtectedResource, String> vmName();

		ValueProvider<ProtectedResource, String> planName();

		ValueProvider<ProtectedResource, String> hypervisor();

		ValueProvider<ProtectedResource, String> description();

		ValueProvider<ProtectedResource, String> siteName();

		class KeyProvider implements ModelKeyProvider<ProtectedResource> {

			@Override
			public String getKey(ProtectedResource item) {
				// The key joins the resource id with the string form of its type, so the same id
				// under two different types gives two separate grid keys.
				return item.getIdentifier().getId()
						+ item.getIdentifier().getType().toString();
			}
		}
	}

	protected static ProtectedResourceProperties resourceProperties = GWT.create(ProtectedResourceProperties.class);

	private Radio fullBackupRadio;
	private Radio selectVolumsRadio;
	protected DriveLetterPanel driveLetterPanel;
	private MyVerticalLayoutContainer volumeContainer;
	/**
	 * Remembers the last ConversionExistEvent result, because updateNotification clears the panel
	 * and must add the conversion note again.
	 */
	private boolean bConversion;
	private PlanBackupTaskContext context;
	/**
	 * initContent fills this list during construction, and init adds each entry to the layout in
	 * list order, so a subclass that overrides initContent changes what the tab shows.
	 */
	protected List<Widget> children = new ArrayList<Widget>();

	protected HorizontalPanel btnContainer;
	protected TextButton btnAdd;
	protected TextButton btnRemove;
	protected ProtectedResourceGrid selectedNodeView;
	private NotificationSet notificationSet;

	/**
	 * Texts of the "add new" menu items; getNodeSubComponent matches these same texts to choose a
	 * dialog.
	 */
	protected List<String> addNodeComponents;
	protected Menu menuAdd;

	/**
	 * The order matters: init only lays out what initContent has already put in children. Both are
	 * overridable, so a subclass's versions run before that subclass's own fields are initialized.
	 */
	public BackupSourceTabitem() {
		super();
		initContent();
		init();
	}

	protected List<String> getAddNodeComponents() {
		// The assert catches a second call made after the menu has already stored its list in
		// addNodeComponents.
		assert (addNodeComponents == null);
		List<String> l = new ArrayList<String>();
		l.add(ComponentNode.getUIConsts().addTypeNodeName());
		l.add(ComponentNode.getUIConsts().adDiscoverDialogTitle());

		return l;
	}

	/**
	 * Chooses the add-node component by exact equality with the UI constant strings, and creates a
	 * new one on each call. Text that matches none of the six branches returns null, and the menu
	 * listener then opens nothing. Only the first two texts are offered by getAddNodeComponents
	 * here.
	 */
	protected com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodeBaseSubComponet getNodeSubComponent(
			String menuText) {
		com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodeBaseSubComponet c = null;

		if (menuText.equals(ComponentNode.getUIConsts().addTypeNodeName())) {
			c = new AddNodesSubComponetByName();
		}
		else if (menuText.equals(ComponentNode.getUIConsts()
				.adDiscoverDialogTitle())) {
			c = new AddNodesSubComponetAdDiscovery();
		}
		else if (menuText.equals(ComponentNode.getUIConsts()
				.addLinuxNodeByIPName())) {
			c = new AddLinuxNodesSubComponetByName();
		}
		else if (menuText.equals(ComponentNode.getUIConsts().addTypeHyperV())) {
			c = new AddNodesSubComponetFromHyperV();
		}
		else if (menuText.equals(ComponentNode.getUIConsts().addTypeEsx())) {
			c = new AddNodesSubComponetFromEsx();
		}
		else if (menuText.equals(ComponentNode.getUIConsts()
				.menuItemImportNodesFromRHA())) {
			c = new AddNodesSubComponentFromRHA();
		}

		return c;
	}

	protected void init() {
		// Wraps the tab in one vertical container, which becomes its main content; each child is
		// then given line layout data.
		MyVerticalLayoutContainer m = PlanGuiUtil.wrap3(this);
		add(m, PlanGuiUtil.createMainTabLayoutData3());

		for (Widget w : children) {
			m.add(w, PlanGuiUtil.createLineLayoutData3());
		}
	}

	protected void initContent() {
		children.add(createSelectedNodeGrid());
		children.add(createVolumnPanel());
	}

	public BackupSourceTabitem(PlanBackupTaskContext context) {
		this();
		// The context is assigned only after this() has built every widget, so no handler may read
		// it during construction. Handlers read it when they fire. The no-argument constructor
		// leaves it unset.
		this.context = context;
	}

	/**
	 * Builds a toolbar with the Add menu and the Remove button, stacked above the resource grid.
	 */
	protected Component createSelectedNodeGrid() {
		MyVerticalLayoutContainer fs = new MyVerticalLayoutContainer();
		fs.ensureDebugId("4f5e9d43-1991-45d1-9b84-e37d3a5e9788");

		btnContainer = new HorizontalPanel();
		btnContainer.ensureDebugId("4db403d1-a894-4cbb-87c0-d867913180e0");

		btnContainer.setHeight("30px");
		btnContainer.setSpacing(5);

		TextButton btnGroup = new TextButton(
				ComponentNode.getUIConsts().addNodes());
		btnGroup.setIcon(ComponentPolicyManagement.imageBundles.tran_add());
		btnContainer.add(btnGroup);
		menuAdd = new Menu();
		menuAdd.ensureDebugId("541fc56b-c137-4cbc-9084-793e3f5f7103");
		btnGroup.setMenu(menuAdd);

		MenuItem menuAddExist = new MenuItem(ComponentNode.getUIConsts()
				.addNodesFromList());
		menuAddExist.addSelectionHandler(new SelectionHandler<Item>() {
			@Override
			public void onSelection(SelectionEvent<Item> event) {
				// A new selection window is created for each click and is seeded with the grid's
				// current node IDs (see getBackupNodeSelectWindow).
				final BackupNodeSelectWindow window = getBackupNodeSelectWindow();
				window.addHideHandler(new HideEvent.HideHandler() {
					@Override
					public void onHide(HideEvent event) {
						// The grid changes only when the window closes in a saved state. Its
						// identifiers are cleared and then set to the chosen IDs, each typed as
						// node, so this path replaces the selection instead of adding to it.
						if (window.isSaved()) {
							List<ProtectedResourceIdentifier> resourceIdentifiers = new ArrayList<ProtectedResourceIdentifier>();

							for (int id : window.getProtectedNodeIDs()) {
								ProtectedResourceIdentifier identifiers = new ProtectedResourceIdentifier();
								identifiers.setId(id);
								identifiers
										.setType(ProtectedResourceType.node);
								resourceIdentifiers.add(identifiers);
							}

							selectedNodeView.clearResourceIds();
							selectedNodeView.setResourceIds(resourceIdentifiers);
						}
					}
				});
				window.show();
			}
		});
		menuAdd.add(menuAddExist);
		menuAdd.add(new SeparatorMenuItem());
		// One listener serves every "add new" item; the item's text is the only thing that tells
		// which component to open.
		SelectionHandler<Item> listener = new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				MenuItem menuAddNew = (MenuItem) event.getSelectedItem();
				com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodeBaseSubComponet c = BackupSourceTabitem.this
						.getNodeSubComponent(menuAddNew.getText());

				if (c != null) {
					final PlanAddNodesDialog d = new PlanAddNodesDialog(c);
					// Links the sub-component to the dialog that hosts it, so the component can
					// refer to its parent window.
					c.setParentWindow(d);
					d.setSaveCallback(new BaseAsyncCallback<AddNodeResult>() {

						@Override
						public void onSuccess(AddNodeResult result) {
							List<ProtectedResourceIdentifier> ids = new ArrayList<ProtectedResourceIdentifier>();

							// Flattens the node IDs of each result entry into node-typed
							// identifiers and appends them with addIDs. For example, entries
							// holding [3, 4] and [9] add three rows. The call is skipped when no
							// IDs come back.
							for (AddNodeResult.AddNodeInfo info : result
									.getNodeIdList()) {
								for (int id : info.getNodeIds()) {
									ProtectedResourceIdentifier identifiers = new ProtectedResourceIdentifier();
									identifiers.setId(id);
									identifiers
											.setType(ProtectedResourceType.node);
									ids.add(identifiers);
								}
							}

							if (!ids.isEmpty()) {
								selectedNodeView.addIDs(ids);
							}
						}
					});
					d.show();
				}
			}
		};
		// These items go after the separator, in the order getAddNodeComponents returns.
		addNodeComponents = getAddNodeComponents();
		for (String c : addNodeComponents) {
			MenuItem menuAddNew = new MenuItem(c);
			menuAddNew.addSelectionHandler(listener);
			menuAdd.add(menuAddNew);
		}

		btnRemove = new TextButton(
				ComponentPolicyManagement.UISTRINGS.planActionRemove());
		btnRemove.ensureDebugId("e14345b8-60c6-4ab4-ae04-0d394af18534");

		btnRemove.setMinWidth(80);
		btnRemove.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// Removes only the rows currently selected in the grid.
				selectedNodeView.removeResources(selectedNodeView.getSelectedResources());
			}
		});
		btnContainer.add(btnRemove);
		fs.add(btnContainer);

		// The grid is created here, after the menu handlers that use it, which is fine because
		// those handlers only read selectedNodeView when they fire.
		selectedNodeView = new ProtectedResourceGrid(createColumnModel(),
				ProtectedResourceGrid.commonDataLoader);
		selectedNodeView.ensureDebugId("2c257d78-02b4-403d-bb10-ff0364cc6621");
		selectedNodeView.setHeight(210);
		fs.add(selectedNodeView);
		return fs;
	}

	/**
	 * Four columns: name, VM name, plan and site.
	 */
	protected List<ColumnConfig<ProtectedResource, ?>> createColumnModel() {
		List<ColumnConfig<ProtectedResource, ?>> configs = new ArrayList<ColumnConfig<ProtectedResource, ?>>();

		configs.add(Gxt3Factory
				.createColumnConfig("name", ComponentNode.getUIConsts()
						.nodeViewColumnNodeName(), 120,
						new WidgetCell<ProtectedResource>() {
							@Override
							protected Object render(Cell.Context context,
									ProtectedResource value) {
								// A resource with an empty name is shown through the unknown-VM
								// message built from its VM name, instead of an empty cell.
								return Util.isEmptyString(value.getName()) ? 
										ComponentNode.getUimessages().unknown_vm(value.getVmName())
										: value.getName();
							}
						}, new Comparator<ProtectedResource>() {
							// The column shows the whole resource: the grid sorts it by name.
							@Override
							public int compare(ProtectedResource a, ProtectedResource b) {
								// String.valueOf turns a null name into the text "null", so the
								// comparison never fails on null, and case is ignored.
								return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
							}
						}));
		
		configs.add(Gxt3Factory.createColumnConfig(
				resourceProperties.vmName(),
				ComponentNode.getUIConsts().nodeViewColumnVMName(), 120, true));

		configs.add(Gxt3Factory.createColumnConfig(resourceProperties.planName(),
				ComponentNode.getUIConsts().nodeViewColumnPolicy(), 300, false));

		ColumnConfig<ProtectedResource, ?> siteColumn = Gxt3Factory
				.createColumnConfig(resourceProperties.siteName(),
						ComponentNode.getUIConsts().nodeSiteName(), 120, true);
		configs.add(siteColumn);

		return configs;
	}

	/**
	 * Builds the volume section: the radio pair inside a form row, then a container holding the
	 * drive-letter panel and the notifications.
	 */
	protected Widget createVolumnPanel() {
		volumeContainer = new MyVerticalLayoutContainer();
		volumeContainer.ensureDebugId("6856a568-c21a-4a1f-aa0d-e51f5542fc9e");

		ToggleGroup rg = new ToggleGroup();
		initFullBackupRadio(rg);
		initSelectVolumesRadio(rg);
		// The ToggleGroup keeps the two radios exclusive. On each change the drive panel is
		// visible only for volume selection, the notifications are refreshed without the
		// empty-list error, and the context gets the full-machine flag plus the current drive
		// list.
		rg.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
			public void onValueChange(
					ValueChangeEvent<HasValue<Boolean>> event) {
				if (fullBackupRadio.getValue()) {
					volumesPane(false);
				} else {
					volumesPane(true);
				}
		
				updateNotification(false);
				context.fireVolumnChange(fullBackupRadio.getValue(),
						driveLetterPanel.getValue());
			
			}
		});

		HBoxLayoutContainer c = new HBoxLayoutContainer();
		c.add(fullBackupRadio);
		c.add(selectVolumsRadio);

		String volumeSelectionLabel = ComponentPolicyManagement.UISTRINGS.planTaskBackupSourceVolumnConfig();
		volumeContainer.add(PlanGuiUtil.createFormLayout3(
				volumeSelectionLabel, c), PlanGuiUtil.createLineLayoutData3());
		Container sourcePane = initVolumesGridContainer();
		initNofiticationSet(sourcePane);

		volumeContainer.add(sourcePane);

		// Asks PlanManager to clean ConversionExistEvent handlers before this tab registers its
		// own.
		PlanManager.getInstance().cleanEvent(ConversionExistEvent.TYPE);
		PlanManager.getInstance().registerEventHandler(
				new ConversionExistEventHandler() {
					@Override
					public void onConversionExist(ConversionExistEvent event) {
						// While a conversion exists, volume selection is disabled and the
						// conversion note is added. When the event reports none, the radio is
						// enabled again, but the note stays until the next updateNotification
						// clears the panel.
						selectVolumsRadio.setEnabled(!event.isExist());
						bConversion = event.isExist();
						if (event.isExist()) {
							addConversionNotification();
						}
					}
				});
		return volumeContainer;
	}

	public Component getVolumeContainer() {
		return volumeContainer;
	}

	private void initFullBackupRadio(ToggleGroup rg) {
		fullBackupRadio = new Radio();
		fullBackupRadio.ensureDebugId("180DAFC7-63C3-40a5-A9A5-4F17C7FAEFE3");
		fullBackupRadio.setBoxLabel(UIContext.Constants.destinationBackupAll());
		fullBackupRadio.setValue(true);
		rg.add(fullBackupRadio);
	}

	protected void volumesPane(boolean show) {
		driveLetterPanel.setVisible(show);
	}

	private void initSelectVolumesRadio(ToggleGroup rg) {

		selectVolumsRadio = new Radio();
		selectVolumsRadio.ensureDebugId("1C466E57-C76F-4291-A51C-369240C8DACF");
		selectVolumsRadio.setBoxLabel(UIContext.Constants.destinationBackupVolumes());
		selectVolumsRadio.setValue(false);
		rg.add(selectVolumsRadio);
	}

	private Container initVolumesGridContainer() {
		MyVerticalLayoutContainer sourceVolumesContainer = new MyVerticalLayoutContainer();
		sourceVolumesContainer.ensureDebugId("d1d7a6fd-181c-4029-8263-75ab6c91e8d9");
		sourceVolumesContainer.setStyleName("sourceVolumesLayout");

		// The drive panel runs this command when its selection changes, and it does the same
		// refresh-and-notify as the radio handler.
		driveLetterPanel = new DriveLetterPanel(new Command() {

			@Override
			public void execute() {
				updateNotification(false);
				context.fireVolumnChange(fullBackupRadio.getValue(),
						driveLetterPanel.getValue());
			}
		});

		driveLetterPanel.setVisible(false);
		sourceVolumesContainer.add(driveLetterPanel);

		return sourceVolumesContainer;
	}

	private void initNofiticationSet(Container container) {
		notificationSet = new NotificationSet();
		notificationSet.ensureDebugId("3C490EA4-3A30-4621-BA55-D127C049D9E5");

		// The notification set goes into the same container as the drive panel, directly below it.
		container.add(notificationSet);
	}

	private void addConversionNotification() {
		notificationSet.addInfo(ComponentPolicyManagement.UISTRINGS
				.planConversionTaskSource());
		notificationSet.updateNotificationPanel();
	}

	@SuppressWarnings("unchecked")
	private boolean updateNotification(boolean bVerify) {
		notificationSet.clear();
		boolean bValidateRet = true;

		if (bVerify && selectVolumsRadio.getValue()
				&& driveLetterPanel.getValue() != null
				&& driveLetterPanel.getValue().size() == 0) {
			notificationSet
					.addError(UIContext.Constants.destinationSelectAtLeastOneVolume());
			bValidateRet = false;
		}

		if (selectVolumsRadio.getValue()
				&& driveLetterPanel.getValue() != null
				&& !driveLetterPanel.getValue().contains("C:")) {
			notificationSet
					.addWarning(UIContext.Messages
							.backupSettingsOnSystemVolumeNotSelect("C:"));
		}

		if (bConversion)
			addConversionNotification();

		notificationSet.updateNotificationPanel();
		return bValidateRet;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void buildValue(M v) {
		// Only a PolicyBackupEventModel is filled; any other M is ignored.
		if (v instanceof PolicyBackupEventModel) {
			PolicyBackupEventModel value = (PolicyBackupEventModel) v;
			value.policyBackupSourceModel.setResources(selectedNodeView.getResourceIds());

			// With full machine chosen, only the flag is set, and whatever volume list the model
			// already holds is left in place.
			if (fullBackupRadio.getValue()) {
				value.backupSettingsModel.getBackupVolumes().setFullMachine(
						true);
			} else {
				value.backupSettingsModel.getBackupVolumes().setFullMachine(
						false);
				value.backupSettingsModel.getBackupVolumes().setVolumes(
						getVolumeList());
			}
		}
	}

	private List<String> getVolumeList() {
		return driveLetterPanel.getValue();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void applyValue(M v) {
		// A model with null backup volumes changes only the grid, and the radios keep their
		// current state.
		if (v instanceof PolicyBackupEventModel) {
			PolicyBackupEventModel value = (PolicyBackupEventModel) v;
			selectedNodeView.setResourceIds(value.policyBackupSourceModel.getResources());

			BackupVolumes originalVolumes = value.backupSettingsModel
					.getBackupVolumes();
			if (originalVolumes != null) {
				// An empty volume list is treated as a full-machine backup. setValue(true, true)
				// fires change events, so the toggle handler also updates the drive panel's
				// visibility and notifies the context.
				if (originalVolumes.isFullMachine()
						|| originalVolumes.getVolumes().isEmpty()) {
					//default to full machine backup 
					fullBackupRadio.setValue(true, true);
				} else {
					selectVolumsRadio.setValue(true, true);
					// The drive letters are applied after the radio, so the drive panel is already
					// visible when it receives them.
					driveLetterPanel.setValue(originalVolumes.getVolumes());
				}
			}
		}

	}

	/**
	 * Validation means rebuilding the notifications with the error check turned on; its result is
	 * the validity.
	 */
	private boolean validateVolumn() {
		return updateNotification(true);
	}

	@Override
	public boolean validate() {
		return validateVolumn();
	}

	/**
	 * Overridable so that a subclass can supply a different selection window; the window is
	 * created again on each call.
	 */
	protected BackupNodeSelectWindow getBackupNodeSelectWindow() {
		return new WinBackupNodeSelectWindow(selectedNodeView.getNodeIds());
	}

	public PlanBackupTaskContext getContext() {
		return context;
	}

}
