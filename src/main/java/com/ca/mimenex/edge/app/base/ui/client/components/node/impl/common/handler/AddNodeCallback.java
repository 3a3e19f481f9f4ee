/*
 * Binds the outer-callback forwarding of OutterContainedAsyncCallback to a NodeRegistrationInfo
 * result, so an inner step of any result type T passes its failures to that outer callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class AddNodeCallback<T> extends OutterContainedAsyncCallback<T, NodeRegistrationInfo> {

    public AddNodeCallback(AsyncCallback<NodeRegistrationInfo> _outCallback) {
        super(_outCallback);
    }

}
