/*
 * Shows a site's connection state as one table row holding a status icon, a short label and an
 * HTML message. The constructor builds the row, and updateStatus later replaces all three parts in
 * place, so callers can keep a single instance and refresh it on each selection. The icon comes
 * from the status: ON_LINE shows okay, OFF_LINE shows warning, and any other value shows failed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;

public class SiteStatusPanel extends Composite
{
    private Image statusIcon;

    private Label txtLabel;

    private HTML txtText;

    public SiteStatusPanel(String label, String text, SiteInfo.SiteStatus status)
    {
        FlexTable t = new FlexTable();
        t.getElement().getStyle().setPadding(8.0, Style.Unit.PX);
        // Fixed widths for the icon and label columns keep the message column lined up from row to
        // row.
        t.getFlexCellFormatter().setWidth(0, 0, "16px");
        t.getFlexCellFormatter().setWidth(0, 1, "100px");
        statusIcon = new Image();
        statusIcon.ensureDebugId("8836c781-93de-4412-8354-d0cea4303526");
        setStatusImage(status, statusIcon);
        t.setWidget(0, 0, statusIcon);
        
        txtLabel = Gxt3Factory.createText(label);
        txtLabel.ensureDebugId("579d05af-8ec0-45ce-a113-01d985418bcb");
        t.setWidget(0, 1, txtLabel);
        // The message is set as HTML, so the caller must encode any user text it contains;
        // SiteSummaryTab encodes the site name.
        txtText = Gxt3Factory.createHTML(text);
        txtText.ensureDebugId("6ea59ed8-f52f-42f4-92f9-13e5278ef857");
        txtText.getElement().getStyle().setMarginLeft(10.0, Style.Unit.PX);
        t.setWidget(0, 2, txtText);

        initWidget(t);
    }

    /**
     * Reuses the existing widgets; the label is plain text and the message is rendered as HTML.
     */
    public void updateStatus(String label, String text, SiteInfo.SiteStatus status)
    {
        setStatusImage(status, statusIcon);
        txtLabel.setText(label);
        txtText.setHTML(text);
    }
    
    /**
     * The status must not be null, since a switch on a null enum throws NullPointerException.
     */
    private void setStatusImage(SiteInfo.SiteStatus status, Image statusIcon)
    {
        switch (status)
        {
            case ON_LINE:
                statusIcon.setResource(ComponentNode.getImagebundles().status_okay_16x16());
                break;
            case OFF_LINE:
                statusIcon.setResource(ComponentNode.getImagebundles().status_warning_16x16());
                break;
            default:
                statusIcon.setResource(ComponentNode.getImagebundles().status_failed_16x16());
        }
    }
}
