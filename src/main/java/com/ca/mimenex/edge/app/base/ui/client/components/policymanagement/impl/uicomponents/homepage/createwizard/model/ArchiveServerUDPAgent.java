package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;

/**
 * An agent node of the archive server; the server model keeps a list of them.
 */
public class ArchiveServerUDPAgent extends MyModelData {
}
