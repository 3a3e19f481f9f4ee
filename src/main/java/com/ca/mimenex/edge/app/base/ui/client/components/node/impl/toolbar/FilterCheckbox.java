/*
 * A toolbar button whose drop-down menu shows one checkbox per filter and reports changes only
 * when the menu closes. Each time the menu is about to show, it is emptied and rebuilt from
 * filters (key to label). Keys in filterHides are skipped, and each box's state comes from
 * filterValues. Ticking a box writes its new value back under its key and sets changed. On hide, a
 * Change event fires on the button only if changed was set while the menu was open.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar;

import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.core.FastMap;
import com.extjs.gxt.ui.client.core.FastSet;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.menu.Menu;

import java.util.Map;
import java.util.Set;

public class FilterCheckbox extends Button
{

	private Map<String, String> filters = new FastMap<String>();

	private Map<String, Boolean> filterValues = new FastMap<Boolean>();

	private Set<String> filterHides = new FastSet();
	
	/**
	 * Reset on every BeforeShow, so one Change event covers all the ticks made during a single
	 * showing of the menu.
	 */
	private boolean changed = false;
	public FilterCheckbox()
	{
		super();
		setIcon(GXT.IMAGES.tree_folder());
		setMenu(createMenu());		
	}
	
	
	private Menu createMenu()
	{
		final Menu moreMenu = new Menu();
		moreMenu.ensureDebugId("d72eee44-211e-425d-97da-0ad4932a7932");
		moreMenu.addListener(Events.BeforeShow, new Listener<MenuEvent>()
		{

			public void handleEvent(MenuEvent be)
			{
				changed = false;
				moreMenu.removeAll();
				Listener<BaseEvent> listener = new Listener<BaseEvent>()
				{
					public void handleEvent(BaseEvent be)
					{
						CheckBox cb = (CheckBox) be.getSource();
						String key = (String) cb.getData("key");
						filterValues.put(key, cb.getValue());
						changed = true;
					}
				};
				for (String c: filters.keySet())
				{
					if(filterHides.contains(c)) continue;;
					CheckBox cb = new CheckBox();
					// The key stored on the box is what the shared listener reads back to know
					// which filterValues entry to update.
					cb.setData("key", c);
					cb.setBoxLabel(filters.get(c));
					cb.setValue(filterValues.get(c));
					moreMenu.add(cb);
					cb.addListener(Events.Change, listener);
				}
			}

		});
		moreMenu.addListener(Events.Hide, new Listener<MenuEvent>()
		{
			public void handleEvent(MenuEvent be)
			{
				if(changed){
					fireEvent(Events.Change);
				}
			}
		});
		return moreMenu;
	}
	

}
