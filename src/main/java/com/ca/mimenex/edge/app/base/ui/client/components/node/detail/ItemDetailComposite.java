/*
 * Base for detail panels that update on selection; the item may be null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.sencha.gxt.widget.core.client.Composite;

public abstract class ItemDetailComposite<T> extends Composite {
	public abstract void onSelect(T item);
}
