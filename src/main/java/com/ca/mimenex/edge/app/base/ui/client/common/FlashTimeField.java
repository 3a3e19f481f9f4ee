/*
 * Builds a row of combo boxes whose item lists follow the locale rules Utils reports, and converts
 * between a 24-hour time and the strings shown. setTime maps an hour to combo values, and
 * getValue_2 maps the selection back. The AM/PM combo exists only on a 12-hour clock, so every
 * method that uses it checks it for null first. Preset times are applied only after all combos are
 * built.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.Date;

/**
 * A time of day picked with an hour and a minute combo, plus an AM/PM combo when the locale uses a
 * 12-hour clock (getAmCombo is null otherwise). The hour and minute lists follow the locale's
 * hour range and zero padding.
 */
public class FlashTimeField extends Composite
{
    private SimpleComboBox<String> hourCombo;
    private SimpleComboBox<String> minuteCombo;
    private SimpleComboBox<String> amCombo;

    public FlashTimeField()
    {
        // Passing -1 for both skips the initial setTime, so the combos start empty, and the empty
        // tooltips are not set.
        this(-1, -1, "", "", "");
    }

    /**
     * @param hour the hour of day (0 to 23) shown first, or -1 for none
     * @param minute the minute shown first, or -1 for none
     */
    public FlashTimeField(int hour, int minute, String hourTooltip, String minuteTooltip, String amTooltip)
    {
        HorizontalPanel panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

        hourCombo = createCombo(hourTooltip);
        for (int n = Utils.minHour(); n <= Utils.maxHour(); n++)
        {
            // Items must be formatted the same way as in setTime, or setValue would select a
            // string that is not in the list.
            hourCombo.add(Utils.isHourPrefix() ? Utils.prefixZero(n, 2) : String.valueOf(n));
        }
        panel.add(hourCombo);

        Label colon = Gxt3Factory.createText(":");
        colon.getElement().getStyle().setMarginLeft(5, Style.Unit.PX);
        colon.getElement().getStyle().setMarginRight(5, Style.Unit.PX);
        panel.add(colon);

        minuteCombo = createCombo(minuteTooltip);
        for (int n = 0; n < 60; n++)
        {
            minuteCombo.add(formatMinute(n));
        }
        panel.add(minuteCombo);

        // Only a 12-hour locale gets the AM/PM combo; on a 24-hour locale amCombo stays null.
        if (!Utils.is24Hours())
        {
            amCombo = createCombo(amTooltip);
            amCombo.add(UIContext.Constants.scheduleStartTimeAM());
            amCombo.add(UIContext.Constants.scheduleStartTimePM());
            amCombo.getElement().getStyle().setMarginLeft(5, Style.Unit.PX);
            panel.add(amCombo);
        }
        initWidget(panel);

        // Presets only when both values are given; a single -1 leaves every combo blank.
        if (hour >= 0 && minute >= 0)
        {
            setTime(hour, minute);
        }
    }

    private static SimpleComboBox<String> createCombo(String tooltip)
    {
        SimpleComboBox<String> combo = Gxt3Factory.createSimpleComboBox();
        // Non-editable, so only list items can be picked; TriggerAction.ALL shows the whole list
        // when the trigger is clicked.
        combo.setEditable(false);
        combo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        combo.setAllowBlank(false);
        combo.setWidth(60);
        combo.setMinListWidth(60);
        if (tooltip != null && !tooltip.isEmpty())
        {
            combo.setToolTip(tooltip);
        }
        return combo;
    }

    private static String formatMinute(int minute)
    {
        return Utils.isMinutePrefix() ? Utils.prefixZero(minute, 2) : String.valueOf(minute);
    }

    public SimpleComboBox<String> getHourCombo()
    {
        return hourCombo;
    }

    public SimpleComboBox<String> getMinuteCombo()
    {
        return minuteCombo;
    }

    public SimpleComboBox<String> getAmCombo()
    {
        return amCombo;
    }

    /**
     * Shows the hour and minute of the date; null changes nothing.
     */
    @SuppressWarnings("deprecation")
    public void setValue(Date date)
    {
        if (date != null)
        {
            setTime(date.getHours(), date.getMinutes());
        }
    }

    /**
     * Examples on a 12-hour clock where the minimum hour is 1: hour 0 gives AM 12, hour 12 gives
     * PM 12, and hour 13 gives PM 1. On a 24-hour clock listing 1 to 24, hour 0 is shown as 24.
     */
    private void setTime(int hour, int minute)
    {
        int shown = hour;
        if (amCombo != null)
        {
            amCombo.setValue(hour < 12 ? UIContext.Constants.scheduleStartTimeAM() : UIContext.Constants.scheduleStartTimePM());
            shown = hour % 12;
            if (shown == 0 && Utils.minHour() == 1)
            {
                shown = 12;
            }
        }
        else if (hour == 0 && Utils.minHour() == 1)
        {
            shown = 24;
        }
        hourCombo.setValue(Utils.isHourPrefix() ? Utils.prefixZero(shown, 2) : String.valueOf(shown));
        minuteCombo.setValue(formatMinute(minute));
    }

    /**
     * Today's date at the selected time (seconds zero); an empty combo counts as 0.
     */
    @SuppressWarnings("deprecation")
    public Date getValue_2()
    {
        int hour = parse(hourCombo.getValue());
        if (amCombo != null)
        {
            // Reverses setTime: 12 PM gives 12 % 12 + 12 = 12, 12 AM gives 0, and 3 PM gives 15.
            hour = hour % 12;
            if (UIContext.Constants.scheduleStartTimePM().equals(amCombo.getValue()))
            {
                hour += 12;
            }
        }
        else
        {
            // Turns a shown 24 back into 0 for midnight.
            hour = hour % 24;
        }
        // The date part is today's. Milliseconds keep whatever value new Date() had.
        Date date = new Date();
        date.setHours(hour);
        date.setMinutes(parse(minuteCombo.getValue()));
        date.setSeconds(0);
        return date;
    }

    private static int parse(String value)
    {
        if (value == null || value.isEmpty())
        {
            return 0;
        }
        // Parses the zero-padded items too, such as "07" to 7. Only list items can appear, because
        // the combos are not editable.
        return Integer.parseInt(value);
    }

    /**
     * Whether the user may change the time.
     */
    public void setEditable(boolean editable)
    {
        // Read-only keeps the combos enabled and their values visible, but blocks changes.
        hourCombo.setReadOnly(!editable);
        minuteCombo.setReadOnly(!editable);
        if (amCombo != null)
        {
            amCombo.setReadOnly(!editable);
        }
    }

    public void setDebugId(String hourId, String minuteId, String amId)
    {
        hourCombo.ensureDebugId(hourId);
        minuteCombo.ensureDebugId(minuteId);
        if (amCombo != null)
        {
            amCombo.ensureDebugId(amId);
        }
    }

    /**
     * Enables the composite, then each combo directly.
     */
    @Override
    public void enable()
    {
        super.enable();
        setCombosEnabled(true);
    }

    @Override
    public void disable()
    {
        super.disable();
        setCombosEnabled(false);
    }

    private void setCombosEnabled(boolean enabled)
    {
        hourCombo.setEnabled(enabled);
        minuteCombo.setEnabled(enabled);
        if (amCombo != null)
        {
            amCombo.setEnabled(enabled);
        }
    }
}
