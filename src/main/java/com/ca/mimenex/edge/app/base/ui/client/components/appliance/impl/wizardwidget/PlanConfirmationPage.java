/*
 * Shows a wizard page that lists the plans in the shared ApplianceWizardModel on the left and,
 * when the current plan has status Created, a summary of it on the right with edit and delete
 * buttons. The constructor builds the layout once. The plan list and the summary values are filled
 * only by refreshData or by clicking a plan tab. Each control that leaves the page first stores
 * its choice in nextOperation and then calls moveForward, and getNextPageIndex turns that choice
 * into a page index relative to the current one. The page reads and changes the model's current
 * plan, its plan list and its edit flag.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceDefaultSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.List;

public class PlanConfirmationPage extends BaseWizardPage<ApplianceWizardModel> {
    /**
     * Records which control last asked to leave the page, and getNextPageIndex branches on it.
     * NextStep comes from onNextBtnClick.
     */
    public static enum NextOperation {
        EditNodes, EditSchedule, AddPlan, NextStep
    }

    private VBoxLayoutContainer contentPanel;

    private HBoxLayoutContainer inner;

    private VerticalLayoutContainer leftContainer;

    private VBoxLayoutContainer rightContainer;

    private ApplianceWizardModel wizardModel;

    private FlexTable planSummaryTable;

    private TextButton btEditNodes;

    private TextButton btEditSchedule;

    private TextButton btDeletePlan;

    /**
     * Null until a control sets it. getNextPageIndex treats null the same as NextStep and moves
     * one page forward.
     */
    private NextOperation nextOperation;

    private IWizardFrame<ApplianceWizardModel> frame;

    private ImageBundles images = GWT.create(ImageBundles.class);

    private List<AppliancePlanModel> planList;

    private static final UIMessages uiMessages = GWT.create(UIMessages.class);

    /**
     * Holds the horizontal split so that it can be added to the content panel with a flex of 1.
     */
    SimpleContainer innerWrapper;

    public PlanConfirmationPage(IWizardFrame<ApplianceWizardModel> wizardFrame) {
        super(wizardFrame);
        this.wizardModel = getWizardFrame().getWizardModel();
        frame = wizardFrame;
        // Builds the layout and the static summary labels only. The plan tabs are added later by
        // initLeftContainner.
        initContent();
    }

    private void initContent() {
        contentPanel = this.getContentPanel();
        contentPanel.setPadding(new Padding(0, 0, 0, 20));
        contentPanel.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.STRETCH);

        inner = new HBoxLayoutContainer();
        inner.setHBoxLayoutAlign(com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign.STRETCH);
        innerWrapper = new SimpleContainer();
        innerWrapper.setWidget(inner);

        // A flex of 1 lets the wrapper take all the space the content panel has left.
        BoxLayoutContainer.BoxLayoutData flex = new BoxLayoutContainer.BoxLayoutData();
        flex.setFlex(1);

        contentPanel.add(innerWrapper, flex);

        leftContainer = new VerticalLayoutContainer();
        rightContainer = new VBoxLayoutContainer();
        inner.add(leftContainer);
        inner.add(rightContainer);
        // The return value is ignored because rightContainer is filled in place.
        this.initRightContainner();
    }

    /**
     * Puts the row labels in column 0, rows 0 to 5, of a 400px table and adds the button bar below
     * it. Column 1 is filled later by updateRightContainner.
     */
    private Container initRightContainner() {
        planSummaryTable = new FlexTable();
        planSummaryTable.setWidth("400px");
        planSummaryTable.setCellSpacing(0);
        planSummaryTable.getCellFormatter().addStyleName(0, 0, "bottom-border");
        planSummaryTable.getCellFormatter().addStyleName(0, 1, "bottom-border");
        // Rows 0, 2, 4 and 5 align to the top so a label stays level with the first line of a
        // value that wraps.
        planSummaryTable.getCellFormatter().setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_TOP);
        planSummaryTable.getCellFormatter().setVerticalAlignment(2, 0, HasVerticalAlignment.ALIGN_TOP);
        planSummaryTable.getCellFormatter().setVerticalAlignment(4, 0, HasVerticalAlignment.ALIGN_TOP);
        planSummaryTable.getCellFormatter().setVerticalAlignment(5, 0, HasVerticalAlignment.ALIGN_TOP);
        planSummaryTable.setWidget(0, 0, Gxt3Factory.createHeader(constants.planName()));
        planSummaryTable.setWidget(1, 0, Gxt3Factory.createTextForAppliance(constants.nodesProtected()));
        planSummaryTable.setWidget(2, 0, Gxt3Factory.createTextForAppliance(constants.destination()));
        planSummaryTable.setWidget(3, 0, Gxt3Factory.createTextForAppliance(constants.rpsElevated()));
        planSummaryTable.setWidget(4, 0, Gxt3Factory.createTextForAppliance(constants.firstFullBackup()));
        planSummaryTable.setWidget(5, 0, Gxt3Factory.createTextForAppliance(constants.backupSchedule()));
        // Row 3 column 1 needs a widget before any data arrives, because updateRightContainner
        // calls getWidget(3, 1).setVisible, and an empty FlexTable cell would return null there.
        planSummaryTable.setWidget(3, 1, Gxt3Factory.createTextForAppliance(""));
        rightContainer.add(planSummaryTable, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 80)));

        // edit button
        btEditNodes = new TextButton(constants.editNodes());
        btEditNodes.addStyleName("wizard-blue");
        btEditNodes.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // Set before moveForward so that getNextPageIndex sees EditNodes. The shared edit
                // flag tells the model that the current plan is being changed rather than created.
                nextOperation = NextOperation.EditNodes;
                wizardModel.setisEdit(true);
                frame.moveForward();
            }
        });

        btEditSchedule = new TextButton(constants.editSchedule());
        btEditSchedule.addStyleName("wizard-blue");
        btEditSchedule.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                nextOperation = NextOperation.EditSchedule;
                wizardModel.setisEdit(true);
                frame.moveForward();
            }
        });

        btDeletePlan = new TextButton(constants.deletePlan());
        btDeletePlan.addStyleName("wizard-white");
        btDeletePlan.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // The plan is removed only if the user answers YES. Any other way of closing the
                // dialog leaves the model as it was.
                Gxt3Factory.showConfirmMessageBox(constants.deletePlanTitle(), uiMessages.deletePlanMessage(wizardModel.getCurPlanModel()
                    .getPlanName()), new DialogHideEvent.DialogHideHandler() {
                    public void onDialogHide(DialogHideEvent event) {
                        if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                            // List.remove(Object) matches by equals. If the current plan is not in
                            // the list, nothing is removed.
                            wizardModel.getAppliancePlanInfoList().remove(wizardModel.getCurPlanModel());
                            int planListSize = wizardModel.getAppliancePlanInfoList().size();
                            // An empty list gets a fresh blank plan as current. Otherwise the last
                            // plan becomes current, so deleting the second of three plans selects
                            // what was the third.
                            if (planListSize == 0) {
                                wizardModel.setCurPlanModel(new AppliancePlanModel());
                            } else {
                                wizardModel.setCurPlanModel(wizardModel.getAppliancePlanInfoList().get(planListSize - 1));
                            }
                            refreshData();
                        }
                    }
                });
            }
        });

        // The margins put 20px after Edit Nodes and 40px after Edit Schedule, which sets the
        // delete button apart.
        HBoxLayoutContainer buttonBar = new HBoxLayoutContainer();
        buttonBar.add(btEditNodes, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 20, 0, 0)));
        buttonBar.add(btEditSchedule, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 40, 0, 0)));
        buttonBar.add(btDeletePlan, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 10, 0, 0)));

        rightContainer.add(buttonBar, new BoxLayoutContainer.BoxLayoutData(new Margins(20, 0, 0, 80)));

        
        return rightContainer;
    }

    /**
     * Rebuilds the tab list from scratch on every call: it clears the container, adds one tab per
     * plan in list order and puts the add-plan tab last. The list scrolls vertically within a
     * fixed 265px width.
     */
    private Container initLeftContainner() {
        leftContainer.clear();
        leftContainer.setWidth(265);
        leftContainer.setAdjustForScroll(false);
        leftContainer.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
        planList = this.frame.getWizardModel().getAppliancePlanInfoList();
        for (final AppliancePlanModel planModel : planList) {
            Container item = createPlancomponent(planModel);
            // In GXT, -1 for width and height means each tab keeps its own computed size.
            leftContainer.add(item, new VerticalLayoutContainer.VerticalLayoutData(-1, -1));
            // Only the tab whose UI id matches the current plan gets the selected style. Every
            // other tab gets the plain style.
            if (planModel.getGloableIdInUI()==wizardModel.getCurPlanModel().getGloableIdInUI()) {
                item.setStyleName("selectePlanTab");
            } else {
                item.setStyleName("PlanTab");
            }
        }

        leftContainer.add(createAddPlancomponent(), new VerticalLayoutContainer.VerticalLayoutData(-1, -1));
        return leftContainer;
    }

    /**
     * Writes the plan's values into column 1. Row 1 shows the node count, or "0" when the node
     * list is null. Row 2 shows the host name from the default settings, which is the same for
     * every plan. Row 3 appears only when the RPS model is cross WAN.
     */
    private void updateRightContainner(AppliancePlanModel planInfo) {
        Label l = Gxt3Factory.createHeader(planInfo.getPlanName());
        l.setStyleName("breakWord");
        planSummaryTable.setWidget(0, 1, l);
        ApplianceDefaultSetting defaultSetting = wizardModel.getApplianceDefaultSetting();
        if(planInfo.getNodeList() != null){
            planSummaryTable.setWidget(1, 1, getTabelItem(String.valueOf(planInfo.getNodeList().size())));
        }
        else {
            planSummaryTable.setWidget(1, 1, getTabelItem("0"));
        }
        planSummaryTable.setWidget(2, 1, getTabelItem(defaultSetting.getHostName()));
        if (this.wizardModel.getRpsElevatedModel().isCrossWan()) {
            // The label and the value are toggled together so row 3 shows or hides as one line.
            planSummaryTable.getWidget(3, 0).setVisible(true);
            planSummaryTable.getWidget(3, 1).setVisible(true);
            // For a replicating schedule row 3 shows the MSP plan name. Otherwise it shows the N/A
            // text.
            if (planInfo.getBackupScheduelInfo().getIsReplicate()) {
                planSummaryTable.setWidget(3, 1, getTabelItem(planInfo.getBackupScheduelInfo().getRpsElevatedPlan().getMspPlanSettings().getMspPlanName()));
            } else {
                planSummaryTable.setWidget(3, 1, getTabelItem(constants.NA()));
            }
        } else {
            planSummaryTable.getWidget(3, 0).setVisible(false);
            planSummaryTable.getWidget(3, 1).setVisible(false);
        }

        // Joins the day and the time with a comma and a space, so "Monday" and "10:00" become
        // "Monday, 10:00".
        String firstFullBackup = planInfo.getBackupScheduelInfo().getFirstFullBackupDay().concat(", ").concat(planInfo.getBackupScheduelInfo().getFirstFullBackupTime());
        planSummaryTable.setWidget(4, 1, getTabelItem(firstFullBackup));
        String backupSchedule = constants.dailyIncremental().concat(", ").concat(planInfo.getBackupScheduelInfo().getBackupTime());
        planSummaryTable.setWidget(5, 1, getTabelItem(backupSchedule));

    }
    
    /**
     * The breakWord style lets long names and values wrap inside the fixed-width table.
     */
    private Label getTabelItem(String value){
        Label l = Gxt3Factory.createTextForAppliance(value);
        l.setStyleName("breakWord");
        return l;
    }
 
    /**
     * Creates one clickable tab for a plan. The plan is captured in the handler, so the click
     * still works after the list is rebuilt.
     */
    private Container createPlancomponent(final AppliancePlanModel planModel) {

        HBoxLayoutContainer Item = new HBoxLayoutContainer();
        Label l = Gxt3Factory.createTextForAppliance(planModel.getPlanName());
        l.setStyleName("breakWord");
        Item.add(l, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 5, 5, 15)));
        Item.addDomHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                wizardModel.setCurPlanModel(planModel);
                // Rebuilding the list moves the highlight to the clicked plan. It also replaces
                // this tab with a new one.
                initLeftContainner();
                // The summary is visible only for a plan with status Created. The table is still
                // rewritten here even when it stays hidden.
                rightContainer.setVisible(wizardModel.getCurPlanModel().getPlanStatus() == AppliancePlanModel.PlanStatus.Created);
                updateRightContainner(wizardModel.getCurPlanModel());
                // Forces the horizontal box to re-measure its children after their visibility and
                // content have changed.
                inner.forceLayout();
            }
        }, ClickEvent.getType());

        return Item;
    }

    private Container createAddPlancomponent() {

        HBoxLayoutContainer Item = new HBoxLayoutContainer();
        Item.setStyleName("addPlanTab");
        
        Item.add(new Image(images.add_plan()), new BoxLayoutContainer.BoxLayoutData(new Margins(8, 5, 5, 15)));
        Item.add(Gxt3Factory.createTextForAppliance(constants.addAPlan()), new BoxLayoutContainer.BoxLayoutData(new Margins(5, 5, 5, 5)));
        Item.addDomHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // A blank plan becomes current before leaving, so the following pages start with
                // empty data.
                wizardModel.setCurPlanModel(new AppliancePlanModel());
                nextOperation = NextOperation.AddPlan;
                frame.moveForward();
            }
        }, ClickEvent.getType());

        return Item;
    }

    @Override
    public String getPageTitle() {
        return constants.planConfirmationPageTitle();
    }

    @Override
    public String getPageDescription() {
        return constants.planConfirmationPageDescription();
    }

    @Override
    public int getPageStep() {
        // With N add-nodes types and current index i, the step is i - N + 2, so N = 3 and i = 10
        // gives step 9.
        return getWizardFrame().getCurrentPageIndex() - AppliancePlanModel.AddNodesType.values().length + 2;
    }

    @Override
    public void onBeforeMovingBack(AsyncCallback<Boolean> callback) {
        // No check is done, so moving back is always allowed.
        callback.onSuccess(true);
    }

    @Override
    public void onBeforeMovingForward(AsyncCallback<Boolean> callback) {
        // No check is done, so moving forward is always allowed.
        callback.onSuccess(true);
    }

    @Override
    public void onNextBtnClick() {
        // Overwrites any choice left by an earlier edit or add click, so the Next button always
        // goes one page forward.
        nextOperation = NextOperation.NextStep;
    }

    @Override
    public int getNextPageIndex() {
        int next = 0;
        // the add-nodes pages, one per AddNodesType, sit before the schedule page and this page
        if (nextOperation == NextOperation.EditNodes) {
            // Goes back to the add-nodes page for the plan's AddNodesType. With N = 3 and i = 10,
            // ordinal 0 gives 10 - 4 = 6 and ordinal 2 gives 10 - 2 = 8.
            next = getWizardFrame().getCurrentPageIndex() - (AppliancePlanModel.AddNodesType.values().length - wizardModel.getCurPlanModel().getAddNodesType().ordinal() + 1);
        } else if(nextOperation == NextOperation.EditSchedule){
            // The schedule page sits directly before this page.
            next = getWizardFrame().getCurrentPageIndex() - 1;
        } else if (nextOperation == NextOperation.AddPlan) {
            // Goes back past the add-nodes pages and two more pages. With N = 3 and i = 10 this
            // gives 5.
            next = getWizardFrame().getCurrentPageIndex() - AppliancePlanModel.AddNodesType.values().length - 2;
        } else {
            next = getWizardFrame().getCurrentPageIndex() + 1;
        }
        return next;
    }

    @Override
    public int getPreviousPageIndex() {
        // A plan that is still BeforeCreation goes back to the same index that AddPlan uses, i - N
        // - 2. Any other status goes back one page.
        if (wizardModel.getCurPlanModel().getPlanStatus() == AppliancePlanModel.PlanStatus.BeforeCreation) {
            return getWizardFrame().getCurrentPageIndex() - AppliancePlanModel.AddNodesType.values().length-2;
        } else {
            return getWizardFrame().getCurrentPageIndex() - 1;
        }

    }

    @Override
    public void refreshData() {
        // The list is rebuilt first, so the highlight follows the current plan. A plan that is not
        // Created hides the summary without clearing it, so the table keeps the previous plan's
        // values.
        initLeftContainner();
        if (wizardModel.getCurPlanModel().getPlanStatus() == AppliancePlanModel.PlanStatus.Created) {
            rightContainer.setVisible(true);
            updateRightContainner(wizardModel.getCurPlanModel());
        } else {
            rightContainer.setVisible(false);
        }
        // Re-lays out the split after the list and the summary have changed.
        inner.forceLayout();
    }
  
}
