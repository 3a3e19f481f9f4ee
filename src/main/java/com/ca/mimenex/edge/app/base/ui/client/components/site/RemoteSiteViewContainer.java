/*
 * Lays out the remote sites page as a detail widget: one side holds a header toolbar above a
 * RemoteSiteView, the other shows either a no-selection message or a summary tab for one site. The
 * container listens to the view's selection to switch between those two panels. It also listens to
 * SiteManager change events, which the view fires for selected sites during status refresh, to
 * refresh the summary. It registers for those events on attach and unregisters on detach. The
 * add-site button stops the view's status timer while its wizard is open, then reloads the grid
 * and restarts the timer when the wizard closes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.DetailWidget;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.CompontTabContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.SiteChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.SiteChangeEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.SiteManager;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.add.AddSiteWizardWindow;
import com.ca.mimenex.edge.app.base.ui.client.main.ExpressConfigPanel;
import com.ca.mimenex.edge.app.base.ui.client.main.NodeGroupPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;

public class RemoteSiteViewContainer extends Composite implements SelectionChangedEvent.SelectionChangedHandler<SiteInfo>, SiteChangeEventHandler
{
    private final NodeUIConstants constants = GWT.create(NodeUIConstants.class);

    /**
     * Must stay declared above detailPanel: fields initialize in declaration order, and
     * detailPanel's initializer calls createIview, which uses view.
     */
    protected RemoteSiteView view = new RemoteSiteView();

    private VerticalLayoutContainer vmDetailView;

    private CompontTabContainer<SiteInfo> tabContainer;

    private SiteSummaryTab siteSummaryTab;

    private Widget emptyView;

    /**
     * Its initializer runs createIview and createDetailView, which assign vmDetailView,
     * tabContainer, siteSummaryTab and emptyView; those fields have no initializers of their own,
     * so the assigned values are kept.
     */
    private DetailWidget detailPanel = Gxt3Factory.createComponentDetailWidget(createIview(), createDetailView());

    public RemoteSiteViewContainer()
    {  
        initWidget(detailPanel);
    }

    protected Widget createIview()
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("c3295044-7185-4d80-b463-9a86b117720b");
        container.addStyleName("nodeGroupSummary");
        container.add(createHeaderView(), new VerticalLayoutContainer.VerticalLayoutData(1d, -1));
        view.ensureDebugId("582dcca5-ea90-4eb3-92d3-917feb9447c4");
        view.addSelectionChangedHandler(this);
        container.add(view, new VerticalLayoutContainer.VerticalLayoutData(1d, 1d));

        return Gxt3Factory.createButtomPaddingContainerWrapper(container);
    }

    protected Widget createDetailView()
    {
        vmDetailView = new VerticalLayoutContainer();
        vmDetailView.ensureDebugId("4f6095b2-3eb6-4606-84f5-ec8f16c6e118");
        vmDetailView.addStyleName("edgeDetailView");

        ExpressConfigPanel configPanel = new ExpressConfigPanel();
        configPanel.ensureDebugId("1d281358-c9d7-490c-920d-ecd0e2caa60c");
        // The config panel is added only when the user holds all three create permissions.
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE) && RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE) && RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE))
        {
            vmDetailView.add(configPanel, new VerticalLayoutContainer.VerticalLayoutData(1d, -1));
        }
        this.emptyView = Gxt3Factory.createText(ComponentNode.getUIConsts().noSiteSelectedMsg());
        this.emptyView.getElement().getStyle().setPadding(5, Style.Unit.PX);
        vmDetailView.add(this.emptyView, new VerticalLayoutContainer.VerticalLayoutData(1d, -1));

        this.tabContainer = new CompontTabContainer<SiteInfo>();
        this.siteSummaryTab = new SiteSummaryTab();
        this.tabContainer.addComponent(this.siteSummaryTab);
        // Hidden until exactly one site is selected.
        this.tabContainer.setVisible(false);
        vmDetailView.add(this.tabContainer, new VerticalLayoutContainer.VerticalLayoutData(1d, 1d));

        return vmDetailView;
    }

    @Override
    protected void onAttach()
    {
        super.onAttach();

        // Registered only while attached, so a detached container receives no site change events.
        SiteManager.getInstance().registerSiteChangeEventHandler(this);
    }

    @Override
    protected void onDetach()
    {
        super.onDetach();
        SiteManager.getInstance().unregisterSiteChageEventHandler(this);
    }

    protected Widget createHeaderView()
    {
        ContentHeader header = new ContentHeader();

        header.setHeading(constants.remoteSitesTitle());

        // The action button is bound to the view, so it acts on the view's selection.
        header.getToolBar().add(new RemoteSiteActionButton(this.view, "f1f4ef88-5de5-4f43-b655-5106f2b1f035"));
        header.getToolBar().add(new SeparatorToolItem());

        TextButton addSiteButton = new TextButton(ComponentNode.getUIConsts().addSites());
        addSiteButton.ensureDebugId("3419a777-08bd-454e-9fd2-ec44f641e219");
        addSiteButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                // Polling stops while the wizard is open; on hide the grid and the gateway combo
                // data are reloaded before polling restarts.
                view.removeStatusTimer();
                AddSiteWizardWindow siteWizard = new AddSiteWizardWindow(null);
                siteWizard.ensureDebugId("537d433b-6c27-4753-9ec1-cd7ea18fdbb7");
                siteWizard.addHideHandler(new HideEvent.HideHandler()
                {
                    public void onHide(HideEvent event)
                    {
                        refreshData();
                        NodeGroupPanel.gatewayComboBoxReLoadData();
                        view.startStatusTimer();
                    }
                });
                siteWizard.show();
            }
        });
        // The button is always built but only added with the SITE_CREATE permission.
        if(RBACUtils.hasPermission(PermissionIdentity.SITE_CREATE))
        {
            header.getToolBar().add(addSiteButton);
        }

        return header;
    }

    public void onSelectionChanged(SelectionChangedEvent<SiteInfo> event)
    {
        // Exactly one selected site fills the tab and the heading; zero or several, e.g. three
        // selected rows, show the empty message and clear the heading.
        if (event.getSelection() != null && event.getSelection().size() == 1)
        {
            SiteInfo[] sites = new SiteInfo[1];
            sites[0] = event.getSelection().get(0);
            this.tabContainer.onSelect(sites);
            this.emptyView.setVisible(false);
            this.tabContainer.setVisible(true);
            this.siteSummaryTab.setVisible(true);
            this.detailPanel.setHeading(sites[0].getName());
        }
        else
        {
            this.tabContainer.setVisible(false);
            this.siteSummaryTab.setVisible(false);
            this.emptyView.setVisible(true);
            this.detailPanel.setHeading("");
        }
    }

    public void refreshData()
    {
        this.view.refreshGrid();
    }

    public void onSiteChanged(SiteChangeEvent event)
    {
        // Only the summary tab is refreshed here; the heading keeps the name set at selection
        // time.
        this.siteSummaryTab.onSelect(event.getSelectSite());
    }
}
