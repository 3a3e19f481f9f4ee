/*
 * Grid whose focus handler is empty, so a focus event does nothing beyond what the browser itself
 * does.
 */
package com.ca.mimenex.edge.app.base.ui.client.widget;

import com.google.gwt.user.client.Event;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

public class SkipFocusEventGrid<M> extends Grid<M>{

	public SkipFocusEventGrid(ListStore<M> store, ColumnModel<M> cm) {
		super(store, cm);
	}

    @Override
    protected void onFocus(Event event) {
    	// skip the focus event.
    }

}
