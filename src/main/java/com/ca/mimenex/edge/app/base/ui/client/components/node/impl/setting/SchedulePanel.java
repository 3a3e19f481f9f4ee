/*
 * Builds and runs a GXT form that edits one ScheduleData. The form covers a repeat method (every N
 * days, chosen weekdays, or a day of the month counted from its beginning or end), a time of day,
 * and a hidden reoccurrence section with a start date and a "repeat until" choice. The constructor
 * only stores the data; onRender builds the widgets and then calls setValues to load them. A
 * dialog calls isDataValid and, on null, getValues, which copies widget state back into the stored
 * ScheduleData (or a new one). The three repeat sub-panels take turns inside one shared
 * repeatContainer.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

import com.ca.arcflash.ui.client.common.FlashTimeField;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.DateWrapper;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.DateField;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.Time;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

/**
 * Form panel whose widgets are fields, so getValues, setValues and the listeners all read and
 * write the same instances.
 */
public class SchedulePanel extends LayoutContainer{

    /**
     * Holds exactly one repeat sub-panel at a time; setValues and the combo Select listener both
     * swap it with removeAll, add, then layout.
     */
    private final LayoutContainer repeatContainer = new LayoutContainer();

    /**
     * Created once in createRepeatMethodFieldSet and reused on every swap, so they are null until
     * onRender has run; that is why setValues is only called at the end of onRender.
     */
    private LayoutContainer everyNumberOfDaysPanel;
    private LayoutContainer everySelectedDaysOfWeekPanel;
    private LayoutContainer everySelectedDaysOfMonthPanel;
 

    /**
     * Created in createScheduleTimeFieldSet; only its hour and minute are read by
     * getScheduleDateTime and written by RefreshScheduleTimeData.
     */
    FlashTimeField timeField;

    /**
     * The selected radio decides the RepeatUnitlType in getValues and whether endDateField or
     * numTimesTxt is enabled.
     */
    private RadioGroup repeatUntilRadioGroup = new RadioGroup();
    private Radio rbForever = new Radio();
    private Radio rbEndDate = new Radio();
    private Radio rbNumofTimes = new Radio();

    /**
     * getValues stores only rbBeginning as fromBegin; setValues sets rbEnd to the opposite so
     * exactly one is checked.
     */
    private RadioGroup everyDayOfMonthRadioGroup = new RadioGroup();
    private Radio rbBeginning = new Radio();
    private Radio rbEnd = new Radio();

    /**
     * Entry order matters: getValues maps selected index i to RepeatMethodType.parseInt(i+1), and
     * isDataValid treats index 1 as the weekday mode.
     */
    private SimpleComboBox<String> repeatCombo = new SimpleComboBox<String>();
    /**
     * Range 1 to 999, enforced by the field settings and again in isDataValid.
     */
    private NumberField repeatDaysTxt = new NumberField();

    private DateField startDateField = new DateField();
    private DateField endDateField = new DateField();
    /**
     * numTimesTxt allows 1 to 999999 and scheduleDayNumTxt 1 to 31; isDataValid checks both even
     * when their panel is hidden or disabled.
     */
    private NumberField numTimesTxt = new NumberField();
    private NumberField scheduleDayNumTxt = new NumberField();

    private CheckBox ckMonday = new CheckBox();
    private CheckBox ckTuesday = new CheckBox();
    private CheckBox ckWednesday = new CheckBox();
    private CheckBox ckThursday = new CheckBox();
    private CheckBox ckFriday = new CheckBox();
    private CheckBox ckSaturday = new CheckBox();
    private CheckBox ckSunday = new CheckBox();

    /**
     * Edited in place by getValues, so the caller's object sees the changes; setValues replaces
     * it.
     */
    private ScheduleData scheduleData;
    

