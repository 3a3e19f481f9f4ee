/*
 * A named entry at a path, held as two Strings with no checks; FileFolderItem groups arrays of
 * these alongside Folder entries.
 */
package com.ca.arcflash.webservice.data.browse;

import java.io.Serializable;

public class File implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
