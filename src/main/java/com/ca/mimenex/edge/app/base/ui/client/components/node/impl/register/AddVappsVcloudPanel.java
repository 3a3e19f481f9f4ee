/*
 * Builds a login form for a vCloud Director and, once a login succeeds, keeps the director's
 * resource tree for the surrounding wizard. The constructor first creates shared key-up and blur
 * handlers. It then builds the widgets and asynchronously loads the gateway's saved vCloud
 * Director servers into the name combo, keeping them in lstEntry. Picking a saved server copies
 * its stored protocol, port, user name and password into the fields. Login masks the parent dialog
 * and sends the form as a VsphereEntity to getVcloudResource. A non-empty result replaces
 * vCloudEntity and advances a BackupSourceAddVappWindow parent, and getVcloudEntity later hands
 * that entity out.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupSourceAddVappWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent.BlurHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

public class AddVappsVcloudPanel extends Composite {
    /**
     * Shared by every input field so that any key stroke re-evaluates whether Login may be
     * enabled.
     */
    private KeyUpHandler keyUpHandler;
    /**
     * Same re-check as keyUpHandler, also run when a field loses focus.
     */
    private BlurHandler blurHandler;

    private Dialog parentWindow;

    private VerticalLayoutContainer container;

    private StringComboBox vCloudDirectorName;
    private TextField userNameField;
    private PasswordField passwordField;

    private Radio httpsRadio;
    private Radio httpRadio;
    private IntegerField portField;

    private TextButton btnLogin;

    private ToggleGroup protocolGroup;

    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    /**
     * Set to the request entity on each login attempt, and replaced by the server's result only
     * when that result has children.
     */
    private VsphereEntity vCloudEntity;

    /**
     * Saved servers from initVcloudValue; stays null until that call succeeds.
     */
    private List<EsxVSphere> lstEntry;

    public AddVappsVcloudPanel(Dialog parent) {
        this.parentWindow = parent;
        // Both handlers must exist before getVcloudPanel runs, because each field registers these
        // exact instances while it is being built.
        this.keyUpHandler = new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                refreshBtnStatus();
            }
        };
        this.blurHandler = new BlurHandler() {

            @Override
            public void onBlur(BlurEvent event) {
                refreshBtnStatus();

            }
        };
        // The widget tree is built before the server list is requested, so the callback always
        // finds vCloudDirectorName ready to receive items.
        initWidget(getVcloudPanel());
        initVcloudValue();
    }

    private VerticalLayoutContainer getVcloudPanel() {
        container = new VerticalLayoutContainer();
        container.setStyleName("blueBackground");

        VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
        cPanel.setVBoxLayoutAlign(VBoxLayoutAlign.CENTER);
        cPanel.setPack(BoxLayoutPack.CENTER);
        cPanel.ensureDebugId("3052bd98-3c69-45d3-bfa7-0cb006543029");

        FlexTable connectTable = new FlexTable();
        connectTable.setCellSpacing(10);
        // The table is laid out from row 1 and column 1, and the description in row 1 spans
        // columns 1 and 2 so it sits above both the labels and the fields.
        connectTable.getFlexCellFormatter().setColSpan(1, 1, 2);

        // Description
        LabelToolItem inputDesc = new LabelToolItem(ComponentNode.getUIConsts().addVappFromVcloudDesc());
        inputDesc.ensureDebugId("c86cdd1b-5491-4315-a0c6-0ba885682a3a");
        inputDesc.setStyleName("input_description");
        connectTable.setWidget(1, 1, inputDesc);

        LabelToolItem label = new LabelToolItem(ComponentNode.getUIConsts().addVappFromVcloudVcloudDirector());
        connectTable.setWidget(2, 1, label);

        // vCloud Director name combo box
        vCloudDirectorName = new StringComboBox();
        vCloudDirectorName.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5cf2");
        vCloudDirectorName.setWidth(180);
        // Keeps typed text that matches no list item, so a host not in the saved list can still be
        // entered.
        vCloudDirectorName.setClearValueOnParseError(false);
        vCloudDirectorName.setAllowBlank(false);
        vCloudDirectorName.addKeyUpHandler(keyUpHandler);
        // The trigger always shows the full saved list, whatever text is already typed.
        vCloudDirectorName.setTriggerAction(TriggerAction.ALL);
        vCloudDirectorName.focus();
        vCloudDirectorName.addSelectionHandler(new SelectionHandler<String>() {
            @Override
            public void onSelection(SelectionEvent<String> event) {
                String selectedServer = event.getSelectedItem();
                refreshVcloudDirectorName(selectedServer);
            }
        });
        // A second check when focus leaves catches value changes that no key-up reported.
        vCloudDirectorName.addBlurHandler(blurHandler);
        connectTable.setWidget(2, 2, vCloudDirectorName);

        // User name
        label = new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Username());
        connectTable.setWidget(3, 1, label);

        userNameField = new TextField();
        userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
        userNameField.setWidth(180);
        userNameField.setAllowBlank(false);
        userNameField.addKeyUpHandler(keyUpHandler);
        userNameField.setValue("administrator");
        userNameField.addBlurHandler(blurHandler);
        connectTable.setWidget(3, 2, userNameField);


        // password
        label = new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Password());
        connectTable.setWidget(4, 1, label);

        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
        passwordField.setWidth(180);
        passwordField.setAllowBlank(false);
        passwordField.addKeyUpHandler(keyUpHandler);
        passwordField.addBlurHandler(blurHandler);
        connectTable.setWidget(4, 2, passwordField);

        // Port
        label = new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Port());
        connectTable.setWidget(5, 1, label);

        portField = new IntegerField();
        portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
        portField.setWidth(80);
        portField.setAllowBlank(false);
        portField.addKeyUpHandler(keyUpHandler);
        // 443 matches the HTTPS default chosen below; the protocol radios never change the port,
        // and only picking a saved server does.
        portField.setValue(443);
        portField.addBlurHandler(blurHandler);
        connectTable.setWidget(5, 2, portField);

        // Protocol
        label = new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Protocol());
        connectTable.setWidget(6, 1, label);

        httpsRadio = new Radio();
        httpsRadio.ensureDebugId("3b69f529-ca7d-4a3f-8a9b-b96d2fa9f12e");
        httpsRadio.setBoxLabel(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());

        httpRadio = new Radio();
        httpRadio.ensureDebugId("136c4869-59ab-4e44-b755-b61ec9f24a5c");
        httpRadio.setBoxLabel(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());

        protocolGroup = new ToggleGroup();
        protocolGroup.add(httpsRadio);
        protocolGroup.add(httpRadio);
        // HTTPS is preselected; the login handler maps any group value other than httpsRadio to
        // Protocol.Http.
        protocolGroup.setValue(httpsRadio);

        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.setWidth("180px");
        horizontalPanel.ensureDebugId("8ff528ea-641d-4146-aebf-3587012bb230");
        horizontalPanel.add(httpsRadio);
        horizontalPanel.add(httpRadio);
        connectTable.setWidget(6, 2, horizontalPanel);

        cPanel.add(connectTable);

        // Login button
        HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
        addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
        addToListContainer.setPack(BoxLayoutPack.END);
        addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);

        btnLogin = new TextButton(ComponentNode.getUIConsts().login());
        btnLogin.addSelectHandler(new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // The mask blocks further input while the request runs; both callback paths
                // unmask.
                parentWindow.mask(ComponentNode.getUIConsts().connectingVcloud());
                // A fresh entity is built from the current field values on every attempt.
                vCloudEntity = new VsphereEntity();
                vCloudEntity.setName(vCloudDirectorName.getValue());
                vCloudEntity.setUserName(userNameField.getValue());
                vCloudEntity.setPassword(passwordField.getValue());
                vCloudEntity.setProtocol(protocolGroup.getValue().equals(httpsRadio) ? Protocol.Https : Protocol.Http);
                vCloudEntity.setPort(portField.getValue());
                vCloudEntity.setEntityType(VsphereEntityType.vCloudDirector);

                nodeService.getVcloudResource(vCloudEntity, new BaseAsyncCallback<VsphereEntity>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        // After a failed login only the password is cleared, and the other fields
                        // keep their values for a retry.
                        passwordField.clear();
                        parentWindow.unmask();
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(VsphereEntity result) {
                        parentWindow.unmask();
                        // A null result or a director with no children shows an info box and
                        // leaves the user on this panel.
                        if (result == null || result.getChildren().isEmpty()) {
                            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts()
                                    .addVappFromVcloudVcloudDirector(),
                                    ComponentNode.getUIConsts().vCloudDirectorEmpty());
                        } else {
                            // Only this parent type is advanced; with any other parent the panel
                            // just unmasks and stays.
                            if (parentWindow instanceof BackupSourceAddVappWindow) {
                                // The server's result replaces the request entity so
                                // getVcloudEntity returns the resource tree instead of the typed
                                // credentials.
                                vCloudEntity = result;
                                ((BackupSourceAddVappWindow) parentWindow).next();
                            }
                        }
                    }
                });

            }
        });
        // Starts disabled until refreshBtnStatus sees every required field filled, or a saved
        // server is picked.
        btnLogin.setEnabled(false);
        addToListContainer.add(btnLogin, new BoxLayoutData(new Margins(5, 0, 0, 0)));
        // cPanel takes all remaining width and height, and the button row below uses its natural
        // height (-1).
        container
                .add(cPanel, new VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));
        container.add(addToListContainer,
                new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));

        return container;
    }

    private void initVcloudValue() {
        List<VsphereEntityType> types = new ArrayList<VsphereEntityType>();
        types.add(VsphereEntityType.vCloudDirector);
        // Only vCloud Director entries saved for the current gateway record are requested.
        nodeService.getEsxInfoList(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), types, new BaseAsyncCallback<List<EsxVSphere>>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(List<EsxVSphere> serverList) {
                // Kept for refreshVcloudDirectorName, which looks the picked host name up in this
                // list.
                lstEntry = serverList;
                for (EsxVSphere entry : serverList) {
                    vCloudDirectorName.add(entry.getHostname());
                }
            }
        });
    }

    private void refreshBtnStatus() {
        // btnLogin is created after the fields, so events fired while the fields are being built
        // find it still null.
        if (btnLogin != null) {
            // Host, user name and password must be non-null and non-empty; the port only has to
            // parse to a non-null value. For example, an empty port field leaves Login disabled
            // even when every other field is filled.
            if (vCloudDirectorName.getCurrentValue() != null
                    && !"".equals(vCloudDirectorName
                            .getCurrentValue()) && portField.getCurrentValue() != null
                    && userNameField.getCurrentValue() != null
                    && !"".equals(userNameField.getCurrentValue()) && passwordField.getCurrentValue() != null
                    && !"".equals(passwordField.getCurrentValue())) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    }

    /**
     * Matches the host name exactly against each saved entry; if several entries share a name, the
     * last match's values remain in the fields.
     */
    private void refreshVcloudDirectorName(String serverName) {
        for (EsxVSphere entry : lstEntry) {
            if (entry.getHostname().equals(serverName)) {
                // The saved protocol is an int compared with the Http ordinal; any other value
                // selects HTTPS.
                if (entry.getProtocol() == Protocol.Http.ordinal()) {
                    protocolGroup.setValue(httpRadio);
                } else {
                    protocolGroup.setValue(httpsRadio);
                }
                portField.setValue(entry.getPort());
                userNameField.setValue(entry.getUsername());
                passwordField.setValue(entry.getPassword());
                // Enables Login directly instead of calling refreshBtnStatus, because the saved
                // entry is taken as complete.
                if (btnLogin != null) {
                    btnLogin.setEnabled(true);
                }
            }
        }
    }

    /**
     * Returns null before any login, the request entity after a failed or empty login, and the
     * server's result after a successful one.
     */
    public VsphereEntity getVcloudEntity() {
        return vCloudEntity;
    }
}
