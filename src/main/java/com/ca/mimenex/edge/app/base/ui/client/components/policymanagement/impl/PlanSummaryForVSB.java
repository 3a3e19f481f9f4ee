/*
 * Renders a read-only summary of one virtual standby conversion task as GXT widgets, built
 * entirely in the constructor. The constructor stores the task's event, its position and the whole
 * event list, then adds four titled panels in fixed order: source, virtualization server, virtual
 * machine and advanced settings. Each panel reads the task's JobScriptCombo (failover,
 * replication, heartbeat and alert scripts) and writes label/value rows into PropertyTable objects
 * stacked in a VerticalLayoutContainer. The virtualization type (Hyper-V, VMware ESX or vCenter)
 * decides which labels appear and which failover mechanism subclass is cast. Email alert details
 * are assembled as HTML by getNotificationValue and buildEmailSettingsValue and placed in the
 * advanced panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.alert.AlertJobScript;
import com.ca.arcflash.jobscript.alert.EmailModel;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.failover.HyperV;
import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.arcflash.jobscript.failover.VMwareESX;
import com.ca.arcflash.jobscript.failover.VMwareVirtualCenter;
import com.ca.arcflash.jobscript.failover.Virtualization;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.arcflash.jobscript.heartbeat.HeartBeatJobScript;
import com.ca.arcflash.jobscript.replication.ARCFlashStorage;
import com.ca.arcflash.jobscript.replication.DiskDestination;
import com.ca.arcflash.jobscript.replication.ReplicationDestination;
import com.ca.arcflash.jobscript.replication.ReplicationJobScript;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.VCMMessages;
import com.ca.arcflash.webservice.data.backup.EmailAlertBaseSettings;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.TaskTypeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EmptyLine;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyTable;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyTypes;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ConversionTask;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.List;

/**
 * insertPanel, setTitleField and setCommonField are not declared here, so they come from
 * PlanSummaryBase; the panels appear in the order the constructor inserts them.
 */
public class PlanSummaryForVSB extends PlanSummaryBase {

    /**
     * Event whose conversion task is summarized; the server, VM and advanced panels read their
     * settings from it.
     */
    private EventModel eventModel;

    /**
     * Position of this task in lstEvent; only getSourceContent uses it, reading the event through
     * the list rather than through eventModel.
     */
    private int currentIndex;

    /**
     * All events of the plan, indexed so that a task's source task id can be used directly as a
     * list index.
     */
    private List<EventModel> lstEvent;

    private UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

    private UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

    /**
     * The fields must be assigned before the insertPanel calls, because every create method reads
     * them while the panels are built.
     */
    public PlanSummaryForVSB(EventModel eventModel, int index, List<EventModel> lstEvent) {
        this.eventModel = eventModel;
        this.currentIndex = index;
        this.lstEvent = lstEvent;
        insertPanel(uiConstants.planSettingsSource(), createWidgetForVSBSource());
        insertPanel(uiConstants.planSettingVSBTaskVirtualiztionServer(), createWidgetForVirtualizationServer());
        insertPanel(uiConstants.planSettingVSBTaskVirtualMachine(), createWidgetForVirtualMachine());
        insertPanel(uiConstants.planSettingsAdvanced(), createWidgetForVSBAdvance());
    }

    /**
     * Source panel: a single bold row whose name is the source description and whose value is
     * empty, followed by a blank spacer line.
     */
    private Widget createWidgetForVSBSource() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("409d33ac-b0b0-4e9c-9520-bdb7723b3415");
        
