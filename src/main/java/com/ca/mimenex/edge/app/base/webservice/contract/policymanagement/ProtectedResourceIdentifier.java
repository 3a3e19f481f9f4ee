/*
 * Compares and hashes on id and type, so equal identifiers find each other in hash sets and maps
 * as long as neither field changes after insertion.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

import java.io.Serializable;

/**
 * Identifies a resource a plan protects: its id and what kind of resource it is.
 */
public class ProtectedResourceIdentifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private ProtectedResourceType type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ProtectedResourceType getType() {
		return type;
	}

	public void setType(ProtectedResourceType type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so a null argument returns false without a separate check.
		if (!(obj instanceof ProtectedResourceIdentifier))
			return false;
		ProtectedResourceIdentifier other = (ProtectedResourceIdentifier) obj;
		return id == other.id && type == other.type;
	}

	@Override
	public int hashCode() {
		// Example: id 3 with type null hashes to 93; an enum's hashCode is identity-based, so with
		// a type set the hash can differ between runs.
		return 31 * id + (type == null ? 0 : type.hashCode());
	}
}
