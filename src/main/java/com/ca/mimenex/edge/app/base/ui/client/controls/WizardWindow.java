/*
 * Shows a modal, fixed-size wizard with a title area above a card layout of pages and a button bar
 * of help, previous, next/finish and cancel. Pages arrive through addWizardPage; the first one
 * added becomes active. Previous and next move currentIndex through the page list and call
 * setWizardPage. setWizardPage applies the page's button statuses and texts, shows its card and
 * calls its activate hook. Every button routes through onSelect. currentIndex is -1 until a page
 * is added, and the navigation handlers do nothing while it is -1.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class WizardWindow<D> extends Window implements SelectEvent.SelectHandler {

    public static enum ButtonStatus {
        Enable, Disable, Invisible,
    }

    private static final int DEFAULT_WIDTH = 700;
    private static final int DEFAULT_HEIGHT = 550;

    private D contextData;
    private CardLayoutContainer wizardPageContainer;
    private Widget titleWidget;
    private Label titleLabel;
    private Label descriptionLabel;
    private TextButton previousButton;
    private TextButton nextButton;
    private TextButton cancelButton;
    private TextButton helpButton;
    /**
     * Created through GWT deferred binding, which yields the localized button labels.
     */
    protected static final UIConstants COMMON_CONSTANTS = (UIConstants) GWT.create(UIConstants.class);

    private List<WizardPage<D>> wizardPageList = new ArrayList<WizardPage<D>>();
    private int currentIndex = -1;

    public WizardWindow() {
        this.setResizable(false);
        this.setModal(true);
        this.setWidth(DEFAULT_WIDTH);
        this.setHeight(DEFAULT_HEIGHT);
        this.initButtonPanel();

        Widget content = this.createContent();

        this.setWidget(content);
    }

    private Widget createContent() {
        NorthSouthContainer northSouthContainer = new NorthSouthContainer();

        this.titleWidget = this.createTitleWidget();

        northSouthContainer.setNorthWidget(this.titleWidget);

        this.wizardPageContainer = new CardLayoutContainer();
        this.wizardPageContainer.ensureDebugId("ecd5dfa0-d4a3-4f86-baa9-ead5f84a7ca8");

        northSouthContainer.add(this.wizardPageContainer);

        return northSouthContainer;
    }

    public D getContextData() {
        return this.contextData;
    }

    public void setContextData(D contextData) {
        this.contextData = contextData;
    }

    private Widget createTitleWidget() {
        FlowLayoutContainer titlePanel = new FlowLayoutContainer();
        titlePanel.ensureDebugId("ac502ec7-1e76-4c76-aee8-29b79473d888");
        titlePanel.addStyleName("wizardWindowTitlePanel");
        // Stays hidden until a page with a non-null caption or description is shown.
        titlePanel.setVisible(false);

        this.titleLabel = new Label();
        this.titleLabel.ensureDebugId("691949c3-3c7d-467d-878a-d24544702070");
        this.titleLabel.setStyleName("wizardWindowTitle");

        titlePanel.add(this.titleLabel);

        this.descriptionLabel = new Label();
        this.descriptionLabel.ensureDebugId("25f2a4ef-259f-43a6-af63-202468e668ec");
        this.descriptionLabel.setStyleName("wizardWindowDescription");

        titlePanel.add(this.descriptionLabel);

        return titlePanel;
    }

    private void initButtonPanel() {
        // Help is added first and a FillToolItem follows it, so help sits at the left and the
        // other three buttons are pushed to the right.
        this.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);

        ButtonBar buttonBar = this.getButtonBar();
        buttonBar.setMinButtonWidth(70);

        this.helpButton = new TextButton(COMMON_CONSTANTS.help(), this);
        this.helpButton.ensureDebugId("15efec37-3b84-45d7-971d-b204b0dd4ca6");

        this.helpButton.addStyleName("ca-tertiaryText");

        this.addButton(this.helpButton);

        FillToolItem filler = new FillToolItem();
        buttonBar.add(filler);

        this.previousButton = new TextButton(COMMON_CONSTANTS.previous(), this);
        this.previousButton.ensureDebugId("23f4616f-6c5b-4551-b50c-b0b44f59b738");

        this.addButton(this.previousButton);

        // Starts as finish; updateNextButtonText relabels it once pages are added.
        this.nextButton = new TextButton(COMMON_CONSTANTS.finish(), this);
        this.nextButton.ensureDebugId("544d7c1f-2a43-4cf1-a2cb-402e44034b99");

        this.addButton(this.nextButton);

        this.cancelButton = new TextButton(COMMON_CONSTANTS.cancel(), this);
        this.cancelButton.ensureDebugId("20a3fda9-82b7-4e39-8f48-0380402c45f5");

        this.cancelButton.addStyleName("ca-tertiaryText");

        this.addButton(this.cancelButton);
    }

    /**
     * The current page's previous hook runs before the index check, so it is called even on page
     * 0, where nothing else happens.
     */
    protected void onPrevious() {
        if (this.currentIndex == -1)
            return;

        WizardPage<D> currentPage = this.wizardPageList.get(this.currentIndex);

        currentPage.previous();

        if (this.currentIndex == 0)
            return;

        // Pre-decrement moves the index before the lookup: at index 2 this shows page 1.
        WizardPage<D> nextPage = this.wizardPageList.get(--this.currentIndex);

        this.updateNextButtonText();

        this.setWizardPage(nextPage);
    }

    protected void onNext() {
        if (this.currentIndex == -1)
            return;

        WizardPage<D> currentPage = this.wizardPageList.get(this.currentIndex);

        // A page can veto moving forward by returning false from next().
        if (!currentPage.next())
            return;

        // On the last page a successful next() leaves index and page unchanged; with 3 pages,
        // index 2 stops here.
        if (this.currentIndex == this.wizardPageList.size() - 1) {
            return;
        }

        WizardPage<D> nextPage = this.wizardPageList.get(++this.currentIndex);

        this.updateNextButtonText();

        this.setWizardPage(nextPage);
    }

    protected void onCancel() {
        this.hide();
    }

    protected void onHelp() {
        String wizardWindowHelp = LibraryContext.getCurrent().getExtenerLinks().getWizardWindowHelp();
        OnLineHelpTopics.showHelpURL(wizardWindowHelp);
    }

    protected void setWizardPage(WizardPage<D> page) {
        this.setButtonStatus(this.previousButton, page.getPreviousButtonStatus());
        this.setButtonStatus(this.nextButton, page.getNextButtonStatus());
        this.setButtonStatus(this.cancelButton, page.getCancelButtonStatus());
        this.setButtonStatus(this.helpButton, page.getHelpButtonStatus());

        this.titleLabel.setText(page.getCaption());
        this.descriptionLabel.setText(page.getDescription());

        // Hidden only when both caption and description are null.
        this.titleWidget.setVisible(page.getCaption() != null || page.getDescription() != null);

        this.wizardPageContainer.setActiveWidget(page);

        page.activate();
    }

    private void setButtonStatus(TextButton button, ButtonStatus status) {
        // A null status would throw a NullPointerException from the enum switch.
        switch (status) {
        case Enable:
            button.setVisible(true);
            button.enable();
            break;
        case Disable:
            button.setVisible(true);
            button.disable();
            break;
        case Invisible:
            button.setVisible(false);
            break;
        }
    }

    protected void addWizardPage(WizardPage<D> page) {
        if (page == null)
            return;

        this.wizardPageContainer.add(page);
        this.wizardPageList.add(page);

        // Only the first page added becomes active with index 0; later additions leave the shown
        // page alone but can relabel next.
        if (this.wizardPageContainer.getActiveWidget() == null) {
            this.currentIndex = 0;
            this.setWizardPage(page);
        }

        // After a second page is added while page 0 is showing, index 0 is below size-1, so the
        // button reads next.
        this.updateNextButtonText();
    }

    private void updateNextButtonText() {
        // With 3 pages, indexes 0 and 1 show next and index 2 shows the text from
        // getNextButtonText.
        if (this.currentIndex >= 0 && this.currentIndex < this.wizardPageList.size() - 1)
            this.nextButton.setText(COMMON_CONSTANTS.next());
        else
            this.nextButton.setText(this.getNextButtonText());
    }

    /**
     * Override point for the label of the last page's forward button.
     */
    protected String getNextButtonText() {
        return COMMON_CONSTANTS.finish();
    }

    /**
     * These setters change only the button, not the page's stored status, so the next
     * setWizardPage for that page reapplies the page's value.
     */
    public void setPreviousButtonStatus(ButtonStatus status) {
        this.setButtonStatus(this.previousButton, status);
    }

    public void setNextButtonStatus(ButtonStatus status) {
        this.setButtonStatus(this.nextButton, status);
    }

    public void setCancelButtonStatus(ButtonStatus status) {
        this.setButtonStatus(this.cancelButton, status);
    }

    public void setHelpButtonStatus(ButtonStatus status) {
        this.setButtonStatus(this.helpButton, status);
    }

    @Override
    public void onSelect(SelectEvent event) {
        // Buttons are matched by identity against the event source; any other source is ignored.
        if (event.getSource() == this.previousButton) {
            this.onPrevious();
        }
        else if (event.getSource() == this.nextButton) {
            this.onNext();
        }
        else if (event.getSource() == this.cancelButton) {
            this.onCancel();
        }
        else if (event.getSource() == this.helpButton) {
            this.onHelp();
        }
    }
}
