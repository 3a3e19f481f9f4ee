/*
 * Holds the wizard's shared GWT resources in static fields. GWT.create binds each interface to a
 * generated implementation, and because the fields are static final, each is built once, when the
 * class first loads.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard;

import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.images.ImageBundles;
import com.google.gwt.core.client.GWT;

import java.io.Serializable;

/**
 * The shared fields are static and so are skipped by serialization; serializing an instance writes
 * none of these resources.
 */
public class ConfigWizardManagement implements Serializable {
	private static final long serialVersionUID = 5174898799839779780L;

	/**
	 * UI strings (I18N getText)
	 */
	public final static UIConstants UISTRINGS = (UIConstants) GWT
			.create(UIConstants.class);

	/**
	 * I18N getMessages
	 */
	public final static UIMessages UIMESSAGES = (UIMessages) GWT
			.create(UIMessages.class);

	/**
	 * images bundles
	 */
	public final static ImageBundles imageBundles = (ImageBundles) GWT
			.create(ImageBundles.class);

}
