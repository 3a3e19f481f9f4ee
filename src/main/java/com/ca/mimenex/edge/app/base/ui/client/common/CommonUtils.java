/*
 * Small helpers that choose a product label from an application status value and trim strings that
 * may be null.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;

public class CommonUtils {
  private static final String ARCSERVED2D = ComponentNode.getUIConsts().MimeNexD2D();
  
  private static final String ARCSERVED2DOD = ComponentNode.getUIConsts().MimeNexD2DOnD();
  
  /**
   * The tests run in order, so the first label wins when both pass, and it is also the fallback
   * when neither does.
   */
  public static String getProductTypeByAppStatus(int appStatus) {
    if (DiscoveryApplication.isD2DInstalled(appStatus)) {
      return ARCSERVED2D;
    }
    
    if (DiscoveryApplication.isD2DODInstalled(appStatus)) {
      return ARCSERVED2DOD;
    }
    
    return ARCSERVED2D;
  }
  
  /**
   * Returns null unchanged instead of throwing.
   */
  public static String trim(String string) {
    if (string == null) {
      return string;
    } else {
      return string.trim();
    }
  }
}
