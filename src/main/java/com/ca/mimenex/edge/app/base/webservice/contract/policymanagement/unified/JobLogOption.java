package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

public enum JobLogOption {
}
