/*
 * Four-octet IPv4 input built from four integer fields separated by dot labels. Each field accepts
 * 0–255 in up to three characters and may not be blank; typing a dot, or another digit into a full
 * field, moves focus to the next field. Running off the last field this way calls the single
 * EndOfFocusHandler, so an owning dialog can move focus onward. validate checks all four fields
 * and getIPv4Address joins their values with dots.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import java.util.ArrayList;
import java.util.List;

public class IPv4AddressInputPanel extends HBoxLayoutContainer{
	public static final int FieldWidth = 50;
	public static final int CellSpacing = 3;
	
	private MaxNumberValidator<Integer> maxValidator = new MaxNumberValidator<Integer>(255);
	private MinNumberValidator<Integer> minValidator = new MinNumberValidator<Integer>(0);

	private IntegerField first;
	private IntegerField second;
	private IntegerField third;
	private IntegerField fourth;
	
	/**
	 * Fields in left-to-right order; getNextField relies on this order to find the following
	 * octet.
	 */
	private List<IntegerField> fieldList = new ArrayList<IntegerField>();
	
	/**
	 * Only one handler is kept, since addEndOfFocusHandler replaces any earlier one; it must be
	 * set before focus can run off the fourth field.
	 */
	private EndOfFocusHandler endOfFocusHandler;
	
	public IPv4AddressInputPanel() {
		setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		
		first = createInputCell();
		fieldList.add(first);
		add(first, new BoxLayoutData(new Margins(0)));
		
		add(new Label("."), new BoxLayoutData(new Margins(0,CellSpacing,0, CellSpacing)));
		
		second = createInputCell();
		fieldList.add(second);
		add(second, new BoxLayoutData(new Margins(0)));
		
		add(new Label("."), new BoxLayoutData(new Margins(0,CellSpacing,0, CellSpacing)));
		
		third = createInputCell();
		fieldList.add(third);
		add(third, new BoxLayoutData(new Margins(0)));
		
		add(new Label("."), new BoxLayoutData(new Margins(0,CellSpacing,0, CellSpacing)));
		
		fourth = createInputCell();
		fieldList.add(fourth);
		add(fourth, new BoxLayoutData(new Margins(0)));
	}

	private IntegerField createInputCell() {
		final IntegerField addressInputField = new IntegerField();
		addressInputField.setWidth(FieldWidth);
		addressInputField.setAllowBlank(false);
		addressInputField.setAutoValidate(true);
		
		addressInputField.addValidator(maxValidator);
		addressInputField.addValidator(minValidator);
		
		// Caps the input element at three characters so an octet cannot be typed longer than three
		// digits.
		addressInputField.getCell().getInputElement(addressInputField.getElement()).setMaxLength(3);
		addressInputField.addKeyPressHandler(new KeyPressHandler() {
			@Override
			public void onKeyPress(KeyPressEvent event) {
				IntegerField field = (IntegerField)event.getSource();
				if(shouldMoveFocusToNextField(event, field)){
					moveFocusToNextField(field);
				}
			}
		});
		return addressInputField;
	}

	// Moves on when '.' is typed, or when a digit is typed into an already full field.
	private boolean shouldMoveFocusToNextField(KeyPressEvent event, IntegerField currentField) {
		// An empty field never advances, so a dot typed first is not treated as the end of an
		// octet.
		if(null == currentField.getCurrentValue() || currentField.getCurrentValue().toString().length() == 0 ){
			return false;
		}
		
		if(event.getCharCode() == '.'){
			return true;
		}

		int unicodeCharCode = event.getUnicodeCharCode();
		
		if(unicodeCharCode == '.'){
			if(null != currentField.getCurrentValue() && currentField.getCurrentValue().toString().length() > 0){
				return true;
			}
		} else if (null != currentField.getCurrentValue()
				&& currentField.getCurrentValue().toString().length() > 2
				&& '0' - 1 < unicodeCharCode
				&& '9' + 1 > unicodeCharCode) {
			// A full three-digit field with nothing selected cannot take the new digit, so focus
			// moves on.
			if(currentField.getSelectionLength() == 0) {
				return true;
			}
			// With a selection the digit replaces it; e.g. "255" with one character selected gives
			// 3 - 1 + 1 = 3, which moves on, while all three selected gives 1 and stays.
			int newValueLength = currentField.getCurrentValue().toString().length() - currentField.getSelectionLength() + 1;
			if (newValueLength > 2) {
				return true;
			}
		}
		
		return false;
	}

	private void moveFocusToNextField(IntegerField currentField) {
		IntegerField nextField = getNextField(currentField);
		if(null != nextField){
			nextField.focus();
		} else {
			// The fourth field has no successor, so the owner's handler decides where focus goes
			// next.
			endOfFocusHandler.onEndOfFocus();
		}
		
	}

	private IntegerField getNextField(IntegerField currentField) {
		// E.g. the third field sits at index 2, giving index 3 (the fourth field); the fourth
		// field gives index 4, which equals the size and yields null.
		int nextIndex = fieldList.indexOf(currentField) + 1;
		return nextIndex >= fieldList.size() ? null : fieldList.get(nextIndex);
	}

	public boolean validate() {
		// Stops at the first invalid field, so the fields after it are not validated in that call.
		return first.validate() && second.validate() && third.validate() && fourth.validate();
	}
	
	public String getIPv4Address(){
		StringBuilder sb =new StringBuilder(); 
		sb.append(first.getValue())
		  .append(".")
		  .append(second.getValue())
		  .append(".")
		  .append(third.getValue())
		  .append(".")
		  .append(fourth.getValue());
		return sb.toString();
	}
	
	/**
	 * Focus starts at the first octet, which the dialog uses when moving on from the address to
	 * the mask.
	 */
	public void setFocus(){
		first.focus();
	}
	
	public interface EndOfFocusHandler {
		void onEndOfFocus();
	}

	public void addEndOfFocusHandler(EndOfFocusHandler handler) {
		this.endOfFocusHandler = handler;
		
	}
}