    @Override
    protected void onRender(Element target, int index) {
        super.onRender(target, index);
        setScrollMode(Style.Scroll.AUTO);

        // Field sets are added in display order, each with a 5 pixel margin.
        add(createRepeatMethodFieldSet(), new FlowData(5));
        add(createScheduleTimeFieldSet(), new FlowData(5));

        // Built but hidden; its start date, end date and count are still loaded, validated and
        // saved.
        FieldSet reoccurrenceFieldSet = createReoccurrenceFieldSet();
        reoccurrenceFieldSet.setVisible(false);
        add(reoccurrenceFieldSet, new FlowData(5));
        // Runs last because setValues needs the sub-panels and fields created above; the
        // constructor argument must be non-null since setValues reads it without a check.
        setValues(scheduleData);
    }

    /**
     * Only stores the data; no widgets are built until render.
     */
    public SchedulePanel(ScheduleData scheduleData){
        this.scheduleData = scheduleData;
    }

    /**
     * the dialog use this to check schedule is ok or not.
     *
     * @return null if ok , else a message to show to user.
     */
    public String isDataValid(){
        // A blank number field gives a null value; catching that here keeps the intValue calls
        // below and in getValues from failing.
        if((repeatDaysTxt.getValue() == null)||(numTimesTxt.getValue()==null)||(scheduleDayNumTxt.getValue()==null)){
            return ComponentNode.getUIConsts().msgSettingNotCorrect();
        }

        // Each value must lie in its closed range, e.g. repeat days 0 or 1000 fails while 1 and
        // 999 pass; the day number is capped at 31 whatever the month.
        if((! (repeatDaysTxt.getValue().intValue()>=1 && repeatDaysTxt.getValue().intValue() <=999)) ||
            (!(numTimesTxt.getValue().intValue()>=1 && numTimesTxt.getValue().intValue() <=999999)) ||
            (!(scheduleDayNumTxt.getValue().intValue()>=1 && scheduleDayNumTxt.getValue().intValue() <=31))){
            return ComponentNode.getUIConsts().msgSettingNotCorrect();
        }

        // Only checked when "end date" is chosen; compareTo >= 0 also rejects an end date equal to
        // the start date.
        if(rbEndDate.getValue()){
            if(startDateField.getValue().compareTo(endDateField.getValue())>=0){
                return ComponentNode.getUIConsts().msgEndDateOlderThanStartDate();
            }
        }

        // Index 1 is the "every selected day of week" entry, where at least one day must be
        // ticked.
        if(repeatCombo.getSelectedIndex() == 1){
            //every selected days of week
            if(!ckMonday.getValue() && !ckTuesday.getValue()
                    && !ckWednesday.getValue() && !ckThursday.getValue()
                    && !ckFriday.getValue() && !ckSaturday.getValue()
                    && !ckSunday.getValue() ){

                return ComponentNode.getUIConsts().msgNoWeekDaySelected();
            }

        }
        // Null tells the dialog that every check passed.
        return null;
    }

