/*
 * Base for panels that start a discovery run and report completion through an asynchronous
 * callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract class DiscoveryPanel extends LayoutContainer {
    protected abstract void startDiscovery(AsyncCallback<Void> callback);
}
