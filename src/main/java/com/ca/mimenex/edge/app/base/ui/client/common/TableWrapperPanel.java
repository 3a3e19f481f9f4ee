/*
 * Places widgets into a FlexTable row by row, wrapping after the given number of columns, and
 * counts how many have been added.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.Iterator;

public class TableWrapperPanel extends Composite 
{
	FlexTable table;
	private int columns = 0;
	private int totalChildren = 0;
	
	public TableWrapperPanel(int columns, int width)
	{
		table = new FlexTable();
		table.setPixelSize(width, -1);
		this.columns = columns;
		initWidget(table);
	}
	
	public int getItemCount()
	{
		return totalChildren;
	}
	
	public void setCellSpacing(int space)
	{
		table.setCellSpacing(space);
	}
	
	/**
	 * The slot comes from the running count. With 3 columns, the fifth widget (count 4) goes to
	 * row 1, column 1.
	 */
	public void addToTable(Widget w)
	{
		int col = totalChildren%columns;
		int row = totalChildren/columns;
		
		table.setWidget(row, col, w);
		totalChildren++;
		
	}
	
	/**
	 * Returns the position in the table's iteration order, or -1 when the widget is not in the
	 * table.
	 */
	public int getWidgetIndexFromTable(Widget w)
	{
		Iterator<Widget> iter = table.iterator();
		int i= 0;
		
		while(iter.hasNext())
		{
			if(iter.next() == w)
			{
				return i;
			}
			else
				i++;
		}
		return -1;
	}
	
	/**
	 * The count is not decremented, so later adds continue at the next unused slot instead of
	 * filling the freed cell.
	 */
	public void removeFromTable(Widget w)
	{
		table.remove(w);
	}
}
