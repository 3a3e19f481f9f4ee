/*
 * Adds nodes to an appliance plan by browsing a Hyper-V server, as one page of a wizard whose
 * frame and model come from the base page. The left panel holds a card container that shows either
 * an input panel or a result panel. Pressing browse on the input panel masks the wizard frame and
 * sends the server name, credentials and the model's default gateway id to the node service. On
 * success the page switches to the result panel, filled with the returned VM list, and the result
 * panel's return button switches back. The page-index methods place this page relative to the
 * HyperV entry of AddNodesType.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.PlanStatus;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.List;

public class AppliancePlanAddNodesByHyperVPage extends AppliancePlanAddNodesBasePage {

    public AddNodesByHyperVInputPanel inputPanel;
    public AddNodesByHyperVResultPanel resultPanel;
    /**
     * Holds the input and result panels as two cards; only the active card is shown, and every
     * switch between them goes through this field.
     */
    private CardLayoutContainer cardContainer;

    /**
     * Async service proxy, created once per page and used by the browse handler.
     */
    private final NodeServiceAsync NodeService = GWT.create(NodeService.class);

    public AppliancePlanAddNodesByHyperVPage(IWizardFrame<ApplianceWizardModel> wizardDialog) {
        super(wizardDialog);
    }

    @Override
    protected void initLeftPanel() {
        // Runs first because leftPanel, which is filled below, is set up by the base page.
        super.initLeftPanel();

        leftPanel.setStyleName("wizardBackgroundColor");
        cardContainer = new CardLayoutContainer();

        cardContainer.add(createInputPanel());
        cardContainer.add(createResultPanel());

        leftPanel.add(cardContainer);

        AddButtuonToLeftPanel();

        // The page opens on the input card; the result card appears only after a successful
        // browse.
        cardContainer.setActiveWidget(inputPanel);
    }

    private Container createInputPanel() {
        inputPanel = new AddNodesByHyperVInputPanel();

        // The handler reads cardContainer and resultPanel only when clicked, so creating the
        // result panel after this one is fine.
        inputPanel.setBrowseSelectHandler(new SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // The frame stays masked until one of the two callbacks below removes the mask.
                getWizardFrame().mask(uiMessages.browsingEsx(inputPanel.getHyperVServerName()));

                DiscoveryHyperVOption hyperVOption = new DiscoveryHyperVOption();
                hyperVOption.setServerName(inputPanel.getHyperVServerName());
                hyperVOption.setUsername(inputPanel.getUserName());
                hyperVOption.setPassword(inputPanel.getPassword());
                // Expects the wizard model to already hold a default gateway, since its id is read
                // directly.
                hyperVOption.setGatewayId(getWizardFrame().getWizardModel()
                        .getApplianceDefaultGateway().getId());

                // test the user entered information and get HyperV VM list
                NodeService.getVMListFromHyperV(hyperVOption, new BaseAsyncCallback<List<DiscoveryVirtualMachineInfo>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        // The base callback handles the error first; unmasking then leaves the
                        // user on the input card to correct the entries and retry.
                        super.onFailure(caught);
                        getWizardFrame().unmask();
                    }

                    @Override
                    public void onSuccess(
                            List<DiscoveryVirtualMachineInfo> result) {
                        cardContainer.setActiveWidget(resultPanel);

                        // The grid gets a root entry named after the Hyper-V server with type -1,
                        // and the returned VMs are passed beside it.
                        DiscoveryVirtualMachineInfo fakeRootEntity = new DiscoveryVirtualMachineInfo();
                        fakeRootEntity.setVmName(inputPanel
                                .getHyperVServerName());
                        fakeRootEntity.setVmType(-1);

                        resultPanel.initHyperVEntityGrid(fakeRootEntity, result);

                        getWizardFrame().unmask();
                    }
                });

            }

        });
        return inputPanel;
    }

    private Container createResultPanel() {
        resultPanel = new AddNodesByHyperVResultPanel(this);
        resultPanel.setStyleName("nodeProtectedPanelStyle");

        resultPanel.setReturnSelectHandler(new SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                cardContainer.setActiveWidget(inputPanel);
            }

        });
        return resultPanel;
    }

    @Override
    public String getPageTitle() {
        return constants.planAddNodesByHyperVTitle();
    }

    @Override
    public String getPageDescription() {
        return constants.planAddNodesByHyperVDescription();
    }

    @Override
    public int getPageStep() {
        // Counts steps from the HyperV entry: with current index 5 and HyperV ordinal 2, the step
        // is 5 - 2 + 1 = 4.
        return getWizardFrame().getCurrentPageIndex()
                - AddNodesType.HyperV.ordinal() + 1;
    }

    @Override
    public int getNextPageIndex() {
        // Offsets are measured from this page's ordinal in AddNodesType; with 4 types, ordinal 2
        // and current index 6, NextStep gives 6 + 4 - 2 = 8, and any operation other than NextStep
        // or CancelEdit gives 9.
        if (nextOperation == NextOperation.NextStep)
            return getWizardFrame().getCurrentPageIndex()
                    + AddNodesType.values().length
                    - AddNodesType.HyperV.ordinal();
        else if (nextOperation == NextOperation.CancelEdit) {
            // Cancelling an edit of a plan in Created status goes one past the NextStep target (9
            // in the example); otherwise it returns the same index as getPreviousPageIndex (6 - 2
            // - 1 = 3).
            if (wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.Created) {
                return getWizardFrame().getCurrentPageIndex()
                        + AddNodesType.values().length
                        - AddNodesType.HyperV.ordinal() + 1;
            }
            return getWizardFrame().getCurrentPageIndex()
                    - AddNodesType.HyperV.ordinal() - 1;
        }

        return getWizardFrame().getCurrentPageIndex()
                + AddNodesType.values().length - AddNodesType.HyperV.ordinal()
                + 1;
    }

    @Override
    public int getPreviousPageIndex() {
        // Steps back by the HyperV ordinal plus one: with index 6 and ordinal 2 this returns 3.
        return getWizardFrame().getCurrentPageIndex()
                - AddNodesType.HyperV.ordinal() - 1;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // When no protected nodes remain, the page returns to the input card; with nodes present
        // it keeps whichever card is active.
        if (nodesProtectedPanel.getProtectedNodes().size() == 0)
            cardContainer.setActiveWidget(inputPanel);
    }
}
