/*
 * Builds the Mimenex Backup destination page from a centre column and a sidebar, joined by
 * Gxt3Factory. The centre column holds a header toolbar above an ASBUDestinationView grid, and the
 * sidebar holds detail tabs. The inner ActionsButton listens on the ASBUManager bus for group
 * selections and records the chosen primary domain's name and id in this panel's fields. Its
 * update and delete menu actions then use those fields in calls through ASBUService. The panel's
 * own handler listens for server selection changes and shows either the tabs or an empty-selection
 * message. All three listeners are registered on attach and removed on detach, so events reach
 * them only while the widgets are attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.CompontTabContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.main.ExpressConfigPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerClass;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.DeleteASBUBackupServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.List;

/**
 * Panel for Mimenex Backup servers: a header toolbar and grid view in the centre, and a sidebar
 * whose tabs follow the current server selection.
 */
public class ASBUDestinationPanel extends Composite {

	/**
	 * Async RPC proxy used by the update and delete actions; GWT.create builds it during field
	 * initialisation, before the constructor body runs.
	 */
	private ASBUServiceAsync service = GWT.create(ASBUService.class);

	/**
	 * Server grid, built in the constructor from the same summary tab that the sidebar shows, and
	 * refreshed by the refresh and delete actions.
	 */
	private ASBUDestinationView view;
	/**
	 * Created during field initialisation, before the constructor, so createHeader can place it on
	 * the toolbar; its menu handlers read view only when clicked, after view has been set.
	 */
	private ActionsButton actionsButton = new ActionsButton();

	/**
	 * Toolbar drop-down for refresh, update and delete; the update and delete handlers act on the
	 * domain last recorded by onGroupSelected.
	 */
	class ActionsButton extends TextButton implements
			GroupSelectedEventHandler {

		/**
		 * Set by onGroupSelected: true when the selected domain, or any root row sharing its
		 * domain id, has plans; delete then only reports an error instead of deleting.
		 */
		private Boolean allowDeleted;
		private MenuItem refreshNodeMenuItem;
		private MenuItem deleteNodeMenuItem;
		private MenuItem updateNodeMenuItem;

		public ActionsButton() {
			super();
			this.setText(LibraryContext.getCurrent().getConstants().actions());
			Menu editMenu = new Menu();
			refreshNodeMenuItem = new MenuItem(
					DestinationsComponent.uiConstants.refresh());
			refreshNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

				@Override
				public void onSelection(SelectionEvent<Item> event) {
					view.refresh();

				}
			});
			updateNodeMenuItem=new MenuItem(DestinationsComponent.uiMessages.asbuUpdate());
			updateNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

