package com.ca.mimenex.edge.app.base.webservice.d2dapm;

import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the back end's update utility (stubs/): no update is downloaded or installed here.
 * The update activity logs it hands on are the files that lie in the folder UpdateLogs of the
 * console's configuration folder.
 */
public class ApmUtility {

	public static List<String> getLogFiles() {
		List<String> files = new ArrayList<String>();
		File[] found = new File(CommonUtil.getConfigurationFolder(EdgeApplicationType.CentralManagement), "UpdateLogs").listFiles();
		if (found != null) {
			for (File file : found) {
				if (file.isFile()) {
					files.add(file.getPath());
				}
			}
		}
		return files;
	}
}
