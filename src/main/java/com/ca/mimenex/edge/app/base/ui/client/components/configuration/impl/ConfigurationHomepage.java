/*
 * Builds the configuration home page. A list of sub-configuration panels is filtered by the
 * current user's permissions and by platform flags, then handed to a ConfigurationPanel. That
 * panel's list view fills a bordered west ContentPanel, and its right side sits beside it in a
 * component group. Activating the page refreshes the panel's data, and deactivating does nothing.
 * The list is built once, during field initialization, so permission changes made later are not
 * reflected until a new homepage is constructed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.database.DBConfigPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting.AdminAccountSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting.ApplianceFactoryResetSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting.EdgeUpdateSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting.NodeSettingType;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting.SettingPanelWrapper;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting.UserManagementPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.impl.MSPCustomerSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.model.IActivatable;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.util.LinkedList;
import java.util.List;

public class ConfigurationHomepage extends Composite implements IActivatable {
    /**
     * Field initializers run before the constructor body, so the panel and all its
     * sub-configurations already exist when the constructor asks for the list view and the right
     * side.
     */
    private ConfigurationPanel panel = new ConfigurationPanel(createSubConfig());

    public ConfigurationHomepage() {
        // west panel
        ContentPanel west = new ContentPanel();
        west.setBodyBorder(true);
        west.add(panel.createConfigListView().asWidget());

        // A Composite must have initWidget called once before it is attached. The west panel is
        // passed first and the right-side panel second.
        initWidget(Gxt3Factory.createComponentGroupWidget(west, panel.createRight()));
    }

    /**
     * Every entry is guarded separately, and the list keeps insertion order, so the order of the
     * checks below is the order the entries reach ConfigurationPanel. A user with none of the
     * permissions, on a non-appliance install, gets an empty list.
     */
    private List<ISubConfiguration> createSubConfig() {
        List<ISubConfiguration> subConfigurations = new LinkedList<ISubConfiguration>();
        if (RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_DB)) {
            subConfigurations.add(new DBConfigPanel());
        }

        if (RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_ASBUDATASYNC)) {
            subConfigurations.add(new SettingPanelWrapper(NodeSettingType.GlobalASBU, -1));
        }

        if(RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_SRM)){
        	subConfigurations.add(new SettingPanelWrapper(NodeSettingType.SRM, -1));
        }

        if (RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_NODEDISCOVERY)) {
            // "Node Discovery Setting"
            subConfigurations.add(new SettingPanelWrapper(NodeSettingType.DIDSCOVERY, -1));
        }

        // Two conditions are needed here: the platform flag must allow the node-delete UI, and the
        // user must hold CONFIGURE_NODEDELETE.
        if (LibraryContext.getCurrent().getPfConfigInfo().isShowNodeDeleteConfigureUI() &&
        		RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_NODEDELETE)) {
            // "Node Delete"
            subConfigurations.add(new SettingPanelWrapper(NodeSettingType.NodeDelete, -1));
        }

        if (RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_EMAIL)) {
            // "Email server Setting"
            subConfigurations.add(new SettingPanelWrapper(NodeSettingType.EmailServer, 3));
        }

        if (RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_UPDATE)) {
            // EdgeUpdateSettingPanel
            subConfigurations.add(new EdgeUpdateSettingPanel());
        }
        if (RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_ADMINACCOUNT)) {
            subConfigurations.add(new AdminAccountSettingPanel());
        }

        if (RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_INSTALLSETTING)) {
            subConfigurations.add(new SettingPanelWrapper(NodeSettingType.DeployD2D, -1));
        }
        if(RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_SHAREPLAN)){
			// The MSP customer and user management panels are built inline and added in the same
			// way as the others.
			MSPCustomerSettingPanel vSPPanel = new MSPCustomerSettingPanel();
			subConfigurations.add(vSPPanel);
        }
        if(RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_USERMNG)){
        	UserManagementPanel userPanel = new UserManagementPanel();
        	subConfigurations.add(userPanel);
        }
        // The factory-reset panel depends only on the appliance flag, with no permission check,
        // and it is always the last entry added.
        if (LibraryContext.getCurrent().getIsAppliance()) {
            subConfigurations.add(new ApplianceFactoryResetSettingPanel());
        }
      
        return subConfigurations;
    }


    // interface IActivatable
    @Override
    public void activate() {
        // Runs every time the page is activated, so the data is reloaded on each visit rather than
        // only once at construction.
        panel.refreshData();
    }

    @Override
    public void deactivate() {
        // currently the configuration shall do nothing when user leaves it.
    }
}
