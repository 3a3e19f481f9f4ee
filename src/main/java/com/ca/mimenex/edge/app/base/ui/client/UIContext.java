/*
 * Keeps the signed-in user and that user's permissions in static fields of a nested class, so any
 * client code can read them without holding an instance.
 */
package com.ca.mimenex.edge.app.base.ui.client;

import com.mimenex.edge.rbac.model.Permission;
import com.mimenex.edge.rbac.model.User;

import java.io.Serializable;
import java.util.List;

public class UIContext implements Serializable {
	
	private static final long serialVersionUID = -5448396337913245051L;
	
	public static class RBAContext implements Serializable{
		private static final long serialVersionUID = 3678449354902885103L;
		public static User user;
		public static List<Permission> permissions;
	}

}
