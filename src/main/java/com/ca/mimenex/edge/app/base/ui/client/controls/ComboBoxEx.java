/*
 * A non-editable GXT combo box that closes its list and commits the picked item as its value
 * whenever a selection event arrives, plus two ready-made cells for id/name and key/name records.
 * Both constructors apply the same setup and register the box as its own selection handler, so
 * onSelection runs for every pick. The cells key their store by the record's id text or key string
 * and label items by name.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.ComboBox;

public class ComboBoxEx<T> extends ComboBox<T> implements SelectionHandler<T> {

	/**
	 * The store is built from the given key provider, so item identity in the list follows that
	 * key. Editing is off, so only list items can be chosen, and TriggerAction.ALL makes the
	 * trigger show the whole list rather than a filtered one.
	 */
	public ComboBoxEx(ModelKeyProvider<? super T> keyProvider, LabelProvider<? super T> labelProvider) {
		super(new ListStore<T>(keyProvider), labelProvider);
		this.setEditable(false);
		this.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		this.addSelectionHandler(this);
	}

	public ComboBoxEx(ComboBoxCell<T> cell) {
		super(cell);
		this.setEditable(false);
		this.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		this.addSelectionHandler(this);
	}

	@Override
	public void onSelection(SelectionEvent<T> event) {
		T t = event.getSelectedItem();
		this.setExpanded(false);
		this.setValue(t, true);
	}

	static public class IdNameModel {
		public IdNameModel(){
		}

		public IdNameModel(int id, String name) {
			this.id = id;
			this.name = name;
		}
		int id;
		String name;
		
		public int getId() {
			return id;
		}
		
		public void setId(int id) {
			this.id = id;
		}
		
		public String getName() {
			return this.name;
		}
		
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Keys each item by the decimal text of its int id, so id 7 gives key "7" and two models with
	 * the same id share a key; labels come from getName.
	 */
	static public class IdNameComboBoxCell extends ComboBoxCell<IdNameModel> {

		public IdNameComboBoxCell() {
			super(new ListStore<IdNameModel>(new ModelKeyProvider<IdNameModel>() {
				@Override
				public String getKey(IdNameModel item) {
					return String.valueOf(item.getId());
				}
			}), new LabelProvider<IdNameModel>() {
				@Override
				public String getLabel(IdNameModel item) {
					return item.getName();
				}
			});
		}
	}

	static public class KeyNameModel {
		public KeyNameModel(){
		}
		
		public KeyNameModel(String key, String name) {
			this.key = key;
			this.name = name;
		}
		String key;
		String name;
		
		public String getKey(){
			return key;
		}
		
		public void setKey(String key){
			this.key =key;
		}
		
		public String getName() {
			return this.name;
		}
		
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Keys each item by its own key string and labels it by name, passing whatever getKey returns
	 * straight to the store.
	 */
	static public class KeyNameComboBoxCell extends ComboBoxCell<KeyNameModel> {

		public KeyNameComboBoxCell() {
			super(new ListStore<KeyNameModel>(new ModelKeyProvider<KeyNameModel>() {
				@Override
				public String getKey(KeyNameModel item) {
					return item.getKey();
				}
			}), new LabelProvider<KeyNameModel>() {
				@Override
				public String getLabel(KeyNameModel item) {
					return item.getName();
				}
			});
		}
	}
}
