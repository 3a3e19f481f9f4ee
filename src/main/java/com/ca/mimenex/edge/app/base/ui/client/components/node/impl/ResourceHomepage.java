/*
 * Assembles the resources page from a group tree in a west panel and a main panel, both built from
 * the same list of sub-component singletons. The main panel is handed the group panel's tree, so
 * both work on one tree instance. Activating the page starts node auto-discovery; deactivating it
 * does nothing.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.DestinationsComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.vsb.VirtualStandbySubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.StorageApplianceSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.main.NodeGroupPanel;
import com.ca.mimenex.edge.app.base.ui.client.main.NodeMainPanel;
import com.ca.mimenex.edge.app.base.ui.client.model.IActivatable;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.util.ArrayList;
import java.util.List;

public class ResourceHomepage extends Composite implements IActivatable {

    private NodeGroupPanel nodeGroupView;

    public ResourceHomepage() {
        super();
        // One list is shared so the tree and the main panel see the same sub-components in the
        // same order.
        List<NodeSubComponent> subs = createNodeSubComponents();

        this.nodeGroupView = new NodeGroupPanel(subs);
        nodeGroupView.ensureDebugId("ce6ea9aa-3674-4094-9c8e-98eb435981b4");
        ContentPanel west = new ContentPanel();

        west.setBodyBorder(true);
        west.add(nodeGroupView.asWidget());
        nodeGroupView.addStyleName("grayBackground");
        nodeGroupView.setScrollMode(ScrollSupport.ScrollMode.AUTO);

        NodeMainPanel mainpanel = new NodeMainPanel(subs);
        mainpanel.ensureDebugId("907b8a1a-4de6-45d7-a61c-0ea948c4b809");
        // Must follow the NodeGroupPanel construction, since the tree comes from that panel.
        mainpanel.setTree(nodeGroupView.getTree());

        Widget wrapper = Gxt3Factory.createComponentGroupWidget(west, mainpanel);

        initWidget(wrapper);
    }
    
    public NodeGroupPanel getNodeGroupPanel() 
    {
        return this.nodeGroupView;
    }

	/**
	 * Each entry comes from getInstance, so building the page again reuses the same sub-component
	 * objects; the list order is the order given to both panels.
	 */
	private List<NodeSubComponent> createNodeSubComponents() {
		List<NodeSubComponent> subs = new ArrayList<NodeSubComponent>();
        subs.add(D2DNodeSubComponent.getInstance());
        subs.add(VirtualStandbySubComponent.getInstance());
        subs.add(DestinationsComponent.getInstance());
        subs.add(PlanSubComponent.getInstance());
        subs.add(StorageApplianceSubComponent.getInstance());
		return subs;
	}

    @Override
    public void activate() {
        // Runs on every activation, so discovery is requested each time the page becomes active.
        D2DNodeSubComponent.getInstance().doAutoDiscovery();
    }

    @Override
    public void deactivate() {
    }
    
}
