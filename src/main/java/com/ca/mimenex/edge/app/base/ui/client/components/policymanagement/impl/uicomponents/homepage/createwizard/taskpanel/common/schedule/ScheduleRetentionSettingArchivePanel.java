/*
 * Builds the archive step's retention panel, which ties a tape media pool set to daily, weekly and
 * monthly retention counts and to an append or overwrite mode. When the destination changes, the
 * panel fetches the media pool sets for the chosen server and group and fills the combo box.
 * Choosing or typing a pool name then locks or unlocks the retention fields and mode radios
 * through onMediaPoolSelect. The same method runs again when the recovery point type changes.
 * buildValue and applyValue copy the fields to and from an ArchivePolicyEventModel, and validate
 * checks them before the wizard moves on.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchiveJobDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.DestinationChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.DestinationChangeHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointsType;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointsTypeChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointsTypeChangeHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.validator.MediaPoolMaxLengthValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.validator.MediaPoolValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPool;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPoolSet;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.MediaPoolType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.PropertyEditor;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ScheduleRetentionSettingArchivePanel extends ScheduleRetentionSettingBasePanel implements
        HasValidateValue<ArchivePolicyEventModel>, DestinationChangeHandler, RecoveryPointsTypeChangeHandler
{

    /**
     * Editable combo box that holds either a set from the server list or a new set made from typed
     * text by the property editor in initMediaPool.
     */
    protected ComboBox<ASBUMediaPoolSet>  mediaPool;

    /**
     * Async proxy built once by GWT.create and shared by every panel; onDestinationChange uses it
     * to fetch the media pool sets.
     */
    private static ASBUServiceAsync       service      = GWT.create(ASBUService.class);

    private static final String           LabelWidth   = "200px";

    private ListStore<ASBUMediaPoolSet>   store;

    /**
     * Mirrors the combo box store and is refilled in the same order in onDestinationChange.
     * onMediaPoolSelect searches it by name to tell an existing server set from a newly typed
     * name.
     */
    private List<ASBUMediaPoolSet>        mediaPoolStoreList     = new ArrayList<ASBUMediaPoolSet>();

    /**
     * Stays null until the first RecoveryPointsTypeChangeEvent arrives. While it is null,
     * onMediaPoolSelect re-enables no retention field.
     */
    private RecoveryPointsType            recoveryPointsType;

    /**
     * Shared lower bound of 1 that is added to each enabled retention field and removed from each
     * disabled one, so a disabled field never fails on it.
     */
    private MinNumberValidator<Integer>   minNumberValidator     = new MinNumberValidator<Integer>(
                                                                         1);

    /**
     * Upper bounds per period: 32767 for the daily count, 4681 for the weekly count and 1092 for
     * the monthly count. They are attached and detached together with minNumberValidator.
     */
    private MaxNumberValidator<Integer>   dailyMaxNumberValidator  = new MaxNumberValidator<Integer>(
                                                                         32767);

    private MaxNumberValidator<Integer>   weeklyMaxNumberValidator = new MaxNumberValidator<Integer>(
                                                                         4681);

    private MaxNumberValidator<Integer>   monthlyMaxNumberValidator = new MaxNumberValidator<Integer>(
                                                                         1092);

    private Radio                         appendRadio;

    private Radio                         overwriteRadio;

    /**
     * Keeps appendRadio and overwriteRadio exclusive, so the value of overwriteRadio alone is
     * enough for buildValue to choose mode 1 or 0.
     */
    private ToggleGroup                   modeGroup;

    private Component                     tapeUsageContainer;
    
    private WizardComponent               comp;

    public ScheduleRetentionSettingArchivePanel(WizardComponent comp)
    {
        // The base class is given 0 and the wizard. Its repeatContainer is then hidden, because
        // this panel works only with the daily, weekly and monthly counts.
        super(0, comp);
        this.comp = comp;
        repeatContainer.hide();
        HorizontalPanel checkboxContainer = new HorizontalPanel();

        this.modeGroup = new ToggleGroup();

        this.appendRadio = new Radio();
        this.appendRadio.setBoxLabel(uiConstants.archiveAppend());
        appendRadio.ensureDebugId("c717793d-812f-4d59-bdd6-c4a18a7e9968"); //$NON-NLS-1$;
        this.modeGroup.add(appendRadio);
        this.overwriteRadio = new Radio();
        this.overwriteRadio.setBoxLabel(uiConstants.archiveOverwrite());
        overwriteRadio.ensureDebugId("c717793d-812f-4d59-bdd6-c4a18a7e9788"); //$NON-NLS-1$;
        this.modeGroup.add(overwriteRadio);
        // Overwrite is the default mode until applyValue or a selected pool set changes it.
        this.modeGroup.setValue(overwriteRadio, true);

        checkboxContainer.add(appendRadio);
        checkboxContainer.add(overwriteRadio);

        tapeUsageContainer = PlanGuiUtil.createFormLayout3(uiConstants.archiveMode(), checkboxContainer);
        // The mode row is added to the base container after the base constructor has built its own
        // rows, so it appears below them.
        container.add(tapeUsageContainer, createLineLayoutData3());
    }

    /**
     * Layout data with a 5px top margin and a 10px left margin, used for the mode row.
     */
    public static CssFloatLayoutContainer.CssFloatData createLineLayoutData3()
    {
        return MyVerticalLayoutContainer.getLayoutData(new Margins(5, 0, 0, 10));
    }

    @Override
    public void initMediaPool(MyVerticalLayoutContainer container, WizardComponent comp)
    {
        // Keys the store by set name, so the store identifies each set only by its name.
        this.store = new ListStore<ASBUMediaPoolSet>(new ModelKeyProvider<ASBUMediaPoolSet>()
        {
            @Override
            public String getKey(ASBUMediaPoolSet item)
            {
                return item.getName();
            }
        });
        this.mediaPool = new ComboBox<ASBUMediaPoolSet>(this.store, new LabelProvider<ASBUMediaPoolSet>()
        {
            @Override
            public String getLabel(ASBUMediaPoolSet item)
            {
                return item.getName();
            }
        });
        mediaPool.setEditable(true);
        mediaPool.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        // A pool name is limited to 13 characters. MediaPoolValidator also receives the wizard and
        // the store, so it can check the typed name against the loaded sets.
        this.mediaPool.addValidator(new MediaPoolMaxLengthValidator(13));
        this.mediaPool.addValidator(new MediaPoolValidator(comp, this.store));

        // Filtering is turned off, so the drop-down always lists every loaded set, whatever text
        // is typed.
        this.mediaPool.getStore().setEnableFilters(false);
        this.mediaPool.setPropertyEditor(new PropertyEditor<ASBUMediaPoolSet>()
        {
            @Override
            public ASBUMediaPoolSet parse(CharSequence text) throws ParseException
            {

                // Typed text becomes a new set that carries only a name. onMediaPoolSelect then
                // looks that name up in mediaPoolStoreList to find the full server set, if there
                // is one.
                ASBUMediaPoolSet model = new ASBUMediaPoolSet();
                model.setName(text.toString());
                return model;
            }

            @Override
            public String render(ASBUMediaPoolSet object)
            {
                // A null value renders as an empty field instead of throwing.
                if (object == null)
                {
                    return "";
                }
                LabelProvider<? super ASBUMediaPoolSet> provider = mediaPool.getLabelProvider();
                return provider == null ? object.toString() : provider.getLabel(object);
            }
        });
        this.mediaPool.setAllowBlank(false);
        // Runs on every key stroke, so the retention fields lock as soon as the typed text matches
        // an existing set name exactly and unlock again when it stops matching.
        this.mediaPool.addKeyUpHandler(new KeyUpHandler()
        {
            @Override
            public void onKeyUp(KeyUpEvent event)
            {
                onMediaPoolSelect(mediaPool.getCurrentValue());
            }
        });
        // Value changes and list selections go through the same onMediaPoolSelect path as typing,
        // so all three ways of entering a pool give the same field state.
        this.mediaPool.addValueChangeHandler(new ValueChangeHandler<ASBUMediaPoolSet>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<ASBUMediaPoolSet> event)
            {
                onMediaPoolSelect(event.getValue());
            }
        });
        this.mediaPool.addSelectionHandler(new SelectionHandler<ASBUMediaPoolSet>()
        {
            @Override
            public void onSelection(SelectionEvent<ASBUMediaPoolSet> event)
            {
                onMediaPoolSelect(event.getSelectedItem());
            }
        });
        mediaPool.getElement().setWidth("150px");

        HorizontalPanel mediaPoolContainer = new HorizontalPanel();
        Label lf = Gxt3Factory.createText(uiConstants.archiveMediaPoolLabel());
        lf.setWidth(LabelWidth);
        mediaPoolContainer.add(lf);
        mediaPoolContainer.add(mediaPool);

        VerticalLayoutContainer contain = new VerticalLayoutContainer();
        contain.add(mediaPoolContainer);
        container.add(contain, createLineLayoutDataDefine());

        // Registers under both handler interfaces with the plan manager, so destination and
        // recovery point type events reach onDestinationChange and onRecoveryPointsTypeChange.
        PlanManager.getInstance().registerEventHandler((DestinationChangeHandler) this);
        PlanManager.getInstance().registerEventHandler((RecoveryPointsTypeChangeHandler) this);
    }

    /**
     * Layout data with a 10px bottom margin and a 10px left margin, used for the media pool row.
     */
    public static CssFloatLayoutContainer.CssFloatData createLineLayoutDataDefine()
    {
        return MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0, 10, 10));
    }

    @Override
    protected String getRecoveryPointNumbersLabel()
    {
        return uiConstants.recoveryPointNumbersArchive();
    }

    /**
     * Sets which retention fields and mode radios can be edited for the given pool set, then
     * attaches range validators to the enabled fields and detaches them from the disabled ones. A
     * null set changes nothing. The match is by exact name against the server list, so an entry
     * that differs only in case counts as a new pool.
     */
    private void onMediaPoolSelect(ASBUMediaPoolSet set)
    {
        if (set == null)
        {
            return;
        }

        // The name is compared against the server list rather than the store because a typed value
        // is a bare new set without pool details.
        ASBUMediaPoolSet selectedSet = null;
        for (ASBUMediaPoolSet item : mediaPoolStoreList)
        {
            if (item.getName().equals(set.getName()))
            {
                selectedSet = item;
                break;
            }
        }

        // index 1 = daily, 2 = weekly, 3 = monthly
        if (selectedSet != null)
        {
            // An existing set controls its own retention, so all three counts and both radios are
            // locked first. Only periods that the set leaves open are opened again further down.
            this.disableRetentionCount(1);
            this.disableRetentionCount(3);
            this.disableRetentionCount(2);
            this.appendRadio.disable();
            this.overwriteRadio.disable();

            List<ASBUMediaPool> mediaPoolList = selectedSet.getMediaPools();
            if (mediaPoolList != null && mediaPoolList.size() > 0)
            {

                boolean asbuDaily = false;
                boolean asbuWeekly = false;
                boolean asbuMonthly = false;

                // Example: the selected set has a DAY pool with value 3 and a WEEK pool with value
                // 0, both selected, and an unselected MONTH pool. Daily becomes 3 and asbuDaily is
                // set. The weekly pool is skipped because its value is 0, and the monthly pool is
                // ignored. If the recovery type covers all three periods, weekly then gets 5 and
                // monthly gets 12 through updateRetetntionCount.
                for (ASBUMediaPool mediaPool : mediaPoolList)
                {
                    if (!mediaPool.isSelected())
                    {
                        continue;
                    }
                    MediaPoolType type = mediaPool.getType();
                    if (type == MediaPoolType.UDP_ARCHIVE_JOB_TIMEUNIT_DAY && mediaPool.getValue() > 0)
                    {
                        asbuDaily = true;
                        this.txDailyRetain.setValue(mediaPool.getValue());
                    }
                    else if (type == MediaPoolType.UDP_ARCHIVE_JOB_TIMEUNIT_WEEK && mediaPool.getValue() > 0)
                    {
                        asbuWeekly = true;
                        this.txWeeklyRetain.setValue(mediaPool.getValue());
                    }
                    else if (type == MediaPoolType.UDP_ARCHIVE_JOB_TIMEUNIT_MONTH && mediaPool.getValue() > 0)
                    {
                        asbuMonthly = true;
                        this.txMonthlyRetain.setValue(mediaPool.getValue());
                    }
                  
                    // Every selected pool overwrites the mode, so the last selected pool in the
                    // list decides it. Mode 1 is overwrite, as in buildValue and applyValue.
                    if (mediaPool.getMediaUsageMode() == 1)
                    {
                        this.modeGroup.setValue(overwriteRadio, true);
                    }
                    else
                    {
                        this.modeGroup.setValue(appendRadio, true);
                    }
                }

                // A period that the recovery point type needs but the set did not fill is handed
                // to updateRetetntionCount with a default of 7 daily, 5 weekly or 12 monthly.
                if (!asbuDaily && recoveryPointsType != null && recoveryPointsType.isDaily())
                {
                    this.updateRetetntionCount(1, 7);
                }
                if (!asbuWeekly && recoveryPointsType != null && recoveryPointsType.isWeekly())
                {
                    this.updateRetetntionCount(2, 5);
                }
                if (!asbuMonthly && recoveryPointsType != null && recoveryPointsType.isMonthly())
                {
                    this.updateRetetntionCount(3, 12);
                }
            }

            if (mediaPoolStoreList.contains(selectedSet))
            {
                // buildValue copies this flag into the model together with the selected set. It is
                // true here for a set found in the server list and false below for a new name.
                sharedMediaPool = true;
            }
        }
        else
        {
            // A typed name that is not in the list is a new pool, so the user chooses the mode
            // again.
            this.appendRadio.enable();
            this.overwriteRadio.enable();

            if (this.recoveryPointsType != null)
            {
                if (recoveryPointsType.isDaily())
                {
                    // updateRetetntionCount is called only when the container is disabled. A field
                    // the user has already been editing keeps its value, and a field that was
                    // locked gets the default of 7, 5 or 12.
                    if (!this.dailybkContainer.isEnabled())
                    {
                        this.updateRetetntionCount(1, 7);
                    }
                }
                else
                {
                    this.disableRetentionCount(1);
                }
                if (recoveryPointsType.isWeekly())
                {
                    if (!this.weeklybkContainer.isEnabled())
                    {
                        this.updateRetetntionCount(2, 5);
                    }
                }
                else
                {
                    this.disableRetentionCount(2);
                }
                if (recoveryPointsType.isMonthly())
                {
                    if (!this.monthlybkContainer.isEnabled())
                    {
                        this.updateRetetntionCount(3, 12);
                    }
                }
                else
                {
                    this.disableRetentionCount(3);
                }
            }
            sharedMediaPool = false;
        }

        // Old error marks are cleared first. Each field's validators then follow its enabled
        // state, so validate checks only the periods that are open for input.
        txDailyRetain.clearInvalid();
        if (txDailyRetain.isEnabled())
        {
            txDailyRetain.addValidator(minNumberValidator);
            txDailyRetain.addValidator(dailyMaxNumberValidator);
        }
        else
        {
            txDailyRetain.removeValidator(minNumberValidator);
            txDailyRetain.removeValidator(dailyMaxNumberValidator);
        }

        txWeeklyRetain.clearInvalid();
        if (txWeeklyRetain.isEnabled())
        {
            txWeeklyRetain.addValidator(minNumberValidator);
            txWeeklyRetain.addValidator(weeklyMaxNumberValidator);
        }
        else
        {
            txWeeklyRetain.removeValidator(minNumberValidator);
            txWeeklyRetain.removeValidator(weeklyMaxNumberValidator);
        }

        txMonthlyRetain.clearInvalid();
        if (txMonthlyRetain.isEnabled())
        {
            txMonthlyRetain.addValidator(minNumberValidator);
            txMonthlyRetain.addValidator(monthlyMaxNumberValidator);
        }
        else
        {
            txMonthlyRetain.removeValidator(minNumberValidator);
            txMonthlyRetain.removeValidator(monthlyMaxNumberValidator);
        }
    }

    @Override
    protected String getRecoveryPointNumbersNotificationLabel()
    {
        return uiConstants.recoveryPointNotificationArchive();
    }

    @Override
    public void buildValue(ArchivePolicyEventModel value)
    {
        // Each period is written as enabled with its count when its field has a value, and as
        // disabled with count 0 when the field is empty. Example: daily 7 and weekly empty give a
        // day schedule that is enabled with 7 and a week schedule that is disabled with 0.
        PeriodSchedule periodSchedule = value.getArchiveJobScheduleModel().getArchiveAdvanceSchedule()
                .getPeriodSchedule();
        if (this.txDailyRetain.getValue() != null)
        {
            periodSchedule.getDaySchedule().setEnabled(true);
            periodSchedule.getDaySchedule().setRetentionCount(this.txDailyRetain.getValue());
        }
        else
        {
            periodSchedule.getDaySchedule().setEnabled(false);
            periodSchedule.getDaySchedule().setRetentionCount(0);
        }

        if (this.txWeeklyRetain.getValue() != null)
        {
            periodSchedule.getWeekSchedule().setEnabled(true);
            periodSchedule.getWeekSchedule().setRetentionCount(this.txWeeklyRetain.getValue());
        }
        else
        {
            periodSchedule.getWeekSchedule().setEnabled(false);
            periodSchedule.getWeekSchedule().setRetentionCount(0);
        }
        if (this.txMonthlyRetain.getValue() != null)
        {
            periodSchedule.getMonthSchedule().setEnabled(true);
            periodSchedule.getMonthSchedule().setRetentionCount(this.txMonthlyRetain.getValue());
        }
        else
        {
            periodSchedule.getMonthSchedule().setEnabled(false);
            periodSchedule.getMonthSchedule().setRetentionCount(0);
        }

        // With no pool chosen, the model keeps whatever set and shared flag it already had. The
        // usage mode below is written in every case.
        if (this.mediaPool.getValue() != null)
        {
            value.getArchiveJobScheduleModel().setMediaPoolSet(this.mediaPool.getValue());
            value.getArchiveJobScheduleModel().setSharedMediaPool(this.sharedMediaPool);
        }

        value.getArchiveJobScheduleModel().setAchiveMediaUsageMode(this.overwriteRadio.getValue() ? 1 : 0);
    }

    @Override
    public void applyValue(ArchivePolicyEventModel value)
    {
        // The reverse of buildValue: an enabled schedule fills its field, and a missing or
        // disabled schedule empties it, so a field that buildValue saved as disabled with 0 comes
        // back empty instead of showing 0.
        PeriodSchedule periodSchedule = value.getArchiveJobScheduleModel().getArchiveAdvanceSchedule()
                .getPeriodSchedule();

        EveryDaySchedule daySchedule = periodSchedule.getDaySchedule();
        if (daySchedule != null && daySchedule.isEnabled())
        {
            this.txDailyRetain.setValue(daySchedule.getRetentionCount());
        }
        else
        {
            this.txDailyRetain.setValue(null);
        }

        EveryWeekSchedule weekSchedule = periodSchedule.getWeekSchedule();
        if (weekSchedule != null && weekSchedule.isEnabled())
        {
            this.txWeeklyRetain.setValue(weekSchedule.getRetentionCount());
        }
        else
        {
            this.txWeeklyRetain.setValue(null);
        }

        EveryMonthSchedule monthSchedule = periodSchedule.getMonthSchedule();
        if (monthSchedule != null && monthSchedule.isEnabled())
        {
            this.txMonthlyRetain.setValue(monthSchedule.getRetentionCount());
        }
        else
        {
            this.txMonthlyRetain.setValue(null);
        }

        // The set and mode are restored last, after the counts. Any mode other than 1, including
        // an unset 0, selects append.
        this.mediaPool.setValue(value.getArchiveJobScheduleModel().getMediaPoolSet());
        if (value.getArchiveJobScheduleModel().getArchiveMediaUsageMode() == 1)
        {
            this.modeGroup.setValue(overwriteRadio, true);
        }
        else
        {
            this.modeGroup.setValue(appendRadio, true);
        }
    }

    /**
     * Checks the repeat retention count against an inclusive range, after widening it to long.
     * Example: with range 1 to 10, the values 1 and 10 pass and 0 and 11 fail. The caller must
     * check for null first, because longValue is called on the field value.
     */
    private boolean isNumberFieldValid(int minValue, int maxValue)
    {
        Long value = this.txRepeatRetain.getValue().longValue();
        if (value < minValue || value > maxValue)
        {
            return false;
        }

        return true;
    }

    @Override
    public boolean validate()
    {
        // The repeat count must be present and between 1 and UIContext.maxRPLimit, or the panel is
        // invalid before any other field is checked.
        if (txRepeatRetain.getValue() != null && isNumberFieldValid(1, (int) UIContext.maxRPLimit))
        {

            // Each enabled period must have a value. The first empty one is marked and ends the
            // check, so any later empty field is not marked until the user tries again.
            if (this.txDailyRetain.isEnabled() && this.txDailyRetain.getCurrentValue() == null)
            {
                this.txDailyRetain.markInvalid(ComponentPolicyManagement.UIMESSAGES.archiveFieldIsRequired());
                return false;
            }
            this.txDailyRetain.clearInvalid();

            if (this.txWeeklyRetain.isEnabled() && this.txWeeklyRetain.getCurrentValue() == null)
            {
                this.txWeeklyRetain.markInvalid(ComponentPolicyManagement.UIMESSAGES.archiveFieldIsRequired());
                return false;
            }
            this.txWeeklyRetain.clearInvalid();

            if (this.txMonthlyRetain.isEnabled() && this.txMonthlyRetain.getCurrentValue() == null)
            {
                this.txMonthlyRetain.markInvalid(ComponentPolicyManagement.UIMESSAGES.archiveFieldIsRequired());
                return false;
            }
            this.txMonthlyRetain.clearInvalid();

            // The && chain stops at the first failing field, so only that field's validators run
            // and mark it. The media pool is checked last, after all three counts pass.
            if (!(this.txDailyRetain.validate() && this.txWeeklyRetain.validate() && this.txMonthlyRetain.validate() && this.mediaPool
                    .validate()))
            {
                return false;
            }

        }
        else
        {

            return false;
        }
        return true;
    }

    public ComboBox<ASBUMediaPoolSet> getMediaPool()
    {
        return mediaPool;
    }

    public void setMediaPool(ComboBox<ASBUMediaPoolSet> mediaPool)
    {
        this.mediaPool = mediaPool;
    }

    @Override
    public void onDestinationChange(DestinationChangeEvent event)
    {
        // Only an event for the wizard step now showing and with an index above 0 loads pools.
        // Events for other steps are ignored.
        int currentIndex =comp.getCurrentIndex();
        int index = event.getIndex();
        if(index > 0 && index == currentIndex)
        {
        ArchiveJobDestinationModel destiniationModel = event.getDestinationModel();
        // With no destination or an empty group name there is nothing to query, and the current
        // list stays as it is.
        if (destiniationModel == null || destiniationModel.getGrpName() == null
                || "".equals(destiniationModel.getGrpName()))
        {
            return;
        }

        service.getASBUMediaPoolSet(destiniationModel.getServerId(), destiniationModel.getGrpName(),
                new BaseAsyncCallback<List<ASBUMediaPoolSet>>()
                {
                    @Override
                    public void onSuccess(List<ASBUMediaPoolSet> resultList)
                    {
                        super.onSuccess(resultList);

                        // The store and mediaPoolStoreList are cleared and refilled together, so a
                        // name lookup always matches what the drop-down shows. A null or empty
                        // result leaves both empty.
                        mediaPool.getStore().clear();
                        mediaPoolStoreList.clear();

                        if (resultList != null && resultList.size() > 0)
                        {
                            for (ASBUMediaPoolSet set : resultList)
                            {
                                mediaPool.getStore().add(set);
                                mediaPoolStoreList.add(set);
                            }
                        }

                        // Runs the current value through onMediaPoolSelect again against the new
                        // list, so a set that existed only on the old destination turns into a new
                        // name and its fields unlock.
                        onMediaPoolSelect(mediaPool.getValue());
                    }

                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // A failed fetch is left to the base callback, and the existing list and
                        // field state stay as they were.
                        super.onFailure(caught);
                    }
                });
        }
    }

    @Override
    public void onRecoveryPointsTypeChange(RecoveryPointsTypeChangeEvent event)
    {
        // The new type is stored before onMediaPoolSelect runs, because that method reads it to
        // decide which periods to open.
        this.recoveryPointsType = event.getRecoveryPointsType();
        onMediaPoolSelect(mediaPool.getValue());
    }

    /**
     * Validates the media pool when the schedule is about to be shown, so a missing or invalid
     * pool is marked at once instead of only when the user moves on.
     */
    public void asbuScheduleBeforeShow()
    {
        this.mediaPool.validate();
    }
}
