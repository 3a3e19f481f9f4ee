/*
 * Opens a new node import dialog each time the GWT command runs; it uses no selection and keeps no
 * state.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.exportimport.ImportNodesDialog;
import com.google.gwt.user.client.Command;

public class ImportCommand implements Command {

    @Override
    public void execute() {
        ImportNodesDialog dialog = new ImportNodesDialog();
        dialog.show();
    }
}
