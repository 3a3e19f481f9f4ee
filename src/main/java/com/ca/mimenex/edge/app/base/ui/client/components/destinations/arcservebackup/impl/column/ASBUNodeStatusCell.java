/*
 * Shows a 16-pixel status icon for each ASBUModel row and a hover tooltip that names the status.
 * render picks the icon from the server status and wraps it in a SimpleContainer. It binds
 * mouseover and mouseout on the image and records the container in a map keyed by the model. On
 * mouseover the cell hides any open tooltip, builds the message as HTML, looks up that row's
 * container and shows a tooltip near the pointer. On mouseout it hides the tooltip of the shared
 * statusImagePanel field, so a row must be rendered before hovering it can find its container.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.DestinationsComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatus;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Point;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.XEvent;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

import java.util.HashMap;
import java.util.Map;

public class ASBUNodeStatusCell extends WidgetEventCell<ASBUModel> {

	/**
	 * Created once through GWT deferred binding and shared by every instance for the icon
	 * resources.
	 */
	private final static ImageBundles imageBundles = GWT
			.create(ImageBundles.class);
	/**
	 * Holds the panel of the row most recently hovered, or else most recently rendered, so
	 * tooltip show and hide act on that row.
	 */
	SimpleContainer statusImagePanel;

	/**
	 * Maps each rendered model to its icon container; rendering the same model again replaces its
	 * entry.
	 */
	private final Map<ASBUModel, SimpleContainer> statusImagePanels = new HashMap<ASBUModel, SimpleContainer>();

	public ASBUNodeStatusCell() {
		// Only these two events are delivered to handleBrowserEvent.
		super("mouseout", "mouseover");
	}

	@Override
	protected void handleBrowserEvent(Cell.Context context, ASBUModel value,
			NativeEvent event, ValueUpdater<ASBUModel> valueUpdater) {
		if ("mouseover".equals(event.getType())) {
			onMouseOver(event, value);
		} else if ("mouseout".equals(event.getType())) {
			// Does nothing when no row has been rendered or hovered yet, or when the container has
			// no tooltip configured.
			if (statusImagePanel == null
					|| statusImagePanel.getToolTip() == null) {
				return;
			}
			statusImagePanel.getToolTip().hide();
		}
	}

	private void onMouseOver(NativeEvent ev, ASBUModel value) {
		AutoHeightLayout layout = new AutoHeightLayout(new Margins(5));
		ASBUServerStatus status = value.getServerStatus();
		// Hides the previously hovered row's tooltip first, so it does not stay open after the
		// pointer moves to another row.
		if (statusImagePanel != null && statusImagePanel.getToolTip() != null) {
			statusImagePanel.getToolTip().hide();
		}
		// A null status was rendered as an empty cell, so there is no icon and no tooltip to show.
		if (status == null) {
			return;
		}
		String msg = DestinationsComponent.uiMessages
				.ASBUServerStatus_Online();
		switch (status) {
		case AVALIABLE:
			msg = DestinationsComponent.uiMessages.ASBUServerStatus_Online();
			break;
		case WARNING:
			msg = DestinationsComponent.uiMessages.ASBUServerStatus_Warning();
			break;
		case UNAVALIABLE:
			msg = DestinationsComponent.uiMessages
					.ASBUServerStatus_Unavailable();
			break;
		// LOADING, or any other status, lands here: it gets an icon in render, but its empty
		// message means no tooltip is shown.
		default:
			msg = "";
		}
		if (msg.equals("")) {
			if (statusImagePanel != null
					&& statusImagePanel.getToolTip() != null) {
				statusImagePanel.getToolTip().hide();
			}
			return;
		}
		Label statusTextField = Gxt3Factory.createText(msg);

		layout.addWidget(statusTextField);

		// Attaching the layout and detaching it at once renders it into DOM elements, so the HTML
		// serialized next contains the label.
		RootPanel.get().add(layout);
		RootPanel.get().remove(layout);

		String s = DOM.toString(layout.asWidget().getElement());
		ToolTipConfig config = new ToolTipConfig();
		config.setBodyHtml(s);
		config.setAnchor(Style.Side.LEFT);
		statusImagePanel = statusImagePanels.get(value);
		statusImagePanel.setToolTipConfig(config);
		// With the pointer at (200, 80), the offsets become 210 and 80, placing the tooltip 10px
		// to the right of the pointer.
		Point point = ((XEvent) ev.cast()).getXY();
		statusImagePanel.getToolTip().getToolTipConfig()
				.setMouseOffsetX(point.getX() + 10);
		statusImagePanel.getToolTip().getToolTipConfig()
				.setMouseOffsetY(point.getY());
		statusImagePanel.getToolTip().show();
	}

	@Override
	protected Object render(Cell.Context context, ASBUModel value) {
		ASBUServerStatus status = value.getServerStatus();
		// Rows with no status render an empty string and bind no events.
		if (status == null) {
			return "";
		}
		Image image = new Image();
		image.ensureDebugId("c227ab36-b4ad-4e3c-b194-f018af194bbd");
		switch (status) {
		case AVALIABLE:
			image.setResource(imageBundles.VMStatusOK());
			break;
		case WARNING:
			image.setResource(imageBundles.VMStatusWarning());
			break;
		case UNAVALIABLE:
			image.setResource(imageBundles.VMStatusError());
			break;
		case LOADING:
			image.setResource(imageBundles.deployrunning());
			break;
		default:
			return "";
		}
		bind(image, "mouseout");
		bind(image, "mouseover");

		statusImagePanel = new SimpleContainer();
		statusImagePanel.setHeight("16px");
		statusImagePanel.setWidth("16px");
		statusImagePanel.setBorders(false);
		statusImagePanel.add(image);
		statusImagePanels.put(value, statusImagePanel);
		return statusImagePanel;
	}

	/**
	 * Closes the tooltip of the row held in statusImagePanel if it has one; otherwise does
	 * nothing.
	 */
	public void hideToolTip() {
		if (statusImagePanel != null && statusImagePanel.getToolTip() != null) {
			statusImagePanel.getToolTip().hide();
		}
	}

}
