/*
 * A modal window that sets a hypervisor for one or more nodes and submits it to the node service.
 * The constructor records the node IDs and picks a default type from the nodes' machine types. It
 * then builds a combo box and a card container of three panels, and the active card follows the
 * combo. For a single enabled node it fetches the hypervisor already specified and fills the
 * active card. OK validates and reads only the active card, adds the gateway ID, and sends the
 * result with the stored IDs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.listener;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddHyperVNodesConnectPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesConnectPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseMachineType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpecifyHypervisorWindow extends Window
{

    /**
     * Holds every node passed in, in input order, including nodes that do not allow specifying a
     * hypervisor; the whole list is sent on OK.
     */
    private List<Integer> nodeIds;

    private ComboBox<HypervisorTypeModel> hypervisorTypeBox;

    private CardLayoutContainer hypervisorLayoutContainer;

    private AddNodesConnectPanel esxPanel;

    private AddHyperVNodesConnectPanel hyperVPanel;

    private Widget otherHypervisorPanel;

    private TextField otherHypervisorNodeNameField;

    private IntegerField otherHypervisorSocketField;

    /**
     * Set in initializeNodes before any UI is built. createTypeSelectField and
     * createHypervisorPanel both switch on it, so the combo and the card start on the same type.
     */
    private LicenseMachineType defaultType;

    /**
     * The internal Model for HypervisorTypeBox. 
     *
     */
    private static class HypervisorTypeModel
    {

        private LicenseMachineType machineType;

        private String displayName;

        public HypervisorTypeModel(LicenseMachineType machineType, String displayName)
        {
            this.machineType = machineType;
            this.displayName = displayName;
        }

        public LicenseMachineType getMachineType()
        {
            return machineType;
        }

        public String getDisplayName()
        {
            return displayName;
        }
    }

    /**
     * Acts as both key and label provider for the combo store. Keys are the machine type's
     * toString, so the three entries need distinct types.
     */
    private static class HypervisorTypeModelProvider
        implements
            ModelKeyProvider<HypervisorTypeModel>,
            LabelProvider<HypervisorTypeModel>
    {

        @Override
        public String getLabel(HypervisorTypeModel item)
        {
            return item.getDisplayName();
        }

        @Override
        public String getKey(HypervisorTypeModel item)
        {
            return item.getMachineType().toString();
        }
    }

    /**
     * An empty list gives a window with no node IDs and the Other default, since no machine type
     * is collected.
     */
    public SpecifyHypervisorWindow(List<Node> nodes)
    {
        this(nodes.toArray(new Node[0]));
    }

    public SpecifyHypervisorWindow(Node[] nodes)
    {
        // This call must come before the fields are built, because defaultType chooses the initial
        // combo value and the initial card.
        initializeNodes(nodes);
        setHeadingHtml(ComponentNode.getUIConsts().specifyHypervisor());
        setWidth(550);
        setHeight(400);
        setModal(true);
        setResizable(false);

        FlowLayoutContainer container = new FlowLayoutContainer();
        container.add(
            Gxt3Factory.wrapField(ComponentNode.getUIConsts().specifyHypervisorType(), this.createTypeSelectField()),
            new MarginData(20, 20, 0, 20));
        container.add(this.createHypervisorPanel(), new MarginData(0, 20, 20, 20));
        setWidget(container);

        this.addButtons();

        // Prefilling is tried only for exactly one node that allows it. With several nodes the
        // form starts blank, except the socket count of 1.
        if (nodes.length == 1 && nodes[0].isSpecifyHypervisorEnabled())
        {
            NodeManager.getInstance().getNodeService()
                .getSpecifiedHypervisor(nodes[0].getId(), new BaseAsyncCallback<Hypervisor>()
                {

                    @Override
                    public void onSuccess(Hypervisor result)
                    {
                        if (result != null)
                        {
                            // A null reply keeps the defaults. If the user switched cards before
                            // the reply arrives, the card active at that moment is filled.
                            updateHypervisor(result);
                        }
                    }
                });
        }
    }

    /**
     * Fills only the active card. The esx and hyperV panels use the Hypervisor's own conversions;
     * the other card uses the server name and socket count.
     */
    private void updateHypervisor(Hypervisor hypervisor)
    {
        if (this.hypervisorLayoutContainer.getActiveWidget() == this.esxPanel)
        {
            this.esxPanel.setValue(hypervisor.toEsx());
        }
        else if (this.hypervisorLayoutContainer.getActiveWidget() == this.hyperVPanel)
        {
            this.hyperVPanel.setValue(hypervisor.toHyperV());
        }
        else if (this.hypervisorLayoutContainer.getActiveWidget() == this.otherHypervisorPanel)
        {
            this.otherHypervisorNodeNameField.setValue(hypervisor.getServerName());
            this.otherHypervisorSocketField.setValue(hypervisor.getSocketCount());
        }
    }

    private void initializeNodes(Node[] nodes)
    {
        this.nodeIds = new ArrayList<Integer>();

        Set<LicenseMachineType> types = new HashSet<LicenseMachineType>();

        for (Node node : nodes)
        {
            this.nodeIds.add(node.getId());

            if (node.isSpecifyHypervisorEnabled())
            {
                types.add(node.getMachineType());
            }
        }

        // Precedence, worked through: nodes of types HYPER_V_VM and Undetected give VSHPERE_VM.
        // Only HYPER_V_VM gives HYPER_V_VM. Anything else, including no enabled node, gives Other.
        if (types.contains(LicenseMachineType.Undetected) || types.contains(LicenseMachineType.VSHPERE_VM))
        {
            this.defaultType = LicenseMachineType.VSHPERE_VM;
        }
        else if (types.contains(LicenseMachineType.HYPER_V_VM))
        {
            this.defaultType = LicenseMachineType.HYPER_V_VM;
        }
        else
        {
            this.defaultType = LicenseMachineType.Other;
        }

    }

    private Widget createTypeSelectField()
    {
        HypervisorTypeModelProvider modelProvider = new HypervisorTypeModelProvider();
        ListStore<HypervisorTypeModel> store = new ListStore<SpecifyHypervisorWindow.HypervisorTypeModel>(
            modelProvider);
        store.add(new HypervisorTypeModel(LicenseMachineType.VSHPERE_VM, ComponentNode.getUIConsts()
            .specifyHypervisorType_ESX()));
        store.add(new HypervisorTypeModel(LicenseMachineType.HYPER_V_VM, ComponentNode.getUIConsts()
            .specifyHypervisorType_HyperV()));
        store.add(new HypervisorTypeModel(LicenseMachineType.Other, ComponentNode.getUIConsts()
            .specifyHypervisorType_Other()));

        this.hypervisorTypeBox = new ComboBox<HypervisorTypeModel>(store, modelProvider);
        this.hypervisorTypeBox.ensureDebugId("67d5352d-5812-4014-b36c-71d9894dd8d2");
        Gxt3Factory.setUnEditable(this.hypervisorTypeBox);

        // Store indexes follow the insertion order above (0 VSHPERE_VM, 1 HYPER_V_VM, 2 Other), so
        // reordering the adds changes the preselected entry.
        switch (defaultType)
        {
            case Other:
                this.hypervisorTypeBox.setValue(store.get(2));
                break;
            case HYPER_V_VM:
                this.hypervisorTypeBox.setValue(store.get(1));
                break;
            default:
                this.hypervisorTypeBox.setValue(store.get(0));
                break;
        }

        // The handler is added after the initial setValue, so the starting card comes from
        // createHypervisorPanel and not from this handler.
        this.hypervisorTypeBox.addValueChangeHandler(new ValueChangeHandler<HypervisorTypeModel>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<SpecifyHypervisorWindow.HypervisorTypeModel> event)
            {
                // Any type other than the two VM types shows the other panel.
                switch (event.getValue().getMachineType())
                {
                    case HYPER_V_VM:
                        SpecifyHypervisorWindow.this.hypervisorLayoutContainer
                            .setActiveWidget(SpecifyHypervisorWindow.this.hyperVPanel);
                        break;
                    case VSHPERE_VM:
                        SpecifyHypervisorWindow.this.hypervisorLayoutContainer
                            .setActiveWidget(SpecifyHypervisorWindow.this.esxPanel);
                        break;
                    default:
                        SpecifyHypervisorWindow.this.hypervisorLayoutContainer
                            .setActiveWidget(SpecifyHypervisorWindow.this.otherHypervisorPanel);
                }
            }
        });

        return this.hypervisorTypeBox;
    }

    private Widget createHypervisorPanel()
    {
        // This method relies on defaultType in the same way as the combo, so the two stay in step
        // when the window opens.
        this.hypervisorLayoutContainer = new CardLayoutContainer();

        this.esxPanel = AddNodesConnectPanel.createFormPanel("3c5b888a-fd6d-4ef4-a774-ba1803220614");
        this.hypervisorLayoutContainer.add(this.esxPanel);

        this.hyperVPanel = AddHyperVNodesConnectPanel.createFormPanel("b072e8ca-b522-4059-a4e0-7643dab1e410");
        this.hypervisorLayoutContainer.add(this.hyperVPanel);

        this.otherHypervisorPanel = this.createOtherHypervisorPanel();
        this.hypervisorLayoutContainer.add(this.otherHypervisorPanel);

        switch (defaultType)
        {
            case Other:
                this.hypervisorLayoutContainer.setActiveWidget(this.otherHypervisorPanel);
                break;
            case HYPER_V_VM:
                this.hypervisorLayoutContainer.setActiveWidget(this.hyperVPanel);
            default:
                break;
        }

        return this.hypervisorLayoutContainer;
    }

    /**
     * Both fields are required. The socket count starts at 1, but a cleared value still fails
     * validate.
     */
    private Widget createOtherHypervisorPanel()
    {
        FlowLayoutContainer container = new FlowLayoutContainer();

        this.otherHypervisorNodeNameField = new TextField();
        this.otherHypervisorNodeNameField.ensureDebugId("3b95bb67-79f7-4350-9215-bd4ab0c73930");
        this.otherHypervisorNodeNameField.setAllowBlank(false);
        container.add(Gxt3Factory.wrapField(ComponentNode.getUIConsts().specifyHypervisorLabel_OtherServer(),
            otherHypervisorNodeNameField));

        this.otherHypervisorSocketField = new IntegerField();
        this.otherHypervisorSocketField.ensureDebugId("00726410-63f7-4bce-b888-12bea689cc46");
        this.otherHypervisorSocketField.setAllowBlank(false);
        this.otherHypervisorSocketField.setValue(1);
        container.add(Gxt3Factory.wrapField(ComponentNode.getUIConsts().specifyHypervisorLabel_Socket(),
            otherHypervisorSocketField));

        return container;
    }

    private void addButtons()
    {
        // Buttons pack from the start. The FillToolItem added after help pushes OK and Cancel to
        // the far side.
        this.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);

        TextButton helpButton = new TextButton(LibraryContext.getCurrent().getConstants().help());
        helpButton.ensureDebugId("ebd6b0ed-6df3-4aaf-acbe-5c92f6f75cc7");
        helpButton.addStyleName("ca-tertiaryText");
        helpButton.addSelectHandler(new SelectEvent.SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
                OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getSpecifyHypervisorHelp());
            }
        });
        this.addButton(helpButton);

        this.getButtonBar().add(new FillToolItem());

        TextButton okButton = new TextButton(LibraryContext.getCurrent().getConstants().ok());
        okButton.ensureDebugId("78988239-d241-4bdc-a459-b9cb768f24c5");
        okButton.addSelectHandler(new SelectEvent.SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
                onOk();
            }
        });
        this.addButton(okButton);

        TextButton cancelButton = new TextButton(LibraryContext.getCurrent().getConstants().cancel());
        cancelButton.ensureDebugId("c8eea6bc-f68e-4e82-ad61-51df42e436d2");
        cancelButton.addStyleName("ca-tertiaryText");
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
                hide();
            }
        });
        this.addButton(cancelButton);
    }

    /**
     * Returns without doing anything when the active card does not validate. Otherwise the window
     * is masked until the service answers. A failure unmasks it so the user can retry; a success
     * unmasks and hides it.
     */
    protected void onOk()
    {
        if (!validate())
        {
            return;
        }

        // The type comes from the combo while the values come from the active card; the
        // value-change handler keeps the two in step.
        final LicenseMachineType machineType = this.hypervisorTypeBox.getValue().getMachineType();
        Hypervisor hypervisor = this.getHypervisorValue();

        this.mask(LibraryContext.getCurrent().getConstants().waiting());

        NodeManager.getInstance().getNodeService().specifyHypervisor(machineType, hypervisor, this.nodeIds, new BaseAsyncCallback<Boolean>()
        {

            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                unmask();
            }

            @Override
            public void onSuccess(Boolean result)
            {
                unmask();
                hide();

                // Either reply closes the window with an info box: true shows the submitted
                // message, and false shows the succeeded message.
                if (result.booleanValue())
                {
                    MessageBoxUtil.info(ComponentNode.getUIConsts().specifyHypervisorSubmitted());
                }
                else
                {
                    MessageBoxUtil.info(ComponentNode.getUIConsts().specifyHypervisorSucceed());
                }
            }
        });
    }

    /**
     * Only the active card is validated, so fields on hidden cards never block OK. If no card
     * matches, the result is false.
     */
    private boolean validate()
    {
        if (this.hypervisorLayoutContainer.getActiveWidget() == this.esxPanel)
        {
            return this.esxPanel.validate();
        }
        else if (this.hypervisorLayoutContainer.getActiveWidget() == this.hyperVPanel)
        {
            return this.hyperVPanel.validate();
        }
        else if (this.hypervisorLayoutContainer.getActiveWidget() == this.otherHypervisorPanel)
        {
            return this.otherHypervisorNodeNameField.validate() && this.otherHypervisorSocketField.validate();
        }

        return false;
    }

    /**
     * Only the active card's fields are copied. For example, the other card yields a server name
     * and socket count but no username or password. The gateway ID is added whenever the library
     * context has a gateway.
     */
    private Hypervisor getHypervisorValue()
    {
        Hypervisor hypervisor = new Hypervisor();

        if (this.hypervisorLayoutContainer.getActiveWidget() == this.esxPanel)
        {
            hypervisor.setServerName(this.esxPanel.getHost());
            hypervisor.setProtocol(this.esxPanel.getProtocol());
            hypervisor.setPort(this.esxPanel.getPort());
            hypervisor.setUsername(this.esxPanel.getUserName());
            hypervisor.setPassword(this.esxPanel.getPassword());
        }
        else if (this.hypervisorLayoutContainer.getActiveWidget() == this.hyperVPanel)
        {
            hypervisor.setServerName(this.hyperVPanel.getHost());
            hypervisor.setUsername(this.hyperVPanel.getUserName());
            hypervisor.setPassword(this.hyperVPanel.getPassword());
        }
        else if (this.hypervisorLayoutContainer.getActiveWidget() == this.otherHypervisorPanel)
        {
            hypervisor.setServerName(this.otherHypervisorNodeNameField.getValue());
            hypervisor.setSocketCount(this.otherHypervisorSocketField.getValue());
        }

        GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
        if (gateway != null)
        {
            hypervisor.setGatewayId(gateway.getId());
        }
        return hypervisor;
    }

}
