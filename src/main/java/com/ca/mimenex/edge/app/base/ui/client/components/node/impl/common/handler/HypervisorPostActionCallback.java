package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler;

import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Callback for a hypervisor step whose own result type T differs from the HypervisorWrapper the
 * outer caller expects.
 */
public class HypervisorPostActionCallback<T> extends OutterContainedAsyncCallback<T, HypervisorWrapper> {

    public HypervisorPostActionCallback(AsyncCallback<HypervisorWrapper> _outCallback) {
        super(_outCallback);
    }

}
