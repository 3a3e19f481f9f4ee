package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Outcome of adding or updating a backup server domain; each code that needs details comes
 * with a subclass of ASBUSyncResult that carries them.
 */
public enum ResultCode {
	/**
	 * Each of the first four codes has the subclass named after it, which carries its details.
	 */
	MEMBER_ROLE_CHANGE_AND_HAS_PLAN_USE_SERVER,
	PRIMARY_ROLE_CHANGE_AND_HAS_PLAN_USE_SERVER,
	PRIMARY_ROLE_CHANGE_AND_NO_PLAN_USE_SERVER,
	SYNC_SUCCESS_WITH_MEMBER_SERVERS_DELETED,
	ASBU_SERVER_HAS_BEEN_CONTROLED_BY_OTHER_CONSOLE
}
