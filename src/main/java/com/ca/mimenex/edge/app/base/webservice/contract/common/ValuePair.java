/*
 * Mutable serializable key and value pair. The empty constructor leaves both null, and with no
 * equals or hashCode, pairs compare by identity.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class ValuePair<K, V> implements Serializable {
	private static final long serialVersionUID = 1L;

	private K key;
	private V value;

	public ValuePair() {
	}

	public ValuePair(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public void setKey(K key) {
		this.key = key;
	}

	public V getValue() {
		return value;
	}

	public void setValue(V value) {
		this.value = value;
	}
}
