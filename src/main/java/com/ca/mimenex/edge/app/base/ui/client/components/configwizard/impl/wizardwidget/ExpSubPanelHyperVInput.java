/*
 * Builds the Hyper-V connection form: host name, user name and password fields, plus a connect
 * button that starts out disabled. A key-up in any field calls buttonEnable, which enables the
 * button only while all three fields hold non-blank text. Pressing Enter in any field fires the
 * button's select handlers, which the owner attaches through setBrowseSelectHandler. buildValue
 * and applyValue copy the fields to and from the current plan's AddWindowsNodeModel, the same
 * model class the Active Directory panel writes its credentials to. validate reports success at
 * once.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.AddWindowsNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

public class ExpSubPanelHyperVInput extends VerticalLayoutContainer
		implements HasAsyncValidateValue<ExpConfigWizardModel> {
	private TextField txtHostName;
	private TextField txtUsername;
	private PasswordField txtPassword;
	private TextButton btnBrowse;
	
	public ExpSubPanelHyperVInput()
	{
		setPixelSize( ExpConfigAddNodePage.LeftPanelWidth, ExpPanelNodesProtected.PanelHeight);
		
		txtHostName = new TextField();
		txtHostName.setWidth(ExpPanelAddNodeBase.FieldWidth);
		txtHostName.setAllowBlank(true);
		
		txtHostName.addKeyUpHandler(new KeyUpHandler() {
			@Override
			public void onKeyUp(KeyUpEvent event) {
				txtHostName.isCurrentValid();
				buttonEnable();
			}
		});
		
		txtHostName.addKeyPressHandler( setupKeyPressHandler() );
		// Declared after the host name field is built but before the first add, and then shared by
		// every row.
		VerticalLayoutData layoutData = new VerticalLayoutData(1, -1,
				new Margins(0, 0, 10, 0));
		add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.planAddNodesByHostHostNameIP(), txtHostName), layoutData);

		txtUsername = new TextField();
		txtUsername.setWidth(ExpPanelAddNodeBase.FieldWidth);
		txtUsername.setAllowBlank(true);
		
		txtUsername.addKeyUpHandler(new KeyUpHandler() {
			@Override
			public void onKeyUp(KeyUpEvent event) {
				txtUsername.isCurrentValid();
				buttonEnable();
			}
		});
		
		txtUsername.addKeyPressHandler( setupKeyPressHandler() );
		add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.userName(), txtUsername), layoutData);

		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.setWidth(ExpPanelAddNodeBase.FieldWidth);
		txtPassword.setAllowBlank(true);
		
		txtPassword.addKeyUpHandler(new KeyUpHandler() {
			@Override
			public void onKeyUp(KeyUpEvent event) {
				txtPassword.isCurrentValid();
				buttonEnable();
				
			}
		});
		
		txtPassword.addKeyPressHandler( setupKeyPressHandler() );
		add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.password(), txtPassword), layoutData);
		
		btnBrowse = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByHypervConnect());
		btnBrowse.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
		btnBrowse.setEnabled(false);
		HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
		// This button row is 50px tall, while the Active Directory panel's row is 40px.
		hContainer.setPixelSize(ExpPanelAddNodeBase.FieldWidth, 50);
		hContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
		hContainer.add(btnBrowse);
		add(ExpPanelAddNodeBase.addWidget("", hContainer), layoutData);
	}
	
	public void buttonEnable()
	{
		// All three fields are required. Example: host "srv1", user "admin" and password "   "
		// trim to an empty password, so the button stays disabled.
		if(!StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue())) && 
				!StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue())) && 
					!StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtHostName.getCurrentValue())))
		{
			btnBrowse.enable();
		}
		else 
		{
			btnBrowse.disable();
		}
	}
	
	private KeyPressHandler setupKeyPressHandler()
	{
		return new KeyPressHandler()
		{
			
			@Override
			public void onKeyPress( KeyPressEvent event )
			{
				// Enter only acts while connect is enabled. It fires a SelectEvent, so the same
				// handlers run as for a click.
				if(event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ENTER && btnBrowse.isEnabled())
				{
					btnBrowse.focus();
					btnBrowse.fireEvent(new SelectEvent());
				}
			}
		};
	}
	
	public void setBrowseSelectHandler(SelectEvent.SelectHandler browseSelectHandler)
	{
		// Handlers accumulate: each call adds one more handler to the button.
		this.btnBrowse.addSelectHandler(browseSelectHandler);
	}
	
	public String getHyperVServerName()
	{
		// These getters read getCurrentValue, the typed text, while buildValue stores getValue.
		return txtHostName.getCurrentValue();
	}
	
	public String getUserName()
	{
		return txtUsername.getCurrentValue();
	}
	
	public String getPassword()
	{
		return txtPassword.getCurrentValue();
	}
	
	/**
	 * Unlike the Active Directory panel, there is no hint text or default to restore. Focus goes
	 * to the host name, which the note in applyValue relies on.
	 */
	public void doClean()
	{
		txtHostName.clear();
		txtUsername.clear();
		txtPassword.clear();
		btnBrowse.setEnabled(false);
		txtHostName.focus();
	}

	@Override
	public void buildValue( ExpConfigWizardModel value )
	{
		AddWindowsNodeModel addNodeModel = value.getCurPlanModel().getAddWindowsNodeModel();
		// The host name is stored as the model's name, and applyValue reads it back from there.
		addNodeModel.setName(txtHostName.getValue());
		addNodeModel.setUsername(txtUsername.getValue());
		addNodeModel.setPassword(txtPassword.getValue());
	}

	@Override
	public void applyValue( ExpConfigWizardModel value )
	{
		AddWindowsNodeModel addNodeModel = value.getCurPlanModel().getAddWindowsNodeModel();
		// Text first: doClean left the field focused, and the blur of setValue's redraw commits the input's text.
		txtHostName.setText(addNodeModel.getName());
		txtHostName.setValue(addNodeModel.getName(), true);
		txtUsername.setValue(addNodeModel.getUsername(), true);
		txtPassword.setValue(addNodeModel.getPassword(), true);
		// Re-checks the button against the restored values.
		buttonEnable();
	}

	@Override
	public void validate( AsyncCallback<Void> callback )
	{
		// Nothing is checked asynchronously; every call succeeds immediately.
		callback.onSuccess(null);
	}

	/**
	 * Only the password is emptied. buttonEnable is not called, so the connect button keeps its
	 * current state until a key-up or applyValue runs buttonEnable.
	 */
	public void clearPassword()
	{
		this.txtPassword.clear();
	}
	
}
