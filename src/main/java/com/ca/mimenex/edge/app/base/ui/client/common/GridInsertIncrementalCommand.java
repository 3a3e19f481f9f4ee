/*
 * Adds a list of models to a grid's store one block at a time, so a long list is rendered across
 * several scheduled runs. Each execute call reports progress, adds up to blockCount models and
 * returns true to be run again. Once the list is exhausted or null, it calls onExecuteCompleted
 * and returns false. createCommand supplies a version that masks a component with a progress
 * message and unmasks it at the end; startInsert hands that command to DeferredCommand.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.google.gwt.user.client.DeferredCommand;
import com.google.gwt.user.client.IncrementalCommand;

import java.util.List;

public abstract class GridInsertIncrementalCommand<M extends ModelData> implements IncrementalCommand {

	private List<M> modelList;
	private Grid<M> grid;
	private int blockCount;
	private int currentIndex;
	

	public GridInsertIncrementalCommand(List<M> modelList, Grid<M> grid){
		// Defaults to blocks of 10 models.
		this(modelList, grid, 10);
	}
	
	public GridInsertIncrementalCommand(List<M> modelList, Grid<M> grid, int blockCount){
		this.modelList = modelList;
		this.grid = grid;
		this.blockCount = blockCount;
	}
	
	protected abstract void onExecuteProgress(int processed, int total);
	
	protected abstract void onExecuteCompleted();
	
	/**
	 * For 25 models in blocks of 10, calls report 0/25, 10/25 and 20/25, and the fourth call
	 * completes.
	 */
	public boolean execute() {
		if(modelList == null || currentIndex >= modelList.size()){
			onExecuteCompleted();
			return false;
		}
		onExecuteProgress(currentIndex, modelList.size());
		
		for(int index = 0; index < blockCount && currentIndex < modelList.size(); index++){
			onExecuteInsert(modelList.get(currentIndex));
			currentIndex++;
		}
		
		return true;
	}
	
	protected void onExecuteInsert(M model){
		grid.getStore().add(model);
	}
	
	public static <D extends ModelData> GridInsertIncrementalCommand<D> createCommand(final List<D> modelList, final Grid<D> grid, final Component maskComponent){
		return new GridInsertIncrementalCommand<D>(modelList, grid){

			@Override
			protected void onExecuteProgress(int processed, int total) {
				maskComponent.mask(ComponentNode.getUimessages().renderingNodeIndicator(processed, total));
			}

			@Override
			protected void onExecuteCompleted() {
				maskComponent.unmask();
			}
			
		};
	}
	
	public static <D extends ModelData> void startInsert(List<D> modelList, Grid<D> grid, Component maskComponent){
		IncrementalCommand insertCommand = GridInsertIncrementalCommand.createCommand(modelList, grid, maskComponent);
		DeferredCommand.addCommand(insertCommand);
	}

}
