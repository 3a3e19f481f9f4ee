/*
 * Checks that a confirmation password matches the value typed in a separate password field,
 * reporting a mismatch only while that field is enabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.validator;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

public class ConfirmPasswordValidator extends AbstractValidator<String>
{
    private PasswordField passwordField;

    public ConfirmPasswordValidator(final PasswordField passwordField)
    {
        this.passwordField = passwordField;
    }

    @Override
    public List<EditorError> validate(Editor<String> field, String confirmPassword)
    {
        // A null confirmation value produces no error, so an empty confirmation field is not
        // flagged by this check.
        if (confirmPassword == null)
        {
            return null;
        }

        String pass1 = passwordField.getValue();
        String pass2 = confirmPassword;

        // While the original password field is disabled, any difference is ignored.
        if (passwordField.isEnabled())
        {
            // Calling equals on the confirmation value, which is non-null here, means a null
            // original value also counts as a mismatch; for example, "abc" against "abd" yields
            // the passwordNotEquals error.
            if (!pass2.equals(pass1))
            {
                return createError(new DefaultEditorError(field, ComponentPolicyManagement.UIMESSAGES.passwordNotEquals(),
                        confirmPassword));
            }
        }

        return null;
    }

}
