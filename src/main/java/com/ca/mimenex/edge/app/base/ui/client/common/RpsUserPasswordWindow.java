/*
 * Collects the user name and password for one path. RpsBrowseWindow shows it when a network folder
 * refuses the current credentials. OK either closes the window at once or, after
 * setNeedValidate(true), sends the path and the typed credentials to the validator and closes only
 * when the check succeeds. Callers read getCancelled, getUsername and getPassword from a Hide
 * listener, because the result is known only once the window hides.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Asks for the user name and password that reach a path on a recovery point server. With
 * validation on, OK has the validator check the path with them first and closes the window only
 * when the check passes. Read getCancelled and the getters once it hides.
 */
public class RpsUserPasswordWindow extends Window
{
    private final IRpsPathValidator validator;
    private final String path;
    private TextField<String> userNameField = new TextField<String>();
    private com.ca.arcflash.ui.client.common.PasswordTextField passwordField = new com.ca.arcflash.ui.client.common.PasswordTextField();
    private Button okButton;
    /**
     * False by default, so unless setNeedValidate(true) is called, OK accepts the credentials
     * without asking the validator.
     */
    private boolean needValidate;
    private String formatStr;
    /**
     * Starts true, so any hide that does not pass through a successful OK reads as cancelled.
     */
    private boolean cancelled = true;

    public RpsUserPasswordWindow(IRpsPathValidator validator, String path, String userName, String password)
    {
        this.validator = validator;
        this.path = path;
        setHeadingHtml(UIContext.Constants.loginConnectWindow());
        setResizable(false);
        setWidth(400);
        // Shows which path the credentials are for, since one dialog serves one path only.
        add(new Label(UIContext.Messages.connectToNetworkPath(path)));

        FormPanel form = new FormPanel();
        form.setHeaderVisible(false);
        form.setBorders(false);
        userNameField.setFieldLabel(UIContext.Constants.UserName());
        userNameField.setValue(userName);
        form.add(userNameField);
        passwordField.setFieldLabel(UIContext.Constants.Password());
        passwordField.setValue(password);
        form.add(passwordField);
        add(form);
        add(new Label(UIContext.Constants.loginUsernameExample()));

        okButton = new Button(UIContext.Constants.ok(), new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent ce)
            {
                onOk();
            }
        });
        addButton(okButton);
        addButton(new Button(UIContext.Constants.cancel(), new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent ce)
            {
                cancelled = true;
                hide();
            }
        }));
    }

    private void onOk()
    {
        // With validation off, or with no validator given, the credentials are accepted as typed.
        if (!needValidate || validator == null)
        {
            cancelled = false;
            hide();
            return;
        }
        // Disabled while the check runs, so a second click cannot send a second request; both
        // callbacks enable it again.
        okButton.disable();
        validator.validatePass(path, getUsername(), getPassword(), new AsyncCallback<Long>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                // On failure the window stays open and cancelled stays true, so the user can
                // correct the credentials. The alert shows formatStr, or the generic browse-failed
                // text when formatStr is null or empty.
                okButton.enable();
                MessageBox.alert(UIContext.Constants.loginConnectWindow(),
                        formatStr == null || formatStr.isEmpty() ? UIContext.Constants.browseFailed() : formatStr, null);
            }

            @Override
            public void onSuccess(Long result)
            {
                okButton.enable();
                // Set before hide because the Hide listeners read getCancelled as the window
                // closes.
                cancelled = false;
                hide();
            }
        });
    }

    public void setNeedValidate(boolean needValidate)
    {
        this.needValidate = needValidate;
    }

    /**
     * The message shown when the check fails, telling the expected form of the path.
     */
    public void setFormatStr(String formatStr)
    {
        this.formatStr = formatStr;
    }

    /**
     * True unless the window was closed with a successful OK.
     */
    public boolean getCancelled()
    {
        return cancelled;
    }

    public String getUsername()
    {
        // A null field value becomes an empty string, so neither the validator nor the callers get
        // null.
        return userNameField.getValue() == null ? "" : userNameField.getValue();
    }

    public String getPassword()
    {
        return passwordField.getValue() == null ? "" : passwordField.getValue();
    }
}
