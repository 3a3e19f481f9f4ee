/*
 * Builds a GWT/GXT form for editing a ScheduleData: a repeat-method chooser that swaps in one of
 * four input tables, a time-of-day field and an optional start/repeat-until section. The
 * constructor builds all widgets, then setValues copies the schedule into them. Later, getValues
 * writes every widget back into that same ScheduleData object, and isDataValid returns an error
 * message or null. All four repeat-method tables and their fields exist for the life of the panel
 * and only one is shown at a time, but validation and getValues read every field whatever method
 * is selected. The repeat method is identified by comparing the combo's display text with strings
 * from ComponentNode.getUIConsts().
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.FlashTimeField;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData.RepeatMethodType;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData.RepeatUnitlType;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CollapseEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor.IntegerPropertyEditor;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import java.util.Date;

/**
 * Extends a vertical layout so the three field sets stack in the order the constructor adds them.
 */
public class SchedulePanel extends VerticalLayoutContainer {
    /**
     * Slot beside the combo that holds only the table of the selected repeat method; it is
     * cleared, refilled and re-laid out on each selection change and in setValues.
     */
    private final VerticalLayoutContainer repeatContainer = new VerticalLayoutContainer();
    /**
     * These four tables are built once by createRepeatContent inside createRepeatMethodFieldSet
     * and are null until then; they wrap shared field instances, so swapping tables does not lose
     * typed values.
     */
    private FlexTable everyNumberOfDaysPanel;
    private FlexTable everyNumberOfHoursPanel;
    private FlexTable everySelectedDaysOfWeekPanel;
    private FlexTable everySelectedDaysOfMonthPanel;
    // Combo box that does not react to browser window resizing
    private static class ScheduleSimpleComboBox<T> extends SimpleComboBox<T>{
    	public ScheduleSimpleComboBox(LabelProvider<? super T> labelProvider) {
    		super(labelProvider);
    		monitorWindowResize=false;
    	}
    }
    /**
     * Groups the three repeat-until radios so one is selected at a time; its change handler
     * enables the end-date field or the count field to match.
     */
    private ToggleGroup repeatUntilRadioGroup = new ToggleGroup();
    private Radio rbForever = new Radio();
    private Radio rbEndDate = new Radio();
    private Radio rbNumofTimes = new Radio();
    /**
     * Holds one of the four localized strings added in createRepeatMethodFieldSet; getValues,
     * setValues and the change handler map them to RepeatMethodType by string equality, so those
     * strings have to differ from one another.
     */
    private SimpleComboBox<String> repeatCombo=new ScheduleSimpleComboBox<String>(new StringLabelProvider());
    private NumberField<Integer> repeatDaysTxt = new NumberField<Integer>(new IntegerPropertyEditor());
    private NumberField<Integer> repeatHourTxt = new NumberField<Integer>(new IntegerPropertyEditor());
    private DateField startDateField = new DateField();
    private DateField endDateField = new DateField();
    private NumberField<Integer> numTimesTxt = new NumberField<Integer>(new IntegerPropertyEditor());

