/*
 * Builds a time-of-day picker from three GXT combo boxes (hour, minute and AM/PM), laid out in a
 * horizontal row inside a vertical container. The constructors only record the initial hour and
 * minute, tooltips, debug ids and minute granularity; the combos are created in asWidget, so it
 * must run before setValue, validate, getValue, enable, disable or the combo getters are used.
 * Settings read from Utils (24-hour mode, minimum hour, zero prefixes) shape both the option lists
 * and how setHour maps an hour of day onto them. A change in any combo is re-fired from this
 * widget, carrying the joined time text as its value.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.HasSelectionHandlers;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

public class TimeSetterField
  extends Widget
  implements HasValueChangeHandlers<String>, HasSelectionHandlers<String>
{
  /**
   * Self reference used as the source of the forwarded events, so listeners receive this field
   * rather than the inner combo that changed.
   */
  private TimeSetterField timeSetter = this;
  private SimpleComboBox<String> hourCombo;
  private SimpleComboBox<String> minuteCombo;
  private SimpleComboBox<String> amCombo;
  
  private String hourTooltip;
  private String splitTag = ":";
  private String minuteTooltip;
  private String amTooltip;
  /**
   * -1 means no initial value; asWidget skips setHour or setMinute when the field is still -1.
   */
  private int hour = -1;
  private int minutes = -1;
  private String hourID;
  private String minuteID;
  private String amID;
  private MinuteType minuteType;
  /**
   * Read only inside asWidget, so setUseWizardStyle must be called before that to have any effect.
   */
  private boolean useWizardStyle = true;
  
  public TimeSetterField(int hour, int minutes, MinuteType minuteType)
  {
    // Empty tooltips are skipped in asWidget, so no tooltip is set on any combo.
    this(hour, minutes, "", "", "", minuteType);
  }
  
  public TimeSetterField(int hour, int minutes, String hourTooltip, String minuteTooltip, String amTooltip, MinuteType minuteType)
  {
    this.hour = hour;
    this.minutes = minutes;
    this.hourTooltip = hourTooltip;
    this.minuteTooltip = minuteTooltip;
    this.amTooltip = amTooltip;
    // Fixed debug ids, applied to the three combos in asWidget; every instance gets the same ones.
    this.hourID = "3E96164F-B6EC-4494-95E2-F3E30493C759";
    this.minuteID = "A62431A2-0231-4b9f-827F-D561E6CEE4E5";
    this.amID = "8A5DB004-AA5F-4c6b-91B1-D2A0EC738DAD";
    this.minuteType = minuteType;
  }
  
  public Widget asWidget()
  {
    super.asWidget();
    
    HorizontalPanel hPanel = new HorizontalPanel();
    hPanel.ensureDebugId("cdf4c4a6-0fca-4574-a0a1-4c0de1d5d2e0");
    hPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    
    this.hourCombo = Gxt3Factory.createSimpleComboBox();
    if(isUseWizardStyle()){
    	this.hourCombo.addStyleName("wizard-triggerfield");
    	this.hourCombo.addStyleName("wizard-textfield");
    }
    this.hourCombo.ensureDebugId(this.hourID);
    this.hourCombo.setEditable(false);
    this.hourCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    this.hourCombo.setAllowBlank(false);
    // Entries must be formatted exactly as setHour formats its value, or setValue would pick a
    // string that is not in the list. For example, with the hour prefix on, 7 is listed as "07".
    for (int n = Utils.minHour(); n <= Utils.maxHour(); n++)
    {
      String val;
      if (Utils.isHourPrefix()) {
        val = Utils.prefixZero(n, 2);
      } else {
        val = new Integer(n).toString();
      }
      this.hourCombo.add(val);
    }
    if ((this.hourTooltip != null) && 
      (!this.hourTooltip.isEmpty())) {
      this.hourCombo.setToolTip(this.hourTooltip);
    }
    this.hourCombo.setWidth(74);
    this.hourCombo.setMinListWidth(74);
    
    hPanel.add(this.hourCombo);
    
    Label label = Gxt3Factory.createText(this.splitTag);
    label.getElement().getStyle().setMarginLeft(7.0D, Style.Unit.PX);
    label.getElement().getStyle().setMarginRight(7.0D, Style.Unit.PX);
    hPanel.add(label);
    
    this.minuteCombo = Gxt3Factory.createSimpleComboBox();
    if(isUseWizardStyle()){
    	this.minuteCombo.addStyleName("wizard-triggerfield");
    	this.minuteCombo.addStyleName("wizard-textfield");
    }
    this.minuteCombo.ensureDebugId(this.minuteID);
    this.minuteCombo.setEditable(false);
    this.minuteCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    this.minuteCombo.setAllowBlank(false);
    // Interval1 lists every minute 0 to 59. Any other type gets four quarter-hour entries, always
    // two digits whatever isMinutePrefix says.
    if (this.minuteType == MinuteType.Interval1)
    {
      for (int n = 0; n < 60; n++)
      {
        String val;
        if (Utils.isMinutePrefix()) {
          val = Utils.prefixZero(n, 2);
        } else {
          val = new Integer(n).toString();
        }
        this.minuteCombo.add(val);
      }
    }
    else
    {
      this.minuteCombo.add("00");
      this.minuteCombo.add("15");
      this.minuteCombo.add("30");
      this.minuteCombo.add("45");
    }
    // Minute defaults to zero before any initial minute is applied, so a field built with minutes
    // -1 still shows a minute.
    if (Utils.isMinutePrefix()) {
      this.minuteCombo.setValue(Utils.prefixZero(0, 2));
    } else {
      this.minuteCombo.setValue("0");
    }
    if ((this.minuteTooltip != null) && 
      (!this.minuteTooltip.isEmpty())) {
      this.minuteCombo.setToolTip(this.minuteTooltip);
    }
    this.minuteCombo.setWidth(74);
    this.minuteCombo.setMinListWidth(74);
    hPanel.add(this.minuteCombo);
    // Empty label used only as a 15px gap before the AM/PM combo.
    Label label1 = Gxt3Factory.createText("");
    label1.setWidth("15px");
    hPanel.add(label1);
    
    this.amCombo = Gxt3Factory.createSimpleComboBox();
    if(isUseWizardStyle()){
    	this.amCombo.addStyleName("wizard-triggerfield");
    	this.amCombo.addStyleName("wizard-textfield");
    }
    this.amCombo.setAllowBlank(false);
    this.amCombo.ensureDebugId(this.amID);
    this.amCombo.add(UIContext.Constants.scheduleStartTimeAM());
    this.amCombo.add(UIContext.Constants.scheduleStartTimePM());
    if ((this.amTooltip != null) && 
      (!this.amTooltip.isEmpty())) {
      this.amCombo.setToolTip(this.amTooltip);
    }
    this.amCombo.setWidth(74);
    this.amCombo.setMinListWidth(64);
    
    hPanel.add(this.amCombo);
    // In 24-hour mode the AM/PM combo is hidden but still created and added, so enable, disable
    // and getAmCombo keep working.
    if (Utils.is24Hours()) {
      this.amCombo.setVisible(false);
    }
    // Initial values are applied only after the lists are filled, so the formatted strings match
    // existing entries.
    if (this.hour != -1) {
      setHour(this.hour);
    }
    if (this.minutes != -1) {
      setMinute(this.minutes);
    }
    // The same two forwarding handlers are attached to all three combos, so one listener on this
    // field hears edits to any part of the time.
    if (this.valueChangeHandler != null)
    {
      this.hourCombo.addValueChangeHandler(this.valueChangeHandler);
      this.minuteCombo.addValueChangeHandler(this.valueChangeHandler);
      this.amCombo.addValueChangeHandler(this.valueChangeHandler);
    }
    if (this.selectionHandler != null)
    {
      this.hourCombo.addSelectionHandler(this.selectionHandler);
      this.minuteCombo.addSelectionHandler(this.selectionHandler);
      this.amCombo.addSelectionHandler(this.selectionHandler);
    }
    VerticalLayoutContainer vContainer = new VerticalLayoutContainer();
    vContainer.ensureDebugId("a21d7f01-777e-45ff-88af-519886366c5b");
    vContainer.add(hPanel);
    
    return vContainer;
  }
  
  // Converts a 0-23 hour of day to the configured display range and AM/PM choice
  private void setHour(int hour)
  {
    boolean isAM = false;
    String hourVal = "";
    // Worked cases in 12-hour mode. With minHour 0 (0 to 11 display): 9 gives 9 AM, 12 gives 0 PM
    // and 15 gives 3 PM. With minHour 1 (1 to 12 display): 0 gives 12 AM, 12 gives 12 PM and 15
    // gives 3 PM.
    if (!Utils.is24Hours()) {
      if (Utils.minHour() == 0)
      {
        if (hour < 12) {
          isAM = true;
        } else {
          if (hour == 12) {
            hour = 0;
          } else {
            hour -= 12;
          }
        }
      }
      else if (hour < 12)
      {
        isAM = true;
        if (hour == 0) {
          hour = 12;
        }
      }
      else if (hour == 12)
      {
        isAM = false;
      }
      else
      {
        hour -= 12;
      }
    }
    else if ((Utils.minHour() == 1) && 
      (hour == 0)) {
      hour = 24;
    }
    if (Utils.isHourPrefix()) {
      hourVal = Utils.prefixZero(hour, 2);
    } else {
      hourVal = Integer.toString(hour);
    }
    this.hourCombo.setValue(hourVal);
    // AM/PM is only set in 12-hour mode; in 24-hour mode the hidden combo keeps whatever it had.
    if (!Utils.is24Hours()) {
      if (isAM) {
        this.amCombo.setValue(UIContext.Constants.scheduleStartTimeAM());
      } else {
        this.amCombo.setValue(UIContext.Constants.scheduleStartTimePM());
      }
    }
  }
  
  private void setMinute(int minute)
  {
    // Formatted the same way as the Interval1 list entries so the value matches one of them.
    String minuteVal = "";
    if (Utils.isMinutePrefix()) {
      minuteVal = Utils.prefixZero(minute, 2);
    } else {
      minuteVal = Integer.toString(minute);
    }
    this.minuteCombo.setValue(minuteVal);
  }
  
  /**
   * Each combo was built with setAllowBlank(false), so a combo with nothing chosen fails here.
   */
  public boolean validate()
  {
    // The AM/PM combo is validated only in 12-hour mode, where it is shown.
    if ((this.hourCombo.validate()) && (this.minuteCombo.validate()) && (Utils.is24Hours() || this.amCombo.validate())) {
      return true;
    }
    return false;
  }
  
  /**
   * Joins the combos' values, for example "07:30 PM" in 12-hour mode with prefixes, or "19:30" in
   * 24-hour mode.
   */
  public String getValue()
  {
    String value;
    if (Utils.is24Hours()) {
      value = this.hourCombo.getValue() + this.splitTag + this.minuteCombo.getValue();
    } else {
      value = this.hourCombo.getValue() + this.splitTag + this.minuteCombo.getValue() + " " + this.amCombo.getValue();
    }
    return value;
  }
  
  /**
   * Same layout as getValue but built from each combo's getCurrentValue. The selection forwarder
   * reports this form.
   */
  public String getCurrentValue()
  {
    String value;
    if (Utils.is24Hours()) {
      value = this.hourCombo.getCurrentValue() + this.splitTag + this.minuteCombo.getCurrentValue();
    } else {
      value = this.hourCombo.getCurrentValue() + this.splitTag + this.minuteCombo.getCurrentValue() + " " + this.amCombo.getCurrentValue();
    }
    return value;
  }
  
  /**
   * Takes an hour of day from 0 to 23; setHour converts it to the displayed hour and AM/PM.
   */
  public void setValue(int hour, int min)
  {
    setHour(hour);
    setMinute(min);
  }
  
  public void setEnabled(boolean isEnable)
  {
    if (isEnable) {
      enable();
    } else {
      disable();
    }
  }
  
  /**
   * Invalid markers are cleared before disabling, so a disabled field does not keep showing an
   * error state.
   */
  public void disable()
  {
    this.hourCombo.clearInvalid();
    this.minuteCombo.clearInvalid();
    this.amCombo.clearInvalid();
    
    this.hourCombo.disable();
    this.minuteCombo.disable();
    this.amCombo.disable();
  }
  
  /**
   * Re-enables all three combos without validating them again.
   */
  public void enable()
  {
    this.hourCombo.enable();
    this.minuteCombo.enable();
    this.amCombo.enable();
  }
  
  public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler)
  {
    // Registered on this widget, which is the source the forwarding handler fires from.
    return addHandler(handler, ValueChangeEvent.getType());
  }
  
  private ValueChangeHandler<String> valueChangeHandler = new ValueChangeHandler<java.lang.String>()
  {
    public void onValueChange(ValueChangeEvent<String> event)
    {
      // Re-fires with the whole joined time string, not just the value of the combo that changed.
      ValueChangeEvent.fire(TimeSetterField.this.timeSetter, TimeSetterField.this.timeSetter.getValue());
    }
  };
  
  public HandlerRegistration addSelectionHandler(SelectionHandler<String> handler)
  {
    return addHandler(handler, SelectionEvent.getType());
  }
  
  private SelectionHandler<String> selectionHandler = new SelectionHandler<java.lang.String>()
  {
    public void onSelection(SelectionEvent<String> event)
    {
      // Reports getCurrentValue rather than getValue, unlike the value-change forwarder.
      SelectionEvent.fire(TimeSetterField.this.timeSetter, TimeSetterField.this.timeSetter.getCurrentValue());
    }
  };
  
  /**
   * Minute granularity for the minute list; only Interval1 gives single minutes.
   */
  public static enum MinuteType
  {
    Interval15,  Interval1;
  }

public boolean isUseWizardStyle() {
	return useWizardStyle;
}

public void setUseWizardStyle(boolean useWizardStyle) {
	this.useWizardStyle = useWizardStyle;
}

/**
 * These getters return null until asWidget has created the combos.
 */
public SimpleComboBox<String> getHourCombo() {
	return hourCombo;
}

public SimpleComboBox<String> getMinuteCombo() {
	return minuteCombo;
}

public SimpleComboBox<String> getAmCombo() {
	return amCombo;
}
}
