/*
 * Edits the recovery-set part of a backup retention policy: a count field, a weekly-or-monthly
 * start choice with a day picker for each, and, unless built for Linux, a choice of starting with
 * the first or last backup. The constructor builds every widget once. applyValue copies a
 * BackupConfiguration's RetentionPolicy into the widgets, and buildValue writes the widgets back
 * into that same policy object. validate checks only the count, through the field's validators
 * once rendered or by a plain range test before that. The isLinux flag set at construction decides
 * whether the first/last radios exist at all.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.merge.RetentionPolicy;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator.MaxNumberMessages;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator.MinNumberMessages;

public class ScheduleRecoverySetsPanel extends MyVerticalLayoutContainer implements HasValidateValue<BackupConfiguration>
{
	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	private NumberField<Integer> recoverySetField;

	private Radio weekRadio, monthRadio;

	private Radio withFirstBackupRadio, withLlastBackupRadio;

	private ComboBox<IdNameModel> comboDayOfWeek, comboDayOfMonth;

	/**
	 * Fixed at construction; when true the first/last radios are never created and stay null, so
	 * every later use of them is guarded by this flag.
	 */
	private boolean isLinux;

	public ScheduleRecoverySetsPanel(boolean isLinux)
	{
		this.isLinux = isLinux;

		MyVerticalLayoutContainer container = this;

		Label labelField = Gxt3Factory.createText(uiConstants.recoverySetNumbers());
		labelField.setStyleName("schedule_item_lable");
		container.add(labelField);
        // The margin is top 10, right 0, bottom 0, left 0, so the table sits 10 px below the
        // heading label.
        container.add(createRecoverySetPanel(), MyVerticalLayoutContainer.getLayoutData(-1, -1, new Margins(10, 0, 0, 0)));
    }

    private FlexTable createRecoverySetPanel()
    {
    	// Every widget must exist before the table places it. The two combos must also exist
    	// before the weekly/monthly group, because that group fires its change handler while being
    	// built and the handler enables or disables both combos.
    	createNumOfRecorySetsField();

    	this.createDayOfWeekCombox();
    	this.createDayOfMonthCombox();
    	this.createWeeklyMonthlyRadioGroup();

		FlexTable ft = new FlexTable();
		
		Label recoverySetNumbersLabel = Gxt3Factory.createText(uiConstants.recoverySetNumbersRetain());
		recoverySetNumbersLabel.getElement().getStyle().setPaddingLeft(20, Unit.PX);
		ft.setWidget(0, 0, recoverySetNumbersLabel);
		// The field goes in column 1 of the row under its label, which indents it beneath the
		// text.
		ft.setWidget(1, 1, recoverySetField);
		
		Label recoverySetCycleLabel = Gxt3Factory.createText(uiConstants.recoverySetStart());
		recoverySetCycleLabel.getElement().getStyle().setPaddingLeft(20, Unit.PX);
		ft.setWidget(2, 0, recoverySetCycleLabel );
		ft.setWidget(3, 0, weekRadio );
		ft.setWidget(3, 1, comboDayOfWeek);
		ft.setWidget(4, 0, monthRadio );
		ft.setWidget(4, 1, comboDayOfMonth);

		if (!isLinux)
		{
			Label startWithFirstOrLastLabel = Gxt3Factory.createText(uiConstants.recoverySetWithThe());
			startWithFirstOrLastLabel.getElement().getStyle().setPaddingLeft(20, Unit.PX);
			ft.setWidget(5, 0, startWithFirstOrLastLabel);
			createFirstOrLastBackupRadioGroup();
			ft.setWidget(6, 0, withFirstBackupRadio);
			ft.setWidget(7, 0, withLlastBackupRadio);
		}

		return ft;
    }

    private void createNumOfRecorySetsField()
    {
        this.recoverySetField = new IntegerField();
 
    	// Together with the minimum validator below, this limits the count to the inclusive range
    	// 1 to UIContext.maxBSLimit. Both replace the default error text with product messages.
    	MaxNumberValidator<Integer> maxValidator = new MaxNumberValidator<Integer>((int) UIContext.maxBSLimit);
    	maxValidator.setMessages(new MaxNumberMessages()
		{
			@Override
			public String numberMaxText(double max)
			{
				return UIContext.Messages.settingsBackupSetCountExceedMax(UIContext.maxBSLimit);
			}
		});
    	recoverySetField.addValidator(maxValidator);
    	
    	MinNumberValidator<Integer> minValidator = new MinNumberValidator<Integer>(1);
    	minValidator.setMessages(new MinNumberMessages(){
    		@Override
    		public String numberMinText(double min)
    		{
				return UIContext.Constants.settingsRetentionCountErrorTooLow();
			}
    	});
    	recoverySetField.addValidator(minValidator);
    	
    	// Defaults to two sets; blanks and decimals are rejected, and checks run when focus leaves
    	// the field.
    	this.recoverySetField.setValue(2);
    	this.recoverySetField.setAllowBlank(false);
    	this.recoverySetField.setAllowDecimals(false);
    	this.recoverySetField.setValidateOnBlur(true);
    	this.recoverySetField.setWidth(120);
    	this.recoverySetField.ensureDebugId("3DAC17D9-EBB7-4d54-B340-35DB7D19765B");
    	this.recoverySetField.setToolTip(UIContext.Constants.backupsetNumberTooltip());
    }

    private void createDayOfWeekCombox()
    {
        this.comboDayOfWeek = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
        this.comboDayOfWeek.setAllowBlank(false);
        
        IdNameModel selectModel = null;
        // Ids are positions in ScheduleUtils.oneWeek counted from 1, so the third entry gets id 3.
        // The default is the entry whose text equals the Sunday label; if none matches,
        // selectModel stays null and nothing is selected.
        for (int i = 0; i < ScheduleUtils.oneWeek.length; i++) {
            IdNameModel md = new IdNameModel((i+1), ScheduleUtils.oneWeek[i]);
            this.comboDayOfWeek.getStore().add(md);
            if (UIContext.Constants.scheduleSunday().equals(ScheduleUtils.oneWeek[i]))
            {
            	selectModel = md;
            }
        }
        this.comboDayOfWeek.setValue(selectModel);
    }


    private void createDayOfMonthCombox()
    {
        this.comboDayOfMonth = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
        this.comboDayOfMonth.setAllowBlank(false);
        this.comboDayOfMonth.setEditable(false);
        ListStore<IdNameModel> store = this.comboDayOfMonth.getStore();
        IdNameModel selectModel = null;
        // Ids 1 to 31 equal the day number shown, so picking "15" stores 15. Day 1 is the default.
        for (int i = 1; i < 32; i++) {
        	IdNameModel md = new IdNameModel(i, String.valueOf(i));
            if (i == 1)
            {
            	selectModel = md;
            }
            store.add(md);
        }

        // Id 32 follows day 31 and stands for the last day of the month, whatever that month's
        // length.
        IdNameModel lastDayModel = new IdNameModel(32, uiConstants.recoverySetLastDay());
        store.add(lastDayModel);
        this.comboDayOfMonth.setValue(selectModel);
    }

    private void createWeeklyMonthlyRadioGroup()
    {
        ToggleGroup tg = new ToggleGroup();

    	weekRadio = new Radio();
    	weekRadio.setBoxLabel(uiConstants.recoverySetWeekly());
    	weekRadio.getElement().getStyle().setPaddingLeft(35, Unit.PX);
    	tg.add(weekRadio);
    	
    	monthRadio = new Radio();
    	monthRadio.setBoxLabel(uiConstants.recoverySetMonthly());
    	monthRadio.getElement().getStyle().setPaddingLeft(35, Unit.PX);
    	tg.add(monthRadio);
    	
    	tg.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>(){
    		@Override
    		public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event)
    		{
    			// Only the combo for the chosen period stays enabled: choosing Monthly disables
    			// the weekday combo and enables the day-of-month combo.
    			if (monthRadio.getValue())
    			{
    				comboDayOfWeek.setEnabled(false);
    				comboDayOfMonth.setEnabled(true);
    			}
    			else
    			{
    				comboDayOfWeek.setEnabled(true);
    				comboDayOfMonth.setEnabled(false);
    			}
    		}
    	});
    	// The true argument fires the handler, so the panel starts weekly, with the day-of-month
    	// combo disabled.
    	tg.setValue(weekRadio, true);
    }

    private void createFirstOrLastBackupRadioGroup()
    {
        ToggleGroup tg = new ToggleGroup();

    	withFirstBackupRadio = new Radio();
    	withFirstBackupRadio.setBoxLabel(uiConstants.startRecoverySetWithFirstBackup());
    	withFirstBackupRadio.getElement().getStyle().setPaddingLeft(35, Unit.PX);
    	tg.add(withFirstBackupRadio);
    	
    	withLlastBackupRadio = new Radio();
    	withLlastBackupRadio.setBoxLabel(uiConstants.startRecoverySetWithLastBackup());
    	withLlastBackupRadio.getElement().getStyle().setPaddingLeft(35, Unit.PX);
    	tg.add(withLlastBackupRadio);
    	
    	// Starts on the first-backup choice; no change handler is attached to this group.
    	tg.setValue(withFirstBackupRadio);
    }

    @Override
    public void buildValue(BackupConfiguration value)
    {
    	RetentionPolicy retentionPolicy = value.getRetentionPolicy();
    	// Always turns the backup-set policy on. The count is read from the field's current text,
    	// not from its last committed value.
    	retentionPolicy.setUseBackupSet(true);
    	retentionPolicy.setBackupSetCount(recoverySetField.getCurrentValue());
    	retentionPolicy.setUseWeekly(weekRadio.getValue());
    	// Only the day for the chosen period is written; the other day field keeps whatever the
    	// policy already held.
    	if (weekRadio.getValue())
    	{
    		retentionPolicy.setDayOfWeek(comboDayOfWeek.getValue().getId());
    	}
    	else
    	{
    		retentionPolicy.setDayOfMonth(comboDayOfMonth.getValue().getId());
    	}

    	if (!isLinux)
    	{
    		retentionPolicy.setStartWithFirst(withFirstBackupRadio.getValue());
    	}
    }

    @Override
    public void applyValue(BackupConfiguration value)
    {
		RetentionPolicy retentionPolicy = value.getRetentionPolicy();
		// Passing true fires change events. For the radios this lets the toggle handler update
		// which day combo is enabled.
		recoverySetField.setValue(retentionPolicy.getBackupSetCount(), true);
		weekRadio.setValue(retentionPolicy.isUseWeekly(), true);
		monthRadio.setValue(!retentionPolicy.isUseWeekly(), true);
		if (retentionPolicy.isUseWeekly())
		{
			// Matches the stored day by the ids assigned at creation. If no id matches, the combo
			// keeps its previous selection.
			for (IdNameModel weekDayModel : comboDayOfWeek.getStore().getAll())
			{
				if (weekDayModel.getId() == retentionPolicy.getDayOfWeek())
				{
					comboDayOfWeek.setValue(weekDayModel);
					break;
				}
			}
		}
		else
		{
			// Ids 1 to 32 are unique, so at most one entry matches even without a break; day 32
			// selects the last-day entry.
			for (IdNameModel monthDayModel : comboDayOfMonth.getStore().getAll())
			{
				if (monthDayModel.getId() == retentionPolicy.getDayOfMonth())
				{
					comboDayOfMonth.setValue(monthDayModel);
				}
			}
		}
		if (!isLinux)
		{
			// Both radios are set directly, without firing events, so exactly one of them ends up
			// checked.
			withFirstBackupRadio.setValue(retentionPolicy.isStartWithFirst());
			withLlastBackupRadio.setValue(!retentionPolicy.isStartWithFirst());
		}
    }

	private boolean isNumberFieldValid(int value, int minValue, int maxValue)
	{
		// Both bounds are inclusive: with min 1, a value of 1 passes and 0 fails.
		if (value >= minValue && value <= maxValue)
		{
			return true;
		}
		return false;
	}
	
	@Override
	public boolean validate()
	{
		boolean isValid = true;
		// A rendered field runs its attached validators, which also catch blank text. Before
		// rendering, only the stored value is checked, against the same range of 1 to
		// UIContext.maxBSLimit.
		if (recoverySetField.isRendered())
		{
			isValid = recoverySetField.validate();
		}
		else
		{
			isValid = isNumberFieldValid(recoverySetField.getValue(), 1, (int)UIContext.maxBSLimit);
		}
		return isValid;
	}
}
