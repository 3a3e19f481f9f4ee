/*
 * Variant of the update dialog for virtual-machine nodes that fills the node name from the VM's
 * host name. After the base panel is filled, a missing hostname starts queryVMHostName. On
 * failure, the VM is treated as powered off: the name field may stay blank, and the error is added
 * to the warning line. OK checks this state: a powered-off VM with no name only gets the offer to
 * save its credentials, and otherwise the base OK chain runs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.user.client.ui.HTML;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.ArrayList;
import java.util.List;

public class UpdateVMNodeWindow extends UpdateNodeWindow{

	public UpdateVMNodeWindow(Node node) {
		super(node);
	}
	/**
	 * Being static, this flag is shared by every UpdateVMNodeWindow and holds the result of
	 * whichever hostname check ran last. It is false whenever the detail already carries a
	 * hostname.
	 */
	private static boolean isPowerOffVm=false;

	@Override
	protected void initNodePanel(NodeDetail result) {
		super.initNodePanel(result);
		// Both a null and an empty hostname start the lookup, under a loading mask that each
		// callback removes.
		if(result.getHostname()==null || result.getHostname().isEmpty()){
			mask(ComponentNode.getUIConsts().loadingVMHostName());
		nodeService.queryVMHostName(result.getId(),
				new BaseAsyncCallback<String>() {
					@Override
					public void onFailure(Throwable caught) {
						StringBuffer warnningMsgBuffer = new StringBuffer();
						// Any warning already shown comes first, so the new message is appended
						// after a <br>. For example, a title "A" and an error "B" give a red
						// "A<br>B".
						if(warningText.isVisible() && !StringUtil.isEmptyOrNull(warningText.getTitle())){
							warnningMsgBuffer.append(warningText.getTitle());
						}
						// Only a BusinessLogicException changes the warning text. Any failure
						// still marks the VM as powered off.
						if (caught instanceof BusinessLogicException) {
							BusinessLogicException exception = (BusinessLogicException) caught;
							appendHTMLWarningMessage(warnningMsgBuffer, exception.getDisplayMessage());
							warningText.setVisible(true);
							warningText.setTitle(new HTML("<font color=\"red\">"+warnningMsgBuffer.toString()+"</font>"));
						}
						nodeInfoPanel.getNodeNameField().clearInvalid();
						// Allowing a blank name lets a powered-off VM pass validation without a
						// hostname.
						nodeInfoPanel.getNodeNameField().setAllowBlank(true);
						isPowerOffVm = true;
						btnOk.enable();
						unmask();
					}

					@Override
					public void onSuccess(String result) {
						isPowerOffVm = false;
						btnOk.enable();
						nodeInfoPanel.getNodeNameField().enable();
						nodeInfoPanel.getNodeNameField().setValue(result);	
						unmask();
						
					}
				});
		}else{
			isPowerOffVm = false;
		}
	}
	@Override
	protected void onOkClicked() {
		final NodeRegistrationInfo nodeRegistrationInfo = nodeInfoPanel.getNodeRegistrationInfoFromField();
		// The credential-only prompt appears only when the last lookup failed and the name is
		// still empty. It bypasses the base password check and the mask.
		if(isPowerOffVm && StringUtil.isEmptyOrNull(nodeRegistrationInfo.getNodeName())){
			Gxt3Factory.showConfirmMessageBox(ComponentNode
				.getCommonConstants().confirm(),ComponentNode
					.getUIConsts()
					.updateAccountWhenValidateFailed(),
					new DialogHideEvent.DialogHideHandler() {
						@Override
						public void onDialogHide(
								DialogHideEvent event) {
							// Yes saves only the username and password through
							// changeNodesCredentials. Any other button leaves the dialog open.
							if (event.getHideButton() == Dialog.PredefinedButton.YES) {
								List<Integer> nodeIds=new ArrayList<Integer>();
								nodeIds.add(node.getId());
								nodeService.changeNodesCredentials(nodeIds, nodeRegistrationInfo.getUsername(),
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
											public void onFailure(
													Throwable caught) {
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
		else{
			super.onOkClicked();
		}
	}
	/**
	 * Under the vSphere manager application type nothing is appended, so the warning line keeps
	 * its earlier text. Otherwise a non-empty buffer "A" plus "B" becomes "A<br>B".
	 */
	public void appendHTMLWarningMessage(StringBuffer buffer, String message) {
		if(LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.vShpereManager){
			return;
		}
		if(buffer.length()>0){
			buffer.append("<br>");
		}
		buffer.append(message);
	}
}
