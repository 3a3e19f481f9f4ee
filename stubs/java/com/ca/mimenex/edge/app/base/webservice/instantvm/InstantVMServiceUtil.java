package com.ca.mimenex.edge.app.base.webservice.instantvm;

import java.io.StringWriter;

import javax.xml.bind.JAXB;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Stand-in for the back end's instant VM helper (stubs/): the texts the servlets write to the
 * log about the objects they pass.
 */
public class InstantVMServiceUtil {

	public static String printObject(Object object) {
		return object == null ? "null" : ReflectionToStringBuilder.toString(object, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	public static String parseObjectToXmlString(Object object) {
		if (object == null) {
			return null;
		}
		try {
			StringWriter writer = new StringWriter();
			JAXB.marshal(object, writer);
			return writer.toString();
		} catch (RuntimeException e) {
			return printObject(object);
		}
	}
}
