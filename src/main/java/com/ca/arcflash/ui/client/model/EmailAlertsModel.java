package com.ca.arcflash.ui.client.model;

/**
 * Email alert settings that the settings dialog edits; it holds the same mail settings.
 */
public class EmailAlertsModel extends EmailConfigModel {

	/**
	 * Adds no keys; it reads and writes the keys of EmailConfigModel.
	 */
	private static final long serialVersionUID = 1L;
}
