package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Retention period unit of a media pool in a pool set.
 */
public enum MediaPoolType {
	/**
	 * Each constant names the unit in which the pool's retention period is counted.
	 */
	UDP_ARCHIVE_JOB_TIMEUNIT_DAY,
	UDP_ARCHIVE_JOB_TIMEUNIT_WEEK,
	UDP_ARCHIVE_JOB_TIMEUNIT_MONTH
}
