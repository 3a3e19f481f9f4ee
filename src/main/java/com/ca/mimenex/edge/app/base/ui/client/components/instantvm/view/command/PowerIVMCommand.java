/*
 * Toggles the power state of a single selected instant VM. isEnabled and execute apply the same
 * single-VM rule. A running VM is powered off, and a powered-off or suspended VM is powered on. In
 * each case the VM is marked PendingUI in the view before the async request is sent. The returned
 * Long is not used.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.InstantVMSubComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVmStatus;
import com.google.gwt.core.shared.GWT;

import java.util.List;

public class PowerIVMCommand implements IContextCommand<List<InstantVM>> {

	private InstantVMServiceAsync instantVMServ = (InstantVMServiceAsync) GWT.create(InstantVMService.class);

	@Override
	public boolean isEnabled(List<InstantVM> context) {
		// Zero, null or several selected VMs disable the action.
		if (context == null || context.size() == 0 || context.size() > 1) {
			return false;
		}

		InstantVmStatus status = context.get(0).getStatus();
		// Only the three states that execute can act on enable the button. Every other status
		// returns false.
		switch (status) {
		case PowerON:
		case PowerOff:
		case Suspended:
			return true;
		default:
			return false;
		}
	}

	@Override
	public void execute(List<InstantVM> context) {
		// The guard is repeated so a direct call without isEnabled does nothing for other
		// selection sizes.
		if (context == null || context.size() == 0 || context.size() > 1) {
			return;
		}

		InstantVM vm = context.get(0);
		InstantVmStatus status = vm.getStatus();
		// PowerON leads to a power-off request; PowerOff and Suspended lead to a power-on request;
		// any other status is ignored.
		switch (status) {
		case PowerON:
			doPowerOffInstantVM(vm);
			break;
		case PowerOff:
		case Suspended:
			doPowerOnInstantVM(vm);
			break;
		default:
			break;
		}
	}

	private void doPowerOnInstantVM(final InstantVM vm) {
		update(vm);
		// The VM uuid is passed for both identifier parameters.
		instantVMServ.powerOnIVM(vm.getUuid(), vm.getUuid(), new BaseAsyncCallback<Long>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Long result) {
			}
		});
	}

	private void doPowerOffInstantVM(final InstantVM vm) {
		update(vm);
		instantVMServ.powerOffIVM(vm.getUuid(), vm.getUuid(), new BaseAsyncCallback<Long>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Long result) {
			}
		});

	}

	/**
	 * The pending status is set on the client copy only, and the view container redraws that VM.
	 */
	private void update(InstantVM vm) {
		vm.setStatus(InstantVmStatus.PendingUI);
		InstantVMSubComponent.getInstance().getViewContainer().update(vm);
	}
}