    /**
     * get the schedule data which can be persisted to db.
     */
    public ScheduleData getValues(){
        // Reuses the stored object so fields this form does not touch keep their values.
        ScheduleData data = this.scheduleData;
        if(data == null){
            data = new ScheduleData();
        }

        // Index is 0-based while the type numbering starts at 1, e.g. the day-of-month entry at
        // index 2 becomes parseInt(3).
        data.getRepeatMethodData().setRepeatMethodType(
                      ScheduleData.RepeatMethodType.parseInt(repeatCombo.getSelectedIndex()+1));
        // Needs a non-null value, so call isDataValid first.
        data.getRepeatMethodData().setEveryDays(repeatDaysTxt.getValue().intValue());
        // All weekday flags are saved whatever repeat method is chosen.
        data.getRepeatMethodData().setRepeatMonday(ckMonday.getValue());
        data.getRepeatMethodData().setRepeatTuesday(ckTuesday.getValue());
        data.getRepeatMethodData().setRepeatWednesday(ckWednesday.getValue());
        data.getRepeatMethodData().setRepeatThursday(ckThursday.getValue());
        data.getRepeatMethodData().setRepeatFriday(ckFriday.getValue());
        data.getRepeatMethodData().setRepeatSaturday(ckSaturday.getValue());
        data.getRepeatMethodData().setRepeatSunday(ckSunday.getValue());
        data.getRepeatMethodData().setFromBegin(rbBeginning.getValue());
        data.getRepeatMethodData().setDayNumber(scheduleDayNumTxt.getValue().intValue());

        // Saves today's date with the picked hour and minute, not the date of the old schedule
        // time.
        data.setScheduleTime(getScheduleDateTime());
        data.setStartFromDate(startDateField.getValue());

        // Checked in order forever, end date, otherwise number of times, so if no radio is
        // selected the type becomes numberOfTimes.
        if (rbForever.getValue()){
            data.setRepeatUntilType( ScheduleData.RepeatUnitlType.forever);
        }
        else if (rbEndDate.getValue()){
            data.setRepeatUntilType( ScheduleData.RepeatUnitlType.endDate);
        }
        else{
            data.setRepeatUntilType( ScheduleData.RepeatUnitlType.numberOfTimes);
        }

        // End date and count are stored even when the chosen until type ignores them.
        data.setEndDate( endDateField.getValue());

        data.setNumberOfTimes( numTimesTxt.getValue().intValue());

        return data;
    }

    /**
     * enable / disable gui components based on user' action.
     */
    public void endableSchedulePanel(){
        // Same enable rules as the radio group's change listener: end date enables only the date
        // field, number of times only the count, anything else disables both.
        if(rbEndDate.getValue()){
            endDateField.setEnabled(true);
            numTimesTxt.setEnabled(false);
        }
        else if(rbNumofTimes.getValue()){
            endDateField.setEnabled(false);
            numTimesTxt.setEnabled(true);
        }
        else{
            endDateField.setEnabled(false);
            numTimesTxt.setEnabled(false);
        }
    }

    public void setValues(ScheduleData scheduleData){
        this.scheduleData = scheduleData;

        // Any type other than weekday or month mode, including null, falls back to the
        // every-number-of-days panel.
        if(scheduleData.getRepeatMethodData().getRepeatMethodType() == ScheduleData.RepeatMethodType.everySelectedDaysOfWeek){
            repeatCombo.setSimpleValue(ComponentNode.getUIConsts().everySelDayOfWeek());

            // removeAll before add keeps a single sub-panel in the container.
            repeatContainer.removeAll();
            repeatContainer.add(everySelectedDaysOfWeekPanel);
            repeatContainer.show();
        }
        else if(scheduleData.getRepeatMethodData().getRepeatMethodType() == ScheduleData.RepeatMethodType.everySelectedDaysOfMonth){
            repeatCombo.setSimpleValue(ComponentNode.getUIConsts().everySelDayOfMonth());

            repeatContainer.removeAll();
            repeatContainer.add(everySelectedDaysOfMonthPanel);
            repeatContainer.show();
        }
        else{
            repeatCombo.setSimpleValue(ComponentNode.getUIConsts().everyNumOfDays());
            repeatContainer.removeAll();
            repeatContainer.add(everyNumberOfDaysPanel);
            repeatContainer.show();
        }
        // Layout is required after swapping children of an already rendered container or the new
        // panel may not appear.
        repeatContainer.layout();

        repeatDaysTxt.setValue(scheduleData.getRepeatMethodData().getEveryDays());
        ckMonday.setValue(scheduleData.getRepeatMethodData().isRepeatMonday());
        ckTuesday.setValue(scheduleData.getRepeatMethodData().isRepeatTuesday());
        ckWednesday.setValue(scheduleData.getRepeatMethodData().isRepeatWednesday());
        ckThursday.setValue(scheduleData.getRepeatMethodData().isRepeatThursday());
        ckFriday.setValue(scheduleData.getRepeatMethodData().isRepeatFriday());
        ckSaturday.setValue(scheduleData.getRepeatMethodData().isRepeatSaturday());
        ckSunday.setValue(scheduleData.getRepeatMethodData().isRepeatSunday());
        // Both radios are set explicitly so the group matches fromBegin either way.
        rbBeginning.setValue(scheduleData.getRepeatMethodData().isFromBegin());
        rbEnd.setValue(!scheduleData.getRepeatMethodData().isFromBegin());
        scheduleDayNumTxt.setValue(scheduleData.getRepeatMethodData().getDayNumber());

        // A null schedule time makes the time field show the current time.
        RefreshScheduleTimeData(scheduleData.getScheduleTime());

        Date startDate = scheduleData.getStartFromDate();
        startDateField.setValue(startDate);

        // Until types other than endDate and numberOfTimes, including null, select "forever" with
        // both dependent fields disabled.
        if(scheduleData.getRepeatUntilType() == ScheduleData.RepeatUnitlType.endDate){
            rbEndDate.setValue(true);
            endDateField.setEnabled(true);
            numTimesTxt.setEnabled(false);
        }
        else if(scheduleData.getRepeatUntilType() == ScheduleData.RepeatUnitlType.numberOfTimes){
            rbNumofTimes.setValue(true);
            endDateField.setEnabled(false);
            numTimesTxt.setEnabled(true);
        }
        else{
            rbForever.setValue(true);
            endDateField.setEnabled(false);
            numTimesTxt.setEnabled(false);
        }

        // Loaded even when disabled so switching the radio later shows the stored value.
        Date endDate = scheduleData.getEndDate();
        endDateField.setValue(endDate);

        numTimesTxt.setValue(scheduleData.getNumberOfTimes());
    }

