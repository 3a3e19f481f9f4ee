/*
 * Dialog that collects a Hyper-V server name, user name and password, checks them against the
 * server, and keeps the resulting host details for the Instant VM wizard. The base dialog builds
 * the form through initInnerContainer and calls validate, then onClickOK, when OK is pressed.
 * onClickOK masks the window and asks the node service for the server's root entity. Only a
 * successful reply fills hypervisor and hyperVInfo, starts saving the connection option and hides
 * the window; Cancel clears both. Callers read the results through getHypervisor and
 * getHyperVEntityInfo.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class AddHyperVWindow extends BaseAddHypervisorWindow<EsxVSphere, DiscoveryHyperVOption> {

    /**
     * Assigned inside the superclass constructor via initInnerContainer. These fields must
     * therefore keep no initializer, since one would run afterwards and overwrite the built
     * widgets.
     */
    protected ValueBaseField<String> serverNameField;

    protected TextField userNameField;

    protected PasswordField passwordField;

    /**
     * Null until an OK gets a successful reply from the server; reset to null on Cancel.
     */
    private EsxVSphere hypervisor;

    private DiscoveryHyperVEntityInfo hyperVInfo;

    private InstantVMWizardModel wizardModel;

    @Override
    protected boolean validate() {
        boolean result = false;
        // Every field is validated so each blank one shows its error mark, not just the first. The
        // result itself is computed from the current values below.
        serverNameField.validate();
        userNameField.validate();
        passwordField.validate();
        if (!StringUtil.isEmptyOrNull(serverNameField.getCurrentValue()) && !StringUtil.isEmptyOrNull(userNameField.getCurrentValue())
            && !StringUtil.isEmptyOrNull(passwordField.getCurrentValue())) {
            result = true;
        }
        return result;
    }

    @Override
    protected VerticalLayoutContainer initInnerContainer() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        // Five rows: the description, the server, user name and password pairs, and the cluster
        // note. The two notes are added with a span argument of 2.
        FlexTableBuilder builder = new FlexTableBuilder(5, 2);
        builder.setColWidth(0, LabelWidth + "px");
        builder.getTable().setCellSpacing(CellSpacing);
        LabelToolItem description = new LabelToolItem(InstantVMUIContext.Constants.destHypervdesc());
        builder.addWidget(description, 2);
        LabelToolItem serverNamelabel = new LabelToolItem(InstantVMUIContext.Constants.addNodeFromHyperVFieldName());
        builder.addWidget(serverNamelabel);

        serverNameField = new TextField();
        serverNameField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5cf2");
        serverNameField.setWidth(FieldWidth);
        serverNameField.setClearValueOnParseError(false);
        serverNameField.setAllowBlank(false);
        // Focus is requested on the server name because it is the first field to fill.
        serverNameField.focus();
        builder.addWidget(serverNameField);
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

        LabelToolItem clusterdesc = new LabelToolItem(InstantVMUIContext.Constants.hypervClusterDesc());
        clusterdesc.addStyleName("tipmsgInstantvm");
        clusterdesc.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        builder.addWidget(clusterdesc, 2);

        // Prefills the user name from the global default, and the password only when a global
        // default password exists.
        userNameField.setValue(UIContext.getGlobalDefaultUser());

        if (UIContext.hasGlobalDefaultPassword())
            passwordField.setValue(UIContext.getGlobalDefaultPassword());

        container.add(builder.getTable());
        return container;
    }

    @Override
    protected void onClickOK() {
        final DiscoveryHyperVOption option = new DiscoveryHyperVOption();
        // Id 0 and the current gateway id are sent along with the entered credentials.
        option.setId(0);
        option.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
        option.setServerName(serverNameField.getValue());
        option.setUsername(userNameField.getValue());
        option.setPassword(passwordField.getValue());
        // The mask stays until the reply arrives, and each callback branch removes it.
        mask(LibraryContext.getCurrent().getConstants().loading());
        
        NodeManager.getInstance().getNodeService().getHyperVTreeRootEntity(option, new BaseAsyncCallback<DiscoveryHyperVEntityInfo>() {

            @Override
            public void onFailure(Throwable caught) {
                unmask();
                // Unmasks first, then lets the base callback handle the error.
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(DiscoveryHyperVEntityInfo result) {
                AddHyperVWindow.this.hyperVInfo = result;
                hypervisor = new EsxVSphere();
                hypervisor.setHostname(serverNameField.getValue());
                hypervisor.setUsername(userNameField.getValue());
                hypervisor.setPassword(passwordField.getValue());
                // The save is started but not waited for; the window hides straight after.
                saveHypervisorInfoToDB(option);
                hide();
                unmask();
            }
        });
    }

    @Override
    protected void onClickCancel() {
        hypervisor = null;
        hyperVInfo = null;
        hide();
    }

    @Override
    protected String getHelpUrl() {
        if (LibraryContext.getCurrent().getExtenerLinks() != null) {
            return LibraryContext.getCurrent().getExtenerLinks().getInstantVMAddHyperVServer();
        }
        // Returns an empty string when no external link set is available.
        return "";

    }

    @Override
    public EsxVSphere getHypervisor() {
        // Null unless the last OK got a successful reply.
        return hypervisor;
    }

    public DiscoveryHyperVEntityInfo getHyperVEntityInfo() {
        return this.hyperVInfo;
    }

    @Override
    protected void saveHypervisorInfoToDB(DiscoveryHyperVOption hypervisorInfo) {
        // The returned count and any failure are both discarded.
        getService().saveHyperVInfoToDB(hypervisorInfo, new AsyncCallback<Integer>() {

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
