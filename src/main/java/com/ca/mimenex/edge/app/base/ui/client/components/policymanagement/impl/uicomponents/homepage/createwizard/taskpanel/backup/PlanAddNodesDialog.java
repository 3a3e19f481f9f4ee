/*
 * Modal dialog for adding nodes to a plan, with a supplied node-entry component on the left and an
 * AddNodesSelectPanel list on the right. By implementing IAddNodesService it lets that component
 * push nodes into the list and switch Save on or off. Save hands an internal callback to
 * selectPanel.addNodes and forwards the outcome to the callback given in setSaveCallback, which
 * must be set before Save is pressed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodeBaseSubComponet;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesSelectPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.IAddNodesService;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.Collection;

public class PlanAddNodesDialog extends Dialog implements IAddNodesService
{
    private AddNodeBaseSubComponet addNodeComponent;
    private AsyncCallback<AddNodeResult> saveCallback;
    private AddNodesSelectPanel selectPanel;
    private TextButton btnSave;
    
    public PlanAddNodesDialog(AddNodeBaseSubComponet addNodeComponent)
    {
        this.addNodeComponent = addNodeComponent;
        setSize("990px", "630px");
        setHeadingText(ComponentNode.getUIConsts().newAddNodesHeader());
        setModal(true);
        
        ContentPanel c = new ContentPanel();
        c.setHeaderVisible(false);
        add(c);
        
        HorizontalLayoutContainer cp = new HorizontalLayoutContainer();
        c.add(cp);
        
        // Each side takes half the width and full height; the inner margins of 5 on each side make
        // a 10px gap between the two panels.
        cp.add(addNodeComponent, new HorizontalLayoutContainer.HorizontalLayoutData(0.5, 1, new Margins(10, 5, 10, 10)));
        selectPanel = new AddNodesSelectPanel();
        cp.add(selectPanel, new HorizontalLayoutContainer.HorizontalLayoutData(0.5, 1, new Margins(10, 10, 10, 5)));
       
        initButton();
    }
    
    private void initButton()
    {
        getButtonBar().clear();

        // Help opens the node-window help topic from the current library context's external links.
        TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help(), new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getNodeWindowHelp());
            }
        });
        
        btnSave = new TextButton(ComponentNode.getUIConsts().save(), new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                saveNodes();
            }
        });

        TextButton btnCancel = new TextButton(ComponentNode.getUIConsts().cancel(), new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                hide();
            }
        });

        btnHelp.addStyleName("ca-tertiaryText");
        btnCancel.addStyleName("ca-tertiaryText");

        getButtonBar().clear();
        // START packing puts Help at the left, and the FillToolItem added after it pushes Save and
        // Cancel to the right edge.
        getButtonBar().setPack(BoxLayoutContainer.BoxLayoutPack.START);
        addButton(btnHelp);
        getButtonBar().add(new FillToolItem());
        
        addButton(btnSave);
        addButton(btnCancel);
    }
    
    /**
     * Masks the dialog while saving. If addNodes returns false (nothing selected), an error box is
     * shown and the mask is removed at once. Otherwise the result arrives asynchronously: on
     * failure the error is forwarded and the dialog unmasked so the user can retry; on success the
     * result is forwarded and the dialog hidden without unmasking.
     */
    protected void saveNodes()
    {
        assert saveCallback != null;
        mask();
        
        if (!selectPanel.addNodes(new AsyncCallback<AddNodeResult>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                saveCallback.onFailure(caught);

                unmask();
            }

            @Override
            public void onSuccess(AddNodeResult result)
            {
                saveCallback.onSuccess(result);
                hide();
            }
        }))
        {
            Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().error(), ComponentNode.getUIConsts()
                    .noNodesSelected());
            unmask();
        }
    }

    /**
     * Receives the final add result; setting it again replaces the earlier callback.
     */
    public void setSaveCallback(AsyncCallback<AddNodeResult> saveCallback)
    {
        this.saveCallback = saveCallback;
    }

    // ---------------------------Implement IAddNodesService .

    @Override
    public void enableAddTypeList(boolean enable)
    {
    }

    @Override
    public boolean addToNodeList(NodeRegistrationInfo nodeInfo)
    {
        // Delegates to the right-hand list; the returned flag is whatever that list reports for
        // the node.
        return selectPanel.addToNodeList(nodeInfo);
    }

    @Override
    public Collection<NodeRegistrationInfo> getSelectedNodes()
    {
        // Returns the values of the select panel's selection map, one entry per selected node.
        return selectPanel.getMapSelectedMap().values();
    }

    @Override
    public void enableSaveBtn(boolean enabled)
    {
        // btnSave is created by initButton during construction, so this works only on a
        // constructed dialog.
        btnSave.setEnabled(enabled);
    }
    
    // ----------------------------End implement IAddNodesService .
}
