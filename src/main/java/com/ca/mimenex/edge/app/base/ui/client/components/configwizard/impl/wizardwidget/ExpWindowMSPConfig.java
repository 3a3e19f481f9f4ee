/*
 * Shows a modal dialog that collects a remote management console URL, a user name, a password and
 * an optional proxy, then asks the server for the MSP replication destinations behind that
 * console. Key-up and checkbox handlers call buttonEnable so the OK button follows the inputs. The
 * OK handler runs validaUI, copies the fields into the RPSElevatedModel and starts a two-step
 * asynchronous lookup. Only a successful lookup sets saved and hides the dialog, so callers should
 * read isSaved and getRpsElevatedModel after it closes. Proxy details come from a separate proxy
 * settings dialog, and the model it returns is kept here until OK.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.RPSElevatedModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

import java.util.List;

/**
 * The wizardFrame passed to the constructor is not stored; the dialog's result is read back
 * through isSaved and getRpsElevatedModel once it is hidden.
 */
public class ExpWindowMSPConfig extends Dialog {

    /**
     * Starts false and is set true only by a successful lookup; Cancel resets it to false before
     * hiding.
     */
    private boolean saved = false;
    private TextField txtConsoleURL;
    private TextField txtUsername;
    private PasswordField txtPassword;
    private CheckBox proxyCheckBox;
    private TextButton btnProxySetting;
    private ExpWindowProxySettings proxySettingsWindow;
    /**
     * Stays null until the proxy dialog is closed with a save. While it is null and the proxy box
     * is ticked, both buttonEnable and validaUI block OK.
     */
    private ProxySettingsModel proxySettingsModel = null;
    /**
     * Holds this dialog so the anonymous handlers can call hide and validaUI on it explicitly.
     */
    private ExpWindowMSPConfig thisWindow;
    /**
     * Static, so one RPC proxy is created by GWT.create and shared by every instance of this
     * dialog.
     */
    private static PolicyManagementServiceAsync service = GWT.create(PolicyManagementService.class);
    /**
     * Built once per dialog and filled in place on each OK click, so a retry after a failed lookup
     * overwrites the earlier values.
     */
    private RPSElevatedModel rpsElevatedModel = new RPSElevatedModel();
    TextButton btnCancel;
    TextButton btnOK;

    /**
     * Body and buttons are built in this order, and initMspPanel runs first because the handlers
     * built there call buttonEnable, which reads btnOK.
     */
    public ExpWindowMSPConfig(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame) {
        thisWindow = this;
        setModal(true);
        setWidth(500);
        setHeight(300);
        setBorders(false);
        setHeadingHtml(ConfigWizardManagement.UISTRINGS.mspAddRemoteURLTitle());
        initMspPanel();
        initButton();
    }

