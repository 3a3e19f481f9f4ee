/*
 * Modal dialog that edits one AdapterForInstantVM taken from a grid cell context. The IP, gateway,
 * DNS and WINS lists each appear in a list panel beside a label, in a two-column table. On OK it
 * proceeds only if no panel has an entry still being edited. It then writes the lists back into
 * the adapter object held by the context and fires a fulfil event carrying that context. Cancel
 * hides the dialog without touching the adapter.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters;

import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint.InstantVMWindowComposite;
import com.ca.mimenex.edge.app.base.ui.client.event.SimpleWidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class AdapterSettingwindow extends Dialog {

    private static NodeUIConstants constants = ComponentNode.getUIConsts();

    /**
     * Cell context of the grid row being edited. Its key is the adapter object, and that same
     * object is updated on OK.
     */
    private Cell.Context oldContext;

    private AdapterForInstantVM currentAdapterInfo;

    private IPAdapterItemPanel ipPanel;

    private SimpleAdapterItemPanel gatewayPanel;

    private SimpleAdapterItemPanel dnsPanel;

    private SimpleAdapterItemPanel winsPanel;

    public AdapterSettingwindow(Cell.Context context) {
        oldContext = context;
        // The context key must be an AdapterForInstantVM, or this cast fails.
        currentAdapterInfo = (AdapterForInstantVM) oldContext.getKey();
        setSize("470px", "630px");
        // Each label is added just before its panel, giving label-then-panel pairs for the two
        // columns set up here, with the label column 220px wide.
        FlexTableBuilder tableBuilder = new FlexTableBuilder(5, 2);
        tableBuilder.setColWidth(0, "220px");
        tableBuilder.setDefaultVerticalAlign(HasVerticalAlignment.ALIGN_TOP);

        tableBuilder.getTable().setCellSpacing(InstantVMWindowComposite.InstantVmCellSpacing);

        tableBuilder.addWidget(new LabelToolItem(constants.ipAddress()));
        ipPanel = new IPAdapterItemPanel(currentAdapterInfo.getIpInfos());
        tableBuilder.addWidget(ipPanel);

        tableBuilder.addWidget(new LabelToolItem(constants.gatewayAddress()));
        gatewayPanel = new SimpleAdapterItemPanel(currentAdapterInfo.getGateWayList());
        tableBuilder.addWidget(gatewayPanel);

        tableBuilder.addWidget(new LabelToolItem(constants.dnsAddress()));
        dnsPanel = new SimpleAdapterItemPanel(currentAdapterInfo.getDnsList());
        tableBuilder.addWidget(dnsPanel);

        tableBuilder.addWidget(new LabelToolItem(constants.winsAddress()));
        winsPanel = new SimpleAdapterItemPanel(currentAdapterInfo.getWinsList());
        tableBuilder.addWidget(winsPanel);

        // Rebuilds each panel's entries from the adapter's lists. A null or empty list shows the
        // automatic-setting label instead.
        loadToUI(currentAdapterInfo);

        ContentPanel wrapper = new ContentPanel();
        wrapper.setHeaderVisible(false);
        wrapper.add(tableBuilder.getTable(), new MarginData(0, 5, 0, 5));
        setWidget(wrapper);

        this.setHeadingText(constants.specifyIP());

        setResizable(false);
        setModal(true);
        setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
        setHideOnButtonClick(true);
    }

    /**
     * Copies each panel's entries back and derives the automatic flags from emptiness: no IP
     * entries means DHCP, no DNS entries means automatic DNS, and no WINS entries means automatic
     * WINS. For example, an empty IP list with one DNS entry gives dhcp true and autodns false.
     * The gateway list has no such flag.
     */
    private void saveFromUI(AdapterForInstantVM adapterInfo) {
        adapterInfo.setIpInfos(ipPanel.getItemList());
        adapterInfo.setGateWayList(gatewayPanel.getItemList());
        adapterInfo.setDnsList(dnsPanel.getItemList());
        adapterInfo.setWinsList(winsPanel.getItemList());
        adapterInfo.setDhcp((ipPanel.getItemList().size() <= 0));
        adapterInfo.setAutodns((dnsPanel.getItemList().size() <= 0));
        adapterInfo.setAutowins((winsPanel.getItemList().size() <= 0));
    }

    private void loadToUI(AdapterForInstantVM adapter) {
        ipPanel.reconfigItemList(adapter.getIpInfos());
        gatewayPanel.reconfigItemList(adapter.getGateWayList());
        dnsPanel.reconfigItemList(adapter.getDnsList());
        winsPanel.reconfigItemList(adapter.getWinsList());
    }

    @Override
    protected void onButtonPressed(TextButton textButton) {
        if (textButton == getButton(PredefinedButton.OK)) {
            // A panel's validate is true only when none of its entries is in edit mode, so an
            // unfinished entry blocks OK and keeps the dialog open.
            if (ipPanel.validate() && gatewayPanel.validate() && dnsPanel.validate()
                    && winsPanel.validate()) {
                // The default handling hides the dialog first. The save then writes into the
                // context's key, which is the same object as currentAdapterInfo.
                super.onButtonPressed(textButton);
                saveFromUI((AdapterForInstantVM) oldContext.getKey());
                fireEvent(new SimpleWidgetFulfillEvent(this, oldContext,
                        WidgetFulfillEvent.WidgetFulfillAction.Finish));
            }
        } else {
            // Cancel only hides the dialog; edits made in the panels are never saved, so they are
            // discarded.
            super.onButtonPressed(textButton);
        }
    }

}
