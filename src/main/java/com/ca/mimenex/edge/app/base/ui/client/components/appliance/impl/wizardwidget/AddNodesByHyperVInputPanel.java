/*
 * Collects a host name or IP, a user name and a password for connecting to a HyperV server. The
 * connect button is enabled only while all three values are non-blank after trimming. A key-up in
 * any field re-validates that field and rechecks the button. Field and button sizes come from
 * AppliancePlanAddNodesBasePage. The caller attaches the connect action with
 * setBrowseSelectHandler and reads the untrimmed values through the getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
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

public class AddNodesByHyperVInputPanel extends VBoxLayoutContainer {
	private TextField txtHostName;
	private TextField txtUsername;
	private PasswordField txtPassword;
	private TextButton btnBrowse;
	private static UIConstants constants = GWT.create(UIConstants.class);
	public AddNodesByHyperVInputPanel() {
		setPixelSize(450, NodesProtectedPanel.PanelHeight);	
		txtHostName = new TextField();
		txtHostName.addStyleName("wizard-textfield");
		txtHostName.setWidth(AppliancePlanAddNodesBasePage.AddNodeFieldWidth);
		// All three fields allow blank, so field validation never flags them as empty; the
		// requirement is enforced only by buttonEnable.
		txtHostName.setAllowBlank(true);
		txtHostName.addKeyUpHandler(new KeyUpHandler() {
			
			@Override
			public void onKeyUp(KeyUpEvent event) {
				txtHostName.isCurrentValid();
				buttonEnable();
			}
		});
		add(Gxt3Factory.createFormLayout3(constants.planAddNodesByHostHostNameIP(), txtHostName), 
				new BoxLayoutData(new Margins(0, 0, 10, 0)));
		
		txtUsername = new TextField();
		txtUsername.addStyleName("wizard-textfield");
		txtUsername.setWidth(AppliancePlanAddNodesBasePage.AddNodeFieldWidth);
		txtUsername.setAllowBlank(true);
		txtUsername.addKeyUpHandler(new KeyUpHandler() {
			
			@Override
			public void onKeyUp(KeyUpEvent event) {
				txtUsername.isCurrentValid();
				buttonEnable();
				
			}
		});
		add(Gxt3Factory.createFormLayout3(constants.userName(), txtUsername), 
				new BoxLayoutData(new Margins(0, 0, 10, 0)));
		
		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.addStyleName("wizard-textfield");
		txtPassword.setWidth(AppliancePlanAddNodesBasePage.AddNodeFieldWidth);
		txtPassword.setAllowBlank(true);
		txtPassword.addKeyUpHandler(new KeyUpHandler() {
			
			@Override
			public void onKeyUp(KeyUpEvent event) {
				txtPassword.isCurrentValid();
				buttonEnable();
			}
		});
		add(Gxt3Factory.createFormLayout3(constants.password(), txtPassword), 
				new BoxLayoutData(new Margins(0, 0, 10, 0)));
		btnBrowse = new TextButton(constants.planAddNodesByHypervConnect());
		btnBrowse.setMinWidth(AppliancePlanAddNodesBasePage.ButtonWidth);
		btnBrowse.addStyleName("wizard-blue");
		// Starts disabled because all three fields start empty.
		btnBrowse.setEnabled(false);
		HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
		BoxLayoutData flex = new BoxLayoutData();
		flex.setFlex(1);
		// An empty flexing label fills the spare width of this 40-pixel row, so the button sits at
		// the right edge, level with the fields.
		hContainer.setPixelSize(AppliancePlanAddNodesBasePage.AddNodeFieldWidth, 40);
		hContainer.add(new Label(), flex);
		hContainer.add(btnBrowse);
		add(Gxt3Factory.createFormLayout3("", hContainer), new BoxLayoutData(new Margins(0, 0, 10, 0)));
	}
	public void buttonEnable()
	{
		// Any one value that is null, empty or whitespace disables the button. For example, host
		// "srv1", user "admin" and password "" leave it disabled.
		if (StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue())) ||
				StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue())) ||
				StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtHostName.getCurrentValue()))) {
			btnBrowse.disable();
		} else {
			btnBrowse.enable();
		}
	}

	/**
	 * Handlers accumulate: calling this twice makes one click run both handlers.
	 */
	public void setBrowseSelectHandler(SelectEvent.SelectHandler browseSelectHandler)
	{
		btnBrowse.addSelectHandler(browseSelectHandler);
	}

	/**
	 * Returns the raw current text, including any surrounding spaces that the enable check trims
	 * away.
	 */
	public String getHyperVServerName() {
		return txtHostName.getCurrentValue();
	}

	public String getUserName() {
		return txtUsername.getCurrentValue();
	}

	public String getPassword() {
		return txtPassword.getCurrentValue();
	}

}
