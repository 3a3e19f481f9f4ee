/*
 * Archive wizard tab that wraps one ArchiveDestinationPanel, built with the wizard component, and
 * forwards buildValue, applyValue and validate to it unchanged. It also has the panel run its ASBU
 * destination preparation just before the tab is shown.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;

public class ArchiveDestinationTabItem extends MyTabItem implements HasValidateValue<ArchivePolicyEventModel> {

    private ArchiveDestinationPanel destinationPanel;

    public ArchiveDestinationTabItem(WizardComponent comp) {
        // The container that wrap3 returns for this tab is where the destination panel is placed,
        // not the tab itself.
        MyVerticalLayoutContainer m = PlanGuiUtil.wrap3(this);
        destinationPanel = new ArchiveDestinationPanel(comp);
        m.add(destinationPanel, PlanGuiUtil.createMainTabLayoutData3());

        // This runs before each showing of the tab, not only the first one, so the panel's
        // before-show work repeats on every visit.
        this.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {

            @Override
            public void onBeforeShow(BeforeShowEvent event) {
                destinationPanel.asbuDestinationBeforeShow();
            }
        });
    }

    @Override
    public void buildValue(ArchivePolicyEventModel value) {
        destinationPanel.buildValue(value);
    }

    @Override
    public void applyValue(ArchivePolicyEventModel value) {
        destinationPanel.applyValue(value);
    }

    @Override
    public boolean validate() {
        return destinationPanel.validate();
    }

}
