/*
 * Adds nodes to an appliance plan by browsing a vCenter or ESX server, as one page of a wizard
 * whose frame and model come from the base page. A card container in the left panel switches
 * between an input panel and a result panel. Browsing masks the frame and sends the server name,
 * credentials, port, chosen protocol and the model's default gateway id to the node service. A
 * successful reply is one root entity of the VMware tree, which fills the result panel's grid, and
 * the return button goes back to input. Page indexes are computed from the VcenterEsX entry of
 * AddNodesType.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.PlanStatus;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

public class AppliancePlanAddNodesByVCenterPage extends
AppliancePlanAddNodesBasePage {
    public AddNodesByVCenterInputPanel inputPanel;
    public AddNodesByVCenterResultPanel resultPanel;
    /**
     * Public mutable static value, so other classes can read or change it through this class.
     */
    public static int AddNodeVcenterFieldWidth = 240;

    /**
     * Holds the input and result panels as two cards; only the active one is shown.
     */
    private CardLayoutContainer cardContainer;

    /**
     * Async service proxy, created once per page and used by the browse handler.
     */
    private final NodeServiceAsync NodeService = GWT.create(NodeService.class);

    public AppliancePlanAddNodesByVCenterPage(IWizardFrame<ApplianceWizardModel> wizardDialog) {
        super(wizardDialog);
    }

    @Override
    protected void initLeftPanel() {
        // Runs first because leftPanel, filled below, is set up by the base page.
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

    private Container createResultPanel() {
        resultPanel = new AddNodesByVCenterResultPanel(this);
        resultPanel.setStyleName("nodeProtectedPanelStyle");
        resultPanel.setReturnSelectHandler(new SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // Returning keeps the result panel's content; it is rebuilt only by the next
                // successful browse.
                cardContainer.setActiveWidget(inputPanel);
            }

        });
        return resultPanel;
    }

    private Container createInputPanel() {
        inputPanel = new AddNodesByVCenterInputPanel();

        inputPanel.setBrowseSelectHandler(new SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // The frame stays masked until one of the two callbacks below removes the mask.
                getWizardFrame().mask(
                        uiMessages.browsingEsx(inputPanel.getEsxServerName()));
                DiscoveryESXOption esxOption = new DiscoveryESXOption();

                esxOption.setEsxServerName(inputPanel.getEsxServerName());
                esxOption.setEsxUserName(inputPanel.getUserName());
                esxOption.setEsxPassword(inputPanel.getPassword());
                esxOption.setPort(inputPanel.getPort());
                // Only an exact match with the HTTP label selects Protocol.Http; any other
                // protocol text selects Https.
                esxOption
                .setProtocol(
                        inputPanel.getProtocol().equals(
                                constants.planAddNodesByVCenterHTTP()) ? Protocol.Http
                                        : Protocol.Https);
                // Expects the wizard model to already hold a default gateway, since its id is read
                // directly.
                esxOption.setGatewayId(getWizardFrame().getWizardModel()
                        .getApplianceDefaultGateway().getId());

                // test the user entered information and get vmware tree
                // entity
                NodeService.getVmwareTreeRootEntity(esxOption,true,
                        new BaseAsyncCallback<DiscoveryVmwareEntityInfo>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        // The base callback handles the error first; unmasking then leaves the
                        // user on the input card to retry.
                        super.onFailure(caught);
                        getWizardFrame().unmask();
                    }

                    @Override
                    public void onSuccess(DiscoveryVmwareEntityInfo result) {
                        cardContainer.setActiveWidget(resultPanel);
                        // The returned root entity is passed to the grid as it is, with no extra
                        // root entry added by this page.
                        resultPanel.initVmwareEntityGrid(result);

                        getWizardFrame().unmask();
                    }
                });

            }

        });
        return inputPanel;
    }

    @Override
    public String getPageTitle() {
        return constants.planAddNodesByVCenterPageTitle();
    }

    @Override
    public String getPageDescription() {
        return constants.planAddNodesByVCenterPageDescription();
    }

    @Override
    public int getPageStep() {
        // Counts steps from the VcenterEsX entry: with current index 3 and ordinal 1, the step is
        // 3 - 1 + 1 = 3.
        return getWizardFrame().getCurrentPageIndex()
                - AddNodesType.VcenterEsX.ordinal() + 1;
    }

    @Override
    public int getNextPageIndex() {
        // With 4 types, VcenterEsX ordinal 1 and current index 3, NextStep gives 3 + 4 - 1 = 6,
        // and any operation other than NextStep or CancelEdit gives 7.
        if (nextOperation == NextOperation.NextStep)
            return getWizardFrame().getCurrentPageIndex()
                    + AddNodesType.values().length
                    - AddNodesType.VcenterEsX.ordinal();
        else if (nextOperation == NextOperation.CancelEdit) {
            // Cancelling an edit of a plan in Created status goes one past the NextStep target (7
            // in the example); otherwise it returns the getPreviousPageIndex value (3 - 1 - 1 =
            // 1).
            if (wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.Created) {
                return getWizardFrame().getCurrentPageIndex()
                        + AddNodesType.values().length
                        - AddNodesType.VcenterEsX.ordinal() + 1;
            }
            return getWizardFrame().getCurrentPageIndex()
                    - AddNodesType.VcenterEsX.ordinal() - 1;
        }
        return getWizardFrame().getCurrentPageIndex()
                + AddNodesType.values().length - AddNodesType.VcenterEsX.ordinal()
                + 1;
    }

    @Override
    public int getPreviousPageIndex() {
        // Steps back by the VcenterEsX ordinal plus one: with index 3 and ordinal 1 this returns
        // 1.
        return getWizardFrame().getCurrentPageIndex()
                - AddNodesType.VcenterEsX.ordinal() - 1;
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
