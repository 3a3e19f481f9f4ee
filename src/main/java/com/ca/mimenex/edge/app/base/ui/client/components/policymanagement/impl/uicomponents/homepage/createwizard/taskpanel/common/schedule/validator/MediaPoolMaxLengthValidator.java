/*
 * Enforces a fixed upper bound on the name length of a selected media pool set. The limit is fixed
 * at construction, while the error text comes from a replaceable messages object that falls back
 * to GXT's standard text field wording when none has been set.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.validator;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPoolSet;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.messages.client.DefaultMessages;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;

/**
 * Validates that the name of the selected media pool set does not exceed a maximum length.
 */
public class MediaPoolMaxLengthValidator extends AbstractValidator<ASBUMediaPoolSet>
{
    /**
     * Default message source that reuses GXT's built-in text field max-length text, so the error
     * reads like the one a plain text field shows.
     */
    protected class DefaultMaxLengthMessages implements MaxLengthMessages
    {

        @Override
        public String maxLengthText(int maxLength)
        {
            return DefaultMessages.getMessages().textField_maxLengthText(maxLength);
        }

    }

    public interface MaxLengthMessages
    {
        public String maxLengthText(int maxLength);
    }

    private int maxLength;

    private MaxLengthMessages messages;

    public MediaPoolMaxLengthValidator(int maxLength)
    {
        this.maxLength = maxLength;
    }

    /**
     * Creates the default messages on first use, so calling setMessages(null) makes the next call
     * fall back to the default again.
     */
    public MaxLengthMessages getMessages()
    {
        if (messages == null)
        {
            messages = new DefaultMaxLengthMessages();
        }
        return messages;
    }

    /**
     * Sets the validator's messages.
     * 
     * @param messages the messages
     */
    public void setMessages(MaxLengthMessages messages)
    {
        this.messages = messages;
    }

    public List<EditorError> validate(Editor<ASBUMediaPoolSet> field, ASBUMediaPoolSet mediaPool)
    {
        // A null selection is valid here; whether a selection is required is left to other
        // validators.
        if (mediaPool == null)
        {
            return null;
        }
        // The comparison is strictly greater than the limit: with maxLength 20, a 20-character
        // name passes and a 21-character name fails.
        int length = mediaPool.getName().length();
        if (length > maxLength)
        {
            return createError(new DefaultEditorError(field, getMessages().maxLengthText(maxLength), mediaPool));
        }
        return null;
    }

}
