/*
 * Turns a plan's status and per-node counters into display text and status icons, decides whether
 * a plan may be modified, and builds the right-click menu for a plan list along with the actions
 * behind each item. The text methods chain together: getPlanEnableStatusText falls back to
 * getPlanStatusText, and both append the node breakdown built by getPlanNodeStatusText.
 * createPlanMenu adds each item only if the user holds the matching permission, and a before-show
 * handler works out again from the current selection which items are enabled and visible each time
 * the menu opens. Delete, deploy-now and enable/disable go through one asynchronous policy service
 * held in a static field, with confirmation dialogs and view masking placed around the remote
 * calls.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.filecopy.ManualFileArchiveWindowForPolicy;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.filecopy.ManualFilecopyWindowForPolicy;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.replication.ManualReplicationWindowForPolicy;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.operations.PauseResumePlan;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.PlanCreatePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ItemOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanEnableStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanStatus;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A stateless helper: every member is static, so the three fields below are shared by all menus
 * and handlers the class creates.
 */
@SuppressWarnings("deprecation")
public class PlanUtils
{
    /**
     * Plan-specific strings, distinct from the general UIConstants imported above; both types are
     * named UIConstants, so this one needs its fully qualified name.
     */
    private static com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    private static UIConstants constants = GWT.create(UIConstants.class);
    /**
     * One asynchronous service proxy, created once when the class loads and reused by delete,
     * deploy-now and the version check.
     */
    private static PolicyManagementServiceAsync    serviceAsync = GWT.create(PolicyManagementService.class);

    /**
     * Maps the plan's PlanStatus to a localized label and appends the node breakdown from
     * getPlanNodeStatusText, which is empty when every counter is zero. Several statuses share a
     * label: Deploying and DeployingRpsPolicy both read as deploying, and three different failure
     * states read as deploy failed.
     */
    public static String getPlanStatusText(PolicyInfo plan)
    {
        if (plan.getPolicyStatus() == PlanStatus.Deploying)
        {
            return uiConstants.planStatusDeploying() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.DeployingRpsPolicy)
        {
            return uiConstants.planStatusDeploying() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.DeployRpsPolicyFailed)
        {
            return uiConstants.planStatusDeployFailed() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.DeployAsbuPolicyFailed)
        {
            return uiConstants.planStatusDeployFailed() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.DeploySuccess)
        {
            return uiConstants.planStatusDeploySuccess() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.DeployFailed)
        {
            return uiConstants.planStatusDeployFailed() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.Deleting)
        {
            return uiConstants.planStatusDeleting() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.DeleteFailed)
        {
            return uiConstants.planStatusDeleteFailed() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.Modifying)
        {
            return uiConstants.planStatusModifying() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.ModifySucess)
        {
            // A ModifySucess status is overridden by the node counters, and deploying nodes win
            // over failed ones: with 2 deploying and 1 failed node the label is "modifying", with
            // 0 deploying and 1 failed it is "modify failed", and only with both at zero is it
            // "modify success".
            if(plan.getDeployingNodeCount() != 0)
            {
                return uiConstants.planStatusModifying() + getPlanNodeStatusText(plan);    
            }
            if(plan.getFailedNodeCount() != 0)
            {
                return uiConstants.planStatusModifyFailed() + getPlanNodeStatusText(plan);    
            }
            return uiConstants.planStatusModifySuccess() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.ModifyFailed)
        {
            return uiConstants.planStatusModifyFailed() + getPlanNodeStatusText(plan);
        }
        else if (plan.getPolicyStatus() == PlanStatus.CreateSuccess)
        {
            // CreateSuccess is the only status whose label gets no node breakdown.
            return uiConstants.planStatusCreateSuccess();
        }
        else if (plan.getPolicyStatus() == PlanStatus.Pending)
        {
            return uiConstants.planStatusPending() + getPlanNodeStatusText(plan);
        }

        // Any status not handled above yields an empty string, so callers that concatenate or
        // display it show nothing.
        return "";
    }

    
    /**
     * Checks four groups in order: in-progress statuses, the three success statuses, the two
     * RPS/ASBU deploy failures, and then every other status. Within each group a deploy reason
     * other than 6 or 7 hands the plan to getPlanStatusText, so plain deploy or modify activity
     * keeps its normal wording.
     */
    public static String getPlanEnableStatusText(PolicyInfo plan)
    {
        // deploy reason 6 means enabling the plan, 7 means disabling it
        if(plan.getPolicyStatus().isInProgress())
        {
            if(plan.getPlanDeployReason() == 6)
            {
                // The node breakdown is only added while some nodes still wait to be deployed;
                // otherwise the bare enabling label is shown, even if other counters are nonzero.
                if (plan.getToBeDeployedNodeCount() != 0)
                    return uiConstants.planStatusEnabling() + getPlanNodeStatusText(plan);
                else
                    return uiConstants.planStatusEnabling();
            }
            else if(plan.getPlanDeployReason() == 7)
            {
                if (plan.getToBeDeployedNodeCount() != 0)
                    return uiConstants.planStatusDisabling() + getPlanNodeStatusText(plan);
                else
                    return uiConstants.planStatusDisabling();
            }
            else
                return getPlanStatusText(plan);
        }
        // In a finished, successful state only the enabled or disabled word is shown, with no node
        // counters.
        if(plan.getPolicyStatus() == PlanStatus.CreateSuccess || plan.getPolicyStatus() == PlanStatus.DeploySuccess || plan.getPolicyStatus() == PlanStatus.ModifySucess)
        {
            if(plan.getPlanDeployReason() == 6)
            {
                return uiConstants.planStatusEnabled();
            }
            else if(plan.getPlanDeployReason() == 7)
            {
                return uiConstants.planStatusDisable();
            }
            else
            {
                return getPlanStatusText(plan);
            }
        }
        // For these two failures the plan's enable message follows a colon in place of the node
        // breakdown, for example "<enabled>: <message>".
        if(plan.getPolicyStatus() == PlanStatus.DeployRpsPolicyFailed || plan.getPolicyStatus() == PlanStatus.DeployAsbuPolicyFailed)
        {
            if(plan.getPlanDeployReason() == 6)
            {
                return uiConstants.planStatusEnabled() + ": " + plan.getEnableMessage();
            }
            else if(plan.getPlanDeployReason() == 7)
            {
                return uiConstants.planStatusDisable() + ": " + plan.getEnableMessage();
            }
            else
            {
                return getPlanStatusText(plan);
            }
        }
        
        // Reached by the remaining statuses, such as DeployFailed, DeleteFailed, ModifyFailed or
        // Pending; with reason 6 or 7 they get the enabled or disabled label followed by the node
        // breakdown.
        if (plan.getPlanDeployReason() == 6)
        {
            return uiConstants.planStatusEnabled() + getPlanNodeStatusText(plan);
        }
        else if(plan.getPlanDeployReason() == 7)
        {
            return uiConstants.planStatusDisable() + getPlanNodeStatusText(plan);
        }
        else
        {
            return getPlanStatusText(plan);
        }
    }
    
