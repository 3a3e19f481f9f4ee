/*
 * Extends MySlider with a one-row table of five cells: minimum label, slider track, maximum label,
 * an editable number field and a unit label. The bound labels are refilled whenever the bounds or
 * the message change. Values flow both ways: a typed or arrow-key value is pushed into the slider
 * and the field then shows what the slider holds, while slider value changes are written into the
 * field. The number field is attached and detached together with this widget.
 */
package com.ca.mimenex.edge.app.base.ui.client.widget;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.aria.FocusFrame;
import com.extjs.gxt.ui.client.core.XDOM;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ComponentHelper;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Element;

public class InputInfoSlider extends MySlider {
	LabelField minLabel;
	LabelField maxLabel;
	NumberField currentLabel;
	LabelField unitLabel;
	/**
	 * Read only in onRender, so it must be set before the widget is rendered.
	 */
	private String minLabelTextAlign = "right"; // valid alignment value: left|center|right
	
	public InputInfoSlider() {
		minLabel = new LabelField();
		minLabel.ensureDebugId("715ed78b-11d2-4134-9a51-195b66cd46c5");
		minLabel.setWidth(50);
		maxLabel = new LabelField();
		maxLabel.ensureDebugId("b1f1a2bb-e8c5-4044-b53e-13f62d704b2f");
		maxLabel.setWidth(60);
		
		// Focusing the field removes the focus frame and re-applies the slider's current value.
		currentLabel = new  NumberField(){
			@Override
			protected void onFocus(ComponentEvent be) {
				FocusFrame.get().unframe();
			    super.onFocus(be);
			    	
			    InputInfoSlider.this.setValue(InputInfoSlider.this.getValue());
					        
			}
		};
		currentLabel.setWidth(60);
		unitLabel = new LabelField(UIContext.Constants.MB());
		unitLabel.ensureDebugId("4de4d07d-07f2-4f60-aa82-33f2df1523c1");
	}
	
	@Override
	protected void onDetach() {
		super.onDetach();
		
		ComponentHelper.doDetach(currentLabel);
	}
	
	@Override
	protected void onAttach(){
		super.onAttach();
		
		ComponentHelper.doAttach(currentLabel);
	}
	
	/**
	 * Clicks on the number field, its first child element or the unit label return early so they
	 * never reach the slider's own click handling.
	 */
	@Override
	protected void onClick(ComponentEvent ce){
		if (ce.getTarget() == currentLabel.getElement()){
			return;
		}
		if (ce.getTarget() == currentLabel.getElement().getFirstChildElement()){
			return;
		}
		if (ce.getTarget() == unitLabel.getElement()){
			return;
		}
		super.onClick(ce);
	}

	@Override
	public void setMaxValue(int maxValue) {
		super.setMaxValue(maxValue);
		
		maxLabel.setValue(onFormatValue(getMaxValue()));
	}
	
	/**
	 * The thumb is moved only once rendered, because changing the minimum shifts where the current
	 * value sits on the track.
	 */
	@Override
	public void setMinValue(int minValue) {
		super.setMinValue(minValue);
		if(rendered){
			moveThumb(translateValue(getValue()));
		}
		
		minLabel.setValue(onFormatValue(getMinValue()));
	}
	
	@Override
	public void setMessage(String message) {
		super.setMessage(message);
		minLabel.setValue(onFormatValue(getMinValue()));
		maxLabel.setValue(onFormatValue(getMaxValue()));
	}

	/**
	 * The table is built first, and the labels and field render into their cells. The slider
	 * itself renders last, into the x-slider-ct cell. Listeners are added here, so each render
	 * adds a new set.
	 */
	@Override
	protected void onRender(Element target, int index) {
		StringBuffer sb = new StringBuffer();
		sb.append("<table class='x-slider-wrap' border='0' cellspacing='0' cellpadding='0'><tr><td class='x-slider-minlabel' style='padding-right: 5px; text-align:"+minLabelTextAlign+"'/>");
		sb.append("<td class='x-slider-ct'></td>");
		sb.append("<td class='x-slider-maxlabel' style='padding-left: 5px; text-align:left'/>");
		sb.append("<td class='x-slider-input' style='padding-left: 5px; text-align:right'/>");
		sb.append("<td class='x-slider-unitlabel' style='padding-left: 5px; text-align:right'/>");
		sb.append("</tr></table>");
		setElement(XDOM.create(sb.toString()), target, index);
		Element minlabelCt = el().selectNode(".x-slider-minlabel").dom;
		Element maxlabelCt = el().selectNode(".x-slider-maxlabel").dom;
		Element currentlabelCt = el().selectNode(".x-slider-input").dom;
		Element unitlabelCt = el().selectNode(".x-slider-unitlabel").dom;
		
		minLabel.setValue(onFormatValue(getMinValue()));
		maxLabel.setValue(onFormatValue(getMaxValue()));
		minLabel.render(minlabelCt);
		maxLabel.render(maxlabelCt);
		
		currentLabel.render(currentlabelCt);
		unitLabel.render(unitlabelCt);
		currentLabel.addListener(Events.Change, new Listener<FieldEvent>() {

			@Override
			public void handleEvent(FieldEvent be) {
				onInputChange(be);
				
			}
		});
		
		// Arrow and page keys apply the typed value instead of their default field behaviour, and
		// the event is cancelled in onInputChange.
		currentLabel.addKeyListener(new KeyListener(){
			@Override
			public void componentKeyDown(ComponentEvent ce) {
				int keyCode = ce.getKeyCode();
				
				switch (keyCode) {
				case KeyCodes.KEY_LEFT:
				case KeyCodes.KEY_DOWN:
				case KeyCodes.KEY_RIGHT:
				case KeyCodes.KEY_UP:
				case KeyCodes.KEY_PAGEDOWN:
				case KeyCodes.KEY_PAGEUP:
					onInputChange(ce);
					break;
				default:
					super.componentKeyDown(ce);
					break;
				}
			}
			
		});
		
		Element sliderCt = el().selectNode(".x-slider-ct").dom;
		super.onRender(sliderCt, 0);
		
	}
	
	/**
	 * A blank field counts as 0. After setValue the field is rewritten from getValue, so it shows
	 * the value the slider holds, which may differ from the typed number.
	 */
	protected void onInputChange(ComponentEvent be) {
		be.setCancelled(true);
		Integer value = 0;
		if(currentLabel.getValue() != null){
			value = currentLabel.getValue().intValue();
		}
		setValue(value);
		currentLabel.setValue(getValue());
		
		
		
	}
	
	/**
	 * Undoes the 200 added in setWidth: for example, a size of 500 reaches the base class as 300.
	 */
	@Override
	protected void onResize(int width, int height) {
		super.onResize(width-200, height);
	}
	
	@Override
	public void setWidth(int width) {
		super.setWidth(width+200);
	}

	@Override
	protected void onValueChange(int value) {
		super.onValueChange(value);
		currentLabel.setValue(value);
	}

	public void setUnit(String unit) {
		unitLabel.setValue(unit);
	}

	public String getUnit() {
		// String.valueOf turns an unset label value into the text "null".
		return String.valueOf(unitLabel.getValue());
	}

	public void setMinLabelTextAlign(String minLabelTextAlign) {
		this.minLabelTextAlign = minLabelTextAlign;
	}

}
