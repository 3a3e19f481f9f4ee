package com.ca.arcflash.webservice.service;

/**
 * Registry locations the agent's settings are read from.
 */
public class RegConstants {
	/** Key holding the product's install path. */
	public static final String REGISTRY_INSTALLPATH = "SOFTWARE\\Backup\\InstallPath";
}
