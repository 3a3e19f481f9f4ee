/*
 * Builds the wizard step that sets up the standby virtual machine for a conversion plan: a name
 * prefix, a resource pool picker, a recovery-point count, a CPU count and a memory size.
 * applyValue copies an existing failover and replication script into the fields and remembers
 * them. activate then fits the fields to the virtualization type held by the shared
 * ConversionContext and to the host limits given through setVmSupportInfo. buildValue writes the
 * fields back into both scripts, and the same context type chooses which storage class it casts to
 * and which memory step validate enforces. Limits on the number fields are validators that pile
 * up, so each re-init clears them before adding new ones.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.ESXServerInfo;
import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.failover.VMwareESX;
import com.ca.arcflash.jobscript.failover.VMwareVirtualCenter;
import com.ca.arcflash.jobscript.failover.Virtualization;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.arcflash.jobscript.replication.ARCFlashStorage;
import com.ca.arcflash.jobscript.replication.ReplicationDestination;
import com.ca.arcflash.jobscript.replication.ReplicationJobScript;
import com.ca.arcflash.jobscript.replication.VMwareESXStorage;
import com.ca.arcflash.jobscript.replication.VMwareVirtualCenterStorage;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.ESXServerModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.widget.InputInfoSliderPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

/**
 * Implements HasValidateValue so the wizard can apply a JobScriptCombo to the step, validate it
 * and build the combo back from the fields.
 */
public class VMBasicSettingPanel extends MyVerticalLayoutContainer implements HasValidateValue<JobScriptCombo>{

    private static final int DEFAULT_CPU_COUNT = 1;
    private static final int MIN_MEMORY_SIZE = 512;
    /**
     * Not final: applyValue overwrites it with the applied script's memory size, and because it is
     * static the new value is seen by every instance of the panel, including the reset done in
     * initCpuAndMemory.
     */
    private static int DEFAULT_MEMORY = 1024;
    /**
     * Upper bound of recovery points for VMware targets, and also the field's starting value until
     * initMaxRecoveryPointLabel replaces it.
     */
    private static final int MAX_VMWARE_SNAPSHOT_COUNT = 29;
    private static final int MAX_HYPERV_SNAPSHOT_COUNT = 24;
    /**
     * Fallback recovery-point count used when the stored count is 0, negative or over the current
     * maximum.
     */
    private static final int DEFUALT_SNAPSHOT_COUNT = 5;
    private static final int DEFAULT_MIN_SNAPSHOT_COUNT = 1;
    
    private static final int SLIDER_WIDTH = 90;

    private static final UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;
    private static final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

    private TextField textFieldName;
    private NumberField<Integer> cpuField;
    private Label cpuCountRangeLabel;
    private Label resourcePoolLabel;
    private ResourcePoolPanel resourcePoolPanel;
    /**
     * Host limits for CPU and memory; while this is null, initCpuAndMemory leaves both fields
     * untouched.
     */
    private ESXServerInfo vmSupportInfo;
    private InputInfoSliderPanel memorySliderField;
    /**
     * Scripts kept from the last applyValue that had a failover mechanism; initResourcePool and
     * initCpuAndMemory read them to restore earlier choices.
     */
    private FailoverJobScript originalFailoverScript;
    private ReplicationJobScript originalReplicationJobScript;
    private NumberField<Integer> standbySnapshotsField;
    private Label standbySnapshotsCountRangeLabel;
    /**
     * Current recovery-point range, written into the validators and the range label by
     * initMaxRecoveryPointLabel.
     */
    private int minRetentionCount;
    private int maxRetentionCount;
    /**
     * Taken from the replication script; when true, initMaxRecoveryPointLabel leaves the
     * recovery-point field, its validators and its label as they were.
     */
    private boolean useSourceRetentionCount;
    /**
     * Count from the applied replication script, compared against maxRetentionCount before it is
     * shown.
     */
    private int originalStandbySnapshots;

    
    /**
     * Builds the rows top to bottom in this order; host-dependent limits are left for activate,
     * since vmSupportInfo is still null here.
     */
    public VMBasicSettingPanel() {
        addVmNamePrefixField();
        addResourcePoolField();
        addStandbySnapshotsField();
        addCpuCountField();
        addMemoryField();
    }

