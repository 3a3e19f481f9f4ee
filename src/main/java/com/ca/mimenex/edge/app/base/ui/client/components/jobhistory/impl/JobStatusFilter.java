/*
 * Provides a job-history filter item backed by a non-editable combo box of job status labels.
 * Selection changes are passed on through onValueChanged, and setFilter copies the chosen status
 * into the shared JobHistoryFilter before each job-history load. The labels come from a static
 * EnumMap, so only statuses that have an entry are offered.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;

import java.util.EnumMap;
import java.util.Map;

public class JobStatusFilter extends JobHistoryFilterItem
{
	/**
	 * As an EnumMap, it iterates in JobStatus declaration order. Statuses without an entry never
	 * appear in the combo.
	 */
	public static final Map<JobStatus, String> JOBSTATUS_RESOURCES;

	static
	{
		JOBSTATUS_RESOURCES = new EnumMap<JobStatus, String>(JobStatus.class);
		JOBSTATUS_RESOURCES.put(JobStatus.All, UIContext.Constants.backupStatusAll());
		JOBSTATUS_RESOURCES.put(JobStatus.Finished, Utils.backupStatus2String(1));
		JOBSTATUS_RESOURCES.put(JobStatus.Failed, Utils.backupStatus2String(2));
		JOBSTATUS_RESOURCES.put(JobStatus.Canceled, Utils.backupStatus2String(4));
	}
	
	private SimpleComboBox<String> statusBox = new SimpleComboBox<String>();
	
	/**
	 * Starts with All selected.
	 */
	public JobStatusFilter()
	{
		this(JobStatus.All);
	}
	
	public JobStatusFilter(JobStatus defaulteValue)
	{
		statusBox.ensureDebugId("aca720c7-7167-4e96-b987-3dc54def7821");
		// Adds the labels in enum order, skipping statuses with no label.
		for (JobStatus status : JobStatus.values())
		{
			if (JobStatusFilter.JOBSTATUS_RESOURCES.containsKey(status)) {
				statusBox.add(JobStatusFilter.JOBSTATUS_RESOURCES.get(status));
			}
		}
		// ALL lists every option when the trigger is clicked, and a non-editable box accepts only
		// listed values.
		statusBox.setTriggerAction(ComboBox.TriggerAction.ALL);
		statusBox.setEditable(false);
		// Preselects the label of the given status; a status with no label yields a null value.
		statusBox.setSimpleValue(JobStatusFilter.JOBSTATUS_RESOURCES.get(defaulteValue));
		statusBox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {

			@Override
			public void selectionChanged(SelectionChangedEvent<SimpleComboValue<String>> se) {
				// Any new selection is reported as a filter value change.
				onValueChanged();
			}
		});
		
		initComponent(statusBox);
	}
	
	@Override
	public void setFilter(JobHistoryFilter filter)
	{
		// A null filter leaves nothing to update.
		if (filter == null)
		{
			return;
		}
		
		// Uses the selected combo index as a position in JobStatus.values(), so index 0 maps to
		// the first declared status.
		int index = statusBox.getSelectedIndex();
		JobStatus selectedStatus = JobStatus.values()[index];
		filter.setJobStatus(selectedStatus);
	}

	@Override
	public String getLabel()
	{
		// The panel shows this text before the combo box in its filter toolbar.
		return UIContext.Constants.JobMonitorStatus();
	}

}
