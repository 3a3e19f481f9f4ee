/*
 * Renders a grid cell for a network adapter as a clickable link that lists its IP addresses, and
 * opens an AdapterSettingwindow for that row when it is clicked. The list store given to the
 * constructor supplies the adapter for the clicked row. The panel given to setPanel is registered
 * as the SimpleWidgetFulfillEvent handler on each window this cell opens.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.NetWorkAdapterPanel;
import com.ca.mimenex.edge.app.base.ui.client.event.SimpleWidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.IPForInstantVM;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;

public class IPValueCell extends WidgetEventCell<AdapterForInstantVM>{

	ListStore<AdapterForInstantVM> store;
	NetWorkAdapterPanel panel;
	public IPValueCell(ListStore<AdapterForInstantVM> _store)
	{
		super(BrowserEvents.CLICK);
		store=_store;
	}
	@Override
	protected Object render(com.google.gwt.cell.client.Cell.Context context,
            AdapterForInstantVM sharedFolder) {
		StringBuffer linkText=new StringBuffer();
		if (sharedFolder.getIpInfos().size()>0)
			for (IPForInstantVM ip:sharedFolder.getIpInfos())
				linkText.append(ip.getIp()+";");
		if (StringUtil.isEmptyOrNull(linkText.toString()))
			linkText.append(ComponentNode.getUIConsts().automaticSetting());
		Widget link = Gxt3Factory.createLink(linkText.toString());
		link.ensureDebugId("37d0cde9-ba28-4c4c-816e-8b353d54feab");
		link.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
		link.getElement().getStyle().setPaddingBottom(3, Style.Unit.PX);
		link.getElement().getStyle().setPaddingTop(3, Style.Unit.PX);
		// Binding CLICK on the link sends clicks to handleBrowserEvent, which matches the CLICK
		// event passed to the constructor.
		bind(link, BrowserEvents.CLICK);
		return link;

	}

	@Override
	protected void handleBrowserEvent(
            com.google.gwt.cell.client.Cell.Context context, AdapterForInstantVM value,
            NativeEvent event, ValueUpdater<AdapterForInstantVM> valueUpdater) {
		if (event.getType().equalsIgnoreCase(BrowserEvents.CLICK))
		{
			// The adapter is read from the store by row index rather than taken from the value
			// argument, so the window edits the store's current item for that row.
			AdapterForInstantVM adapter=store.get(context.getIndex());
			Cell.Context newContext=new Cell.Context(context.getIndex(),context.getColumn(),adapter);
			AdapterSettingwindow ipAddWin=new AdapterSettingwindow(newContext);
			ipAddWin.addHandler(panel, SimpleWidgetFulfillEvent.TYPE);
			ipAddWin.show();
		}
	}
	@Override
	public boolean handlesSelection()
	{
		// Returning true means the cell handles selection itself, so the grid does not also select
		// the row when the link is clicked.
		return true;
	}
	public void setPanel(NetWorkAdapterPanel panel) {
		this.panel = panel;
	}
}
