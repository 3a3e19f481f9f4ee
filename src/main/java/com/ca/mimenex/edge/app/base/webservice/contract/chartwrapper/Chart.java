package com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper;

import java.io.Serializable;

public class Chart implements Serializable {
	private static final long serialVersionUID = 1L;
}
