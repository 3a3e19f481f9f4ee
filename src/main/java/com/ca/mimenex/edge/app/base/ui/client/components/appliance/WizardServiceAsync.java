/*
 * Asynchronous twin of WizardService that GWT uses for the generated client proxy. Each method
 * takes the same parameter types, in the same order, as its synchronous counterpart, plus a
 * trailing AsyncCallback typed by that method's return type. Calls return at once; the result
 * arrives later in onSuccess, and a ClientException or transport error arrives in onFailure. GWT
 * checks the pairing when it compiles, so a method added, removed or changed on one interface must
 * be mirrored here.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceDefaultSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.RPSElevatedModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

public interface WizardServiceAsync {

  /**
   * Only the parameter types and their order have to match WizardService; the parameter name
   * differs there and does not matter.
   */
  void getMspReplicationDestinations(String method, RPSElevatedModel rpsModel, AsyncCallback<List<MspReplicationDestination>> callback);
  /**
   * The callback receives a single page of nodes plus the total, matching the paging request.
   */
  public void getUnmanageNodesWithFilter(DiscoveredNodeFilter filter, PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<DiscoveredNode>> callback);
  
  public void getApplianceDefaultSetting(AsyncCallback<ApplianceDefaultSetting> callback);
  public void changeWizardFinishedFlag(AsyncCallback<List<String>> callback);

  /**
   * Named rpsNodeId here and nodeId on the synchronous side; RPC passes it by position.
   */
  public void getDataStoreSettingsByNodeId(int rpsNodeId,
      AsyncCallback<List<DataStoreSettingInfo>> callback);
  public void registerRpsNode(boolean rpsOfApplianceWizardFlag, NodeRegistrationInfo nodeRegistrationInfo,
      AsyncCallback<RegistrationNodeResult> callback);
  public void saveDataStoreSetting(DataStoreSettingInfo dataStoreSettingInfo,
      AsyncCallback<String> callback);

  /**
   * Void mirrors the void server method, so onSuccess receives null.
   */
  public void onWizardConfigFinished(String wizardName, AsyncCallback<Void> callback);

  void getNodeListByIds(List<Integer> ids, AsyncCallback<List<Node>> callback);
  /**
   * Same list type as createUnifiedPolicys; the two are kept apart only by their method names.
   */
  public void createUnifiedPolicy(List<UnifiedPolicy> policy, AsyncCallback<List<Integer>> callback);
  public void getCurrentGateWayForAppliance(AsyncCallback<GatewayEntity> callback);
  public void createUnifiedPolicys(List<UnifiedPolicy> policies, AsyncCallback<List<Integer>> callback);
  public void clonePlanModel(ExpConfigPlanModel expConfigPlanModelIn, AsyncCallback<ExpConfigPlanModel> callback);
}
