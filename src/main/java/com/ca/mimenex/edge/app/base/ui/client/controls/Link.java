/*
 * A GWT hyperlink whose link type chooses its CSS style.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.google.gwt.user.client.ui.Hyperlink;

public class Link extends Hyperlink {
	private LinkType type;

	public LinkType getType() {
		return type;
	}

	/**
	 * Each of the five LinkType values maps to its own style name, which replaces any earlier
	 * style names. A null type is stored but leaves the current style as it was.
	 */
	public void setType(LinkType type) {
		this.type = type;

		if (type == LinkType.Data) {
			this.setStyleName("link-data");
		} else if (type == LinkType.System) {
			this.setStyleName("link-system");
		} else if (type == LinkType.Global) {
			this.setStyleName("link-global");
		} else if (type == LinkType.Footer) {
			this.setStyleName("link-footer");
		} else if (type == LinkType.Deploy) {
			this.setStyleName("link-deploy");
		}
	}
}
