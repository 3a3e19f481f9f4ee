package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

/**
 * What happens around the commands run before and after an archive to tape job: the first three
 * answer the exit code of the command run before the job, the others say when the command after
 * the job is not run.
 */
public enum BeforeAfterJobOption {
	/**
	 * The type lets any value sit in either CommandConfig field; callers keep the two groups
	 * apart.
	 */
	RUN_JOB,
	SKIP_JOB_ON_PRECMD_EXIT,
	SKIP_POSTCMD_ON_PRECMD_EXIT,
	DISABLE_POSTCMD_ON_JOB_FAIL,
	DISABLE_POSTCMD_ON_JOB_INCOMPLETE,
	DISABLE_POSTCMD_ON_JOB_COMPLETE
}
