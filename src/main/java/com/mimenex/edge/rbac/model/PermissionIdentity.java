package com.mimenex.edge.rbac.model;

public enum PermissionIdentity {
	;
}
