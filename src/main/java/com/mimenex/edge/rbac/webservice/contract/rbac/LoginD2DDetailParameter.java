package com.mimenex.edge.rbac.webservice.contract.rbac;

import java.io.Serializable;

public class LoginD2DDetailParameter implements Serializable {
	private static final long serialVersionUID = 1L;
}
