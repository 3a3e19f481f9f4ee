/*
 * Shows a progress view while discovery from AD runs. An image and a discovering message sit
 * between two flexible spacers, which centre them vertically, and a right-aligned cancel button
 * sits below. The caller wires cancellation through setCancelHandler or getCancelButton. A static
 * helper formats a millisecond duration as hours, minutes and seconds.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class AddNodesByADMonitorPanel extends VerticalLayoutContainer {
	private TextButton btCancel;
	private static UIConstants constants = GWT.create(UIConstants.class);
	
	public AddNodesByADMonitorPanel(final AppliancePlanAddNodesByADPage parent)
	{
		setPixelSize(450, NodesProtectedPanel.PanelHeight);	
		VBoxLayoutContainer center = new VBoxLayoutContainer();
		center.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
		center.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);
		// This spacer and the one after the table both have flex 1, so they split the free height
		// equally and keep the table centred.
		BoxLayoutContainer.BoxLayoutData flex = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 0));
		flex.setFlex(1);
		center.add(new Label(), flex);
		// create the progress message
		FlexTable tabel = new FlexTable();

		final ImageBundles imageBundles = GWT.create(ImageBundles.class);
		final Image image = new Image();
		// Sets a fixed debug id, which GWT applies only when debug ids are enabled.
		image.ensureDebugId("29b44f8f-b0ee-428d-81bb-6511c64798be");
		image.setResource(imageBundles.ad_discovering());

		tabel.setWidget(0, 0, image);
				
		tabel.setWidget(0, 1, Gxt3Factory.createTextForAppliance(constants.discoveringFromAd()));		
		center.add(tabel);
		flex = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 5, 0));
		flex.setFlex(1);
		center.add(new Label(), flex);
		// A height of 1.0 gives the centre the space left over after the cancel panel, whose -1
		// height keeps its own computed size.
		add(center, new VerticalLayoutData(1.0, 1.0, new Margins(10, 10, 10, 10)));
		add(createCancelPanel(), new VerticalLayoutData(1.0, -1, new Margins(0, 20, 10, 0)));
	}
	
	private Container createCancelPanel() {
		btCancel = new TextButton(constants.cancel());
		btCancel.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8D3");
		btCancel.addStyleName("wizard-blue");

		VBoxLayoutContainer buttonContainer = new VBoxLayoutContainer();
		buttonContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
		buttonContainer.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.RIGHT);
		buttonContainer.add(btCancel, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 0)));
		return buttonContainer;
	}
	public void setCancelHandler(SelectEvent.SelectHandler selectHanderler)
	{
		btCancel.addSelectHandler(selectHanderler);
	}
	
	public TextButton getCancelButton() {
		return btCancel;
	}
	
	/**
	 * The "00" pattern pads each part to at least two digits.
	 */
	public static final NumberFormat simpleNumberFormat = NumberFormat.getFormat("00");

	/**
	 * Integer division drops the leftover milliseconds. For 3,725,000 ms: 3725 s, hours 1, minutes
	 * (3725 - 3600) / 60 = 2, seconds 3725 % 60 = 5, giving "01:02:05". Hours are not wrapped, so
	 * 100 hours prints as "100".
	 */
	public static String milseconds2String(long value) {
		long seconds = (value) / 1000;
		long hours = (seconds) / (60 * 60);
		long minutes = (seconds - (hours * 3600)) / 60;

		seconds = seconds % 60;

		return simpleNumberFormat.format(hours) + ":"
			+ simpleNumberFormat.format(minutes) + ":"
			+ simpleNumberFormat.format(seconds);
	}

}
