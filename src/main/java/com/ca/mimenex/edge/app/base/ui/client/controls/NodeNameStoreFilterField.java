/*
 * An abstract store filter box that narrows records only after Enter has been pressed. A key-up
 * listener records whether the last released key was Enter (code 13). doSelect lets every record
 * through until then, and after that the subclass's doFilter decides. Key-down events are also
 * passed to the shared Utils handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.widget.form.StoreFilterField;

public abstract class NodeNameStoreFilterField<M extends ModelData> extends StoreFilterField<M> {

	private boolean doFilterFlag;

	public NodeNameStoreFilterField() {
		this.addKeyListener(new KeyListener() {
			@Override
			public void componentKeyUp(ComponentEvent event) {
				super.componentKeyUp(event);
				// Releasing any other key afterwards resets the flag to false, so doSelect again
				// accepts every record.
				doFilterFlag = (13 == event.getKeyCode());
			}
		});
	}

	protected abstract boolean doFilter(M record, String filter);

	@Override
	public void onKeyDown(FieldEvent fe) {
		super.onKeyDown(fe);
		Utils.onKeyDown(fe);
	}

	@Override
	protected boolean doSelect(Store<M> store, M parent, M record, String property, String filter) {
		// Returning true keeps the record, so an unset flag shows the whole store whatever the
		// filter text.
		return !doFilterFlag || doFilter(record, filter);
	}
}
