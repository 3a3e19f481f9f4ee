package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import java.io.Serializable;

public class SiteInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
