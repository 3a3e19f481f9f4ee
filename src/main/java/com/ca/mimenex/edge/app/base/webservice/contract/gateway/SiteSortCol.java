/*
 * Names the site columns a SitePagingConfig can sort by.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

/**
 * Enum values serialize by name, so renaming a constant breaks data already stored or sent.
 */
public enum SiteSortCol {
	siteName, siteId, description, address, email, lastContactTime
}
