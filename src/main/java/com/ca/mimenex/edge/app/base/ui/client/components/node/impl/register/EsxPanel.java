/*
 * A two-column form for a server's host, port, username, protocol and password, exposed as a
 * DiscoveryESXOption through HasValue. The widgets are created in onRender, so getValue, setValue
 * and validate need the panel to be rendered first. Choosing a protocol resets the port to 443 for
 * HTTPS or 80 for HTTP, replacing any port typed earlier. An optional placeholder component from
 * the constructor is added as the last cell. When isForRVCM is true, every input but the host is
 * disabled and only the host is validated.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.HasValue;

public class EsxPanel extends LayoutContainer implements
    HasValue<DiscoveryESXOption>
{
    /**
     * The port and protocol defaults go together: HTTPS is selected at start and the port shows
     * 443.
     */
    private final static int DEFAULT_HTTPS_PORT = 443;
    private final static int DEFAULT_HTTP_PORT = 80;
    private final static boolean DEFAULT_HTTPS = true;
    /**
     * Static, so every instance uses the same tab indexes: host +0, username +1, password +2, port
     * +3, both radios +4, placeholder +5; tabbing therefore differs from the visual row order.
     */
    private static int TabIndexBase = 100;
    
    private TextField<String> hostField;
    private TextField<String> usernameField;
    private PasswordTextField passwordField;
    private NumberField portField;
    private Radio httpRadio;
    private Radio httpsRadio;
    /**
     * Optional extra component; null means nothing is added after the password row.
     */
    private Component placeHolder;

    private boolean isForRVCM = false;

    public EsxPanel() {
        // Builds the panel with no placeholder.
        this(null);
    }

    public EsxPanel(Component placeHolder) {
        this.placeHolder = placeHolder;
    }

    @Override
    protected void onRender(Element target, int index) {
        super.onRender(target, index);

        initializeComponent();
    }

    private void initializeComponent() {
        // Cells fill two per row in add order, giving rows host, port, username, protocol and
        // password, with the placeholder alone in a sixth row.
        TableLayout layout = new TableLayout(2);
        layout.setCellSpacing(6);
        this.setLayout(layout);

        LabelField hostLabel = new LabelField(ComponentNode.getUIConsts().esxVcHost() + ":");//$NON-NLS-1$
        hostLabel.ensureDebugId("3221e9dc-07a7-4e49-9e91-dc074667439c");
        hostLabel.ensureDebugId("0a63f94f-5939-4603-b0e8-f2d402e30e07");
        add(hostLabel);

        hostField = new TextField<String>();
        hostField.ensureDebugId("17dc6979-8868-4c3d-a709-052ad1d93215");
        hostField.ensureDebugId("e823f3d1-d9fa-4c5f-9dca-e5a68abc4ca9");
        hostField.setAllowBlank(false);
        hostField.setTabIndex(TabIndexBase);
        add(hostField);

        LabelField portLabel = new LabelField(ComponentNode.getCommonConstants().port() + ":");
        portLabel.ensureDebugId("5e9c2b27-d789-4622-8a58-e0fecc5a7aa3");
        portLabel.ensureDebugId("4432b310-beb8-4471-a25b-0b3b4b0d7ce0");
        add(portLabel);

        portField = new NumberField();
        portField.ensureDebugId("4ac52a73-3694-4779-953c-85ac69fff141");
        portField.setAllowBlank(false);
        portField.setAllowDecimals(false);
        portField.setAllowNegative(false);
        // The Integer property editor makes the field yield whole numbers, which getValue turns
        // into the option's int port.
        portField.setPropertyEditorType(Integer.class);
        portField.setValue(DEFAULT_HTTPS_PORT);
        portField.setTabIndex(TabIndexBase+3);
        add(portField);

        LabelField usernameLabel = new LabelField(ComponentNode.getCommonConstants().username() + ":");
        usernameLabel.ensureDebugId("4c360171-55c6-42a5-89dc-36f0bbb8ea36");
        usernameLabel.ensureDebugId("0f832804-ad59-41fe-b45f-4163ea896e7d");
        add(usernameLabel);

        usernameField = new TextField<String>();
        usernameField.ensureDebugId("ffaf3f55-44be-4f35-8bee-2729e7656e0f");
        usernameField.ensureDebugId("eba06b6c-8bdc-4082-b46e-d58216f240e9");
        usernameField.setAllowBlank(false);
        usernameField.setTabIndex(TabIndexBase+1);
        add(usernameField);

        LabelField protocolLabel = new LabelField(ComponentNode.getCommonConstants().protocol() + ":");
        protocolLabel.ensureDebugId("3833aaf4-fd55-4575-9ffa-57bf81c07d25");
        protocolLabel.ensureDebugId("476f0e4e-5a91-4d3d-94af-41efed2a9010");
        add(protocolLabel);

        final RadioGroup protocolGroup = new RadioGroup();
        protocolGroup.ensureDebugId("76d1afc8-d313-4f42-89fe-d422cd7dbe21");
        protocolGroup.ensureDebugId("f15369d5-df64-429f-a4b4-6bbbbb58dfe8");
        
        httpRadio = new Radio();
        httpRadio.ensureDebugId("7b98d65f-8665-4c7a-bf0c-0c6b619d249c");
        httpRadio.ensureDebugId("129721f9-7fec-4a8d-b1a7-cbef1e541e4c");
        httpRadio.setBoxLabel(ComponentNode.getCommonConstants().http());
        // Set from the negated default so exactly one of the two radios starts checked.
        httpRadio.setValue(!DEFAULT_HTTPS);
        httpRadio.setTabIndex(TabIndexBase+4);
        protocolGroup.add(httpRadio);

        httpsRadio = new Radio();
        httpsRadio.ensureDebugId("17f6968c-82c9-497b-983d-a90b58ff58d3");
        httpsRadio.ensureDebugId("1020e679-137d-4595-91e3-bda741013e97");
        httpsRadio.setBoxLabel(ComponentNode.getCommonConstants().https());
        httpsRadio.setValue(DEFAULT_HTTPS);
        httpsRadio.setTabIndex(TabIndexBase+4);
        protocolGroup.add(httpsRadio);
        // Example: picking HTTP sets the port to 80, picking HTTPS again sets it back to 443; a
        // custom port such as 8443 is lost on either change.
        protocolGroup.addListener(Events.Change, new Listener<FieldEvent>()
            {

                @Override
                public void handleEvent(FieldEvent be) {
                    // getValue returns the selected Radio, so a reference comparison with
                    // httpsRadio tells which protocol is chosen.
                    if (protocolGroup.getValue() == httpsRadio )
                        portField.setValue(DEFAULT_HTTPS_PORT);
                    else
                        portField.setValue(DEFAULT_HTTP_PORT);
                }});

        add(protocolGroup);

        LabelField passwordLabel = new LabelField(ComponentNode.getCommonConstants().password() + ":");
        passwordLabel.ensureDebugId("d48d2c1a-d876-4476-a138-7a12e1754e33");
        passwordLabel.ensureDebugId("8d1c7346-f4e9-4286-a504-66f39e356e57");
        add(passwordLabel);

        passwordField = new PasswordTextField();
        passwordField.ensureDebugId("92edba63-55d6-4e89-9d41-1e76739753d5");
        passwordField.ensureDebugId("8c0e413c-363d-4aed-ab93-08046b39fc08");
        passwordField.setPassword(true);
        passwordField.setTabIndex(TabIndexBase+2);
        add(passwordField);

        // The placeholder gets the last tab index so tabbing reaches it after the protocol radios.
        if (placeHolder != null) {
            placeHolder.setTabIndex(TabIndexBase+5);
            add(placeHolder);
        }

        hostField.focus();
        
        // The disabled fields keep their values, and validate then checks only the host.
        if(isForRVCM ){
            usernameField.disable();
            passwordField.disable();
            portField.disable();
            httpRadio.disable();
            httpsRadio.disable();
        }
        
    }

    public boolean validate() {
        // Only the host is required here, matching the fields left enabled above.
        if(isForRVCM){
            return this.hostField.validate();
        }
        // The && chain stops at the first invalid field, checked in the order host, username,
        // password, port, so later fields are not marked until earlier ones pass.
        return hostField.validate() &&
               usernameField.validate() &&
               passwordField.validate() && 
               portField.validate();
    }

    @Override
    public DiscoveryESXOption getValue() {
        DiscoveryESXOption option = new DiscoveryESXOption();
        option.setEsxServerName(hostField.getValue());
        option.setEsxUserName(usernameField.getValue());
        option.setEsxPassword(passwordField.getValue());
        // Call validate() first: it makes sure the port is filled, which intValue needs.
        option.setPort(portField.getValue().intValue());
        // Any state other than HTTPS checked maps to Http.
        option.setProtocol(httpsRadio.getValue() ? Protocol.Https : Protocol.Http);
        return option;
    }

    @Override
    public void setValue(DiscoveryESXOption value) {
        // Delegates with fireEvents set to false.
        setValue(value, false);
    }

    @Override
    public void setValue(DiscoveryESXOption value, boolean fireEvents) {
        // A null value resets the form to its starting state: empty text fields, port 443, HTTPS
        // checked.
        if (value == null) {
            hostField.clear();
            usernameField.clear();
            passwordField.clear();
            portField.setValue(DEFAULT_HTTPS_PORT);
            httpRadio.setValue(!DEFAULT_HTTPS);
            httpsRadio.setValue(DEFAULT_HTTPS);
        }
        else {
            hostField.setValue(value.getEsxServerName());
            usernameField.setValue(value.getEsxUserName());
            passwordField.setValue(value.getEsxPassword());
            portField.setValue(value.getPort());
            // Each radio is set from its own comparison; for Protocol.Http this gives HTTP checked
            // and HTTPS unchecked, and a null protocol leaves both unchecked.
            httpRadio.setValue(value.getProtocol() == Protocol.Http);
            httpsRadio.setValue(value.getProtocol() == Protocol.Https);
        }
    }

    @Override
    public HandlerRegistration addValueChangeHandler(
                            ValueChangeHandler<DiscoveryESXOption> handler)
    {
        // Registers the handler for ValueChangeEvent on this widget's handler manager.
        return addHandler(handler, ValueChangeEvent.getType());
    }
}
