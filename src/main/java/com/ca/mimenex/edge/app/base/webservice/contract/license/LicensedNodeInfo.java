package com.ca.mimenex.edge.app.base.webservice.contract.license;

import java.io.Serializable;

public class LicensedNodeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
