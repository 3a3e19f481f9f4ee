/*
 * Builds the destination step of a file copy or file archive task in the plan wizard. The user
 * picks cloud storage, a network share or, when allowed, a local volume, and the panel maps that
 * choice to and from an ArchiveConfiguration. Choosing a type in destinationTypeCombo rebuilds the
 * child fields: either a vendor combo that builds an account combo filled through the cloud
 * account service, or a path selection panel. applyValue drives the same combos with events on, so
 * the dependent widgets exist before values are written into them, and buildValue reads them back.
 * validate runs local checks first, then an optional credentials prompt, then a server check that
 * no earlier task uses the same path.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.UncPath;
import com.ca.arcflash.ui.client.common.UserPasswordWindow;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.BackupSettingsModel;
import com.ca.arcflash.ui.client.model.CloudVendorInfoModel;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.ResPathSelectionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.CloudAccountService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.CloudAccountServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountsEventManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.PolicyUIUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValueNoMarkInvalid;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.text.shared.AbstractSafeHtmlRenderer;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.XTemplates;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts added in the add-cloud window come back through onCloudAccountRefreshed, which reloads
 * the account list and selects the new account for the task being edited.
 */
public class FileCopyDestinationPanel extends MyVerticalLayoutContainer implements HasAsyncValidateValue<ArchiveConfiguration>, HasAsyncValidateValueNoMarkInvalid<ArchiveConfiguration>, CloudAccountRefreshEventHandler {
	
	/**
	 * These indexes follow the order in which items are added to destinationTypeCombo in the
	 * constructor; index 2 exists only while isRpsBackupDest is false, and validateUI and
	 * validateWithoutAsync add or remove that entry later.
	 */
	private static final int CLOUD_INDEX = 0;
	private static final int NETWORK_SHARE_INDEX = 1;
	private static final int PROTECTED_NODE_INDEX = 2;
	
	private ResPathSelectionPanel browseLocalOrNetworkDestinationPanel;
	/**
	 * Last path chosen in the browse panel or applied from a configuration; while it is null, the
	 * path change handler treats any path as new and re-enables the compression and encryption
	 * settings.
	 */
	protected String strDownloadLocation;
	private FileCopyContext context;
	/**
	 * Cloud account currently selected, or waiting to be reselected once loadCloudAccounts
	 * returns; buildValue writes this object into the configuration for the cloud type.
	 */
	private ArchiveCloudDestInfo archiveCloudConfigInfo = null;
	/**
	 * Source list of the task, assigned only when the context runs the source-change command;
	 * ValidateWhetherDestinationIsSource reads it.
	 */
	private ListStore<FileCopyArchiveSourceInfoModel> gridStore;
	private ListStore<CloudVendorInfoModel> cloudVendorTypesStore;
	private ComboBox<CloudVendorInfoModel> comboCloudVendorType;
	private ComboBox<ArchiveCloudDestInfo> comboCloudAccount;
	private ListStore<ArchiveCloudDestInfo> cloudAccountStore;
	private static final int MAX_LABEL_WIDTH = 200;
	private static final  com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	private static final UIConstants commonConstants = GWT.<UIConstants> create(UIConstants.class);
	private static final CloudAccountServiceAsync cloudService = (CloudAccountServiceAsync) GWT.create(CloudAccountService.class);
	private StringComboBox destinationTypeCombo;
	/**
	 * True while a credentials dialog opened by validateRemotePath is showing; the dialog's hide
	 * handler resets it.
	 */
	private boolean isPasswordWindowShow = false;	
	private FileCopyDestinationTabitem fileCopyDestinationTabitem;
	/**
	 * Cloud account from the last applyValue; picking an account with the same id again restores
	 * its saved compression and encryption values instead of resetting them.
	 */
	private ArchiveCloudDestInfo savedCloudConfig;
	 
