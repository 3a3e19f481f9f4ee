/*
 * GWT Constants interface: the implementation made by GWT.create returns, for each method, the
 * localized string stored under that method's name in the module's properties files.
 * StorageAppliancesViewContainer reads the add button caption and the view title from it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.i18n;

import com.google.gwt.i18n.client.Constants;

public abstract interface StorageApplianceUIConstants
  extends Constants
{
  public abstract String infrastructures();
  
  public abstract String allInfrastructures();
  
  /**
   * Caption of the toolbar button that opens AddStorageApplianceWindow.
   */
  public abstract String addStorageAppliance();
  
  public abstract String modifyInfrastructure();
  
  public abstract String deleteInfrastructure();
  
  public abstract String infraActionTitle();
  
  /**
   * Heading text, shown after the optional "<site> " prefix.
   */
  public abstract String infraViewTitle();
  
  public abstract String serverDetailsTitle();
  
  public abstract String hostName();
  
  public abstract String userName();
  
  public abstract String password();
  
  public abstract String port();
  
  public abstract String protocol();
  
  public abstract String VMWareOnlyLabel();
  
  public abstract String verified();
  
  public abstract String mandatory_field_message();
  
  public abstract String deleteInfrastructures_Message_MultiConfirm();
  
  public abstract String deleteInfrastructures_Message_OneConfirm();
  

  public abstract String saving();
  
  public abstract String callToServerFailed();
  
  public abstract String dataIp();
  
  public abstract String standalone();
  
  public abstract String cluster();
  
  public abstract String serverValidationFailed();
  
  public abstract String vFiler();
  
  public abstract String duplicateServerDetails();
	
	public abstract String instantAssuredRecovery();
}
