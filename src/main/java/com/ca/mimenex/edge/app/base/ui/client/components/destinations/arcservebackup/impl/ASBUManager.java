/*
 * Holds one process-wide HandlerManager that the Mimenex Backup destination widgets share as an
 * event bus. Each event kind has a register, a remove and a fire method keyed by that event's
 * TYPE, and the overloaded registerEventHandler picks the type from the handler's interface.
 * Firing is synchronous, so handlers run before the fire call returns. A listener must be removed
 * with the same instance it was added with, as the panels do in onDetach.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodesRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodesRefreshEventHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;

/**
 * Singleton event bus for the Mimenex Backup destination UI; components register, remove and fire
 * typed events through it.
 */
public class ASBUManager {
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the sole instance.
	 */
	private static ASBUManager instance = new ASBUManager();

	/**
	 * A null source means the fired events carry no source object.
	 */
	private HandlerManager eventBus = new HandlerManager(null);

	private ASBUManager() {

	}

	/**
	 * Removes every handler of one type. The count is read once and index 0 is removed on each
	 * pass, because each removal shifts the rest down; with three handlers, three passes each take
	 * the current first one.
	 */
	public <T extends EventHandler> void cleanEvent(GwtEvent.Type<T> type) {
		int count = eventBus.getHandlerCount(type);
		for (int i = 0; i < count; i++) {
			T t = eventBus.getHandler(type, 0);
			eventBus.removeHandler(type, t);
		}
	}

	public static ASBUManager getInstance() {
		return instance;
	}

	/**
	 * AddWindowCloseEvent
	 * @param handler
	 */

	public void registerCloseAddWindowEventHandler(
			AddWindowCloseEventHandler handler) {
		eventBus.addHandler(AddWindowCloseEvent.TYPE, handler);
	}

	public void removeCloseAddWindowEventHandler(
			AddWindowCloseEventHandler handler) {
		eventBus.removeHandler(AddWindowCloseEvent.TYPE, handler);

	}

	public void fireAddWindowCloseEvent() {
		eventBus.fireEvent(new AddWindowCloseEvent());
	}
	
	
	/**
	 * GroupSelectedEvent
	 * @param handler
	 */

	public void registerEventHandler(GroupSelectedEventHandler handler) {
		eventBus.addHandler(GroupSelectedClickEvent.TYPE, handler);
	}

	public void removeEventHandler(GroupSelectedEventHandler handler) {
		eventBus.removeHandler(GroupSelectedClickEvent.TYPE, handler);

	}

	public void fireGroupSelectedEvent(ASBUModel model) {
		eventBus.fireEvent(new GroupSelectedClickEvent(model));
	}

	/**
	 * ServerSelectionChangedEvent
	 * @param handler
	 */


	public void registerEventHandler(ServerSelectionChangedEventHandler handler) {
		eventBus.addHandler(ServerSelectionChangedEvent.TYPE, handler);
	}

	public void removeEventHandler(ServerSelectionChangedEventHandler handler) {
		eventBus.removeHandler(ServerSelectionChangedEvent.TYPE, handler);

	}

	/**
	 * A null array is allowed and tells selection listeners that nothing is selected.
	 */
	public void fireServerSelectionChangedEvent(ASBUModel[] nodes) {
		eventBus.fireEvent(new ServerSelectionChangedEvent(nodes));
	}


	public void registerEventHandler(ASBUGroupClickedEventHandler handler) {
		eventBus.addHandler(ASBUGroupClickedEvent.TYPE, handler);
	}

	public void removeEventHandler(ASBUGroupClickedEventHandler handler) {
		eventBus.removeHandler(ASBUGroupClickedEvent.TYPE, handler);

	}

	public void fireGroupClickedEvent(ASBUModel model) {
		eventBus.fireEvent(new ASBUGroupClickedEvent(model));
	}
	
	
	public void registerEventHandler(MediaItemSelectionEventHandler handler) {
		eventBus.addHandler(MediaItemSelectionEvent.TYPE, handler);
	}

	public void removeEventHandler(MediaItemSelectionEventHandler handler) {
		eventBus.removeHandler(MediaItemSelectionEvent.TYPE, handler);

	}

	public void fireMediaItemSelectionEvent(ASBUModel model) {
		eventBus.fireEvent(new MediaItemSelectionEvent(model));
	}

	/**
	 * Reuses the node module's refresh event type on this bus, so only handlers registered here
	 * receive it.
	 */
	public void fireRequireNodesRefreshEvent() {
		eventBus.fireEvent(new RequireNodesRefreshEvent());
	}

	public void registerEventHandler(RequireNodesRefreshEventHandler handler) {
		eventBus.addHandler(RequireNodesRefreshEvent.TYPE, handler);
	}

	public void unregisterEventHandler(RequireNodesRefreshEventHandler handler) {
		eventBus.removeHandler(RequireNodesRefreshEvent.TYPE, handler);
	}
}
