/*
 * A base for inner RPC callbacks in a chain. It keeps the caller's outer callback and, on failure,
 * runs BaseAsyncCallback's handling and then passes the same Throwable outward. Success handling
 * is left to subclasses.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class OutterContainedAsyncCallback<T, O> extends BaseAsyncCallback<T> {

    // outer callback
    protected AsyncCallback<O> outCallback;

    public OutterContainedAsyncCallback(AsyncCallback<O> _outCallback) {
        outCallback = _outCallback;
    }

    @Override
    public void onFailure(Throwable caught) {
        super.onFailure(caught);
        outCallback.onFailure(caught);
    }
}
