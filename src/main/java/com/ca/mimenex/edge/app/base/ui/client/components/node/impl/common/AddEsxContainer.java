/*
 * Lets the user connect to an ESX server, browse its inventory tree and pick a host, cluster,
 * resource pool or vApp. It fills the base container's three cards with ESX panels. When the input
 * is complete it fetches only the tree root from the node service. Each selection is judged by its
 * entity type. getHypervisorWrapper then turns the chosen entity and its ancestors into the
 * location fields of a VMWareInfoForIVM.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.BaseHypervisorInputPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.ESXTreePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.EsxInputPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.HypervisorBrowseWaittingPanel;
import com.ca.mimenex.edge.app.base.ui.client.event.EditingEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMWareInfoForIVM;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class AddEsxContainer extends BaseAddHypervisorContainer<DiscoveryESXOption, DiscoveryVmwareEntityInfo>
  implements SelectionChangedEvent.SelectionChangedHandler<DiscoveryVmwareEntityInfo>
{
  public AddEsxContainer(HypervisorWrapper hypervisorWrapper)
  {
    super(hypervisorWrapper);
  }

  /**
   * Called from the base constructor before the cards are added, so all three panels must be
   * assigned here; the input panel is prefilled from the hypervisor passed in, if any.
   */
  protected void createUI()
  {
    this.inputPanel = new EsxInputPanel(this.hypervisor);
    this.waitingPanel = new HypervisorBrowseWaittingPanel();
    this.treePanel = new ESXTreePanel();
  }

  /**
   * Copies the connection data, including protocol and port, from the browse option into a new
   * Hypervisor.
   */
  protected Hypervisor changeBrowseOptionToHypervisor(DiscoveryESXOption option)
  {
    Hypervisor hypervisor = new Hypervisor();
    hypervisor.setId(option.getId());
    hypervisor.setGatewayId(option.getGatewayId());
    hypervisor.setServerName(option.getEsxServerName());
    hypervisor.setProtocol(option.getProtocol());
    hypervisor.setPort(option.getPort());
    hypervisor.setUsername(option.getEsxUserName());
    hypervisor.setPassword(option.getEsxPassword());

    return hypervisor;
  }

  public void onWidgetFullfill(BaseHypervisorInputPanel.HypervisorInputFulfillEvent<DiscoveryESXOption> event)
  {
    super.onWidgetFullfill(event);

    // Obtained only after super.onWidgetFullfill has raised the browse generation, so this
    // callback belongs to the current browse and replies from older browses are ignored.
    final BaseAsyncCallback<List<DiscoveryVmwareEntityInfo>> outtercallback = getHypervisorBrowseCallback();
    NodeManager.getInstance().getNodeService().getVmwareTreeRootEntity(
      event.getData(), true, new BaseAsyncCallback<DiscoveryVmwareEntityInfo>() {
      public void onFailure(Throwable caught) {
        outtercallback.onFailure(caught);
      }

      public void onSuccess(DiscoveryVmwareEntityInfo result) {
        // A null root is reported as a failure with no cause, which stops the waiting card and
        // returns the user to the input card.
        if (result == null)
        {
          outtercallback.onFailure(null);
          return;
        }

        // The tree callback expects a list, so the single root entity is wrapped in a one-element
        // list.
        List<DiscoveryVmwareEntityInfo> wrapper = new ArrayList<>();
        wrapper.add(result);
        outtercallback.onSuccess(wrapper);
      }
    });
  }

  /**
   * Builds the result from the current hypervisor and the selected tree entity; with no selection
   * the VMWareInfoForIVM stays as newly constructed.
   */
  public HypervisorWrapper getHypervisorWrapper()
  {
    HypervisorWrapper wrapper = new HypervisorWrapper();
    wrapper.setHyperVisor(this.hypervisor);
    DiscoveryVmwareEntityInfo selectedEntity = this.treePanel.getSelectedEntity();
    wrapper.setVmWareEntity(selectedEntity);
    VMWareInfoForIVM vmWareInfo = new VMWareInfoForIVM();
    // Walk up from the selected entity, collecting its resource pool, cluster, host and datacenter
    while ((selectedEntity != null) && (!StringUtil.isEmptyOrNull(selectedEntity.getType()))) {
      // Only the nearest resource pool or vApp is kept. This relies on getResourcePool returning
      // an empty, non-null string until it is set. For a pool B inside pool A, selecting B records
      // B and skips A.
      if ((selectedEntity.getType().equalsIgnoreCase("resourcePool")) && (vmWareInfo.getResourcePool().isEmpty()))
      {
        vmWareInfo.setResourcePool(selectedEntity.getName());
        vmWareInfo.setResourcePoolRefID(selectedEntity.getRefId());
      } else if ((selectedEntity.getType().equalsIgnoreCase("virtualapp")) && (vmWareInfo.getResourcePool().isEmpty()))
      {
        vmWareInfo.setResourcePool(selectedEntity.getName());
        vmWareInfo.setResourcePoolRefID(selectedEntity.getRefId());
      } else if (selectedEntity.getType().equalsIgnoreCase("clustercomputeresource"))
      {
        vmWareInfo.setCluster(true);
        vmWareInfo.setClusterName(selectedEntity.getName());
        vmWareInfo.setClusterRefID(selectedEntity.getRefId());
      } else if (selectedEntity.getType().equalsIgnoreCase("hostsystem"))
      {
        vmWareInfo.setEsxHost(selectedEntity.getName());
        vmWareInfo.setEsxHostRefID(selectedEntity.getRefId());
      } else if (selectedEntity.getType().equalsIgnoreCase("datacenter"))
      {
        vmWareInfo.setDatacenter(selectedEntity.getName());
        vmWareInfo.setDatacenterRefID(selectedEntity.getRefId());
      }
      selectedEntity = selectedEntity.getParent();
    }
    wrapper.setVmWareInfo(vmWareInfo);
    return wrapper;
  }

  /**
   * Overrides the base handler so that selecting an unsuitable entity keeps the wizard in EDIT
   * instead of FINISH; an empty selection also gives EDIT.
   */
  public void onSelectionChanged(SelectionChangedEvent<DiscoveryVmwareEntityInfo> event)
  {
    if ((event.getSelection() == null) || (event.getSelection().size() == 0)) {
      fireEvent(new EditingEvent(EditingEvent.EditOperType.EDIT, this.treePanel));
    } else {
      DiscoveryVmwareEntityInfo entity = event.getSelection().get(0);
      if (isAvailable(entity))
        fireEvent(new EditingEvent(EditingEvent.EditOperType.FINISH, this.treePanel));
      else
        fireEvent(new EditingEvent(EditingEvent.EditOperType.EDIT, this.treePanel));
    }
  }

  /**
   * Type names are compared ignoring case. Host systems, resource pools, clusters and vApps are
   * selectable; datacenters, folders, virtual machines, missing types and any other type are not.
   */
  private boolean isAvailable(DiscoveryVmwareEntityInfo model)
  {
    String type = model.getType();
    if ((type == null) || (type.isEmpty())) {
      return false;
    }

    if (type.equalsIgnoreCase("datacenter"))
      return false;
    if (type.equalsIgnoreCase("folder"))
      return false;
    if (type.equalsIgnoreCase("hostsystem"))
      return true;
    if (type.equalsIgnoreCase("resourcePool"))
      return true;
    if (type.equalsIgnoreCase("clustercomputeresource"))
      return true;
    if (type.equalsIgnoreCase("virtualapp"))
      return true;
    if (type.equalsIgnoreCase("virtualmachine")) {
      return false;
    }

    return false;
  }
}
