/*
 * Runs the wizard page that adds a single physical node to the current appliance plan from a host
 * name or IP, an account, a password and a description. The Add to List button masks the wizard
 * frame and asks the asynchronous node service to check the admin account through the appliance's
 * default gateway. A Succeed result adds the node to the protected-nodes panel. Some business
 * errors instead start a direct connection test with the chosen protocol and then with the other
 * one, and each branch removes the mask when it finishes. The hidden port and protocol fields are
 * shown only after both attempts fail, and clean hides them again and restores their defaults.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import static com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.AddNodesType.HostNameIP;

import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.PlanStatus;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.List;

public class AppliancePlanAddNodesByHostPage extends AppliancePlanAddNodesBasePage{
    private TextField txtHostName;
    private TextField txtUsername;
    private PasswordField txtPassword;
    private TextField txtDescription;
    private TextButton btnAddtoList;
    private IntegerField portField;
    private SimpleComboBox<String> cboProtocol;
    private Label lblPort;
    private Label lblProtocol;
    /**
     * Holds the business error from the first account check so that, if both direct connection
     * attempts fail, that first error is reported rather than the last one.
     */
    private Throwable e1;
    
    /**
     * One asynchronous proxy for the node service, created through GWT deferred binding and shared
     * by the account check and both connection attempts.
     */
    private final NodeServiceAsync NodeService = (NodeServiceAsync)GWT.create(NodeService.class);
    public AppliancePlanAddNodesByHostPage(IWizardFrame<ApplianceWizardModel> wizardFrame){
        super(wizardFrame);
    }   

    /**
     * Calls super.initLeftPanel first, then adds the rows to leftPanel in the order they appear on
     * screen, with a 10 pixel bottom margin on each.
     */
    @Override
    protected void initLeftPanel(){
        super.initLeftPanel();
        leftPanel.setStyleName("wizardBackgroundColor");
        
        txtHostName = new TextField();
        txtHostName.addStyleName("wizard-textfield");
        txtHostName.setWidth(FieldWidth);
        // Blank is allowed, so the field shows no validation error when empty; whether the button
        // can be pressed is decided only by buttonEnable, which every key-up handler below calls.
        txtHostName.setAllowBlank(true);
        txtHostName.addKeyUpHandler(new KeyUpHandler(){
            @Override
            public void onKeyUp(KeyUpEvent event) {
                txtHostName.isCurrentValid();                
                buttonEnable();
            }
        });
        leftPanel.add(Gxt3Factory.createFormLayout3(constants.planAddNodesByHostHostNameIP(), txtHostName),
                                        new BoxLayoutData(new Margins(0, 0, 10, 0)));
        
        txtUsername = new TextField();
        txtUsername.addStyleName("wizard-textfield");
        txtUsername.setWidth(FieldWidth);
        txtUsername.setAllowBlank(true);
        txtUsername.addKeyUpHandler(new KeyUpHandler(){
            @Override
            public void onKeyUp(KeyUpEvent event) {
                txtUsername.isCurrentValid();                
                buttonEnable();
            }
        });
        leftPanel.add(Gxt3Factory.createFormLayout3(constants.userName(), txtUsername),
                                        new BoxLayoutData(new Margins(0, 0, 10, 0)));
        
        txtPassword = Gxt3Factory.createPasswordField();  
        txtPassword.addStyleName("wizard-textfield");
        txtPassword.setWidth(FieldWidth);
        txtPassword.setAllowBlank(true);
        txtPassword.addKeyUpHandler(new KeyUpHandler(){
            @Override
            public void onKeyUp(KeyUpEvent event) {
                txtPassword.isCurrentValid();                
                buttonEnable();
            }
        });
        leftPanel.add(Gxt3Factory.createFormLayout3(constants.password(), txtPassword),
                                        new BoxLayoutData(new Margins(0, 0, 10, 0)));
        
        txtDescription = new TextField();
        txtDescription.addStyleName("wizard-textfield");
        txtDescription.setWidth(FieldWidth);
        leftPanel.add(Gxt3Factory.createFormLayout3(constants.planAddNodesByHostDescription(), txtDescription),
                new BoxLayoutData(new Margins(0, 0, 10, 0)));
        
        // The port and protocol rows start hidden and are shown only after both direct connection
        // attempts fail.
        lblPort = new Label(constants.proxyPort());
        lblPort.ensureDebugId("07e01fb7-4c88-4a7a-a606-1c2685f7cdf5");
        lblPort.setWidth("200px");
        lblPort.setVisible(false);

        portField = new IntegerField();
        portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
        portField.setWidth(FieldWidth);
        portField.setAllowBlank(true);
        portField.addKeyUpHandler(new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                portField.isCurrentValid();
                buttonEnable();
            }
        });        
        // Default port, used when the row stays hidden; clean restores the same value, so
        // buttonEnable's null-port check can only fail once the user has cleared the visible
        // field.
        portField.setValue(8014);
        leftPanel.add(Gxt3Factory.createFormLayout3(lblPort, portField),
                new BoxLayoutData(new Margins(0, 0, 10, 0)));
        portField.setVisible(false);
        
        lblProtocol = new Label(constants.planAddNodesByVCenterProtocol());
        lblProtocol.ensureDebugId("714c5356-e58d-4100-a34d-b2dc54f2dc8e");
        lblProtocol.setWidth("200px");
        lblProtocol.setVisible(false);
    
        
        // A non-editable list with two entries; TriggerAction.ALL lists both every time it opens.
        // The code later compares the selected text to HTTP ignoring case and treats any other
        // text as HTTPS.
        cboProtocol = new SimpleComboBox<String>(new StringLabelProvider<String>());
        cboProtocol.addStyleName("wizard-triggerfield");
        cboProtocol.addStyleName("wizard-textfield");
        cboProtocol.setEditable(false);
        cboProtocol.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
        cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
        // Selects the first entry so that getSelectedText has a value even while the row is
        // hidden.
        cboProtocol.setValue(cboProtocol.getStore().get(0));
        cboProtocol.setWidth(FieldWidth);                
        cboProtocol.setVisible(false);
        leftPanel.add(Gxt3Factory.createFormLayout3(lblProtocol, cboProtocol),
                                new BoxLayoutData(new Margins(0, 0, 10, 0)));
        
        btnAddtoList = new TextButton(constants.planAddNodesByHostAddtoList());
        btnAddtoList.setMinWidth(ButtonWidth);
        btnAddtoList.addStyleName("wizard-blue");
        // Starts disabled because every required field is empty; the key-up handlers enable it
        // through buttonEnable.
        btnAddtoList.setEnabled(false);
        btnAddtoList.addSelectHandler(new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // The mask stays on through the whole check chain. Every final branch (success,
                // password error, other failure, or the second connection failure) calls
                // unmaskPanel.
                maskPanel(constants.validating());
                final GatewayEntity gateway = getWizardFrame().getWizardModel().getApplianceDefaultGateway();
                
                // The check sends the current, unvalidated text of the host, user and password
                // fields. Port and protocol are not sent here and are used only by the fallback
                // connection calls.
                NodeService.validateAdminAccount(
                        gateway,
                        txtHostName.getCurrentValue(),
                        txtUsername.getCurrentValue(),
                        txtPassword.getCurrentValue(),
                        new BaseAsyncCallback<AdminAccountValidationResult>(){
                            @Override
                            public void onFailure(Throwable caught) {
                                if(caught instanceof BusinessLogicException)
                                {
                                    BusinessLogicException exception =(BusinessLogicException)caught;
                                    // Only these two codes clear and refocus the password and show
                                    // the error right away. Any other BusinessLogicException goes
                                    // to the connection fallback with the mask still on.
                                    if("8589934594".equals(exception.getErrorCode()) || "8589934593".equals(exception.getErrorCode()))//user name and password is wrong
                                    {
                                        txtPassword.clear();
                                        txtPassword.focus();                    
                                        buttonEnable();
                                        super.onFailure(caught);
                                        unmaskPanel();
                                        
                                    }
                                    else
                                    {
                                        // The error is saved before the fallback because the
                                        // fallback's own failure is not shown;
                                        // tryConnectWebService2 reports this one instead.
                                        e1 = caught;
                                        //connect failed, try with the entered port and protocol
                                        tryConnectWebService();
                                    }
                                }
                                else
                                {
                                    // Errors that are not business errors, such as transport
                                    // failures, get the base callback's handling and skip the
                                    // connection fallback.
                                    super.onFailure(caught);
                                    unmaskPanel();
                                }
                            }

                            @Override
                            public void onSuccess(AdminAccountValidationResult result) {
                                // Only Succeed adds the node. Any other result leaves the fields
                                // as they are and only removes the mask.
                                if(result == AdminAccountValidationResult.Succeed)
                                {
                                    // Copies the field values into a new registration record
                                    // marked as a physical machine. The port and protocol come
                                    // from the hidden fields, so they hold the defaults unless the
                                    // user changed them after an earlier failure.
                                    NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
                                    nodeInfo.setNodeName(txtHostName.getValue());
                                    nodeInfo.setUsername(txtUsername.getValue());
                                    nodeInfo.setPassword(txtPassword.getValue());
                                    nodeInfo.setNodeDescription(txtDescription.getValue());     
                                    nodeInfo.setD2dPort(portField.getValue());
                                    if("HTTP".equalsIgnoreCase(cboProtocol.getSelectedText()))
                                        nodeInfo.setD2dProtocol(Protocol.Http);
                                    else
                                        nodeInfo.setD2dProtocol(Protocol.Https);
                                    nodeInfo.setPhysicsMachine(true);
                                    // Adds through the protected-nodes panel, then clears the form
                                    // so another host can be typed in.
                                    nodesProtectedPanel.addNode(nodeInfo);   
                                    clean();   
                                    unmaskPanel();                                                       
                                }
                                else
                                    unmaskPanel();
                            }
        
                    
                   });
            }
        });
        // The flex-1 empty label pushes the button to the right edge of a row as wide as the text
        // fields.
        HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
        BoxLayoutData flex = new BoxLayoutData();
        flex.setFlex(1);
        // Sized in full, as the page is laid out while hidden, when the button cannot be measured.
        hContainer.setPixelSize(FieldWidth, 40);
        hContainer.add(new Label(), flex);
        hContainer.add(btnAddtoList);   
        
        leftPanel.add(Gxt3Factory.createFormLayout3("", hContainer),
                new BoxLayoutData(new Margins(0, 0, 10, 0)));
        // A flex-1 spacer takes up the remaining height of the left panel before
        // AddButtuonToLeftPanel runs.
        flex = new BoxLayoutData();
        flex.setFlex(1);
        leftPanel.add(new Label(), flex);
        
        AddButtuonToLeftPanel();
    }

    /**
     * First fallback. It connects straight to the host using the protocol and port in the hidden
     * fields. If it fails, it passes control to tryConnectWebService2 without unmasking or showing
     * anything.
     */
    protected void tryConnectWebService() {
        final GatewayEntity gateway = getWizardFrame().getWizardModel().getApplianceDefaultGateway();
        
        // The protocol is sent as the combo box's display text, and host and credentials are read
        // with getValue rather than getCurrentValue.
        NodeService.tryConnectD2D(gateway, cboProtocol.getSelectedText(),txtHostName.getValue(),portField.getValue(),txtUsername.getValue(),txtPassword.getValue(),
                new BaseAsyncCallback<RemoteNodeInfo>(){                        
            @Override
            public void onSuccess(RemoteNodeInfo result) {                                       
                NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
                nodeInfo.setNodeName(txtHostName.getValue());
                nodeInfo.setUsername(txtUsername.getValue());
                nodeInfo.setPassword(txtPassword.getValue());
                nodeInfo.setNodeDescription(txtDescription.getValue());     
                nodeInfo.setD2dPort(portField.getValue());
                if("HTTP".equalsIgnoreCase(cboProtocol.getSelectedText()))
                    nodeInfo.setD2dProtocol(Protocol.Http);
                else
                    nodeInfo.setD2dProtocol(Protocol.Https);
                nodeInfo.setPhysicsMachine(true);
                ApplianceWizardModel wizardModel = getWizardFrame().getWizardModel();
                AppliancePlanModel currentPlanModel = wizardModel.getCurPlanModel();
                // A successful connection is recorded by adding to the current plan model's node
                // list directly, not through nodesProtectedPanel.
                List<NodeRegistrationInfo> nodeModels = currentPlanModel.getNodes();
                nodeModels.add(nodeInfo);
                clean();   
                unmaskPanel();   
            }

            // The error from this attempt is dropped; the user only sees an error if the second
            // attempt also fails.
            @Override
            public void onFailure(Throwable caught){
                tryConnectWebService2();
            }
        });
        
    }
    
    /**
     * Second fallback. It retries with the protocol that is not selected and the same port, so
     * that either protocol can work without the user knowing which one the host uses.
     */
    protected void tryConnectWebService2() {
        final GatewayEntity gateway = getWizardFrame().getWizardModel().getApplianceDefaultGateway();
        String protocol = cboProtocol.getSelectedText();
        
        // The swap: an HTTP selection (any case) becomes "https", and any other text becomes
        // "http".
        if(protocol.equalsIgnoreCase("http"))
            protocol = "https";
        else
            protocol = "http";
        
        NodeService.tryConnectD2D(gateway, protocol,txtHostName.getValue(),portField.getValue(),txtUsername.getValue(),txtPassword.getValue(),
                new BaseAsyncCallback<RemoteNodeInfo>(){                        
            @Override
            public void onSuccess(RemoteNodeInfo result) {                                       
                NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
                nodeInfo.setNodeName(txtHostName.getValue());
                nodeInfo.setUsername(txtUsername.getValue());
                nodeInfo.setPassword(txtPassword.getValue());
                nodeInfo.setNodeDescription(txtDescription.getValue());     
                nodeInfo.setD2dPort(portField.getValue());
                // Records the protocol that actually connected, which is the opposite of the
                // selection. For example, with HTTP selected, this success stores Protocol.Https.
                if("HTTP".equalsIgnoreCase(cboProtocol.getSelectedText()))
                    nodeInfo.setD2dProtocol(Protocol.Https);
                else
                    nodeInfo.setD2dProtocol(Protocol.Http);
                nodeInfo.setPhysicsMachine(true);
                ApplianceWizardModel wizardModel = getWizardFrame().getWizardModel();
                AppliancePlanModel currentPlanModel = wizardModel.getCurPlanModel();
                List<NodeRegistrationInfo> nodeModels = currentPlanModel.getNodes();
                nodeModels.add(nodeInfo);
                clean();   
                unmaskPanel();   
            }

            @Override
            public void onFailure(Throwable caught){
                // Shows the saved first-check error (e1), not caught, through the base callback's
                // failure handling.
                super.onFailure(e1);
                                                
                //both protocols failed, show the port and protocol fields so the user can correct them
                lblPort.setVisible(true);
                portField.setVisible(true);
                lblProtocol.setVisible(true);                
                cboProtocol.setVisible(true);
                
                txtPassword.clear();
                txtPassword.focus();                    
                buttonEnable();
                // Re-runs the layout because rows that were hidden at first layout now take up
                // space.
                leftPanel.forceLayout();
                unmaskPanel();
            }

        });
        
    }
    
    /**
     * Returns the form to its starting state after a node is added: all text cleared, button
     * disabled, port and protocol rows hidden with port 8014 and the first protocol entry, and
     * focus on the host field.
     */
    private void clean(){
        txtHostName.clear();
        txtUsername.clear();
        txtPassword.clear();
        txtDescription.clear();
        btnAddtoList.setEnabled(false);

        lblPort.setVisible(false);
        portField.setVisible(false);
        portField.setValue(8014);
        lblProtocol.setVisible(false);
        cboProtocol.setVisible(false);
        cboProtocol.setValue(cboProtocol.getStore().get(0));
        txtHostName.focus();
    }
    
    @Override
    public String getPageTitle() {
        return constants.planAddNodesByHostPageTitle();
    }

    @Override
    public String getPageDescription() {
        return constants.planAddNodesByHostPageDescription();
    }

    @Override
    public int getPageStep() {        
        // Step number counted from the HostNameIP page's ordinal. For example, at frame index 5
        // with a HostNameIP ordinal of 2, this returns 5 - 2 + 1 = 4.
        return getWizardFrame().getCurrentPageIndex() - AppliancePlanModel.AddNodesType.HostNameIP.ordinal() + 1;
    }

    @Override
    public int getNextPageIndex() {
        if(nextOperation == NextOperation.NextStep)
        {
            // Skips past the pages for the remaining AddNodesType values. For example, with 3
            // types, ordinal 0 and current index 4, the next index is 4 + (3 - 0) = 7.
            return getWizardFrame().getCurrentPageIndex() + (AddNodesType.values().length - HostNameIP.ordinal());
        }
        else if(nextOperation == NextOperation.CancelEdit)
        {
            // When an edit is cancelled, a plan in Created status goes one page beyond the
            // NextStep target. Any other status goes back to the page before the first add-nodes
            // page, the same as getPreviousPageIndex.
            if(wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.Created)
                return getWizardFrame().getCurrentPageIndex() + (AddNodesType.values().length - HostNameIP.ordinal()) + 1;
            else
                return getWizardFrame().getCurrentPageIndex() - AddNodesType.HostNameIP.ordinal() - 1;
        }
        else
        {
            // Every other operation, including the default, also lands one page beyond the
            // NextStep target.
            return getWizardFrame().getCurrentPageIndex() + (AddNodesType.values().length - HostNameIP.ordinal()) + 1;
        }
    }

    @Override
    public int getPreviousPageIndex() {
        // Goes back past this page's offset among the add-nodes pages to the page before them. For
        // example, index 5 with ordinal 2 returns 5 - 2 - 1 = 2.
        return getWizardFrame().getCurrentPageIndex() - AddNodesType.HostNameIP.ordinal() - 1;
    }
        
    /**
     * Both helpers act on the whole wizard frame, so the mask also blocks the frame's own
     * navigation while a check is running.
     */
    private void unmaskPanel() {      
        getWizardFrame().unmask();
    }
    
    private void maskPanel(String message) {      
        getWizardFrame().mask(message);
    }
    
    private void buttonEnable()
    {
        // Host, user and password count as empty when they are null or blank after
        // ApplianceUIUtils.trimString, so text made only of spaces keeps the button disabled. The
        // port only needs to be non-null, even while its row is hidden.
        if(StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtHostName.getCurrentValue())) ||
           StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue())) ||
           StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue())) ||
           portField.getCurrentValue() == null)
            btnAddtoList.setEnabled(false);
        else
            btnAddtoList.setEnabled(true);
    }
}
