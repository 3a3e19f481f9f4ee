/*
 * Archive schedule tab that stacks a schedule grid above a retention settings panel. buildValue
 * and applyValue give the grid only the model's archive advance schedule, while the retention
 * panel receives the whole model. validate requires both parts to pass.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleRetentionSettingArchivePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;

public class ArchiveScheduleTabItem extends MyTabItem implements HasValidateValue<ArchivePolicyEventModel> {

    /**
     * Created at field initialisation, before the constructor body runs, so it already exists when
     * it is added below; unlike the retention panel, it needs no wizard component.
     */
    private ArchiveScheduleGridPanel archiveScheduleGridPanel = new ArchiveScheduleGridPanel();

    private ScheduleRetentionSettingArchivePanel archiveRetentionSettingPanel;

    public ArchiveScheduleTabItem(WizardComponent comp) {
        archiveRetentionSettingPanel = new ScheduleRetentionSettingArchivePanel(comp);
        MyVerticalLayoutContainer m = PlanGuiUtil.wrap3(this);
        
        // The wrapper container is attached to the tab with button tab layout data before being
        // filled. The grid is added first and the retention panel second, which sets their
        // vertical order.
        this.add(m,PlanGuiUtil.createButtonMainTabLayoutData3());
        m.add(archiveScheduleGridPanel,PlanGuiUtil.createLineLayoutData3());
        m.add(archiveRetentionSettingPanel,PlanGuiUtil.createLineLayoutData3());
    }

    @Override
    public void buildValue(ArchivePolicyEventModel value) {
    	// getArchiveJobScheduleModel and its advance schedule must be non-null here, because the
    	// grid writes its rows into that object.
    	archiveScheduleGridPanel.buildValue(value.getArchiveJobScheduleModel().getArchiveAdvanceSchedule());
    	archiveRetentionSettingPanel.buildValue(value);
    	
    }

    @Override
    public void applyValue(ArchivePolicyEventModel value) {
        archiveScheduleGridPanel.applyValue(value.getArchiveJobScheduleModel().getArchiveAdvanceSchedule());
        archiveRetentionSettingPanel.applyValue(value);
    }

    @Override
    public boolean validate() {
        // The check short-circuits: if the grid fails, the retention panel is not validated in
        // that pass.
        return archiveScheduleGridPanel.validate() && archiveRetentionSettingPanel.validate();
    }

    /**
     * Nothing in this tab calls this method; the owner must invoke it, and it only forwards to the
     * retention panel.
     */
    public void asbuScheduleBeforeShow() {
        archiveRetentionSettingPanel.asbuScheduleBeforeShow();
    }

}
