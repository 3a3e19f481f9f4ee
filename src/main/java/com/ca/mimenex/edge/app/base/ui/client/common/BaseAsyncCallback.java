/*
 * Base GWT RPC callback that turns call failures into message boxes or full page reloads;
 * onSuccess does nothing, so subclasses supply the success path. A failure enters through
 * onFailure(caught), which passes a null listener on to onFailure(caught, listener). That method
 * checks for HTTP 401 first and then dispatches on the exception type. The static isShow flag is
 * shared by every instance: it is raised before the typed branches, and while it is true later
 * failures are dropped. It is lowered when a dialog closes, before a reload, or when a branch
 * shows nothing.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ServiceConnectException;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.InvocationException;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.sencha.gxt.widget.core.client.box.MessageBox;

import java.util.logging.Logger;

public class BaseAsyncCallback<T> implements AsyncCallback<T> {
	private static final UIConstants commonConstants = GWT
			.create(UIConstants.class);
	/**
	 * Because it is public and static, one open dialog silences failures from every callback,
	 * though the 401 check still runs first.
	 */
	public static Boolean isShow = false;

	private static void reload() {
		isShow = false;
		Window.Location.reload();
	}

	/**
	 * businessErrorListener runs after the user closes the dialog for business-logic and
	 * null-pointer failures; null means nothing extra runs.
	 */
	public void onFailure(Throwable caught, Command businessErrorListener) {
		if (handleAuthenticationError(caught)||isShow)
			return;
		// Serialization failures show a dialog without raising isShow and without a close handler,
		// so they never block later failures.
		if (caught instanceof SerializationException) {
			 showErrorMessage("Error", "Serialization error: " + caught.getMessage(),
			 MessageBox.ICONS.error(),null);
			return;
		}
		isShow=true;
		if (caught instanceof InvocationException) {
			handleInvocationException((InvocationException) caught, businessErrorListener);
		} else if (caught instanceof ServiceConnectException) {
			ServiceConnectException se = (ServiceConnectException) caught;
			// Only this exact error code reloads the page. Any other code shows nothing, so the
			// flag is released right away.
			if (se.getErrorCode().equalsIgnoreCase(
					"4294967309")) {
				reload();
			} else {
				isShow = false;
			}
		} else if (caught instanceof BusinessLogicException) {
			BusinessLogicException exception = (BusinessLogicException) caught;
			// This one code gets a warning box whose close reloads the page and ignores the
			// listener; every other code gets an error box that runs the listener on close.
			if (exception.getErrorCode().equalsIgnoreCase(
					"4294967314")) {
				showErrorMessage(commonConstants.warning(),
						 exception.getDisplayMessage(),
						MessageBox.ICONS.warning(), createCallback(true,null));
			} else {
				showErrorMessage(commonConstants.error(),
						exception.getDisplayMessage(),
						MessageBox.ICONS.error(), createCallback(false,businessErrorListener));
			}
		} else if (caught instanceof com.ca.arcflash.ui.client.exception.BusinessLogicException) {
			com.ca.arcflash.ui.client.exception.BusinessLogicException exception = (com.ca.arcflash.ui.client.exception.BusinessLogicException) caught;
			showErrorMessage(commonConstants.error(),
					exception.getDisplayMessage(), MessageBox.ICONS.error(),
					createCallback(false,businessErrorListener));
		} else {
			// Null pointers get a generic error box; any other exception type is dropped without a
			// message, and the flag is lowered again.
			if (caught instanceof NullPointerException) {
				showErrorMessage(commonConstants.error(), "NullPointerException",
						MessageBox.ICONS.error(), createCallback(false,businessErrorListener));
			}else{			
				isShow = false;
			}
		}
	}
	
	/**
	 * Returns true only for a StatusCodeException with status 401, after starting a reload, so the
	 * caller stops handling it.
	 */
	public static boolean handleAuthenticationError(Throwable caught) {
		if (caught instanceof StatusCodeException) {
			StatusCodeException statusCodeException = (StatusCodeException) caught;
			if (statusCodeException.getStatusCode() == 401) {
				reload();
				return true;
			}
		}
		return false;
	}

	public void onSuccess(T result) {

	}

	public void onFailure(Throwable caught) {
		onFailure(caught,null);
	}
	private static void showErrorMessage(String title, String message,
			ImageResource iconStyle, Command callback) {
		Gxt3Factory.showErrorMessageBox(title, message, iconStyle, callback);
	}

	/**
	 * Builds a dialog's close handler: it lowers the flag, runs the optional callback, then
	 * reloads if asked, so the callback still runs before the page goes away.
	 */
	private static Command createCallback(final boolean reload, final Command callback) {
		return new Command() {

			public void execute() {
				isShow=false;
				if(callback!=null){
					callback.execute();
				}
				if(reload)
					reload();
			}

		};

	}
	static Logger log = Logger.getLogger("BaseAsyncCallback");
	/**
	 * Status 500 reloads at once with no message. Status 0 shows a browser alert, which blocks
	 * until dismissed, then reloads. Any other status, and any invocation failure without a
	 * status, shows a connection error box that reloads on close.
	 */
	public static void handleInvocationException(InvocationException exception, Command businessErrorListener) {
		if (exception instanceof StatusCodeException) {
			StatusCodeException statusCodeException = (StatusCodeException) exception;
			log.info("edgebase.ui, StatusCode : "
					+ statusCodeException.getStatusCode());
			if (statusCodeException.getStatusCode() == 500) {
				reload();
			} else if (statusCodeException.getStatusCode() == 0) {
				Window.alert(UIContext.Constants.cantConnectToServer());
				reload();
			} else {
				showErrorMessage(commonConstants.error(),
						UIContext.Constants.cantConnectToServer(),
						MessageBox.ICONS.error(), createCallback(true, null));
			}
		} else {
			log.info("edgebase.ui, other exception name :"+exception.getClass().getName());
			log.info("edgebase.ui, other exception info : "
					+ exception.getMessage());
			showErrorMessage(commonConstants.error(),
					UIContext.Constants.cantConnectToServer(), MessageBox.ICONS.error(),
					createCallback(true,null));
		}
		
	}
}
