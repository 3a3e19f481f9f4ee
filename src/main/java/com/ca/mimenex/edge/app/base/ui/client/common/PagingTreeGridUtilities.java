/*
 * Pages the children of a tree-grid node. loadSubTree swaps a node's children for a loading
 * placeholder row, asks an IDataLoader for one page, then puts either that page or a failure row
 * under the node. When a page does not cover every record, handleLoadingSuccess puts a paging-bar
 * row at the top and bottom of the page. These control rows are PagingControlTreeModel instances
 * whose kind is kept as a model property, and PagingTreeGridCellRenderer turns them into widgets.
 * The paging bar and the retry link call loadSubTree again for the control row's parent, so the
 * cycle repeats; renderer subclasses supply the page size and the loader.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.extjs.gxt.ui.client.Style.VerticalAlignment;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.extjs.gxt.ui.client.data.TreeModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.treegrid.TreeGrid;
import com.extjs.gxt.ui.client.widget.treegrid.WidgetTreeGridCellRenderer;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Cursor;
import com.google.gwt.dom.client.Style.TextDecoration;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class PagingTreeGridUtilities
{
    /**
     * Made once through GWT deferred binding and shared by every renderer for the loading, failure
     * and retry labels.
     */
    private static UIMessages uiMessages = GWT.create(UIMessages.class);

    public interface IDataLoader
    {
        /**
         * Passed to the loader's callback. handleLoadingSuccess inserts rows into modelList, so
         * the list must accept additions. startIndex, count and totalCount only decide whether
         * paging bars are added.
         */
        static class LoadingResult
        {
            public List<TreeModel> modelList;
            public int startIndex;
            public int count;
            public int totalCount;
        }

        /**
         * The loader must finish by calling either onSuccess or onFailure on the callback. Until
         * then a loading row or the old children stay under the node.
         */
        void load(TreeModel parentModel, int pageIndex, AsyncCallback<LoadingResult> callback);
    }

    public enum PagingControlTreeModelType
    {
        PagingBarModel,
        LoadingModel,
        LoadingFailedModel
    }

    /**
     * Holds its values in the model's property map under the DataIds keys. Its parent is the node
     * whose children are paged, and that parent is the node the widgets reload.
     */
    public static class PagingControlTreeModel extends BaseTreeModel
    {
        private static class DataIds
        {
            public static final String PagingTreeModelType = "PagingTreeModelType";
            public static final String CurrentPageIndex = "CurrentPageIndex";
            public static final String TotalRecordCount = "TotalRecordCount";
        };

        public static PagingControlTreeModel createPagingBarModel(TreeModel parentModel, int currentPageIndex,
                int totalRecordCount)
        {
            PagingControlTreeModel model = new PagingControlTreeModel();
            model.setParent(parentModel);
            model.set(DataIds.PagingTreeModelType, PagingControlTreeModelType.PagingBarModel);
            model.set(DataIds.CurrentPageIndex, currentPageIndex);
            model.set(DataIds.TotalRecordCount, totalRecordCount);
            return model;
        }

        public static PagingControlTreeModel createLoadingModel(TreeModel parentModel)
        {
            PagingControlTreeModel model = new PagingControlTreeModel();
            model.setParent(parentModel);
            model.set(DataIds.PagingTreeModelType, PagingControlTreeModelType.LoadingModel);
            return model;
        }

        /**
         * Stores the page index that failed, so the retry link reloads that same page.
         */
        public static PagingControlTreeModel createLoadingFailedModel(TreeModel parentModel, int pageIndex)
        {
            PagingControlTreeModel model = new PagingControlTreeModel();
            model.setParent(parentModel);
            model.set(DataIds.PagingTreeModelType, PagingControlTreeModelType.LoadingFailedModel);
            model.setCurrentPageIndex(pageIndex);
            return model;
        }

        public PagingControlTreeModelType getPagingTreeModelType()
        {
            return (PagingControlTreeModelType) get(DataIds.PagingTreeModelType);
        }

        /**
         * Unboxes the stored value. Loading rows never set it, so call this only on paging-bar or
         * failed rows.
         */
        public int getCurrentPageIndex()
        {
            return (Integer) get(DataIds.CurrentPageIndex);
        }

        private void setCurrentPageIndex(int pageIndex)
        {
            set(DataIds.CurrentPageIndex, pageIndex);
        }

        /**
         * Only paging-bar rows set the total. On other rows the missing value unboxes as null and
         * throws NullPointerException.
         */
        public int getTotalRecordCount()
        {
            return (Integer) get(DataIds.TotalRecordCount);
        }
    }

    /**
     * Subclasses supply the page size and the loader. The same values must be used for the whole
     * tree, because every reload goes through them.
     */
    public abstract static class PagingTreeGridCellRenderer extends WidgetTreeGridCellRenderer<TreeModel>
    {
        @Override
        public Widget getWidget(final TreeModel model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<TreeModel> store, Grid<TreeModel> grid)
        {
            // Ordinary rows get no widget here, because render sends them to renderForNonWidget.
            if (!(model instanceof PagingControlTreeModel))
            {
                return null;
            }

            final TreeGrid<TreeModel> treeGrid = (TreeGrid<TreeModel>) grid;
            final PagingControlTreeModel pagingControlModel = (PagingControlTreeModel) model;

            // The stored type picks the widget. A row with no type set reaches the switch as null,
            // and the switch throws NullPointerException instead of taking the default branch.
            switch (pagingControlModel.getPagingTreeModelType())
            {
                case PagingBarModel:
                    return createPagingBar(treeGrid, pagingControlModel);

                case LoadingModel:
                    return createLoadingWidget(treeGrid, pagingControlModel);

                case LoadingFailedModel:
                    return createLoadingFailedWidget(treeGrid, pagingControlModel);

                default:
                    return null;
            }
        }

        @Override
        public Object render(TreeModel model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<TreeModel> store, Grid<TreeModel> grid)
        {
            // Control rows go to the widget renderer's render, which builds its cell from
            // getWidget.
            if (!(model instanceof PagingControlTreeModel))
            {
                return renderForNonWidget(model, property, config, rowIndex, colIndex, store, grid);
            }

            return super.render(model, property, config, rowIndex, colIndex, store, grid);
        }

        /**
         * Builds the plain tree cell with its id, text, icon and joint, indented by the store
         * depth minus one.
         */
        public Object renderForNonWidget(TreeModel model, String property, ColumnData config, int rowIndex,
                int colIndex, ListStore<TreeModel> store, Grid<TreeModel> grid)
        {
            config.css = "x-treegrid-column";
            assert(grid instanceof TreeGrid) : "TreeGridCellRenderer can only be used in a TreeGrid";
            TreeGrid tree = (TreeGrid)grid;

            TreeStore ts = tree.getTreeStore();
            int level = ts.getDepth(model);

            String id = getId(tree, model, property, rowIndex, colIndex);
            String text = getText(tree, model, property, rowIndex, colIndex);
            AbstractImagePrototype icon = calculateIconStyle(tree, model, property, rowIndex, colIndex);
            TreePanel.Joint j = calcualteJoint(tree, model, property, rowIndex, colIndex);

            return tree.getTreeView().getTemplate(model, id, text, icon, false, j, level-1);
        }

        /**
         * Page index 2 with a page size of 10 gives a start of 20 for the assertion, which matches
         * the start that loaders report.
         */
        private Widget createPagingBar(final TreeGrid<TreeModel> grid, PagingControlTreeModel model)
        {
            assert needPagingBar(model.getCurrentPageIndex() * getPageSize(), getPageSize(), model.getTotalRecordCount()):
                "Don't need a paging bar.";

            PagingBar<TreeModel> pagingBar = new PagingBar<TreeModel>(getPageSize(), model.getTotalRecordCount(),
                    model.getCurrentPageIndex());

            // The page loader is handed the control row's parent as its parameter, so each page
            // change reloads that node's children.
            pagingBar.setPageLoader(new PagingBar.IPageLoader<TreeModel>()
            {
                public void load(int pageIndex, TreeModel param)
                {
                    // No callback and false means the node's children are replaced in the store
                    // right away by a loading row.
                    loadSubTree(grid, param, pageIndex, getDataLoader(), null, false);
                }
            }, model.getParent());

            return pagingBar;
        }

        /**
         * Spinner image, a 2px spacer cell, then the loading text, all vertically centred.
         */
        private Widget createLoadingWidget(TreeGrid<TreeModel> grid, PagingControlTreeModel model)
        {
            final TableData tdSpace = new TableData();
            tdSpace.setWidth("2px");

            HorizontalPanel panel = new HorizontalPanel();
            panel.setVerticalAlign(VerticalAlignment.MIDDLE);
            panel.add(new Image("/images/default/grid/loading.gif")); //$NON-NLS-1$
            panel.add(new Text(), tdSpace);
            panel.add(new Text(uiMessages.pagingTree_Loading()));

            return panel;
        }

        /**
         * Error icon, the failure text and a bracketed, underlined retry link, separated by 2px
         * spacers.
         */
        private Widget createLoadingFailedWidget(final TreeGrid<TreeModel> grid, final PagingControlTreeModel model)
        {
            final TableData tdSpace = new TableData();
            tdSpace.setWidth("2px");

            HorizontalPanel panel = new HorizontalPanel();
            panel.setVerticalAlign(VerticalAlignment.MIDDLE);
            panel.add(new Image("/images/status_small_error.png")); //$NON-NLS-1$
            panel.add(new Text(), tdSpace);
            panel.add(new Text(uiMessages.pagingTree_LoadingFailed()));
            panel.add(new Text(), tdSpace);

            Anchor link = new Anchor();
            link.setText("[" + uiMessages.pagingTree_Retry() + "]"); //$NON-NLS-1$ //$NON-NLS-2$
            link.getElement().getStyle().setCursor(Cursor.POINTER);
            link.getElement().getStyle().setTextDecoration(TextDecoration.UNDERLINE);
            link.addClickHandler(new ClickHandler()
            {
                public void onClick(ClickEvent event)
                {
                    // Retries the failed page index under the same parent. On success the node's
                    // children, including this failure row, are replaced.
                    loadSubTree(grid, model.getParent(), model.getCurrentPageIndex(), getDataLoader(), null, false);
                }
            });
            panel.add(link);

            return panel;
        }

        protected abstract int getPageSize();
        protected abstract IDataLoader getDataLoader();
    }

    private static boolean needPagingBar(int startIndex, int count, int totalCount)
    {
        // No paging bar is needed only when the page starts at or before the first record and
        // reaches at least the last one. With a start of 0 and a count of 10, totals up
        // to 10 need no bar, while a total of 11 does.
        return !(startIndex <= 0 && startIndex + count >= totalCount);
    }

    /**
     * Changes the loader's list in place, adding a bar row at index 0 and one at the end, both
     * with the same page and total. With 25 records, a page size of 10 and a start of 10, a 10-row
     * page grows to 12 rows.
     */
    private static void handleLoadingSuccess(List<TreeModel> modelList, TreeModel parentModel, int pageIndex,
            int startIndex, int count, int totalCount)
    {
        boolean needPagingControls = needPagingBar(startIndex, count, totalCount);

        if (needPagingControls)
        {
            modelList.add(0, PagingControlTreeModel.createPagingBarModel(parentModel, pageIndex, totalCount));
            modelList.add(PagingControlTreeModel.createPagingBarModel(parentModel, pageIndex, totalCount));
        }
    }

    /**
     * With a callback, the loaded rows go to the caller and the store's children under the node
     * are left for the caller to place. With showLoadingIconOnParent true, the old children stay
     * visible until the result arrives.
     */
    public static void loadSubTree(final TreeGrid<TreeModel> grid, final TreeModel parentModel, final int pageIndex, 
            IDataLoader dataLoader, final AsyncCallback<List<TreeModel>> callback, boolean showLoadingIconOnParent)
    {
        final TreeStore<TreeModel> store = grid.getTreeStore();

        if (!showLoadingIconOnParent)
        {
            // Replace the current children with a loading placeholder
            List<TreeModel> childrenList = store.getChildren(parentModel);
            // The old children are read before the loading row is added, and the loop below
            // removes only those old rows, so the loading row alone remains.
            store.add(parentModel, PagingControlTreeModel.createLoadingModel(parentModel), false);

            for (TreeModel model : childrenList)
            {
                store.remove(model);
            }
        }

        // The callback runs later, so the store may change before it does. Each branch reads the
        // children again at that time.
        dataLoader.load(parentModel, pageIndex, new AsyncCallback<IDataLoader.LoadingResult>()
        {
            public void onFailure(Throwable caught)
            {
                // With a caller callback, failure is reported through onSuccess as a one-row list
                // holding the failure row, so the caller places it like ordinary data.
                PagingControlTreeModel failureModel = PagingControlTreeModel.createLoadingFailedModel(parentModel, pageIndex);

                if (callback != null)
                {
                    List<TreeModel> modelList = new ArrayList<TreeModel>();
                    modelList.add(failureModel);
                    callback.onSuccess(modelList);
                }
                else
                {
                    List<TreeModel> childrenList = store.getChildren(parentModel);
                    store.add(parentModel, failureModel, false);

                    for (TreeModel model : childrenList)
                    {
                        store.remove(model);
                    }
                }
            }

            public void onSuccess(IDataLoader.LoadingResult result)
            {
                // Paging bars are added before delivery, so both branches receive them.
                handleLoadingSuccess(result.modelList, parentModel, pageIndex, result.startIndex, result.count, result.totalCount);

                if (callback != null)
                {
                    callback.onSuccess(result.modelList);
                }
                else
                {
                    List<TreeModel> childrenList = store.getChildren(parentModel);
                    // The new rows are added first, then every earlier child, including the
                    // loading row, is removed.
                    store.add(parentModel, result.modelList, false);

                    for (TreeModel model : childrenList)
                    {
                        store.remove(model);
                    }
                }
            }
        });
    }
}
