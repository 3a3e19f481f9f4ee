/*
 * Opens a restore session for one node by choosing, from its host type and plan content flag,
 * which server lookup supplies the connection target, then opening a D2DWindow against that host.
 * doRestore is the entry point. Each restore method makes one asynchronous call on the shared
 * static nodeService and builds the window only inside its onSuccess callback, so nothing opens
 * until the server replies. The vSphere path chains a second call, tryConnectD2D, and may show a
 * version notice before the window. The three static fields are set once when the class loads and
 * are shared by every call.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.D2DWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.D2DWindow.Parameter;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeEntityUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;

public class RestoreUtil {
	static NodeServiceAsync nodeService = NodeManager.getInstance()
			.getNodeService();
	static NodeUIMessages uiMessages = ComponentNode.getUimessages();
	static NodeUIConstants uiConstants = ComponentNode.getUIConsts();

	/**
	 * Branch order matters: an RPS-replica import is checked before the Linux test, and a Linux
	 * node never reaches the Windows tests. A host that is physical, or whose plan has the
	 * WindowsD2DBackup bit, goes to restoreD2D, except a vSphere-imported VM without that bit,
	 * which goes to the proxy. Every other host also goes to the proxy. Example: a vSphere VM
	 * whose plan flag has WindowsD2DBackup set enters the third branch only through the bit, fails
	 * the inner test, and restores through restoreD2D.
	 */
	public static void doRestore(final NodeEntity node) {

		int hostType = node.getNodeSummary().getHostType();
		// A node with no plan counts as flag 0, so no plan bit is set and only the host type
		// decides.
		int policyContentFlag = node.getPlanSummary() == null ? 0 : node
				.getPlanSummary().getContentFlag();
		if (HostTypeUtil.isNodeImportFromRPSReplica(hostType)) {
			restoreRemoteNode(node);
		} else if (HostTypeUtil.isLinuxNode(hostType)) {
			restoreLinuxD2DServer(node);
		} else if (HostTypeUtil.isPhysicsMachine(hostType)
				|| Utils.hasBit(policyContentFlag,
						PlanTaskType.WindowsD2DBackup)) {
			if (HostTypeUtil.isVMImportFromVSphere(hostType)
					&& !Utils.hasBit(policyContentFlag,
							PlanTaskType.WindowsD2DBackup)) {
				restoreVsphereProxy(node);
			} else {
				restoreD2D(node);
			}
		} else {
			restoreVsphereProxy(node);
		}
	}

	/**
	 * Asks the server for the RPS host that holds this replicated node and opens the restore page
	 * there. The window identifies the target by UUID and gets no credentials.
	 */
	private static void restoreRemoteNode(NodeEntity node) {
		final int nodeId = node.getNodeSummary().getId();
		// Read before the call and kept final so the callback can pick the product type for the
		// waiting message.
		final int appStatus = node.getNodeSummary().getAppStatus();
		nodeService.getRps4RemoteNode(nodeId,
				new BaseAsyncCallback<VSphereProxyInfo>() {
					@Override
					public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
						// Any protocol other than Https maps to plain "http"; the same mapping is
						// used by every window in this class.
						D2DWindow window = new D2DWindow(uiConstants
								.titleLoginD2D(), uiMessages
								.waitingMessage(CommonUtils
										.getProductTypeByAppStatus(appStatus)),
								vSphereProxyInfo.getVSphereProxyProtocol() == Protocol.Https ? "https"
										: "http", vSphereProxyInfo
										.getVSphereProxyName(), vSphereProxyInfo
										.getvSphereProxyPort());
						window.setUuid(vSphereProxyInfo.getVSphereProxyUuid());
						window.setParameter(Parameter.Location_Restore);
						window.open();

					}

				});

	}

	/**
	 * Looks up the Linux backup server that manages this node. The window connects to that
	 * server's host and port but is also given the node's own host name.
	 */
	public static void restoreLinuxD2DServer(NodeEntity node) {
		final int nodeId = node.getNodeSummary().getId();
		final int appStatus = node.getNodeSummary().getAppStatus();
		final String hostName = node.getNodeSummary().getHostname();

		nodeService.getLinuxD2DServerByHostId(nodeId,
				new BaseAsyncCallback<HostConnectInfo>() {
					@Override
					public void onSuccess(HostConnectInfo serverInfo) {
						// A null reply means no server was found; an error is shown and no window
						// opens.
						if (serverInfo == null){
							MessageBoxUtil.error(uiConstants.loginD2DError());
							return;
						}else{
							D2DWindow window = new D2DWindow(uiConstants
									.titleLoginD2D(), uiMessages
									.waitingMessage(CommonUtils
											.getProductTypeByAppStatus(appStatus)),
											serverInfo.getProtocol().name(),
											serverInfo.getHostName(), serverInfo.getPort());
							window.setUuid(serverInfo.getUuid());
							window.setParameter(Parameter.Location_Restore);
							window.setNodename(hostName);
							window.open();
						}
					}
		});
		
	}

	/**
	 * Two steps: fetch the proxy that backs this VM, then test a login to that proxy through the
	 * current gateway with its stored user name and password before opening any window. A failed
	 * connection shows an error naming the proxy host.
	 */
	public static void restoreVsphereProxy(final NodeEntity node) {
		final int nodeId = node.getNodeSummary().getId();
		nodeService.getVSphereProxyInfoByHostId(nodeId,
				new BaseAsyncCallback<VSphereProxyInfo>() {
					@Override
					public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
						if (vSphereProxyInfo == null) {
							MessageBoxUtil.error(uiConstants.loginD2DError());
							return;
						}
						// Kept in a final local so the nested callbacks can pass it on to
						// showD2DRestoreWindow.
						final VSphereProxyInfo finalProxyInfo = vSphereProxyInfo;
						String d2dProtocol = vSphereProxyInfo
								.getVSphereProxyProtocol() == Protocol.Https ? "https"
								: "http";
						final String d2dHost = vSphereProxyInfo
								.getVSphereProxyName();
						int d2dPort = vSphereProxyInfo.getvSphereProxyPort();
						String d2dUserName = vSphereProxyInfo
								.getVSphereProxyUsername();
						String d2dPassword = vSphereProxyInfo
								.getVSphereProxyPassword();
						GatewayEntity gateway = LibraryContext.getCurrent()
								.getGatewayConstant();

						nodeService.tryConnectD2D(gateway, d2dProtocol, d2dHost,
								d2dPort, d2dUserName, d2dPassword,
								new BaseAsyncCallback<RemoteNodeInfo>() {
									@Override
									public void onFailure(Throwable caught) {
										MessageBoxUtil
												.error(uiMessages
														.connectProxyHostFailed(d2dHost));
									}

									@Override
									public void onSuccess(RemoteNodeInfo nodeInfo) {

										// Each version part is parsed with 0 as the fallback
										// argument.
										int majorVersion = NodeEntityUtil.parseInt(
												nodeInfo.getD2DMajorVersion(), 0);
										int updateVersionNumber = NodeEntityUtil
												.parseInt(
														nodeInfo.getUpdateVersionNumber(),
														0);
										int minorVersion = NodeEntityUtil.parseInt(
												nodeInfo.getD2DMinorVersion(), 0);
										// Agents with major version below 5 get an info dialog
										// first; the restore window still opens, but only after
										// the user closes that dialog. Example: major version 4
										// shows the notice, while 6 goes straight to the window.
										if (majorVersion < 5
												|| (majorVersion == 5
														&& minorVersion == 0 && updateVersionNumber < 0)) {
											MessageBoxUtil
													.info(uiConstants
															.d2dVersionLower4Restore(),
															new DialogHideHandler() {

																@Override
																public void onDialogHide(DialogHideEvent event) {
																	showD2DRestoreWindow(
																			node,
																			finalProxyInfo);
																}
															});
										} else {
											showD2DRestoreWindow(node,
													finalProxyInfo);
										}
									}
								});
					}

					// Opens the proxy's restore page for one VM. It logs in with the proxy's user
					// name and password instead of a UUID, and passes the VM name and instance
					// UUID, both empty strings when the node has no VM summary.
					private void showD2DRestoreWindow(NodeEntity node,
							VSphereProxyInfo vSphereProxyInfo) {
						String vmName = node.getVmInfoSummary() == null ? "" :
			                       node.getVmInfoSummary().getVmName();
			            String vmInstanceUUID = node.getVmInfoSummary() == null ? "" :
				                   node.getVmInfoSummary().getVmInstanceUUID();
						D2DWindow window = new D2DWindow(uiConstants
								.titleLoginD2D(), uiMessages
								.waitingMessage(CommonUtils
										.getProductTypeByAppStatus(node
												.getNodeSummary().getAppStatus())),
								vSphereProxyInfo.getVSphereProxyProtocol() == Protocol.Https ? "https"
										: "http", vSphereProxyInfo
										.getVSphereProxyName(), vSphereProxyInfo
										.getvSphereProxyPort());
						window.setCredential(vSphereProxyInfo
								.getVSphereProxyUsername(), vSphereProxyInfo
								.getVSphereProxyPassword());
						window.setParameter(Parameter.Location_Vsphere);
						window.setVm(vmName, vmInstanceUUID);
						window.setParameter(Parameter.Task_Restore);
						window.open();
					}
				});

	}

	/**
	 * Gets the login UUID, protocol and port for the node's own agent. The window connects to the
	 * host name from the node summary, not a name from the reply. A failed call is ignored here:
	 * no window and no message appear.
	 */
	public static void restoreD2D(final NodeEntity node) {
		nodeService.getUUIDforD2DLogin(node.getNodeSummary().getId(),
				new BaseAsyncCallback<VSphereProxyInfo>() {
					@Override
					public void onFailure(Throwable caught) {
					}

					@Override
					public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
						D2DWindow window = new D2DWindow(uiConstants
								.titleLoginD2D(), uiMessages
								.waitingMessage(CommonUtils
										.getProductTypeByAppStatus(node
												.getNodeSummary().getAppStatus())),
								vSphereProxyInfo.getVSphereProxyProtocol() == Protocol.Https ? "https"
										: "http", node.getNodeSummary()
										.getHostname(), vSphereProxyInfo
										.getvSphereProxyPort());
						window.setUuid(vSphereProxyInfo.getVSphereProxyUuid());
						window.setParameter(Parameter.Location_Restore);
						window.open();
					}
				});
	}
}
