/*
 * Hosts one tab per supplied component in a single TabPanel and coordinates tab switching, dimming
 * notifications and startup checks. The TabPanel and the name-to-widget map are static and shared
 * by all instances. This lets the static changeTo methods switch tabs from anywhere by looking up
 * a widget by its component's display name. Each tab's config remembers its component, so the
 * outgoing component is deactivated before a switch and the new one is activated after it. On
 * construction the panel may run the express configuration check, then asks the license service
 * for the license list and warns if any managed-capacity license is used up.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.webservice.edge.license.BundledLicense;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonFormatterUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.StackedWidgetContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpConfigWizard;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.license.LicenseService;
import com.ca.mimenex.edge.app.base.ui.client.components.license.LicenseServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.D2DNodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeViewContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodegroupTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.ResourceHomepage;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.model.EdgeComponent;
import com.ca.mimenex.edge.app.base.ui.client.model.SeparatorEdgeComponent;
import com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.ProjectInterfaceRegistry;
import com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.interfaces.IEdgeAppReportUI;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.license.bundled.LicenseInformation;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.LastBackupFilterType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.TabItemConfig;
import com.sencha.gxt.widget.core.client.TabPanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * The container to contain all main content, one tab per component.
 * 
 * 
 */
public class MainContentPanel extends Composite implements EdgeComponent.Event.IEventHandler, Command, BeforeSelectionHandler<Widget>,
		SelectionHandler<Widget> {

	/**
	 * Keeps a reference to its component so the selection handlers can map a tab widget back to
	 * the component they activate or deactivate.
	 */
	private static class ComponentTabItemConfig extends TabItemConfig {
		private EdgeComponent component;

		/**
		 * Separator components are passed with disabled set to true. Their tab cannot be selected,
		 * and their name is rendered as grey HTML; enabled tabs use plain text.
		 */
		public ComponentTabItemConfig(EdgeComponent component, boolean disabled) {
			this.component = component;
			this.setEnabled(!disabled);

			if (disabled) {
				this.setHTML("<span style='color: #969696 !important;'>" + component.getName() + "</span>");
			} else {
				this.setText(component.getName());
			}
		}

		public EdgeComponent getComponent() {
			return component;
		}

	}

	/**
	 * Because this field is static, every instance and every static helper shares one TabPanel,
	 * and constructing a second panel adds more tabs to the same one.
	 */
	private static TabPanel tab = new TabPanel();
	/**
	 * Keys are component display names. If two components share a name, the later one overwrites
	 * the entry, so only it can be found by the lookups below.
	 */
	private static Map<String, Widget> tabItems = new HashMap<String, Widget>();

	public static Widget rpsComp;

	private LicenseServiceAsync service = GWT.create(LicenseService.class);

	private UIConstants commonConstants = GWT.create(UIConstants.class);
	private UIMessages commonMessages = GWT.create(UIMessages.class);

	/**
	 * For each component, in list order, the constructor builds its widget, adds it under its
	 * config and registers it by name. It then subscribes to that component's dimmed-changed
	 * event. The selection handlers are attached only after every tab has been added.
	 */
	public MainContentPanel(List<EdgeComponent> components) {
		for (EdgeComponent component : components) {
			ComponentTabItemConfig config = new ComponentTabItemConfig(component, component instanceof SeparatorEdgeComponent);
			Widget componentWidget = createComponentWidget(component);
			tab.add(componentWidget, config);
			setDimmed(componentWidget, component.isDimmed());

			tabItems.put(component.getName(), componentWidget);
			component.getIsDimmedChangedEvent().addHandler(this);
		}

		tab.addBeforeSelectionHandler(this);
		tab.addSelectionHandler(this);

		this.initWidget(tab);

		// The check runs only when the user can create plans, datastores and nodes. This panel is
		// passed as a Command (see execute), along with a second Command that shows the
		// getting-started dialog.
		if (RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE) && RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE)
				&& RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE)) {
			ExpressConfigPanel.checkShowConfigWizard(this, new Command() {
				@Override
				public void execute() {
					GettingStartedPanel.showGettingStartDialog();
				}
			});
		}

		checkLicense();

	}

	public void checkLicense() {
		// The call is asynchronous, so any warning appears after the constructor has already
		// returned.
		service.getLicenseList(new BaseAsyncCallback<PagingLoadResult<LicenseInformation>>() {

			@Override
			public void onSuccess(PagingLoadResult<LicenseInformation> result) {
				List<LicenseInformation> resultList = result.getData();
				boolean belowZero = false;
				long current = 0;
				long available = 0;
				// Only the four managed-capacity license kinds are examined. The first one with an
				// available value of zero or less stops the loop, and its used and total values
				// are formatted as data sizes for the warning. For example, used 12, total 10 and
				// available -2 produce a warning showing the sizes of 12 and 10. If no license
				// qualifies, no message is shown.
				for (LicenseInformation license : resultList) {
					if ((license.getLicense().equals(BundledLicense.UDPLIC_STANDARD_Managed_Capacity)
							|| license.getLicense().equals(BundledLicense.UDPLIC_ADVANCED_Managed_Capacity)
							|| license.getLicense().equals(BundledLicense.UDPLIC_PREMIUM_Managed_Capacity) || license.getLicense()
							.equals(BundledLicense.UDPLIC_PREMIUM_Managed_Capacity_PLUS))
							&& license.getAvailable() <= 0) {
						current = license.getUsed();
						available = license.getTotal();
						belowZero = true;
						break;
					}
				}
				if (belowZero) {
					Gxt3Factory.showWarningMessageBox(commonConstants.warning(), commonMessages.licenseWarning(CommonFormatterUtil.getDataSizeString(current), CommonFormatterUtil.getDataSizeString(available)));
				}

			}

			@Override
			public void onFailure(Throwable caught) {
				// Failure goes only to BaseAsyncCallback's default handling, and no license
				// warning is shown.
				super.onFailure(caught);
			}
		});
	}

	/**
	 * A component without a stacked container name is added as it is. Otherwise its content is
	 * wrapped in a StackedWidgetContainer under that name.
	 * changeToResourceTabWithNodeGroupandFilter depends on this wrapping when it casts the
	 * resource tab's widget.
	 */
	private Widget createComponentWidget(EdgeComponent component) {
		Widget componentWidget = component.getMainContent();
		if (component.getStackedWidgetContainerName() == null)
			return componentWidget;

		return StackedWidgetContainer.create(component.getStackedWidgetContainerName(), componentWidget);
	}

	/**
	 * Only dimmed-changed events are handled; null args and any other event type are ignored. The
	 * tab widget is found through tabItems by the component's name.
	 */
	public void handleEvent(Object sender, EdgeComponent.Event.EventArgs args) {
		if (args == null)
			return;
		if (!(args instanceof EdgeComponent.IsDimmedChangedEventArgs))
			return;

		EdgeComponent.IsDimmedChangedEventArgs isDimmedChangedEventArgs = (EdgeComponent.IsDimmedChangedEventArgs) args;

		Widget componentWidget = tabItems.get(isDimmedChangedEventArgs.getComponent().getName());
		setDimmed(componentWidget, isDimmedChangedEventArgs.isDimmed());
	}

	/**
	 * Both the constructor and handleEvent go through this method, so dimming behaviour can be
	 * changed in one place.
	 */
	private void setDimmed(Widget componentWidget, boolean isDimmed) {
		// dimming is not applied to the tab widgets
	}

	/**
	 * Runs after the new tab is selected, and activates the component stored in that tab's config.
	 */
	public void onSelection(SelectionEvent<Widget> event) {
		((ComponentTabItemConfig) tab.getConfig(event.getSelectedItem())).getComponent().activate();
	}

	/**
	 * Runs before the switch, while getActiveWidget still returns the outgoing tab, so that tab's
	 * component is deactivated first. The selection is never cancelled here.
	 */
	public void onBeforeSelection(BeforeSelectionEvent<Widget> event) {
		((ComponentTabItemConfig) tab.getConfig(tab.getActiveWidget())).getComponent().deactivate();
	}

	/**
	 * Creates a new wizard bound to the "NodeComponentContainer" stack and switches to the
	 * resources tab. It then fires a view-stack change that hands the wizard to that container.
	 */
	@Override
	public void execute() {
		ExpConfigWizardModel wizardModel = new ExpConfigWizardModel();
		ExpConfigWizard configWizard = new ExpConfigWizard(wizardModel, "NodeComponentContainer");

		changeToResourceTab();
		ViewStackChangeEvent.fire("NodeComponentContainer", configWizard);
	}

	/**
	 * The log tab is found by its localized title. Nothing happens if that tab is missing or its
	 * component is not a ComponentActivityLog. The filter is applied before the tab is activated.
	 */
	public static void changeToLogTab(LogFilter logFilter) {
		Widget componentWidget = tabItems.get(ComponentActivityLog.CONSTANTS.viewLogs());
		if (componentWidget == null)
			return;
		ComponentTabItemConfig config = ((ComponentTabItemConfig) tab.getConfig(componentWidget));
		if (!(config.getComponent() instanceof ComponentActivityLog))
			return;

		ComponentActivityLog component = (ComponentActivityLog) config.getComponent();
		component.updateFilter(logFilter);

		tab.setActiveWidget(componentWidget, true);
	}

	/**
	 * Does nothing if no tab is registered under the node component's title.
	 */
	public static void changeToResourceTab() {

		Widget componentWidget = tabItems.get(ComponentNode.getUIConsts().componentTitle());
		if (componentWidget != null) {
			tab.setActiveWidget(componentWidget, true);
		}
	}

	public static void changeToReportsTab() {
		// The reports tab's name comes from the registered report UI. If no tab has that name, the
		// active tab stays the same.
		IEdgeAppReportUI edgeAppReportUI = ProjectInterfaceRegistry.getInstance().getEdgeAppReportUI();
		Widget componentWidget = tabItems.get(edgeAppReportUI.getReportsComponentName());
		if (componentWidget != null) {
			tab.setActiveWidget(componentWidget, true);
		}
	}

	/**
	 * Selects the given group in the resource tree, may apply a last-backup filter, then activates
	 * the resource tab. The tab is not switched if the resource tab, its component or its homepage
	 * is missing.
	 */
	public static void changeToResourceTabWithNodeGroupandFilter(NodeGroup selectedGroup, LastBackupFilterType nodeStatus) {
		StackedWidgetContainer componentWidget = (StackedWidgetContainer) tabItems.get(ComponentNode.getUIConsts().componentTitle());
		if (componentWidget != null) {
			ComponentNode componentNode = (ComponentNode) ((ComponentTabItemConfig) tab.getConfig(componentWidget)).getComponent();
			if (componentNode != null) {
				ResourceHomepage resourceComponent = componentNode.getResourceHomepage();
				if (resourceComponent != null) {
					NodeGroupPanel nodeGroupPanel = resourceComponent.getNodeGroupPanel();
					// The new tree model carries only the group's id and type, with an empty name,
					// and is marked as a Node group before being passed to setSelectedModel.
					NodegroupTreeStoreModel nodeGroupModel = new NodegroupTreeStoreModel(selectedGroup.getId(), selectedGroup.getType(), ""); //$NON-NLS-1$
					nodeGroupModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.Node);
					nodeGroupPanel.setSelectedModel(nodeGroupModel);
					NodeSubComponent subComponent = nodeGroupPanel.getSubComponent(ResourcesTreeStoreModel.GroupResourceType.Node);
					if (subComponent != null) {
						// The filter is applied to the content panel of the shared
						// D2DNodeSubComponent instance. subComponent itself is only checked for
						// null.
						NodeViewContainer contentPanel = (NodeViewContainer) (D2DNodeSubComponent.getInstance().getContentPanel());
						contentPanel.setLastBackupStatusFilter(nodeStatus);
					}
					tab.setActiveWidget(componentWidget, true);
				}
			}
		}
	}

}
