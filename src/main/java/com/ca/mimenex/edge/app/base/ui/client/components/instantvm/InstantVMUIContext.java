/*
 * Holds the instant VM localized constants and messages, plus error-code strings that are built as
 * offsets from two base numbers.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm;

import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.i18n.InstantVMUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.i18n.InstantVMUIMessages;
import com.google.gwt.core.client.GWT;

public class InstantVMUIContext {
	/**
	 * GWT.create produces the localized implementation through deferred binding, and the static
	 * field shares it across the client.
	 */
	public static InstantVMUIConstants Constants = (InstantVMUIConstants) GWT
			.create(InstantVMUIConstants.class);
	public static InstantVMUIMessages Messages = (InstantVMUIMessages)GWT.create(InstantVMUIMessages.class);

	//Instant VM base error code
	public static final long INSTANTVM_BASE = 9895604649984L;
	/**
	 * Each code is the decimal string of the base plus an offset; for example, INSTANTVM_BASE + 1
	 * gives "9895604649985", so comparisons must be made against strings.
	 */
	public static final String INSTANTVM_RPSAGENT_DONT_EXIST_CURRENT_CONSLE = String.valueOf(INSTANTVM_BASE + 1);
	public static final String INSTANTVM_HYPERVAGENT_DONT_EXIST_CURRENT_CONSLE = String.valueOf(INSTANTVM_BASE + 2);
	public static final String INSTANTVM_WINDOWS_AGENT_MANAGED_OTHERS = String.valueOf(INSTANTVM_BASE + 3);
	
	public static final String INSTANTVM_D2D_DONT_INSTALL = String.valueOf(INSTANTVM_BASE + 4);
	public static final String INSTANTVM_AGENT_UPPER_SIX_VERSION = String.valueOf(INSTANTVM_BASE + 5);
	public static final String INSTANTVM_REMOTE_NODE_NULL = String.valueOf(INSTANTVM_BASE + 6);
	public static final String INSTANTVM_UPDATE_NODE_ERROR = String.valueOf(INSTANTVM_BASE + 7);
	public static final String INSTANTVM_WINDOWS_2008_R2 = String.valueOf(INSTANTVM_BASE + 8);
	public static final String INSTANTVM_NFS_NOT_INSTALL = String.valueOf(INSTANTVM_BASE + 9);
	public static final String INSTANTVM_WINDOWS_AGENT_NOT_REGISTER = String.valueOf(INSTANTVM_BASE + 10);

	//Backup base error code
	public static final long Backup_BASE = 51539607552L;
	/**
	 * Backup_BASE + 11 gives "51539607563".
	 */
	public static final String LinuxBackup_NodeManagedByOthers = String.valueOf(Backup_BASE + 11);
}
