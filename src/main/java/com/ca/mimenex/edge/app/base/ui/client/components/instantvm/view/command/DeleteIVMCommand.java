/*
 * Runs the delete action for selected instant VMs: it picks a confirmation text, waits for the
 * user to press YES, and then sends one stop request for the whole selection. Before that request
 * goes out, every VM is marked PendingUI in the view. If exactly one VM was sent and the server
 * reports it failed, a second confirmation offers a forced stop for that VM alone. Any other
 * result only shows an informational popup.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.InstantVMSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVmStatus;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.List;

class DeleteIVMCommand implements IContextCommand<List<InstantVM>> {

	/**
	 * One async service proxy per command instance, shared by the normal stop call and the forced
	 * stop call.
	 */
	private InstantVMServiceAsync instantVMServ = (InstantVMServiceAsync) GWT.create(InstantVMService.class);

	@Override
	public void execute(final List<InstantVM> context) {
		// An empty selection returns without showing any dialog.
		if (context.isEmpty()) {
			return;
		}
		deleteInstantVM(context);
	}

	/**
	 * The first VM decides the wording only when it is the only one selected. Example: one PowerON
	 * VM on server type 1 gets the two-part message, while any two VMs get the plain message
	 * whatever their state.
	 */
	private void deleteInstantVM(final List<InstantVM> context) {
		String confirmMessage = "";
		// recovery server type 2 gets the plain confirmation message
		if (context.get(0).getRecoveryServerType() == 2
				|| context.get(0).getStatus() == InstantVmStatus.Error
				|| InstantVmStatus.Unknown == context.get(0).getStatus() || context.size() > 1) {
			confirmMessage = InstantVMUtil.constants.deleteConfirmMessage();
		} else {
			String message1 = InstantVMUIContext.Constants.deleteConfirmMessage();
			String message2 = InstantVMUIContext.Constants.deleteConfirmMessage2();
			// Each localized message is wrapped in its own div, so the box gets the two sentences
			// as separate HTML blocks.
			confirmMessage = "<div>" + message1 + "</div>" + "<div>" + message2 + "</div>";
		}

		Gxt3Factory.showConfirmMessageBox(confirmMessage, new DialogHideHandler() {
			public void onDialogHide(DialogHideEvent event) {
				// Only YES starts deletion; any other button closes the box and nothing changes.
				if (event.getHideButton() == PredefinedButton.YES) {
					doDeleteInstantVM(context);
				}
			}
		});
	}

	private void doDeleteInstantVM(final List<InstantVM> context) {
		if (context == null || context.size() == 0) {
			return;
		}

		// The pending status is set locally before the request, so the view changes before any
		// server reply arrives.
		for (InstantVM vm : context) {
			update(vm);
		}

		instantVMServ.stopInstantVM(context, new BaseAsyncCallback<List<InstantVMOperationResult>>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(List<InstantVMOperationResult> result) {
				// The forced-stop offer needs one VM and one result whose isResult is false. A
				// two-VM selection with failures still gets the "job launched" popup, and so does
				// a null result.
				if (context.size() == 1 && result != null && result.size() == 1 && !result.get(0).isResult()) {
					showConfirmDialog4ForceRemove(context.get(0));
				}else{
					Info.display(ComponentNode.getCommonConstants().information(),
							InstantVMUtil.constants.stopInstantVMJobLaunched());
				}
			}
		});
	}

	/**
	 * Marks the VM pending again and asks for confirmation naming its recovery server and VM. On
	 * YES it calls the single-VM stop overload with its uuid and true.
	 */
	private void showConfirmDialog4ForceRemove(final InstantVM vm) {
		update(vm);
		String confirmMessage = InstantVMUtil.messages.forceDeleteConfirmMessage(vm.getRecoveryServer(), vm.getName());
		Gxt3Factory.showConfirmMessageBox(confirmMessage, new DialogHideHandler() {
			public void onDialogHide(DialogHideEvent event) {
				if (event.getHideButton() == PredefinedButton.YES) {
					instantVMServ.stopInstantVM(vm.getUuid(), true,
							new BaseAsyncCallback<InstantVMOperationResult>() {
								@Override
								public void onSuccess(InstantVMOperationResult result) {
								}
							});
				}
			}
		});
	}

	/**
	 * Changes only the client-side copy of the status and pushes it to the view container. The
	 * server is not consulted.
	 */
	private void update(InstantVM vm) {
		vm.setStatus(InstantVmStatus.PendingUI);
		InstantVMSubComponent.getInstance().getViewContainer().update(vm);
	}

	@Override
	public boolean isEnabled(List<InstantVM> context) {
		// Any non-empty selection enables delete. Power and view-log require exactly one VM.
		if (context == null || context.size() == 0) {
			return false;
		}

		return true;
	}
}
