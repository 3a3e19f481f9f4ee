package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * How a backup server checks the credentials of a console connection.
 */
public enum ABFuncAuthMode {
	/**
	 * Only two modes exist, and WINDOWS is ordinal 0.
	 */
	WINDOWS,
	AR_CSERVE
}
