package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Role of a backup server in its domain.
 */
public enum ABFuncServerType {
	/**
	 * UN_KNOWN comes first, so it is ordinal 0.
	 */
	UN_KNOWN,
	STANDALONE_SERVER,
	NORNAML_SERVER,
	BRANCH_PRIMARY,
	GDB_PRIMARY_SERVER,
	MIMENEX_MEMBER
}
