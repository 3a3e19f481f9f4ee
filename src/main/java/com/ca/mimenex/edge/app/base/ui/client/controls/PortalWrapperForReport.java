/*
 * Holds a GXT portal of equal-width columns and can swap it for a one-column view that shows a
 * single maximized portlet. Three fields record that portlet and its former index and column; they
 * are either all set or all at null and -1. ensurePortalMode shows the full portal again and puts
 * the saved portlet back in its old slot. add, restorePortlet and removeAllPortlets all go through
 * ensurePortalMode.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.PortalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortalWrapperForReport extends SimpleContainer {

	private PortalLayoutContainer portal;
	private int maximizedPortletColumn = -1;
	private int maximizedPortletIndex = -1;
	private PortletForReport maximizedPortlet;

	public PortalWrapperForReport(int columns) {
		portal = new PortalLayoutContainer(columns);
		portal.ensureDebugId("06ec9581-47af-483b-99fd-45ce55b36059");
		portal.setBorders(false);
		for (int i = 0; i < columns; i++) {
			// Each column gets an equal share of the width; for example, 3 columns get 1/3 each.
			portal.setColumnWidth(i, 1d / columns);
		}

		this.setWidget(portal);
	}

	public int getColumns() {
		return portal.getColumnCount();
	}

	public PortalLayoutContainer getPortalContainer() {
		return portal;
	}

	/**
	 * Switching back to portal mode first makes the new portlet land in the visible grid after any
	 * maximized one has been reinserted. The portlet is also given a reference to this wrapper.
	 */
	public void add(PortletForReport portlet, int column) {
		this.ensurePortalMode();

		portlet.setPortal(this);
		portal.add(portlet, column);
	}

	public void ensurePortalMode() {
		// This is an identity check: when the full portal is already shown, nothing is restored.
		if (this.getWidget() == portal) {
			return;
		}

		this.setWidget(portal);
		this.restoreFromMaximizedPortlet();
	}

	/**
	 * Reinserts the portlet at the saved index and column, then clears the saved state. If any of
	 * the three values is unset, nothing happens.
	 */
	private void restoreFromMaximizedPortlet() {
		if (maximizedPortlet != null && maximizedPortletIndex != -1 && maximizedPortletColumn != -1) {
			portal.insert(maximizedPortlet, maximizedPortletIndex, maximizedPortletColumn);
			maximizedPortlet = null;
			maximizedPortletIndex = -1;
			maximizedPortletColumn = -1;
			return;
		}
	}

	/**
	 * Walks the portal's column containers in order and each column from top to bottom, so the
	 * list is column-major: columns [A,B] and [C] give A, B, C. Every widget found in a column is
	 * cast to PortletForReport. A maximized portlet has been removed from the portal, so it is not
	 * listed.
	 */
	public List<PortletForReport> getPortletsInOrder() {
		List<PortletForReport> portlets = new ArrayList<PortletForReport>();
		Iterator<Widget> iter = portal.getContainer().iterator();
		while (iter.hasNext()) {
			Widget widget = iter.next();
			if (widget instanceof CssFloatLayoutContainer) {
				if (((CssFloatLayoutContainer) widget).getWidgetCount() > 0) {
					for (int i = 0; i < ((CssFloatLayoutContainer) widget).getWidgetCount(); i++) {
						Widget innerPortlet = ((CssFloatLayoutContainer) widget).getWidget(i);
						portlets.add((PortletForReport) innerPortlet);
					}
				}
			}
		}
		return portlets;
	}

	public void maximizePortlet(PortletForReport portlet) {
		// A null portlet, the portlet already maximized, or one not found in the portal is
		// ignored.
		if (portlet == null || maximizedPortlet == portlet) {
			return;
		}

		if (!isInPortal(portlet)) {
			return;
		}

		// restore the previously maximized portlet first
		this.restoreFromMaximizedPortlet();

		maximizedPortlet = portlet;
		// Index and column are read before removal so that restoring can put the portlet back in
		// the same slot.
		maximizedPortletIndex = portal.getPortletIndex(portlet);
		maximizedPortletColumn = portal.getPortletColumn(portlet);
		portal.remove(portlet, maximizedPortletColumn);

		// Only while the full portal is shown is a single full-width column built around the
		// portlet and swapped in. forceLayout then lays it out at once.
		if (this.getWidget() == portal) {
			PortalLayoutContainer maxPortal = new PortalLayoutContainer(1);
			maxPortal.setColumnWidth(0, 1d);
			
			maxPortal.add(maximizedPortlet, 0);
			this.setWidget(maxPortal);
			this.forceLayout();
		}
	}

	private boolean isInPortal(PortletForReport portlet) {
		// A portlet counts as present only when both its index and its column are found.
		if (portal.getPortletIndex(portlet) != -1 && portal.getPortletColumn(portlet) != -1) {
			return true;
		} else {
			return false;
		}
	}

	public void restorePortlet(PortletForReport portlet) {
		// Only the currently maximized portlet can be restored; calls for any other portlet do
		// nothing.
		if (portlet == null || maximizedPortlet != portlet) {
			return;
		}

		this.ensurePortalMode();
	}

	public void removeAllPortlets() {
		// Any portlet maximized at the time is dropped as well, and the full portal is shown
		// again.
		maximizedPortlet = null;
		maximizedPortletIndex = -1;
		maximizedPortletColumn = -1;
		// Because the saved state was reset first, ensurePortalMode only swaps the view back and
		// does not reinsert the old portlet before clear empties the portal.
		this.ensurePortalMode();
		portal.clear();
	}
}
