/*
 * Synchronous GWT RPC contract for the appliance configuration wizard. GWT.create on this
 * interface yields a client proxy of type WizardServiceAsync, which posts each call to the servlet
 * at the relative path below. It covers replication destination lookup, paged and filtered
 * discovered nodes, appliance defaults, data store settings, RPS node registration, unified policy
 * creation, the wizard-finished flag and cloning a plan model. Every method declares
 * ClientException, which reaches the client through the async callback's onFailure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceDefaultSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.RPSElevatedModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

/**
 * Resolved against the GWT module base URL, so the server servlet has to be mapped at this path.
 */
@RemoteServiceRelativePath("service/wizard")
public interface WizardService extends RemoteService
{
  List<MspReplicationDestination> getMspReplicationDestinations(String method, RPSElevatedModel model)    throws ClientException;
  /**
   * The load config carries the offset and page size, and the result holds one page together with
   * the total count for the paging toolbar.
   */
  public PagingLoadResult<DiscoveredNode> getUnmanageNodesWithFilter(DiscoveredNodeFilter filter, PagingLoadConfig loadConfig) throws ClientException;
  public ApplianceDefaultSetting getApplianceDefaultSetting()throws ClientException;
  public List<String> changeWizardFinishedFlag() throws ClientException;

  public List<DataStoreSettingInfo> getDataStoreSettingsByNodeId(int nodeId)throws ClientException;
  public RegistrationNodeResult registerRpsNode(boolean rpsOfApplianceWizardFlag, NodeRegistrationInfo nodeRegistrationInfo)throws ClientException;
  public String saveDataStoreSetting(DataStoreSettingInfo dataStoreSettingInfo)throws ClientException;
  
  /**
   * Returns nothing; the async counterpart reports completion through AsyncCallback<Void>.
   */
  public void onWizardConfigFinished(String wizardName)throws ClientException;

  List<Node> getNodeListByIds(List<Integer> ids) throws ClientException;
  
  public List<Integer> createUnifiedPolicy(List<UnifiedPolicy> policies)throws ClientException;
  public GatewayEntity getCurrentGateWayForAppliance()throws ClientException;
  public List<Integer> createUnifiedPolicys(List<UnifiedPolicy> policies)throws ClientException;
  /**
   * The argument and the result both cross the wire by serialization, so the returned model is a
   * separate instance from the one passed in.
   */
  public ExpConfigPlanModel clonePlanModel(ExpConfigPlanModel expConfigPlanModelIn)throws ClientException;
}
