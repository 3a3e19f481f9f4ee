/*
 * Grid cell that shows a schedule item's description as a clickable link and, when it is clicked,
 * asks the supplied ScheduleWindow to open the edit window for that item and its row index.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;

public class DescriptionCell extends WidgetEventCell<ScheduleItemModel>
{

	      
/**
 * Callback the cell uses to open an edit window for the clicked row.
 */
public static     interface ScheduleWindow
{
	 void showScheduleEditWindow(ScheduleItemModel currentModel, int rowIndex);
}


protected ScheduleWindow editWindow;

	public DescriptionCell(ScheduleWindow window)
	{
		// Registers click as the browser event this cell consumes; handleBrowserEvent acts on that
		// same type and ignores any other.
		super("click");
		editWindow=window;
	}
	
	@Override
	protected void handleBrowserEvent(
			com.google.gwt.cell.client.Cell.Context context,
			ScheduleItemModel value, NativeEvent event,
			ValueUpdater<ScheduleItemModel> valueUpdater)
	{
		if("click".equals(event.getType()))
		{
			editWindow.showScheduleEditWindow(value,context.getIndex());
		}
		
	}

	
	@Override
	protected Object render(
			com.google.gwt.cell.client.Cell.Context context,
			ScheduleItemModel value)
	{
		Widget link=Gxt3Factory.createLink(value.getDescription());
		link.ensureDebugId("1a9bf070-f0e4-4df6-8fa7-e88c57be9966");
		bind(link, "click");
		return link;
	}


}
