/*
 * Header container that stacks a row of two text items and a toolbar. The text row holds a label
 * and a name, each with its own style name, and setItem fills one or both. The toolbar gets a
 * customized layout, borders and spacing of 5. Getters expose the toolbar and both texts so
 * callers can add tools or change the texts after construction.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.controls.ExtendToolBar;
import com.ca.mimenex.edge.app.base.ui.client.controls.ExtendToolBarLayout;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.user.client.ui.Widget;

public class ItemHeader extends LayoutContainer {
    
    private Text                    itemLabelText;
    private Text                    itemNameText;
    private ExtendToolBar                     toolBar;


    public ItemHeader() {
        initComponent();
    }

    
    private void initComponent()
    {
        // The text row is added before the toolbar, so it comes first in the container.
        add(createHeader());
        add(createToolBar());
    }
    
    private Widget createHeader()
    {
        HorizontalPanel horPanel = new HorizontalPanel();
        horPanel.ensureDebugId("1712b6da-3f98-497d-9a93-37c2d0cda24f");
        horPanel.addStyleName("nodeGroupSummary");
  
        
        itemLabelText = new Text();
        itemLabelText.ensureDebugId("76dbe4ce-f811-47f9-b648-6a535f9e1367");
        itemLabelText.addStyleName("nodeGroupSummary-label");
        horPanel.add(itemLabelText);        
        
        itemNameText = new Text();
        itemNameText.ensureDebugId("13fe9711-d3f3-4ccd-9bd4-e3414ff7d4c1");
        itemNameText.addStyleName("nodeGroupSummary-name");
        horPanel.add(itemNameText);
        return horPanel;
    }

    public void setItem(String name)
    {
        // The one-argument form also blanks the name, so an earlier name does not linger.
        itemLabelText.setText(name);
        itemNameText.setText("");
    }
    
    public void setItem(String lable, String name)
    {
        itemLabelText.setText(lable);
        itemNameText.setText(name);
    }
    
    /**
     * Stores the toolbar in the field getToolBar returns; it runs once from the constructor, so
     * that field is set before any caller can read it.
     */
    private ToolBar createToolBar()
    {
        toolBar = new ExtendToolBar();
        toolBar.ensureDebugId("5cb417af-7486-41af-bff1-2d9c0912222b");
        toolBar.ensureDebugId("940756a2-e834-479b-992d-909c62e67e4c");
        toolBar.setCustomizedLayout(new ExtendToolBarLayout());
        toolBar.setBorders(true);
        toolBar.setSpacing(5);
        return toolBar;
    }
    
    public ToolBar getToolBar()
    {
        return toolBar;
    }

    public Text getFirstItem() {
        return itemLabelText;
    }

    public Text getSecondItem() {
        return itemNameText;
    }

}
