package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

public class SaveJobOption implements Serializable {
	private static final long serialVersionUID = 1L;
}
