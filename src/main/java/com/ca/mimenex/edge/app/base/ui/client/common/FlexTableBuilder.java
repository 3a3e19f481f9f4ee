/*
 * Lays widgets into a GWT FlexTable row by row over a fixed number of columns. It tracks the next
 * free position as one logical cell counter, so a widget with a column span uses up several
 * logical cells. Each widget added directly is recorded with its requested span. reconfigure and
 * insertWidget rebuild the table by resetting spans and replaying that record through addWidget in
 * insert mode. The ForCurrentWidget setters format the cell of the most recent placement, so they
 * belong right after an addWidget call.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class FlexTableBuilder {
    
    /**
     * Key under which each recorded widget's requested span is stored in its data map; replays
     * read it back as an Integer.
     */
    private static String ColSpanTag      =   "colspantag";
    /**
     * Pairs a placed widget with its data map, so the table can be rebuilt in the original order
     * with the original spans.
     */
    private static class WidgetWrapper{
        Widget  widget;
        HashMap<String,Object>  data;
        WidgetWrapper(Widget w, HashMap<String,Object> data){
            this.widget = w;
            this.data = data;
        }
    }
    
    private FlexTable   table;
    private int         colNum;
    private int         rowNum;
    /**
     * Next free logical cell, counted row-major: row = currentHead / colNum, logical column =
     * currentHead % colNum. Reset to 0 before each replay.
     */
    private int         currentHead;      
    /**
     * Physical cell and row of the last placed widget, which the ForCurrentWidget setters target.
     */
    private int         currentCol;
    private int         currentRow;     
    /**
     * True during a replay, so addWidget places already-recorded widgets without appending them to
     * widgetWrappers again.
     */
    private boolean     insertModel;
    private HasVerticalAlignment.VerticalAlignmentConstant     defaultVerticalAlign    =   null;
    private HasHorizontalAlignment.HorizontalAlignmentConstant defaultHorizontalAlign  =   null;
    /**
     * Widgets added outside insert mode, in placement order; every rebuild replays this list.
     */
    private List<WidgetWrapper> widgetWrappers                  =   new ArrayList<WidgetWrapper>();
    
	/**
	 * 
	 * @param row      the total row, if the value is -1 means not limit
	 * @param col      the total col.
	 * @param totalwidth   the table width.
	 */
	public FlexTableBuilder(int row, int col,String totalwidth){
		this(row,col);
		table.setWidth(totalwidth);
	}
	
	public FlexTableBuilder(int row, int col,String totalwidth, String totalHeight){
		this(row,col,totalwidth);
		table.setHeight(totalHeight);
	}
	
	/**
	 * 
	 * @param row      the total row, if the value is -1 means not limit
	 * @param col      the total col.
	 */
	public FlexTableBuilder(int row, int col ){
		table                =   new FlexTable(); 
		widgetWrappers.clear();
		rowNum               =   row;
		colNum               =   col;
		currentHead          =   0;
	}
    
	public void setDefaultVerticalAlign(HasVerticalAlignment.VerticalAlignmentConstant align){
	    defaultVerticalAlign=align;
	}
	public void setDefaultHorizontalAlign(HasHorizontalAlignment.HorizontalAlignmentConstant align){
	    defaultHorizontalAlign=align;
	}
	public void setColWidth(int col, String width){
	    table.getColumnFormatter().setWidth(col, width);
	}
	
	public boolean addWidget(Widget w){
	    return this.addWidget(w, 1);
	}
	/**
	 * table.clear() removes the widgets but leaves the cells and their spans, so spans are reset
	 * first. clearColsSpan must run before currentHead goes back to 0, because it uses the old
	 * head to know which rows were filled.
	 */
	public void reconfigure(){
	    table.clear();
	    this.clearColsSpan();
        insertModel                 =   true;
        ListIterator<WidgetWrapper> iter    =   widgetWrappers.listIterator();
        currentHead                 =   0;
        WidgetWrapper entry;
        while(iter.hasNext()){
            entry                   =   iter.next();
            Widget w                =   entry.widget;
            Integer span            =   (Integer) entry.data.get(ColSpanTag);
            this.addWidget(w, span.intValue());
        }
        insertModel                 =   false;
	}
	/**
	 * 
	 * @return   true if insert success. false if beyond the total cell.
	 */
	public boolean addWidget(Widget w, int colspan){
	    // With a row limit, capacity is rowNum * colNum logical cells; 2 rows of 3 columns refuse
	    // any widget once currentHead reaches 6. A row count of -1 skips the check.
	    if (rowNum != -1 && currentHead >= rowNum * colNum)
            return false;
	    int logicalCol   =   currentHead %colNum;
	    currentRow   =   currentHead /colNum;
	    // Earlier cells in this row may span several columns, so the logical column is mapped to
	    // the physical cell index that FlexTable addresses.
	    currentCol   =   cellIndex(currentRow, logicalCol);
        table.setWidget(currentRow, currentCol, w);
        if(!insertModel){
            HashMap<String,Object> binded       =   new HashMap<String,Object>();
            binded.put(ColSpanTag, colspan);
            WidgetWrapper wrapper   =   new WidgetWrapper(w, binded);
            widgetWrappers.add(wrapper);
        }
        if(defaultVerticalAlign != null)
            table.getFlexCellFormatter().setVerticalAlignment(currentRow, currentCol, defaultVerticalAlign);
        if(defaultHorizontalAlign != null)
            table.getFlexCellFormatter().setHorizontalAlignment(currentRow, currentCol, defaultHorizontalAlign);
        if(colspan <=1){
            currentHead++;
            return true;
        }
        // Spans are clipped at the row end so a widget never wraps. With 3 columns at logical
        // column 1, a span of 5 becomes 2 and currentHead jumps to the next row start. The
        // recorded span keeps the requested value.
        if((colNum - logicalCol) <=  colspan){
            table.getFlexCellFormatter().setColSpan(currentRow, currentCol, colNum - logicalCol);
            currentHead          =   currentHead + (colNum - logicalCol);
        }
        else {
            table.getFlexCellFormatter().setColSpan(currentRow, currentCol, colspan);
            currentHead          =   currentHead + colspan;
        }
        return true;
	}
	/**
	 * Sets spans back to 1 for every cell of the rows already passed, then for cells of the partly
	 * filled row whose physical index is below the logical column reached. It also overwrites
	 * currentRow and currentCol.
	 */
	private void clearColsSpan(){
        currentCol          =   currentHead %colNum;
        currentRow          =   currentHead /colNum;
        
        for(int i=0; i<currentRow; i++){
            for(int j=0; j<table.getCellCount(i); j++){
                if(table.getFlexCellFormatter().getColSpan(i, j) != 1){
                    table.getFlexCellFormatter().setColSpan(i, j, 1);
                }
            }
        }
        for(int i=0; i<currentCol && i<table.getCellCount(currentRow); i++){
            table.getFlexCellFormatter().setColSpan(currentRow, i, 1);
        }
    }
	/**
	 * Returns the physical cell index in the row that starts at the given logical column.
	 */
	private int cellIndex(int row, int col){
	    // Adds up spans cell by cell until the logical column is reached; for spans [2, 1] and col
	    // 2 it returns 1. It returns 0 for a row not yet created, and the cell count when existing
	    // cells cover fewer columns.
	    int cell = 0;
	    int used = 0;
	    while(used < col && row < table.getRowCount() && cell < table.getCellCount(row)){
	        used += table.getFlexCellFormatter().getColSpan(row, cell);
	        cell++;
	    }
	    return cell;
	}
	/**
	 * Rebuilds like reconfigure, but places needInsert just before the first recorded widget whose
	 * starting cell lies in [startindex, startindex + insertspan), and records it there. With
	 * spans of 1, startindex 2 and insertspan 1, needInsert takes cell 2 and later widgets shift
	 * by one. If no widget starts in that range, needInsert is neither placed nor recorded.
	 */
	public void insertWidget(Widget needInsert, int startindex, int insertspan){
        table.clear();
	    this.clearColsSpan();
        insertModel                 =   true;
        ListIterator<WidgetWrapper> iter    =   widgetWrappers.listIterator();
        currentHead          =   0;
        WidgetWrapper entry;
        HashMap<String,Object> bindedData;
        boolean inserted     =   false;
        while(iter.hasNext()){
            entry                   =   iter.next();
            Widget w                =   entry.widget;
            bindedData              =   entry.data;
            Integer span            =   (Integer) bindedData.get(ColSpanTag);
            // needInsert is placed only once, before the first widget whose start falls in the
            // range.
            if(!inserted && currentHead >= startindex && currentHead < (startindex +insertspan)){
                inserted              =   true;
                this.addWidget(needInsert, insertspan);
                HashMap<String,Object> binded       =   new HashMap<String,Object>();
                binded.put(ColSpanTag, insertspan);
                // Steps back over the current entry so add inserts before it; next then moves past
                // that entry again, keeping the loop in place.
                iter.previous();
                iter.add(new WidgetWrapper(needInsert, binded));
                iter.next();
            }
            this.addWidget(w, span.intValue());
        }
        insertModel           =   false;
	}
	
	public void setVerticalAlignForCurrentWidget(HasVerticalAlignment.VerticalAlignmentConstant verticalAlign){
        table.getFlexCellFormatter().setVerticalAlignment(currentRow, currentCol, verticalAlign);
	}
	
	public void setHeightForCurrentWidget(String height){
	    table.getFlexCellFormatter().setHeight(currentRow, currentCol, height);
	}
	
	public void setHorizontalAlignForCurrentWidget(HasHorizontalAlignment.HorizontalAlignmentConstant align){
	    table.getFlexCellFormatter().setHorizontalAlignment(currentRow, currentCol, align);
	}
	
	public void setStyleForCurrentWidget(String name, String value){
	    table.getFlexCellFormatter().getElement(currentRow, currentCol).setPropertyString(name, value);
	}
	
	public FlexTable getTable(){
		return table;
	}
	
	/**
	 * Removes the widget from the table only; its record stays, so a later reconfigure or
	 * insertWidget places it again.
	 */
	public void removefromBuilder(Widget w){
		table.remove(w);
	}
	
	public boolean isContainWidget(Widget w){
		Iterator<Widget> iter = table.iterator();
		while(iter.hasNext()){
			Widget obj = iter.next();
			if (w == obj){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Position in the table's widget iteration, compared by identity, or -1 when absent.
	 */
	public int getWidgetIndexFromTable(Widget w){
		Iterator<Widget> iter = table.iterator();
		int i = 0;
		while(iter.hasNext()){
			Widget obj = iter.next();
			if (w == obj){
				return i;
			}else{
				i++;
			}
		}
		return -1;
	 
	}
	
	public int getItemCount(){
		Iterator<Widget> iter = table.iterator();
		int i = 0;
		while(iter.hasNext()){
			iter.next();
			i++;
		}
		return i;
	}
	
	public int getColSize(){
	    return colNum;
	}
}
