/*
 * Opens a login window for a single selected node. isEnabled requires exactly one node that has
 * the Windows VM backup plan flag or has D2D installed, and that is not a deleted VM, not a Linux
 * node, not a Linux D2D server and not in a running remote deploy. execute repeats the plan-flag
 * test to pick a path. Flagged nodes fetch proxy details and log in through the proxy host with
 * its credentials and the VM identity; other nodes fetch a UUID and log in on their own hostname.
 * Both paths build an internalLogin URL and open a D2DWindow inside the async callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.D2DWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeEntityUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplicationUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.google.gwt.http.client.URL;

import java.util.List;

class LoginD2DCommand implements IContextCommand<List<NodeEntity>>
{

    @Override
    public boolean isEnabled(List<NodeEntity> context)
    {
        // Empty and multi-node selections are never enabled.
        if(context.size() != 1)
            return false;
        
        NodeEntity node = context.get(0);
        
        // Missing summaries fall back to fixed values: no plan clears every flag, no VM info gives
        // status 0, and no remote deploy info gives Integer.MIN_VALUE.
        int policyContentFlag = node.getPlanSummary() == null ? 0 : node.getPlanSummary().getContentFlag();
        int appStatus = node.getNodeSummary().getAppStatus();
        int vmStatus = node.getVmInfoSummary() == null ? 0 : node.getVmInfoSummary().getVmStatus();
        int hostType = node.getNodeSummary().getHostType();
        int remoteDeployStatus = node.getRemoteDeployInfoSummary() == null ? Integer.MIN_VALUE : node.getRemoteDeployInfoSummary().getDeployTaskStatus();

        // Example: a VM with a Windows VM backup plan but without D2D installed is still enabled,
        // as long as it is not deleted, not Linux and not in a running deploy.
        if((Utils.hasBit(policyContentFlag, PlanTaskType.WindowsVMBackup) || 
                ApplicationUtil.isD2DInstalled(appStatus))
            && vmStatus != VMStatus.DELETED.getValue()
            && !HostTypeUtil.isLinuxNode(hostType)
            && !NodeEntityUtil.isLinuxD2DServer(node)
            && !NodeEntityUtil.isRemoteDeployJobRunning(remoteDeployStatus))
        {
            return true;
        }
        return false;
    }

    @Override
    public void execute(final List<NodeEntity> context)
    {
        // Does nothing unless exactly one node is selected, matching isEnabled.
        if(context.size() != 1)
            return;
        
        final NodeEntity node = context.get(0);
        
        int policyContentFlag = node.getPlanSummary() == null ? 0 : node.getPlanSummary().getContentFlag();
        // This is the same flag test as in isEnabled, so a node enabled only by the plan flag
        // always takes the proxy path.
        if(Utils.hasBit(policyContentFlag, PlanTaskType.WindowsVMBackup)) 
        {
            loginProxy(node);
        }
        else
        {
            loginD2D(node);
        }
    }

    private void loginProxy(final NodeEntity node)
    {
        int nodeId = node.getNodeSummary().getId();
        // Without VM info both values are empty strings rather than null; they are final so the
        // callback can capture them.
        final String vmName = node.getVmInfoSummary() == null ? "" : node.getVmInfoSummary().getVmName();        
        final String vmInstanceUUID = node.getVmInfoSummary() == null ? "" : node.getVmInfoSummary().getVmInstanceUUID();
        
        NodeManager.getInstance().getNodeService().getVSphereProxyInfoByHostId(nodeId, new BaseAsyncCallback<VSphereProxyInfo>() {

            @Override
            public void onSuccess(VSphereProxyInfo vSphereProxyInfo)
            {
                // A null proxy result shows the login error instead of opening a window.
                if (vSphereProxyInfo != null) {
                    Protocol protocol = vSphereProxyInfo.getVSphereProxyProtocol();
                    // Any protocol other than Https, including null, gives http.
                    String subProtocol = protocol == Protocol.Https ? "https" : "http";

                    int portInt = vSphereProxyInfo.getvSphereProxyPort();
                    String port = (portInt > 0) ? String.valueOf(portInt) : "8014";
                    
                    String loginUrl = subProtocol + "://" + vSphereProxyInfo.getVSphereProxyName() + ":" + port + "/internalLogin";
                    
                    D2DWindow window = new D2DWindow(ComponentNode.getUIConsts().titleLoginD2D(), getLoginWaitingMessage(node), loginUrl);
                    window.setCredential(vSphereProxyInfo.getVSphereProxyUsername(), vSphereProxyInfo.getVSphereProxyPassword());
                    window.setParameter(D2DWindow.Parameter.Location_Vsphere);
                    // Only the VM name is query-string encoded; the instance UUID is passed
                    // unchanged.
                    window.setVm(URL.encodeQueryString(vmName), vmInstanceUUID);
                    window.open();
                    
                }else{
                    MessageBoxUtil.error(ComponentNode.getUIConsts().loginD2DError());
                }
            }});
        
    }
    
    /**
     * The message text depends on the product type derived from the node's app status.
     */
    private String getLoginWaitingMessage(NodeEntity node)
    {
        return ComponentNode.getUimessages().waitingMessage(CommonUtils.getProductTypeByAppStatus(node.getNodeSummary().getAppStatus()));
    }
    
    private void loginD2D(final NodeEntity node)
    {
        // The result reuses the proxy info type, but only the protocol, port and UUID are read
        // from it; the host comes from the node's own hostname.
        NodeManager.getInstance().getNodeService().getUUIDforD2DLogin(node.getNodeSummary().getId(), new BaseAsyncCallback<VSphereProxyInfo>() {

            @Override
            public void onFailure(Throwable caught) {
                // Only delegates to the base handling, so no window opens on failure.
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(VSphereProxyInfo vSphereProxyInfo)
            {
                Protocol vSphereProxyProtocol = vSphereProxyInfo.getVSphereProxyProtocol();
                String protocol = vSphereProxyProtocol == Protocol.Https ? "https" : "http";

                int portInt = vSphereProxyInfo.getvSphereProxyPort();
                String port = (portInt > 0) ? String.valueOf(portInt) : "8014";

                String loginUrl = protocol + "://" + node.getNodeSummary().getHostname() + ":" + port +"/internalLogin";

                D2DWindow window = new D2DWindow(ComponentNode.getUIConsts().titleLoginD2D(), getLoginWaitingMessage(node), loginUrl);
                // This path authenticates with the fetched UUID instead of the credentials and VM
                // parameters that loginProxy sets.
                window.setUuid(vSphereProxyInfo.getVSphereProxyUuid());
                window.open();
            }});
        
}

}
