/*
 * Provides a generic paged wizard frame that a subclass fills with pages. The constructor asks the
 * subclass for its page list. It then builds a fixed-width border layout: a header label at the
 * top, a card container in the middle holding every page widget, and a Help/Back/Next/Cancel
 * button bar at the bottom. The buttons always act on the page at currentPageIndex and never move
 * between pages themselves. Navigation happens when activePage is called, which switches the card,
 * refreshes the page's data and updates the header, the Back visibility and the Next/Finish label.
 * The wizard model is held unchanged for pages to read through getWizardModel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWizardFrame<M> extends Composite implements IWizardFrame<M> {
	private CardLayoutContainer cardContainer;
	/**
	 * Filled by the subclass during construction. A page's position in this list is the index used
	 * by activePage and currentPageIndex.
	 */
	protected List<IWizardPage<M>> pageList = new ArrayList<IWizardPage<M>>();
	/**
	 * Index into pageList of the page that the buttons act on; it starts at the first page.
	 */
	private int currentPageIndex = 0;
	private M wizardModel;
	private static int WIDTH = 940;
	private Label pageHeaderLabel;
	private TextButton btnBack;
	private TextButton btnNext;
	private TextButton btnCancel;
	private TextButton btnHelp;
	protected ButtonBar buttonContainer;
	private VerticalLayoutContainer mainContainer;

	/**
	 * getWizardPages runs inside this superclass constructor, before the subclass's own field
	 * initializers and constructor body. An override therefore cannot rely on subclass fields set
	 * there.
	 */
	public BaseWizardFrame(M model) {
		this.wizardModel = model;
		HBoxLayoutContainer c = new HBoxLayoutContainer();
		c.setHBoxLayoutAlign(HBoxLayoutAlign.STRETCH);
		c.getElement().getStyle()
				.setBackgroundColor("#F0F0F0");
		c.setPack(BoxLayoutPack.CENTER);

		initWidget(c);
		c.add(initMainContainer());
	}

	private Widget initMainContainer() {
		// Pages must be collected first, because the header and content builders both read the
		// current page. An empty list makes pageList.get(0) throw IndexOutOfBoundsException.
		getWizardPages(pageList);
		BorderLayoutContainer contentMainContainer = new BorderLayoutContainer();
		contentMainContainer.getElement().getStyle()
				.setBackgroundColor("#F0F0F0");
		contentMainContainer.setWidth(WIDTH);
		// The header and button bar each get a fixed 36-pixel band with 6-pixel top and bottom
		// margins. The center takes the remaining height.
		BorderLayoutData layoutData = new BorderLayoutData(36);
		layoutData.setMargins(new Margins(6, 0, 6, 0));
		contentMainContainer.setNorthWidget(initHeaderContainer(), layoutData);
		layoutData = new BorderLayoutData();
		layoutData.setMargins(new Margins(0));
		contentMainContainer.setCenterWidget(initContentContainer(), layoutData);

		layoutData = new BorderLayoutData(36);
		layoutData.setMargins(new Margins(6, 0, 6, 0));
		contentMainContainer.setSouthWidget(initButtonContainer(), layoutData);

		return contentMainContainer;
	}

	private Widget initHeaderContainer() {
		VerticalLayoutContainer vPanel = new VerticalLayoutContainer();
		vPanel.setBorders(true);
		vPanel.addStyleName("expConfigWizardStyle");
		pageHeaderLabel = new Label(getPageHeader());
		pageHeaderLabel.ensureDebugId("c8e0d861-b55e-4f2a-aa1f-c8509b6b7be7");
		pageHeaderLabel.addStyleName("expConfigWizardTitleStyle");
		vPanel.add(pageHeaderLabel,
				new VerticalLayoutContainer.VerticalLayoutData(-1, -1,
						new Margins(5, 20, 5, 20)));
		return vPanel;
	}

	private Widget initContentContainer() {
		mainContainer = new VerticalLayoutContainer();
		mainContainer.setBorders(true);
		mainContainer.addStyleName("expConfigWizardStyle");

		cardContainer = new CardLayoutContainer();

		// Every page widget is added up front. The card layout shows only the active one, so
		// switching pages never rebuilds widgets.
		for (int i = 0; i < pageList.size(); i++) {
			cardContainer.add(pageList.get(i).getPageWidget());
		}

		this.currentPageIndex = 0;
		cardContainer.setActiveWidget(getCurrentPage().getPageWidget());
		// The first page starts masked with the loading text. The mask is set on the page widget,
		// not on the frame.
		getCurrentPage().mask(
				LibraryContext.getCurrent().getConstants().loading());

		mainContainer.add(cardContainer,
				new VerticalLayoutContainer.VerticalLayoutData(1, 1,
						new Margins(10, 20, 10, 20)));

		return mainContainer;
	}

	private Widget initButtonContainer() {
		buttonContainer = new ButtonBar();
		buttonContainer.setPadding(new Padding(0, 20, 0, 0));
		buttonContainer.ensureDebugId("fd23f360-17a6-4453-8509-079bb6b77c52");
		buttonContainer.setMinButtonWidth(BaseWizardPage.ButtonWidth);
		buttonContainer.setPack(BoxLayoutPack.START);
		buttonContainer.setStyleName("expConfigWizardStyle");
		buttonContainer.setBorders(true);

		btnHelp = new TextButton(ConfigWizardManagement.UISTRINGS.help());
		btnHelp.ensureDebugId("00d6e3a3-8d14-4979-8a28-85248d06dca3");

		btnHelp.addStyleName("ca-tertiaryText");
		btnHelp.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {

				// Help opens the current page's help URL only when external links are configured;
				// otherwise the click does nothing.
				if (LibraryContext.getCurrent().getExtenerLinks() != null) {
					OnLineHelpTopics.showHelpURL(getCurrentPage().getHelpUrl());
				}
			}
		});
		buttonContainer.add(btnHelp, new BoxLayoutData(new Margins(0,20, 0, 0)));
		buttonContainer.add(new FillToolItem());
		btnBack = new TextButton(ConfigWizardManagement.UISTRINGS.previous());
		btnBack.ensureDebugId("d4bed6b2-f108-40f4-b324-b86a4e9ac5e3");
		btnBack.addStyleName("ca-tertiaryText");
		btnBack.addSelectHandler(new SelectHandler() {
			public void onSelect(SelectEvent event) {
				getCurrentPage().onPreviousBtnClick();
			}
		});
		buttonContainer.add(btnBack, new BoxLayoutData(new Margins(0, 10, 0, 0)));

		btnNext = new TextButton(ConfigWizardManagement.UISTRINGS.next());
		btnNext.ensureDebugId("50d5eee9-de41-4f00-b870-b99f90bb608f");
		btnNext.addSelectHandler(new SelectHandler() {
			public void onSelect(SelectEvent event) {
				// Next disables itself before handing control to the page, so the page must call
				// btnNextButtonEnable(true) before another click can reach onNextBtnClick.
				btnNextButtonEnable(false);
				getCurrentPage().onNextBtnClick();
			}
		});
		buttonContainer.add(btnNext, new BoxLayoutData(new Margins(0, 20, 0, 0)));

		btnCancel = new TextButton(ConfigWizardManagement.UISTRINGS.cancel());
		btnCancel.ensureDebugId("838fc2f2-d1e3-4af7-912e-af64dea47d54");
		btnCancel.addStyleName("ca-tertiaryText");
		btnCancel.addSelectHandler(new SelectHandler() {
			public void onSelect(SelectEvent event) {
				getCurrentPage().onCancelBtnClick();
			}
		});

		buttonContainer.add(btnCancel, new BoxLayoutData(new Margins(0, 0, 0, 20)));
		// Back starts hidden because the wizard opens on the first page.
		btnBack.setVisible(false);
		return buttonContainer;
	}

	public void btnNextButtonEnable(boolean enable) {
		btnNext.setEnabled(enable);
	}

	private String getPageHeader() {
		return getCurrentPage().getPageHeader();
	}

	public int getCurrentPageIndex() {
		return this.currentPageIndex;
	}

	/**
	 * Stores the index only. The visible card, the header and the buttons change only through
	 * activePage, but the button handlers immediately target the page at the new index.
	 */
	public void setCurrentPageIndex(int currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}

	public IWizardPage<M> getCurrentPage() {

		return pageList.get(this.currentPageIndex);
	}

	/**
	 * The frame is masked while it switches to the page, calls refreshData and updates the header
	 * and buttons, then unmasks.
	 */
	public void activePage(int pageIndex) {
		mask(LibraryContext.getCurrent().getConstants().loading());
		setCurrentPageIndex(pageIndex);
		IWizardPage<M> page = pageList.get(pageIndex);
		cardContainer.setActiveWidget(page.getPageWidget());
		page.refreshData();

		pageHeaderLabel.setText(page.getPageHeader());

		btnBack.setVisible(pageIndex == 0 ? false : true);
		// Showing or hiding Back changes the bar's contents, so the bar is laid out again.
		buttonContainer.forceLayout();

		// The last page shows Finish: with three pages, index 2 gives 2 + 1 == 3, so Finish; index
		// 1 gives Next.
		btnNext.setText(pageIndex + 1 == pageList.size() ? ConfigWizardManagement.UISTRINGS
				.finish() : ConfigWizardManagement.UISTRINGS.next());

		mainContainer.forceLayout();

		unmask();
	}

	public M getWizardModel() {
		return this.wizardModel;
	}

	/**
	 * Subclasses add their pages to the given list in display order. At least one page is
	 * required.
	 */
	public abstract void getWizardPages(List<IWizardPage<M>> pages);

	/**
	 * Abstract exit hook; nothing in this class calls it.
	 */
	public abstract void exitWizard();
}
