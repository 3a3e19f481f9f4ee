package com.ca.arcflash.ui.client.common;

/**
 * Callback of the agent UI library. It shares the console callback's failure handling (one error
 * dialog at a time, reload on a lost session); built with false it shows no dialog and leaves the
 * failure to the caller's own onFailure.
 */
public class BaseAsyncCallback<T> extends com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback<T> {

	private boolean showErrorMessage = true;

	public BaseAsyncCallback() {
	}

	public BaseAsyncCallback(boolean showErrorMessage) {
		this.showErrorMessage = showErrorMessage;
	}

	/**
	 * Failures show the console's dialogs whatever product answered the call.
	 */
	public BaseAsyncCallback(String productName) {
	}

	@Override
	public void onFailure(Throwable caught) {
		if (showErrorMessage) {
			super.onFailure(caught);
		} else {
			// Even with the dialog off, the failure still goes through the shared authentication
			// handling.
			handleAuthenticationError(caught);
		}
	}

	/**
	 * Shows a business error that the caller has already turned into display text.
	 */
	protected void showErrorMessage(String message) {
		com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory.showErrorMessageBox(message);
	}
}
