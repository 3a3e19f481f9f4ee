package com.ca.mimenex.edge.app.base.ui.client.common;

import com.extjs.gxt.ui.client.Style.SelectionMode;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;

/**
 * Builds the GXT 2 grids of the console's older screens, and shows short notices.
 */
public class GxtFactory
{
    /**
     * A grid in which one row at a time can be selected.
     */
    public static <M extends ModelData> Grid<M> createSingleSelectGrid(ListStore<M> store, ColumnModel cm)
    {
        Grid<M> grid = new Grid<M>(store, cm);
        // Keeps the grid's own selection model and only changes its mode.
        grid.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        return grid;
    }

    /**
     * An editable grid in which several rows can be selected at once.
     */
    public static <M extends ModelData> EditorGrid<M> createMultiEditSelectGrid(ListStore<M> store, ColumnModel cm)
    {
        EditorGrid<M> grid = new EditorGrid<M>(store, cm);
        // A new model replaces the grid's default one so that MULTI applies.
        GridSelectionModel<M> selectionModel = new GridSelectionModel<M>();
        selectionModel.setSelectionMode(SelectionMode.MULTI);
        grid.setSelectionModel(selectionModel);
        return grid;
    }

    /**
     * Shows a notice that goes away by itself; it is the agent library's notice.
     */
    public static void displayInfo(String title, String message)
    {
        // Delegates, so notices look the same in both libraries.
        com.ca.arcflash.ui.client.common.GxtFactory.displayInfo(title, message);
    }
}