    private FieldSet createRepeatMethodFieldSet(){
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("e88f5c6b-a3bf-404d-a1a1-2e69245035b1");
        fs.setHeadingHtml(ComponentNode.getUIConsts().repeatMethod());
        fs.addStyleName("scheduleRepeatFieldSet");

        // Three columns: the combo in one cell and the active repeat sub-panel in the next.
        TableLayout layout = new TableLayout(3);
        layout.setWidth(ComponentNode.getLayoutConsts().schedulePanelRepeatMethodFieldSetWidth());
        layout.setCellVerticalAlign(Style.VerticalAlignment.TOP);
        fs.setLayout(layout);

        repeatCombo.setEditable(false);
        repeatCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        // Clearing first means the entries below land at indices 0, 1 and 2, the numbering
        // getValues and isDataValid rely on.
        repeatCombo.removeAll();
        repeatCombo.add(ComponentNode.getUIConsts().everyNumOfDays());
        repeatCombo.add(ComponentNode.getUIConsts().everySelDayOfWeek());
        repeatCombo.add(ComponentNode.getUIConsts().everySelDayOfMonth());
        repeatCombo.setTypeAhead(true);
        repeatCombo.setWidth(ComponentNode.getLayoutConsts().schedulePanelRepeatComboWidth());
        // Picks the sub-panel by comparing the displayed text with the UI constants; any text that
        // is neither of the first two shows the day-of-month panel.
        repeatCombo.addListener(Events.Select, new SelectionListener<FieldEvent>(){
            @Override
            public void componentSelected(FieldEvent ce) {
                String selString = repeatCombo.getSimpleValue();
                if(selString.equals(ComponentNode.getUIConsts().everyNumOfDays())){
                    repeatContainer.removeAll();
                    repeatContainer.add(everyNumberOfDaysPanel);
                }
                else if(selString.equals(ComponentNode.getUIConsts().everySelDayOfWeek())){
                    repeatContainer.removeAll();
                    repeatContainer.add(everySelectedDaysOfWeekPanel);
                }
                else{
                    repeatContainer.removeAll();
                    repeatContainer.add(everySelectedDaysOfMonthPanel);
                }
                // Re-lays the container so the newly added sub-panel is sized and shown.
                repeatContainer.layout();
            }
        });

        ckMonday.setBoxLabel(ComponentNode.getUIConsts().monday());
        ckTuesday.setBoxLabel(ComponentNode.getUIConsts().tuesday());
        ckWednesday.setBoxLabel(ComponentNode.getUIConsts().wednesday());
        ckThursday.setBoxLabel(ComponentNode.getUIConsts().thursday());
        ckFriday.setBoxLabel(ComponentNode.getUIConsts().friday());
        ckSaturday.setBoxLabel(ComponentNode.getUIConsts().saturday());
        ckSunday.setBoxLabel(ComponentNode.getUIConsts().sunday());

        rbBeginning.setBoxLabel(ComponentNode.getUIConsts().beginning());
        rbEnd.setBoxLabel(ComponentNode.getUIConsts().end());
        everyDayOfMonthRadioGroup.add(rbBeginning);
        everyDayOfMonthRadioGroup.add(rbEnd);

        // Each sub-panel holds the shared field instances, so values typed in one mode survive a
        // switch to another.
        everyNumberOfDaysPanel = createRepeatContent(ScheduleData.RepeatMethodType.everyNumberOfDays);
        everySelectedDaysOfWeekPanel = createRepeatContent(ScheduleData.RepeatMethodType.everySelectedDaysOfWeek);
        everySelectedDaysOfMonthPanel = createRepeatContent(ScheduleData.RepeatMethodType.everySelectedDaysOfMonth);
        // Default content until setValues picks the panel matching the loaded data.
        repeatContainer.add(everyNumberOfDaysPanel);

        // Fixes the combo cell at 250 wide with 5 pixels of padding.
        TableData tableData = new TableData("250",null);
        tableData.setPadding(5);
        fs.add(repeatCombo, tableData);
        fs.add(repeatContainer);

        return fs;
    }

