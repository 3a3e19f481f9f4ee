/*
 * Declares typed accessors for SiteInfo properties that GXT generates through GWT deferred
 * binding, supplying value providers for grid columns and a model key for stores.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface SiteInfoProperties extends PropertyAccess<SiteInfo> {
	/**
	 * Gives stores the key that identifies each SiteInfo record.
	 */
	ModelKeyProvider<SiteInfo> id();

	ValueProvider<SiteInfo, String> name();

	ValueProvider<SiteInfo, String> description();

	ValueProvider<SiteInfo, GatewayId> gatewayId();

	ValueProvider<SiteInfo, String> address();

	ValueProvider<SiteInfo, String> email();
}
