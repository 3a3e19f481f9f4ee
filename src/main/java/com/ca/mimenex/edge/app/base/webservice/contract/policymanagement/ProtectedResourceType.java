package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

public enum ProtectedResourceType {
}
