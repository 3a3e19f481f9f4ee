/*
 * Serves the signed-in user's RBAC data to the client over GWT RPC. Each call reads the user name
 * stored in the HTTP session and asks the back-end RBAC web service, which it gets from the base
 * class's service client. Service faults are logged and converted by the base class into client
 * exceptions. Any other exception becomes a general service error.
 */
package com.mimenex.edge.rbac.ui.server;

import com.mimenex.edge.rbac.model.Permission;
import com.mimenex.edge.rbac.model.Role;
import com.mimenex.edge.rbac.model.User;
import com.mimenex.edge.rbac.webservice.IRBACService;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.rbac.service.RBACService;
import com.ca.mimenex.edge.app.base.ui.server.BaseServiceImpl;
import com.ca.mimenex.edge.app.base.ui.server.servlet.SessionConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class RBACServiceImpl extends BaseServiceImpl implements RBACService
{

	private static final long serialVersionUID = 8716797888370238712L;
	private static final Logger logger = Logger.getLogger(RBACServiceImpl.class);
	/**
	 * Casts the base class's service client to the RBAC contract; a fault here is caught by the
	 * callers' catch blocks.
	 */
	private IRBACService getRBACService() throws EdgeServiceFault
	{
		return (IRBACService) getServiceClient().getService();
	}

	@Override
	public List<Permission> getCurrentUserPermissions() throws ClientException
	{
		// getSession(false) returns the existing session and never creates a new one.
		HttpSession session = getThreadLocalRequest().getSession(false);
		String username = session.getAttribute(SessionConstants.SERVICE_USERNAME).toString();
		try {
			return getRBACService().getUserAllPermissions(username);
		} catch (EdgeServiceFault e) {
			logger.error("getCurrentUserPermissions", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getCurrentUserPermissions", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public User getCurrentUser() throws ClientException
	{
		HttpSession session = getThreadLocalRequest().getSession(false);
		String username = session.getAttribute(SessionConstants.SERVICE_USERNAME).toString();
		// The user is returned with only the name set when they have no roles; roles and
		// permissions are filled in only when the role list is not empty.
		User user = new User();
		user.setUsername(username);
		try {
			List<Role> roles = getRBACService().getUserAllRoles(username);
			if (!CollectionUtils.isEmpty(roles)) {
				user.setRoles(roles);
				// Merges permissions through a HashSet, using Permission's equals and hashCode, so
				// a permission shared by several roles appears once. For example, roles granting
				// {A,B} and {B,C} give three permissions, in set order rather than role order.
				Set<Permission> filterPermissions = new HashSet<Permission>();
				for (Role role : roles) {
					// Roles whose permission list is null add nothing.
					if (role.getPermissions() != null)
						filterPermissions.addAll(role.getPermissions());
				}
				List<Permission> distinctPermissions = new ArrayList<Permission>();
				distinctPermissions.addAll(filterPermissions);
				user.setAllPermissions(distinctPermissions);
			}
			return user;
		} catch (EdgeServiceFault e) {
			logger.error("getCurrentUserPermissions", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getCurrentUserPermissions", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

}
