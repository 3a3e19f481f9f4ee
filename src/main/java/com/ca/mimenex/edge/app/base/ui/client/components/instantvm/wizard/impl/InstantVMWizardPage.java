/*
 * Base for every instant-VM wizard page, sharing layout constants, async clients for the
 * instant-VM and node services, and a page header built from the model's node name. The active
 * flag starts false and becomes true once refreshData has run. Subclasses can check it to tell
 * first entry from later visits.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Label;

public abstract class InstantVMWizardPage extends BaseWizardPage<InstantVMWizardModel> {
    /**
     * Pixel sizes shared by subclasses for table spacing, left margins and narrow fields.
     */
    public static final Integer CellSpacing = 5;
    public static final Integer MarginLeft = 20;
    public static final Integer MarginSpacing = 10;
    public static final Integer fieldWidthMini = 80;
    public InstantVMServiceAsync instantVMServ = (InstantVMServiceAsync)GWT.create(InstantVMService.class);
    public NodeServiceAsync nodeService = (NodeServiceAsync)GWT.create(NodeService.class);
    /**
     * False until the first refreshData call, so a subclass can tell whether the page has ever
     * been refreshed.
     */
    protected boolean active;
    
    public InstantVMWizardPage(IWizardFrame<InstantVMWizardModel> wizardFrame) {
        super(wizardFrame);
        active = false;
    }

    public String getHelpTitle() {
        return null;
    }

    public String getHelpUrl() {
        return "";
    }
    
    public String getPageHeader() {
        // The header shows the node name that the wizard set on the shared model.
        return InstantVMUIContext.Messages.createInstanceVMTitle(getWizardModel().getNodeName());
    }

    public void refreshData() {
        // The base refresh runs first, and only then is the page marked as having been refreshed.
        super.refreshData();
        active = true;
    }

    public Label createDescriptionLabel(String text) {
        // Builds a 13px label with padding of 2px on top, 3px on the right and bottom, and none on
        // the left, so its text lines up with the fields beside it.
        Label l = new Label(text);
        l.getElement().getStyle().setFontSize(13, Style.Unit.PX);
        l.getElement().getStyle().setPaddingTop(2, Style.Unit.PX);
        l.getElement().getStyle().setPaddingRight(3, Style.Unit.PX);
        l.getElement().getStyle().setPaddingBottom(3, Style.Unit.PX);
        l.getElement().getStyle().setPaddingLeft(0, Style.Unit.PX);
        return l;
    }
}
