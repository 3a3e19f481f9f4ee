/*
 * Builds an AutoSizeComboBox for id-name models. The store is keyed by the id turned into a
 * string, and entries are labelled by name, so the list widens to fit the longest name.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;

public class AutoSizeComboBoxUtilID {
	
	public static AutoSizeComboBox<ComboBoxEx.IdNameModel> createAutoSizeCoboBox()
	{
		ListStore<ComboBoxEx.IdNameModel> store = new ListStore<ComboBoxEx.IdNameModel>(new ModelKeyProvider<ComboBoxEx.IdNameModel>() {

			@Override
			public String getKey(ComboBoxEx.IdNameModel item) {
		
				// The store needs string keys, so the numeric id is converted; two items with the
				// same id get the same key.
				return String.valueOf(item.getId());
			}
		});
		AutoSizeComboBox.AutoSizeComboBoxCell<ComboBoxEx.IdNameModel> cell = new AutoSizeComboBox.AutoSizeComboBoxCell<ComboBoxEx.IdNameModel>(store, new LabelProvider<ComboBoxEx.IdNameModel>() {
		  
			@Override
			public String getLabel(ComboBoxEx.IdNameModel item) {
		
				return item.getName();
			}
		});
		return  new AutoSizeComboBox<ComboBoxEx.IdNameModel>(cell);
	}


}
