/*
 * A wizard page that lets the user pick how to add nodes to the current backup plan and collects
 * the node ids the plan should protect. A combo box lists the add methods allowed for the plan
 * type, and its selection switches a card container to the matching entry panel. Every entry panel
 * feeds one shared protected-nodes panel. On validate, nodes without an id are registered through
 * the node RPC service and their new ids are merged into addedNodeIdList. If other plans already
 * hold any of those ids, the user is asked before they are removed there; buildValue then writes
 * the ids into the current plan model.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities.PlanType;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult.AddNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer.HorizontalLayoutData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.ArrayList;
import java.util.List;

public class ExpConfigAddNodePage extends ExpConfigWizardBasePage<ExpConfigWizardModel>
{
	private VerticalLayoutContainer	contentPanel;
	private SimpleComboBox<String>	cboAddType;
	private CardLayoutContainer     cardContainer;
	private ExpPanelNodesProtected  nodeProtectedPanel;
	/**
	 * Pixel width given to the add-type combo box; it is public, static and mutable, so a change
	 * affects every page built afterwards.
	 */
	public static int				LeftPanelWidth	= 555;

	private ExpPanelAddNodeByHost	addNodeByHostPanel;
	private ExpPanelAddNodeByAD		addNodeByADPanel;
	private ExpPanelAddNodeByVCenter addNodeByVCenter;
	private ExpPanelAddNodeByHyperV addNodeByHyperV;
	private ExpPanelAddNodeLinux    addNodeByLinux;

	private ExpPanelSelectNodeWin		selectNodeWin;
	private ExpPanelSelectNodeVM        selectNodeVM;
	private ExpPanelSelectNodeLinux     selectNodeLinux;
	
	/**
	 * GWT.create returns the async RPC proxy for the node service; inside this class the field
	 * name hides the interface name, so NodeService.addNodes calls the proxy.
	 */
	private final NodeServiceAsync NodeService = GWT.create(NodeService.class);
	/**
	 * Ids of the nodes the current plan will protect. updatePlanSourceNodes rebuilds it and
	 * applyValue seeds it; the conflict checks and buildValue read it, and doClean empties it.
	 */
	private List<Integer> addedNodeIdList = new ArrayList<Integer>();

	public ExpConfigAddNodePage(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame)
	{
		super(wizardFrame);
	}

	@Override
	public VerticalLayoutContainer initContentPanel()
	{
		contentPanel = new VerticalLayoutContainer();
		contentPanel.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.addNodesDescription()),
				new VerticalLayoutData(1d, -1d, new Margins(0, 0, 10, 0)));

		// create add nodes types combo box
		cboAddType = Gxt3Factory.createSimpleComboBox();
		Gxt3Factory.setUnEditable(cboAddType);
		cboAddType.setWidth(LeftPanelWidth);
		cboAddType.setAllowBlank(false);
		contentPanel.add(cboAddType, new VerticalLayoutData(-1d, -1d, new Margins(0, 0, 5, 0)));
		// The handler uses cardContainer and the panels, which are created further down. The combo
		// is filled first with one-argument setValue, which under GWT's HasValue convention fires
		// no change event, so the handler does not run before they exist.
		cboAddType.addValueChangeHandler(new ValueChangeHandler<String>()
		{

			@Override
			public void onValueChange(ValueChangeEvent<String> event)
			{
				getEntryPanel(event.getValue());
			}
		});

		initAddNodeTypeCombobox();

		HorizontalLayoutContainer hPanel = new HorizontalLayoutContainer();
		hPanel.setHeight(ExpPanelNodesProtected.PanelHeight+"px");

		// Each entry panel gets the same protected-nodes panel, so nodes added through any method
		// collect in one list, which updatePlanSourceNodes reads.
		nodeProtectedPanel = new ExpPanelNodesProtected(this.getWizardFrame());
		addNodeByHostPanel = new ExpPanelAddNodeByHost(this.getWizardFrame(), nodeProtectedPanel);
		addNodeByADPanel = new ExpPanelAddNodeByAD(this.getWizardFrame(), nodeProtectedPanel);
		addNodeByVCenter = new ExpPanelAddNodeByVCenter(this.getWizardFrame(), nodeProtectedPanel);
		addNodeByHyperV = new ExpPanelAddNodeByHyperV(this.getWizardFrame(), nodeProtectedPanel);
		addNodeByLinux = new ExpPanelAddNodeLinux(this.getWizardFrame(), nodeProtectedPanel);
		selectNodeWin = new ExpPanelSelectNodeWin(this.getWizardFrame(),nodeProtectedPanel);
	    selectNodeVM = new ExpPanelSelectNodeVM(this.getWizardFrame(),nodeProtectedPanel);
	    selectNodeLinux = new ExpPanelSelectNodeLinux(this.getWizardFrame(),nodeProtectedPanel);

		cardContainer = new CardLayoutContainer();
		cardContainer.setBorders(true);
		// doClean casts every card to ExpPanelAddNodeBase, so any card added here must extend that
		// type.
		cardContainer.add(addNodeByHostPanel);
        cardContainer.add(addNodeByADPanel);
        cardContainer.add(addNodeByVCenter);
        cardContainer.add(addNodeByHyperV);
        cardContainer.add(addNodeByLinux);
		cardContainer.add(selectNodeWin);
		cardContainer.add(selectNodeVM);	
		cardContainer.add(selectNodeLinux);
		cardContainer.setActiveWidget(addNodeByHostPanel);

		hPanel.add(cardContainer, new HorizontalLayoutData(-1, -1, new Margins(0, 40, 0, 0)));

		hPanel.add(nodeProtectedPanel, new HorizontalLayoutData(-1, -1, new Margins(0)));

		contentPanel.add(hPanel, new VerticalLayoutData(1d, -1d, new Margins(0, 0, 5, 0)));

		return contentPanel;
	}

	@Override
	protected VerticalLayoutContainer initBottomPanel()
	{

		return getCancelPlanCreationPanel();
	}

	/**
	 * Maps the selected combo text to a card by comparing it with the localized strings. Any text
	 * not matched, including the add-from-list entry, falls to the select-node branch, where the
	 * plan type picks the panel. Types other than WindowsBackup, VsphereBackup and LinuxBackup get
	 * the Windows panel.
	 */
	private void getEntryPanel(String selectedItem)
	{
		if(selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByHostNameIP()))
		{
			cardContainer.setActiveWidget(addNodeByHostPanel);
		}
		else if(selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByAD()))
		{
			cardContainer.setActiveWidget(addNodeByADPanel);
		}
		else if(selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByVcenterEsx()))
		{
			cardContainer.setActiveWidget(addNodeByVCenter);
			
		}
		else if(selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByHyperV()))
		{
			cardContainer.setActiveWidget(addNodeByHyperV);
		}
		else if(selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByLinux()))
		{
			cardContainer.setActiveWidget(addNodeByLinux);
		}
		else
		{
			switch (this.getExpWizardModel().getCurPlanModel().getPlanType())
			{
			case WindowsBackup:
				cardContainer.setActiveWidget(selectNodeWin);
				break;

			case VsphereBackup:
				cardContainer.setActiveWidget(selectNodeVM);
				break;
		
			case LinuxBackup:
				cardContainer.setActiveWidget(selectNodeLinux);
				break;

			default:
				cardContainer.setActiveWidget(selectNodeWin);
				break;
			}
			
			// The select-node panels are reloaded each time they are shown, and the cast requires
			// all three to be ExpPanelSelectNode.
			ExpPanelSelectNode selectNode = (ExpPanelSelectNode) cardContainer.getActiveWidget();
			selectNode.loadData();
		}
	}

	private void initAddNodeTypeCombobox()
	{
		// Clearing the store first lets applyValue rebuild the list without duplicating entries.
		// Windows plans get host/IP and AD, vSphere plans get vCenter/ESX and Hyper-V, and all
		// other plans get Linux. Every plan type also gets add-from-list as the last entry.
		cboAddType.getStore().clear();
		if(getExpWizardModel().getCurPlanModel().getPlanType() == PlanType.WindowsBackup)
		{
			cboAddType.add(ConfigWizardManagement.UISTRINGS.planAddNodesByHostNameIP());
			cboAddType.add(ConfigWizardManagement.UISTRINGS.planAddNodesByAD());
			cboAddType.setValue(ConfigWizardManagement.UISTRINGS.planAddNodesByHostNameIP());
		}
		else if (getExpWizardModel().getCurPlanModel().getPlanType() == PlanType.VsphereBackup)
		{
			cboAddType.add(ConfigWizardManagement.UISTRINGS.planAddNodesByVcenterEsx());
			cboAddType.add(ConfigWizardManagement.UISTRINGS.planAddNodesByHyperV());
			cboAddType.setValue(ConfigWizardManagement.UISTRINGS.planAddNodesByVcenterEsx());
		}
		else
		{
		    cboAddType.add(ConfigWizardManagement.UISTRINGS.planAddNodesByLinux());
		    cboAddType.setValue(ConfigWizardManagement.UISTRINGS.planAddNodesByLinux());
		}
		cboAddType.add(ComponentNode.getUIConsts().addNodesFromList());

		contentPanel.forceLayout();
	}

	@Override
	public String getPageHeader()
	{
		// Builds a breadcrumb such as "header > add-node title : MyPlan" from the current plan's
		// name.
		return ConfigWizardManagement.UISTRINGS.expConfigurationHeader() + " > " + ConfigWizardManagement.UISTRINGS.addNodePlan() +" : "
				+ getExpWizardModel().getCurPlanModel().getPlanName();
	}

	@Override
	public String getPageTitle()
	{
		return ConfigWizardManagement.UISTRINGS.addNodePageTitle();
	}

	@Override
	public String getHelpTitle()
	{
		return ConfigWizardManagement.UISTRINGS.addNodesHelpTitle();
	}

	@Override
	public String getHelpUrl()
	{
		return LibraryContext.getCurrent().getExtenerLinks().getNodeWindowHelpForAppliance();
	}

	/**
	 * Inverse of getAddNodeText. Text that matches no known entry maps to HostNameIP, so an
	 * unrecognized selection is stored as the host/IP method.
	 */
	private AddNodesType getAddNodeType(String selectedItem)
	{
		if (selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByHostNameIP()))
		{
			return AddNodesType.HostNameIP;
		}
		else if (selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByAD()))
		{
			return AddNodesType.ActiveDirectory;
		}
		else if (selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByVcenterEsx()))
		{
			return AddNodesType.VcenterEsX;
		}
		else if (selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByHyperV()))
		{
			return AddNodesType.HyperV;
		}
		else if (selectedItem.equals(ConfigWizardManagement.UISTRINGS.planAddNodesByLinux()))
        {
            return AddNodesType.Linux;
        }
		else if (selectedItem.equals(ComponentNode.getUIConsts().addNodesFromList()))
		{
			return AddNodesType.SelectNode;
		}
		return AddNodesType.HostNameIP;
	}
	private String getAddNodeText(AddNodesType type)
	{
	    // The default branch mirrors getAddNodeType's fallback, so a type this switch does not
	    // list shows as host/IP.
	    String selectedItem = "";
		switch (type)
        {
        case HostNameIP:
            selectedItem = ConfigWizardManagement.UISTRINGS.planAddNodesByHostNameIP();
            break;
        case ActiveDirectory:
            selectedItem = ConfigWizardManagement.UISTRINGS.planAddNodesByAD();
            break;
        case VcenterEsX:
            selectedItem = ConfigWizardManagement.UISTRINGS.planAddNodesByVcenterEsx();
            break;
        case HyperV:
            selectedItem = ConfigWizardManagement.UISTRINGS.planAddNodesByHyperV();
            break;
        case Linux:
            selectedItem = ConfigWizardManagement.UISTRINGS.planAddNodesByLinux();
            break;
        case SelectNode:
            selectedItem = ComponentNode.getUIConsts().addNodesFromList();
            break;
            
        default:
            selectedItem = ConfigWizardManagement.UISTRINGS.planAddNodesByHostNameIP();
            break;
        }
		return selectedItem;
	}

	/**
	 * Splits the protected nodes by id. A positive id means the node is already registered, and
	 * any other id means it still has to be added on the server. For example, ids 5, 0 and 7 give
	 * haveAddedNodes [5, 7] and one node to add. If the server returns id 12 for that node,
	 * addedNodeIdList ends as [5, 7, 12], and only then are other plans checked.
	 */
	private void updatePlanSourceNodes(final AsyncCallback<Boolean> callback)
	{
	    List<NodeRegistrationInfo> protectedNodes = nodeProtectedPanel.getProtectedNodes();
	    List<Integer> haveAddedNodes = new ArrayList<Integer>();
	    List<NodeRegistrationInfo> toBeAddedNodes = new ArrayList<NodeRegistrationInfo>();
	    if(protectedNodes != null && !protectedNodes.isEmpty())
	    {
    	    for (NodeRegistrationInfo nodeReg : protectedNodes)
            {
                if(nodeReg.getId()>0)
                {
                    haveAddedNodes.add(nodeReg.getId());
                }
                else
                {
                    toBeAddedNodes.add(nodeReg);
                }
            }
	    }
	    // The list is rebuilt from scratch on each validation, so ids from an earlier attempt or
	    // from applyValue are replaced by the panel's current content.
	    addedNodeIdList.clear();
	    if(!haveAddedNodes.isEmpty()){
	        addedNodeIdList.addAll(haveAddedNodes);
	    }
	    
	    if(toBeAddedNodes.isEmpty())
	    {
	        // When there is nothing to register, the RPC is skipped and the conflict check runs at
	        // once.
	        updateOtherPlanSource(callback);
	    }
	    else
	    {
	        // The frame stays masked for the whole RPC. Each callback branch unmasks it before
	        // reporting, so the wizard is not left blocked.
	        getWizardFrame().mask(ConfigWizardManagement.UISTRINGS.addingNodes());
	        NodeService.addNodes(toBeAddedNodes, new BaseAsyncCallback<AddNodeResult>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    super.onFailure(caught);
                    ExpConfigAddNodePage.this.getWizardFrame().unmask();
                    // Registration failure is passed on with a null cause after the base callback
                    // has handled the error; validate forwards it unchanged.
                    callback.onFailure(null);
                }

                @Override
                public void onSuccess(AddNodeResult result)
                {
                    // One AddNodeInfo can carry several ids, so all of them are appended.
                    for(AddNodeInfo info :result.getNodeIdList())
                    {
                        addedNodeIdList.addAll(info.getNodeIds());
                    }
                    ExpConfigAddNodePage.this.getWizardFrame().unmask();
                    updateOtherPlanSource(callback);
                }
            });
	    }
	}

	
	/**
	 * If no other plan shares an id with addedNodeIdList, this succeeds at once. Otherwise a
	 * confirmation dialog decides: YES strips the shared ids from the other plans and succeeds,
	 * and any other button fails with a null cause.
	 */
	private void updateOtherPlanSource(final AsyncCallback<Boolean> callback)
	{
        final List<ExpConfigPlanModel>  planModels = getExpWizardModel().getPlanInfoList();
        final ExpConfigPlanModel currentPlanModel = getExpWizardModel().getCurPlanModel();
        if(containsOtherPlanNodeId())
        {
            Gxt3Factory.showConfirmMessageBox(ComponentNode.getUIConsts().GroupWindowAddSourceToPlan(), new DialogHideHandler()
            {
                @Override
                public void onDialogHide(DialogHideEvent event)
                {
                    if (event.getHideButton() == Dialog.PredefinedButton.YES)
                    {
                        // Plans are matched by name without regard to case, so any plan named like
                        // the current one is skipped. For example, if another plan has ids [5, 9]
                        // and addedNodeIdList is [5, 12], that plan keeps [9].
                        for (ExpConfigPlanModel planModel : planModels)
                        {
                            if (planModel.getPlanName().equalsIgnoreCase(currentPlanModel.getPlanName()))
                            {
                                continue;
                            }
                            List<Integer> nodeIds = planModel.getNodeIDs();
                            List<Integer> idList = new ArrayList<Integer>();
                            // The removal works on a copy, so nodeIds can be iterated while
                            // matches are taken out of idList.
                            idList.addAll(nodeIds);
                            for (Integer usedNodeId : addedNodeIdList)
                            {
                                for (Integer id : nodeIds)
                                {
                                    if (id.intValue() == usedNodeId.intValue())
                                    {
                                        // id is an Integer, so this calls remove(Object), which
                                        // deletes by value rather than by index. The break removes
                                        // a single occurrence per added id.
                                        idList.remove(id);
                                        break;
                                    }
                                }
                            }
                            planModel.setNodeIDs(idList);
                            // A plan left with no ids also has its node list cleared, so the two
                            // stay consistent.
                            if (idList.isEmpty())
                            {
                                planModel.getNodeList().clear();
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
	 * Same name-based skip as updateOtherPlanSource. It stops at the first id found in any other
	 * plan, so it only reports whether a conflict exists, not where.
	 */
	private boolean containsOtherPlanNodeId()
	{
	    boolean contains = false;
	    List<ExpConfigPlanModel>  planModels = getExpWizardModel().getPlanInfoList();
	    ExpConfigPlanModel currentPlanModel = getExpWizardModel().getCurPlanModel();
	    for(ExpConfigPlanModel  planModel : planModels)
	    {
	        if(planModel.getPlanName().equalsIgnoreCase(currentPlanModel.getPlanName()))
	        {
	            continue;
	        }
	        List<Integer> nodeIds = planModel.getNodeIDs();
	        for(Integer usedNodeId : addedNodeIdList)
	        {
	            if(nodeIds.contains(usedNodeId))
	            {
	                contains = true;
	                break;
	            }
	        }
	        if(contains)
	        {
	            break;
	        }
	    }
	    return contains;
	}
	@Override
	protected void doClean()
	{
	    addedNodeIdList.clear();
	    // Resets every card, not only the visible one, so switching methods after a clean shows no
	    // stale input.
	    for(int i=0;i< cardContainer.getWidgetCount();i++)
	    {
	        ExpPanelAddNodeBase panel = (ExpPanelAddNodeBase) cardContainer.getWidget(i);
	        panel.doClean();
	    }
	}

	@Override
	public void buildValue(ExpConfigWizardModel value)
	{
		// The stored add type comes from the combo text, and only the visible panel contributes
		// its own values.
		value.getCurPlanModel().setAddNodesType(getAddNodeType(cboAddType.getValue()));
		ExpPanelAddNodeBase nodePanel = (ExpPanelAddNodeBase) cardContainer.getActiveWidget();
		nodePanel.buildValue(value);
		// The ids are copied so that the model does not share addedNodeIdList, which validation
		// and doClean clear in place.
		List<Integer> nodeList = new ArrayList<Integer>();
	    nodeList.addAll(addedNodeIdList);
		value.getCurPlanModel().setNodeIDs(nodeList);
		// Only when no ids were collected does the protected-nodes panel write its own data into
		// the model.
		if(addedNodeIdList==null || addedNodeIdList.isEmpty())
		{
		      nodeProtectedPanel.buildValue(value);
		}
	}

	@Override
	public void applyValue(ExpConfigWizardModel value)
	{
		// The combo is rebuilt first because the allowed methods depend on the plan type of the
		// model being applied.
		initAddNodeTypeCombobox();
		// Passing true fires the change handler, which already switches cards; the explicit
		// getEntryPanel call that follows does the switch again before the active panel is read.
		cboAddType.setValue(getAddNodeText(value.getCurPlanModel().getAddNodesType()), true);
		getEntryPanel(cboAddType.getValue());
		ExpPanelAddNodeBase nodePanel = (ExpPanelAddNodeBase) cardContainer.getActiveWidget();
		nodePanel.applyValue(value);		
		
		// Seeds the id list with the plan's saved node ids, so buildValue can write them back even
		// if validation has not run.
		addedNodeIdList.addAll(value.getCurPlanModel().getNodeIDs());
		nodeProtectedPanel.applyValue(value);
	}

	@Override
	public void validate(final AsyncCallback<Void> callback)
	{
	    // Validation passes only if node registration and the other-plan conflict step both
	    // succeed; a Boolean result is reduced to a Void success.
	    updatePlanSourceNodes(new AsyncCallback<Boolean>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(Boolean result)
            {
                callback.onSuccess(null);
            }
        });
	}
}
