/*
 * Wizard page that shows the administrator user name as a fixed label and asks for the password
 * twice. Moving back is always allowed. Moving forward succeeds only when collectUIData finds both
 * fields non-blank and identical; otherwise the wizard callback receives onFailure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.PasswordField;

public class ApplianceAdminPasswordPage extends BaseWizardPage<ApplianceWizardModel> {
	private PasswordField txtPassword;
	private PasswordField txtConfirmPassword;
	
	public ApplianceAdminPasswordPage(IWizardFrame<ApplianceWizardModel> wizardFrame) {
		super(wizardFrame);
		
		VBoxLayoutContainer contentPanel = getContentPanel();
		// The user name is a plain label, not an editable field, so only the two password fields
		// are validated.
		contentPanel.add(Gxt3Factory.createFormLayout3(constants.userName(),
				new Label(constants.administrator())),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 20, 20)));
		
		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.addStyleName("wizard-textfield");
		// Making the field required is what lets validate() in collectUIData reject an empty
		// password.
		txtPassword.setAllowBlank(false);
		txtPassword.setWidth(FieldWidth);
		contentPanel.add(Gxt3Factory.createFormLayout3(constants.password(), txtPassword),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 20)));
		
		txtConfirmPassword = Gxt3Factory.createPasswordField();
		txtConfirmPassword.addStyleName("wizard-textfield");
		txtConfirmPassword.setAllowBlank(false);
		txtConfirmPassword.setWidth(FieldWidth);
		contentPanel.add(Gxt3Factory.createFormLayout3(constants.confirmPassword(), txtConfirmPassword),
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 20)));
	}

	@Override
	public String getPageTitle() {
		return constants.adminPasswordPageTitle();
	}

	@Override
	public String getPageDescription() {
		return constants.adminPasswordPageDescription();
	}

	@Override
	public void onBeforeMovingBack(AsyncCallback<Boolean> callback) {
		callback.onSuccess(true);
	}

	@Override
	public void onBeforeMovingForward(AsyncCallback<Boolean> callback) {
		if (collectUIData()) {
			callback.onSuccess(true);
		} else {
			// Reports the refusal with a null cause; the field error markers set in collectUIData
			// carry the message shown to the user.
			callback.onFailure(null);
		}
	}
	
	private boolean collectUIData() {
		// The && short-circuits, so when the first field is blank the confirmation field is not
		// validated and shows no error marker yet.
		if (txtPassword.validate() && txtConfirmPassword.validate()) {
			// The comparison is exact and case-sensitive, and a mismatch marks only the
			// confirmation field as invalid.
			if (!txtPassword.getValue().equals(txtConfirmPassword.getValue())) {
				txtConfirmPassword.markInvalid(constants.confirmPasswordNotMatch());
				return false;
			}
			
			ApplianceWizardModel wizardModel = getWizardFrame().getWizardModel();
			wizardModel.getApplianceManagementInfo();
			return true;
		}

		return false;
	}
}
