/*
 * Builds an add-nodes wizard page. Subclasses fill a left panel, and a NodesProtectedPanel on the
 * right holds the nodes picked for the current plan. The Save button, the Cancel button and
 * onNextBtnClick each record a NextOperation, and onBeforeMovingForward branches on that value.
 * NextStep and SaveEdit write the panel's nodes into the current plan. They register nodes without
 * an id through the node service, then ask before taking node ids away from other plans.
 * CancelEdit leaves edit mode and, for a plan still being created, drops the plan and cancels
 * discovery. Overrides of the init methods run from this constructor, before subclass instance
 * field initializers.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult.AddNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class AppliancePlanAddNodesBasePage extends BaseWizardPage<ApplianceWizardModel>
{
    /**
     * Records which control started the forward move, so the forward hook and subclass page-index
     * methods can choose a path.
     */
    public enum NextOperation
    {
        SaveEdit,
        CancelEdit,
        NextStep
    }
    
    /**
     * Stays null until Save, Cancel or Next sets it.
     */
    protected NextOperation nextOperation;
    
    private ButtonBar buttonContainer;
    protected NodesProtectedPanel nodesProtectedPanel;
    
    protected VBoxLayoutContainer leftPanel;
    protected HorizontalPanel hMainPanel;
    
    protected static int ButtonContainerWidth = 430;
    /**
     * Service proxy created once per page; updatePlanSourceNodes uses it for addNodes.
     */
    private final NodeServiceAsync NodeService = (NodeServiceAsync) GWT.create(com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService.class);

    protected TextButton btnCancelEdit;
    protected TextButton btnSaveEdit;
    
    private IWizardFrame<ApplianceWizardModel> frame;
    
    /**
     * Taken from the frame once, in the constructor, and shared by the handlers and refreshData.
     */
    protected ApplianceWizardModel wizardModel;

    /**
     * frame and wizardModel are assigned before initMainPanel, because the Cancel and Save
     * handlers built there read frame.
     */
    public AppliancePlanAddNodesBasePage(IWizardFrame<ApplianceWizardModel> wizardFrame)
    {
        super(wizardFrame);
        frame = wizardFrame;
      wizardModel = frame.getWizardModel();
      initMainPanel();
        
    }
    protected void initLeftPanel()
    {
        leftPanel = new VBoxLayoutContainer();
        // Leaves 50 px beyond the protected panel's height for the button bar.
        leftPanel.setHeight(NodesProtectedPanel.PanelHeight + 50);
        // As wide as the button bar below the controls, since it cannot be measured while hidden.
        leftPanel.setWidth(490);
        
    }
    
    /**
     * Creates the Save and Cancel buttons and appends their bar to leftPanel. Subclasses call this
     * after adding their own content, so the bar sits at the bottom. Each call replaces both
     * button fields and adds a new bar.
     */
    protected void AddButtuonToLeftPanel()
    {
    btnCancelEdit = new TextButton();
        btnCancelEdit.ensureDebugId("11e2adb6-a808-4ebf-8616-ee25a89694b1");
        btnCancelEdit.addStyleName("wizard-white");
        // Cancel only proceeds after a YES in the confirm box; any other answer leaves
        // nextOperation and the page unchanged.
        btnCancelEdit.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {               
                DialogHideHandler dialogHideHandler = new DialogHideHandler()
                {
                    @Override
                    public void onDialogHide(DialogHideEvent event)
                    {                                
                        if (event.getHideButton() == PredefinedButton.YES)
                        {
                            // Set before moveForward, so the value is already in place when the
                            // forward hooks read it.
                            nextOperation = NextOperation.CancelEdit;
                            frame.moveForward();
                        }
                    }
                };
                
                Gxt3Factory.showConfirmMessageBox(
                    constants.cancelConfirmHeader(), constants.cancelConfirm(), dialogHideHandler);
                
            }
        });
        
        // The Cancel button gets its label later in refreshData, because the label depends on the
        // plan status.
        btnSaveEdit = new TextButton(constants.savePlanEdit());
        btnSaveEdit.ensureDebugId("757b14d6-8f81-4d08-94fb-3578b4ead38f");
        btnSaveEdit.addStyleName("wizard-blue");
        btnSaveEdit.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                nextOperation = NextOperation.SaveEdit;
                frame.moveForward();
            }
        });
        
        buttonContainer = new ButtonBar();
        buttonContainer.getElement().getStyle().setPaddingLeft(0, Unit.PX);
        buttonContainer.getElement().getStyle().setPaddingTop(0, Unit.PX);
        buttonContainer.setPack(BoxLayoutPack.START);
        buttonContainer.setWidth(490);
        
        // Save comes first, with a 5 px gap before Cancel.
        buttonContainer.add(btnSaveEdit, new BoxLayoutData(new Margins(0, 5, 0, 0)));
        buttonContainer.add(btnCancelEdit, new BoxLayoutData(new Margins(0, 0, 0, 0)));
        
        leftPanel.add(buttonContainer, new BoxLayoutData(new Margins(5, 0, 10, 0)));
    }
    
    protected void initRightPanel()
    {
        nodesProtectedPanel = new NodesProtectedPanel(getWizardFrame());
    }

    /**
     * Both side panels must exist before they are added to hMainPanel, so the two init calls come
     * first.
     */
    protected void initMainPanel()
    {
        initLeftPanel();
        initRightPanel();
        
        hMainPanel = new HorizontalPanel();
        leftPanel.getElement().getStyle().setMarginRight(20, Unit.PX);
        hMainPanel.add(leftPanel);
        hMainPanel.add(nodesProtectedPanel);
        
        
        VBoxLayoutContainer contentPanel = getContentPanel();
        contentPanel.setPadding(new Padding(0, 20, 20, 20));
        contentPanel.add(hMainPanel);
    }

    
    /**
     * Only records the choice; the nodes are written to the plan in onBeforeMovingForward.
     */
    @Override
    public void onNextBtnClick()
    {
        nextOperation = NextOperation.NextStep;
    }

    /**
     * Going back stores the panel's node list as it stands. It registers nothing and checks no
     * other plan, and it always lets the move happen.
     */
    @Override
    public void onBeforeMovingBack(final AsyncCallback<Boolean> callback)
    {   
        ApplianceWizardModel wizardModel = getWizardFrame().getWizardModel();
        AppliancePlanModel appliancePlanInfo = wizardModel.getCurPlanModel();
        
        List<NodeRegistrationInfo> protectedNodes = nodesProtectedPanel.getProtectedNodes();
        appliancePlanInfo.setNodes(protectedNodes);
        callback.onSuccess(true);
    }

    /**
     * SaveEdit differs from NextStep only in leaving edit mode first. CancelEdit never writes the
     * node list.
     */
    @Override
    public void onBeforeMovingForward(final AsyncCallback<Boolean> callback)
    {
        if(nextOperation == NextOperation.NextStep)
        {
            updatePlanSourceNodes(callback);
        }
        else if (nextOperation == NextOperation.SaveEdit)
        {
          wizardModel.setisEdit(false);
          updatePlanSourceNodes(callback);
        }
        else if (nextOperation == NextOperation.CancelEdit)
        {
          wizardModel.setisEdit(false);
            // A plan that is still Creating is thrown away: it is removed from the list and
            // replaced by a fresh model, and discovery is cancelled.
            if(wizardModel.getCurPlanModel().getPlanStatus()==AppliancePlanModel.PlanStatus.Creating) 
            {
              wizardModel.getAppliancePlanInfoList().remove(wizardModel.getCurPlanModel());
              // discover cancellation
                wizardModel.setCurPlanModel(new AppliancePlanModel());
                // A separate proxy is created here rather than reusing the NodeService field.
                final NodeServiceAsync nodeService = (NodeServiceAsync)GWT
                .create(com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService.class);
                nodeService
                		.cancelDiscovery(new BaseAsyncCallback<Void>()
                		{
                			@Override
                			public void onFailure(Throwable caught)
                			{
                				super.onFailure(caught);
                			}

                			@Override
                			public void onSuccess(Void result)
                			{
                				super.onSuccess(result);

                			}
                		});
            }
          // Reports success at once, without waiting for cancelDiscovery to answer.
          callback.onSuccess(true);
        }
    }

    /**
     * Splits the panel's nodes by id. An id above zero counts as already registered and goes
     * straight into the plan's list. An id of zero or below is sent to addNodes. Example: ids 7, 0
     * and 12 give the list [7, 12], and one node is registered.
     */
    private void updatePlanSourceNodes(final AsyncCallback<Boolean> callback)
    {
        ApplianceWizardModel wizardModel = getWizardFrame().getWizardModel();
        final AppliancePlanModel appliancePlanInfo = wizardModel.getCurPlanModel();
     
        List<NodeRegistrationInfo> protectedNodes = nodesProtectedPanel.getProtectedNodes();
        
        List<Integer> haveAddedNodes = new ArrayList<Integer>();
        final List<NodeRegistrationInfo> toBeAddedNodes = new ArrayList<NodeRegistrationInfo>();

        if(protectedNodes!=null && !protectedNodes.isEmpty())
        {
            for(NodeRegistrationInfo nodeReg : protectedNodes)
            {
                if(nodeReg.getId() > 0)
                {
                    haveAddedNodes.add(nodeReg.getId());
                }
                else
                {
                    toBeAddedNodes.add(nodeReg);
                }
            }
        }
        
        // Clearing first means nodes taken out of the panel also drop out of the plan. New ids are
        // appended only after the server answers.
        appliancePlanInfo.getNodeList().clear();
        if(!haveAddedNodes.isEmpty())
            appliancePlanInfo.getNodeList().addAll(haveAddedNodes);
        
        // With nothing to register, the overlap check against other plans runs right away.
        if(toBeAddedNodes.isEmpty())
        {
            updateOtherPlanSource(callback);
        }
        else
        {
            // The mask blocks the wizard while addNodes runs; it is removed in both callbacks.
            getWizardFrame().mask(constants.addingNodes());
            NodeService.addNodes(toBeAddedNodes, new BaseAsyncCallback<AddNodeResult>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    super.onFailure(caught);
                    getWizardFrame().unmask();
                    // Failing the callback stops the move, and the page stays as it is.
                    callback.onFailure(null);
                }
    
                @Override
                public void onSuccess(AddNodeResult result)
                {
                    // Each AddNodeInfo can carry several ids, and all of them are appended to the
                    // plan.
                    for(AddNodeInfo info:result.getNodeIdList())
                    {
                        appliancePlanInfo.getNodeList().addAll(info.getNodeIds());
                    }
                    
                    // The overlap check sees the full list, including the ids that were just
                    // registered.
                    updateOtherPlanSource(callback);
                    getWizardFrame().unmask();
                }
            });
        }
    }
    
    /**
     * If a node of the current plan also belongs to another plan, the user is asked first. YES
     * removes those ids from every other plan, keeps them in the current one, and succeeds. Any
     * other answer fails the move and changes nothing. With no overlap, it succeeds at once.
     */
    private void updateOtherPlanSource(final AsyncCallback<Boolean> callback)
    {    
        final List<AppliancePlanModel> planModels = wizardModel.getAppliancePlanInfoList();
        final AppliancePlanModel currentPlanModel = wizardModel.getCurPlanModel();
        final List<Integer> currentPlanNodes = currentPlanModel.getNodeList();
        if(containsOtherPlanNodeId())
        {
            Gxt3Factory.showConfirmMessageBox(
                    ComponentNode.getUIConsts().GroupWindowAddSourceToPlan(),
                    new DialogHideHandler()
                    {             
                        @Override
                        public void onDialogHide(DialogHideEvent event)
                        {
                            if (event.getHideButton() == PredefinedButton.YES)
                            {
                              for (AppliancePlanModel planModel : planModels)
                              {
                                // Plans are matched by getGloableIdInUI compared with ==; skipping
                                // the current plan keeps its own ids.
                                if(planModel.getGloableIdInUI()==currentPlanModel.getGloableIdInUI())
                                  continue;
                                  
                                List<Integer> nodeIds = planModel.getNodeList();
                                for(Integer usedNodeId : currentPlanNodes)
                                {
                                  if(nodeIds.contains(usedNodeId))
                                  {
                                    // usedNodeId is an Integer, so this calls List.remove(Object)
                                    // and removes a matching value. An int argument would instead
                                    // remove by index.
                                    nodeIds.remove(usedNodeId);
                                  }
                                }
                              }
                              
                              callback.onSuccess(true);
                            }
                            else
                            {
                              callback.onFailure(null);
                            }
                        }
                    });
        }
        else
        {
          callback.onSuccess(true);
        }

    }
    
    /**
     * Returns true at the first id of the current plan found in any other plan, and false when
     * either list is empty. It uses the same matching as the removal loop, so a YES always has ids
     * to remove.
     */
    private boolean containsOtherPlanNodeId()
    {
        List<AppliancePlanModel> planModels = wizardModel.getAppliancePlanInfoList();
        AppliancePlanModel currentPlanModel = wizardModel.getCurPlanModel();
        List<Integer> currentPlanNodes = currentPlanModel.getNodeList();
        
        for(AppliancePlanModel planModel: planModels)
        {
          if(planModel.getGloableIdInUI()==currentPlanModel.getGloableIdInUI())
            continue;
            
          List<Integer> nodeIds = planModel.getNodeList();
          for(Integer usedNodeId : currentPlanNodes)
          {
            if(nodeIds.contains(usedNodeId))
            {
              return true;
            }
          }
        }
        return false;
    }

    /**
     * Save is only visible in edit mode. Cancel reads as "cancel edit" for a Created plan and as
     * "cancel creation" for any other status.
     */
    @Override
    public void refreshData()
    {
        nodesProtectedPanel.refresh();
        btnSaveEdit.setVisible(wizardModel.getisEdit());
        if(wizardModel.getCurPlanModel().getPlanStatus() ==AppliancePlanModel.PlanStatus. Created)
        {
          btnCancelEdit.setText(constants.cancelPlanEdit());
        }
        else
        {
          btnCancelEdit.setText(constants.cancelPlanCreation());
        }
        
        // The page was laid out while hidden: it is laid out again now that it shows.
        getContentPanel().forceLayout();
        buttonContainer.forceLayout();
    }
    @Override
    public String getHelpTitle()
    {
        return constants.addNodesHelpTitle();
    }
    /**
     * Returns null when no external link set is configured.
     */
    @Override
    public String getHelpUrl()
    {
        if(LibraryContext.getCurrent().getExtenerLinks() != null)
            return LibraryContext.getCurrent().getExtenerLinks().getNodeWindowHelpForAppliance();
        else 
            return null;
    }
}
