package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback that receives a LoginEvent through its onLogin method.
 */
public interface LoginEventHandler extends EventHandler
{
    public void onLogin(LoginEvent event);
}
