/*
 * Builds a wizard tab for a conversion task that stacks a virtualization server panel, a
 * horizontal rule and a monitor panel, and moves the task's conversion job script between the
 * model and those panels. buildValue hands the job script to the panels, and when the source task
 * replicates to another site it also writes heartbeat monitor settings taken from the
 * replication's destination RPS host. validate runs the server panel's async check first and only
 * then the monitor's. The isSourceTaskRemoteReplicate flag is state shared by these methods:
 * applyValue sets it from the model, and source-change events received while the tab is attached
 * update it. It decides whether the monitor panel is shown, filled and validated.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.arcflash.jobscript.heartbeat.HeartBeatJobScript;
import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValueNoMarkInvalid;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VCMConverterType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ConversionTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

public class ConversionVirtualizationServerTabItem extends MyTabItem implements HasAsyncValidateValueNoMarkInvalid<PolicyConversionModel>, VsbSourceChangeHandler {

    private TaskType taskType;
    private WizardComponent comp;

    /**
     * True when the task's source is a replication to a gateway other than the current one. It
     * starts false, so the server panel is built in local-source mode until applyValue or a
     * source-change event updates it.
     */
    private boolean isSourceTaskRemoteReplicate = false;

    public ConversionVirtualizationServerTabItem(TaskType taskType, WizardComponent comp) {
        this.taskType = taskType;
        this.comp = comp;

        MyVerticalLayoutContainer m = new MyVerticalLayoutContainer();
        m.ensureDebugId("82aa85cc-da53-478f-8ae5-f1f49bba167c");
        add(m, PlanGuiUtil.createMainTabLayoutData3());
        m.add(createVirtualizationServer());
        line = new HTML("<HR>");
        line.setWidth("500px");
        m.add(line);
        m.add(createMonitor());

        // Must run after the monitor panel and rule are created, because hideMonitorPanel toggles
        // both of them.
        if (taskType.isRemoteConversionTask()) {
            hideMonitorPanel(true);
        }
    }

    private Widget createVirtualizationServer() {
        virtualizationServerPanel = new VirtulizationServerPanel(taskType, isSourceTaskRemoteReplicate);
        virtualizationServerPanel.ensureDebugId("9c5fd451-ede2-432f-b092-303638b0329c");
        return virtualizationServerPanel;
    }

    private Widget createMonitor() {
        moniorPanel = new MonitorPanel();
        moniorPanel.ensureDebugId("ad6b5c04-e45b-4377-aab4-9b2f45c6606f");
        return moniorPanel;
    }

    public VirtualizationType getVirtulizationType() {
        return virtualizationServerPanel.getVirtulizationType();
    }

    public VirtulizationServerPanel getVirtualizationServerPanel() {
        return virtualizationServerPanel;
    }

    /**
     * The rule and the monitor panel are always hidden or shown together; validateWithoutAsync
     * relies on the monitor's visibility.
     */
    public void hideMonitorPanel(boolean isHide) {
        moniorPanel.setVisible(!isHide);
        line.setVisible(!isHide);
    }

    @Override
    public void buildValue(PolicyConversionModel obj) {

        JobScriptCombo jobScript = obj.getConversionModel().getConversionJobScript();
        virtualizationServerPanel.buildValue(jobScript);

        // The monitor panel only takes part when the hypervisor is not Hyper-V, the task is not a
        // remote conversion, and the source is not a remote replication; this matches the
        // visibility rule in isSourceRemoteReplication.
        if (virtualizationServerPanel.getVirtulizationType() != VirtualizationType.HyperV && !taskType.isRemoteConversionTask() && !isSourceTaskRemoteReplicate) {
            moniorPanel.buildValue(jobScript);
        }

        // For a remote replication source, the heartbeat monitor host comes from the replication's
        // destination RPS server rather than from the hidden monitor panel.
        if (isSourceTaskRemoteReplicate && virtualizationServerPanel.getVirtulizationType() != VirtualizationType.HyperV) {
            ConversionTask convertTask = obj.getConversionModel();
            if (convertTask != null) {

                HostConnectInfo convert = populateCrossSiteDestRPSInfo(obj);
                if (convert == null) {
                    // Without RPS host data the heartbeat settings are left as they were.
                    return;
                }

                HeartBeatJobScript script = convertTask.getConversionJobScript().getHbJobScript();
                script.setHeartBeatMonitorHostName(convert.getHostName());
                script.setHeartBeatMonitorPort(convert.getPort());
                script.setHeartBeatMonitorUserName(convert.getUserName());
                script.setHeartBeatMonitorPassword(convert.getPassword());
                // Any protocol other than Https is written as "http".
                script.setHeartBeatMonitorProtocol(convert.getProtocol() == Protocol.Https ? "https" : "http");
            }
        }

    }

    /**
     * Looks up the conversion's source task by using its source task id as an index into the
     * wizard's event list. For example, an id of 2 with only two events returns null, and a source
     * that is not a Replication task also returns null.
     */
    private HostConnectInfo populateCrossSiteDestRPSInfo(PolicyConversionModel obj) {
        UnifiedPolicyModel policyModel = (UnifiedPolicyModel) comp.getWizardFrame().getWizardModel();

        HostConnectInfo converter = null;
        int vsbSourceTaskIndex = obj.getConversionModel().getSourceTaskId();
        if (vsbSourceTaskIndex >= policyModel.getEvents().size()) {
            return null;
        }

        EventModel vsbSourceModel = policyModel.getEvents().get(vsbSourceTaskIndex);
        TaskType taskType = vsbSourceModel.getEventType();
        if (taskType != TaskType.Replication) {
            return null;
        }

        PlanReplicationTaskModel replicationModel = vsbSourceModel.getPlanReplicationTaskModel();
        BackupRPSDestSetting rpsSetting = replicationModel.rpsDestSetting;

        // The converter type depends on the plan's first event: a VSphere backup gives the HBBU
        // variant, an MSP server replication gives the MSP variant, and any other first event
        // gives the agent variant.
        EventModel firstTask = policyModel.getEvents().get(0);
        VCMConverterType converterType = VCMConverterType.RPSServer2RPSServerForAgent;
        if (firstTask.getEventType() == TaskType.VSphereBackUP) {
            converterType = VCMConverterType.RPSServer2RPSServerForHBBU;
        } else if (firstTask.getEventType() == TaskType.MspServerReplication) {
            converterType = VCMConverterType.RPSServer2MSPRPSServer;
        }

        converter = getConverterFromRpsDestSetting(rpsSetting, converterType);

        return converter;
    }

    /**
     * Copies the RPS host's id, name, credentials, port and protocol into a new HostConnectInfo.
     * It returns null when either the destination setting or its host is missing.
     */
    private static HostConnectInfo getConverterFromRpsDestSetting(BackupRPSDestSetting rpsDestSetting, VCMConverterType converterType) {
        if (rpsDestSetting == null) {
            return null;
        }

        RpsHost rpsHost = rpsDestSetting.getRpsHost();
        if (rpsHost == null) {
            return null;
        }

        HostConnectInfo converter = new HostConnectInfo();
        converter.setHostId(rpsHost.getRhostId());
        converter.setHostName(rpsHost.getRhostname());
        converter.setPassword(rpsHost.getPassword());
        converter.setUserName(rpsHost.getUsername());
        // An RPS host flagged as HTTP maps to Http; every other host maps to Https.
        converter.setProtocol(rpsHost.isHttpProtocol() ? Protocol.Http : Protocol.Https);
        converter.setPort(rpsHost.getPort());
        converter.setConverterType(converterType);

        return converter;
    }

    @Override
    public void applyValue(PolicyConversionModel obj) {
        JobScriptCombo jobScript = obj.getConversionModel().getConversionJobScript();

        // The flag is read from the model and passed to the server panel before that panel applies
        // the job script, so the panel loads values in the right mode.
        isSourceTaskRemoteReplicate = obj.getConversionModel().isSourceTaskRemoteReplicate();
        virtualizationServerPanel.setSourceTaskRemoteReplicate(isSourceTaskRemoteReplicate);
        virtualizationServerPanel.applyValue(jobScript);

        if (isSourceTaskRemoteReplicate) {
            // This only hides the monitor panel. It never shows it again; showing it is left to
            // the constructor's default and to isSourceRemoteReplication.
            hideMonitorPanel(true);
        }

        FailoverJobScript failoverJobScript = jobScript.getFailoverJobScript();
        // With no virtualization type set yet, the monitor panel is left unfilled.
        if (failoverJobScript.getVirtualType() == null) {
            return;
        }

        if (failoverJobScript.getVirtualType() != VirtualizationType.HyperV && !taskType.isRemoteConversionTask() && !isSourceTaskRemoteReplicate) {
            moniorPanel.applyValue(jobScript);
        }
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        // The server panel is validated first. A failure goes straight to the caller, and the
        // monitor is never checked.
        virtualizationServerPanel.validate(new AsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                // The hypervisor choice is read from ConversionContext here, not from the server
                // panel as buildValue does.
                if (ConversionContext.getConversionContext().getVirtualizationType() != VirtualizationType.HyperV) {
                    if (taskType.isRemoteConversionTask() || isSourceTaskRemoteReplicate) {
                        // don't validate moniorPanel.
                        callback.onSuccess(null);
                        return;
                    }
                    moniorPanel.validate(new AsyncCallback<Void>() {
                        @Override
                        public void onFailure(Throwable caught) {
                            callback.onFailure(caught);
                        }

                        @Override
                        public void onSuccess(Void result) {
                            // After the monitor's own checks pass, tryMarkMonitor receives the
                            // caller's callback and completes the chain.
                            moniorPanel.tryMarkMonitor(callback);
                        }
                    });
                } else {
                    callback.onSuccess(null);
                }
            }
        });
    }

    @Override
    public boolean validateWithoutAsync() {
        // When the monitor panel is hidden, only the server panel is validated.
        if (virtualizationServerPanel.validateWithoutAsync()) {
            if (moniorPanel.isVisible()) {
                return moniorPanel.validateWithoutAsync();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private VirtulizationServerPanel virtualizationServerPanel;
    private HTML line;
    private MonitorPanel moniorPanel;

    /**
     * Recomputes the remote-replication flag from a newly chosen source task. A Replication source
     * counts as remote when its gateway has an id whose record id differs from the current
     * gateway's; a gateway with no id counts as local. A null task leaves the current state
     * untouched, and any non-Replication source clears the flag.
     */
    private void isSourceRemoteReplication(EventModel taskModel) {
        if (taskModel == null) {
            return;
        }

        if (taskModel.getEventType() == TaskType.Replication) {
            GatewayEntity gateway = taskModel.getPlanReplicationTaskModel().getSiteEntity();
            if (gateway != null && gateway.getId() != null
                    && gateway.getId().getRecordId() != LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId()) {
                isSourceTaskRemoteReplicate = true;
            } else {
                isSourceTaskRemoteReplicate = false;
            }

        } else {
            isSourceTaskRemoteReplicate = false;
        }

        // The server panel is told about the new mode before the monitor's visibility is updated.
        virtualizationServerPanel.setSourceTaskRemoteReplicate(isSourceTaskRemoteReplicate);

        // Applies the same three-part rule that buildValue and applyValue use to decide whether
        // the monitor panel is shown.
        if (getVirtulizationType() != VirtualizationType.HyperV && !taskType.isRemoteConversionTask() && !isSourceTaskRemoteReplicate) {
            hideMonitorPanel(false);
        } else {
            hideMonitorPanel(true);

        }
    }

    @Override
    public void onVsbSourceChangeChange(VsbSourceChangeEvent event) {
        isSourceRemoteReplication(event.getTaskModel());
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Source-change events are received only while the tab is attached, and the handler is
        // removed on detach so a detached tab stops reacting.
        PlanManager.getInstance().registerVsbSourceChangeEventHandler(this);
    }

    @Override
    protected void onDetach() {
        PlanManager.getInstance().unregisterVsbSourceChangeEventHandler(this);
        super.onDetach();
    }

}
