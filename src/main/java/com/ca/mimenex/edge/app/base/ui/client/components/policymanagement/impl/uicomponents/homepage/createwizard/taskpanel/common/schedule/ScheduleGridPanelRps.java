/*
 * Schedule grid for replication: it swaps in the replication add button and replication wording
 * for the limit and overlap messages. After loading, it rewrites every row that is not a throttle
 * or merge row into the same fixed repeating replication schedule, and it opens the RPS dialog for
 * both adding and editing rows.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.ThrottleItem;
import com.sencha.gxt.widget.core.client.button.TextButton;

public class ScheduleGridPanelRps extends ScheduleGridPanel {
	@Override
	protected TextButton createAddScheduleMenu() {

		return new AddScheduleReplicationButton(this);
	}

	@Override
	protected String getScheduleMaxItemMessage(int nMaxCount, String dayOfWeek) {
		return UIContext.Messages.scheduleReplicationMaxItemEx(12, dayOfWeek);
	}

	@Override
	protected String getScheduleItemOverlapMessage(String jobType,
			String startTime, String endTime, String day) {
		// The label is always the replication job type, whatever jobType is passed in.
		return uiMessages.scheduleReplicationItemOverLap(
				uiConstants.replicationJobType(), startTime, endTime, day);
	}

	@Override
	public void applyValue(AdvanceSchedule value) {
		// Normalization runs after super.applyValue so it acts on the rows just loaded into
		// scheduleStore.
		super.applyValue(value);
		// turn every item that is neither job type 3 nor 4 into a replication schedule
		for (ScheduleItemModel scheduleItemModel : scheduleStore.getAll()) {
			if (scheduleItemModel.getJobType() != ScheduleUtils.THROTTLE
					&& scheduleItemModel.getJobType() != ScheduleUtils.MERGE) {
				scheduleItemModel.setJobType(1);
				scheduleItemModel.setInterval(3);
				scheduleItemModel
						.setIntervalUnit(1);
				scheduleItemModel.setRepeatEnabled(Boolean.TRUE);

				scheduleItemModel.setDescription(uiConstants
						.replicationJobSchedule());
			}
		}
	}

	@Override
	protected void showScheduleDetailWindow(int rowIndex,
			ScheduleItemModel newModel) {
		// A negative rowIndex marks a new row; any other value edits the existing row at that
		// index.
		boolean isNewAdd = (rowIndex < 0);

		ScheduleAddItemRpsWindow window = new ScheduleAddItemRpsWindow(
				newModel, isNewAdd);

		// The confirm handler receives rowIndex, the model and the window, so one handler serves
		// both adding and editing.
		window.setOKButtonListener(getScheduleConfirmHandler(rowIndex,
				newModel, window));

		// Only existing rows are loaded into the window's fields; a new row keeps the window's own
		// defaults.
		if (!isNewAdd) {
			window.updateData();
		}

		window.setModal(true);
		window.show();
	}

	@Override
	protected ScheduleItemModel ConvertThrottleItem(ThrottleItem item,
			int dayOfWeek) {
		return ModelConverter
				.convertToScheduleItemModel(item, dayOfWeek);
	}

	@Override
	protected void setDefaultThrottleUnit(ScheduleItemModel newModel) {
		newModel.setThrottleUnit(1);
	}

}
