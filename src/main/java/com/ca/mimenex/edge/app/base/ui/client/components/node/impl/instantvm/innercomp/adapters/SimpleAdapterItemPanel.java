/*
 * Specializes BaseAdapterItemPanel for plain string items, where an item and its text form are the
 * same value. Its validator accepts only input that InstantVMUtil recognizes as a valid IP
 * address.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters;

import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class SimpleAdapterItemPanel extends
		BaseAdapterItemPanel<String> {

	public SimpleAdapterItemPanel(List<String> items) {
		super(items);
	}

	@Override
	protected String itemToString(String item) {
		return item;
	}

	@Override
	protected String stringToItem(String input) {
		return input;
	}

	@Override
	public Validator<String> getEditorValidator() {
		Validator<String> validator = new AbstractValidator<String>() {

			@Override
			public List<EditorError> validate(Editor<String> editor, String value) {
				// A null return means there are no errors. Any other input yields a single error
				// that carries the invalid-address message and the rejected value.
				if (InstantVMUtil.isValidateIp(value)){
					return null;
				}
				return createError(editor , ComponentNode.getUIConsts().invalidAddress(), value);
			}

		};

		return validator;
	}
}
