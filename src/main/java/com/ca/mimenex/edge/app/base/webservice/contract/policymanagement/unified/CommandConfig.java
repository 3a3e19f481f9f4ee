/*
 * Describes the commands an archive to tape job runs before and after itself, and the account that
 * runs them. beforeJobOption holds a single BeforeAfterJobOption, while afterJobOption holds a
 * set, so several after-job conditions can apply at once. The enable flags, the commands and the
 * options are independent fields. Nothing here checks that an enabled command is non-empty or that
 * an option belongs to its side.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Commands run before and after an archive to tape job, with the account that runs them.
 */
public class CommandConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean enableBeforeJob;
	private String beforeJobCommand;
	private BeforeAfterJobOption beforeJobOption;
	/**
	 * Says whether exitCode is compared at all; exitCode starts at 0, so an unset code looks the
	 * same as a real 0.
	 */
	private boolean onExitCode;
	private long exitCode;
	private boolean enableAfterJob;
	private String afterJobCommand;
	/**
	 * A HashSet keeps each option at most once: adding DISABLE_POSTCMD_ON_JOB_FAIL twice leaves
	 * one entry.
	 */
	private Set<BeforeAfterJobOption> afterJobOption = new HashSet<BeforeAfterJobOption>();
	private String username;
	private String password;

	public boolean isEnableBeforeJob() {
		return enableBeforeJob;
	}

	public void setEnableBeforeJob(boolean enableBeforeJob) {
		this.enableBeforeJob = enableBeforeJob;
	}

	public String getBeforeJobCommand() {
		return beforeJobCommand;
	}

	public void setBeforeJobCommand(String beforeJobCommand) {
		this.beforeJobCommand = beforeJobCommand;
	}

	public BeforeAfterJobOption getBeforeJobOption() {
		return beforeJobOption;
	}

	public void setBeforeJobOption(BeforeAfterJobOption beforeJobOption) {
		this.beforeJobOption = beforeJobOption;
	}

	public boolean isOnExitCode() {
		return onExitCode;
	}

	public void setOnExitCode(boolean onExitCode) {
		this.onExitCode = onExitCode;
	}

	public long getExitCode() {
		return exitCode;
	}

	public void setExitCode(long exitCode) {
		this.exitCode = exitCode;
	}

	public boolean isEnableAfterJob() {
		return enableAfterJob;
	}

	public void setEnableAfterJob(boolean enableAfterJob) {
		this.enableAfterJob = enableAfterJob;
	}

	public String getAfterJobCommand() {
		return afterJobCommand;
	}

	public void setAfterJobCommand(String afterJobCommand) {
		this.afterJobCommand = afterJobCommand;
	}

	/**
	 * Returns the live set, so a caller's add or remove changes this object.
	 */
	public Set<BeforeAfterJobOption> getAfterJobOption() {
		return afterJobOption;
	}

	/**
	 * Replaces the set wholesale; after a null is passed, getAfterJobOption returns null instead
	 * of an empty set.
	 */
	public void setAfterJobOption(Set<BeforeAfterJobOption> afterJobOption) {
		this.afterJobOption = afterJobOption;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
