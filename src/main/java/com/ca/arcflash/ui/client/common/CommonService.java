/*
 * GWT RPC interface that asks the server for the external links model matching a locale.
 */
package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.exception.ServiceConnectException;
import com.ca.arcflash.ui.client.exception.ServiceInternalException;
import com.ca.arcflash.ui.client.model.ExternalLinksModel;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The service is found at "common", relative to the GWT module's base URL.
 */
@RemoteServiceRelativePath("common")
public interface CommonService extends RemoteService {
	/**
	 * Language and country together pick the localized set of links.
	 */
	ExternalLinksModel getExternalLinks(String language, String country)
			throws BusinessLogicException, ServiceConnectException, ServiceInternalException;
}
