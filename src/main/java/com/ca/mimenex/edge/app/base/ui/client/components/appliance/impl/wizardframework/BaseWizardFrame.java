/*
 * Builds a multi-page wizard inside a minimum-size container. The header holds the product name,
 * the current page title, a help link and a description, a card area shows one page widget at a
 * time, and a button bar carries the step label, Back, Next/Finish and Cancel. Subclasses supply
 * the pages through getWizardPages, which runs during construction before any panel is built, and
 * decide what Cancel does. Navigation first asks the current page for consent through an async
 * callback, then takes the new index from the page itself, and activePage refreshes the card,
 * labels and buttons from that page.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.SimpleContainerEx;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event.CancelEvent.CancelHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget.EmailandAlertsPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * WizardModel is a type parameter name here, not a class. activePage checks the actual model
 * against ApplianceWizardModel with instanceof.
 */
public abstract class BaseWizardFrame<WizardModel> extends Composite implements
		IWizardFrame<WizardModel>, CancelHandler {

	private CardLayoutContainer cardContainer;
	/**
	 * Lets the anonymous button and callback handlers reach this frame explicitly.
	 */
	private BaseWizardFrame<WizardModel> outerThis = this;
	private List<IWizardPage> pageList = new ArrayList<IWizardPage>();
	/**
	 * Every getter goes through getCurrentPage, which indexes pageList with this value, so it must
	 * stay within the list's bounds.
	 */
	private int currentPageIndex = 0;
	protected WizardModel wizardModel;

	private static int WIDTH = 940;
	/**
	 * 940 - 80 = 860, the width left inside mainContainer's 40-pixel left and right padding.
	 */
	private static int CONTENTWIDTH = WIDTH - 80;
	/**
	 * This is the base header height. adjustHeaderHeight adds 0, 24 or 48 pixels to it depending
	 * on how tall the description renders.
	 */
	private static int HEADERHEIGHT = 124;
	private final static int RESOLUTION_MIN_WIDTH = 1000;
	private final static int RESOLUTION_MIN_HEIGHT = 590;
	private static UIConstants constants = GWT.create(UIConstants.class);
	private static UIMessages messages = GWT.create(UIMessages.class);
	private ImageBundles images = GWT.create(ImageBundles.class);
	private Label pageTitleLabel;
	private Label pageDescriptionLabel;
	private Label pageStepsLabel;
	private TextButton btnBack;
	private TextButton btnNext;
	private TextButton btnCancel;
	protected ButtonBar buttonContainer;
	/**
	 * Always passed as the total to messages.steps, whatever the number of pages in pageList.
	 */
	private static int TotalSteps = 9;
	private VBoxLayoutContainer mainContainer;
	private Hyperlink link;
	private Image imageHelp;
	private VerticalLayoutContainer headerContainer;

	/**
	 * Because getWizardPages runs inside this constructor, a subclass's own field initializers
	 * have not yet run when it is called. wizardModel, however, is already assigned.
	 */
	public BaseWizardFrame(WizardModel model) {
		wizardModel = model;
		SimpleContainerEx centerLayoutContainer = new SimpleContainerEx(RESOLUTION_MIN_WIDTH, RESOLUTION_MIN_HEIGHT);
		initWidget(centerLayoutContainer);

		HBoxLayoutContainer c = new HBoxLayoutContainer();
		c.setPadding(new Padding(10)); 
		c.setHBoxLayoutAlign(HBoxLayoutAlign.STRETCH);
		c.setPack(BoxLayoutPack.CENTER);

		c.add(getMainContainer());
		centerLayoutContainer.add(c);
	}

	private Widget getMainContainer() {
		// The pages must be filled before any panel is built. The header, content and button
		// panels all call getCurrentPage, which throws IndexOutOfBoundsException on an empty list.
		getWizardPages(pageList);

		mainContainer = new VBoxLayoutContainer(); 
		mainContainer.setPadding(new Padding(40, 40, 24, 40));
		mainContainer.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
		mainContainer.setWidth(WIDTH);
		mainContainer.add(initHeaderPanel(), new BoxLayoutData(
				new Margins(0, 0, 0, 0)));

		BoxLayoutData flex = new BoxLayoutData();
		flex.setFlex(1);

		// A flex of 1 gives the card area all the height that the fixed header and button bar
		// leave.
		mainContainer.add(initContentPanel(), flex);
		mainContainer.add(initButtonPanel(), new BoxLayoutData(
				new Margins(5, 0, 0, 0)));
		mainContainer.addStyleName("wizardBackgroundColor");

		return mainContainer;
	}

	/**
	 * The arguments are not read. Visibility follows the current page's help title: a title that
	 * is non-null and non-empty shows the link with that text plus the icon, and otherwise both
	 * are hidden and the link text is cleared.
	 */
	public void addHelpUrl(String helpTile, String helpUrl) {

		if (getHelpTitle() != null && !"".equals(getHelpTitle())) {
			link.setHTML(getHelpTitle());
			link.setVisible(true);
			imageHelp.setVisible(true);
		} else {
			link.setHTML("");
			link.setVisible(false);
			imageHelp.setVisible(false);
		}
	}

	private Widget initHeaderPanel() {
		headerContainer = new VerticalLayoutContainer();
		// The initial height is 124 + 24 = 148, which allows for one 24-pixel description line.
		// activePage recomputes it on every page change.
		headerContainer.setHeight(HEADERHEIGHT+24);
		headerContainer.setWidth(CONTENTWIDTH);
		
		
		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		Image image = new Image(images.appliance_header());
		hPanel.add(image);

		Label header = new Label(constants.applianceProductName());
		header.getElement().getStyle().setFontSize(22, Unit.PX);
		hPanel.add(header);
		headerContainer.add(hPanel, new VerticalLayoutData(-1, -1,
				new Margins(0, 0, 12, 0)));

		Widget pageTitleWidget = createPageTitleWidget(getPageTitle());
		imageHelp = new Image(images.help());
		link = new Hyperlink(getHelpTitle(), "");
		link.setStyleName("helpTextStyle");
		
		ClickHandler clickHandler = new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Help opens only when the library context has external links configured.
				if (LibraryContext.getCurrent().getExtenerLinks() != null) 
						OnLineHelpTopics.showHelpURL(getHelpUrl());

			}
		};
	    link.addClickHandler(clickHandler);

    	HBoxLayoutContainer headTitleContainer = new HBoxLayoutContainer();
    	headTitleContainer.setPack(BoxLayoutPack.START);
    	
    	headTitleContainer.setHeight(36);
    	headTitleContainer.add(pageTitleWidget);
    	// The flex spacer pushes the help icon and link to the right end of the title row.
    	HTML flexWidget = new HTML("<div/>");
    	BoxLayoutData layoutData = new BoxLayoutData();
    	layoutData.setFlex(1.0);
    	headTitleContainer.add(flexWidget, layoutData);
    	headTitleContainer.add(imageHelp);
    	headTitleContainer.add(link);
    	// Both stay hidden until activePage calls addHelpUrl.
    	link.setVisible(false);
		imageHelp.setVisible(false);
		headerContainer.add(headTitleContainer, new VerticalLayoutData(1, -1,
				new Margins(0)));

		// Wrapping lets a long description span several lines, and adjustHeaderHeight later
		// measures the resulting height.
		pageDescriptionLabel = new Label(getPageDescription(),true);
		pageDescriptionLabel.getElement().getStyle().setLineHeight(24, Unit.PX);
		headerContainer.add(pageDescriptionLabel, new VerticalLayoutData(1,
				-1, new Margins(0)));
		return headerContainer;
	}

	public String getHelpTitle() {
		return getCurrentPage().getHelpTitle();
	}

	public String getHelpUrl() {
		return getCurrentPage().getHelpUrl();
	}

	private Widget initContentPanel() {

		cardContainer = new CardLayoutContainer();
		// Every page widget is added once here. Navigation afterwards only switches which card is
		// active.
		for (int i = 0; i < pageList.size(); i++) {
			cardContainer.add(pageList.get(i).getPageWidget());
		}

		// Starts on the first page, which is what the header and button panels read as well.
		currentPageIndex = 0;

		cardContainer.setActiveWidget(getCurrentPage().getPageWidget());
		return cardContainer;
	}

	private Widget initButtonPanel() {

		buttonContainer = new ButtonBar();
		buttonContainer.setSpacing(-1);
		buttonContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
		buttonContainer.setMinButtonWidth(120);
		buttonContainer.setPack(BoxLayoutPack.START);

		this.pageStepsLabel = new Label();
		pageStepsLabel.setText(getPageSteps());
		buttonContainer.add(pageStepsLabel, new BoxLayoutData(new Margins(
				0, 5, 0, 0)));

		buttonContainer.add(new FillToolItem());

		btnBack = new TextButton(constants.previous());
		btnBack.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88f906");
		btnBack.addStyleName("wizard-white");
		btnBack.addSelectHandler(new SelectHandler(){
			@Override
			public void onSelect(SelectEvent event) {
				// The page hook runs first. moveBackward then does nothing if already on the first
				// page.
				getCurrentPage().onPreviousBtnClick();
				outerThis.moveBackward();
				
			}
			
		});

		buttonContainer.add(btnBack, new BoxLayoutData(new Margins(0, 10,
				0, 0)));

		btnNext = new TextButton(constants.next());
		btnNext.addStyleName("wizard-blue");
		btnNext.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88fca6");
		btnNext.addSelectHandler(new SelectHandler(){
			@Override
			public void onSelect(SelectEvent event) {
				// The page hook runs before moveForward asks the page for consent.
				getCurrentPage().onNextBtnClick();
				outerThis.moveForward();
			}});
		
		buttonContainer.add(btnNext, new BoxLayoutData(new Margins(0, 20,
				0, 0)));

		btnCancel = new TextButton(constants.cancel());
		btnCancel.ensureDebugId("e2b64f64-e846-407d-9125-e2619fd64494");
		btnCancel.addStyleName("wizard-white");
		btnCancel.addSelectHandler(new SelectHandler(){

			@Override
			public void onSelect(SelectEvent event) {
				// Cancelling needs confirmation, and only the YES button reaches the subclass's
				// onCancelButtonClick.
				Gxt3Factory.showConfirmMessageBox(constants.confirm(),constants.cancelWizardConfirm(), new DialogHideHandler() {
					
					@Override
					public void onDialogHide(DialogHideEvent event) {
						if( event.getHideButton() == PredefinedButton.YES){
				            onCancelButtonClick();
						}
					}
				});
			}});
	
		buttonContainer.add(btnCancel, new BoxLayoutData(new Margins(0, 5, 0, 0)));

		// Hidden on the first page. activePage shows it for any index other than 0.
		btnBack.setVisible(false);

		return buttonContainer;
	}

	private String getPageTitle() {
		return getCurrentPage().getPageTitle();
	}

	private String getPageDescription() {
		return getCurrentPage().getPageDescription();
	}
	public int getCurrentPageIndex() {
		return currentPageIndex;
	}
	public void setCurrentPageIndex(int currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}
	
	/**
	 * The step number comes from the page itself, not from currentPageIndex.
	 */
	private String getPageSteps() {
		return messages.steps(getCurrentPage().getPageStep(), TotalSteps);
	}

	private IWizardPage getCurrentPage() {
		return pageList.get(currentPageIndex);
	}

	protected Widget createPageTitleWidget(String titleText) {
		this.pageTitleLabel = new Label(titleText);
		final Widget titleWidget = pageTitleLabel;
		titleWidget.ensureDebugId("b7d62bdd-5e62-4f56-8996-4d8031e8e271");
		titleWidget.setStyleName("headerStyle");
		titleWidget.setHeight("36px");
		return titleWidget;
	}

	/**
	 * Callers set currentPageIndex first. The shown card and every label are read from it through
	 * getCurrentPage.
	 */
	private void activePage(int pageIndex) {
		cardContainer.setActiveWidget(getCurrentPage().getPageWidget());
		getCurrentPage().refreshData();
		pageTitleLabel.setText(getPageTitle());
		pageDescriptionLabel.setText(getPageDescription());
		
		pageStepsLabel.setText(getPageSteps());
		addHelpUrl(getHelpTitle(), getHelpUrl());
		btnBack.setVisible(currentPageIndex != 0);
		if (currentPageIndex == 1)
			buttonContainer.forceLayout();
		
		// On the last index the button reads Finish: with 5 pages, index 4 gives 4 + 1 == 5.
		btnNext
				.setText((currentPageIndex + 1 == pageList.size()) ? constants
						.finish() : constants.next());
		
		// On the last page Cancel is disabled, and the Back/Next enabled state is left as it was.
		if (currentPageIndex + 1 == pageList.size()) {
			btnCancel.setEnabled(false);
		} else {
			btnCancel.setEnabled(true);
			// On an appliance model in edit mode, Back and Next are disabled on every page except
			// the last, and they are re-enabled when edit mode is off.
			if(wizardModel instanceof ApplianceWizardModel){
				ApplianceWizardModel applianceWizarfModel= (ApplianceWizardModel)wizardModel;
				btnBack.setEnabled(!applianceWizarfModel.getisEdit());
				btnNext.setEnabled(!applianceWizarfModel.getisEdit());
			}
		}
		
		
		// Runs after the new description text is set, so the measurement reflects the new page.
		// The forced layout then applies the new height.
		adjustHeaderHeight();
		mainContainer.forceLayout();
	} 

	@Override
    public void onCancel(CancelEvent event)
	{
	    exitWizard();
	}

	protected abstract void onCancelButtonClick();

	public void exitWizard() {
	}

	public void moveBackward() {
		
		// Does nothing on the first page.
		if (currentPageIndex <= 0)
		{
			return;
		}
		IWizardPage currentPage = pageList.get(currentPageIndex);
		// The index changes only in onSuccess, whatever Boolean is passed. A failure leaves the
		// wizard on the current page.
		currentPage.onBeforeMovingBack(new AsyncCallback<Boolean>(){
			
			@Override
			public void onFailure(Throwable caught) {
				
				
			}
			
			@Override
			public void onSuccess(Boolean result) {
				// The previous index comes from the page, so a page can send the user back past
				// several pages at once.
				outerThis.setCurrentPageIndex(outerThis.getCurrentPage().getPreviousPageIndex());
				activePage(outerThis.currentPageIndex);
				
			}});
	
	}

	public void moveForward() {
		
		// Returns when the index is already at or past the end of pageList.
		if (currentPageIndex >= pageList.size())
		{
			return;
		}
		IWizardPage currentPage = pageList.get(currentPageIndex);
		currentPage.onBeforeMovingForward(new AsyncCallback<Boolean>(){
			
			@Override
			public void onFailure(Throwable caught) {
				
				
			}
			
			@Override
			public void onSuccess(Boolean result) {
				// The page chooses the next index, and activePage immediately indexes pageList
				// with it, so the page must return a position inside the list.
				outerThis.setCurrentPageIndex(outerThis.getCurrentPage().getNextPageIndex());
				outerThis.activePage(outerThis.currentPageIndex);
				// The e-mail and alerts page gets an extra layout pass after activation.
				if(pageList.get(outerThis.currentPageIndex) instanceof EmailandAlertsPage ){
					// the e-mail and alerts page needs another layout pass
				mainContainer.forceLayout();
				}
			}});
	
	}

	public WizardModel getWizardModel() {
		return this.wizardModel;
	}

	public void setWizardModel(WizardModel model) {
		this.wizardModel = model;
	}

	public void mask(String message) {
		super.mask(message);
	}

	public void unmask() {
		super.unmask();
	}

	/**
	 * Implementations add pages in display order. The indices returned by getNextPageIndex and
	 * getPreviousPageIndex refer to these positions.
	 */
	protected abstract void getWizardPages(List<IWizardPage> pages);

	/**
	 * Lets pages toggle Next directly. activePage may override this setting in edit mode on the
	 * next page change.
	 */
	public void enableNextButton(boolean bEnabled) {
		btnNext.setEnabled(bEnabled);
	}
	/**
	 * Adjusts the header height to the height of the page description.
	 */
	private void adjustHeaderHeight() {
		// The description uses a 24-pixel line height, so the three cases cover more than two
		// lines, two lines, and one line or less. For example, a 72-pixel, three-line description
		// gives 124 + 48 = 172.
		if(pageDescriptionLabel.getOffsetHeight() > 48){
			headerContainer.setHeight(HEADERHEIGHT + 48);
		}
		else if (pageDescriptionLabel.getOffsetHeight() > 24) {
			headerContainer.setHeight(HEADERHEIGHT + 24);
		}
		else{
			headerContainer.setHeight(HEADERHEIGHT);
		}
		
	}
}