        PropertyTable propertyTable = new PropertyTable();
        propertyTable.setPropertyNameBold(true);
        propertyTable.insertTextProperty(this.getSourceContent(), "");
        container.add(propertyTable.render());
        container.add(EmptyLine.render());
        return container;
    }

    /**
     * Looks up the source task through this task's conversion model and describes it by its task
     * type name. For example, sourceTaskId 0 reads lstEvent.get(0) and is shown as task number 1.
     * The result is an empty string when the type has no name, and sourceTaskId must be a valid
     * index into lstEvent.
     */
    public String getSourceContent() {
        String value = "";
        PolicyConversionModel conversionModel = lstEvent.get(currentIndex).getPolicyConversionModel();
        int sourceTaskId = conversionModel.getConversionModel().getSourceTaskId();
        EventModel em = lstEvent.get(sourceTaskId);
        
        String typeName = TaskTypeUtils.getTaskName(em.getEventType());
        if (typeName != null && typeName.length() > 0) {
            // The inner message combines the 1-based task number with the type name, and the outer
            // message wraps it as the panel title text.
            value = uiMessages.planTaskVSBSourceTitle(uiMessages.PolicyDetailsPanel_ReplicationSourceInfo(sourceTaskId + 1, typeName));
        }

        return value;
    }

    /**
     * Builds the virtualization server rows: the type, the host or vCenter, the ESX node for
     * VMware, and, for task type 2 only, the monitor server and the proxy flag.
     */
    private Widget createWidgetForVirtualizationServer() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("a1b91cc1-5daf-400d-9286-8646dd2c84d5");
        
        String virtualType = "";
        String virtualizationServer = "";
        String virtualizationServerValue = "";
        String esxNode = "";
        String esxNodeValue = "";

        PropertyTable propertyTable = new PropertyTable();
        propertyTable.setPropertyNameBold(true);

        ConversionTask conversionTask = eventModel.getPolicyConversionModel().getConversionModel();
        JobScriptCombo vsbConfiguration = conversionTask.getConversionJobScript();
        FailoverJobScript failoverJobScript = vsbConfiguration.getFailoverJobScript();
        // For Hyper-V the host name comes from the first replication destination, cast to
        // ARCFlashStorage, not from the failover mechanism, so that list needs at least one entry.
        if (failoverJobScript.getVirtualType() == VirtualizationType.HyperV) {
            virtualType = UIContext.Constants.coldStandbySettingVirtualizationHyperV();
            virtualizationServer = uiConstants.planSettingVSBTaskHypervHost();

            ReplicationJobScript replicationScript = vsbConfiguration.getRepJobScript();
            ARCFlashStorage storage = (ARCFlashStorage) replicationScript.getReplicationDestination().get(0);
            virtualizationServerValue = storage.getHostName();
        } else {
            virtualType = UIContext.Constants.coldStandbySettingVirtualizationTypeVMware();

            esxNode = uiConstants.planSettingVSBTaskESXNode();
            esxNodeValue = "";
            // ESX and vCenter both expose a host name and an ESX name but are different classes,
            // so each needs its own cast of the first failover mechanism.
            if (failoverJobScript.getVirtualType() == VirtualizationType.VMwareESX) {
                virtualizationServer = uiConstants.planSettingVSBTaskESXHost();
                VMwareESX esx = (VMwareESX) failoverJobScript.getFailoverMechanism().get(0);
                virtualizationServerValue = esx.getHostName();
                esxNodeValue = esx.getEsxName();
            } else {
                virtualizationServer = uiConstants.planSettingVSBTaskVCenter();
                VMwareVirtualCenter vc = (VMwareVirtualCenter) failoverJobScript.getFailoverMechanism().get(0);
                virtualizationServerValue = vc.getHostName();
                esxNodeValue = vc.getEsxName();
            }
        }

        HeartBeatJobScript heartBeatJobScript = vsbConfiguration.getHbJobScript();

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_VirtualConversionSettings_Label_VirtualizationType(), virtualType);
        propertyTable.insertTextProperty(virtualizationServer, virtualizationServerValue);

        // esxNode stays empty in the Hyper-V branch, so the ESX node row appears only for VMware.
        if (!StringUtil.isEmptyOrNull(esxNode)) {
            propertyTable.insertTextProperty(esxNode, esxNodeValue);
        }

        if (conversionTask.getTaskType() == 2) {
            // The monitor server row is left out when the source task replicates remotely, and the
            // proxy row below is left out for Hyper-V.
            if (!conversionTask.isSourceTaskRemoteReplicate()) {
                propertyTable.insertTextProperty(UIContext.Constants.coldStandbySettingStandinMonitorServer(),
                                heartBeatJobScript.getHeartBeatMonitorHostName());
            }

            if (failoverJobScript.getVirtualType() != VirtualizationType.HyperV) {
                ReplicationJobScript replicationJobScript = vsbConfiguration.getRepJobScript();
                String useMonitorAsProxy = "";
                ReplicationDestination storage = replicationJobScript.getReplicationDestination().get(0);
                // Turns the proxy flag of the first replication destination into the localized
                // true or false text.
                if (storage.isProxyEnabled()) {
                    useMonitorAsProxy = UIContext.Constants.trueValue();
                } else {
                    useMonitorAsProxy = UIContext.Constants.falseValue();
                }
                propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_VirtualConversionSettings_Label_UseMonitorAsProxy(), useMonitorAsProxy);
            }
        }

        container.add(propertyTable.render());
        container.add(EmptyLine.render());
        return container;
    }

    /**
     * Virtual machine panel with three sections: basic settings, disk placement and network. Each
     * section gets a new PropertyTable that is rendered before the next section title is added, so
     * titles and rows alternate in the container.
     */
    private Widget createWidgetForVirtualMachine() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("6f4b79fc-a649-4759-8b1a-9f248c94c3cd");

        PropertyTable propertyTable = new PropertyTable();
        propertyTable.setPropertyNameBold(true);

        JobScriptCombo vsbConfiguration = eventModel.getPolicyConversionModel().getConversionModel().getConversionJobScript();
        FailoverJobScript failoverJobScript = vsbConfiguration.getFailoverJobScript();
        ReplicationJobScript replicationJobScript = vsbConfiguration.getRepJobScript();

        // Both the failover mechanism list and the replication destination list must be non-empty;
        // only their first entries are shown.
        Virtualization vm = failoverJobScript.getFailoverMechanism().get(0);
        ReplicationDestination dest = replicationJobScript.getReplicationDestination().get(0);

        container.add(this.setTitleField(uiConstants.planSettingVSBTaskVMBasic()));

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_VirtualConversionSettings_Label_VMName(), vm
                .getVirtualMachineDisplayName(), 1);

        // The resource pool row is only for VMware and only when a pool is actually set.
        if (failoverJobScript.getVirtualType() != VirtualizationType.HyperV) {
            if (!StringUtil.isEmptyOrNull(dest.getResourcePool())) {
                propertyTable.insertTextProperty(UIContext.Constants.coldStandbySettingVMResourcePool(), dest.getResourcePool(), 1);
            }
        }

        propertyTable.insertTextProperty(uiConstants.planTaskVSBVMCPU(), String.valueOf(vm.getVirtualMachineProcessorNumber()), 1);

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_VirtualConversionSettings_Label_Memory(), String.valueOf(vm
                .getMemorySizeInMB()), 1);

        // The number of standby snapshots is shown under the provisioning point label.
        propertyTable.insertTextProperty(UIContext.Constants.provistionPointName(), String
                .valueOf(replicationJobScript.getStandbySnapshots()), 1);

        container.add(propertyTable.render());

        /**************** Specify DataStore Section ********************************/
        propertyTable = new PropertyTable();
        propertyTable.setPropertyNameBold(true);
        // Hyper-V lists storage paths and VMware lists datastores. In both cases the
        // same-datastore flag chooses between one row taken from the first disk destination and
        // one row per disk.
        if (failoverJobScript.getVirtualType() == VirtualizationType.HyperV) {
            container.add(this.setTitleField(uiConstants.planSettingVSBTaskVMDataPath()));
            boolean isConfiguredSameDatstore = failoverJobScript.isConfiguredSameDatastore();
            if (isConfiguredSameDatstore) {
                container.add(this.setCommonField(UIContext.Constants.coldStandbySettingVMSamePath()));
                DiskDestination diskDestination = dest.getDiskDestinations().get(0);
                propertyTable.insertTextProperty(UIContext.Constants.coldStandbySettingHypervPath(), diskDestination.getStorage()
                        .getName(), 1);
            } else {
                container.add(this.setCommonField(UIContext.Constants.coldStandbySettingVMDiffPath()));
                // This reads the same first destination as dest, so the loop bound matches dest's
                // disk list. For example, with 3 disks the rows are labelled by
                // planSettingVSBTaskDisk(0), (1) and (2).
                int diskCount = replicationJobScript.getReplicationDestination().get(0).getDiskDestinations()
                        .size();

                for (int i = 0; i < diskCount; i++) {
                    DiskDestination diskDestination = dest.getDiskDestinations().get(i);
                    propertyTable.insertTextProperty(uiMessages.planSettingVSBTaskDisk(i), diskDestination.getStorage().getName(), 1);
                }
            }
        } else {
            container.add(this.setTitleField(uiConstants.planSettingVSBTaskVMDataStore()));
            boolean isConfiguredSameDatstore = failoverJobScript.isConfiguredSameDatastore();
            if (isConfiguredSameDatstore) {
                container.add(this.setCommonField(UIContext.Constants.coldStandbySettingVMSameDatastore()));
                DiskDestination diskDestination = dest.getDiskDestinations().get(0);

                propertyTable.insertTextProperty(UIContext.Constants.coldStandbySettingDataStore(), diskDestination.getStorage()
                        .getName(), 1);
            } else {
                container.add(this.setCommonField(UIContext.Constants.coldStandbySettingVMDiffDatastore()));
                // Same per-disk listing as the Hyper-V branch, with the zero-based disk index
                // passed to the label message.
                int diskCount = replicationJobScript.getReplicationDestination().get(0).getDiskDestinations()
                        .size();

                for (int i = 0; i < diskCount; i++) {
                    DiskDestination diskDestination = dest.getDiskDestinations().get(i);
                    propertyTable.insertTextProperty(uiMessages.planSettingVSBTaskDisk(i), diskDestination.getStorage().getName(), 1);
                }
            }
        }

        container.add(propertyTable.render());

        /****************** Network Settings ********************/
        container.add(this.setTitleField(uiConstants.planSettingVSBTaskVMNetWork()));
        propertyTable = new PropertyTable();
        propertyTable.setPropertyNameBold(true);
        List<NetworkAdapter> adapters = null;
        // The same-NIC or different-NIC caption is only informational; the adapter rows below are
        // listed in either case.
        boolean isConfiguredSameNetwork = failoverJobScript.isConfiguredSameNetwork();
        if (isConfiguredSameNetwork) {
            container.add(this.setCommonField(uiConstants.planSettingVSBTaskSpecifySameNIC()));
        } else {
            container.add(this.setCommonField(uiConstants.planSettingVSBTaskSpecifyDiffNIC()));
        }

        // Adapters come from the concrete failover mechanism class. Any type that is neither ESX
        // nor vCenter is cast to HyperV.
        if (failoverJobScript.getVirtualType() == VirtualizationType.VMwareESX) {
            VMwareESX esx = (VMwareESX) failoverJobScript.getFailoverMechanism().get(0);
            adapters = esx.getNetworkAdapters();
        } else if (failoverJobScript.getVirtualType() == VirtualizationType.VMwareVirtualCenter) {
            VMwareVirtualCenter esx = (VMwareVirtualCenter) failoverJobScript.getFailoverMechanism().get(0);
            adapters = esx.getNetworkAdapters();
        } else {
            HyperV hyperV = (HyperV) failoverJobScript.getFailoverMechanism().get(0);
            adapters = hyperV.getNetworkAdapters();
        }

        // One row per adapter: the name goes into the label message, and the value message
        // combines the adapter type with its network label.
        for (NetworkAdapter adapter : adapters) {
            propertyTable.insertTextProperty(uiMessages.planSettingVSBTaskNetWorkAdpterName(adapter.getAdapterName()), uiMessages
                    .planSettingVSBTaskNetworkNIC_NetWork(adapter.getAdapterType(), adapter.getNetworkLabel()), 1);
        }

        container.add(propertyTable.render());

        container.add(EmptyLine.render());
        return container;
    }

    /**
     * Advanced panel: VM start mode and heartbeat timing (only for non-remote-VCM task types),
     * then the email alert summary.
     */
    private Widget createWidgetForVSBAdvance() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("0734d5ed-96bf-4916-a16d-5027c72c9596");
        
        PropertyTable propertyTable = new PropertyTable();
        propertyTable.setPropertyNameBold(true);

        ConversionTask conversionTask = eventModel.getPolicyConversionModel().getConversionModel();
        JobScriptCombo vsbConfiguration = conversionTask.getConversionJobScript();

        // Remote VCM task types skip the start mode and heartbeat rows entirely; the alert section
        // below is shown for every type.
        if (!PolicyTypes.isRemoteVCMPolicy(conversionTask.getTaskType())) {
            HeartBeatJobScript heartBeatJobScript = vsbConfiguration.getHbJobScript();
            FailoverJobScript failoverJobScript = vsbConfiguration.getFailoverJobScript();
            String vmStartWay = "";
            // Automatic failover shows the auto-start text; otherwise the manual-start text is
            // used.
            if (failoverJobScript.isAutoFailover()) {
                vmStartWay = uiConstants.planSettigVSBTaskVMStartAuto();
            } else {
                vmStartWay = uiConstants.planSettigVSBTaskVMStartManu();
            }

            propertyTable.insertTextProperty(uiConstants.planSettingVSBTaskVirtualMachineStart(), vmStartWay);

            // Timeout and frequency are shown as raw second counts converted with String.valueOf.
            propertyTable.insertTextProperty(uiConstants.planSettingVSBTaskHeartBeatTimeout(), String.valueOf(heartBeatJobScript
                    .getHeatBeatTimeoutInSeconds()));

            propertyTable.insertTextProperty(uiConstants.plansettingVSBTaskHeartbeatFrequency(), String.valueOf(heartBeatJobScript
                    .getHeartBeatFrequencyInSeconds()));
        }
        AlertJobScript alertJobScript = vsbConfiguration.getAlertJobScript();
        EmailModel emailAlertModel = alertJobScript.getEmailModel();
        // The email model is converted to the base settings shape that isEnableSettings and
        // buildEmailSettingsValue read.
        EmailAlertBaseSettings emailBaseSetting = ConversionUtil.convertEmailModelToEmailAlertBaseSettings(emailAlertModel);


        // When alerts are enabled, the label row has an empty value and the details follow in a
        // second, non-bold table holding HTML; otherwise one row with the disabled text is shown.
        if (emailAlertModel != null && emailBaseSetting.isEnableSettings()) {
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_EmailAlerts(), "");
            container.add(propertyTable.render());

            PropertyTable emailAlertPropertyTable = new PropertyTable();
            emailAlertPropertyTable.setPropertyNameBold(false);
            emailAlertPropertyTable.insertHtmlProperty("", getNotificationValue(alertJobScript,emailBaseSetting));
            container.add(emailAlertPropertyTable.render());
        } else {
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_EmailAlerts(), uiConstants.policyDetailsPanel_BackupSettings_Label_EmailAlerts_disable());
            container.add(propertyTable.render());
        }

        container.add(EmptyLine.render());
        return container;
    }

    /**
     * Adds one list item for each enabled alert event under a bold header. If at least one is
     * enabled, the email settings are appended after a line break. If none are enabled, the
     * builder and its header are discarded and only the escaped "don't send" text is returned.
     */
    protected SafeHtml getNotificationValue(AlertJobScript emailAlert,EmailAlertBaseSettings emailBasetModel) {
    	SafeHtmlBuilder builder = new SafeHtmlBuilder();
        boolean willSendNotification = false;
        // Localized text goes through appendEscaped, while the surrounding tags are added as HTML
        // constants.
        builder.appendHtmlConstant("<b>").appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_SendNotificationOn()).appendHtmlConstant("</b><br>");

        builder.appendHtmlConstant("<ul>");
        if (emailAlert.isMissHeatbeat()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(UIContext.Constants.coldStandbySettingEmailAlertMissHeatbeat()).appendHtmlConstant("</li>");
        }

        if (emailAlert.isAutoFaiover()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(UIContext.Constants.coldStandbySettingEmailAlertAutoFailover()).appendHtmlConstant("</li>");
        }

        if (emailAlert.isManualFailover()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(UIContext.Constants.coldStandbySettingEmailAlertManualFailover()).appendHtmlConstant("</li>");
        }

        if (emailAlert.isReplicationError()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(VCMMessages.coldStandbySettingEmailAlertReplicationError()).appendHtmlConstant("</li>");
        }

        if (emailAlert.isConversionSuccess()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(VCMMessages.coldStandbySettingEmailAlertConversionSuccess()).appendHtmlConstant("</li>");
        }
        
        if (emailAlert.isFailoverFailure()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(UIContext.Constants.coldStandbySettingEmailAlertProvisionFailure()).appendHtmlConstant("</li>");
        }
        // The space warning item joins its label, number and unit with single spaces; for example,
        // number 10 with unit text U gives "label 10 U".
        if (emailAlert.isReplicationSpaceWarning()) {
            willSendNotification = true;
            String spaceMeasureUnit = emailAlert.getSpaceMeasureUnit();
            String spaceNum = String.valueOf(emailAlert.getSpaceMeasureNumber());
            String space = UIContext.Constants.coldStandbySettingEmailAlertReplicationSpace() + " "+ spaceNum + " " + spaceMeasureUnit;
            builder.appendHtmlConstant("<li>").appendEscaped(space).appendHtmlConstant("</li>");
        }
        if (emailAlert.isNotreachable()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(UIContext.Constants.coldStandbySettingEmailAlertNotReachable()).appendHtmlConstant("</li>");
        }

        // willSendNotification is set by any of the eight event checks above and decides whether
        // the built HTML or the fallback text is returned.
        if (willSendNotification) {
            builder.appendHtmlConstant("<br>");
            buildEmailSettingsValue(builder,emailBasetModel);
            return builder.toSafeHtml();
        } else {
            return SafeHtmlUtils.fromString(uiConstants.policyDetailsPanel_BackupSettings_Text_DontSendNotification());
        }
    }

    /**
     * Writes a bold heading into the caller's builder, then fills a non-bold PropertyTable with
     * the mail settings and appends that table's HTML at the end.
     */
    protected void buildEmailSettingsValue(SafeHtmlBuilder builder,EmailAlertBaseSettings emailAlertModel) {
        builder.appendHtmlConstant("<b>").appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_EmailSettings()).appendHtmlConstant("</b><br>");

        PropertyTable propertyTable = new PropertyTable();
        propertyTable.setPropertyNameBold(false);

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Text_EmailSettings(), "");

        // The stored mail service name is parsed with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException before any row is added.
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Service(),
                PlanSummaryUtil.getMailServiceName(Integer.valueOf(emailAlertModel.getMailServiceName())));

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServer(),
                emailAlertModel.getSmtp());

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerPort(),
                String.valueOf(emailAlertModel.getSmtpPort()));

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerRequiresAuth(),
                PlanSummaryUtil.getBooleanValue(emailAlertModel.isMailAuth()));

        // The account row is shown only when the mail server requires authentication; a null user
        // is shown as empty text.
        if (emailAlertModel.isMailAuth()) {
            String tempString = emailAlertModel.getMailUser();
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerAccount(),
                    tempString == null ? "" : tempString);
        }

        // Blank lines split the rows into server, message and proxy groups.
        propertyTable.insertEmptyLine();

        // Null subject and sender are shown as empty strings, so the rows still appear.
        String tempString = emailAlertModel.getSubject();
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Subject(),
                tempString == null ? "" : tempString);

        tempString = emailAlertModel.getFromAddress();
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_From(),
                tempString == null ? "" : tempString);

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Recipients(),
                PlanSummaryUtil.getMailRecipientsValue(emailAlertModel.getRecipients()));

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_UseSsl(),
                PlanSummaryUtil.getBooleanValue(emailAlertModel.isEnableSsl()));

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_SendStartTls(),
                PlanSummaryUtil.getBooleanValue(emailAlertModel.isEnableTls()));

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_UseHtmlFormat(),
                PlanSummaryUtil.getBooleanValue(emailAlertModel.isEnableHTMLFormat()));

        propertyTable.insertEmptyLine();

        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_UseProxy(),
                PlanSummaryUtil.getBooleanValue(emailAlertModel.isEnableProxy()));
        // The proxy address, port, auth flag and username are listed only when the proxy is
        // enabled; the username additionally requires proxy authentication.
        if (emailAlertModel.isEnableProxy()) {
            tempString = emailAlertModel.getProxyAddress();
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServer(),
                    tempString == null ? "" : tempString);

            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerPort(),
                    String.valueOf(emailAlertModel.getProxyPort()));

            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerRequiresAuth(),
                    PlanSummaryUtil.getBooleanValue(emailAlertModel.isProxyAuth()));

            if (emailAlertModel.isProxyAuth()) {
                tempString = emailAlertModel.getProxyUsername();
                propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerUsername(),
                        tempString == null ? "" : tempString);
            }
        }

        // The table HTML is appended as a constant, so the builder does not escape it again.
        builder.appendHtmlConstant(propertyTable.getHtml());
    }

}
