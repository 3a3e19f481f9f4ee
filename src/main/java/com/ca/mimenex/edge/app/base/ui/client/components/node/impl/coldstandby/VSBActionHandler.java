/*
 * Static entry points for virtual standby node actions: pausing or resuming automatic offline copy
 * and heartbeat, opening the standby VM, session password and network dialogs, and logging into a
 * node's monitor. Status changes go through the shared asynchronous node service. Each success
 * callback shows an info popup whose wording depends on whether one node or several were sent.
 * Resuming offline copy may first go through SmartCopyConfirmMessageBox, whose button handler
 * calls back into changeAutoOfflineCopyStatusDirectly.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby;

import com.ca.arcflash.ui.client.FlashUIConstants;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.VCMMessages;
import com.ca.arcflash.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.sessionpassword.SetSessionPasswordWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

public class VSBActionHandler
{
    /**
     * Resolved once when the class loads and shared by every callback below.
     */
    private static FlashUIConstants flashUIConstants = UIContext.Constants;
    private static NodeUIConstants nodeUIConstants = ComponentNode.getUIConsts();
    private static NodeUIMessages nodeUIMessages = ComponentNode.getUimessages();

    private static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    public static void changeAutoOfflieCopyStatus(final int[] nodeIds, final boolean enabled)
    {
        if (nodeIds == null)
        {
            return;
        }

        // Pausing never asks the question and always passes forceSmartCopy as true.
        if (!enabled)
        {
            changeAutoOfflineCopyStatusDirectly(nodeIds, enabled, true);
            return;
        }

        // Built before the decision is made, but shown only when the question applies; for a
        // single node that decision waits for the queue size.
        final SmartCopyConfirmMessageBox confirmBox = new SmartCopyConfirmMessageBox(nodeIds, enabled);
        if (nodeIds.length == 1)
        {
            // Only ask about merging when more than one copy is queued for the node
            nodeService.getReplicationQueueSize(nodeIds[0], new BaseAsyncCallback<Integer>()
            {
                @Override
                public void onSuccess(Integer result)
                {
                    // Example: a queue size of 3 shows the dialog, while 1 or 0 resumes directly
                    // with forceSmartCopy set to true.
                    if (result > 1)
                    {
                        confirmBox.show();
                    }
                    else
                    {
                        changeAutoOfflineCopyStatusDirectly(nodeIds, enabled, true);
                    }
                }
            });
        }
        else
        {
            // With several nodes, or an empty array, the dialog is shown without checking any
            // queue size.
            confirmBox.show();
        }
    }

    /**
     * Sends the new status for all nodeIds in one service call and passes forceSmartCopy through
     * unchanged. A null array does nothing, and failures are handled by BaseAsyncCallback because
     * onFailure is not overridden here.
     */
    public static void changeAutoOfflineCopyStatusDirectly(final int[] nodeIds, final boolean enabled, boolean forceSmartCopy)
    {
        if (nodeIds == null)
        {
            return;
        }

        nodeService.changeAutoOfflieCopyStatus(nodeIds, enabled, forceSmartCopy, new BaseAsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                // Several nodes get the "submitted" wording from the node constants, and a single
                // node gets the enabled or disabled result message.
                if (nodeIds.length > 1)
                {
                    String message = enabled ? nodeUIConstants.submitResumeAutoOfflineCopyConfirm()
                            : nodeUIConstants.submitPauseAutoOfflineCopyConfirm();
                    GxtFactory.displayInfo(flashUIConstants.successful(), message);
                }
                else
                {
                    String message = enabled ? VCMMessages.coldStandbyenEnableAutoOfflieCopyResult()
                            : VCMMessages.coldStandbyDisableAutoOfflieCopyResult();
                    GxtFactory.displayInfo(flashUIConstants.successful(), message);
                }
            }
        });
    }

    /**
     * Heartbeat changes ask for no confirmation and go straight to the service. The success popup
     * follows the same one-versus-many split as offline copy.
     */
    public static void changeHeartBeatStatus(final int[] nodeIds, final boolean enabled)
    {
        if (nodeIds == null)
        {
            return;
        }

        nodeService.changeHeartBeatStatus(nodeIds, enabled, new BaseAsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                if (nodeIds.length > 1)
                {
                    String message = enabled ? nodeUIConstants.submitResumeHeartBeatConfirm()
                            : nodeUIConstants.submitPauseHeartBeatConfirm();
                    GxtFactory.displayInfo(UIContext.Constants.successful(), message);
                }
                else
                {
                    String message = enabled ? flashUIConstants.coldStandbyHeartBeatCommandResumeResult()
                            : flashUIConstants.coldStandbyHeartBeatCommandPauseResult();
                    GxtFactory.displayInfo(UIContext.Constants.successful(), message);
                }
            }
        });
    }

    public static void standbyVM(Node node)
    {
        new StandbyVMWindow(node).show();
    }

    public static void setSessionPassword(List<Node> nodeList)
    {
        // A null or empty list opens no window.
        if (nodeList == null || nodeList.size() == 0)
        {
            return;
        }
        SetSessionPasswordWindow window = new SetSessionPasswordWindow(nodeList);
        window.ensureDebugId("e7fde114-88c6-483e-9e1b-84d1cf65caf1");
        window.setModal(true);
        window.show();
    }

    public static void setVMNetwork(Node node)
    {
        if (node == null)
        {
            return;
        }
        new StandbyNetworkConfigurationDialog(node).show();
    }

    public static void loginMonitor(final Node node)
    {
        if (node == null)
        {
            return;
        }
        // Looks up the monitor host by the node's id. A null result does nothing and shows no
        // message.
        nodeService.getVsbMonitorByHostId(node.getId(), new BaseAsyncCallback<HostConnectInfo>()
        {
            @Override
            public void onSuccess(HostConnectInfo result)
            {
                if (result != null)
                {
                    String d2dLoginPageUrl = (result.getProtocol() == Protocol.Https ? "https" : "http") + "://"
                        + result.getHostName() + ":" + result.getPort() + "/internalLogin";

                    // The waiting message names the product type that is derived from the node's
                    // app status.
                    NodeUtils.loginVCM(nodeUIConstants.menuItemLoginD2D(), d2dLoginPageUrl,
                            result.getUserName(), result.getPassword(), "", "",
                            "",
                            nodeUIMessages.waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getAppStatus())));
                }
            }
        });
    }

}
