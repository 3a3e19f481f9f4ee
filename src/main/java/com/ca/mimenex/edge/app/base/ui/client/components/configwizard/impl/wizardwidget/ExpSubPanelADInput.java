/*
 * Builds the Active Directory input form: domain controller, user name, password and filter
 * fields, plus a browse button that starts out disabled. Key-up handlers on the user name,
 * password and filter fields call buttonEnable, which enables browse only while both credentials
 * hold non-blank text. Pressing Enter in any field fires browse's select handlers, which the owner
 * attaches through setBrowseSelectHandler. As a wizard value holder, buildValue and applyValue
 * copy the four fields to and from the current plan's AddWindowsNodeModel. validate reports
 * success at once.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.AddWindowsNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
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

public class ExpSubPanelADInput extends VerticalLayoutContainer implements HasAsyncValidateValue<ExpConfigWizardModel>{

	private TextField dcField;
	private TextField txtUsername;
	private PasswordField txtPassword;
	private TextField txtFilter;
	private TextButton btnBrowse;
	public ExpSubPanelADInput()
	{
		setPixelSize( ExpConfigAddNodePage.LeftPanelWidth, ExpPanelNodesProtected.PanelHeight);
		// One layout object is shared by every row: full width, the row's own height, and a 10px
		// bottom margin.
		VerticalLayoutData layoutData = new VerticalLayoutData(1, -1,
				new Margins(0, 0, 10, 0));
		dcField = new TextField();
		dcField.setAllowBlank( true );
		dcField.setWidth(ExpPanelAddNodeBase.FieldWidth);
		// The domain controller field gets Enter handling but no key-up handler, so typing in it
		// never changes the browse button's state.
		dcField.addKeyPressHandler( setupKeyPressHandler() );
		add(ExpPanelAddNodeBase.addWidget(ComponentNode.getCommonConstants().donmaincontroler(), dcField), layoutData);
		
		txtUsername = new TextField();
		txtUsername.setWidth(ExpPanelAddNodeBase.FieldWidth);
		txtUsername.setAllowBlank(true);
		txtUsername.setEmptyText(ComponentNode.getUIConsts().adDiscoverDialogUserNameEmptyText());
		txtUsername.addKeyUpHandler( new KeyUpHandler()
		{
			@Override
			public void onKeyUp( KeyUpEvent event )
			{
				// The validity result is ignored; the call only refreshes the field's validation
				// display before buttonEnable checks its text.
				txtUsername.isCurrentValid();
				buttonEnable();
			}
		});
		
		txtUsername.addKeyPressHandler( setupKeyPressHandler() );
		add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.userName(), txtUsername), layoutData);

		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.setWidth(ExpPanelAddNodeBase.FieldWidth);
		txtPassword.setAllowBlank(true);
		
		txtPassword.addKeyUpHandler( new KeyUpHandler()
		{
			@Override
			public void onKeyUp( KeyUpEvent event )
			{
				txtPassword.isCurrentValid();
				buttonEnable();
			}
		});
		
		txtPassword.addKeyPressHandler( setupKeyPressHandler() );
		add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.password(), txtPassword), layoutData); 

		txtFilter = new TextField();
		txtFilter.setWidth(ExpPanelAddNodeBase.FieldWidth);
		// "*" is the default filter, and doClean puts it back.
		txtFilter.setValue("*");
		txtFilter.addKeyUpHandler(new KeyUpHandler()
		{
			@Override
			public void onKeyUp( KeyUpEvent event )
			{
				// The filter is not part of buttonEnable's condition, so this only re-checks the
				// credentials.
				buttonEnable();
			}
		});
		
		txtFilter.addKeyPressHandler(setupKeyPressHandler());
		add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.planAddNodesByADFilter(), txtFilter), layoutData);

		btnBrowse = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByADBrowse());
		btnBrowse.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
		btnBrowse.setEnabled(false);
		HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
		hContainer.setPixelSize(ExpPanelAddNodeBase.FieldWidth, 40);
		hContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
		hContainer.add(btnBrowse);
		// The empty label keeps the button row's indent the same as the labelled rows above it.
		add(ExpPanelAddNodeBase.addWidget("", hContainer), layoutData);
	}
	
	public void setBrowseSelectHandler(SelectEvent.SelectHandler browseSelectHandler)
	{
		// Each call adds another handler rather than replacing one, so calling it twice makes a
		// single click run both.
		this.btnBrowse.addSelectHandler(browseSelectHandler);
	}
	
	public void buttonEnable()
	{
		// This reads getCurrentValue, the text as typed, because key-up can come before the value
		// is committed. Trimmed text counts: a user name of "  " becomes empty and keeps the
		// button disabled.
		if(!StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue())) && 
				!StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue())))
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
				// Enter only acts while browse is enabled, so blank credentials can't start a
				// browse from the keyboard. Firing a SelectEvent runs the same handlers as a mouse
				// click.
				if(event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ENTER && btnBrowse.isEnabled())
				{
					btnBrowse.focus();
					btnBrowse.fireEvent(new SelectEvent());
				}
			}
		};
	}
	
	public String getUserName()
	{
		return txtUsername.getValue();
	}
	
	public String getPassWord()
	{
		return txtPassword.getValue();
	}
	
	public String getFilter()
	{
		return txtFilter.getValue();
	}
	
	public String getDC()
	{
		return dcField.getValue();
	}
	
	/**
	 * The fields go back to their start state: the user name hint and "*" filter are restored, and
	 * browse is disabled because the credentials are now empty. The field is left focused, which
	 * the note in applyValue relies on.
	 */
	public void doClean()
	{
		txtUsername.clear();
		txtPassword.clear();
		txtFilter.clear();
		dcField.clear();
		txtUsername.setEmptyText(ComponentNode.getUIConsts().adDiscoverDialogUserNameEmptyText());
		txtFilter.setValue("*");
		btnBrowse.setEnabled(false);
		txtUsername.focus();
	}

	@Override
	public void buildValue( ExpConfigWizardModel value )
	{
		AddWindowsNodeModel addNodeModel = value.getCurPlanModel().getAddWindowsNodeModel();
		addNodeModel.setUsername(txtUsername.getValue());
		addNodeModel.setPassword(txtPassword.getValue());
		// The filter text is stored in the model's description property, and applyValue reads it
		// back from there.
		addNodeModel.setDescription(txtFilter.getValue());
		addNodeModel.setDc(dcField.getValue());
	}

	@Override
	public void applyValue( ExpConfigWizardModel value )
	{
		AddWindowsNodeModel addNodeModel = value.getCurPlanModel().getAddWindowsNodeModel();
		// Text first: doClean left the field focused, and the blur of setValue's redraw commits the input's text.
		txtUsername.setText(addNodeModel.getUsername());
		txtUsername.setValue(addNodeModel.getUsername(), true);
		txtPassword.setValue(addNodeModel.getPassword(), true);
		txtFilter.setValue(addNodeModel.getDescription(), true);
		dcField.setValue(addNodeModel.getDc(), true);
		// Called after every field is set, so the button matches the restored credentials.
		buttonEnable();
	}

	@Override
	public void validate( AsyncCallback<Void> callback )
	{
		// Nothing is checked asynchronously; every call succeeds immediately.
		callback.onSuccess(null);
	}
}
