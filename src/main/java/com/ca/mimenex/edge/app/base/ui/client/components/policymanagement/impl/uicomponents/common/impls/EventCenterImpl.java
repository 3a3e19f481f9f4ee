/*
 * Keeps an ordered list of subscribers and hands each published event, with its publisher, to
 * every registered subscriber in the order they registered. Null subscribers are ignored by both
 * registration methods.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.impls;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.IEventCenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventCenterImpl implements IEventCenter {
    private List<IEventSubscriber> subscriberList = new ArrayList<IEventSubscriber>();

    @Override
    public void registerEventListener(IEventSubscriber eventSubscriber) {
        if (eventSubscriber == null) return;

        // Duplicates are found with equals, so registering the same subscriber twice still yields
        // one onEvent call per event.
        if (!subscriberList.contains(eventSubscriber))
            subscriberList.add(eventSubscriber);
    }

    @Override
    public void unregisterEventListener(IEventSubscriber eventSubscriber) {
        if (eventSubscriber == null) return;

        subscriberList.remove(eventSubscriber);
    }

    @Override
    public void publishEvent(BaseEvent event, Object publisher) {
        // The subscriber list must not be changed from inside onEvent, because the ArrayList
        // iterator then throws ConcurrentModificationException. An exception from one subscriber
        // also stops delivery to the subscribers after it.
        Iterator<IEventSubscriber> iter = subscriberList.iterator();
        while (iter.hasNext()) {
            IEventSubscriber eventListener = iter.next();
            eventListener.onEvent(event, publisher);
        }
    }
}