    /**
     * Builds a ": label (n)/label (n)" string from six counters in a fixed order
     * (schedule-pending, pending, D2D deploying, deploying, success, failed), skipping every
     * counter that is zero. For example, 3 nodes to be deployed and 5 succeeded give ": <pending>
     * (3)/<success> (5)".
     */
    public static String getPlanNodeStatusText(PolicyInfo plan)
    {
        String result = ": ";

        if (plan.getScheduleDeployedNodeCount() != 0)
        {
            // The plan's content flag selects the proxy wording; the same check is repeated for
            // the D2D deploying counter below.
            if(Utils.hasHbbuBackupTask(plan.getContentflag() ))
            {
                result += uiConstants.planNodeStatusPendingOnScheduleOfProxy() + " (" + plan.getScheduleDeployedNodeCount() + ")/";
            }
            else
            {
                result += uiConstants.planNodeStatusPendingOnSchedule() + " (" + plan.getScheduleDeployedNodeCount() + ")/";
            }
        }
        if (plan.getToBeDeployedNodeCount() != 0)
        {
            result += uiConstants.planNodeStatusPending() + " (" + plan.getToBeDeployedNodeCount() + ")/";
        }
        if (plan.getDeployingD2DNodeCount() != 0)
        {
            if(Utils.hasHbbuBackupTask(plan.getContentflag() ))
            {
                result += uiConstants.planNodeStatusDeployingD2DToProxy() + " (" + plan.getDeployingD2DNodeCount() + ")/";
            }
            else
            {
                result += uiConstants.planNodeStatusDeployingD2D() + " (" + plan.getDeployingD2DNodeCount() + ")/";
            }
        }
        if (plan.getDeployingNodeCount() != 0)
        {
            result += uiConstants.planNodeStatusDeploying() + " (" + plan.getDeployingNodeCount() + ")/";
        }
        if (plan.getSuccessNodeCount() != 0){
            result += uiConstants.planNodeStatusSuccess() + " (" + plan.getSuccessNodeCount() + ")/";
        }
        if (plan.getFailedNodeCount() != 0)
        {
            result += uiConstants.planNodeStatusFailed() + " (" + plan.getFailedNodeCount() + ")/";
        }
        
        // The string is unchanged only when all six counters are zero. Returning "" then keeps
        // callers from showing a dangling colon after their status label.
        if(": ".equals(result))
        {
            return "";
        }
        else if(result.endsWith("/"))
        {
            // Each segment ends with "/", so the separator after the last segment is removed.
            result = result.substring(0, result.length()-1);
        }
        
        return result;
    }

