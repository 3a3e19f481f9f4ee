package com.mimenex.edge.rbac.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.mimenex.edge.rbac.model.Permission;
import com.mimenex.edge.rbac.model.Role;
import java.util.List;

/**
 * Back-end web service methods for users, roles and permissions.
 */
public interface IRBACService {

	/**
	 * Returns the element type of User.getAllPermissions, and getUserAllRoles returns that of
	 * User.getRoles.
	 */
	List<Permission> getUserAllPermissions(String username) throws EdgeServiceFault;

	List<Role> getUserAllRoles(String username) throws EdgeServiceFault;
}
