package com.ca.mimenex.edge.app.base.ui.client;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.ComponentNewDashboard;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.EdgeAppRPSUI;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.ComponentReportDashboard;
import com.ca.mimenex.edge.app.base.ui.client.main.MainPanel;
import com.ca.mimenex.edge.app.base.ui.client.model.EdgeComponent;
import com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.ProjectInterfaceRegistry;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.google.gwt.core.client.EntryPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class EdgeBaseUI implements EntryPoint
{
	/**
	 * This is the entry point method: it names the product and the console's type, registers the
	 * project interfaces, lists the console's components in tab order and hands them to the main
	 * panel, which shows the login page and, once signed in, the main window.
	 */
	public void onModuleLoad()
	{
		LibraryContext context = LibraryContext.getCurrent();
		context.setProductName(context.getConstants().productName());
		context.setApplicationType(EdgeApplicationType.CentralManagement);

		ComponentReportDashboard dashboard = new ComponentReportDashboard();
		ProjectInterfaceRegistry.getInstance().registerEdgeAppReportUI(dashboard);
		ProjectInterfaceRegistry.getInstance().registerEdgeAppRPSUI(new EdgeAppRPSUI());

		List<EdgeComponent> components = new ArrayList<EdgeComponent>();
		components.add(dashboard);
		components.add(new ComponentNode());
		components.add(new ComponentNewDashboard());
		components.add(new ComponentActivityLog());
		components.add(new ComponentConfiguration());

		new MainPanel(components).initialize();
	}
}
