/*
 * Declares what a context menu reads from its container: a store of models, the store's selection
 * model, whether more items exist beyond the store, and a busy flag.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.syncmenu;

import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.widget.core.client.selection.StoreSelectionModel;

public interface IContextMenuContainer <M>
{
    boolean hasMoreItems();
    Store<M> getStore();
    StoreSelectionModel<M> getSelectionModel();
    boolean isBusy();
}
