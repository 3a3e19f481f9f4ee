package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * Asks for the user name ("domain\\user" or "user") and password that reach a network path. OK
 * checks the path with them on the current gateway (the copy mode 2 uses its own check) and closes
 * the window only when the check passes; in update mode the share folder then keeps the new
 * credentials. Read getCancelled and the getters once it hides.
 */
public class ResUserPasswordWindow extends Window
{
    /**
     * One asynchronous proxy, created through GWT.create and shared by every window.
     */
    private static DestinationServiceAsync service = GWT.create(DestinationService.class);
    /**
     * The mode value that makes OK use validateDestForMode.
     */
    private static final int COPY_MODE = 2;

    private final String path;
    private final boolean updateShareFolder;
    private TextField userNameField = new TextField();
    private PasswordField passwordField = new PasswordField();
    private TextButton okButton = new TextButton(UIContext.Constants.ok());
    /**
     * Starts true, so any way of leaving other than a successful OK reads as cancelled.
     */
    private boolean cancelled = true;
    /**
     * Stays 0 until setMode is called and is passed to validateDest.
     */
    private int mode;

    public ResUserPasswordWindow(String path, String userName, String password)
    {
        this(false, path, userName, password);
    }

    /**
     * @param updateShareFolder true to save the credentials to the share folder at path on OK
     */
    public ResUserPasswordWindow(boolean updateShareFolder, String path, String userName, String password)
    {
        this.path = path;
        this.updateShareFolder = updateShareFolder;
        setHeadingText(UIContext.Constants.loginConnectWindow());
        setModal(true);
        setResizable(false);
        setWidth(400);

        FlexTable table = new FlexTable();
        table.setCellPadding(4);
        table.setWidget(0, 0, new Label(UIContext.Messages.connectToNetworkPath(path)));
        table.getFlexCellFormatter().setColSpan(0, 0, 2);
        table.setWidget(1, 0, new Label(UIContext.Constants.UserName()));
        userNameField.setValue(userName);
        userNameField.setWidth(250);
        table.setWidget(1, 1, userNameField);
        table.setWidget(2, 0, new Label(UIContext.Constants.Password()));
        passwordField.setValue(password);
        passwordField.setWidth(250);
        table.setWidget(2, 1, passwordField);
        table.setWidget(3, 1, new Label(UIContext.Constants.loginUsernameExample()));
        add(table);

        okButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                onOk();
            }
        });
        TextButton cancelButton = new TextButton(UIContext.Constants.cancel());
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // Sets cancelled back to true in case the window is shown again after a successful
                // OK.
                cancelled = true;
                hide();
            }
        });
        addButton(okButton);
        addButton(cancelButton);
    }

    private void onOk()
    {
        String user = getUsername() == null ? "" : getUsername();
        String domain = "";
        // Splits at the first backslash: "lab\\admin" gives domain "lab" and user "admin". With a
        // leading backslash (index 0) or none, the domain is empty and the whole text is the user.
        int index = user.indexOf('\\');
        if (index > 0)
        {
            domain = user.substring(0, index);
            user = user.substring(index + 1);
        }
        // Disabled so the user cannot send the check twice while it runs.
        okButton.disable();
        BaseAsyncCallback<Long> callback = new BaseAsyncCallback<Long>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                // Lets the user retry, then passes the error to the base callback.
                okButton.enable();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Long result)
            {
                // In update mode the window stays open until the save also succeeds.
                if (updateShareFolder)
                {
                    saveShareFolder();
                }
                else
                {
                    close();
                }
            }
        };
        if (mode == COPY_MODE)
        {
            // Copy mode uses a check that takes no mode argument.
            service.validateDestForMode(LibraryContext.getCurrent().getGatewayConstant().getId(), path, domain, user,
                    getPassword(), callback);
        }
        else
        {
            service.validateDest(LibraryContext.getCurrent().getGatewayConstant().getId(), path, domain, user,
                    getPassword(), mode, callback);
        }
    }

    private void saveShareFolder()
    {
        // Sends the whole user name as typed, domain part included, while the check before it used
        // the split parts.
        service.updateShareFolder(path, getUsername(), getPassword(), LibraryContext.getCurrent().getGatewayConstant()
                .getId(), new BaseAsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                okButton.enable();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Void result)
            {
                close();
            }
        });
    }

    private void close()
    {
        okButton.enable();
        // Marks the success that getCancelled reports.
        cancelled = false;
        hide();
    }

    /**
     * The destination mode the path is checked for (2 is copy).
     */
    public void setMode(int mode)
    {
        this.mode = mode;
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
        return userNameField.getCurrentValue();
    }

    public String getPassword()
    {
        return passwordField.getCurrentValue();
    }
}
