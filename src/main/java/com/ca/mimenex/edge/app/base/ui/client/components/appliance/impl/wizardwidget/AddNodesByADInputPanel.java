/*
 * Collects a user name, password and name filter for AD browsing. The browse button is enabled
 * only while the user name and password are both non-blank after trimming. A key-up in the user
 * name or password field re-validates that field and rechecks the button, while a key-up in the
 * filter field only rechecks the button. The caller attaches the browse action with
 * setBrowseSelectHandler and reads the untrimmed text through the getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

public class AddNodesByADInputPanel extends VBoxLayoutContainer {
	private TextField txtUsername;
	private PasswordField txtPassword;
	private TextField txtFilter;
	private TextButton btnBrowse;
	private static UIConstants constants = GWT.create(UIConstants.class);
	public AddNodesByADInputPanel() {
		// Fixed at 450 pixels wide; the height is shared with NodesProtectedPanel.PanelHeight.
		setPixelSize(450, NodesProtectedPanel.PanelHeight);	
		txtUsername = new TextField();
		txtUsername.addStyleName("wizard-textfield");
		txtUsername.setWidth(AppliancePlanAddNodesByADPage.AddNodeFieldWidth);
		txtUsername.setEmptyText(ComponentNode.getUIConsts().adDiscoverDialogUserNameEmptyText());
		// Marks the user name as required for field validation, so an empty field is flagged when
		// it is checked.
		txtUsername.setAllowBlank(false);
		txtUsername.addKeyUpHandler(new KeyUpHandler()
		{
			@Override
			public void onKeyUp(KeyUpEvent event) {
				// The result is discarded; the call re-runs validation on the text as typed, which
				// is not committed until the field loses focus.
				txtUsername.isCurrentValid();
				buttonEnable();
			}
		});
		add(Gxt3Factory.createFormLayout3(constants.userName(), txtUsername), new BoxLayoutData(new Margins(0, 0, 10, 0)));
		
		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.addStyleName("wizard-textfield");
		txtPassword.setWidth(AppliancePlanAddNodesByADPage.AddNodeFieldWidth);
		// Blank passes field validation here, but buttonEnable still keeps the button disabled
		// while the password is blank.
		txtPassword.setAllowBlank(true);
		txtPassword.addKeyUpHandler(new KeyUpHandler()
		{
			@Override
			public void onKeyUp(KeyUpEvent event) {
				txtPassword.isCurrentValid();
				buttonEnable();
			}
			
		});
		add(Gxt3Factory.createFormLayout3(constants.password(), txtPassword), new BoxLayoutData(new Margins(0, 0, 10, 0)));
		
		txtFilter = new TextField();
		txtFilter.addStyleName("wizard-textfield");
		txtFilter.setWidth(AppliancePlanAddNodesByADPage.AddNodeFieldWidth);
		// Defaults to "*". The filter takes no part in the enable check, so an empty filter still
		// lets the user browse.
		txtFilter.setValue("*");
		
		txtFilter.addKeyUpHandler(new KeyUpHandler()
		{
			@Override
			public void onKeyUp(KeyUpEvent event) {
				buttonEnable();
			}
		});
		add(Gxt3Factory.createFormLayout3(constants.planAddNodesByADFilter(), txtFilter), new BoxLayoutData(new Margins(0, 0, 10, 0)));
		
		btnBrowse = new TextButton(constants.planAddNodesByADBrowse());
		btnBrowse.setMinWidth(AppliancePlanAddNodesByADPage.ButtonWidth);
		// Starts disabled because both required fields start empty; only buttonEnable turns it on.
		btnBrowse.setEnabled(false);
		btnBrowse.addStyleName("wizard-blue");
		
		HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
		// The flexing empty label takes all spare width, which pushes the button to the right edge
		// of a row as wide as the fields.
		BoxLayoutData flex = new BoxLayoutData();
		flex.setFlex(1);
		hContainer.setPixelSize(AppliancePlanAddNodesByADPage.AddNodeFieldWidth, 40);
		hContainer.add(new Label(), flex);
		hContainer.add(btnBrowse);
		add(Gxt3Factory.createFormLayout3("", hContainer), new BoxLayoutData(new Margins(0, 0, 10, 0)));
	}
	
	public void setBrowseSelectHandler(SelectEvent.SelectHandler browseSelectHandler)
	{
		btnBrowse.addSelectHandler(browseSelectHandler);
	}
	
	public void buttonEnable()
	{
		// Uses current, uncommitted text, so the check follows each keystroke. Trimming makes
		// whitespace count as empty: user "admin" with password " " leaves the button disabled.
		if (StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue())) ||
			StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue()))) {
			btnBrowse.disable();
		} else {
			btnBrowse.enable();
		}
	}


	/**
	 * Returns the raw text; it is not trimmed like the value used by the enable check.
	 */
	public String getUserName() {
		return txtUsername.getCurrentValue();
	}


	public String getPassWord() {
		return txtPassword.getCurrentValue();
	}


	public String getFilter() {
		return txtFilter.getCurrentValue();
	}

}
