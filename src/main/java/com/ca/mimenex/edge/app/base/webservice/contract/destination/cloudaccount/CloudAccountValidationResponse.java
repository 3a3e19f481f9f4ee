package com.ca.mimenex.edge.app.base.webservice.contract.destination.cloudaccount;

import java.io.Serializable;

public class CloudAccountValidationResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
