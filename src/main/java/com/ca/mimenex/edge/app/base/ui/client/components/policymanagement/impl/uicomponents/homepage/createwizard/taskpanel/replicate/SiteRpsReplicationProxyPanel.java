/*
 * Replaces the parent's NAT setting row with a horizontal row holding the labelled enable-NAT
 * checkbox (cbEnable, inherited) and an info icon whose hover title carries the NAT tooltip text.
 * The row is then appended to this panel with the shared line layout.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;

public class SiteRpsReplicationProxyPanel extends RpsReplicationProxyPanel {

    private Image         tooltipImage2;
    public SiteRpsReplicationProxyPanel (Boolean isServer) {
        super(isServer);
    }

    @Override
    protected void createNatSettingPanel() {
        HorizontalPanel hContainer = new HorizontalPanel();
        hContainer.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.rpsEnableNATDevice()
                + ":", cbEnable));
        // The icon is created on the first call only, so later calls reset the resource, title and
        // visibility on the same Image instance.
        if (tooltipImage2 == null) {
            tooltipImage2 = new Image();
        }
        tooltipImage2.setResource(ComponentNode.getImagebundles().infoicon());
        tooltipImage2.setTitle(UIContext.Constants.rpsEnableNATDeviceToolTip());
        tooltipImage2.setVisible(true);
        hContainer.add(tooltipImage2);
        add(hContainer,PlanGuiUtil.createLineLayoutData3());
    }
}
