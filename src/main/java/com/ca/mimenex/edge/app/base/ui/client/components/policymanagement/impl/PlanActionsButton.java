/*
 * Drives a drop-down menu of actions on the plans selected in a plan view, keeping each item
 * enabled or disabled to match that selection and sending each click to a page change, a dialog or
 * an asynchronous service call. The selection arrives in two ways: through plan-selection events
 * from the PlanManager singleton, and by re-reading the view's selection model just before the
 * menu opens. Both paths store it in selectedPlans and call updateMenu. Menu items are built once
 * in the constructor, and the user's RBAC permissions decide which of them are added to the menu.
 * Enable and disable clicks are broadcast through PlanManager, so listeners such as this button
 * can flip that pair of items.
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
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.PlanActionClickedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.PlanActionClickedEventHandler;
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
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor wires all four handler roles to this one object: each menu item's selection, the
 * menu's before-show, and the PlanManager selection-changed and action-clicked events.
 */
public class PlanActionsButton extends TextButton implements
        PlanSelectionChangedEventHandler,
        SelectionHandler<com.sencha.gxt.widget.core.client.menu.Item>,
        BeforeShowEvent.BeforeShowHandler, PlanActionClickedEventHandler {

    /**
     * Holds the selection that every action handler reads. It is null until the first selection
     * event or menu show, and each update replaces the whole array rather than merging into it.
     */
    private PolicyInfo[] selectedPlans;
    /**
     * The view whose selection model is read before the menu shows, and which is refreshed and
     * then unmasked after a deletion; onBeforeShow tolerates null here.
     */
    private PlanView planView;
    private com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    private com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants constants = GWT.create(com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants.class);
    /**
     * This service proxy is static, so one proxy is shared by every instance of the button.
     */
    private static PolicyManagementServiceAsync serviceAsync = GWT.create(PolicyManagementService.class);

    @Override
    public void onPlanSelectionChanged(PlanSelectionChangedEvent event) {
        // The event's array becomes the new selection, and the item states are recomputed from it
        // straight away.
        this.selectedPlans = event.getSelectPlans();
        updateMenu();
    }

    /**
     * Recomputes the enabled state of every selection-dependent item; refresh and add are never
     * touched. Copy and modify need exactly one plan, and delete needs no selected plan in
     * Deleting status. Backup needs any plan with a backup task and at least one protected node.
     * Replicate, file copy and file archive need exactly one plan that has that task and protects
     * a node. Deploy, enable and disable depend on the plans' statuses, computed at the end.
     */
    public void updateMenu() {
        // With no selection every dependent item is disabled and nothing further is evaluated.
        if ((selectedPlans == null) || (selectedPlans.length == 0)) {
            modifyPlanMenuItem.disable();
            copyPlanMenuItem.disable();
            deletePlanMenuItem.disable();
            deployNowMenuItem.disable();
            enableMenuItem.disable();
            disableMenuItem.disable();
            backupMenuItem.disable();
            replicateMenuItem.disable();
            filecopyMenuItem.disable();
            filearchiveMenuItem.disable();
            return;
        } else {
            if (selectedPlans.length == 1) {
                copyPlanMenuItem.setEnabled(true);
            } else {
                copyPlanMenuItem.setEnabled(false);
            }

            // A single plan in Deleting status blocks delete for the whole selection; for example,
            // 3 selected plans with one of them Deleting leave delete disabled.
            if (selectedPlans.length >= 1) {
                boolean allow = true;
                for (PolicyInfo plan : selectedPlans) {
                    if (plan.getPolicyStatus() == PlanStatus.Deleting) {
                        allow = false;
                    }
                }
                deletePlanMenuItem.setEnabled(allow);
            } else {
                deletePlanMenuItem.setEnabled(false);
            }

            // Backup, unlike the tasks below, accepts several plans. The loop stops at the first
            // plan whose content flag includes a backup task and that protects at least one node.
            boolean hasBackupTask = false;
            for (PolicyInfo plan : selectedPlans) {
                if (Utils.hasBackupTask(plan.getContentflag())
                        && plan.getProtectedNodeCount() >= 1) {
                    hasBackupTask = true;
                    break;
                }
            }

            // Replication is allowed only for exactly one plan whose content flag includes
            // replication and whose protected node count is at least 1; in every other case
            // hasReplicateTask stays false and the setEnabled call after this block disables the
            // item.
            boolean hasReplicateTask = false;
            if (this.selectedPlans.length > 1 || selectedPlans.length == 0) {
                replicateMenuItem.setEnabled(false); // only a single selected plan is supported
            } else {
                if (Utils.hasReplicationTask(selectedPlans[0].getContentflag())
                        && selectedPlans[0].getProtectedNodeCount() >= 1) {
                    hasReplicateTask = true;
                }
            }
            replicateMenuItem.setEnabled(hasReplicateTask);

            // The same single-plan rule as replication, checked against the file copy task bit.
            boolean hasFilecopyTask = false;
            if (this.selectedPlans.length != 1) {
                filecopyMenuItem.setEnabled(false); // only a single selected plan is supported
            } else {
                if (Utils.hasFileCopyTask(selectedPlans[0].getContentflag())
                    && selectedPlans[0].getProtectedNodeCount() >= 1) {
                    hasFilecopyTask = true;
                }
            }
            filecopyMenuItem.setEnabled(hasFilecopyTask);

            // The same single-plan rule as replication, checked against the file archive task bit.
            boolean hasFileArchiveTask = false;
            if (this.selectedPlans.length != 1) {
                filearchiveMenuItem.setEnabled(false); // only a single selected plan is supported
            } else {
                if (Utils.hasFileArchiveTask(selectedPlans[0].getContentflag())
                    && selectedPlans[0].getProtectedNodeCount() >= 1) {
                    hasFileArchiveTask = true;
                }
            }
            filearchiveMenuItem.setEnabled(hasFileArchiveTask);

            backupMenuItem.setEnabled(hasBackupTask);

            // An early return here when a single plan cannot be modified skips everything below,
            // so deploy, enable and disable are turned off before it.
            if (selectedPlans.length == 1) {
                // PlanUtils decides whether the plan can be modified. When it cannot, delete, copy
                // and the task items keep the states already set above.
                if (!PlanUtils.canPlanBeModified(selectedPlans[0])) {
                    modifyPlanMenuItem.setEnabled(false);
                    deployNowMenuItem.setEnabled(false);
                    enableMenuItem.setEnabled(false);
                    disableMenuItem.setEnabled(false);
                    return;
                } else {
                    modifyPlanMenuItem.setEnabled(true);
                }
            } else {
                // Modify needs exactly one plan. With several plans it is disabled, but the status
                // loop below still runs for deploy, enable and disable.
                modifyPlanMenuItem.setEnabled(false);
            }

            // Plans in Deleting, Deploying, Modifying or DeployingRpsPolicy status set
            // hasDeploying. Every other plan allows the opposite of its enable status: an enabled
            // plan allows Disable, a disabled plan allows Enable, and any other value allows both.
            // For example, one enabled plan plus one disabled plan turns on both items, while an
            // enabled plan plus a Deploying one turns off deploy, enable and disable.
            boolean enableFlag = false;
            boolean disableFlag = false;
            boolean hasDeploying = false;
            for (PolicyInfo plan : selectedPlans) {
                if (plan.getPolicyStatus() != PlanStatus.Deleting
                        && plan.getPolicyStatus() != PlanStatus.Deploying
                        && plan.getPolicyStatus() != PlanStatus.Modifying
                        && plan.getPolicyStatus() != PlanStatus.DeployingRpsPolicy) {
                    if (plan.getEnabled() == PlanEnableStatus.Enable) {
                        disableFlag = true;
                    } else if (plan.getEnabled() == PlanEnableStatus.Disable) {
                        enableFlag = true;
                    } else {
                        disableFlag = true;
                        enableFlag = true;
                    }
                } else {
                    hasDeploying = true;
                }
            }

            if (enableFlag) {
                enableMenuItem.setEnabled(true);
            } else {
                enableMenuItem.setEnabled(false);
            }

            if (disableFlag) {
                disableMenuItem.setEnabled(true);
            } else {
                disableMenuItem.setEnabled(false);
            }

            // Any plan in a transitional status overrides the enable and disable results computed
            // above, so this check has to come after them.
            if (hasDeploying) {
                deployNowMenuItem.setEnabled(false);
                enableMenuItem.setEnabled(false);
                disableMenuItem.setEnabled(false);
            } else {
                deployNowMenuItem.setEnabled(true);
            }
        }
    }

    /**
     * addPlanMenuItems must run before the PlanManager registrations, because updateMenu, which
     * selection events call, dereferences every item field.
     */
    public PlanActionsButton(String debugId, PlanView planView) {
        super();
        this.ensureDebugId(debugId);
        this.planView = planView;
        setText(uiConstants.planActions());
        Menu menu = new Menu();
        menu.ensureDebugId("d7d91021-2d3b-49b8-9558-2ecbbcf6fd9d");
        addPlanMenuItems(menu);
        // Lets onBeforeShow refresh the selection from the view each time the menu is about to
        // open.
        menu.addBeforeShowHandler(this);
        setMenu(menu);
        PlanManager.getInstance().registerEventHandler(this);
        PlanManager.getInstance().registerPlanActionClickedEventHandler(this);
    }
    /**
     * onSelection routes clicks by comparing the clicked item with these fields by identity. Every
     * field is created even when a permission keeps its item off the menu, so updateMenu never
     * calls a method on null.
     */
    private MenuItem refreshMenuItem;
    private MenuItem addPlanMenuItem;
    private MenuItem modifyPlanMenuItem;
    private MenuItem copyPlanMenuItem;
    private MenuItem deletePlanMenuItem;
    private MenuItem deployNowMenuItem;
    private MenuItem enableMenuItem;
    private MenuItem disableMenuItem;
    private MenuItem backupMenuItem;
    private MenuItem replicateMenuItem;
    private MenuItem filecopyMenuItem;
    private MenuItem filearchiveMenuItem;

    /**
     * Creates the items in menu order, each with this button as its selection handler. Every item
     * except refresh and add starts disabled until updateMenu enables it. Each item is added only
     * if the user holds its RBAC permission, while refresh and both separators are always added.
     */
    private void addPlanMenuItems(Menu menu) {
        refreshMenuItem = new MenuItem(uiConstants.planActionRefresh());
        refreshMenuItem.ensureDebugId("3c4c556f-a9d2-4597-9372-366d253ee33a");
        refreshMenuItem.addSelectionHandler(this);
        menu.add(refreshMenuItem);

        addPlanMenuItem = new MenuItem(uiConstants.planActionAdd());
        addPlanMenuItem.ensureDebugId("5a0c7e2b-4f1d-4e8a-9b36-2d71c8e4a915");
        addPlanMenuItem.addSelectionHandler(this);
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE)) {
            menu.add(addPlanMenuItem);
        }

        modifyPlanMenuItem = new MenuItem(uiConstants.planActionModify());
        modifyPlanMenuItem.ensureDebugId("e8b1a706-3f73-419e-b2c6-a7ebc38ba4b7");
        modifyPlanMenuItem.addSelectionHandler(this);
        modifyPlanMenuItem.disable();
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_UPDATE)) {
            menu.add(modifyPlanMenuItem);
        }

        copyPlanMenuItem = new MenuItem(uiConstants.planActionCopy());
        copyPlanMenuItem.ensureDebugId("6097970c-4929-4899-ae58-6277d2664bf0");
        copyPlanMenuItem.addSelectionHandler(this);
        copyPlanMenuItem.disable();
        // Copying creates a new plan, so this item is shown under the same create permission as
        // add.
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE)) {
            menu.add(copyPlanMenuItem);
        }

        deletePlanMenuItem = new MenuItem(uiConstants.planActionDelete());
        deletePlanMenuItem.ensureDebugId("3c4c556f-a9d2-4597-9372-366c253ee33a");
        deletePlanMenuItem.addSelectionHandler(this);
        deletePlanMenuItem.disable();
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_DELETE)) {
            menu.add(deletePlanMenuItem);
        }

        menu.add(new SeparatorMenuItem());

        deployNowMenuItem = new MenuItem(uiConstants.toolbar_Button_DeployNow());
        deployNowMenuItem.ensureDebugId("8fa1d46c-4bfd-46de-83db-b9b28958380b");
        deployNowMenuItem.addSelectionHandler(this);
        deployNowMenuItem.disable();
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_DEPLOY)) {
            menu.add(deployNowMenuItem);
        }

        enableMenuItem = new MenuItem(uiConstants.toolbar_Button_Enable());
        enableMenuItem.ensureDebugId("5f0cfb57-9cfb-a91b-42c9-05613cdd3c15");
        enableMenuItem.addSelectionHandler(this);
        enableMenuItem.disable();

        disableMenuItem = new MenuItem(uiConstants.toolbar_Button_Disable());
        disableMenuItem.ensureDebugId("fb575f0c-9cfb-a91b-42c9-05613cdd3c15");
        disableMenuItem.addSelectionHandler(this);
        disableMenuItem.disable();

        // Enable and disable share the resume permission, so they are shown together or not at
        // all.
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_RESUME)) {
            menu.add(enableMenuItem);
            menu.add(disableMenuItem);
        }

        menu.add(new SeparatorMenuItem());

        // The labels of the four task items come from the node component's strings, not from the
        // plan strings.
        backupMenuItem = new MenuItem(ComponentNode.getUIConsts().menuItemBackupNow());
        backupMenuItem.ensureDebugId("7c3b300a-b588-47ca-ae5d-ee339f7a1120");
        backupMenuItem.addSelectionHandler(this);
        backupMenuItem.disable();
        if (RBACUtils.hasPermission(PermissionIdentity.BACKUP)) {
            menu.add(backupMenuItem);
        }

        replicateMenuItem = new MenuItem(ComponentNode.getUIConsts().menuItemReplicationNow());
        replicateMenuItem.ensureDebugId("c8554537-7781-4e51-ab1b-845034285bee");
        replicateMenuItem.addSelectionHandler(this);
        replicateMenuItem.disable();
        if (RBACUtils.hasPermission(PermissionIdentity.REPLICATE_NOW)) {
            menu.add(replicateMenuItem);
        }

        filecopyMenuItem = new MenuItem(ComponentNode.getUIConsts().filecopyMenuItem());
        filecopyMenuItem.ensureDebugId("c8554537-7781-4e51-ab1b-845034285bef");
        filecopyMenuItem.addSelectionHandler(this);
        filecopyMenuItem.disable();
        if (RBACUtils.hasPermission(PermissionIdentity.FILECOPY_NOW)) {
            menu.add(filecopyMenuItem);
        }

        filearchiveMenuItem = new MenuItem(ComponentNode.getUIConsts().fileArchiveMenuItem());
        filearchiveMenuItem.ensureDebugId("c8554537-7781-4e51-ab1b-845034285beg");
        filearchiveMenuItem.addSelectionHandler(this);
        filearchiveMenuItem.disable();
        if (RBACUtils.hasPermission(PermissionIdentity.FILEARCHIVE_NOW)) {
            menu.add(filearchiveMenuItem);
        }
    }

    /**
     * Reloads nothing itself; it only fires the plan-group-changed event through PlanManager for
     * its listeners.
     */
    private void refreshPolicy() {
        PlanManager.getInstance().firePlanGroupChangedEvent();
    }

    /**
     * The confirmation text depends on whether one plan or several are selected. Deletion runs
     * only when the dialog is closed with YES; any other button returns without doing anything.
     */
    private void deletePolicy() {
        String messageStr;
        if (selectedPlans.length == 1) {
            messageStr = uiConstants.deletePolicies_Message_OneConfirm();
        } else {
            messageStr = uiConstants.deletePolicies_Message_Confirm();
        }

        Gxt3Factory.showConfirmMessageBox(constants.confirm(), messageStr, new DialogHideEvent.DialogHideHandler() {
            public void onDialogHide(DialogHideEvent event) {
                if (event.getHideButton() != Dialog.PredefinedButton.YES) {
                    return;
                }

                doDeletion();
            }
        });
    }

    /**
     * Sends every selected plan id in one deleteUnifiedPolicies call and returns without a call if
     * the selection is null or empty.
     */
    private void doDeletion() {
        if (selectedPlans == null) {
            return;
        }

        if (selectedPlans.length == 0) {
            return;
        }

        // Used whatever the outcome: after the view refresh finishes, whether it succeeds or
        // fails, the view is unmasked.
        final BaseAsyncCallback<Void> unmaskAfterUpdate = new BaseAsyncCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                planView.unmask();
            }

            @Override
            public void onFailure(Throwable caught) {
                planView.unmask();
            }
        };

        // On failure the view is refreshed first and then the base class handles the error. On
        // success each result code is mapped to a message, and the non-empty messages are joined
        // with <br/> into one error box; if there are none, the refresh event is fired instead.
        // For example, results with codes -1, 0 and -2 show two lines, one for plan in use and one
        // for database error. A null or empty list skips both steps, but the view is still
        // refreshed.
        BaseAsyncCallback<List<ItemOperationResult>> callback = new BaseAsyncCallback<List<ItemOperationResult>>() {
            @Override
            public void onFailure(Throwable caught) {
                planView.refresh(unmaskAfterUpdate);
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(List<ItemOperationResult> resultList) {
                if (resultList != null && resultList.size() != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (ItemOperationResult r : resultList) {
                        String msg = getResultDescription(r.getResultCode());
                        if (!"".equals(msg)) {
                            sb.append(msg).append("<br/>");
                        }
                    }

                    if (sb.length() > 0) {
                        showErrorMsg(sb.toString());
                    } else {
                        refreshPolicy();
                    }
                }

                planView.refresh(unmaskAfterUpdate);
            }
        };

        // Ids are collected in the order the plans are selected.
        List<Integer> idList = new ArrayList<Integer>();
        for (PolicyInfo policyInfo : selectedPlans) {
            idList.add(policyInfo.getPolicyId());
        }

        serviceAsync.deleteUnifiedPolicies(idList, callback);
    }

    /**
     * Maps -1 to the plan-in-use message and -2 to the database-error message. Any other code maps
     * to an empty string, which the delete callback skips.
     */
    private String getResultDescription(int resultCode) {
        switch (resultCode) {
            case -1:
                return uiConstants.deletePolicies_ErrorDesc_PolicyIsInUse();
            case -2:
                return uiConstants.deletePolicies_ErrorDesc_DBError();
            default:
                return "";
        }
    }

    private void showErrorMsg(String msg) {
        Gxt3Factory.showErrorMessageBox(constants.error(), msg);
    }

    /**
     * Redeploys all selected plans in one call. Only success is overridden here: it shows an info
     * box and fires the refresh event, while failures fall to BaseAsyncCallback's default
     * handling.
     */
    private void deployPolicy() {
        List<Integer> planIds = new ArrayList<Integer>();
        for (PolicyInfo policy : selectedPlans) {
            planIds.add(policy.getPolicyId());
        }

        serviceAsync.redeployPolicies(
                6,
                planIds, new BaseAsyncCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Gxt3Factory.showInfoMessageBox(
                        uiConstants.deployNow_Title(),
                        uiConstants.deployNow_Message_Succeeded()
                );
                refreshPolicy();
            }
        });
    }

    /**
     * Copies the view's current selection into a new array just before the menu appears. An empty
     * or null selection leaves the earlier selectedPlans and item states as they are.
     */
    public void onBeforeShow(BeforeShowEvent event) {
        if (planView != null) {
            List<PolicyInfo> selectedBeans = planView.getSelectionModel().getSelection();
            if ((selectedBeans != null) && (selectedBeans.size() != 0)) {
                PolicyInfo [] plans = new PolicyInfo[selectedBeans.size()];
                for (int i = 0; i < selectedBeans.size(); i++) {
                    plans[i] = selectedBeans.get(i);
                }
                this.selectedPlans = plans;
                updateMenu();
            }
        }
    }

    /**
     * Exactly one branch runs, chosen by comparing the clicked item with each field by identity.
     * Add, modify and copy push a PlanCreatePanel onto the NodeComponentContainer view stack: an
     * empty panel for add, the first plan's id for modify, and the copyPlan factory for copy.
     */
    @Override
    public void onSelection(SelectionEvent<com.sencha.gxt.widget.core.client.menu.Item> event) {
        if (event.getSelectedItem() == addPlanMenuItem) {
            ViewStackChangeEvent.fire("NodeComponentContainer", new PlanCreatePanel("NodeComponentContainer"));
        } else // Modify Plan
        if (event.getSelectedItem() == modifyPlanMenuItem) {
            // Modify edits only the first plan; updateMenu enables it only when exactly one plan
            // is selected.
            if (selectedPlans.length > 0) {
                int id = selectedPlans[0].getPolicyId();
                ViewStackChangeEvent.fire("NodeComponentContainer", new PlanCreatePanel("NodeComponentContainer", id));
            }
        } else  // copy plan
            if (event.getSelectedItem() == copyPlanMenuItem) {
                // Reads selectedPlans[0] without a length check and relies on updateMenu enabling
                // copy only for a single plan.
                ViewStackChangeEvent.fire("NodeComponentContainer", PlanCreatePanel.copyPlan("NodeComponentContainer",
                    selectedPlans[0].getPolicyId()));
            } else  // Delete Plan
                if (event.getSelectedItem() == deletePlanMenuItem) {
                    deletePolicy();
                } else  // Refresh
                    if (event.getSelectedItem() == refreshMenuItem) {
                        refreshPolicy();
                    } else // Deploy Plan
                        if (event.getSelectedItem() == deployNowMenuItem) {
                            deployPolicy();
                        } else // Resume Plan
                            if (event.getSelectedItem() == enableMenuItem)  {
                                // Checks the RPS version for every selected id. A non-empty
                                // returned list, rather than the original ids, is handed to
                                // PauseResumePlan with true to resume those plans; a null or empty
                                // list shows the version-too-low error.
                                List<Integer> planIds = new ArrayList<Integer>();
                                for (PolicyInfo policy : selectedPlans) {
                                    planIds.add(policy.getPolicyId());
                                }
                                serviceAsync.checkRPSVersion(planIds, new BaseAsyncCallback<List<Integer>>() {
                                    @Override
                                    public void onFailure(Throwable caught) {
                                        super.onFailure(caught);
                                    }

                                    @Override
                                    public void onSuccess(List<Integer> result) {
                                        super.onSuccess(result);
                                        if ((result != null) && (result.size() != 0)) {
                                            PauseResumePlan operation = new PauseResumePlan(result, true);
                                            operation.enablePlan();
                                            // The pair of items is flipped at once, without
                                            // waiting for the operation to finish, and the Enable
                                            // broadcast lets the other PlanManager listeners do
                                            // the same.
                                            enableMenuItem.setEnabled(false);
                                            disableMenuItem.setEnabled(true);
                                            PlanManager.getInstance().firePlanActionClickedEvent(PlanActionClickedEvent.PlanActionMenuType.Enable);
                                        } else {
                                            showErrorMsg(ComponentPolicyManagement.UIMESSAGES.pausePlanCheckRPSVersionLow());
                                        }
                                    }
                                });
                            } else // Pause Plan
                                if (event.getSelectedItem() == disableMenuItem) {
                                    // Runs the same version check as resume, but pausing also asks
                                    // for confirmation, and PauseResumePlan receives false instead
                                    // of true before enablePlan is called.
                                    List<Integer> planIds = new ArrayList<Integer>();
                                    for (PolicyInfo policy : selectedPlans) {
                                        planIds.add(policy.getPolicyId());
                                    }

                                    serviceAsync.checkRPSVersion(planIds, new BaseAsyncCallback<List<Integer>>() {
                                        @Override
                                        public void onFailure(Throwable caught) {
                                            super.onFailure(caught);
                                        }

                                        @Override
                                        public void onSuccess(final List<Integer> result) {
                                            super.onSuccess(result);
                                            if ((result != null) && (result.size() != 0)) {
                                                Gxt3Factory.showConfirmMessageBox(constants.confirm(),
                                                    uiConstants.confirmPausePlan() + " " + uiConstants.confirmPausePlanStat(),
                                                    new DialogHideEvent.DialogHideHandler() {
                                                        public void onDialogHide(DialogHideEvent event) {
                                                            if (event.getHideButton() != Dialog.PredefinedButton.YES) {
                                                                return;
                                                            }
                                                            PauseResumePlan operation = new PauseResumePlan(result, false);
                                                            operation.enablePlan();
                                                            disableMenuItem.setEnabled(false);
                                                            enableMenuItem.setEnabled(true);
                                                            PlanManager.getInstance().firePlanActionClickedEvent(PlanActionClickedEvent.PlanActionMenuType.Disable);
                                                        }
                                                    }
                                                );
                                            } else {
                                                showErrorMsg(ComponentPolicyManagement.UIMESSAGES.pausePlanCheckRPSVersionLow());
                                            }
                                        }
                                    });
                                } else if (event.getSelectedItem() == backupMenuItem) {
                                    // Backup passes every selected plan id to a single window. The
                                    // replicate, file copy and file archive windows take only the
                                    // first plan, matching updateMenu's single-plan rule for them.
                                    List<Integer> planIds = new ArrayList<Integer>();
                                    for (PolicyInfo policy : selectedPlans) {
                                        planIds.add(policy.getPolicyId());
                                    }
                                    BackupNowWindowForPolicys window = new BackupNowWindowForPolicys(planIds);
                                    window.show();
                                } else if (event.getSelectedItem() == replicateMenuItem) {
                                    ManualReplicationWindowForPolicy window = new ManualReplicationWindowForPolicy(selectedPlans[0]);
                                    window.show();
                                } else if (event.getSelectedItem() == filecopyMenuItem) {
                                    ManualFilecopyWindowForPolicy window = new ManualFilecopyWindowForPolicy(selectedPlans[0]);
                                    window.show();
                                } else if (event.getSelectedItem() == filearchiveMenuItem) {
                                    ManualFileArchiveWindowForPolicy window = new ManualFileArchiveWindowForPolicy(selectedPlans[0]);
                                    window.show();
                                }
    }

    /**
     * Handles Enable and Disable clicks broadcast through PlanManager, including those fired by
     * this class's own enable and disable handlers, and flips the pair of items to match; other
     * menu types are ignored.
     */
    @Override
    public void onPlanActionMenuItemClicked(PlanActionClickedEvent event) {
        PlanActionClickedEvent.PlanActionMenuType menuType = event.getClickedMenuItem();
        if (menuType == PlanActionClickedEvent.PlanActionMenuType.Enable) {
            enableMenuItem.setEnabled(false);
            disableMenuItem.setEnabled(true);
        } else if (menuType == PlanActionClickedEvent.PlanActionMenuType.Disable) {
            disableMenuItem.setEnabled(false);
            enableMenuItem.setEnabled(true);
        }
    }
}
