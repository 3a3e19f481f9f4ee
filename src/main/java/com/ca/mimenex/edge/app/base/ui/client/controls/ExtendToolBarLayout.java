package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.extjs.gxt.ui.client.widget.layout.ToolBarLayout;

/**
 * Layout of the extendable tool bar: the GXT 2 tool bar layout, whose items that do not fit move
 * into an overflow menu.
 */
public class ExtendToolBarLayout extends ToolBarLayout {
	/**
	 * This only calls the GXT constructor; all of the behaviour is ToolBarLayout's.
	 */
	public ExtendToolBarLayout() {
		super();
	}
}
