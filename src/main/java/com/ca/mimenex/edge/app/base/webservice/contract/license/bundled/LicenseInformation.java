package com.ca.mimenex.edge.app.base.webservice.contract.license.bundled;

import java.io.Serializable;

public class LicenseInformation implements Serializable {
	private static final long serialVersionUID = 1L;
}
