/*
 * Lets the user connect to a Hyper-V server and browse its virtual machines, using the base
 * container's input, waiting and tree cards. Completed input starts getVMListFromHyperV with the
 * base browse callback. The resulting wrapper is tagged as Hyper-V and carries the hypervisor
 * built from the input.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.BaseHypervisorInputPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.HypervInputPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.HypervTreePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.HypervisorBrowseWaittingPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;

public class AddHypervContainer extends BaseAddHypervisorContainer<DiscoveryHyperVOption, DiscoveryVirtualMachineInfo>
{
  public AddHypervContainer(HypervisorWrapper hypervisorWrapper)
  {
    super(hypervisorWrapper);
  }

  protected void createUI()
  {
    this.inputPanel = new HypervInputPanel(this.hypervisor);
    this.waitingPanel = new HypervisorBrowseWaittingPanel();
    this.treePanel = new HypervTreePanel();
  }

  /**
   * The base handler runs first, so the waiting card is already shown and the callback captures
   * the new browse generation.
   */
  public void onWidgetFullfill(BaseHypervisorInputPanel.HypervisorInputFulfillEvent<DiscoveryHyperVOption> event)
  {
    super.onWidgetFullfill(event);
    NodeManager.getInstance().getNodeService().getVMListFromHyperV(event.getData(), 
      getHypervisorBrowseCallback());
  }

  /**
   * Unlike the ESX conversion, no protocol or port is copied; only the id, gateway, server name
   * and credentials are set.
   */
  protected Hypervisor changeBrowseOptionToHypervisor(DiscoveryHyperVOption option)
  {
    Hypervisor hypervisor = new Hypervisor();
    hypervisor.setId(option.getId());
    hypervisor.setGatewayId(option.getGatewayId());
    hypervisor.setServerName(option.getServerName());
    hypervisor.setUsername(option.getUsername());
    hypervisor.setPassword(option.getPassword());

    return hypervisor;
  }

  /**
   * Returns the HYPERV type together with the hypervisor from the last browse, which may be null
   * after doAbort.
   */
  public HypervisorWrapper getHypervisorWrapper()
  {
    HypervisorWrapper wrapper = new HypervisorWrapper();
    DiscoveryVirtualMachineInfo hypervDetail = this.treePanel.getSelectedEntity();
    wrapper.setHypervisorType(HypervisorType.HYPERV);
    wrapper.setHyperVisor(this.hypervisor);
    return wrapper;
  }
}
