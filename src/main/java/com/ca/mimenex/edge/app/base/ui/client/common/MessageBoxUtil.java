/*
 * Static helpers for showing confirm, info and error boxes through Gxt3Factory, plus a central
 * handler for failed calls. handleFailure first hands connection, authentication and invocation
 * failures to BaseAsyncCallback. For other failures it picks a message to show and raises at most
 * one error box at a time, using the shared isShow flag. That box's hide handler clears the flag
 * and then runs the caller's optional command.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ServiceConnectException;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.InvocationException;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;

public final class MessageBoxUtil
{

    /**
     * Localized strings, created through GWT deferred binding, that supply the fallback
     * unknown-error texts used below.
     */
    private static final UIConstants commonConstants = GWT.create(UIConstants.class);

    private MessageBoxUtil()
    {
    }

    public static void confirm(String message, DialogHideHandler callback)
    {
        Gxt3Factory.showConfirmMessageBox(message, callback);
    }

    public static void info(String message)
    {
        Gxt3Factory.showInfoMessageBox(message);
    }

    public static void info(String message, DialogHideHandler callback)
    {
        Gxt3Factory.showInfoMessageBox(message, callback);
    }

    public static void error(String message)
    {
        Gxt3Factory.showErrorMessageBox(message);
    }

    /**
     * A null or empty message becomes the localized unknown-error text, while the one-argument
     * overload passes its message through unchanged.
     */
    public static void error(String message, DialogHideHandler callback)
    {
        String errorMessage = message;
        if (errorMessage == null || errorMessage.isEmpty())
        {
            errorMessage = commonConstants.unknownError();
        }
        Gxt3Factory.showErrorMessageBox(errorMessage, callback);
    }

    /**
     * Same routing as the two-argument form, with no command run after the box closes.
     */
    public static void handleFailure(Throwable caught)
    {
        handleFailure(caught, null);
    }

    /**
     * Package-visible flag that is true while a box raised by handleFailure is open; within this
     * class only that box's hide handler sets it back to false.
     */
    static boolean isShow = false;

    public static void handleFailure(Throwable caught, final Command listener)
    {
        if (caught instanceof ServiceConnectException)
        {
            new BaseAsyncCallback<Object>().onFailure(caught);
            return;
        }

        // Authentication failures return here, before the single-box check, so they are not
        // blocked by a box that is already open.
        if (BaseAsyncCallback.handleAuthenticationError(caught))
        {
            return;
        }

        // Only one error box is shown at a time.
        if (isShow)
        {
            return;
        }
        isShow = true;

        String errorMessage = caught.getMessage();

        // Message precedence for ClientException: a non-empty display message, then a non-empty
        // exception message, then the unknown-with-code text plus the error code. For example, a
        // BusinessLogicException with both texts empty shows that text followed by ": " and its
        // code.
        if (caught instanceof ClientException)
        {
            ClientException ble = (ClientException) caught;

            if (ble.getDisplayMessage() != null && !ble.getDisplayMessage().isEmpty())
            {
                errorMessage = ble.getDisplayMessage();
            }
            else if (ble.getMessage() != null && !ble.getMessage().isEmpty())
            {
                errorMessage = ble.getMessage();
            }
            else if (caught instanceof BusinessLogicException)
            {
                errorMessage = commonConstants.unknownErroWithCode() + ": " + ((BusinessLogicException) caught).getErrorCode();
            }
            else if (caught instanceof ServiceConnectException)
            {
                errorMessage = commonConstants.unknownErroWithCode() + ": " + ((ServiceConnectException) caught).getErrorCode();
            }
        }
        else if (caught instanceof InvocationException)
        {
            BaseAsyncCallback.handleInvocationException((InvocationException) caught, listener);
            return;
        }

        // Covers a plain Throwable with no message, or a ClientException whose fields left the
        // message empty.
        if (errorMessage == null || errorMessage.isEmpty())
        {
            errorMessage = commonConstants.unknownError();
        }

        error(errorMessage, new DialogHideHandler()
        {
            @Override
            public void onDialogHide(DialogHideEvent event)
            {
                // The flag is cleared before the listener runs, so a listener that reports another
                // failure can open a new box.
                isShow = false;
                if (listener != null)
                {
                    listener.execute();
                }
            }
        });
    }
}
