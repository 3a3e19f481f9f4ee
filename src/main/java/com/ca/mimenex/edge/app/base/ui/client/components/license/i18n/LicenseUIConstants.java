/*
 * Supplies the localized text for the license screens. GWT.create builds an implementation that
 * uses each method name as a key into the matching properties file, so renaming a method also
 * means renaming its key.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.license.i18n;

import com.google.gwt.i18n.client.Constants;

public interface LicenseUIConstants extends Constants
{
  String refresh();

  String columnNameLicense();
  
  String columnNameAvailable();
  
  String columnNameTotal();
  
  String columnNameNeeded();
  
  String licenseWindowHeader();
  
  String add();
  
  String licenseKeyFormat();
  
  String allLicense();
  
  String loading();
  
  String commonLicenseTitle();
  
  String nceLicenseTitle();
  
  String licensedNodes();
  
  String unlicensedNodes();
  
  String release();
  
  String nodeName();
  
  String socketNum();
  
  String clientType();
  
  String clientType_HBBU();
  
  String clientType_Win();
  
  String clientType_Linux();
  
  String badLicense();
  
  String unlimited();
  
  String capacity();
}
