/*
 * The five link categories, each mapped to a CSS style by Link.setType.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

public enum LinkType {
	Data, System, Footer, Global, Deploy
}
