/*
 * Subtype of BusinessLogicException that adds no state or behaviour of its own.
 */
package com.ca.mimenex.edge.app.base.ui.client.exception;

public class D2DBusinessLogicException extends BusinessLogicException {

	private static final long serialVersionUID = 6041418136635290681L;

}
