/*
 * Builds the wizard form where the user enters the target server, user name, password, port and
 * HTTP or HTTPS protocol for MSP replication, and moves those values to and from a
 * MspClientReplicateTaskModel through an RpsHost. The constructor lays out each field as a
 * labelled row; applyValue fills the fields from a model, and buildValue writes them back.
 * validate reports the result of a synchronous field check to the wizard's async callback.
 * invalidateServerField lets a caller flag the server field with a message after its own checks.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;

public class MspRpsSettingPanel extends MyVerticalLayoutContainer implements HasAsyncValidateValue<MspClientReplicateTaskModel> {

    private TextField serverField = new TextField();

    private TextField usernameField;

    private PasswordField passwordField;

    private NumberField<Integer> portField;

    private ToggleGroup protocolGroup;

    private Radio httpRadio;

    private Radio httpsRadio;

    public MspRpsSettingPanel() {
        serverField.ensureDebugId("88b7b814-4141-4758-ac21-6b096609f361");
        serverField.setAllowBlank(false);
        // Server names longer than 64 characters fail field validation.
        serverField.addValidator(new MaxLengthValidator(64));
        serverField.setWidth(250);

        add(PlanGuiUtil.createFormLayout4(ComponentPolicyManagement.UISTRINGS.planTaskMspReplicateTargetServerLabel(), serverField),
                PlanGuiUtil.createLineLayoutData3());

        usernameField = new TextField();
        usernameField.ensureDebugId("4255cfb1-dc05-4f9d-ae84-0e0671d73ecf");
        usernameField.setAllowBlank(false);
        usernameField.addValidator(new MaxLengthValidator(64));
        usernameField.setWidth(250);
        add(PlanGuiUtil.createFormLayout4(LibraryContext.getCurrent().getConstants().username() + ":", usernameField), PlanGuiUtil
                .createLineLayoutData3());

        // Unlike the other inputs, the password is not set to reject blanks, and validateMspServer
        // never checks it, so an empty password passes.
        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("18b2a391-47d2-4432-9365-8aed0b4a2ca5");
        passwordField.setWidth(250);
        add(PlanGuiUtil.createFormLayout4(LibraryContext.getCurrent().getConstants().password() + ":", passwordField), PlanGuiUtil
                .createLineLayoutData3());

        portField = new IntegerField();
        portField.ensureDebugId("ec3b77b0-ac82-40d0-a553-dcfd1999d061");
        portField.setAllowBlank(false);
        portField.setAllowDecimals(false);
        portField.setAllowNegative(false);
        // The field starts at 8015, so an untouched form passes the null-port check in
        // validateMspServer.
        portField.setValue(8015);
        // Accepted range is 0 to 99999: setAllowNegative(false) sets the floor and this validator
        // sets the ceiling.
        portField.addValidator(new MaxNumberValidator(99999));
        portField.setWidth(250);
        add(PlanGuiUtil.createFormLayout4(LibraryContext.getCurrent().getConstants().port() + ":", portField), PlanGuiUtil
                .createLineLayoutData3());

        protocolGroup = new ToggleGroup();
        HBoxLayoutContainer protocolContainer = new HBoxLayoutContainer();
        httpRadio = new Radio();
        httpRadio.ensureDebugId("6cd71642-2b17-480c-af38-03ce1c64594c");
        httpRadio.setBoxLabel(ComponentNode.getCommonConstants().http());
        protocolGroup.add(httpRadio);
        httpsRadio = new Radio();
        httpsRadio.ensureDebugId("07415d42-9acb-4c31-b629-7e9ee4109cdd");
        httpsRadio.setBoxLabel(ComponentNode.getCommonConstants().https());
        protocolGroup.add(httpsRadio);
        protocolContainer.add(httpRadio);
        protocolContainer.add(httpsRadio);
        // HTTP is the default choice; the group keeps the two radios mutually exclusive, so
        // getMspServer can read only httpRadio.
        protocolGroup.setValue(httpRadio);
        add(PlanGuiUtil.createFormLayout3(LibraryContext.getCurrent().getConstants().protocol() + ":", protocolContainer), PlanGuiUtil
                .createLineLayoutData3());
    }

    /**
     * Copies the form into a new RpsHost, trimming server and user name. It calls trim on both
     * values, so a null value in either field would throw. The password is stored as entered, and
     * the protocol is a boolean where true means HTTP and false means HTTPS.
     */
    private RpsHost getMspServer() {
        RpsHost host = new RpsHost();

        host.setRhostname(serverField.getValue().trim());
        host.setUsername(usernameField.getValue().trim());
        host.setPassword(passwordField.getValue());
        host.setPort(portField.getValue());
        host.setHttpProtocol(httpRadio.getValue());

        return host;
    }

    /**
     * Checks fields in a fixed order (server, then user name, then port) and stops at the first
     * empty one. It returns that field's own validate() result so the field shows its error
     * marker. For example, server "host1" with an empty user name returns
     * usernameField.validate(), which is false because blanks are not allowed. Filled fields are
     * accepted without running their length or range validators here.
     */
    private boolean validateMspServer() {
        if (!Util.isEmptyString(serverField.getValue())) {
            if (Util.isEmptyString(usernameField.getValue())) {
                return usernameField.validate();
            } else {
                if (portField.getValue() == null) {
                    return portField.validate();
                } else {
                    return true;
                }
            }
        } else {
            return serverField.validate();
        }
    }

    @Override
    public void buildValue(MspClientReplicateTaskModel value) {
        value.setMspServer(getMspServer());
    }

    @Override
    public void applyValue(MspClientReplicateTaskModel value) {
        // Expects value.getMspServer() to be non-null; each field reads from that host object.
        serverField.setValue(value.getMspServer().getRhostname());
        usernameField.setValue(value.getMspServer().getUsername());
        passwordField.setValue(value.getMspServer().getPassword());
        portField.setValue(value.getMspServer().getPort());
        // Turns the boolean back into the matching radio, the reverse of the mapping in
        // getMspServer.
        protocolGroup.setValue(value.getMspServer().isHttpProtocol() ? httpRadio : httpsRadio);
    }

    /**
     * Puts an error message on the server field without changing its value.
     */
    public void invalidateServerField() {
        serverField.markInvalid(ConfigWizardManagement.UISTRINGS.mspNeedRemoteConsole());
    }

    @Override
    public void validate(AsyncCallback<Void> callback) {
        // Completes at once, with no server call. On failure it passes null as the throwable, so
        // callbacks must not rely on an exception.
        if (validateMspServer()) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(null);
        }
    }
}
