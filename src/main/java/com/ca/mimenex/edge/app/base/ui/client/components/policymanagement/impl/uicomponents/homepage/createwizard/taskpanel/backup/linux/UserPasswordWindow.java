/*
 * Modal-style prompt that asks for a user name and password for a network share path and checks
 * them on the server before closing. Pressing OK, or Enter in either field, masks the window and
 * sends the path and credentials to validateBackupLocation for the given server id. A true result
 * marks the window as confirmed and hides it. A false result or a failed call unmasks it so the
 * user can try again. Callers read getUsername, getPassword and getCancelled after the window
 * hides.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxBackupLocationInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

public class UserPasswordWindow extends Window
{
	/**
	 * Created once in the static block and shared by every instance of this window.
	 */
	private static PolicyManagementServiceAsync service;
	static {
		service = GWT.create(PolicyManagementService.class);
	}
	/**
	 * Holds this window so the anonymous handlers can reach it, since this inside them refers to
	 * the handler.
	 */
	private UserPasswordWindow thisWindow;
    private TextField nameTextField;
    private PasswordField passwordTextField;
	private TextButton okButton;
	private TextButton cancelButton;
	private String path;
	/**
	 * Set to true only when the server reports the credentials as valid; Cancel sets it back to
	 * false.
	 */
	private boolean isClickOK = false;
	private int linuxD2DServerId;
	
	
    public String getUsername()
    {
        return nameTextField.getValue();
    }

    public String getPassword()
    {
        return passwordTextField.getValue();
    }

    /**
     * True whenever validation has not succeeded, including when the window was closed without
     * pressing OK or Cancel.
     */
    public boolean getCancelled()
    {
        return !isClickOK;
    }

	private CredKeyListener keyListener = new CredKeyListener();
    /**
     * One instance is added to both text fields so Enter in either field behaves like clicking OK.
     */
    private class CredKeyListener implements KeyPressHandler
    {
        @Override
        public void onKeyPress(KeyPressEvent event)
        {
            if(event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ENTER)
            {
                // Firing a SelectEvent runs the OK select handler, which starts validation.
                okButton.fireEvent(new SelectEvent());
            }
        }
    }
    
    public static final String ICON_LOADING = "images/gxt/icons/grid-loading.gif";
    private Image image = new Image(ICON_LOADING);
    
    private int MIN_BUTTON_WIDTH = 90;

    /**
     * The username and password only prefill the fields; the values actually used are read back
     * from the fields when OK is pressed.
     */
    public UserPasswordWindow(int linuxD2DServerId, final String sharePath, String username, String password)
    {
    	this.linuxD2DServerId = linuxD2DServerId;
        thisWindow = this;
        this.path = sharePath;
        setResizable(false);
        setWidth(380); 
        setHeadingHtml(UIContext.Constants.loginConnectWindow());
        
        MyVerticalLayoutContainer main = new MyVerticalLayoutContainer(); 
        setWidget(main);
        
        // add the network path info
        HBoxLayoutContainer lc = new HBoxLayoutContainer();
        image.setVisible(false);
        lc.add(image);
        
        Label label = Gxt3Factory.createText(UIContext.Messages.connectToNetworkPath(sharePath));
        label.ensureDebugId("cefa1c8a-75ad-46e7-93b2-4d905c37eaf5");
        label.addStyleName("restoreWizardSubItem");
        // These styles keep a long share path on one line and cut it with an ellipsis at the 320px
        // label width, while the tooltip on the row shows the full path.
        label.getElement().getStyle().setProperty("wordBreak", "keep-all");
        label.getElement().getStyle().setProperty("whiteSpace", "nowrap");
        label.getElement().getStyle().setProperty("overflow", "hidden");
        label.getElement().getStyle().setProperty("textOverflow", "ellipsis");
        label.setWidth("320px");
        lc.setToolTip(UIContext.Messages.connectToNetworkPath(sharePath));
        lc.add(label, new BoxLayoutContainer.BoxLayoutData(new Margins(2, 2, 2, 5)));
        main.add(lc, new CssFloatLayoutContainer.CssFloatData(1, new Margins(4, 4, 4, 10))); 
          
        // add the user name & password section
        FlexTable ft = new FlexTable();
        ft.setCellSpacing(3);
        ft.setCellPadding(3);
        
        label = Gxt3Factory.createText(UIContext.Constants.UserName());
        label.addStyleName("connectDialogSpacing");
        ft.setWidget(0, 0, label);
        nameTextField = new TextField();
        nameTextField.ensureDebugId("570dcd90-1104-4b2c-bbf0-5f0ad78e4758");
        nameTextField.setWidth(180);
        nameTextField.ensureDebugId("328c02b0-6c3b-4ef7-a5ea-67c95656aaa1");
        nameTextField.setValue(username);
        nameTextField.addKeyPressHandler(keyListener);
        nameTextField.ensureDebugId("258e5b3b-f14e-4eec-9605-1ded0c5855ff");
        ft.setWidget(0, 1, nameTextField);
        
        lc = new HBoxLayoutContainer();
        label = Gxt3Factory.createText(UIContext.Constants.Password());
        label.ensureDebugId("d6231639-ea38-4c2c-b241-f5362caa1732");
        label.addStyleName("connectDialogSpacing");
        ft.setWidget(1, 0, label);
        passwordTextField = Gxt3Factory.createPasswordField();
        passwordTextField.ensureDebugId("aec00e43-ad32-42a6-96c5-9695282453cd");
        passwordTextField.setValue(password);
        passwordTextField.addKeyPressHandler(keyListener);
        passwordTextField.setWidth(180);
        passwordTextField.ensureDebugId("c8bc6b8d-dc79-44e6-ad4a-d334670ac377");
        ft.setWidget(1, 1, passwordTextField);
        
        main.add(ft, new CssFloatLayoutContainer.CssFloatData(1, new Margins(4, 4, 4, -2)));
        
        label = Gxt3Factory.createText(UIContext.Constants.loginUsernameExample());
        label.ensureDebugId("69147800-8cd4-45a9-8144-38a433982836");
        label.addStyleName("connectDialogSpacing");
        main.add(label, new CssFloatLayoutContainer.CssFloatData(1, new Margins(4, 4, 4, 10)));
        
        okButton = new TextButton();
        okButton.ensureDebugId("34bfbf6e-2ef6-47ba-98d4-086fae4d3677");
        okButton.setText(UIContext.Constants.ok());
        okButton.setMinWidth(MIN_BUTTON_WIDTH);
        okButton.addSelectHandler(new SelectEvent.SelectHandler() 
        {
			
			@Override
			public void onSelect(SelectEvent event) 
			{
				// The mask blocks further input while the asynchronous check is pending. Every
				// outcome below either unmasks or hides the window.
				thisWindow.mask(UIContext.Constants.validating());
				
				// Built fresh on each click from the current field contents, so edits made after a
				// failed attempt are sent next time.
				LinuxBackupLocationInfoModel infoModel = new LinuxBackupLocationInfoModel();
				infoModel.setSessionLocation(path);
				infoModel.setUser(nameTextField.getValue());
				infoModel.setPassword(passwordTextField.getValue());
				// The type is always 0 for this check.
				infoModel.setType(0);
				
				// The id from the constructor chooses which server validates the location.
				service.validateBackupLocation(thisWindow.linuxD2DServerId, 
						infoModel, new BaseAsyncCallback<Boolean>() 
				{
					@Override
					public void onFailure(Throwable caught) {
						// The base callback handles the failure first; unmasking afterwards lets
						// the user edit and retry.
						super.onFailure(caught);
						thisWindow.unmask();
					}
				
					@Override
					public void onSuccess(Boolean result) {
						// Only a true result closes the window; a false result leaves it open with
						// the entered values kept.
						if (result) {
							isClickOK = true;
							thisWindow.hide();
						} else {
							thisWindow.unmask();
						}
					}
				});
			}
		});
        addButton(okButton);
        
        cancelButton = new TextButton();
        cancelButton.ensureDebugId("d3ed7cc9-e6f0-4edd-9a46-d59d691da912");
        cancelButton.ensureDebugId("3f02fdbe-2a18-484b-af67-739366a37ff1");
        cancelButton.setText(UIContext.Constants.cancel());
        cancelButton.setMinWidth(MIN_BUTTON_WIDTH);
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler() 
        {
			
			@Override
			public void onSelect(SelectEvent event) 
			{
				// Cancel hides the window without contacting the server, and getCancelled then
				// returns true.
				isClickOK = false;
				thisWindow.hide();
			}
		});
        addButton(cancelButton);
        
 

        setButtonAlign(BoxLayoutContainer.BoxLayoutPack.CENTER);
    }

}
