/*
 * Holds a BaseFilter for log time behind a FilterField widget and puts it into a LogFilter on
 * setFilter. The filter starts as a default filter of type 4, is replaced when the field applies a
 * value or setNewFilter is called, and is reset to that default by setValue. Each replacement
 * except setValue also calls onValueChanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter.FilterField;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter.FilterHelper;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueApplyEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.FilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;

public class TimeFilter extends LogFilterItem {
	private FilterField timeFilterField;
	private BaseFilter timeFilter;

	/**
	 * Shared instance. The first TimeFilter built through the no-argument constructor registers
	 * itself here, and getInstance creates one only when none is registered.
	 */
	private static TimeFilter instance = null;

	public TimeFilter() {
		this(null);
		if (instance == null) {
			instance = this;
		}
	}

	public static TimeFilter getInstance() {
		if (instance != null) {
			return instance;
		}

		instance = new TimeFilter();
		return instance;
	}

	/**
	 * The default filter must exist before the field is created so its item name can be shown at
	 * once. defaultValue is not used.
	 */
	public TimeFilter(String defaultValue) {
		setupDefaultTimeFilter();
		timeFilterField = new FilterField(FilterType.LogTimeFilter);
		timeFilterField.setValue(FilterHelper.getItemName(timeFilter));

		timeFilterField
				.addValueApplyHandler(new ValueApplyEvent.ValueApplyHandler<BaseFilter>() {

					@Override
					public void onValueApply(ValueApplyEvent<BaseFilter> event) {
						// Because event.getValue() is typed BaseFilter, this test is false only
						// when the value is null.
						if (event.getValue() instanceof BaseFilter) {
							timeFilter = event.getValue();
						} else {
							timeFilter = null;
						}

						// fall back to the default time filter when no value was applied
						if (timeFilter == null) {
							timeFilter = new BaseFilter();
							timeFilter.setDefaultFilter(true);
							timeFilter.setType(4);
							timeFilterField.setValue(FilterHelper
									.getItemName(timeFilter));
						}

						onValueChanged();
					}
				});

		initWidget(timeFilterField);
	}

	private void setupDefaultTimeFilter() {
		timeFilter = new BaseFilter();
		timeFilter.setDefaultFilter(true);
		timeFilter.setType(4);
	}

	@Override
	public String getLabel() {
		return ComponentActivityLog.CONSTANTS.time();
	}

	@Override
	public void setFilter(LogFilter filter) {
		if (filter != null)
			filter.setTimeFilter(timeFilter);
	}

	@Override
	public void setValue(LogFilter filter) {

		// the given filter is ignored; always reset to the default time filter
		setupDefaultTimeFilter();

		timeFilterField.setValue(FilterHelper.getItemName(timeFilter));
	}

	/**
	 * Unlike setValue, this stores the given filter as is and notifies listeners. A null newFilter
	 * is passed to FilterHelper.getItemName and later into the LogFilter.
	 */
	public void setNewFilter(BaseFilter newFilter){
		timeFilter = newFilter;
		timeFilterField.setValue(FilterHelper.getItemName(timeFilter));
		onValueChanged();

	}
}
