/*
 * Hosts a card-based wizard: a bordered panel with a header (page title and step count), a
 * description label and one card per page, above a bar of Help, Previous, Next/Finish and Cancel
 * buttons. Subclasses supply the pages through getWizardPages, which the constructor calls before
 * any widget is built, and handle Cancel through onCancelButtonClick. Navigation asks the current
 * page's before-move hook, then jumps to the index that page reports and re-renders through
 * activePage. currentPageIndex is the shared state that the header, description, buttons and card
 * selection all read.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.add;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.SimpleContainerEx;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event.CancelEvent.CancelHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.site.model.AddSiteWizardModel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer.HorizontalLayoutData;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AddSiteWizardFrame<WizardModel> extends Composite
		implements IWizardFrame<WizardModel>, CancelHandler {
	private CardLayoutContainer cardContainer;
	private AddSiteWizardFrame<WizardModel> outerThis = this;
	private List<IWizardPage> pageList = new ArrayList<IWizardPage>();
	/**
	 * Index into pageList, not a step number; the header's step text comes from the page's own
	 * getPageStep.
	 */
	private int currentPageIndex = 0;
	protected WizardModel wizardModel;
	private static int WIDTH = 780;
	private final static int RESOLUTION_MIN_WIDTH = 785;
	private final static int RESOLUTION_MIN_HEIGHT = 540;
	private static UIConstants constants = (UIConstants) GWT.create(UIConstants.class);
	private static UIMessages messages = (UIMessages) GWT.create(UIMessages.class);
	private HTML headerHtml;
	private Label pageDescriptionLabel;
	private TextButton btnBack;
	private TextButton btnNext;
	protected TextButton btnCancel;
	private TextButton btnHelp;
	private ButtonBar buttonContainer;
	/**
	 * Fixed denominator of the step text, independent of how many pages pageList holds.
	 */
	private static int TotalSteps = 3;

	private VBoxLayoutContainer mainContainer;

	/**
	 * Order matters: wizardModel is set before getMainContainer so subclass getWizardPages code,
	 * and callbacks it starts, can read it, and all widgets exist before activePage(0) touches
	 * them.
	 */
	public AddSiteWizardFrame(WizardModel wizardModel) {
		this.wizardModel = wizardModel;

		SimpleContainerEx wrapperContainer = new SimpleContainerEx(
				RESOLUTION_MIN_WIDTH, RESOLUTION_MIN_HEIGHT);

		this.initWidget(wrapperContainer);

		HBoxLayoutContainer centerLayoutContainer = new HBoxLayoutContainer();
		centerLayoutContainer.setPadding(new Padding(5));
		centerLayoutContainer
				.setHBoxLayoutAlign(HBoxLayoutAlign.STRETCH);
		centerLayoutContainer.add(this.getMainContainer());
		wrapperContainer.add(centerLayoutContainer);

		activePage(0);
	}

	/**
	 * getWizardPages must fill pageList first, since initContentPanel reads the current page and
	 * adds one card per page; an empty list makes getCurrentPage throw IndexOutOfBoundsException.
	 */
	private Widget getMainContainer() {
		getWizardPages(pageList);

		mainContainer = new VBoxLayoutContainer();
		mainContainer.setStyleName("addSiteWizardPanelStyle");
		mainContainer.setPadding(new Padding(0, 0, 10, 0));

		mainContainer.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
		mainContainer.setWidth(WIDTH);

		BoxLayoutData flex = new BoxLayoutData();
		flex.setFlex(1);
		mainContainer.add(this.initContentPanel(), flex);
		mainContainer.add(this.initButtonPanel(), new BoxLayoutData(new Margins(10,
				0, 0, 0)));
		return mainContainer;
	}

	public String getHelpTitle() {
		return this.getCurrentPage().getHelpTitle();
	}

	public String getHelpUrl() {
		return this.getCurrentPage().getHelpUrl();
	}
	
	/**
	 * Builds the page title followed by the step text in parentheses; the result is dropped when
	 * headerHtml has not been created yet.
	 */
	private void refreshHeaderHtml() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("<span class='addSiteHeaderStyle'>");
		sBuffer.append(this.getPageTitle());
		sBuffer.append("</span >");
		sBuffer.append("&nbsp;&nbsp;(");
		sBuffer.append("<span class='addSiteTextStyle'>");
		sBuffer.append(this.getPageSteps());
		sBuffer.append("</span >");
		sBuffer.append(")");
		if (this.headerHtml != null) {
			this.headerHtml.setHTML(sBuffer.toString());
		}
	}

	private Widget createHeadWidget() {
		HorizontalLayoutContainer headTitleContainer = new HorizontalLayoutContainer();
		headTitleContainer.setHeight(24);

		this.headerHtml = new HTML();
		refreshHeaderHtml();
		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.setWidth("720px");
		hPanel.add(this.headerHtml);
		headTitleContainer.add(hPanel,
				new HorizontalLayoutData(720, 24, new Margins(0, 0, 0, 0)));
		return headTitleContainer;
	}

	private Widget initContentPanel() {
		VBoxLayoutContainer formPanel = new VBoxLayoutContainer();
		formPanel.setBorders(true);
		formPanel.setStyleName("addSiteWizardPanelStyle");
		formPanel.add(this.createHeadWidget(), new BoxLayoutData(new Margins(12, 0,
				12, 20)));
		

		pageDescriptionLabel = new Label(getPageDescription(), true);
		// With WIDTH 780 this gives a 740px label.
		int labelwidht = WIDTH - 40;
		pageDescriptionLabel.setWidth(labelwidht + "px");
		formPanel.add(pageDescriptionLabel, new BoxLayoutData(new Margins(0,
				0, 12, 20)));

		cardContainer = new CardLayoutContainer();
		// Adds every page widget as a card up front; later navigation only switches the active
		// card.
		for (int i = 0; i < pageList.size(); i++) {
			cardContainer.add(pageList.get(i).getPageWidget());
			formPanel.addStyleName("expConfigWizardStyle");
		}
		currentPageIndex = 0;
		cardContainer.setActiveWidget(getCurrentPage().getPageWidget());
		formPanel.add(cardContainer, new BoxLayoutData(new Margins(0, 0,
				0, 0)));

		return formPanel;
	}

	private Widget initButtonPanel() {
		buttonContainer = new ButtonBar();
		buttonContainer.setSpacing(-1);
		buttonContainer.ensureDebugId("d5a0c39e-2a06-4484-bac5-cb17fda55a38");
		buttonContainer.setMinButtonWidth(120);
		buttonContainer.setPack(BoxLayoutPack.START);

		
		btnHelp = new TextButton(ConfigWizardManagement.UISTRINGS.help());
		btnHelp.ensureDebugId("81cc415f-e0d9-4bc3-958c-3535c430d577");
		btnHelp.addStyleName("ca-tertiaryText");
		btnHelp.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// Does nothing unless extender links are available and the model is an
				// AddSiteWizardModel; edit mode opens the modify-site help, otherwise the add-site
				// help.
				if(LibraryContext.getCurrent().getExtenerLinks()!=null  && wizardModel instanceof AddSiteWizardModel){
					AddSiteWizardModel model = (AddSiteWizardModel)wizardModel;					
					if(model.isEdit()){
						OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getSiteModifyHelp());
					}else{
						OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getSiteAddHelp());	
					}
				}
			}
		});		
		buttonContainer.add(btnHelp, new BoxLayoutData(new Margins(0, 20, 0, 0)));
		
		FillToolItem spacer = new FillToolItem();
		buttonContainer.add(spacer);

		

		btnBack = new TextButton(constants.previous());
		btnBack
				.ensureDebugId("487e6bcc-ce98-4fac-a5bf-72c9fa0d4247");
		btnBack.addStyleName("ca-tertiaryText");
		btnBack.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// The page's click hook runs first; the move itself then waits on the page's
				// onBeforeMovingBack callback.
				getCurrentPage().onPreviousBtnClick();
				outerThis.moveBackward();
			}
		});
		buttonContainer.add(btnBack, new BoxLayoutData(new Margins(0, 10, 0, 0)));

		btnNext = new TextButton(constants.next());
		btnNext
				.ensureDebugId("50eb9c9b-b356-4877-b62c-82025b45e347");
		btnNext.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				// On the last page this button reads Finish but takes the same path: the page
				// hook, then moveForward, where the page's getNextPageIndex decides the next step.
				getCurrentPage().onNextBtnClick();
				outerThis.moveForward();
			}
		});
		buttonContainer.add(btnNext, new BoxLayoutData(new Margins(0, 20, 0, 0)));

		btnCancel = new TextButton(constants.cancel());
		btnCancel.ensureDebugId("13ac9738-db7d-42b7-a14b-703f557f9d91");
		btnCancel.addStyleName("ca-tertiaryText");
		btnCancel.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				onCancelButtonClick();
			}
		});
		buttonContainer.add(btnCancel, new BoxLayoutData(new Margins(0, 5, 0, 0)));

		// Hidden for the first page; activePage shows it again for any other index.
		btnBack.setVisible(false);

		return buttonContainer;
	}

	protected String getPageTitle() {
		return getCurrentPage().getPageTitle();
	}

	protected String getPageDescription() {
		return getCurrentPage().getPageDescription();
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public void setCurrentPageIndex(int currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}

	/**
	 * Combines the current page's own step with TotalSteps through the localized steps message.
	 */
	private String getPageSteps() {
		return messages.steps(this.getCurrentPage().getPageStep(), TotalSteps);
	}

	private IWizardPage getCurrentPage() {
		return pageList.get(currentPageIndex);
	}

	public void refreshPage() {
		this.refreshHeaderHtml();
	}
	
	/**
	 * Renders the page at currentPageIndex, which callers set first; pageIndex only decides
	 * whether Previous is visible. It switches the card, lets the page refresh its data, updates
	 * description and header, and relabels Next as Finish when currentPageIndex + 1 equals the
	 * page count, e.g. index 2 of 3 pages.
	 */
	private void activePage(int pageIndex) {
		cardContainer.setActiveWidget(getCurrentPage().getPageWidget());
		getCurrentPage().refreshData();

		this.pageDescriptionLabel.setText(this.getPageDescription());

		refreshHeaderHtml();

		btnBack.setVisible(pageIndex != 0);
		if (this.currentPageIndex == 1) {
			this.buttonContainer.forceLayout();
		}

		btnNext.setText(this.currentPageIndex + 1 == pageList.size() ? constants
				.finish() : constants.next());
		// On any page but the last, Cancel is re-enabled, and an ApplianceWizardModel in edit mode
		// also gets Previous and Next disabled; on the last page the enabled states are left as
		// they were.
		if (currentPageIndex + 1 != pageList.size()) {
			btnCancel.setEnabled(true);

			if (wizardModel instanceof ApplianceWizardModel) {
				ApplianceWizardModel applianceWizarfModel = (ApplianceWizardModel) wizardModel;
				btnBack.setEnabled(!applianceWizarfModel.getisEdit());
				btnNext.setEnabled(!applianceWizarfModel.getisEdit());
			}
		}

		this.mainContainer.forceLayout();
	}

	@Override
	public void onCancel(CancelEvent event) {
		// Only logs to standard output; the Cancel button goes through onCancelButtonClick
		// instead.
		System.out.println("AddSiteWizardFrame:onCancel()");
	}

	protected abstract void onCancelButtonClick();

	@Override
	public void moveBackward() {
		if (currentPageIndex <= 0) {
			return;
		}
		// Navigation happens only if the page calls onSuccess; the Boolean it passes is not
		// examined, and onFailure leaves the wizard on the current page.
		pageList.get(currentPageIndex).onBeforeMovingBack(
				new AsyncCallback<Boolean>() {
					public void onFailure(Throwable caught) {
					}

					public void onSuccess(Boolean result) {
						// The target index comes from the page, not from currentPageIndex - 1, so
						// a page can skip or branch.
						outerThis
								.setCurrentPageIndex(outerThis.getCurrentPage()
										.getPreviousPageIndex());
						activePage(outerThis.currentPageIndex);
					}
				});
	}

	@Override
	public void moveForward() {
		if (currentPageIndex >= pageList.size()) {
			return;
		}

		// Same contract as moveBackward: any onSuccess moves to the index from getNextPageIndex,
		// whatever the Boolean value, while onFailure stays put.
		pageList.get(currentPageIndex).onBeforeMovingForward(
				new AsyncCallback<Boolean>() {
					public void onFailure(Throwable caught) {
					}

					public void onSuccess(Boolean result) {
						outerThis.setCurrentPageIndex(outerThis.getCurrentPage()
								.getNextPageIndex());
						outerThis.activePage(outerThis.currentPageIndex);
					}
				});
	}

	public WizardModel getWizardModel() {
		return wizardModel;
	}

	public void setWizardModel(WizardModel wizardModel) {
		this.wizardModel = wizardModel;
	}

	/**
	 * Exposes the composite's mask and unmask as public methods.
	 */
	public void mask(String message) {
		super.mask(message);
	}

	public void unmask() {
		super.unmask();
	}

	@Override
	public void enableNextButton(boolean bEnabled) {
		this.btnNext.setEnabled(bEnabled);
	}

	/**
	 * Called once, from the constructor, before this frame's widgets exist; implementations append
	 * pages in display order and cannot rely on subclass field initializers, which have not run
	 * yet.
	 */
	protected abstract void getWizardPages(List<IWizardPage> pageList);
}
