/*
 * Shows a modal dialog that lists the hosts that can browse a shared folder, and reports which one
 * the user picks. The constructor builds a combo box. For folders that are not NFS it also adds a
 * checkbox that switches between two host lists. It then calls loadData with the NFS flag, so NFS
 * folders list Linux backup servers and other folders start with the RPS host list. Each loadData
 * call disables OK, masks the dialog, clears the store and fetches a list asynchronously. When the
 * list comes back with entries, it fills the combo box, selects the first entry and enables OK
 * again. Pressing OK fires a SimpleWidgetFulfillEvent that carries the selected entry's value.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox.ComboBoxModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsHost4CpmModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.event.SimpleWidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser.RPBrowserType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlanDestinationType;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.form.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class SharedFolderBrowseSelecter extends Dialog
{
    /**
     * Each entry pairs a host name, used as its label, with a DestinationBrowser describing how to
     * browse the folder through that host.
     */
    private ModelbasedComboBox<DestinationBrowser> comboBox;
    private PolicyManagementServiceAsync policyManage = GWT.create(PolicyManagementService.class);
    /**
     * Together with destinationId and subDest, this is copied unchanged into every
     * DestinationBrowser that loadData builds, whichever list is loaded.
     */
    private PlanDestinationType destType;
    private int destinationId;
    private String subDest;
    /**
     * Records which list the latest loadData call requested; true means Linux backup servers,
     * false means RPS hosts.
     */
    private boolean isLinux;
    /**
     * When isNFS is true, no checkbox is added and only the Linux server list is ever loaded.
     */
    public SharedFolderBrowseSelecter(boolean isNFS, PlanDestinationType _destinationType, int _destinationId, String _subDest)
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        setHeadingText(LibraryContext.getCurrent().getConstants().browserSelect());
        this.destType = _destinationType;
        this.destinationId = _destinationId;
        this.subDest = _subDest;
        setResizable(false);
        setModal(true);
        // OK and Cancel both close the dialog; onButtonPressed still runs afterwards to fire the
        // selection on OK.
        setHideOnButtonClick(true);
        setPixelSize(320, 180);
        setPredefinedButtons(Dialog.PredefinedButton.OK, Dialog.PredefinedButton.CANCEL);
        comboBox = ModelbasedComboBox.createModelComboBox();
        // A width of 1 stretches the combo box to the full container width; a height of -1 keeps
        // its own height.
        container.add(comboBox, new VerticalLayoutData(1, -1));
        
        if(!isNFS)
        {
            CheckBox checkBox = new CheckBox();
            checkBox.setBoxLabel(ComponentNode.getCommonConstants().useLinuxBrowser());
            checkBox.setValue(false);
            // Every toggle reloads the store from the other source: checked loads Linux servers,
            // unchecked loads RPS hosts.
            checkBox.addValueChangeHandler(new ValueChangeHandler<Boolean>(){

                @Override
                public void onValueChange(ValueChangeEvent<Boolean> event)
                {
                    loadData(event.getValue());
                }
                
            });
            container.add(checkBox, new VerticalLayoutData(1, -1, new Margins(20,0,0,10)));
        }
        
        setWidget(Gxt3Factory.wrapWidgetWithWhiteBackground(container));
        
        // The initial load runs before the dialog is shown, so the mask and the disabled OK are in
        // place on first display.
        loadData(isNFS);
        
        
    }
    
    @Override
    protected void onButtonPressed(TextButton textButton)
    {
        super.onButtonPressed(textButton);
        // OK is enabled only after a non-empty list has loaded and its first entry has been
        // selected, so a value exists whenever this branch runs.
        if (textButton == getButton(Dialog.PredefinedButton.OK))
        {
            fireEvent(new SimpleWidgetFulfillEvent(this, comboBox.getValue().getPropValue()));
        }
    }
    
    private void loadData(boolean _isLinux)
    {
        // OK stays disabled until the new list arrives, so the user cannot confirm an entry from
        // the list being replaced.
        getButton(Dialog.PredefinedButton.OK).setEnabled(false);
        this.isLinux = _isLinux;
        
        mask(LibraryContext.getCurrent().getConstants().loading());
        // Clearing first stops entries from the Linux list and the RPS list from mixing when the
        // checkbox is toggled.
        comboBox.getStore().clear();
        SortablePagingConfig<NodeSortCol> pagingConfig = new SortablePagingConfig<NodeSortCol>();

        pagingConfig.setAsc(true);
        pagingConfig.setSortColumn(NodeSortCol.hostname);
        pagingConfig.setCount(Integer.MAX_VALUE);
        pagingConfig.setStartIndex(0);
        new ArrayList<Object>();
        // Stays 0 when the current context has no gateway or the gateway has no id; that 0 is then
        // passed to both service calls.
        int gatewayId = 0;
        GatewayEntity entity = LibraryContext.getCurrent().getGatewayConstant();
        if (entity != null && entity.getId() != null)
        {
            gatewayId = entity.getId().getRecordId();
        }
        
        if(isLinux)
        {
            NodeManager.getInstance().getNodeService().getLinuxBackupserverList(gatewayId,
                    new BaseAsyncCallback<List<Node>>(){
                        @Override
                        public void onSuccess(List<Node> result)
                        {
                            // A null or empty result only shows a message; the store stays empty
                            // and OK stays disabled.
                            if(result == null || result.size() == 0)
                            {
                                Gxt3Factory.showInfoMessageBox(LibraryContext.getCurrent().getConstants().linuxBrowserNotFound());
                            }
                            else
                            {
                                for(Node entity : result)
                                {
                                    DestinationBrowser destBrowser = new DestinationBrowser();
                                    // This browser type tells later consumers to reach the folder
                                    // through the Linux server whose node id and hostname are set
                                    // next.
                                    destBrowser.setBrowserType(RPBrowserType.SharedFolderUsingLinuxServer);
                                    destBrowser.setBrowserId(entity.getId());
                                    destBrowser.setBrowserName(entity.getHostname());
                                    destBrowser.setDestinationId(destinationId);
                                    destBrowser.setSubDest(subDest);
                                    destBrowser.setDestinationType(destType);
                                    ComboBoxModel<DestinationBrowser> model = new ComboBoxModel<DestinationBrowser>(entity.getHostname(), destBrowser);
                                    comboBox.getStore().add(model);
                                }
                                // The first entry, which is the first host returned, becomes the
                                // default selection.
                                comboBox.setValue(comboBox.getStore().get(0));
                                getButton(Dialog.PredefinedButton.OK).setEnabled(true);
                                
                            }
                            // Unmasking runs after both the empty and the filled outcome, so the
                            // dialog is never left masked after a reply.
                            unmask();
                        }

                        @Override
                        public void onFailure(Throwable caught)
                        {
                            // After the base callback's own failure handling, the mask is removed;
                            // OK remains disabled because no list was loaded.
                            super.onFailure(caught);
                            unmask();
                        }});
        }
        else
        {
            // This branch mirrors the Linux one, but the type is SharedFolderUsingRPS and the id
            // and name come from the RPS host model.
            policyManage.getRPSHostList(gatewayId, new BaseAsyncCallback<List<RpsHost4CpmModel>>(){
                @Override
                public void onSuccess(List<RpsHost4CpmModel> result)
                {
                    if(result == null || result.size() == 0)
                    {
                        // As in the Linux branch, an empty reply leaves the store empty and OK
                        // disabled.
                        Gxt3Factory.showInfoMessageBox(LibraryContext.getCurrent().getConstants().rpsBrowserNotFound());
                    }
                    else
                    {
                        for(RpsHost4CpmModel rps : result)
                        {
                            DestinationBrowser destBrowser = new DestinationBrowser();
                            destBrowser.setBrowserType(RPBrowserType.SharedFolderUsingRPS);
                            destBrowser.setBrowserId(rps.getHostId());
                            destBrowser.setBrowserName(rps.getHostName());
                            destBrowser.setDestinationId(destinationId);
                            destBrowser.setSubDest(subDest);
                            destBrowser.setDestinationType(destType);
                            ComboBoxModel<DestinationBrowser> model = new ComboBoxModel<DestinationBrowser>(rps.getHostName(), destBrowser);
                            comboBox.getStore().add(model);
                        }
                        comboBox.setValue(comboBox.getStore().get(0));
                        getButton(Dialog.PredefinedButton.OK).setEnabled(true);
                        
                    }
                    unmask();
                }
                @Override
                public void onFailure(Throwable caught)
                {
                    // As in the Linux branch, the failure path unmasks but leaves OK disabled.
                    super.onFailure(caught);
                    unmask();
                }});
        }
    }


}
