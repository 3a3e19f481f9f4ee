/*
 * A panel for adding nodes: a combo box offers six ways to add them, a card layout on the left
 * shows the entry sub-component for the chosen way, and a selection panel on the right holds the
 * chosen nodes. Each sub-component is built with this window as its IAddNodesService. Through it,
 * a sub-component can add to the node list, read the selected nodes, and enable the type list or
 * the dialog's save button. addNodes masks the panel and passes a callback to the selection panel.
 * When the request finishes, the callback unmasks the panel, fires node-group refresh events on
 * success, and reports the result to the owning dialog if one is set.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer.HorizontalLayoutData;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddNodesWindow extends ContentPanel implements IAddNodesService
{
    private CardLayoutContainer cardContainer;
    private AddNodesSubComponetByName cmpAddNodeByName;
    private AddLinuxNodesSubComponetByName cmpAddLinuxNodeByName;
    private AddLinuxD2DSubComponetByName cmpAddLinuxD2DByName;
    private AddNodesSubComponetFromEsx cmpAddNodeFromEsx;
    private AddNodesSubComponetFromHyperV cmpAddNodeFromHyperV;
    private AddNodesSubComponetAdDiscovery cmpAddNodeAdDiscovery;
    /**
     * Holds the reference returned by the selection panel's getMapSelectedMap in
     * createSelectContainer; getSelectedNodes reads its values.
     */
    private Map<String,NodeRegistrationInfo> mapSelectedMap;
    private AddNodesDialog addNodesDialog;
    private AutoSizeComboBox<String> cboAddType;
    /**
     * Set through setClosed, which also passes the flag on to the AD discovery card.
     */
    private boolean isClosed = false;
    private AddNodesSelectPanel selectPanel;
    
    public AddNodesWindow()
    {
        super();
        setSize("980", "600");
        setBorders(false);
        init();
    }

    public void init()
    {
        VBoxLayoutContainer c = new VBoxLayoutContainer();
        setWidget(c);
        c.setPadding(new Padding(5));
        c.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
       
        // The header gets flex 0 so it keeps its own height, while the center row gets flex 100
        // and takes the remaining height.
        BoxLayoutData flex = new BoxLayoutData(new Margins(10, 0, 5, 0));
        flex.setFlex(0);
        c.add(createHeaderPanel(), flex);
        setHeaderVisible(false);
        cardContainer = new CardLayoutContainer();
        // Each card receives this window so it can call back into the IAddNodesService methods
        // below.
        cmpAddNodeByName = new AddNodesSubComponetByName(this);
        cmpAddLinuxNodeByName = new AddLinuxNodesSubComponetByName(this);
        cmpAddLinuxD2DByName = new AddLinuxD2DSubComponetByName(this);
        cmpAddNodeAdDiscovery = new AddNodesSubComponetAdDiscovery(this);
        cmpAddNodeFromEsx = new AddNodesSubComponetFromEsx(this);
        cmpAddNodeFromHyperV = new AddNodesSubComponetFromHyperV(this);
        // getEntryPanel switches cards by widget reference, not by position, so the order they are
        // added in does not drive switching.
        cardContainer.add(cmpAddNodeByName);
        cardContainer.add(cmpAddLinuxNodeByName);
        cardContainer.add(cmpAddLinuxD2DByName);
        cardContainer.add(cmpAddNodeAdDiscovery);
        cardContainer.add(cmpAddNodeFromEsx);
        cardContainer.add(cmpAddNodeFromHyperV);
      
        HorizontalLayoutContainer centerContainer = new HorizontalLayoutContainer();
        centerContainer.ensureDebugId("1624cb5e-3587-43b4-9a28-cad86497ad2a");
        // The cards and the selection panel each take half the width and the full height, with 5
        // pixels on their inner sides and 10 on their outer sides.
        centerContainer.add(cardContainer, new HorizontalLayoutData(0.5, 1, new Margins(10, 5, 10, 10)));
        centerContainer.add(createSelectContainer(), new HorizontalLayoutData(0.5, 1, new Margins(10, 10, 10, 5)));
        BoxLayoutData flex2 = new BoxLayoutData(new Margins(0, 0, 5, 0));
        flex2.setFlex(100);
        c.add(centerContainer, flex2);
        
    }

    private Widget createHeaderPanel()
    {
        HBoxLayoutContainer headerContainer = new HBoxLayoutContainer();
        headerContainer.ensureDebugId("0a8eb925-a8ae-4f64-bd7d-b67dd3ce655a");
        LabelToolItem header = new LabelToolItem(ComponentNode.getUIConsts().addNodesTypeText());
        header.ensureDebugId("18e46484-5931-4471-9fbc-3ac59bf2e6ac");
        headerContainer.add(header, new BoxLayoutData(new Margins(2, 5, 0, 10)));
        cboAddType = AutoSizeComboBoxUtil.createAutoSizeSimpleComboBox();
        cboAddType.setEditable(false);
        cboAddType.setTriggerAction(TriggerAction.ALL);
        cboAddType.setWidth(300);
        // The order of these six entries matters: setDiscoveryResultSeleted picks index 4, which
        // in this order is the ESX entry.
        cboAddType.getStore().add(ComponentNode.getUIConsts().addTypeNodeName());
        cboAddType.getStore().add(ComponentNode.getUIConsts().addLinuxNodeByIPName());
        cboAddType.getStore().add(ComponentNode.getUIConsts().addLinuxD2DServerByIPName());
        cboAddType.getStore().add(ComponentNode.getUIConsts().adDiscoverDialogTitle());
        cboAddType.getStore().add(ComponentNode.getUIConsts().addTypeEsx());
        cboAddType.getStore().add(ComponentNode.getUIConsts().addTypeHyperV());
        // The selected text is matched against the same UI constants in getEntryPanel to choose
        // the card to show.
        cboAddType.addSelectionHandler(new SelectionHandler<String>(){

            @Override
            public void onSelection(SelectionEvent<String> event)
            {
               String value = event.getSelectedItem();
               getEntryPanel(value);
               
            }
           
        });
        // The initial selection is the by-name entry, which matches the by-name card.
        cboAddType.setValue(ComponentNode.getUIConsts().addTypeNodeName());
        headerContainer.add(cboAddType);

        return headerContainer;
    }

    private Widget createSelectContainer()
    {
        selectPanel = new AddNodesSelectPanel();
        mapSelectedMap = selectPanel.getMapSelectedMap();
        return selectPanel;
    }
   
    @Override
    public boolean addToNodeList(NodeRegistrationInfo info)
    {
        return selectPanel.addToNodeList(info);
    }   
   
    public boolean addNodes()
    {
        // The panel is masked before the request is sent. If selectPanel.addNodes returns false,
        // no request runs, so the panel is unmasked here and an error naming the lack of selected
        // nodes is shown.
        maskPanel();
        if(!selectPanel.addNodes(new BaseAsyncCallback<AddNodeResult>(){

            @Override
            public void onFailure(Throwable caught)
            {
                // After the base callback handles the failure, the dialog gets a null result so it
                // can tell failure from success, and the mask is cleared.
                super.onFailure(caught);
                if(addNodesDialog != null)
                {
                    addNodesDialog.onNodeAdded(null);
                }
                unmaskPanel();
            }

            @Override
            public void onSuccess(AddNodeResult result)
            {
                // The selected nodes are read again here, when the result arrives. When the type
                // is ESX or Hyper-V, or when a Linux backup server is among them, the refresh
                // event fires once more in addition to the unconditional one below.
                if(needToRefreshNodeGroups(getSelectedNodes()))
                {
                    NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
                }
                NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
                unmaskPanel();
                if(addNodesDialog != null)
                {
                    addNodesDialog.onNodeAdded(result);
                }
                
            }
            
        }))
        {
            Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().noNodesSelected());
            unmaskPanel();
            return false;
        }
        return true;
       
    }

    /**
     * With no text in the combo box, only the Linux backup server check decides. Otherwise the ESX
     * or Hyper-V type alone is enough to return true. For example, text equal to addTypeHyperV
     * returns true even for an empty list.
     */
    private boolean needToRefreshNodeGroups(List<NodeRegistrationInfo> nodes)
    {
        if(cboAddType.getText() == null || "".equals(cboAddType.getText()))
        {
            return isLinuxD2DServerExist(nodes);
        }
        else
        {
            return cboAddType.getText().equals(ComponentNode.getUIConsts().addTypeEsx()) || 
                   cboAddType.getText().equals(ComponentNode.getUIConsts().addTypeHyperV()) ||
                   isLinuxD2DServerExist(nodes);
        }
    }
    
    private boolean isLinuxD2DServerExist(List<NodeRegistrationInfo> nodes)
    {
        boolean isExist = false;
        for(NodeRegistrationInfo node : nodes)
        {
            // ProtectionType values are tested as bit flags: a node matches when all bits of
            // LINUX_D2D_SERVER are set in its value, so a node whose type combines that flag with
            // others also counts. The loop stops at the first match.
            if((node.getProtectionType().getValue() & ProtectionType.LINUX_D2D_SERVER.getValue()) == ProtectionType.LINUX_D2D_SERVER.getValue())
            {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    @Override
    public List<NodeRegistrationInfo> getSelectedNodes()
    {
        // A new list is built on each call, so callers can change it without touching the
        // selection map. Its order follows the map's iteration order.
        return new ArrayList<NodeRegistrationInfo>(mapSelectedMap.values());
    }
    
    /**
     * Any text that matches none of the constants leaves the current card in place. forceLayout
     * lays out the card that has just been made active.
     */
    private void getEntryPanel(String selectedItem)
    {
        if(selectedItem.equals(ComponentNode.getUIConsts().addTypeNodeName()))
        {
            cardContainer.setActiveWidget(cmpAddNodeByName);
            cmpAddNodeByName.forceLayout();
        }
        else if(selectedItem.equals(ComponentNode.getUIConsts().adDiscoverDialogTitle()))
        {
            cardContainer.setActiveWidget(cmpAddNodeAdDiscovery);
            cmpAddNodeAdDiscovery.forceLayout();
        }
        else if(selectedItem.equals(ComponentNode.getUIConsts().addTypeEsx()))
        {
            cardContainer.setActiveWidget(cmpAddNodeFromEsx);
            cmpAddNodeFromEsx.forceLayout();
        }
        else if(selectedItem.equals(ComponentNode.getUIConsts().addTypeHyperV()))
        {
            cardContainer.setActiveWidget(cmpAddNodeFromHyperV);
            cmpAddNodeFromHyperV.forceLayout();
        }
        else if(selectedItem.equals(ComponentNode.getUIConsts().addLinuxNodeByIPName()))
        {
            cardContainer.setActiveWidget(cmpAddLinuxNodeByName);
            cmpAddLinuxNodeByName.forceLayout();
        }
        else if(selectedItem.equals(ComponentNode.getUIConsts().addLinuxD2DServerByIPName()))
        {
            cardContainer.setActiveWidget(cmpAddLinuxD2DByName);
            cmpAddLinuxD2DByName.forceLayout();
        }
    }
    
    private void maskPanel()
    {
        mask();
    }

    private void unmaskPanel()
    {
        unmask();
    }

    /**
     * The dialog is optional; each use of it in this class checks for null first.
     */
    public void setAddNodesDialog(AddNodesDialog addNodesDialog)
    {
        this.addNodesDialog = addNodesDialog;
    }
    
    public AddNodesDialog getAddNodesDialog()
    {
        return addNodesDialog;
    }

    public void setDiscoveryResultSeleted()
    {
        // Index 4 relies on the store order set in createHeaderPanel; reordering those entries
        // changes which entry this selects.
        cboAddType.setValue(cboAddType.getStore().get(4));
    }

    @Override
    public void enableAddTypeList(boolean enable)
    {
        cboAddType.setEnabled(enable);
        
    }

    public boolean isClosed()
    {
        return isClosed;
    }

    public void setClosed(boolean isClosed)
    {
        this.isClosed = isClosed;
        // The discovery card keeps its own copy of the closed state, so both are updated together.
        cmpAddNodeAdDiscovery.setClosed(isClosed);
    }

    @Override
    public void enableSaveBtn(boolean enable)
    {
        // Without a dialog this does nothing.
        if(addNodesDialog != null)
        {
            addNodesDialog.enableSaveBtn(enable);
        }
    }
    
    /**
     * The gateway is rejected when it is null or its id is not valid. In that case the user sees
     * an error and gets a new empty GatewayEntity, so callers never receive null.
     */
    public static GatewayEntity getCurGatewayEntity()
    {
        GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
        if (gateway == null || !gateway.getId().isValid())
        {
            gateway = new GatewayEntity();
            Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().gatewayError());
        }
        return gateway;
    }
}