				@Override
				public void onSelection(SelectionEvent<Item> event) {

					// Looks up the servers of the current gateway and selected domain. Each
					// returned server whose host name equals its domain name, ignoring case, is
					// bound into one AddWindow in update mode and pushed onto the node container's
					// view stack; a null or empty list opens nothing.
					service.getASBUServerListWithoutGroup(
							getway.getId(), domainId,
							new BaseAsyncCallback<List<ASBUServerInfo>>() {
								@Override
								public void onSuccess(
										List<ASBUServerInfo> result) {
									super.onSuccess(result);
									if (result != null && result.size() > 0) {
										AddWindow addWindow = new AddWindow(
												true);
										for (ASBUServerInfo server : result) {
											if (server.getHostName()
													.equalsIgnoreCase(
															server.getDomainName())) {
												addWindow.bindData(server);
												ViewStackChangeEvent.fire("NodeComponentContainer",addWindow);
											}
										}
									}
								}

								@Override
								public void onFailure(Throwable caught) {
									super.onFailure(caught);
								}
							});
				}
			});
			// Disabled until onGroupSelected picks a primary group; before then domainId is 0 and
			// domainName is null.
			updateNodeMenuItem.disable();
			
			deleteNodeMenuItem = new MenuItem(DestinationsComponent.commonConstants
					.delete());
			deleteNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

				@Override
				public void onSelection(SelectionEvent<Item> event) {
					// Plans still use this domain, so nothing is deleted and the user only sees
					// the plan warning naming the domain.
					if (allowDeleted) {
						String confirmWithPlanMessage = ComponentNode
								.getUimessages()
								.nodeButtonGroupDeleteConfirmWithPlan(
										domainName);
						Gxt3Factory.showErrorMessageBox(ComponentNode
								.getCommonConstants().error(),
								confirmWithPlanMessage);
					} else {
						Gxt3Factory.showConfirmMessageBox(ComponentNode
								.getCommonConstants().confirm(),
								DestinationsComponent.uiMessages
								.asbuDeleteConfirm(),
								new Command() {

							@Override
							public void execute() {
								// Masks the button for the duration of the call; both the success
								// and failure paths unmask it.
								ActionsButton.this.mask(UIContext.Messages.deletingMimenexBackupServer());
								service.deleteASBUDomain(
										domainId,
										new BaseAsyncCallback<List<DeleteASBUBackupServerResult>>() {

											@Override
											public void onSuccess(
													List<DeleteASBUBackupServerResult> resultList) {
												super.onSuccess(resultList);
												if (resultList != null
														&& resultList
														.size() > 0) {
													// Only the first result is inspected: Proctected
													// shows the plan warning, any other code except
													// Successful shows the generic failure, and the grid
													// is refreshed in every non-empty case.
													DeleteASBUBackupServerResult result = resultList
															.get(0);
													if (result
															.getReturnCode() == DeleteASBUBackupServerResult.DeleteASBUBackupServerReturnCode.Proctected) {
														String confirmWithPlanMessage = ComponentNode
																.getUimessages()
																.nodeButtonGroupDeleteConfirmWithPlan(
																		domainName);
														Gxt3Factory.showErrorMessageBox(
																ComponentNode
																.getCommonConstants()
																.error(),
																confirmWithPlanMessage);
													} else if (result
															.getReturnCode() != DeleteASBUBackupServerResult.DeleteASBUBackupServerReturnCode.Successful) {
														Gxt3Factory.showErrorMessageBox(
																DestinationsComponent.uiMessages
																.asbuDeleteFail());
													}
													view.refresh();
												}
												// Fired even when the result list is null or empty;
												// a null selection hides the sidebar tabs and shows
												// the empty message, since the deleted row may have
												// been selected.
												ASBUManager
												.getInstance()
												.fireServerSelectionChangedEvent(
														null);
												ActionsButton.this.unmask();
											}

											@Override
											public void onFailure(
													Throwable caught) {
												ActionsButton.this.unmask();
												super.onFailure(caught);

											}
										});
							}

						}, null);
					}
				}
			});
			deleteNodeMenuItem.disable();
			editMenu.add(refreshNodeMenuItem);
			// Refresh is always offered; update and delete enter the menu only with the matching
			// RBAC permission, though onGroupSelected still toggles both item objects either way.
			if (RBACUtils.hasPermission(PermissionIdentity.ASBU_UPDATE))
				editMenu.add(updateNodeMenuItem);
			if (RBACUtils.hasPermission(PermissionIdentity.ASBU_DELETE))
				editMenu.add(deleteNodeMenuItem);
			this.setMenu(editMenu);
		}

		/**
		 * Rebuilds the heading so its site prefix follows gateway switches.
		 */
		GatewayChangedEventHandler gatewayHandler=new GatewayChangedEventHandler() {
			
			@Override
			public void onGatewayChanged(GatewayChangedEvent event) {
				header.setHeading(getDestinationViewTitleWithSite());
			}
		};
		
		@Override
		protected void onAttach() {
			// Registers this button for group selections on the bus and for gateway changes on
			// NodeManager; onDetach removes both, so a detached button stops receiving events.
			ASBUManager.getInstance().registerEventHandler(this);
			NodeManager.getInstance().registerEventHandler(gatewayHandler);
			super.onAttach();
		}

		@Override
		protected void onDetach() {
			ASBUManager.getInstance().removeEventHandler(this);
			NodeManager.getInstance().unregisterEventHandler(gatewayHandler);
			super.onDetach();
		}
		
		@Override
		public void onGroupSelected(GroupSelectedClickEvent event) {
			ASBUModel model = event.getModel();
			ASBUServerClass type = model.getServerClass();
			// Only primary servers carry the domain actions; any other class, or null, disables
			// both items and leaves the previous domainName and domainId in place.
			if (type != null
					&& type == ASBUServerClass.Primary) {
				domainName = model.getDomainName();
				domainId = model.getDomainId();
				updateNodeMenuItem.enable();
				// A plan count of -1 disables delete outright, and a count above 0 marks the
				// domain as in use.
				if (model.getPlanCount() == -1) {
					deleteNodeMenuItem.disable();
				} else {
					deleteNodeMenuItem.enable();
					if (model.getPlanCount() > 0) {
						allowDeleted = true;
					} else {
						allowDeleted = false;
						// With no plans on the selected row, scans the root rows of the same
						// domain: a row with -1 disables delete but the scan goes on, and the
						// first row with plans sets allowDeleted and stops. Example: selected row
						// id 7 with count 0, root rows (7, -1) then (7, 2) leave delete disabled
						// and allowDeleted true.
						for (ASBUModel asbuModel : view.getStore()
								.getRootItems()) {
							if (domainId == asbuModel.getDomainId()) {
								if (asbuModel.getPlanCount() == -1) {
									deleteNodeMenuItem.disable();
								} else if (asbuModel.getPlanCount() > 0) {
									allowDeleted = true;
									break;
								}
							}
						}
					}
				}
			} else {
				updateNodeMenuItem.disable();
				deleteNodeMenuItem.disable();
			}
		}
	}

	
	/**
	 * Name and id of the last selected primary domain, written by ActionsButton.onGroupSelected
	 * and read by its update and delete actions.
	 */
	private String domainName;
	private int domainId;
	/**
	 * Assigned in createHeader; the gateway handler rewrites its heading.
	 */
	private ContentHeader header = null;

	/**
	 * Gateway taken once when the panel is constructed and sent by the update action, while the
	 * heading re-reads the gateway on every call.
	 */
	final GatewayEntity getway = LibraryContext.getCurrent()
			.getGatewayConstant();

	private CompontTabContainer<ASBUModel> tabContainer;

	private Widget emptyView;

	private MediaGroupTab mediaGroupTab;

	private DeviceInformationTab deviceInformationTab;

	private ASBUNodeSummaryTab nodeSummaryTab;

	private VerticalLayoutContainer sidebar;
	
	/**
	 * Builds the heading text. With multiple sites and a gateway named Site1 it yields "<Site1> "
	 * followed by the destination label, ": " and the detail label; with a single site the
	 * bracketed prefix is left out.
	 */
	private String getDestinationViewTitleWithSite() {
		StringBuilder siteNameLabel = new StringBuilder();
		
		if (LibraryContext.getCurrent().isHasMuiltiSites()) {
			siteNameLabel.append("<");
			siteNameLabel.append(LibraryContext.getCurrent().getGatewayConstant().getName());
			siteNameLabel.append("> ");
		}
		
		siteNameLabel.append(DestinationsComponent.uiMessages.protectionDestination());
		siteNameLabel.append(": ");
		siteNameLabel.append(DestinationsComponent.uiMessages.asbuHeaderDetail());
		
		return siteNameLabel.toString();
	}
	
	/**
	 * nodeSummaryTab must exist before the view, which takes it, and before createSidebar, which
	 * adds the same instance to the tab container; createCenterPart runs before createSidebar, so
	 * header is set first.
	 */
	public ASBUDestinationPanel() {
		nodeSummaryTab = new ASBUNodeSummaryTab();
		view = new ASBUDestinationView(nodeSummaryTab);

		initWidget(Gxt3Factory.createComponentDetailWidget(createCenterPart(),
				createSidebar()));
	}

	private Widget createCenterPart() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		header = createHeader();
		container.add(header, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		container.add(view, new VerticalLayoutContainer.VerticalLayoutData(1, 1));

		return Gxt3Factory.createButtomPaddingContainerWrapper(container);
	}

	private ContentHeader createHeader() {
		ContentHeader header = new ContentHeader();
		TextButton addServerButton2 = new TextButton(
				DestinationsComponent.uiMessages.addASBUServers());
		addServerButton2.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// Opens a blank AddWindow with false, unlike the update action, which opens one
				// with true and bound server data.
				AddWindow addWindow = new AddWindow(false);
				ViewStackChangeEvent.fire("NodeComponentContainer",addWindow);

			}
		});
		actionsButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				System.out.println(event);

			}
		});
		header.getToolBar().add(actionsButton);
		header.getToolBar().add(addServerButton2);
		// The add button is always placed on the toolbar, then hidden when the user lacks create
		// permission.
		if (!RBACUtils.hasPermission(PermissionIdentity.ASBU_CREATE)) {
			addServerButton2.setVisible(false);
		}
		header.getToolBar().add(new FillToolItem());
		header.setHeading(getDestinationViewTitleWithSite());
		return header;
	}

	@Override
	protected void onAttach() {
		// Listens for server selection changes only while attached.
		ASBUManager.getInstance().registerEventHandler(nodeChangeHandler);
		super.onAttach();
	}

	@Override
	protected void onDetach() {
		ASBUManager.getInstance().removeEventHandler(nodeChangeHandler);
		super.onDetach();
	}

	private Widget createSidebar() {
		sidebar = new VerticalLayoutContainer();
		sidebar.ensureDebugId("1cdf22d6-f59e-4c6c-9775-afa45b877be6");
		sidebar.addStyleName("edgeDetailView");

		ExpressConfigPanel configPanel = new ExpressConfigPanel();
		configPanel.ensureDebugId("47dcd135-a3b7-4880-8472-bc9263b2a8c1");

		// The express config panel appears only if the user may create plans, data stores and
		// nodes alike.
		if (RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE) 
				&& RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)
				&& RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE)){
			sidebar.add(configPanel, new VerticalLayoutContainer.VerticalLayoutData(
					1, -1));
		}
		// Shown while no single server is selected; nodeChangeHandler keeps it the opposite of
		// tabContainer's visibility.
		emptyView = Gxt3Factory.createText(ComponentNode.getUIConsts()
				.noAsbuSelectedMsg());
		emptyView.getElement().getStyle()
				.setPadding(5, Style.Unit.PX);
		sidebar.add(emptyView, new VerticalLayoutContainer.VerticalLayoutData(
				1, -1));

		tabContainer = new CompontTabContainer<ASBUModel>();
		tabContainer.addComponent(nodeSummaryTab);

		mediaGroupTab = new MediaGroupTab();
		deviceInformationTab = new DeviceInformationTab();
		tabContainer.addComponent(mediaGroupTab);
		tabContainer.addComponent(deviceInformationTab);
		// The recent-events tab gets no visibility toggle in nodeChangeHandler, so it shows
		// whenever the container does.
		tabContainer.addComponent(new RecentEventTap("ASBU"));

		// Hidden until a selection event arrives.
		tabContainer.setVisible(false);
		sidebar.add(tabContainer, new VerticalLayoutContainer.VerticalLayoutData(
				1, 1));
		return sidebar;
	}

	/**
	 * Reacts to selection changes; a null array means nothing is selected, as fired after a
	 * delete.
	 */
	ServerSelectionChangedEventHandler nodeChangeHandler = new ServerSelectionChangedEventHandler() {

		@Override
		public void onServerSelectionChanged(ServerSelectionChangedEvent event) {
			// The container shows only for exactly one selection, and the summary, media group and
			// device tabs also need the first node to have a group id. Example: two selected nodes
			// hide the container and show the empty message, whatever the tab flags.
			tabContainer.setVisible(event.getSelectNode() != null
					&& event.getSelectNode().length == 1);
			nodeSummaryTab
					.setVisible(event.getSelectNode() != null
							&& event.getSelectNode().length != 0
							&& event.getSelectNode()[0].getGroupId() != null);
			mediaGroupTab.setVisible(event.getSelectNode() != null
					&& event.getSelectNode().length != 0
					&& event.getSelectNode()[0].getGroupId() != null);
			deviceInformationTab.setVisible(event.getSelectNode() != null
					&& event.getSelectNode().length != 0
					&& event.getSelectNode()[0].getGroupId() != null);
			emptyView.setVisible(!tabContainer.isVisible());
			// Hands the array, which may be null, to the container after visibility is set;
			// forceLayout then resizes the sidebar to the new set of visible children.
			tabContainer.onSelect(event.getSelectNode());
			sidebar.forceLayout();
		}
	};
}