    private void initMspPanel() {
        VerticalLayoutContainer mainPanel = new VerticalLayoutContainer();
        mainPanel.setBorders(false);
        mainPanel.ensureDebugId("37cc2381-fef3-4e0e-b3c9-417f6b6a3c34");

        mainPanel.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.mspAddRemoteURLDescription()), new VerticalLayoutData(1, -1, new Margins(10, 0,
                10, 0)));

        txtConsoleURL = new TextField();
        txtConsoleURL.setWidth(ExpConfigWizardBasePage.FieldWidth);
        txtConsoleURL.setAllowBlank(false);
        txtConsoleURL.addValidator(new RegExValidator("(http://|https://){1}[\\w-]+(.\\w+)*:\\d+", ConfigWizardManagement.UISTRINGS.consoleUrlFormatError()));

        txtConsoleURL.addKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                // The boolean result is discarded. Whether OK is enabled is decided by
                // buttonEnable, which checks only for non-blank text, not the URL pattern.
                txtConsoleURL.isCurrentValid();
                buttonEnable();
            }
        });

        mainPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.applianceManagementConsoleURL(), txtConsoleURL), new VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 0)));

        txtUsername = new TextField();
        txtUsername.setWidth(ExpConfigWizardBasePage.FieldWidth);
        txtUsername.setAllowBlank(false);
        txtUsername.addKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                txtUsername.isCurrentValid();
                buttonEnable();
            }
        });

        mainPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.userName(), txtUsername), new VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 0)));

        txtPassword = Gxt3Factory.createPasswordField();
        txtPassword.setWidth(ExpConfigWizardBasePage.FieldWidth);
        txtPassword.setAllowBlank(false);
        txtPassword.addKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                txtPassword.isCurrentValid();
                buttonEnable();
            }
        });
        mainPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.password(), txtPassword), new VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 0)));

        proxyCheckBox = new CheckBox();
        proxyCheckBox.setBoxLabel(ConfigWizardManagement.UISTRINGS.rpsElevatedProxyServer());
        proxyCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

            public void onValueChange(ValueChangeEvent<Boolean> event) {
                // Ticking the box enables the proxy settings button. buttonEnable then keeps OK
                // off until a proxy model has been saved, and unticking re-enables OK if the three
                // fields are filled.
                btnProxySetting.setEnabled(event.getValue());
                buttonEnable();
            }
        });
        mainPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.proxyServer(), proxyCheckBox), new VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 0)));

        btnProxySetting = new TextButton(ConfigWizardManagement.UISTRINGS.registrationProxySetting());
        // Starts disabled to match the unticked proxy checkbox.
        btnProxySetting.disable();
        btnProxySetting.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        btnProxySetting.addSelectHandler(new SelectEvent.SelectHandler() {

            public void onSelect(SelectEvent event) {
                showProxySettings();
            }
        });
        mainPanel.add(btnProxySetting, new VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 200)));
        mainPanel.getElement().getStyle().setMarginLeft(20, Style.Unit.PX);

        this.add(mainPanel);
    }

    private void initButton() {
        setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
        btnOK = this.getButton(PredefinedButton.OK);
        btnOK.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        // OK starts disabled because all three fields are empty; buttonEnable turns it on later.
        btnOK.setEnabled(false);
        btnOK.setText(ConfigWizardManagement.UISTRINGS.backupServerAdd());
        btnOK.addSelectHandler(new SelectEvent.SelectHandler() {

            public void onSelect(SelectEvent event) {
                // saved is set to true only after the lookup below succeeds, so isSaved() reports
                // false while validation or the lookup fails and the dialog stays open.
                if (thisWindow.validaUI()) {
                    rpsElevatedModel.setRemoteURL(txtConsoleURL.getValue());
                    RpsHost remoteServer = rpsElevatedModel.getRemoteServe();
                    // Host, protocol and port are each parsed from the same URL text by
                    // ApplianceUIUtils. The URL is also stored whole on the model.
                    remoteServer.setRhostname(ApplianceUIUtils.getHostNameByUrl(txtConsoleURL.getValue()));
                    String protocol = ApplianceUIUtils.getProtocolByUrl(txtConsoleURL.getValue());
                    remoteServer.setHttpProtocol(protocol.equalsIgnoreCase("http"));
                    remoteServer.setPort(ApplianceUIUtils.getPortByUrl(txtConsoleURL.getValue()));
                    remoteServer.setUsername(txtUsername.getValue());
                    remoteServer.setPassword(txtPassword.getValue());
                    rpsElevatedModel.setUseProxy(proxyCheckBox.getValue());

                    // The proxy model is copied into rpsElevatedModel only when the box is ticked.
                    // An earlier proxy setting is cleared from the model if the box is later cleared.
                    if (rpsElevatedModel.isUseProxy()) {
                        rpsElevatedModel.setProxySetting(proxySettingsModel);
                    } else {
                        rpsElevatedModel.setProxySetting(null);
                    }
                    // The empty failure branch leaves saved false and the dialog open; the lookup
                    // has already unmasked the dialog, and for the host name step it has shown an
                    // error box.
                    getMspReplicationDestination(new AsyncCallback<Boolean>() {

                        @Override
                        public void onFailure(Throwable caught) {

                        }

                        @Override
                        public void onSuccess(Boolean result) {
                            saved = true;
                            thisWindow.hide();
                        }
                    });

                }
            }
        });

        btnCancel = this.getButton(PredefinedButton.CANCEL);
        btnCancel.addStyleName("ca-tertiaryText");
        btnCancel.addSelectHandler(new SelectEvent.SelectHandler() {

            public void onSelect(SelectEvent event) {
                // Resetting saved here matters when a caller reuses the dialog after an earlier
                // successful save.
                saved = false;
                thisWindow.hide();
            }
        });
        btnCancel.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        btnCancel.setText(ConfigWizardManagement.UISTRINGS.cancel());
        this.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.END);
    }

    /**
     * Runs the field validators, including the URL pattern, which buttonEnable does not check.
     * Returns false when any field fails or when the proxy is ticked with no saved proxy model.
     */
    public boolean validaUI() {
        if (!txtConsoleURL.validate() || !txtUsername.validate() || !txtPassword.validate()) {
            return false;
        }

        if (proxyCheckBox.getValue() && proxySettingsModel == null) {
            return false;
        }

        return true;
    }

    /**
     * Masks the dialog, fetches the console host name, then passes it with the remote server and
     * proxy setting to the policy service. Each path unmasks before calling the callback, because
     * the success callback hides the dialog.
     */
    private void getMspReplicationDestination(final AsyncCallback<Boolean> callback) {
        mask(ConfigWizardManagement.UISTRINGS.validating());

        // Read before the first call so the nested callback uses the proxy setting chosen for this
        // click; it is null when the proxy box is unticked.
        final ProxySettingsModel settingsModel = rpsElevatedModel.getProxySetting();
        LibraryContext.getCurrent().getLibraryService().getConsoleHostName(new AsyncCallback<String>() {
            @Override
            public void onFailure(Throwable caught) {
                Gxt3Factory.showErrorMessageBox(ComponentPolicyManagement.UISTRINGS.canNotGetFQDNName());
                unmask();
                // Only this outer failure path checks callback for null before using it.
                if (callback != null)
                    callback.onFailure(null);
            }

            @Override
            public void onSuccess(String result) {
                // This second call starts only after the host name arrives; the host name is its
                // first argument.
                service.getMspReplicationDestinations(result, rpsElevatedModel.getRemoteServe(), settingsModel, new BaseAsyncCallback<List<MspReplicationDestination>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        unmask();
                        callback.onFailure(null);
                    }

                    @Override
                    public void onSuccess(List<MspReplicationDestination> result) {
                        // The returned destinations are stored on the shared model as its MSP
                        // plan, for callers to read through getRpsElevatedModel.
                        rpsElevatedModel.setMspPlan(result);
                        unmask();
                        callback.onSuccess(true);
                    }
                });
            }
        });
    }

    /**
     * Each click builds a new proxy dialog seeded with the last saved proxy model, or with null
     * the first time.
     */
    private void showProxySettings() {
        proxySettingsWindow = new ExpWindowProxySettings(proxySettingsModel);
        proxySettingsWindow.addHideHandler(new HideEvent.HideHandler() {
            public void onHide(HideEvent event) {
                // Closing the proxy dialog without saving keeps the earlier model, so Cancel there
                // does not clear a proxy setting already chosen.
                if (proxySettingsWindow.isSaved()) {
                    proxySettingsModel = proxySettingsWindow.getProxySettingsModel();
                }
                // Called on every close so OK becomes enabled as soon as a saved proxy model
                // exists.
                buttonEnable();
            }
        });
        proxySettingsWindow.show();
    }

    /**
     * True only after a successful lookup and until Cancel is pressed.
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * Returns the live model rather than a copy, and it holds the remote server, the proxy setting
     * and the MSP plan.
     */
    public RPSElevatedModel getRpsElevatedModel() {
        return rpsElevatedModel;
    }

    /**
     * Each field is trimmed before the empty check. For example, a user name of three spaces
     * counts as empty and keeps OK disabled.
     */
    private void buttonEnable() {
        if (!StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtConsoleURL.getCurrentValue()))
                && !StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue()))
                && !StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue()))) {
            // With all three fields filled, OK still stays off while the proxy is ticked and no
            // proxy model has been saved.
            if (proxyCheckBox.getValue() && proxySettingsModel == null) {
                btnOK.setEnabled(false);
            }
            else {
                btnOK.setEnabled(true);
            }
        }
        else {
            btnOK.setEnabled(false);
        }
    }
}
