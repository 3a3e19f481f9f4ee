package com.ca.mimenex.edge.app.base.webservice.d2dapm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the back end's update utility (stubs/): no update is downloaded or installed here,
 * so there are no update log files.
 */
public class ApmUtility {

	public static List<String> getLogFiles() {
		return new ArrayList<String>();
	}
}
