/*
 * Helpers for the instant VM screens. They validate and compare IPv4 text, and they classify and
 * describe recovery points. They build grid cells, progress bars, menu items and confirm boxes.
 * They also convert between discovery, hypervisor, node, adapter and wizard data types. Every
 * method is static and keeps no state of its own beyond a few values set up once when the class
 * loads: the compiled IP pattern, the RPC proxy and the constants, messages and images. Several
 * converters read the current gateway id from LibraryContext, so that context must be set up
 * before they are called.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.jobscript.failover.Gateway;
import com.ca.arcflash.jobscript.failover.IPAddressInfo;
import com.ca.arcflash.jobscript.failover.IPSetting;
import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.HypervisorTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.TcpIpSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.InstantVMAddWizard;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.IPForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMwareMORUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless utility class; each member is static and callers use it without creating an instance.
 */
public class InstantVMUtil {
  /**
   * Job phase codes that getJobPhaseMessage turns into display text; the values 6 to 9 have no
   * constant here.
   */
  public static final long IVM_JOB_INIT = 0;
  public static final long IVM_JOB_START = 1;
  public static final long IVM_JOB_CREATED = 2;
  public static final long IVM_JOB_RUNNING = 3;
  public static final long IVM_JOB_STOPPING = 4;
  public static final long IVM_JOB_STOPPED = 5;
  public static final long IVM_JOB_FAILED = 10;
  public static  final String IP_ADDRESS_SEPARATOR = ";";
  /**
   * Width in pixels that setMessageBoxDebugId applies to every message box it is given.
   */
  public static final int MessageBoxWidth = 550;
  /**
   * Async RPC proxy made by GWT.create; createInstanceVMMenuItem uses it to fetch a recovery
   * point's machine configuration.
   */
  private static RecoveryPointServiceAsync recoveryPointServ = GWT
      .create(RecoveryPointService.class);
  /**
   * These three are read once, when the class is loaded, so they keep whatever ComponentNode and
   * NodeManager returned at that moment.
   */
  public static NodeUIConstants constants = ComponentNode.getUIConsts();
  public static NodeUIMessages messages = ComponentNode.getUimessages();
  public static ImageBundles imageBundles = NodeManager.getInstance().getImageBundles();
  
  /**
   * Compiled once in the static block below and shared by every isValidateIp call.
   */
  private static RegExp instantvmIpReg;

  static
  {
	  // One octet: 100-199, 200-249 or 250-255, or a one- or two-digit number 0-99; the longer
	  // alternatives come first so that three-digit values are tried before the short form.
	  String ipNumberPattern = "((1[0-9]{2})|(2([0-4]{1}[0-9]{1}|5[0-5]{1}))|([0-9]{1}[\\d]{0,1}))";
	  String ipPattern = "^" + ipNumberPattern + "(\\." + ipNumberPattern + "){3}$";

	  instantvmIpReg = RegExp.compile(ipPattern);
  }
  
  public static boolean isValidateIp(String input)
  {
	  return instantvmIpReg.test(input);
  }
  
  // backup type 1: agent based, 2: host based, 0: default; OS type 1: Windows, 2: Linux, 0: unknown
  public static boolean fillRecoveryPointInfoForCPM(RecoveryPointInformationForCPM rpForCPM)
  {
    // Sets the two flags on rpForCPM from the recovery point's backup type and OS codes. It
    // returns false only when the OS cannot be told; any backup type not handled below leaves the
    // flags as they were and still returns true.
    RecoveryPoint rp = rpForCPM.getRecoveryPoint();
    boolean handled = true;
    // Agent-based backup: the agent OS decides the flags, and the VM guest OS is consulted as a
    // second source for Linux.
    if (1 == rp.getAgentBackupType())
    {
      if (rp.getAgentOSType() == 1)
      {
        rpForCPM.setBackByWindowsAgent(true);
        rpForCPM.setWindowsSession(true);
      }
      else if (rp.getAgentOSType() == 2 || rp.getVmGuestOsType() == 2)
      {
        rpForCPM.setBackByWindowsAgent(false);
        rpForCPM.setWindowsSession(false);
      }
      else
      {
        // Agent-based backup whose OS is neither Windows nor Linux by either code, so nothing is
        // set.
        handled = false;
      }
    }
    else if (2 == rp.getAgentBackupType())
    {
      // Host-based backups are always marked as made by the Windows agent; only the session type
      // depends on the guest OS.
      rpForCPM.setBackByWindowsAgent(true);
      if (rp.getVmGuestOsType() == 1)
      {
        rpForCPM.setWindowsSession(true);
      }
      else if (rp.getVmGuestOsType() == 2)
      {
        rpForCPM.setWindowsSession(false);
      }
      else
      {
        handled = false;
      }
    }
    else if (0 == rp.getAgentBackupType() && 0 == rp.getAgentOSType())
    {
      // Default backup type with unknown OS is treated as a Windows agent backup of a Windows
      // session.
      rpForCPM.setBackByWindowsAgent(true);
      rpForCPM.setWindowsSession(true);
      handled = true;
    }
    return handled;
  }
  
  /**
   * A null point counts as having no password. A Linux point counts as encrypted when it names an
   * encryption algorithm; any other point counts as encrypted when it carries a password hash.
   */
  public static boolean hasPassword(RecoveryPoint rp)
  {
    boolean hasPassword = true;
    if (rp == null)
    {
      hasPassword = false;
    }
    else
    {
      if (rp instanceof RecoveryPointForLinux)
      {
        RecoveryPointForLinux rpForLinux = (RecoveryPointForLinux) rp;
        if (StringUtil.isEmptyOrNull(rpForLinux.getLinuxencryptAlgoName()))
        {
          hasPassword = false;
        }
      }
      else
      {
        if (StringUtil.isEmptyOrNull(rp.getEncryptPasswordHash()))
        {
          hasPassword = false;
        }
      }
    }
    return hasPassword;
  }
  
