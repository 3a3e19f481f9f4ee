/*
 * Lays out the Instant VM page as a list and a detail side: the grid with a header toolbar on one
 * side, and on the other an optional setup panel, a "no selection" message and a settings tab. The
 * container listens to grid selection changes and shows the settings tab only when exactly one VM
 * is selected. In every other case it shows the message, and the detail heading is updated to
 * match. refreshData and update pass refresh and status requests down to the grid view.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.DetailWidget;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.CompontTabContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeActionView;
import com.ca.mimenex.edge.app.base.ui.client.main.ExpressConfigPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;

import java.util.List;

public class InstantVMViewContainer extends Composite
        implements SelectionChangedEvent.SelectionChangedHandler<InstantVM>
{
    protected InstantVMView vmView;
    protected VerticalLayoutContainer vmDetailView;
    protected Widget emptyView;
    protected NodeActionView nodeActionView;

    //-------------------Instant VM Fields
    protected CompontTabContainer<InstantVM> vmSettingstab;
    /**
     * Holds both sides; its heading shows the name of the selected VM.
     */
    private DetailWidget detailPanel;

    public InstantVMViewContainer()
    {
        // The view has to exist before createIVMView and createHeaderView run, because both use
        // it.
        vmView = new InstantVMView();
        detailPanel = Gxt3Factory.createComponentDetailWidget(createIVMView(), createDetailView());
        initWidget(detailPanel);
    }

    protected Widget createIVMView()
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("d8962c72-0480-42ed-8703-37a4b7848460");
        container.addStyleName("nodeGroupSummary");

        container.add(createHeaderView(), new VerticalLayoutContainer.VerticalLayoutData(1.0, -1));

        vmView.ensureDebugId("f7ac91a6-6a5b-4a62-8265-c61ccbdb5a8c");
        // Registers this container so each selection change rebuilds the detail side.
        vmView.addSelectionChangedHandler(this);
        // The grid takes all remaining height under the header, which sizes itself.
        container.add(vmView, new VerticalLayoutContainer.VerticalLayoutData(1.0, 1));
        return Gxt3Factory.createButtomPaddingContainerWrapper(container);
    }

    protected Widget createDetailView()
    {
        vmDetailView = new VerticalLayoutContainer();
        vmDetailView.ensureDebugId("4f6095b2-3eb6-4606-84f5-ec8f16c6e118");
        vmDetailView.addStyleName("edgeDetailView");

        ExpressConfigPanel configPanel = new ExpressConfigPanel();
        configPanel.ensureDebugId("1d281358-c9d7-490c-920d-ecd0e2caa60c");

        // The setup panel is added only when the user holds all three create permissions; without
        // any one of them it is left out.
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE)
                && RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)
                && RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE))
        {
            vmDetailView.add(configPanel, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
        }

        emptyView = Gxt3Factory.createText(InstantVMUtil.constants.noNodeSelectedMsg());
        emptyView.getElement().getStyle().setPadding(5, Style.Unit.PX);
        vmDetailView.add(emptyView, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

        //create tab
        vmSettingstab = new CompontTabContainer<InstantVM>();
        vmSettingstab.ensureDebugId("33dd120a-c815-4fea-af1f-bab8c9bc2640");
        vmSettingstab.addComponent(new InstantVMSettingsTab());
        // Hidden at first, since nothing is selected; refreshDetailView toggles it against the
        // empty message.
        vmSettingstab.setVisible(false);
        vmDetailView.add(vmSettingstab, new VerticalLayoutContainer.VerticalLayoutData(1, 1));

        return vmDetailView;
    }

    @Override
    protected void onAttach()
    {
        super.onAttach();
    }

    @Override
    protected void onDetach()
    {
        super.onDetach();
    }

    protected Widget createHeaderView()
    {
        ContentHeader header = new ContentHeader();
        header.setHeading(InstantVMUtil.constants.instantVMTitle());
        // The action button is given the grid view so its actions can use the current selection.
        header.getToolBar().add(new InstantVMActionButton(vmView,
                "003c2c9e-a66b-460a-9475-424e3bcc2204"));
        header.getToolBar().add(new SeparatorToolItem());

        return header;
    }

    @Override
    public void onSelectionChanged(SelectionChangedEvent<InstantVM> event)
    {
        refreshDetailView();
    }

    /**
     * With exactly one VM selected, the tab is shown and loaded with that VM, and the heading
     * becomes its name. With zero or two or more selected, the empty message is shown and the
     * heading is cleared. forceLayout makes the layout pick up the changed visibility.
     */
    public void refreshDetailView()
    {
        List<InstantVM> list = vmView.getContext();
        boolean visible = list != null && list.size() == 1;
        vmSettingstab.setVisible(visible);
        emptyView.setVisible(!visible);
        String heading = "";
        if (visible)
        {
            heading = list.get(0).getName();

            vmSettingstab.onSelect(list.toArray(new InstantVM[0]));
        }
        detailPanel.setHeading(heading);
        vmDetailView.forceLayout();
    }

    /**
     * Refreshes the grid first, then rebuilds the detail side from the current selection.
     */
    public void refreshData()
    {
        vmView.refreshGrid();
        refreshDetailView();
    }

    public void update(InstantVM vm)
    {
        vmView.update(vm);
    }

}
