/*
 * Shows the progress of an Active Directory discovery: a status image and message centred between
 * two flexible spacers, with a cancel button at the bottom right. updateBrowseStatus switches the
 * panel between its running state and its failed state, changing the image, the message and the
 * button caption. The owner attaches the cancel or return action through setCancelHandler.
 * milseconds2String is a separate static helper that formats elapsed milliseconds as hh:mm:ss.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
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

public class ExpSubPanelADMonitor extends VerticalLayoutContainer
{

	private TextButton btCancel;
	/**
	 * The "00" pattern pads each part to at least two digits, so 5 prints as "05".
	 */
	public final static NumberFormat simpleNumberFormat = NumberFormat.getFormat("00");
	
	private Image image;
	private Label statusLable;
	public ExpSubPanelADMonitor()
	{
		setPixelSize(ExpConfigAddNodePage.LeftPanelWidth, ExpPanelNodesProtected.PanelHeight);
		VBoxLayoutContainer center = new VBoxLayoutContainer();
		center.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
		center.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);
		BoxLayoutContainer.BoxLayoutData flex = new BoxLayoutContainer.BoxLayoutData(new Margins(0));
		flex.setFlex(1);
		// An empty label with flex 1 sits above the status table and another sits below it.
		// Together they split the spare height and push the table to the vertical centre.
		center.add(new Label(), flex);
		FlexTable tabel = new FlexTable();
		image = new Image();
		image.ensureDebugId("29b44f8f-b0ee-428d-81bb-6511c64798be");
		image.setResource(ConfigWizardManagement.imageBundles.deployrunning());
		tabel.setWidget(0, 0, image);
		
		statusLable = Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.discoveringFromAd());
		tabel.setWidget(0, 1, statusLable);
		center.add(tabel);
		
		flex = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 5, 0));
		flex.setFlex(1);
		center.add(new Label(), flex);
		// A height of 1 lets this centre area take all the height the cancel row does not use.
		add(center, new VerticalLayoutData(1, 1, new Margins(10, 10, 10, 10)));
		
		add(createCancelPanel(), new VerticalLayoutData(1, -1, new Margins(0, 0, 20, 0)));
	}
	
	/**
	 * Assigns btCancel as a side effect, so the constructor must run this before setCancelHandler
	 * or getCancelButton can be used.
	 */
	private Container createCancelPanel()
	{
		btCancel = new TextButton(ConfigWizardManagement.UISTRINGS.cancel());
		btCancel.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8D3");
		btCancel.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);

		VBoxLayoutContainer buttonContainer = new VBoxLayoutContainer();
		buttonContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
		buttonContainer.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.RIGHT);
		buttonContainer.add(btCancel, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 0)));
		
		return buttonContainer;
	}
	
	/**
	 * On failure, the button caption changes from cancel to return while its handlers stay the
	 * same. Passing false restores the running state. forceLayout re-measures after the text
	 * changes, because the new caption can change the button's width.
	 */
	public void updateBrowseStatus(boolean isFailed)
	{
		if(isFailed)
		{
			image.setResource(ConfigWizardManagement.imageBundles.error());
			statusLable.setText(ConfigWizardManagement.UISTRINGS.discoveringFromAdFailed());
			btCancel.setText(ConfigWizardManagement.UISTRINGS.planAddNodesByADReturn());
		}
		else 
		{
			image.setResource(ConfigWizardManagement.imageBundles.deployrunning());
			statusLable.setText(ConfigWizardManagement.UISTRINGS.discoveringFromAd());
			btCancel.setText(ConfigWizardManagement.UISTRINGS.cancel());
		}
		
		forceLayout();
	}
	
	public void setCancelHandler(SelectEvent.SelectHandler selectHanderler)
	{
		btCancel.addSelectHandler(selectHanderler);
	}
	
	public TextButton getCancelButton()
	{
		return btCancel;
	}
	
	/**
	 * The value is truncated to whole seconds. Example: 3725000 ms becomes 3725 s, giving hours 1,
	 * minutes (3725-3600)/60 = 2 and seconds 3725%60 = 5, so the result is "01:02:05". Hours are
	 * not wrapped at 24, and 100 hours or more print with three digits.
	 */
	public static String milseconds2String(long value)
	{
		long seconds = value / 1000;
		long hours = seconds / 3600;
		long minutes = (seconds - hours * 3600) / 60;
		seconds = seconds % 60;
		
		return simpleNumberFormat.format(hours) + ":" + 
				simpleNumberFormat.format(minutes) + ":" + 
					simpleNumberFormat.format(seconds);
	}
	
}
