/*
 * Adds nodes to an appliance plan by discovering them in Active Directory. The left panel holds a
 * card container with three cards: an input card for credentials and a filter, a monitor card with
 * a cancel button, and a result card listing discovered nodes. Browse registers an AD source on
 * the default gateway, starts discovery with the returned id and shows the monitor card. A
 * DiscoverListener then reports progress to updateDiscoveryTrigger, which uses isDiscovering and
 * checkingResult to pick the card. Verified results are copied into the protected nodes panel,
 * which the base class saves. Page indexes are worked out from AddNodesType ordinals.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event.DiscoverListener;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AddDiscoveredNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery.DiscoverySource;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementing IDiscoveryTrigger lets the DiscoverListener created on Browse report running state
 * back through updateDiscoveryTrigger.
 */
public class AppliancePlanAddNodesByADPage extends AppliancePlanAddNodesBasePage implements DiscoverListener.IDiscoveryTrigger
{
    private CardLayoutContainer cardContainer;
    private AddNodesByADInputPanel inputPanel;
    private AddNodesByADResultPanel resultPanel;
    
    private AddNodesByADMonitorPanel monitorPanel;
    
    public static int AddNodeADFieldWidth = 170;
    private final NodeServiceAsync NodeService = (NodeServiceAsync) GWT.create(com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService.class);
    private static UIConstants constants = (UIConstants) GWT.create(UIConstants.class);
    /**
     * isDiscovering is true while the listener reports running. checkingResult is true from the
     * end of a discovery until the user returns to the filter card. Together they decide which
     * card a stop notification shows.
     */
    public boolean isDiscovering;
    public boolean checkingResult;
    
    public AppliancePlanAddNodesByADPage(
            IWizardFrame<ApplianceWizardModel> wizardFrame)
    {
        super(wizardFrame);
    }
    
    /**
     * Runs from the base constructor. The cards are added in the order input, monitor, result, and
     * the button bar is added after the cards so it sits below them.
     */
    @Override
    protected void initLeftPanel()
    {
        super.initLeftPanel();
        leftPanel.setStyleName("wizardBackgroundColor");
        
        cardContainer = new CardLayoutContainer();

        cardContainer.add(createInputPanel());
        cardContainer.add(createMonitorPanel());
        cardContainer.add(createResultPanel());
        leftPanel.add(cardContainer);
        
        AddButtuonToLeftPanel();
        
        cardContainer.setActiveWidget(inputPanel);
    }

