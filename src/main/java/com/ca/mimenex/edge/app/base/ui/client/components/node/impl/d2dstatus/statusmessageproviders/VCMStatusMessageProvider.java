/*
 * Turns status codes from a D2DStatusInfo into localized display text for standby state, standby
 * VM power and heartbeat. Each method is static and independent, and a null info gives the shared
 * "not available" text.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.d2dstatus.statusmessageproviders;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.edge.data.d2dstatus.VMPowerStatus;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatusInfo;

public class VCMStatusMessageProvider {
    /**
     * Localized node strings, looked up once when the class loads.
     */
    private static NodeUIConstants uiConstants = ComponentNode.getUIConsts();

    public static String getStandByStatusDesc(D2DStatusInfo vsbStatusInfo) {
        if (vsbStatusInfo == null) {
            return UIContext.Constants.NA();
        }
        int autoOfflieCopyStatus = vsbStatusInfo.getAutoOfflieCopyStatus();
        String result = UIContext.Constants.NA();
        // Only two codes are recognised: 2 shows active and 1 shows paused; any other value, such
        // as 0, falls back to "not available".
        if (autoOfflieCopyStatus == 2) {
            result = uiConstants.nodeStatusVSBActive();
        } else if (autoOfflieCopyStatus == 1) {
            result = uiConstants.nodeStatusVSBPaused();
        }
        return result;

    }

    public static String getStandByVmStatusDesc(D2DStatusInfo vsbStatusInfo) {
        StringBuilder result = new StringBuilder();
        // A missing power status is caught here, so the switch below never sees null; enum values
        // outside the three cases also show "not available".
        if (vsbStatusInfo == null || vsbStatusInfo.getVmPowerStatus() == null) {
            return UIContext.Constants.NA();
        }

        VMPowerStatus vmPowerStatus = vsbStatusInfo.getVmPowerStatus();
        switch (vmPowerStatus) {
        case suspended:
            result.append(uiConstants.nodeStatusVMPowerSuspend());
            break;
        case power_on:
            result.append(uiConstants.nodeStatusVMPowerRunning());
            break;
        case power_off:
            result.append(uiConstants.nodeStatusVMPowerOff());
            break;
        default:
            result.append(UIContext.Constants.NA());
            break;
        }
        return result.toString();
    }

    public static String getVSBHeartBeatStatusDesc(D2DStatusInfo vsbStatusInfo) {
        if (vsbStatusInfo == null) {
            return UIContext.Constants.NA();
        }
        StringBuffer strBuf = new StringBuffer();

        int heartBeatState = vsbStatusInfo.getHeartbeatStatus();
        // Only exact matches count: 0x1000 shows active and 0x4000 shows paused. Every other
        // value, zero included, is reported as a heartbeat timeout rather than as unknown.
        if (heartBeatState == 0x1000) {
            strBuf.append(uiConstants.nodeStatusHeartBeatActive());
        } else if (heartBeatState == 0x4000) {
            strBuf.append(uiConstants.nodeStatusHeartBeatPause());
        } else {
            strBuf.append(uiConstants.nodeStatusHeartBeatTimeout());
        }
        return strBuf.toString();
    }
}
