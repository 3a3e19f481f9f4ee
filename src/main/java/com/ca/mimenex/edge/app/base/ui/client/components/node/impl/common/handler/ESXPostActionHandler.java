/*
 * Collects support data for an ESX or vCenter hypervisor in two RPC steps. First it rebuilds a
 * discovery option from the wrapper's hypervisor and requests server information, which is used to
 * pick the target ESX node. It then requests host information for that node, stores it in the
 * wrapper, and passes the wrapper to the caller. The call's state lives in static fields shared by
 * both steps, so overlapping calls overwrite each other. Failures are forwarded through
 * HypervisorPostActionCallback and also show a message box, and a null reply is reported as a
 * failure with a null Throwable.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler;

import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.ha.model.EsxServerInformation;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.VWWareESXNode;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public class ESXPostActionHandler {

    /**
     * GWT.create builds the async RPC proxy. One instance is shared by all calls.
     */
    private static final NodeServiceAsync service = (NodeServiceAsync) GWT.create(NodeService.class);

    private static AsyncCallback<HypervisorWrapper> outCallback;

    private static HypervisorWrapper hypervisorWrapper;

    private static Hypervisor hypervisor;

    private static DiscoveryESXOption esxOption;

    /**
     * Copies only the connection fields. The parameter shadows the static field, and the caller
     * stores the result in it.
     */
    private static DiscoveryESXOption reConstructEsxOption(Hypervisor hypervisor) {
        DiscoveryESXOption esxOption = new DiscoveryESXOption();
        esxOption.setId(hypervisor.getId());
        esxOption.setGatewayId(hypervisor.getGatewayId());
        esxOption.setEsxServerName(hypervisor.getServerName());
        esxOption.setProtocol(hypervisor.getProtocol());
        esxOption.setPort(hypervisor.getPort());
        esxOption.setEsxUserName(hypervisor.getUsername());
        esxOption.setEsxPassword(hypervisor.getPassword());
        return esxOption;
    }

    public static void handleESXPostAction(HypervisorWrapper _hypervisorWrapper, final AsyncCallback<HypervisorWrapper> _outCallback) {
        outCallback = _outCallback;
        hypervisorWrapper = _hypervisorWrapper;
        hypervisor = hypervisorWrapper.getHyperVisor();
        esxOption = reConstructEsxOption(hypervisor);

        service.getEsxServerInformation(esxOption, new HypervisorPostActionCallback<EsxServerInformation>(outCallback){

            @Override
            public void onFailure(Throwable caught) {
                // super sends the failure to outCallback before the message box appears.
                super.onFailure(caught);
                Gxt3Factory.showInfoMessageBox(UIContext.Constants.coldStandbySettingVirtualizationFailedToConnectVM());
            }

            @Override
            public void onSuccess(EsxServerInformation result) {
                // A null reply is treated as no ESX node found. The caller is failed first, then
                // the message is shown.
                if (result == null) {
                    outCallback.onFailure(null);
                    Gxt3Factory.showInfoMessageBox(UIContext.Constants.coldStandbySettingVirtualizationNoESXNode());
                } else {
                    // A server type of 2 sets the vCenter flag on the wrapper's hypervisor. Any
                    // other value takes the standalone branch below.
                    hypervisor.setVCenter(result.getServerType() == 2);
                    GWT.log("Get esx server information successfully.");
                    // This empty node is kept when no host name matches, so later code sees a node
                    // whose ESX name is null rather than a null node.
                    VWWareESXNode esxNode = new VWWareESXNode();
                    if (hypervisor.isVCenter()) {
                        List<VWWareESXNode> nodeList = result.getEsxNodeList();
                        // Matches the wrapper's ESX host name without regard to case, and the
                        // first match wins.
                        for (VWWareESXNode node1 : nodeList) {
                            if (hypervisorWrapper.getVmWareInfo().getEsxHost()
                                    .equalsIgnoreCase(node1.getEsxName())) {
                                esxNode = node1;
                                break;
                            }
                        }
                        // For a cluster target the cluster name is always set. The datacenter ref
                        // id and display name are filled in only when no host matched, that is,
                        // when the ESX name is still null.
                        if (hypervisorWrapper.getVmWareInfo().isCluster()) {
                            esxNode.setClusterName(hypervisorWrapper
                                    .getVmWareInfo().getClusterName());
                            if (esxNode.getEsxName() == null) {
                                esxNode.setDataCenter(hypervisorWrapper
                                        .getVmWareInfo().getDatacenterRefID());
                                esxNode.setDcDisplayName(hypervisorWrapper
                                        .getVmWareInfo().getDatacenter());
                            }
                        }
                    } else {
                        // A standalone host uses the first node in the list, so the list must not
                        // be empty.
                        esxNode = result.getEsxNodeList().get(0);
                    }
                    getNetworkInfo(esxOption, esxNode);
                }
            }
        });
    }

    /**
     * The second step reuses the same discovery option for the chosen node. On success the host
     * information becomes the wrapper's support info, and the wrapper completes outCallback.
     */
    private static void getNetworkInfo(DiscoveryESXOption esxOption, VWWareESXNode esxNode) {
        service.getEsxHostInformation(esxOption, esxNode, new HypervisorPostActionCallback<EsxHostInformation>(outCallback){

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                Gxt3Factory.showInfoMessageBox(ComponentPolicyManagement.UIMESSAGES.failedToRetriveInfoFromVCHost(hypervisor.getServerName()));
            }

            @Override
            public void onSuccess(EsxHostInformation result) {
                // A null reply fails the caller with a null Throwable and shows the same message
                // as a transport failure.
                if (result == null) {
                    outCallback.onFailure(null);
                    Gxt3Factory.showInfoMessageBox(ComponentPolicyManagement.UIMESSAGES.failedToRetriveInfoFromVCHost(hypervisor.getServerName()));
                } else {
                    hypervisorWrapper.setHypervisorSupportInfo(result);
                    outCallback.onSuccess(hypervisorWrapper);
                }
            }
        });
    }

}
