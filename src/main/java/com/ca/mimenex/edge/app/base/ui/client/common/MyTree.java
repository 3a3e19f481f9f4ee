package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.model.FileModel;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.tree.Tree;

/**
 * The GXT 3 tree of files and folders in the browse window; getNode finds the node of a model so
 * the window can collapse it again.
 */
public class MyTree extends Tree<FileModel, String>
{
    public MyTree(TreeStore<FileModel> store, ValueProvider<? super FileModel, String> valueProvider)
    {
        super(store, valueProvider);
    }

    public TreeNode<FileModel> getNode(FileModel model)
    {
        // Returns the tree's node for the model, which the browse window uses to collapse it
        // again.
        return findNode(model);
    }
}
