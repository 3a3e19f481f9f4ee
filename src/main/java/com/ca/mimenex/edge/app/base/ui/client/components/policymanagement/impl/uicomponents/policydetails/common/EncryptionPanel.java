/*
 * Lets the user choose an encryption algorithm and, only when one is chosen, enter and confirm a
 * password. The combo holds encoded algorithm values. Choosing one, or setting one through
 * setEncryptAlogrithm, runs updatePasswordFields to enable or disable both password fields.
 * validate checks the passwords only while an algorithm is set, and callers read the choices back
 * through getEncryptAlgorithm and getEncryptPassword.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

/**
 * Encryption algorithm choice with the encryption password and its confirmation. Algorithm 0 means
 * no encryption; the others carry the library type (1) in the high word and the AES key size
 * choice (1 to 3) in the low word.
 */
public class EncryptionPanel extends VerticalLayoutContainer
{
    private static final int LIB_TYPE = 1;
    private static final String[] ALG_NAMES = { "AES-128", "AES-192", "AES-256" };
    private static final String FIELD_WIDTH = "180px";

    private SimpleComboBox<Integer> algorithmCombo;
    private PasswordField passwordField;
    private PasswordField confirmPasswordField;

    public EncryptionPanel()
    {
        algorithmCombo = new SimpleComboBox<Integer>(new LabelProvider<Integer>() {
            @Override
            public String getLabel(Integer item)
            {
                if (item == null || item <= 0)
                    return ComponentPolicyManagement.UISTRINGS.none();
                // Only the low word picks the name: 65537, which is 1<<16 | 1, has low word 1 and
                // shows ALG_NAMES[0]. Labels are only asked for the values added to the store
                // below.
                return ALG_NAMES[(item & 0xFFFF) - 1];
            }
        });
        algorithmCombo.ensureDebugId("6b2d9e41-0c7a-4f35-a8e2-5d1f3c9b7a06");
        algorithmCombo.add(0);
        // Adds 65537, 65538 and 65539, one entry per name, so the store holds four values counting
        // 0.
        for (int i = 1; i <= ALG_NAMES.length; i++)
            algorithmCombo.add((LIB_TYPE << 16) | i);
        algorithmCombo.setValue(0);
        algorithmCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        Gxt3Factory.setUnEditable(algorithmCombo);
        algorithmCombo.setWidth(250);
        algorithmCombo.addSelectionHandler(new SelectionHandler<Integer>() {
            @Override
            public void onSelection(SelectionEvent<Integer> event)
            {
                updatePasswordFields(event.getSelectedItem());
            }
        });

        passwordField = createPasswordField("9c4e1a73-2b58-4d06-b1f9-8e7a3c5d2f14");
        confirmPasswordField = createPasswordField("3f8b6d20-7e19-4c5a-9d43-1a2e6b8c0f57");

        VerticalLayoutData layoutData = new VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 0));
        add(Gxt3Factory.createFormLayout(UIContext.Constants.encryptionAlgorithm(), algorithmCombo, FIELD_WIDTH), layoutData);
        add(Gxt3Factory.createFormLayout(UIContext.Constants.encryptionPassword(), passwordField, FIELD_WIDTH), layoutData);
        add(Gxt3Factory.createFormLayout(UIContext.Constants.confirmEncryptionPassword(), confirmPasswordField, FIELD_WIDTH), layoutData);
        // Runs after both password fields exist, so the initial no-encryption state starts with
        // them disabled.
        updatePasswordFields(0);
    }

    private static PasswordField createPasswordField(String debugId)
    {
        PasswordField field = Gxt3Factory.createPasswordField();
        field.ensureDebugId(debugId);
        // Blank is refused and the length is capped at 23 characters; validate applies these
        // checks only while an algorithm is chosen.
        field.setAllowBlank(false);
        field.addValidator(new MaxLengthValidator(23));
        field.setWidth(250);
        return field;
    }

    private void updatePasswordFields(Integer algorithm)
    {
        boolean enabled = algorithm != null && algorithm > 0;
        passwordField.setEnabled(enabled);
        confirmPasswordField.setEnabled(enabled);
        // Clearing the marks on disable keeps error icons from an earlier failed check off fields
        // the user can no longer edit.
        if (!enabled) {
            passwordField.clearInvalid();
            confirmPasswordField.clearInvalid();
        }
    }

    public Integer getEncryptAlgorithm()
    {
        return algorithmCombo.getCurrentValue();
    }

    public void setEncryptAlogrithm(int algorithm)
    {
        Integer value = algorithm;
        // A stored value can arrive as a bare key size choice; e.g. 3 is not in the store, so it
        // becomes 1<<16 | 3 = 65539. Values that are already encoded are found directly and kept.
        if (algorithm > 0 && algorithmCombo.getStore().findModel(value) == null)
            value = (LIB_TYPE << 16) | (algorithm & 0xFFFF);
        // Anything still unmatched, such as a low word of 4 (65540) or a negative number, falls
        // back to 0, no encryption.
        if (algorithmCombo.getStore().findModel(value) == null)
            value = 0;
        algorithmCombo.setValue(value);
        // Called directly so that the password fields follow the new value as well.
        updatePasswordFields(value);
    }

    public String getEncryptPassword()
    {
        return passwordField.getValue();
    }

    public void setEncryptPassword(String password)
    {
        passwordField.setValue(password);
        // Both fields get the same text, so a loaded password passes the match check in validate.
        confirmPasswordField.setValue(password);
    }

    /**
     * With an algorithm chosen, both passwords must be given and agree.
     */
    public boolean validate()
    {
        Integer algorithm = getEncryptAlgorithm();
        if (algorithm == null || algorithm <= 0)
            return true;
        // Each field's validate runs its blank and length checks; because of ||, the confirmation
        // field is not checked once the first field fails.
        if (!passwordField.validate() || !confirmPasswordField.validate())
            return false;
        if (!passwordField.getValue().equals(confirmPasswordField.getValue())) {
            // The mismatch is marked on the confirmation field only.
            confirmPasswordField.forceInvalid(UIContext.Constants.rpsDsEncryptionPasswordSecNotMatch());
            return false;
        }
        return true;
    }
}
