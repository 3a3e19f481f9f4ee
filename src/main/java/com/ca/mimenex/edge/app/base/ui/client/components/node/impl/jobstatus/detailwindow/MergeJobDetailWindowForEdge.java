/*
 * Adapts the shared merge job detail window to this console. The constructor hands the base a
 * pause action bound to the node and the merge status, appends the node's display name to the
 * heading, and keeps the job type for help. Depending on the node type and where the job runs, the
 * pause action either calls the node service's pauseMergeJob or issues cancelJobById with its
 * boolean flag set to true.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.homepage.MergeJobDetailWindow;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class MergeJobDetailWindowForEdge extends MergeJobDetailWindow {
	private long jobType;

	/**
	 * Heading name: the server name, or the common unknown text when that name is empty. For a VM,
	 * meaning a non-empty instance UUID, the VM host name replaces it. If the host name is empty,
	 * unknown_vm is built from the server name instead.
	 */
	public MergeJobDetailWindowForEdge(int nodeId, MergeStatusModel currentStatus,String nodeTypeName) {

		super(new PauseAction(nodeId, currentStatus, nodeTypeName));

		this.jobType = currentStatus.getJobType();

		String nodeName = Utils.isEmptyOrNull(currentStatus
				.getd2dServerName()) ? ComponentNode.getCommonConstants()
				.unknown() : currentStatus.getd2dServerName();

		if (!Utils.isEmptyOrNull(currentStatus.getVmInstanceUUID())) {
			if (Utils.isEmptyOrNull(currentStatus.getVmHostName()))
				nodeName = ComponentNode.getUimessages().unknown_vm(nodeName);
			else
				nodeName = currentStatus.getVmHostName();
		}

		setHeadingHtml(getHeadingHtml() + " - " + nodeName);

	}

	/**
	 * Copies every value from the status at construction, so a pause acts on the status as it was
	 * when the window opened.
	 */
	private static class PauseAction implements IPauseAction {

		private int hostId;
		private String nodename;
		private long jobId;
		private long jobType;
		private String d2dUuid;
		private String vmInstanceUuid;
		private String nodeTypeName;
        private MergeStatusModel currentStatus;

		public PauseAction(int hostId,MergeStatusModel currentStatus,String nodeTypeName) {
		    this.currentStatus = currentStatus;
			this.hostId = hostId;

			this.nodename = currentStatus.getd2dServerName();
			this.jobId = currentStatus.jobMonitor.getJobId().intValue();
			this.jobType = currentStatus.getJobType();
			this.d2dUuid = currentStatus.getD2dUuid();
			this.vmInstanceUuid = currentStatus.getVmInstanceUUID();
			this.nodeTypeName=nodeTypeName;
		}

		public void pause(final AsyncCallback<Integer> callback) {
			// The direct pauseMergeJob call is used only when the node type is exactly D2D and the
			// job is not running on an RPS; every other case goes through cancelJobById.
			if("D2D".equals(nodeTypeName) && !currentStatus.isRunningOnRPS()){
				NodeManager.getInstance()
				.getNodeService()
				.pauseMergeJob(hostId,
						callback);
			}else{
					// When the job runs on an RPS, the request targets the running server's id;
					// otherwise it uses the host id given to the window. On failure the base
					// callback handles the error before the caller's callback receives it. On
					// success an information message is shown before the result is passed on.
					int d2dNodeOrRPSNodeId = currentStatus.isRunningOnRPS()?currentStatus.getRunningServerId():hostId;
					NodeManager.getInstance().getNodeService().cancelJobById(d2dNodeOrRPSNodeId, nodename, jobId,
							jobType, d2dUuid, vmInstanceUuid,true, new BaseAsyncCallback<Integer>(){
						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
							callback.onFailure(caught);
						}
						@Override
						public void onSuccess(Integer result) {
							Gxt3Factory.displayInfo(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().pauseMergeJobSuccessful());
							callback.onSuccess(result);
						}
					});
				}
		}

	}

	@Override
	protected void onHelp() {
		OnLineHelpTopics.showHelpURL(JobMonitorHelpLinkURL
				.getHelpLinkByJobType(jobType));
	}

}
