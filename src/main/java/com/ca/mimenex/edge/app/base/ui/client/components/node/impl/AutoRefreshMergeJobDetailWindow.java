/*
 * Shows one node's merge job details in a modal window and keeps them current by polling the node
 * service. onRender builds the heading and the timer, then starts the first refresh. Each
 * successful status response redraws the window and schedules the next poll, and this continues
 * until the window is hidden. The inherited pause button goes through PauseAction, which chooses a
 * service call from the running application type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.arcflash.ui.client.homepage.MergeJobDetailWindow;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class AutoRefreshMergeJobDetailWindow extends MergeJobDetailWindow {
	private Node node;
	private Timer timer;

	private static class PauseAction implements IPauseAction {

		private int hostId;

		public PauseAction(int hostId) {
			this.hostId = hostId;
		}

		@Override
		public void pause(AsyncCallback<Integer> callback) {
			// Only the CentralManagement and vShpereManager application types send a request. For
			// any other type, pause returns without calling the service or the callback.
			if (LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.CentralManagement) {
				NodeManager.getInstance().getNodeService().pauseMergeJob(hostId, callback);
			} else if (LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.vShpereManager){
				NodeManager.getInstance().getNodeService().pauseVMMergeJob(hostId, callback);
			}
		}
	}
	
	public AutoRefreshMergeJobDetailWindow(Node node) {
		// PauseAction takes the id from the constructor argument because super must run before
		// this.node is assigned.
		super(new PauseAction(node.getId()));
		this.node = node;
	}
	
	@Override
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);
		setModal(true);
		// A null or empty hostname falls back to the unknown-VM message built from the VM name.
		String nodeName = (node.getHostname() != null && !node.getHostname().isEmpty()) ? node.getHostname()
				: ComponentNode.getUimessages().unknown_vm(node.getVmName());
		setHeadingHtml(getHeadingHtml() + " - " + nodeName);
		
		// The timer is created before the first refresh, so it exists when the first response
		// tries to schedule it.
		timer = new Timer() {

			@Override
			public void run() {
				refresh();
			}
			
		};
		
		refresh();
	}
	
	// polls the merge status again every 3 seconds while the window is shown
	private void refresh() {
		NodeManager.getInstance().getNodeService().getMergeJobStatusById(node.getId(), new BaseAsyncCallback<MergeStatusModel>() {

			@Override
			public void onSuccess(MergeStatusModel result) {
				refreshUI(result);
				// Polling stops once the window is hidden. A failed request never reaches this
				// code, so an error also ends the polling.
				if (!hidden) {
					// schedule fires once, so each response starts at most one later poll and
					// requests never overlap.
					timer.schedule(3000);
				}
			}
		
		});
	}
}
