/*
 * Builds a window that asks for a user name and password for a network path, pre-filled with the
 * given values. OK and Cancel each record the choice and then hide the window. Callers check
 * getCancelled after it hides and read the fields only when it returns false.
 */
package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * Asks for the user name and password that reach a network path. Read getCancelled and the
 * getters once it hides.
 */
public class UserPasswordWindow extends Window {

	private final TextField<String> userNameField = new TextField<String>();
	private final PasswordTextField passwordField = new PasswordTextField();
	/**
	 * Starts as true, so a window closed without either button counts as cancelled.
	 */
	private boolean cancelled = true;

	public UserPasswordWindow(String path, String userName, String password) {
		setHeadingHtml(UIContext.Constants.loginConnectWindow());
		setResizable(false);
		setWidth(380);
		// The path appears only in this label. The window does not keep it.
		add(new Label(UIContext.Messages.connectToNetworkPath(path)));

		FormPanel form = new FormPanel();
		form.setHeaderVisible(false);
		form.setBorders(false);
		userNameField.setFieldLabel(UIContext.Constants.UserName());
		// The initial values are shown as given. Null leaves a field empty.
		userNameField.setValue(userName);
		form.add(userNameField);
		passwordField.setFieldLabel(UIContext.Constants.Password());
		passwordField.setValue(password);
		form.add(passwordField);
		add(form);
		add(new Label(UIContext.Constants.loginUsernameExample()));

		addButton(new Button(UIContext.Constants.ok(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// The flag is set before hide(), so hide listeners see the choice.
				cancelled = false;
				hide();
			}
		}));
		addButton(new Button(UIContext.Constants.cancel(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				cancelled = true;
				hide();
			}
		}));
	}

	/**
	 * True unless the window was closed with OK.
	 */
	public boolean getCancelled() {
		return cancelled;
	}

	public String getUsername() {
		// Returns whatever is in the field, even after Cancel. Callers should check getCancelled
		// first.
		return userNameField.getValue();
	}

	public String getPassword() {
		return passwordField.getValue();
	}
}