    /**
     * Day of month for the everySelectedDaysOfMonth method, limited to 1..31 by its validators and
     * by isDataValid.
     */
    private NumberField<Integer> scheduleDayNumTxt = new NumberField<Integer>(new IntegerPropertyEditor());
    private CheckBox ckMonday = new CheckBox();
    private CheckBox ckTuesday = new CheckBox();
    private CheckBox ckWednesday = new CheckBox();
    private CheckBox ckThursday = new CheckBox();
    private CheckBox ckFriday = new CheckBox();
    private CheckBox ckSaturday = new CheckBox();
    private CheckBox ckSunday = new CheckBox();
    private boolean reoccurrenceConfigFlag=true;
    /**
     * The schedule last passed to setValues; getValues writes into this same object, so anyone
     * holding it sees the edits.
     */
    private ScheduleData scheduleData;
    /**
     * Range hint appended to the every-N-days label; the label text is built in the constructor,
     * so setting this afterward does not change what is shown.
     */
    private String  repeatMethodDaysRange=ComponentNode.getUIConsts().rangeRepeatDays();
    /**
     * Upper bound for every-N-days, used both by the field validator and by isDataValid.
     */
    private int maxRepeatDays = 999;
    /**
     * Created in createScheduleTimeFieldSet; getScheduleDateTimeStr and RefreshScheduleTimeData
     * both need that to have run first.
     */
    private FlashTimeField timeField;
	public int getMaxRepeatDays() {
		return maxRepeatDays;
	}
	public void setMaxRepeatDays(int maxRepeatDays) {
		this.maxRepeatDays = maxRepeatDays;
	}
	public String getRepeatMethodDaysRange() {
		return repeatMethodDaysRange;
	}
	public void setRepeatMethodDaysRange(String repeatMethodDaysRange) {
		this.repeatMethodDaysRange = repeatMethodDaysRange;
	}
	/**
     * Builds the panel and fills it from the given schedule.
     * @param scheduleData
     * @param reoccurrenceConfigFlag whether the reoccurrence section is shown
     */
    public SchedulePanel(ScheduleData scheduleData, boolean reoccurrenceConfigFlag){
        this.scheduleData=scheduleData;
        repeatContainer.ensureDebugId("a21af21b-fb3e-4d8d-bde5-9076b66eb81d");
        startDateField.ensureDebugId("854d853b-7700-4ec6-aea4-2ea51375fbec");
        endDateField.ensureDebugId("15b61ba4-4a93-4bd1-821d-1ed0a341d83a");
        numTimesTxt.ensureDebugId("f4fd64a8-1497-4d28-9219-6c8f8374a983");

        this.reoccurrenceConfigFlag=reoccurrenceConfigFlag;

        // The repeat-method section must be built before setValues because it creates the four
        // tables setValues puts into repeatContainer; the time section likewise creates timeField,
        // which RefreshScheduleTimeData uses.
        add(createRepeatMethodFieldSet());
        add(createScheduleTimeFieldSet());

        // The reoccurrence section is always built and only hidden when the flag is false, so
        // isDataValid and getValues still read its widgets; the loaded count must still be
        // 1..999999 for validation to pass.
        FieldSet reoccurrenceFieldSet = createReoccurrenceFieldSet();
        reoccurrenceFieldSet.setVisible(reoccurrenceConfigFlag);
        add(reoccurrenceFieldSet);

        // scheduleData must be non-null here, because setValues dereferences it without a check.
        setValues(scheduleData);

    }

    /**
     * Returns null when the form is acceptable, otherwise the message of the first failing check.
     * Numeric fields of all four methods are checked, not just the visible one, which is why
     * resetData puts 1 into invalid hidden fields.
     */
    public String isDataValid(){
        String validateMsg = null;
        // A blank number field gives null, so this branch catches empty inputs before the range
        // checks unbox them.
        if (repeatDaysTxt.getValue()==null||numTimesTxt.getValue()==null||repeatHourTxt.getValue()==null
                            ||scheduleDayNumTxt.getValue()==null){
            validateMsg = ComponentNode.getUIConsts().msgSettingNotCorrect();
        }else if (repeatDaysTxt.getValue()<1||repeatDaysTxt.getValue()>maxRepeatDays||repeatHourTxt.getValue()<1||repeatHourTxt.getValue()>24||numTimesTxt.getValue()<1||numTimesTxt.getValue()>999999||scheduleDayNumTxt.getValue()<1||scheduleDayNumTxt.getValue()>31){
            validateMsg = ComponentNode.getUIConsts().msgSettingNotCorrect();
        } else if (rbEndDate.getValue() && (startDateField.getValue() == null || endDateField.getValue() == null)) {
            validateMsg = ComponentNode.getUIConsts().msgSettingNotCorrect();
        } else if (rbEndDate.getValue() && startDateField.getValue().compareTo(endDateField.getValue()) >= 0) {
            return ComponentNode.getUIConsts().msgEndDateOlderThanStartDate();
        } else if (ComponentNode.getUIConsts().everySelDayOfWeek().equals(repeatCombo.getValue())
                && !ckMonday.getValue() && !ckTuesday.getValue() && !ckWednesday.getValue() && !ckThursday.getValue()
                && !ckFriday.getValue() && !ckSaturday.getValue() && !ckSunday.getValue()) {
            validateMsg = ComponentNode.getUIConsts().msgNoWeekDaySelected();
        }
        return validateMsg;
    }

