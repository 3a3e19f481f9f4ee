package com.ca.mimenex.edge.app.base.resources.messages;

import java.util.Locale;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFaultBean;

/**
 * Turns a back-end fault into the text shown to the user: the localised text of its code, filled
 * with the fault's parameters; else the message the server sent; else the general error text.
 */
public class WebServiceFaultMessageRetriever {

	public static String getErrorMessage(Locale locale, EdgeServiceFaultBean bean) {
		// bean must not be null. A null code skips straight to the server's message.
		String text = MessageReader.findErrorMessage(bean.getCode(), locale);
		if (text != null) {
			return MessageReader.format(text, locale, bean.getMessageParameters());
		}
		if (bean.getMessage() != null && !bean.getMessage().isEmpty()) {
			return bean.getMessage();
		}
		// Null arguments mean the general text is returned unformatted.
		return MessageReader.getErrorMessage(EdgeServiceErrorCode.Common_Service_General, locale, null);
	}
}
