/*
 * Three-column status row: an icon, a 150px description and a right-aligned value with a 5px right
 * margin. It also owns the StatusLevel enum and the static setIcon mapping that StatusItem2Column
 * reuses, so both widgets show the same image for a given level.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;

public class StatusItem3Column extends Composite {
    public enum StatusLevel { Info, Ok, Warning, Error, Power_on, Power_off, Paused};

    private Image statusIcon;
    private Label statusTextField;
    private Label statusDescField;
    
    /**
     * create panel with 3 column
     * @param statusLeve
     * @param statusDesc
     * @param statusText
     */
    public StatusItem3Column(StatusLevel statusLeve, String statusDesc, String statusText)
    {
        HorizontalPanel container = new HorizontalPanel(); 
        container.setSpacing(1);  
        
        this.statusIcon = new Image();
        statusIcon.ensureDebugId("23fd3531-7c9e-4936-8dde-fa2f08886d40");
        
        // The icon's title comes from the value text, not from the description.
        setIcon(statusIcon, statusLeve, statusText);
        
        container.add(statusIcon);
        container.setCellWidth(statusIcon, "24px");
        statusDescField = Gxt3Factory.createText(statusDesc);
        statusDescField.ensureDebugId("b7e2fec4-b4e9-45e1-9aac-1ec963f42913");
        container.add(statusDescField);
        container.setCellWidth(statusDescField, "150px");
        statusTextField = Gxt3Factory.createText(statusText);
        statusTextField.ensureDebugId("7d53eea3-0368-4a5f-844d-fb71cecd1210");
        statusTextField.getElement().getStyle().setMarginRight(5d, Unit.PX);
        container.add(statusTextField);
        container.setCellHorizontalAlignment(statusTextField, HasHorizontalAlignment.ALIGN_RIGHT);
        initWidget(container);
    }
    
    
    /**
     * Each argument is applied only when non-null, so callers can change one column and pass null
     * for the rest.
     */
    public void updateContent(StatusLevel statusLevel, String statusDesc,  String statusText)
    {
        if(statusLevel != null )
        {
            setIcon(this.statusIcon, statusLevel, statusText);
        }
        
        if(statusDesc != null)
            this.statusDescField.setText(statusDesc);
        
        if(statusText != null)
        {
            this.statusTextField.setText(statusText);
            
        }
    }
    
    /**
     * Maps each level to its bundled image. A null status throws NullPointerException from the
     * switch. The default branch, which shows the failed icon, is reached only by constants not
     * listed in the switch. A null title leaves the image's existing title in place.
     */
    public static void setIcon(Image image, StatusLevel status, String imageTitle)
    {
        switch(status)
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
            case Power_on:
                image.setResource(ComponentNode.getImagebundles().power_on_16x16());
                break;
            case Power_off:
                image.setResource(ComponentNode.getImagebundles().power_off_16x16());
                break;
            case Paused:
                image.setResource(ComponentNode.getImagebundles().pause());
                break;                
            default:
                image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
                break;                
        }
        if (imageTitle != null) {
            image.setTitle(imageTitle);
        }
    }

}
