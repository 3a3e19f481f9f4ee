/*
 * Collects the connection settings for a server: host name, port, protocol, user name and
 * password. It also holds a connect button whose action the caller attaches with
 * setBrowseSelectHandler. Key-up in the host, port, user and password fields runs buttonEnable, so
 * connect is enabled only while all four fields hold a value. The caller reads the current values
 * through the getters.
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
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

public class AddNodesByVCenterInputPanel extends VBoxLayoutContainer {

	
	private TextField txtHostName;

	private IntegerField port;

	private TextField txtUsername;

	private PasswordField txtPassword;
	
	private SimpleComboBox<String> protocol;

	private TextButton btnBrowse;


	private static UIConstants constants = (UIConstants) GWT.create(UIConstants.class);

	private static int IntegerFieldWidth = 80;


	public AddNodesByVCenterInputPanel() {
		setPixelSize(450, NodesProtectedPanel.PanelHeight);

		txtHostName = new TextField();
		txtHostName.addStyleName("wizard-textfield");
		txtHostName.setWidth(AppliancePlanAddNodesByVCenterPage.AddNodeFieldWidth);
		txtHostName.setAllowBlank(true);
		txtHostName.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				// The result of isCurrentValid is discarded; buttonEnable does its own checks on
				// the raw values.
				txtHostName.isCurrentValid();
				buttonEnable();
			}
		});
		add(Gxt3Factory.createFormLayout3(constants.planAddNodesByHostHostNameIP(), txtHostName), new BoxLayoutData(
				new Margins(0, 0, 10, 0)));
		
		port = new IntegerField();
		port.addStyleName("wizard-textfield");
		port.setAllowBlank(true);
		port.setWidth(IntegerFieldWidth);
		// The default of 443 matches HTTPS, the preselected protocol. Choosing HTTP does not
		// change the port.
		port.setValue(443);
		port.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				port.isCurrentValid();
				buttonEnable();
			}
		});
		add(Gxt3Factory.createFormLayout3(constants.planAddNodesByVCenterPort(), port), new BoxLayoutData(
				new Margins(0, 0, 10, 0)));
		
		protocol = Gxt3Factory.createSimpleComboBox();
		protocol.addStyleName("wizard-triggerfield");
		protocol.addStyleName("wizard-textfield");
		protocol.setWidth(AppliancePlanAddNodesByVCenterPage.AddNodeFieldWidth);
		protocol.add(constants.planAddNodesByVCenterHTTPS());
		protocol.add(constants.planAddNodesByVCenterHTTP());
		protocol.setValue(constants.planAddNodesByVCenterHTTPS());
		add(Gxt3Factory.createFormLayout3(constants.planAddNodesByVCenterProtocol(), protocol), new BoxLayoutData(
				new Margins(0, 0, 10, 0)));
		
		txtUsername = new TextField();
		txtUsername.addStyleName("wizard-textfield");
		txtUsername.setWidth(AppliancePlanAddNodesByVCenterPage.AddNodeFieldWidth);
		txtUsername.setAllowBlank(true);
		// The user name is prefilled with "root". It still has to be typed in or edited before
		// key-up can enable the button.
		txtUsername.setValue("root");
		txtUsername.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				txtUsername.isCurrentValid();
				buttonEnable();
			}
		});
		add(Gxt3Factory.createFormLayout3(constants.userName(), txtUsername), new BoxLayoutData(new Margins(0, 0, 10, 0)));

		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.addStyleName("wizard-textfield");
		txtPassword.setWidth(AppliancePlanAddNodesByVCenterPage.AddNodeFieldWidth);
		txtPassword.setAllowBlank(true);
		txtPassword.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				txtPassword.isCurrentValid();
				buttonEnable();
			}
		});
		add(Gxt3Factory.createFormLayout3(constants.password(), txtPassword), new BoxLayoutData(new Margins(0, 0, 10, 0)));

		btnBrowse = new TextButton(constants.planAddNodesByHypervConnect());
		btnBrowse.setMinWidth(AppliancePlanAddNodesByVCenterPage.ButtonWidth);
		btnBrowse.addStyleName("wizard-blue");
		// The button starts disabled even with defaults filled in, because setValue fires no
		// key-up and only key-up runs buttonEnable.
		btnBrowse.setEnabled(false);
		HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
		BoxLayoutData flex = new BoxLayoutData();
		flex.setFlex(1);
		hContainer.setPixelSize(AppliancePlanAddNodesByVCenterPage.AddNodeFieldWidth, 40);
		// The empty label takes all spare width, which pushes the connect button to the right edge
		// of the row.
		hContainer.add(new Label(), flex);
		hContainer.add(btnBrowse);
		add(Gxt3Factory.createFormLayout3("", hContainer), new BoxLayoutData(new Margins(0, 0, 10, 0)));
	}

	public void setBrowseSelectHandler(SelectEvent.SelectHandler browseSelectHandler){
		btnBrowse.addSelectHandler(browseSelectHandler);
	}
	
	public void buttonEnable() {
		// The text values pass through ApplianceUIUtils.trimString before the empty check, and the
		// port only has to parse to a non-null number. For example, host "srv", user "root" and an
		// empty password leave the button disabled.
		if (!StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue()))
				&& !StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue()))
				&& !StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtHostName.getCurrentValue()))
				&& port.getCurrentValue() != null) {
			btnBrowse.enable();
		} else {
			btnBrowse.disable();
		}
	}

	public String getEsxServerName() {
		// The getters return the raw current values, untrimmed, even though buttonEnable checked
		// trimmed copies.
		return txtHostName.getCurrentValue();
	}

	public String getUserName() {
		return txtUsername.getCurrentValue();
	}

	public String getPassword() {
		return txtPassword.getCurrentValue();
	}

	public int getPort() {
		// The Integer value is unboxed here, so this throws NullPointerException if the port field
		// is blank.
		return port.getCurrentValue();
	}
	
	public String getProtocol(){
		// The protocol value is one of the two localized labels added in the constructor, or
		// whatever text the combo currently holds.
		return protocol.getCurrentValue();
	}

}
