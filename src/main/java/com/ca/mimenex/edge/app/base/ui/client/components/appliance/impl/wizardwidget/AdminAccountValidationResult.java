package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

/**
 * Outcomes of validating an administrator account; Validating marks a check still in progress.
 */
public enum AdminAccountValidationResult {
	Succeed, NotReachable, NotAppliedToNonWindowsOS, InvalidCredential, Validating
}
