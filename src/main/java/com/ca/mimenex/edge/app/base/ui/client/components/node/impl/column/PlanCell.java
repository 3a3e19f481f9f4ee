/*
 * Renders a node's plan column: the plan name, with a pause icon when the plan is disabled and
 * idle, followed by a deploy status widget. The status widget shows a running icon and text while
 * deployment is in progress. After a failure, or a successful deploy with warnings, it shows an
 * error or warning icon with a clickable link to the first message; otherwise it shows a label. A
 * click on that link arrives in handleBrowserEvent, which gathers the node's error and
 * unacknowledged warning messages and opens one of three message popups chosen by the deploy
 * status.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.PolicyDeployModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.PolicyUIUtilities;
import com.ca.mimenex.edge.app.base.ui.client.controls.InstructionText;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyDeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanEnableStatus;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PlanCell extends WidgetEventCell<Node> {
    /**
     * Policy-management strings, used here for the failed-deployment image title.
     */
    private static final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    
    public PlanCell(){
        // Click is the only registered event; createPlanStatusWidget binds it on the error or
        // warning link.
        super("click");
    }
    
    @Override
    protected void handleBrowserEvent(Cell.Context context,
            final Node value, NativeEvent event,
            ValueUpdater<Node> valueUpdater) {
        
        if("click".equals(event.getType())){
            showMessages(value);
        }
    }
    
    private void showMessages(Node value) {
        // Each error or warning string may hold several messages separated by "<br>"; each piece
        // is added to the list with its text type.
        List<PolicyUIUtilities.ErrorAndWarningMessage> messages = new ArrayList<PolicyUIUtilities.ErrorAndWarningMessage>();
        if(!Util.isEmptyString(value.getError())){
            PolicyUIUtilities.addMessageToList(value.getError().split("<br>"), InstructionText.TextType.Error, messages);           
        }          
        
        // Warnings count only while not acknowledged (value 0); a non-empty error is always
        // included.
        if((value.getWarnningAcknowledged() == 0) && !Util.isEmptyString(value.getWarning())){
            PolicyUIUtilities.addMessageToList(value.getWarning().split("<br>"), InstructionText.TextType.Warning, messages);           
        }
        
        // With nothing to show, the click opens no window.
        if(messages.isEmpty()){
            return;
        }
        // Only DeployPolicyFailed gets the grab window, which also receives the policy type for
        // the current application and the node as a PolicyDeployModel; a successful deploy gets a
        // warning-titled popup, and any other status, including other failed states, gets an
        // error-titled one.
        if(value.getPolicyDeployStatus() == PolicyDeployStatus.DeployPolicyFailed){
            EdgeApplicationType appType = LibraryContext.getCurrent().getApplicationType();
            int policytype = PolicyUIUtilities.getPolicyTypeByApplicationType(appType);

            PolicyUIUtilities.GrabWarningErrorMessageWindow popupWindow = new PolicyUIUtilities.GrabWarningErrorMessageWindow( 
                    ComponentActivityLog.CONSTANTS.error(), 
                    messages,
                    policytype,
                    convert(value));
            popupWindow.ensureDebugId("794aad19-1624-4677-babb-a61765288d38");   //$NON-NLS-1$
            popupWindow.setModal(true);
            popupWindow.show(); 
        }else if(value.getPolicyDeployStatus() == PolicyDeployStatus.DeployedSuccessfully){
            PolicyUIUtilities.showPlanDeployMessages(ComponentActivityLog.CONSTANTS.warning(), messages, "72ecd5c7-e7f1-46f3-ba8c-5fa80cf1b2f0");   //$NON-NLS-1$
        } else{
            PolicyUIUtilities.showPlanDeployMessages(ComponentActivityLog.CONSTANTS.error(), messages, "d2ef64fd-a53f-47e1-a589-5905765098c1");  //$NON-NLS-1$
        }                  
        
    }

    @Override
    protected Object render(com.google.gwt.cell.client.Cell.Context context, Node value) {
        // Without a plan name the cell renders nothing, not even the name panel.
        if(Util.isEmptyString(value.getPolicyName())){
            return null;
        }
        FlowPanel panel = new FlowPanel();
        Widget planNameWidget = createPlanNameWidget(value);
        panel.add(planNameWidget);
        int deployStatus = value.getPolicyDeployStatus();
        // The status widget is left out when the deploy status is 0, when the deploy succeeded
        // with no warning, or when there is no error and the warning was acknowledged; for example
        // a successful deploy with warning "Disk low" and acknowledged 0 gets the warning link,
        // while acknowledged 1 shows only the name.
        if(deployStatus == 0 || 
                (deployStatus == PolicyDeployStatus.DeployedSuccessfully && StringUtil.isEmptyOrNull(value.getWarning())) ||
                (StringUtil.isEmptyOrNull(value.getError()) && !StringUtil.isEmptyOrNull(value.getWarning()) && value.getWarnningAcknowledged() == 1)
                ){
            return panel;
        }
        Widget planStatusWidget = createPlanStatusWidget(convert(value));
        panel.add(planStatusWidget);
        return panel;
    }  
    
    private Widget createPlanNameWidget(Node value){
        HorizontalPanel panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        // The pause icon appears only for a disabled plan that is neither being deployed nor
        // waiting to be deployed; the HTML spacer after it separates icon and name.
        if(value.getEnableStatus() == PlanEnableStatus.Disable.getValue() && 
                !PolicyDeployStatus.isInPrograss(value.getPolicyDeployStatus()) && 
                        value.getPolicyDeployStatus() != PolicyDeployStatus.ToBeDeployed){
            Image icon = new Image(ComponentNode.getImagebundles().pause());
            panel.add(icon);
            panel.add(new HTML("&nbsp;&nbsp;&nbsp;&nbsp;"));//$NON-NLS-1$
        }
        
        Label lb = new Label(value.getPolicyName());
        lb.ensureDebugId("6689E1F4-AFD4-4f50-8F93-A0F93C8BF5E1");//$NON-NLS-1$
        panel.add(lb);        
        return panel;
    }

    /**
     * Copies the node's deploy fields into the model that both the status widget and the grab
     * window take.
     */
    private PolicyDeployModel convert(Node node){ 
        PolicyDeployModel pdm = new PolicyDeployModel();
        pdm.setDeployStatus(node.getPolicyDeployStatus());
        pdm.setDeployReason(node.getPolicyDeployReason());
        pdm.setErrorMessage(node.getError());
        pdm.setWarningMessage(node.getWarning());
        pdm.setNodeId(node.getId());
        pdm.setPolicyId(node.getPolicyIDForEsx());
        pdm.setPolicyContentFlag(node.getPolicyContentFlag());
        pdm.setPlanEnableStatus(node.getEnableStatus());
        return pdm;
    }

    private Widget createPlanStatusWidget(PolicyDeployModel pdm){
        Integer deployStatus = pdm.getDeployStatus();
        Integer deployReason = pdm.getDeployReason();
        HorizontalPanel hp = new HorizontalPanel();
        hp.ensureDebugId("4168046a-b9e3-469c-8721-45878696c46b");
        Image image = null;
        boolean hasClickHandler = false;        
        // In-progress states return early with the running icon and the status text, with no link
        // and no click binding.
        if(PolicyDeployStatus.isInPrograss(deployStatus)){
            image = new Image(ComponentNode.getImagebundles().deployrunning());
            image.setTitle(PolicyUIUtilities.deployStatusToString(deployStatus,pdm.getPolicyContentFlag()));
            hp.add(image);
            hp.add(new Label(PolicyUIUtilities.deployStatusToString(deployStatus,pdm.getPolicyContentFlag())));
            return hp;
        }
        
        // A failed status or a successful deploy with a warning gets a link; a successful deploy
        // without a warning gets the success icon and a label; any other status gets no icon, only
        // the label below.
        if(PolicyDeployStatus.isFailed(deployStatus)){
            image = new Image(LibraryContext.getCurrent().getImages().error());            
            image.setTitle(uiConstants.policyDeployStatus_DeploymentFailed());
            hasClickHandler = true;
        }else if(PolicyDeployStatus.DeployedSuccessfully == deployStatus){
            if(!Util.isEmptyString(pdm.getWarningMessage())){
                image = new Image(LibraryContext.getCurrent().getImages().warning());
                image.setTitle(ComponentActivityLog.CONSTANTS.warning());
                hasClickHandler = true;
            }else{
                image = new Image(ComponentNode.getImagebundles().successful());
            }
            
        }
        if(image!=null){
            hp.add(image);
        }
        // The link text is the full error string for a failure but only the first line of the
        // warning; the complete messages appear when the link is clicked.
        if(hasClickHandler){
            String text ;
            if(PolicyDeployStatus.isFailed(deployStatus)){
                text =pdm.getErrorMessage();
            }else{
                text =removeMultiline(pdm.getWarningMessage());
            }
            Widget link = Gxt3Factory.createLink(text , true);
            link.ensureDebugId("13c55486-63b4-4c8b-953c-d2fd30f7f84f");
            bind(link, "click");
            hp.add(link);
        }else{
            hp.add(new Label(PolicyUIUtilities.getDeployStatusString(deployStatus,deployReason,pdm.getPolicyContentFlag())));
        }
        return hp;
    }

    /**
     * Returns the text before the first "<br>", so "Disk low<br>Retry later" becomes "Disk low";
     * null stays null, and text without "<br>" is returned unchanged.
     */
    private  String removeMultiline(String t){
        if(t == null){
          return null;
        }
        if(t.contains("<br>")){ //$NON-NLS-1$
            return t.substring(0, t.indexOf("<br>"));    //$NON-NLS-1$
        }
        return t;
      }

}
