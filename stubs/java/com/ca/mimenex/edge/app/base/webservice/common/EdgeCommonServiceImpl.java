package com.ca.mimenex.edge.app.base.webservice.common;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Account;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import com.ca.mimenex.edge.app.base.webservice.standin.EdgeServiceStandIn;
import com.ca.mimenex.edge.app.base.webservice.standin.StandInStore;

/**
 * Stand-in for the back end's common service (stubs/), which the servlets also call in process:
 * it answers from the back-end stand-in's store.
 */
public class EdgeCommonServiceImpl {

	public ExternalLinks getExternalLinksForInternal(String language, String country) throws EdgeServiceFault {
		return new EdgeServiceStandIn().getExternalLinksForInternal(language, country);
	}

	/** Keeps the console's service account that the console changed. */
	public void updateConsoleRegistryAccount(String domain, String userName, String password) {
		Account account = new Account();
		account.setDomain(domain);
		account.setUsername(userName);
		account.setPassword(password);
		StandInStore.setting("edgeAccount", account);
	}
}
