package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

/**
 * A label and the numeric code it stands for, such as a job type offered by a radio group.
 */
public class FlashFieldSetModel
{
	/**
	 * Immutable pair. The value is the code compared with job type ids, as in
	 * ScheduleAddDetailItemTypePanel.setValue, and the label is only displayed.
	 */
	private String label;
	private int value;

	public FlashFieldSetModel(String label, int value)
	{
		this.label = label;
		this.value = value;
	}

	public String getLabel()
	{
		return label;
	}

	public int getValue()
	{
		return value;
	}
}
