/*
 * Shows a one-line status summary for the item selected in a tree of ASBU models. onSelect clears
 * the earlier content, then either hides the panel or, for server-level items, maps the server
 * status to a panel status. It then picks a localized label and failure message and adds a row
 * with an icon, the label and the sanitized message. The same layout is reused for every
 * selection, so each call starts by clearing it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.TreeLevel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel.Status;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatus;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;

public class ASBUNodeSummaryTab extends ItemDetailComposite<ASBUModel>{
    /**
     * Outer titled panel around layout; its status and visibility are reset on every selection.
     */
    private NodeDetailPanel panel;
    private AutoHeightLayout layout;
    public ASBUNodeSummaryTab(){
        layout = new AutoHeightLayout(new Margins(5));
        panel = new NodeDetailPanel(ComponentNode.getUIConsts().nodeSummary(),
        		layout.asWidget(), true);
        initWidget(panel);
    }
    
    @Override
    public void onSelect(ASBUModel item){
        // Clearing the layout and resetting the status first stops a row or status from the
        // previous selection from showing when the new item is hidden.
        layout.clearWidgets();        
        panel.setStatus(NodeDetailPanel.Status.None);
        if (item == null){
            panel.setVisible(false);
        }
        else{
            // Only server-level items get a summary; every other tree level hides the panel.
            if(item.getTreeLevel() == TreeLevel.SERVER){
                createASBUServerStatus(item);                
            }
            else{
                panel.setVisible(false);
            }
        }   
    }
    
    private void createASBUServerStatus(ASBUModel item){
        // Maps the service status to a panel status, for example WARNING to Warning, which then
        // selects the label, the message source and the icon.
        NodeDetailPanel.Status s = TranStatus(item.getServerStatus());
        panel.setStatus(s);
        String message = "";
            panel.setVisible(true);
        String label = ""; 
        // Online servers show no message; warning and unavailable servers show the failure text
        // from the model, which may be null.
        if(s == Status.Ok){
            label = DestinationsComponent.uiMessages.ASBUServerStatus_Online();
            message = "";
        }
        else if(s == Status.Warning){
            label = DestinationsComponent.uiMessages.ASBUServerStatus_Warning();
            message = item.getFailMsg();
        }
        else if(s == Status.Error){
            label = DestinationsComponent.uiMessages.ASBUServerStatus_Unavailable();
            message = item.getFailMsg();
        }
        else{
            // A None status hides the panel again; the row added below is then built with an empty
            // label and message.
            panel.setVisible(false);
        }
        layout.addWidget(createStatusWidget(label, message, s));
    }
    
    private Status TranStatus(ASBUServerStatus status){
        // The status must not be null, since a switch on a null enum throws NullPointerException;
        // any constant not listed maps to None.
        switch(status){
        case AVALIABLE:
                return Status.Ok;
            case WARNING:
                return Status.Warning;
            case UNAVALIABLE:
                return Status.Error;
            default:
                return Status.None;                
        }
    }
    
    private Widget createStatusWidget(String label, String message, Status status) {
        HorizontalPanel panel = new HorizontalPanel();
        panel.setSpacing(5);
        panel.add(createStatusImage(status));
        Widget txtLabel = Gxt3Factory.createText(label);
        txtLabel.ensureDebugId("8b8e66fb-b51f-40c9-a11a-8c2df363d4c4");
        panel.add(txtLabel);
        // A null message is passed through unchanged; otherwise SimpleHtmlSanitizer keeps only a
        // small set of simple formatting tags and escapes everything else, so other markup in the
        // server text appears as literal text.
        Widget txtText = Gxt3Factory.createHTML(message == null ? null
                : SimpleHtmlSanitizer.sanitizeHtml(message).asString());
        txtText.ensureDebugId("92b62c2c-8928-4d18-ac9e-fdb193fd45c4");
        txtText.getElement().getStyle().setMarginLeft(10, Unit.PX);
        panel.add(txtText);

        FlowLayoutContainer wrapper = new FlowLayoutContainer();
        wrapper.add(panel);
        return wrapper;
    }

    private Image createStatusImage(Status status) {
        Image statusIcon = new Image();
        statusIcon.ensureDebugId("9645eb92-5566-4c1d-ab15-fa6c2dbad236");
        switch (status) {
        case Ok:
            statusIcon.setResource(ComponentNode.getImagebundles().VMStatusOK());
            break;
        case Warning:
            statusIcon.setResource(ComponentNode.getImagebundles().VMStatusWarning());
            break;
        // Error and None both fall here and show the error icon.
        default:
            statusIcon.setResource(ComponentNode.getImagebundles().VMStatusError());
            break;
        }
        return statusIcon;
    }

}
