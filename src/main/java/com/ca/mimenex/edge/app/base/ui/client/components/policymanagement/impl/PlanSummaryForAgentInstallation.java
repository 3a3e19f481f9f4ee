/*
 * Builds a read-only summary of a plan's agent installation settings. The constructor stores the
 * event model and then immediately builds the panel content. It takes the deploy settings from the
 * model's agent installation entry and writes them as rows of a property table: install path,
 * protocol, port, driver choice and reboot timing. The table and an empty line are wrapped in a
 * vertical container, which the base class places in a titled panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanAgentInstallationModle;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EmptyLine;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyTable;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class PlanSummaryForAgentInstallation extends PlanSummaryBase {
    protected EventModel eventModel;

    private static final NodeUIConstants nodeUIConstants = ComponentNode.getUIConsts();
    private final static UIConstants commanConstants = GWT.create(UIConstants.class);
    private final static com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants planUIconstants = GWT
            .create(com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants.class);

    public PlanSummaryForAgentInstallation(EventModel eventModel) {
        // The model must be assigned before insertPanel runs, because createInstallationSetting
        // reads this.eventModel; reversing these two lines would make it read a null field.
        this.eventModel = eventModel;
        insertPanel(nodeUIConstants.installationSettings(), createInstallationSetting());
    }

    private Widget createInstallationSetting() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("c047b7d8-707c-4d0a-9811-608a6ca0cd88");
        // The model's agent installation entry and its deploy setting must both be non-null here,
        // since every row below reads from deploySetting.
        PlanAgentInstallationModle agentInstallModel = this.eventModel.getPlanAgentInstallationModle();
        DeployTargetDetail deploySetting = agentInstallModel.getDeploySetting();
        PropertyTable propertyTable = new PropertyTable();
        // In the rows below, only Protocol.Https shows the HTTPS label and any other value shows
        // HTTP. The port is printed with String.valueOf, so 443 appears as 443. The driver flag
        // maps to the Yes or No text.
        propertyTable.setPropertyNameBold(true);

        // global settings
        // show install path
        propertyTable.insertTextProperty(nodeUIConstants.installPath(), deploySetting.getInstallDirectory());

        // show default protocol
        propertyTable.insertTextProperty(commanConstants.protocol(), deploySetting.getProtocol() == Protocol.Https ? ComponentNode.getUIConsts().protocolHTTPS()
                : ComponentNode.getUIConsts().protocolHTTP());

        // show port
        propertyTable.insertTextProperty(commanConstants.port(), String.valueOf(deploySetting.getPort()));

        // show install driver
        propertyTable.insertTextProperty(nodeUIConstants.installDriver(), deploySetting.isInstallDriver() ? planUIconstants
                .policyDetailsPanel_BackupSettings_Text_Yes() : planUIconstants.policyDetailsPanel_BackupSettings_Text_No());

        // show restart type
        propertyTable.insertTextProperty(nodeUIConstants.productInstallStartTimelbl(), getRebootType(deploySetting));
        // The rendered table is added first and the empty line second, so the empty line always
        // follows the table in the panel content.
        container.add(propertyTable.render());
        container.add(EmptyLine.render());
        return container;
    }

    /**
     * Turns the reboot type into display text. RebootAtOnce gives its label alone, RebootSchedule
     * gives its label plus a space and the formatted start deployment time, and any other value
     * gives an empty string. Switching on an enum requires a non-null reboot type, because a null
     * value throws NullPointerException.
     */
    private String getRebootType(DeployTargetDetail deploySetting) {
        RebootType rebootType = deploySetting.getRebootType();
        switch (rebootType) {
        case RebootAtOnce:
            return nodeUIConstants.rebootAtOnce();
        case RebootSchedule:
            // The start deployment time is read only in this case; the other reboot types never
            // touch it.
            String time = Utils.formatDateTimeWithTimeZone(deploySetting.getStartDeploymentTime());
            return nodeUIConstants.rebootSchedule() + " " + time;
        // Any reboot type not listed above produces an empty cell rather than an error.
        default:
            return "";
        }
    }

}