  /**
   * Builds the "add instant VM" menu entry. Selecting it first fetches the machine configuration
   * for rp asynchronously, and only on success opens the add wizard with both values.
   */
  public static MenuItem createInstanceVMMenuItem(IDestinationProvider<?> destinationProvider, final RecoveryPointInformationForCPM rp)
  {
    MenuItem instanceVmMenuItem = new MenuItem(constants.addInstanceVM());
    instanceVmMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
      @Override
      public void onSelection(SelectionEvent<Item> event)
      {
        recoveryPointServ.getRecoveryPointMachineConfig(rp, new BaseAsyncCallback<MachineConfigure>()
        {
          @Override
          public void onSuccess(MachineConfigure machineConfig)
          {
            // Pushes the wizard onto the view stack of the container named here, which swaps the
            // visible view.
            ViewStackChangeEvent.fire("NodeComponentContainer", InstantVMAddWizard.getInstance(rp, machineConfig));
          }
          
          @Override
          public void onFailure(Throwable caught)
          {
            // Failures go to the shared base callback handling; the wizard is not opened.
            super.onFailure(caught);
          }
        });
      }
    });
    return instanceVmMenuItem;
  }
  
  /**
   * Renders an instant VM's status as a single icon with a tooltip. NotExist and Abnormal share
   * the delete icon, and Error and ConnectionError share the error icon, so only the tooltip tells
   * them apart.
   */
  public static Cell<InstantVM> createIVMStatusCell()
  {
    return new WidgetCell<InstantVM>() {
      @Override
      protected Object render(Cell.Context context, InstantVM value)
      {
        HBoxLayoutContainer panel = new HBoxLayoutContainer();
        panel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        Image image = new Image();
        image.ensureDebugId("745ef131-8a9f-4008-a61d-53a4ce0bd2c6");
        switch (value.getStatus())
        {
          case PowerON:
            image.setResource(ComponentNode.getImagebundles().power_on_16x16());
            image.setTitle(constants.powerOn());
            break;
          case PowerOff:
            image.setResource(ComponentNode.getImagebundles().power_off_16x16());
            image.setTitle(constants.powerOff());
            break;
          case Error:
            image.setResource(ComponentNode.getImagebundles().error());
            image.setTitle(constants.error());
            break;
          case NotExist:
            image.setResource(ComponentNode.getImagebundles().delete());
            image.setTitle(constants.notExist());
            break;
          case Abnormal:
            image.setResource(ComponentNode.getImagebundles().delete());
            image.setTitle(constants.abnormal());
            break;
          case ConnectionError:
            image.setResource(ComponentNode.getImagebundles().error());
            image.setTitle(constants.connectionError());
            break;
          default:
            // Any other status shows the deploy-running icon with no tooltip.
            image.setResource(ComponentNode.getImagebundles().deployrunning());
            break;
        }
        panel.add(image);
        return panel;
      }
    };
  }
  
  /**
   * Shows a success icon for the adapter marked as the default connection; other rows get an empty
   * image in the same panel, so row height stays the same.
   */
  public static Cell<AdapterForInstantVM> createIVMDefaultConnectCell()
  {
    return new WidgetCell<AdapterForInstantVM>() {
      @Override
      protected Object render(Cell.Context context, AdapterForInstantVM value)
      {
        HBoxLayoutContainer panel = new HBoxLayoutContainer();
        panel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        Image image = new Image();
        image.ensureDebugId("745ef131-8a9f-4008-a61d-53a4ce0bd2c6");
        if (value.isDefaultConnect())
        {
          image.setResource(ComponentNode.getImagebundles().successful());
        }
        panel.add(image);
        return panel;
      }
    };
  }
  
  /**
   * Read-only column value provider: it formats the recovery point time, ignores writes, and
   * reports "recoveryPoint" as its path.
   */
  public static com.sencha.gxt.core.client.ValueProvider<InstantVM, String> createIVMRecoveryPointProvider()
  {
    return new ValueProvider<InstantVM, String>() {
      @Override
      public String getValue(InstantVM object)
      {
        return Utils.formatDateTime(object.getRecoveryPoint().getTime());
      }
      
      @Override
      public void setValue(InstantVM object, String value)
      {
      }
      
      @Override
      public String getPath()
      {
        return "recoveryPoint";
      }
    };
  }
  
  /**
   * Same date text as the provider above, but rendered as a cell; a null row renders an empty
   * string.
   */
  public static Cell<InstantVM> createIVMRecoveryPointCell()
  {
    return new WidgetCell<InstantVM>() {
      @Override
      protected Object render(Cell.Context context, InstantVM value)
      {
        if (value == null)
          return "";
        return Utils.formatDateTime(value.getRecoveryPoint().getTime());
      }
    };
  }
  
  /**
   * The width is captured once when the cell is created and is passed to every progress bar the
   * cell renders; null rows render nothing.
   */
  public static Cell<InstantVM> createIVMCapacityCell(final int width)
  {
    return new WidgetCell<InstantVM>() {
      @Override
      protected Object render(Cell.Context context, InstantVM value)
      {
        if (value == null)
          return null;
        return createIVMCapacityProgressBar(value.getDetail(), width);
      }
    };
  }
  
  /**
   * Shows used space as a fraction of full space. For example, full 100 GB and free 25 GB give
   * (100 - 25) / 100 = 0.75, labelled as 75 GB of 100 GB. Without detail or with a full size of 0,
   * the bar shows only the N/A text, which also avoids dividing by zero.
   */
  public static ProgressBar createIVMCapacityProgressBar(InstantVMDetail detail, int width)
  {
    ProgressBar bar = new ProgressBar();
    bar.getCell().setWidth(width);
    bar.setWidth(width);
    bar.ensureDebugId("b8f95fda-5201-4a67-bd24-bbf075296e1f");
    if (detail != null && detail.getVmFullSpace() > 0)
    {
      double percent = (double) (detail.getVmFullSpace() - detail.getVmFreeSpace()) / (double) detail.getVmFullSpace();
      String text = LibraryContext.getCurrent().getMessages().dataSizeFree4IVM(
          InstantVMUtil.bytes2String(detail.getVmFullSpace() - detail.getVmFreeSpace()),
          InstantVMUtil.bytes2String(detail.getVmFullSpace()));
      bar.updateProgress(percent, text);
    }
    else
    {
      bar.updateText(constants.NA());
    }
    return bar;
  }
  
  /**
   * Delegates to the shared flash UI formatter, so sizes here look the same as elsewhere in the
   * product.
   */
  public static String bytes2String(long bytes)
  {
  	return com.ca.arcflash.ui.client.common.Utils.bytes2String(bytes);
  }
  
  /**
   * Builds "date, backup type retention group" text. Linux points use the Linux backup type names,
   * while other points use the standard ones; a null point gives null.
   */
  public static String recoveryPoint2String(RecoveryPoint point)
  {
    if (point == null)
      return null;
    String dateTime = Utils.formatDateTime(point.getTime());
    String backupType = "";
    if (point instanceof RecoveryPointForLinux)
    {
      backupType = Utils.linuxBackupType2String(point.getBackupType());
    }
    else
    {
      backupType = Utils.backupType2String(point.getBackupType());
    }
    String timeGroup = getPeriodRetentionString(point.getPeriodRetentionFlag());
    return dateTime + ", " + backupType + " " + timeGroup;
  }
  
  /**
   * Flags 1, 2 and 4 select daily, weekly and monthly; any other value, including combinations
   * such as 3, reads as regular.
   */
  public static String getPeriodRetentionString(int retentionType)
  {
    switch (retentionType)
    {
      case 1:
        return ComponentNode.getUIConsts().daily();
      case 2:
        return ComponentNode.getUIConsts().weekly();
      case 4:
        return ComponentNode.getUIConsts().monthly();
      default:
        return ComponentNode.getUIConsts().regular();
    }
  }
  
  /**
   * A null ip gives the bare "automatic" text with no IP label. Otherwise the label is followed by
   * "automatic" when dhcp is set, or by the address when it is not.
   */
  public static String getIP(IPForInstantVM ip, boolean dhcp)
  {
    if (ip == null)
      return constants.automatic();
    StringBuffer sbuf = new StringBuffer();
    sbuf.append(constants.ip() + ":");
    sbuf.append(dhcp ? constants.automatic() : ip.getIp());
    return sbuf.toString();
  }
  
  /**
   * Same shape as getIP: a null dns gives the bare automatic text, and otherwise the DNS label is
   * followed by automatic or the given server.
   */
  public static String getDNS(String dns, boolean auto)
  {
    if (dns == null)
      return constants.automatic();
    StringBuffer sbuf = new StringBuffer();
    sbuf.append(constants.dns() + ":");
    sbuf.append(auto ? constants.automatic() : dns);
    return sbuf.toString();
  }
  
  /**
   * Summarises an adapter as two lines, IP and DNS, joined by "\r\n". Each line shows only the
   * first entry of its list. When both DHCP and auto DNS are on, the whole summary collapses to a
   * single "automatic".
   */
  public static String adapter2String(AdapterForInstantVM adapter)
  {
    if (adapter == null)
      return null;
    if (adapter.isDhcp() && adapter.isAutodns())
      return constants.automatic();
    StringBuffer sbuf = new StringBuffer();
    sbuf.append(constants.ip() + ":");
    sbuf.append(adapter.isDhcp() ? constants.automatic() : getIP(adapter.getIpInfos())).append("\r\n");
    sbuf.append(constants.dns() + ":");
    sbuf.append(adapter.isAutodns() ? constants.automatic() : getDNS(adapter.getDnsList()));
    return sbuf.toString();
  }
  
  /**
   * First DNS server, or automatic when the list is null or empty.
   */
  private static String getDNS(List<String> list)
  {
    if (list != null && list.size() > 0)
    {
      return list.get(0);
    }
    return constants.automatic();
  }
  
  /**
   * First IP of the list, or automatic when the list is null or empty.
   */
  private static String getIP(List<IPForInstantVM> list)
  {
    if (list != null && list.size() > 0)
    {
      return list.get(0).getIp();
    }
    return constants.automatic();
  }
  
  /**
   * Any phase without its own branch here, including the unused codes 6 to 9, falls back to the
   * init message.
   */
  public static String getJobPhaseMessage(long phase)
  {
    if (phase == IVM_JOB_INIT)
    {
      return constants.ivmJobInit();
    }
    else if (phase == IVM_JOB_START)
    {
      return constants.ivmJobStart();
    }
    else if (phase == IVM_JOB_CREATED)
    {
      return constants.ivmJobCreated();
    }
    else if (phase == IVM_JOB_RUNNING)
    {
      return constants.ivmJobRunning();
    }
    else if (phase == IVM_JOB_FAILED)
    {
      return constants.ivmJobFailed();
    }
    else if (phase == IVM_JOB_STOPPED)
    {
      return constants.ivmJobStopped();
    }
    else if (phase == IVM_JOB_STOPPING)
    {
      return constants.ivmJobStopping();
    }
    return constants.ivmJobInit();
  }
  
  /**
   * Three-button confirm box. YES is relabelled "boot now" and OK "boot later", and the two
   * handlers are attached to those buttons in that order; CANCEL keeps its default text and gets
   * no handler from this method.
   */
  public static void showConfirmMessageBox4IVM(String title, String message, SelectEvent.SelectHandler yesHandler,
      SelectEvent.SelectHandler okHandler)
  {
    ConfirmMessageBox m = new ConfirmMessageBox(title, message) {
      @Override
      protected String getText(Dialog.PredefinedButton button)
      {
        
        if (Dialog.PredefinedButton.YES.equals(button))
        {
          return InstantVMUIContext.Constants.bootNow();
        }
        else if (Dialog.PredefinedButton.OK.equals(button))
        {
          return InstantVMUIContext.Constants.bootLater();
        }
        // Buttons other than YES and OK keep the box's own text.
        return super.getText(button);
      }
    };
    
    m.getBody().getStyle().setBackgroundColor("#EDEDED");
    m.getButtonBar().setStyleName("confirmmessagebox-footer");
    m.setIcon(MessageBox.ICONS.question());
    // The buttons must be set before getButton is called below, since the handlers and debug ids
    // are attached to these instances.
    m.setPredefinedButtons(new Dialog.PredefinedButton[] { Dialog.PredefinedButton.YES, Dialog.PredefinedButton.OK, Dialog.PredefinedButton.CANCEL });
    
    m.ensureDebugId("355146fa-8367-4b44-8a10-be7e095628b7");
    m.getButton(Dialog.PredefinedButton.YES).ensureDebugId("d03d56e4-0cce-420b-a0fe-6e9ac00a401d");
    m.getButton(Dialog.PredefinedButton.OK).ensureDebugId("3113d66e-d864-4e6b-8532-497fe0d67aed");
    
    m.getButton(Dialog.PredefinedButton.YES).addSelectHandler(yesHandler);
    m.getButton(Dialog.PredefinedButton.OK).addSelectHandler(okHandler);
    // Called after the buttons exist because it looks them up to size the box and tag each button
    // present.
    setMessageBoxDebugId(m);
    m.show();
  }
  
  /**
   * Two-button variant of the box above, with only "boot now" and cancel, so there is no
   * boot-later choice.
   */
  public static void showConfirmMessageBox4LinuxIVM(String title, String message, SelectEvent.SelectHandler yesHandler)
  {
    ConfirmMessageBox m = new ConfirmMessageBox(title, message) {
      @Override
      protected String getText(Dialog.PredefinedButton button)
      {
        
        if (Dialog.PredefinedButton.YES.equals(button))
        {
          return InstantVMUIContext.Constants.bootNow();
        }
        return super.getText(button);
      }
    };
    m.getBody().getStyle().setBackgroundColor("#EDEDED");
    m.getButtonBar().setStyleName("confirmmessagebox-footer");
    m.setIcon(MessageBox.ICONS.question());
    m.setPredefinedButtons(new Dialog.PredefinedButton[] { Dialog.PredefinedButton.YES, Dialog.PredefinedButton.CANCEL });
    
    m.ensureDebugId("355146fa-8367-4b44-8a10-be7e09jy28b7");
    m.getButton(Dialog.PredefinedButton.YES).ensureDebugId("d03d56e4-0cce-420b-a0fe-6e9jy00a401d");
    m.getButton(Dialog.PredefinedButton.YES).addSelectHandler(yesHandler);
    setMessageBoxDebugId(m);
    m.show();
  }
  
  /**
   * Gives any message box the shared width, right-aligned buttons and no blinking when the modal
   * mask is clicked, then tags the box and each standard button it has. Buttons the box lacks are
   * skipped, and a null box is ignored.
   */
  public static void setMessageBoxDebugId(MessageBox mb)
  {
    if (mb == null)
    {
      return;
    }
    mb.setWidth(InstantVMUtil.MessageBoxWidth);
    mb.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.END);
    mb.setBlinkModal(false);
    mb.ensureDebugId("60b952c8-a510-4b91-bf47-1469d8cb71f0");
    TextButton OKButton = mb.getButton(Dialog.PredefinedButton.OK);
    if (OKButton != null)
    {
      OKButton.ensureDebugId("44cb254a-6123-44bf-82e3-34e695b33890");
    }
    
    TextButton CancelButton = mb.getButton(Dialog.PredefinedButton.CANCEL);
    if (CancelButton != null)
    {
      CancelButton.ensureDebugId("d2a6708a-8f3a-40a7-9452-3c41c3c71737");
    }
    
    TextButton YesButton = mb.getButton(Dialog.PredefinedButton.YES);
    if (YesButton != null)
    {
      YesButton.ensureDebugId("06fcf1d7-fe34-499c-90ba-b16b1f57affa");
    }
    
    TextButton NoButton = mb.getButton(Dialog.PredefinedButton.NO);
    if (NoButton != null)
    {
      NoButton.ensureDebugId("167cb576-6616-4044-aa4e-f8d20df77125");
    }
    
    TextButton CloseButon = mb.getButton(Dialog.PredefinedButton.CLOSE);
    if (CloseButon != null)
    {
      CloseButon.ensureDebugId("2f25848f-08bd-48e7-9590-da57507263fc");
    }
    
  }
  
  /**
   * Maps a vSphere server entry to ESX discovery options. A protocol code equal to Http's ordinal
   * gives Http, and every other code gives Https; the gateway id is taken from the current library
   * context, not from the server.
   */
  public static DiscoveryESXOption convert2DiscoveryESXOption(EsxVSphere server)
  {
    if (server == null)
      return null;
    DiscoveryESXOption option = new DiscoveryESXOption();
    option.setId(server.getId());
    option.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
    option.setEsxServerName(server.getHostname());
    option.setEsxUserName(server.getUsername());
    option.setEsxPassword(server.getPassword());
    option.setPort(server.getPort());
    // Protocol is stored as an int on the server and as the enum here, hence the ordinal
    // comparison.
    option.setProtocol(server.getProtocol() == Protocol.Http.ordinal() ? Protocol.Http : Protocol.Https);
    // Requests the location-tree entity types from VMwareMORUtil's bitmap so that discovery
    // returns the whole tree.
    option.setMorType(VMwareMORUtil.getVMLocationTreeBitmap());
    return option;
  }
  
  /**
   * Hyper-V options carry only the id, gateway, host name and credentials; port and protocol are
   * not copied.
   */
  public static DiscoveryHyperVOption convert2DiscoveryHyperVOption(EsxVSphere server)
  {
    if (server == null)
      return null;
    DiscoveryHyperVOption option = new DiscoveryHyperVOption();
    option.setId(server.getId());
    option.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
    option.setServerName(server.getHostname());
    option.setUsername(server.getUsername());
    option.setPassword(server.getPassword());
    return option;
  }
  
  /**
   * Copies the connection fields of an ESX discovery option into a Hypervisor, keeping the
   * option's own gateway id.
   */
  public static Hypervisor convert2Hypervisor(DiscoveryESXOption option)
  {
    if (option == null)
      return null;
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
  
  /**
   * Wraps a discovered VMware entity for tree display. The id is the new model's own toString()
   * text, not a value from the entity.
   */
  public static HypervisorTreeModel convert2HypervisorTreeModel(DiscoveryVmwareEntityInfo entity)
  {
    if (entity == null)
      return null;
    HypervisorTreeModel model = new HypervisorTreeModel();
    model.setId(model.toString());
    model.setName(entity.getName());
    model.setType(entity.getType());
    model.setVmwareEntity(entity);
    return model;
  }
  
  /**
   * Same result as going through convert2DiscoveryESXOption and then convert2Hypervisor, but built
   * directly from the server in one step.
   */
  public static Hypervisor convert2Hypervisor(EsxVSphere server)
  {
    if (server == null)
      return null;
    Hypervisor hypervisor = new Hypervisor();
    hypervisor.setId(server.getId());
    hypervisor.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
    hypervisor.setServerName(server.getHostname());
    hypervisor.setProtocol(server.getProtocol() == Protocol.Http.ordinal() ? Protocol.Http : Protocol.Https);
    hypervisor.setPort(server.getPort());
    hypervisor.setUsername(server.getUsername());
    hypervisor.setPassword(server.getPassword());
    return hypervisor;
  }
  
  /**
   * Credentials, protocol and port come from the node's D2D connect info, so that info must be
   * present.
   */
  public static NodeRegistrationInfo convert2NodeRegistrationInfo(NodeDetail nodeDetail)
  {
    NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
    nodeInfo.setId(nodeDetail.getId());
    nodeInfo.setNodeName(nodeDetail.getHostname());
    nodeInfo.setUsername(nodeDetail.getD2dConnectInfo().getUsername());
    nodeInfo.setPassword(nodeDetail.getD2dConnectInfo().getPassword());
    nodeInfo.setD2dProtocol(nodeDetail.getD2dConnectInfo().getProtocol());
    nodeInfo.setD2dPort(nodeDetail.getD2dConnectInfo().getPort());
    return nodeInfo;
  }
  
  /**
   * Plain node variant: it carries only the id, name and credentials, and leaves the D2D protocol
   * and port unset.
   */
  public static NodeRegistrationInfo convert2NodeRegistrationInfo(Node node)
  {
    NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
    nodeInfo.setId(node.getId());
    nodeInfo.setNodeName(node.getHostname());
    nodeInfo.setUsername(node.getUsername());
    nodeInfo.setPassword(node.getPassword());
    return nodeInfo;
  }
  
  /**
   * Packs the wizard's hypervisor, recovery server, recovery point, VM settings and NFS choice
   * into the request that starts an instant VM.
   */
  public static StartInstantVMOperation convert2StartInstantVMOperation(InstantVMWizardModel wizardModel)
  {
    StartInstantVMOperation operation = new StartInstantVMOperation();
    operation.setHypervisorWrapper(wizardModel.getHypervisorWrapper());
    operation.setProxyInfo(wizardModel.getRecoveryServer());
    operation.setRecoveryPointForCPM(wizardModel.getRpForCPM());
    operation.setVmInfo(wizardModel.getVmInfo());
    operation.setNeedInstallNFS(wizardModel.isNeedInstallNFS());
    return operation;
  }
  
  /**
   * Merges every IP setting of a source adapter into one instant VM adapter. DHCP, auto DNS and
   * auto WINS become true if any setting has them, and IP addresses are appended from each
   * setting. DNS, WINS and gateway lists are replaced per setting, so the last setting that
   * supplies one wins. An adapter with no IP settings is marked fully automatic.
   */
  public static AdapterForInstantVM convert2AdapterForInstantVM(NetworkAdapter adapter)
  {
    if (adapter == null)
      return null;
    AdapterForInstantVM ivmAdapter = new AdapterForInstantVM();
    ivmAdapter.setNetworkType(adapter.getNetworkLabel());
    ivmAdapter.setAdapterName(adapter.getAdapterName());
    if (adapter.getIpSettings() != null && adapter.getIpSettings().size() > 0)
    {
      for (IPSetting ipsetting : adapter.getIpSettings())
      {
        if (ipsetting.isDhcp())
        {
          ivmAdapter.setDhcp(true);
        }
        else if (ipsetting.getIpAddresses() != null)
        {
          for (IPAddressInfo ipaddress : ipsetting.getIpAddresses())
          {
            IPForInstantVM ivmIP = new IPForInstantVM();
            ivmIP.setIp(ipaddress.getIp());
            ivmIP.setSubnet(ipaddress.getSubnet());
            ivmAdapter.getIpInfos().add(ivmIP);
          }
        }
        if (ipsetting.isAutoDNS())
        {
          ivmAdapter.setAutodns(true);
        }
        else if (ipsetting.getDnses() != null)
        {
          ivmAdapter.setDnsList(ipsetting.getDnses());
        }
        if (ipsetting.isAutoWins())
        {
          ivmAdapter.setAutowins(true);
        }
        else if (ipsetting.getWins() != null)
        {
          ivmAdapter.setWinsList(ipsetting.getWins());
        }
        // A new gateway list is built and set for each setting, replacing the one from the
        // previous setting.
        List<String> gates = new ArrayList<String>();
        for (Gateway g : ipsetting.getGateways())
        {
          gates.add(g.getGatewayAddress());
        }
        ivmAdapter.setGateWayList(gates);
      }
    }
    else
    {
      ivmAdapter.setAutodns(true);
      ivmAdapter.setAutowins(true);
      ivmAdapter.setDhcp(true);
    }
    // Display name: "source: automatic setting" for DHCP or when no IP was collected, otherwise
    // "source: <first IP>". N/A is used when that first IP is empty.
    if (ivmAdapter.isDhcp() || ivmAdapter.getIpInfos().size() == 0)
    {
      ivmAdapter.setDisplayName(InstantVMUIContext.Messages.source(ComponentNode
          .getUIConsts().automaticSetting()));
    }
    else
    {
      String ipAddress = ivmAdapter.getIpInfos().get(0).getIp();
      if (ipAddress != null && !"".equals(ipAddress))
      {
        ivmAdapter.setDisplayName(InstantVMUIContext.Messages.source(ipAddress));
      }
      else
      {
        ivmAdapter.setDisplayName(constants.NA());
      }
    }
    return ivmAdapter;
  }
  
  /**
   * Null or empty input gives an empty list, never null; each adapter keeps its position in the
   * output.
   */
  public static List<AdapterForInstantVM> convert2AdapterForInstantVMList(
      List<NetworkAdapter> adapters)
  {
    List<AdapterForInstantVM> ivmAdapters = new ArrayList<AdapterForInstantVM>();
    if (adapters == null || adapters.size() == 0)
    {
      return ivmAdapters;
    }
    for (NetworkAdapter adapter : adapters)
    {
      ivmAdapters.add(convert2AdapterForInstantVM(adapter));
    }
    return ivmAdapters;
  }
  
  public static String TcpIpSetting2String(TcpIpSetting setting)
  {
    if (setting != null && setting.getIpAddress() != null)
    {
      if (setting.getType() != TcpIpSetting.TcpIpSettingType.IP)
      {
        return setting.getIpAddress();
      }
      StringBuilder sb = new StringBuilder();
      sb.append(setting.getIpAddress());
      sb.append(" (");
      sb.append(setting.getSubnetMask());
      sb.append(")");
      return sb.toString();
    }
    return "";
  }
  
  /**
   * Flattens an adapter into table rows in the fixed order IP, gateway, DNS, WINS, with WINS
   * omitted for Linux. A row whose value is null stands for automatic or unset. For example, a
   * Windows adapter with two static IPs, one gateway and auto DNS gives 2 + 1 + 1 + 1 = 5 rows.
   */
  public static List<TcpIpSetting> convert2TcpIpSettingList(AdapterForInstantVM setting,
        boolean linux)
  {
    List<TcpIpSetting> list = new ArrayList<TcpIpSetting>();
    // auto
    if (null == setting)
    {
      // No adapter: one automatic placeholder row per type.
      list.add(new TcpIpSetting(null, null, TcpIpSetting.TcpIpSettingType.IP));
      list.add(new TcpIpSetting(null, null, TcpIpSetting.TcpIpSettingType.Gateway));
      list.add(new TcpIpSetting(null, null, TcpIpSetting.TcpIpSettingType.DNS));
      if (!linux)
        list.add(new TcpIpSetting(null, null, TcpIpSetting.TcpIpSettingType.WINS));
      return list;
    }
    // ip address
    if (setting.isDhcp() || null == setting.getIpInfos() || setting.getIpInfos().size() == 0)
    {
      // DHCP wins over any stored IPs, which are then not listed.
      list.add(new TcpIpSetting(null, null, TcpIpSetting.TcpIpSettingType.IP));
    }
    else
    {
      for (IPForInstantVM info : setting.getIpInfos())
      {
        list.add(new TcpIpSetting(info.getIp(), info.getSubnet(), TcpIpSetting.TcpIpSettingType.IP));
      }
    }
    // gate way
    if (null == setting.getGateWayList() || setting.getGateWayList().size() == 0)
    {
      list.add(new TcpIpSetting(null, null, TcpIpSetting.TcpIpSettingType.Gateway));
    }
    else
    {
      for (String gateway : setting.getGateWayList())
      {
        list.add(new TcpIpSetting(gateway, null, TcpIpSetting.TcpIpSettingType.Gateway));
      }
    }
    // dns
    if (setting.isAutodns() || null == setting.getDnsList() || setting.getDnsList().size() == 0)
    {
      list.add(new TcpIpSetting(null, null, TcpIpSetting.TcpIpSettingType.DNS));
    }
    else
    {
      for (String dns : setting.getDnsList())
      {
        list.add(new TcpIpSetting(dns, null, TcpIpSetting.TcpIpSettingType.DNS));
      }
    }
    // linux return directly
    if (linux)
      return list;
    // windows os wins
    if (setting.isAutowins() || null == setting.getWinsList() || setting.getWinsList().size() == 0)
    {
      list.add(new TcpIpSetting(null, null, TcpIpSetting.TcpIpSettingType.WINS));
    }
    else
    {
      for (String win : setting.getWinsList())
      {
        list.add(new TcpIpSetting(win, null, TcpIpSetting.TcpIpSettingType.WINS));
      }
    }
    return list;
  }
  
  /**
   * Automatic for a null adapter, a DHCP adapter or one with no IPs; otherwise the first static
   * IP.
   */
  public static String getFirstIPAddress(AdapterForInstantVM adapter)
  {
    if (adapter == null || adapter.isDhcp())
    {
      return constants.automatic();
    }
    return getIP(adapter.getIpInfos());
  }
  
  /**
   * Notification panel with the library info icon. The panel is refreshed after the message is
   * added so that it shows right away.
   */
  public static ExpNotificationSet createAdapterTypeNotification(String message)
  {
    ExpNotificationSet notificationSet = new ExpNotificationSet() {
      @Override
      protected Image getInfoIcon()
      {
        return new Image(NodeManager.getInstance().getImageBundles().infoicon());
      }
    };
    notificationSet.addInfo(message);
    notificationSet.updateNotificationPanel();
    return notificationSet;
  }
  
  /**
   * True only when the node's D2D major version is 6 or higher; a null node gives false.
   */
  public static boolean checkVersion(Node node)
  {
    if (node == null)
      return false;
    if (Integer.valueOf(node.getD2DMajorversion()).compareTo(6) >= 0)
      return true;
    return false;
  }

  public static String getIPAddresses(AdapterForInstantVM adapter) {
    if (adapter == null  ||  adapter.isDhcp()  || adapter.getIpInfos() == null || adapter.getIpInfos().size() == 0) {
      return null;
    } else {
      StringBuffer sbuf = new StringBuffer();
      for(IPForInstantVM ipInfo : adapter.getIpInfos()) {
        sbuf.append(IP_ADDRESS_SEPARATOR).append(ipInfo.getIp());
      }
      sbuf.delete(0, IP_ADDRESS_SEPARATOR.length());
      return sbuf.toString();
    }
  }

  /**
   * One icon and label pair per address, each label 2px to the right of its icon; a null or empty
   * array shows a single automatic label instead.
   */
  public static HBoxLayoutContainer getIPAddressesPanel(String[] ips) {
    HBoxLayoutContainer hlc = new HBoxLayoutContainer();
    hlc.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);


    if (ips != null && ips.length != 0) {
      for(String ip : ips) {
        Image image = new Image(imageBundles.ipAddress());
        image.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
        hlc.add(image);

        hlc.add(new Label(ip), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 2)));
      }
    } else {
      Label label = new Label(constants.automatic());
      hlc.add(label);
    }
    return hlc;
  }

  public static boolean checkSameSegment(String ip1, String ip2, String mask) {
    int ipValue1 = getIpV4Value(ip1);
    int ipValue2 = getIpV4Value(ip2);
    int maskValue = getIpV4Value(mask);

    return (maskValue & ipValue1) == (maskValue & ipValue2);
  }

  public static int getIpV4Value(String ipOrMask) {
    byte[] addr = getIpV4Bytes(ipOrMask);
    // Each octet is masked after shifting, since Java bytes are signed and 192 is stored as -64.
    int address1 = addr[3] & 0xFF;
    address1 |= ((addr[2] << 8) & 0xFF00);
    address1 |= ((addr[1] << 16) & 0xFF0000);
    address1 |= ((addr[0] << 24) & 0xFF000000);
    return address1;
  }

  /**
   * Each dotted part is parsed and stored as its low 8 bits, so the array length equals the number
   * of parts. Any exception, including a null input or non-numeric part, gives four zero bytes.
   */
  public static byte[] getIpV4Bytes(String ipOrMask) {
    try {
      String[] addrs = ipOrMask.split("\\.");
      int length = addrs.length;
      byte[] addr = new byte[length];
      for (int index = 0; index < length; index++) {
        addr[index] = (byte) (Integer.parseInt(addrs[index]) & 0xff);

      }
      return addr;
    } catch (Exception e) {
      return new byte[4];
    }
  }

  /**
   * Replaces the raw VMware type names in the tree with localized labels, in place, and walks the
   * children depth first. It returns the same object it was given, or null for null.
   */
  public static DiscoveryVmwareEntityInfo  convertDiscoveryVmwareEntityInfo(DiscoveryVmwareEntityInfo result) {
	    if(result != null){
	      result.setType(convertType(result.getType()));
	      for(DiscoveryVmwareEntityInfo children : result.getChildren()){
	        if (children != null){
	          children.setType(convertType(children.getType()));
	          convertDiscoveryVmwareEntityInfo(children);
	        }
	      }
	    }
	    return result;
	  }

  /**
   * Matching ignores case; a type that matches none of the known names, or null, is returned
   * unchanged.
   */
  private static String convertType(String type) {
    if (type != null){
      if ( type.equalsIgnoreCase("Datacenter") ){
        return InstantVMUIContext.Constants.datacenter();
      }else if ( type.equalsIgnoreCase("folder") ){
        return InstantVMUIContext.Constants.folder();
      }
      else if ( type.equalsIgnoreCase("hostsystem") ){
        return InstantVMUIContext.Constants.hostsystem();
      }
      else if ( type.equalsIgnoreCase("resourcePool") ){
        return InstantVMUIContext.Constants.resourcePool();
      }
      else if ( type.equalsIgnoreCase("virtualApp") ){
        return InstantVMUIContext.Constants.virtualapp();
      }
      else if ( type.equalsIgnoreCase("clustercomputeresource") ){
        return InstantVMUIContext.Constants.clustercomputeresource();
      }
      else if ( type.equalsIgnoreCase("virtualmachine") ){
        return InstantVMUIContext.Constants.virtualmachine();
      }

    }
    return type;
  }

  /**
   * Windows-agent backups are returned as the same object. Otherwise a copy is built with a new
   * browser, which leaves the caller's browser untouched, and that browser is pointed at the Linux
   * server. If there is no Linux server, an error box is shown and the copy is still returned,
   * without a browser id or name.
   */
  public static RecoveryPointInformationForCPM generateParameter4CheckPassword(RecoveryPointInformationForCPM rpForCPM, Node linuxServer){
    RecoveryPointInformationForCPM result = new RecoveryPointInformationForCPM();
    if (rpForCPM.isBackByWindowsAgent()){
      result = rpForCPM;
    }else{
       DestinationBrowser browser =  new DestinationBrowser();
       browser.setBrowserType(rpForCPM.getBrowser().getBrowserType());
       browser.setDestinationId(rpForCPM.getBrowser().getDestinationId());
       browser.setDestinationType(rpForCPM.getBrowser().getDestinationType());
       browser.setSubDest(rpForCPM.getBrowser().getSubDest());
       result.setBackByWindowsAgent(rpForCPM.isBackByWindowsAgent());
       result.setBrowser(browser);
       result.setProtectedNode(rpForCPM.getProtectedNode());
       result.setRecoveryPoint(rpForCPM.getRecoveryPoint());
       result.setWindowsSession(rpForCPM.isWindowsSession());
       if (linuxServer != null){
         browser.setBrowserId(linuxServer.getId());
         browser.setBrowserName(linuxServer.getHostname());
       }else {
         Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_noLinuxServer());
       }
    }
    return  result;
  }

  /**
   * Same copy-and-redirect logic as generateParameter4CheckPassword, but decided by whether the
   * session is Windows instead of by the backing agent.
   */
  public static RecoveryPointInformationForCPM generateParameter4MachineConfig(RecoveryPointInformationForCPM rpForCPM, Node linuxServer){
    RecoveryPointInformationForCPM result = new RecoveryPointInformationForCPM();
    if (rpForCPM.isWindowsSession()){
      result = rpForCPM;
    }else{
       DestinationBrowser browser =  new DestinationBrowser();
       browser.setBrowserType(rpForCPM.getBrowser().getBrowserType());
       browser.setDestinationId(rpForCPM.getBrowser().getDestinationId());
       browser.setDestinationType(rpForCPM.getBrowser().getDestinationType());
       browser.setSubDest(rpForCPM.getBrowser().getSubDest());
       result.setBackByWindowsAgent(rpForCPM.isBackByWindowsAgent());
       result.setBrowser(browser);
       result.setProtectedNode(rpForCPM.getProtectedNode());
       result.setRecoveryPoint(rpForCPM.getRecoveryPoint());
       result.setWindowsSession(rpForCPM.isWindowsSession());
       if (linuxServer != null){
         browser.setBrowserId(linuxServer.getId());
         browser.setBrowserName(linuxServer.getHostname());
       }else {
         Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_noLinuxServer());
       }
    }
    return  result;
  }

  /**
   * Linux wizards on Hyper-V take the connection from the hypervisor's node detail, including its
   * auth UUID. Linux wizards on any other hypervisor, or with no node detail, get null. Non-Linux
   * wizards take it from the recovery server registration.
   */
  public static HostConnectInfo getHostConnectInfo(InstantVMWizardModel wizardModel) {
    if (wizardModel == null)
      return null;
    HostConnectInfo result = null;

    if(wizardModel.isLinuxOS())
    {
      if (wizardModel.getHypervisorWrapper().getHypervisorType() == HypervisorType.HYPERV)
      {
        NodeDetail detail = wizardModel.getHypervisorWrapper().getNodeDetail();
        if (detail != null)
        {
          result = new HostConnectInfo();
          result.setProtocol(detail.getD2dConnectInfo().getProtocol());
          result.setHostName(detail.getHostname());
          result.setPort(detail.getD2dConnectInfo().getPort());
          result.setUserName(detail.getUsername());
          result.setPassword(detail.getPassword());
          result.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
          result.setId(detail.getId());
          result.setHostId(detail.getId());
          result.setUuid(detail.getD2DUUID());
          result.setAuthUuid(detail.getAuthUUID()); 
        }
      }
    }
    else
    {
      NodeRegistrationInfo node = wizardModel.getRecoveryServer();
      result = new HostConnectInfo();
      result.setProtocol(node.getD2dProtocol());
      result.setHostName(node.getNodeName());
      result.setPort(node.getD2dPort());
      result.setUserName(node.getUsername());
      result.setPassword(node.getPassword());
      result.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
      result.setId(node.getId());
      result.setHostId(node.getId());
      result.setUuid(node.getNodeUid());
    }
    return result;
  }

  /**
   * Two nulls are equal and one null is not. Otherwise host names are compared ignoring case, and
   * when the old host has no name the host ids are compared instead.
   */
  public static boolean equals(HostConnectInfo oldHost, HostConnectInfo newHost){
    if (oldHost == null && newHost == null)
      return true;
    if (oldHost == null && newHost != null)
      return false;
    if (oldHost != null && newHost == null)
      return false;
    if (oldHost.getHostName() == null)
      return oldHost.getHostId() == newHost.getHostId();
    return oldHost.getHostName().equalsIgnoreCase(newHost.getHostName());
  }
}
