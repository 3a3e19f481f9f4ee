/*
 * Lays out a minimum label, a GXT Slider, a maximum label, an IntegerField and a unit label in one
 * horizontal panel, and keeps the slider and field in step. A slider change clears the field and
 * refills it with the slider value. A field change is clamped to the slider range and moves the
 * slider only if the field validates. Min/max validators on the field mirror the slider bounds,
 * and setMinValue/setMaxValue update slider, label and validator together.
 */
package com.ca.mimenex.edge.app.base.ui.client.widget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Slider;
import com.sencha.gxt.widget.core.client.event.InvalidEvent;
import com.sencha.gxt.widget.core.client.event.ValidEvent;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

public class InputInfoSliderPanel extends Composite {

    private Label minLabel;

    private Label maxLabel;

    private IntegerField inputField;

    private String unitString;

    private Slider slider = new Slider();

    private MaxNumberValidator<Integer> maxNumValidator;

    private MinNumberValidator<Integer> minNumValidator;


    public InputInfoSliderPanel(int increment, int minValue, int maxValue, int value, String unitString) {
        // Runs before inputField exists; this is harmless only because initSliderField registers
        // its handler after its own setValue call.
        initSliderField(increment, minValue, maxValue, value);
        this.unitString = unitString;
        minLabel = Gxt3Factory.createText(String.valueOf(minValue) + unitString);
        minLabel.ensureDebugId("715ed78b-11d2-4134-9a51-195b66cd46c5");
        minLabel.setWidth("50px");
        maxLabel = Gxt3Factory.createText(String.valueOf(maxValue) + unitString);
        maxLabel.ensureDebugId("b1f1a2bb-e8c5-4044-b53e-13f62d704b2f");
        maxLabel.setWidth("70px");

        inputField = new IntegerField();
        inputField.setAllowNegative(false);

        inputField.addValueChangeHandler(new ValueChangeHandler<Integer>() {

            @Override
            public void onValueChange(ValueChangeEvent<Integer> event) {
            	// A blank field maps to the slider minimum. Out-of-range numbers are clamped, e.g.
            	// max 100 and typed 150 gives 100. However, the max validator then rejects 150, so
            	// validate fails and the slider stays put.
            	int nValue = slider.getMinValue();
            	if(inputField.getValue() != null){
            		nValue = inputField.getValue();
            	}

            	//Check if the value in bound and Correct it
            	if(nValue > slider.getMaxValue()){
            		nValue = slider.getMaxValue();
            	}
            	if(nValue < slider.getMinValue()){
            		nValue = slider.getMinValue();
            	}

                if(inputField.validate()) {
                    slider.setValue(nValue, true, true);
                }

            }
        });

        inputField.addHandler(new InvalidEvent.InvalidHandler() {

            @Override
            public void onInvalid(InvalidEvent event) {

                // The right margin switches to 28 while the field is invalid and back to 10 when
                // it becomes valid.
                inputField.getElement().setMargins(new Margins(0, 28, 0, 0));

            }
        }, InvalidEvent.getType());

        inputField.addHandler(new ValidEvent.ValidHandler() {

            @Override
            public void onValid(ValidEvent event) {
                inputField.getElement().setMargins(new Margins(0, 10, 0, 0));
            }
        }, ValidEvent.getType());

        inputField.setWidth(85);
        minNumValidator = new MinNumberValidator(minValue);
        inputField.addValidator(minNumValidator);
        maxNumValidator = new MaxNumberValidator(maxValue);
        inputField.addValidator(maxNumValidator);
        // Passing true fires the value-change handler above, so the slider is also synchronised to
        // the initial value.
        inputField.setValue(value, true);

        Label unitLabel = Gxt3Factory.createText(unitString);
        unitLabel.ensureDebugId("4de4d07d-07f2-4f60-aa82-33f2df1523c1");


        HorizontalPanel panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        panel.add(minLabel);

        slider.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
        slider.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
        panel.add(slider);
        panel.add(maxLabel);
        inputField.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
        panel.add(inputField);
        panel.add(unitLabel);
        initWidget(panel);
    }

    /**
     * Clearing the field before refilling it also drops any invalid marker left from earlier
     * typing. The slider is redrawn after each change.
     */
    public void initSliderField(int increment, int min, int max, int value) {

        slider.setBorders(false);
        slider.setWidth(120);
        slider.setIncrement(increment);
        slider.setMinValue(min);
        slider.setMaxValue(max);
        slider.setValue(value, true, true);
        slider.addValueChangeHandler(new ValueChangeHandler<Integer>() {

            @Override
            public void onValueChange(ValueChangeEvent<Integer> event) {
                inputField.clear();
                inputField.clearInvalid();
                inputField.setValue(slider.getValue(), true);
                slider.redraw();
            }
        });

    }

    /**
     * Reads the field, not the slider; a blank field yields 0.
     */
    public int getValue() {
        int nValue = 0;

    	if(inputField.getValue() != null){
    		nValue = inputField.getValue();
    	}


        return nValue;
    }

    public void setValue(int value) {
        slider.setValue(value, true, true);
        inputField.setValue(value, true);
    }

    /**
     * The second flag is handed straight to the slider, while the field is always updated with
     * events.
     */
    public void setValue(int value, boolean supressEvent) {
        slider.setValue(value, supressEvent, true);
        inputField.setValue(value, true);
    }
    
    public Slider getSlider(){
        return slider;
    }

    /**
     * Redraws the slider after the bound changes; setMinValue does not.
     */
    public void setMaxValue(int maxValue) {
        slider.setMaxValue(maxValue);
        maxLabel.setText(String.valueOf(maxValue)+unitString);
        maxNumValidator.setMaxNumber(maxValue);
        slider.redraw();
    }

    public void setMinValue(int minValue) {
        slider.setMinValue(minValue);
        minLabel.setText(String.valueOf(minValue)+unitString);
        minNumValidator.setMinNumber(minValue);
    }

    public void setIncrement(int increment) {
        slider.setIncrement(increment);
    }

    public void markInvalid(String msg) {
        inputField.markInvalid(msg);
    }

    /**
     * Reports the field's current validity state from the validators above.
     */
    public boolean isValidate() {
        return inputField.isValid();
    }

    public void inputBlank(boolean canBlank) {
        inputField.setAllowBlank(canBlank);
    }

}
