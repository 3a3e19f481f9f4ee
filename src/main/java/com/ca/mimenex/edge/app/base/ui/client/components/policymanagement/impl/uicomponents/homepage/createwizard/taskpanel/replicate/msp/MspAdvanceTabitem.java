/*
 * A wizard tab holding only an email-alert panel, wrapped in a titled field set. buildValue,
 * applyValue and validate pass straight through to that panel, so this tab reads, writes and
 * checks an RPSPolicy exactly as the panel does.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp;

import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsEmailAlertPanel;
import com.sencha.gxt.widget.core.client.Component;

public class MspAdvanceTabitem extends MyTabItem implements HasValidateValue<RPSPolicy> {

    /**
     * Assigned in createRpsEmailAlertContainer, which the constructor calls, so it is set before
     * any HasValidateValue method can run.
     */
    private RpsEmailAlertPanel emailAlertPanel;
     
    public MspAdvanceTabitem() {
        
             
        // The wrapped email-alert field set is the tab's only child.
        add(this.createRpsEmailAlertContainer(), PlanGuiUtil.createMainTabLayoutData3());
    }
    
    private Component createRpsEmailAlertContainer() {
        emailAlertPanel = new RpsEmailAlertPanel();
        emailAlertPanel.ensureDebugId("9024d292-3bad-434f-ab2b-b9b007f135c6");
        return PlanGuiUtil.wrapFieldSet3(emailAlertPanel, ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_PreferencesSettings_SectionName_EmailAlerts());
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
        // The tab is valid exactly when the email-alert panel is, since no other fields exist
        // here.
        return emailAlertPanel.validate();
    }

}
