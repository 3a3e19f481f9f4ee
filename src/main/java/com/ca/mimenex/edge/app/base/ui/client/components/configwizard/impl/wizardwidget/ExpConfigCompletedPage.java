/*
 * Final wizard page that lists follow-up actions and, on Finish, turns every plan gathered in the
 * wizard model into a UnifiedPolicy and sends them all to the server in one asynchronous call.
 * onNextBtnClick runs validate, which always succeeds here, then buildValue, which writes nothing,
 * then createPlans. createPlans masks the wizard frame while it works and unmasks it on every
 * outcome. The wizard is exited when there are no plans or when the server call succeeds; a failed
 * call leaves the wizard open.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Final wizard page: lists the next steps and creates the configured plans.
 */
public class ExpConfigCompletedPage extends ExpConfigWizardBasePage<ExpConfigWizardModel>
{
    private VerticalLayoutContainer contentPanel;
    /**
     * Reused for each of the three icon-and-text rows; every row gets a fresh container, so
     * afterwards the field holds only the last row.
     */
    private HBoxLayoutContainer hcontainner;
    /**
     * GWT.create builds the client-side asynchronous RPC proxy for WizardService, used once per
     * Finish in createPlans.
     */
    private WizardServiceAsync wizardService = GWT.create(WizardService.class);

    public ExpConfigCompletedPage(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame)
    {
        super(wizardFrame);
    }

    @Override
    public VerticalLayoutContainer initContentPanel()
    {
        contentPanel = new VerticalLayoutContainer();

        // Width fraction 1 stretches the text across the page, and height -1 lets the widget size
        // itself.
        contentPanel.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.nextStepsPageDescription()),
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0,0,5,0)));

        // add node
        hcontainner = new HBoxLayoutContainer();
        // The image's right margin of 5 plus the text's left margin of 5 leaves a 10-pixel gap
        // between icon and label.
        hcontainner.add(new Image(ConfigWizardManagement.imageBundles.add_node()), new BoxLayoutContainer.BoxLayoutData(new Margins(0,5,0, 0)));
        hcontainner.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.addNodes()), new BoxLayoutContainer.BoxLayoutData(new Margins(0,0,0, 5)));
        // A left margin of 20 indents each action row under the description, with 5 pixels above
        // and below.
        contentPanel.add(hcontainner, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(5,0,5,20)));
        
        // customize plan
        hcontainner = new HBoxLayoutContainer();
        hcontainner.add(new Image(ConfigWizardManagement.imageBundles.plan()), new BoxLayoutContainer.BoxLayoutData(new Margins(0,5,0, 0)));
        hcontainner.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.customizePlans()), new BoxLayoutContainer.BoxLayoutData(new Margins(0,0,0, 5)));
        contentPanel.add(hcontainner, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(5,0,5,20)));

        // add destination
        hcontainner = new HBoxLayoutContainer();
        hcontainner.add(new Image(ConfigWizardManagement.imageBundles.add_destination()), new BoxLayoutContainer.BoxLayoutData(new Margins(0,5,0, 0)));
        hcontainner.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.addDestinations()), new BoxLayoutContainer.BoxLayoutData(new Margins(0,0,0, 5)));
        contentPanel.add(hcontainner, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(5,0,5,20)));


        // The extra top margin of 10 sets the closing instruction apart from the action rows.
        contentPanel.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.clickFinish()),
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10,0,5,20)));
        

        return contentPanel;
    }


    @Override
    public String getPageHeader()
    {
        return ConfigWizardManagement.UISTRINGS.expConfigurationHeader();
    }


    @Override
    public String getPageTitle()
    {
        return ConfigWizardManagement.UISTRINGS.nextStepsPageTitle();
    }

    /**
     * The page has no input fields, so nothing is written into the model.
     */
    @Override
    public void buildValue(ExpConfigWizardModel value)
    {
    }

    @Override
    public void onNextBtnClick()
    {
        // validate on this page calls onSuccess at once, so the plans are built and submitted
        // synchronously from the click handler.
        validate(new AsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                buildValue(getExpWizardModel());
                createPlans();
            }

            @Override
            public void onFailure(Throwable caught)
            {
            }
        });


    }

    /**
     * The page shows fixed text only, so there is nothing to load from the model.
     */
    @Override
    public void applyValue(ExpConfigWizardModel value)
    {
    }


    private void createPlans()
    {
        // The mask is applied before the empty check so that each branch below is responsible for
        // removing it.
        getWizardFrame().mask(ConfigWizardManagement.UISTRINGS.creatingPlan());

        // nothing to create: just leave the wizard
        List<UnifiedPolicy> policies = convertToUnifiedPolicy(getWizardFrame().getWizardModel());
        // convertToUnifiedPolicy returns null, not an empty list, when the model holds no plans,
        // so both cases are tested.
        if (policies == null || policies.isEmpty())
        {
            getWizardFrame().unmask();
            getWizardFrame().existWizard();
        }
        else
        {
        // All plans go in a single request; the returned list of integers is not used.
        wizardService.createUnifiedPolicys(policies, new BaseAsyncCallback<List<Integer>>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                // On failure the frame is unmasked but the wizard is not exited.
                getWizardFrame().unmask();
            }

            @Override
            public void onSuccess(List<Integer> result)
            {
                getWizardFrame().unmask();
                ExpConfigCompletedPage.this.getWizardFrame().existWizard();
            }
        });
        }
    }


    /**
     * Produces one UnifiedPolicy per plan model, in list order, all sharing the frame's default
     * gateway; for example two plan models give a two-element list. Returns null when the plan
     * list is empty.
     */
    private List<UnifiedPolicy> convertToUnifiedPolicy(ExpConfigWizardModel uiModel)
    {
        List<ExpConfigPlanModel> models = uiModel.getPlanInfoList();
        if (models.size() == 0)
            return null;
        List<UnifiedPolicy> plans = new ArrayList<UnifiedPolicy>();
        // Read once and reused for every plan, so each converted policy is built with the same
        // gateway entity.
        GatewayEntity gateway = getWizardFrame().getWizardModel().getDefaultGateway();
        for (ExpConfigPlanModel model : models)
        {
            UnifiedPolicy plan = ExpConfigModelConvertUtilities.convertUnifiedPolicyfromUIModel(uiModel, model, gateway);
            plans.add(plan);
        }

        return plans;
    }

    @Override
    public VerticalLayoutContainer initBottomPanel()
    {
        // No bottom panel is shown on this page.
        return null;
    }

    @Override
    public String getPageStep()
    {
        return "";
    }

    @Override
    public void validate(AsyncCallback<Void> callback)
    {
        // No checks are needed, so validation succeeds with a null result.
        callback.onSuccess(null);
    }
}
