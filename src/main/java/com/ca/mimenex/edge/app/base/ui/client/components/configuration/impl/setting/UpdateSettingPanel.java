/*
 * An abstract auto-update settings panel that logs in to the local web server each time it is
 * attached. After a successful login it hands loading to the subclass through
 * loadUpdateSettingData. It keeps originalModel as the loaded baseline and currentModel as the
 * copy being edited. resetData rebuilds currentModel as a deep copy of the baseline.
 * isSettingChanged first calls settingImpl.save() and then compares the two models field by field.
 * The clone helpers copy nested proxy and staging-server objects, so edits to the current model
 * never reach the baseline. saveFinished reports the result to the registered observer.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;
import com.ca.arcflash.webservice.data.PM.ProxySettings;
import com.ca.arcflash.webservice.data.PM.StagingServerSettings;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.IConfigurationObserver;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.ISubConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.IUpdateSettingHost;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.editpolicydialogbox.D2DLogin;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

 public abstract class UpdateSettingPanel extends VerticalLayoutContainer
  implements ISubConfiguration, IUpdateSettingHost
{
  /**
   * isSettingChanged calls its save() before comparing, and resetData calls its RefreshData with
   * the rebuilt model.
   */
  protected EdgeUpdateSettings settingImpl;
  protected AutoUpdateSettings currentModel;
  /**
   * The baseline that isSettingChanged compares against and that resetData copies from.
   */
  protected AutoUpdateSettings originalModel;
  private IConfigurationObserver observer;

  /**
   * Runs on every attach, so each attach masks the panel and logs in again.
   */
  protected void onAttach()
  {
    super.onAttach();

    // The mask stays in place until the failure path unmasks it or the subclass's loading code
    // removes it.
    mask(ComponentConfiguration.getUIConstants().loadingSettings());
    D2DLogin login = new D2DLogin();

    D2DLogin.LoginRequester requester = new D2DLogin.LoginRequester() {
      // A failed login reloads the whole page.
      public void onLoginFailure(int loginPhase, Throwable caught) {
        Window.Location.reload();
        UpdateSettingPanel.this.unmask();
      }

      public void onLoginSuccess()
      {
        UpdateSettingPanel.this.loadUpdateSettingData();
      }
    };
    String uuid = "00000000-0000-0000-0000-000000000000";
    String host = "127.0.0.1";
    // The login uses the same web server port as this page, and uses HTTPS only when the page
    // itself was served over https.
    int port = LibraryContext.getCurrent().getWebServerPort();
    boolean isHttps = Window.Location.getProtocol().equalsIgnoreCase("https:");
    login.login(requester, uuid, host, port, isHttps);
  }

  public void clearObserver()
  {
    this.observer = null;
  }

  public abstract String getDescription();

  public abstract String getName();

  public Widget getPanel()
  {
    return this;
  }

  public boolean hasRunNow() {
    return false;
  }

  public void registerObserver(IConfigurationObserver observer) {
    this.observer = observer;
  }

  /**
   * Copies rather than shares the baseline, so later edits leave originalModel untouched;
   * settingImpl must already exist.
   */
  public void resetData() {
    this.currentModel = cloneUpdateSettingsModel(this.originalModel);
    this.settingImpl.RefreshData(this.currentModel);
  }

  public void runNow()
  {
  }

  public void saveData()
  {
  }

  public AutoUpdateSettings getUpdateSettingModel() {
    return this.currentModel;
  }

  /**
   * Stores the reference as given, without cloning it.
   */
  public void setUpdateSettingModel(AutoUpdateSettings model) {
    this.currentModel = model; } 
  protected abstract void loadUpdateSettingData();

  /**
   * Requires an observer; nothing here checks for null after clearObserver.
   */
  protected void saveFinished(Throwable t) {
    this.observer.dataSaveFinished(t);
  }

  public boolean isSettingChanged()
  {
    // If any of the three is missing, the settings count as changed.
    if ((this.currentModel == null) || (this.originalModel == null) || (this.settingImpl == null))
    {
      return true;
    }
    this.settingImpl.save();
    return !updateSettingModelsEqual(this.currentModel, this.originalModel);
  }

  /**
   * A null input returns null. Scalar fields are copied, and the proxy settings and each staging
   * server are cloned, with null elements staying null.
   */
  protected AutoUpdateSettings cloneUpdateSettingsModel(AutoUpdateSettings org) {
    if (org == null) {
      return null;
    }
    AutoUpdateSettings dest = new AutoUpdateSettings();
    dest.setBackupsConfigured(org.isBackupsConfigured());
    dest.setiCAServerStatus(org.getiCAServerStatus());
    dest.setproxySettings(cloneProxySettingsModel(org.getproxySettings()));
    dest.setScheduledHour(org.getScheduledHour());
    dest.setScheduledWeekDay(org.getScheduledWeekDay());
    dest.setScheduleType(org.isScheduleType());
    dest.setServerType(org.getServerType());

    StagingServerSettings[] servers = org.getStagingServers();
    if (servers == null) {
      dest.setStagingServers(null);
    } else {
      StagingServerSettings[] destServers = new StagingServerSettings[servers.length];
      for (int i = 0; i < servers.length; i++) {
        destServers[i] = cloneStagingServerModel(servers[i]);
      }

      dest.setStagingServers(destServers);
    }
    return dest;
  }

  private StagingServerSettings cloneStagingServerModel(StagingServerSettings org) {
    if (org == null) {
      return null;
    }
    StagingServerSettings dest = new StagingServerSettings();

    dest.setServerId(org.getServerId());
    dest.setStagingServer(org.getStagingServer());
    dest.setStagingServerPort(org.getStagingServerPort());
    dest.setStagingServerStatus(org.getStagingServerStatus());

    return dest;
  }

  private ProxySettings cloneProxySettingsModel(ProxySettings org) {
    if (org == null) {
      return null;
    }
    ProxySettings dest = new ProxySettings();

    dest.setProxyPassword(org.getProxyPassword());
    dest.setProxyRequiresAuth(org.isProxyRequiresAuth());
    dest.setProxyServerName(org.getProxyServerName());
    dest.setProxyServerPort(org.getProxyServerPort());
    dest.setProxyUserName(org.getProxyUserName());
    dest.setUseProxy(org.isUseProxy());

    return dest;
  }

  /**
   * Differing server types are never equal. Type 0 compares only the proxy settings, and any other
   * type compares only the staging servers. When that part matches, the schedule type, server
   * status, hour and weekday must also match. isBackupsConfigured is not part of the comparison.
   */
  private boolean updateSettingModelsEqual(AutoUpdateSettings left, AutoUpdateSettings right) {
    if ((left == null) && (right == null)) {
      return true;
    }
    if ((left == null) || (right == null)) {
      return false;
    }
    boolean downloadEqual = false;
    if (left.getServerType() == right.getServerType()) {
      int type = left.getServerType();

      if (type == 0) {
        downloadEqual = proxySettingsEqual(left.getproxySettings(), right.getproxySettings());
      }
      else {
        downloadEqual = stagingServerArrayEqual(left.getStagingServers(), right.getStagingServers());
      }

      if (downloadEqual)
        return (left.isScheduleType() == right.isScheduleType()) && (left.getiCAServerStatus() == right.getiCAServerStatus()) && (left.getScheduledHour() == right.getScheduledHour()) && (left.getScheduledWeekDay() == right.getScheduledWeekDay());
    }
    else {
      return false;
    }
    return downloadEqual;
  }

  /**
   * Example: when both sides have useProxy false, they are equal whatever else they hold. When
   * both have requiresAuth false but different user names, they are unequal, because credentials
   * are compared whenever the auth flags match. Passwords and names are compared ignoring case.
   */
  private boolean proxySettingsEqual(ProxySettings left, ProxySettings right) {
    if ((left == null) && (right == null)) {
      return true;
    }
    if ((left == null) || (right == null)) {
      return false;
    }
    if (left.isUseProxy() == right.isUseProxy()) {
      if (!left.isUseProxy()) {
        return true;
      }
      boolean authEqual = left.isProxyRequiresAuth() == right.isProxyRequiresAuth();
      if (authEqual) {
        authEqual = (stringsAreEqualIgnoreCase(left.getProxyUserName(), right.getProxyUserName())) && (stringsAreEqualIgnoreCase(left.getProxyPassword(), right.getProxyPassword()));
      }

      if (authEqual) {
        return (stringsAreEqualIgnoreCase(left.getProxyServerName(), right.getProxyServerName())) && (left.getProxyServerPort() == right.getProxyServerPort());
      }
      return authEqual;
    }
    return false;
  }

  /**
   * Order is ignored: each left entry only needs a match somewhere on the right. Example: left [A,
   * A] and right [A, B] have the same length, and both A entries find A, so the result is true.
   */
  private boolean stagingServerArrayEqual(StagingServerSettings[] left, StagingServerSettings[] right) {
    if ((left == null) && (right == null)) {
      return true;
    }
    if ((left == null) || (right == null)) {
      return false;
    }
    if (left.length != right.length) {
      return false;
    }
    for (int i = 0; i < left.length; i++) {
      StagingServerSettings staging = left[i];
      boolean found = false;
      for (int j = 0; j < right.length; j++) {
        if (stagingServersEqual(staging, right[j])) {
          found = true;
          break;
        }
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }

  /**
   * Only the host name (ignoring case) and the port are compared; the server id and status are
   * not.
   */
  private boolean stagingServersEqual(StagingServerSettings left, StagingServerSettings right) {
    if ((left == null) && (right == null)) {
      return true;
    }
    if ((left == null) || (right == null)) {
      return false;
    }
    return (stringsAreEqualIgnoreCase(left.getStagingServer(), right.getStagingServer())) && (left.getStagingServerPort() == right.getStagingServerPort());
  }

  /**
   * null equals only null; otherwise a case-insensitive comparison.
   */
  private boolean stringsAreEqualIgnoreCase(String source, String dest) {
    if (source == null) {
      if (dest == null) {
        return true;
      }
      return false;
    }
    return source.equalsIgnoreCase(dest);
  }
}