    /**
     * Copies each widget into the held ScheduleData, creating a new one only when none is held,
     * and returns it. Every field is written whatever method or end type is selected, so hidden
     * inputs are saved too.
     */
    public ScheduleData getValues(){
        ScheduleData data = scheduleData;
        if (data == null){
            data = new ScheduleData();
        }
        // Maps display text back to a method type; any text that is not the days, week or hours
        // string becomes everySelectedDaysOfMonth.
        String selString=repeatCombo.getValue();
        if (selString.equals(ComponentNode.getUIConsts().everyNumOfDays())){
            data.getRepeatMethodData().setRepeatMethodType(RepeatMethodType.everyNumberOfDays);
        }else if (selString.equals(ComponentNode.getUIConsts().everySelDayOfWeek())){
            data.getRepeatMethodData().setRepeatMethodType(RepeatMethodType.everySelectedDaysOfWeek);
        }else if (selString.equals(ComponentNode.getUIConsts().everyNumOfHours())){
            data.getRepeatMethodData().setRepeatMethodType(RepeatMethodType.everyNumberOfHours);
        }else{
            data.getRepeatMethodData().setRepeatMethodType(RepeatMethodType.everySelectedDaysOfMonth);
        }
        data.getRepeatMethodData().setEveryDays(repeatDaysTxt.getValue());
        data.getRepeatMethodData().setEveryHours(repeatHourTxt.getValue());
        data.getRepeatMethodData().setRepeatMonday(ckMonday.getValue());
        data.getRepeatMethodData().setRepeatTuesday(ckTuesday.getValue());
        data.getRepeatMethodData().setRepeatWednesday(ckWednesday.getValue());
        data.getRepeatMethodData().setRepeatThursday(ckThursday.getValue());
        data.getRepeatMethodData().setRepeatFriday(ckFriday.getValue());
        data.getRepeatMethodData().setRepeatSaturday(ckSaturday.getValue());
        data.getRepeatMethodData().setRepeatSunday(ckSunday.getValue());
        // fromBegin is written as true on every save, whatever it held before.
        data.getRepeatMethodData().setFromBegin(true);
        data.getRepeatMethodData().setDayNumber(scheduleDayNumTxt.getValue());

        // Time is saved as an unpadded hour:minute string that RefreshScheduleTimeData parses
        // back.
        data.setScheduleTimeStr(getScheduleDateTimeStr());
        data.setStartFromDate(startDateField.getValue());

        // Unlike setValues, which falls back to forever, this falls back to numberOfTimes when
        // neither forever nor end date is selected.
        if (rbForever.getValue()){
            data.setRepeatUntilType(RepeatUnitlType.forever);
        }else if (rbEndDate.getValue()){
            data.setRepeatUntilType(RepeatUnitlType.endDate);
        }else{
            data.setRepeatUntilType(RepeatUnitlType.numberOfTimes);
        }

        // End date and count are stored even when the selected end type does not use them.
        data.setEndDate(endDateField.getValue());
        data.setNumberOfTimes(numTimesTxt.getValue());

        return data;
    }

     /**
      * Recomputes the enabled state of the end-date and count inputs from the current radios with
      * the same rules as the group handler; if neither end date nor count is selected, both are
      * disabled.
      */
     public void endableSchedulePanel(){
        if (rbEndDate.getValue()){
            endDateField.setEnabled(true);
            numTimesTxt.setEnabled(false);
        }else if(rbNumofTimes.getValue()){
            endDateField.setEnabled(false);
            numTimesTxt.setEnabled(true);
        }else{
            endDateField.setEnabled(false);
            numTimesTxt.setEnabled(false);
        }
    }

