/*
 * A button that holds two extra pieces of state for its callers: a spare icon and a flag, both
 * only stored and returned here.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar;

import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

public class ScaleButton extends Button
{
	private AbstractImagePrototype tempIcon;

	public AbstractImagePrototype getTempIcon() {
		return tempIcon;
	}

	public void setTempIcon(AbstractImagePrototype tempIcon) {
		this.tempIcon = tempIcon;
	}

	/**
	 * Stays false until the setter is called.
	 */
	private boolean changedForHidden = false;

	public boolean isChangedForHidden() {
		return changedForHidden;
	}

	public void setChangedForHiddend(boolean changedForHidden) {
		this.changedForHidden = changedForHidden;
	}
}
