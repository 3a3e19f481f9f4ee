/*
 * An old-GXT toolbar whose setCustomizedLayout exposes setLayout publicly, so callers can swap in
 * any Layout.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.extjs.gxt.ui.client.widget.Layout;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;

public class ExtendToolBar extends ToolBar {
	public ExtendToolBar() {
		super();
	}

	public void setCustomizedLayout(Layout layout) {
		this.setLayout(layout);
	}
}
