/*
 * Stacks detail composites vertically with 5px left and right margins. It broadcasts each
 * selection change to every composite it holds.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * The type parameter T is the item type that every added detail composite handles.
 */
public class CompontTabContainer<T> extends Composite {
	private AutoHeightLayout layout;
	
	
	public CompontTabContainer() {
		super();
		 layout = new AutoHeightLayout(true, new Margins(0, 5, 0, 5));		
		
		this.initWidget(layout.asWidget());
	}
	
	public void addComponent(ItemDetailComposite<T> comp){
		layout.addWidget(comp);
	}
	
	@SuppressWarnings("unchecked")
    public void onSelect(T[] items) {
        for (Widget w : layout.getWidgets()) {
        	// The cast holds only while addComponent is the sole way widgets enter the layout.
        	ItemDetailComposite<T> comp = (ItemDetailComposite<T>) w;
        	// Only a single selected item is passed on. A null selection, an empty one or one with
        	// several items sends null.
        	comp.onSelect(items != null && items.length == 1 ? items[0] : null);
        }
    }

}
