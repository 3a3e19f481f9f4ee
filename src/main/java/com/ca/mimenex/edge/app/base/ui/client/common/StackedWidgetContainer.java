/*
 * Shows a stack of widgets in a card layout, with only the top one visible. It reacts to
 * ViewStackChangeEvents on the shared event bus that carry this container's name. A push adds a
 * widget and shows it. A pop removes widgets from the top but never the first (default) widget.
 * Instances are built through create, which supplies the current LibraryContext event bus.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEventHandler;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

public class StackedWidgetContainer extends Composite implements ViewStackChangeEventHandler
{
    private String containerName;
    private CardLayoutContainer container;
    private SimpleContainer wrapper;
    
    private StackedWidgetContainer(HandlerManager eventBus, String containerName, Widget defaultWidget)
    {
        this.containerName = containerName;
        container = new CardLayoutContainer();
        container.add(defaultWidget);
        wrapper = new SimpleContainer();
        wrapper.setWidget(container);
        initWidget(wrapper);
        eventBus.addHandler(ViewStackChangeEvent.TYPE, this);
    }

    public Widget getDefaultWidget()
    {
        return container.getWidget(0);
    }
    
    public void onViewStackChange(ViewStackChangeEvent event)
    {
        if (!containerName.equals(event.getTargetContainerName()))
        {
            return;
        }
        
        if (event.isPush())
        {
            container.add(event.getPushComponent());
        }
        else
        {
            // The widget-count guard keeps the default widget. For example, with three widgets and
            // a pop count of 5, only two are removed.
            for (int i = 0; i < event.getPopCount() && container.getWidgetCount() > 1; i++)
            {
                container.remove(peek());
            }
        }
        
        // Runs after both a push and a pop, so the widget on top of the stack is always the active
        // one.
        container.setActiveWidget(peek());
    }
    
    private Widget peek()
    {
        return container.getWidget(container.getWidgetCount() - 1);
    }
    
    public static StackedWidgetContainer create(String containerName, Widget defaultWidget)
    {
        return new StackedWidgetContainer(LibraryContext.getCurrent().getEventBus(), containerName, defaultWidget);
    }
}
