/*
 * Opens a login window to the D2D console for exactly one selected node, either through the
 * vSphere proxy that covers it or directly on the node. execute first fetches the local gateway. A
 * node on another gateway, or one imported from RPS replication, gets an information box first,
 * and the login continues after that box closes. Nodes whose plan has the Windows VM backup task
 * go through loginProxy and all others through loginD2D. Both build a URL from protocol, host and
 * port and open a D2DWindow.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.D2DWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeGatewayServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.google.gwt.http.client.URL;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

/**
 * Implements IContextCommand directly instead of extending AbstractNodeCommand, so enablement is
 * decided only by the list form below.
 */
class LoginD2DCommand implements IContextCommand<List<Node>> {

    @Override
    public boolean isEnabled(List<Node> context) {
        // Any selection other than one node disables the command. execute repeats this check, so a
        // call with another size does nothing.
        if (context.size() != 1) {
            return false;
        }
        Node node = context.get(0);

        // Example: a node whose plan has the WindowsVMBackup bit passes here even when D2D is not
        // installed on it.
        if (!(Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.WindowsVMBackup) || node.isD2dInstalled())) {
            return false;
        }

        // Deleted VMs, Linux nodes, Linux D2D servers and nodes with a running remote deploy are
        // each refused in turn.
        if (node.getVmStatus() == VMStatus.DELETED.getValue()) {
            return false;
        }

        if (node.isLinuxNode() || (NodeUtils.isLinuxD2DServer(node))) {
            return false;
        }
        
        if (NodeUtils.isRemoteDeployJobRunning(node.getDeployTaskStatus(), node.getRemoteDeployStatus())) {
            return false;
        }

        return true;
    }

    @Override
    public void execute(final List<Node> context) {
        if (context.size() != 1) {
            return;
        }

        final Node node = context.get(0);
        EdgeGatewayServiceAsync.INSTANCE.getLocalGateway(new BaseAsyncCallback<GatewayEntity>() {
            @Override
            public void onSuccess(GatewayEntity result) {
                // A matching gateway record id means the local gateway handles the node. A node
                // imported from RPS replication takes the notice path even when the ids match.
                if (node.getGatewayId().getRecordId() == result.getId().getRecordId() && !node.isImportedFromRPSReplication()) {
                    if (Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.WindowsVMBackup)) {
                        loginProxy(node);
                    } else {
                        loginD2D(node);
                    }
                } else {
                    // The notice only informs: onDialogHide ignores which button closed it and
                    // always goes on to the same proxy-or-direct login as the branch above.
                    MessageBoxUtil.info(ComponentNode.getUIConsts().remoteSiteNodeNotification(),
                            new DialogHideEvent.DialogHideHandler() {

                                @Override
                                public void onDialogHide(DialogHideEvent event) {
                                    if (Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.WindowsVMBackup)) {
                                        loginProxy(node);
                                    } else {
                                        loginD2D(node);
                                    }

                                }

                            });
                }
            }
        });

    }

    private void loginProxy(final Node node) {
        NodeManager.getInstance().getNodeService()
                .getVSphereProxyInfoByHostId(node.getId(), new BaseAsyncCallback<VSphereProxyInfo>() {
                    @Override
                    public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
                        // A null result shows the login error box, and no window is opened.
                        if (vSphereProxyInfo != null) {
                            String d2dLoginProtocol = vSphereProxyInfo.getVSphereProxyProtocol() == Protocol.Https ? "https"
                                    : "http";
                            String port = vSphereProxyInfo.getvSphereProxyPort() > 0 ? String
                                    .valueOf(vSphereProxyInfo.getvSphereProxyPort()) : "8014";

                            String action = d2dLoginProtocol + "://" + vSphereProxyInfo.getVSphereProxyName() + ":"
                                    + port + "/" + "internalLogin";
                            D2DWindow window = new D2DWindow(ComponentNode.getUIConsts().titleLoginD2D(),
                                    getLoginWaitingMessage(node), action);
                            window.setParameter(D2DWindow.Parameter.Location_Vsphere);
                            // The VM name is query-encoded before it is handed to the window; the
                            // instance UUID is passed as is. Together with the proxy UUID and the
                            // vSphere location, they tell the window which VM to log in for.
                            window.setVm(URL.encodeQueryString(node.getVmName()), node.getVmInstanceUUID());
                            window.setUuid(vSphereProxyInfo.getVSphereProxyUuid());
                            window.open();
                        } else {
                            MessageBoxUtil.error(ComponentNode.getUIConsts().loginD2DError());
                        }
                    }
                });
    }

    /**
     * The waiting text names the product derived from the node's app status, which is the same
     * source FullSyncD2DCommand uses for its notice.
     */
    private String getLoginWaitingMessage(Node node) {
        return ComponentNode.getUimessages().waitingMessage(
                CommonUtils.getProductTypeByAppStatus(node.getAppStatus()));
    }

    private void loginD2D(final Node node) {
        NodeManager.getInstance().getNodeService()
                .getUUIDforD2DLogin(node.getId(), new BaseAsyncCallback<VSphereProxyInfo>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        // Base failure handling runs first. A plain login page on the node itself
                        // then opens, without the internalLogin path or a UUID.
                        super.onFailure(caught);
                        // Here the node's stored integer protocol is compared with the enum
                        // ordinal rather than with the enum value used elsewhere.
                        String d2dLoginProtocol = node.getD2dProtocol() == Protocol.Https.ordinal() ? "Https" : "Http";
                        String port = node.getD2dPort();
                        // Only a null port gets the 8014 default; any other stored value is used
                        // as it is.
                        if (port == null) {
                            port = "8014";
                        }
                        String d2dLoginPageUrl = d2dLoginProtocol + "://" + node.getHostname() + ":" + port + "/";

                        D2DWindow window = new D2DWindow(ComponentNode.getUIConsts().titleLoginD2D(),
                                getLoginWaitingMessage(node), d2dLoginPageUrl);
                        window.open();
                    }

                    @Override
                    public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
                        String d2dLoginProtocol = vSphereProxyInfo.getVSphereProxyProtocol() == Protocol.Https ? "https"
                                : "http";
                        String port = vSphereProxyInfo.getvSphereProxyPort() > 0 ? String
                                .valueOf(vSphereProxyInfo.getvSphereProxyPort()) : "8014";
                        // Unlike loginProxy, the host is the node's own hostname; only the
                        // protocol, port and UUID come from the returned info.
                        String action = d2dLoginProtocol + "://" + node.getHostname() + ":" + port + "/"
                                + "internalLogin";
                        D2DWindow window = new D2DWindow(ComponentNode.getUIConsts().titleLoginD2D(),
                                getLoginWaitingMessage(node), action);
                        window.setUuid(vSphereProxyInfo.getVSphereProxyUuid());
                        window.open();
                    }
                });
    }

}
