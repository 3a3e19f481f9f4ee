/*
 * Provides a wizard source tab whose only content is the selected-node grid, with node ids moving
 * between that grid and a PolicyConversionModel. Its add-node menu has one entry, for importing
 * nodes from RHA, which opens a selection window. buildValue copies the grid's ids into the model,
 * and applyValue loads them back.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupNodeSelectWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupSourceTabitem;

import java.util.ArrayList;
import java.util.List;

public class RemoteConversionForRHASourceTabItem extends BackupSourceTabitem<PolicyConversionModel> {

    @Override
    protected void initContent(){
        children.add(createSelectedNodeGrid());
    }
    
    @Override
    protected List<String> getAddNodeComponents() {
        // The assertion expects the add-node list not to have been built yet, so with assertions
        // enabled a second build fails.
        assert addNodeComponents == null;
        List<String> l = new ArrayList<String>();
        l.add(ComponentNode.getUIConsts().menuItemImportNodesFromRHA());
        return l;
    } 

    @Override
    protected BackupNodeSelectWindow getBackupNodeSelectWindow() {
        // The window receives the ids the grid currently holds.
        return new RemoteNodesFromRHASelectWindow(selectedNodeView.getNodeIds());
    }

    @Override
    public boolean validate() {
        // Any selection passes, including an empty one, so this tab never blocks the wizard.
        return true;
    }

    @Override
    public void buildValue(PolicyConversionModel model) {
        model.setNodeIds(selectedNodeView.getNodeIds());
    }

    @Override
    public void applyValue(PolicyConversionModel model) {
        selectedNodeView.setNodeIds(model.getNodeIds(), true);
    }
}
