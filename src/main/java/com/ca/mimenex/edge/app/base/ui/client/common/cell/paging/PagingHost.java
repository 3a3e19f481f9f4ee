package com.ca.mimenex.edge.app.base.ui.client.common.cell.paging;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.TreeModel;

/**
 * Holds the paging state of one tree node's children (page size, offset, count of the page and
 * total count). A paging cell click loads another page: the offset is kept and the node's paging
 * tree is asked to load that node's page.
 */
public class PagingHost<M extends TreeModel> implements PagingCell.HasPagingChildren
{
    private M parent;
    private PagingTreeSupport.HasPagingTreeSupport<M> supportHost;
    private int pageSize;
    private int offset;
    private int count;
    private int totalCount;

    /**
     * Offset, count and total count start at 0 until set.
     */
    private PagingHost(M parent, int pageSize, PagingTreeSupport.HasPagingTreeSupport<M> supportHost)
    {
        this.parent = parent;
        this.pageSize = pageSize;
        this.supportHost = supportHost;
    }

    /**
     * @param parent the node whose children are paged
     * @param pageSize the number of children on one page
     * @param supportHost gives the paging tree that loads the pages
     */
    public static <M extends TreeModel> PagingHost<M> create(M parent, int pageSize,
            PagingTreeSupport.HasPagingTreeSupport<M> supportHost)
    {
        return new PagingHost<M>(parent, pageSize, supportHost);
    }

    @Override
    public int getPageSize()
    {
        return pageSize;
    }

    @Override
    public int getOffset()
    {
        return offset;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    @Override
    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    @Override
    public int getTotalCount()
    {
        return totalCount;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    @Override
    public void load(int offset)
    {
        // Stored before the load so the new offset is in place when the page of parent is loaded.
        this.offset = offset;
        PagingTreeSupport.IPagingTree<M> pagingTree = supportHost.getPagingTreeSupport().getPagingTree();
        // Without a paging tree the offset still changes but nothing is loaded.
        if (pagingTree != null)
        {
            pagingTree.loadPageData(parent);
        }
    }
}
