package com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper;

import java.io.Serializable;

public class CategoryGenerator implements Serializable {
	private static final long serialVersionUID = 1L;
}