    /**
     * Loads a schedule into every widget and keeps it as the object getValues writes to. The
     * argument and its repeat-method data must be non-null. Combo text, shown table and enabled
     * states are set directly here rather than through the change handlers.
     */
    public void setValues(ScheduleData scheduleData){
        this.scheduleData = scheduleData;

        if (scheduleData.getRepeatMethodData().getRepeatMethodType()==RepeatMethodType.everySelectedDaysOfWeek){
            repeatCombo.setValue(ComponentNode.getUIConsts().everySelDayOfWeek());
            repeatContainer.clear();;
            repeatContainer.add(everySelectedDaysOfWeekPanel);
        }else if (scheduleData.getRepeatMethodData().getRepeatMethodType()==RepeatMethodType.everySelectedDaysOfMonth){
            repeatCombo.setValue(ComponentNode.getUIConsts().everySelDayOfMonth());
            repeatContainer.clear();;
            repeatContainer.add(everySelectedDaysOfMonthPanel);
        }else if (scheduleData.getRepeatMethodData().getRepeatMethodType()==RepeatMethodType.everyNumberOfHours){
            repeatCombo.setValue(ComponentNode.getUIConsts().everyNumOfHours());
            repeatContainer.clear();;
            repeatContainer.add(everyNumberOfHoursPanel);
        }else{
            repeatCombo.setValue(ComponentNode.getUIConsts().everyNumOfDays());
            repeatContainer.clear();
            repeatContainer.add(everyNumberOfDaysPanel);
        }
        repeatContainer.forceLayout();

        repeatDaysTxt.setValue(scheduleData.getRepeatMethodData().getEveryDays());
        repeatHourTxt.setValue(scheduleData.getRepeatMethodData().getEveryHours());
        ckMonday.setValue(scheduleData.getRepeatMethodData().isRepeatMonday());
        ckTuesday.setValue(scheduleData.getRepeatMethodData().isRepeatTuesday());
        ckWednesday.setValue(scheduleData.getRepeatMethodData().isRepeatWednesday());
        ckThursday.setValue(scheduleData.getRepeatMethodData().isRepeatThursday());
        ckFriday.setValue(scheduleData.getRepeatMethodData().isRepeatFriday());
        ckSaturday.setValue(scheduleData.getRepeatMethodData().isRepeatSaturday());
        ckSunday.setValue(scheduleData.getRepeatMethodData().isRepeatSunday());
        scheduleDayNumTxt.setValue(scheduleData.getRepeatMethodData().getDayNumber());

        // A null stored time shows the current clock time; see RefreshScheduleTimeData.
        RefreshScheduleTimeData(scheduleData.getScheduleTimeStr());
        Date startDate=scheduleData.getStartFromDate();
        startDateField.setValue(startDate);

        // In GWT, setValue with one argument does not fire value-change events, so the group
        // handler does not run and enabled states are set here. Any type other than endDate or
        // numberOfTimes, including null, selects forever.
        if (scheduleData.getRepeatUntilType() == RepeatUnitlType.endDate){
            rbEndDate.setValue(true);
            endDateField.setEnabled(true);
            numTimesTxt.setEnabled(false);

        }else if (scheduleData.getRepeatUntilType() == RepeatUnitlType.numberOfTimes){
            rbNumofTimes.setValue(true);
            endDateField.setEnabled(false);
            numTimesTxt.setEnabled(true);

        }else{
            rbForever.setValue(true);
            endDateField.setEnabled(false);
            numTimesTxt.setEnabled(false);
        }

        Date endDate=scheduleData.getEndDate();

        endDateField.setValue(endDate);
        numTimesTxt.setValue(scheduleData.getNumberOfTimes());

    }

