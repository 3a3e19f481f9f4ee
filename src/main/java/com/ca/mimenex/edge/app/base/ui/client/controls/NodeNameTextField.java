/*
 * An abstract trigger field for typing a name filter, with a clear button and a tooltip from the
 * library constants. Subclasses react in onNameChanged, which runs when Enter (code 13) is pressed
 * or the clear trigger is clicked. getValue hands them trimmed text.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.widget.form.TriggerField;

public abstract class NodeNameTextField extends TriggerField<String> {
	protected abstract void onNameChanged();

	public NodeNameTextField() {
		this.setToolTip(LibraryContext.getCurrent().getConstants().filterTooltip());
		this.setTriggerStyle("x-form-clear-trigger");
	}

	@Override
	protected void onKeyDown(FieldEvent fe) {
		super.onKeyDown(fe);
		int keyCode = fe.getKeyCode();
		if (keyCode == 13) {
			onNameChanged();
			return;
		}
	}

	@Override
	public String getValue() {
		// Null becomes "" and other text is trimmed, so "  host1 " gives "host1" and callers never
		// receive null.
		String retval = super.getValue();
		if (retval == null) {
			return "";
		} else {
			return retval.trim();
		}
	}

	@Override
	protected void onTriggerClick(ComponentEvent ce) {
		super.onTriggerClick(ce);
		// The value is cleared before onNameChanged runs, so the subclass reads "" there.
		this.setValue(null);
		this.onNameChanged();
	}
}
