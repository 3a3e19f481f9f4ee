/*
 * Extends the backup schedule grid for Linux nodes: the constructor adds a hidden time-zone notice
 * row and then a start date/time panel to this panel, and seeds the store with one default
 * schedule covering every weekday. The start-time panel is enabled only while at least one backup
 * schedule exists; applyValue and checkSchedules both recompute that. buildValue then writes the
 * panel's time into the AdvanceSchedule, or 0 when the panel is disabled. applyValue must run
 * before buildValue so the panel holds a loaded time.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.D2DTime;
import com.ca.arcflash.webservice.data.DayTime;
import com.ca.arcflash.webservice.data.ScheduleDetailItem;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;

import java.util.Date;

public class ScheduleGridPanelLinux extends ScheduleGridPanelBackup {
	private MyVerticalLayoutContainer startTimeContainer = new MyVerticalLayoutContainer();
	private ScheduleRecoverySetStartDateTimePanel startTimePanel;

	private HBoxLayoutContainer timezoneContainer;
	private Label timezoneLabel;

	public ScheduleGridPanelLinux(UpdateControls updateRetentionCount) {
		super(updateRetentionCount);

		initTimezoneContainer();

		initStartTimeContainer();
		initDefaultSchedule();
	}

	@Override
	protected TextButton createAddScheduleMenu() {
		// The add menu offers only the backup entry; the merge and throttle entries are disabled.
		AddScheduleButton addScheduleButton = new AddScheduleButton(this);
		addScheduleButton.enabelBackupMenuItem(true);
		addScheduleButton.enableMergeMenuItem(false);
		addScheduleButton.enableThrottleMenuItem(false);
		return addScheduleButton;
	}

	@Override
	protected ScheduleAddItemBaseWindow getScheduleAddItemBackupWindow(
			ScheduleItemModel newModel, boolean isNewAdd) {
		return new ScheduleAddItemLinuxWindow(newModel, isNewAdd);

	}

	private Component createStartTimePanel() {
		return PlanGuiUtil.createFormLayout3(uiConstants.scheduleStartTime(), startTimePanel);
	}
	
	/**
	 * Only the text shown is replaced; when isShow is false, timezoneMessage is ignored and the
	 * old text stays on the hidden label.
	 */
	public void showTimezoneContainer(boolean isShow, String timezoneMessage) {

		if (isShow) {
			timezoneLabel.setText(timezoneMessage);
			timezoneContainer.show();
		} else {
			timezoneContainer.hide();
		}

	}

	/**
	 * Runs before initStartTimeContainer, so the notice row is added to this panel ahead of the
	 * start-time row. It starts hidden until showTimezoneContainer(true, ...) is called.
	 */
	private void initTimezoneContainer() {
		// in Linux back up schedule Tab, add time zone information label
		timezoneContainer = new HBoxLayoutContainer();
		
		Image infoImage = new Image(UIContext.IconBundle.logMsg());
		infoImage.ensureDebugId("66a2b493-ef0c-40d6-ad26-e6ae6d2d4afc");
		timezoneContainer.add(infoImage);

		timezoneLabel = new Label("");
		timezoneLabel.ensureDebugId("75c61d5c-7170-4317-8d28-3f83abfc296e");

		timezoneContainer.add(timezoneLabel);
		timezoneContainer.hide();

		this.add(timezoneContainer);
	}

	private void initStartTimeContainer() {
		startTimePanel = new ScheduleRecoverySetStartDateTimePanel();

		startTimeContainer.add(createStartTimePanel(), new CssFloatLayoutContainer.CssFloatData(-1,
				new Margins(10, 0, 10, 0)));

		this.add(startTimeContainer);
	}

	/**
	 * Builds a 22:00 item through ModelConverter with day index 0, then marks all seven days. It
	 * is added straight to scheduleStore, so a new plan starts with one backup row.
	 */
	protected void initDefaultSchedule() {
		ScheduleDetailItem detailItem = new ScheduleDetailItem();

		detailItem.setJobType(1);
		detailItem.setStartTime(new DayTime(22, 0));
		detailItem.setInterval(3);
		detailItem.setIntervalUnit(1);
		detailItem.setRepeatEnabled(false);

		ScheduleItemModel itemModel = ModelConverter
				.convertToScheduleItemModel(detailItem, 0);

		// enable the default schedule on every day of the week
		for (int i = 0; i < 7; i++) {
			itemModel.setDayofWeek(i, 1);
		}

		scheduleStore.add(itemModel);

	}

	@Override
	public void applyValue(AdvanceSchedule value) {
		// super.applyValue has to fill the store first, because getBackupScheduleCount below
		// counts the loaded rows.
		super.applyValue(value);

		// A stored start time of 0 means none was set, so the panel falls back to the current
		// moment.
		long startTime = value.getScheduleStartTime();
		startTimePanel.setStartDateTime(startTime == 0 ? new Date() : new Date(
				startTime));
		// With no backup rows the panel is disabled, and buildValue will then write 0.
		startTimeContainer.setEnabled(getBackupScheduleCount() > 0);
	}

	@Override
	public void buildValue(AdvanceSchedule value) {
		super.buildValue(value);

		// Relies on the enabled state last set by applyValue or checkSchedules.
		if (startTimeContainer.isEnabled()) {
			D2DTime d2dTime = startTimePanel.getUserSetTime();

			// The deprecated java.util.Date constructor takes the year minus 1900 (2024 becomes
			// 124) and reads the fields in the browser's local time zone; getTime then gives epoch
			// milliseconds.
			@SuppressWarnings("deprecation")
			Date startDate = new Date(d2dTime.getYear() - 1900,
					d2dTime.getMonth(), d2dTime.getDay(),
					d2dTime.getHourOfday(), d2dTime.getMinute());

			value.setScheduleStartTime(startDate.getTime());
		} else {
			value.setScheduleStartTime(0);
		}
	}

	@Override
	protected void checkSchedules() {
		super.checkSchedules();
		// Re-evaluated after every schedule check, so adding the first backup row enables the
		// start-time panel and removing the last one disables it.
		startTimeContainer.setEnabled(getBackupScheduleCount() > 0);
	}

}
