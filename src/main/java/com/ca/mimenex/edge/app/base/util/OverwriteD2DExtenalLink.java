package com.ca.mimenex.edge.app.base.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of the console's external links whose value replaces the agent's link stored
 * under overwriteLinkKey.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OverwriteD2DExtenalLink {
	/**
	 * There is no default value, so every annotated field must name a key. RUNTIME retention keeps
	 * the annotation readable by reflection, and only fields may carry it.
	 */
	String overwriteLinkKey();
}
