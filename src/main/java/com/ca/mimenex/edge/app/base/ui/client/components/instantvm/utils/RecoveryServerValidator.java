/*
 * Validates a node for use as the instant VM recovery server through chained asynchronous calls.
 * tryConnectWebService first tests a connection to the node through the current gateway using its
 * connect info, and on success queryManaged asks the instant VM service for the node's management
 * status. Status 2 prompts the user to force management, 0 fails the callback, and any other value
 * stores the node in the wizard model and succeeds. Confirming the prompt queries the remote
 * node's details, updates the node with them and, for two listed error codes, marks the node as
 * managed by force.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

public class RecoveryServerValidator
{
    private NodeDetail nodeInfo;
    /**
     * Async proxy created through GWT; it is used only for the management status query.
     */
    private InstantVMServiceAsync instantVMServ = GWT
            .create(InstantVMService.class);
    private AsyncCallback<Void> callback;
    private InstantVMWizardModel model;
    private IWizardFrame wizardFrame;

    
    public RecoveryServerValidator(NodeDetail nodeInfo, AsyncCallback<Void> callback, InstantVMWizardModel model,
            IWizardFrame wizardFrame)
    {
        this.nodeInfo = nodeInfo;
        this.callback = callback;
        this.model = model;
        this.wizardFrame = wizardFrame;
    }

    /**
     * The gateway is read from the add-nodes window's current selection, and the protocol is sent
     * as its string form; the returned remote info is not used, only the fact that the connection
     * succeeded.
     */
    public void tryConnectWebService()
    {		
		GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();

		NodeManager
		.getInstance()
		.getNodeService()
		.tryConnectD2D(
				gateway,
				nodeInfo.getD2dConnectInfo().getProtocol().toString(),
				nodeInfo.getHostname(),
				nodeInfo.getD2dConnectInfo().getPort(),
				nodeInfo.getD2dConnectInfo().getUsername(),
				nodeInfo.getD2dConnectInfo().getPassword(),                
				new BaseAsyncCallback<RemoteNodeInfo>() {
					@Override
					public void onSuccess(RemoteNodeInfo result) {
						queryManaged();
					}

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						callback.onFailure(caught);
					}

				});
    }
    
    private void queryManaged()
    {
        instantVMServ.queryEdgeMgrStatusForNode(nodeInfo.getId(), new BaseAsyncCallback<Integer>() {
             
         @Override
         public void onFailure(Throwable caught) {
             super.onFailure(caught);
             callback.onFailure(caught);
         }
        @Override
         public void onSuccess(Integer result) {
             // The comparisons unbox the Integer, so the service must return a non-null status.
             // For example, a result of 2 opens the prompt, 0 fails the caller without unmasking,
             // and 1 or any other value accepts the node.
             if(2 == result)
             {
            	 showForceManaged(ComponentNode.getUimessages().forceManageLinuxD2D());
                 return;
             }
             else if(0 == result)
             {
                 callback.onFailure(null);
                 return;
                 
             }                   
             else
             {
                 NodeRegistrationInfo nodeReInfo = InstantVMUtil.convert2NodeRegistrationInfo(nodeInfo);
                 model.setRecoveryServer(nodeReInfo);
                 wizardFrame.unmask();
                 callback.onSuccess(null);
                 return;
             }       
     
         }
        });
    }
    
    /**
     * YES rebuilds registration info from nodeInfo and starts the import; any other button unmasks
     * the frame and fails the caller with null.
     */
    private void showForceManaged(String message)
    {
        Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().warning(),
                message, new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event)
                    {
                        if (event.getHideButton() == Dialog.PredefinedButton.YES)
                        {						
							NodeRegistrationInfo nodeRegistrationInfo =  getNodeRegistrationInfo();
							doImportNode(nodeRegistrationInfo);
                        }
                        else
                        {
                            wizardFrame.unmask();
                            callback.onFailure(null);
                        }
                    }
                });
    }
    
	private void doImportNode(final NodeRegistrationInfo nodeRegistrationInfo) 	{
		GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();

		// Only Protocol.Https maps to "https"; every other value, including null, is sent as
		// "http".
		String protocol = Protocol.Https == nodeRegistrationInfo.getD2dProtocol() ? "https"
								: "http";
	
		NodeManager
				.getInstance()
				.getNodeService()
				.queryRemoteNodeInfo(
						gateway,
						nodeInfo.getId(),
						nodeRegistrationInfo.getNodeName(),
						nodeRegistrationInfo.getUsername(),
						nodeRegistrationInfo.getPassword(),
						protocol, //http / https
						nodeRegistrationInfo.getD2dPort(),
						new BaseAsyncCallback<RemoteNodeInfo>() {
							@Override
							public void onFailure(Throwable caught) {
								// Each branch does the same thing: it unmasks, reports through the
								// base handler and fails the caller with the original cause, so
								// the listed codes currently get no special handling.
								if (caught instanceof BusinessLogicException) {
									BusinessLogicException exception = (BusinessLogicException) caught;
	
									if ("8589934594".equals(exception
											.getErrorCode())
											|| "8589934593"
													.equals(exception.getErrorCode())) {
										wizardFrame.unmask();
	
										super.onFailure(exception);
	
										 callback.onFailure(caught);
									} else if ("12884902003"
											.equals(exception.getErrorCode())
											|| "12884902004"
													.equals(exception.getErrorCode())) {
										wizardFrame.unmask();
										super.onFailure(exception);
										 callback.onFailure(caught);
									} else {
										wizardFrame.unmask();
										super.onFailure(exception);
										callback.onFailure(caught);
									}
								} else {
									wizardFrame.unmask();
									super.onFailure(caught);
									 callback.onFailure(caught);
								}
							}
	
							@Override
							public void onSuccess(final RemoteNodeInfo result) {
								onQueryRemoteNodeInfoSucceed(nodeRegistrationInfo, result);
							}
						});
		
		return;
	}
	
	/**
	 * The parameter nodeInfo shadows the field and holds the remote details just fetched.
	 * registerD2D is only ever set to true here, so a false value already in the registration info
	 * is kept.
	 */
	private void onQueryRemoteNodeInfoSucceed(final NodeRegistrationInfo registrationInfo,
			final RemoteNodeInfo nodeInfo) {

		if (nodeInfo.isD2DInstalled()) {
			registrationInfo.setRegisterD2D(true);
		}
		registrationInfo.setNodeInfo(nodeInfo);


		NodeManager
				.getInstance()
				.getNodeService()
				.updateNode(false, registrationInfo,
						new BaseAsyncCallback<BusinessLogicException[]>() {
							@Override
							public void onFailure(Throwable caught) {
								// The two listed codes lead to forcing the node to managed; other
								// failures show an error box and unmask, but they leave the
								// caller's callback uncompleted.
								if (caught instanceof BusinessLogicException) {
									BusinessLogicException exception = (BusinessLogicException) caught;
									if ("12884901905"
											.equals(exception.getErrorCode())
											|| "21474836485"
													.equals(exception
															.getErrorCode())) {
										forceMarkAsManaged(registrationInfo);
									} else {
										Gxt3Factory
												.showErrorMessageBox(InstantVMUIContext.Constants.forceManagedError());
										wizardFrame.unmask();
									}
								} else {
									Gxt3Factory
											.showErrorMessageBox(InstantVMUIContext.Constants.forceManagedError());
								     wizardFrame.unmask();
								}
							}

							@Override
							public void onSuccess(BusinessLogicException[] result) {
								// The result array must hold at least two entries, and success
								// needs both to be null; otherwise the second entry is reported in
								// preference to the first. This error path also leaves the
								// caller's callback uncompleted.
								if (result[0] == null && result[1] == null) {
									model.setRecoveryServer(registrationInfo);
									wizardFrame.unmask();
								    callback.onSuccess(null);
									Gxt3Factory
											.showInfoMessageBox(ComponentNode
													.getUIConsts()
													.updateNodeSucc());
								} else {
									if (result[1] != null) {
										super.onFailure(result[1]);
									} else {
										super.onFailure(result[0]);
									}
									Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.forceManagedError());
									wizardFrame.unmask();

								}
							}
						});
	}     
	
	/**
	 * Marks the node as managed with the force flag set; on success the node list refresh is fired
	 * before the model is updated and the caller completed.
	 */
	private void forceMarkAsManaged(final NodeRegistrationInfo nodeRegistrationInfo) {
		NodeManager.getInstance().getNodeService()
		.markNodeAsManaged(nodeRegistrationInfo, true, new BaseAsyncCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				NodeManager.getInstance().fireRequireNodesRefreshEvent();
	            model.setRecoveryServer(nodeRegistrationInfo);
				wizardFrame.unmask();
				callback.onSuccess(null);
			}
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				wizardFrame.unmask();
				callback.onFailure(null);
			}
		});
	}
    
    /**
     * Protocol, port and gateway come from the connect info and the add-nodes window. Extra
     * credentials are set only when the connect info object exists: in Windows auth mode they are
     * the node's own username and password, otherwise they are copied only if non-empty. The port
     * is parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    public NodeRegistrationInfo getNodeRegistrationInfo()
    {
        NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();

        nodeRegistrationInfo.setId(nodeInfo.getId());
        nodeRegistrationInfo.setNodeName(nodeInfo.getHostname());
        nodeRegistrationInfo.setUsername(nodeInfo.getD2dConnectInfo()
                .getUsername());
        nodeRegistrationInfo.setPassword(nodeInfo.getD2dConnectInfo()
                .getPassword());
        nodeRegistrationInfo.setNodeDescription(nodeInfo.getNodeDescription());

        nodeRegistrationInfo
                .setD2dProtocol(nodeInfo.getD2dConnectInfo().getProtocol());
        nodeRegistrationInfo.setD2dPort(nodeInfo.getD2dConnectInfo().getPort());
        nodeRegistrationInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity()
                .getId());

        if (nodeInfo.isMimenexInstalled())
        {
            nodeRegistrationInfo.setRegisterMimeNexBackup(true);
        }
        if (nodeInfo.getMimenexConnectInfo() != null)
        {
            if (ABFuncAuthMode.WINDOWS == nodeInfo.getMimenexConnectInfo()
                    .getAuthmode())
            {
                nodeRegistrationInfo.setCarootUsername(nodeInfo.getUsername());
                nodeRegistrationInfo.setCarootPassword(nodeInfo.getPassword());
            }
            else
            {
                if (!StringUtil.isEmptyOrNull(nodeInfo.getMimenexConnectInfo()
                        .getCauser()))
                {
                    nodeRegistrationInfo.setCarootUsername(nodeInfo
                            .getMimenexConnectInfo().getCauser());
                }
                if (!StringUtil.isEmptyOrNull(nodeInfo.getMimenexConnectInfo()
                        .getCapasswd()))
                {
                    nodeRegistrationInfo.setCarootPassword(nodeInfo
                            .getMimenexConnectInfo().getCapasswd());
                }
                if (!StringUtil.isEmptyOrNull(nodeInfo.getMimenexPort()))
                {
                    nodeRegistrationInfo.setMimenexPort(Integer
                            .parseInt(nodeInfo.getMimenexPort()));
                }
                nodeRegistrationInfo.setMimenexProtocol(Protocol
                        .parse(nodeInfo.getMimenexProtocol()));
            }
        }
        return nodeRegistrationInfo;
    }
}
