/*
 * Store sorter that compares two string property values while ignoring case. Other value types,
 * and a null property, fall back to the inherited comparator.
 */
package com.ca.mimenex.edge.app.base.ui.client.model;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreSorter;

import java.util.Comparator;

public class StoreSorterIgnorCase<M extends ModelData> extends StoreSorter<M> {

	@Override
	public int compare(Store<M> store, M m1, M m2, String property) {
		if (property == null) {
			// With no property, whole models are compared, for example by their default ordering.
			return ((Comparator) comparator).compare(m1, m2);
		} else {
			
			Object v1 = m1.get(property);
			Object v2 = m2.get(property);
			if (v1 instanceof String && v2 instanceof String) {
				// For example "apple" and "Apple" compare as 0, so neither is ordered ahead of the
				// other.
				return (((String)v1).compareToIgnoreCase((String)v2));
			} else {
				Comparator comp = (Comparator) comparator;
				return comp.compare(v1, v2);
			}
		}
	}
}
