/*
 * Tree node whose key provider builds a path key by joining ancestor keys with "-", so root "a",
 * child "b" and leaf "c" give "a-b-c".
 */
package com.ca.mimenex.edge.app.base.ui.client.common.cell;

import com.sencha.gxt.data.shared.ModelKeyProvider;

public abstract class TreeModel implements ModelKeyProvider<TreeModel>
{
	private TreeModel parent;

	private boolean leaf;

	public TreeModel(TreeModel parent, boolean leaf)
	{
		this.parent = parent;
		this.leaf = leaf;
	}

	public boolean isLeaf()
	{
		return leaf;
	}

	public abstract String getKey();

	public abstract void onSelect();

	@Override
	public String getKey(TreeModel item)
	{
		String key = item.getKey();

		for (TreeModel p = item.parent; p != null; p = p.parent)
		{
			key = p.getKey() + "-" + key;
		}

		return key;
	}
}
