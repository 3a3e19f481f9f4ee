/*
 * Exposes a settings panel as an ISubConfiguration. It asks the factory for the panel once, in the
 * constructor, and forwards every interface call to it. getPanel returns that same panel, so
 * callers place the widget the wrapper delegates to.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.IConfigurationObserver;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.ISubConfiguration;
import com.google.gwt.user.client.ui.Widget;

 public class SettingPanelWrapper
  implements ISubConfiguration
{
  private NodeSettingType configType;
  private SettingPanelBase settingView;
  private int serverId;

  public SettingPanelWrapper(NodeSettingType type, int serverId)
  {
    this.configType = type;
    this.serverId = serverId;
    init();
  }

  private void init() {
    createConfigPanel();
  }

  /**
   * The type must be one the factory handles, since every delegating method below dereferences
   * settingView.
   */
  protected Widget createConfigPanel() {
    this.settingView = SettingPanelFactory.getInstance().createSettingView(this.configType, this.serverId);
    return this.settingView;
  }

  public String getDescription() {
    return this.settingView.getDescription();
  }

  public String getName() {
    return this.settingView.getName();
  }

  public Widget getPanel()
  {
    return this.settingView;
  }

  public void registerObserver(IConfigurationObserver observer) {
    this.settingView.registerObserver(observer);
  }

  public void clearObserver() {
    this.settingView.clearObserver();
  }

  /**
   * Goes straight to resetUIData, the same work SettingPanelBase.resetData does.
   */
  public void resetData() {
    this.settingView.resetUIData();
  }

  /**
   * Goes through the panel's saveData, so validation runs before saving.
   */
  public void saveData() {
    this.settingView.saveData();
  }

  public boolean hasRunNow()
  {
    return this.settingView.hasRunNow();
  }

  public void runNow()
  {
    this.settingView.runNow();
  }

  public boolean isSettingChanged()
  {
    return this.settingView.isSettingChanged();
  }

  public void help()
  {
    this.settingView.help();
  }

  public void deleteData() {
    this.settingView.deleteData();
  }
}
