/*
 * Supplies the shared fields and wiring for panels that connect to a hypervisor host: an editable
 * host combo, user name and password fields, and a flow container. A subclass calls initSetupUI
 * first, then adds its wrapped fields with addFieldToContainer, and finally calls endSetupUI,
 * which installs the container as the widget and then runs the subclass's initData. Key-ups in all
 * three fields go to the subclass's refreshBtnStatus. Both typed value changes and list selections
 * in the host combo go to refreshByServerName. hyperVisorLoadCallBack fills the combo from a
 * loaded server list and keeps that list in lstEntry.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.List;

public abstract class BaseHypervisorAddPanel extends Composite {

    protected TextButton connectButton;

    protected SimpleComboBox<String> nodeNameField;
    protected TextField userNameField;
    protected PasswordField passwordField;

    protected List<EsxVSphere> lstEntry;

    protected FlowLayoutContainer container;

    /**
     * Holds no state, so each field gets its own instance.
     */
    protected final class ApplyFieldChangedListener implements KeyUpHandler {
        @Override
        public void onKeyUp(KeyUpEvent event) {
            refreshBtnStatus();
        }
    }

    /**
     * Stores the list, adds every host name, and selects the first host with events fired, so the
     * value-change handler calls refreshByServerName. For a list of hosts a and b, a becomes the
     * value and its saved details are applied at once.
     */
    protected BaseAsyncCallback<List<EsxVSphere>> hyperVisorLoadCallBack = new BaseAsyncCallback<List<EsxVSphere>>() {

        @Override
        public void onFailure(Throwable caught) {
            super.onFailure(caught);
        }

        @Override
        public void onSuccess(List<EsxVSphere> serverList) {
            lstEntry = serverList;
            for (EsxVSphere entry: serverList) {
                nodeNameField.add(entry.getHostname());
            }
            // An empty list leaves the combo blank and fires no refresh.
            if(serverList.size()>0)
                nodeNameField.setValue(serverList.get(0).getHostname(),true);

        }
    };

    /**
     * Must run before addFieldToContainer and endSetupUI, since it creates the fields and the
     * container they use.
     */
    protected void initSetupUI() {

        nodeNameField = Gxt3Factory.createEditableSimpleComboBox();
        nodeNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
        nodeNameField.setWidth(160);
        nodeNameField.setAllowBlank(false);
        nodeNameField.addKeyUpHandler(new ApplyFieldChangedListener());
        nodeNameField.focus();
        // Value changes cover typed host names; the selection handler below covers picks from the
        // list, and both lead to refreshByServerName.
        nodeNameField.addValueChangeHandler(new ValueChangeHandler<String> () {

            @Override
            public void onValueChange(ValueChangeEvent<String> event) {
                String selectedServer = event.getValue();
                refreshByServerName(selectedServer);
            }
        });
        nodeNameField.addSelectionHandler(new SelectionHandler<String>() {

            @Override
            public void onSelection(SelectionEvent<String> event) {
                String selectedServer = event.getSelectedItem();
                refreshByServerName(selectedServer);
            }
        });


        userNameField = new TextField();
        userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
        userNameField.setWidth(160);
        userNameField.setAllowBlank(false);
        userNameField.addKeyUpHandler(new ApplyFieldChangedListener());

        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
        passwordField.setWidth(160);
        passwordField.setAllowBlank(false);
        passwordField.addKeyUpHandler(new ApplyFieldChangedListener());

        container = new FlowLayoutContainer();
    }

    protected void addFieldToContainer (Widget wrapperedField) {
        container.add(wrapperedField);
    }

    /**
     * initWidget runs before initData, so data loading always starts after the container is the
     * panel's widget.
     */
    protected void endSetupUI() {
        initWidget(container);
        initData();
    }

    protected abstract void initData();

    protected abstract void refreshBtnStatus();

    protected abstract void refreshByServerName(String serverName);

    /**
     * Uses the combo's current text, so a typed host that was never committed as a value is still
     * returned.
     */
    public String getHost(){
        return nodeNameField.getCurrentValue();
    }

    public String getUserName(){
        return userNameField.getValue();
    }

    public String getPassword(){
        return passwordField.getValue();
    }

    /**
     * Overwrites whatever is in the user name field without firing a key-up, so the button state
     * is not re-checked.
     */
    public void setDefaultUserName(String dfUserName){
        userNameField.setValue(dfUserName);
    }
}
