/*
 * Renders the name column for ASBUModel rows. Rows whose tree level is not GROUP show their name
 * as plain text. GROUP rows get a clickable link, and a click on it is passed to the ASBUManager
 * singleton as a group-clicked event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.ASBUManager;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.TreeLevel;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;

public class ASBUNodeNameCell extends WidgetEventCell<ASBUModel> {
	public ASBUNodeNameCell() {
		// Registers click as the only browser event this cell handles.
		super("click");
	}

	@Override
	protected void handleBrowserEvent(Cell.Context context,
			ASBUModel value, NativeEvent event,
			ValueUpdater<ASBUModel> valueUpdater) {
		if ("click".equals(event.getType())) {
			onClick(value);
		}
	}
	
	private void onClick(ASBUModel value)
	{
		ASBUManager.getInstance().fireGroupClickedEvent(value);
	}

	@Override
	protected Object render(Cell.Context context, ASBUModel value) {
		// Any level other than GROUP returns the bare name string, so no link is bound and a click
		// on such a row fires no event.
		if(value.getTreeLevel() != TreeLevel.GROUP )
		{
			return value.getName();
		}
		
		Widget link = Gxt3Factory.createLink(value.getName());
		link.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
		// Binds click on the link so that the click branch of handleBrowserEvent applies to it.
		bind(link,"click");
		return link;
	}

}
