/*
 * Keeps one page-wide HandlerManager and wraps each plan event in a typed register method and, for
 * most events, a fire method, so screens and wizard panels can talk without holding references to
 * each other. Firing calls every handler of that type synchronously, in registration order, before
 * it returns. Handlers stay registered until an unregister method or cleanEvent removes them,
 * because the bus lives as long as the singleton.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.ConversionExistEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.ConversionExistEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.PlanActionClickedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.PlanActionClickedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchiveJobDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ASBUSourceChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ASBUSourceChangeHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveScheduleRenderEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveScheduleTabRenderHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.DestinationChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.DestinationChangeHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.MediaPoolRenderEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.MediaPoolRenderHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointCheckChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointCheckChangeHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointsType;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointsTypeChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointsTypeChangeHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.VsbSourceChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.VsbSourceChangeHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.event.GatewayChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.event.GatewayChangeEventHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;

/**
 * Single event bus of the plan screens and the plan wizard. Every register/fire pair goes through
 * the same HandlerManager, which dispatches synchronously.
 */
public class PlanManager {
	/**
	 * The plan component's UI strings, captured once when the class is initialized.
	 */
	public static final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	/**
	 * Eager singleton: all plan screens share this instance and therefore the one bus below.
	 */
	private static PlanManager instance = new PlanManager();

	/**
	 * Built with a null source, so handlers find no source object on events from this bus, only
	 * the event's own data.
	 */
	private HandlerManager eventBus = new HandlerManager(null);

	private PlanManager() {
	}

	/**
	 * Returns the same instance on every call.
	 */
	public static PlanManager getInstance() {
		return instance;
	}

	/**
	 * Removes every handler registered for the given event type.
	 */
	public <H extends EventHandler> void cleanEvent(GwtEvent.Type<H> type) {
		// Removes the first handler repeatedly until the count reaches zero. Call this only while
		// no event on the bus is being fired: the bus defers removals made during dispatch, so the
		// count would not drop.
		while (eventBus.getHandlerCount(type) > 0) {
			eventBus.removeHandler(type, eventBus.getHandler(type, 0));
		}
	}

	/*
	 * Event:PlanSelectionChangedEvent
	 */
	public void registerEventHandler(PlanSelectionChangedEventHandler handler) {
		// The registerEventHandler overloads are chosen by the handler's static type, so a class
		// that implements two handler interfaces, as PlanViewContainer does, must cast itself to
		// pick one.
		eventBus.addHandler(PlanSelectionChangedEvent.TYPE, handler);
	}

	/**
	 * Passes the array on unchanged; null means no plan is selected.
	 */
	public void firePlanSelectionChangedEvent(PolicyInfo[] selectPlans) {
		eventBus.fireEvent(new PlanSelectionChangedEvent(selectPlans));
	}

	/*
	 * Event:PlanGroupSelectionChangedEvent
	 */
	public void registerEventHandler(PlanGroupSelectionChangedEventHandler handler) {
		// There is no matching unregister method for this type; cleanEvent is the way to drop
		// these handlers.
		eventBus.addHandler(PlanGroupSelectionChangedEvent.TYPE, handler);
	}

	/**
	 * The event carries no data, so each handler must reload whatever it shows.
	 */
	public void firePlanGroupChangedEvent() {
		eventBus.fireEvent(new PlanGroupSelectionChangedEvent());
	}

	/*
	 * Event:PlanRefreshEvent
	 */
	public void registerRefreshEventHandler(PlanRefreshEventHandler handler) {
		// Handlers receive onPlanChanged with the selection that the PlanRefreshEvent carries,
		// which may be null.
		eventBus.addHandler(PlanRefreshEvent.TYPE, handler);
	}

	/*
	 * Event:PlanActionClickedEvent
	 */
	public void registerPlanActionClickedEventHandler(PlanActionClickedEventHandler handler) {
		eventBus.addHandler(PlanActionClickedEvent.TYPE, handler);
	}

	/**
	 * menuType is Enable or Disable; every registered menu receives the same value.
	 */
	public void firePlanActionClickedEvent(PlanActionClickedEvent.PlanActionMenuType menuType) {
		eventBus.fireEvent(new PlanActionClickedEvent(menuType));
	}

	/*
	 * Event:BusyEvent
	 */
	public void registerEventHandler(BusyEventHandler handler) {
		// BusyEvent.createMaskHandler builds a handler of this kind that masks a given component.
		eventBus.addHandler(BusyEvent.TYPE, handler);
	}

	/**
	 * Pass the same handler object that was registered; removal goes by that handler.
	 */
	public void unregisterEventHandler(BusyEventHandler handler) {
		eventBus.removeHandler(BusyEvent.TYPE, handler);
	}

