package com.ca.mimenex.edge.app.base.ui.client.common;

import com.sencha.gxt.widget.core.client.form.PasswordField;

/**
 * Password input of the console's forms; the browser is told not to fill it in from saved
 * passwords.
 */
public class PasswordTextField extends PasswordField
{
    public PasswordTextField()
    {
        super();
        // Set on the input element itself, after the superclass constructor has built it.
        getInputEl().setAttribute("autocomplete", "off");
    }
}