    /**
     * Picks the status icon: OK for DeploySuccess, error for the deploy, delete and modify
     * failures, warning for Pending. Every image gets the same fixed debug id.
     */
    public static Image generatePlanStatusWidget(final PolicyInfo node)
    {
        Image image = new Image();
        
        image.ensureDebugId("9f2e1289-743d-4231-980a-848602aec859");

        if (node.getPolicyStatus() == PlanStatus.DeploySuccess)
        {
            image.setResource(ComponentNode.getImagebundles().VMStatusOK());
        }
        else if (node.getPolicyStatus() == PlanStatus.DeployFailed ||
                node.getPolicyStatus() == PlanStatus.DeployRpsPolicyFailed || 
                node.getPolicyStatus() == PlanStatus.DeployAsbuPolicyFailed)
        {
            image.setResource(ComponentNode.getImagebundles().VMStatusError());
        }
        else if (node.getPolicyStatus() == PlanStatus.DeleteFailed)
        {
            image.setResource(ComponentNode.getImagebundles().VMStatusError());
        }
        else if (node.getPolicyStatus() == PlanStatus.ModifySucess)
        {
            // Matches the text logic in getPlanStatusText: a ModifySucess plan with any failed
            // node is shown as an error.
            if(node.getFailedNodeCount() != 0)
            {
                image.setResource(ComponentNode.getImagebundles().VMStatusError());    
            }
            else
            {
                image.setResource(ComponentNode.getImagebundles().VMStatusOK());    
            }
        }
        else if (node.getPolicyStatus() == PlanStatus.ModifyFailed)
        {
            image.setResource(ComponentNode.getImagebundles().VMStatusError());
        }
        else if (node.getPolicyStatus() == PlanStatus.Pending)
        {
            image.setResource(ComponentNode.getImagebundles().VMStatusWarning());
        }
        else
        {
            // Every other status, including the in-progress ones such as Deploying, Modifying and
            // Deleting, and also CreateSuccess, falls through to the OK icon.
            image.setResource(ComponentNode.getImagebundles().VMStatusOK());
        }
        
        return image;
    }
    
    /**
     * The in-progress check comes first, so a running plan shows the running icon whatever its
     * enable state. An enabled plan gets a hidden image with no resource set, and any enable
     * status other than Enable shows the pause icon.
     */
    public static Image generateEnablePlanStatusWidget(final PolicyInfo plan)
    {
        Image image = new Image();
        
        image.ensureDebugId("bc646999-88d1-4c18-a6d6-7054de80289e");
        
        if (plan.getPolicyStatus().isInProgress())
        {
            image.setResource(ComponentNode.getImagebundles().backupJobRunning());
        }
        else if(plan.getEnabled() == PlanEnableStatus.Enable)
        {
            image.setVisible(false);
        }
        else
        {               
            image.setResource(ComponentNode.getImagebundles().pause());
        }      
        
        return image;
    }
    
    /**
     * A Deleting plan can never be modified. A plan in Deploying, Modifying or DeployingRpsPolicy
     * can be modified only when some of its nodes wait on a schedule. For example, Deploying with
     * 2 schedule-deployed nodes gives true, while Deleting with 2 such nodes gives false.
     */
    public static boolean canPlanBeModified(PolicyInfo policyInfo)
    {   
        return (policyInfo.getPolicyStatus() != PlanStatus.Deleting
            && (((policyInfo.getPolicyStatus() != PlanStatus.Deploying)
                    && (policyInfo.getPolicyStatus() != PlanStatus.Modifying)
                    && (policyInfo.getPolicyStatus() != PlanStatus.DeployingRpsPolicy))
                || (policyInfo.getScheduleDeployedNodeCount() != 0)));
    }
    
