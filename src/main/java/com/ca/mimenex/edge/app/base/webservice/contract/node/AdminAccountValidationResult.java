/*
 * Possible outcomes of validating an administrator account on a node.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum AdminAccountValidationResult {
	Succeed, NotReachable, NotAppliedToNonWindowsOS, InvalidCredential, Validating
}
