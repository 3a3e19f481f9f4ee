/*
 * Builds a field label appearance with GXT's default label template. Its styles come from the
 * stock FieldLabel.css merged with the local css.css.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.module.css;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.sencha.gxt.theme.base.client.field.FieldLabelDefaultAppearance;

public class SelectPathFieldLabelAppearance extends FieldLabelDefaultAppearance {

	/**
	 * Passes the parent a generated resource bundle, which carries the merged stylesheet, together
	 * with a generated stock template.
	 */
	public SelectPathFieldLabelAppearance() {
		super((FieldLabelDefaultAppearance.FieldLabelResources) GWT.<SelectPathFieldLabelResources>create(SelectPathFieldLabelResources.class),
                (FieldLabelDefaultAppearance.FieldLabelTemplate) GWT.create(FieldLabelDefaultAppearance.FieldLabelTemplate.class));
	}
	
	public interface SelectPathFieldLabelResources extends FieldLabelDefaultAppearance.FieldLabelResources, ClientBundle {
		/**
		 * The sources are joined in the listed order, so equally specific rules in css.css win
		 * over the defaults.
		 */
		@Override
	    @Source({"com/sencha/gxt/theme/base/client/field/FieldLabel.css", "css.css"})
	    Style css();
	}

}
