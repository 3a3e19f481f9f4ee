package com.ca.arcflash.webservice.service;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcflash.webservice.data.browse.Volume;

/**
 * Browses the volumes of the machine this web application runs on.
 */
public class BrowserService {
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static final BrowserService instance = new BrowserService();

	private BrowserService() {
	}

	public static BrowserService getInstance() {
		return instance;
	}

	/**
	 * The file-system roots of this machine with their sizes. A root is named without its trailing
	 * separator ("C:" or "/"). When a path is given, only the root that holds it is returned. The
	 * credentials are for remote paths, which local roots do not need.
	 */
	public Volume[] getVolumes(boolean withSize, String path, String user, String password) throws ServiceException {
		try {
			List<Volume> volumes = new ArrayList<Volume>();
			for (java.io.File root : java.io.File.listRoots()) {
				String name = root.getPath();
				// listRoots gives names like "C:\\" or "/". The length check keeps "/" whole,
				// because stripping its only character would leave an empty name.
				if (name.length() > 1 && (name.endsWith("\\") || name.endsWith("/"))) {
					name = name.substring(0, name.length() - 1);
				}
				// The prefix match ignores case: for "c:\\data", only "C:" is kept. A null or
				// empty path keeps every root.
				if (path != null && !path.isEmpty() && !path.toLowerCase().startsWith(name.toLowerCase())) {
					continue;
				}
				Volume volume = new Volume();
				volume.setName(name);
				volume.setDisplayName(name);
				if (withSize) {
					volume.setSize(root.getTotalSpace());
					volume.setFreeSize(root.getUsableSpace());
				}
				volumes.add(volume);
			}
			return volumes.toArray(new Volume[volumes.size()]);
		} catch (SecurityException e) {
			throw new ServiceException("The volumes cannot be read.", e);
		}
	}
}
