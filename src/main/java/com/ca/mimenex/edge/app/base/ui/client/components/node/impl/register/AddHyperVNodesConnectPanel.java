/*
 * Collects the host name, user name and password needed to connect to a Hyper-V server, using
 * fields and a connect button supplied by BaseHypervisorAddPanel. initData asks the node service
 * for the Hyper-V entries known to the current gateway, and the result goes to the inherited
 * hyperVisorLoadCallBack. When a server name is chosen, refreshByServerName copies that entry's
 * credentials into the form. createFormPanel builds the layout. bindToProxy and setValue fill the
 * fields from other sources.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;

public class AddHyperVNodesConnectPanel extends BaseHypervisorAddPanel {

    @Override
    protected void initData() {
        GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
        // Gateway id 0 is sent when the context has no gateway entity or the entity has no id.
        int gatewayid = 0;
        if (gatewayEntity != null && gatewayEntity.getId() != null) {
            gatewayid = gatewayEntity.getId().getRecordId();
        }
        NodeServiceAsync service = NodeManager.getInstance().getNodeService();
        service.getHyperVInfoList(gatewayid, hyperVisorLoadCallBack);
    }

    @Override
    protected void refreshBtnStatus() {
        // The connect button may not have been created, hence the null check; it is enabled only
        // when all three fields pass validation.
        if (connectButton != null) {
            if (nodeNameField.validate() && userNameField.validate() && passwordField.validate()) {
                connectButton.setEnabled(true);
            } else {
                connectButton.setEnabled(false);
            }
        }
    }

    @Override
    protected void refreshByServerName(String serverName){
        // Matches hostnames exactly and case-sensitively. The loop does not break, so if two
        // entries share a hostname the later one's credentials win, and no match leaves the fields
        // unchanged. The button is enabled here without running field validation.
        for (EsxVSphere entry : lstEntry) {
            if (entry.getHostname().equals(serverName)) {
                userNameField.setValue(entry.getUsername());
                passwordField.setValue(entry.getPassword());
                if (connectButton != null) {
                    connectButton.setEnabled(true);
                }
            }
        }
    }

    public boolean validate() {
        return this.nodeNameField.validate() && this.userNameField.validate() && this.passwordField.validate();
    }

    /**
     * Fields must be added between initSetupUI and endSetupUI; each is wrapped with a localized
     * label in node, user, password order.
     */
    public static AddHyperVNodesConnectPanel createFormPanel(String debugid) {
        AddHyperVNodesConnectPanel formPanel = new AddHyperVNodesConnectPanel();
        formPanel.initSetupUI();
        formPanel.addFieldToContainer(Gxt3Factory.wrapField(ComponentNode.getUIConsts().addNodeFromHyperVFieldName(),
                formPanel.nodeNameField));
        formPanel.addFieldToContainer(Gxt3Factory.wrapField(ComponentNode.getUIConsts()
                .converterManagerWindow_Column_Username(), formPanel.userNameField));
        formPanel.addFieldToContainer(Gxt3Factory.wrapField(ComponentNode.getUIConsts()
                .converterManagerWindow_Column_Password(), formPanel.passwordField));
        formPanel.endSetupUI();
        formPanel.ensureDebugId(debugid);
        return formPanel;
    }

    public void bindToProxy(VSphereProxy proxyInfo) {
        nodeNameField.setValue(proxyInfo.getVSphereProxyName());
        userNameField.setValue(proxyInfo.getVSphereProxyUsername());
        passwordField.setValue(proxyInfo.getVSphereProxyPassword());

        // The fields are disabled after filling, so the proxy-supplied values cannot be edited in
        // this panel.
        nodeNameField.setEnabled(false);
        userNameField.setEnabled(false);
        passwordField.setEnabled(false);
    }

    public void setValue(DiscoveryHyperVOption value) {

        nodeNameField.setValue(value.getServerName());
        userNameField.setValue(value.getUsername());
        passwordField.setValue(value.getPassword());

    }

}
