/*
 * Grants or refuses UI permissions. While isCheck is false, every identity is allowed. Otherwise
 * access depends on whether the shared RBAContext permission collection contains an equal
 * Permission built from the identity.
 */
package com.ca.mimenex.edge.app.base.ui.client.rbac;

import com.mimenex.edge.rbac.model.Permission;
import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.UIContext;

public class RBACUtils
{
  public static boolean isCheck = false;
  
  public static boolean hasPermission(PermissionIdentity permissionIdentity)
  {
    if (!isCheck)
    {
      return true;
    } else {
      return UIContext.RBAContext.permissions.contains(new Permission(permissionIdentity));
    }
  }
  
}
