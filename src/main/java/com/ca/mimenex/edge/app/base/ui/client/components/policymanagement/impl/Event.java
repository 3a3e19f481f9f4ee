package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.widget.core.client.Component;

/**
 * Holder of the small events that the plan screens and the node screens share: busy state, plan
 * action clicks and the existence of a conversion task.
 */
public class Event {

	/**
	 * Never instantiated; the class only groups the nested event types.
	 */
	private Event() {
	}

	public interface BusyEventHandler extends EventHandler {
		void onBusy(BusyEvent event);
	}

	/**
	 * Asks the listening container to mask itself with a message (busy) or to remove its mask.
	 */
	public static class BusyEvent extends GwtEvent<BusyEventHandler> {
		/**
		 * Each event class has its own Type key, and a bus delivers an event only to the handlers
		 * added under that key.
		 */
		public static Type<BusyEventHandler> TYPE = new Type<BusyEventHandler>();

		private boolean busy;
		private String message;

		public BusyEvent(boolean busy) {
			this(busy, null);
		}

		public BusyEvent(boolean busy, String message) {
			this.busy = busy;
			this.message = message;
		}

		public boolean isBusy() {
			return busy;
		}

		public String getMessage() {
			return message;
		}

		@Override
		public Type<BusyEventHandler> getAssociatedType() {
			return TYPE;
		}

		@Override
		protected void dispatch(BusyEventHandler handler) {
			handler.onBusy(this);
		}

		/**
		 * A handler that masks the given component while busy and unmasks it otherwise.
		 */
		public static BusyEventHandler createMaskHandler(final Component target) {
			return new BusyEventHandler() {
				@Override
				public void onBusy(BusyEvent event) {
					// There is no counting: any non-busy event removes the mask, even after
					// several busy events in a row.
					if (event.isBusy())
						target.mask(event.getMessage());
					else
						target.unmask();
				}
			};
		}

		/**
		 * Components that accept busy handlers implement this. The registration they return is
		 * what removes the handler.
		 */
		public interface HasBusyHandlers {
			HandlerRegistration addBusyHandler(BusyEventHandler handler);
		}
	}

	public interface PlanActionClickedEventHandler extends EventHandler {
		void onPlanActionMenuItemClicked(PlanActionClickedEvent event);
	}

	/**
	 * Tells the plan action menus which action was run, so they can mirror its result.
	 */
	public static class PlanActionClickedEvent extends GwtEvent<PlanActionClickedEventHandler> {
		public static Type<PlanActionClickedEventHandler> TYPE = new Type<PlanActionClickedEventHandler>();

		public enum PlanActionMenuType {
			Enable, Disable
		}

		private PlanActionMenuType clickedMenuItem;

		/**
		 * The menu type is stored as given; null is not rejected.
		 */
		public PlanActionClickedEvent(PlanActionMenuType clickedMenuItem) {
			this.clickedMenuItem = clickedMenuItem;
		}

		public PlanActionMenuType getClickedMenuItem() {
			return clickedMenuItem;
		}

		@Override
		public Type<PlanActionClickedEventHandler> getAssociatedType() {
			return TYPE;
		}

		@Override
		protected void dispatch(PlanActionClickedEventHandler handler) {
			handler.onPlanActionMenuItemClicked(this);
		}
	}

	public interface ConversionExistEventHandler extends EventHandler {
		void onConversionExist(ConversionExistEvent event);
	}

	/**
	 * Tells the backup source tab whether the plan holds a conversion task.
	 */
	public static class ConversionExistEvent extends GwtEvent<ConversionExistEventHandler> {
		public static Type<ConversionExistEventHandler> TYPE = new Type<ConversionExistEventHandler>();

		private boolean exist;

		public ConversionExistEvent(boolean exist) {
			this.exist = exist;
		}

		public boolean isExist() {
			return exist;
		}

		@Override
		public Type<ConversionExistEventHandler> getAssociatedType() {
			return TYPE;
		}

		@Override
		protected void dispatch(ConversionExistEventHandler handler) {
			handler.onConversionExist(this);
		}
	}
}
