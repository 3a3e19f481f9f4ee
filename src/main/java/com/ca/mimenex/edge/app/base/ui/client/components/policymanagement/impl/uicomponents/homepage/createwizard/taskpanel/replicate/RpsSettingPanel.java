/*
 * Lets the user pick a Recovery Point Server host and one of its datastores for a plan wizard
 * task, and copies that choice to and from a BackupRPSDestSetting. The host list comes from the
 * policy management RPC service and drops hosts that earlier wizard tasks already use. Picking a
 * different host starts a load of that host's datastores. The combo box handlers and the async
 * callbacks share the flags datastoreLoaded, isRpsHostLoadedIntrigger and isRpsChanged, plus the
 * remembered host and oldRpsDestSetting; these decide when to skip a reload and which datastore to
 * preselect. applyValue fills the fields from a saved setting, buildValue writes the current
 * choice back, and a NotificationSet below the fields shows the datastore-changed and no-datastore
 * warnings.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.arcflash.ui.client.model.rps.RpsHostModel;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.PolicyUIUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.NotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.PlanBackupTaskContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Wizard form page with two combo boxes, host and datastore; validate() checks both before
 * buildValue reads them.
 */
public class RpsSettingPanel extends MyVerticalLayoutContainer implements HasValidateValue<BackupRPSDestSetting>
{

    /**
     * One static RPC proxy that every instance of this panel shares.
     */
    protected static PolicyManagementServiceAsync service = GWT.create(PolicyManagementService.class);

    protected ComboBox<RpsHost4CpmModel> rpsHostField;

    protected ComboBox<RpsDatastore4D2dSettings> datastoreCB;

    /**
     * Gives the anonymous handlers and callbacks a handle for masking the panel, because inside
     * them "this" is the handler object.
     */
    protected RpsSettingPanel thisWindow = this;

    /**
     * Saved setting from applyValue, recorded only when it names a datastore; while null, a
     * datastore load selects the first entry and the value change handler shows no changed
     * warning.
     */
    protected BackupRPSDestSetting oldRpsDestSetting = null;

    protected NotificationSet notificationSet;

    /**
     * Becomes true once a trigger click has loaded a non-empty filtered host list, so later clicks
     * skip the request; nothing in this class sets it back to false.
     */
    protected Boolean isRpsHostLoadedIntrigger = false;

    /**
     * Guard for initDatastoreList; it is cleared whenever the host changes or initRpsHostFiled
     * reloads the host list, so the next call fetches again.
     */
    protected boolean datastoreLoaded = false;

    /**
     * Warning shown when the selected datastore differs from the saved one; the setter below can
     * replace the text.
     */
    private String datastoreChangedMessage = UIContext.Constants.rpsChangeDatastore();

    private PlanBackupTaskContext context;

    /**
     * Host that the selection handler compares against; it is updated whenever a differing host is
     * picked, or after a host list loads.
     */
    private RpsHost4CpmModel orinalSelectedRps;

    /**
     * Once a different host has been picked this stays true, so every later datastore load selects
     * the first entry and does not restore the saved datastore.
     */
    private boolean isRpsChanged = false;

    private WizardComponent comp;

    /**
     * Create a new instance of {@link RpsSettingPanel}
     * 
     */
    public RpsSettingPanel(WizardComponent comp)
    {
        // The wizard component is needed later by haveUsedInPreTask to read the earlier tasks of
        // the plan.
        this.comp = comp;
        this.notificationSet = new NotificationSet();
        add(createRpsSetting());
        add(notificationSet);
    }
    

    /**
     * Create a new instance of {@link RpsSettingPanel}
     * 
     * @param context
     */
    public RpsSettingPanel(PlanBackupTaskContext context, WizardComponent comp)
    {
        // With the one-argument constructor context stays null, and the value change handler then
        // skips the encryption notification.
        this(comp);
        this.context = context;
    }