    private FieldSet createScheduleTimeFieldSet(){
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("2d9b789f-7f63-487f-be77-b436a1174413");
        fs.setHeadingHtml(ComponentNode.getUIConsts().scheduledTime());

        // Five-column table, though only the time field is added.
        TableLayout layout = new TableLayout(5);
        fs.setLayout(layout);
        layout.setCellSpacing(5);

        timeField = new FlashTimeField();
        timeField.ensureDebugId("bdc2518b-1fd8-4626-974a-b9a4e7bc87b8");

        fs.add(timeField);

        return fs;
    }

    private FieldSet createReoccurrenceFieldSet(){
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("5a4e26fe-4a29-49b6-b917-cfee832079c5");
        fs.setHeadingHtml(ComponentNode.getUIConsts().reoccurrence());

        // Four-column grid filled row by row: start label, start date spanning two cells, blank;
        // blank, forever, blank, blank; until label, end-date radio, end date, blank; blank, count
        // radio, count field, range label.
        TableLayout layout = new TableLayout(4);
        fs.setLayout(layout);
        layout.setCellSpacing(5);

        LabelField startFromLabel = new LabelField(ComponentNode.getUIConsts().startFrom());
        startFromLabel.ensureDebugId("a3faffbe-9052-4a6d-ab65-5ad655f325bc");
        // Not editable, so dates are picked from the calendar rather than typed.
        startDateField.setEditable(false);
        
        

        LabelField repeatUntilLabel = new LabelField(ComponentNode.getUIConsts().repeatUtil());
        repeatUntilLabel.ensureDebugId("cbf8442f-8223-468b-86cb-9e1ea8a12746");
        rbForever.setBoxLabel(ComponentNode.getUIConsts().forever());
        rbEndDate.setBoxLabel(ComponentNode.getUIConsts().endDate());
        rbNumofTimes.setBoxLabel(ComponentNode.getUIConsts().numberOfTimes());
        repeatUntilRadioGroup.add(rbForever);
        repeatUntilRadioGroup.add(rbEndDate);
        repeatUntilRadioGroup.add(rbNumofTimes);
        // Fires on radio change and applies the same enable rules as setValues and
        // endableSchedulePanel.
        repeatUntilRadioGroup.addListener(Events.Change,
            new Listener<FieldEvent>() {
                @Override
                public void handleEvent(FieldEvent be) {
                    // The group returns the selected Radio, compared by identity with the three
                    // fields.
                    Radio selectedRadio = repeatUntilRadioGroup.getValue();
                    if(selectedRadio.equals(rbForever)){
                        endDateField.setEnabled(false);
                        numTimesTxt.setEnabled(false);
                    }
                    else if(selectedRadio.equals(rbEndDate)){
                        endDateField.setEnabled(true);
                        numTimesTxt.setEnabled(false);
                    }
                    else{
                        endDateField.setEnabled(false);
                        numTimesTxt.setEnabled(true);
                    }
                }

            });
        // Like the start date, filled only through the picker.
        endDateField.setEditable(false);
      
        

        fs.add(startFromLabel);
        TableData tableData = new TableData();
        // Start date spans columns 2 and 3 so the row lines up with the end date below.
        tableData.setColspan(2);
        fs.add(startDateField,tableData);
        fs.add(new LabelField());
        fs.add(new LabelField());
        fs.add(rbForever);
        fs.add(new LabelField());
        fs.add(new LabelField());
        fs.add(repeatUntilLabel);
        fs.add(rbEndDate);
        fs.add(endDateField);
        fs.add(new LabelField());
        fs.add(new LabelField());
        fs.add(rbNumofTimes);
        
        // Limits match the 1 to 999999 check in isDataValid.
        numTimesTxt.setAllowBlank(false);
        numTimesTxt.setAllowNegative(false);
        numTimesTxt.setAllowDecimals(false);
        numTimesTxt.setMinValue(1);
        numTimesTxt.setMaxValue(999999);
        fs.add(numTimesTxt);
        fs.add(new LabelField(ComponentNode.getUIConsts().rangeNumTimes()));

        return fs;
    }

