/*
 * A form panel collects the host name, port, protocol, user name and password for a vCenter
 * connection, and it enables a connect button only when the host, user and password are non-blank
 * after trimming and the port holds a number. Key-up handlers on the four typed fields recheck the
 * field and call buttonEnable, and pressing Enter in them clicks the button if it is enabled. The
 * caller supplies the button's action through setBrowseSelectHandler. buildValue copies the fields
 * into the current plan's AddWindowsNodeModel, applyValue restores them from it, and validate
 * always succeeds at once.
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
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

public class ExpSubPanelVCenterInputPanel extends VerticalLayoutContainer
implements
HasAsyncValidateValue<ExpConfigWizardModel>
{
	private TextField       txtHostName;
	private IntegerField    port;
	private TextField       txtUsername;
	private PasswordField   txtPassword;
	private SimpleComboBox<String>   protocol;
	private TextButton      btnBrowse;
	
	private static int IntegerFieldWidth = 80;
	
	public ExpSubPanelVCenterInputPanel()
	{
		this.setPixelSize(ExpConfigAddNodePage.LeftPanelWidth,ExpPanelNodesProtected.PanelHeight);
		
		txtHostName = new TextField();
		txtHostName.setWidth(ExpPanelAddNodeBase.FieldWidth);
		txtHostName.setAllowBlank(true);
		txtHostName.addKeyUpHandler(new KeyUpHandler()
        {
            public void onKeyUp(KeyUpEvent event)
            {
            	// The boolean result is ignored; the call only refreshes the field's validation
            	// state before buttonEnable reads the current values.
            	txtHostName.isCurrentValid();
            	buttonEnable();
            }
        });
		// Enter in this field clicks the connect button, but only while buttonEnable has it
		// enabled.
		txtHostName.addKeyPressHandler(setupKeyPressHandler());
		// Full width, automatic height and a 10 pixel bottom margin; the same layout data is
		// reused for every row below.
		VerticalLayoutData layoutData = new VerticalLayoutData(1, -1, new Margins(0, 0, 10, 0));
		this.add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.planAddNodesByHostHostNameIP(), txtHostName),layoutData);
		
		port = new IntegerField();
		port.setAllowBlank(true);
		port.setWidth(IntegerFieldWidth);
		// 443 matches the HTTPS entry that is preselected below, and doClean restores both
		// together.
		port.setValue(443);
		port.addKeyUpHandler(new KeyUpHandler()
        {
            public void onKeyUp(KeyUpEvent event)
            {
            	port.isCurrentValid();
            	buttonEnable();
            }
        });
		port.addKeyPressHandler(setupKeyPressHandler());
		this.add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterPort(), port),layoutData);
		
		protocol = Gxt3Factory.createSimpleComboBox();
		protocol.setWidth(ExpPanelAddNodeBase.FieldWidth);
		protocol.add(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterHTTPS());
		protocol.add(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterHTTP());
		protocol.setValue(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterHTTPS());
		protocol.addSelectionHandler(new SelectionHandler<String>(){
			@Override
            public void onSelection(SelectionEvent<String> event)
            {
				// Choosing a protocol overwrites any port the user typed: the HTTPS label gives
				// 443, and any other item (HTTP) gives 80. The match against the localized label
				// ignores case.
				if (event.getSelectedItem().equalsIgnoreCase(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterHTTPS()))
				{
					port.setValue(443);
				}
				else
				{
					port.setValue(80);
				}
            }});
		this.add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterProtocol(), protocol),layoutData);
		
		txtUsername = new TextField();
		txtUsername.setWidth(ExpPanelAddNodeBase.FieldWidth);
		txtUsername.setAllowBlank(true);
		// The user name starts as "root", and doClean puts it back after clearing.
		txtUsername.setValue("root");
		txtUsername.addKeyUpHandler(new KeyUpHandler()
        {
            public void onKeyUp(KeyUpEvent event)
            {
            	txtUsername.isCurrentValid();
            	buttonEnable();
            }
        });
		txtUsername.addKeyPressHandler(setupKeyPressHandler());
		this.add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.userName(), txtUsername),layoutData);

		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.setWidth(ExpPanelAddNodeBase.FieldWidth);
		txtPassword.setAllowBlank(true);
		txtPassword.addKeyUpHandler(new KeyUpHandler()
        {
            public void onKeyUp(KeyUpEvent event)
            {
            	txtPassword.isCurrentValid();
            	buttonEnable();
            }
        });
		txtPassword.addKeyPressHandler(setupKeyPressHandler());
		this.add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS.password(), txtPassword),layoutData);

		btnBrowse = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByHypervConnect());
		btnBrowse.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
		// The button stays disabled until buttonEnable finds every required value.
		this.btnBrowse.setEnabled(false);
		
		HBoxLayoutContainer hContainer = new  HBoxLayoutContainer();
		hContainer.setPixelSize(ExpPanelAddNodeBase.FieldWidth, 50);
		hContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
		hContainer.add(btnBrowse);
		
		// The empty label keeps the button row aligned with the field column above.
		this.add(ExpPanelAddNodeBase.addWidget("", hContainer),layoutData);
	}
	
	/**
	 * The panel wires no action of its own, and this handler also runs on Enter because
	 * setupKeyPressHandler fires a SelectEvent on the button.
	 */
	public void setBrowseSelectHandler(SelectEvent.SelectHandler browseSelectHandler) 
	{
		btnBrowse.addSelectHandler(browseSelectHandler);
	}
	
	public void buttonEnable()
	{
		// Each string is trimmed first, so a value of only spaces, even in the password, counts as
		// empty; the port is only checked for null, because IntegerField yields null for blank or
		// unparsable text.
		if (!StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue())) && !StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue())) && !StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtHostName.getCurrentValue())) && (null != port.getCurrentValue()))
		{
			btnBrowse.enable();
		}
		else 
		{
			btnBrowse.disable();
		}
	}

	/**
	 * Each call returns a new handler. The isEnabled check keeps Enter from getting past the rules
	 * in buttonEnable.
	 */
	private KeyPressHandler setupKeyPressHandler() 
	{
		return new KeyPressHandler(){
			@Override
            public void onKeyPress(KeyPressEvent event)
            {
            	if (event.getNativeEvent().getKeyCode()==KeyCodes.KEY_ENTER && btnBrowse.isEnabled())
            	{
            		btnBrowse.focus();
            		btnBrowse.fireEvent(new SelectEvent());
            	}
            }};
	}
	
	public String getEsxServerName()
	{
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
	 * The Integer is unboxed, so this needs the port to hold a number, as buttonEnable requires
	 * before it enables the button.
	 */
	public int getPort()
	{
		return port.getCurrentValue();
	}

	public String getProtocol() 
	{
		return protocol.getCurrentValue();
	}

	/**
	 * The fields are cleared first and the defaults (443, HTTPS, "root") set after, so the user
	 * name ends as "root" rather than empty; the button is disabled directly because clearing
	 * fires no key-up.
	 */
	public void doClean() 
	{
		txtHostName.clear();
		txtUsername.clear();
		txtPassword.clear();
		btnBrowse.setEnabled(false);
		port.setValue(443);
		txtUsername.setValue("root");
		protocol.setValue(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterHTTPS());
		txtHostName.focus();
	}

	/**
	 * Committed values from getValue are used here, whereas the getters above read
	 * getCurrentValue, the text as it stands in the field.
	 */
	@Override
    public void buildValue(ExpConfigWizardModel value)
    {
		// The current plan model and its AddWindowsNodeModel must not be null.
		AddWindowsNodeModel addNodeModel = value.getCurPlanModel().getAddWindowsNodeModel();
		addNodeModel.setName(txtHostName.getValue());
		addNodeModel.setUsername(txtUsername.getValue());
		addNodeModel.setPassword(txtPassword.getValue());
		addNodeModel.setPort(port.getValue());
		addNodeModel.setProtocol(protocol.getValue());
    }

	@Override
    public void applyValue(ExpConfigWizardModel value)
    {
		AddWindowsNodeModel addNodeModel = value.getCurPlanModel().getAddWindowsNodeModel();
		// Text first: doClean left the field focused, and the blur of setValue's redraw commits the input's text.
		txtHostName.setText(addNodeModel.getName());
		txtHostName.setValue(addNodeModel.getName(), true);
		// A null user name keeps whatever the field already shows, such as the "root" default.
		if (null != addNodeModel.getUsername())
		{
			txtUsername.setValue(addNodeModel.getUsername(), true);
		}
		// The password is always overwritten, so a null in the model empties the field.
		txtPassword.setValue(addNodeModel.getPassword(), true);
		// A plan's model holds no port or protocol until this page is left once: the defaults
		// that doClean set stay until then.
		if (addNodeModel.getPort() != null)
		{
			port.setValue(addNodeModel.getPort(), true);
			protocol.setValue(addNodeModel.getProtocol(), true);
		}
		// setValue fires no key-up, so the button state is recomputed here from the restored
		// values.
		buttonEnable();
    }

	@Override
    public void validate(AsyncCallback<Void> callback)
    {        
		// No asynchronous check is made; the page may always proceed.
		callback.onSuccess(null);
    }

}
