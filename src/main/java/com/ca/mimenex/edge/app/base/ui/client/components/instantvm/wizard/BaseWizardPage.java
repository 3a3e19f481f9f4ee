/*
 * Builds the shared layout and navigation behaviour for one page of a multi-step wizard over a
 * model of type M. Construction caches the frame's model and assembles a border layout with three
 * parts: a title bar, the subclass's scrollable content and an optional button strip. The frame
 * calls refreshData when a page is shown, which writes the model into the page and rebuilds the
 * step title and help link. Next validates asynchronously, copies the page values into the model
 * and then advances; Previous and Cancel delegate straight to the frame.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public abstract class BaseWizardPage<M> extends Composite implements IWizardPage<M> {
	private IWizardFrame<M> wizardFrame = null;
	/**
	 * Taken from the frame once in the constructor, so every later read and write on this page
	 * goes to that same object even if the frame later returns a different model.
	 */
	private M wizardModel;
	private VerticalLayoutContainer contentPanel = null;
	private VerticalLayoutContainer bottomPanel = null;

	protected Label pageTitleLabel;
	protected Label link;
	private Image imageHelp;

	/**
	 * Pixel widths shared by all pages; PanelWidth is applied to every content panel.
	 */
	public static int PanelWidth = 860;
	public static int LabelWidth = 220;
	public static int FieldWidth = 240;
	public static int ButtonWidth = 100;
	public static int MaxFieldWidth = 480;
	public static int MinFieldWidth = 80;
	private HBoxLayoutContainer hTitleContainer;
	
	public BaseWizardPage(IWizardFrame<M> wizardFrame) {
		this.wizardFrame = wizardFrame;
		this.wizardModel = wizardFrame.getWizardModel();

		// initPanel calls the abstract init methods and getPageTitle/getHelpTitle while the
		// superclass constructor is still running, so subclass overrides must not rely on their
		// own instance fields, which are not yet initialised.
		initPanel();
	}

	protected void initPanel() {
		BorderLayoutContainer borderLayout = new BorderLayoutContainer();

		// North region is 36px high with 6px above and below for the title bar.
		BorderLayoutData layoutData = new BorderLayoutData(36);
		layoutData.setMargins(new Margins(6, 0, 6, 0));
		borderLayout.setNorthWidget(initContentTitleContainer(), layoutData);

		// The call also stores the panel in contentPanel; when a subclass returns null the center
		// region is left empty.
		if (initContentMainContainer() != null) {
			layoutData = new BorderLayoutData();
			layoutData.setMargins(new Margins(0));
			borderLayout.setCenterWidget(contentPanel, layoutData);
		}

		// initialize buttons
		if (initContentBottomContainer() != null) {
			// The south button strip is 26px (50 - 24) and is added only when initBottomPanel
			// returns a panel.
			layoutData = new BorderLayoutData(50 - 24);
			layoutData.setMargins(new Margins(0, 0, 0, 0));
			borderLayout.setSouthWidget(bottomPanel, layoutData);
		}

		initWidget(borderLayout);
	}

	private Widget initContentTitleContainer() {
		hTitleContainer = new HBoxLayoutContainer();
		hTitleContainer.setPack(BoxLayoutPack.START);
		pageTitleLabel = new Label(getPageTitle(), true);
		pageTitleLabel.addStyleName("expConfigWizardDescriptionStyle");
		hTitleContainer.add(pageTitleLabel);
		// The flex-1 spacer takes the remaining width, pushing the help icon and link to the right
		// edge.
		HTML flexWidget = new HTML("<div/>");
		BoxLayoutData layoutData = new BoxLayoutData();
		layoutData.setFlex(1);
		hTitleContainer.add(flexWidget, layoutData);
		imageHelp = new Image(ConfigWizardManagement.imageBundles.help());
		link = new Label(this.getHelpTitle(), true);
		link.addStyleName("expConfigWizardhelpTextStyle");
		// Both help widgets start hidden and are shown only by addHelpUrl when a help title
		// exists.
		link.setVisible(false);
		imageHelp.setVisible(false);
		imageHelp.getElement().getStyle().setMarginRight(5, Unit.PX);
		hTitleContainer.add(imageHelp);
		hTitleContainer.add(link);
		return hTitleContainer;
	}

	private Widget initContentMainContainer() {
		contentPanel = initContentPanel();
		if (contentPanel != null) {
			contentPanel.setWidth(PanelWidth);
			contentPanel.setScrollMode(ScrollMode.AUTOY);
			contentPanel.setAdjustForScroll(true);
		}
		return contentPanel;
	}

	private Widget initContentBottomContainer() {
		bottomPanel = initBottomPanel();
		return bottomPanel;
	}

	public void addHelpUrl(final String helpTile, final String helpUrl) {
		// The help title is read from getHelpTitle, so an empty or null title hides the icon and
		// link.
		if (getHelpTitle() != null && !"".equals(getHelpTitle())) {
			link.setText(this.getHelpTitle());

			ClickHandler clickHandler = new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// getHelpUrl is evaluated at click time, and the help page opens only when the
					// library context has external links configured.
					if (LibraryContext.getCurrent().getExtenerLinks() != null) {
						OnLineHelpTopics.showHelpURL(getHelpUrl());
					}
				}
			};
			link.addClickHandler(clickHandler);
			link.setVisible(true);
			imageHelp.setVisible(true);
		} else {
			link.setVisible(false);
			imageHelp.setVisible(false);
		}

		// The visibility changes above alter the row's contents, so the box layout is recomputed.
		hTitleContainer.forceLayout();
	}

	public IWizardFrame<M> getWizardFrame() {
		return wizardFrame;
	}

	public M getWizardModel() {
		return wizardModel;
	}

	@Override
	public Widget getPageWidget() {
		return this;
	}

	protected abstract VerticalLayoutContainer initContentPanel();

	protected abstract VerticalLayoutContainer initBottomPanel();

	protected String getPageStep() {
		// Converts the zero-based frame index to a one-based step, e.g. index 0 of 3 pages gives
		// steps(1, 3).
		return ConfigWizardManagement.UIMESSAGES.steps(wizardFrame.getCurrentPageIndex() + 1, wizardFrame.getTotalPageSteps());
	}

	private int getNextPageIndex() {
		return wizardFrame.getCurrentPageIndex() + 1;
	}

	private int getPreviousPageIndex() {
		// On the first page this yields -1; the range check is left to the frame.
		return wizardFrame.getCurrentPageIndex() - 1;
	}

	/******************************************************
	 * interface methods
	 *******************************************************/

	@Override
	public void refreshData() {
		// The title text is rebuilt from getPageTitle each time, so the step suffix does not stack
		// up over repeated refreshes.
		applyValue(wizardModel);
		pageTitleLabel.setText(getPageTitle() + " (" + getPageStep() + ")");
		addHelpUrl(getHelpTitle(), getHelpUrl());
	}

	@Override
	public void onNextBtnClick() {
		// Both outcomes unmask the frame and re-enable Next; on failure the page stays put.
		validate(new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				BaseWizardPage.this.getWizardFrame().unmask();
				wizardFrame.btnNextButtonEnable(true);
			}
			public void onSuccess(Void result) {
				BaseWizardPage.this.getWizardFrame().unmask();
				// The page values are written into the model before the next page is activated, so
				// that page's refreshData sees them.
				buildValue(wizardModel);
				wizardFrame.activePage(getNextPageIndex());
				wizardFrame.btnNextButtonEnable(true);
			}
		});
	}
	
	@Override
	public void onCancelBtnClick() {
		wizardFrame.exitWizard();
	}
	
	@Override
	public void onPreviousBtnClick() {
		wizardFrame.activePage(getPreviousPageIndex());
	}

}
