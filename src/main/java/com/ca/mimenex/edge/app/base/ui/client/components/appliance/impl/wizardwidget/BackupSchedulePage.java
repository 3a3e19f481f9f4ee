/*
 * Builds the backup schedule step of the appliance plan wizard. The user picks a first full backup
 * day and time and a daily backup time, and, when the elevated RPS model reports a cross-WAN
 * setup, a replication plan loaded from the wizard service. Each change to a day or time rebuilds
 * an HTML summary of when backups first run. refreshData copies the current plan's
 * BackupScheduleInfoModel into the widgets, and collectUIData writes them back. The buttons and
 * onNextBtnClick record a NextOperation before the frame moves forward; onBeforeMovingForward and
 * getNextPageIndex read it to save, discard or keep the plan and to choose the next page index.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.arcflash.webservice.data.DayTime;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox.AutoSizeComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.TimeSetterField;
import com.ca.mimenex.edge.app.base.ui.client.common.TimeSetterField.MinuteType;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.PlanStatus;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.BackupScheduleInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.RPSElevatedModel;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.FontWeight;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent.TriggerClickHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.List;

public class BackupSchedulePage extends BaseWizardPage<ApplianceWizardModel>
{
    /**
     * Records which action started the forward move: saving an edit, cancelling it, or the frame's
     * normal next step. Both forward hooks branch on it.
     */
    public static enum NextOperation
    {
        SaveEdit,
        CancelEdit,
        NextStep
    }

    /**
     * Client proxy for the wizard service, used only to fetch replication destinations when the
     * plan combo's trigger is clicked.
     */
    private WizardServiceAsync wizardService = (WizardServiceAsync) GWT.create(WizardService.class);

    private ImageBundles images = (ImageBundles) GWT.create(ImageBundles.class);

    /**
     * Null until a button or onNextBtnClick sets it. onBeforeMovingForward treats null like
     * CancelEdit, while getNextPageIndex treats it like NextStep.
     */
    private NextOperation nextOperation;

    private VBoxLayoutContainer contentPanel;

    /**
     * Row holding the replication plan label and combo. It is shown only when the checkbox is
     * ticked, and refreshData also requires a cross-WAN setup.
     */
    private HBoxLayoutContainer RPScontainner;

    private TimeSetterField txtDailyBackupTime;

    private SimpleComboBox<String> BackupDayCombobox;

    private TimeSetterField txtFirstFullBackupTime;

    private CheckBox isReplicate;

    private AutoSizeComboBox<MspReplicationDestination> mspPlanComboBox;

    /**
     * Reused for each horizontal row built in initContent, first the full backup row and then the
     * daily backup row.
     */
    private HBoxLayoutContainer hcontainner;

    /**
     * Plans are keyed by their global UUID, so the combo tells items apart by that value while
     * showing the plan name from the label provider.
     */
    private ListStore<MspReplicationDestination> mspPlanStore;

    protected TextButton btnCancelEdit;

    protected TextButton btnSaveEdit;

    private ButtonBar buttonContainer;

    private IWizardFrame<ApplianceWizardModel> frame;

    /**
     * Captured once from the frame in the constructor and used by the button handlers and the
     * forward hooks. collectUIData and refreshData read the model from the frame again instead.
     */
    private ApplianceWizardModel wizardModel;

    private VBoxLayoutContainer scheduleSummaryPanel;

    /**
     * Holds the summary list, which refreshScheduleDescPanel replaces in full whenever a day or
     * time changes.
     */
    private HTML scheduleDesDetail;

    public BackupSchedulePage(IWizardFrame<ApplianceWizardModel> wizardFrame)
    {
        super(wizardFrame);
        this.frame = wizardFrame;
        this.wizardModel = frame.getWizardModel();
        // Runs after the base constructor so the inherited content panel is available.
        this.initContent();
    }

    private void initContent()
    {
        this.contentPanel = this.getContentPanel();

        this.contentPanel.setPadding(new Padding(0, 0, 0, 20));

        this.contentPanel.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
        this.hcontainner = new HBoxLayoutContainer();
        this.hcontainner.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);

        Label text1 = Gxt3Factory.createTextForAppliance(constants.FirstFullBackupSetting());
        text1.setWidth("200px");
        this.hcontainner.add(text1, new BoxLayoutData(new Margins(0, 10, 0, 0)));

        this.BackupDayCombobox = Gxt3Factory.createSimpleComboBox();
        this.BackupDayCombobox.addStyleName("wizard-triggerfield");
        this.BackupDayCombobox.addStyleName("wizard-textfield");

        // Days are added Monday through Sunday. refreshScheduleDescPanel relies on this order and
        // on there being seven entries when it rolls over to the next day.
        BackupDayCombobox.add(constants.monday());
        BackupDayCombobox.add(constants.tuesday());
        BackupDayCombobox.add(constants.wednesday());
        BackupDayCombobox.add(constants.thursday());
        BackupDayCombobox.add(constants.friday());
        BackupDayCombobox.add(constants.saturday());
        BackupDayCombobox.add(constants.sunday());

        // Each selection on the day or either time field rebuilds the summary so it matches the
        // current choices.
        BackupDayCombobox.addSelectionHandler(new SelectionHandler<String>()
        {
            @Override
            public void onSelection(SelectionEvent<String> event)
            {
                refreshScheduleDescPanel();
            }
        });

        this.hcontainner.add(this.BackupDayCombobox, new BoxLayoutData(new Margins(0, 5, 0, 0)));

        Label text2 = Gxt3Factory.createTextForAppliance(constants.at());

        this.hcontainner.add(text2, new BoxLayoutData(new Margins(0, 5, 0, 0)));

        this.txtFirstFullBackupTime = new TimeSetterField(21, 0, MinuteType.Interval1);
        this.hcontainner.add(this.txtFirstFullBackupTime, new BoxLayoutData(new Margins(0, 5, 0, 0)));
        this.contentPanel.add(this.hcontainner, new BoxLayoutData(new Margins(5, 0, 5, 0)));
        // Friday is the default first full backup day until refreshData loads the plan's own
        // value.
        this.BackupDayCombobox.setValue(constants.friday());
        this.txtFirstFullBackupTime.addSelectionHandler(new SelectionHandler<String>()
        {
            @Override
            public void onSelection(SelectionEvent<String> event)
            {
                refreshScheduleDescPanel();
            }
        });

        this.hcontainner = new HBoxLayoutContainer();
        this.hcontainner.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
        Label text = Gxt3Factory.createTextForAppliance(constants.dailyBackupSetting());
        text.setWidth("200px");
        this.hcontainner.add(text, new BoxLayoutData(new Margins(0, 10, 0, 0)));
        this.txtDailyBackupTime = new TimeSetterField(22, 0, MinuteType.Interval15);
        hcontainner.add(this.txtDailyBackupTime, new BoxLayoutData(new Margins(0, 5, 0, 0)));

        this.txtDailyBackupTime.addSelectionHandler(new SelectionHandler<String>()
        {
            @Override
            public void onSelection(SelectionEvent<String> event)
            {
                refreshScheduleDescPanel();
            }
        });

        this.contentPanel.add(this.hcontainner, new BoxLayoutData(new Margins(5, 0, 5, 0)));

        isReplicate = new CheckBox();
        isReplicate.addStyleName("wizard-checkbox");
        isReplicate.setBoxLabel(constants.replicatetoRPSElevated());
        this.contentPanel.add(isReplicate, new BoxLayoutData(new Margins(5, 0, 5, 0)));

        // The plan row is shown or hidden with the checkbox. Both containers are re-laid out so
        // the rows below move into or out of the freed space.
        isReplicate.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                RPScontainner.setVisible(isReplicate.getValue());
                RPScontainner.forceLayout();
                contentPanel.forceLayout();
            }
        });

        RPScontainner = new HBoxLayoutContainer();
        RPScontainner.setHBoxLayoutAlign(HBoxLayoutAlign.STRETCH);
        RPScontainner.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
        RPScontainner.add(Gxt3Factory.createTextForAppliance(constants.RPSElevatedPlan()), new BoxLayoutData(new Margins(0, 5, 0, 0)));

        mspPlanStore = new ListStore<MspReplicationDestination>(new ModelKeyProvider<MspReplicationDestination>()
        {
            @Override
            public String getKey(MspReplicationDestination item)
            {
                return item.getMspPlanSettings().getMspPlanGlobalUuid();
            }
        });
        this.mspPlanComboBox =
            new AutoSizeComboBox<MspReplicationDestination>(new AutoSizeComboBoxCell<MspReplicationDestination>(mspPlanStore,
                new LabelProvider<MspReplicationDestination>()
                {
                    @Override
                    public String getLabel(MspReplicationDestination item)
                    {
                        return item.getMspPlanSettings().getMspPlanName();
                    }
                }), false);
        this.mspPlanComboBox.addStyleName("wizard-triggerfield");
        this.mspPlanComboBox.addStyleName("wizard-textfield");
        // Clicking the trigger reloads the plan list from the service instead of opening the
        // cached list directly.
        this.mspPlanComboBox.addTriggerClickHandler(this.setupMouseDownListener());
        this.mspPlanComboBox.ensureDebugId("477e4cfe-a39e-4c20-9eb8-13433a405de7");
        // TriggerAction.ALL lists every item in the drop-down instead of filtering by typed text.
        // Typing is also turned off on the next line.
        this.mspPlanComboBox.setTriggerAction(TriggerAction.ALL);
        this.mspPlanComboBox.setEditable(false);
        this.mspPlanComboBox.setEmptyText(constants.selectAPlan());

        this.mspPlanComboBox.setWidth(FieldWidth);
        RPScontainner.add(this.mspPlanComboBox, new BoxLayoutData(new Margins(0, 5, 0, 0)));
        // Hidden at start; refreshData and the checkbox handler decide when it appears.
        RPScontainner.hide();

        this.contentPanel.add(RPScontainner, new BoxLayoutData(new Margins(5, 0, 5, 30)));

        this.scheduleSummaryPanel = new VBoxLayoutContainer();
        this.scheduleSummaryPanel.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
        this.scheduleSummaryPanel.setPadding(new Padding(0));
        this.scheduleSummaryPanel.setStyleName("backupScheduleDesc");

        HBoxLayoutContainer titilePanel = new HBoxLayoutContainer();
        titilePanel.add(new Image(this.images.info_24x24()), new BoxLayoutData(new Margins(0, 5, 0, 10)));

        Label scheduleSummaryLabel = Gxt3Factory.createTextForAppliance(constants.scheduleSummary());
        scheduleSummaryLabel.getElement().getStyle().setFontWeight(FontWeight.BOLD);
        titilePanel.add(scheduleSummaryLabel, new BoxLayoutData(new Margins(0, 0, 0, 3)));
        titilePanel.add(Gxt3Factory.createTextForAppliance("(" + constants.scheduleDesc() + ")"), new BoxLayoutData(new Margins(0, 0, 0, 5)));
        scheduleSummaryPanel.add(titilePanel, new BoxLayoutData(new Margins(5, 0, 0, 0)));

        StringBuilder descHtmlBuilder = new StringBuilder("");
        descHtmlBuilder.append("<ul>");
        descHtmlBuilder.append("<li>");
        // This first summary uses the default day and times and skips the next-day adjustment.
        // refreshScheduleDescPanel replaces it when a value changes or refreshData runs.
        descHtmlBuilder.append(uiMessages.scheduleDesDetail1(BackupDayCombobox.getValue(), txtFirstFullBackupTime.getValue()));
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("<li>");
        descHtmlBuilder.append(constants.scheduleDesDetail2());
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("<li>");
        descHtmlBuilder.append(constants.scheduleDesDetail3());
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("<br>");
        descHtmlBuilder.append("<li>");
        descHtmlBuilder.append(uiMessages.scheduleDesDetail4(BackupDayCombobox.getValue(), txtDailyBackupTime.getValue()));
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("<li>");
        descHtmlBuilder.append(uiMessages.scheduleDesDetail5(txtDailyBackupTime.getValue()));
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("</ul> ");

        this.scheduleDesDetail = new HTML(descHtmlBuilder.toString());
        this.scheduleDesDetail.setStyleName("backupScheduleDescDetail");

        this.scheduleSummaryPanel.add(this.scheduleDesDetail, new BoxLayoutData(new Margins(0)));
        this.contentPanel.add(this.scheduleSummaryPanel, new BoxLayoutData(new Margins(3, 0, 40, 0)));

        this.btnCancelEdit = new TextButton();
        this.btnCancelEdit.ensureDebugId("35cdec40-2a78-4f31-85ea-07cc27ceed51");
        this.btnCancelEdit.addStyleName("wizard-white");
        // Cancelling asks for confirmation first. Only a YES answer records CancelEdit and moves
        // the frame forward, so dismissing the dialog leaves the page and model untouched.
        this.btnCancelEdit.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                DialogHideHandler dialogHideHandler = new DialogHideHandler()
                {
                    @Override
                    public void onDialogHide(DialogHideEvent event)
                    {
                        if (event.getHideButton() == Dialog.PredefinedButton.YES)
                        {
                            nextOperation = NextOperation.CancelEdit;
                            frame.moveForward();
                        }
                    }
                };

                Gxt3Factory.showConfirmMessageBox(constants.cancelConfirmHeader(), constants.cancelConfirm(), dialogHideHandler);
            }
        });

        this.btnSaveEdit = new TextButton(constants.savePlanEdit());
        this.btnSaveEdit.addStyleName("wizard-blue");
        this.btnSaveEdit.ensureDebugId("4e2ac2a4-2740-42d8-8e40-3784211db7ba");
        // Save skips confirmation and moves forward with SaveEdit, so onBeforeMovingForward
        // validates and stores the schedule.
        this.btnSaveEdit.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                nextOperation = NextOperation.SaveEdit;
                frame.moveForward();
            }
        });

        this.buttonContainer = new ButtonBar();
        buttonContainer.setPack(BoxLayoutPack.START);
        buttonContainer.add(btnSaveEdit, new BoxLayoutData(new Margins(0, 5, 0, 0)));
        buttonContainer.add(btnCancelEdit, new BoxLayoutData(new Margins(0, 5, 0, 0)));
        this.contentPanel.add(this.buttonContainer, new BoxLayoutData(new Margins(25, 0, 5, 0)));

    }

    @Override
    public String getPageTitle()
    {
        return constants.backupSchedulePageTitle();
    }

    @Override
    public String getPageDescription()
    {
        return constants.backupSchedulePageDescription();
    }

    @Override
    public void onBeforeMovingBack(AsyncCallback<Boolean> p_callback)
    {
        // Moving back is never blocked, and the page's current values are not saved.
        p_callback.onSuccess(true);
    }

    @Override
    public void onBeforeMovingForward(AsyncCallback<Boolean> p_callback)
    {
        // Save and next both need valid input. On success the plan is marked Created and edit mode
        // ends.
        if (this.nextOperation == NextOperation.SaveEdit || this.nextOperation == NextOperation.NextStep)
        {
            if (this.collectUIData())
            {
                this.wizardModel.setisEdit(false);
                this.wizardModel.getCurPlanModel().setPlanStatus(PlanStatus.Created);
                p_callback.onSuccess(true);
            }
            else
            {
                // onFailure with null stops the move. collectUIData shows its own message only
                // when a replication plan is missing.
                p_callback.onFailure(null);
            }
        }
        else
        {
            // Cancelling a plan that is still being created removes it from the plan list and
            // starts a fresh empty plan. Cancelling an edit of an existing plan only leaves edit
            // mode, and the plan keeps its stored values because nothing was collected.
            if (wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.Creating)
            {
                wizardModel.getAppliancePlanInfoList().remove(wizardModel.getCurPlanModel());
                wizardModel.setCurPlanModel(new AppliancePlanModel());
            }
            else
            {
                this.wizardModel.setisEdit(false);
            }
            p_callback.onSuccess(true);
        }
    }

    private boolean collectUIData()
    {
        // Both time fields must pass validation before anything is written, so a failure leaves
        // the plan unchanged.
        if (this.txtDailyBackupTime.validate() && this.txtFirstFullBackupTime.validate())
        {
            // A plan is required only when the checkbox is both shown and ticked.
            if (this.isReplicate.isVisible() && this.isReplicate.getValue() && this.mspPlanComboBox.getValue() == null)
            {
                Gxt3Factory.showErrorMessageBox(constants.selectARPSPlan());
                return false;
            }

            ApplianceWizardModel wizardModel = this.getWizardFrame().getWizardModel();

            AppliancePlanModel appliancePlanInfo = wizardModel.getCurPlanModel();

            BackupScheduleInfoModel backupInfo = appliancePlanInfo.getBackupScheduelInfo();
            // Creates the schedule object on first save, so later reads in refreshData find one.
            if (backupInfo == null)
            {
                backupInfo = new BackupScheduleInfoModel();
                appliancePlanInfo.setBackupScheduleInfo(backupInfo);
            }

            // Values are stored as the fields' display strings; refreshData splits them back into
            // hour and minute with ModelConvertUtilities.
            backupInfo.setBackupTime(this.txtDailyBackupTime.getCurrentValue());
            backupInfo.setFirstFullBackupDay(this.BackupDayCombobox.getCurrentValue());
            backupInfo.setFirstFullBackupTime(this.txtFirstFullBackupTime.getCurrentValue());
            backupInfo.setIsReplicate(this.isReplicate.getValue());

            // An unticked box clears any plan chosen earlier, so a stale selection is not kept.
            if (this.isReplicate.getValue())
            {
                backupInfo.setRpsElevatedPlan(this.mspPlanComboBox.getValue());
            }
            else
            {
                backupInfo.setRpsElevatedPlan(null);
            }
        }
        else
        {
            return false;
        }

        return true;
    }

    @Override
    public int getPageStep()
    {
        // The step number is the page index minus the count of AddNodesType values plus two. With
        // three values and this page at index 6, the step would be 5.
        return this.getWizardFrame().getCurrentPageIndex() - AppliancePlanModel.AddNodesType.values().length + 2;
    }

    @Override
    public int getPreviousPageIndex()
    {
        ApplianceWizardModel wizardModel = this.getWizardFrame().getWizardModel();
        // Goes back by the count of AddNodesType values minus the chosen type's ordinal, so later
        // types step back fewer pages. With three values, ordinal 0 goes back three pages and
        // ordinal 2 goes back one.
        return this.getWizardFrame().getCurrentPageIndex() - (AppliancePlanModel.AddNodesType.values().length - wizardModel.getCurPlanModel().getAddNodesType().ordinal());
    }

    @Override
    public int getNextPageIndex()
    {
        if (this.nextOperation == NextOperation.NextStep)
        {
            return this.getWizardFrame().getCurrentPageIndex() + 1;
        }
        else if (this.nextOperation == NextOperation.CancelEdit)
        {
            
            // A cancel on a plan already Created continues to the next page like a normal step.
            if (this.wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.Created)
            {
                return this.getWizardFrame().getCurrentPageIndex() + 1;
            }
            // Otherwise the index jumps back past the AddNodesType pages and one more. With three
            // values and this page at index 6, the result is index 2.
            return this.getWizardFrame().getCurrentPageIndex() - AppliancePlanModel.AddNodesType.values().length - 1;
            
        }
        else
        {
            return this.getWizardFrame().getCurrentPageIndex() + 1;
        }

    }

    @Override
    public void refreshData()
    {
        ApplianceWizardModel wizardModel = this.getWizardFrame().getWizardModel();

        AppliancePlanModel appliancePlanInfo = wizardModel.getCurPlanModel();
        // The checkbox appears only for a cross-WAN setup, and the plan row needs both that and a
        // ticked box.
        isReplicate.setVisible(wizardModel.getRpsElevatedModel().isCrossWan());
        // Assumes the current plan already has a schedule object. Its replicate flag is loaded
        // before the plan row's visibility is computed from the checkbox.
        this.isReplicate.setValue(appliancePlanInfo.getBackupScheduelInfo().getIsReplicate());
        RPScontainner.setVisible(wizardModel.getRpsElevatedModel().isCrossWan() && isReplicate.getValue());

        MspReplicationDestination rpsPlan = appliancePlanInfo.getBackupScheduelInfo().getRpsElevatedPlan();
        // A plan with an empty name counts as no selection, so the combo shows its empty text.
        if (rpsPlan != null && !rpsPlan.getMspPlanSettings().getMspPlanName().isEmpty())
        {
            this.mspPlanComboBox.setValue(rpsPlan);
        }
        else
        {
            this.mspPlanComboBox.setValue(null);
        }
        BackupScheduleInfoModel backupInfo = appliancePlanInfo.getBackupScheduelInfo();
        String bkTime = backupInfo.getBackupTime();
        // Stored time strings are split into hour and minute for the time fields.
        this.txtDailyBackupTime.setValue(ModelConvertUtilities.getHourfromString(bkTime), ModelConvertUtilities.getMinutefromString(bkTime));
        this.BackupDayCombobox.setValue(backupInfo.getFirstFullBackupDay());
        String fullBKTime = backupInfo.getFirstFullBackupTime();
        this.txtFirstFullBackupTime.setValue(ModelConvertUtilities.getHourfromString(fullBKTime), ModelConvertUtilities.getMinutefromString(fullBKTime));

        // Save is offered only in edit mode. The cancel caption says whether an edit or a creation
        // would be discarded, based on whether the plan is already Created.
        this.btnSaveEdit.setVisible(wizardModel.getisEdit());
        if(wizardModel.getCurPlanModel().getPlanStatus() == PlanStatus.Created)
        {
            this.btnCancelEdit.setText(constants.cancelPlanEdit());
        }
        else
        {
            this.btnCancelEdit.setText(constants.cancelPlanCreation());
        }
        this.buttonContainer.forceLayout();
        
        // Rebuilt after loading so the summary, including the next-day rollover, matches the
        // loaded values.
        refreshScheduleDescPanel();
        this.contentPanel.forceLayout();
    }

    @Override
    protected void onAttach()
    {
        super.onAttach();
        // Loads the model's cached plan list into the store each time the page is attached.
        this.initData();
    }

    @Override
    public void onNextBtnClick()
    {
        // Called for the frame's own next button. It marks the move as a normal step, so the
        // forward hook validates and saves.
        this.nextOperation = NextOperation.NextStep;
    }

    private void initData()
    {
        List<MspReplicationDestination> mspPlans = this.getWizardFrame().getWizardModel().getRpsElevatedModel().getMspPlan();
        // Nothing is added when the model has no cached list, so the combo stays empty until its
        // trigger is clicked.
        if (mspPlans != null && !mspPlans.isEmpty())
        {
            this.mspPlanStore.addAll(mspPlans);
        }

    }

    private TriggerClickHandler setupMouseDownListener()
    {
        return new TriggerClickHandler()
        {
            @Override
            public void onTriggerClick(TriggerClickEvent event)
            {
                // The frame stays masked until the service call returns, whether it succeeds or
                // fails.
                getWizardFrame().mask(constants.browsing());

                final RPSElevatedModel rpsElevatedModel = wizardModel.getRpsElevatedModel();
                wizardService.getMspReplicationDestinations("", rpsElevatedModel, new BaseAsyncCallback<List<MspReplicationDestination>>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // Base handling runs first, then the mask is lifted and focus returns to
                        // the combo with its old list kept.
                        super.onFailure(caught);
                        getWizardFrame().unmask();
                        mspPlanComboBox.focus();
                    }

                    @Override
                    public void onSuccess(List<MspReplicationDestination> result)
                    {
                        // The result is cached on the model so a later attach can refill the store
                        // through initData. The store and the combo selection are then cleared, so
                        // the list holds only the fresh plans and the user must pick again.
                        rpsElevatedModel.setMspPlan(result);
                        getWizardFrame().unmask();
                        mspPlanStore.clear();
                        mspPlanComboBox.clear();
                        mspPlanStore.addAll(result);
                        mspPlanComboBox.focus();
                        // Expanding after the reload opens the list the trigger click asked for.
                        mspPlanComboBox.expand();
                    }

                });

            }
        };
    }

    private void refreshScheduleDescPanel()
    {
        StringBuilder descHtmlBuilder = new StringBuilder("");
        descHtmlBuilder.append("<ul>");
        descHtmlBuilder.append("<li>");
        descHtmlBuilder.append(uiMessages.scheduleDesDetail1(BackupDayCombobox.getCurrentValue(), txtFirstFullBackupTime.getCurrentValue()));
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("<li>");
        descHtmlBuilder.append(constants.scheduleDesDetail2());
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("<li>");
        descHtmlBuilder.append(constants.scheduleDesDetail3());
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("<br>");

        String firstBackupRunDay = BackupDayCombobox.getCurrentValue();
        DayTime dailyBackupTime = toDayTime(txtDailyBackupTime.getCurrentValue());
        DayTime installTime = toDayTime(txtFirstFullBackupTime.getCurrentValue());
        // A daily backup time earlier than the first full backup time first runs on the following day
        if (dailyBackupTime.before(installTime))
        {
            // Example: first full backup Friday at 9:00 PM and daily backup at 8:00 PM gives
            // Saturday. Sunday wraps through index 7 % 7 = 0 to Monday. A day not found in the
            // store gives -1 + 1 = 0, Monday.
            int index = BackupDayCombobox.getStore().getAll().indexOf(BackupDayCombobox.getCurrentValue()) + 1;
            index = index % 7;
            firstBackupRunDay = BackupDayCombobox.getStore().get(index);
        }

        descHtmlBuilder.append("<li>");
        descHtmlBuilder.append(uiMessages.scheduleDesDetail4(firstBackupRunDay, txtDailyBackupTime.getCurrentValue()));
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("<li>");
        descHtmlBuilder.append(uiMessages.scheduleDesDetail5(txtDailyBackupTime.getCurrentValue()));
        descHtmlBuilder.append("</li>");
        descHtmlBuilder.append("</ul> ");

        // Replaces the whole list and re-lays out the panel, since the text length may change.
        this.scheduleDesDetail.setHTML(descHtmlBuilder.toString());

        this.scheduleSummaryPanel.forceLayout();

    }

    // Converts a 12-hour "h:mm AM/PM" time string to a 24-hour DayTime
    private DayTime toDayTime(String time)
    {
        // The hour is the part before the colon. For example, "9:30 PM" gives 9, which becomes 21;
        // "12:15 AM" becomes 0, and "12:15 PM" stays 12.
        int hour = Integer.valueOf(time.split(":")[0]);

        if (hour == 12)
        {
            if (time.toLowerCase().endsWith("am"))
            {
                hour = 0;
            }
        }
        else
        {
            if (time.toLowerCase().endsWith("pm"))
            {
                hour = hour + 12;
            }
        }
        // The minute is the two characters after the colon, so "9:05 PM" gives 5. The string must
        // carry exactly two minute digits.
        int minute = Integer.valueOf(time.substring(time.indexOf(":") + 1, time.indexOf(":") + 3));
        return new DayTime(hour, minute);
    }
}
