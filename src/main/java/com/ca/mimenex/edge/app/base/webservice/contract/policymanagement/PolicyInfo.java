package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

import java.io.Serializable;

public class PolicyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
