/*
 * A wizard page that chooses whether the appliance replicates across a WAN to a remote management
 * console, and if so collects that console's URL, credentials and an optional proxy. The radio
 * pair shows or hides the console fields. The proxy button opens ProxySettingsWindow, and the page
 * keeps whatever model was last saved there between openings. Moving forward in cross-WAN mode
 * checks the URL, rejects the local console, requires a proxy server when the proxy box is
 * checked, and copies the fields into the shared RPSElevatedModel. It then asks WizardService for
 * MSP replication destinations and answers the wizard only when that call returns; the other mode
 * just records the choice.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.RPSElevatedModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

import java.util.List;

public class RPSElevatedPage extends BaseWizardPage<ApplianceWizardModel> {

    /**
     * Lets the anonymous button handler call this page's methods.
     */
    private RPSElevatedPage outerThis = this;
    private Radio crossWANRadio;
    private Radio nonCrossWANRadio;
    private ToggleGroup radioGroup;
    private TextField txtConsoleURL;
    private TextField txtUsername;
    private PasswordField txtPassword;
    private CheckBox proxyCheckBox;
    private TextButton btnProxySetting;
    private ProxySettingsWindow proxySettingsWindow;
    /**
     * The last proxy settings saved in the dialog. It stays null until the dialog is first saved
     * and is handed to each new dialog window.
     */
    private ProxySettingsModel proxySettingsModel = null;

    private VBoxLayoutContainer contentPanel;
    private VBoxLayoutContainer consoleContainer;
    /**
     * Both models come from the wizard's shared model, so what collectUIData writes is seen by
     * later steps.
     */
    private RPSElevatedModel rpsElevatedModel;
    private ApplianceInfoModel applianceInfoModel;
    /**
     * GWT.create returns the asynchronous RPC proxy for WizardService.
     */
    private final WizardServiceAsync wizardService = GWT.create(WizardService.class);

    public RPSElevatedPage(IWizardFrame<ApplianceWizardModel> wizardFrame) {
        super(wizardFrame);

        rpsElevatedModel = wizardFrame.getWizardModel().getRpsElevatedModel();
        applianceInfoModel = wizardFrame.getWizardModel().getApplianceManagementInfo();

        contentPanel = getContentPanel();

        contentPanel.setPadding(new Padding(0, 20, 20, 20));

        crossWANRadio = new Radio();
        crossWANRadio.addStyleName("wizard-checkbox");
        crossWANRadio.setBoxLabel(constants.rpsElevatedCrossWAN());
        // The cross-WAN radio goes first and the other radio is added last, so the console fields
        // sit between the two options.
        contentPanel.add(crossWANRadio, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

        nonCrossWANRadio = new Radio();
        nonCrossWANRadio.addStyleName("wizard-checkbox");
        nonCrossWANRadio.setBoxLabel(constants.rpsElevatedNonCrossWAN());

        radioGroup = new ToggleGroup();
        radioGroup.add(crossWANRadio);
        radioGroup.add(nonCrossWANRadio);
        // Shows the console fields only while cross-WAN is selected. forceLayout reflows the panel
        // because showing or hiding a child changes the box layout's height.
        radioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {

                consoleContainer.setVisible(event.getValue() == crossWANRadio);

                contentPanel.forceLayout();
            }
        });

        // Cross-WAN is the initial choice.
        radioGroup.setValue(crossWANRadio);

        consoleContainer = new VBoxLayoutContainer();

        txtConsoleURL = new TextField();
        txtConsoleURL.addStyleName("wizard-textfield");
        txtConsoleURL.setWidth(400);
        txtConsoleURL.setAllowBlank(false);

        String pattern = "(http://|https://){1}[\\w-]+(.\\w+)*:\\d+";
        RegExValidator validator = new RegExValidator(pattern, constants.consoleUrlFormatError());
        txtConsoleURL.addValidator(validator);

        consoleContainer.add(Gxt3Factory.createFormLayout3(constants.applianceManagementConsoleURL(), txtConsoleURL),
                new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

        txtUsername = new TextField();
        txtUsername.addStyleName("wizard-textfield");
        txtUsername.setWidth(FieldWidth);
        txtUsername.setAllowBlank(false);

        consoleContainer.add(Gxt3Factory.createFormLayout3(constants.userName(), txtUsername),
                new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

        txtPassword = Gxt3Factory.createPasswordField();
        txtPassword.addStyleName("wizard-textfield");
        txtPassword.setWidth(FieldWidth);
        txtPassword.setAllowBlank(false);


        consoleContainer.add(Gxt3Factory.createFormLayout3(constants.password(), txtPassword),
                new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

        proxyCheckBox = new CheckBox();
        proxyCheckBox.addStyleName("wizard-checkbox");
        proxyCheckBox.setBoxLabel(constants.rpsElevatedProxyServer());
        // The proxy button follows the box; unchecking it does not discard settings already saved.
        proxyCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                btnProxySetting.setEnabled(event.getValue());
            }
        });

        consoleContainer.add(proxyCheckBox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

        btnProxySetting = new TextButton(constants.registrationProxySetting());
        btnProxySetting.addStyleName("wizard-blue");
        btnProxySetting.disable();
        btnProxySetting.setMinWidth(ButtonWidth);
        btnProxySetting.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                outerThis.showProxySettings();
            }
        });

        consoleContainer.add(Gxt3Factory.createFormLayout3("", btnProxySetting),
                new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

        contentPanel.add(consoleContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 20)));

        contentPanel.add(nonCrossWANRadio, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));
    }

    /**
     * Builds a new window on every click, seeded with the last saved settings. The hide handler
     * runs after both Save and Cancel but copies the model back only when the window reports it
     * was saved.
     */
    private void showProxySettings() {
        proxySettingsWindow = new ProxySettingsWindow(proxySettingsModel);
        proxySettingsWindow.addHideHandler(new HideEvent.HideHandler() {

            @Override
            public void onHide(HideEvent event) {
                if (proxySettingsWindow.isSaved())
                    proxySettingsModel = proxySettingsWindow.getProxySettingsModel();
            }
        });
        proxySettingsWindow.show();
    }

    @Override
    public String getPageTitle() {
        return constants.rpsElevatedPageTitle();
    }

    @Override
    public String getPageDescription() {
        return constants.rpsElevatedPageDescription();
    }

    /**
     * Going back is always allowed and collects or validates nothing.
     */
    @Override
    public void onBeforeMovingBack(AsyncCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    /**
     * Every branch answers the callback once: onFailure(null) on any problem, otherwise success
     * either directly or after the asynchronous server call.
     */
    @Override
    public void onBeforeMovingForward(final AsyncCallback<Boolean> callback) {
        if (crossWANRadio.getValue()) {
            // The address is read for its host name only once it has the form of one.
            if (!txtConsoleURL.validate()) {
                callback.onFailure(null);
                return;
            }
            // The URL's host is compared without regard to case with the local console: the
            // appliance's RPS host when standalone, otherwise the other console.
            String consoleName = ApplianceUIUtils.getHostNameByUrl(txtConsoleURL.getValue());
            // the remote console must differ from the local one
            if ((applianceInfoModel.isStandAloneInstance() && applianceInfoModel.getApplianceRpsHost().getRhostname()
                    .equalsIgnoreCase(consoleName))
                    || (!applianceInfoModel.isStandAloneInstance() && applianceInfoModel.getAnotherConsole()
                            .getRhostname().equalsIgnoreCase(consoleName))) {
                txtConsoleURL.markInvalid(ConfigWizardManagement.UISTRINGS.mspNeedRemoteConsole());
                callback.onFailure(null);
            } else if (proxyCheckBox.getValue()
                    && (proxySettingsModel == null || proxySettingsModel.getProxyServer() == null || ""
                            .equals(proxySettingsModel.getProxyServer()))) {
                // A checked proxy box needs saved settings with a non-empty server. A null model
                // means the dialog was never saved.
                Gxt3Factory.showErrorMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleError(),
                        ComponentConfiguration.getUIConstants().proxyServerEmptyError());

                callback.onFailure(null);
            } else if (collectUIData()) {
                // The wizard waits while the server call runs; the callback is answered from its
                // result.
                getMspReplicationDestination(callback);
            } else {
                callback.onFailure(null);
            }

        } else if (collectUIData()) {
            // Without cross-WAN there is nothing to check on the server, so the page advances at
            // once.
            callback.onSuccess(true);
        } else {
            callback.onFailure(null);
        }
    }

    /**
     * Validates the console fields only in cross-WAN mode, then records the mode. In cross-WAN
     * mode it reuses the model's existing RpsHost or creates one, and fills it by parsing the URL
     * for host, protocol and port. The proxy settings are written to the model only when the proxy
     * box is checked.
     */
    private boolean collectUIData() {
        if (crossWANRadio.getValue() && (!txtConsoleURL.validate() || !txtUsername.validate() || !txtPassword.validate())) {
            return false;
        }

        rpsElevatedModel.setCrossWan(crossWANRadio.getValue());

        if (rpsElevatedModel.isCrossWan()) {
            RpsHost remoteServe = rpsElevatedModel.getRemoteServe();
            if (remoteServe == null) {
                remoteServe = new RpsHost();
                rpsElevatedModel.setRemoteServe(remoteServe);
            }
            remoteServe.setRhostname(ApplianceUIUtils.getHostNameByUrl(txtConsoleURL.getValue()));
            String protocol = ApplianceUIUtils.getProtocolByUrl(txtConsoleURL.getValue());
            remoteServe.setHttpProtocol(protocol.equalsIgnoreCase("http") ? true : false);
            remoteServe.setPort(ApplianceUIUtils.getPortByUrl(txtConsoleURL.getValue()));
            remoteServe.setUsername(txtUsername.getValue());
            remoteServe.setPassword(txtPassword.getValue());

            rpsElevatedModel.setUseProxy(proxyCheckBox.getValue());
            if (rpsElevatedModel.isUseProxy()) {
                rpsElevatedModel.setProxySetting(proxySettingsModel);
            }
        }
        return true;
    }

    /**
     * Masks the wizard frame during the call and picks the local name the same way as the
     * duplicate check. Both outcomes unmask before answering, so the frame is not left masked. On
     * success the returned list is stored as the model's MSP plan.
     */
    private void getMspReplicationDestination(final AsyncCallback<Boolean> callback) {

        getWizardFrame().mask(constants.validating());

        String localName = applianceInfoModel.isStandAloneInstance() ? applianceInfoModel.getApplianceRpsHost()
                .getRhostname() : applianceInfoModel.getAnotherConsole().getRhostname();

        wizardService.getMspReplicationDestinations(localName, rpsElevatedModel,
                new BaseAsyncCallback<List<MspReplicationDestination>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        // Runs the base class's failure handling first, then unmasks and fails the
                        // move.
                        super.onFailure(caught);
                        getWizardFrame().unmask();
                        callback.onFailure(null);
                    }

                    @Override
                    public void onSuccess(List<MspReplicationDestination> result) {
                        rpsElevatedModel.setMspPlan(result);
                        getWizardFrame().unmask();
                        callback.onSuccess(true);
                    }

                });
    }
}
