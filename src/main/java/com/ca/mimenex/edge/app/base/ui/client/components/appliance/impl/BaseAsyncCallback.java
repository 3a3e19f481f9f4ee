/*
 * Turns failed GWT RPC calls from the appliance wizard into a single reaction: a page reload, a
 * message box, or nothing. onFailure first checks for a 401 status and then picks a branch by
 * exception type. The static isShow flag is shared by every instance and suppresses further
 * dialogs while one is open. Close handlers built by createCallback clear isShow, run an optional
 * listener and may reload. onSuccess is empty, so results are ignored unless a subclass overrides
 * it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ServiceConnectException;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.InvocationException;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.sencha.gxt.widget.core.client.box.MessageBox;

public class BaseAsyncCallback<T> implements AsyncCallback<T>
{
	private static final UIConstants commonConstants = GWT.create(UIConstants.class);
	private static final UIMessages uiMessages = GWT.create(UIMessages.class);
	
	/**
	 * isShow is set before a dialog is shown and cleared when it closes, when no dialog results,
	 * or by reload. While it is true, onFailure returns early, so a burst of failed calls produces
	 * one dialog.
	 */
	public static Boolean isShow = false;
	private static void reload(){
		isShow = false;
		Window.Location.reload();
	}

	public void onFailure(Throwable caught, final Command businessErrorListener)
	{
		// The 401 check runs before isShow is tested, so an expired session still reloads the page
		// even while a dialog is open.
		if (handleAuthenticationError(caught) || isShow)
		{
			return;
		}

		// Serialization errors are shown without setting isShow and with no close callback, so
		// they never block later dialogs.
		if (caught instanceof SerializationException)
		{
			showErrorMessage("Error", "Serialization error: " + caught.getMessage(), MessageBox.ICONS.error(), null);
			return;
		}

		isShow = true;
		if (caught instanceof InvocationException)
		{
			handleInvocationException((InvocationException) caught, businessErrorListener);
		}
		else if (caught instanceof ServiceConnectException)
		{
			ServiceConnectException se = (ServiceConnectException) caught;

			// Only this error code triggers a reload; any other ServiceConnectException clears
			// isShow and shows no dialog, so later failures can still be shown.
			if(se.getErrorCode().equalsIgnoreCase("4294967309"))
			{
				reload();
			}
			else
			{
				isShow = false;
			}

		}
		else if (caught instanceof BusinessLogicException)
		{
			BusinessLogicException exception = (BusinessLogicException) caught;
			// This error code gets a warning box that reloads the page when closed and does not
			// run the listener. Any other code gets an error box that runs the listener and keeps
			// the page.
			if (exception.getErrorCode().equalsIgnoreCase("4294967314"))
			{
				showErrorMessage(commonConstants.warning(), exception.getDisplayMessage(), MessageBox.ICONS.warning(), createCallback(true, null));
			}
			else
			{
				showErrorMessage(commonConstants.error(), exception.getDisplayMessage(), MessageBox.ICONS.error(), createCallback(false, businessErrorListener));
			}
		}
		else if (caught instanceof com.ca.arcflash.ui.client.exception.BusinessLogicException)
		{
			com.ca.arcflash.ui.client.exception.BusinessLogicException exception = (com.ca.arcflash.ui.client.exception.BusinessLogicException) caught;
				showErrorMessage(commonConstants.error(), exception.getDisplayMessage(), MessageBox.ICONS.error(), createCallback(false, businessErrorListener));
		}else{
			// Unrecognized exception types are dropped without a dialog, and isShow is reset.
			isShow = false;
		}
	}

	public static boolean handleAuthenticationError(Throwable caught)
	{		
		if(caught instanceof StatusCodeException)
		{
			StatusCodeException statusCodeException = (StatusCodeException) caught;
			
			if(statusCodeException.getStatusCode() == 401)
			{
				reload();
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void onSuccess(T result)
	{

	}

	@Override
	public void onFailure(Throwable caught)
	{
		// With no listener, closing a business error box only clears isShow.
		onFailure(caught, null);
	}

	private static void showErrorMessage(String title,
									 String message,
									 ImageResource iconStyle,
									 final Command callback){
		Gxt3Factory.showErrorMessageBoxForAppliance(title, message, iconStyle, callback);
	}


	/**
	 * The returned command runs when the box closes. isShow is cleared first so that the listener,
	 * or a later failure, can show a new dialog.
	 */
	private static Command createCallback(final boolean reload, final Command callback) {
		return new Command() {
			public void execute() {
				isShow = false;
				if (callback != null) {
					callback.execute();
				}
				if (reload){
					reload();
				}
			}
		};
	}

	public static void handleInvocationException(InvocationException exception, final Command businessErrorListener){
		if (exception instanceof StatusCodeException)
		{
			StatusCodeException statusCodeException = (StatusCodeException) exception;

			// For a 500 status in a non-standalone setup, the box names the other console's host
			// and keeps the page. In standalone mode, or when no model is loaded, the page
			// reloads.
			if (statusCodeException.getStatusCode() == 500){
				final ApplianceWizardModel model = ModelConvertUtilities.getModel();
				if(model != null && !model.getApplianceManagementInfo().isStandAloneInstance()){
					showErrorMessage(commonConstants.error(),
							 uiMessages.anotherApplianceNoAvailable(model.getApplianceManagementInfo().getAnotherConsole().getRhostname()),
							 MessageBox.ICONS.error(), createCallback(false, null));
				}else{
					reload();		
				}
			} else if (statusCodeException.getStatusCode() == 0) {
				// Window.alert blocks, so the reload waits until the user dismisses the message.
				Window.alert(commonConstants.cantConnectToServer());
				reload();		
			} else {
				// Other status codes and non-status invocation failures show the connection error
				// and reload once the box is closed.
				showErrorMessage(commonConstants.error(),
					 		 commonConstants.cantConnectToServer(),
					 		 MessageBox.ICONS.error(), createCallback(true, null));
			}
		}else{
			showErrorMessage(commonConstants.error(),
			 		 commonConstants.cantConnectToServer(),
			 		 MessageBox.ICONS.error(), createCallback(true, null));
		}
	}
}
