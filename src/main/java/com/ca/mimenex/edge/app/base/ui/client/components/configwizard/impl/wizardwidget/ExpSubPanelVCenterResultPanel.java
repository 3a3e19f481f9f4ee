/*
 * Shows the result of a vCenter discovery as a checkable, filterable tree of VMware entities,
 * takes optional guest credentials, and hands the chosen virtual machines to the parent page's
 * protected-nodes panel as registration records. initVmwareEntityGrid fills the tree store from a
 * root entity, the store's comparator orders siblings by entity type and then by name, and the
 * search field filters that same store. Check changes, the credential toggle and typing in the
 * user name or password all go through refreshBtnStatus, which decides whether the add button is
 * enabled. With credentials required, the add action stamps them on each checked VM, counts those
 * VMs in validateNodeCount, masks the panel and validates each one; every validation outcome
 * lowers the counter, and the panel is unmasked when it reaches zero.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGridView;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CheckChangedEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.StoreFilterField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ExpSubPanelVCenterResultPanel extends VerticalLayoutContainer
{
  private StoreFilterField<DiscoveryVmwareEntityInfo> txtSearch;
  
  private TextButton btnReturn;
  private TextButton btnAddtoList;
  private HBoxLayoutContainer buttonContainer;
  
  private CheckboxTreeGrid<DiscoveryVmwareEntityInfo> vmwareEntityTreeGrid;
  private CheckboxTreeGridView<DiscoveryVmwareEntityInfo> vmwareEntityTreeGridView;
  private TreeStore<DiscoveryVmwareEntityInfo>                vmwareEntityTreeStore;
  
  /**
   * Fixed pixel height of the container that holds the tree grid.
   */
  private static int GridHeight = 270;

  private ExpPanelAddNodeByVCenter parentPage;
  private ExpSubPanelVMUserCrendential credentialPanel;
  /**
   * Number of VM validations still pending from an add action. The add handler raises it once per
   * checked VM, and each validateCredential outcome lowers it once through validateNodeCount().
   * The value is kept between clicks, so it returns to zero only if every counted VM is lowered
   * exactly once.
   */
  private int validateNodeCount = 0;
  
  public ExpSubPanelVCenterResultPanel(ExpPanelAddNodeByVCenter parentPage){
    super();
    this.parentPage = parentPage;
    
    // The panel takes the wizard's left panel width and the protected-nodes panel height.
    this.setPixelSize(ExpConfigAddNodePage.LeftPanelWidth, ExpPanelNodesProtected.PanelHeight);
    
    txtSearch = new StoreFilterField<DiscoveryVmwareEntityInfo>() {
      @Override
      protected boolean doSelect(Store<DiscoveryVmwareEntityInfo> store, DiscoveryVmwareEntityInfo parent, DiscoveryVmwareEntityInfo item, String filter) {
        // host systems always stay visible, virtual machines are matched by name
        if ("hostsystem".equals(item.getType())) {
          return true;
      }
        // A virtual machine needs a non-null type, matched without regard to case, and a name that
        // Utils.doRegexSelect accepts for the filter text. Every other type, such as datacenter or
        // folder, gets false from this method.
        if (item.getType() != null && 
            item.getType().equalsIgnoreCase("virtualmachine") &&
            Utils.doRegexSelect(item.getName(), filter)) {
         return true;
        }
        return false;
      }
    };
    txtSearch.setEmptyText(ComponentNode.getUIConsts().searchNode());
    txtSearch.setToolTip(ConfigWizardManagement.UISTRINGS.filterTooltip());
    txtSearch.setWidth(ExpPanelAddNodeBase.FieldWidth+40);
    // One layout data object is shared by three children: full width, natural height and a 10
    // pixel bottom margin. The credential panel gets no margin.
    VerticalLayoutData layoutData = new VerticalLayoutData(1, -1,  new Margins(0, 0, 10, 0));
    this.add(Gxt3Factory.createFormLayout(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterResult(), txtSearch, "200px"), layoutData);
    
    // createNodeGrid binds txtSearch to the tree store, so the filter field has to be built first,
    // as it is above. The order of the add calls sets the top-to-bottom order.
    this.add(createNodeGrid(), layoutData);
    this.add(createCredentailPanel(), new VerticalLayoutData(1, -1));
    this.add(initButtonPanel(), layoutData);
  }
  
  private VerticalLayoutContainer createCredentailPanel(){
    credentialPanel = new ExpSubPanelVMUserCrendential();
    // Turning the credential option on or off enables or disables its fields and re-checks the add
    // button. The key-up handlers below re-check it on every keystroke, so the button follows the
    // typed text.
    credentialPanel.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
      @Override
      public void onValueChange(ValueChangeEvent<Boolean> event) {
        credentialPanel.enableCredential(event.getValue());
        refreshBtnStatus();
      }
    });
    
    credentialPanel.addUserNameKeyUpHandler(new KeyUpHandler() {
      @Override
      public void onKeyUp(KeyUpEvent event) {
        refreshBtnStatus();
      }
    });
    
    credentialPanel.addPasswordeKeyUpHandler(new KeyUpHandler() {
      @Override
      public void onKeyUp(KeyUpEvent event) {
        refreshBtnStatus();
      }
    });
    
    return credentialPanel;
  }
  
  private SimpleContainer createNodeGrid() {
    SimpleContainer gridContainer = new SimpleContainer();
    gridContainer.setHeight(GridHeight);
    
    // TreeStore identifies models by this key, so toString() has to give each entity a distinct
    // value. update() in updateTreeGridItem also finds the row by this key.
    class KeyProvider implements ModelKeyProvider<DiscoveryVmwareEntityInfo> {
      @Override
      public String getKey(DiscoveryVmwareEntityInfo item) {
        return item.toString();
      }
    }
    
    vmwareEntityTreeStore = new TreeStore<DiscoveryVmwareEntityInfo>(new KeyProvider());
    List<ColumnConfig<DiscoveryVmwareEntityInfo, ?>> columns = createColumns();
    ColumnModel<DiscoveryVmwareEntityInfo> cm = new ColumnModel<DiscoveryVmwareEntityInfo>(columns);
    
    // The first column, the name column, is passed as the tree column.
    vmwareEntityTreeGrid = new CheckboxTreeGrid<DiscoveryVmwareEntityInfo>(vmwareEntityTreeStore, cm, columns.get(0));
    vmwareEntityTreeGrid.setAutoLoad(true);
    vmwareEntityTreeGrid.setBorders(true);
    vmwareEntityTreeGrid.setCaching(true);
    // Types are matched without regard to case, and a null, empty or unrecognised type falls back
    // to the vCenter icon. The virtual machine icon depends on the running flag, which reads
    // getVMInfo(), so VM entities must carry that info.
    vmwareEntityTreeGrid.setIconProvider(new IconProvider<DiscoveryVmwareEntityInfo>() {
      @Override
      public ImageResource getIcon(DiscoveryVmwareEntityInfo model) {
          String type = model.getType();
        if (type != null && !type.isEmpty()) {
          if (type.equalsIgnoreCase("datacenter")) {
            return ComponentNode.getImagebundles().vsphere_datacenter();
          }
          else if (type.equalsIgnoreCase("folder")) {
            return ComponentNode.getImagebundles().vsphere_folder();
          }
          else if (type.equalsIgnoreCase("hostsystem")) {
            return ComponentNode.getImagebundles().vsphere_esx();
          }
          else if (type.equalsIgnoreCase("resourcePool")) {
            return ComponentNode.getImagebundles().vsphere_resourcepool();
          }
          else if (type.equalsIgnoreCase("clustercomputeresource")) {
            return ComponentNode.getImagebundles().vsphere_cluster();
          }
          else if (type.equalsIgnoreCase("virtualapp")) {
            return ComponentNode.getImagebundles().vsphere_vapp();
          }
          else if (type.equalsIgnoreCase("virtualmachine")) {
        	  if (model.getVMInfo().isbRunning())
        	  {
                return ComponentNode.getImagebundles().vsphere_virtualmachine_on();
        	  }
        	  else
        	  {
        		  return ComponentNode.getImagebundles().vsphere_virtualmachine_off();
        	  }
          }
          else {
            return ComponentNode.getImagebundles().vsphere_vcenter();
          }
       }else {
          return ComponentNode.getImagebundles().vsphere_vcenter();
       } 
      }
      });
    // Checking or unchecking any row re-evaluates the add button.
    vmwareEntityTreeGrid.addCheckChangedHandler(new CheckChangedEvent.CheckChangedHandler<DiscoveryVmwareEntityInfo>() {
        @Override
        public void onCheckChanged(CheckChangedEvent<DiscoveryVmwareEntityInfo> event) {
           refreshBtnStatus();
        }
      });
    
    vmwareEntityTreeGridView = vmwareEntityTreeGrid.getTreeView();
    // The last column, the verify icon column, takes up the width left over.
    vmwareEntityTreeGridView.setAutoExpandColumn(columns.get(columns.size()-1));
    // After binding, the text in the field is applied to this store through doSelect above.
    txtSearch.bind(vmwareEntityTreeStore);
    
    // Siblings are ordered by type rank first, then by name ignoring case. For two VMs named
    // "vm10" and "VM2", the types are equal, and compareToIgnoreCase puts "vm10" first because '1'
    // sorts before '2'.
    Comparator<DiscoveryVmwareEntityInfo> comparator = new Comparator<DiscoveryVmwareEntityInfo>() {
      @Override
      public int compare(DiscoveryVmwareEntityInfo o1, DiscoveryVmwareEntityInfo o2) {
        int ret = compareEntityType(o1, o2);
        if (ret == 0)
        {
            return o1.getName().compareToIgnoreCase(o2.getName());
        } else {
          return ret;
        }
      }
    };
    // The sort is ascending and applies to children as processResult adds them.
    vmwareEntityTreeStore.addSortInfo(new Store.StoreSortInfo<DiscoveryVmwareEntityInfo>(comparator, SortDir.ASC));
    
    gridContainer.add(vmwareEntityTreeGrid);
    return gridContainer;
  }
  
  /**
   * Walks the fixed rank list and stops at the first entry that matches either type. A match on
   * type1 returns true and is tested first, and a match on type2 returns false. For example, with
   * type1 "virtualmachine" and type2 "folder", the first entry "folder" matches type2, so the
   * result is false and the folder sorts first. An unrecognised type1 against a recognised type2
   * also gives false, and two unrecognised types give true.
   */
  private boolean isLeftEntityType(String type1, String type2) {
      String[] array = new String[]{"folder", "datacenter", "clustercomputeresource", "hostsystem", "resourcepool", "virtualApp", "virtualmachine"};
      for (String temp: array) {
        if (type1.equalsIgnoreCase(temp)) {
            return true;
        }
        if (type2.equalsIgnoreCase(temp)) {
            return false;
        }
      }
      return true;
     }
  
  /**
   * Both types must be non-null here, since getType() is dereferenced directly. Types that are
   * equal, ignoring case, give 0; otherwise the result is -1 or 1, depending on isLeftEntityType.
   */
  private int compareEntityType(DiscoveryVmwareEntityInfo m1, DiscoveryVmwareEntityInfo m2) {
     if (m1.getType().equalsIgnoreCase(m2.getType())) {
        return 0;
     }
     else {
       if (isLeftEntityType(m1.getType(), m2.getType())) {
          return -1;
       }
     }
     return 1;
  }

  
  /**
   * Return sits on the left, and the add button starts disabled until refreshBtnStatus enables it.
   */
  private Widget initButtonPanel(){
      buttonContainer = new HBoxLayoutContainer();
      
      buttonContainer.setPack(BoxLayoutContainer.BoxLayoutPack.START);
      
      btnReturn = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByADReturn());
      btnReturn.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d82f906");
      btnReturn.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
      buttonContainer.add(btnReturn, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));
      
      // The fill item takes the free width, so the add button sits at the right end.
      buttonContainer.add(new FillToolItem()); 
      
      btnAddtoList = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByHostAddtoList());
      btnAddtoList.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d58fca6");
      btnAddtoList.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
      buttonContainer.add(btnAddtoList, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));
      btnAddtoList.setEnabled(false);
      
      btnAddtoList.addSelectHandler(new SelectEvent.SelectHandler() {
          public void onSelect(SelectEvent event) {
              if (credentialPanel.isNeedCredentail()) {
                  List<DiscoveryVmwareEntityInfo> selectedList = vmwareEntityTreeGrid.getCheckedSelection(true);
                  for (DiscoveryVmwareEntityInfo item : selectedList) {
                    if (item.getType() != null && item.getType().equalsIgnoreCase("virtualmachine")) {
                        // One user name and password entered in the credential panel are applied
                        // to every checked virtual machine.
                        item.getVMInfo().setUserName(credentialPanel.getUserName());
                        item.getVMInfo().setPassword(credentialPanel.getPassword());
                        // This stores the new credentials on the row and keeps it checked.
                        updateTreeGridItem(item);
                        // All VMs are counted before any validation starts. Some validations
                        // finish synchronously and lower the counter at once, so counting first
                        // keeps it from reaching zero and unmasking while others are still
                        // pending.
                        validateNodeCount++;
                    }
                  }
                  // The validation pass iterates the same list that was counted, hidden rows included.
                  verifyAccount(selectedList);
              } else {
                  // Without credentials, each checked VM is registered at once, with no validation
                  // and with no row marked as verified.
                  for (DiscoveryVmwareEntityInfo info : vmwareEntityTreeGrid.getCheckedSelection()) {
                      if (info.getType() != null && info.getType().equalsIgnoreCase("virtualmachine")) {
                          parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(info));
                      }
                  }
              }
          }
      });
      return buttonContainer;
  }
  
  /**
   * Masks with a message only when something is pending, then validates each entry. Entries that
   * aren't virtual machines are skipped using the same test the add handler used for counting, so
   * increments and decrements stay balanced.
   */
  protected void verifyAccount(List<DiscoveryVmwareEntityInfo> lstData)
  {
      if (validateNodeCount > 0) {
          mask(ComponentNode.getUIConsts().validateUsernamePassword());
      }
      for (DiscoveryVmwareEntityInfo item : lstData) {
          if (item.getType() != null && item.getType().equalsIgnoreCase("virtualmachine")) {
              validateCredential(item);
          }
      }
  }
  
  /**
   * Each call ends in exactly one of four outcomes, and every one of them calls
   * validateNodeCount() and refreshBtnStatus(). The values are copied into final locals so the
   * anonymous callback below can use them.
   */
  protected void validateCredential(DiscoveryVmwareEntityInfo item) {
      final DiscoveryVmwareEntityInfo oitem = item;
      final String hostName = item.getVMInfo().getVmHostName();
      final String userName = item.getVMInfo().getUserName();
      final String password = item.getVMInfo().getPassword();
      
      // Any connection state other than 0 marks the VM as failed, and it is not registered.
      if (oitem.getVMInfo().getVmConnectionState() != 0) {
          oitem.getVMInfo().setPasswordVerified(false);
          updateTreeGridItem(oitem);
          validateNodeCount();
          refreshBtnStatus();
          return;
      }
      
      // Guests whose OS string lacks "windows" skip the account check: they are marked verified
      // with NotAppliedToNonWindowsOS, which the verify cell shows as skipped, and are registered.
      // getVmGuestOS() must be non-null.
      if (!oitem.getVMInfo().getVmGuestOS().toLowerCase().contains("windows")) {
          oitem.getVMInfo().setPasswordVerified(true);
          oitem.getVMInfo().setValidationResult(AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString());
          updateTreeGridItem(oitem);
          validateNodeCount();
          parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(oitem));
          refreshBtnStatus();
          return;
      }
      
      // Powered-off VMs are skipped in the same way, with NotReachable, and are still registered.
      if (!oitem.getVMInfo().isbRunning()) {
          oitem.getVMInfo().setPasswordVerified(true);
          oitem.getVMInfo().setValidationResult(AdminAccountValidationResult.NotReachable.toString());
          updateTreeGridItem(oitem);
          validateNodeCount();
          parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(oitem));
          refreshBtnStatus();
          return;
      }

      // Only connected, running Windows VMs reach the remote account check, which goes through the
      // gateway that AddNodesWindow reports as current.
      GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
      NodeManager.getInstance().getNodeService().validateAdminAccount(gateway, hostName, userName, password,new BaseAsyncCallback<AdminAccountValidationResult>() {
          @Override
          public void onFailure(Throwable caught) {
            // On failure the row shows the failed icon and the VM is not added.
            oitem.getVMInfo().setPasswordVerified(false);
            updateTreeGridItem(oitem);
            validateNodeCount();
            refreshBtnStatus();
          }

          @Override
          public void onSuccess(AdminAccountValidationResult result) {
              super.onSuccess(result);
            // Any returned result marks the VM verified and registers it. The result's string form
            // is kept so that the verify cell can choose between the skipped and the okay icon.
            oitem.getVMInfo().setPasswordVerified(true);
            oitem.getVMInfo().setValidationResult(result.toString());
            updateTreeGridItem(oitem);
            validateNodeCount();
            parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(oitem));
            refreshBtnStatus();
          }
      });
      }
  
  /**
   * Pushes the changed model into the store, commits it, and marks it checked again so that it
   * stays in the checked selection.
   */
  private void updateTreeGridItem(DiscoveryVmwareEntityInfo oitem) {
     vmwareEntityTreeGrid.getStore().update(oitem);
     vmwareEntityTreeGrid.getStore().commitChanges();
     vmwareEntityTreeGrid.setChecked(oitem);
  }
  
  /**
   * Called once per finished validation. The mask is removed only when the count drops back to
   * exactly zero.
   */
  private void validateNodeCount() {
      validateNodeCount--;
      if (validateNodeCount == 0) {
          unmask();
      }
  }
  
  /**
   * Builds the record that the protected-nodes panel receives. It wraps a second record from
   * createNodeInfoFromModel together with the VM info, plus ESX connection options. Those options
   * are read from the parent's input panel at the time of the call, not at discovery time.
   */
  private NodeRegistrationInfo createRegistrationNode(DiscoveryVmwareEntityInfo data) {
      NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
      nodeInfo.setNodeName(data.getVMInfo().getVmHostName());
      nodeInfo.setUsername(data.getVMInfo().getUserName());
      nodeInfo.setPassword(data.getVMInfo().getPassword());
      nodeInfo.setVMWareVM(true);
      nodeInfo.setPhysicsMachine(false);
      
      VMRegistrationInfo vm = new VMRegistrationInfo();
      vm.setNodeInfo(createNodeInfoFromModel(data.getVMInfo()));
      vm.setVmInfo(data.getVMInfo());
      
      DiscoveryESXOption option = new DiscoveryESXOption();
      option.setEsxServerName(parentPage.inputPanel.getEsxServerName());
      option.setEsxUserName(parentPage.inputPanel.getUserName());
      option.setEsxPassword(parentPage.inputPanel.getPassword());
      option.setPort(parentPage.inputPanel.getPort());
      // "HTTP" in any case maps to Http, and every other value, null included, maps to Https,
      // because the literal is the receiver.
      option.setProtocol("HTTP".equalsIgnoreCase(parentPage.inputPanel.getProtocol()) ? 
                         Protocol.Http : Protocol.Https);
      
      nodeInfo.setVmRegistrationInfo(vm);
      nodeInfo.setDiscoveryESXOption(option);
      // The wizard model must have a default gateway here, or getId() cannot be reached.
      nodeInfo.setGatewayId(parentPage.wizardFrame.getWizardModel().getDefaultGateway().getId());
      return nodeInfo;
  }
  
  /**
   * Copies the same name, credentials, VMware flag and gateway as the outer record, but doesn't
   * set the physical-machine flag or nested info.
   */
  protected NodeRegistrationInfo createNodeInfoFromModel(DiscoveryVirtualMachineInfo model) {
      NodeRegistrationInfo node = new NodeRegistrationInfo();
      node.setNodeName(model.getVmHostName());
      node.setUsername(model.getUserName());
      node.setPassword(model.getPassword());
      node.setVMWareVM(true);
      node.setGatewayId(parentPage.wizardFrame.getWizardModel().getDefaultGateway().getId());
      return node;
    }
  
  /**
   * Column order matters: index 0 (name, 250 px) becomes the tree column, and the last (verify, 40
   * px) is the auto-expand column. Type (170 px) sits between them.
   */
  private List<ColumnConfig<DiscoveryVmwareEntityInfo, ?>> createColumns() {
      List<ColumnConfig<DiscoveryVmwareEntityInfo, ?>> configs = new ArrayList<ColumnConfig<DiscoveryVmwareEntityInfo, ?>>();
      ColumnConfig<DiscoveryVmwareEntityInfo, String> cc1 = new ColumnConfig<DiscoveryVmwareEntityInfo, String>(new ValueProvider<DiscoveryVmwareEntityInfo, String>() {
        @Override
        public String getValue(DiscoveryVmwareEntityInfo object) {
           return object.getName();
        }

        @Override
        public void setValue(DiscoveryVmwareEntityInfo object, String value) {
        	object.setType(value);
        }

        @Override
        public String getPath() {
          return "name";
        }
      });
      cc1.setHeader(ConfigWizardManagement.UISTRINGS.planAddNodesByADName());
      cc1.setWidth(250);
      
      ColumnConfig<DiscoveryVmwareEntityInfo, String> cc2 = new ColumnConfig<DiscoveryVmwareEntityInfo, String>(new ValueProvider<DiscoveryVmwareEntityInfo, String>() {
        @Override
        public String getValue(DiscoveryVmwareEntityInfo object) {
            // Maps the raw type, ignoring case, to a localised label, and shows an empty string
            // for a null, empty or unrecognised type.
            String type = object.getType();
          if (type != null && !type.isEmpty()) {
            if (type.equalsIgnoreCase("datacenter")) {
              return ConfigWizardManagement.UISTRINGS.dataCenter();
            }
            else if (type.equalsIgnoreCase("folder")) {
              return ConfigWizardManagement.UISTRINGS.folder();
            }
            else if (type.equalsIgnoreCase("hostsystem")) {
              return ConfigWizardManagement.UISTRINGS.hostsystem();
            }
            else if (type.equalsIgnoreCase("resourcePool")) {
              return ConfigWizardManagement.UISTRINGS.resourcePool();
            }
            else if (type.equalsIgnoreCase("clustercomputeresource")) {
              return ConfigWizardManagement.UISTRINGS.clustercomputeresource();
            }
            else if (type.equalsIgnoreCase("virtualapp")) {
              return ConfigWizardManagement.UISTRINGS.virtualapp();
            }
            else if (type.equalsIgnoreCase("virtualmachine")) {
              return ConfigWizardManagement.UISTRINGS.virtualmachine();
            }
            else {
              return "";
            }
          }
          else {
            return "";
          }
        }

        @Override
        public void setValue(DiscoveryVmwareEntityInfo object, String value) {
          object.setType(value);
        }

        @Override
        public String getPath() {
          return "type";
        }
      });
      cc2.setHeader(ConfigWizardManagement.UISTRINGS.planAddNodesByADObjectType());
      cc2.setWidth(170);
      
      configs.add(cc1);
      configs.add(cc2);
      

      // The verify column is typed on the whole entity, so its cell receives the model itself
      // rather than a single field.
      ColumnConfig<DiscoveryVmwareEntityInfo, DiscoveryVmwareEntityInfo> cc3 = Gxt3Factory.createColumnConfig("verify", "", 40, createVerifyCell(), false);
      configs.add(cc3);
      return configs;
  }
  
  /**
   * Draws no icon while a row has no VM info or its verified flag is still null, meaning not yet
   * validated. If the flag is true, the skipped results get the warning icon and any other result
   * gets the okay icon; if it is false, the row gets the failed icon. The tooltip is set as the
   * image title.
   */
  private Cell<DiscoveryVmwareEntityInfo> createVerifyCell() {
      return new WidgetCell<DiscoveryVmwareEntityInfo>() {
        @Override
        protected Object render(Cell.Context context, DiscoveryVmwareEntityInfo value) {
            ImageResource icon = null;
            String tooltip = "";
          if (value != null) {
            if (value.getVMInfo() != null) {
              if (value.getVMInfo().isPasswordVerified() != null) {
                if (value.getVMInfo().isPasswordVerified()) {
                    if (value.getVMInfo().getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString() ||
                            value.getVMInfo().getValidationResult() == AdminAccountValidationResult.NotReachable.toString()) {
                        icon = ComponentNode.getImagebundles().status_warning_16x16();
                        tooltip = ComponentNode.getUIConsts().validateTooltipStatusSkipped();
                    }
                    else {
                        icon = ComponentNode.getImagebundles().status_okay_16x16();
                        tooltip = ComponentNode.getUIConsts().validateTooltipStatusSuccessful();
                    }
                }
                else {
                  icon = ComponentNode.getImagebundles().status_failed_16x16();
                  tooltip = ComponentNode.getUIConsts().validateTooltipStatusFailed();
                }
              }
            }
          }
          HBoxLayoutContainer c = new HBoxLayoutContainer();
          c.setPadding(new Padding(5));
          c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
          
          if (icon != null) {
            Image image = new Image(icon);
            image.setTitle(tooltip);
            c.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(0,5,0,0)));
          }
          return c;
        }
      };
    }
  
  /**
   * Any checked entity counts, including folders or hosts. For example, one row checked with
   * credentials required, user "admin" and an empty password gives a disabled button; filling in
   * the password enables it.
   */
  public void refreshBtnStatus(){
     List<DiscoveryVmwareEntityInfo> selectedItems = vmwareEntityTreeGrid.getCheckedSelection();
     if (selectedItems == null || selectedItems.isEmpty()) {
         btnAddtoList.setEnabled(false);
     }
     else {
       if (credentialPanel.isNeedCredentail()) {
          if (credentialPanel.getUserName() == null || credentialPanel.getUserName().isEmpty() ||
              credentialPanel.getPassword() == null || credentialPanel.getPassword().isEmpty())
          {
            btnAddtoList.setEnabled(false); 
          }
          else {
            btnAddtoList.setEnabled(true);
          }
       }
       else {
         btnAddtoList.setEnabled(true);
       }
    }
  }
  
  /**
   * Each call adds another handler to the return button rather than replacing the last one.
   */
  public void setReturnSelectHandler(SelectEvent.SelectHandler returnSelectHandler) {
    btnReturn.addSelectHandler(returnSelectHandler);
  }
 
  /**
   * Replaces the whole tree: clears the store, adds the root, then adds all descendants, which are
   * sorted by the comparator as they are inserted.
   */
  public void initVmwareEntityGrid(DiscoveryVmwareEntityInfo vmwareEntity){
    vmwareEntityTreeStore.clear();
    vmwareEntityTreeStore.add(vmwareEntity);
    processResult(vmwareEntityTreeStore, vmwareEntity);
    //after insert items to grid, validate the filter field
    txtSearch.validate();
  }
  
  private void processResult(TreeStore<DiscoveryVmwareEntityInfo> store, DiscoveryVmwareEntityInfo server)
  {
    // Depth first: each child is added under its parent before its own children, so the parent is
    // always in the store first. getChildren() must be non-null on every node, since size() is
    // called on it.
    for(DiscoveryVmwareEntityInfo child : server.getChildren())
    {
        store.add(server, child);
        if(child.getChildren().size()>0)
        {
          processResult(store, child);
        }
    }
  }
}
