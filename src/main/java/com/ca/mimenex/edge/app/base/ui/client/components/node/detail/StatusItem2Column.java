/*
 * Single-row status widget with a 24px icon cell followed by a text label. The icon is chosen by
 * StatusItem3Column.setIcon, which also uses the text as the icon's title.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.StatusItem3Column.StatusLevel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;

public class StatusItem2Column  extends Composite
{

    private Image statusIcon;
    private Label statusTextField;
    
    public StatusItem2Column(StatusLevel statusLeve, String statusText)
    {
        HorizontalPanel container = new HorizontalPanel();  
        container.setSpacing(5);
        this.statusIcon = new Image();
        statusIcon.ensureDebugId("b3c329aa-80c0-4fea-a65b-9257eb20c05e");
        StatusItem3Column.setIcon(this.statusIcon, statusLeve, statusText);      
        container.add(statusIcon);
        container.setCellWidth(statusIcon, "24px");
        statusTextField = Gxt3Factory.createText(statusText);
        statusTextField.ensureDebugId("af4bb29e-afe4-46b4-897a-9d068b7bd6da");
        container.add(statusTextField);
        this.initWidget(container);
    }
    
    
    /**
     * A null level or null text leaves that part unchanged. With a level and null text, the icon
     * changes but its previous title is kept.
     */
    public void updateContent(StatusLevel statusLevel, String statusText)
    {
        if(statusLevel != null )
        {
            StatusItem3Column.setIcon(this.statusIcon, statusLevel, statusText);
        }        
        if(statusText != null)
        {
            this.statusTextField.setText(statusText);
            
        }
    }
}
