/*
 * Provides two static lookups over a site's upgrade status code. getImgLevel picks the icon
 * severity, and getUpgradeStatusMessage picks the localized status text. Both test the same codes
 * in the same order, so adding a code means updating both, and SiteUpgradeStatusCell's hidden-icon
 * list if the code is a finished state. Unmatched codes, including 0, fall through to Info and an
 * empty message, so neither method returns null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.site.SiteUpgradeStatusPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatusCode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;

public class SiteUtils
{
    /**
     * The in-progress steps (notifying, getting update info, downloading, installing) map to Info,
     * and each matching failure maps to Error. UpdatedSuccessfully maps to Ok, and
     * UpdatedSuccessfullyNeedReboot maps to Warning.
     */
    public static SiteUpgradeStatusPanel.ImgLevel getImgLevel(SiteInfo item)
    {
        SiteUpgradeStatusPanel.ImgLevel level = null;
        // The tests run top to bottom, so if two codes ever shared a value, the earlier test would
        // win.
        if(item.getUpgradeStatus() == GatewayUpdateStatusCode.NotifyingGatewayToUpgrade.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Info;}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToNotifyGatewayToUpgrade.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Error;}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.GettingUpdateInfo.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Info;}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToGetUpdateInfo.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Error;}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.DownloadingUpdates.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Info;}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToDownloadUpdates.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Error;}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.InstallingUpdates.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Info;}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToInstallUpdates.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Error;}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.UpdatedSuccessfully.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Ok;}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.UpdatedSuccessfullyNeedReboot.getValue()){level = SiteUpgradeStatusPanel.ImgLevel.Warning;}
        else{level = SiteUpgradeStatusPanel.ImgLevel.Info;}
        // Every branch, including the final else, assigns level, so the initial null is never
        // returned.
        return level;
    }

    public static String getUpgradeStatusMessage(SiteInfo item) {
        String message = null;
        // The messages follow the same ten codes as getImgLevel, each mapped to its own localized
        // string from the UI constants.
        if(item.getUpgradeStatus() == GatewayUpdateStatusCode.NotifyingGatewayToUpgrade.getValue()){message =  ComponentNode.getUIConsts().siteStatusNotifyingGatewayToUpdate();}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToNotifyGatewayToUpgrade.getValue()){message = ComponentNode.getUIConsts().siteStatusFailedToNotifyGatewayToUpgrade();}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.GettingUpdateInfo.getValue()){message = ComponentNode.getUIConsts().siteStatusGetUpdateInfo();}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToGetUpdateInfo.getValue()){message = ComponentNode.getUIConsts().siteStatusFailedToGetUpdateInfo();}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.DownloadingUpdates.getValue()){message = ComponentNode.getUIConsts().siteStatusDownloadingUpdates();}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToDownloadUpdates.getValue()){message = ComponentNode.getUIConsts().siteStatusFailedToDownloadUpdates();}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.InstallingUpdates.getValue()){message = ComponentNode.getUIConsts().siteStatusInstallingUpdates();}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.FailedToInstallUpdates.getValue()){message = ComponentNode.getUIConsts().siteStatusFailedToInstallUpdates();}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.UpdatedSuccessfully.getValue()){message = ComponentNode.getUIConsts().siteStatusUpdatedSuccessfully();}
        else if(item.getUpgradeStatus() == GatewayUpdateStatusCode.UpdatedSuccessfullyNeedReboot.getValue()){message = ComponentNode.getUIConsts().siteStatusUpdatedSuccessfullyNeedReboot();}
        else{message = "";}
        // Unknown codes give "" rather than null, so callers can show the result without a null
        // check.
        return message;
    }
}
