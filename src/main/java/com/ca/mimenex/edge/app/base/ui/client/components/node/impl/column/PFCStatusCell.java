/*
 * Shows a node's VM verify status in a column and opens a details window when its icon is clicked.
 * render turns the status code into an empty cell, a waiting or checking text, or a clickable
 * error, warning or OK image. A click creates a masked modal window at once, then asks the node
 * service for the current VMVerifyStatus. When the reply arrives, the window either closes in
 * favor of an info message or gets an HTML panel built from VMTooltipTemplate and sized to that
 * panel's text height.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.VMTooltipTemplate;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMVerifyStatus;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.TextMetrics;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;

public class PFCStatusCell extends WidgetEventCell<Node>{

    public PFCStatusCell() {
        // Only click is registered, and render binds it on the status image alone.
        super("click");
    }
    
    @Override
    protected void handleBrowserEvent(Cell.Context context, 
            final Node node, NativeEvent event,
            ValueUpdater<Node> valueUpdater) {
        if("click".equals(event.getType())){
            onClick(node);
        }
     }
    
    private void onClick(final Node node){
        // The window is shown masked before the service call so a loading state is visible while
        // the reply is pending; the callback closes over this same window.
        final Window window = new Window();
        window.setHeadingText(ComponentNode.getUimessages().vmStatus_ToolTip_Title(node.getVmName()));
        window.setWidth(450);
        window.setHeight(350);
        window.setModal(true);
        window.mask(ComponentNode.getCommonConstants().loading());
        window.show();
        NodeManager.getInstance().getNodeService().getVMVerifyStatus(node.getId(), new BaseAsyncCallback<VMVerifyStatus>(){
            @Override
            public void onSuccess(VMVerifyStatus result) {
               // status 2: the check is still running
               if(result.getStatus()==2){
                   window.hide();
                   Gxt3Factory.showInfoMessageBox(ComponentNode.getCommonConstants().PFCCheckingmsg());
               }else{
                   Widget statusPanel = createPFCStatusWidget(node,result);
                   // TextMetrics is bound to the panel's element so the height measured next uses
                   // that element's text styles.
                   TextMetrics.get().bind((Element) statusPanel.getElement());
                   int textHeight = TextMetrics.get().getHeight(statusPanel.getElement().getString());
                   // The measured pixel height replaces the 350 set earlier, so the window fits
                   // the generated HTML.
                   window.getElement().getStyle().setHeight(textHeight, Style.Unit.PX); 
                   window.setWidget(statusPanel);
                   window.unmask();
               }
            }
        });
    }

    private Widget createPFCStatusWidget(Node node , VMVerifyStatus status){
        com.extjs.gxt.ui.client.core.Template template = VMTooltipTemplate.createTemplate(node,status);
        // The template's HTML is wrapped as it is in an HTML widget.
        return new HTML(template.getHtml());
    }
    
    @Override
    protected Object render(Cell.Context context,
            Node value) {
        // INVALID, WAITING and CHECKING are returned as plain values with no image, so nothing in
        // those cells is bound for clicks.
        int status = value.getVerifyStatus();
        if(status == VMVerifyStatus.CheckStatus.INVALID.value()){
            return "";
        }
        if(status ==VMVerifyStatus.CheckStatus.WAITING.value()){
            return ComponentNode.getUimessages().vmStatus_Waiting();
        }
        if(status ==VMVerifyStatus.CheckStatus.CHECKING.value()){
            return ComponentNode.getUimessages().vmStatus_Checking();
        }
        HBoxLayoutContainer container = new HBoxLayoutContainer();
        container.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        Image img = new Image(); 
        img.ensureDebugId("4e3ee477-57cc-4a2a-b9e8-0e6ba31836e8");    //$NON-NLS-1$
        img.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        // ERROR, WARNING and OK each map to a fixed image URL under images/; any other code falls
        // through to an empty cell with no click binding.
        if(value.getVerifyStatus() == VMVerifyStatus.CheckStatus.ERROR.value()){
            img.setUrl("images/VMStatusError.png");
            
        }else if(value.getVerifyStatus() == VMVerifyStatus.CheckStatus.WARNING.value()){
            img.setUrl("images/VMStatusWarning.png");
            
        }else if(value.getVerifyStatus() == VMVerifyStatus.CheckStatus.OK.value()){
            img.setUrl("images/VMStatusOK.png");
        }else {
            return "";
        }
        bind(img, "click");
        container.add(img);
        return container;
    }
    
}
