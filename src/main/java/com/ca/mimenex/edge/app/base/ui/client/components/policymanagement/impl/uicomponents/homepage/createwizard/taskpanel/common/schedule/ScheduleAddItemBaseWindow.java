/*
 * Base dialog for one schedule item. It keeps the edited ScheduleItemModel and an add-or-edit
 * flag, takes its heading from that flag, and adds OK, Cancel and Help buttons. OK does nothing
 * until setOKButtonListener attaches a handler, and subclasses supply updateData and may override
 * the heading and help hooks. Two nested fields are shared by the item panels: a time picker that
 * converts to and from DayTimeModel, and seven weekday check boxes that read and write a
 * ScheduleItemModel by day index.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.DayTimeModel;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TimeField;

import java.util.Date;

/**
 * Dialog that adds or edits one schedule item. The OK button reports to the handler the grid
 * sets; Cancel closes the dialog and leaves the item as it was.
 */
public abstract class ScheduleAddItemBaseWindow extends BaseDetailItemWindow<ScheduleItemModel>
{
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	protected static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

	protected ScheduleItemModel model;
	protected boolean isNewAdd;
	private TextButton okButton;

	public ScheduleAddItemBaseWindow(ScheduleItemModel model, boolean isNewAdd)
	{
		this.model = model;
		this.isNewAdd = isNewAdd;
		setResizable(false);
		// The heading getters run inside the constructor, so an override runs before the
		// subclass's own fields are set.
		setHeadingText(isNewAdd ? getScheduleAddWindowHeader() : getScheduleEditWindowHeader());

		okButton = new TextButton(UIContext.Constants.ok());
		okButton.ensureDebugId("9b0f3f4e-5d7c-4f62-9a36-1c2f0e7d6a41");
		okButton.setMinWidth(80);
		// No handler is added here; setOKButtonListener adds one later, and each call adds another
		// handler rather than replacing the earlier one.
		addButton(okButton);

		TextButton cancelButton = new TextButton(UIContext.Constants.cancel());
		cancelButton.ensureDebugId("2c7e1a58-8d43-4b0e-b6f1-5e9a4d3c7b12");
		cancelButton.setMinWidth(80);
		cancelButton.addSelectHandler(new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				hide();
			}
		});
		addButton(cancelButton);

		TextButton helpButton = new TextButton(UIContext.Constants.help());
		helpButton.ensureDebugId("6e4d2b9a-0f1c-4a7e-8b35-d9c6f2a1e804");
		helpButton.setMinWidth(80);
		helpButton.addSelectHandler(new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				// The help link is looked up at click time, so an override of getScheduleHelpURL
				// takes effect without rebuilding the window.
				OnLineHelpTopics.showHelpURL(getScheduleHelpURL());
			}
		});
		addButton(helpButton);
	}

	@Override
	public void setOKButtonListener(SelectHandler selectHandler)
	{
		okButton.addSelectHandler(selectHandler);
	}

	/**
	 * Loads the edited model into the fields; the grid calls it before showing an existing item.
	 */
	public abstract void updateData();

	protected String getScheduleAddWindowHeader()
	{
		return UIContext.Constants.scheduleAddWindowHeader();
	}

	protected String getScheduleEditWindowHeader()
	{
		return UIContext.Constants.scheduleEditWindowHeader();
	}

	protected String getScheduleHelpURL()
	{
		return LibraryContext.getCurrent().getExtenerLinks().getPlanScheduleAddHelp();
	}

	/**
	 * Time of day picker in steps of 15 minutes, read and written as a DayTimeModel.
	 */
	public static class DayTimeField extends TimeField
	{
		public DayTimeField(String debugId)
		{
			ensureDebugId(debugId);
			setIncrement(15);
			// The pattern follows the clock setting, so half past two in the afternoon shows as
			// "14:30" or as "2:30 PM".
			setFormat(DateTimeFormat.getFormat(ScheduleUtils.is24Hours() ? "HH:mm" : "h:mm a"));
			setAllowBlank(false);
			setWidth(120);
		}

		/** Returns a new model each time, so callers may change it freely. */
		public DayTimeModel getTimeModel()
		{
			// The Date hour and minute getters read local time, so the model holds the time as the
			// picker shows it. An empty field gives 0:00.
			Date date = getValue();
			if (date == null)
				return new DayTimeModel(0, 0);
			return new DayTimeModel(date.getHours(), date.getMinutes());
		}

		@SuppressWarnings("deprecation")
		public void setTimeModel(DayTimeModel time)
		{
			// Today's date only carries the hour and minute. time must not be null, and seconds
			// are zeroed so none from the current clock remain in the value.
			Date date = new Date();
			date.setHours(time.getHour());
			date.setMinutes(time.getMinutes());
			date.setSeconds(0);
			setValue(date);
		}
	}

	/**
	 * One check box per weekday, index 0 = Sunday to 6 = Saturday.
	 */
	public static class WeekDaysField extends HBoxLayoutContainer
	{
		private CheckBox[] days = new CheckBox[7];

		public WeekDaysField()
		{
			for (int i = 0; i < 7; i++)
			{
				days[i] = new CheckBox();
				// Labels come from ScheduleUtils.oneWeek by the same index, so that array must
				// hold seven names starting with Sunday.
				days[i].setBoxLabel(ScheduleUtils.oneWeek[i]);
				days[i].ensureDebugId("5d1e8c47-3a0b-4f6e-9c21-7b4a0e9d" + (3360 + i));
				add(days[i], new BoxLayoutContainer.BoxLayoutData(new Margins(0, 6, 0, 0)));
			}
		}

		/**
		 * Reads indexes 0 to 6 from the item, in the same order saveDays writes them.
		 */
		public void setDays(ScheduleItemModel item)
		{
			for (int i = 0; i < 7; i++)
				days[i].setValue(item.isDaySelected(i));
		}

		/** Writes the ticked days into the item; unticked days are cleared. */
		public void saveDays(ScheduleItemModel item)
		{
			// ScheduleUtils.SELECTED marks a ticked day and 0 an unticked one.
			for (int i = 0; i < 7; i++)
				item.setDayofWeek(i, Boolean.TRUE.equals(days[i].getValue()) ? ScheduleUtils.SELECTED : 0);
		}

		/**
		 * Lets validation require at least one ticked day.
		 */
		public boolean isAnyDaySelected()
		{
			for (int i = 0; i < 7; i++)
				if (Boolean.TRUE.equals(days[i].getValue()))
					return true;
			return false;
		}
	}
}
