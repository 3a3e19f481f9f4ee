package com.ca.mimenex.edge.app.base.scheduler.impl;

import com.ca.mimenex.edge.app.base.scheduler.EdgeSchedulerException;

/**
 * Stand-in for the back end's job scheduler (stubs/): the back-end stand-in schedules nothing, so
 * there is nothing to shut down.
 */
public class SchedulerUtilsImpl {

	public static void shutdownScheduler() throws EdgeSchedulerException {
	}
}
