/*
 * Groups one listing's file entries and folder entries as two arrays, each null until set.
 */
package com.ca.arcflash.webservice.data.browse;

import java.io.Serializable;

public class FileFolderItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The arrays are stored and returned as given, so callers share them with this object.
	 */
	private File[] files;
	private Folder[] folders;

	public File[] getFiles() {
		return files;
	}

	public void setFiles(File[] files) {
		this.files = files;
	}

	public Folder[] getFolders() {
		return folders;
	}

	public void setFolders(Folder[] folders) {
		this.folders = folders;
	}
}
