/*
 * Lists two node import kinds, HyperV and RPSSelfUIImport.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum ImportNodeType {
	HyperV,
	RPSSelfUIImport;
}
