/*
 * Base dialog for specifying a destination hypervisor. A subclass builds the
 * BaseAddHypervisorContainer in initInnerPanel, the user fills it in, and OK passes the resulting
 * HypervisorWrapper to the subclass's getSupportData. The subclass completes through the callback
 * from getPostActionCallback, which hides the window and fires a SpecifyHypervisorFullfillEvent
 * with Finish. Cancel fires the same event type with CANCEL.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.hypervisor;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.BaseAddHypervisorContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.BaseInstantVMInnerWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.SpecifyHypervisorFullfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.EditingEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.EditingHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.sencha.gxt.widget.core.client.Dialog;

public abstract class BaseSpecifyHypervisorWindow extends BaseInstantVMInnerWindow implements EditingHandler{

	protected BaseAddHypervisorContainer<?, ?> panel;
	protected HypervisorWrapper hypervisorWrapper;


	public BaseSpecifyHypervisorWindow (){
		super();
		setHeadingText(ComponentNode.getUIConsts().specifyDestTitle());
		setPixelSize(450, 400);
		// OK starts disabled and is enabled only by a FINISH editing event from the panel.
		getButton(Dialog.PredefinedButton.OK).setEnabled(false);
	}

	protected void initInnerPanel() {
		// Registering here requires panel to be assigned already, which is why subclasses create
		// it first and then call this method.
		panel.addHandler(this, EditingEvent.getType());
		setWidget(panel);
	}

	@Override
	public void handleEditingEvent(EditingEvent event) {
		// Any operation other than FINISH disables OK again, so OK stays enabled only while the
		// latest edit state is finished.
		if (event.getOperationType() == EditingEvent.EditOperType.FINISH) {
			getButton(Dialog.PredefinedButton.OK).setEnabled(true);
		} else {
			getButton(Dialog.PredefinedButton.OK).setEnabled(false);
		}

	}

	@Override
	protected void onClickCancel() {
		panel.doAbort();
		fireEvent(new SpecifyHypervisorFullfillEvent(this, hypervisorWrapper,
				WidgetFulfillEvent.WidgetFulfillAction.CANCEL));
	}

	@Override
	protected void onClickOK() {
		// The mask is removed again when the panel returns no wrapper, so the user can correct
		// the input.
		mask();
		hypervisorWrapper=panel.getHypervisorWrapper();
		if (hypervisorWrapper!=null) {
			panel.doAbort();
			// doAbort runs before the support data request starts, and it runs again if that
			// request fails.
			getSupportData();
		} else {
			unmask();
		}

	}

	protected abstract void getSupportData();

	protected BaseAsyncCallback<HypervisorWrapper> getPostActionCallback() {
		// Each call masks the window with the loading text, and the returned callback removes the
		// mask on both success and failure.
		mask(LibraryContext.getCurrent().getConstants().loading());
		return new BaseAsyncCallback<HypervisorWrapper>() {

			@Override
			public void onFailure(Throwable caught) {
				panel.doAbort();
				unmask();
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(HypervisorWrapper result) {
				unmask();
				hide();
				// The event carries the hypervisorWrapper field, not the callback's result
				// argument.
				fireEvent(new SpecifyHypervisorFullfillEvent(
						BaseSpecifyHypervisorWindow.this, hypervisorWrapper,
						WidgetFulfillEvent.WidgetFulfillAction.Finish));
			}

		};
	}

}
