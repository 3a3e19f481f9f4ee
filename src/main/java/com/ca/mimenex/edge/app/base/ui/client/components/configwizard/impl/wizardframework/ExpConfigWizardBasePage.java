/*
 * Base class for one wizard step. The title label goes north, the subclass's content panel (fixed
 * width, vertical scrolling) sits in the center, and an optional bottom panel goes south. The
 * constructor casts the frame's model to ExpConfigWizardModel, which every page reads and writes.
 * When the frame activates a page it calls refreshData: doClean, step-prefixed title, applyValue
 * from the model, then skip-button visibility. Next validates asynchronously, then runs buildValue
 * and asks the frame for the following index. Previous saves without validating.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework;

import static com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement.UIMESSAGES;
import static com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement.UISTRINGS;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

abstract public class ExpConfigWizardBasePage<WizardModel> extends Composite implements IExpConfigWizardPage,HasAsyncValidateValue<ExpConfigWizardModel>
{
    private IExpConfigWizardFrame<WizardModel> wizardFrame = null;
    private ExpConfigWizardModel expWizardModel;

    private VerticalLayoutContainer contentPanel = null;
    private VerticalLayoutContainer bottomPanel = null;
    
    protected Label pageTitleLabel;

    /**
     * Shared size constants; ButtonWidth is also read by the frame for its minimum button width.
     */
    public static int PanelWidth = 860;
    public static int FieldWidth = 250;
    
    public static int ButtonWidth = 100;
    
    public static int MaxFieldWidth = 480;
    public static int LongFieldWidth = 355;
    
    private HBoxLayoutContainer hTitleContainer;
    
    protected TextButton btnSkip = null;
    
    public ExpConfigWizardBasePage(IExpConfigWizardFrame<WizardModel> wizardFrame)
    {
        this.wizardFrame = wizardFrame;
        // Unchecked cast; it throws ClassCastException if the frame's model is not an
        // ExpConfigWizardModel.
        expWizardModel = (ExpConfigWizardModel)wizardFrame.getWizardModel();
        // initPanel runs inside this constructor, so the abstract initContentPanel and
        // initBottomPanel execute before subclass field initializers.
        initPanel();
    }

    protected void initPanel()
    {
        BorderLayoutContainer borderLayout = new BorderLayoutContainer();
        BorderLayoutData layoutData = new BorderLayoutContainer.BorderLayoutData(36);
        layoutData.setMargins(new Margins(6, 0, 6, 0));
        borderLayout.setNorthWidget(initContentTitleContainer(), layoutData);

        // The call both builds contentPanel and tests it; a null content panel leaves the center
        // region empty.
        if (initContentMainContainer() != null)
        {
            layoutData = new BorderLayoutContainer.BorderLayoutData();
            layoutData.setMargins(new Margins(0));
            borderLayout.setCenterWidget(contentPanel, layoutData);
        }

        // A null bottom panel leaves out the south region entirely.
        if (initContentBottomContainer() != null)
        {
            layoutData = new BorderLayoutContainer.BorderLayoutData(26);
            layoutData.setMargins(new Margins(0, 0, 0, 0));
            borderLayout.setSouthWidget(bottomPanel, layoutData);
        }
        initWidget(borderLayout);
    }

    private Widget initContentTitleContainer()
    {
        hTitleContainer = new HBoxLayoutContainer();
        hTitleContainer.setPack(BoxLayoutContainer.BoxLayoutPack.START);
        
        pageTitleLabel = new Label(getPageTitle(),true);
        pageTitleLabel.addStyleName("expConfigWizardDescriptionStyle");
        
        hTitleContainer.add(pageTitleLabel);
        return hTitleContainer;
    }

    private Widget initContentMainContainer()
    {
        contentPanel = initContentPanel();
        if (contentPanel != null)
        {
            contentPanel.setWidth(PanelWidth);
            contentPanel.setScrollMode(ScrollMode.AUTOY);
            contentPanel.setAdjustForScroll(true);
        }
        return contentPanel;
    }
    
    public VerticalLayoutContainer getContentPanel()
    {
        return contentPanel;
    }

    private Widget initContentBottomContainer()
    {
        bottomPanel = initBottomPanel();
        return bottomPanel;
    }

    /**
     * Builds a skip button whose confirmed click discards the plan being edited or created and
     * jumps to the page at getTotalPageSteps() - 2. For example, with 6 total steps it jumps to
     * index 4. Answering anything other than YES changes nothing.
     */
    protected VerticalLayoutContainer getCancelPlanCreationPanel()
    {
        VerticalLayoutContainer panel = new VerticalLayoutContainer();
        btnSkip = new TextButton(UISTRINGS.skipPlanCreation());
        btnSkip.addStyleName("ca-tertiaryText");
        btnSkip.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                Gxt3Factory.showConfirmMessageBox(UISTRINGS.confirm(), UISTRINGS.cancelConfirm(),
                        new DialogHideHandler()
                        {
                            @Override
                            public void onDialogHide(DialogHideEvent event)
                            {
                                if (event.getHideButton() == Dialog.PredefinedButton.YES)
                                {
                                    // restore plan model
                                    if (!expWizardModel.getisEdit())
                                    {
                                        // A new plan is dropped from the list and the current plan
                                        // is cleared.
                                        expWizardModel.getPlanInfoList().remove(expWizardModel.getCurPlanModel());
                                        expWizardModel.setCurPlanModel(null);
                                    }
                                    else
                                    {
                                        if(expWizardModel.getOrgPlanModel() != null)
                                        {
                                            // When editing, the working copy is swapped out for
                                            // the saved original. The original is appended at the
                                            // end of the list, not put back at its old position;
                                            // with no original, the model is left untouched.
                                            expWizardModel.getPlanInfoList().remove(expWizardModel.getCurPlanModel());
                                            expWizardModel.setCurPlanModel(expWizardModel.getOrgPlanModel());
                                            expWizardModel.getPlanInfoList().add(expWizardModel.getOrgPlanModel());
                                        }
                                    }
                                    wizardFrame.activePage(wizardFrame.getTotalPageSteps() - 2);
                                }
                            }
                        });

            }
        });
        panel.add(btnSkip, new VerticalLayoutData(-1, -1));

        return panel;
    }

    private void showSkipBtn()
    {
        if (btnSkip != null)
        {
            // Shown only when there is more than one plan or when editing. A new wizard holding a
            // single plan hides it.
            btnSkip.setVisible((expWizardModel.getPlanInfoList().size() > 1 || expWizardModel.getisEdit()));
        }
    }
    
    public IExpConfigWizardFrame<WizardModel> getWizardFrame()
    {
        return wizardFrame;
    }
    
    public ExpConfigWizardModel getExpWizardModel()
    {
        return expWizardModel;
    }
    
    @Override
    public Widget getPageWidget()
    {
        return this;
    }
    
    public String getPageStep()
    {
        if(getExpWizardModel().isWelcomeNotAdded())
        {
            // Without a welcome page, the step number is index+1 out of total-1. For example,
            // index 0 with 5 total gives steps(1, 4).
            return UIMESSAGES.steps(wizardFrame.getCurrentPageIndex() + 1, wizardFrame.getTotalPageSteps() - 1) + ": ";
        }
        
        // With a welcome page, the raw index is used out of total-2. For example, index 2 with 6
        // total gives steps(2, 4).
        return UIMESSAGES.steps(wizardFrame.getCurrentPageIndex() , wizardFrame.getTotalPageSteps() - 2) + ": ";
    }
    
    private int getNextPageIndex()
    {
        return wizardFrame.getCurrentPageIndex() + 1;
    }
    
    private int getPreviousPageIndex()
    {
        return wizardFrame.getCurrentPageIndex() - 1;
    }

    /**
     * Hook run first in refreshData, before the model values are applied; empty by default.
     */
    protected void doClean()
    {
        
    }
    
    @Override
    public void refreshData()
    {
        doClean();
        // The title is rebuilt on every activation because the step prefix depends on the frame's
        // current index, which activePage sets before calling this.
        pageTitleLabel.setText(getPageStep() + getPageTitle());
        expWizardModel.setCurPageTitleText(pageTitleLabel.getText());
        
        // Copies model values into the page's fields after the title, so subclasses see the
        // updated model title text.
        applyValue(expWizardModel);
        
        showSkipBtn();
    }
    
    @Override
    public void onNextBtnClick()
    {
        validate(new AsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
            }

            @Override
            public void onSuccess(Void result)
            {
                // Values are written to the model only after validation passes, and before the
                // next page's refreshData reads them.
                buildValue(expWizardModel);
                wizardFrame.activePage(getNextPageIndex());
            }
        });
    }
    
    @Override
    public void onCancelBtnClick()
    {
        
    }
    
    @Override
    public void onPreviousBtnClick()
    {
        // Saves without validating, so partially entered values survive going back.
        buildValue(expWizardModel);
        wizardFrame.activePage(getPreviousPageIndex());
    }

    @Override
    public String getHelpTitle()
    {
        return null;
    }
    
    @Override
    public String getHelpUrl()
    {
        // Throws if getExtenerLinks is null; the frame's Help handler checks this before calling.
        return LibraryContext.getCurrent().getExtenerLinks().getConfigurationWizardHelp();
    }

    abstract protected VerticalLayoutContainer initContentPanel();
    abstract protected VerticalLayoutContainer initBottomPanel();
}
