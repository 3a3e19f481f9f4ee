/*
 * Callback contract for clicks on the statistic and more-information icons of a tree grid node,
 * receiving the browser event and the node.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid;

import com.google.gwt.user.client.Event;
import com.sencha.gxt.widget.core.client.tree.Tree;

public interface CheckBoxTreeGridListener<M> {

	void onTreeNodeStatisticIconClick(Event event, Tree.TreeNode<M> node);

	void onTreeNodeMoreInformationIconClick(Event event, Tree.TreeNode<M> node);
}
