/*
 * Opens the site wizard in a fixed-size modal window, in add mode when given no site and in edit
 * mode otherwise.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.add;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.site.model.AddSiteWizardModel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.sencha.gxt.widget.core.client.Window;

/**
 * 
 * Add Site wizard window.
 *
 */
public class AddSiteWizardWindow extends Window {
	private final static String DEFAULT_WIDTH = "800px";
	private final static String DEFAULT_HEIGHT = "600px";
	private NodeUIConstants uiConstants = ComponentNode.getUIConsts();

	public AddSiteWizardWindow(SiteInfo site){
		setHeadingHtml((site == null) ? uiConstants.addSiteWizardTitle() : uiConstants.modifySiteWizardTitle());
		setResizable(false);
		// Not closable, so the window closes only through the wizard, whose hideWindow casts its
		// parent to this Window.
		setClosable(false);
		setModal(true);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		AddSiteWizardModel model = new AddSiteWizardModel();
		model.setEdit(site == null ? false : true);
		// Keeps the site's registration text in edit mode; add mode gets a new SiteInfo, so the
		// wizard always receives a non-null site.
		model.setOldRegistationKey(site == null ? "" : site.getRegistrationText());
		if(site == null){
			site = new SiteInfo();
		}
		model.setSiteInfo(site);
		AddSiteWizard wizard = new AddSiteWizard(model);
		setWidget(wizard);
	}

}
