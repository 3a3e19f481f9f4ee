/*
 * Builds a modal dialog for entering or editing a storage appliance's connection details and
 * saving them through StorageApplianceService. Choosing a mode radio sets applianceMode and
 * rebuilds the fields in the lower container, with a data IP field only for cluster and vFiler.
 * Passing an existing StorageApplianceInfo selects its mode, locks the mode radios and fills the
 * fields. The Save button fires a StorageApplianceSaveEvent that the window handles itself in
 * onSave. onSave validates the fields, copies them into the info object, asks the server to
 * validate the details, and only then saves and fires an infrastructure refresh event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.i18n.StorageApplianceUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo.ApplianceMode;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceValidationResponse;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

public   class AddStorageApplianceWindow extends Window implements   StorageApplianceSaveEvent.HasStorageApplianceSaveHandlers, StorageApplianceSaveEventHandler { 

    /**
     * Async proxy made by GWT deferred binding; onSave uses it for the validate call and, only
     * after a SUCCESS reason, for the save call.
     */
    private final StorageApplianceServiceAsync infraService = GWT.create(StorageApplianceService.class);
    private final StorageApplianceUIConstants uiConstants = GWT.create(StorageApplianceUIConstants.class);
    private final UIConstants commonConstants = GWT.create(UIConstants.class);
    /**
     * populateForm replaces hostName, userName, password, port and the protocol radios on each
     * mode change; dataIp is replaced only in cluster and vFiler modes, the only modes that read
     * it.
     */
    private TextField hostName;
    private TextField dataIp;
    private TextField userName;
    private PasswordField password;
    private NumberField<Integer> port;
    private Radio https;
    private Radio http;
    private Radio standaloneRadio;
    private Radio clusterRadio;
    private Radio vFilerRadio;
    private ToggleGroup modeGrp;
    private ToggleGroup protocolGrp;
    private StorageApplianceInfo info;
    /**
     * Mode of the selected radio, set by the mode group's change handler; populateForm,
     * populateData, validate and onSave branch on it to decide whether the data IP field exists.
     */
    private ApplianceMode applianceMode;
    private LabelField VMWareOnlyLabel;
    
    /**
     * Label width passed to the site row's form layout; the site name label itself is sized by
     * MAX_LABEL_SITE_WIDTH, in pixels.
     */
    private final static int MAX_LABEL_WIDTH = 103;
    private final static int MAX_LABEL_SITE_WIDTH = 215;

    /**
     * A null info opens the window for a new appliance with standalone preselected; a non-null
     * info is edited in place, and onSave writes back into that same object.
     */
    public AddStorageApplianceWindow(StorageApplianceInfo info) {
        super();
        this.setModal(true);
        this.info = info;
        
        // Registers the window as its own save handler, so the event fired by the Save button
        // reaches onSave.
        addStorageApplianceSaveHandler(this);
        
        FormPanel fp = new FormPanel();
        fp.ensureDebugId("68954fc2-981d-42bb-80d5-6335bda717f7");
        fp.setHeaderVisible(false);
        fp.setWidth(350);
        fp.setStyleAttribute("background", "white");
        fp.setBodyBorder(false);
        fp.setBorders(false);
        fp.setFrame(false);
        
        setHeadingText(uiConstants.serverDetailsTitle());
        
        standaloneRadio = new Radio();
        standaloneRadio.ensureDebugId("126eb2f4-ae55-4c57-809a-95e578899d22");
        standaloneRadio.setBoxLabel(uiConstants.standalone());
        // getApplianceMode matches on these ids, so they must stay in step with the strings there.
        standaloneRadio.setId("Standalone");
        
        clusterRadio = new Radio();
        clusterRadio.ensureDebugId("1cf883b3-e222-4eca-8939-ee65565c2663");
        clusterRadio.setBoxLabel(uiConstants.cluster());
        clusterRadio.setId("Cluster");
        
        vFilerRadio = new Radio();
        vFilerRadio.ensureDebugId("8b65ad15-7ece-4d6e-97d8-85185dcfae3f");
        vFilerRadio.setBoxLabel(uiConstants.vFiler());
        vFilerRadio.setId("vFiler");
        
        VerticalLayoutContainer p = new VerticalLayoutContainer();
        // The site name shown comes from AddNodesWindow's current gateway entity, while onSave
        // sends the gateway from this class's getCurGatewayEntity.
        Label siteName = Gxt3Factory.createText(AddNodesWindow.getCurGatewayEntity().getName());
        siteName.setWidth(MAX_LABEL_SITE_WIDTH + "px");
        p.add(FileCopyUtils.createFormLayout(ComponentNode.getUIConsts().site(), siteName, MAX_LABEL_WIDTH));
        
        HorizontalPanel modePanel = new HorizontalPanel();
        modePanel.ensureDebugId("bdbaa685-f8e7-470d-95f0-5b13bd92a95b");
        modePanel.add(standaloneRadio);
        modePanel.add(clusterRadio);
        modePanel.add(vFilerRadio);
        // Layout order: mode radios, two line breaks, the site row, then the container that
        // populateForm fills.
        fp.add(modePanel);
        fp.add(new HTML("<br>"));
        fp.add(new HTML("<br>"));
        fp.add(p);
        modeGrp = new ToggleGroup();
        modeGrp.add(standaloneRadio);
        modeGrp.add(clusterRadio);
        modeGrp.add(vFilerRadio);
        final VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("b94de9cc-3bda-4e30-afee-42936180c40d");
        fp.add(container);
        
        // Registered before any setValue call below, so the initial selection, fired with true,
        // builds the fields; each later change clears the container and rebuilds it, dropping
        // values already typed.
        modeGrp.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
            
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
                ToggleGroup group = (ToggleGroup) event.getSource();
                Radio radio = (Radio)group.getValue();
                applianceMode = getApplianceMode(radio);
                container.clear();
                populateForm(container);
            }
        });
        
        this.add(fp);
        
        // populateData must run after setValue(modeRadio, true), because the fired change event is
        // what creates the fields it fills.
        if (info != null) {
            Radio modeRadio = null;
            switch (info.getMode()) {
            case STANDALONE:
                modeRadio = standaloneRadio;
                break;
            case CLUSTER:
                modeRadio = clusterRadio;
                break;
            case VFILER:
                modeRadio = vFilerRadio;
                break;
            default:
                break;
            }
            
            modeGrp.setValue(modeRadio, true);
            
            // The mode radios are locked when editing, so the stored mode and its field set cannot
            // change.
            standaloneRadio.setEnabled(false);
            clusterRadio.setEnabled(false);
            vFilerRadio.setEnabled(false);
            
            populateData();
        }
        else {
            // Firing the event here builds the standalone field set: host name, user name,
            // password, port and protocol.
            modeGrp.setValue(standaloneRadio, true);
        }
                
        
        TextButton saveButton = new TextButton(commonConstants.save());
        saveButton.ensureDebugId("b1732af5-46a1-4997-a81f-15d01d7cc457");
        saveButton.addSelectHandler(new SelectEvent.SelectHandler() {

            public void onSelect(SelectEvent event) {
                AddStorageApplianceWindow.this.fireEvent(new StorageApplianceSaveEvent());
            }
        });
        
        TextButton cancelButton = new TextButton(commonConstants.cancel());
        cancelButton.ensureDebugId("95e6c169-272a-4444-ad08-d464758834ef");
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {

            public void onSelect(SelectEvent event) {
                // Cancel only hides the window; an info passed in is left unchanged, because
                // onSave is the only method that writes to it.
                AddStorageApplianceWindow.this.hide();
            }
        });
        
        this.getButtonBar().add(saveButton);
        this.getButtonBar().add(cancelButton);   
    }
    
    /**
     * Creates fresh widgets for every field and adds them to the container the caller has just
     * cleared; which fields appear depends on applianceMode at call time.
     */
    private void populateForm(VerticalLayoutContainer container) {
        
        hostName = new TextField();
        hostName.ensureDebugId("7d061208-7f2c-4a3d-bbea-0bc9c8ffdb27");
        hostName.setAllowBlank(false);
        FieldLabel hostnameFl = new FieldLabel(hostName, uiConstants.hostName());
        hostnameFl.setLabelSeparator("");
        container.add(hostnameFl, new VerticalLayoutData(1, -1));
        
        // The data IP field exists only in cluster and vFiler modes, matching the same checks in
        // populateData, validate and onSave.
        if (applianceMode == ApplianceMode.CLUSTER || applianceMode == ApplianceMode.VFILER) {
            dataIp = new TextField();
            dataIp.ensureDebugId("f67def53-d269-401b-8c4c-5406b6b55000");
            dataIp.setAllowBlank(false);
            FieldLabel dataIpFl = new FieldLabel(dataIp, uiConstants.dataIp());
            dataIpFl.setLabelSeparator("");
            container.add(dataIpFl, new VerticalLayoutData(1, -1));
            container.add(dataIpFl, new VerticalLayoutData(1, -1));
        }
        
        userName = new TextField();
        userName.ensureDebugId("3298a4a5-fe89-4dcd-affd-18e33dceaac1");
        userName.setAllowBlank(false);
        FieldLabel userNameFl = new FieldLabel(userName, uiConstants.userName());
        userNameFl.setLabelSeparator("");
        container.add(userNameFl, new VerticalLayoutData(1, -1));
        container.add(userNameFl, new VerticalLayoutData(1, -1));
        
        password = new PasswordField();
        password.ensureDebugId("5e7d001a-40d1-4d40-9918-bebf564ec055");
        password.setAllowBlank(false);
        FieldLabel passwordFl = new FieldLabel(password, uiConstants.password());
        passwordFl.setLabelSeparator("");
        container.add(passwordFl, new VerticalLayoutData(1, -1));
        container.add(passwordFl, new VerticalLayoutData(1, -1));
        
        // Starts at 443 to match the HTTPS radio preselected below; the validator rejects negative
        // values in the widget, and validate applies the same lower bound of 0.
        port =  new IntegerField();
        port.ensureDebugId("a0f75c10-e4f0-4153-b796-1d7b08d8d700");
        port.setAllowBlank(false);
        port.addValidator(new MinNumberValidator(0));
        port.setWidth(80);
        port.setValue(443);
        FieldLabel portFl = new FieldLabel(port, uiConstants.port());
        portFl.setLabelSeparator("");
        container.add(portFl, new VerticalLayoutData(1, -1));
        container.add(portFl);
        
        https = new Radio();
        https.ensureDebugId("7d743bd2-15c6-4b07-8a58-8c1429b9214d");
        https.setBoxLabel("HTTPS");
        https.setValue(true);
        
        http = new Radio();
        http.ensureDebugId("8f1fe745-1d8a-45fd-a16c-4b66d0d2588d");
        http.setBoxLabel("HTTP");

        HorizontalPanel hp = new HorizontalPanel();
        hp.ensureDebugId("3f76cb6d-60bd-4ae4-b4b9-5365c040a060");
        hp.add(https);
        hp.add(http);
        
        FieldLabel hpFl = new FieldLabel(hp, uiConstants.protocol());
        hpFl.setLabelSeparator("");
        container.add(hpFl);
        
    	VMWareOnlyLabel = new LabelField();
    	VMWareOnlyLabel.setVisible(true);
    	VMWareOnlyLabel.setValue(uiConstants.VMWareOnlyLabel());
        container.add(VMWareOnlyLabel);
        
        protocolGrp = new ToggleGroup();
        protocolGrp.add(https);
        protocolGrp.add(http);
        
        // Switching protocol resets the port to that protocol's default, overwriting any port
        // typed: the HTTPS radio gives 443, and the other radio, HTTP, gives 80.
        protocolGrp.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
            
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
                if (event.getValue() == https) {
                    port.setValue(443);
                }
                else {
                    port.setValue(80);
                }
            }
        });
        
        // vFiler mode allows only HTTP: HTTPS is disabled, HTTP is selected and the port is set to
        // 80 explicitly.
        if(applianceMode == ApplianceMode.VFILER) {
        	https.setEnabled(false);
        	protocolGrp.setValue(http);
        	port.setValue(80);
        }
        else {
        	protocolGrp.setValue(https);
        }
        
    }
    
    /**
     * Copies the edited info into the widgets; it relies on populateForm having already built them
     * for the info's mode.
     */
    private void populateData() {
        
        hostName.setValue(info.getHostname());
        
        if (applianceMode == ApplianceMode.CLUSTER || applianceMode == ApplianceMode.VFILER) {
            // A null data IP is shown as an empty field, which validate then rejects until one is
            // entered.
            dataIp.setValue(info.getDataIp() == null ? "" : info.getDataIp());
        }
        
        userName.setValue(info.getUsername());
        
        password.setValue(info.getPassword());
        
        port.setValue(info.getPort());
        
        // Only Protocol.Http selects the HTTP radio; any other value, including null, selects
        // HTTPS.
        if (info.getProtocol() == Protocol.Http) {
            protocolGrp.setValue(http);
        }
        else {
            protocolGrp.setValue(https);
        }
    }

    public void show() {
        super.show();
        
    }
    
    /**
     * Runs on each Save click. If a field is invalid, it stops with that field marked; otherwise
     * it fills info and starts two chained server calls while the window is masked.
     */
    public void onSave(StorageApplianceSaveEvent event) {
        
        if (!validate()) {
            return;
        }
        
        // For a new appliance the info object is created on the first valid save, and later saves
        // reuse it.
        if (info == null) {
            info = new StorageApplianceInfo();
        }
        
        Radio modeRadio = (Radio) modeGrp.getValue();
        ApplianceMode mode = null;
        
        mode = getApplianceMode(modeRadio);
        
        info.setMode(mode);
        info.setHostname(hostName.getValue());
        
        // In standalone mode the data IP is not written, so an existing info keeps whatever data
        // IP it already had.
        if (applianceMode == ApplianceMode.CLUSTER || applianceMode == ApplianceMode.VFILER) {
            info.setDataIp(dataIp.getValue());
        }
        
        info.setUsername(userName.getValue());
        info.setPassword(password.getValue());
        info.setPort(port.getValue());
        
        Radio value = (Radio)protocolGrp.getValue();
        // Only a case-insensitive match of the selected radio's box label on HTTP gives
        // Protocol.Http, so the HTTP radio maps to Http and the HTTPS radio maps to Https.
        info.setProtocol("HTTP".equalsIgnoreCase(value.getBoxLabel()) ? Protocol.Http : Protocol.Https);
        
        // getCurGatewayEntity substitutes a new empty GatewayEntity when the context has none, so
        // gateway is never null here.
        final GatewayEntity gateway = AddStorageApplianceWindow.getCurGatewayEntity();
        
        // Every path out of the callbacks below unmasks, so the window stays masked only while a
        // call is pending.
        mask(uiConstants.saving());
        
        infraService.validateServerDetails(gateway, info, new BaseAsyncCallback<StorageApplianceValidationResponse>() {

            public void onSuccess(StorageApplianceValidationResponse result) {
                // The save call is made only after validation returns SUCCESS; when the save
                // succeeds, the window closes and an infrastructure refresh event is fired.
                if(result.getReason() == StorageApplianceValidationResponse.Reason.SUCCESS) {
		            infraService.saveStorageAppliance(info, gateway.getId(), new BaseAsyncCallback<Void>() {
		
		                public void onSuccess(Void result) {
		                    unmask();
		                    hide();
		                    
		                    StorageApplianceEventsManager.getInstance().fireInfrastructureRefreshEvent();
		                }
		                
		                public void onFailure(Throwable caught) {
		                    unmask();
		                    Gxt3Factory.showErrorMessageBox(uiConstants.callToServerFailed());
		                }
		                
		            });
                } else {
                	unmask();
                	// AUTHENTICTION shows the validation-failed message; any other non-SUCCESS
                	// reason shows the duplicate-details message.
                	if (result.getReason() == StorageApplianceValidationResponse.Reason.AUTHENTICTION)
                		Gxt3Factory.showErrorMessageBox(uiConstants.serverValidationFailed());
                	else
                		Gxt3Factory.showErrorMessageBox(uiConstants.duplicateServerDetails());
                }
            }
            
            public void onFailure(Throwable caught) {
                unmask();
                Gxt3Factory.showErrorMessageBox(uiConstants.callToServerFailed());
            }
            
        });
            
            
        
    }

    /**
     * Maps a mode radio back to its ApplianceMode by the id set in the constructor; any id other
     * than Standalone or Cluster yields VFILER.
     */
    private ApplianceMode getApplianceMode(Radio modeRadio) {
        String id = modeRadio.getId();
        ApplianceMode mode;
        if (id.equals("Standalone")) {
            mode = ApplianceMode.STANDALONE;
        }
        else if (id.equals("Cluster")){
            mode = ApplianceMode.CLUSTER;
        }
        else {
            mode = ApplianceMode.VFILER;
        }
        return mode;
    }
     
    /**
     * Checks the fields in display order and stops at the first failure, marking only that field.
     * For example, an empty host name returns false without checking the user name or password. A
     * port of 0 passes; an empty or negative port fails.
     */
    private boolean validate() {
        if (hostName.getValue() == null || hostName.getValue().isEmpty()) {
            hostName.markInvalid(uiConstants.mandatory_field_message());
            return false;
        }
        
        if (applianceMode == ApplianceMode.CLUSTER || applianceMode == ApplianceMode.VFILER) {
            if (dataIp.getValue() == null || dataIp.getValue().isEmpty()) {
                dataIp.markInvalid(uiConstants.mandatory_field_message());
                return false;
            }
        }
        
        if (userName.getValue() == null || userName.getValue().isEmpty()) {
            userName.markInvalid(uiConstants.mandatory_field_message());
            return false;
        }
        
        if (password.getValue() == null || password.getValue().isEmpty()) {
            password.markInvalid(uiConstants.mandatory_field_message());
            return false;
        }
        
        if (port.getValue() == null || port.getValue() < 0) {
            port.markInvalid(uiConstants.mandatory_field_message());
            return false;
        }
        
        return true;
    }

    /**
     * Adds the handler to this window's own handler manager, so only events fired on this window
     * reach it.
     */
    public HandlerRegistration addStorageApplianceSaveHandler(StorageApplianceSaveEventHandler handler){
          return addHandler(handler, StorageApplianceSaveEvent.TYPE);
        }
      
    /**
     * Returns the gateway from the current LibraryContext, or a new empty GatewayEntity when none
     * is set, so callers never receive null.
     */
    public static GatewayEntity getCurGatewayEntity()
	{
		GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
		
		if( gateway == null )
		{
			gateway = new GatewayEntity();
		}
		return gateway;
	}
    
}
