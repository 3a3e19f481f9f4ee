/*
 * Builds the three-page site wizard (site name, share registration, confirm) on the frame and,
 * while the pages are being built, starts an asynchronous lookup of email settings that fills the
 * model's email info and its email-configured flag. The frame's constructor calls getWizardPages,
 * so the lookup and the page objects are created before this subclass's own field initializers
 * run. Cancel either closes the enclosing window at once or hands the cancel to the confirm page.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.add;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.site.model.AddSiteWizardModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.widget.core.client.Window;

import java.util.List;

public class AddSiteWizard extends AddSiteWizardFrame<AddSiteWizardModel> {
	private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	private static UIConstants constants = (UIConstants) GWT.create(UIConstants.class);
	/**
	 * Assigned from getWizardPages while the superclass constructor runs; because it has no
	 * initializer, Java does not overwrite that value afterwards, and giving it one would reset it
	 * to null.
	 */
	private WizardConfirm confirmPage;
	public AddSiteWizard(AddSiteWizardModel siteModel) {
		super(siteModel);
	}

	@Override
	public String getName() {
		return uiConstants.addSiteWizardTitle();
	}

	@Override
	protected void getWizardPages(List<IWizardPage> pageList) {
		initEmailSettings();
		pageList.add(new WizardSiteName(this));

		pageList.add(new WizardShareRegistration(this));
		
		confirmPage = new WizardConfirm(this);
		pageList.add(confirmPage);
	}

	@Override
	protected void onCancelButtonClick() {
		// Edit mode, or a site whose record id is still 0, closes the window immediately;
		// otherwise the confirm page is flagged only when the Cancel button still shows the cancel
		// label.
		if(getWizardModel().isEdit()){
			hideWindow();
			return;
		}
		if(getWizardModel().getSiteInfo().getId().getRecordId()==0){
			hideWindow();
			return;
		}
		if(btnCancel.getText().startsWith(constants.cancel())){
			confirmPage.flagWizardCanceled();
		}
	}
	/**
	 * Relies on this wizard being set directly as a GXT Window's widget, as AddSiteWizardWindow
	 * does; any other parent makes the cast fail.
	 */
	public void hideWindow(){
		((Window)this.getParent()).hide();
	}
	@Override
	public void refreshPage() {
		super.refreshPage();
	}
	
	public void initEmailSettings(){
		final BaseAsyncCallback<EmailServerSetting> templateCallback = new BaseAsyncCallback<EmailServerSetting>() {
			public void onFailure(Throwable caught) {
				getWizardModel().setHasConfigEmail(0);
			}
			public void onSuccess(EmailServerSetting emailServerSetting) {
				if (emailServerSetting == null)
					return;
				if(emailServerSetting.getTemplateSetting() == null)
					return;
				if("".equals(emailServerSetting.getTemplateSetting().getFrom_addrs()))
					return;
				getWizardModel().setHasConfigEmail(1);
				getWizardModel().getEmailInfo().setEmailSetting(emailServerSetting);
			}
		};

		BaseAsyncCallback<EmailServerSetting> callback = new BaseAsyncCallback<EmailServerSetting>() {
			public void onFailure(Throwable caught) {
				getWizardModel().setHasConfigEmail(0);
			}
			public void onSuccess(EmailServerSetting emailServerSetting) {
				if (emailServerSetting == null)
					return;

				getWizardModel().setHasConfigEmail(1);
				getWizardModel().getEmailInfo().setEmailSetting(emailServerSetting);

				// Runs only after the server settings were stored with the flag set to 1. A
				// failure here sets the flag back to 0, and a success replaces the stored setting
				// only when the result has a template with a non-empty from address.
				ComponentConfiguration.getService().getEmailServerTemplateSetting(3, templateCallback);
			}
		};

		ComponentConfiguration.getService().getEmailServerSetting(callback);
	}
	
}
