package com.ca.mimenex.edge.app.base.ui.client.common.cell.paging;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.TreeModel;

/**
 * Used to do paging for a paging tree. The paging tree and cell are taken
 * from the parent when not set on this instance.
 * @see IPagingTree
 */
public class PagingTreeSupport<M extends TreeModel> {
    /**
     * A model type to provide the paging support.
     */
    public interface HasPagingTreeSupport<M extends TreeModel> {
        PagingTreeSupport<M> getPagingTreeSupport();
    }

    public interface IPagingTree<M extends TreeModel> {
        /**
         * Loads the page data of the given parent.
         * @param parent
         */
        void loadPageData(M parent);
    }

    private PagingTreeSupport<M> parent;
    private IPagingTree<M> pagingTree;
    private PagingCell pagingCell;

    public PagingTreeSupport<M> getParent()
    {
        return parent;
    }

    public void setParent(PagingTreeSupport<M> parent)
    {
        this.parent = parent;
    }

    public IPagingTree<M> getPagingTree()
    {
        // An unset paging tree is inherited from the parent chain, so only the root usually needs
        // one; it is null when no ancestor sets it.
        return pagingTree == null && parent != null ? parent.getPagingTree() : pagingTree;
    }

    public void setPagingTree(IPagingTree<M> pagingTree)
    {
        this.pagingTree = pagingTree;
    }

    public PagingCell getPagingCell()
    {
        // Resolved the same way as the paging tree, walking up the parent chain until one is set.
        return pagingCell == null && parent != null ? parent.getPagingCell() : pagingCell;
    }

    public void setPagingCell(PagingCell pagingCell)
    {
        this.pagingCell = pagingCell;
    }
}
