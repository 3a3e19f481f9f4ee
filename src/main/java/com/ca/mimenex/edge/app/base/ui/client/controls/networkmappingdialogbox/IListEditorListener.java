/*
 * Callback a ListEditor invokes after re-checking its rows, passing whether any error remains.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox;

public interface IListEditorListener
{
	void onErrorCheckComplete(ListEditor sender, boolean hasError);
}