    /**
     * Each item is added only if the user holds its permission, and the two separators are always
     * added. The handlers read the selection when they are clicked, not when the menu is built.
     * Enabled and visible states are set later by the before-show handler.
     */
    public static Menu createPlanMenu(final PlanView planView)
    {
        final Menu planMenu = new Menu();

        SelectionHandler<MenuItem> modifyHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                // Acts only on a single selection; with zero or several selected plans the click
                // does nothing, which matches the enabling rule in the before-show handler.
                if (planView.getSelectionModel().getSelectedItems().size() == 1)
                {
                    int id = planView.getSelectionModel().getSelectedItem().getPolicyId();
                    // The container name is the target of the view-stack switch; the copy action
                    // fires into the same container.
                    ViewStackChangeEvent.fire("NodeComponentContainer",
                            new PlanCreatePanel("NodeComponentContainer", id));
                }
            }
        };

        final MenuItem modifyPlanMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                uiConstants.planActionModify(), modifyHandler);
        modifyPlanMenuItem.ensureDebugId("e8b1a706-3f73-419e-b2c6-a7ebc38ba4b7");
        // Starts disabled, like copy and delete, until the before-show handler enables it for a
        // suitable selection.
        modifyPlanMenuItem.disable();
        if(RBACUtils.hasPermission(PermissionIdentity.PLAN_UPDATE))
            planMenu.add(modifyPlanMenuItem);

        SelectionHandler<MenuItem> copyHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                if (planView.getSelectionModel().getSelectedItems().size() == 1)
                {
                    int id = planView.getSelectionModel().getSelectedItem().getPolicyId();
                    ViewStackChangeEvent.fire("NodeComponentContainer",
                            PlanCreatePanel.copyPlan("NodeComponentContainer", id));
                }
            }
        };

        final MenuItem copyPlanMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                uiConstants.planActionCopy(), copyHandler);
        copyPlanMenuItem.ensureDebugId("6097970c-4929-4899-ae58-6277d2664bf0");
        copyPlanMenuItem.disable();
        if(RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE))
            planMenu.add(copyPlanMenuItem);

        SelectionHandler<MenuItem> deleteHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                // The selection is copied into an array because deletePolicy and the other helpers
                // take PolicyInfo arrays.
                PolicyInfo[] selectedPlans = new PolicyInfo[planView.getSelectionModel().getSelectedItems().size()];
                for (int i = 0;i < planView.getSelectionModel().getSelectedItems().size(); i++)
                {
                    selectedPlans[i] = planView.getSelectionModel().getSelectedItems().get(i);
                }
                deletePolicy(selectedPlans, planView);
            }
        };

        final MenuItem deletePlanMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                uiConstants.planActionDelete(), deleteHandler);
        deletePlanMenuItem.ensureDebugId("3c4c556f-a9d2-4597-9372-366c253ee33a");
        deletePlanMenuItem.disable();
        if(RBACUtils.hasPermission(PermissionIdentity.PLAN_DELETE))
            planMenu.add(deletePlanMenuItem);

        planMenu.add(new SeparatorMenuItem());

        SelectionHandler<MenuItem> deployNowHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                PolicyInfo[] selectedPlans = new PolicyInfo[planView.getSelectionModel().getSelectedItems().size()];
                for (int i = 0;i < planView.getSelectionModel().getSelectedItems().size(); i++)
                {
                    selectedPlans[i] = planView.getSelectionModel().getSelectedItems().get(i);
                }
                
                List<Integer> planIds = new ArrayList<Integer>();
                for (PolicyInfo policy : selectedPlans)
                {
                    planIds.add(policy.getPolicyId());
                }
                // The first argument 6 is passed to the service as is, together with the selected
                // plan ids. onFailure is not overridden, so errors go to BaseAsyncCallback's
                // default handling. On success an info box is shown and a plan group change event
                // is fired so that listeners can reload.
                serviceAsync.redeployPolicies(
                        6,
                        planIds,
                        new BaseAsyncCallback<Void>(){
                            @Override
                            public void onSuccess(Void result)
                            {
                                showInfoMessagebox(
                                        uiConstants.deployNow_Title(),
                                        uiConstants.deployNow_Message_Succeeded());
                                PlanManager.getInstance().firePlanGroupChangedEvent();
                            }
                        });
                
            }
        };
        
        final MenuItem deployNowMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                uiConstants.toolbar_Button_DeployNow(), deployNowHandler);
        deployNowMenuItem.ensureDebugId("8fa1d46c-4bfd-46de-83db-b9b28958380b");
        // Unlike modify, copy and delete, this item is not disabled at creation; its state is
        // decided in the before-show handler.
        if(RBACUtils.hasPermission(PermissionIdentity.PLAN_DEPLOY))
            planMenu.add(deployNowMenuItem);
        
        SelectionHandler<MenuItem> enableHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                PolicyInfo[] selectedPlans = new PolicyInfo[planView.getSelectionModel().getSelectedItems().size()];
                for (int i = 0;i < planView.getSelectionModel().getSelectedItems().size(); i++)
                {
                    selectedPlans[i] = planView.getSelectionModel().getSelectedItems().get(i);
                }
                
                enablePolicy(true, selectedPlans);
            }
        };
        final MenuItem enableMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                uiConstants.toolbar_Button_Enable(), enableHandler);
        // The enable and disable items share one handler shape and differ only in the flag passed
        // to enablePolicy.
        enableMenuItem.ensureDebugId("5f0cfb57-9cfb-a91b-42c9-05613cdd3c15");

        SelectionHandler<MenuItem> disableHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                PolicyInfo[] selectedPlans = new PolicyInfo[planView.getSelectionModel().getSelectedItems().size()];
                for (int i = 0;i < planView.getSelectionModel().getSelectedItems().size(); i++)
                {
                    selectedPlans[i] = planView.getSelectionModel().getSelectedItems().get(i);
                }
                
                enablePolicy(false, selectedPlans);
            }
        };
        final MenuItem disableMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                uiConstants.toolbar_Button_Disable(), disableHandler);
        disableMenuItem.ensureDebugId("fb575f0c-9cfb-a91b-42c9-05613cdd3c15");

        // Both items depend on the single PLAN_RESUME permission and are added as a pair.
        if(RBACUtils.hasPermission(PermissionIdentity.PLAN_RESUME))
        {
            planMenu.add(enableMenuItem);
            planMenu.add(disableMenuItem);
        }

        planMenu.add(new SeparatorMenuItem());

        SelectionHandler<MenuItem> backupHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                PolicyInfo[] selectedPlans = new PolicyInfo[planView.getSelectionModel().getSelectedItems().size()];
                for (int i = 0; i < planView.getSelectionModel().getSelectedItems().size(); i++)
                {
                    selectedPlans[i] = planView.getSelectionModel().getSelectedItems().get(i);
                }
                List<Integer> planIds = new ArrayList<Integer>();
                for (PolicyInfo policy : selectedPlans)
                {
                    planIds.add(policy.getPolicyId());
                }
                // The backup window receives the ids of all selected plans, whereas replicate,
                // file copy and file archive open a window for the first selected plan only.
                BackupNowWindowForPolicys window = new BackupNowWindowForPolicys(planIds);
                window.show();
            }
        };
        final MenuItem backupMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                ComponentNode.getUIConsts().menuItemBackupNow(), backupHandler);
        backupMenuItem.ensureDebugId("2358bfc0-f83a-4c24-ab80-1e71d3f91f77");
        if(RBACUtils.hasPermission(PermissionIdentity.BACKUP))
            planMenu.add(backupMenuItem);
        
        SelectionHandler<MenuItem> replicateHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                // Uses only the first selected plan; the before-show handler enables this item
                // only when exactly one plan is selected.
                ManualReplicationWindowForPolicy window = new ManualReplicationWindowForPolicy(
                    planView.getSelectionModel().getSelectedItems().get(0));
                window.show();
            }
        };
        
        final MenuItem replicateMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                ComponentNode.getUIConsts().menuItemReplicationNow(), replicateHandler);
        replicateMenuItem.ensureDebugId("bab8bb0d-e833-4fb8-8aa6-e113b4c4a0c7");
        if(RBACUtils.hasPermission(PermissionIdentity.REPLICATE_NOW))
            planMenu.add(replicateMenuItem);
        
        SelectionHandler<MenuItem> filecopyHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                ManualFilecopyWindowForPolicy window = new ManualFilecopyWindowForPolicy(
                    planView.getSelectionModel().getSelectedItems().get(0));
                window.show();
            }
        };
        
        final MenuItem filecopyMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                ComponentNode.getUIConsts().filecopyMenuItem(), filecopyHandler);
        filecopyMenuItem.ensureDebugId("bab8bb0d-e833-4fb8-8aa6-e113b4c4a0c8");
        if(RBACUtils.hasPermission(PermissionIdentity.FILECOPY_NOW))
            planMenu.add(filecopyMenuItem);
        
        SelectionHandler<MenuItem> filearchiveHandler = new SelectionHandler<MenuItem>()
        {
            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                ManualFileArchiveWindowForPolicy window = new ManualFileArchiveWindowForPolicy(
                    planView.getSelectionModel().getSelectedItems().get(0));
                window.show();
            }
        };
        
        final MenuItem filearchiveMenuItem = new com.sencha.gxt.widget.core.client.menu.MenuItem(
                ComponentNode.getUIConsts().fileArchiveMenuItem(), filearchiveHandler);
        filearchiveMenuItem.ensureDebugId("bab8bb0d-e833-4fb8-8aa6-e113b4c4a0c9");

        if(RBACUtils.hasPermission(PermissionIdentity.FILEARCHIVE_NOW))
            planMenu.add(filearchiveMenuItem);
        
        
        // Runs each time the menu is about to open, so item states follow the current selection.
        // When nothing is selected, no state is changed and items keep whatever they had from the
        // previous opening.
        planMenu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler()
        {
            
            @Override
            public void onBeforeShow(BeforeShowEvent event)
            {
                PolicyInfo bean  = planView.getSelectionModel().getSelectedItem();
                if (bean !=null)
                {
                    PolicyInfo[] selectedPlans = new PolicyInfo[planView.getSelectionModel().getSelectedItems().size()];
                    for(int i = 0; i < planView.getSelectionModel().getSelectedItems().size();i++){
                        selectedPlans[i] = planView.getSelectionModel().getSelectedItems().get(i);
                    }
                    
                    // Modify requires exactly one selected plan that passes canPlanBeModified.
                    if(selectedPlans.length == 1 && PlanUtils.canPlanBeModified(selectedPlans[0])){
                        modifyPlanMenuItem.setEnabled(true);
                    }
                    else
                    {
                        modifyPlanMenuItem.setEnabled(false);
                    }
                    
                    copyPlanMenuItem.setEnabled(selectedPlans.length == 1);

                    // Delete is allowed for one or more plans, as long as none of them is already
                    // Deleting.
                    boolean allowDelete = false;
                    if(selectedPlans.length >= 1)
                    {
                        allowDelete = true;
                        for(PolicyInfo info: selectedPlans)
                        {
                            if(info.getPolicyStatus() == PlanStatus.Deleting)
                            {
                                allowDelete = false;
                            }
                        }
                    }
                    deletePlanMenuItem.setEnabled(allowDelete);
                    
                    boolean  enableFlag = false;
                    boolean disableFlag = false;
                    boolean  hasDeploying = false;
                    boolean hasBackupTask = false;
                    // Collects flags across the selection: a disabled plan allows enable, an
                    // enabled plan allows disable, and any other enable status allows both. An
                    // in-progress plan sets hasDeploying and is skipped for the flags. For
                    // example, selecting one enabled and one disabled idle plan turns on both
                    // enable and disable.
                    for(PolicyInfo info : selectedPlans)
                    {      
                        //a plan that is being deployed, modified or deleted blocks deploy, enable and disable
                        if(info.getPolicyStatus() == PlanStatus.Deleting
                                || info.getPolicyStatus() == PlanStatus.Deploying 
                                || info.getPolicyStatus() == PlanStatus.Modifying
                                || info.getPolicyStatus() == PlanStatus.DeployingRpsPolicy){
                            hasDeploying  = true;
                        }
                        else{
                            if(info.getEnabled() == PlanEnableStatus.Enable){
                                disableFlag = true;
                            }
                            else if(info.getEnabled() == PlanEnableStatus.Disable){
                                enableFlag = true;
                            }else{
                                disableFlag = true;
                                enableFlag  = true;
                            }
                        }
                        
                        // Once set, hasBackupTask stays true. Backup is offered if any selected
                        // plan has a backup task in its content flag and at least one protected
                        // node.
                        if(!hasBackupTask) //just need check once
                        {
                            if(  Utils.hasBackupTask(info.getContentflag()))
                            {
                                if(info.getProtectedNodeCount() >= 1)
                                {
                                    hasBackupTask = true;
                                }
                            }
                        }
    
                    }
                    if(enableFlag){
                        enableMenuItem.setEnabled(true);
                    }else{
                        enableMenuItem.setEnabled(false);
                    }
                    
                    if(disableFlag){
                        disableMenuItem.setEnabled(true);
                    }else{
                        disableMenuItem.setEnabled(false);
                    } 
                    
                    // A single in-progress plan in the selection turns off deploy-now, enable and
                    // disable for the whole selection, overriding the flags gathered above.
                    if(hasDeploying){
                        deployNowMenuItem.setEnabled(false);
                        enableMenuItem.setEnabled(false);
                        disableMenuItem.setEnabled(false);
                    }else{
                        deployNowMenuItem.setEnabled(true);
                    }
                    
                    boolean hasReplicateTask = false;
                    // Replication is offered only for exactly one plan that has a replication task
                    // and at least one protected node. The value set here for multiple selections
                    // is replaced by the setEnabled call below, which uses hasReplicateTask.
                    if(selectedPlans.length > 1 || selectedPlans.length <=0)
                    {
                        replicateMenuItem.setEnabled(false);
                    }
                    else
                    {
                        if(Utils.hasReplicationTask(selectedPlans[0].getContentflag()))
                        {
                            if(selectedPlans[0].getProtectedNodeCount() >= 1)
                            {
                                hasReplicateTask = true;
                            }
                        }
                    }
                    
                    backupMenuItem.setEnabled(hasBackupTask);
                    replicateMenuItem.setEnabled(hasReplicateTask);

                    boolean hasFilecopyTask = false;
                    // File copy and file archive follow the same single-plan rule, each with its
                    // own task check from the content flag.
                    if(selectedPlans.length != 1){
                        filecopyMenuItem.setEnabled(false);
                    }
                    else
                    {
                        if(Utils.hasFileCopyTask(selectedPlans[0].getContentflag()))
                        {
                            if(selectedPlans[0].getProtectedNodeCount() >= 1)
                            {
                                hasFilecopyTask = true;
                            }
                        }
                    }
                    filecopyMenuItem.setEnabled(hasFilecopyTask);

                    boolean hasFilearchiveTask = false;
                    if(selectedPlans.length != 1)
                    {
                        filearchiveMenuItem.setEnabled(false);
                    }
                    else
                    {
                        if(Utils.hasFileArchiveTask(selectedPlans[0].getContentflag()))
                        {
                            if(selectedPlans[0].getProtectedNodeCount() >= 1)
                            {
                                hasFilearchiveTask = true;
                            }
                        }
                    }
                    filearchiveMenuItem.setEnabled(hasFilearchiveTask);

                    // Each listed item is shown only while enabled. The whole menu is then passed
                    // to Gxt3Factory.hideDisabledMenuItems.
                    modifyPlanMenuItem.setVisible(modifyPlanMenuItem.isEnabled());
                    copyPlanMenuItem.setVisible(copyPlanMenuItem.isEnabled());
                    deletePlanMenuItem.setVisible(deletePlanMenuItem.isEnabled());
                    deployNowMenuItem.setVisible(deployNowMenuItem.isEnabled());
                    enableMenuItem.setVisible(enableMenuItem.isEnabled());
                    disableMenuItem.setVisible(disableMenuItem.isEnabled());
                    backupMenuItem.setVisible(backupMenuItem.isEnabled());
                    replicateMenuItem.setVisible(replicateMenuItem.isEnabled());
                                
                    Gxt3Factory.hideDisabledMenuItems(planMenu);
                }

            }
        });
        
        return planMenu;
    }

    /**
     * The confirmation text is singular for one plan and plural otherwise. Any button other than
     * YES unmasks the view and stops. YES masks the view and starts the deletion, which is
     * responsible for unmasking later.
     */
    private static void deletePolicy(final PolicyInfo[] selectedPlans, final PlanView planView)
    {
        String messageStr = null;
        
        if(selectedPlans.length == 1){
            messageStr = uiConstants.deletePolicies_Message_OneConfirm();
        }else{
            messageStr = uiConstants.deletePolicies_Message_Confirm();
        }
        Gxt3Factory.showConfirmMessageBox(constants.confirm(), messageStr,
                new DialogHideEvent.DialogHideHandler(){
            @Override
            public void onDialogHide(DialogHideEvent event)
            {
                if (event.getHideButton() != Dialog.PredefinedButton.YES)
                {
                    planView.unmask();
                    return;
                }
                // The mask stays on until the view refresh triggered by the delete callback
                // finishes.
                planView.mask("Deleting");
                doDeletion(selectedPlans, planView);
            }
        });

    }
    
    /**
     * Deletes the selected plans through the service and refreshes the view.
     * 
     */
    private static void doDeletion(PolicyInfo[] selectedPlans, final PlanView planView)
    {        
        // A null or empty array returns before any service call is made.
        if (selectedPlans == null)
            return;
        
        if (selectedPlans.length == 0)
            return;
        
        // Passed to planView.refresh so that the mask is removed only after the refresh completes,
        // whether it succeeds or fails.
        final BaseAsyncCallback<Void> unmaskAfterUpdate = new BaseAsyncCallback<Void>()
        {

            @Override
            public void onSuccess(Void result)
            {
                planView.unmask();
            }
            @Override
            public void onFailure(Throwable caught)
            {
                planView.unmask();
            }
        };
        
        BaseAsyncCallback<List<ItemOperationResult>> callback = new BaseAsyncCallback<List<ItemOperationResult>>()
        {
            @Override
            public void onFailure(Throwable caught) {
                // On failure the view is refreshed first, and then BaseAsyncCallback's default
                // failure handling runs.
                planView.refresh(unmaskAfterUpdate);
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(List<ItemOperationResult> resultList)
            {
                // Only the first result's code is inspected. For example, a code of -1 shows the
                // policy-in-use error; codes that map to "" show no box. The view is refreshed in
                // every case.
                if (resultList != null && resultList.size() != 0){
                    String msg = getResultDescription(resultList.get(0).getResultCode());
                    if(!"".equals(msg)){
                        showErrorMsg(msg);
                    }
                }
                planView.refresh(unmaskAfterUpdate);
            }
        };

        List<Integer> idList = new ArrayList<Integer>();
        for (PolicyInfo policyInfo : selectedPlans){
            idList.add(policyInfo.getPolicyId());
        }
        serviceAsync.deleteUnifiedPolicies(idList, callback);
    }
    
    private static void showErrorMsg(String msg)
    {
        Gxt3Factory.showErrorMessageBox(
                constants.error(),
                msg);
    }
    
    /**
     * Converts a delete result code to an error text: -1 means the policy is in use and -2 means a
     * database error. Every other code gives "", which the caller treats as no error.
     */
    private static String getResultDescription(int resultCode)
    {
        switch(resultCode){
        case -1:
            return uiConstants.deletePolicies_ErrorDesc_PolicyIsInUse();
        case -2:
            return uiConstants.deletePolicies_ErrorDesc_DBError();
        default:
            break;
        }
        return "";
    }
    
    /**
     * Before enabling or disabling, the plan ids are sent to the RPS version check. The ids that
     * the check returns, not the original selection, are the ones passed on. A null or empty
     * result shows the low-version error and stops. Disabling (value false) asks for confirmation
     * first, while enabling proceeds at once.
     */
    private static void enablePolicy(final boolean value, final PolicyInfo[] selectedPlans)
    {
        List<Integer> planIds = new ArrayList<Integer>();
        for (PolicyInfo policy : selectedPlans)
        {
            planIds.add(policy.getPolicyId());
        }

        serviceAsync.checkRPSVersion(planIds, new BaseAsyncCallback<List<Integer>>()
        {            
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(final List<Integer> result)
            {
                super.onSuccess(result);
                if(result == null || result.size() == 0){
                    
                    showErrorMsg(ComponentPolicyManagement.UIMESSAGES.pausePlanCheckRPSVersionLow());
                }else{
                    if(value == false){
                        Gxt3Factory.showConfirmMessageBox(
                                constants.confirm(),
                                uiConstants.confirmPausePlan() + " " + uiConstants.confirmPausePlanStat(),
                                new DialogHideEvent.DialogHideHandler(){
                                    @Override
                                    public void onDialogHide(DialogHideEvent event)
                                    {
                                        if (event.getHideButton() != Dialog.PredefinedButton.YES)
                                        {
                                            return;
                                        }
                                        // Only the ids returned by the version check are paused,
                                        // which may be fewer than the plans selected.
                                        enablePolicies(value, result);
                                    }
                            });
                    }else{
                        enablePolicies(value, result);
                    }
                }
            }
        });
    }
    
    /**
     * Hands the ids and the enable flag to a new PauseResumePlan, which performs the operation.
     */
    private static void enablePolicies(boolean value, List<Integer> planIds)
    {
        PauseResumePlan pauseResumePlan = new PauseResumePlan(planIds, value);
        pauseResumePlan.enablePlan();
    }
    
    /**
     * A public wrapper around Gxt3Factory's info box; the deploy-now success path in this class
     * uses it.
     */
    public static void showInfoMessagebox(String title, String message)
    {
        Gxt3Factory.showInfoMessageBox(title, message);
    }
    
}
