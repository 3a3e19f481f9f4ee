/*
 * Dialog that collects a VMware server name, protocol, port, user name and password, connects to
 * the server, and keeps the resulting host details for the Instant VM wizard. The base dialog
 * builds the form through initInnerContainer and runs validate, then onClickOK, when OK is
 * pressed. onClickOK masks the window and asks the node service for the server's root entity with
 * the VM location tree object types. Only a successful reply fills hypervisor and entity, starts
 * saving the connection option and hides the window; Cancel clears both. Callers read the results
 * through getHypervisor and getVmwareEntity.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMwareMORUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class AddVMwareWindow extends BaseAddHypervisorWindow<EsxVSphere, DiscoveryESXOption> {

    /**
     * Assigned during the superclass constructor via initInnerContainer. For that reason none of
     * these widget fields may get an initializer, which would run later and replace the built
     * widgets.
     */
    protected ValueBaseField<String> serverNameField;

    protected TextField userNameField;

    protected PasswordField passwordField;

    /**
     * Non-editable choice between two protocol labels; it defaults to the HTTPS label.
     */
    protected StringComboBox protocolField;

    /**
     * Required port, defaulting to 443.
     */
    protected IntegerField portField;

    /**
     * Null until an OK gets a successful reply; reset to null on Cancel.
     */
    private EsxVSphere hypervisor;

    /**
     * Root entity from the last successful connection; null before it and after Cancel.
     */
    private DiscoveryVmwareEntityInfo entity;

    private InstantVMWizardModel wizardModel;

    @Override
    protected boolean validate() {
        boolean result = false;
        // Marks every blank text field at once. The outcome is decided from the values checked
        // below.
        serverNameField.validate();
        userNameField.validate();
        passwordField.validate();

        if (!StringUtil.isEmptyOrNull(serverNameField.getCurrentValue()) && !StringUtil.isEmptyOrNull(userNameField.getCurrentValue())
            && !StringUtil.isEmptyOrNull(passwordField.getCurrentValue()) && !StringUtil.isEmptyOrNull(protocolField.getValue())) {
            result = true;
        }
        // A blank port fails the check as well, whatever the other fields hold.
        if (portField.getCurrentValue() == null) {
            result = false;
        }
        return result;
    }

    @Override
    protected VerticalLayoutContainer initInnerContainer() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        // Six rows: the description, then the server, protocol, port, user name and password
        // pairs. The description is added with a span argument of 2.
        FlexTableBuilder builder = new FlexTableBuilder(6, 2);
        builder.setColWidth(0, String.valueOf(LabelWidth));
        builder.getTable().setCellSpacing(CellSpacing);
        LabelToolItem description = new LabelToolItem(InstantVMUIContext.Constants.destEsxdesc());
        builder.addWidget(description, 2);
        LabelToolItem serverNamelabel = new LabelToolItem(InstantVMUIContext.Constants.addNodeConnectTypeEsx());
        builder.addWidget(serverNamelabel);

        serverNameField = new TextField();
        serverNameField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5cf2");
        serverNameField.setWidth(FieldWidth);
        serverNameField.setClearValueOnParseError(false);
        serverNameField.setAllowBlank(false);
        serverNameField.focus();
        builder.addWidget(serverNameField);

        protocolField = new StringComboBox();
        protocolField.setEditable(false);
        protocolField.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        protocolField.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
        protocolField.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
        protocolField.setWidth(FieldWidth);

        portField = new IntegerField();
        portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
        portField.setWidth(FieldWidth);
        portField.setAllowBlank(false);

        builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Protocol()));
        builder.addWidget(protocolField);
        builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Port()));
        builder.addWidget(portField);

        builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Username()));
        userNameField = new TextField();
        userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
        userNameField.setWidth(FieldWidth);
        userNameField.setAllowBlank(false);
        builder.addWidget(userNameField);
        builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Password()));
        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
        passwordField.setWidth(FieldWidth);
        passwordField.setAllowBlank(false);

        builder.addWidget(passwordField);

        // Defaults are port 443, user root and the HTTPS label.
        portField.setValue(443);
        userNameField.setValue("root");
        protocolField.setValue(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
        container.add(builder.getTable());
        return container;
    }

    @Override
    protected void onClickOK() {
        final DiscoveryESXOption option = new DiscoveryESXOption();
        option.setId(0);
        // Id 0 and the current gateway id are sent along with the entered connection details.
        option.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
        option.setEsxServerName(serverNameField.getValue());
        option.setEsxUserName(userNameField.getValue());
        option.setEsxPassword(passwordField.getValue());
        option.setPort(portField.getValue());
        // Maps the label to the enum: Http only when the selected text equals HTTP ignoring case.
        // Any other label, including the HTTPS one, gives Https.
        option.setProtocol("HTTP".equalsIgnoreCase(protocolField.getValue()) ? Protocol.Http : Protocol.Https);
        // Requests the object types given by the utility's VM location tree bitmap.
        option.setMorType(VMwareMORUtil.getVMLocationTreeBitmap());
        mask(LibraryContext.getCurrent().getConstants().loading());
        NodeManager.getInstance().getNodeService().getVmwareTreeRootEntity(option, true,
                new BaseAsyncCallback<DiscoveryVmwareEntityInfo>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        // Unmasks before the base callback handles the error.
                        unmask();
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(DiscoveryVmwareEntityInfo result) {
                        AddVMwareWindow.this.entity = result;
                        hypervisor = new EsxVSphere();
                        hypervisor.setHostname(serverNameField.getValue());
                        hypervisor.setUsername(userNameField.getValue());
                        hypervisor.setPassword(passwordField.getValue());
                        // Same mapping as in the option, but stored as the enum's ordinal.
                        hypervisor.setProtocol("HTTP".equalsIgnoreCase(protocolField.getValue()) ? Protocol.Http.ordinal() : Protocol.Https.ordinal());
                        hypervisor.setPort(portField.getValue());
                        // The save is started but not waited for; the window hides right away.
                        saveHypervisorInfoToDB(option);
                        hide();
                        unmask();
                    }
                });
    }

    @Override
    protected void onClickCancel() {
        hypervisor = null;
        entity = null;
        hide();
    }

    @Override
    protected String getHelpUrl() {
        if (LibraryContext.getCurrent().getExtenerLinks() != null) {
            return LibraryContext.getCurrent().getExtenerLinks().getInstantVMAddEsxServer();
        }
        // Returns an empty string when no external link set is available.
        return "";

    }

    @Override
    public EsxVSphere getHypervisor() {
        return hypervisor;
    }

    public DiscoveryVmwareEntityInfo getVmwareEntity() {
        return this.entity;
    }

    @Override
    protected void saveHypervisorInfoToDB(DiscoveryESXOption hypervisorInfo) {
        // The returned count and any failure are discarded.
        getService().saveVMWareInfoToDB(hypervisorInfo, new AsyncCallback<Integer>() {

            @Override
            public void onSuccess(Integer result) {
            }

            @Override
            public void onFailure(Throwable caught) {
            }

        });

    }


    public InstantVMWizardModel getWizardModel() {
        // Stored for callers; nothing in this class reads it.
        return wizardModel;
    }

    public void setWizardModel(InstantVMWizardModel wizardModel) {
        this.wizardModel = wizardModel;
    }

}
