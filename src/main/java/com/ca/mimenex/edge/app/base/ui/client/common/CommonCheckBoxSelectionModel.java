/*
 * Checkbox selection model that keeps the default mouse-down handling and also fires a selection
 * change event on every right click.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.user.client.Event;
import com.sencha.gxt.widget.core.client.event.RowMouseDownEvent;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;

public class CommonCheckBoxSelectionModel<M> extends CheckBoxSelectionModel<M> {
	@Override
	protected void onRowMouseDown(RowMouseDownEvent event) {
		super.onRowMouseDown(event);
		if(event.getEvent().getButton() == Event.BUTTON_RIGHT) {
			this.fireSelectionChange();
		}
	}
}
