/*
 * Builds a form that registers a remote machine as an RPS node. An inner account panel collects
 * the node name, credentials and description, and a deploy settings panel, filled asynchronously
 * from the configuration service, holds the install path, port and protocol. startAddRPS first
 * probes the node, through queryRemoteNodeInfo or, once the hidden protocol and port fields have
 * been shown, through tryConnectD2D. addRpsNode then checks whether another console manages the
 * node, and importRpsNode sends a one-element registration array with a deploy target. A modal
 * progress window follows the import, and its task status when it is hidden decides whether the
 * caller's callback gets success or failure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.component.DeployInstallSettingModifyPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.NodeRegistrationInfoForRPS;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RPSAddPanel extends Composite {

    /**
     * Static, so every panel shares one proxy; it is used only to load the default deploy settings
     * that seed the install panel.
     */
    private final static ConfigurationServiceAsync configurationService = GWT.create(ConfigurationService.class);
    /**
     * Public and static, so all panels and outside callers share one proxy; it serves the
     * managed-status query and the import call.
     */
    public static DestinationServiceAsync rpsService = GWT.create(DestinationService.class);
    
    /**
     * Fetched from the NodeManager singleton once, when the class loads, not once per panel.
     */
    private static NodeServiceAsync d2dNodeService = NodeManager.getInstance().getNodeService();
    public static final UIConstants nodeUIConstants = GWT.create(UIConstants.class);
    
    /**
     * Its value is read again when the deploy target is built, so edits the user makes here reach
     * the import request.
     */
    protected DeployInstallSettingModifyPanel installPanel;
    protected RPSAddAccountPanel acountPanel;
    
    public RPSAddPanel() {
        
    	// createContent must run first because the async callback in getDeployCommonSetting writes
    	// into installPanel, which createContent creates.
    	initWidget(createContent());
    	getDeployCommonSetting();
    }
    
    protected Widget createContent()
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.addRPSDescription(), false),
 				new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 20, 10, 0)));
        
        // account
        acountPanel = new RPSAddAccountPanel();
        acountPanel.ensureDebugId("50d1f358-f0be-42a8-b5bc-19f26b09c972");
        container.add( acountPanel,
				new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 0, 0, 20)));
        
        
        // install settings
        installPanel = new DeployInstallSettingModifyPanel( null, null, false );
        installPanel.ensureDebugId("8896c037-c099-48ff-8444-df03c30c64f6");
        container.add( installPanel, 
        					new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 20)));
        
        container.forceLayout();
        container.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
        return container;
    }
    
    /**
     * Masks the panel while the default deploy settings load; both callback branches unmask, so
     * the mask lifts whether the call succeeds or fails, and on failure the install panel keeps
     * its initial values.
     */
    private void getDeployCommonSetting(){
    	mask();
    	configurationService.getDeployD2DSettings( new BaseAsyncCallback<DeployD2DSettings>()
		{
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				unmask();
			}
			@Override
			public void onSuccess(DeployD2DSettings result) {
				installPanel.setValue(result);
				unmask();
			}
		});
    }
    
    /**
     * Install settings are checked before the account fields, and && short-circuits, so an invalid
     * install panel skips account validation entirely, including its trimming of the node name.
     * Failure carries null rather than an exception, so callers only learn that validation failed.
     */
    public void validateUI(final AsyncCallback<Boolean> callback) {
    	if(installPanel.validate() && acountPanel.validate()){
    		callback.onSuccess(true);
    	}else{
    		callback.onFailure(null);
    	}
    }
    
    public void startAddRPS(final AsyncCallback<Boolean> callback){
    	String username = acountPanel.getUsernameField().getValue();
    	String password = acountPanel.getPasswordField().getValue();
    	// The comparison ignores case, so a user name that differs from the global default only in
    	// letter case still updates the global password.
    	if(UIContext.getGlobalDefaultUser().equalsIgnoreCase(username)){
    		//keep the default password in sync when the default user is entered
    		UIContext.setGlobalDefaultPassword(password);
    	}
    	
    	// The port fields start hidden and are shown only after one kind of connection failure in
    	// tryConnectNode, so the first attempt queries node info and a resubmit after that failure
    	// goes straight to the web service with the user's port and protocol.
    	if(acountPanel.isProtocolAndPortVisible()){
    		tryConnectWebService(callback);
    	}else{
    		tryConnectNode(callback);
    	}
	}
    
    private void tryConnectNode(final AsyncCallback<Boolean> callback) {
    	final NodeRegistrationInfo nodeRegInfo = acountPanel.getNodeAccount();
    	
		nodeRegInfo.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
		// Turns the enum into the lowercase string the query expects; anything other than Https,
		// including null, becomes "http".
		String protocol = Protocol.Https == nodeRegInfo.getD2dProtocol() ? "https" : "http";
		d2dNodeService.queryRemoteNodeInfo(gateway, 0, nodeRegInfo.getNodeName(), nodeRegInfo.getUsername(), nodeRegInfo.getPassword(),
										   protocol, nodeRegInfo.getD2dPort(), 
										   new BaseAsyncCallback<RemoteNodeInfo>() {
												public void onSuccess(RemoteNodeInfo result) {
													nodeRegInfo.setNodeInfo(result);
													// Overwrites the form's port and protocol with what
													// the node reports, so the later import uses the
													// node's own values rather than the hidden field
													// defaults.
													nodeRegInfo.setD2dPort(result.getD2DPortNumber());
													nodeRegInfo.setD2dProtocol(result.getD2DProtocol());
													onQueryRemoteNodeInfoSucceed(nodeRegInfo, callback);
				}
				@Override
				public void onFailure(Throwable caught)
				{
					BusinessLogicException exception = null;
					if (caught instanceof BusinessLogicException)
					{
						exception = (BusinessLogicException)caught;
						// these error codes mean the web service could not be reached, so let the user give protocol and port
						if("12884902003".equals( exception.getErrorCode() ) ||
						   "12884902004".equals( exception.getErrorCode() ))
						{
							// In this branch the base failure handling is skipped and the password
							// is kept, so the user sees only the newly shown fields.
							acountPanel.displayProtocolAndPort();
						}
						else
						{
							super.onFailure(caught);
							acountPanel.cleanPassword();
						}
					}
					else
					{
						super.onFailure(caught);
						acountPanel.cleanPassword();
					}
					// Every failure branch rejects the caller's callback, including the one that
					// only reveals the port fields, so the user must submit again to retry.
					callback.onFailure(null);
				}
			});
	}
    
    /**
     * Adds the probed node with no data store settings, then tracks the deployment in a modal
     * progress window; the caller's callback fires only once that window is hidden.
     */
    protected void onQueryRemoteNodeInfoSucceed(final NodeRegistrationInfo nodeRegistrationInfo, final AsyncCallback<Boolean> callback) {
        addRpsNode(nodeRegistrationInfo, null,
                   new BaseAsyncCallback<AddRpsNodesResult>() {
                       public void onFailure(Throwable caught) {
                    	   super.onFailure(caught);
                    	   callback.onFailure(null);
					   }
                       @Override
                       public void onSuccess(AddRpsNodesResult result)
                       {
                    	   // Takes the first returned node, matching the one-element array that
                    	   // convertToNodeRegInfoWithDeployTarget sends.
                    	   final NodeRegistrationInfo nodeInfo = result.getRpsNodes().get(0);
                    	   
                           final StatusProgressWindow statusDlg = new StatusProgressWindow(
                                   nodeUIConstants.installRPSTitle(),
                                   nodeUIConstants.installRPSTitle(),
                                   nodeInfo);
                           
                           statusDlg.setModal(true);
                           statusDlg.show();
                           statusDlg.addHideHandler(new HideEvent.HideHandler(){
                               @Override
                               public void onHide(HideEvent event)
                               {
                                   // Any task status other than OK when the window closes is
                                   // reported as failure.
                                   if (statusDlg.getTaskStatus() == TaskStatus.OK)
                                   {
                                       // Copies the id from the import result onto the caller's
                                       // registration object before the refresh event, so
                                       // listeners get that id.
                                       nodeRegistrationInfo.setId(nodeInfo.getId());
                                       NodeManager.getInstance().fireRpsNodesRefreshEvent(
                                               nodeRegistrationInfo);
                                       callback.onSuccess(true);
                                   }
                                   else
                                   {
                                	   callback.onFailure(null);
                                   }
                               }
                           });
                       };
                   });
    }
    

	/**
	 * Public so a caller can pass a data store to be created with the node; this panel's own flow
	 * passes null.
	 */
	public void addRpsNode(final NodeRegistrationInfo nodeRegistrationInfo, final DataStoreSettingInfo dataStoreInfo,
    		final BaseAsyncCallback<AddRpsNodesResult> callback) {
        RemoteNodeInfo nodeInfo = nodeRegistrationInfo
                .getNodeInfo();
        // When the node lacks RPS, the import starts at once, skipping both the managed-status
        // query and the D2D flag.
        if (!nodeInfo.isRPSInstalled())
        {
            importRpsNode(nodeRegistrationInfo, dataStoreInfo, callback);
            return;
        }
        // The register-D2D flag is set on the object that the managed-status query receives.
        if (nodeInfo.isD2DInstalled()){
            nodeRegistrationInfo.setRegisterD2D(true);
        }
        rpsService.queryRpsManagedStatus(nodeRegistrationInfo, new BaseAsyncCallback<NodeManageResult>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
            	acountPanel.cleanPassword();
            	callback.onFailure(null);
            }

            @Override
            public void onSuccess(NodeManageResult result)
            {
                // A null result is treated like an unmanaged node and falls through to the import.
                if (result != null
                        && NodeManageResult.NodeManagedStatusByConsole.ManagedByAnotherConsole == result
                                .getManagedStatus())
                {
                    String message = ComponentNode.getUimessages().forceManageIt(result.getMnanagedConsoleName());
                    // Taking over a node that another console manages needs explicit confirmation;
                    // any button other than YES rejects the callback without importing.
                    Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler()
                    {
                        @Override
                        public void onDialogHide(DialogHideEvent event)
                        {
                            if (event.getHideButton() == Dialog.PredefinedButton.YES)
                            {
                                importRpsNode(nodeRegistrationInfo, dataStoreInfo, callback);
                            }
                            else
                            {
                            	callback.onFailure(null);
                            }

                        }
                    });
                }
                else
                {
                	importRpsNode(nodeRegistrationInfo, dataStoreInfo, callback);
                }
            }
        });

    }
    
    /**
     * Instance field initialised when the panel is constructed, before the constructor body runs
     * despite its position; both connection methods pass it as the gateway.
     */
    GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
    /**
     * Used once the protocol and port fields are visible: it connects with the user's chosen
     * protocol, port and credentials, keeps those values instead of replacing them with the
     * node's, and any failure clears the password.
     */
    private void tryConnectWebService(final AsyncCallback<Boolean> callback) {
    	final NodeRegistrationInfo nodeRegInfo = acountPanel.getNodeAccount();
    	nodeRegInfo.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
		// Passes the enum's toString form, unlike the lowercase string that tryConnectNode builds.
		d2dNodeService.tryConnectD2D(gateway, nodeRegInfo.getD2dProtocol().toString(), nodeRegInfo.getNodeName(), nodeRegInfo.getD2dPort(),
									 nodeRegInfo.getUsername(), nodeRegInfo.getPassword(), 
									 new BaseAsyncCallback<RemoteNodeInfo>() {
											@Override
											public void onSuccess(RemoteNodeInfo result) {
												nodeRegInfo.setNodeInfo(result);
												onQueryRemoteNodeInfoSucceed(nodeRegInfo, callback);
											}
											@Override
											public void onFailure(Throwable caught)
											{
												super.onFailure(caught);
												acountPanel.cleanPassword();
												callback.onFailure(null);
											}
		});
	}
    
    /**
     * Imports with the RPSSelfUIImport type; on failure the base handling runs here with the real
     * error and the caller's callback receives null, while on success the result passes through
     * unchanged.
     */
    protected void importRpsNode(final NodeRegistrationInfo nodeRegInfo, final DataStoreSettingInfo dataStoreInfo, final BaseAsyncCallback<AddRpsNodesResult> callback)
    {
        rpsService.importRPSNodes(convertToNodeRegInfoWithDeployTarget(nodeRegInfo, dataStoreInfo), ImportNodeType.RPSSelfUIImport,
                new BaseAsyncCallback<AddRpsNodesResult>()
                {
                    public void onFailure(Throwable caught)
                    {
						super.onFailure(caught);
						callback.onFailure(null);
                    };
                    public void onSuccess(AddRpsNodesResult result)
                    {
                    	callback.onSuccess(result);
                    };
                });
    }
    
    /**
     * Builds a fresh NodeRegistrationInfoForRPS from the copied connection fields and node info,
     * marks it as a physical machine, adds a deploy target taken from the install panel, and
     * returns it as the only element of the array.
     */
    protected NodeRegistrationInfo[] convertToNodeRegInfoWithDeployTarget(
    		NodeRegistrationInfo nodeRegInfo, DataStoreSettingInfo dataStoreInfo) {
        NodeRegistrationInfo[] regs = new NodeRegistrationInfo[1];
        NodeRegistrationInfoForRPS newRegInfo = new NodeRegistrationInfoForRPS();

        newRegInfo.setNodeName(nodeRegInfo.getNodeName());
        newRegInfo.setUsername(nodeRegInfo.getUsername());
        newRegInfo.setPassword(nodeRegInfo.getPassword());
        newRegInfo.setD2dPort(nodeRegInfo.getD2dPort());
        newRegInfo.setD2dProtocol(nodeRegInfo.getD2dProtocol());
        newRegInfo.setPhysicsMachine(true);
        newRegInfo.setNodeDescription(nodeRegInfo.getNodeDescription());
        newRegInfo.setGatewayId(nodeRegInfo.getGatewayId());
        newRegInfo.setNodeInfo(nodeRegInfo.getNodeInfo());
        // Data store settings are attached only for a non-null store whose flags equal the
        // waiting-create phase exactly; a null store, as onQueryRemoteNodeInfoSucceed passes, adds
        // none.
        if(null!=dataStoreInfo && dataStoreInfo.getFlags()==DataStoreSettingInfo.PHASE_DATASTORE_WAITING_CREATE)
        {
            List<DataStoreSettingInfo> dataStoreSettings = new ArrayList<DataStoreSettingInfo>();
            dataStoreSettings.add(dataStoreInfo);
            newRegInfo.setDataStoreSettings(dataStoreSettings);
        }
        
        // Install path, port, protocol and the driver option come from the install panel as the
        // user currently has it.
        DeployD2DSettings setting = installPanel.getValue();
        DeployTargetDetail targetDetail = new DeployTargetDetail();

        targetDetail.setProductType(Integer.parseInt("2"));
        targetDetail.setInstallDirectory(setting.getInstallPath());

        targetDetail.setPort(setting.getPort());
        targetDetail.setProtocol(setting.getProtocol());
        targetDetail.setInstallDriver(installPanel.getValue()
                .isAllowInstallDriver());
        // Reboot type and start time come from the overridable getRebootInfo, so a subclass can
        // change the reboot policy.
        getRebootInfo(targetDetail);
        // The server name follows the node name, which validate may already have replaced for a
        // loopback name.
        targetDetail.setServerName(newRegInfo.getNodeName());
        targetDetail.setPlanIds(null);
        
        newRegInfo.setTargetDetail(targetDetail);
        regs[0] = newRegInfo;
        return regs;
    }
    
    /**
     * Schedules an immediate reboot, with the browser's current time as the deployment start; a
     * null target is ignored.
     */
    protected void getRebootInfo(DeployTargetDetail targetDetail) {
        if (targetDetail != null)
        {
            targetDetail.setRebootType(RebootType.RebootAtOnce);
            targetDetail.setStartDeploymentTime(new Date());
        }
    }
    
    /**
     * A non-static inner class, so displayProtocolAndPort can reach the outer panel's acountPanel
     * field. It collects name, credentials and description, plus protocol and port fields that
     * stay hidden until a connection fails with the handled error codes.
     */
    class RPSAddAccountPanel extends Composite {

		 private TextField nodeNameField;
		 private TextField nodeDescriptionField;
		 private TextField usernameField;
		 private PasswordField passwordField;
		 private IntegerField portField;
		 private StringComboBox cboProtocol;
		 private MyVerticalLayoutContainer portContainer;

        public TextField getUsernameField()
        {
			return usernameField;
		}
        public PasswordField getPasswordField()
        {
			return passwordField;
		}
        /**
         * Sets each input to width 250 and its label to 200px, then adds the pair to the container
         * as one form row.
         */
        private Label addField(MyVerticalLayoutContainer container, Field<?> field, String label)
        {
		    field.setWidth(250);
		    Label fl = Gxt3Factory.createText(label);
		    fl.setWidth("200px");
		    container.add(Gxt3Factory.createFormLayout3(fl, field), PlanGuiUtil.createLineLayoutData3());
		    return fl;
        }

        public RPSAddAccountPanel() {
        	MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
		    this.nodeNameField = new TextField();
            this.nodeNameField.ensureDebugId("1fa1cdfc-7b38-434d-afff-ec5a4b7c139f");
		    // With blur validation off, a blank name is flagged only when validate is called
		    // explicitly, not while the user moves between fields.
		    this.nodeNameField.setAllowBlank(false);
		    this.nodeNameField.setValidateOnBlur(false);
		    this.nodeNameField.focus();
		    addField(container, this.nodeNameField, nodeUIConstants.ipNodeName());
		    this.usernameField = new TextField();
            this.usernameField.ensureDebugId("de17f248-ce14-48b9-abf3-b884c7394b65");
		    // Prefilled with the global default user; startAddRPS writes the entered password back
		    // as the global default whenever this user is kept.
		    this.usernameField.setValue(UIContext.getGlobalDefaultUser());
		    this.usernameField.setAllowBlank(false);
			this.usernameField.setToolTip(ComponentNode.getUIConsts().loginUsernameExample());
		    this.usernameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
		    addField(container, this.usernameField, LibraryContext.getCurrent().getConstants().username());
		    this.passwordField = Gxt3Factory.createPasswordField();
            this.passwordField.ensureDebugId("24ad3048-e9b1-4cc6-8c6c-953433586544");
		    this.passwordField.setAllowBlank(false);
		    // Prefilled only when a global default password exists, which pairs it with the
		    // default user name above.
		    if(UIContext.hasGlobalDefaultPassword()){
			    this.passwordField.setValue(UIContext.getGlobalDefaultPassword());
		    }
		    addField(container, this.passwordField, LibraryContext.getCurrent().getConstants().password());
			nodeDescriptionField = new TextField();
            nodeDescriptionField.ensureDebugId("4963f688-38a7-4818-945c-df4a67784ac5");
			addField(container, nodeDescriptionField, ComponentNode.getUIConsts().description());

		    //	protocol and port container
		    portContainer = new MyVerticalLayoutContainer();
				portField = new IntegerField();
                portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
				portField.setAllowBlank(false);
				// Default port offered on the web-service path; the form keeps it unless the user
				// changes it.
				portField.setValue(8014);
			addField(portContainer, portField, ComponentNode.getUIConsts().port());
				cboProtocol = new StringComboBox();
				Gxt3Factory.setUnEditable(cboProtocol);
				// Index 0 must stay HTTP and index 1 HTTPS, because getNodeAccount maps the
				// selected index, not the text.
				cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
				cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
				cboProtocol.setValue(cboProtocol.getStore().get(0));
			addField(portContainer, cboProtocol, ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowProtocol());
			// Hidden at first; startAddRPS reads this visibility to choose the connection path.
			portContainer.setVisible(false);
            container.add(portContainer);

		    initWidget(container);
		}

        /**
         * Each time the fields are shown, the protocol resets to the first entry (HTTP). The reset
         * goes through the outer panel's acountPanel field, which is this instance when
         * createContent built it.
         */
        public void displayProtocolAndPort() {
        	portContainer.setVisible(true);
        	RPSAddPanel.this.acountPanel.setHttp();
		}
        
		public boolean isProtocolAndPortVisible() {
			return portContainer.isVisible();
		}
		
		/**
		 * Called after connection failures so the user re-enters the password; the other fields
		 * keep their values.
		 */
		public void cleanPassword(){
			this.passwordField.clear();
			this.passwordField.focus();
		}    
		public void setHttp() {
						cboProtocol.setValue(cboProtocol.getStore().get(0));
					}
		
		/**
		 * The && chain stops at the first invalid field, so later fields are not checked or
		 * marked. Only when all three pass is the name trimmed and a loopback name replaced: "
		 * LocalHost " becomes "LocalHost", matches ignoring case, and becomes the application host
		 * name. Other loopback forms stay as typed.
		 */
		public boolean validate() {
    		boolean valid = nodeNameField.validate() && 
								usernameField.validate() && 
    									passwordField.validate();
    		if(valid){
    			nodeNameField.setValue(nodeNameField.getValue().trim());
    			if(nodeNameField.getValue().equalsIgnoreCase("localhost") || nodeNameField.getValue().equalsIgnoreCase("127.0.0.1")){
    				nodeNameField.setValue(LibraryContext.getCurrent().getAppInfo().getAppHostName());
    			}
    		}
    		return valid;
    	}
		
		/**
		 * this method is used by the caller to get input username, password etc.
		 * You are suggested to use validate() before calling this method.
		 */
		public NodeRegistrationInfo getNodeAccount() {
			// Builds a new object from the current field values on every call. Port and protocol
			// are read even while hidden, giving 8014 and HTTP unless changed, and any selected
			// index other than 0, including -1 when nothing is selected, maps to HTTPS.
			NodeRegistrationInfo nodeRegInfo = new NodeRegistrationInfo();
			nodeRegInfo.setNodeName(nodeNameField.getValue());
			nodeRegInfo.setNodeDescription(nodeDescriptionField.getValue());
			nodeRegInfo.setUsername(usernameField.getValue());
			nodeRegInfo.setPassword(passwordField.getValue());
			nodeRegInfo.setD2dPort(portField.getValue());
			nodeRegInfo.setD2dProtocol(cboProtocol.getSelectedIndex() == 0 ? Protocol.Http : Protocol.Https);

			// The gateway id stays unset when no gateway constant exists; both connection methods
			// set it again afterward.
			if(LibraryContext.getCurrent().getGatewayConstant() != null) {
				nodeRegInfo.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
			}

			return nodeRegInfo;
		}
		
	}
}
