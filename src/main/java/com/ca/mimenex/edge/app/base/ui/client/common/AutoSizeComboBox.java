/*
 * Widens a GXT combo box's drop-down list to fit its longest label. Each time the list is laid
 * out, the cell's restrict calls back into the box. The box then measures every label with
 * TextMetrics against its input element and raises the minimum list width, up to a cap. A
 * selection handler collapses the list and sets the chosen value with events fired. When tooltips
 * are on, the tooltip text follows the selected label.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.cell.core.client.LabelProviderSafeHtmlRenderer;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.core.client.util.TextMetrics;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

public class AutoSizeComboBox<D> extends ComboBox<D> implements SelectionHandler<D>{
	
	/**
	 * Running width for one label's measurement; it is reset to the current minimum list width,
	 * which already holds the widest label measured so far in this pass.
	 */
	private int currentMaxWidth = 1;
	/**
	 * Upper bound for the list width; a label measured wider than this is clamped to it.
	 */
	private int maxListWidth = 500;
	/**
	 * Width of the field itself, recorded by setWidth; each pass restarts the minimum list width
	 * from it, so the list is never narrower than the field.
	 */
	private int comboboxWidth;
	/**
	 * Extra pixels added to each measured label; the scroll-bar variant is larger so text is not
	 * hidden under a vertical scroll bar.
	 */
	private int widthPadding = 30;
	private int widthPaddingWithScrollBar = 40;
	private boolean hasToolTip;
	
	public static class AutoSizeComboBoxCell<D> extends ComboBoxCell<D>
	{
		/**
		 * Set by the AutoSizeComboBox constructor; until then it is null, which is why restrict
		 * checks it before use.
		 */
		private AutoSizeComboBox<D> comboBox;

		public AutoSizeComboBoxCell(ListStore<D> store, LabelProvider<D> labelProvider) {
			super(store, labelProvider, new LabelProviderSafeHtmlRenderer<D>(labelProvider));
		}

		protected void setComboBoxReference(AutoSizeComboBox<D> combox){
			this.comboBox = combox;
		}
		@Override
		protected void restrict(XElement parent){
			// Lets the list take its natural height so it can be compared with the maximum height;
			// if it is taller, a scroll bar will show and padding for it is reserved.
			getListView().setHeight("auto");
			XElement rowWrapper = XElement.as(getListView().getElement());
			if (rowWrapper.getOffsetHeight() > getMaxHeight()) {
				if (comboBox != null)
					comboBox.adjustMinListWidth(true);
			} else {
				if (comboBox != null)
					comboBox.adjustMinListWidth();
			}
			super.restrict(parent);	
			getListView().setHeight(getListView().getOffsetHeight() + 1);
		}
	}

	public AutoSizeComboBox(AutoSizeComboBoxCell<D> cell, boolean hasToolTip) {
		super(cell);
		// Base width used by each measuring pass until setWidth supplies the real field width.
		comboboxWidth = getMinListWidth();
		// Links the cell back to this box so the cell's restrict can resize this box's list.
		cell.setComboBoxReference(this);
		// With ALL, the trigger shows every store item instead of only those matching the typed
		// text.
		setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		this.hasToolTip = hasToolTip;
		if (hasToolTip) {
			setToolTipConfig(new ToolTipConfig());
			addSelectionHandler(new SelectionHandler<D>() {
				@Override
				public void onSelection(SelectionEvent<D> event) {
					updateToolTip(event.getSelectedItem());
				}
			});
		}
		addSelectionHandler(this);
	}

	public AutoSizeComboBox(AutoSizeComboBoxCell<D> cell) {
		this(cell, false);
		addSelectionHandler(this);
	}

	@Override
	public void setValue(D value) {
		super.setValue(value);
		if (hasToolTip) {
			updateToolTip(value);
		}
	}

	@Override
	public void setWidth(int width) {// store input
		super.setWidth(width);
		comboboxWidth = width;
	}

	private void updateToolTip(D value) {
		if (value != null) {
			ToolTipConfig toolTipConfig = getToolTip().getToolTipConfig();
			toolTipConfig.setBodyText(getCell().getLabelProvider().getLabel(value));
			getToolTip().update(toolTipConfig);
		}
	}

	/**
	 * Measures one label in the input element's font and adds padding. For example, a 200px label
	 * with padding 30 gives 230, which becomes the minimum list width if it is wider than the
	 * current one. A 600px label with a 500 cap is clamped to 500.
	 */
	protected void adjustMinListWidth(String displayName, boolean reserveScrollBar) {
		currentMaxWidth = getMinListWidth();
		TextMetrics textMetrics = TextMetrics.get();
		textMetrics.bind(getInputEl());
		int valueWidth = textMetrics.getWidth(displayName) + (reserveScrollBar ? widthPaddingWithScrollBar : widthPadding);
		if (valueWidth > currentMaxWidth) {
			if (valueWidth <= maxListWidth) {
				currentMaxWidth = valueWidth;
				if (currentMaxWidth > getMinListWidth()) {
					setMinListWidth(currentMaxWidth);
				}

			} else {
				currentMaxWidth = maxListWidth;
				if (currentMaxWidth > getMinListWidth()) {
					setMinListWidth(currentMaxWidth);
				}

			}
		}
	}

	/**
	 * Position of the current value in the store, or -1 when nothing is selected.
	 */
	public int getSelectedIndex() {
		D c = this.getValue();
		if (c != null)
			return getStore().indexOf(c);
		else
			return -1;
	}

	public void setMaxSize(int maxSize) {
		maxListWidth = maxSize;
	}

	/**
	 * Does nothing until the widget is attached, because measuring binds to the rendered input
	 * element.
	 */
	public void adjustMinListWidth() {
		if (isAttached()) {
			adjustMinListWidth(false);
		}
	}

	private void adjustMinListWidth(boolean reserveScrollBar) {
		int listSize = getStore().size();
		// Resets to the field width first, so the list can narrow when long entries are gone;
		// after that, each label can only raise it.
		setMinListWidth(comboboxWidth);
		for (int i = 0; i < listSize; i++) {
			String displayName = getCell().getLabelProvider().getLabel(getStore().get(i));
			adjustMinListWidth(displayName, reserveScrollBar);
		}
	}

	public int getMaxListWidth() {
		return maxListWidth;
	}

	public void setMaxListWidth(int max) {
		maxListWidth = max;
	}

	@Override
	public void onSelection(SelectionEvent<D> event) {
		D selectedValue = event.getSelectedItem();
		setExpanded(false);
		setValue(selectedValue, true);
	}

}
