/*
 * Fills the container supplied by SpecialComponent with a tab panel holding one tab, a
 * BackupDestinationTabItem for the provider, titled with the recovery point label from the UI
 * constants. Only the outer container draws a border; the tab panel and its body are set
 * borderless.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.SpecialComponent;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

public class DestinationDetailComponent<T> extends SpecialComponent {
    
    private IDestinationProvider<T> provider;
    
    public DestinationDetailComponent(IDestinationProvider<T> provider) {
        this.provider = provider;
    }
    
    @Override
    protected void initContent(SimpleContainer rpContainer) {
        rpContainer.setBorders(true);
        TabPanel dsDetailTabContainer = new TabPanel();

        dsDetailTabContainer.setBorders(false);
        dsDetailTabContainer.setBodyBorder(false);

        rpContainer.add(dsDetailTabContainer);

        // The tab item builds its summary view on construction and starts reacting to view-change
        // events once attached.
        BackupDestinationTabItem<T> tabItem = new BackupDestinationTabItem<T>(provider);
        tabItem.setBorders(false);
        dsDetailTabContainer.add(tabItem, ComponentNode.getUIConsts().recoveryPoint());        
    }
}
