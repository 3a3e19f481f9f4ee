/*
 * Builds AutoSizeComboBox instances that are ready to use. One is for key-name models, keyed by
 * their key and labelled by their name. The other is for plain strings, which serve as both key
 * and label. Each factory creates the store, wraps it in an AutoSizeComboBoxCell with a label
 * provider, and passes the cell to the box. The box links itself back to the cell, so the list
 * widens to the longest label.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;

public class AutoSizeComboBoxUtil {
	
	public static AutoSizeComboBox<ComboBoxEx.KeyNameModel> createAutoSizeCoboBox()
	{
		ListStore<ComboBoxEx.KeyNameModel> store = new ListStore<ComboBoxEx.KeyNameModel>(new ModelKeyProvider<ComboBoxEx.KeyNameModel>() {

			@Override
			public String getKey(ComboBoxEx.KeyNameModel item) {
		
				return item.getKey();
			}
		});
		AutoSizeComboBox.AutoSizeComboBoxCell<ComboBoxEx.KeyNameModel> cell = new AutoSizeComboBox.AutoSizeComboBoxCell<ComboBoxEx.KeyNameModel>(store, new LabelProvider<ComboBoxEx.KeyNameModel>() {
		  
			@Override
			public String getLabel(ComboBoxEx.KeyNameModel item) {
				
				return item.getName();
			}
		});
		return new AutoSizeComboBox<ComboBoxEx.KeyNameModel>(cell);
	}

	public static AutoSizeComboBox<String> createAutoSizeSimpleComboBox()
	{
		ListStore<String> store = new ListStore<String>(new ModelKeyProvider<String>() {

			@Override
			public String getKey(String item) {
		
				return item;
			}
		});
		AutoSizeComboBox.AutoSizeComboBoxCell<String> cell = new AutoSizeComboBox.AutoSizeComboBoxCell<String>(store, new LabelProvider<String>() {
		  
			@Override
			public String getLabel(String item) {
				return item;
			}
		});
		return new AutoSizeComboBox<String>(cell);
	}
}
