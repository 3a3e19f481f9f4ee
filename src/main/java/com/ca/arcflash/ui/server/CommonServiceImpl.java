package com.ca.arcflash.ui.server;

import com.ca.arcflash.ui.client.common.CommonService;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.exception.ServiceConnectException;
import com.ca.arcflash.ui.client.exception.ServiceInternalException;
import com.ca.arcflash.ui.client.model.ExternalLinksModel;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

/**
 * The agent's common GWT RPC service. It holds no links of its own: the links a subclass sets on
 * the model are the ones the client gets.
 */
public class CommonServiceImpl extends RemoteServiceServlet implements CommonService {

	private static final long serialVersionUID = 7345123093517744613L;

	@Override
	public ExternalLinksModel getExternalLinks(String language, String country)
			throws BusinessLogicException, ServiceConnectException, ServiceInternalException {
		// Returns a new, empty model on every call. Language and country are not read here, so
		// every client gets the same answer.
		return new ExternalLinksModel();
	}
}
