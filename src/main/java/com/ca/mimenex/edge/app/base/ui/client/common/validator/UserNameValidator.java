package com.ca.mimenex.edge.app.base.ui.client.common.validator;

import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

public class UserNameValidator extends RegExValidator
{
	// It is allowed to have:
	// '!' '#', '$', '%', '^', '&', '(', ')', '{', '}, '~', '`', "'";
	// An optional "XXXX\" prefix is allowed, so the backslash can occur only one time,
	// separating the prefix from the user name.
    static String regex = "^([^\\\\/\"\\[\\]<>\\+=;,?*@]+\\\\){0,1}[^\\\\/\"\\[\\]<>\\+=;,?*]+$";
	
    public UserNameValidator(String message)
    {
    	// The whole value must match; the prefix part also rejects '@', while the name part allows
    	// it.
    	super(regex, message);
    }
}
