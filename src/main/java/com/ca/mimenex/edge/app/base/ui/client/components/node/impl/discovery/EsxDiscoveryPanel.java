/*
 * Supplies the ESX-specific parts of an AutoDiscoveryPanel: grid columns, an EsxPanel form for
 * entering a host, and node-service calls to add, update, delete, list and discover ESX sources.
 * Server records (DiscoveryESXOption) are converted into grid rows (EsxSourceModelData) when
 * listing. Rows are converted back when starting discovery or when filling the form from a
 * selection. The panel also offers newServerNeedTobeAdded and addNewServerToStore, which
 * DiscoveryWindow calls to save a typed host before discovery.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.EsxPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EsxDiscoveryPanel extends AutoDiscoveryPanel<EsxDiscoveryPanel.EsxSourceModelData> {

    /**
     * Grid row that keeps protocol as the localized http/https display string, so the protocol
     * column shows it as is; isHttps maps it back to a boolean.
     */
    public static class EsxSourceModelData extends AutoDiscoveryPanel.SourceModelData {
        private static final long serialVersionUID = 5080407447995918603L;

        public static final String TAG_HOSTNAME = "hostname";

        public static final String TAG_PORT = "port";

        public static final String TAG_PROTOCOL = "protocol";

        /**
         * Defaults ensure a fresh row can be read: getPort has an Integer to unbox and isHttps has
         * a non-null string to compare.
         */
        public EsxSourceModelData() {
            setPort(0);
            setHttps(false);
        }

        public String getHostname() {
            return get(TAG_HOSTNAME);
        }

        public void setHostname(String value) {
            set(TAG_HOSTNAME, value);
        }

        public int getPort() {
            return (Integer) get(TAG_PORT);
        }

        public void setPort(int value) {
            set(TAG_PORT, value);
        }

        public boolean isHttps() {
            // Only an exact match with the https constant reads true; the http string or any other
            // value reads false.
            return ((String) get(TAG_PROTOCOL)).equals(ComponentNode.getCommonConstants().https());
        }

        public void setHttps(boolean value) {
            String protocol = value ? ComponentNode.getCommonConstants().https() : ComponentNode
                    .getCommonConstants().http();
            set(TAG_PROTOCOL, protocol);
        }
    }

    /**
     * Created in createSourcePanel; add, update, validation and the new-server check all read the
     * current form value from it.
     */
    private EsxPanel esxPanel;

    public EsxDiscoveryPanel(Component host) {
        super(host);
    }

    @Override
    protected ColumnModel createColumnModel() {
        List<ColumnConfig> configList = new ArrayList<ColumnConfig>();
        configList.add(Utils.createColumnConfig(EsxSourceModelData.TAG_HOSTNAME,
                ComponentNode.getUIConsts().esxVcHost(),150));
        configList.add(Utils.createColumnConfig("username",
                ComponentNode.getCommonConstants().username(),120));
        configList.add(Utils.createColumnConfig(EsxSourceModelData.TAG_PORT, ComponentNode.getCommonConstants().port(),80));
        configList.add(Utils.createColumnConfig(EsxSourceModelData.TAG_PROTOCOL, ComponentNode.getCommonConstants()
                .protocol(),100));
        return new ColumnModel(configList);
    }

    @Override
    protected Component createSourcePanel() {
        esxPanel = new EsxPanel();
        esxPanel.ensureDebugId("10133024-8ade-4d54-b0a2-12fc0ebb6fd7");
        esxPanel.ensureDebugId("27b14b51-a01b-420c-b27f-2685aea7fdb7");
        
        return esxPanel;
    }

    @Override
    protected String getAutoExpandColumn() {
        // The hostname column absorbs whatever width the fixed-width columns leave.
        return EsxSourceModelData.TAG_HOSTNAME;
    }

    @Override
    protected String getGridEmptyText() {
        return ComponentNode.getUIConsts().esxDiscoverPanelListEmptyText();
    }

    @Override
    protected void onAddSource(AsyncCallback<Void> uiCallback) {
        // Sends whatever the form currently holds, not a grid row.
        NodeManager.getInstance().getNodeService()
                .addEsxSource(esxPanel.getValue(), createRpcAsyncCallback(uiCallback));
    }

    @Override
    protected void onDeleteSource(int id, AsyncCallback<Void> uiCallback) {
        NodeManager.getInstance().getNodeService().deleteEsxSource(id, createRpcAsyncCallback(uiCallback));
    }

    @Override
    protected void onGetSourceList(final AsyncCallback<List<EsxSourceModelData>> uiCallback) {
        NodeManager.getInstance().getNodeService().getEsxSourceList(new BaseAsyncCallback<List<DiscoveryESXOption>>() {
            @Override
            public void onFailure(Throwable caught) {
                // After the shared failure handling runs, the error is also forwarded so the base
                // panel's callback learns of it.
                super.onFailure(caught);
                uiCallback.onFailure(caught);
            }

            @Override
            public void onSuccess(List<DiscoveryESXOption> result) {
                uiCallback.onSuccess(convertToModel(result));
            }
        });
    }

    /**
     * Null in gives null out and an empty list gives an empty list. The server id is copied so
     * later deletes and updates address the right record. Any protocol other than Https becomes
     * http.
     */
    private List<EsxSourceModelData> convertToModel(List<DiscoveryESXOption> result) {
        if (result == null) {
            return null;
        }

        List<EsxSourceModelData> retval = new LinkedList<EsxSourceModelData>();
        for (DiscoveryESXOption option : result) {
            EsxSourceModelData data = new EsxSourceModelData();
            data.setId(option.getId());
            data.setHostname(option.getEsxServerName());
            data.setUsername(option.getEsxUserName());
            data.setPassword(option.getEsxPassword());
            data.setPort(option.getPort());
            data.setHttps(option.getProtocol() == Protocol.Https);
            retval.add(data);
        }

        return retval;
    }

    @Override
    protected void onStartDiscovery(AsyncCallback<Void> uiCallback) {
        // Discovery covers every row in the grid's store, not just the selected row or the form.
        DiscoveryESXOption[] esxOptions = getDiscoveryEsxOptionsFromGrid();
        NodeManager.getInstance().getNodeService().startEsxDiscovery(esxOptions, createRpcAsyncCallback(uiCallback));
    }

    private DiscoveryESXOption[] getDiscoveryEsxOptionsFromGrid() {
        List<EsxSourceModelData> dataList = getSourceGrid().getStore().getModels();
        // The array is sized to the store, so an empty grid sends an empty array.
        DiscoveryESXOption[] retval = new DiscoveryESXOption[dataList.size()];

        for (int i = 0; i < retval.length; i++) {
            EsxSourceModelData data = dataList.get(i);
            DiscoveryESXOption esxOption = new DiscoveryESXOption();
            esxOption.setId(data.getId());
            esxOption.setEsxServerName(data.getHostname());
            esxOption.setEsxUserName(data.getUsername());
            esxOption.setEsxPassword(data.getPassword());
            esxOption.setProtocol(data.isHttps() ? Protocol.Https : Protocol.Http);
            esxOption.setPort(data.getPort());
            retval[i] = esxOption;
        }

        return retval;
    }

    @Override
    protected void onUpdateSource(int id, AsyncCallback<Void> uiCallback) {
        // The form holds no id, so the edited row's id is set here for the server to know which
        // record to replace.
        DiscoveryESXOption esxOption = esxPanel.getValue();
        esxOption.setId(id);

        NodeManager.getInstance().getNodeService().updateEsxSource(esxOption, createRpcAsyncCallback(uiCallback));
    }

    @Override
    protected boolean validate() {
        return esxPanel.validate();
    }

    @Override
    protected void onSelectionChanged(EsxSourceModelData selectedItem) {
        super.onSelectionChanged(selectedItem);

        // Clearing the selection leaves the form as it was.
        if (selectedItem != null) {
            esxPanel.setValue(convertFromModel(selectedItem));
        }
    }

    /**
     * The id is left unset; onUpdateSource supplies it when the form is saved.
     */
    private DiscoveryESXOption convertFromModel(EsxSourceModelData model) {
        if (model == null) {
            return null;
        }

        DiscoveryESXOption retval = new DiscoveryESXOption();
        retval.setEsxServerName(model.getHostname());
        retval.setEsxUserName(model.getUsername());
        retval.setEsxPassword(model.getPassword());
        retval.setPort(model.getPort());
        retval.setProtocol(model.isHttps() ? Protocol.Https : Protocol.Http);

        return retval;
    }
    
    public boolean newServerNeedTobeAdded() {
        DiscoveryESXOption esx = esxPanel.getValue(); 
        
        // A form missing a host, user or password has nothing to add, so no prompt is shown.
        if(StringUtil.isEmptyOrNull(esx.getEsxServerName()) || StringUtil.isEmptyOrNull(esx.getEsxUserName()) ||
                StringUtil.isEmptyOrNull(esx.getEsxPassword())) {
            return false;
        }
        
        List<EsxSourceModelData> esxServers = getSourceGrid().getStore().getModels();
        
        for (EsxSourceModelData existESX : esxServers) {
            // Matching is exact and case-sensitive: a form host "esx01" against a grid row "ESX01"
            // still counts as new and returns true.
            if(existESX.getHostname().equals(esx.getEsxServerName())) {
                return false;
            }
        }
        return true;
    }
    
    public void addNewServerToStore(final AsyncCallback<Void> callBack) {
        // An invalid form returns without calling callBack, so the caller's next step never runs.
        if(!validate()) {
            return;
        }
        
        // The host component is masked while the add and refresh calls are in flight.
        host.mask(ComponentNode.getCommonConstants().waiting());        
        onAddSource(new BaseAsyncCallback<Void>() {            
           public void onSuccess(final Void result) {               
               // The grid is reloaded before callBack runs, so the new source is in the store that
               // discovery reads. A failed refresh is ignored and callBack is not called.
               onRefresh(new AsyncCallback<List<EsxSourceModelData>>() {                   
                   public void onFailure(Throwable caught) {}

                   public void onSuccess(List<EsxSourceModelData> listResult) {
                       callBack.onSuccess(result);                       
                   }
               });
           }
       });        
    }    
}