    /**
     * The parameter picks which of three layouts to build around the shared fields.
     */
    private LayoutContainer createRepeatContent(ScheduleData.RepeatMethodType everynumberofdays){
        // Local container shadows the field of the same name; it becomes one sub-panel, not the
        // swapping holder.
        LayoutContainer repeatContainer = new LayoutContainer();
        repeatContainer.ensureDebugId("4e79164f-2545-4631-84e7-10875c4acfd5");

        // Every-N-days: "every" label, day count, then unit and range label in a three-cell row.
        if(everynumberofdays==ScheduleData.RepeatMethodType.everyNumberOfDays){
            TableLayout layout = new TableLayout(3);
            layout.setCellSpacing(5);
            repeatContainer.setLayout(layout);

            LabelField everyLabel = new LabelField(ComponentNode.getUIConsts().every());
            everyLabel.ensureDebugId("22df4c48-b551-40f4-9efd-9f3ae1d8389e");
            repeatDaysTxt.setAllowBlank(false);
            repeatDaysTxt.setWidth(ComponentNode.getLayoutConsts().schedulePanelRepeatDaysTxtWidth());
            repeatDaysTxt.setAllowNegative(false);
            repeatDaysTxt.setAllowDecimals(false);
            repeatDaysTxt.setMinValue(1);
            repeatDaysTxt.setMaxValue(999);
            LabelField daysLabel = new LabelField(ComponentNode.getUIConsts().days()+" "+ComponentNode.getUIConsts().rangeRepeatDays());
            repeatContainer.add(everyLabel);
            repeatContainer.add(repeatDaysTxt);
            repeatContainer.add(daysLabel);
        }
        else if(everynumberofdays==ScheduleData.RepeatMethodType.everySelectedDaysOfWeek){
            // Four columns put Monday to Thursday on the first row and Friday to Sunday on the
            // second.
            TableLayout layout = new TableLayout(4);
            layout.setCellSpacing(2);
            repeatContainer.setLayout(layout);

            repeatContainer.add(ckMonday);
            repeatContainer.add(ckTuesday);
            repeatContainer.add(ckWednesday);
            repeatContainer.add(ckThursday);
            repeatContainer.add(ckFriday);
            repeatContainer.add(ckSaturday);
            repeatContainer.add(ckSunday);
        }
        else{
            // Two columns: "from" label beside the beginning/end radios, then the date label
            // beside the day-number row.
            TableLayout layout = new TableLayout(2);
            layout.setCellSpacing(2);
            repeatContainer.setLayout(layout);

            LabelField fromLabel = new LabelField(ComponentNode.getUIConsts().from());
            fromLabel.ensureDebugId("10af91ed-5bdd-4c58-8f38-0ffeba140bdb");
            LabelField dayNumberLabel = new LabelField(ComponentNode.getUIConsts().date());
            dayNumberLabel.ensureDebugId("73a683e6-6786-47bd-9f38-6008ac8efb2e");

            LayoutContainer radioContainer = new LayoutContainer();
            radioContainer.ensureDebugId("aee8d2cd-8fbe-49fa-bac9-969d0baf011f");
            TableLayout radioContainerLayout = new TableLayout(2);
            radioContainer.setLayout(radioContainerLayout);
            radioContainer.add(rbBeginning);
            radioContainer.add(rbEnd);

            LayoutContainer dayNumberContainer = new LayoutContainer();
            dayNumberContainer.ensureDebugId("fa144cc4-049e-409e-ad9b-dd219575a622");
            // Three cells: the day number, a spacer label sized by layout constants, and the range
            // hint.
            TableLayout dayNumberContainerLayout = new TableLayout(3);
            dayNumberContainer.setLayout(dayNumberContainerLayout);
            scheduleDayNumTxt.setAllowBlank(false);
            scheduleDayNumTxt.setAllowNegative(false);
            scheduleDayNumTxt.setAllowDecimals(false);
            scheduleDayNumTxt.setMinValue(1);
            scheduleDayNumTxt.setMaxValue(31);
            scheduleDayNumTxt.setWidth(ComponentNode.getLayoutConsts().schedulePanelScheduleDayNumTxtWidth());
            dayNumberContainer.add(scheduleDayNumTxt);
            LabelField blankLabelField = new LabelField();
            blankLabelField.ensureDebugId("87d5c746-f628-4fcc-9aa6-aadf375825ac");
            blankLabelField.setWidth(ComponentNode.getLayoutConsts().schedulePanelBlankLabelFieldWidth());
            dayNumberContainer.add(blankLabelField);
            dayNumberContainer.add(new LabelField(ComponentNode.getUIConsts().rangeScheduleDayNum()));

            repeatContainer.add(fromLabel);
            repeatContainer.add(radioContainer);
            repeatContainer.add(dayNumberLabel);
            repeatContainer.add(dayNumberContainer);
        }

        return repeatContainer;
   }
    
    private Date getScheduleDateTime(){
        // Converting to strings and back yields the same integers as the time field holds.
        String hourString = String.valueOf(timeField.getValue().getHour());
        String minuteString = String.valueOf(timeField.getValue().getMinutes());
        int hour = Integer.parseInt(hourString);
        int minute = Integer.parseInt(minuteString);
        // Today's date is cleared to midnight and the picked time added, e.g. 14:30 gives today at
        // 14:30 local time.
        DateWrapper newWrapper = new DateWrapper(new java.util.Date());
        newWrapper = newWrapper.clearTime();
        newWrapper = newWrapper.addHours(hour).addMinutes(minute);

        return newWrapper.asDate();
    }

    private void RefreshScheduleTimeData(Date schTime){
        Date newTime;
        if(schTime == null){
            //no time set yet, use the current time.
            newTime = new Date();
        }
        else{
            newTime = schTime;
        }
        // Only hour and minute are kept, so the date part of the stored schedule time never
        // reaches the form.
        DateWrapper wrapper = new DateWrapper(newTime);
        int hour = wrapper.getHours();
        int min = wrapper.getMinutes();
        timeField.setValue(new Time(hour, min));

    }
}
