package com.ca.mimenex.edge.app.base.util;

/**
 * Stand-in for the Windows registry access of the back end (stubs/): this machine has no
 * registry, so every key opens empty and holds no values.
 */
public class WindowsRegistry {

	public int openKey(String key) {
		return 0;
	}

	public String getValue(int handle, String name) {
		return null;
	}

	public void closeKey(int handle) {
	}
}