    /**
     * Each getXContainer call also creates and assigns its combo box field, so this must run
     * before any method that uses rpsHostField or datastoreCB.
     */
    protected MyVerticalLayoutContainer createRpsSetting()
    {
        MyVerticalLayoutContainer settingcontainer = new MyVerticalLayoutContainer();
        settingcontainer.ensureDebugId("079ad868-d7dd-42c6-83be-ca941547cb3e");
        settingcontainer.add(
                PlanGuiUtil.createFormLayout4(ComponentPolicyManagement.UISTRINGS
                        .policyDetailsPanel_BackupSettings_Label_RecoveryPointServer(), getRpsHostContainer()),
                PlanGuiUtil.createLineLayoutData3());

        settingcontainer.add(
                PlanGuiUtil.createFormLayout4(ComponentPolicyManagement.UISTRINGS
                        .policyDetailsPanel_BackupSettings_Label_DataStore(), getDatastoreContainer()),
                PlanGuiUtil.createLineLayoutData3());

        return settingcontainer;
    }
    
    /**
     * Handler for the host drop-down trigger. The first successful load fills and expands the
     * list. A failed or empty load leaves isRpsHostLoadedIntrigger false, so the next click tries
     * again.
     */
    private TriggerClickEvent.TriggerClickHandler setupMouseDownListener(){
        return new TriggerClickEvent.TriggerClickHandler() {
            
            @Override
            public void onTriggerClick(TriggerClickEvent event)
            {
                // host list already loaded: only remember the current selection
                if (isRpsHostLoadedIntrigger)
                {
                    orinalSelectedRps = rpsHostField.getValue();
                    return;
                }
                // Old entries are removed before the request so the list does not show stale hosts
                // while the panel is masked.
                rpsHostField.getStore().clear();
                thisWindow.mask(UIContext.Messages.loadingRpsHostInfo(UIContext.productNameRPS));
                service.getRPSHostList(getSelecedGatewayId(), new AsyncCallback<List<RpsHost4CpmModel>>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        thisWindow.unmask();
                        rpsHostField.focus();
                    }
                    
                    @Override
                    public void onSuccess(List<RpsHost4CpmModel> result)
                    {
                        thisWindow.unmask();
                        // No hosts at all gets the same error mark as the case where every host
                        // was filtered out below.
                        if (result == null || result.isEmpty())
                        {
                            rpsHostField.markInvalid(ComponentNode.getUIConsts().haveNoavailableRPS());
                        }
                        else
                        {
                            rpsHostField.getStore().clear();
                            addDisplayNameForRpsModel(result);
                            // Hosts that earlier tasks already use are dropped; the list keeps the
                            // server's order.
                            List<RpsHost4CpmModel> filterdList = filteredUsedRpsHost(result);
                            if (filterdList != null && !filterdList.isEmpty())
                            {
                                rpsHostField.getStore().addAll(filterdList);
                                // The current value becomes the baseline, so the selection handler
                                // reacts only to a real change.
                                orinalSelectedRps = rpsHostField.getValue();
                                rpsHostField.focus();
                                rpsHostField.expand();
                                isRpsHostLoadedIntrigger = true;
                            }
                            else
                            {
                                rpsHostField.markInvalid(ComponentNode.getUIConsts().haveNoavailableRPS());
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Gateway whose RPS hosts are listed; it is protected so a subclass can take the id from
     * somewhere else.
     */
    protected int getSelecedGatewayId()
    {
        return PolicyUIUtilities.getCurrentGatewayId();
    }

    /**
     * Loads the host list unconditionally and resets the datastore combo. It keeps the current
     * host or selects the first one, then loads that host's datastores without opening the
     * drop-down. setRpsServerValue calls it when the saved host name is empty.
     */
    public void initRpsHostFiled()
    {
        thisWindow.mask(UIContext.Messages.loadingRpsHostInfo(UIContext.productNameRPS));
        service.getRPSHostList(getSelecedGatewayId(), new AsyncCallback<List<RpsHost4CpmModel>>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
               thisWindow.unmask();
               rpsHostField.focus(); 
            }

            @Override
            public void onSuccess(List<RpsHost4CpmModel> result)
            {
                thisWindow.unmask();
                // On a null or empty result the method returns after unmasking, and the existing
                // host and datastore entries stay in place.
                if(result == null || result.isEmpty())
                    return ;
                        rpsHostField.getStore().clear();
                        datastoreCB.getStore().clear();
                        datastoreCB.clear();
                        // Cleared so that initDatastoreList below actually fetches again and is
                        // not skipped.
                        datastoreLoaded = false;
                        addDisplayNameForRpsModel(result);
                        List<RpsHost4CpmModel> filterdList = filteredUsedRpsHost(result);
                        if (filterdList != null && !filterdList.isEmpty())
                        {
                            rpsHostField.getStore().addAll(filterdList);
                            // Example: with no selection and a filtered list [A, B], A is
                            // selected. If the selected host was filtered out because an earlier
                            // task uses it, findModel (which matches by hostId) returns null, so
                            // the host is added back and stays selected.
                            if (rpsHostField.getValue() == null)
                            {
                                rpsHostField.setValue(rpsHostField.getStore().getAll().get(0));
                            }
                            else
                            {
                                RpsHost4CpmModel selectedModel = rpsHostField.getValue();
                                if (rpsHostField.getStore().findModel(selectedModel) == null)
                                {
                                    rpsHostField.getStore().add(selectedModel);
                                    rpsHostField.setValue(selectedModel);
                                }
                            }
                            orinalSelectedRps = rpsHostField.getValue();
                            rpsHostField.focus();
                            // Passes false, so the datastore drop-down is filled but not expanded.
                            initDatastoreList(false);
                        }
                    }

        });

    }
    

    /**
     * Keeps each host for which haveUsedInPreTask finds no earlier task, that is, where it returns
     * -1.
     */
    protected List<RpsHost4CpmModel> filteredUsedRpsHost(List<RpsHost4CpmModel> result)
    {
        List<RpsHost4CpmModel> filteredList = new ArrayList<RpsHost4CpmModel>();
        for (RpsHost4CpmModel rpsModel : result)
        {
            if (haveUsedInPreTask(rpsModel) == -1)
            {
                filteredList.add(rpsModel);
            }
        }
        return filteredList;
    }
    
    // Returns the index of an earlier task that already uses this RPS host, or -1.
    private int  haveUsedInPreTask(RpsHost4CpmModel rpsHost)
    {
        // Walks backwards from the task before the current wizard index, so the nearest earlier
        // match wins. Example: at index 3 the tasks 2, 1 and 0 are checked, and if tasks 1 and 0
        // both use the host, 1 is returned.
        UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();
        int index = comp.getCurrentIndex();
        for (int i = index - 1; i >= 0; i--)
        {
            EventModel em = model.getEvents().get(i);
            // Backup tasks count only when isD2dOrRPSDestType() is false; their RPS host name must
            // then match exactly through Util.equalWithNull.
            if (em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP || em.getEventType() == TaskType.LinuxBackUP)
            {
                if (!em.getPolicyBackupEventModel().getBackupSettingsModel().isD2dOrRPSDestType())
                {
                    if(Util.equalWithNull(em.getPolicyBackupEventModel().getBackupSettingsModel().getBackupRpsDestSetting().getRpsHost().getRhostname(),rpsHost.getHostName()))
                    {
                       return i; 
                    }
                }
            }else if((em.getEventType() == TaskType.Replication || em.getEventType() == TaskType.MspServerReplication) &&  Util.equalWithNull(em.getPlanReplicationTaskModel().rpsDestSetting.getRpsHost().getRhostname(),rpsHost.getHostName())){
                return i;
            }
        }
        return -1;
    }
    
    /**
     * @return the ComboBox for RPS host selection
     */
    protected Widget getRpsHostContainer()
    {
        // The store is keyed by hostId, so findModel and duplicate checks match on host id. The
        // label shows the display name and falls back to the host name when the display name is
        // null or empty.
        rpsHostField = new ComboBoxEx<RpsHost4CpmModel>(RpsHost4CpmModelProperties.INSTANCE.hostId(), new LabelProvider<RpsHost4CpmModel>()
        {
            @Override
            public String getLabel(RpsHost4CpmModel item)
            {
                if (StringUtil.isEmptyOrNull(item.getDisplayName()))
                    return item.getHostName();
                else
                    return item.getDisplayName();
            }
        });
        rpsHostField.setEditable(false);
        rpsHostField.setWidth(250);
        rpsHostField.setAllowBlank(false);
        rpsHostField.getListView().setDeferHeight(true);
        rpsHostField.ensureDebugId("97A65965-219F-4eb2-ACBB-3E671E6C148B");

        // Acts only when a baseline host exists and the new host name differs from it, ignoring
        // case. Example: with baseline "rps01", picking "RPS01" does nothing, while picking
        // "rps02" clears the datastore and loads that host's list. With no baseline nothing
        // happens here.
        rpsHostField.addSelectionHandler(new SelectionHandler<RpsHost4CpmModel>()
        {
            public void onSelection(SelectionEvent<RpsHost4CpmModel> event)
            {
                if (orinalSelectedRps != null && event.getSelectedItem() != null
                        && !event.getSelectedItem().getHostName().equalsIgnoreCase(orinalSelectedRps.getHostName()))
                {

                    orinalSelectedRps = event.getSelectedItem();
                    isRpsChanged = true;

                    datastoreCB.getStore().clear();
                    datastoreCB.clear();
                    datastoreCB.setValue(null);
                    datastoreLoaded = false;
                    // The no-datastore warning belonged to the previous host; the new load adds it
                    // again if the new host has none.
                    notificationSet.removeWarning(UIContext.Constants.rpsNoDatastore());
                    notificationSet.updateNotificationPanel();
                    initDatastoreList(false);
                }
            }
        });
        rpsHostField.addTriggerClickHandler(setupMouseDownListener());
        return rpsHostField;
    }

    /**
     * @return the ComboBox for RPS datastore selection
     */
    protected Widget getDatastoreContainer()
    {
        // The store is keyed by dataStoreName, so findModel matches a datastore by its name only.
        datastoreCB = new ComboBoxEx<RpsDatastore4D2dSettings>(RpsDatastore4D2dSettingsProperties.INSTANCE.dataStoreName(), new LabelProvider<RpsDatastore4D2dSettings>()
        {
            @Override
            public String getLabel(RpsDatastore4D2dSettings item)
            {
                return item.getDataStoreDisplayName();
            }
        });
        datastoreCB.setId("datastoreCombox");
        datastoreCB.setEditable(false);
        datastoreCB.getElement().setWidth(250);
        datastoreCB.setAllowBlank(false);
        // With auto validation off, an empty datastore is reported only when validate() runs, not
        // while a list is loading.
        datastoreCB.setAutoValidate(false);
        datastoreCB.getListView().setDeferHeight(true);
        datastoreCB.ensureDebugId("850bgfef-fe2e-4f7b-b041-5f0e2f55da1b");
        datastoreCB.addTriggerClickHandler(datastoreTrigger());
        datastoreCB.addValueChangeHandler(new ValueChangeHandler<RpsDatastore4D2dSettings>()
        {

            public void onValueChange(ValueChangeEvent<RpsDatastore4D2dSettings> event)
            {
                // Runs only when a saved setting exists. The changed warning is removed only if
                // both the name and the display name equal the saved ones; any difference adds it.
                if (datastoreCB.getValue() != null && oldRpsDestSetting != null)
                {

                    if (oldRpsDestSetting.getRPSDataStore().equals(datastoreCB.getValue().getDataStoreName())
                            && oldRpsDestSetting.getRPSDataStoreDisplayName().equals(
                                    datastoreCB.getValue().getDataStoreDisplayName()))
                    {
                        notificationSet.removeWarning(datastoreChangedMessage);
                    }
                    else
                    {
                        notificationSet.addWarning(datastoreChangedMessage);
                    }
                    notificationSet.updateNotificationPanel();
                }

                // Passes the selected datastore's encryption flag to the backup task context, when
                // there is one.
                if (datastoreCB.getValue() != null && context != null)
                {
                    context.fireDatastoreEncryptChange(datastoreCB.getValue().isEnableEncryption());
                }

            }
        });
        return datastoreCB;
    }

    private TriggerClickEvent.TriggerClickHandler datastoreTrigger()
    {
        return new TriggerClickEvent.TriggerClickHandler()
        {

            public void onTriggerClick(TriggerClickEvent event)
            {
                // A trigger click loads with expand true, but returns at once if the list is
                // already loaded.
                initDatastoreList(true);
            }

        };
    }

    /**
     * Returns early when datastores are already loaded or the host field is invalid or empty.
     * Otherwise it masks the panel and requests the datastores for the selected host's id.
     */
    protected void initDatastoreList(final boolean expend)
    {
        if (datastoreLoaded)
        {
            return;
        }

        if (!rpsHostField.validate() || rpsHostField.getValue() == null)
        {
            return;
        }
        thisWindow.mask();
        datastoreCB.getStore().clear();
        final RpsHost4CpmModel rps = rpsHostField.getValue();
        service.getRPSDatastoreList(rps.getHostId(), new BaseAsyncCallback<List<RpsDatastore4D2dSettings>>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                thisWindow.unmask();
                // Unmasks first and then leaves the error handling to BaseAsyncCallback;
                // datastoreLoaded stays false, so a later call retries.
                super.onFailure(caught);
            }
            
            @Override
            public void onSuccess(List<RpsDatastore4D2dSettings> result)
            {
                datastoreCB.getStore().clear();
                datastoreCB.getStore().addAll(result);
                if (result!=null && !result.isEmpty())
                {
                    // Example: if the saved setting names "DS2" and the user has not picked a
                    // different host, a copy of DS2 is built and selected when the loaded list
                    // holds that name; otherwise the first datastore is selected.
                    if (isRpsChanged || oldRpsDestSetting == null)
                    {
                        // The true argument fires value change events, so the changed warning and
                        // encryption handler run for the automatic choice.
                        datastoreCB.setValue(result.get(0), true);
                    }
                    else
                    {
                        // Rebuilt from the saved setting so that findModel can look it up by
                        // dataStoreName in the fresh list.
                        RpsDatastore4D2dSettings m = new RpsDatastore4D2dSettings();
                        m.setDataStoreName(oldRpsDestSetting.getRPSDataStore());
                        m.setDataStoreDisplayName(oldRpsDestSetting.getRPSDataStoreDisplayName());
                        m.setEnableCompression(oldRpsDestSetting.isEnableCompression());
                        m.setEnableEncryption(oldRpsDestSetting.isEnableEncryption());
                        m.setEnableDeduplicate(oldRpsDestSetting.isDedupe());
                        if (datastoreCB.getStore().findModel(m) == null)
                        {
                            // The restored datastore is selected with events, so the change
                            // warning and encryption handlers run. The first-datastore fallback
                            // here is selected with events too.
                            datastoreCB.setValue(result.get(0), true);
                        }
                        else
                        {
                            datastoreCB.setValue(m, true);
                        }
                    }
                }
                if (expend)
                {
                    datastoreCB.focus();
                    datastoreCB.expand();
                }
                // Set only after a selection has been made, so later trigger clicks do not fetch
                // again for the same host.
                datastoreLoaded = true;
                thisWindow.unmask();

                // The warning follows the size of the store, not the raw result, and the panel is
                // laid out again.
                if(datastoreCB.getStore().size() == 0)
                    notificationSet.addWarning(UIContext.Constants.rpsNoDatastore());
                else
                    notificationSet.removeWarning(UIContext.Constants.rpsNoDatastore());
                notificationSet.updateAndForceLayout();
            }

        });
    }


    @Override
    public void buildValue(BackupRPSDestSetting value)
    {
        // Reads both selections without null checks, so both combo boxes must hold a value, as
        // validate() checks.
        value.getRpsHost().setRhostId(rpsHostField.getValue().getHostId());
        value.getRpsHost().setRhostname(rpsHostField.getValue().getHostName());
        value.getRpsHost().setUsername(rpsHostField.getValue().getUserName());
        value.getRpsHost().setPassword(rpsHostField.getValue().getPassword());
        value.getRpsHost().setUuid(rpsHostField.getValue().getUuid());
        value.getRpsHost().setPort(rpsHostField.getValue().getPort());
        value.getRpsHost().setHttpProtocol(rpsHostField.getValue().getIsHttpProtocol());
        value.getRpsHost().setDisplayName(rpsHostField.getValue().getDisplayName());

        value.setRPSDataStore(datastoreCB.getValue().getDataStoreName());  
        value.setRPSDataStoreDisplayName(datastoreCB.getValue().getDataStoreDisplayName());
        value.setEnableCompression(datastoreCB.getValue().isEnableCompression());
        value.setEnableEncryption(datastoreCB.getValue().isEnableEncryption());
        value.setDedupe(datastoreCB.getValue().isEnableDeduplicate());
    }

    @Override
    public void applyValue(BackupRPSDestSetting value)
    {
        // The host is set first. If the saved host name is empty, this starts the async
        // initRpsHostFiled instead, which clears the datastore combo when its result arrives.
        setRpsServerValue(value.getRpsHost());
        if (! Util.isEmptyString(value.getRPSDataStore()))
        {
            RpsDatastore4D2dSettings m = new RpsDatastore4D2dSettings();
            m.setDataStoreName(value.getRPSDataStore());
            m.setDataStoreDisplayName(value.getRPSDataStoreDisplayName());
            m.setEnableCompression(value.isEnableCompression());
            m.setEnableEncryption(value.isEnableEncryption());
            m.setEnableDeduplicate(value.isDedupe());
            // The saved datastore is added as an entry if the store lacks that name, so the combo
            // can show it before any list has loaded.
            if (datastoreCB.getStore().findModel(m) == null)
            {
                datastoreCB.getStore().add(m);
            }
            datastoreCB.setValue(m);
            // Recorded only when a datastore name is present; this makes later loads restore it
            // and enables the changed warning.
            oldRpsDestSetting = value;
        }
    }

    /**
     * An empty saved host name loads the host list instead. Otherwise a model is built from the
     * saved host and looked up by hostId; the instance already in the store is reused, or the
     * built model is added and selected.
     */
    protected void setRpsServerValue(RpsHost rpsHost)
    {
        if(Util.isEmptyString(rpsHost.getRhostname())){
            initRpsHostFiled();
            return ;
        }

        RpsHost4CpmModel rps = new RpsHost4CpmModel();
        rps.setHostId(rpsHost.getRhostId());
        rps.setHostName(rpsHost.getRhostname());
        rps.setUserName(rpsHost.getUsername());
        rps.setPassword(rpsHost.getPassword());
        rps.setUuid(rpsHost.getUuid());
        rps.setIsHttpProtocol(rpsHost.isHttpProtocol());
        rps.setPort(rpsHost.getPort());
        rps.setDisplayName(rpsHost.getDisplayName());

        RpsHost4CpmModel rpsModel = rpsHostField.getStore().findModel(rps);
        if (rpsModel == null)
        {
            rpsHostField.getStore().add(rps);
            rpsHostField.setValue(rps);
        }
        else
        {
            rpsHostField.setValue(rpsModel);
        }
    }
    
    public static void addDisplayNameForRpsModel(List<RpsHost4CpmModel> models)
    {
    }

    /**
     * Checks the host first and stops at the first failure, so datastore errors are not shown
     * while the host is invalid.
     */
    @Override
    public boolean validate()
    {
        if (!rpsHostField.validate())
        {
            return false;
        }

        if (!datastoreCB.validate())
        {
            return false;
        }
        return true;
    }

    public RpsHostModel getRpsHost()
    {
        return rpsHostField.getValue();
    }

    public RpsDatastore4D2dSettings getDatastore()
    {
        return datastoreCB.getValue();
    }
    
    /**
     * Marks the host field invalid with a message naming the host and the task index that already
     * uses it.
     */
    public void markRpsUsed(String rpsHostName, int taskIndex)
    {
        rpsHostField.markInvalid(ComponentPolicyManagement.UIMESSAGES.planTaskReplicateRpsUsed(rpsHostName, taskIndex));
    }

    /**
     * Shows a caller-supplied error on the datastore field.
     */
    public void markDatastoreError(String msg)
    {
        datastoreCB.markInvalid(msg);
    }

    public String getDatastoreChangedMessage()
    {
        return datastoreChangedMessage;
    }

    public void setDatastoreChangedMessage(String datastoreChangedMessage)
    {
        this.datastoreChangedMessage = datastoreChangedMessage;
    }

    
    /**
     * GWT generates the accessors; hostId is the key provider that the host store uses to match
     * models.
     */
    interface RpsHost4CpmModelProperties extends PropertyAccess<RpsHost4CpmModel>
    {
        RpsHost4CpmModelProperties INSTANCE = GWT.create(RpsHost4CpmModelProperties.class);
        
        ModelKeyProvider<RpsHost4CpmModel> hostId();
        
        ValueProvider<RpsHost4CpmModel, String> hostName();    
    }
    
    /**
     * dataStoreName is the datastore store's key, so two datastores with the same name count as
     * one model.
     */
    interface RpsDatastore4D2dSettingsProperties extends PropertyAccess<RpsDatastore4D2dSettings>
    {
        RpsDatastore4D2dSettingsProperties INSTANCE = GWT.create(RpsDatastore4D2dSettingsProperties.class);
        
        ModelKeyProvider<RpsDatastore4D2dSettings> dataStoreName();
        
        ValueProvider<RpsDatastore4D2dSettings, String> dataStoreDisplayName();    
    }
}
