/*
 * Collects vSphere proxy connection details (proxy name, user name, password and, when shown,
 * protocol and port) and copies them to and from a VSphereProxy. The inner grid builds one label
 * and input pair per row, and the outer composite wraps that grid in a border-less container as
 * its root widget. Callers fill the fields with initEditProxyPanelDetails, check them with
 * validaUI and then write them back with setValueToProxyInfo. The protocol and port rows start
 * hidden and are shown or hidden together through setProtocolAndPortVisible.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

public class NodefromUserInputPanel extends Composite
{
    
    /**
     * Root widget handed to initWidget; it is only created inside createEditProxyPanel, so that
     * call has to come first.
     */
    private SimpleContainer editProxyMain;
    
    /**
     * Two-column grid with labels in column 0 and inputs in column 1; the outer class reads its
     * private fields directly, which Java permits for a nested class.
     */
    private class ProxySettingPanel extends FlexTable
    {
        private TextField vSphereProxyName;
        private TextField vSphereProxyUsername;
        private PasswordField vSphereProxyPassword;
        private SimpleComboBox<String> vSpherecboProtocol;
        private IntegerField vspherePortField;
        private Label protocollabel;
        private Label portLabel;

        /**
         * Index of the row being filled; it is bumped before each new pair, so the five pairs land
         * on rows 0 to 4.
         */
        int row = 0;
        
        public ProxySettingPanel()
        {
            Label label;
            label = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyName());
            label.ensureDebugId("b8c4c69b-206a-4a32-807a-25e70a75752a");
            label.setWidth("180px");
            setWidget(row, 0, label);

            vSphereProxyName = new TextField();
            vSphereProxyName.ensureDebugId("47b4aaeb-4e68-4126-8a4d-9064fd9625a7");
            // Non-blank makes validate() fail on an empty name, which is what validaUI relies on.
            vSphereProxyName.setAllowBlank(false);
            vSphereProxyName.setWidth(250);
            vSphereProxyName.ensureDebugId("90726765-60bd-44a9-9ffd-1d0d3fb29bd6");
            vSphereProxyName.setToolTip(ComponentPolicyManagement.UISTRINGS
                    .planVMBackupVSphereProxyNameAlert());
            setWidget(row, 1, vSphereProxyName);

            label = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyUsername());
            label.ensureDebugId("46616637-f728-4a44-93d8-4984407f362a");

            row++;
            setWidget(row, 0, label);
            
            vSphereProxyUsername = new TextField();
            vSphereProxyUsername.ensureDebugId("531a8404-a376-46c3-9af4-2d006c70a313");
            vSphereProxyUsername.setAllowBlank(false);
            vSphereProxyUsername.setWidth(250);
            vSphereProxyUsername.ensureDebugId("97571b1f-8c62-493e-b227-bf3be84ab12c");
            vSphereProxyUsername.setToolTip(ComponentPolicyManagement.UISTRINGS
                    .planVMBackupVSphereProxyUsernameAlert());
            // Adds a user-name format check on top of the non-blank rule, reporting the shared
            // login user-name error text.
            vSphereProxyUsername.addValidator(new UserNameValidator(
                    UIContext.Constants.loginUsernameErrorMessage()));
            setWidget(row, 1, vSphereProxyUsername);

            label = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyPassword());
            label.ensureDebugId("2b09a705-726f-465a-a30f-68f79de12fae");

            row++;
            setWidget(row, 0, label);
            
            vSphereProxyPassword = Gxt3Factory.createPasswordField();
            vSphereProxyPassword.ensureDebugId("8dc663c0-a543-4129-84e5-7d9d61ad8093");
            vSphereProxyPassword.setAllowBlank(false);
            vSphereProxyPassword.setWidth(250);
            vSphereProxyPassword.ensureDebugId("87785603-64e3-493c-b4a6-00c50ff4263c");
            vSphereProxyPassword.setToolTip(ComponentPolicyManagement.UISTRINGS
                    .planVMBackupVSphereProxyPasswordAlert());
            setWidget(row, 1, vSphereProxyPassword);
            
            //Protocol
            this.protocollabel = Gxt3Factory.createText(ComponentNode.getUIConsts().converterManagerWindow_Column_Protocol());
            this.protocollabel.ensureDebugId("3C50522B-CF8C-43F9-93B1-A34C99A2D2ED");
            // The protocol row starts hidden and appears only through
            // setProtocolAndPortVisible(true).
            this.protocollabel.setVisible(false);
            
            row++;
            setWidget(row, 0, this.protocollabel);
            
            this.vSpherecboProtocol = Gxt3Factory.createSimpleComboBox();
            this.vSpherecboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
            this.vSpherecboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
            // Index 0 is the HTTP entry; setValueToProxyInfo maps index 0 to "http" and any other
            // index to "https", so the order of the two add calls matters.
            this.vSpherecboProtocol.setValue(this.vSpherecboProtocol.getStore().get(0));
            this.vSpherecboProtocol.setWidth(250);
            this.vSpherecboProtocol.setVisible(false);

            setWidget(row, 1, this.vSpherecboProtocol);
            
            // port
            this.portLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().converterManagerWindow_Column_Port());
            this.portLabel.ensureDebugId("46616637-f728-4a44-93d8-4984407f362a");
            this.portLabel.setVisible(false);
      
            row++;
            setWidget(row, 0, this.portLabel);
          
            this.vspherePortField = new IntegerField();
            this.vspherePortField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
            this.vspherePortField.setWidth(250);
            // Default port, also restored by initEditProxyPanelDetails when the proxy reports port
            // 0.
            this.vspherePortField.setValue(8014);
            this.vspherePortField.setAllowBlank(false);
            this.vspherePortField.setVisible(false);

            setWidget(row, 1, this.vspherePortField);
        }
    }
    
    /**
     * Field initializers run before the constructor body, so the grid already exists when
     * createEditProxyPanel adds it.
     */
    private ProxySettingPanel proxySettingPanel = new ProxySettingPanel();

    public NodefromUserInputPanel()
    {
        super();

        createEditProxyPanel();

        initWidget(editProxyMain);
    }
    
    private void createEditProxyPanel()
    {
        editProxyMain = new SimpleContainer();
        editProxyMain.ensureDebugId("f459b105-52eb-4e59-a27c-eba4837b1d42");
        editProxyMain.setBorders(false);

        editProxyMain.add(proxySettingPanel);
    }

    /**
     * Does nothing for a null proxy. An empty user name or password falls back to the global
     * defaults from UIContext instead of leaving the field blank. The protocol is matched
     * case-insensitively, so "HTTP" selects index 0, any other non-empty text such as "https"
     * selects index 1, and an empty one selects index 0.
     */
    public void initEditProxyPanelDetails(VSphereProxy proxyInfo) {
       if (proxyInfo != null) {
        proxySettingPanel.vSphereProxyName.setValue(proxyInfo
                    .getVSphereProxyName());
            if (!Util.isEmptyString(proxyInfo.getVSphereProxyUsername())) {
                proxySettingPanel.vSphereProxyUsername.setValue(proxyInfo
                        .getVSphereProxyUsername());
            } else {
                proxySettingPanel.vSphereProxyUsername.setValue(UIContext
                        .getGlobalDefaultUser());
            }

            if (!Util.isEmptyString(proxyInfo.getVSphereProxyPassword())) {
                proxySettingPanel.vSphereProxyPassword.setValue(proxyInfo
                        .getVSphereProxyPassword());
            } else {
                proxySettingPanel.vSphereProxyPassword.setValue(UIContext
                        .getGlobalDefaultPassword());
            }

            if (!Util.isEmptyString(proxyInfo.getVSphereProxyProtocol())) {
                if (proxyInfo.getVSphereProxyProtocol().equalsIgnoreCase(
                    "http")) {
                    proxySettingPanel.vSpherecboProtocol.setValue(proxySettingPanel.vSpherecboProtocol.getStore().get(0));
            } else {
                proxySettingPanel.vSpherecboProtocol.setValue(proxySettingPanel.vSpherecboProtocol.getStore().get(1));
            }
        } else {
            proxySettingPanel.vSpherecboProtocol.setValue(proxySettingPanel.vSpherecboProtocol.getStore().get(0));
        }

            // A port of 0 counts as unset. For example, 0 puts 8014 in the field, while 443 is
            // shown as 443.
            if (proxyInfo.getVSphereProxyPort() != 0) {
                proxySettingPanel.vspherePortField.setValue(proxyInfo
                .getVSphereProxyPort());
        } else {
            proxySettingPanel.vspherePortField.setValue(8014);
        }
       }
    }
    
    /**
     * Overwrites name, user name and password on the given proxy, which must be non-null, with the
     * current field text. Protocol and port are copied even while their rows are hidden, so hidden
     * rows still contribute their defaults.
     */
    public void setValueToProxyInfo(VSphereProxy proxyInfo) {
        proxyInfo.setVSphereProxyName(proxySettingPanel.vSphereProxyName.getValue());
        proxyInfo.setVSphereProxyUsername(proxySettingPanel.vSphereProxyUsername.getValue());
        proxyInfo.setVSphereProxyPassword(proxySettingPanel.vSphereProxyPassword.getValue());

        if (proxySettingPanel.vSpherecboProtocol != null) {
            // The protocol is taken from the selected position, not the display text; for example,
            // selecting the second entry stores "https".
            proxyInfo.setVSphereProxyProtocol(proxySettingPanel.vSpherecboProtocol.getSelectedIndex() == 0 ? "http" : "https");
            proxyInfo.setVSphereProxyPort(proxySettingPanel.vspherePortField.getValue());
        }

    }
    
    /**
     * The && chain stops at the first invalid field, so later fields are not validated and show no
     * error mark until the earlier ones pass. The protocol and port checks are skipped when those
     * fields are null.
     */
    public boolean validaUI() {
         return proxySettingPanel.vSphereProxyName.validate()
                && proxySettingPanel.vSphereProxyUsername.validate()
                && proxySettingPanel.vSphereProxyPassword.validate()
                && (proxySettingPanel.vSpherecboProtocol == null || proxySettingPanel.vSpherecboProtocol.validate())
                && (proxySettingPanel.vspherePortField == null || proxySettingPanel.vspherePortField.validate());
       
    }

    /**
     * True only when both inputs are visible; setProtocolAndPortVisible keeps the two in step.
     */
    public boolean isProtocolAndPortVisible() {
        return proxySettingPanel.vSpherecboProtocol.isVisible() && proxySettingPanel.vspherePortField.isVisible();
    }

    /**
     * Labels are toggled with their inputs so a hidden row leaves no caption behind.
     */
    public void setProtocolAndPortVisible(boolean isVisible) {
        proxySettingPanel.protocollabel.setVisible(isVisible);
        proxySettingPanel.vSpherecboProtocol.setVisible(isVisible);
        
        proxySettingPanel.portLabel.setVisible(isVisible);
        proxySettingPanel.vspherePortField.setVisible(isVisible);
    }
}
