/*
 * A vertical form for a Hyper-V server's host, username and password, exposed as a
 * DiscoveryHyperVOption through HasValue. Unlike the ESX panel, it builds its widgets in the
 * constructor, so it can be read and filled right after construction. The protection type is not
 * shown on screen; it is taken from setValue and returned unchanged by getValue.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextField;

public class HyperVPanel extends VerticalLayoutContainer implements HasValue<DiscoveryHyperVOption>{
    private TextField hostField;
    private TextField usernameField;
    private PasswordTextField passwordField;

    private Component placeHolder;
    /**
     * Not edited by any field; set only by a non-null setValue and null until then.
     */
    private HypervProtectionType protectionType;

    public HyperVPanel() {
        this(null);
    }

    public HyperVPanel(Component placeHolder) {
        this.placeHolder = placeHolder;
        initializeComponent();
    }

    private void initializeComponent() {
        // The -1 values leave width and height to each row, and Margins(0, 0, 5, 0) puts 5 pixels
        // below each one.
        VerticalLayoutData pos = new VerticalLayoutData(-1, -1, new Margins(0, 0, 5, 0));

        hostField = new TextField();
        hostField.ensureDebugId("71498e7c-84ea-48b8-8e26-572e33a7fcfb");//$NON-NLS-1$
        hostField.setAllowBlank(false);
        // Each field is wrapped with its label by the shared factory and added as one row.
        add(Gxt3Factory.createFormLayout3(ComponentNode.getUIConsts().addNodeFromHyperVFieldName(), hostField), pos);

        usernameField = new TextField();
        usernameField.ensureDebugId("13e85bf3-e106-4f16-be8e-3a062c320eac");//$NON-NLS-1$
        usernameField.setAllowBlank(false);
        add(Gxt3Factory.createFormLayout3(ComponentNode.getCommonConstants().username(), usernameField), pos);

        passwordField = new PasswordTextField();
        passwordField.ensureDebugId("bfeb7587-6cea-45e8-8b45-68712a1fad10");//$NON-NLS-1$
        passwordField.setPassword(true);
        add(Gxt3Factory.createFormLayout3(ComponentNode.getCommonConstants().password(), passwordField), pos);

        if(placeHolder != null) {
            // The placeholder is indented 20 pixels from the left edge of the fields.
            placeHolder.getElement().getStyle().setMarginLeft(20, Style.Unit.PX);
            add(placeHolder, pos);
        }

        hostField.focus();
    }

    @Override
    public HandlerRegistration addValueChangeHandler(
                            ValueChangeHandler<DiscoveryHyperVOption> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    @Override
    public DiscoveryHyperVOption getValue() {
        DiscoveryHyperVOption option = new DiscoveryHyperVOption();
        option.setServerName(hostField.getValue());
        option.setUsername(usernameField.getValue());
        option.setPassword(passwordField.getValue());
        // Passes back whatever setValue last stored, or null if it never received a non-null
        // value.
        option.setHypervProtectionType(protectionType);
        return option;
    }

    @Override
    public void setValue(DiscoveryHyperVOption value) {
        setValue(value, false);
    }

    @Override
    public void setValue(DiscoveryHyperVOption value, boolean fireEvents) {
        // Clearing the form leaves protectionType as it was, so a later getValue still carries the
        // earlier type.
        if (value == null) {
            hostField.clear();
            usernameField.clear();
            passwordField.clear();
        }
        else {
            hostField.setValue(value.getServerName());
            usernameField.setValue(value.getUsername());
            passwordField.setValue(value.getPassword());
            protectionType = value.getHypervProtectionType();
        }
    }

    public boolean validate() {
        // The && chain stops at the first field that fails.
        return hostField.validate()
            && usernameField.validate()
            && usernameField.validate();
    }
}
