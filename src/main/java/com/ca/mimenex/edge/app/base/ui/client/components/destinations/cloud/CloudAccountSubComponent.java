/*
 * A singleton that owns the cloud accounts tree model and the view container shown for it. The
 * inner model builds its content panel lazily through getViewContainer. When selected, it calls
 * refreshData, which forwards to the container.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.google.gwt.user.client.ui.Widget;

public class CloudAccountSubComponent {
    
    private static CloudAccountSubComponent _INSTANCE = new CloudAccountSubComponent();
    /**
     * Built with the localized header text when the singleton is created, so every caller of
     * getTreeStoreModel shares this one model.
     */
    private CloudAccountsTreeStoreModel treeModel = new CloudAccountsTreeStoreModel(ComponentNode.getUIConsts().cloudAccountHeader());
    private CloudAccountViewContainer viewContainer;
    
    private CloudAccountSubComponent() {
    
    }
    
    public static CloudAccountSubComponent getInstance() {
        return _INSTANCE;
    }
    
    public CloudAccountsTreeStoreModel getTreeStoreModel() {
        return treeModel;
    }
    
    public class CloudAccountsTreeStoreModel extends ResourcesTreeStoreModel{
        
        public CloudAccountsTreeStoreModel(String text) {
            super(text, "Cloud Accounts");
            setSelectAble(true);
        }
         
        @Override
        public boolean equals(Object obj) {             
            if (obj instanceof CloudAccountsTreeStoreModel) {
                return true;
            }
            return false;
        }
        
        @Override
        public void setContentPanel(Widget contentPanel) {
            assert false : "This should not be called.";
        }
        
        @Override
        public Widget getContentPanel() {
            // The container is built on the first request and cached in contentPanel, and later
            // calls reuse it.
            if (contentPanel == null) {
                contentPanel = getViewContainer();
            }
            return contentPanel;
        }    
        
        @Override
        public void onSelected(){
            refreshData();            
        }
    }
    
    /**
     * Builds a fresh container on each call and replaces the field, so refreshData acts on the
     * last one made. refreshData needs this to have run once, or viewContainer is null.
     */
    public CloudAccountViewContainer getViewContainer(){
        viewContainer = new CloudAccountViewContainer();        
        return viewContainer;
    }
    
    public void refreshData() {
        viewContainer.refreshData();
    }
}