	public void fireBusyEvent(boolean busy) {
		// True masks with the library's loading text, and false sends no message so handlers
		// unmask. PlanViewContainer listens for busy events on the NodeManager bus, so this call
		// does not reach it.
		if (busy)
			eventBus.fireEvent(new BusyEvent(true, LibraryContext.getCurrent().getConstants().loading()));
		else
			eventBus.fireEvent(new BusyEvent(false));
	}

	/*
	 * Event:ConversionExistEvent
	 */
	public void registerEventHandler(ConversionExistEventHandler handler) {
		eventBus.addHandler(ConversionExistEvent.TYPE, handler);
	}

	public void fireConversionExistEvent(boolean exist) {
		// Handlers receive the flag exactly as given, so false reports that the plan has no
		// conversion task.
		eventBus.fireEvent(new ConversionExistEvent(exist));
	}

	/*
	 * Event:DestinationChangeEvent
	 */
	public void registerEventHandler(DestinationChangeHandler handler) {
		eventBus.addHandler(DestinationChangeEvent.TYPE, handler);
	}

	public void fireDestinationChangeEvent(ArchiveJobDestinationModel destinationModel, int index) {
		// The index travels unchanged alongside the destination model.
		eventBus.fireEvent(new DestinationChangeEvent(destinationModel, index));
	}

	/*
	 * Event:RecoveryPointsTypeChangeEvent
	 */
	public void registerEventHandler(RecoveryPointsTypeChangeHandler handler) {
		eventBus.addHandler(RecoveryPointsTypeChangeEvent.TYPE, handler);
	}

	public void fireRecoveryPointsTypeChangeEvent(RecoveryPointsType recoveryPointsType) {
		eventBus.fireEvent(new RecoveryPointsTypeChangeEvent(recoveryPointsType));
	}

	/*
	 * Event:RecoveryPointCheckChangeEvent
	 */
	public void registerRecoveryPointCheckChangeEventHandler(RecoveryPointCheckChangeHandler handler) {
		eventBus.addHandler(RecoveryPointCheckChangeEvent.TYPE, handler);
	}

	/*
	 * Event:ASBUSourceChangeEvent
	 */
	public void registerASBUSourceChangeEventHandler(ASBUSourceChangeHandler handler) {
		eventBus.addHandler(ASBUSourceChangeEvent.TYPE, handler);
	}

	/*
	 * Event:ArchiveScheduleRenderEvent
	 */
	public void registerArchiveScheduleTabRenderEventHandler(ArchiveScheduleTabRenderHandler handler) {
		eventBus.addHandler(ArchiveScheduleRenderEvent.TYPE, handler);
	}

	/**
	 * Pair each register call with this unregister call using the same handler object; otherwise
	 * the handler stays on the shared bus and keeps receiving events after its panel is gone.
	 */
	public void unregisterArchiveScheduleTabRenderEventHandler(ArchiveScheduleTabRenderHandler handler) {
		eventBus.removeHandler(ArchiveScheduleRenderEvent.TYPE, handler);
	}

	/*
	 * Event:MediaPoolRenderEvent
	 */
	public void registerMediaPoolRenderEventHandler(MediaPoolRenderHandler handler) {
		eventBus.addHandler(MediaPoolRenderEvent.TYPE, handler);
	}

	public void unregisterMediaPoolRenderEventHandler(MediaPoolRenderHandler handler) {
		eventBus.removeHandler(MediaPoolRenderEvent.TYPE, handler);
	}

	public void fireMediaPoolRenderEvent(String planName) {
		// planName is passed on unchanged to every media pool handler.
		eventBus.fireEvent(new MediaPoolRenderEvent(planName));
	}

	/*
	 * Event:VsbSourceChangeEvent
	 */
	public void registerVsbSourceChangeEventHandler(VsbSourceChangeHandler handler) {
		eventBus.addHandler(VsbSourceChangeEvent.TYPE, handler);
	}

	public void unregisterVsbSourceChangeEventHandler(VsbSourceChangeHandler handler) {
		eventBus.removeHandler(VsbSourceChangeEvent.TYPE, handler);
	}

	public void fireVsbSourceChangeEvent(EventModel taskModel) {
		// The task model goes to the handlers as the same object, not a copy made here.
		eventBus.fireEvent(new VsbSourceChangeEvent(taskModel));
	}

	/*
	 * Event:GatewayChangeEvent
	 */
	public void registerGatewayChangeEventHandler(GatewayChangeEventHandler handler) {
		eventBus.addHandler(GatewayChangeEvent.TYPE, handler);
	}

	public void unregisterGatewayChangeEventHandler(GatewayChangeEventHandler handler) {
		eventBus.removeHandler(GatewayChangeEvent.TYPE, handler);
	}

	public void fireGatewayChangeEvent(GatewayEntity gateway) {
		// Every registered gateway handler receives the same GatewayEntity object.
		eventBus.fireEvent(new GatewayChangeEvent(gateway));
	}
}
