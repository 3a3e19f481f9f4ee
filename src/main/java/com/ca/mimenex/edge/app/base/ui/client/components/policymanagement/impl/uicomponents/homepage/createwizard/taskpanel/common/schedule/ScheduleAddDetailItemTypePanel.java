/*
 * Builds one radio per entry of ScheduleUtils.getBackupTypeModels, keeping radios and types in the
 * same order so index i of one matches index i of the other. A shared ToggleGroup lets only one
 * radio be ticked. Both the group's change handler and setValue pass the chosen type to
 * onJobTypeChanged, which subclasses can override and which here re-enables the parent panel's
 * repeat field.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Radio;

import java.util.List;

/**
 * Job type radios (full, verify, incremental) of a regular backup item; each change is reported to
 * onJobTypeChanged.
 */
public class ScheduleAddDetailItemTypePanel extends HBoxLayoutContainer
{
	private ScheduleAddItemRegularBackupPanel parentPanel;
	/**
	 * Read once per panel; its order fixes both the radio order and the index lookup in
	 * getSelected.
	 */
	private List<FlashFieldSetModel> types = ScheduleUtils.getBackupTypeModels();
	private Radio[] radios;
	/**
	 * The group makes the radios mutually exclusive and gives one change event for the whole set.
	 */
	private ToggleGroup group = new ToggleGroup();

	public ScheduleAddDetailItemTypePanel(ScheduleAddItemRegularBackupPanel parent)
	{
		this.parentPanel = parent;
		radios = new Radio[types.size()];
		for (int i = 0; i < types.size(); i++)
		{
			radios[i] = new Radio();
			radios[i].setBoxLabel(types.get(i).getLabel());
			radios[i].ensureDebugId("b84e2d17-6c3a-4f90-a1d5-3e7f0c9b2a" + (60 + i));
			group.add(radios[i]);
			add(radios[i], new BoxLayoutContainer.BoxLayoutData(new Margins(0, 10, 0, 0)));
		}
		group.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event)
			{
				FlashFieldSetModel selected = getSelected();
				// Skips the call when the group reports a change while no radio is ticked.
				if (selected != null)
					onJobTypeChanged(selected);
			}
		});
	}

	protected ScheduleAddItemRegularBackupPanel getParentPanel()
	{
		return parentPanel;
	}

	/** Every job type may repeat. */
	protected void onJobTypeChanged(FlashFieldSetModel selected)
	{
		getParentPanel().setRepeatFieldEnable(true);
	}

	/**
	 * Scans by index and returns the type of the first ticked radio, or null when none is ticked.
	 */
	private FlashFieldSetModel getSelected()
	{
		for (int i = 0; i < radios.length; i++)
			if (Boolean.TRUE.equals(radios[i].getValue()))
				return types.get(i);
		return null;
	}

	/** The selected job type code, or incremental when none is selected. */
	public int getValue()
	{
		FlashFieldSetModel selected = getSelected();
		return selected == null ? ScheduleUtils.INC_BACKUP : selected.getValue();
	}

	/**
	 * Ticks the radio whose code equals jobType and calls onJobTypeChanged directly, so the parent
	 * is updated even if setting the group fires no event. An unknown code changes nothing and
	 * calls nothing.
	 */
	public void setValue(int jobType)
	{
		for (int i = 0; i < radios.length; i++)
		{
			if (types.get(i).getValue() == jobType)
			{
				group.setValue(radios[i]);
				onJobTypeChanged(types.get(i));
			}
		}
	}
}
