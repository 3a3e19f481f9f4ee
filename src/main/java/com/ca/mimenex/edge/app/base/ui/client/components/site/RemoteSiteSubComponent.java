/*
 * Keeps a single shared holder for the "remote sites" node of the resources tree and for the view
 * it opens. The nested tree model obtains its content panel from the holder. Selecting that node
 * makes the holder refresh the view container it created most recently.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.Widget;

public class RemoteSiteSubComponent {

    private static RemoteSiteSubComponent instance = new RemoteSiteSubComponent();
    /**
     * The constants field must stay declared before treeStoreModel, because the tree model's name
     * is read from constants while the fields are initialised.
     */
    private final NodeUIConstants constants = (NodeUIConstants) GWT.create(NodeUIConstants.class);
    private RemoteSiteViewContainer viewContainer;
    private RemoteSiteTreeStoreModel treeStoreModel = new RemoteSiteTreeStoreModel(constants.remoteSites());

    private RemoteSiteSubComponent() {
    }

    public static RemoteSiteSubComponent getInstance() {
        return instance;
    }

    public class RemoteSiteTreeStoreModel extends ResourcesTreeStoreModel {

        public RemoteSiteTreeStoreModel(String name) {
            super(name, "RemoteSitesGroup");
            this.setSelectAble(true);
        }

        /**
         * Any two RemoteSiteTreeStoreModel instances compare equal, so equality checks treat every
         * instance as the same tree node.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof RemoteSiteTreeStoreModel) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setContentPanel(Widget contentPanel) {
            // The content panel is supplied only through getContentPanel, so this method fails
            // when assertions are enabled and otherwise does nothing.
            assert (false) : "This should not be called.";
        }

        @Override
        public Widget getContentPanel() {
            // The first call creates a container through the outer getViewContainer and caches it,
            // so later calls return that same panel.
            if (contentPanel == null) {
                contentPanel = RemoteSiteSubComponent.this.getViewContainer();
            }
            return contentPanel;
        }

        @Override
        public void onSelected() {
            RemoteSiteSubComponent.this.refreshData();
        }
    }

    public RemoteSiteTreeStoreModel getTreeStoreModel() {
        return this.treeStoreModel;
    }

    public RemoteSiteViewContainer getViewContainer() {
        this.viewContainer = new RemoteSiteViewContainer();
        return this.viewContainer;
    }

    /**
     * This uses the container made by the latest getViewContainer call, so getViewContainer must
     * have run first. Calling it again replaces the field with a new container while the tree
     * model keeps the one it cached.
     */
    public void refreshData() {
        this.viewContainer.refreshData();
    }

}