    private void addVmNamePrefixField() {
        textFieldName = new TextField();
        textFieldName.ensureDebugId("2ee726e7-b08a-4144-b5cb-0e6642b70c82");
        textFieldName.setValue("UDPVM_");
        // The prefix is required and limited to 32 characters, and validate checks it before any
        // other field.
        textFieldName.addValidator(new MaxLengthValidator(32));
        textFieldName.setAllowBlank(false);

        textFieldName.setWidth("200px");
        textFieldName.setToolTip(uiConstants.planTaskVSBVMNotice());
        add(PlanGuiUtil.createFormLayout3(uiConstants.planTaskVSBVMNamePrefix(), textFieldName),
                PlanGuiUtil.createLineLayoutData3());
    }

    /**
     * Label and panel are kept in fields so activate, hideResourcePool and showResourcePool can
     * toggle both together.
     */
    private void addResourcePoolField() {
        resourcePoolLabel = Gxt3Factory.createText(uiConstants.planTaskVSBVMResourcePool());
        resourcePoolLabel.ensureDebugId("a0b546e6-6d0b-46d7-b99e-536b680ec600");
        resourcePoolPanel = new ResourcePoolPanel();
        resourcePoolPanel.ensureDebugId("96c7dccc-7273-4be2-bb49-46126eac7bee");
        resourcePoolPanel.setToolTip(uiConstants.planTaskVSBVMResourcePoolTip());
        add(PlanGuiUtil.createFormLayout3(resourcePoolLabel, resourcePoolPanel),
                PlanGuiUtil.createLineLayoutData3());
    }

