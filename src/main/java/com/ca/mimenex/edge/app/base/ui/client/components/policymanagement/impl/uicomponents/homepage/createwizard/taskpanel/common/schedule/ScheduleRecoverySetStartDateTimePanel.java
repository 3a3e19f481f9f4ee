/*
 * Shows a date field and a time field side by side and joins them into one D2DTime. The
 * constructor fills both from the present moment through setStartDateTime. getUserSetTime then
 * takes the day from the date field and the hour and minute from the time field, and validate
 * checks both fields.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.DayTimeModel;
import com.ca.arcflash.webservice.data.D2DTime;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.DateField;

import java.util.Date;

/**
 * Start date and time picker. getUserSetTime gives the full year and a zero-based month, as Date
 * does.
 */
public class ScheduleRecoverySetStartDateTimePanel extends HBoxLayoutContainer
{
	private DateField dateField;
	private ScheduleAddItemBaseWindow.DayTimeField timeField;

	public ScheduleRecoverySetStartDateTimePanel()
	{
		// Centres both fields vertically in the row.
		setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		dateField = new DateField();
		dateField.ensureDebugId("1b7e4d20-9c6a-4f38-a2d5-8e0f3c7b6a19");
		dateField.setAllowBlank(false);
		dateField.setWidth(130);
		dateField.setToolTip(UIContext.Constants.scheduleStartDateTooltip());
		// The 10-pixel right margin keeps a gap between the date field and the time field.
		add(dateField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 10, 0, 0)));
		timeField = new ScheduleAddItemBaseWindow.DayTimeField("7d4a1e6b-0f35-4c92-8b7e-2a9c5d1f0e43");
		add(timeField);
		// Both fields start at the moment of construction, so getUserSetTime has a value before
		// the user edits anything.
		setStartDateTime(new Date());
	}

	@SuppressWarnings("deprecation")
	public void setStartDateTime(Date date)
	{
		dateField.setValue(date);
		// Only the hour and minute go into the time field, so seconds are dropped.
		timeField.setTimeModel(new DayTimeModel(date.getHours(), date.getMinutes()));
	}

	@SuppressWarnings("deprecation")
	public D2DTime getUserSetTime()
	{
		// getCurrentValue reads the typed text, so an edit that is not yet committed is used. When
		// it gives null, the committed value is taken, or the present date if there is none.
		Date date = dateField.getCurrentValue();
		if (date == null)
			date = dateField.getValue() == null ? new Date() : dateField.getValue();
		DayTimeModel time = timeField.getTimeModel();
		D2DTime d2dTime = new D2DTime();
		// Date counts years from 1900, so adding 1900 gives the full year.
		d2dTime.setYear(date.getYear() + 1900);
		d2dTime.setMonth(date.getMonth());
		d2dTime.setDay(date.getDate());
		d2dTime.setHourOfday(time.getHour());
		d2dTime.setMinute(time.getMinutes());
		return d2dTime;
	}

	public boolean validate()
	{
		return dateField.validate() && timeField.validate();
	}
}
