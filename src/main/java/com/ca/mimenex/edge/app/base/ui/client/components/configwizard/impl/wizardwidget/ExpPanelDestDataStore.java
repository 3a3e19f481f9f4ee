/*
 * Lets a wizard page pick an RPS host and one of that host's data stores, both loaded through
 * PolicyManagementService. Outside replication mode it also sets up a session password for
 * encryption. Picking a host clears the data store and encryption fields, fetches that host's data
 * stores and selects the first one. Picking a data store copies its encryption flag into the
 * checkbox and locks the checkbox when the store is already encrypted. applyValue fills the
 * widgets from the wizard model, validate checks them asynchronously, and buildValue writes them
 * back to either the backup destination or the replication model, depending on isReplication.
 * While attached, the panel listens on NodeManager for refresh events that push in a host or a
 * newly created data store.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.RPSReplicationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RpsNodesRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RpsNodesRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.PolicyUIUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsHost4CpmModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

import java.util.List;

/**
 * One instance serves either the backup destination (isReplication false) or the replication
 * target (true). The flag is fixed at construction and decides which model buildValue and
 * applyValue use, and whether encryption is handled at all.
 */
public class ExpPanelDestDataStore extends VerticalLayoutContainer 
        implements HasAsyncValidateValue<ExpConfigWizardModel>, RequireRPSUIRefreshEventHandler, RpsNodesRefreshEventHandler
{
    /**
     * Keyed by host id. Its store is refilled from the server on every trigger click, and by
     * applyValue when the model has no saved selection.
     */
    private ComboBox< RpsHost4CpmModel > rpsComboBox;
    private TextButton btnAddRps;
        
    /**
     * Holds only the data stores of the host currently selected in rpsComboBox; it is emptied
     * whenever the host changes.
     */
    private ComboBox< RpsDatastore4D2dSettings > dsComboBox;
    private TextButton btnCreate;

    /**
     * Alias of this for use inside the anonymous handlers, where a bare this would mean the
     * handler object.
     */
    private ExpPanelDestDataStore thisWindow = this;
    
    /**
     * A single RPC proxy shared by every instance of the panel.
     */
    private static PolicyManagementServiceAsync service = GWT.create(PolicyManagementService.class);
    /**
     * Kept after the Create button opens it, so onRequireRPSUIRefresh can read back the chosen
     * node and the new data store's settings.
     */
    private ExpWizardFrameDataStoreSetting dataStoreSettingFrame; 
    private ExpWizardFrameAddRPS rpsAddFrame;
    
    /**
     * Mirrors the selected data store's encryption flag. When that flag is on, the box is checked
     * and disabled, and the info icon is shown.
     */
    private CheckBox encryptionCheckBox;
    private PasswordField txtSessionPassword;
    private PasswordField txtConfirmPassword;
    private VerticalLayoutContainer encryptionPanel;
    private VerticalLayoutContainer encryptionPasswordPanel;
    /**
     * Visible only while setEncryptionPanelEnabled has locked the checkbox.
     */
    private Image encryptionInfoImage = new Image();

    private boolean isReplication = false;
    
    private IExpConfigWizardFrame< ExpConfigWizardModel > wizardFrame;
    
    /**
     * GWT generates the implementation at compile time; hostId is the key the host combo's store
     * uses to identify entries.
     */
    interface RpsHost4CpmModelProperties extends PropertyAccess<RpsHost4CpmModel>
    {
        RpsHost4CpmModelProperties INSTANCE = GWT.create(RpsHost4CpmModelProperties.class);
    
        ModelKeyProvider<RpsHost4CpmModel> hostId();
    
        ValueProvider<RpsHost4CpmModel, String> hostName();
    }
    
    /**
     * dataStoreName is the store key, so data stores are identified by name, while
     * dataStoreDisplayName is only what the user sees.
     */
    interface RpsDatastore4D2dSettingsProperties extends PropertyAccess<RpsDatastore4D2dSettings>
    {
        RpsDatastore4D2dSettingsProperties INSTANCE = GWT.create(RpsDatastore4D2dSettingsProperties.class);
    
        ModelKeyProvider<RpsDatastore4D2dSettings> dataStoreName();
    
        ValueProvider<RpsDatastore4D2dSettings, String> dataStoreDisplayName();
    }
    
    /**
     * Builds a panel for the backup destination rather than for replication.
     */
    public ExpPanelDestDataStore( IExpConfigWizardFrame < ExpConfigWizardModel > frame )
    {
        this(frame, false);
    }
    
    /**
     * Builds the host row, the data store row and the encryption block, in display order. The
     * handlers capture the final isReplication flag.
     */
    public ExpPanelDestDataStore( IExpConfigWizardFrame < ExpConfigWizardModel > frame, final boolean isReplication )
    {
    	this.wizardFrame = frame;
    	this.isReplication = isReplication;

        this.rpsComboBox = new ComboBoxEx< RpsHost4CpmModel >(
                RpsHost4CpmModelProperties.INSTANCE.hostId(), new LabelProvider<RpsHost4CpmModel>()
                        {
                            @Override
                            public String getLabel(RpsHost4CpmModel item)
                            {
                                // Falls back to the host name when the display name is null or
                                // empty.
                                if ( StringUtil.isEmptyOrNull( item.getDisplayName() ) )
                                {
                                    return item.getHostName();
                                }
                                return item.getDisplayName();
                            }
                        } );
        
        HorizontalPanel rpsPanel = new HorizontalPanel();
        //rps combo
        Gxt3Factory.setUnEditable(rpsComboBox);
        rpsComboBox.setWidth(ExpConfigWizardBasePage.FieldWidth);
        // Clicking the dropdown arrow reloads the host list from the server instead of just
        // opening the current list.
        rpsComboBox.addTriggerClickHandler(setupMouseDownListener());
        // A blank host fails validate(), and both initDatastoreList and this panel's validate
        // depend on that.
        rpsComboBox.setAllowBlank(false);
        rpsComboBox.setEmptyText(ConfigWizardManagement.UISTRINGS.planBackupDestinationRPSEmptyText());
        rpsComboBox.setToolTip(ConfigWizardManagement.UISTRINGS.planBackupDestinationRPSEmptyText());
        
        rpsComboBox.addValueChangeHandler(new ValueChangeHandler<RpsHost4CpmModel>()
                {
                    public void onValueChange(ValueChangeEvent<RpsHost4CpmModel> event)
                    {
                        // The host changed, so the old data store list, selection and encryption
                        // inputs are dropped before the new host's stores are loaded.
                        ExpPanelDestDataStore.this.doDsClean();
                        thisWindow.mask(); 
                        initDatastoreList(new AsyncCallback<List<RpsDatastore4D2dSettings>>()
                                {
                                    public void onFailure(Throwable caught)
                                    {
                                        // No stores could be loaded, or no valid host is selected;
                                        // firing a null value tells listeners the selection is
                                        // empty.
                                        dsComboBox.setValue(null, true);
                                        thisWindow.unmask();
                                    }
                        
                                    public void onSuccess(List<RpsDatastore4D2dSettings> result)
                                    {
                                        if (result != null && result.size() > 0)
                                        {
                                            // Selects the first store and fires the event, so the
                                            // data store handler also runs. Example: stores [A, B]
                                            // with A encrypted selects A, checks the encryption
                                            // box and locks it.
                                            dsComboBox.setValue(result.get(0), true);
                                        }
                                        
                                        if ( !isReplication )
                                        {
	                                        // Repeats the encryption sync for the selected store;
	                                        // with no stores at all, the box ends unchecked and
	                                        // enabled.
	                                        RpsDatastore4D2dSettings defaultItem = dsComboBox.getValue();
	                                        encryptionCheckBox.setValue( ( defaultItem != null && defaultItem.isEnableEncryption() ), true );
	                                        setEncryptionPanelEnabled( defaultItem == null || !dsComboBox.getValue().isEnableEncryption() );
                                        }
                                        
                                        thisWindow.forceLayout();
                                        thisWindow.unmask();
                                    }
                                });
                    }
                });
        
        //rps add
        btnAddRps = new TextButton(ConfigWizardManagement.UISTRINGS.backupServerAdd());
        btnAddRps.ensureDebugId("1bfaab3f-3b89-4880-93c7-ac0a2efea123");
        btnAddRps.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        btnAddRps.getElement().getStyle().setMarginRight(5, Style.Unit.PX);
        
        btnAddRps.addSelectHandler(new SelectEvent.SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                // Each click builds a fresh frame from the shared wizard model and pushes it onto
                // the view stack named NodeComponentContainer.
                rpsAddFrame = new ExpWizardFrameAddRPS( wizardFrame.getWizardModel());
                
                ViewStackChangeEvent.fire( "NodeComponentContainer", rpsAddFrame );
            }
        });
        
        //rps panel
        rpsPanel.add(btnAddRps);
        rpsPanel.add(rpsComboBox);
        
        // Shared by the host and data store rows, giving each a 10px bottom margin.
        VerticalLayoutContainer.VerticalLayoutData layoutData = new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins( 0, 0, 10, 0 ) );
        this.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.planBackupDestinationRPS(), rpsPanel), layoutData);

        //datastore
        HorizontalPanel hcontainer = new HorizontalPanel();
        btnCreate = new TextButton(ConfigWizardManagement.UISTRINGS.planBackupDestinationCreate());
        btnCreate.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        btnCreate.addSelectHandler(new SelectEvent.SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                dsComboBox.clearInvalid();
                
                RpsNode rpsNode = null;

                if (rpsComboBox.getValue() != null)
                {
                    rpsNode = Utils.convertToRpsNode(rpsComboBox.getValue());
                }

                // The model carries the selected host, or null when none is chosen, at the moment
                // the settings frame is built from it.
                wizardFrame.getWizardModel().setRpsNode(rpsNode);
                // The frame is remembered so that a later RequireRPSUIRefreshEvent can read the
                // new store from it.
                dataStoreSettingFrame = new ExpWizardFrameDataStoreSetting(wizardFrame.getWizardModel());
                
                ViewStackChangeEvent.fire( "NodeComponentContainer", dataStoreSettingFrame );
            }
        });
        btnCreate.getElement().getStyle().setMarginRight(5, Style.Unit.PX);
        
        hcontainer.add(btnCreate);
        // Creates dsComboBox as a side effect; the handlers wired above and the methods below
        // assume it exists once construction is done.
        hcontainer.add(getDatastoreContainer());
        this.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.planBackupDestinationDataStore(), hcontainer), layoutData);
        
        //encryption panel
        encryptionPanel = new VerticalLayoutContainer();
        encryptionPasswordPanel = new VerticalLayoutContainer();
        
        HorizontalPanel encryptionCheckBoxPanel = new HorizontalPanel();
        // Checking the box shows the password fields; unchecking hides them without clearing their
        // text.
        encryptionCheckBox = createCheckBox(ConfigWizardManagement.UISTRINGS.enableSessionPw(),  new ValueChangeHandler<Boolean>()
                {
                    public void onValueChange( ValueChangeEvent<Boolean> event )
                    {
                        encryptionPasswordPanel.setVisible( event.getValue() );
                        encryptionPanel.forceLayout();
                    }
                    
                } );
        encryptionCheckBoxPanel.add( encryptionCheckBox );
        
        encryptionInfoImage.setResource( ComponentNode.getImagebundles().infoicon() );
        encryptionInfoImage.setTitle( ComponentPolicyManagement.UIMESSAGES.backupDestPanel_EncryptionInfo() );
        encryptionInfoImage.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
        encryptionCheckBoxPanel.add( encryptionInfoImage );
        encryptionPanel.add( encryptionCheckBoxPanel, layoutData );
        
        txtSessionPassword = Gxt3Factory.createPasswordField();
        txtSessionPassword.setWidth( ExpConfigWizardBasePage.FieldWidth);
        txtSessionPassword.setAllowBlank( false );
        // Each password field is required and fails validation above 23 characters.
        txtSessionPassword.addValidator( new MaxLengthValidator( 23 ) );
        encryptionPasswordPanel.add( Gxt3Factory.createFormLayout( ConfigWizardManagement.UISTRINGS.planSessionPassword(), txtSessionPassword, "180px" ), layoutData);
        
        txtConfirmPassword = Gxt3Factory.createPasswordField();
        txtConfirmPassword.setWidth( ExpConfigWizardBasePage.FieldWidth);
        txtConfirmPassword.setAllowBlank( false );
        txtConfirmPassword.addValidator( new MaxLengthValidator( 23 ) );
        encryptionPasswordPanel.add( Gxt3Factory.createFormLayout( ConfigWizardManagement.UISTRINGS.planConfirmSessionPassword(), txtConfirmPassword, "180px" ), layoutData );
        
        encryptionPasswordPanel.getElement().getStyle().setPosition( Style.Position.RELATIVE );
        // Indents the password fields 20px under the checkbox.
        encryptionPanel.add( encryptionPasswordPanel, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins( 0, 0, 10, 20 ) ) );
        
        // Added without layout data, unlike the two rows above.
        this.add( encryptionPanel );
    }
    
    private CheckBox createCheckBox( String boxLabel, ValueChangeHandler< Boolean > handler )
    {
        CheckBox checkBox = new CheckBox();
        checkBox.setBoxLabel( boxLabel );
        checkBox.addStyleName( "exp-wizard-checkbox" );
        checkBox.addValueChangeHandler( handler );
        return checkBox;
    }
    
    /**
     * The data store combo and the Create button are usable only while a host is selected.
     */
    private void setDsComboStatus()
    {
        dsComboBox.setEnabled(this.rpsComboBox.getValue() != null);
        btnCreate.setEnabled(this.rpsComboBox.getValue() != null);
    }

    /**
     * Reloads the host list for the current gateway. It first empties the host store and resets
     * all data store and encryption state, so merely opening the host dropdown leaves the data
     * store empty. The callback receives null on both the success and failure paths.
     */
    private void initRpsList(final AsyncCallback<Void> callback)
    {
        rpsComboBox.getStore().clear();
        doDsClean();
        
        // Hosts are limited to the gateway id returned by PolicyUIUtilities.
        service.getRPSHostList(PolicyUIUtilities.getCurrentGatewayId(), new AsyncCallback<List<RpsHost4CpmModel>>()
        {
            public void onFailure(Throwable caught)
            {
            	rpsComboBox.focus();
            	rpsComboBox.collapse();
            	callback.onFailure(null);
            }

            public void onSuccess(List<RpsHost4CpmModel> result)
            {
                // Hosts pass through RpsSettingPanel.addDisplayNameForRpsModel before they are
                // stored; the label provider reads getDisplayName.
                RpsSettingPanel.addDisplayNameForRpsModel(result);
                rpsComboBox.focus();

                // A null or empty result leaves the store empty, and callers check the store size
                // to decide what to show.
                if (result != null && result.size() > 0)
                {
                    rpsComboBox.getStore().addAll(result);
                }

                callback.onSuccess(null);
            }

        });
    }
    
    /**
     * The returned handler masks the panel with a loading message, reloads the hosts, and opens
     * the list only when it has entries.
     */
    private TriggerClickEvent.TriggerClickHandler setupMouseDownListener()
    {
        return new TriggerClickEvent.TriggerClickHandler() 
        {
            public void onTriggerClick(TriggerClickEvent event)
            {
                thisWindow.mask(UIContext.Messages.loadingRpsHostInfo(UIContext.productNameRPS));
                
                initRpsList(new AsyncCallback<Void>()
                {
                   public void onFailure(Throwable caught)
                   {
                       thisWindow.unmask();
                   }

                   public void onSuccess(Void result)
                   {
                       if (rpsComboBox.getStore().size() == 0)
                       {
                           rpsComboBox.collapse();
                       }
                       else
                       {
                           rpsComboBox.expand();
                       }  
                       thisWindow.unmask();
                   }
                });
            }
        };   
    }  
    
    /**
     * Creates dsComboBox, stores it in the field and returns it for the data store row.
     */
    private Widget getDatastoreContainer()
    {
        dsComboBox = new ComboBoxEx< RpsDatastore4D2dSettings >(
                RpsDatastore4D2dSettingsProperties.INSTANCE.dataStoreName(),
                        new LabelProvider<RpsDatastore4D2dSettings>()
                        {
                            @Override
                            public String getLabel(RpsDatastore4D2dSettings item)
                            {
                                return item.getDataStoreDisplayName();
                            }
                        });
        
        dsComboBox.setId("datastoreCombox");
        Gxt3Factory.setUnEditable(dsComboBox);
        dsComboBox.setWidth(ExpConfigWizardBasePage.FieldWidth);
        dsComboBox.setAllowBlank(false);
        // The combo is checked only through explicit validate() calls, such as the one in this
        // panel's validate.
        dsComboBox.setAutoValidate( false );
        dsComboBox.setEmptyText(ConfigWizardManagement.UISTRINGS.planBackupDestinationDSEmptyText());
        dsComboBox.setToolTip( ConfigWizardManagement.UISTRINGS.planBackupDestinationDSEmptyText() );
        dsComboBox.ensureDebugId("850bgfef-fe2e-4f7b-b041-5f0e2f55da1b");
        dsComboBox.addTriggerClickHandler(setupDatastoreTrigger());
        dsComboBox.addValueChangeHandler( new ValueChangeHandler<RpsDatastore4D2dSettings>()
            {
                public void onValueChange( ValueChangeEvent<RpsDatastore4D2dSettings> event )
                {
                    dsComboBox.clearInvalid();
                    
                    // In replication mode the checkbox is left alone; a null value, such as the
                    // one fired when no stores load, changes nothing.
                    if ( !isReplication
                            && event != null && event.getValue() != null )
                    {
	                    encryptionCheckBox.setValue( event.getValue().isEnableEncryption(), true );
	                    setEncryptionPanelEnabled( !event.getValue().isEnableEncryption() );  
                    }
                }
            } );
        
        return dsComboBox;
    }
    
    /**
     * Fetches the selected host's data stores into dsComboBox and hands the raw list to the
     * callback. Without a valid selected host, it calls callback.onFailure(null) at once and sends
     * no request.
     */
    private void initDatastoreList(final AsyncCallback<List<RpsDatastore4D2dSettings>> callback)
    {
        if (rpsComboBox.validate() && rpsComboBox.getValue() != null)
        {
            dsComboBox.getStore().clear();

            RpsHost4CpmModel rps = rpsComboBox.getValue();
            service.getRPSDatastoreList(rps.getHostId(), new BaseAsyncCallback<List<RpsDatastore4D2dSettings>> ()
            {
                public void onFailure(Throwable caught)
                {
                    // BaseAsyncCallback's own failure handling runs before the caller's callback.
                    super.onFailure(caught);
                    callback.onFailure(null);
                }

                public void onSuccess(List<RpsDatastore4D2dSettings> result)
                {
                    dsComboBox.focus();

                    if (result != null && result.size() > 0)
                    {
                        dsComboBox.getStore().addAll(result);
                    }

                    callback.onSuccess(result);
                }
            });
            
            // Returning here makes the immediate failure below run only when no request was sent.
            return;
        }
        
        callback.onFailure(null);
    }
    
    /**
     * The returned handler reloads the selected host's stores on each click and opens the list
     * only if any came back; a failure just unmasks the panel.
     */
    private TriggerClickEvent.TriggerClickHandler setupDatastoreTrigger()
    {
        return new TriggerClickEvent.TriggerClickHandler() 
        {
            public void onTriggerClick(TriggerClickEvent event) 
            {
                thisWindow.mask();
                initDatastoreList(new AsyncCallback<List<RpsDatastore4D2dSettings>>()
                {

                        public void onFailure(Throwable caught)
                        {
                            thisWindow.unmask();
                        }

                        public void onSuccess(List<RpsDatastore4D2dSettings> result)
                        {
                            if (dsComboBox.getStore().size() == 0)
                            {
                                dsComboBox.collapse();
                            }
                            else
                            {
                                dsComboBox.expand();
                            }  
                            thisWindow.unmask();
                        }
                });
            }
        };   
    }  
    
    /**
     * Resets the panel to empty: no hosts loaded, no host selected, and all data store and
     * encryption fields cleared by doDsClean. The encryption block is hidden in replication mode
     * and shown otherwise.
     */
    public void doClean()
    { 
        //old data clear
        this.rpsComboBox.clearInvalid();
        this.rpsComboBox.getStore().clear();
        this.rpsComboBox.clear();
        
        //set encryption panel visibility
    	this.encryptionPanel.setVisible( !this.isReplication );
        
        doDsClean();
    }
    
    /**
     * Empties the data store list and value, and resets encryption to unchecked, unlocked and
     * without passwords. setDsComboStatus runs last, so the combo and Create button follow the
     * host selection at that moment; for example, they are enabled right after a host change.
     */
    private void doDsClean()
    {
        dsComboBox.clearInvalid();
        
        dsComboBox.getStore().clear();
        dsComboBox.clear();
        
        // Fires the checkbox handler, which hides the password panel; the next line also hides it
        // directly.
        encryptionCheckBox.setValue( false, true);
        encryptionPasswordPanel.setVisible( false );
        setEncryptionPanelEnabled( true );
        
        txtSessionPassword.clear();
        txtConfirmPassword.clear();
        
        setDsComboStatus();
    }
    
    /**
     * In destination mode the host, store and encryption flag (1 or 0) go into the destination's
     * RPS model. The passwords are copied only when encryption is checked; otherwise the plan
     * keeps its earlier password values. In replication mode only the host and store are written,
     * to the replication model.
     */
    @Override
    public void buildValue( ExpConfigWizardModel value )
    {
    	if ( !this.isReplication )
    	{
	        BackupDestinationModel destination = value.getCurPlanModel().getDestinationModel();
	        
	        RPSReplicationModel rpsModel = destination.getRpsReplicationModel();
	        rpsModel.setRpsHost(rpsComboBox.getValue());
	        rpsModel.setDataStoreSetting(dsComboBox.getValue());
	        destination.setEnableEncryption( encryptionCheckBox.getValue() ? 1L : 0L );
	        
	        if ( encryptionCheckBox.getValue() )
	        {
	            value.getCurPlanModel().setSessionPassword( txtSessionPassword.getValue() );
	            value.getCurPlanModel().setConfirmSessionPassword( txtConfirmPassword.getValue() );
	        }
    	}
    	else
    	{
    		RPSReplicationModel rpsModel = value.getCurPlanModel().getReplicationModel().getRPSReplicationModel();
	        rpsModel.setRpsHost(rpsComboBox.getValue());
	        rpsModel.setDataStoreSetting(dsComboBox.getValue());
    	}
    }
    
    /**
     * When the chosen model has neither a host nor a store, this loads the hosts and selects the
     * first one with events, which in turn loads that host's stores and selects the first store.
     * Otherwise it restores the saved selection and encryption settings.
     */
    @Override
    public void applyValue( final ExpConfigWizardModel value )
    {
        BackupDestinationModel destination = value.getCurPlanModel().getDestinationModel();
        final ExpConfigPlanModel planModel = value.getCurPlanModel();
        
        final RPSReplicationModel rpsModel;
        
        if ( !this.isReplication )
        {
        	rpsModel = destination.getRpsReplicationModel();
        }
        else
        {
        	rpsModel = value.getCurPlanModel().getReplicationModel().getRPSReplicationModel();
        }
        
        // Only both values being null counts as an empty model; a saved host without a store takes
        // the restore path below.
        if (rpsModel.getRpsHost() == null && rpsModel.getDataStoreSetting() == null )
        {
            thisWindow.mask(UIContext.Messages.loadingRpsHostInfo(UIContext.productNameRPS));
            
            initRpsList(new AsyncCallback<Void>()
            {
               public void onFailure(Throwable caught)
               {
                   rpsComboBox.setValue( null, true );                   
                   dsComboBox.setValue( null, true );
                   setDsComboStatus();
                   
                   thisWindow.unmask();
               }

               public void onSuccess(Void result)
               {
                   thisWindow.unmask();
                   if (rpsComboBox.getStore().size() > 0)
                   {
                       // Firing the event runs the host handler, which loads the stores and picks
                       // the first one.
                       rpsComboBox.setValue(rpsComboBox.getStore().get(0), true);
                   }
               }
            });
            
            return;
        }
        
        //set selected rps host and datastore from the model.
        this.rpsComboBox.clearInvalid();
        // Set without firing events, so the host handler does not clear and reload the saved data
        // store.
        this.rpsComboBox.setValue( rpsModel.getRpsHost() );
        // Fires the data store handler, which syncs the checkbox to the store's flag before the
        // saved plan flag overrides it below.
        dsComboBox.setValue( rpsModel.getDataStoreSetting(), true );
        setDsComboStatus();

        if ( !this.isReplication )
        {
	        // The saved destination flag decides the checkbox, with 1 meaning enabled.
	        encryptionCheckBox.setValue( destination.getEnableEncryption() == 1, true );
	        
	        if ( encryptionCheckBox.getValue() )
	        {
	            encryptionPasswordPanel.setVisible( true );
	            txtSessionPassword.setValue( planModel.getSessionPassword() );
	            txtConfirmPassword.setValue( planModel.getConfirmSessionPassword() );
	        }
	        else
	        {
	            encryptionPasswordPanel.setVisible( false );
	            // setEncryptionPanelEnabled below shows the icon again if the saved store is
	            // encrypted.
	            encryptionInfoImage.setVisible( false );
	        }
	        
	        // Example: an unencrypted store with a saved flag of 1 gives a checked, enabled box,
	        // the restored passwords and no info icon.
	        if ( rpsModel.getDataStoreSetting() != null )
	        setEncryptionPanelEnabled( !rpsModel.getDataStoreSetting().isEnableEncryption() );
        
        }
        
        this.forceLayout();
    }
    
    /**
     * true unlocks the checkbox and hides the info icon; false locks the checkbox and shows the
     * icon. Password error marks are cleared in both cases.
     */
    private void setEncryptionPanelEnabled ( boolean isEnabled )
    {
        encryptionCheckBox.setEnabled( isEnabled );
        encryptionInfoImage.setVisible( !isEnabled );
        
        txtSessionPassword.clearInvalid();
        txtConfirmPassword.clearInvalid();
        
        this.forceLayout();
    }
    
    /**
     * Reports the result through the callback rather than a return value. The host and store must
     * both validate. In destination mode with encryption checked, both passwords must pass their
     * own validators and match exactly, and a mismatch marks the confirm field.
     */
    @Override
    public void validate( AsyncCallback< Void > callback )
    {
        if ( this.rpsComboBox.validate() && this.dsComboBox.validate() )
        {
            if ( !this.isReplication && encryptionCheckBox.getValue() )
            {
                if ( !txtSessionPassword.validate() || !txtConfirmPassword.validate() )
                {
                    callback.onFailure( null );
                    return;
                }
                
                // Neither value is blank here, because blank fields fail the validate calls above.
                if ( !txtSessionPassword.getValue().equals( txtConfirmPassword.getValue() ) )
                {
                    txtConfirmPassword.markInvalid( ConfigWizardManagement.UISTRINGS.confirmPasswordNotMatch() );
                    callback.onFailure( null );
                    return;
                }
            }
            
            callback.onSuccess( null );
        }
        else
        {
            callback.onFailure( null );
        }
    }
    
    @Override
    protected void onAttach()
    {
    	// Subscribes to both refresh events on the NodeManager singleton while the panel is
    	// attached; onDetach removes the same two registrations.
    	NodeManager.getInstance().registerEventHandler( RequireRPSUIRefreshEvent.TYPE, this );
    	NodeManager.getInstance().registerEventHandler( RpsNodesRefreshEvent.TYPE, this );
        super.onAttach();
    }
    
    @Override
    protected void onDetach()
    {
        NodeManager.getInstance().unregisterEventHandler( RequireRPSUIRefreshEvent.TYPE, this );
        NodeManager.getInstance().unregisterEventHandler( RpsNodesRefreshEvent.TYPE, this );
        super.onDetach();
    }

    /**
     * Applies a data store just created through dataStoreSettingFrame. It does nothing if the
     * Create button was never used or the frame has no selected node.
     */
    @Override
    public void onRequireRPSUIRefresh( RequireRPSUIRefreshEvent event )
    {
       if ( this.dataStoreSettingFrame != null && this.dataStoreSettingFrame.getSelectedRpsNode() != null )
       {
    	   this.rpsComboBox.clearInvalid();
    	   this.dsComboBox.clearInvalid();
    	   // Set without events, so the host handler does not wipe the store selected next.
    	   this.rpsComboBox.setValue( Utils.convertToRpsModel( this.dataStoreSettingFrame.getSelectedRpsNode() ) );
    	   
    	   DataStoreSettingInfo dsInfo = this.dataStoreSettingFrame.getDataStoreSettingInfo();
    	   // Built from the settings info, where each flag is on only when its int value is 1. The
    	   // item becomes the combo value but is not added to the combo's store.
    	   RpsDatastore4D2dSettings r = new RpsDatastore4D2dSettings();
    	   r.setDataStoreDisplayName( dsInfo.getDisplayName() );
    	   r.setDataStoreName( dsInfo.getDatastore_name() );
    	   r.setEnableCompression( dsInfo.getEnableCompression() == 1 );
    	   r.setEnableEncryption( dsInfo.getEnableEncryption() == 1 );
    	   r.setEnableDeduplicate( dsInfo.getEnableGDD() == 1 );

    	   this.dsComboBox.setValue( r );
    	   
    	   if ( !this.isReplication )
    	   {
	    	   encryptionCheckBox.setValue( r.isEnableEncryption(), true );
	    	   setEncryptionPanelEnabled( !r.isEnableEncryption() );
    	   }
       }
    }

    
	/**
	 * Returns the host name, not the display name, or an empty string when no host is selected.
	 */
	public String getCurSelectedRPSName()
	{
		String rpsName = "";
		if ( this.rpsComboBox.getValue() != null )
		{
			rpsName  = this.rpsComboBox.getValue().getHostName();
		}
		
		return rpsName;
	}
	
	public RpsDatastore4D2dSettings getCurSelectedDatastore()
	{
		return this.dsComboBox.getValue();
	}

	public void markRpsComboBoxInvalid( String msg )
	{
		this.rpsComboBox.markInvalid( msg );
	}
	
	public void markDSComboBoxInvalid( String msg )
	{
		this.dsComboBox.markInvalid( msg );
	}

	@Override
	public void onRpsNodesRefresh( RpsNodesRefreshEvent event )
	{
		// Selects the pushed node with events, so the host handler clears the current store and
		// loads the new host's data store list.
		this.rpsComboBox.setValue( Utils.convertToRpsModel( event.getRpsNode() ), true );
	}
}
