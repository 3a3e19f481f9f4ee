/*
 * Builds the media detail screen for one ASBU group: a bordered column with a header toolbar above
 * the supplied MediaView, next to a sidebar that shows either a no-media message or the media
 * information tabs. While the panel is attached, nodeChangeHandler is registered with ASBUManager,
 * so selection events fired from the view's grid switch the sidebar. The header's link and
 * add-server button leave this screen by firing tree-click and view-stack events, not by changing
 * the panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.CompontTabContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

public class MediaPanel extends Composite {
    
    private MediaView view;
    private ActionsButton actionsButton = new ActionsButton();
    private ContentHeader header = null;
    private CompontTabContainer<ASBUModel> tabContainer;
    private Widget emptyView;

    /**
     * Actions drop-down whose single menu entry reloads the media grid.
     */
    class ActionsButton extends TextButton {

        private MenuItem refreshNodeMenuItem;

        public ActionsButton() {
            setText(LibraryContext.getCurrent().getConstants().actions());
            Menu menu = new Menu();

            refreshNodeMenuItem = new MenuItem(DestinationsComponent.uiConstants.refresh());
            // The handler reads the outer view field when the item is clicked, not when the button
            // is built. That matters because this button is created as a field initializer, before
            // the constructor assigns view.
            refreshNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

                @Override
                public void onSelection(SelectionEvent<Item> event) {
                    view.refresh();
                }
            });

            menu.add(refreshNodeMenuItem);
            setMenu(menu);
        }
    }

    public MediaPanel(MediaView view) {
        // view must be set before initWidget because createCenterPart and createHeader both read
        // it, and createCenterPart runs before createSidebar because Java evaluates arguments left
        // to right.
        this.view = view;
        initWidget(Gxt3Factory.createComponentDetailWidget(createCenterPart(), createSidebar()));
    }

    private Widget createCenterPart() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.setBorders(true);
        header = createHeader();
        container.add(header, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
        container.add(view, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
        return container;
    }

    private ContentHeader createHeader() {
        ContentHeader header = new ContentHeader();
        TextButton addServerButton = new TextButton(DestinationsComponent.uiMessages.addASBUServers());
        addServerButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                AddWindow addWindow = new AddWindow(false);
                ViewStackChangeEvent.fire("NodeComponentContainer", addWindow);
            }
        });
        actionsButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // Writes the select event to standard output; the refresh action itself is reached
                // through the button's menu.
                System.out.println(event);
            }

        });
        header.getToolBar().add(actionsButton);
        header.getToolBar().add(addServerButton);
        header.getToolBar().add(new FillToolItem());
        // The breadcrumb tail is built from the group model; for example, server "S1" and group
        // "G1" give "> S1 > G1".
        header.setLink(DestinationsComponent.uiMessages.protectionDestination(),
                               DestinationsComponent.uiMessages.asbuHeaderDetail(), "> " + view.getGroupModel().getServerName() + " > " + view.getGroupModel().getName());
        header.setLinkCommand(new ContentHeader.LinkCommand<NodeGroup>() {
            @Override
            public void execute() {
                // Clicking the link returns to the ASBU destination list by firing a tree-click
                // for a new "ASBU" tree model that carries a fresh ASBUDestinationPanel.
                ResourcesTreeStoreModel model = new ResourcesTreeStoreModel(DestinationsComponent.uiMessages.ASBUDestination(), "ASBU");
                model.setContentPanel(new ASBUDestinationPanel());
                NodeManager.getInstance().fireTreeItemClickedEvent(model);
            }
        });
        return header;
    }

    @Override
    protected void onAttach() {
        // Registration lasts only while the panel is attached and is removed on detach, so a
        // detached panel stops reacting to selections and the manager stops holding it.
        ASBUManager.getInstance().registerEventHandler(nodeChangeHandler);
        super.onAttach();
    }

    @Override
    protected void onDetach() {
        ASBUManager.getInstance().removeEventHandler(nodeChangeHandler);
        super.onDetach();
    }

    /**
     * As a field initializer, this handler exists before the constructor body runs. It is
     * registered only in onAttach, and by then createSidebar has already set tabContainer and
     * emptyView.
     */
    MediaItemSelectionEventHandler nodeChangeHandler = new MediaItemSelectionEventHandler() {
        @Override
        public void onMediaItemSelection(MediaItemSelectionEvent event) {
            // A non-null model shows the tabs and hides the empty message, and a null model does
            // the reverse, so exactly one of the two is visible.
            tabContainer.setVisible((event.getModel() != null) ? true : false);
            emptyView.setVisible(!tabContainer.isVisible());
        }
    };

    private Widget createSidebar() {
        ContentPanel east = new ContentPanel();
        VerticalLayoutContainer sidebar = new VerticalLayoutContainer();

        // Message shown when no media is selected, padded 5 px on every side. It starts visible,
        // while the tabs start hidden.
        emptyView = Gxt3Factory.createText(ComponentNode.getUIConsts().noMediaSelectedMsg());
        emptyView.getElement().getStyle().setPadding(5, Style.Unit.PX);
        sidebar.add(emptyView, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

        tabContainer = new CompontTabContainer<ASBUModel>();
        tabContainer.addComponent(new MediaInformationTab());
        tabContainer.addComponent(new MediaInformationTabTwo());
        tabContainer.setVisible(false);
        sidebar.add(tabContainer, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
       
        east.add(sidebar);

        return east;
    }

}
