/*
 * Widens the drop-down list of a GXT SimpleComboBox to fit its longest display value and can add a
 * tooltip to each item. On render it installs a tooltip template if none is set and measures every
 * value. On restrict it measures again with scroll-bar padding when the list is taller than its
 * maximum height. Measuring is skipped unless the store, its item count or the scroll-bar mode has
 * changed since the last pass.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.TextMetrics;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.google.gwt.user.client.Element;

import java.util.List;

public class AutoSizeSimpleComboBox<T> extends SimpleComboBox<T>
{
	/**
	 * Widest padded value seen so far; it is never reset, so it only grows.
	 */
	private int maxValueWidth;
	/**
	 * The store, its item count and the scroll-bar mode from the last measuring pass; a new pass
	 * runs only when one of them differs.
	 */
	private int renderedStoreSize;
	/**
	 * Cap on a value's measured width; zero or less means no cap.
	 */
	private int maxListWidth;
	private int widthPadding = 20;
	private int widthPaddingWithScrollBar = 30;	
	private boolean isConsiderScrolbar;
	private boolean showToolTip = true;
	private ListStore<SimpleComboValue<T>> renderedStore;
	@Override
	protected void onRender(Element parent, int index)
	{
		// Only replaces the template when none has been set, so a template set by a caller is
		// kept.
		if (showToolTip && getTemplate() == null)
		{
			setTemplate(getToolTipTemplate());
		}
		super.onRender(parent, index);
		adjustMinListWidth();
	}
	@Override
	protected void restrict()
	{
		getListView().setHeight("auto");
		El rowWrapper = El.fly(getListView().getElement());
		if (rowWrapper.getHeight() > getMaxHeight())
		{
			adjustMinListWidth(true);
		}
		super.restrict();

		getListView().setHeight(getListView().getHeight() + 1);
	}
	@Override
	public void add(List<T> values)
	{
		super.add(values);
	}

	@Override
	public void add(T value)
	{
		super.add(value);
	}

	private void adjustMinListWidth(Object value, boolean reserveScrollBar)
	{
		String strValue;
		if (value instanceof String)
			strValue = (String) value;
		else
			strValue = value.toString();

		TextMetrics textMetrics = TextMetrics.get();
		textMetrics.bind(getStyleEl());
		int valueWidth = textMetrics.getWidth(strValue)
				+ (reserveScrollBar ? widthPaddingWithScrollBar : widthPadding);

		// With a cap of 300, a value measuring 350 plus padding 20 gives 370, which is clamped to
		// 300.
		if (maxListWidth > 0 && valueWidth > maxListWidth)
		{
			valueWidth = maxListWidth;
		}
		if (valueWidth > maxValueWidth)
		{
			maxValueWidth = valueWidth;
			if (maxValueWidth > getMinListWidth())
			{
				setMinListWidth(maxValueWidth);
			}
		}
	}

	public void adjustMinListWidth()
	{
		adjustMinListWidth(false);
	}

	private void adjustMinListWidth(boolean reserveScrollBar)
	{
		int listSize = store.getCount();
		if (listSize != renderedStoreSize || store != renderedStore
				|| isConsiderScrolbar != reserveScrollBar)
		{
			for (int i = 0; i < listSize; i++)
			{
				Object value = store.getAt(i).get(getDisplayField());
				adjustMinListWidth(value, reserveScrollBar);
			}
			renderedStoreSize = listSize;
			renderedStore = store;
			isConsiderScrolbar = reserveScrollBar;
		}
	}

	public int getMaxListWidth()
	{
		return maxListWidth;
	}

	public void setMaxListWidth(int maxListWidth)
	{
		this.maxListWidth = maxListWidth;
	}

	private String getToolTipTemplate()
	{
		// Each item carries its display value in a qtip attribute, so hovering shows the full text
		// even when the list cuts it off.
		String html = ("<tpl for=\".\"><div role=\"listitem\" class=\"x-combo-list-item\" qtip=\"{"
				+ getDisplayField() + "}\">{" + getDisplayField() + "}</div></tpl>");
		return html;
	}
	
	public boolean isShowToolTip()
	{
		return showToolTip;
	}

	public void setShowToolTip(boolean showToolTip)
	{
		this.showToolTip = showToolTip;
	}
}
