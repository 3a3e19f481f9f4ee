package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;

//handler to process ViewStackChangeEvent
public interface ViewStackChangeEventHandler extends EventHandler
{

    //process ViewStackChangeEvent
    public void onViewStackChange(ViewStackChangeEvent event);

}
