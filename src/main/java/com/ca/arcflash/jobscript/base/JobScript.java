/*
 * Serializable base of the job scripts, holding an int generate type and a JobType; subclasses add
 * their own settings.
 */
package com.ca.arcflash.jobscript.base;

import java.io.Serializable;

public class JobScript implements Serializable {
	private static final long serialVersionUID = 1L;

	private int generateType;
	/**
	 * Null until set.
	 */
	private JobType jobType;

	public int getGenerateType() {
		return generateType;
	}

	public void setGenerateType(int generateType) {
		this.generateType = generateType;
	}

	public JobType getJobType() {
		return jobType;
	}

	public void setJobType(JobType jobType) {
		this.jobType = jobType;
	}
}
