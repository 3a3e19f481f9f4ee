/*
 * Builds the storage appliance page as a vertical stack: a header on top and a
 * StorageAppliancesView below it, wrapped by Gxt3Factory. The header's toolbar holds an actions
 * button, a separator and an add button, and the add button opens a new AddStorageApplianceWindow
 * on each click. The heading is the view title, with the current gateway name in front when
 * several sites exist. It is rebuilt whenever a gateway change event arrives. The gateway handler
 * is registered with NodeManager on attach and removed on detach, so it only receives events while
 * the widget is on screen.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.i18n.StorageApplianceUIConstants;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;

public class StorageAppliancesViewContainer extends Composite {

	/**
	 * GWT.create binds this interface at compile time to the localized strings of the running
	 * locale.
	 */
	private final StorageApplianceUIConstants uiConstants = GWT.create(StorageApplianceUIConstants.class);
	private StorageAppliancesView infrastructureView;
	private ContentHeader header;

	public StorageAppliancesViewContainer() {
		initWidget(createInfrastructureView());
	}

	private Widget createInfrastructureView() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.ensureDebugId("fe2d40a3-80b3-4c7b-8e19-50878b7c990a");
		container.addStyleName("nodeGroupSummary");

		header = new ContentHeader();
		// Set once here and again by gatewayHandler, so both paths share the same title logic.
		header.setHeading(getStorageArrayDestinationViewTitleWithSite());

		header.getToolBar().add(new StorageApplianceActionsButton());
		header.getToolBar().add(new SeparatorToolItem());

		TextButton addStorageApplianceButton = new TextButton(this.uiConstants.addStorageAppliance());
		addStorageApplianceButton.ensureDebugId("42143a28-7836-4d5b-8a21-9a08182d8153");
		header.getToolBar().add(addStorageApplianceButton);

		header.getToolBar().addStyleName("nodeGroupSummary-border-right");
		header.getToolBar().setId("highPriorityStyle");
		header.getToolBar().getElement().getStyle().setMarginRight(1, Style.Unit.PX);

		addStorageApplianceButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// A fresh window is built on every click, so no state carries over from an earlier
				// add.
				new AddStorageApplianceWindow(null).show();
			}
		});

		// Width 1.0 fills the full width, and height -1 keeps the header at its own computed
		// height.
		container.add(header, new VerticalLayoutContainer.VerticalLayoutData(1.0D, -1.0D));

		this.infrastructureView = new StorageAppliancesView();
		this.infrastructureView.ensureDebugId("4e18a046-b4d4-49e6-b029-143ea5468464");
		this.infrastructureView.addStyleName("nodeGroupSummary-border-right");
		this.infrastructureView.getElement().getStyle().setMarginRight(1, Style.Unit.PX);
		// Height 1.0 gives the view all the vertical space the header leaves.
		container.add(this.infrastructureView, new VerticalLayoutContainer.VerticalLayoutData(1.0D, 1.0D));
		return Gxt3Factory.createButtomPaddingContainerWrapper(container);
	}

	/**
	 * With several sites and a gateway named "East", the result is "<East> " followed by
	 * infraViewTitle(). With one site it is infraViewTitle() alone.
	 */
	private String getStorageArrayDestinationViewTitleWithSite() {
		StringBuilder siteNameLabel = new StringBuilder();
		if (LibraryContext.getCurrent().isHasMuiltiSites()) {
			siteNameLabel.append("<");
			siteNameLabel.append(LibraryContext.getCurrent().getGatewayConstant().getName());
			siteNameLabel.append("> ");
		}
		siteNameLabel.append(this.uiConstants.infraViewTitle());
		return siteNameLabel.toString();
	}

	/**
	 * Needs header to exist, which the constructor guarantees before any attach can register this
	 * handler.
	 */
	GatewayChangedEventHandler gatewayHandler = new GatewayChangedEventHandler() {

		@Override
		public void onGatewayChanged(GatewayChangedEvent event) {
			header.setHeading(getStorageArrayDestinationViewTitleWithSite());
		}
	};

	@Override
	protected void onAttach() {
		// The handler is registered on each attach and unregistered on the matching detach, so
		// repeated attach and detach cycles never leave more than one registration.
		NodeManager.getInstance().registerEventHandler(gatewayHandler);
		super.onAttach();
	}

	@Override
	protected void onDetach() {
		NodeManager.getInstance().unregisterEventHandler(gatewayHandler);
		super.onDetach();
	}

}
