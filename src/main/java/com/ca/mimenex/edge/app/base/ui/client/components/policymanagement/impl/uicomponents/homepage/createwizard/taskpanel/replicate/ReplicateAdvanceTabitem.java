/*
 * A replication-task tab that holds only an email alert panel, wrapped in a titled field set.
 * Building, applying and validating the RPSPolicy are each passed straight to that panel. The tab
 * keeps no state of its own beyond the panel reference, which is set during construction.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.sencha.gxt.widget.core.client.Component;

public class ReplicateAdvanceTabitem extends MyTabItem implements HasValidateValue<RPSPolicy> {
    private RpsEmailAlertPanel emailAlertPanel;

    public ReplicateAdvanceTabitem() {
        // createRpsEmailAlertContainer assigns emailAlertPanel, so buildValue, applyValue and
        // validate depend on this constructor call having run.
        add(createRpsEmailAlertContainer(), PlanGuiUtil.createMainTabLayoutData3());
    }

    private Component createRpsEmailAlertContainer() {
        emailAlertPanel = new RpsEmailAlertPanel();
        emailAlertPanel.ensureDebugId("9024d292-3bad-434f-ab2b-b9b007f135c6");
        return PlanGuiUtil.wrapFieldSet3(emailAlertPanel,
                ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_PreferencesSettings_SectionName_EmailAlerts());
    }

    @Override
    public void buildValue(RPSPolicy value) {
        emailAlertPanel.buildValue(value);
    }

    @Override
    public void applyValue(RPSPolicy value) {
        emailAlertPanel.applyValue(value);
    }

    @Override
    public boolean validate() {
        return emailAlertPanel.validate();
    }
}
