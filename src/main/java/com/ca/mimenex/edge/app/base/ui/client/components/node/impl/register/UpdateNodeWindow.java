/*
 * Lets the user edit a registered node in a modal dialog and push the changes to the node service.
 * The constructor builds a red warning line, shown only when the node has a policy name, above a
 * NodeInfoPanel; onLoad then fetches the node detail to fill that panel. OK reads the panel into
 * one NodeRegistrationInfo and passes it on to tryConnectMimenexBack, then tryCheckAgent,
 * tryConnectWebService or queryRemoteNodeInfo, and finally onQueryRemoteNodeInfoSucceed, which
 * calls updateNode and may go on to forceMarkAsManaged. When a step fails on a VMware or Hyper-V
 * node, the dialog usually calls showVMCredentialErrorConfirm, which offers to save only the
 * credentials.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.controls.InstructionText;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.info.Info;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for editing an existing node. OK runs a chain of async steps, each of which passes the
 * same NodeRegistrationInfo on to the next: an optional MimeNex Backup connection test, then the
 * agent check, then updateNode. The dialog stays masked until one step ends the chain.
 */
public class UpdateNodeWindow extends Dialog {
	/**
	 * The node being edited. Its id is copied into the registration info, and its VMware and
	 * Hyper-V flags decide how failures are handled.
	 */
	protected Node node;
	protected NodeInfoPanel nodeInfoPanel;
	/**
	 * Protected so the VM subclass can append hostname errors to the same warning line.
	 */
	protected InstructionText warningText;
	/**
	 * Kept as a field so the VM subclass can re-enable OK after its hostname lookup.
	 */
	protected TextButton btnOk;
	/**
	 * Resolved once when the dialog is built. tryConnectWebService and queryRemoteNodeInfo fetch
	 * the service from NodeManager again instead of using this field.
	 */
	protected NodeServiceAsync nodeService = NodeManager.getInstance()
			.getNodeService();

	public UpdateNodeWindow(Node node) {
		this.node = node;
		setModal(true);
		setHeadingHtml(ComponentNode.getUIConsts().updatenode());
		setWidth(509);
		setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);

		VerticalLayoutContainer mainContainer = new VerticalLayoutContainer();
		mainContainer.ensureDebugId("91526375-f775-478f-8d8f-35aaf450195f");
		mainContainer.setStyleName("blueBackground");

		// Width 1 stretches the child to the full container width, and height -1 keeps the child's
		// own height.
		mainContainer.add(getWaringPanel(), new VerticalLayoutContainer.VerticalLayoutData(1, -1,
				new Margins(5, 5, 5, 10)));
		mainContainer.add(getNodeInfoPanel(), new VerticalLayoutContainer.VerticalLayoutData(1, -1,
				new Margins(0, 0, 10, 0)));
		add(mainContainer);

		TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help(),
				new SelectEvent.SelectHandler() {
					@Override
					public void onSelect(SelectEvent event) {
						OnLineHelpTopics
								.showHelpURL(LibraryContext.getCurrent()
										.getExtenerLinks().getUpdateNodeHelp());
					}
				});
		btnHelp.addStyleName("ca-tertiaryText");
		// The help button goes at index 0 and a FillToolItem at index 1. With START packing, help
		// stays on the left and the fill pushes OK and Cancel to the right.
		setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
		getButtonBar().insert(btnHelp, 0);
		getButtonBar().insert(new FillToolItem(), 1);

		btnOk = getButton(PredefinedButton.OK);
		btnOk.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				onOkClicked();
			}
		});

		getButton(PredefinedButton.CANCEL).addSelectHandler(
				new SelectEvent.SelectHandler() {

					@Override
					public void onSelect(SelectEvent event) {
						hide();
					}
				});
		getButton(PredefinedButton.CANCEL).addStyleName("ca-tertiaryText");
	}

	private Widget getWaringPanel() {
		warningText = new InstructionText(InstructionText.TextType.Warning);
		warningText.ensureDebugId("98789077-31cb-4ec8-a77c-8603856c4bd1");
		warningText.setTitle(new HTML(
				"<font color=\"red\">"
						+ ComponentNode.getUIConsts().upgradeWarning()
						+ "</font>"));
		// The upgrade warning appears only when the node has a non-empty policy name.
		warningText.setVisible(!StringUtil.isEmptyOrNull(node.getPolicyName()));
		return warningText;
	}

	private Widget getNodeInfoPanel() {
		nodeInfoPanel = new NodeInfoPanel(node);
		return nodeInfoPanel;

	}

	// load node info from field and save it , when it is correct
	protected void onOkClicked() {
		// Returns before the mask is applied, so an empty password leaves nothing to undo.
		if (nodeInfoPanel.isPasswordFieldEmpty()) {
			return;
		}

		// The mask stays on until some callback further down the chain calls unmask.
		mask(ComponentNode.getUIConsts().updatingNode());

		final NodeRegistrationInfo nodeRegistrationInfo = nodeInfoPanel
				.getNodeRegistrationInfoFromField();
		// Copying the id from node makes updateNode, markNodeAsManaged and the credential change
		// all target this node.
		nodeRegistrationInfo.setId(node.getId());

		// The MimeNex Backup connection is tested only when that registration is ticked.
		// Otherwise the flow goes straight to the agent check.
		if (!nodeRegistrationInfo.isRegisterMimeNexBackup()) {
			tryCheckAgent(nodeRegistrationInfo);
			return;
		}

		nodeService.tryConnectMimenexBack(LibraryContext.getCurrent()
				.getGatewayConstant(), nodeRegistrationInfo.getNodeName(),
				nodeRegistrationInfo.getCarootUsername(),
				nodeRegistrationInfo.getCarootPassword(),
				nodeRegistrationInfo.getAbAuthMode(),
				nodeRegistrationInfo.getMimenexPort(),
				nodeRegistrationInfo.getMimenexProtocol(),
				new BaseAsyncCallback<Void>() {

					@Override
					public void onSuccess(Void result) {
						// connection succeed
						tryCheckAgent(nodeRegistrationInfo);

					}

					@Override
					public void onFailure(Throwable caught) {
						// Unmasks before branching so that both the credential prompt and the
						// default error display leave the dialog usable.
						unmask();
						if (UpdateNodeWindow.this.node.isVMwareMachine()
								|| UpdateNodeWindow.this.node.isHyperVMachine()) {
							showVMCredentialErrorConfirm(caught,
									nodeRegistrationInfo);
							return;
						} else {
							// Falls back to BaseAsyncCallback's own failure handling, and the
							// dialog stays open.
							super.onFailure(caught);
						}

					}

				});
	}

	/**
	 * Once the protocol and port fields are visible, the panel's D2D-installed choice decides the
	 * path. If it is ticked, a direct connection test runs. If not, a RemoteNodeInfo marked not
	 * installed skips the remote query. While the fields are hidden, the remote query runs
	 * instead.
	 */
	private void tryCheckAgent(final NodeRegistrationInfo nodeRegistrationInfo) {
		if (nodeInfoPanel.isVisibleForProtocolAndPort()) {
			if (nodeInfoPanel.isD2DInstalled()) {
				tryConnectWebService(nodeRegistrationInfo);
			} else {
				RemoteNodeInfo nodeInfo = new RemoteNodeInfo();
				// registerD2D is only ever set to true in onQueryRemoteNodeInfoSucceed, so with
				// this value it stays as the panel left it.
				nodeInfo.setD2DInstalled(false);
				onQueryRemoteNodeInfoSucceed(nodeRegistrationInfo, nodeInfo);
			}

		} else {
			queryRemoteNodeInfo(nodeRegistrationInfo);
		}
	}

	private void tryConnectWebService(
			final NodeRegistrationInfo nodeRegistrationInfo) {

		GatewayEntity gateway = LibraryContext.getCurrent()
				.getGatewayConstant();

		// Only Protocol.Https gives "https". Any other value, including null, gives "http".
		String protocol = Protocol.Https == nodeRegistrationInfo
				.getD2dProtocol() ? "https" : "http";

		NodeManager
				.getInstance()
				.getNodeService()
				.tryConnectD2D(gateway, protocol,
						nodeRegistrationInfo.getNodeName(),
						nodeRegistrationInfo.getD2dPort(),
						nodeRegistrationInfo.getUsername(),
						nodeRegistrationInfo.getPassword(),
						new BaseAsyncCallback<RemoteNodeInfo>() {

							@Override
							public void onSuccess(RemoteNodeInfo result) {
								onQueryRemoteNodeInfoSucceed(
										nodeRegistrationInfo, result);

							}

							@Override
							public void onFailure(Throwable caught) {
								unmask();
								if (UpdateNodeWindow.this.node.isVMwareMachine()
										|| UpdateNodeWindow.this.node
												.isHyperVMachine()) {
									showVMCredentialErrorConfirm(caught,
											nodeRegistrationInfo);
									return;
								} else {
									super.onFailure(caught);
								}
							}
						});

	}

	private void queryRemoteNodeInfo(final NodeRegistrationInfo nodeRegistrationInfo) {

		// Takes the gateway from AddNodesWindow, not from LibraryContext as tryConnectWebService
		// does.
		GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();

		String protocol = Protocol.Https == nodeRegistrationInfo
				.getD2dProtocol() ? "https" : "http";

		NodeManager
				.getInstance()
				.getNodeService()
				.queryRemoteNodeInfo(gateway, node.getId(),
						nodeRegistrationInfo.getNodeName(),
						nodeRegistrationInfo.getUsername(),
						nodeRegistrationInfo.getPassword(), protocol,
						nodeRegistrationInfo.getD2dPort(),
						new BaseAsyncCallback<RemoteNodeInfo>() {

							@Override
							public void onFailure(final Throwable caught) {
								if(caught instanceof BusinessLogicException){
								BusinessLogicException exception = (BusinessLogicException) caught;
								// The first pair of codes clears and refocuses the password field
								// and shows the error. The second pair only reveals the protocol
								// and port fields. Any other code gets the same handling as a
								// non-business failure.
								if("8589934594".equals(exception.getErrorCode())||"8589934593".equals(exception.getErrorCode())){
									//password is incorrect
									nodeInfoPanel.cleanPassword();
									 nodeInfoPanel.passwordFocus();
									 super.onFailure(caught);
									 unmask();
									 return;
								}else if("12884902003".equals(exception.getErrorCode())||"12884902004".equals(exception.getErrorCode())){
										//to show the port and https tick
										nodeInfoPanel.setVisibleForProtocolAndPort(true);
										 unmask();
										 forceLayout();
										 return;
									}else{
										unmask();
										if (UpdateNodeWindow.this.node.isVMwareMachine()
												|| UpdateNodeWindow.this.node
														.isHyperVMachine()) {
											showVMCredentialErrorConfirm(caught,
													nodeRegistrationInfo);
											return;
										} else {
											super.onFailure(caught);
										}
									}
								}else{
									unmask();
									if (UpdateNodeWindow.this.node.isVMwareMachine()
											|| UpdateNodeWindow.this.node
													.isHyperVMachine()) {
										showVMCredentialErrorConfirm(caught,
												nodeRegistrationInfo);
										return;
									} else {
										super.onFailure(caught);
									}
								}
							}

							@Override
							public void onSuccess(RemoteNodeInfo result) {
								onQueryRemoteNodeInfoSucceed(
										nodeRegistrationInfo, result);

							}

						});
	}

	private void onQueryRemoteNodeInfoSucceed(final NodeRegistrationInfo registrationInfo,
			RemoteNodeInfo nodeInfo) {
		// Marks D2D for registration only when the remote side reports it installed. A false
		// report never clears a flag that is already set.
		if (nodeInfo.isD2DInstalled()) {
			registrationInfo.setRegisterD2D(true);

		}
		registrationInfo.setNodeInfo(nodeInfo);

		// call update node
		nodeService.updateNode(false, registrationInfo,
				new BaseAsyncCallback<BusinessLogicException[]>() {

					@Override
					public void onFailure(Throwable caught) {
						if(caught instanceof BusinessLogicException){
							BusinessLogicException exception = (BusinessLogicException) caught;
							// For these two codes the mask stays on while the confirm box is open.
							// Yes goes on to forceMarkAsManaged, which unmasks, and No unmasks and
							// closes the whole dialog.
							if("12884901905".equals(exception.getErrorCode())||"21474836485".equals(exception.getErrorCode())){
								// node can be managed by force, ask the user
								String addtioninfo = exception.getAddtionInfo();
								String message = ComponentNode.getUimessages()
										.forceManageIt(addtioninfo);
								Gxt3Factory.showConfirmMessageBox(message,
										new DialogHideEvent.DialogHideHandler() {

											@Override
											public void onDialogHide(
													DialogHideEvent event) {
												if (event.getHideButton() == PredefinedButton.YES) {

													forceMarkAsManaged(registrationInfo);
												} else {
													unmask();
													hide();
												}

											}
										});
							}else{
								unmask();
								if (UpdateNodeWindow.this.node.isVMwareMachine()
										|| UpdateNodeWindow.this.node
												.isHyperVMachine()) {
									showVMCredentialErrorConfirm(caught,
											registrationInfo);
									return;
								} else {
									super.onFailure(caught);
								}
							}
						}else{
							unmask();
							if (UpdateNodeWindow.this.node.isVMwareMachine()
									|| UpdateNodeWindow.this.node
											.isHyperVMachine()) {
								showVMCredentialErrorConfirm(caught,
										registrationInfo);
								return;
							} else {
								super.onFailure(caught);
							}
						}
						
					}

					@Override
					public void onSuccess(BusinessLogicException[] result) {
						unmask();
						// Both slots must be null for success. For example, [null, e] or [e, null]
						// shows e through the default handler, the slot at index 1 wins when both
						// are set, and the dialog stays open for another try.
						if(result[0]==null&&result[1]==null){
						Gxt3Factory.showInfoMessageBox(ComponentNode
								.getUIConsts().updateNodeSucc());
						hide();
						}else{
							if(result[1]!=null){
							 super.onFailure(result[1]);
							}else{
								super.onFailure(result[0]);
							}
						}
					}

				});
	}

	private void forceMarkAsManaged(final NodeRegistrationInfo nodeRegistrationInfo) {
		nodeService.markNodeAsManaged(nodeRegistrationInfo, true,
				new BaseAsyncCallback<Void>() {

					@Override
					public void onSuccess(Void result) {
						// After a forced mark succeeds, the refresh event tells node lists to
						// reload. On failure, the dialog stays open.
						unmask();
						hide();
						NodeManager.getInstance().fireRequireNodesRefreshEvent();

						Gxt3Factory.showInfoMessageBox(ComponentNode
								.getUIConsts().updateNodeSucc());

					}

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						unmask();

					}
				});

	}
	@Override
	protected void onLoad() {
		super.onLoad();
		// An id of 0 skips loading details, so the panel keeps what the constructor gave it.
		if(node.getId()==0){
			return;
		}
		// load node information from nodemanager
		NodeManager.getInstance().getNodeService()
				.getNodeDetailInformation(node.getId(), new BaseAsyncCallback<NodeDetail>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						// If the details cannot be loaded, the dialog is closed rather than left
						// half-filled.
						hide();
					}

					@Override
					public void onSuccess(NodeDetail result) {
						initNodePanel(result);
					}
				});
	}
	/**
	 * Overridden by UpdateVMNodeWindow to add a hostname lookup after the panel is filled.
	 */
	protected void initNodePanel(NodeDetail result) {
		nodeInfoPanel.initPanel(result);
	}
	private void showVMCredentialErrorConfirm(Throwable caught,
			final NodeRegistrationInfo nodeRegistrationInfo) {
		// The prompt reads: a BusinessLogicException's display message, two line breaks, then the
		// standard text. For example, "X" becomes "X<br><br>" plus the prompt; a non-business
		// error or an empty message gives the prompt alone.
		String message = "";
		if (caught instanceof BusinessLogicException) {
			BusinessLogicException exception = (BusinessLogicException) caught;
			message = exception.getDisplayMessage();
		}
		if (!StringUtil.isEmptyOrNull(message)) {
			message += "<br><br>";
		}
		message += ComponentNode.getUIConsts()
				.updateAccountWhenValidateFailed();

		Gxt3Factory.showErrorConfirmMessageBox(ComponentNode
				.getCommonConstants().confirm(), message,
				new DialogHideEvent.DialogHideHandler() {

					@Override
					public void onDialogHide(DialogHideEvent event) {
						// Yes saves only the form's username and password for this node id, and
						// drops the other edits when the dialog closes. Any other button just
						// unmasks and leaves the dialog open.
						if (event.getHideButton() == PredefinedButton.YES) {
							List<Integer> nodeIds = new ArrayList<Integer>();
							nodeIds.add(node.getId());
							nodeService.changeNodesCredentials(nodeIds,
									nodeRegistrationInfo.getUsername(),
									nodeRegistrationInfo.getPassword(),
									new BaseAsyncCallback<Void>() {

										@Override
										public void onSuccess(Void result) {
											unmask();
											hide();
											Info.display(
													ComponentNode
															.getCommonConstants()
															.information(),
													ComponentNode
															.getUIConsts()
															.updateNodeCredentialSucc());

										}

										@Override
										public void onFailure(Throwable caught) {
											unmask();
											super.onFailure(caught);
										}

									});

						} else {
							unmask();
						}
					}
				});
	}
	

}
