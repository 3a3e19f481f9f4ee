package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework;

import com.google.gwt.event.logical.shared.HasCloseHandlers;

/**
 * A wizard that signals closure through close handlers; check wasCancelled in the handler to tell
 * Cancel from Finish.
 */
public interface IWizard extends HasCloseHandlers<IWizard> {

	/**
	 * Returns true if this Dialog was Cancelled
	 * (i.e. NOT where the user clicks on the Finish button), and false otherwise.
	 */

	boolean wasCancelled();
}
