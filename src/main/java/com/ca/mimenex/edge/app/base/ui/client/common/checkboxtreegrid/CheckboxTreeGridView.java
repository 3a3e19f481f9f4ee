/*
 * Draws each tree-column node with a check box whose state it asks the owning grid for, and
 * redraws a single box when the grid changes a check, so a toggle needs no row re-render.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid;

import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.widget.core.client.grid.GridView;
import com.sencha.gxt.widget.core.client.tree.Tree;
import com.sencha.gxt.widget.core.client.tree.TreeView;
import com.sencha.gxt.widget.core.client.treegrid.TreeGridView;

/**
 * The view of a CheckboxTreeGrid: it renders a check box before each node of the tree column,
 * checked when the grid holds the node as checked.
 */
public class CheckboxTreeGridView<M> extends TreeGridView<M>
{
    public CheckboxTreeGridView(GridView.GridAppearance appearance)
    {
        super(appearance);
    }

    @Override
    public SafeHtml getTemplate(M m, String id, SafeHtml text, ImageResource icon, boolean checkable,
            Tree.Joint joint, int level)
    {
        SafeHtmlBuilder sb = new SafeHtmlBuilder();
        // Passes true instead of the checkable argument, so every node gets a box, and takes the
        // state from the grid rather than from the tree.
        tree.getTreeAppearance().renderNode(sb, id, text, tree.getStyle(), icon, true, getCheckState(m), joint,
                level - 1, TreeView.TreeViewRenderMode.ALL);
        return sb.toSafeHtml();
    }

    private Tree.CheckState getCheckState(M m)
    {
        // Assumes the tree is a CheckboxTreeGrid, which that grid's constructor arranges; any
        // other tree would throw a ClassCastException here.
        return ((CheckboxTreeGrid<M>) tree).isChecked(m) ? Tree.CheckState.CHECKED : Tree.CheckState.UNCHECKED;
    }

    /**
     * Redraws the check box of a rendered node.
     */
    void onCheckChange(M m, boolean checked)
    {
        Tree.TreeNode<M> node = findNode(m);
        // Nodes that are not rendered yet are skipped, because getTemplate draws their state from
        // the grid when they render.
        if (node == null || !tree.isViewReady())
        {
            return;
        }
        XElement element = getElement(node);
        // Each lookup needs the one before it, so a missing element, container or check box ends
        // the update without a change.
        XElement container = element == null ? null : getElementContainer(node);
        XElement checkElement = container == null ? null : tree.getTreeAppearance().getCheckElement(container);
        if (checkElement != null)
        {
            tree.getTreeAppearance().onCheckChange(element, checkElement, true,
                    checked ? Tree.CheckState.CHECKED : Tree.CheckState.UNCHECKED);
        }
    }
}
