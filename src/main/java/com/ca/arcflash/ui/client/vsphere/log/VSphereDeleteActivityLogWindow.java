package com.ca.arcflash.ui.client.vsphere.log;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.DatePicker;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;

/**
 * Deletes activity log entries: all of them, or those older than a date picked. OK disables the
 * window and hands the picker to deleteLog; deleted tells whether anything was deleted.
 */
public class VSphereDeleteActivityLogWindow {

	protected final Window window = new Window();
	protected final Radio deleteByDateRadio = new Radio();
	protected boolean deleted;

	private final Radio deleteAllRadio = new Radio();
	private final DatePicker datePicker = new DatePicker();

	public VSphereDeleteActivityLogWindow() {
		window.setHeadingHtml(UIContext.Constants.deleteActivityLog());
		window.setModal(true);
		window.setWidth(300);
		window.setResizable(false);
		deleteAllRadio.setBoxLabel(UIContext.Constants.deleteAllLogs());
		// Delete-all is the starting choice.
		deleteAllRadio.setValue(true);
		deleteByDateRadio.setBoxLabel(UIContext.Constants.deleteLogsBefore());
		RadioGroup group = new RadioGroup();
		group.setOrientation(com.extjs.gxt.ui.client.Style.Orientation.VERTICAL);
		group.add(deleteAllRadio);
		group.add(deleteByDateRadio);
		window.add(group);
		// Runs before the picker is added to the window. The base sets nothing, so the picker
		// keeps its own start date unless a subclass overrides this.
		setDatePickerValue(datePicker);
		window.add(datePicker);

		window.addButton(new Button(UIContext.Constants.ok(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// The whole window is turned off so OK cannot send a second delete. Nothing in
				// this class turns it back on.
				window.setEnabled(false);
				// The picker is passed whichever radio is checked. deleteAllRadio is private, so
				// deleteLog tells the two cases apart through deleteByDateRadio.
				deleteLog(datePicker);
			}
		}));
		window.addButton(new Button(UIContext.Constants.cancel(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				window.hide();
			}
		}));
	}

	public void show() {
		window.show();
	}

	/**
	 * Deletes the entries; the console's window sends the request to its log service.
	 */
	public void deleteLog(DatePicker field) {
		// The base deletes nothing and only hides the window, so deleted stays false.
		window.hide();
	}

	/**
	 * Sets the date the picker starts on.
	 */
	public void setDatePickerValue(DatePicker field) {
	}
}
