/*
 * Builds a form for registering a node and reads it back. It collects a host name, login
 * credentials and a description, an agent port and protocol row that starts hidden, and an
 * optional backup section with its own auth type, credentials and port. initPanel pre-fills the
 * widgets from a NodeDetail, and getNodeRegistrationInfoFromField copies them into a new
 * NodeRegistrationInfo. Checkbox handlers enable or disable the dependent fields and clear their
 * error marks. windowsAuthenticationFlag is written by the auth-type combo and by initPanel, and
 * it alone decides the auth mode that is reported.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

/**
 * The layout is fixed: a VBox holds one FlexTable with a label in column 0 and an input in column
 * 1 for each row. Full-width rows span both columns.
 */
public class NodeInfoPanel extends Composite
{
    private TextField nodeNameField;
    private PasswordField passwordField;
    private TextField userNameField;
    private TextField descriptionField;

    private LabelToolItem agentInstallLbl;
    /**
     * When ticked, this enables the agent port and protocol inputs. Its value is reported both as
     * the D2D registration flag and through isD2DInstalled.
     */
    private CheckBox agentCheckBox;
    private LabelToolItem lblPort;
    private IntegerField portField;
    private LabelToolItem lblProtocol;

    private SimpleComboBox<String> cboProtocol;

    /**
     * Gates the backup credentials, port and auth-type combo, and is reported as the backup
     * registration flag.
     */
    private CheckBox mimenexCheckBox;
    private LabelToolItem mimenexUserNameLabel;
    private TextField mimenexUsernameField;
    private LabelToolItem mimenexPasswordLabel;
    private PasswordField mimenexPasswordField;
    private LabelToolItem mimenexPortLabel;
    private IntegerField mimenexPortField;

    private SimpleComboBox<String> authTypeComboForAB;

    /**
     * This flag starts true, so the Windows entry is the one chosen at construction. Only the
     * auth-type selection handler and initPanel change it, and getNodeRegistrationInfoFromField
     * reads it instead of the combo's text.
     */
    private boolean windowsAuthenticationFlag = true;

    /**
     * When non-empty, these take precedence over the global defaults while the constructor fills
     * the backup username and password.
     */
    private String lastCARootUsername;
    private String lastCARootPassword;

    /**
     * These two handlers are shared. Both only run validateInput, and they are attached just to
     * the backup password and backup port fields.
     */
    private KeyUpHandler keyUpHandler;
    private BlurEvent.BlurHandler blueHandler;

    /**
     * Every input in the table gets this one width.
     */
    private int filedWidth = 180;
    
    public NodeInfoPanel (Node node)
    {
        // Re-runs validation on each key release so error marks follow typing.
        keyUpHandler = new KeyUpHandler()
        {

            @Override
            public void onKeyUp(KeyUpEvent event)
            {
                validateInput();
            }

        };

        // Re-runs validation when the field loses focus, which covers changes made without key
        // presses.
        blueHandler = new BlurEvent.BlurHandler()
        {
            @Override
            public void onBlur(BlurEvent event)
            {
                validateInput();
            }

        };

        VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
        cPanel.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
        cPanel.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);
        cPanel.ensureDebugId("883afa18-83be-4cb6-9080-e06305aa573f");

        FlexTable bottomTable = new FlexTable();
        bottomTable.setCellSpacing(10);
        bottomTable.ensureDebugId("8e4f4e87-bcf5-4689-b8cc-1c3789372fa6");
        int row = 0;
        
        HTML loginHtml = new HTML(ComponentNode.getUIConsts().loginUsernameExample());
        // Row 0 is the example text, and it spans both columns; the literal 0 matches row at this
        // point.
        bottomTable.getFlexCellFormatter().setColSpan(0, 0, 2);
        bottomTable.setWidget(row, 0, loginHtml);
        row++;

        LabelToolItem label = new LabelToolItem();
        label.ensureDebugId("be7831b1-fd5d-4fce-9c71-65c39a17cd90");
        label.setLabel(ComponentNode.getUIConsts().newAddNodeEnterIp());
        bottomTable.setWidget(row, 0, label);

