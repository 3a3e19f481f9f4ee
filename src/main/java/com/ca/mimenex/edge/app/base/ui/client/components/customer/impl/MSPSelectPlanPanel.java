/*
 * Builds a two-list picker for assigning plans to a customer. The left grid pages through
 * available plans fetched from the MSP service, the right grid holds the chosen plans, and arrow
 * images move plans between the two. Left-side data flows from the PagingLoader through the
 * RpcProxy into onLoadPagingResult and the remote service call, and each returned page is bound
 * into leftStore. After every page, markSelectedPlans greys out left rows whose policy id is also
 * in the right list. Moving plans right adds them to rightStore and greys their left rows; moving
 * them left removes them from rightStore and clears the grey marker. Callers read the result
 * through getSelectedPlans.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.customer.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.MSPService;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.MSPServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.model.PolicyInfoProperties;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerDetail;
import com.ca.mimenex.edge.app.msp.webservice.contract.PlanPagingConfig;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.messages.client.DefaultMessages;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CenterLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out three children side by side: the paged available list, a narrow column of move buttons,
 * and the selected list.
 */
public class MSPSelectPlanPanel extends HorizontalLayoutContainer {

    private NodeUIConstants constants = ComponentNode.getUIConsts();

    /**
     * Relative width given to the available-plans side through HorizontalLayoutData; values at or
     * below 1 are read as fractions of the width rather than pixels.
     */
    private double LEFT_WIDTH = 0.60;

    /**
     * Relative width of the selected-plans side; together with LEFT_WIDTH it adds up to 1, and the
     * 30 pixel button column sits between the two.
     */
    private double RIGHT_WIDTH = 0.40;

    /**
     * Page size for the toolbar and therefore the loader's limit, so a request for page 3 asks for
     * offset 100 and count 50.
     */
    private static final int PAGING_SIZE = 50;

    private ContentPanel availablePlansPanel;

    private PagingToolBar pagingBar;

    private ListStore<PolicyInfo> leftStore;

    private Grid<PolicyInfo> leftGrid;

    private ListStore<PolicyInfo> rightStore;

    private Grid<PolicyInfo> rightGrid;

    private LabelToolItem rightStatusText;

    /**
     * One RPC proxy shared by every instance of this panel.
     */
    private static final MSPServiceAsync service = GWT.create(MSPService.class);

    private CustomerDetail customerDetail;

    /**
     * Decides which customer id is sent when fetching available plans, and whether loadData
     * preloads the customer's existing plans into the right grid.
     */
    private boolean isEdit;

    /**
     * Property access for PolicyInfo, used for the plan name column
     */
    public static final PolicyInfoProperties props = GWT.create(PolicyInfoProperties.class);

    /**
     * Drives left-grid paging; its results replace leftStore's contents page by page.
     */
    private PagingLoader<PagingLoadConfig, PagingLoadResult<PolicyInfo>> loader;

    /**
     * isEdit is unboxed into a primitive field, so a null argument throws a NullPointerException
     * here. In edit mode customerDetail must be non-null, because loadData and onLoadPagingResult
     * dereference it.
     */
    public MSPSelectPlanPanel(CustomerDetail customerDetail, Boolean isEdit) {
        super();
        this.isEdit = isEdit;
        this.customerDetail = customerDetail;
        HorizontalLayoutContainer main = this;
        main.ensureDebugId("cd7341f2-3bbc-4962-93f5-55061f095b0b");

        // The left side takes 60 percent of the width and the full height.
        main.add(createAvailablePlansPanel(), new HorizontalLayoutContainer.HorizontalLayoutData(LEFT_WIDTH, 1d));
        // add button, remove button
        main.add(createButtonPanel());
        main.add(createSelectedPlansPanel(), new HorizontalLayoutContainer.HorizontalLayoutData(RIGHT_WIDTH, 1d));

        createMoveButtonsPanel();

        // Defaultly first page is display
        loadData();
    }

