/*
 * Shows one address entry that switches between read mode (checkbox plus label) and edit mode (a
 * text field). Clicking the label switches to the text field only when the parent panel's validate
 * passes, that is, when no other entry is being edited, and fires an EDIT event. Blurring the
 * field with a valid value copies the value back into the label, restores read mode and fires
 * FINISH. The parent panel is registered as the handler of these events and supplies the field's
 * validator and empty-text hint.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters;

import com.ca.mimenex.edge.app.base.ui.client.event.EditingEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class AdapterItemOptionInputPanel extends SimpleContainer {

	private BaseAdapterItemPanel<?> fatherPanel;

	private CheckBox cb = new CheckBox();

	private LabelToolItem label = new LabelToolItem();

	private TextField textField = new TextField();

	private HorizontalPanel labelWrapper;

	public AdapterItemOptionInputPanel(String value,
			BaseAdapterItemPanel<?> fatherPanel) {
		this.fatherPanel = fatherPanel;
		// Registering the parent here lets the fireEvent calls below reach
		// BaseAdapterItemPanel.handleEditingEvent, which records which entry is in edit mode.
		addHandler(fatherPanel, EditingEvent.getType());

		labelWrapper = new HorizontalPanel();
		labelWrapper.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		labelWrapper.add(cb);
		labelWrapper.setCellWidth(cb, "30px");
		labelWrapper.add(label);
		label.setLabel(value);
		label.addDomHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (AdapterItemOptionInputPanel.this.fatherPanel.validate()) {
					textField.setValue(label.getLabel());
					setWidget(textField);
					fireEvent(new EditingEvent(EditingEvent.EditOperType.EDIT,
							AdapterItemOptionInputPanel.this));
					textField.focus();
				}
			}
		}, ClickEvent.getType());
		label.setLabel(value);

		textField.addValidator(fatherPanel.getEditorValidator());

		textField.addDomHandler(new BlurHandler() {
			@Override
			public void onBlur(BlurEvent event) {
				// An invalid value keeps the field in edit mode, so the parent stays in its
				// editing state and its Add button stays disabled.
				if (AdapterItemOptionInputPanel.this.textField.validate()) {
					label.setLabel(AdapterItemOptionInputPanel.this.textField
							.getValue());
					label.setLayoutData(new VerticalLayoutContainer.VerticalLayoutData(
							1, -1));
					setWidget(labelWrapper);
					fireEvent(new EditingEvent(EditingEvent.EditOperType.FINISH,
							AdapterItemOptionInputPanel.this));
				}
			}
		}, BlurEvent.getType());

		textField.setAllowBlank(false);
		textField.setEmptyText(fatherPanel.getEmptyToolTip());

		// An empty value, as passed by the parent's doAdd, opens directly in edit mode without
		// firing EDIT.
		if (StringUtil.isEmptyOrNull(value)) {
			setWidget(textField);
		} else {
			setWidget(labelWrapper);
		}
	}

	@Override
	protected void onAfterFirstAttach() {
		// With no empty-text hint, the field takes focus. With a hint, validate runs instead, and
		// an empty field is flagged because blank is not allowed.
		if (StringUtil.isEmptyOrNull(fatherPanel.getEmptyToolTip())) {
			textField.focus();
		} else {
			textField.validate();
		}
	}

	@Override
	public boolean isAutoWidth() {
		return false;
	}

	public CheckBox getCheckBox() {
		return cb;
	}

	/**
	 * Returns the label text, which changes only on a valid blur. A new entry that has never been
	 * blurred returns its initial empty value.
	 */
	public String getItemData() {
		return label.getLabel();
	}

}
