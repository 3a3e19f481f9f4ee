/*
 * Shows a gateway upgrade state as a yellow two-row table. The left column holds an icon that
 * spans both rows, with a bold heading in the first row and a detail line under it. The
 * constructor builds the table, and updateContent later replaces the icon and both texts. setIcon
 * maps each ImgLevel to an image and uses the heading as the icon's tooltip. Null or empty texts
 * are shown as empty strings.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Composite;

public class SiteUpgradeStatusPanel extends Composite
{
    private Image statusIcon;

    private Label statusTextField;
    
    private Label statusDetailField;
    
    /**
     * Chooses the icon in setIcon: Info shows the info icon, Ok shows okay, Warning shows warning,
     * Error shows failed, and Running shows the deploy-running image.
     */
    public enum ImgLevel
    {
       /**
        * Information
        */
       Info,
       
       /**
        * Okay
        */
       Ok,
       
       /**
        * Warning
        */
       Warning,
       
       /**
        * Error
        */
       Error,
       
       /**
        * Running
        */
       Running,
    }

    public SiteUpgradeStatusPanel(ImgLevel status, String statusText, String statusDetailText)
    {
        FlexTable t = new FlexTable();
        t.getElement().getStyle().setBackgroundColor("#FFCC00");
        t.getElement().getStyle().setPadding(8.0, Style.Unit.PX);

        // left, status icon
        statusIcon = new Image();
        statusIcon.ensureDebugId("b3c329aa-80c0-4fea-a65b-9257eb20c05e");

        // The heading doubles as the tooltip, and a null heading leaves the title unset.
        setIcon(statusIcon, status, statusText);
        t.setWidget(0, 0, statusIcon);
        // Spanning two rows with top alignment keeps the icon beside both the heading and the
        // detail, level with the heading.
        t.getFlexCellFormatter().setRowSpan(0, 0, 2);
        t.getFlexCellFormatter().setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_TOP);

        // right, status text field
        statusTextField = Gxt3Factory.createHTML("");
        // setText is used on the HTML widget, so the heading is shown as plain text and not parsed
        // as markup.
        statusTextField.setText(Util.isEmptyString(statusText) ? "" : statusText);
        statusTextField.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
        
        // right, status detail text field
        statusDetailField = Gxt3Factory.createHTML("");
        statusDetailField.setText(Util.isEmptyString(statusDetailText) ? "" : statusDetailText);
        
        // add to the flex table.
        t.setWidget(0, 2, statusTextField);
        // The spanning icon cell shifts the cells of row 1 one column to the right, so cell (1,1)
        // lines up under the heading at cell (0,2).
        t.setWidget(1, 1, statusDetailField);

        initWidget(t);
    }

    /**
     * A null status keeps the current icon and tooltip, and null or empty texts clear their
     * fields.
     */
    public void updateContent(ImgLevel status, String statusText, String statusDetailText)
    {
        if (status != null)
        {
            setIcon(statusIcon, status, statusText);
        }
        
        if (Util.isEmptyString(statusText))
        {
            statusTextField.setText("");
        }
        else
            statusTextField.setText(statusText);

        if (Util.isEmptyString(statusDetailText))
        {
            statusDetailField.setText("");
        }
        else
            statusDetailField.setText(statusDetailText);
    }

    

    /**
     * A null tip leaves any earlier tooltip in place, and a null status throws
     * NullPointerException at the switch.
     */
    public void setIcon(Image image, ImgLevel status, String tip)
    {
        switch (status)
        {
        case Info:
            image.setResource(ComponentNode.getImagebundles().infoicon());
            break;
        case Ok:
            image.setResource(ComponentNode.getImagebundles().status_okay_16x16());
            break;
        case Warning:
            image.setResource(ComponentNode.getImagebundles().status_warning_16x16());
            break;
        case Error:
            image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
            break;
        case Running:
            image.setResource(ComponentNode.getImagebundles().deployrunning());
            break;
        default:            
            image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
        }
        
        if (tip != null)
        {
            image.setTitle(tip);
        }
    }
}