    /**
     * Builds the repeat-method section with the combo in column 0 and repeatContainer in column 1,
     * showing the every-N-days table first. It also labels the weekday checkboxes and creates all
     * four repeat tables, so it has to run before setValues or any combo event.
     */
    private FieldSet createRepeatMethodFieldSet(){
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("a08e2463-5b38-46d7-8358-dd584e163e08");
        fs.setHeadingHtml(ComponentNode.getUIConsts().repeatMethod());
        fs.addStyleName("scheduleRepeatFieldSet");
        FlexTable table = new FlexTable();

        repeatCombo.setEditable(false);
        repeatCombo.ensureDebugId("a81f2a26-6a36-4e6e-ab6f-7f4e9c319a38");
        repeatCombo.setTriggerAction(TriggerAction.ALL);
        // The store is emptied before the four options are added in display order: days, hours,
        // week, month.
        repeatCombo.clear();
        repeatCombo.add(ComponentNode.getUIConsts().everyNumOfDays());
        repeatCombo.add(ComponentNode.getUIConsts().everyNumOfHours());
        repeatCombo.add(ComponentNode.getUIConsts().everySelDayOfWeek());
        repeatCombo.add(ComponentNode.getUIConsts().everySelDayOfMonth());
        repeatCombo.setTypeAhead(true);
        repeatCombo.setWidth(ComponentNode.getLayoutConsts().schedulePanelRepeatComboWidth());

        // On a selection change, invalid values in the methods not selected are reset first, then
        // the matching table replaces the current one; text other than the first three strings
        // shows the day-of-month table.
        repeatCombo.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> event) {
                String selString=repeatCombo.getValue();
                resetData(selString);
                if (selString.equals(ComponentNode.getUIConsts().everyNumOfDays())){
                    repeatContainer.clear();;
                    repeatContainer.add(everyNumberOfDaysPanel);
                }else if (selString.equals(ComponentNode.getUIConsts().everySelDayOfWeek())){
                    repeatContainer.clear();;
                    repeatContainer.add(everySelectedDaysOfWeekPanel);
                }else if (selString.equals(ComponentNode.getUIConsts().everyNumOfHours())){
                    repeatContainer.clear();;
                    repeatContainer.add(everyNumberOfHoursPanel);
                }
                else{
                    repeatContainer.clear();;
                    repeatContainer.add(everySelectedDaysOfMonthPanel);
                }
                repeatContainer.forceLayout();

            }});

        // When the dropdown closes, the field's current value is set again with event firing on,
        // so the value-change handler above runs and the table is swapped.
        repeatCombo.addCollapseHandler(new CollapseEvent.CollapseHandler() {

            @Override
            public void onCollapse(CollapseEvent event) {
                repeatCombo.setValue(repeatCombo.getCurrentValue(),true);

            }});

        ckMonday.ensureDebugId("0b638d79-7f7e-4377-a81d-ca98973f99e2");
        ckMonday.setBoxLabel(ComponentNode.getUIConsts().monday());
        ckTuesday.setBoxLabel(ComponentNode.getUIConsts().tuesday());
        ckTuesday.ensureDebugId("c6053a44-f967-443b-8552-b1a148567670");
        ckWednesday.setBoxLabel(ComponentNode.getUIConsts().wednesday());
        ckWednesday.ensureDebugId("f35295f2-b100-4838-a41a-0e069dd04b98");
        ckThursday.setBoxLabel(ComponentNode.getUIConsts().thursday());
        ckThursday.ensureDebugId("dba61155-f810-4abc-8074-3d03f02bf486");
        ckFriday.setBoxLabel(ComponentNode.getUIConsts().friday());
        ckFriday.ensureDebugId("2b8639f9-e267-4b1b-9bc1-558d7f33bc09");
        ckSaturday.setBoxLabel(ComponentNode.getUIConsts().saturday());
        ckSaturday.ensureDebugId("b0d878fa-9055-4b10-befd-66e07c92c0e2");
        ckSunday.setBoxLabel(ComponentNode.getUIConsts().sunday());
        ckSunday.ensureDebugId("c6308bae-ee5e-4dcc-a65f-2546018de879");
        // Each call configures the shared fields its table wraps, such as the validators on
        // repeatDaysTxt, so these calls happen once per panel.
        everyNumberOfDaysPanel=createRepeatContent(ScheduleData.RepeatMethodType.everyNumberOfDays);
        everyNumberOfHoursPanel=createRepeatContent(ScheduleData.RepeatMethodType.everyNumberOfHours);
        everySelectedDaysOfWeekPanel=createRepeatContent(ScheduleData.RepeatMethodType.everySelectedDaysOfWeek);
        everySelectedDaysOfMonthPanel=createRepeatContent(ScheduleData.RepeatMethodType.everySelectedDaysOfMonth);

        // Initial display, replaced by whatever setValues selects.
        repeatContainer.add(everyNumberOfDaysPanel);

        table.setWidget(0, 0, repeatCombo);
        table.setWidget(0, 1, repeatContainer);

        fs.setWidget(table);
        return fs;
    }

    /**
     * Holds only the time-of-day picker; timeField is assigned here and later read and written by
     * the two time helpers.
     */
    private FieldSet createScheduleTimeFieldSet(){
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("04b2ff82-b92d-467b-99e0-bdb12164baaa");
        fs.setHeadingHtml(ComponentNode.getUIConsts().scheduledTime());
        FlexTable table = new FlexTable();

        timeField=new FlashTimeField();
        table.setWidget(0, 0, timeField);
        fs.add(table);
        return fs;
    }

    /**
     * Stacks the start date and repeat-until widgets vertically, with empty Labels as spacers
     * between groups. Both date fields are made non-editable, so dates can only be chosen with the
     * picker.
     */
    private FieldSet createReoccurrenceFieldSet(){
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("915ffc75-c727-483e-b86c-0050f7a1d12e");
        fs.setHeadingHtml(ComponentNode.getUIConsts().reoccurrence());

        Label startFromLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().startFrom());
        startFromLabel.ensureDebugId("202ecdc1-f9fa-40a3-99c1-8c67ce28665d");
        startDateField.setEditable(false);

        Label repeatUntilLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().repeatUtil());
        repeatUntilLabel.ensureDebugId("15dfabc8-98c7-47ea-8099-a4ed4d3efc53");
        rbForever.setBoxLabel(ComponentNode.getUIConsts().forever());
        rbForever.ensureDebugId("0442b90a-3b13-487b-bb57-626ee28f5bd4");
        rbEndDate.setBoxLabel(ComponentNode.getUIConsts().endDate());
        rbEndDate.ensureDebugId("e6c8b7b5-67e5-4198-bbe8-67b524458503");
        rbNumofTimes.setBoxLabel(ComponentNode.getUIConsts().numberOfTimes());
        rbNumofTimes.ensureDebugId("39c805d9-8846-412f-b880-1c30016c58f9");
        repeatUntilRadioGroup.add(rbForever);
        repeatUntilRadioGroup.add(rbEndDate);
        repeatUntilRadioGroup.add(rbNumofTimes);
        // Runs when the selected radio changes: forever disables both inputs, end date enables
        // only the date field, and any other choice enables only the count.
        repeatUntilRadioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
                if (rbForever.getValue()){
                    endDateField.setEnabled(false);
                    numTimesTxt.setEnabled(false);
                }else if (rbEndDate.getValue()){
                    endDateField.setEnabled(true);
                    numTimesTxt.setEnabled(false);

                }else{
                    endDateField.setEnabled(false);
                    numTimesTxt.setEnabled(true);
                }
            }});
        endDateField.setEditable(false);

        fs.add(startFromLabel );
        fs.add(startDateField);
        fs.add(new Label());fs.add(new Label());
        fs.add(rbForever);
        fs.add(new Label());fs.add(new Label());
        fs.add(repeatUntilLabel);
        fs.add(rbEndDate);
        fs.add(endDateField);
        fs.add(new Label());fs.add(new Label());
        fs.add(rbNumofTimes);

        // The count accepts whole numbers 1..999999, the same bounds isDataValid checks.
        numTimesTxt.setAllowBlank(false);
        numTimesTxt.setAllowNegative(false);
        numTimesTxt.setAllowDecimals(false);

        numTimesTxt.addValidator(new MinNumberValidator(1));
        numTimesTxt.addValidator(new MaxNumberValidator(999999));
        fs.add(numTimesTxt);
        fs.add( Gxt3Factory.createText(ComponentNode.getUIConsts().rangeNumTimes()));

        return fs;
    }

    /**
     * Builds the table for one repeat method chosen by the type passed in; any type other than
     * days, hours or week, including null, builds the day-of-month table. The validators set here
     * match the ranges isDataValid checks.
     */
    private FlexTable createRepeatContent(RepeatMethodType everynumberofdays){
        FlexTable table = new FlexTable();
        if (everynumberofdays==RepeatMethodType.everyNumberOfDays){
            Label everyLabel =  Gxt3Factory.createText(ComponentNode.getUIConsts().every());
            everyLabel.ensureDebugId("978674bf-99bc-4011-be60-dbf8c72d9ba6");
            repeatDaysTxt.ensureDebugId("2c4a5fdc-9e47-40da-9835-a61890fdc997");
            repeatDaysTxt.setAllowBlank(false);
            repeatDaysTxt.setWidth(ComponentNode.getLayoutConsts().schedulePanelRepeatDaysTxtWidth());

            repeatDaysTxt.setAllowNegative(false);
            repeatDaysTxt.setAllowDecimals(false);

            repeatDaysTxt.addValidator(new MinNumberValidator(1));
            // maxRepeatDays is read when this runs during construction, so a later
            // setMaxRepeatDays changes isDataValid's bound but not this validator.
            repeatDaysTxt.addValidator(new MaxNumberValidator(maxRepeatDays));
            Label blankLabelField=new Label();
            blankLabelField.ensureDebugId("e8f84554-bd1b-4c89-b1e7-ab10d2ae652f");
            blankLabelField.setWidth("7px");
            Label daysLabel =  Gxt3Factory.createText(ComponentNode.getUIConsts().days()+" "+repeatMethodDaysRange);
            daysLabel.ensureDebugId("584867c4-ac18-410a-8c24-55be727c89b3");
            table.setCellSpacing(5);
            table.setWidget(0, 0, everyLabel);
            table.setWidget(0, 1, repeatDaysTxt);
            table.setWidget(0, 2, blankLabelField);
            table.setWidget(0, 3, daysLabel);
        }else if(everynumberofdays==RepeatMethodType.everyNumberOfHours){
            Label everyLabel =  new Label(ComponentNode.getUIConsts().every());
            everyLabel.ensureDebugId("978674bf-99bc-4011-be60-dbf8c72d9ba6");
            repeatHourTxt.ensureDebugId("2c4a5fdc-9e47-40da-9835-a61890fdc997");
            repeatHourTxt.setAllowBlank(false);
            repeatHourTxt.setWidth(ComponentNode.getLayoutConsts().schedulePanelRepeatDaysTxtWidth());

            repeatHourTxt.setAllowNegative(false);
            repeatHourTxt.setAllowDecimals(false);

            repeatHourTxt.addValidator(new MinNumberValidator(1));
            repeatHourTxt.addValidator(new MaxNumberValidator(24));
            Label blankLabelField=new Label();
            blankLabelField.ensureDebugId("e8f84554-bd1b-4c89-b1e7-ab10d2ae643f");
            blankLabelField.setWidth("7px");
            Label hoursLabel =  Gxt3Factory.createText(ComponentNode.getUIConsts().hours()+" "+ComponentNode.getUIConsts().rangeRepeatHours());
            hoursLabel.ensureDebugId("584867c4-ac18-410a-8c24-55be727c89b8");
            table.setCellSpacing(5);
            table.setWidget(0, 0, everyLabel);
            table.setWidget(0, 1, repeatHourTxt);
            table.setWidget(0, 2, blankLabelField);
            table.setWidget(0, 3, hoursLabel);
        }else if (everynumberofdays==RepeatMethodType.everySelectedDaysOfWeek){
            // Weekdays fill two rows: Monday to Thursday in row 0, Friday to Sunday in row 1.
            table.setCellSpacing(2);
            table.setWidget(0, 0, ckMonday);
            table.setWidget(0, 1, ckTuesday);
            table.setWidget(0, 2, ckWednesday);
            table.setWidget(0, 3, ckThursday);
            table.setWidget(1, 0, ckFriday);
            table.setWidget(1, 1, ckSaturday);
            table.setWidget(1, 2, ckSunday);

        }else {
            Label dayOfTheMonthLabel =  Gxt3Factory.createText(ComponentNode.getUIConsts().dayOfTheMonth());
            dayOfTheMonthLabel.ensureDebugId("033aa809-21d3-495e-a338-ef60240f15ca");
            scheduleDayNumTxt.setAllowBlank(false);
            scheduleDayNumTxt.ensureDebugId("1e74a9d1-9539-430c-9ed4-57aba8f0a261");

            scheduleDayNumTxt.setAllowNegative(false);
            scheduleDayNumTxt.setAllowDecimals(false);

            scheduleDayNumTxt.addValidator(new MinNumberValidator(1));
            scheduleDayNumTxt.addValidator(new MaxNumberValidator(31));
            scheduleDayNumTxt.setWidth(ComponentNode.getLayoutConsts().schedulePanelScheduleDayNumTxtWidth());
            scheduleDayNumTxt.setToolTip(ComponentNode.getUIConsts().schedulePanelScheduleDayNumTxtToolTip());

            Label blankLabelField=new Label();
            blankLabelField.ensureDebugId("ae953c43-f6c7-4fb6-9de6-75b4a6c5995a");
            blankLabelField.setWidth(ComponentNode.getLayoutConsts().schedulePanelBlankLabelFieldWidth());
            table.setCellSpacing(5);
            table.setWidget(0, 0, dayOfTheMonthLabel);
            table.setWidget(0, 1, scheduleDayNumTxt);
            table.setWidget(0, 2, blankLabelField);
            table.setWidget(0, 3,  Gxt3Factory.createText(ComponentNode.getUIConsts().rangeScheduleDayNum()));

        }
        return table;
    }

    // Formats the selected time as "hour:minute"
    private String getScheduleDateTimeStr(){
        // Parts are not zero-padded: 9:05 becomes "9:5", which RefreshScheduleTimeData's parseInt
        // reads back as 9 and 5.
        String hourStr = String.valueOf(timeField.getValue_2().getHours());
        String minStr = String.valueOf(timeField.getValue_2().getMinutes());

        StringBuilder sb=new StringBuilder();
        sb.append(hourStr).append(":").append(minStr);
        return sb.toString();
    }

    /**
     * Shows a stored hour:minute time in timeField. With null, the field shows the time of the
     * call; otherwise only hours and minutes are replaced. A string without a colon or with
     * non-numeric parts throws from the array index or parseInt.
     */
    private void RefreshScheduleTimeData(String schTimeStr){
        Date newTime = new Date();
        if (schTimeStr!=null){
            String[] strs=schTimeStr.split(":");
            newTime.setHours(Integer.parseInt(strs[0]));
            newTime.setMinutes(Integer.parseInt(strs[1]));
        }
        timeField.setValue(newTime);
    }

    // Resets invalid inputs of the repeat methods that are not selected
    private void resetData(String selectType){
        // Example: day of month holds 40 and the user switches to every-N-days; day of month is
        // not the selected method and its field is invalid, so it becomes 1 and its error mark is
        // cleared, while the newly selected method's field keeps its value. A blank field also
        // counts as invalid, since blanks are disallowed.
        if (!ComponentNode.getUIConsts().everyNumOfDays().equals(selectType)){
            if (!repeatDaysTxt.isValid())
            {
                repeatDaysTxt.setValue(1);
                repeatDaysTxt.clearInvalid();
            }
        }
        if (!ComponentNode.getUIConsts().everyNumOfHours().equals(selectType)){
            if (!repeatHourTxt.isValid())
            {
                repeatHourTxt.setValue(1);
                repeatHourTxt.clearInvalid();
            }
        }
        if (!ComponentNode.getUIConsts().everySelDayOfMonth().equals(selectType)){
            if (!scheduleDayNumTxt.isValid())
            {
                scheduleDayNumTxt.setValue(1);
                scheduleDayNumTxt.clearInvalid();

            }
        }

    }

}
