/*
 * Builds the registration step of the appliance wizard, with email, password, confirm-password and
 * proxy controls. The proxy button is enabled only while the proxy checkbox is ticked. Settings
 * saved in the proxy window are kept in proxySettingsModel until the page moves forward. Moving
 * forward runs collectUIData, which checks that the two passwords match and then writes the
 * entries into the wizard model's existing RegistrationInfoModel. Moving back is always allowed
 * and copies nothing into the model.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.RegistrationInfoModel;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

public class RegistrationPage extends BaseWizardPage<ApplianceWizardModel> {
	/**
	 * Reference to this page, used by the anonymous select handler to call the private
	 * showProxySettings.
	 */
	private RegistrationPage outerThis = this;

	private TextField txtEmailAddress;
	private PasswordField txtPassword;
	private PasswordField txtConfirmPassword;
	private TextButton btnCreateAccount;
	private CheckBox proxyCheckBox;
	private TextButton btnProxySetting;

	/**
	 * Replaced by a new window each time the proxy button is pressed.
	 */
	private ProxySettingsWindow proxySettingsWindow;

	private RegistrationInfoModel registrationInfoModel;

	public RegistrationPage(IWizardFrame<ApplianceWizardModel> wizardFrame) {
		super(wizardFrame);
		initContent();
	}

	/**
	 * Null until a proxy window closes after a save. Each new window is built from the current
	 * value, and collectUIData copies it into the registration info only when the proxy checkbox
	 * is ticked.
	 */
	private ProxySettingsModel proxySettingsModel = null;

	private void initContent() {
		VBoxLayoutContainer contentPanel = getContentPanel();
		contentPanel.setPadding(new Padding(20));

		// Email address
		txtEmailAddress = Gxt3Factory.createTextField();
		// Each form row is wrapped by createFormLayout3 and gets a 10-pixel bottom margin.
		txtEmailAddress.addStyleName("wizard-textfield");
		txtEmailAddress.setWidth(FieldWidth);
		contentPanel.add(
				Gxt3Factory.createFormLayout3(constants.registrationEmailAddress(), txtEmailAddress),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

		// Password
		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.addStyleName("wizard-textfield");
		txtPassword.setWidth(FieldWidth);
		contentPanel.add(
				Gxt3Factory.createFormLayout3(constants.registrationPassword(), txtPassword),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

		// Confirm Password
		txtConfirmPassword = Gxt3Factory.createPasswordField();
		txtConfirmPassword.addStyleName("wizard-textfield");
		txtConfirmPassword.setWidth(FieldWidth);
		contentPanel.add(
				Gxt3Factory.createFormLayout3(constants.registrationConfirmPassword(),
						txtConfirmPassword),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

		// "Create account" button
		btnCreateAccount = new TextButton(constants.registrationCreateAccount());
		btnCreateAccount.setMinWidth(ButtonWidth);

		HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
		hContainer.setWidth(FieldWidth);

		// The empty Label takes all the spare width (flex 1), which pushes the button to the right
		// end of a row that is FieldWidth wide.
		BoxLayoutContainer.BoxLayoutData flex = new BoxLayoutContainer.BoxLayoutData();
		flex.setFlex(1);
		hContainer.add(new Label(), flex);
		hContainer.add(btnCreateAccount);

		// The blank label text puts the button row in the same form layout as the labelled fields
		// above it.
		contentPanel.add(Gxt3Factory.createFormLayout3(" ", hContainer),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

		// Connect using Proxy
		HBoxLayoutContainer hProxyContainer = new HBoxLayoutContainer();

		proxyCheckBox = new CheckBox();
		proxyCheckBox.addStyleName("wizard-checkbox");
		proxyCheckBox.setBoxLabel(constants.registrationConnectUsingProxy());
		// The handler reads btnProxySetting, which is assigned further down. That works because
		// the handler cannot fire until initContent has returned.
		proxyCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				btnProxySetting.setEnabled(event.getValue());
			}

		});
		hProxyContainer.add(proxyCheckBox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 10,
				0, 0)));

		btnProxySetting = new TextButton(constants.registrationProxySetting());
		// Starts disabled to match the checkbox, which starts unticked.
		btnProxySetting.disable();
		btnProxySetting.setMinWidth(ButtonWidth);
		btnProxySetting.addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				outerThis.showProxySettings();
			}

		});
		hProxyContainer.add(btnProxySetting);
		// The 24-pixel top margin sets the proxy row apart from the account fields.
		contentPanel.add(hProxyContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(24, 0,
				10, 0)));
	}

	/**
	 * Opens a fresh window each time. The hide handler keeps the window's model only when isSaved
	 * is true, so a close without saving leaves the earlier proxySettingsModel in place.
	 */
	private void showProxySettings() {
		proxySettingsWindow = new ProxySettingsWindow(proxySettingsModel);
		proxySettingsWindow.addHideHandler(new HideEvent.HideHandler() {
			@Override
			public void onHide(HideEvent event) {
				if (proxySettingsWindow.isSaved()) {
					proxySettingsModel = proxySettingsWindow.getProxySettingsModel();
				}
			}
		});
		proxySettingsWindow.show();
	}

	/**
	 * Returns false and marks the confirm field invalid on a mismatch; for example, "abc" and
	 * "abd" block the step. The check is skipped when the password is null. Unticking the proxy
	 * box does not clear proxy settings that an earlier pass stored in the registration info.
	 */
	private boolean collectUIData() {
		// Verify confirm password
		if (txtPassword.getValue() != null)
			if (!txtPassword.getValue().equals(txtConfirmPassword.getValue())) {
				txtConfirmPassword.markInvalid(constants.confirmPasswordNotMatch());
				return false;
			}

		// Writes into the object the wizard model already holds, so other pages that read
		// getRegistrationInfo see these values.
		ApplianceWizardModel wizardModel = getWizardFrame().getWizardModel();
		registrationInfoModel = wizardModel.getRegistrationInfo();

		registrationInfoModel.setEmailAddress(txtEmailAddress.getValue());
		registrationInfoModel.setPassword(txtPassword.getValue());
		registrationInfoModel.setIsUsingProxy(proxyCheckBox.getValue());

		if (registrationInfoModel.getIsUsingProxy())
			registrationInfoModel.setProxySettings(proxySettingsModel);

		return true;
	}

	/**
	 * Allows going back without calling collectUIData, so unsaved entries on this page do not
	 * reach the model.
	 */
	@Override
	public void onBeforeMovingBack(AsyncCallback<Boolean> callback) {
		// Do nothing
		callback.onSuccess(true);
	}

	/**
	 * On failure, onFailure(null) is called with no throwable, and the wizard stays on this page.
	 */
	@Override
	public void onBeforeMovingForward(AsyncCallback<Boolean> callback) {

		// Verify the password and confirm password
		boolean isDataValid = collectUIData();
		if (isDataValid)
			callback.onSuccess(true);
		else
			callback.onFailure(null);
	}

	@Override
	public String getPageTitle() {
		return constants.registrationTitle();
	}

	@Override
	public String getPageDescription() {
		return constants.registrationDescription();
	}
}
