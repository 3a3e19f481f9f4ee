/*
 * Checks a Hyper-V host and collects its support data into a hypervisor wrapper. There are two
 * entry points, and both fill static state before connecting. One builds connection info from a
 * proxy's registration data, and the other takes connection info as given. Each then tests the
 * monitor connection and fetches Hyper-V info. If the role is installed and the OS check passes,
 * network adapter types, server info and networks are copied into an EsxHostInformation stored on
 * the wrapper, and the caller's onSuccess receives the wrapper. A failed check calls onFailure
 * with null and shows an error box.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler;

import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeVCMService;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeVCMServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.google.gwt.core.client.GWT;

public class HypervPostActionHandler {

    /**
     * The shared async proxy for all calls.
     */
    private static final EdgeVCMServiceAsync service = (EdgeVCMServiceAsync) GWT.create(EdgeVCMService.class);

    private static NodeRegistrationInfo bindedProxy;

    private static HypervisorWrapper hypervisorWrapper;

    private static BaseAsyncCallback<HypervisorWrapper> outCallback;

    private static HostConnectInfo hypervConnInfo;

    /**
     * The proxy's registration data is converted before connecting, so contructConnInfo depends on
     * bindedProxy being set first.
     */
    public static void handleHypervPostAction(NodeRegistrationInfo _bindedProxy, HypervisorWrapper _hypervisorWrapper,
            BaseAsyncCallback<HypervisorWrapper> _outCallback) {

        bindedProxy = _bindedProxy;
        hypervisorWrapper = _hypervisorWrapper;
        outCallback = _outCallback;

        contructConnInfo();
        connectToHyperVHost();
    }

    /**
     * Keeps the caller's connection info object itself and leaves bindedProxy as it was from any
     * earlier call.
     */
    public static void handleHypervPostAction(HostConnectInfo _hyperVnodeInfo, HypervisorWrapper _hypervisorWrapper,
            BaseAsyncCallback<HypervisorWrapper> _outCallback) {
        hypervConnInfo = new HostConnectInfo();
        hypervConnInfo = _hyperVnodeInfo;
        hypervisorWrapper = _hypervisorWrapper;
        outCallback = _outCallback;

        connectToHyperVHost();
    }

    /**
     * The proxy id is used as both id and host id, and the proxy's D2D protocol and port serve as
     * the Hyper-V connection's protocol and port.
     */
    private static void contructConnInfo() {
        hypervConnInfo = new HostConnectInfo();
        hypervConnInfo.setId(bindedProxy.getId());
        hypervConnInfo.setHostId(bindedProxy.getId());
        hypervConnInfo.setHostName(bindedProxy.getNodeName());
        hypervConnInfo.setUserName(bindedProxy.getUsername());
        hypervConnInfo.setPassword(bindedProxy.getPassword());
        hypervConnInfo.setProtocol(bindedProxy.getD2dProtocol());
        hypervConnInfo.setPort(bindedProxy.getD2dPort());
    }

    private static void connectToHyperVHost() {
        // Only onSuccess is overridden, so a connection failure reaches outCallback through
        // HypervisorPostActionCallback with no message box.
        service.testMonitorConnection(hypervConnInfo, new HypervisorPostActionCallback<Void>(outCallback) {

            @Override
            public void onSuccess(Void result) {
                GWT.log("Successfully connect to the HypervHost. uuid=" + result);
                getSupportData();
            }
        });
    }

    private static void getSupportData() {
        service.getMonitorHyperVInfo(hypervConnInfo, new HypervisorPostActionCallback<MonitorHyperVInfo>(outCallback) {

            @Override
            public void onSuccess(MonitorHyperVInfo result) {
                // The role check runs first and the OS check second. The first one that fails
                // reports failure with a null Throwable and shows its error box, so the second
                // check is not reached.
                if (!result.isInstalled()) {
                    outCallback.onFailure(null);
                    GWT.log("checkIsHyperVRoleInstalled:" + result.isInstalled());
                    Gxt3Factory.showErrorMessageBox(UIContext.Constants.coldStandbySettingIsHyperVRoleInstalled());
                } else if (!result.isValidOS()) {
                    GWT.log("isHostOSGreaterEqualW2K8SP2:" + result.isValidOS());
                    outCallback.onFailure(null);
                    Gxt3Factory.showErrorMessageBox(UIContext.Constants.coldStandbySettingIsHostOSGreaterEqualW2K8SP2());
                } else {
                    //convert MonitorHyperVInfo to EsxHostInformation
                    EsxHostInformation supportInfo = new EsxHostInformation();
                    // The Hyper-V data is put into the same EsxHostInformation type that the ESX
                    // handler stores, so callers read support info the same way for both
                    // hypervisors.
                    supportInfo.setNetworkAdapterTypes(result.getNetworkAdapterTypes());
                    supportInfo.setSupportInfo(result.getServerInfo());
                    supportInfo.setNetworkConnections(result.getNetworks());

                    hypervisorWrapper.setHypervisorSupportInfo(supportInfo);
                    outCallback.onSuccess(hypervisorWrapper);
                    GWT.log("Call the setVirtualMachineActive method");
                }

            }
        });
    }

}
