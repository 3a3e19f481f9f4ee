package com.mimenex.edge.rbac.model;

import java.io.Serializable;

public class Permission implements Serializable {
	private static final long serialVersionUID = 1L;
}
