/*
 * Drives a four-page wizard for creating an instant VM, building its shared InstantVMWizardModel
 * in one of three ways. A caller can pass a ready model, or a Node or a destination node, and the
 * last two fetch the model from InstantVMService asynchronously. When the reply arrives, its
 * fields are copied into the model the frame already holds, and the current page is activated
 * again. Each page receives this frame and so shares the same model. Leaving the wizard fires a
 * view-stack change back to the container name given at construction.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.BaseWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.shared.GWT;

import java.util.List;

public class InstantVMWizard extends BaseWizardFrame<InstantVMWizardModel>
{
	/**
	 * Async proxy created by GWT deferred binding; used only by the node-view and destination-view
	 * constructors to fetch the model.
	 */
	private InstantVMServiceAsync instantVMServ = (InstantVMServiceAsync) GWT.create(InstantVMService.class);
	/**
	 * Container passed to ViewStackChangeEvent on exit; stays null when the model-only constructor
	 * is used.
	 */
	private String targetContainerName;

	public InstantVMWizard(InstantVMWizardModel model)
	{
		super(model);
		// The model is already complete here, so the page is unmasked at once rather than after a
		// server call.
		getCurrentPage().unmask();
		getWizardModel().setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
	}
	
	public InstantVMWizard(InstantVMWizardModel model, String targetContainerName)
	{
		super(model);
		getCurrentPage().unmask();
		this.targetContainerName = targetContainerName;
		getWizardModel().setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
	}

	public InstantVMWizard(Node node, String targetContainerName)
	{
		// The display name is the hostname, or the VM name when the hostname is null or empty: a
		// hostname of "" and a VM name of "vm01" give "vm01".
		super(new InstantVMWizardModel(1,
				Utils.isEmptyOrNull(node.getHostname()) ? node.getVmName() : node.getHostname()));
		this.targetContainerName = targetContainerName;
		// The gateway id travels on the node itself so the server call is made against the current
		// gateway; the model only gets it once the reply is loaded.
		node.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
		instantVMServ.getWizardModel4NodeView(node, new BaseAsyncCallback<InstantVMWizardModel>()
		{

			@Override
			public void onFailure(Throwable caught)
			{
				// Unmask on failure as well as success so the page never stays masked after the
				// request ends.
				getCurrentPage().unmask();
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(InstantVMWizardModel result)
			{
				getCurrentPage().unmask();
				loadInstantVMWizardModel(result);
			}

		});
	}

	public InstantVMWizard(DestinationBrowser browser, ProtectedNodeInDestination nodeInDestination, String targetContainerName)
	{
		super(new InstantVMWizardModel(2, nodeInDestination.getNodeName()));
		this.targetContainerName = targetContainerName;
		// The gateway id travels on the browser object here, as the node does in the constructor
		// above.
		browser.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
		instantVMServ.getWizardModel4DestinationView(browser, nodeInDestination,
				new BaseAsyncCallback<InstantVMWizardModel>()
				{

					@Override
					public void onFailure(Throwable caught)
					{
						getCurrentPage().unmask();
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(InstantVMWizardModel result)
					{
						getCurrentPage().unmask();
						loadInstantVMWizardModel(result);
					}

				});
	}
	
	/**
	 * Copies each server-supplied field into the existing model instead of replacing it, so the
	 * node name set in the constructor survives. A null result leaves the model untouched and does
	 * not re-activate the page.
	 */
	private void loadInstantVMWizardModel(InstantVMWizardModel result)
	{
		if (result == null)
			return;
		getWizardModel().setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
		getWizardModel().setLinuxOS(result.isLinuxOS());
		getWizardModel().setBackByLinuxServer(result.isBackByLinuxServer());
		getWizardModel().setRpsList(result.getRpsList());
		getWizardModel().setShareFolderList(result.getShareFolderList());
		getWizardModel().setLinuxServerList(result.getLinuxServerList());
		getWizardModel().setPlanInfo(result.getPlanInfo());
		getWizardModel().setBrowser(result.getBrowser());
		getWizardModel().setProtectedNode(result.getProtectedNode());
		getWizardModel().setHyperVList(result.getHyperVList());
		getWizardModel().setVmwareList(result.getVmwareList());
		// Re-activates the page already shown so it is entered again after the fields it depends
		// on have been filled in.
		activePage(getCurrentPageIndex());
		
	}

	/**
	 * Defers unmask() through the GWT scheduler until the browser event loop has finished the
	 * current event.
	 */
	public void unmaskDeferred()
	{
		Scheduler.ScheduledCommand innerc = new Scheduler.ScheduledCommand()
		{
			public void execute()
			{
				unmask();
			}
		};
		Scheduler.get().scheduleDeferred(innerc);
	}

	@Override
	public int getTotalPageSteps()
	{
		// Counts whatever pages getWizardPages added to the frame's page list.
		return pageList.size();
	}

	@Override
	public void getWizardPages(List<IWizardPage<InstantVMWizardModel>> pageList)
	{
		// The order pages are added here is the order they are stepped through: recovery point,
		// hypervisor, recovery server, then settings.
		pageList.add(new InstantVMRecoveryPointPage(this));
		pageList.add(new InstantVMHypervisorPage(this));
		pageList.add(new InstantVMRecoveryServerPage(this));
		pageList.add(new InstantVMSettingsPage(this));
	}

	@Override
	public void exitWizard()
	{
		ViewStackChangeEvent.fire(targetContainerName);
	}

}
