package com.ca.arcflash.ui.client.model;

/**
 * Mail services an email alert can be sent through; the type is what the settings store.
 */
public enum EmailServerType {
	/**
	 * The stored type is the explicit number, so reordering the constants keeps it.
	 */
	Google(0), Yahoo(1), Live(2), Other(3);

	private int type;

	private EmailServerType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