    /**
     * Builds the fixed-width column of four clickable images: add all, add selected, remove
     * selected and remove all. Each handler checks for an empty source list or an empty selection
     * before delegating to addSelectedPlans or removeSelectedPlans.
     */
    private Widget createButtonPanel() {
        VBoxLayoutContainer main = new VBoxLayoutContainer();
        main.ensureDebugId("8415e9b4-fd64-44de-a23f-21480203841e");
        main.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
        main.setHeight(400);
        main.setWidth(30);

        // An empty 200 pixel spacer that pushes the images down toward the middle of the 400 pixel
        // column.
        SimpleContainer holder = new SimpleContainer();
        holder.ensureDebugId("1872927f-6df4-4405-878f-ee50378ac7dc");
        holder.setHeight(200);
        holder.setWidth(10);
        main.add(holder);

        ImageBundles imageBundles = NodeManager.getInstance().getImageBundles();

        // add all image
        Image image = AbstractImagePrototype.create(imageBundles.move_all_right()).createImage();
        image.ensureDebugId("4ded9081-b0ee-45a6-ace1-d2d61c5c77cd");
        image.setTitle(constants.addAllPlan());
        image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        image.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Shows a warning instead of moving anything when no page of available plans is
                // loaded.
                if (null == leftStore.getAll() || leftStore.getAll().size() == 0) {
                    Gxt3Factory.showWarningMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.noAvailablePlansLeft());
                    return;
                }
                // leftStore only holds the currently loaded page, so "add all" moves up to
                // PAGING_SIZE plans, not every plan the server knows.
                addSelectedPlans(leftStore.getAll(), leftGrid, rightGrid);
            }
        });
        main.add(image);

        // add template
        image = AbstractImagePrototype.create(imageBundles.move_right()).createImage();
        image.ensureDebugId("51e55c31-cd9e-49bf-b352-4134d6698d1f");
        image.setTitle(constants.addSelectedPlan());
        image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        image.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                if (null == leftStore.getAll() || leftStore.getAll().size() == 0) {
                    Gxt3Factory.showWarningMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.noAvailablePlansLeft());
                    return;
                }
                // Only rows the user has highlighted in the multi-select grid are moved.
                List<PolicyInfo> selectedItems = leftGrid.getSelectionModel().getSelectedItems();
                if (null == selectedItems || selectedItems.size() == 0) {
                    new AlertMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.selectPlansLeft()).show();
                    return;
                }
                addSelectedPlans(selectedItems, leftGrid, rightGrid);
            }
        });
        // Adds 10 pixels of top margin to separate this image from the one above it.
        main.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 0)));

        // remove template
        image = AbstractImagePrototype.create(imageBundles.move_left()).createImage();
        image.ensureDebugId("97840402-f021-42df-89df-8d4e8a5940ae");
        image.setTitle(constants.removeSelectedPlan());
        image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        image.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                if (null == rightStore.getAll() || rightStore.getAll().size() == 0) {
                    new AlertMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.noSelectedPlansRight()).show();
                    return;
                }
                List<PolicyInfo> selectedItems = rightGrid.getSelectionModel().getSelectedItems();
                if (null == selectedItems || selectedItems.size() == 0) {
                    new AlertMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.selectPlansRight()).show();
                    return;
                }
                removeSelectedPlans(selectedItems, rightGrid, leftGrid);
            }
        });
        main.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 0)));

        // remove all image
        image = AbstractImagePrototype.create(imageBundles.move_all_left()).createImage();
        image.ensureDebugId("04f079e4-9299-4472-be04-2b8313f6ef07");
        image.setTitle(constants.removeAllPlan());
        image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        image.addClickHandler((new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                if (null == rightStore.getAll() || rightStore.getAll().size() == 0) {
                    new AlertMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.noSelectedPlansRight()).show();
                    return;
                }

                // removeSelectedPlans collects the items into its own list and removes them only
                // after walking this one. The store is therefore not changed while its own list is
                // being iterated.
                List<PolicyInfo> allItems = rightStore.getAll();
                removeSelectedPlans(allItems, rightGrid, leftGrid);

            }
        }));
        main.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 0)));

        return main;
    }

    /**
     * Builds the left side: a title, a rule, the paged grid and the paging toolbar. This is also
     * where the loader chain is wired up to feed leftStore.
     */
    private Widget createAvailablePlansPanel() {

        VerticalLayoutContainer main = new VerticalLayoutContainer();
        main.ensureDebugId("1e5e2914-f088-466a-9f4e-2c3dff41bcb6");
        Widget title = Gxt3Factory.createText(constants.availablePlan());
        main.add(title);
        title.getElement().getStyle().setFontSize(15, Style.Unit.PT);
        main.add(new HTML("<HR>"));

        availablePlansPanel = new ContentPanel();
        availablePlansPanel.setHeadingHtml(constants.availablePlan());
        availablePlansPanel.ensureDebugId("d79cb5b9-eef1-4d7e-be5c-e42c4279727e");
        // add paging toolBar
        pagingBar = new PagingToolBar(PAGING_SIZE);
        pagingBar.ensureDebugId("8b0295cb-473d-4058-9909-46e5717721c1");

        // Lets the loader call this panel: each paging request is forwarded to onLoadPagingResult
        // with the toolbar's offset and limit.
        RpcProxy<PagingLoadConfig, PagingLoadResult<PolicyInfo>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<PolicyInfo>>() {

            @Override
            public void load(PagingLoadConfig loadConfig,
                    final AsyncCallback<PagingLoadResult<PolicyInfo>> callback) {
                onLoadPagingResult(loadConfig, callback);
            }

        };

        // Keys records by policy id, so two PolicyInfo objects with the same id count as the same
        // record in this store.
        leftStore = new ListStore<PolicyInfo>(new ModelKeyProvider<PolicyInfo>() {

            @Override
            public String getKey(PolicyInfo item) {
                return String.valueOf(item.getPolicyId());
            }

        });

        loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<PolicyInfo>>(proxy);
        loader.setRemoteSort(true);
        // After each load, this binding replaces leftStore's contents with the page's data.
        loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, PolicyInfo, PagingLoadResult<PolicyInfo>>(
                leftStore));

        // The toolbar's buttons now call the loader, and the toolbar shows the returned total
        // length.
        pagingBar.bind(loader);

        // Grid
        List<ColumnConfig<PolicyInfo, ?>> configList = createColumns();
        leftGrid = Gxt3Factory.createMultiSelectGrid(leftStore, configList);
        leftGrid.getView().setEmptyText(constants.noAvailablePlans());
        leftGrid.ensureDebugId("8c704b9c-0847-48c4-8f1e-17f57130c990");

        leftGrid.setBorders(false);
        leftGrid.getView().setEmptyText(constants.noAvailablePlans());
        // The single name column stretches to fill the grid width.
        leftGrid.getView().setAutoExpandColumn(configList.get(0));
        leftGrid.getView().setForceFit(true);
        // The grid is tied to the loader but shows no load mask while a page is fetched.
        leftGrid.setLoader(loader);
        leftGrid.setLoadMask(false);
        // A height of 1 lets the grid take the height left over after the title, rule and paging
        // bar.
        main.add(leftGrid, new VerticalLayoutContainer.VerticalLayoutData(-1, 1));

        // add paging tool bar
        main.add(pagingBar,
                new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 0, 20, 0)));

        return main;
    }

    /**
     * Builds the right side. Its grid has no loader: rightStore changes only through the move
     * actions and loadData.
     */
    private Widget createSelectedPlansPanel() {
        // Uses the same policy-id key as leftStore, so a plan is identified by id on both sides.
        rightStore = new ListStore<PolicyInfo>(new ModelKeyProvider<PolicyInfo>() {

            @Override
            public String getKey(PolicyInfo item) {
                return String.valueOf(item.getPolicyId());
            }
        });

        VerticalLayoutContainer main = new VerticalLayoutContainer();
        main.ensureDebugId("e6a8894e-320a-45a3-b500-469b7d2973d2");
        Widget title = Gxt3Factory.createText(constants.selectedPlans());
        main.add(title);
        title.getElement().getStyle().setFontSize(15, Style.Unit.PT);

        main.add(new HTML("<HR>"));

        List<ColumnConfig<PolicyInfo, ?>> configList = createColumns();
        // A fresh column list is built for each grid, so the two grids never share ColumnConfig
        // instances.
        rightGrid = Gxt3Factory.createMultiSelectGrid(rightStore, createColumns());
        rightGrid.getView().setEmptyText(constants.noAvailablePlans());
        rightGrid.ensureDebugId("f4d7548d-a3dd-4e1c-bf75-7fc7f7d647b8");

        rightGrid.setBorders(false);
        rightGrid.getView().setEmptyText(constants.noAvailablePlans());
        rightGrid.getView().setAutoExpandColumn(configList.get(0));
        rightGrid.getView().setForceFit(true);

        main.add(rightGrid, new VerticalLayoutContainer.VerticalLayoutData(-1, 1, new Margins(0, 0, 20, 0)));

        return main;
    }

    /**
     * Returns a new list holding one unsortable plan-name column without a header menu. Each call
     * builds new objects.
     */
    private List<ColumnConfig<PolicyInfo, ?>> createColumns() {
        List<ColumnConfig<PolicyInfo, ?>> configList = new ArrayList<ColumnConfig<PolicyInfo, ?>>();

        ColumnConfig<PolicyInfo, String> nameConfig = new ColumnConfig<PolicyInfo, String>(props.policyName(), 150,
                constants.planName());
        nameConfig.setMenuDisabled(true);
        nameConfig.setSortable(false);

        nameConfig.setCell(new AbstractCell<String>() {

            @Override
            public void render(Cell.Context context, String value, SafeHtmlBuilder sb) {
                // Escapes the plan name so markup characters in it are shown as text rather than
                // rendered.
                sb.appendEscaped(value);
            }
        });

        configList.add(nameConfig);

        return configList;
    }

    /**
     * Builds a second, vertical set of the same four move images, spaced with line breaks and
     * centered. Its handlers follow the same checks and delegation as those in createButtonPanel.
     */
    private Widget createMoveButtonsPanel() {
        ImageBundles imageBundles = NodeManager.getInstance().getImageBundles();
        VerticalLayoutContainer buttonsPanel = new VerticalLayoutContainer();
        buttonsPanel.ensureDebugId("e4e65cbb-84f9-4707-823f-a9668c6a05d7");
        // add all image
        Image image = AbstractImagePrototype.create(imageBundles.move_all_right()).createImage();
        image.ensureDebugId("4ded9081-b0ee-45a6-ace1-d2d61c5c77cd");
        image.setTitle(constants.addAllPlan());
        image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        image.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                if (null == leftStore.getAll() || leftStore.getAll().size() == 0) {
                    Gxt3Factory.showWarningMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.noAvailablePlansLeft());
                    return;
                }
                addSelectedPlans(leftStore.getAll(), leftGrid, rightGrid);
            }
        });
        buttonsPanel.add(image);

        buttonsPanel.add(new HTML("<br>"));
        // add template
        image = AbstractImagePrototype.create(imageBundles.move_right()).createImage();
        image.ensureDebugId("51e55c31-cd9e-49bf-b352-4134d6698d1f");
        image.setTitle(constants.addSelectedPlan());
        image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        image.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                if (null == leftStore.getAll() || leftStore.getAll().size() == 0) {
                    Gxt3Factory.showWarningMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.noAvailablePlansLeft());
                    return;
                }
                List<PolicyInfo> selectedItems = leftGrid.getSelectionModel().getSelectedItems();
                if (null == selectedItems || selectedItems.size() == 0) {
                    new AlertMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.selectPlansLeft()).show();
                    return;
                }
                addSelectedPlans(selectedItems, leftGrid, rightGrid);
            }
        });
        buttonsPanel.add(image);

        buttonsPanel.add(new HTML("<br>"));
        // remove template
        image = AbstractImagePrototype.create(imageBundles.move_left()).createImage();
        image.ensureDebugId("97840402-f021-42df-89df-8d4e8a5940ae");
        image.setTitle(constants.removeSelectedPlan());
        image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        image.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                if (null == rightStore.getAll() || rightStore.getAll().size() == 0) {
                    new AlertMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.noSelectedPlansRight()).show();
                    return;
                }
                List<PolicyInfo> selectedItems = rightGrid.getSelectionModel().getSelectedItems();
                if (null == selectedItems || selectedItems.size() == 0) {
                    new AlertMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.selectPlansRight()).show();
                    return;
                }
                removeSelectedPlans(selectedItems, rightGrid, leftGrid);
            }
        });
        buttonsPanel.add(image);

        buttonsPanel.add(new HTML("<br>"));
        // remove all image
        image = AbstractImagePrototype.create(imageBundles.move_all_left()).createImage();
        image.ensureDebugId("04f079e4-9299-4472-be04-2b8313f6ef07");
        image.setTitle(constants.removeAllPlan());
        image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        image.addClickHandler((new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                if (null == rightStore.getAll() || rightStore.getAll().size() == 0) {
                    new AlertMessageBox(ComponentNode.getCommonConstants().warning(),
                            constants.noSelectedPlansRight()).show();
                    return;
                }

                List<PolicyInfo> allItems = rightStore.getAll();
                removeSelectedPlans(allItems, rightGrid, leftGrid);

            }
        }));

        buttonsPanel.add(image);

        buttonsPanel.add(new HTML("<br>"));
        CenterLayoutContainer centerContainer = new CenterLayoutContainer();
        centerContainer.setWidget(buttonsPanel);

        return centerContainer;

    }

    /**
     * The parameter names hide the fields: here rightGrid is the source and leftGrid is the
     * target. For example, with right ids 3 and 7, removing 7 clears the grey marker on row 7 if
     * the current left page shows it and leaves the left page unchanged otherwise; the right list
     * ends with only 3.
     */
    private void removeSelectedPlans(List<PolicyInfo> models, Grid<PolicyInfo> rightGrid, Grid<PolicyInfo> leftGrid) {
        // Holds the records to remove, so removal happens only after the loop over models
        // finishes.
        List<PolicyInfo> tempModels = new ArrayList<PolicyInfo>();
        List<PolicyInfo> leftModels = leftGrid.getStore().getAll();

        for (PolicyInfo model : models) {
            tempModels.add(model);

            for (PolicyInfo leftModel : leftModels) {
                // Matching uses the policy id, because the left page may hold a different
                // PolicyInfo object for the same plan.
                if (leftModel.getPolicyId() == model.getPolicyId()) {
                    // getRow returns null when the row is not rendered, for example when the plan
                    // is not on the current page.
                    Element el = leftGrid.getView().getRow(leftModel);
                    if (el != null) {
                        el.removeClassName("x-item-disabled");
                    }
                    break;
                }
            }
            if (models.isEmpty()) {
                return;
            }

        }
        // Removing the records from the right store is what takes them out of getSelectedPlans.
        for (PolicyInfo model : tempModels) {
            rightGrid.getStore().remove(model);
        }

    }

    /**
     * Copies the plans into the right store, greys their left rows and clears their left
     * selection. An empty list returns at once.
     */
    private void addSelectedPlans(List<PolicyInfo> models, Grid<PolicyInfo> leftGrid, Grid<PolicyInfo> rightGrid) {
        if (models.isEmpty()) {
            return;
        }
        List<PolicyInfo> rightModels = rightGrid.getStore().getAll();

        for (PolicyInfo model : models) {
            // Plans already in the right list, as judged by List.contains, are not added a second
            // time, so repeated clicks do not create duplicates.
            if (!rightModels.contains(model)) {
                rightGrid.getStore().add(model);
            }
            // Only a CSS class is added. The plan stays in leftStore and is still visible, just
            // greyed.
            Element el = leftGrid.getView().getRow(model);
            if (el != null) {
                el.addClassName("x-item-disabled");
            }
            // Deselecting the rows stops the same rows from being sent again by the next "add
            // selected" click.
            leftGrid.getSelectionModel().deselect(model);

        }
    }

    /**
     * Translates the loader's offset and limit into the service's paging config. For example, page
     * 2 with a size of 50 gives start index 50 and count 50.
     */
    private void onLoadPagingResult(PagingLoadConfig loadConfig,
            final AsyncCallback<PagingLoadResult<PolicyInfo>> callback) {
        PlanPagingConfig pageConfig = new PlanPagingConfig();
        pageConfig.setStartIndex(loadConfig.getOffset());
        pageConfig.setCount(loadConfig.getLimit());
        // Outside edit mode the request is sent with customer id 0.
        int customerId = isEdit ? customerDetail.getCustomer().getId() : 0;
        service.getAvailableMspPlans(customerId, pageConfig,
                new BaseAsyncCallback<PagingLoadResult<PolicyInfo>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        // Runs BaseAsyncCallback's own failure handling, then reports the failure
                        // to the loader so the load finishes.
                        super.onFailure(caught);
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(PagingLoadResult<PolicyInfo> result) {
                        // Appends the customer's existing plans to every page and raises the total
                        // by their count. For example, 50 of 120 plans plus 2 existing plans gives
                        // 52 rows on the page and a total of 122.
                        if (customerDetail != null && customerDetail.getPlans() != null) {
                            for (PolicyInfo plan : customerDetail.getPlans()) {
                                result.getData().add(plan);
                            }
                            result.setTotalLength(result.getTotalLength() + customerDetail.getPlans().size());
                        }

                        // The callback must come first. Only after it does the binding fill
                        // leftStore with the new page; marking earlier would scan the previous
                        // page.
                        callback.onSuccess(result);
                        markSelectedPlans();
                    }
                });
    }

    /**
     * Shows "empty" when no plans are selected. Otherwise it passes start 1, the current count and
     * the total, so 3 plans give start 1, end 3 and total 3.
     */
    protected void refreshRightStatusText() {
        int totalCount = rightStore.getAll().size();
        int currentCount = rightStore.size();
        int start = currentCount == 0 ? 0 : 1;
        if (totalCount == 0) {
            rightStatusText.setLabel(DefaultMessages.getMessages().pagingToolBar_emptyMsg());
        } else {
            rightStatusText.setLabel(DefaultMessages.getMessages().pagingToolBar_displayMsg(start,
                    currentCount, totalCount));
        }
    }

    /**
     * pagingBar.first() starts an asynchronous load at offset 0. The loop below therefore fills
     * the right grid before the page arrives, and markSelectedPlans in onSuccess can then grey the
     * matching left rows.
     */
    public void loadData() {
        pagingBar.first();
        // in edit mode, show the customer's existing plans as selected
        if (isEdit) {
            // A customer without plans leaves the right grid empty.
            if (customerDetail.getPlans() == null) {
                return;
            }
            for (PolicyInfo plan : customerDetail.getPlans()) {
                rightGrid.getStore().add(plan);
            }
        }
    }

    /**
     * Returns the right store's contents, which are the plans chosen in this panel.
     */
    public List<PolicyInfo> getSelectedPlans() {

        return rightStore.getAll();
    }

    /**
     * Compares every left record with every right record by policy id and greys the matching
     * rendered rows. It returns early when either side is empty.
     */
    public void markSelectedPlans() {
        List<PolicyInfo> leftModels = leftStore.getAll();
        List<PolicyInfo> rightModels = rightStore.getAll();
        if (leftModels.isEmpty() || rightModels.isEmpty()) {
            return;
        }
        for (PolicyInfo model : leftModels) {
            for (PolicyInfo rightModel : rightModels) {
                if (model.getPolicyId() == rightModel.getPolicyId()) {
                    Element el = leftGrid.getView().getRow(model);
                    if (el != null) {
                        el.addClassName("x-item-disabled");
                        // The break sits inside the null check, so when a matching row is not
                        // rendered the inner loop keeps scanning the remaining right plans.
                        break;
                    }
                }
            }
        }
    }

}
