/*
 * GWT async counterpart of CommonService. The result arrives through the callback.
 */
package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.model.ExternalLinksModel;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface CommonServiceAsync {
	void getExternalLinks(String language, String country, AsyncCallback<ExternalLinksModel> callback);
}
