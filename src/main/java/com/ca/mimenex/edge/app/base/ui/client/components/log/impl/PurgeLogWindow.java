/*
 * Supplies the delete step for the inherited activity-log delete dialog. It sends a delete request
 * through the unified log service and, on success, closes the dialog and refreshes the owning
 * ActivityLogPanel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.arcflash.ui.client.vsphere.log.VSphereDeleteActivityLogWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.extjs.gxt.ui.client.widget.DatePicker;

import java.util.Date;

public class PurgeLogWindow extends VSphereDeleteActivityLogWindow {
	private ActivityLogPanel logPanel;

	public PurgeLogWindow(ActivityLogPanel logPanel) {
		this.logPanel = logPanel;
	}

	@Override
	public void deleteLog(DatePicker field) {
		LogFilter filter = new LogFilter();

		// The picked day is sent as the end date only when deleting by date; otherwise the filter
		// goes out with no end date.
		if (deleteByDateRadio.getValue()) {
			filter.setEndDate(Utils.toServerDate(field.getValue()));
		}

		ComponentActivityLog.SERVICE.deleteUnifiedLogs(filter,
				new BaseAsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						// Runs the base failure handling, then re-enables the window so the user
						// can try again.
						super.onFailure(caught);
						window.setEnabled(true);
					}

					@Override
					public void onSuccess(Void result) {
						window.setEnabled(true);
						deleted = true;
						window.hide();
						logPanel.refresh();
					}

				});
	}

	@Override
	public void setDatePickerValue(DatePicker field) {
		field.setValue(new Date());
	}

}