        nodeNameField = new TextField();
        nodeNameField.ensureDebugId("cccf815a-33a1-41a3-b1db-d44efdc03f68");
        nodeNameField.setWidth(filedWidth);
        nodeNameField.setAllowBlank(false);
        bottomTable.setWidget(row, 1, nodeNameField);
        row++;
        
        LabelToolItem labelUserName = new LabelToolItem();
        labelUserName.ensureDebugId("a0641449-f628-451c-aa89-fe74a240c86a");
        labelUserName.setLabel(ComponentNode.getUIConsts().newUserName());
        bottomTable.setWidget(row, 0, labelUserName);

        userNameField = new TextField();
        userNameField.ensureDebugId("a8f514b9-5589-4585-b51f-4e9e459854bb");
        userNameField.setWidth(filedWidth);
        userNameField.setAllowBlank(false);
        userNameField.setValue(UIContext.getGlobalDefaultUser());
        bottomTable.setWidget(row, 1, userNameField);
        row++;
        
        LabelToolItem labelPassword = new LabelToolItem();
        labelPassword.ensureDebugId("deeb0ad3-19ad-48e7-83ee-cf4bac82308f");
        labelPassword.setLabel(ComponentNode.getUIConsts().converterManagerWindow_Column_Password());
        bottomTable.setWidget(row, 0, labelPassword);

        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("bd5e7bc2-b74a-4e23-8936-0e62480cf052");
        // Asks the browser not to autofill a saved password into the node password.
        passwordField.getElement().setAttribute("autocomplete", "new-password");
        passwordField.setWidth(filedWidth);
        passwordField.setAllowBlank(false);
        bottomTable.setWidget(row, 1, passwordField);
        row++;

        LabelToolItem labelDescription = new LabelToolItem();
        labelDescription.ensureDebugId("14913fad-7a46-47d4-9c09-ab402675a09e");
        labelDescription.setLabel(ComponentNode.getUIConsts().newAddDescription());
        bottomTable.setWidget(row, 0, labelDescription);

        descriptionField = new TextField();
        descriptionField.ensureDebugId("55e336f6-421d-4232-8359-31b78bdc4563");
        descriptionField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51783275C13");
        descriptionField.setWidth(filedWidth);
        bottomTable.setWidget(row, 1, descriptionField);
        row++;
        
        // The agent label and checkbox start hidden. Only setVisibleForProtocolAndPort shows them,
        // together with the port and protocol rows.
        agentInstallLbl = new LabelToolItem(ComponentNode.getUIConsts().manageD2D());
        agentInstallLbl.ensureDebugId("469f5ece-35f5-425f-b94f-52bdcd0e9043");
        agentInstallLbl.setVisible(false);
        bottomTable.setWidget(row, 0, agentInstallLbl);

        agentCheckBox = new CheckBox();
        agentCheckBox.ensureDebugId("78c6d4b8-20da-42d5-9cdb-2f214c958795");
        agentCheckBox.setBoxLabel(ComponentNode.getUIConsts().installed());
        // Enables port and protocol to match the new checkbox value. On untick it also clears
        // their invalid marks so disabled fields show no stale errors.
        agentCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                portField.setEnabled(event.getValue());
                cboProtocol.setEnabled(event.getValue());
                if (!event.getValue())
                {
                    portField.clearInvalid();
                    cboProtocol.clearInvalid();
                }

