package com.ca.arcflash.ui.client.common;

/**
 * A UNC path split into its computer name and share folder: \\computer\share\rest.
 */
public class UncPath {

	public static class InvalidUncPathException extends Exception {

		private static final long serialVersionUID = 1L;

		public InvalidUncPathException(String path) {
			super(path);
		}
	}

	private String computerName;

	private String shareFolder;

	/**
	 * @throws InvalidUncPathException when the path does not start with \\computer\share
	 */
	public void setUncPath(String path) throws InvalidUncPathException {
		if (path == null || !path.startsWith("\\\\")) {
			throw new InvalidUncPathException(path);
		}
		// For example, "\\srv\share\dir" gives srv, share, dir; everything after the share is
		// ignored.
		String[] parts = path.substring(2).split("\\\\");
		// Rejects forms such as "\\srv", "\\srv\" and "\\\share". A failed call leaves the
		// previous names unchanged.
		if (parts.length < 2 || parts[0].length() == 0 || parts[1].length() == 0) {
			throw new InvalidUncPathException(path);
		}
		computerName = parts[0];
		shareFolder = parts[1];
	}

	public String getComputerName() {
		return computerName;
	}

	public String getShareFolder() {
		return shareFolder;
	}
}