    private Container createMonitorPanel()
    {
        monitorPanel = new AddNodesByADMonitorPanel(this);
        monitorPanel.setCancelHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // The button stays disabled until the server confirms the cancel, so a second
                // request cannot be sent meanwhile.
                monitorPanel.getCancelButton().disable();
                NodeServiceAsync nodeService = (NodeServiceAsync) GWT.create(com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService.class);
                
                nodeService.cancelDiscovery(new BaseAsyncCallback<Void>()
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
                        
                        Info.display(constants.information(), constants.discoveryCanceled());
                        monitorPanel.getCancelButton().enable();
                        
                    }

                    
                });
            }
        });        
        return monitorPanel;
    }

    private Container createResultPanel()
    {
        resultPanel = new AddNodesByADResultPanel(this);
        resultPanel.setStyleName("nodeProtectedPanelStyle");
        
        resultPanel.setReturnSelectHandler(new SelectHandler()
            {
            
            @Override
            public void onSelect(SelectEvent event) 
            {
                backToFilterPanel();
            }
        });
        
        resultPanel.setAddToListSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                addNodestoList();
            }
            
        });
        
        return resultPanel;
    }
    
    /**
     * Only name, username and password are copied into each new NodeRegistrationInfo; the base
     * class decides from the id whether a node still needs registering.
     */
    private void addNodestoList()
    {
      List<AddDiscoveredNodeModel> verifiedNodes = resultPanel.getVerifiedModelList();
      for(int i = 0; i < verifiedNodes.size(); i++)
      {
        AddDiscoveredNodeModel UImodel = verifiedNodes.get(i);
        NodeRegistrationInfo model = new NodeRegistrationInfo();
        model.setNodeName(UImodel.getName());
        model.setUsername(UImodel.getUsername());
        model.setPassword(UImodel.getPassword());
        
        nodesProtectedPanel.addNode(model);
      }
    }

    private Container createInputPanel()
    {
      inputPanel = new AddNodesByADInputPanel();
      inputPanel.setBrowseSelectHandler(new SelectHandler()
      {
        
        @Override
        public void onSelect(SelectEvent event)
        {
          // A one-element final array lets the nested callbacks set the server id on the same
          // option later.
          final DiscoveryOption[] options = new DiscoveryOption[1];
          DiscoveryOption option = options[0] = new DiscoveryOption();
          option.setUserName(inputPanel.getUserName());
          option.setPassword(inputPanel.getPassWord());
          Set<DiscoveryApplication> apps = new HashSet<DiscoveryApplication>();
          apps.add(DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_NONE);
          option.setApplicationFilter(apps);
          option.setGatewayId( getWizardFrame().getWizardModel().getApplianceDefaultGateway().getId());
          
          // Masks the container two levels above this page while the AD source is registered.
          final VBoxLayoutContainer par = (VBoxLayoutContainer) getParent().getParent();
          par.mask(constants.browsing());
          
          // Discovery takes two calls: registering the AD source returns its id, and that id then
          // goes into startADDiscovery.
          NodeService.addADSourceforWizard(option, new BaseAsyncCallback<Integer>(){
            @Override
            public void onFailure(Throwable caught){
              super.onFailure(caught);
              par.unmask();
            }
            @Override
            public void onSuccess(Integer result)
            {
              // The listener gets this page as its trigger; no reference to it is kept here.
              new DiscoverListener<>(
                  AppliancePlanAddNodesByADPage.this, DiscoverySource.ActivityDirectory );
              
              // The monitor card is shown before startADDiscovery has answered.
              cardContainer.setActiveWidget(monitorPanel);
              
              
              options[0].setId(result);
              String filter = inputPanel.getFilter();
              // A null or empty filter leaves the option without a computer name filter.
              if(filter!=null && !filter.isEmpty())
              {
                options[0].setComputerNameFilter(filter);
              }
              
              NodeService.startADDiscovery(options, new BaseAsyncCallback<Void>()
              {
                @Override
                public void onFailure(Throwable caught)
                {
                  super.onFailure(caught);
                  // If starting discovery fails, the input card comes back so the user can try
                  // again.
                  cardContainer.setActiveWidget(inputPanel);
                }

                @Override
                public void onSuccess(Void result)
                {
                  resultPanel.onNodeFilterChanged();
                }
              });
              // The mask is removed once startADDiscovery is sent, not when it answers.
              par.unmask();
            }
          });
          
        }
      });
      
      return inputPanel;
    }


    @Override
    public String getPageTitle()
    {
        return constants.planAddNodesByADPageTitle();
    }

    @Override
    public String getPageDescription()
    {
        return constants.planAddNodesByADPageDescription();
    }

    /**
     * Example: with the current index 5 and an ActiveDirectory ordinal of 2, the step is 5 − 2 + 1
     * = 4.
     */
    @Override
    public int getPageStep()
    {
        return getWizardFrame().getCurrentPageIndex() - AddNodesType.ActiveDirectory.ordinal() + 1;
    }
    
    /**
     * Example with three AddNodesType values, an ActiveDirectory ordinal of 1 and a current index
     * of 4. NextStep gives 4 + (3 − 1) = 6. Save, and CancelEdit on a Created plan, give 7.
     * CancelEdit on a plan still being created gives 4 − 1 − 1 = 2. Any other value, null
     * included, takes the save branch.
     */
    @Override
    public int getNextPageIndex()
    {
        if(nextOperation == NextOperation.NextStep)
        {
          return getWizardFrame().getCurrentPageIndex() + (AddNodesType.values().length - AddNodesType.ActiveDirectory.ordinal());
        }
        else if (nextOperation == NextOperation.CancelEdit)
        {
          if(wizardModel.getCurPlanModel().getPlanStatus()==AppliancePlanModel.PlanStatus.Created)
          {
            return getWizardFrame().getCurrentPageIndex() + (AddNodesType.values().length - AddNodesType.ActiveDirectory.ordinal()) + 1;
          }
          else
          {
            return getWizardFrame().getCurrentPageIndex() - AddNodesType.ActiveDirectory.ordinal() - 1;
          }
          
        }
        else  //save 
        {
          return getWizardFrame().getCurrentPageIndex() + (AddNodesType.values().length - AddNodesType.ActiveDirectory.ordinal()) + 1;
        }
    }

    /**
     * With the numbers above, this gives 4 − 1 − 1 = 2, the same index as cancelling a plan still
     * being created.
     */
    @Override
    public int getPreviousPageIndex()
    {
        return getWizardFrame().getCurrentPageIndex() - AddNodesType.ActiveDirectory.ordinal() - 1;
    }

    /**
     * Clearing checkingResult makes the next stop notification show the input card instead of the
     * results.
     */
    private void backToFilterPanel()
    {
        checkingResult = false;
        cardContainer.setActiveWidget(inputPanel);
    }


    /**
     * Running shows the monitor card. The first stop after a run turns isDiscovering into
     * checkingResult. The result list is only reloaded when the result card is not already
     * showing, so repeated stop notifications do not reload it.
     */
    @Override
    public void updateDiscoveryTrigger(DiscoverySource source, boolean running)
    {            
        if(running)
        {
            isDiscovering = true;
            cardContainer.setActiveWidget(monitorPanel);
        }
        else
        {
            if(isDiscovering)
            {
                checkingResult = true;
                isDiscovering = false;
            }
            
            if(checkingResult)
            {
                if(cardContainer.getActiveWidget()!=resultPanel)
                {
                    cardContainer.setActiveWidget(resultPanel);
                    resultPanel.onNodeFilterChanged();
                }
            }
            else
            {
                cardContainer.setActiveWidget(inputPanel);
            }
        }
    }

    /**
     * Rebuilds the left side with new input, monitor and result panels and new buttons, so earlier
     * input is dropped. This relies on initMainPanel having placed leftPanel at index 0 and the
     * protected panel at index 1. super.refreshData must come after AddButtuonToLeftPanel, because
     * it sets visibility and text on the buttons now held in the fields.
     */
    @Override
    public void refreshData()
    {
      HorizontalPanel father = (HorizontalPanel)this.leftPanel.getParent();
      NodesProtectedPanel right = (NodesProtectedPanel)father.getWidget(1);
      father.clear();
      leftPanel.clear();
      

      cardContainer = new CardLayoutContainer();
      cardContainer.add(createInputPanel());
      cardContainer.add(createMonitorPanel());
      cardContainer.add(createResultPanel());
      
      leftPanel.add(cardContainer);
      AddButtuonToLeftPanel();
      
      cardContainer.setActiveWidget(inputPanel);
      
      father.add(leftPanel);
      father.add(right);
        super.refreshData();
        
        if(nodesProtectedPanel.getProtectedNodes().size()==0)
        {
        }
    }
    
}