                validateInput();
            }
        });
        agentCheckBox.setVisible(false);
        bottomTable.setWidget(row, 1, agentCheckBox);
        row++;

        lblPort = new LabelToolItem();
        lblPort.ensureDebugId("07e01fb7-4c88-4a7a-a606-1c2685f7cdf5");
        lblPort.setLabel(ComponentNode.getUIConsts().port());
        bottomTable.setWidget(row, 0, lblPort);
        lblPort.setVisible(false);

        portField = new IntegerField();
        portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
        portField.setWidth(filedWidth);
        portField.setAllowBlank(false);
        // This default stays unless initPanel receives a non-empty port string.
        portField.setValue(8014);
        bottomTable.setWidget(row, 1, portField);
        portField.setVisible(false);
        row++;

        lblProtocol = new LabelToolItem();
        lblProtocol.ensureDebugId("714c5356-e58d-4100-a34d-b2dc54f2dc8e");
        lblProtocol.setLabel(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowProtocol());
        bottomTable.setWidget(row, 0, lblProtocol);
        lblProtocol.setVisible(false);

        // Read-only combo with TriggerAction.ALL, so the dropdown always lists both options rather
        // than a filtered subset.
        cboProtocol = new SimpleComboBox<String>(new StringLabelProvider<String>());
        cboProtocol.setEditable(false);
        cboProtocol.setTriggerAction(ComboBoxCell.TriggerAction.ALL);

        // Insertion order matters: index 0 is HTTP and index 1 is HTTPS, and initPanel selects by
        // these indexes.
        cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
        cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
        cboProtocol.setValue(cboProtocol.getStore().get(0));
        cboProtocol.setWidth(filedWidth);
        bottomTable.setWidget(row, 1, cboProtocol);
        cboProtocol.setVisible(false);
        row++;

        // The wide box label is allowed to wrap through the multi-line style.
        mimenexCheckBox = new CheckBox();
        mimenexCheckBox.ensureDebugId("fc57f709-3369-4ed9-839e-2b262b94be38");
        mimenexCheckBox.setBoxLabel(ComponentNode.getUIConsts().mimenexBackupNote());
        mimenexCheckBox.setWidth(450);
        mimenexCheckBox.addStyleName("multiLineLabelCheckbox");
        // Toggles the enabled state of backup username, password and port together, and clears
        // their error marks on untick. The auth combo is created after this handler is registered,
        // hence the null check.
        mimenexCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                mimenexUsernameField.setEnabled(event.getValue());
                mimenexPasswordField.setEnabled(event.getValue());
                mimenexPortField.setEnabled(event.getValue());
                if (!event.getValue())
                {
                    mimenexUsernameField.clearInvalid();
                    mimenexPasswordField.clearInvalid();
                    mimenexPortField.clearInvalid();
                }

                if (authTypeComboForAB != null)
                {
                    authTypeComboForAB.setEnabled(event.getValue());
                }

                validateInput();
            }
        });
        // The checkbox takes a full row across both columns.
        bottomTable.getFlexCellFormatter().setColSpan(row, 0, 2);
        bottomTable.setWidget(row, 0, mimenexCheckBox);
        row++;

        LabelToolItem arcserverBackupAuthTypeLabel = new LabelToolItem(ComponentNode.getUIConsts().authTypeForAB());
        arcserverBackupAuthTypeLabel.ensureDebugId("2568cb0f-fddd-4288-8389-7f09d11b6729");
        bottomTable.setWidget(row, 0, arcserverBackupAuthTypeLabel);

        authTypeComboForAB = new SimpleComboBox<String>(new StringLabelProvider<String>());
        authTypeComboForAB.setEditable(false);
        authTypeComboForAB.setTriggerAction(ComboBoxCell.TriggerAction.ALL);

        // Index 0 is the Windows option and index 1 the other one. The selection handler compares
        // text, while initPanel relies on these indexes.
        authTypeComboForAB.clear();
        authTypeComboForAB.add(ComponentNode.getUIConsts().windowsAuthForAB());
        authTypeComboForAB.add(ComponentNode.getUIConsts().caABAuthForAB());
        authTypeComboForAB.setTypeAhead(true);
        authTypeComboForAB.setMinListWidth(250);
        authTypeComboForAB.setWidth(filedWidth);
        authTypeComboForAB.setEnabled(false);

        // Changing the auth type resets the backup credentials and records the mode in
        // windowsAuthenticationFlag. Windows fills the global default user, the other mode fills
        // "caroot", and the password is emptied in both cases.
        authTypeComboForAB.addSelectionHandler(new SelectionHandler<String>()
        {

            @Override
            public void onSelection(SelectionEvent<String> event)
            {
                String authTypeForAB = authTypeComboForAB.getCurrentValue();
                if (authTypeForAB.equals(ComponentNode.getUIConsts().windowsAuthForAB()))
                {
                    mimenexUsernameField.setValue(UIContext.getGlobalDefaultUser());
                    mimenexPasswordField.setValue("");
                    windowsAuthenticationFlag = true;
                }
                else
                {
                    mimenexUsernameField.setValue("caroot");
                    mimenexPasswordField.setValue("");
                    windowsAuthenticationFlag = false;
                }
            }
        });

        // The flag still holds its initial true here, so this picks the Windows entry.
        if (windowsAuthenticationFlag)
        {
            authTypeComboForAB.setValue(ComponentNode.getUIConsts().windowsAuthForAB());
        }
        else
        {
            authTypeComboForAB.setValue(ComponentNode.getUIConsts().caABAuthForAB());
        }

        bottomTable.setWidget(row, 1, authTypeComboForAB);
        row++;

        mimenexUserNameLabel = new LabelToolItem(ComponentNode.getCommonConstants().username());
        bottomTable.setWidget(row, 0, mimenexUserNameLabel);
        
        // The password label is created now but only placed in the row after the username field.
        mimenexPasswordLabel = new LabelToolItem(ComponentNode.getCommonConstants().password());
        mimenexUsernameField = new TextField();
        mimenexUsernameField.ensureDebugId("cdbd76e6-a5b8-4c96-9d15-c86102c004d2");
        mimenexUsernameField.setAllowBlank(false);
        // A remembered non-empty username wins; otherwise the global default user is used.
        if (lastCARootUsername != null && !lastCARootUsername.isEmpty())
        {
            mimenexUsernameField.setValue(lastCARootUsername);
        }
        else
        {
            mimenexUsernameField.setValue(UIContext.getGlobalDefaultUser());
        }
        mimenexUsernameField.ensureDebugId("ee850f26-4305-496a-be7b-ed5a3de346f7");
        mimenexUsernameField.setAllowBlank(false);
        // The enabled state copies the checkbox at build time. Afterwards the checkbox handler and
        // initPanel keep it in sync.
        mimenexUsernameField.setEnabled(mimenexCheckBox.getValue());
        mimenexUsernameField.setWidth(filedWidth);
        // Only the backup username gets this format validator; the node username field has none.
        mimenexUsernameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
        bottomTable.setWidget(row, 1, mimenexUsernameField);
        row++;
        
        bottomTable.setWidget(row, 0, mimenexPasswordLabel);

        mimenexPasswordField = Gxt3Factory.createPasswordField();
        mimenexPasswordField.ensureDebugId("f0b81f59-d082-4d48-97c3-09e67e645ff2");
        mimenexPasswordField.ensureDebugId("cd5e7f17-1662-4266-94a7-0700f3efe2ba");
        mimenexPasswordField.setAllowBlank(false);
        mimenexPasswordField.addKeyUpHandler(keyUpHandler);
        mimenexPasswordField.addBlurHandler(blueHandler);

        // The global default password is applied first, so a non-empty remembered password set
        // below overwrites it.
        if (UIContext.hasGlobalDefaultPassword())
        {
            mimenexPasswordField.setValue(UIContext.getGlobalDefaultPassword());
        }

        if (lastCARootPassword != null && !lastCARootPassword.isEmpty())
        {
            mimenexPasswordField.setValue(lastCARootPassword);
        }

        mimenexPasswordField.setEnabled(mimenexCheckBox.getValue());
        mimenexPasswordField.setWidth(filedWidth);
        bottomTable.setWidget(row, 1, mimenexPasswordField);
        row++;

        mimenexPortLabel = new LabelToolItem(ComponentNode.getUIConsts().port());
        bottomTable.setWidget(row, 0, mimenexPortLabel);
        
        mimenexPortField = new IntegerField();
        mimenexPortField.ensureDebugId("9127819c-1d68-4532-a66c-570e7cd5135f");
        mimenexPortField.setAllowBlank(false);
        // Default backup port, kept unless initPanel's non-Windows branch receives a non-empty
        // port string.
        mimenexPortField.setValue(6054);
        mimenexPortField.setVisible(true);
        mimenexPortField.setWidth(filedWidth);
        mimenexPortField.addKeyUpHandler(keyUpHandler);
        mimenexPortField.addBlurHandler(blueHandler);
        mimenexPortField.setEnabled(mimenexCheckBox.getValue());
        bottomTable.setWidget(row, 1, mimenexPortField);
        
        cPanel.add(bottomTable);
        
        // Composite requires its root widget to be set before the panel is attached; everything
        // above must already be in the table.
        initWidget(cPanel);
    }


    /**
     * Returns true only when node name, username and password are all non-empty. When the backup
     * box is ticked, the backup username and password must also be non-empty and the backup port
     * non-null. Example: name "host1", user "admin", empty password gives validateD2d false, so
     * the result is false whatever the backup fields hold. When the agent box is ticked,
     * portField.validate() runs only to refresh that field's error mark, and its outcome does not
     * change the result.
     */
    private boolean validateInput()
    {
        boolean validateBackup = true;
        // The null checks cover a call arriving before the checkboxes are built.
        if (mimenexCheckBox != null && mimenexCheckBox.getValue())
        {
            validateBackup = mimenexUsernameField.getCurrentValue() != null && !"".equals(mimenexUsernameField.getCurrentValue()) &&
                             mimenexPasswordField.getCurrentValue() != null && !"".equals(mimenexPasswordField.getCurrentValue()) &&
                             mimenexPortField.getCurrentValue() != null;
        }

        if (agentCheckBox != null && agentCheckBox.getValue())
        {
            portField.validate();
        }
        boolean validateD2d = false;
        if (nodeNameField.getCurrentValue() != null && !"".equals(nodeNameField.getCurrentValue())
                        && userNameField.getCurrentValue() != null && !"".equals(userNameField.getCurrentValue())
                        && passwordField.getCurrentValue() != null && !"".equals(passwordField.getCurrentValue()))
        {
            validateD2d = true;
        }

        return validateBackup && validateD2d;

    }

    /**
     * Only non-empty values overwrite the current widget values, so constructor defaults such as
     * the port 8014 survive missing data. A non-numeric port string makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void initPanel(NodeDetail node)
    {
        if (!StringUtil.isEmptyOrNull(node.getHostname()))
        {
            nodeNameField.setValue(node.getHostname());
        }
        if (!StringUtil.isEmptyOrNull(node.getUsername()))
        {
            userNameField.setValue(node.getUsername());
        }
        if (!StringUtil.isEmptyOrNull(node.getPassword()))
        {
            passwordField.setValue(node.getPassword());
        }
        if (!StringUtil.isEmptyOrNull(node.getNodeDescription()))
        {
            descriptionField.setValue(node.getNodeDescription());
        }
        if (!StringUtil.isEmptyOrNull(node.getD2dPort()))
        {
            portField.setValue(Integer.parseInt(node.getD2dPort()));
        }
        // The stored protocol is an int compared with the HTTPS ordinal. Any other value,
        // including unknown ones, selects the HTTP entry at index 0.
        if (Protocol.Https.ordinal() == node.getD2dProtocol())
        {
            cboProtocol.setValue(cboProtocol.getStore().get(1));
        }
        else
        {
            cboProtocol.setValue(cboProtocol.getStore().get(0));
        }
        // The backup fields are enabled directly here rather than through the checkbox's change
        // handler.
        if (node.isMimenexInstalled())
        {
            mimenexCheckBox.setValue(true);
            mimenexUsernameField.setEnabled(true);
            mimenexPasswordField.setEnabled(true);
            mimenexPortField.setEnabled(true);

            if(authTypeComboForAB != null)
            {
                authTypeComboForAB.setEnabled(true);
            }
            
            // getMimenexConnectInfo() is dereferenced without a null check whenever mimenex is
            // installed. In Windows mode the backup fields reuse the node's own username and
            // password, and the backup port is left unchanged.
            if(ABFuncAuthMode.WINDOWS == node.getMimenexConnectInfo().getAuthmode())
            {
                // setValue by itself is not a user selection, so the flag is set explicitly to
                // keep the reported auth mode consistent.
                authTypeComboForAB.setValue(authTypeComboForAB.getStore().get(0));
                windowsAuthenticationFlag = true;
                if (!StringUtil.isEmptyOrNull(node.getUsername()))
                {
                    mimenexUsernameField.setValue(node.getUsername());
                }
                if (!StringUtil.isEmptyOrNull(node.getPassword()))
                {
                    mimenexPasswordField.setValue(node.getPassword());
                }
            }
            else
            {
                // The non-Windows branch takes credentials from the connect info, and only here is
                // the backup port read, again with Integer.parseInt.
                authTypeComboForAB.setValue(authTypeComboForAB.getStore().get(1));
                windowsAuthenticationFlag = false;
                if (!StringUtil.isEmptyOrNull(node.getMimenexConnectInfo().getCauser()))
                {
                    mimenexUsernameField.setValue(node.getMimenexConnectInfo().getCauser());
                }
                if (!StringUtil.isEmptyOrNull(node.getMimenexConnectInfo().getCapasswd()))
                {
                    mimenexPasswordField.setValue(node.getMimenexConnectInfo().getCapasswd());
                }
                if (!StringUtil.isEmptyOrNull(node.getMimenexPort()))
                {
                    mimenexPortField.setValue(Integer.parseInt(node.getMimenexPort()));
                }
            }
        }
        else
        {
            // Only the checkbox is unticked here; the enabled state of the backup fields is not
            // touched on this path.
            mimenexCheckBox.setValue(false);
        }
    }

    /**
     * Builds a new object on each call. Text fields are trimmed but passwords are copied verbatim,
     * so leading or trailing spaces in a password are kept. The backup credentials and port are
     * copied even when the backup box is unticked, and setRegisterMimeNexBackup carries that
     * choice.
     */
    public NodeRegistrationInfo getNodeRegistrationInfoFromField()
    {
        NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();
        nodeRegistrationInfo.setNodeName(CommonUtils.trim(nodeNameField.getValue()));
        nodeRegistrationInfo.setUsername(CommonUtils.trim(userNameField.getValue()));
        nodeRegistrationInfo.setPassword(passwordField.getValue());
        nodeRegistrationInfo.setNodeDescription(CommonUtils.trim(descriptionField.getValue()));
        // The combo holds display strings, so the protocol is derived by parsing the selected
        // label.
        nodeRegistrationInfo.setD2dProtocol(Protocol.parse(cboProtocol.getValue()));
        // A blank IntegerField yields null here, and that null is passed on as is.
        nodeRegistrationInfo.setD2dPort(portField.getValue());
        nodeRegistrationInfo.setRegisterMimeNexBackup(mimenexCheckBox.getValue());
        nodeRegistrationInfo.setRegisterD2D(agentCheckBox.getValue());
        // The auth mode comes from the flag, not from the combo's current text.
        if (windowsAuthenticationFlag)
        {
            nodeRegistrationInfo.setAbAuthMode(ABFuncAuthMode.WINDOWS);
        }
        else
        {
            nodeRegistrationInfo.setAbAuthMode(ABFuncAuthMode.AR_CSERVE);
        }

        nodeRegistrationInfo.setCarootUsername(CommonUtils.trim(mimenexUsernameField.getValue()));
        nodeRegistrationInfo.setCarootPassword(mimenexPasswordField.getValue());
        nodeRegistrationInfo.setMimenexPort(mimenexPortField.getValue());
        return nodeRegistrationInfo;
    }

    /**
     * True only when both the port and protocol inputs are shown. setVisibleForProtocolAndPort
     * toggles them together, so normally they agree.
     */
    public boolean isVisibleForProtocolAndPort()
    {
        return portField.isVisible()  && cboProtocol.isVisible();
    }

    /**
     * Shows or hides the agent checkbox, the protocol and port rows, and their labels as one
     * group. Hidden fields keep their values and are still read by
     * getNodeRegistrationInfoFromField.
     */
    public void setVisibleForProtocolAndPort(boolean isVisible)
    {
        agentInstallLbl.setVisible(isVisible);
        agentCheckBox.setVisible(isVisible);

        lblProtocol.setVisible(isVisible);
        cboProtocol.setVisible(isVisible);
        lblPort.setVisible(isVisible);
        portField.setVisible(isVisible);
    }
    
    /**
     * Empties only the node password; the backup password is untouched.
     */
    public void cleanPassword()
    {
        passwordField.clear();
    }

    public void passwordFocus()
    {
        passwordField.focus();
    }

    /**
     * Checks the field's current text as typed, so it reflects input even before the value is
     * committed.
     */
    public boolean isPasswordFieldEmpty()
    {
        return StringUtil.isEmptyOrNull(passwordField.getCurrentValue());
    }

    /**
     * Exposes the live widget, so callers can change it directly.
     */
    public TextField getNodeNameField()
    {
        return nodeNameField;
    }

    /**
     * Reports the checkbox state, which is meaningful only after initPanel or user input has set
     * it.
     */
    public boolean isD2DInstalled()
    {
        return agentCheckBox.getValue();
    }

}
