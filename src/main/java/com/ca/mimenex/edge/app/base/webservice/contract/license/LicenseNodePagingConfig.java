package com.ca.mimenex.edge.app.base.webservice.contract.license;

import java.io.Serializable;

public class LicenseNodePagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;
}
