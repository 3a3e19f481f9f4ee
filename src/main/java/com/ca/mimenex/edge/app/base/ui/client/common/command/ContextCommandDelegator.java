/*
 * Binds UI entities to commands and enablement rules and dispatches to them. Callers register
 * entities with bindCommand, bindContextStatus or bindContextCommand. Later they call execute with
 * a context to run the bound action, or updateStatus to push each rule's result onto its entity
 * through the HasContextStatus strategy. Entities act as map keys, so their equals and hashCode
 * decide identity.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.command;

import com.google.gwt.user.client.Command;
import com.sencha.gxt.widget.core.client.Component;

import java.util.HashMap;
import java.util.Map;

public class ContextCommandDelegator<E,C> {
	
	public interface HasContextStatus<E,C>{
		void updateStatus(E entity, IContextStatus<C> status, C context);
	}
	
	private HasContextStatus<E,C> HasContextStatus;
	
	private Map<E,Command> commandMap = new HashMap<E, Command>();
	private Map<E,IContextCommand<C>> contextCommandMap = new HashMap<E, IContextCommand<C>>();
	private Map<E,IContextStatus<C>> contextStatusMap = new HashMap<E, IContextStatus<C>>();
	
	private ContextCommandDelegator(HasContextStatus<E,C> HasContextStatus){
		
		this.HasContextStatus = HasContextStatus;
	}
	
	/**
	 * The only public way to build an instance; it applies each status result by enabling or
	 * disabling a GXT component.
	 */
	public static <W extends Component,C> ContextCommandDelegator<W,C>  create(){
		return new ContextCommandDelegator<W, C>(new ContextComponent<W, C>());
	}
	
	private static class ContextComponent<W extends Component,C> implements HasContextStatus<W, C>{

		@Override
		public void updateStatus(W entity, IContextStatus<C> status,
				C context) {
			entity.setEnabled(status.isEnabled(context));
		}
		
	}
	
	public void bindCommand(E entity,Command command){
		commandMap.put(entity, command);
	}
	
	public void bindContextStatus(E entity,IContextStatus<C> status){
		contextStatusMap.put(entity, status);
	}
	

	
	public void bindContextCommand(E entity,IContextCommand<C> command){
		contextCommandMap.put(entity, command);
		// A context command is also its own status, so it takes part in updateStatus, while a
		// plain Command never does.
		contextStatusMap.put(entity, command);
	}
	
	public void clear(){
		commandMap.clear();
		contextCommandMap.clear();
		contextStatusMap.clear();
	}
	
	public void execute(E entity,C context){
		
		// A plain command bound to the same entity wins over a context command; an unbound entity
		// is silently ignored.
		if(commandMap.containsKey(entity))
		{
			commandMap.get(entity).execute();
		}
		else if(contextCommandMap.containsKey(entity))
		{
			contextCommandMap.get(entity).execute(context);
		}
	}
	
	public void updateStatus(C context){
		// Only entities with a status are updated, so plain-command entities keep whatever enabled
		// state they already have.
		for(Map.Entry<E,IContextStatus<C>> status:contextStatusMap.entrySet()){
			HasContextStatus.updateStatus(status.getKey(), status.getValue(), context);
		}
	}
}
