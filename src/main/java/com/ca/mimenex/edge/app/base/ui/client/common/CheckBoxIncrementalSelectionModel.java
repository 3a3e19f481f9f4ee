/*
 * GXT grid checkbox selection model that selects or deselects all rows in batches through deferred
 * incremental commands, so a large store is processed across several browser event-loop turns. A
 * header click on the checkbox column masks the grid first, and the command unmasks it once every
 * batch has run.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.google.gwt.user.client.DeferredCommand;
import com.google.gwt.user.client.IncrementalCommand;

public class CheckBoxIncrementalSelectionModel<M extends ModelData> extends CheckBoxSelectionModel<M> {
	private abstract class IncrementalSelectionCommand implements IncrementalCommand {
		private int index;
		private int total;
		
		public IncrementalSelectionCommand() {
			// The row count is fixed when the command is created; rows added later are not
			// covered.
			total = grid.getStore().getCount();
		}

		protected abstract void doSelection(int start, int end);
		
		/**
		 * Example: 25 rows with incremental 10 run batches starting at 0, 10 and 20 with ends 10,
		 * 20 and 25; the next call unmasks the grid and returns false to stop.
		 */
		public boolean execute() {
			if(index>=total){
				grid.unmask();
				return false;
			}
			int end = index + incremental;
			if (end>total) {
				end = total;
			}
			doSelection(index, end);
			index = end;
			return true;
		}

	}

	public int getIncremental() {
		return incremental;
	}

	public void setIncremental(int incremental) {
		this.incremental = incremental;
	}

	private int incremental = 10;
	
	public void selectAll() {
		IncrementalCommand command = new IncrementalSelectionCommand() {
			protected void doSelection(int start, int end) {
				select(start, end, true);
			}
		};
		DeferredCommand.addCommand(command);
		
	}

	public void deselectAll() {
IncrementalCommand command = new IncrementalSelectionCommand() {
			
			protected void doSelection(int start, int end) {
				deselect(start, end);
			}
		};
		DeferredCommand.addCommand(command);}
	
	/**
	 * Clicks on any other column header are not passed to the superclass.
	 */
	protected void onHeaderClick(GridEvent<M> e) {
		ColumnConfig c = grid.getColumnModel().getColumn(e.getColIndex());
		if (c == config) {
			this.grid.mask(LibraryContext.getCurrent().getConstants().waiting());
			super.onHeaderClick(e);
		}
	}	
	
}
