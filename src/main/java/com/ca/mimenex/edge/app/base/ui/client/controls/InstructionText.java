/*
 * Shows a message row in a padded, full-width table, with a 16px icon cell on the left and a
 * caller-supplied title widget on the right. The text type picks both the icon and the table
 * style. setTextType can switch them later: it replaces the icon in cell (0,0) and leaves the
 * title in (0,1) in place.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.images.ImageBundles;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

public class InstructionText extends Composite {
	private ImageBundles images;
	private FlexTable table;

	public enum TextType {
		Information, Warning, Error
	}
	
	public InstructionText(TextType type) {
		images = LibraryContext.getCurrent().getImages();

		table = new FlexTable();
		table.ensureDebugId("fdb1de30-a276-42f8-b1d9-bea5b783b9f7");
		table.setWidth("100%");
		table.setCellPadding(0);
		table.setCellSpacing(0);
		table.getElement().getStyle().setPadding(2, Style.Unit.PX);

		changeTextType(type);
		table.getCellFormatter().setWidth(0, 0, "16px");

		initWidget(table);
	}

	/**
	 * Any type other than Information or Warning, null included, falls through to the error icon
	 * and style. setStyleName replaces the table's whole style list, so only one of the three
	 * styles applies at a time.
	 */
	private void changeTextType(TextType type) {
		Image image = null;
		if (type == TextType.Information) {
			image = AbstractImagePrototype.create(images.information()).createImage();
			table.setStyleName("instructionText");
		} else if (type == TextType.Warning) {
			image = AbstractImagePrototype.create(images.warning()).createImage();
			table.setStyleName("instructionText_warning");
		} else {
			image = AbstractImagePrototype.create(images.error()).createImage();
			table.setStyleName("instructionText_error");
		}

		// The icon is middle-aligned on its line while its cell is top-aligned, so with a
		// multi-line title the icon stays at the top.
		image.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);

		table.setWidget(0, 0, image);
		table.getFlexCellFormatter().getElement(0, 0).getStyle().setVerticalAlign(Style.VerticalAlign.TOP);
	}

	public void setTextType(TextType type) {
		changeTextType(type);
	}

	/**
	 * The 4px left padding separates the title from the icon; calling again replaces the previous
	 * title widget.
	 */
	public void setTitle(Widget widget) {
		widget.getElement().getStyle().setPaddingLeft(4, Style.Unit.PX);
		table.setWidget(0, 1, widget);
	}
}
