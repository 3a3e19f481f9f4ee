/*
 * Renders a node's plan column as a name row optionally followed by a deployment-status row.
 * render produces nothing when there is no plan summary or the plan name is empty.
 * createPlanNameWidget adds a pause icon for disabled plans that are not being deployed.
 * createPlanStatusWidget picks an icon and text from the deploy status. Failed deployments and
 * successful deployments with a warning get a link bound to "click", whose events reach
 * handleBrowserEvent and onClick.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common.PolicyUIUtilities;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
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

public class NodeEntityPlanCell extends WidgetEventCell<NodeEntity>
{
    /**
     * Shared localized strings for the failure tooltip and the failure link text.
     */
    private static final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

    public NodeEntityPlanCell()
    {
        super("click");
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context,
            NodeEntity value,
            NativeEvent event,
            ValueUpdater<NodeEntity> valueUpdater)
    {
        String eventType = event.getType();
        if ("click".equals(eventType))
        {
            onClick(value);
        }
    }

    private void onClick(NodeEntity entity)
    {
        // Clicking a plan status link currently has no action.
    }

    @Override
    protected Object render(Cell.Context context, NodeEntity value)
    {
        // A missing plan summary or an empty plan name returns null, so no widget is placed in the
        // cell.
        if (value.getPlanSummary()==null)
        {
            return null;
        }
        if(Util.isEmptyString(value.getPlanSummary().getName()))
        {
            return null;
        }
        FlowPanel panel=new FlowPanel();
        Widget planNameWidget = createPlanNameWidget(value);
        panel.add(planNameWidget);
        
        int deployStatus=value.getPlanSummary().getDeployStatus();
        int enableStatus=value.getPlanSummary().getEnableStatus();
        // A non-empty deploy warning makes an otherwise successful deployment show a status row.
        boolean hasWarnning=!StringUtil.isEmptyOrNull(value.getPlanSummary().getDeployWarning());
        // A status of 0, or a success without a warning, shows the name only. For example,
        // DeployedSuccessfully with a warning text goes to the else branch and gets a warning icon
        // and link.
        if(deployStatus==0
        		||(deployStatus==PolicyDeployStatus.DeployedSuccessfully&&!hasWarnning))
        {
        	return panel;
        }
        else
        {
        	int deployReason=value.getPlanSummary().getDeployReason();
        	int contentFlag=value.getPlanSummary().getContentFlag();
        	Widget planStatusWidget = createPlanStatusWidget(deployStatus, deployReason, enableStatus,contentFlag,hasWarnning);
        	panel.add(planStatusWidget);

        }
       return panel;
    }

	private Widget createPlanNameWidget(NodeEntity node) {
		HorizontalPanel panel=new HorizontalPanel();
		panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		// The pause icon appears only for a disabled plan that is neither in progress nor
		// ToBeDeployed, so a disabled plan awaiting deployment shows no pause icon.
		if(node.getPlanSummary().getEnableStatus()==PlanEnableStatus.Disable.getValue()
				&&!PolicyDeployStatus.isInPrograss(node.getPlanSummary().getDeployStatus())
				&&node.getPlanSummary().getDeployStatus()!=PolicyDeployStatus.ToBeDeployed)
		{
			Image icon=new Image(ComponentNode.getImagebundles().pause());
			panel.add(icon);
			// Four non-breaking spaces separate the icon from the name, because ordinary spaces
			// would collapse.
			panel.add(new HTML("&nbsp;&nbsp;&nbsp;&nbsp;"));
		}
		Label lb=new Label(node.getPlanSummary().getName());
		lb.ensureDebugId("6689E1F4-AFD4-4f50-8F93-A0F93C8BF5E1");
		panel.add(lb);
		return panel;
	}

	private Widget createPlanStatusWidget(int deployStatus, int deployReason, int enableStatus,int contentFlag,boolean hasWarning) {
	    HorizontalPanel hp=new HorizontalPanel();
	    hp.ensureDebugId("4168046a-b9e3-469c-8721-45878696c46b");
	    Image image=null;
	    boolean hasClickHandler=false;
	    // An in-progress deployment returns early with a running icon and a plain label and no
	    // link. The tooltip and label use the same deployStatusToString text.
	    if (PolicyDeployStatus.isInPrograss(deployStatus))
	    {
        	image=new Image(ComponentNode.getImagebundles().deployrunning());
        	image.setTitle(PolicyUIUtilities.deployStatusToString(deployStatus, contentFlag));
        	hp.add(image);
        	hp.add(new HTML("&nbsp;&nbsp;&nbsp;&nbsp;"));
        	hp.add(new Label(PolicyUIUtilities.deployStatusToString(deployStatus, contentFlag)));
        	return hp;
        }
	    // A failed deployment gets an error icon, and a success with a warning gets a warning
	    // icon; both become clickable. A clean success gets the success icon as plain text. Any
	    // other status leaves image null, so only the label is shown.
	    if(PolicyDeployStatus.isFailed(deployStatus))
	    {
	    	image=new Image(LibraryContext.getCurrent().getImages().error());
	    	image.setTitle(uiConstants.policyDeployStatus_DeploymentFailed());
	    	hasClickHandler=true;
	    }

	    else if(PolicyDeployStatus.DeployedSuccessfully==deployStatus)
	    {
	    	if(hasWarning)
	    	{
	    		image=new Image(LibraryContext.getCurrent().getImages().warning());
	    		image.setTitle(ComponentActivityLog.CONSTANTS.warning());
	    		hasClickHandler=true;
	    	}
	    	else
	    	{
	    		image=new Image(ComponentNode.getImagebundles().successful());
	    	}
	    }
	    if(image!=null)
	    {
	    	hp.add(image);
	    	hp.add(new HTML("&nbsp;&nbsp;&nbsp;&nbsp;"));
	    }
	    if(hasClickHandler)
	    {
		    // For a failure the link text matches the failure tooltip; for a warning it is the
		    // status string from deployStatusToString.
		    String text=null;
		    if(PolicyDeployStatus.isFailed(deployStatus))
		    {
		    	text=uiConstants.policyDeployStatus_DeploymentFailed();	
		    }
		    else
		    {
		    	text=PolicyUIUtilities.deployStatusToString(deployStatus, contentFlag);
		    }
	        Widget widget = Gxt3Factory.createLink(text,true);
	        widget.ensureDebugId("13c55486-63b4-4c8b-953c-d2fd30f7f84f");
	        // Binds the link so its clicks go through the cell's click handling.
	        bind(widget, "click");
	        hp.add(widget);
	    }
	    else
	    {
	    	// Only the non-link path uses getDeployStatusString, which also takes deployReason
	    	// into account.
	    	hp.add(new Label(PolicyUIUtilities.getDeployStatusString(deployStatus, deployReason,contentFlag)));
	    }
		return hp;
	}
 
}
