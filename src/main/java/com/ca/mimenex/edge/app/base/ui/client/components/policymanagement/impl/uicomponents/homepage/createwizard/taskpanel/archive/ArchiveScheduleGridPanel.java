/*
 * Schedule grid for archive jobs, built on the shared RPS schedule grid. It supplies the archive
 * add button, the archive detail window and the overlap message text. After the base class loads
 * an AdvanceSchedule, applyValue rewrites the loaded rows into repeating archive items, leaving
 * throttle and merge rows alone.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.AddScheduleArchiveButton;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleAddItemArchiveWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleGridPanelRps;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleItemModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleUtils;
import com.sencha.gxt.widget.core.client.button.TextButton;

public class ArchiveScheduleGridPanel extends ScheduleGridPanelRps {


    @Override
    protected TextButton createAddScheduleMenu() {
        return new AddScheduleArchiveButton(this);
    }

    @Override
    public void applyValue(AdvanceSchedule value) {
        super.applyValue(value);
        // every item of a job type other than 3 and 4 becomes a repeating archive schedule item
        for (ScheduleItemModel scheduleItemModel : this.scheduleStore.getAll()) {
            if (scheduleItemModel.getJobType() != ScheduleUtils.THROTTLE
                    && scheduleItemModel.getJobType() != ScheduleUtils.MERGE) {
                // Every rewritten row gets the same fixed values: job type 1, interval 3 with unit
                // 1, repeat on and the archive description. Whatever interval the loaded row had
                // is replaced.
                scheduleItemModel.setJobType(1);
                scheduleItemModel.setInterval(3);
                scheduleItemModel.setIntervalUnit(1);
                scheduleItemModel.setRepeatEnabled(true);
                scheduleItemModel.setDescription(this.uiConstants.archiveJobSchedule());
            }
        }
    }
    
    @Override
	public void buildValue(AdvanceSchedule value) {
		// Delegates unchanged to the base class; archive rows are saved exactly as the grid holds
		// them.
		super.buildValue(value);
	}

    @Override
    protected void showScheduleDetailWindow(int rowIndex, ScheduleItemModel newModel) {
        // A negative row index marks a new item. For example, -1 opens a window for adding, while
        // 2 opens it for editing row 2 and first calls updateData.
        final boolean isNewAdd = (rowIndex < 0);
        ScheduleAddItemArchiveWindow window = new ScheduleAddItemArchiveWindow(newModel, isNewAdd);
        // The base class builds the OK handler from the same row index, model and window that the
        // grid passed in.
        window.setOKButtonListener(this.getScheduleConfirmHandler(rowIndex, newModel, window));
        if (!isNewAdd) {
            window.updateData();
        }
        window.setModal(true);
        window.show();
    }

    @Override
    protected String getScheduleItemOverlapMessage(String jobType, String startTime, String endTime, String day) {
        // The jobType argument is not used. The message always names the archive job schedule and
        // is filled into the replication overlap template with the given times and day.
        return this.uiMessages.scheduleReplicationItemOverLap(this.uiConstants.archiveJobSchedule(), startTime,
                endTime, day);
    }
    
    
}
