/*
 * GXT 3 column configuration that takes its sortable setting at construction and carries a
 * persistable flag, false by default.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.cell.client.Cell;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.resources.CommonStyles;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

public class ColumnConfigEx<M, N> extends ColumnConfig<M, N> {
	private boolean persistable;

	public ColumnConfigEx(ValueProvider<? super M, N> valueProvider, String id, int width, boolean sortable) {
		// The superclass takes width before id, the reverse of this constructor's parameter order.
		super(valueProvider, width, id);

		this.setSortable(sortable);
	}

	/**
	 * Builds a column whose value is the row object itself, drawn by the given cell with an
	 * inline-block text style.
	 */
	public static <M> ColumnConfigEx<M, M> create(String path, String id, int width, Cell<M> cell, boolean sortable) {
		ColumnConfigEx<M, M> column = new ColumnConfigEx<M, M>(new IdentityValueProvider<M>(path), id, width, sortable);
    column.setCell(cell);
    column.setColumnTextClassName(CommonStyles.get().inlineBlock());
    return column;
	}

	public boolean isPersistable() {
		return persistable;
	}

	public void setPersistable(boolean persistable) {
		this.persistable = persistable;
	}
}
