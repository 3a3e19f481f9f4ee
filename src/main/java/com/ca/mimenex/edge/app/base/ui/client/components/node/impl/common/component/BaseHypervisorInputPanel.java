/*
 * Builds a login form for a hypervisor connection on top of the shared server, user and password
 * fields, and adds a Connect button below them. The button is enabled once the form is complete,
 * or when a known server is picked from the combo box. The combo box gets its list from the
 * callback returned by getHypervisorFetchCallback, which also keeps the fetched servers. On
 * Connect, the typed hostname is looked up in that list, and the resulting id and gateway go to
 * the subclass's getInputData. The result is fired as a HypervisorInputFulfillEvent whose type the
 * subclass supplies.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.List;

public abstract class BaseHypervisorInputPanel<O> extends BaseInputPanel
{

    /**
     * Shared by the server, user and password fields, so each keystroke re-checks whether the form
     * is complete and the button follows what is being typed.
     */
    protected KeyUpHandler keyUpHandler = new KeyUpHandler()
    {

        @Override
        public void onKeyUp(KeyUpEvent event)
        {
            btConnect.setEnabled(isInputfinsh());
        }
    };

    /**
     * Re-checks on focus loss as well, which catches value changes that raise no key-up event.
     */
    protected BlurEvent.BlurHandler blurHandler = new BlurEvent.BlurHandler()
    {

        @Override
        public void onBlur(BlurEvent event)
        {
            btConnect.setEnabled(isInputfinsh());
        }
    };

    /**
     * Created in initEntries, which the super constructor runs before this class's field
     * initializers. Giving this field an initializer would reset it to null after super() returns
     * and break the handler registration below.
     */
    protected TextButton btConnect;

    /**
     * Stays null until a fetch callback succeeds, then holds the list whose hostnames fill the
     * combo box.
     */
    private List<EsxVSphere> servers;

    public BaseHypervisorInputPanel(boolean hasProtocolPort)
    {
        super(hasProtocolPort);
        // keyUpHandler and blurHandler are already set here because field initializers run as soon
        // as super() returns.
        serverNameField.addKeyUpHandler(keyUpHandler);
        ((StringComboBox) serverNameField).addSelectionHandler(new SelectionHandler<String>()
        {

            @Override
            public void onSelection(SelectionEvent<String> event)
            {
                String selectedServer = event.getSelectedItem();
                // The loop does not stop at the first match, so if hostnames repeat, the last
                // matching entry's credentials are the ones left in the fields.
                for (EsxVSphere server : servers)
                {
                    if (server.getHostname().equals(selectedServer))
                    {
                        refreshByServerData(server);
                    }
                }
            }
        });
        serverNameField.addBlurHandler(blurHandler);
        userNameField.addKeyUpHandler(keyUpHandler);
        userNameField.addBlurHandler(blurHandler);
        passwordField.addKeyUpHandler(keyUpHandler);
        passwordField.addBlurHandler(blurHandler);

        btConnect.addSelectHandler(new SelectEvent.SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
                // An id of 0 means the typed hostname matched no fetched server, or no list was
                // fetched. With servers [hostA, id 7] and "hostA" typed, id is 7 and the gateway
                // stays INVALID_GATEWAY_ID. With "hostB" typed, id stays 0 and the current
                // context's gateway is used.
                int id = 0;
                GatewayId gateWayId = GatewayId.INVALID_GATEWAY_ID;
                if (servers != null)
                {
                    for (EsxVSphere vsphere : servers)
                    {
                        if (vsphere.getHostname().equals(serverNameField.getValue()))
                        {
                            id = vsphere.getId();
                        }
                    }
                }
                // A new, unknown server is tied to the current gateway, while a known server
                // passes an invalid gateway id along with its own id.
                if (id == 0)
                {
                    GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
                    gateWayId = gateway.getId();
                }
                fireEvent(new HypervisorInputFulfillEvent<O>(BaseHypervisorInputPanel.this, getInputData(id, gateWayId)));
            }
        });

        // The button starts disabled, so Connect cannot fire until the key-up or blur checks pass
        // or a known server is selected.
        btConnect.setEnabled(false);
    }

    @Override
    protected void initEntries()
    {
        super.initEntries();
        btConnect = new TextButton(ComponentNode.getUIConsts().login());
        HBoxLayoutContainer btConnectWrapper = new HBoxLayoutContainer();
        btConnectWrapper.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
        btConnectWrapper.setPack(BoxLayoutContainer.BoxLayoutPack.END);
        btConnectWrapper.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        btConnectWrapper.add(btConnect, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 0)));

        container.add(btConnectWrapper, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));
    }

    protected abstract O getInputData(int id, GatewayId gateWayId);

    /**
     * The mask goes up when the callback is created, not when the request starts, so the caller
     * should hand it straight to the fetch call. Both outcomes remove the mask.
     */
    protected BaseAsyncCallback<List<EsxVSphere>> getHypervisorFetchCallback()
    {
        mask(LibraryContext.getCurrent().getConstants().loading());
        return new BaseAsyncCallback<List<EsxVSphere>>()
        {

            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                BaseHypervisorInputPanel.this.unmask();
            }

            @Override
            public void onSuccess(final List<EsxVSphere> serverList)
            {
                // Clearing the store first makes each fetch replace the hostname list instead of
                // adding to it. The casts hold because the single-argument super constructor
                // always builds a StringComboBox.
                servers = serverList;
                ((StringComboBox) serverNameField).getStore().clear();
                for (EsxVSphere entry : serverList)
                {
                    ((StringComboBox) serverNameField).getStore().add(entry.getHostname());
                }
                BaseHypervisorInputPanel.this.unmask();
            }
        };
    }

    /**
     * Enables Connect without calling isInputfinsh, on the basis that a fetched entry already
     * carries its username and password.
     */
    protected void refreshByServerData(EsxVSphere entry)
    {
        userNameField.setValue(entry.getUsername());
        passwordField.setValue(entry.getPassword());
        btConnect.setEnabled(true);
    }

    public abstract GwtEvent.Type<HypervisorInputFulfillHandler<O>> getHypservisorInputEventType();

    public interface HypervisorInputFulfillHandler<O> extends EventHandler
    {

        public void onWidgetFullfill(HypervisorInputFulfillEvent<O> event);
    }

    public static class HypervisorInputFulfillEvent<O> extends WidgetFulfillEvent<HypervisorInputFulfillHandler<O>, BaseHypervisorInputPanel<O>, O>
    {

        BaseHypervisorInputPanel<O> bindedPanel;

        public HypervisorInputFulfillEvent(BaseHypervisorInputPanel<O> panel, O data)
        {
            super(panel, data);
            bindedPanel = panel;
        }

        /**
         * The type comes from the bound panel's abstract getter, so each subclass's events are
         * routed under that subclass's own type.
         */
        @Override
        public GwtEvent.Type<HypervisorInputFulfillHandler<O>> getAssociatedType()
        {
            return bindedPanel.getHypservisorInputEventType();
        }

        @Override
        protected void dispatch(HypervisorInputFulfillHandler<O> handler)
        {
            handler.onWidgetFullfill(this);

        }

    }
}
