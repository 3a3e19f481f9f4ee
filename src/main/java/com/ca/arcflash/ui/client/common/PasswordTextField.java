package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * A text field that hides what is typed.
 */
public class PasswordTextField extends TextField<String> {

	public PasswordTextField() {
		// This only masks the input; getValue still returns the plain text.
		setPassword(true);
	}
}
