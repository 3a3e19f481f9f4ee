/*
 * A single shared factory that maps a NodeSettingType to the matching settings panel subclass and
 * gives each panel its debug id.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.webservice.contract.node.AutoDiscoverySetting;

 public class SettingPanelFactory
{
  private static final SettingPanelFactory instance = new SettingPanelFactory();

  private SettingPanelFactory() {
  }

  public static SettingPanelFactory getInstance() {
    return instance;
  }

  /**
   * Global ASBU ignores serverId and passes -1, so the panel treats itself as global. The SRM,
   * discovery, node delete and deploy panels take no server id at all. Any type not listed returns
   * null.
   */
  public SettingPanelBase createSettingView(NodeSettingType type, int serverId) {
    SettingPanelBase view = null;
    switch (type)
    {
    case GlobalASBU:
      view = new ASBUSettingPanel(-1);
      view.ensureDebugId("df11a76b-e03a-4e29-99ee-b15081fbe96b");
      break;
    case NodeASBU:
      view = new ASBUSettingPanel(serverId);
      view.ensureDebugId("6a4f4885-9044-450a-9f34-03be961ddeb8");
      break;
    case D2D:
      view = new D2DSettingPanel(serverId);
      view.ensureDebugId("f834929d-69e2-4012-8117-2938fed664c5");
      break;
    case SRM:
      view = new SRMSettingPanel();
      view.ensureDebugId("14d91711-dfb0-4b88-a230-361dfe170584");
      break;
    case DIDSCOVERY:
      view = new AutoDiscoverySettingPanel(AutoDiscoverySetting.SettingType.AD);
      view.ensureDebugId("c7c82eee-73e8-4874-921d-539888ddb696");
      break;
    case EmailServer:
      view = new EmailServerSettingsPanel(serverId);
      view.ensureDebugId("2127ae18-e728-4eeb-b0f4-e44db4833623");
      break;
    case NodeDelete:
      view = new NodeDeleteSettingPanel();
      view.ensureDebugId("621e4140-1e41-452e-b50c-c70660fe36cc");
      break;
    case DeployD2D:
      view = new DeployD2DSettingsPanel();
      view.ensureDebugId("5937b7fa-d3fe-45b6-8b9e-acd04f7c6f75");
    }

    return view;
  }
}
