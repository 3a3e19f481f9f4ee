/*
 * Common base for the proxy selection windows, holding the async node service and a static
 * nodeInfo that subclasses fill. The outcome is reported as a SpecifyProxyFullfillEvent.
 * getProxyFinishCallback masks the window as soon as it is called. The callback it returns unmasks
 * on failure, leaving the window open, and on success unmasks, hides and fires a Finish event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.BaseInstantVMInnerWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.SpecifyProxyFullfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract class BaseProxyWindow extends BaseInstantVMInnerWindow {
	protected NodeServiceAsync nodeService = GWT.create(NodeService.class);
	/**
	 * Static, so one value is shared by all proxy windows; the events fired here carry this field,
	 * not the callback's result.
	 */
	public static NodeRegistrationInfo nodeInfo = null;

	protected abstract boolean validate();

	@Override
	protected void onClickCancel() {
		// Cancel carries whatever nodeInfo holds at that moment, which may be null or a value left
		// by an earlier window.
		fireEvent(new SpecifyProxyFullfillEvent(this, nodeInfo,
				WidgetFulfillEvent.WidgetFulfillAction.CANCEL));
	}

	protected AsyncCallback<NodeRegistrationInfo> getProxyFinishCallback() {
		this.mask(LibraryContext.getCurrent().getConstants().loading());

		return new AsyncCallback<NodeRegistrationInfo>() {

			@Override
			public void onFailure(Throwable e) {
				BaseProxyWindow.this.unmask();
			}

			@Override
			public void onSuccess(NodeRegistrationInfo result) {
				BaseProxyWindow.this.unmask();
				BaseProxyWindow.this.hide();
				fireEvent(new SpecifyProxyFullfillEvent(BaseProxyWindow.this,
						nodeInfo, WidgetFulfillEvent.WidgetFulfillAction.Finish));
			}
		};
	}

}
