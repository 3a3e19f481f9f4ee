/*
 * Publish-subscribe contract: subscribers register or unregister themselves, and publishEvent
 * hands an event subclass plus arbitrary poster data to onEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common;

public interface IEventCenter {

	public abstract class BaseEvent {
	}

	public interface IEventSubscriber {
		public void onEvent(BaseEvent event, Object posterData);
	}

	public void registerEventListener(IEventSubscriber eventListener);

	public void unregisterEventListener(IEventSubscriber eventListener);

	public void publishEvent(BaseEvent event, Object posterData);
}