	/**
	 * Renders each dropdown entry as a div whose qtip attribute and text are both the account
	 * name, so a long name can still be read as a tooltip.
	 */
	interface ComboBoxTemplates	extends XTemplates {
			@XTemplate("<div qtip=\"{tooltip}\" >{tooltip}</div>")
			SafeHtml showToolTip(String tooltip);
	}	
	public FileCopyDestinationPanel(final FileCopyContext context,FileCopyDestinationTabitem fileCopyDestinationTabitem) {
		this.context = context;
		this.fileCopyDestinationTabitem = fileCopyDestinationTabitem;
		// onCloudAccountRefreshed filters incoming events by the event id of the task being
		// edited.
		CloudAccountsEventManager.getInstance().registerCloudAccountRefreshEvent(this);
		final MyVerticalLayoutContainer destinationSettings = this;
		final MyVerticalLayoutContainer childContainer = new MyVerticalLayoutContainer();
		childContainer.ensureDebugId("4f508ce2-77dc-4cdf-8a6f-590553fcbe83");
		destinationTypeCombo = new StringComboBox();
		destinationTypeCombo.ensureDebugId("00fcf4cf-4d46-47dc-96de-f0e785a93f7c");
		Gxt3Factory.setUnEditable(destinationTypeCombo);
		destinationTypeCombo.setWidth(250);
		destinationTypeCombo.add(uiConstants.destinationType_CloudStorage());
		destinationTypeCombo.add(uiConstants.destinationType_NetworkShare());
		// When isRpsBackupDest holds, the volume option is left out. For example, if the task's
		// source is an earlier replication task, the combo has only the cloud and network share
		// entries.
		boolean isRpsDest = isRpsBackupDest(context);
		if (!isRpsDest) {
			destinationTypeCombo.add(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
		}
		// Passes the picked item to setValue with events on, so a pick in the list runs the
		// value-change handler below.
		destinationTypeCombo.addSelectionHandler(new SelectionHandler<String>() {			
			@Override
			public void onSelection(SelectionEvent<String> event) {
				destinationTypeCombo.setValue(event.getSelectedItem(),true);
			}
		});
		
		
		destinationTypeCombo.addValueChangeHandler(new ValueChangeHandler<String>()
				{

					@Override
					public void onValueChange(ValueChangeEvent<String> event) {
						// Clearing and re-adding the child container drops the fields of the
						// previous type before getDependentFields builds new ones; only index 0
						// counts as cloud, so network share and volume both get the path panel.
						childContainer.clear();
						destinationSettings.add(childContainer);
						getDependentFields((destinationTypeCombo.getSelectedIndex()==CLOUD_INDEX?true:false), childContainer);
						}
					});
		
		destinationSettings.add(addWidget(uiConstants.fileCopyDestinationLabel(), destinationTypeCombo));		
		// gridStore is refreshed whenever the source selection changes, so the
		// destination-equals-source check compares against the current sources.
		context.onSourceChange(new Command() 
		{
            @Override
            public void execute() 
            {
                gridStore = context.getGridStore();
            }
		});
	}
	
	/**
	 * Reads the current task's configuration (file copy or file archive, chosen by the task type)
	 * and scans only events placed before it. Returns true when the selected source id matches an
	 * earlier replication task, or an earlier backup task whose settings report isD2dOrRPSDestType
	 * as false. A null or empty source id never matches. For example, with events [Backup b1,
	 * FileCopy], source id b1 and isD2dOrRPSDestType false, the result is true.
	 */
	private boolean isRpsBackupDest(FileCopyContext context) {
		UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
		int index = context.getPlanTaskComp().getCurrentIndex();
		EventModel fileCopyEvent = model.getEvents().get(index);

		PlanFilecopyTaskModel fileCopyTaskModel = fileCopyEvent.getEventModel() instanceof PlanFilecopyTaskModel ? fileCopyEvent.getPlanFilecopyModle() : null;
		if (fileCopyTaskModel != null) {
			ArchiveConfiguration archiveConfiguration = context.getPlanTaskComp().getTaskType() == TaskType.FileCopy ? fileCopyTaskModel.getFileCopyConfiguration()
					: fileCopyTaskModel.getFileArchiveConfiguration();

			for (int i = 0; i < index; i++) {
				EventModel em = model.getEvents().get(i);
				String taskId = em.getId();

				if (em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP || em.getEventType() == TaskType.LinuxBackUP) {
					if (archiveConfiguration != null && archiveConfiguration.getSelectedSourceId() != null && !"".equals(archiveConfiguration.getSelectedSourceId())
							&& archiveConfiguration.getSelectedSourceId().equals(taskId)) {
						PolicyBackupEventModel backupModel = (PolicyBackupEventModel) em.getEventModel();
						if (!backupModel.getBackupSettingsModel().isD2dOrRPSDestType()) {
							return true;
						}
					}
				} else if (em.getEventType() == TaskType.Replication || em.getEventType() == TaskType.MspServerReplication) {
					if (archiveConfiguration != null && archiveConfiguration.getSelectedSourceId() != null && !"".equals(archiveConfiguration.getSelectedSourceId())
							&& archiveConfiguration.getSelectedSourceId().equals(taskId)) {
						return true;
					}
				}
			}

		}

		return false;
	}
	
	/**
	 * Builds the fields for the chosen type into childContainer. Each non-cloud call creates a new
	 * path panel, replacing the field that buildValue, applyValue and validation use.
	 */
	protected void getDependentFields(final Boolean isCloud,final MyVerticalLayoutContainer childContainer) 
	{
	if(isCloud)
	{
		getCloudFields(childContainer);
	}
	else 
	{
		InitDestinationSelectionPanel();
		HBoxLayoutContainer networkShareContainer = new HBoxLayoutContainer();
		networkShareContainer.setWidth(950);
		networkShareContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		networkShareContainer.ensureDebugId("ada0b1b2-ebf2-43d4-a8c3-adbf849c830e");
        networkShareContainer.add(browseLocalOrNetworkDestinationPanel);	
		childContainer.add(addWidget(uiConstants.fileCopyDestionationPath(), networkShareContainer),PlanGuiUtil.createLineLayoutData3());
	}
	}

	/**
	 * Builds the vendor combo from FileCopyUtils.defineCloudVendorTypes; the account fields appear
	 * only after a vendor is chosen, inside vendorTypeFieldsContainer.
	 */
	private void getCloudFields(final MyVerticalLayoutContainer childContainer)
	{
		final MyVerticalLayoutContainer vendorTypeFieldsContainer = new MyVerticalLayoutContainer();
		cloudVendorTypesStore = new ListStore<CloudVendorInfoModel>(new ModelKeyProvider<CloudVendorInfoModel>() {
			@Override
			public String getKey(CloudVendorInfoModel item) {
				return item.toString();
			}
		});

		cloudVendorTypesStore.addAll(FileCopyUtils.defineCloudVendorTypes());

		comboCloudVendorType = new ComboBox<CloudVendorInfoModel>(cloudVendorTypesStore, new LabelProvider<CloudVendorInfoModel>() {
			@Override
			public String getLabel(CloudVendorInfoModel item) {
				return item.getName();
			}
		});
		comboCloudVendorType.ensureDebugId("7AEFE87B-8EE7-4a8f-85A9-888AE04FE1A8");
		comboCloudVendorType.setStore(cloudVendorTypesStore);
		comboCloudVendorType.setEditable(false);
		comboCloudVendorType.setWidth(250);
		comboCloudVendorType.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		comboCloudVendorType.setEmptyText(uiConstants.enterCloudVendor());
		comboCloudVendorType.setToolTip(UIContext.Constants.CloudVendorTypeToolTip());

		comboCloudVendorType.addSelectionHandler(new SelectionHandler<CloudVendorInfoModel>() {
			@Override
			public void onSelection(SelectionEvent<CloudVendorInfoModel> event) {
				// Clearing the account on a user pick stops loadCloudAccounts from reselecting an
				// account of the previous vendor; applyValue sets the vendor through setValue, not
				// through this handler, so the account it applied survives.
				archiveCloudConfigInfo = null;
				comboCloudVendorType.setValue(event.getSelectedItem(), true);
			}
		});
		
		comboCloudVendorType.addValueChangeHandler(new ValueChangeHandler<CloudVendorInfoModel>() {
			@Override
			public void onValueChange(ValueChangeEvent<CloudVendorInfoModel> event) {
				// Clearing first keeps the account fields of two vendors from stacking up when the
				// vendor changes.
				vendorTypeFieldsContainer.clear();
				CloudVendorInfoModel selectedItem = event.getValue();
				onCloudVendorChanged(childContainer, vendorTypeFieldsContainer, selectedItem);
			}
		});

		childContainer.add(addWidget(UIContext.Constants.cloudVendorType(), comboCloudVendorType));
	}
	
	private void onCloudVendorChanged(final MyVerticalLayoutContainer childContainer,final MyVerticalLayoutContainer vendorTypeFieldsContainer, CloudVendorInfoModel selectedItem) {
		
		// Type and sub-vendor type are captured by the account handlers, the add button and the
		// load call, so they stay tied to this vendor choice.
		int cloudVendorType = selectedItem.getType();
		int cloudSubVendorType = selectedItem.getSubVendorType();

		renderVendorTypeComponents(vendorTypeFieldsContainer, cloudVendorType, cloudSubVendorType);
		childContainer.add(vendorTypeFieldsContainer);
	}
	
	private void renderVendorTypeComponents(MyVerticalLayoutContainer vendorSpecificContainer, final int cloudVendorType, final int cloudSubVendorType) {

		// A new store is made for each vendor change. loadCloudAccounts can start before the combo
		// exists because its success handler runs only after this method has finished building the
		// combo.
		cloudAccountStore = new ListStore<ArchiveCloudDestInfo>(new ModelKeyProvider<ArchiveCloudDestInfo>() {
			@Override
			public String getKey(ArchiveCloudDestInfo item) {
				return item.toString();
			}
		});
		
		loadCloudAccounts(cloudVendorType, cloudSubVendorType, true);
		comboCloudAccount = new ComboBox<ArchiveCloudDestInfo>(cloudAccountStore, new LabelProvider<ArchiveCloudDestInfo>() {
			@Override
			public String getLabel(ArchiveCloudDestInfo item) {
				return item.getAccountName();
			}
		});

		// initComboBox supplies a combo with the tooltip renderer; this is the instance that is
		// configured and shown.
		comboCloudAccount = initComboBox(cloudAccountStore);
		comboCloudAccount.ensureDebugId("7AEFE87B-8EE7-4a8f-85A9-888AE04FE1A8");
		comboCloudAccount.setStore(cloudAccountStore);
		comboCloudAccount.setEditable(false);
		comboCloudAccount.setWidth(250);
		comboCloudAccount.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		comboCloudAccount.setEmptyText(uiConstants.selectOrAddStorageLabel());
		
		comboCloudAccount.addSelectionHandler(new SelectionHandler<ArchiveCloudDestInfo>() {
			@Override
			public void onSelection(SelectionEvent<ArchiveCloudDestInfo> event) {
				comboCloudAccount.setValue(event.getSelectedItem(), true);
			}
		});
		
		comboCloudAccount.addValueChangeHandler(new ValueChangeHandler<ArchiveCloudDestInfo>() {
			@Override
			public void onValueChange(ValueChangeEvent<ArchiveCloudDestInfo> event) {  
				// The picked account is stamped with the vendor types captured for this vendor
				// before it is stored into the current configuration.
				archiveCloudConfigInfo = event.getValue();
				archiveCloudConfigInfo.setcloudVendorType(cloudVendorType);
				archiveCloudConfigInfo.setCloudSubVendorType(cloudSubVendorType);								
				
				ArchiveConfiguration archiveConfiguration = getCurrentArchiveModel();
				boolean enableEncryptionCompression = false;
				
				// Settings are re-enabled for a new choice: no cloud config yet, nothing applied,
				// or an id different from the applied one. For example, if the applied id is 5,
				// picking id 5 gives false and the saved compression and encryption are applied
				// back, while picking id 7 gives true.
				if((archiveConfiguration.getCloudConfig() == null) || (savedCloudConfig == null) || (archiveCloudConfigInfo.getId() != savedCloudConfig.getId()))
				{
					enableEncryptionCompression = true;
				}
				archiveConfiguration.setCloudConfig(archiveCloudConfigInfo);
				fileCopyDestinationTabitem.getFileCopyCompressionPanel().refreshFileCopyDestSettings(enableEncryptionCompression);
				fileCopyDestinationTabitem.getFileCopyEncryptionPanel().refreshFileCopyDestSettings(enableEncryptionCompression);

				if (enableEncryptionCompression == false) {
					fileCopyDestinationTabitem.getFileCopyCompressionPanel().applyValue(archiveConfiguration);
					fileCopyDestinationTabitem.getFileCopyEncryptionPanel().applyValue(archiveConfiguration);
				}
			}
		});

		HBoxLayoutContainer cloudAccountContainer = new HBoxLayoutContainer();
		cloudAccountContainer.ensureDebugId("e706bc44-b3a2-489b-a415-8d2f52c5764a");
		cloudAccountContainer.add(comboCloudAccount);
		
		TextButton addCloudButton = new TextButton(uiConstants.addCloudButtonLabel());
		addCloudButton.ensureDebugId("6d83b420-ad1c-405d-8850-577f9a211abb");
		addCloudButton.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
				int index = context.getPlanTaskComp().getCurrentIndex();
				EventModel archiveEventModel = model.getEvents().get(index);
				// The window receives the current task's event id; it comes back as the refresh
				// event's panel id, so only this task's panel reloads.
				FileCopyCloudConfigWindow cloudAccountWindow = new FileCopyCloudConfigWindow(null,true,cloudVendorType, cloudSubVendorType,archiveEventModel.getId());
				cloudAccountWindow.show();
			}
		});
		
		cloudAccountContainer.add(addCloudButton,new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 10)));
		
		vendorSpecificContainer.add(FileCopyUtils.addWidget(uiConstants.cloudStorageLabel(), cloudAccountContainer, MAX_LABEL_WIDTH));
	}
	
	/**
	 * Looks up the configuration of the task at the wizard's current index, choosing the file copy
	 * or file archive configuration by event type. When none exists it returns a new empty
	 * ArchiveConfiguration, so callers can read it without a null check; values set on that new
	 * object are not kept in the wizard model.
	 */
	private ArchiveConfiguration getCurrentArchiveModel() {
		UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
		int index = context.getPlanTaskComp().getCurrentIndex();
		EventModel archiveEventModel = model.getEvents().get(index);
		PlanFilecopyTaskModel fileCopyTaskModel = archiveEventModel.getEventModel() instanceof PlanFilecopyTaskModel ? archiveEventModel.getPlanFilecopyModle() : null;		
		ArchiveConfiguration archiveConfiguration = null;
		
		if (fileCopyTaskModel != null) {			
			archiveConfiguration = archiveEventModel.getEventType() == TaskType.FileCopy ? fileCopyTaskModel.getFileCopyConfiguration()
					: fileCopyTaskModel.getFileArchiveConfiguration();
		}
		return (archiveConfiguration == null ?  new ArchiveConfiguration() : archiveConfiguration);
	}
	
	/**
	 * The label provider gives the text shown in the field, and the renderer gives the dropdown
	 * entries with their tooltips.
	 */
	private ComboBox<ArchiveCloudDestInfo> initComboBox(final ListStore<ArchiveCloudDestInfo> result) 
	{
		LabelProvider<ArchiveCloudDestInfo> labelProvider = new LabelProvider<ArchiveCloudDestInfo>() 
		{
	@Override
	public String getLabel(ArchiveCloudDestInfo item) {
			return item.getAccountName();
	}
	};

   AbstractSafeHtmlRenderer<ArchiveCloudDestInfo> safeHtmlRenderer = new AbstractSafeHtmlRenderer<ArchiveCloudDestInfo>() {
			@Override
			public SafeHtml render(ArchiveCloudDestInfo object) 
			{
				ComboBoxTemplates comboBoxTemplates = GWT.create(ComboBoxTemplates.class);
				return comboBoxTemplates.showToolTip(object.getAccountName());
			}
		};
		return new ComboBox<ArchiveCloudDestInfo>(result,labelProvider,safeHtmlRenderer);
	}
	
		
	 /**
	  * Masks the panel during loading only when enableMask is set; the refresh done during
	  * validation passes false. The request carries the cloud account ids of the plan's other
	  * tasks and the current gateway id.
	  */
	 private void loadCloudAccounts(int cloudType, int cloudSubType, final boolean enableMask) {
		 
		 if(enableMask)
		 	{
		 		mask(commonConstants.loading());
		 	}
		 
		 List<Integer> existingCloudAccountIDs = getExistingCloudAccounts();
		 cloudService.getAllCloudAccounts(cloudType, cloudSubType,existingCloudAccountIDs,PolicyUIUtilities.getCurrentGatewayId(), new BaseAsyncCallback<List<ArchiveCloudDestInfo>>() 
	     {
		    @Override
		    public void onSuccess(final List<ArchiveCloudDestInfo> result) 
		    {
			    if(enableMask)
			   {
			     unmask();
			   }
				// The store's content is replaced, not merged, with the loaded list.
				cloudAccountStore.clear();
				cloudAccountStore.addAll(result);
				comboCloudAccount.setEmptyText(uiConstants.selectOrAddStorageLabel());
		
				// With no pending account, the loaded list is shown with nothing selected.
				if (archiveCloudConfigInfo == null) 
				{
					return;
				}
					// Matching is by id because the loaded items are separate objects. setValue
					// runs the value-change handler with the pending object first, and the
					// matching loaded instance then becomes archiveCloudConfigInfo.
					for (ArchiveCloudDestInfo cloudInfo : result)	
					{
						if (cloudInfo.getId() == archiveCloudConfigInfo.getId()) 
						{
							comboCloudAccount.setValue(archiveCloudConfigInfo, true);
							archiveCloudConfigInfo = cloudInfo;
							break;
						}
					}
		    }
		
		     @Override
		     public void onFailure(final Throwable caught) 
		     {
		    	 if(enableMask)
				    {
				      unmask();
				    }
			   // The error goes on to the base callback only after the mask has been removed.
			   super.onFailure(caught);
			}
	    });
	}
	
	/**
	 * Collects cloud account ids from every other file copy or archive task in the plan, whether
	 * it comes before or after the current one. getExistingFileCopyDestinations, by contrast,
	 * looks only at earlier tasks.
	 */
	private List<Integer> getExistingCloudAccounts()
	{
		List<Integer> existingCloudAccounts = new ArrayList<Integer>();
		UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
		int index = context.getPlanTaskComp().getCurrentIndex();
		EventModel archiveEventModel = null;
		PlanFilecopyTaskModel fileCopyTaskModel;
		ArchiveConfiguration archiveConfiguration;
		for (int i = 0; i < model.getEvents().size(); i++) 
		{
			if(i == index)
			{
				continue;
			}
			archiveEventModel = model.getEvents().get(i);
			fileCopyTaskModel = archiveEventModel.getEventModel() instanceof PlanFilecopyTaskModel ? archiveEventModel.getPlanFilecopyModle() : null;
			if (fileCopyTaskModel != null) 
			{
				archiveConfiguration = archiveEventModel.getEventType() == TaskType.FileCopy ? fileCopyTaskModel.getFileCopyConfiguration(): fileCopyTaskModel.getFileArchiveConfiguration();
				if(archiveConfiguration != null)
				{
				ArchiveCloudDestInfo CloudConfig = archiveConfiguration.getCloudConfig();
				if(CloudConfig != null)
				{
					existingCloudAccounts.add(CloudConfig.getId());
				}
				}
				
			}
		}
		
		return existingCloudAccounts;
	}

	/**
	 * Labels built here share one width and an empty separator, so the fields line up.
	 */
	private FieldLabel addWidget(String labelString, Widget comp)
	{
		FieldLabel fieldLabel = new FieldLabel(comp, labelString);
		fieldLabel.ensureDebugId("a6e0d412-13c5-4ca4-b5a4-208bb4605ac4");
		fieldLabel.setLabelSeparator("");
		fieldLabel.setLabelWidth(MAX_LABEL_WIDTH);
		return fieldLabel;
	}
	
	
	/**
	 * Called on each switch to a path type, so applyValue must select the type before writing the
	 * path into the new panel.
	 */
	private void InitDestinationSelectionPanel(){
		browseLocalOrNetworkDestinationPanel = new ResPathSelectionPanel(new ResPathSelectionPanel.EventExecuter()
				{
					@Override
					public void execute() {
						// Records the chosen path; the value-change handler below treats a null
						// value here as a new path.
						strDownloadLocation = browseLocalOrNetworkDestinationPanel.getDestination();
		
						if (!Util.isEmptyString(strDownloadLocation))
						{
							BackupSettingsModel model = new BackupSettingsModel();
							// When the path string yields connection info, entries 1 and 2 give
							// the user name and password; otherwise the panel's own credentials
							// are used.
							String[] conn = Utils.getConnectionInfo(strDownloadLocation);
							if (null != conn) {
								model.setDestPassword(conn[2]);
								model.setDestUserName(conn[1]);
							} else {
								model.setDestPassword(browseLocalOrNetworkDestinationPanel.getPassword());
								model.setDestUserName(browseLocalOrNetworkDestinationPanel.getUsername());
							}
		
							model.setDestination(strDownloadLocation);
		
						}
					}
				});
		browseLocalOrNetworkDestinationPanel.getPathInputPanel().addValueChangeHandler(new ValueChangeHandler<String>() 
		{
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				boolean enableEncrptionCompression = false;
				ArchiveConfiguration archiveConfiguration = getCurrentArchiveModel();
				// Settings are re-enabled when no path was recorded yet or the entered path
				// differs from the stored one. For example, stored \\srv\a and entered \\srv\b
				// re-enables them, while entering the stored path again reapplies its saved
				// compression and encryption.
				if(strDownloadLocation  == null ||!archiveConfiguration.getStrArchiveToDrivePath().equals(event.getValue()) )
				{
					enableEncrptionCompression =true;
				}
				
				fileCopyDestinationTabitem.getFileCopyCompressionPanel().refreshFileCopyDestSettings(enableEncrptionCompression);
				fileCopyDestinationTabitem.getFileCopyEncryptionPanel().refreshFileCopyDestSettings(enableEncrptionCompression);
				
				if(enableEncrptionCompression == false)
				{
					fileCopyDestinationTabitem.getFileCopyCompressionPanel().applyValue(archiveConfiguration);
					fileCopyDestinationTabitem.getFileCopyEncryptionPanel().applyValue(archiveConfiguration);
				}			
			};
		});	
		browseLocalOrNetworkDestinationPanel.addDebugId("39075E71-45EE-4c3f-9D02-4DC57FA7196B", "739AD42F-D050-41aa-A985-4F5952142A5A", "7FF7837D-8C07-4127-A87F-53AFB8D76977");
		browseLocalOrNetworkDestinationPanel.setMode(9);
		browseLocalOrNetworkDestinationPanel.setTooltipMode(5);
		browseLocalOrNetworkDestinationPanel.setPathFieldLength(450);
		browseLocalOrNetworkDestinationPanel.setPathSelectionArchiveMode(true);
		browseLocalOrNetworkDestinationPanel.setWidth(550);
		// The network share prompt appears only when index 1 is selected; the volume type shows an
		// empty field.
		if (destinationTypeCombo.getSelectedIndex() == NETWORK_SHARE_INDEX) {
			browseLocalOrNetworkDestinationPanel.getPathInputPanel().setEmptyText(uiConstants.browse_network_share_label());
		} else {
			browseLocalOrNetworkDestinationPanel.getPathInputPanel().setEmptyText("");
		}
		browseLocalOrNetworkDestinationPanel.render();
    }

	/**
	 * Indexes 1 and 2 both store a drive path and clear the cloud config. Index 0 clears every
	 * drive field and stores archiveCloudConfigInfo as the cloud config.
	 */
	@Override
	public void buildValue(ArchiveConfiguration value) 
	{		
		int selectedIndex = destinationTypeCombo.getSelectedIndex();

		if (selectedIndex == NETWORK_SHARE_INDEX || selectedIndex == PROTECTED_NODE_INDEX) {
			value.setbArchiveToCloud(false);
			value.setCloudConfig(null);
			
			value.setbArchiveToDrive(true);
			value.setStrArchiveToDrivePath(browseLocalOrNetworkDestinationPanel.getDestination());
			String destination = browseLocalOrNetworkDestinationPanel.getDestination();

			// Local paths carry no credentials. Remote paths take user name and password from
			// entries 1 and 2 of the parsed connection info when present, or else from the panel.
			if (browseLocalOrNetworkDestinationPanel.isLocalPath()) {
				value.setStrArchiveDestinationUserName("");
				value.setStrArchiveDestinationPassword("");
			} else {
				String[] info = Utils.getConnectionInfo(destination);

				if (info != null) {
					value.setStrArchiveDestinationUserName(info[1]);
					value.setStrArchiveDestinationPassword(info[2]);
				} else {
					value.setStrArchiveDestinationUserName(browseLocalOrNetworkDestinationPanel.getUsername());
					value.setStrArchiveDestinationPassword(browseLocalOrNetworkDestinationPanel.getPassword());
				}
			}
		} else {
			value.setbArchiveToDrive(false);
			value.setStrArchiveToDrivePath("");
			value.setStrArchiveDestinationUserName("");
			value.setStrArchiveDestinationPassword("");
			value.setbArchiveToCloud(true);			
			value.setCloudConfig(archiveCloudConfigInfo);
		}
	}
	
	@Override
	public void applyValue(ArchiveConfiguration value) {
		// A local drive path selects the volume type, and any other path selects network share.
		// setValue fires the handler that recreates browseLocalOrNetworkDestinationPanel, so the
		// lines after it write into the new panel.
		if (value.isbArchiveToDrive()) {

			int destinationTypeIndex = NETWORK_SHARE_INDEX;
			if (ResPathSelectionPanel.isLocalPath(value.getStrArchiveToDrivePath())) {
				destinationTypeIndex = PROTECTED_NODE_INDEX;
			}
			destinationTypeCombo.setValue(destinationTypeCombo.getStore().get(destinationTypeIndex), true);
			
			browseLocalOrNetworkDestinationPanel.getPathInputPanel().setEnabled(value.isbArchiveToDrive());
			browseLocalOrNetworkDestinationPanel.setEnabled(value.isbArchiveToDrive());
			if (value.getStrArchiveToDrivePath() != null) {
				browseLocalOrNetworkDestinationPanel.setDestination(value.getStrArchiveToDrivePath());
				browseLocalOrNetworkDestinationPanel.setUsername(value.getStrArchiveDestinationUserName());
				browseLocalOrNetworkDestinationPanel.setPassword(value.getStrArchiveDestinationPassword());
				browseLocalOrNetworkDestinationPanel.cacheInfo();
				strDownloadLocation = value.getStrArchiveToDrivePath();

				if (value.getStrArchiveDestinationUserName() != null && value.getStrArchiveDestinationUserName().length() > 0) {
					browseLocalOrNetworkDestinationPanel.setValidated();
				} 				
			}

		} else if (value.isbArchiveToCloud()) {
			// Selecting the cloud type first builds the vendor combo and its store, which the loop
			// below reads.
			destinationTypeCombo.setValue(destinationTypeCombo.getStore().get(CLOUD_INDEX), true);
			// Both fields are set before the vendor combo changes, because that change starts
			// loadCloudAccounts, whose result reselects the account with this id.
			archiveCloudConfigInfo = value.getCloudConfig();
			savedCloudConfig  = value.getCloudConfig();
			if (archiveCloudConfigInfo == null) {
				return;
			}

			List<CloudVendorInfoModel> cloudVendorStore = cloudVendorTypesStore.getAll();

			// A vendor must match on both type and sub-vendor type; with no match, the vendor
			// combo stays empty and no accounts are loaded.
			for (CloudVendorInfoModel cloudVendorInfoModel : cloudVendorStore) {
				if ((cloudVendorInfoModel.getType() == archiveCloudConfigInfo.getcloudVendorType())
						&& cloudVendorInfoModel.getSubVendorType() == archiveCloudConfigInfo.getCloudSubVendorType()) {
					comboCloudVendorType.setValue(cloudVendorInfoModel, true);
					break;
				}
			}
		
		}
	}
	
	@Override
	public void validate(final AsyncCallback<Void> callback) {
		if (!validateUI()) {
			callback.onFailure(null);
		} else {
			if ((destinationTypeCombo.getSelectedIndex() == NETWORK_SHARE_INDEX) && !browseLocalOrNetworkDestinationPanel.isLocalPath()) {
				validateRemotePath(new BaseAsyncCallback<Boolean>(false) {
					@Override
					public void onFailure(Throwable caught) {
						callback.onFailure(caught);

					}

					@Override
					public void onSuccess(Boolean result) {
						if (result.booleanValue()) {
							final String currDestination = browseLocalOrNetworkDestinationPanel.getDestination();
							final List<String> existingDestinations = getExistingFileCopyDestinations();
							// With no earlier paths, the server call is skipped and validation
							// succeeds.
							if (existingDestinations.size() > 0) {
								cloudService.isDestinationExists(existingDestinations, currDestination, new BaseAsyncCallback<Integer>() {
									@Override
									public void onSuccess(final Integer result) {
										// Any non-zero reply means the path is already in use, so
										// the uniqueness error is shown and validation fails.
										if (result != 0) {
											String msgError = UIContext.Messages.EnterValidUniqueArchiveDestination();
											Gxt3Factory.showErrorMessageBox(msgError);
											callback.onFailure(null);
										} else {
											callback.onSuccess(null);
										}

									}

									@Override
									public void onFailure(Throwable caught) {
										callback.onFailure(null);
									}
								});
							} else {
								callback.onSuccess(null);
							}
						} else {
							callback.onFailure(null);
						}
					}
				});
			} else {
				callback.onSuccess(null);
			}
		}
	}

	/**
	 * Checks the current type and may change the combo itself. Depending on isRpsBackupDest it
	 * removes or adds the volume option; on removal, a volume selection moves to network share
	 * with its path cleared, and the cleared path then fails the empty check below. Shows one
	 * error message for the first rule that fails.
	 */
	private boolean validateUI() {
		boolean bValidated = true;
		if (destinationTypeCombo.getSelectedIndex() == NETWORK_SHARE_INDEX || destinationTypeCombo.getSelectedIndex() == PROTECTED_NODE_INDEX) {
			boolean isRpsDest = isRpsBackupDest(context);
			if (isRpsDest) {
				String findModel = destinationTypeCombo.getStore().findModel(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
				if (findModel != null) {
					if (destinationTypeCombo.getSelectedIndex() == PROTECTED_NODE_INDEX) {
						destinationTypeCombo.setValue(uiConstants.destinationType_NetworkShare(), true);
						browseLocalOrNetworkDestinationPanel.setDestination("");
						strDownloadLocation = "";
					}

					destinationTypeCombo.remove(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
				}
			} else {
				String findModel = destinationTypeCombo.getStore().findModel(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
				if (findModel == null) {
					destinationTypeCombo.add(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
				}
			}
			if ((null == browseLocalOrNetworkDestinationPanel.getDestination()) || (0 == browseLocalOrNetworkDestinationPanel.getDestination().length())) {
				String msgError = UIContext.Messages.EnterValidArchiveDestination();
				Gxt3Factory.showErrorMessageBox(msgError);
				bValidated = false;
			} else {

				// Remote paths go through checkShareFolder. A local path under network share is
				// refused, and a local path under volume must not be on a drive used by any
				// source.
				if (!browseLocalOrNetworkDestinationPanel.isLocalPath()) {
					if (!checkShareFolder()) {
						return false;
					}
				} else {
					if (destinationTypeCombo.getSelectedIndex() == NETWORK_SHARE_INDEX) {
						String msgError = UIContext.Messages.EnterValidArchiveDestination();
						Gxt3Factory.showErrorMessageBox(msgError);

						return bValidated = false;
					} else {
						if (!ValidateWhetherDestinationIsSource()) {
							String strMsg = UIContext.Constants.ArchiveDestinationCannotbeSourceMessage();
							Gxt3Factory.showErrorMessageBox(strMsg);
							bValidated = false;

						}
					}

				}
			}
		} else if (destinationTypeCombo.getSelectedIndex() == CLOUD_INDEX) {


			if (comboCloudVendorType.getValue() == null) {
				Gxt3Factory.showErrorMessageBox(uiConstants.invalidCloudVendorMsg());
				return false;
			}

			if (comboCloudAccount.getValue() == null) {
				Gxt3Factory.showErrorMessageBox(uiConstants.invalidCloudAccountMsg());
				return false;
			}

			// if there is any change in cloud accounts, after
			// clicking on ok button on Addcloud window, refresh the
			// cloud accounts.
			CloudVendorInfoModel model = comboCloudVendorType.getValue();
			// This refresh starts before validation returns and runs without a mask, picking up
			// accounts added in the add-cloud window; it does not change this result.
			loadCloudAccounts(model.getType(), model.getSubVendorType(), false);

		}
		return bValidated;

	}
	
	
	 /**
	  * Takes the drive prefix up to and including the first colon of the destination and of each
	  * source path, then compares them ignoring case. For example, destination E:\archive gives
	  * E:, source e:\data gives e:, and the method returns false. A destination without a colon
	  * yields an empty prefix.
	  */
	 private boolean ValidateWhetherDestinationIsSource()
	    {
	        int iarchiveSourcesCount = gridStore.size();
	        String strDestination = browseLocalOrNetworkDestinationPanel.getDestination();
	        if (strDestination == null || strDestination.length() == 0)
	            return false;
	        
	        int iIndex = strDestination.indexOf(":");
	        String strDestVolume = "";
	        if (iIndex != -1)
	             strDestVolume = strDestination.substring(0, iIndex+1);
	        
	        
	        for (int iSourceIndex = 0; iSourceIndex < iarchiveSourcesCount; iSourceIndex++)
	        {
	        	FileCopyArchiveSourceInfoModel model = gridStore.get(iSourceIndex);
	            String strArchiveSource = model.getSourcePath();
	            int iArchiveSourceColonIndex = strArchiveSource.indexOf(":");
	            strArchiveSource = strArchiveSource.substring(0, iArchiveSourceColonIndex+1);
	            if (strArchiveSource.compareToIgnoreCase(strDestVolume) == 0)
	            {
	                return false;
	            }
	        }
	        return true;
	    }
	 
	 /**
	  * Collects the non-empty drive paths of file copy or archive tasks placed before the current
	  * one; validate sends them to the server together with the current path.
	  */
	 public List<String> getExistingFileCopyDestinations() {
			List<String> existingDestinations = new ArrayList<String>();
			UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
			int index = context.getPlanTaskComp().getCurrentIndex();
			EventModel archiveEventModel = null;
			PlanFilecopyTaskModel fileCopyTaskModel;
			ArchiveConfiguration archiveConfiguration;
			for (int i = 0; i < index; i++) {
				archiveEventModel = model.getEvents().get(i);
				fileCopyTaskModel = archiveEventModel.getEventModel() instanceof PlanFilecopyTaskModel ? archiveEventModel.getPlanFilecopyModle() : null;
				if (fileCopyTaskModel != null) {
					archiveConfiguration = archiveEventModel.getEventType() == TaskType.FileCopy ? fileCopyTaskModel.getFileCopyConfiguration()
							: fileCopyTaskModel.getFileArchiveConfiguration();
					if (archiveConfiguration != null) {
						if (archiveConfiguration.getStrArchiveToDrivePath() != null && !(archiveConfiguration.getStrArchiveToDrivePath().isEmpty())) {
							existingDestinations.add(archiveConfiguration.getStrArchiveToDrivePath());
						}
					}
				}
			}

			return existingDestinations;
		}
	 
	 /**
	  * Checks run in order: path shape, then local paths are accepted, then a UNC path needs a
	  * share folder, then its host may not be localhost or 127.0.0.1. An UncPath parse exception
	  * gives the invalid path message.
	  */
	 public boolean checkShareFolder() {
			try {
				ResPathSelectionPanel pathSelectionPanel = browseLocalOrNetworkDestinationPanel;
				String destPath = pathSelectionPanel.getDestination();
				if (!ResPathSelectionPanel.isLocalPathValid(destPath)) {
					String strMsg = UIContext.Constants.archiveDest_Error_InvalidUncPath();
					Gxt3Factory.showErrorMessageBox(strMsg);
					return false;
				}
				if (pathSelectionPanel.isLocalPath()) {
					return true;
				}
				UncPath uncPath = new UncPath();
				uncPath.setUncPath(destPath);
				if (uncPath.getShareFolder().length() == 0) {
					String strMsg = UIContext.Constants.archiveDest_Error_NoShareFolder();
					Gxt3Factory.showErrorMessageBox(strMsg);
					return false;
				}
				if (uncPath.getComputerName().equalsIgnoreCase("localhost") || uncPath.getComputerName().equalsIgnoreCase("127.0.0.1")) {
					String strMsg = UIContext.Constants.archiveDest_Error_NotAllowLocalHost();
					Gxt3Factory.showErrorMessageBox(strMsg);
					return false;
				}
			} catch (UncPath.InvalidUncPathException e) {
				String strMsg = UIContext.Constants.archiveDest_Error_InvalidUncPath();
				Gxt3Factory.showErrorMessageBox(strMsg);
				return false;
			}
			return true;
		}
	 
	 /**
	  * Prompts for credentials only when the remote path still needs validation. The flag keeps a
	  * second dialog from opening while one is showing, and such a call reports false. The
	  * dialog's hide handler reports true on OK, or failure on cancel.
	  */
	 public void validateRemotePath(final AsyncCallback<Boolean> callback) {
			final ResPathSelectionPanel pathSelectionPanel = browseLocalOrNetworkDestinationPanel;

			if (pathSelectionPanel.isLocalPath()) {
				callback.onSuccess(true);
				return;
			}

			if (!pathSelectionPanel.needValidate()) {
				callback.onSuccess(true);
				return;
			}

			if (!isPasswordWindowShow) {

				final UserPasswordWindow dlg = new UserPasswordWindow(pathSelectionPanel.getDestination(), "", "");
				dlg.setModal(true);
				dlg.addWindowListener(new WindowListener() {

					@Override
					public void windowHide(WindowEvent we) {
						isPasswordWindowShow = false;

						if (!dlg.getCancelled()) {
							String username = dlg.getUsername();
							String password = dlg.getPassword();
							// Credentials from OK are stored on the panel, so buildValue uses them
							// when the path holds no embedded connection info.
							pathSelectionPanel.setUsername(username);
							pathSelectionPanel.setPassword(password);
							pathSelectionPanel.setValidated();
							callback.onSuccess(true);
						} else {
							callback.onFailure(null);
						}
					}
				});

				isPasswordWindowShow = true;
				dlg.show();
			} else {
				callback.onSuccess(false);
			}

		}
	 

	
@Override
public void onCloudAccountRefreshed(CloudAccountRefreshEvent event) {
	String panelId = event.getPanelId();
    UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
	int index = context.getPlanTaskComp().getCurrentIndex();
	EventModel archiveEventModel = model.getEvents().get(index);
	if(panelId != null)
	{
		if(panelId.equals(archiveEventModel.getId()))
		{
			CloudVendorInfoModel cloudModel = comboCloudVendorType.getValue();
			archiveCloudConfigInfo = event.getArchiveCloudDestInfo();  
		loadCloudAccounts(cloudModel.getType(), cloudModel.getSubVendorType(), true);
		}
	}
}

@Override
public boolean validateWithoutAsync() {
	boolean isRpsDest = isRpsBackupDest(context);
	if (!isRpsDest) {
		String findModel = destinationTypeCombo.getStore().findModel(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
		if (findModel == null) {
			destinationTypeCombo.add(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
		}
	} else {
		String findModel = destinationTypeCombo.getStore().findModel(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
		if (findModel != null) {
			destinationTypeCombo.remove(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
		}
	}
	return true;
}
}
