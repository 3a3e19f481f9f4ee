/*
 * Builds a fixed-width, centered wizard shell with a header label, a card area that shows one page
 * at a time, and a button bar with Help, Back, Next/Finish and Cancel. The constructor first has
 * the subclass fill pageList through getWizardPages and then shows page 0. Each button delegates
 * to the current page, which saves or validates and then calls back into activePage with a new
 * index. activePage swaps the card, refreshes the page and updates the header, Back visibility and
 * Next label. currentPageIndex is the shared state that both getCurrentPage and the pages read.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework;

import static com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement.UISTRINGS;
import static com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage.ButtonWidth;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

abstract public class ExpConfigWizardBaseFrame<WizardModel> extends Composite implements IExpConfigWizardFrame<WizardModel>
{
    private CardLayoutContainer cardContainer;

    /**
     * Lets the anonymous Cancel handler call this frame's onCancel.
     */
    private ExpConfigWizardBaseFrame<WizardModel> outerThis = this;
    
    /**
     * Filled once by the subclass in getWizardPages; a page's position in this list is the index
     * that activePage and the page navigation use.
     */
    protected List<IExpConfigWizardPage> pageList = new ArrayList<IExpConfigWizardPage>();

    /**
     * Index into pageList of the visible page; pages read it through getCurrentPageIndex to
     * compute their step text and neighbour indexes.
     */
    private int currentPageIndex = 0;
    
    private WizardModel wizardModel = null;

    /**
     * Width in pixels of the whole wizard body, centered horizontally by the outer HBox.
     */
    private static int WIDTH = 940;

    private Label pageHeaderLabel;
    private TextButton btnBack;
    private TextButton btnNext;
    private TextButton btnCancel;
    private TextButton btnHelp;
    protected ButtonBar buttonContainer;
    
    private VerticalLayoutContainer mainContainer;
    
    public ExpConfigWizardBaseFrame(WizardModel model)
    {
        // Must be assigned before initMainContainer, because pages created in getWizardPages read
        // the model through getWizardModel in their own constructors.
        wizardModel = model;
        HBoxLayoutContainer c=new HBoxLayoutContainer();
        c.setHBoxLayoutAlign(HBoxLayoutAlign.STRETCH);
        c.getElement().getStyle().setBackgroundColor("#F0F0F0");
        c.setPack(BoxLayoutPack.CENTER);
        // initWidget is called before the body is added, as Composite requires the wrapped widget
        // to be set first.
        initWidget(c);
        c.add(initMainContainer());
    }

    private Widget initMainContainer()
    {
        // Runs during this constructor, so subclass field initializers have not run yet when
        // getWizardPages executes. The subclass must add at least one page, or the later
        // pageList.get(0) throws IndexOutOfBoundsException.
        getWizardPages(pageList);
        
        BorderLayoutContainer contentMainContainer = new BorderLayoutContainer();
        contentMainContainer.getElement().getStyle().setBackgroundColor("#F0F0F0");
        contentMainContainer.setWidth(WIDTH);
       
        BorderLayoutContainer.BorderLayoutData layoutData = new BorderLayoutContainer.BorderLayoutData(36);
        layoutData.setMargins(new Margins(6, 0, 6, 0));
        // The header is built before the content, and both read getCurrentPage, which relies on
        // currentPageIndex still being 0 here.
        contentMainContainer.setNorthWidget(initHeaderContainer(), layoutData);

        layoutData = new BorderLayoutContainer.BorderLayoutData();
        layoutData.setMargins(new Margins(0));
        contentMainContainer.setCenterWidget(initContentContainer(), layoutData);

        layoutData = new BorderLayoutContainer.BorderLayoutData(36);
        layoutData.setMargins(new Margins(6, 0, 6, 0));
        contentMainContainer.setSouthWidget(initButtonContainer(), layoutData);

        return contentMainContainer;
    }

    private Widget initHeaderContainer()
    {
        VerticalLayoutContainer vPanel = new VerticalLayoutContainer();
        vPanel.setBorders(true);
        vPanel.addStyleName("expConfigWizardStyle");
        
        pageHeaderLabel = new Label(getPageHeader());
        pageHeaderLabel.addStyleName("expConfigWizardTitleStyle");
        vPanel.add(pageHeaderLabel, new VerticalLayoutContainer.VerticalLayoutData(-1,-1, new Margins(5, 20, 5, 20)));
        return vPanel;
    }

    private Widget initContentContainer()
    {
        mainContainer = new VerticalLayoutContainer();
        mainContainer.setBorders(true);
        mainContainer.addStyleName("expConfigWizardStyle");
        
        cardContainer = new CardLayoutContainer();
        
        // Reset explicitly so the first card shown is always page 0, whatever setCurrentPageIndex
        // may have been called with.
        currentPageIndex = 0;
        cardContainer.setActiveWidget(getCurrentPage().getPageWidget());
        // The first page is refreshed here because activePage, which normally does this, is not
        // called for the initial page.
        getCurrentPage().refreshData();
        mainContainer.add(cardContainer,new VerticalLayoutData(1,1,new Margins(10, 20, 10, 20)));
        return mainContainer;
    }

    private Widget initButtonContainer()
    {
        buttonContainer = new ButtonBar();
        buttonContainer.setPadding(new Padding(0, 20, 0, 0));
        buttonContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
        
        
        buttonContainer.setMinButtonWidth(ButtonWidth);
        buttonContainer.setPack(BoxLayoutPack.START);
        buttonContainer.setStyleName("expConfigWizardStyle");
        buttonContainer.setBorders(true); 
        
        btnHelp = new TextButton(UISTRINGS.help());
        btnHelp.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88f776");
        btnHelp.addStyleName("ca-tertiaryText");
        btnHelp.addSelectHandler(new SelectHandler(){

            @Override
            public void onSelect(SelectEvent event)
            {
               // getHelpUrl on the base page dereferences getExtenerLinks, so the URL is only
               // requested when the links object exists; otherwise the click does nothing.
               if(LibraryContext.getCurrent().getExtenerLinks() != null)
                   OnLineHelpTopics.showHelpURL(getCurrentPage().getHelpUrl());
                
            }});
        
        buttonContainer.add(btnHelp,new BoxLayoutData(new Margins(0, 20, 0, 0)));
        buttonContainer.add(new FillToolItem());

        btnBack = new TextButton(UISTRINGS.previous());
        btnBack.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88f906");
        btnBack.addStyleName("ca-tertiaryText");

        btnBack.addSelectHandler(new SelectHandler(){

            @Override
            public void onSelect(SelectEvent event)
            {
                // The page decides what Back does; the base page saves its values and calls
                // activePage with the index minus one.
                getCurrentPage().onPreviousBtnClick();
            }});
        buttonContainer.add(btnBack,new BoxLayoutData(new Margins(0, 10, 0,0)));
        btnNext = new TextButton(UISTRINGS.next());
        btnNext.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88fca6");
        btnNext.addSelectHandler(new SelectHandler(){
            @Override
            public void onSelect(SelectEvent event)
            {
                // The page validates asynchronously and moves forward only on success, so this
                // handler returns before any page change.
                getCurrentPage().onNextBtnClick();
            }});
        buttonContainer.add(btnNext,new BoxLayoutData(new Margins(0, 20, 0, 0)));
        
        btnCancel = new TextButton(UISTRINGS.cancel());
        btnCancel.ensureDebugId("e2b64f64-e846-407d-9125-e2619fd64494");
        btnCancel.addStyleName("ca-tertiaryText");
        
        btnCancel.addSelectHandler(new SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
                // The page gets its cleanup hook before the frame-level onCancel runs.
                getCurrentPage().onCancelBtnClick();
                outerThis.onCancel();
            }


        });
        
        buttonContainer.add(btnCancel,new BoxLayoutData(new Margins(0, 0, 0, 20)));
        // Initially hidden, because currentPageIndex is 0 at this point. The Next label stays
        // "next" until activePage switches it.
        btnBack.setVisible(getBtnBackVisible());
        return buttonContainer;
    }

    private String getPageHeader()
    {
        return getCurrentPage().getPageHeader();
    }

    @Override
    public int getCurrentPageIndex()
    {
        return currentPageIndex;
    }
    
    public void setCurrentPageIndex(int currentPageIndex)
    {
        this.currentPageIndex = currentPageIndex;
    }

    /**
     * No bounds check, so it relies on currentPageIndex being a valid position in pageList.
     */
    private IExpConfigWizardPage getCurrentPage()
    {
        return pageList.get(currentPageIndex);
    }

    @Override
    public void activePage(int pageIndex)
    {
        // The index is stored before the lookup so that page.refreshData, which builds its step
        // prefix from getCurrentPageIndex, sees the new position. An out-of-range index is
        // therefore already stored when pageList.get throws.
        setCurrentPageIndex(pageIndex);

        IExpConfigWizardPage page = pageList.get(pageIndex);

        cardContainer.setActiveWidget(page.getPageWidget());
        
        page.refreshData();
        pageHeaderLabel.setText(page.getPageHeader());
        btnBack.setVisible(getBtnBackVisible());
        // The label shows finish only on the last page. For example, with 4 pages, pageIndex 3
        // gives 3+1 == 4, so the label is finish.
        btnNext.setText((pageIndex + 1) == pageList.size()? UISTRINGS.finish(): UISTRINGS.next());
       
     
        // Forces a re-layout, since button visibility, button text and card changes do not resize
        // the containers by themselves.
        buttonContainer.forceLayout();
        mainContainer.forceLayout();
    }

    public void setBtnNextEnabled(boolean bEnabled)
    {
        btnNext.setEnabled(bEnabled);
    }
    

    protected boolean getBtnBackVisible()
    {
        // Back is hidden only on index 0; a subclass can override this to hide it elsewhere.
        return getCurrentPageIndex()==0 ? false : true;
    }

    @Override
    public WizardModel getWizardModel()
    {
        return wizardModel;
    }

    /**
     * The subclass appends its pages in display order; it is called from the constructor before
     * any layout exists.
     */
    abstract protected void getWizardPages(List<IExpConfigWizardPage> pages);

    /**
     * Runs after the current page's onCancelBtnClick when Cancel is pressed.
     */
    abstract protected void onCancel();
}