    /**
     * The field starts at 29 with a range of 1 to 29 and an empty range label;
     * initMaxRecoveryPointLabel later sets the range and value for the current type.
     */
    private void addStandbySnapshotsField() {
        HBoxLayoutContainer standbySnapshotsCountContainer = new HBoxLayoutContainer();
        standbySnapshotsCountContainer.ensureDebugId("b3f0ca90-ee00-4b5d-9496-885e3814ef16");

        standbySnapshotsField = new IntegerField();
        standbySnapshotsField.ensureDebugId("78cd8d69-e3da-45e7-a8f5-3c9af3581e7e");
        standbySnapshotsField.setAllowBlank(false);
        standbySnapshotsField.setAllowDecimals(false);
        standbySnapshotsField.setAllowNegative(false);
        standbySnapshotsField.setValue(MAX_VMWARE_SNAPSHOT_COUNT);
        minRetentionCount = DEFAULT_MIN_SNAPSHOT_COUNT;
        setNumberFieldMinValue(standbySnapshotsField, DEFAULT_MIN_SNAPSHOT_COUNT);
        setNumberFieldMaxValue(standbySnapshotsField, MAX_VMWARE_SNAPSHOT_COUNT);
        standbySnapshotsField.setWidth("100px");
        standbySnapshotsField.setToolTip(uiConstants.planTaskVSBRecoveryPointCountTip());
        
        standbySnapshotsCountContainer.add(standbySnapshotsField);

        // Filled in by initMaxRecoveryPointLabel with the current minimum and maximum.
        standbySnapshotsCountRangeLabel = Gxt3Factory.createText("");
        standbySnapshotsCountRangeLabel.ensureDebugId("1a19c0dc-07f2-494d-899a-e4719d04224d");
        BoxLayoutContainer.BoxLayoutData r = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 20));
        
        standbySnapshotsCountContainer.add(standbySnapshotsCountRangeLabel, r);

        add(PlanGuiUtil
                .createFormLayout3(UIContext.Constants.provistionPointName(),
                        standbySnapshotsCountContainer),
                PlanGuiUtil.createLineLayoutData3());
    }
    
    /**
     * Starts with only a minimum of 1; the maximum and the range label need the host CPU count and
     * are added in initCpuAndMemory.
     */
    private void addCpuCountField() {
        HBoxLayoutContainer cpuInputFieldContainer = new HBoxLayoutContainer();
        cpuInputFieldContainer.ensureDebugId("5214d995-5384-49c0-ad70-51d8fd84640f");
        cpuField = new IntegerField();
        cpuField.ensureDebugId("93e69773-0af7-4f1e-9adf-ff331cb05b11");
        cpuField.setAllowBlank(false);
        cpuField.setAllowDecimals(false);
        cpuField.setAllowNegative(false);
        cpuField.setValue(DEFAULT_CPU_COUNT);
        setNumberFieldMinValue(cpuField, DEFAULT_CPU_COUNT);
        cpuField.setWidth("100px");
        cpuField.setToolTip(UIContext.Constants.coldStandbySettingVMCPUCountTip());
        cpuInputFieldContainer.add(cpuField);

        cpuCountRangeLabel = Gxt3Factory.createText("");
        cpuCountRangeLabel.ensureDebugId("3e606fef-209e-46aa-822b-8af780c80350");
        cpuCountRangeLabel.setWidth("100px");

        BoxLayoutContainer.BoxLayoutData r = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 20));
        cpuInputFieldContainer.add(cpuCountRangeLabel, r);

        add(PlanGuiUtil
                .createFormLayout3(uiConstants.planTaskVSBVMCPU(), cpuInputFieldContainer),
                PlanGuiUtil.createLineLayoutData3());
    }

    /**
     * The slider starts with a minimum of 512 MB and a maximum of 20000; initCpuAndMemory replaces
     * the maximum with the host memory once host info is present.
     */
    private void addMemoryField() {
        memorySliderField = new InputInfoSliderPanel(4, MIN_MEMORY_SIZE, 20000, DEFAULT_MEMORY,
                UIContext.Constants.MB());
        memorySliderField.ensureDebugId("c99673b3-b123-4bce-b6b0-636ed141c1d8");
        memorySliderField.setWidth(SLIDER_WIDTH);
        memorySliderField.setValue(DEFAULT_MEMORY);
        add(PlanGuiUtil.createFormLayout3(UIContext.Constants.coldStandbySettingVMMemory(),
                memorySliderField), PlanGuiUtil.createLineLayoutData3());

    }

    /**
     * Must be called before activate for CPU and memory limits to apply, since initCpuAndMemory
     * returns early while this is null.
     */
    public void setVmSupportInfo(ESXServerInfo vmSupportInfo) {
        this.vmSupportInfo = vmSupportInfo;
    }

    public void hideResourcePool(){
        resourcePoolLabel.setVisible(false);
        resourcePoolPanel.setVisible(false);
    }

    public void showResourcePool(){
        resourcePoolLabel.setVisible(true);
        resourcePoolPanel.setVisible(true);
    }
    
    /**
     * Refreshes the panel for the current ConversionContext each time it runs: pool visibility and
     * contents first, then CPU and memory, then the recovery-point range.
     */
    protected void activate() {
        VirtualizationType virtualizationType = ConversionContext.getConversionContext()
                .getVirtualizationType();
        // Hyper-V targets have no resource pool, so the row is hidden and the VMware connection
        // details are not read.
        if(virtualizationType == VirtualizationType.HyperV){
            this.resourcePoolLabel.setVisible(false); 
            this.resourcePoolPanel.setVisible(false);
        } else {
            this.resourcePoolLabel.setVisible(true);
            this.resourcePoolPanel.setVisible(true);
            //initialize the resource pool
            initResourcePool();
        }
        // When host info is present, this resets CPU and memory from the remembered script and the
        // host limits, replacing what was typed in those fields before.
        initCpuAndMemory(virtualizationType);
        initMaxRecoveryPointLabel();
    }

    /**
     * Points the resource pool panel at the VMware host and ESX node stored in ConversionContext,
     * then restores the pool from the remembered scripts when the node is unchanged.
     */
    public void initResourcePool(){
            ConversionContext context = ConversionContext.getConversionContext(); 
            VirtualCenterModel vcModel = new VirtualCenterModel();
            vcModel.setVcName(context.getVMwareHost());
            vcModel.setUsername(context.getVMwareUsername());
            vcModel.setPassword(context.getVMwarePassword());
            vcModel.setProtocol(context.getVMwareProtocol());
            vcModel.setPort(context.getVMwarePort());
                        
            ESXServerModel esxServerModel = new ESXServerModel();
            // The context must hold an ESX host model at this point; its node name is compared
            // with the script below.
            BaseModel esxNode = context.getESXHostModel();
            String dataCenter = (String)esxNode.get("dataCenter");
            String esxName = (String)esxNode.get("esxNode");
            esxServerModel.setESXName(esxName);
            esxServerModel.setDcName(dataCenter);
            
            resourcePoolPanel.setVcModel(vcModel);
            resourcePoolPanel.setEsxServerModel(esxServerModel);
            //if current esx server name is the same as the one in script
            //set the resource pool name and moref for resource pool panel
            if(originalReplicationJobScript != null
                    && originalFailoverScript.getFailoverMechanism().size() > 0){
                // Only the first failover mechanism is consulted; a mechanism that is neither
                // VMwareVirtualCenter nor VMwareESX leaves esxNameInScript null.
                Virtualization virtualization = originalFailoverScript.getFailoverMechanism().get(0);         
                String esxNameInScript = null;
                if(virtualization instanceof VMwareVirtualCenter){
                    VMwareVirtualCenter vc = (VMwareVirtualCenter)virtualization;
                    esxNameInScript = vc.getEsxName();
                }else if(virtualization instanceof VMwareESX){
                    esxNameInScript = ((VMwareESX)virtualization).getEsxName();
                }
                // equalsIgnoreCase returns false for null, so the pool is restored only when the
                // script names the same ESX node in any letter case, e.g. "ESX01" matches "esx01".
                if(esxName.equalsIgnoreCase(esxNameInScript)){
                    // The pool name and managed-object reference come from the first replication
                    // destination, which must exist when a failover mechanism does.
                    ReplicationDestination dest = originalReplicationJobScript.getReplicationDestination().get(0);
                    resourcePoolPanel.setPoolName(dest.getResourcePool());
                    resourcePoolPanel.setPoolMoref(dest.getResourcePoolRef());
                }
            }
    }
    
    /**
     * Does nothing until setVmSupportInfo has given host info. The CPU value comes from the
     * remembered script only if it fits the host: on an 8-CPU host a stored 4 stays 4, while a
     * stored 16 falls back to 1.
     */
    public void initCpuAndMemory(VirtualizationType vType) {
        GWT.log("Entry setSupportInformation()");

        ESXServerInfo info = vmSupportInfo;
        if (info == null) {
            return;
        }

        // The CPU maximum comes from the host. Validators are cleared first, so the blank check
        // and the minimum of 1 are added again.
        cpuField.getValidators().clear();
        cpuField.setAllowBlank(false);
        setNumberFieldMinValue(cpuField, DEFAULT_CPU_COUNT);
        setNumberFieldMaxValue(cpuField, info.getCpuCount());
        cpuCountRangeLabel.setText(uiMessages.valueRangeMessage(1, info.getCpuCount()));

        if (originalFailoverScript != null && originalFailoverScript.getFailoverMechanism().size() > 0) {
            Virtualization virtualization = originalFailoverScript.getFailoverMechanism().get(0);
            if (virtualization != null && virtualization.getVirtualMachineProcessorNumber() <= info.getCpuCount()) {
                cpuField.setValue(virtualization.getVirtualMachineProcessorNumber());
            }else{
            	cpuField.setValue(DEFAULT_CPU_COUNT);
            }
        }else{
        	cpuField.setValue(DEFAULT_CPU_COUNT);
        }
        
         GWT.log(String.valueOf(info.getMemorySize()));
        // Host memory is treated as bytes and divided by 1024*1024 to get megabytes, e.g.
        // 8589934592 gives 8192, which becomes the slider maximum.
        int maxMemorySize = (int) (info.getMemorySize() / (1024 * 1024));
        this.memorySliderField.setMaxValue(maxMemorySize);
        
        // The starting memory is DEFAULT_MEMORY clamped to the host: with 1024 and a host of 768
        // MB the slider shows 768. After applyValue, DEFAULT_MEMORY holds the script's size, so
        // that size is restored here.
        if (DEFAULT_MEMORY > maxMemorySize){
            this.memorySliderField.setValue(maxMemorySize);
        }else{
            this.memorySliderField.setValue(DEFAULT_MEMORY);
        }
   }

    /**
     * Clears the pool selection and gives the pool panel empty VMware and ESX models, so a later
     * buildValue writes empty strings for the pool name and reference.
     */
    public void cleanESXResourcePool() {
        this.resourcePoolPanel.setPoolMoref("");
        this.resourcePoolPanel.setPoolName("");
        this.resourcePoolPanel.setVcModel(new VirtualCenterModel());
        this.resourcePoolPanel.setEsxServerModel(new ESXServerModel());
    }

    /**
     * Writes the fields into the first failover mechanism and the first replication destination,
     * so both lists must hold at least one entry. The destination is cast by the context's
     * virtualization type, so it must be of the matching storage class or a ClassCastException
     * follows.
     */
    @Override
    public void buildValue(JobScriptCombo value) {
        FailoverJobScript failoverJobScript = value.getFailoverJobScript();
        ReplicationJobScript replicationScript = value.getRepJobScript();
        
        // set the standby snapshots
        replicationScript.setStandbySnapshots(standbySnapshotsField.getValue());
        Virtualization vm = failoverJobScript.getFailoverMechanism().get(0);
        vm.setVirtualMachineDisplayName(textFieldName.getValue());
        vm.setMemorySizeInMB(memorySliderField.getValue());
        vm.setVirtualMachineProcessorNumber(cpuField.getValue());
        
        // VMware vCenter and ESX destinations get the same values; for any type other than the
        // three listed, only the failover mechanism and the snapshot count are updated.
        if(ConversionContext.getConversionContext().getVirtualizationType() == VirtualizationType.VMwareVirtualCenter){
            VMwareVirtualCenterStorage storage = (VMwareVirtualCenterStorage) replicationScript.getReplicationDestination().get(0);
            storage.setVirtualMachineDisplayName(textFieldName.getValue());
            storage.setVirtualMachineProcessorNumber(cpuField.getValue());
            storage.setMemorySizeInMB(memorySliderField.getValue());
            
            String resourcePoolName = resourcePoolPanel.getPoolName();
            // An empty or null pool name or reference is stored as an empty string, never as null.
            if(!StringUtil.isEmptyOrNull(resourcePoolName)){
                storage.setResourcePool(resourcePoolName);
            }else{
                storage.setResourcePool("");
            }
            String resourcePoolRef = resourcePoolPanel.getPoolMoref();
            if(!StringUtil.isEmptyOrNull(resourcePoolRef)){
                storage.setResourcePoolRef(resourcePoolRef);
            }else{
                storage.setResourcePoolRef("");
            }
        }else if(ConversionContext.getConversionContext().getVirtualizationType() == VirtualizationType.VMwareESX){
            VMwareESXStorage storage = (VMwareESXStorage) replicationScript.getReplicationDestination().get(0);
            storage.setVirtualMachineDisplayName(textFieldName.getValue());
            storage.setVirtualMachineProcessorNumber(cpuField.getValue());
            storage.setMemorySizeInMB(memorySliderField.getValue());
            String resourcePoolName = resourcePoolPanel.getPoolName();
            if(!StringUtil.isEmptyOrNull(resourcePoolName)){
                storage.setResourcePool(resourcePoolName);
            }else{
                storage.setResourcePool("");
            }
            String resourcePoolRef = resourcePoolPanel.getPoolMoref();
            if(!StringUtil.isEmptyOrNull(resourcePoolRef)){
                storage.setResourcePoolRef(resourcePoolRef);
            }else{
                storage.setResourcePoolRef("");
            }
        }else if(ConversionContext.getConversionContext().getVirtualizationType() == VirtualizationType.HyperV){
            // Hyper-V destinations carry no resource pool, so only name, CPU and memory are
            // copied.
            ARCFlashStorage storage = (ARCFlashStorage) replicationScript.getReplicationDestination().get(0);
            storage.setVirtualMachineDisplayName(textFieldName.getValue());
            storage.setVirtualMachineProcessorNumber(cpuField.getValue());
            storage.setMemorySizeInMB(memorySliderField.getValue());
        }
    }

    /**
     * Reads the snapshot settings first and refreshes the recovery-point range at once, so they
     * take effect even when the failover script has no mechanism and the method returns early.
     */
    @Override
    public void applyValue(JobScriptCombo value) {
        ReplicationJobScript repJobScript = value.getRepJobScript();
        this.originalStandbySnapshots = repJobScript.getStandbySnapshots();
        this.useSourceRetentionCount = repJobScript.isUseSourceRetentionCount();
        GWT.log("The originalStandbySnapshots=" + this.originalStandbySnapshots + " useSourceRetentionCount=" + this.useSourceRetentionCount);
        initMaxRecoveryPointLabel();
                
        // Without a failover mechanism, the remembered scripts and the name, CPU and memory fields
        // keep their previous values.
        if(value.getFailoverJobScript().getFailoverMechanism().size() < 1){
            return;
        }
        this.originalFailoverScript = value.getFailoverJobScript();
        this.originalReplicationJobScript = value.getRepJobScript();
        Virtualization vm = originalFailoverScript.getFailoverMechanism().get(0);
        this.textFieldName.setValue(vm.getVirtualMachineDisplayName());
        this.memorySliderField.setValue(vm.getMemorySizeInMB());
        this.cpuField.setValue(vm.getVirtualMachineProcessorNumber());
        // Stored in the static default so a later initCpuAndMemory restores the script's memory
        // size instead of 1024.
        DEFAULT_MEMORY = vm.getMemorySizeInMB();
        if(value.getRepJobScript().getReplicationDestination().size() < 1){
            return;
        }
    }

    /**
     * Checks the name, CPU and recovery-point fields in that order and stops at the first failure,
     * so later fields are not marked. Then it requires the memory size to be a multiple of 2 on
     * Hyper-V or of 4 on any other type.
     */
    @Override
    public boolean validate() {
        if (!textFieldName.validate()) {
            return false;
        }
        if (!cpuField.validate()) {
            return false;
        }
        if (!standbySnapshotsField.validate()) {
            return false;
        }
        int memorySize = memorySliderField.getValue();
        int mod = 4;
        // for Hyper-V, mod = 2;
        ConversionContext context = ConversionContext.getConversionContext();
        VirtualizationType virtualType = context.getVirtualizationType();
        if (virtualType == VirtualizationType.HyperV) {
            mod = 2;
        }
        // For example, 1026 MB passes on Hyper-V because 1026 % 2 is 0, but fails on VMware
        // because 1026 % 4 is 2.
        if (memorySize % mod != 0) {
            String msg = "";
            if (mod == 4) {
                msg = UIContext.Constants.coldStandbyMemorySizeLimitHyperV();
            } else {
                msg = UIContext.Constants.coldStandbyMemorySizeLimitESX();
            }
            // The slider is marked invalid directly, since the step rule is not one of its
            // validators.
            memorySliderField.markInvalid(msg);
            return false;
        }
        return true;

    }
    
    /**
     * Applies the recovery-point range for the current type and picks a starting value; it runs
     * from both applyValue and activate and reads the type each time, so the range follows the
     * type at that call.
     */
    private void initMaxRecoveryPointLabel(){
        // The max recovery points should be in range [1, 29] for VMware or [1, 24] for Hyper-V.
        // By default it sets DEFUALT_SNAPSHOT_COUNT
        VirtualizationType virtualizationType = ConversionContext.getConversionContext().getVirtualizationType();
        if (!useSourceRetentionCount){
            maxRetentionCount = MAX_VMWARE_SNAPSHOT_COUNT;
            if(VirtualizationType.HyperV == virtualizationType){
                maxRetentionCount = MAX_HYPERV_SNAPSHOT_COUNT;
            }
            
            // Clearing first drops limits from the constructor or an earlier call; without it, a
            // maximum of 24 from an earlier Hyper-V call would still reject 25 to 29 on VMware.
            standbySnapshotsField.getValidators().clear();
            minRetentionCount = DEFAULT_MIN_SNAPSHOT_COUNT;
            setNumberFieldMinValue(this.standbySnapshotsField, minRetentionCount);
            setNumberFieldMaxValue(this.standbySnapshotsField, maxRetentionCount);
            this.standbySnapshotsCountRangeLabel.setText(uiMessages.valueRangeMessage(minRetentionCount, maxRetentionCount));
            
            // By default DEFUALT_SNAPSHOT_COUNT, if original standby snapshots count is not more than the max recover points, override the value with original standby snapshots count.
            int standbySnapshots = DEFUALT_SNAPSHOT_COUNT;
            GWT.log("The original standby snapshots=" + this.originalStandbySnapshots + " and maxRetentionCount=" + this.maxRetentionCount);
            // The original count is kept only when it is above 0 and not above the maximum.
            // A stored 0 falls back to 5.
            if (this.originalStandbySnapshots > 0 && this.originalStandbySnapshots <= this.maxRetentionCount) {
                standbySnapshots = this.originalStandbySnapshots;
            }
            // For example, VMware with a stored 30 shows 5, while Hyper-V with a stored 20 shows
            // 20.
            this.standbySnapshotsField.setValue(standbySnapshots);
        }
    }

    /**
     * Validators are only added, never replaced, so calling this again stacks another minimum;
     * callers clear the list first when limits change.
     */
    private void setNumberFieldMinValue(NumberField<Integer> numberField, Integer minValue) {
        numberField.addValidator(new MinNumberValidator(minValue));
    }

    /**
     * Stacks like the minimum, so with several maximums in the list the smallest one decides what
     * passes.
     */
    private void setNumberFieldMaxValue(NumberField<Integer> numberField, Integer maxValue) {
        numberField.addValidator(new MaxNumberValidator(maxValue));
    }
}
