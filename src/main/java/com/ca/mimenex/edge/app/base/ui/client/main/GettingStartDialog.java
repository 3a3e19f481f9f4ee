/*
 * Builds the welcome dialog: a description, three side-by-side step cards, and a button bar
 * holding a do-not-show checkbox and a start button. Each card's header label is kept as a click
 * source and exposed through the getters together with the start button, so a caller can attach
 * the real step actions. The dialog itself only hides when the start button is selected. When it
 * hides with the checkbox ticked, it persists the opt-out through GettingStartedPanel and removes
 * every registered GettingStartedPanel.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.images.ImageBundles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer.HorizontalLayoutData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.HasSelectHandlers;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

public class GettingStartDialog extends Dialog {
	private static UIConstants commonConstants = (UIConstants) GWT.create(UIConstants.class);
	/**
	 * Read only in the hide handler; its state at the moment of hiding decides the opt-out.
	 */
	private CheckBox chcBox;
	/**
	 * The three step fields are set by getStepComp for steps 1 to 3. The constructor runs it for
	 * all three, so they are non-null once construction finishes.
	 */
	private HasClickHandlers addNodesHandler;
	private HasClickHandlers addRpsHandler;
	private HasClickHandlers createPlanHandler;
	/**
	 * The start button, exposed so callers can add their own select handler beside the one that
	 * hides the dialog.
	 */
	HasSelectHandlers startBtnHandler;

	@SuppressWarnings("unchecked")
	public GettingStartDialog() {
		super();
		final Dialog diaGettingStarted = this;
		this.chcBox = new CheckBox();
		
		diaGettingStarted.setWidth(750);
		diaGettingStarted.setHeight(400);

		diaGettingStarted.setHideOnButtonClick(true);
		diaGettingStarted.setResizable(false);
		diaGettingStarted.setBodyStyle("backgroundColor:white");
		diaGettingStarted.setBodyBorder(false);
		// Runs on every hide, whichever control caused it, so both the start button and a caller
		// hiding the dialog apply the checkbox. The cookie is written before the panels are
		// removed.
		diaGettingStarted.addHideHandler(new HideEvent.HideHandler() {
			@SuppressWarnings("deprecation")
			public void onHide(HideEvent event) {
				if (chcBox.getValue())
				{
					GettingStartedPanel.setShowGettingStart(false);
					
					for (GettingStartedPanel panel : GettingStartedPanel.instanceStack)
					{
						panel.removeMySelf();
					}
				}
			}
		});
		diaGettingStarted.setHeadingText(commonConstants.welcome());

		VerticalLayoutContainer c = new VerticalLayoutContainer();
		diaGettingStarted.setWidget(c);

		Label lblDesc = new Label(commonConstants.gettingStartedDesc());
		lblDesc.ensureDebugId("dc8a4f8a-2fa8-4183-bdb9-966b748de819");
		c.add(lblDesc, new VerticalLayoutData(-1, -1, new Margins(12, 0, 0, 24)));

		HorizontalLayoutContainer lc = new HorizontalLayoutContainer();
		lc.ensureDebugId("4071ce79-f8c4-4b2c-a37e-53d7f2902a46");

		Widget w11 = getStepComp(1);
		// A width of 0.33 gives each card about a third of the row. Outer margins are 10 and inner
		// ones 8, so the gaps between neighbouring cards come to 16.
		lc.add(w11, new HorizontalLayoutData(0.33, -1, new Margins(10, 8, 10, 10)));

		Widget w22 = getStepComp(2);
		lc.add(w22, new HorizontalLayoutData(0.33, -1, new Margins(10, 8, 10, 8)));

		Widget w33 = getStepComp(3);
		lc.add(w33, new HorizontalLayoutData(0.33, -1, new Margins(10, 10, 10, 8)));

		// Fractions 1 and 1 let the step row fill the width and the height left under the
		// description.
		c.add(lc, new VerticalLayoutData(1, 1, new Margins(10, 10, 5, 15)));

		// The bar is cleared so only the widgets added here appear. With START packing, the
		// checkbox and its label sit at the left, and the FillToolItem pushes the start button
		// added after it to the right end.
		diaGettingStarted.getButtonBar().clear();
		diaGettingStarted.getButtonBar().add(chcBox);
		Label e = new Label();
		e.ensureDebugId("15f2df21-9c3c-4009-8b09-190230c38a70");
		e.setText(commonConstants.doNotShow());
		e.getElement().getStyle().setFontSize(12, Style.Unit.PX);
		e.getElement().getStyle().setProperty("fontFamily", "Helvetica");
		diaGettingStarted.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
		diaGettingStarted.getButtonBar().add(e);
		diaGettingStarted.getButtonBar().add(new FillToolItem());
		TextButton getStartBtn = new TextButton(commonConstants.gettingStarted());

		startBtnHandler = getStartBtn;
		// Hide on button click covers only the predefined buttons, so this added one hides itself.
		getStartBtn.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				hide();
			}
		});
		diaGettingStarted.addButton(getStartBtn);
	}

	/**
	 * Builds one card for step 1, 2 or 3: a header row of icon and blue label over a description.
	 * The header label is stored in the matching field so callers can hook clicks on it. Any other
	 * step number leaves the labels and icon empty and stores nothing.
	 */
	private Widget getStepComp(int step) {
		ImageBundles images = LibraryContext.getCurrent().getImages();

		Label header = new Label();
		header.ensureDebugId("88df2091-c2a5-4b8a-86c5-543a9811ebbe");
		header.setStyleName("blueText");
		header.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.PRE_WRAP);
		Label content = new Label();
		content.ensureDebugId("8b8d61b4-5070-429b-8185-2bba3471219b");

		Image icon = new Image();
		icon.ensureDebugId("52a6ee96-e277-42d9-aad6-9d49c0ce7415");

		switch (step) {
		case 1:

			header.setText(commonConstants.step1());
			this.addNodesHandler = header;
			header.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
			content.setText(commonConstants.step1Desc());
			icon.setResource(images.computer_16x16());
			break;

		case 2:
			this.addRpsHandler = header;
			header.setText(commonConstants.step2());
			header.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
			content.setText(commonConstants.step2Desc());
			icon.setResource(images.target_thin_16x16());
			break;
		case 3:
			this.createPlanHandler = header;
			header.setText(commonConstants.step3());
			header.addStyleName("selectedItemSummaryContainer-viewDetailWrap");
			content.setText(commonConstants.step3Desc());
			icon.setResource(images.plan_16x16());
			break;
		}
		content.getElement().getStyle().setLineHeight(20, Style.Unit.PX);

		HorizontalLayoutContainer headerContainer = new HorizontalLayoutContainer();
		headerContainer.ensureDebugId("a6b7d709-8659-44b6-8189-3b057865bc36");
		HorizontalLayoutData td1 = new HorizontalLayoutData();
		td1.setMargins(new Margins(0,0,0,10));
		headerContainer.add(icon, td1);
		header.getElement().getStyle().setPaddingLeft(10, Style.Unit.PX);
		headerContainer.add(header);
		headerContainer.addStyleName("greyBottomBorder");

		VerticalLayoutContainer lc = new VerticalLayoutContainer();
		lc.ensureDebugId("13fa7d9d-fdaa-4592-8fc3-fbcd2971fe55");

		lc.setBorders(false);
		lc.setStyleName("blueBackground");

		// Heights 0.2 and 0.8 split the card's 260 pixels roughly into 52 for the header row and
		// 208 for the description, before margins.
		lc.add(headerContainer, new VerticalLayoutData(1, 0.2, new Margins(10, 0, 0, 0)));
		lc.add(content, new VerticalLayoutData(1, 0.8, new Margins(17, 11, 0, 12)));
		lc.setHeight(260);
		return lc;
	}

	/**
	 * These getters hand out the step header labels and the start button so the caller can attach
	 * actions; the dialog adds no click handlers of its own to the labels.
	 */
	public HasClickHandlers getAddNodesHandler() {
		return addNodesHandler;
	}
	public HasClickHandlers getAddRpsHandler() {
		return addRpsHandler;
	}
	public HasClickHandlers getCreatePlanHandler() {
		return createPlanHandler;
	}
	public SelectEvent.HasSelectHandlers getStartBtnHandler() {
		return startBtnHandler;
	}
}
