/*
 * Builds the instant-VM resource form for one recovery point: a VM location row, a CPU-count combo
 * and a memory field in MB, laid out in a two-column FlexTable. The constructor seeds CPU and
 * memory from the recovered machine's configuration. Proxy-fulfill events enable the path
 * selector, and hypervisor-fulfill events rebuild the location row for Linux sessions and narrow
 * CPU and memory to the chosen host's limits. The caller is expected to run validateUI before
 * fillInstantVMConfigure, which copies the chosen values into the start operation.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.arcflash.ha.model.ESXServerInfo;
import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.jobscript.replication.VMStorage;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.IInstantVMSubPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.SpecifyHypervisorFullfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.SpecifyProxyFullfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMInfoInCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;
import com.sencha.gxt.widget.core.client.form.validator.EmptyValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.Iterator;

public class InstantVMResourcePanel extends Composite implements IInstantVMSubPanel, SpecifyHypervisorFullfillEvent.SpecifyHypervisorFullfilHandler, SpecifyProxyFullfillEvent.SpecifyProxyFullfilHandler,
ValueChangeHandler<ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>>
{
    private static NodeUIConstants constants = ComponentNode.getUIConsts();
    private static NodeUIMessages uiMsg = GWT.create(NodeUIMessages.class);
    private SimpleComboBox<Integer> cpuField;
    private IntegerField memoryField = new IntegerField();
    private LabelToolItem memoryMaxLabel = new LabelToolItem();
    private ModelbasedComboBox<VMStorage> vstorageComboBox;
    private InstantVMPathSelectionPanel pathSelection;
    /**
     * Initial destination handed to the path selector; nothing in this class changes it.
     */
    private String defaultVMPath = "";

    private FlexTable table;

    private RecoveryPointInformationForCPM recoveryPointInNode;

    /**
     * True when the recovery point is not a Windows session; for Linux sessions the location row
     * is swapped according to the hypervisor type, and path browsing stays off.
     */
    private boolean isLinux;

    public InstantVMResourcePanel(RecoveryPointInformationForCPM _recoveryPointInNode, MachineConfigure result)
    {
        recoveryPointInNode = _recoveryPointInNode;
        isLinux = !recoveryPointInNode.isWindowsSession();

        FlexTableBuilder tableBuilder = new FlexTableBuilder(3, 2, "100%");
        tableBuilder.getTable().setCellSpacing(InstantVMAddPanel.InstantVmCellSpacing);
        table = tableBuilder.getTable();
        tableBuilder.setColWidth(0, "220px");

        // Runs before the CPU and memory rows are added, so the path row comes first in the table.
        configureSpecialUI(isLinux, tableBuilder);

        cpuField = Gxt3Factory.createSimpleComboBox(new LabelProvider<Integer>()
        {

            @Override
            public String getLabel(Integer item)
            {
                return item.toString();
            }
        });
        // Offers every count from 1 up to the source machine's CPU count and preselects the
        // highest; for example, 4 CPUs gives choices 1 to 4 with 4 selected.
        for (int i = 1; i <= result.getCpuCount(); i++)
        {
            cpuField.getStore().add(i);
        }
        cpuField.setWidth(InstantVMAddPanel.fieldWidthMini);
        cpuField.ensureDebugId("465e1ac4-f69f-4929-a4a2-4b0f21c648f9");

        cpuField.setValue(result.getCpuCount());
        tableBuilder.addWidget(new LabelToolItem(constants.cpuCount()));
        tableBuilder.addWidget(cpuField);

        memoryField.addValidator(new EmptyValidator<Integer>());
        memoryField.addValidator(new MinNumberValidator<Integer>(512));

        // Raises the starting value to the 512 MB floor enforced by the validator above, so 256
        // becomes 512 while 2048 is kept.
        memoryField.setValue(result.getMemoryMBSize() < 512 ? 512 : result.getMemoryMBSize());
        memoryField.setWidth(InstantVMAddPanel.fieldWidthMini);

        HBoxLayoutContainer memoryWrapper = new HBoxLayoutContainer();
        memoryWrapper.setWidth(InstantVMAddPanel.fieldWidthLong);
        memoryWrapper.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

        memoryField.ensureDebugId("cfe8b83f-462e-4359-8d4c-68eca9d32f92");

        memoryWrapper.add(memoryField);
        // Shows only the unit until a hypervisor event replaces the text with available and
        // maximum memory.
        memoryMaxLabel.setLabel(constants.unitMB());
        memoryWrapper.add(memoryMaxLabel, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));

        tableBuilder.addWidget(new LabelToolItem(constants.memorySizeMB()));
        tableBuilder.addWidget(memoryWrapper);

        initWidget(table);
    }

    private void configureSpecialUI(boolean isLinux, FlexTableBuilder tableBuilder)
    {
            pathSelection = new InstantVMPathSelectionPanel(InstantVMAddPanel.fieldWidthLong, "E57D859E-2B5D-4289-9A4E-63FFE08B178C");
            pathSelection.setAllowBrowseFolder(true);
            pathSelection.setMaxPath(Integer.MAX_VALUE);
            pathSelection.setUseRemoteFolder(true);
            pathSelection.setAllowShareFolder(false);
            pathSelection.setAllowBrowseShareFolder(false);
            pathSelection.setDestination(defaultVMPath);
            // Stays disabled until a proxy-fulfill event enables it through setBrowseButtonUse.
            pathSelection.setEnabled(false);

            tableBuilder.addWidget(new LabelToolItem(constants.vmPathOnRecoveryServer()));
            tableBuilder.addWidget(pathSelection);
    }

    @Override
    public void onWidgetFullfill(SpecifyProxyFullfillEvent event)
    {
        if (event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.Finish)
        {

        	if(!isLinux){
        		setBrowseButtonUse(true);
         	   // A static field, so the node name is visible to every InstantVMPathSelectionPanel,
         	   // not just this panel's.
         	   InstantVMPathSelectionPanel.currentNodeName = event.getData().getNodeName();

        	} else {
        		setBrowseButtonUse(false);

        	}
        }
    }

    @Override
    public void onValueChange(ValueChangeEvent<ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>> event)
    {
        if (event.getValue() == null && pathSelection != null)
        {
            pathSelection.setEnabled(false);
        }
    }

    @Override
    public void onWidgetFullfill(SpecifyHypervisorFullfillEvent event)
    {
        if (event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.Finish)
        {
            // The location row is rebuilt first, so it reflects the new hypervisor even when the
            // host carries no support info and the limits below are skipped.
            reconfigureUIForHypervisor(event.getData());
        	EsxHostInformation hypervisorMoreInfo = null;
        	hypervisorMoreInfo = event.getData().getHypervisorSupportInfo();

            if (hypervisorMoreInfo != null)
            {
                ESXServerInfo supportInfo = hypervisorMoreInfo.getSupportInfo();
                if(supportInfo != null){
                	// Read before the store is cleared so the user's choice survives; with a 4-CPU
                	// host, a selection of 8 becomes 4 and a selection of 2 stays 2.
                	int currentValue = (int)cpuField.getCurrentValue();

                	cpuField.getStore().clear();
                	for (int i = 1; i <= supportInfo.getCpuCount(); i++){
                        cpuField.getStore().add(i);
                    }
                	cpuField.setValue(currentValue > supportInfo.getCpuCount()? supportInfo.getCpuCount() :currentValue);


                	// Host sizes are divided by 1024 * 1024 to get MB; for example, 8,589,934,592
                	// bytes becomes 8192 MB.
                	int maxmemoryMB = (int) (supportInfo.getMemorySize() / (1024 * 1024));
                	int avaMemoryMB = (int) (supportInfo.getAvailableMemorySize() / (1024 * 1024));
                	memoryMaxLabel.setLabel(uiMsg.MaxMemoryMB(Integer.toString(avaMemoryMB),Integer.toString(maxmemoryMB)));

                	Integer currentMemory = memoryField.getCurrentValue();
                	if (currentMemory != null)
                	{
                		// Caps the entered memory at what the host has available; 16384 against
                		// 6000 available becomes 6000, and an empty field is left empty.
                		memoryField.setValue(currentMemory > avaMemoryMB? avaMemoryMB: (int)currentMemory);
                	}

                	// Replacing instead of adding keeps only the latest host's cap when hypervisor
                	// events repeat, so a smaller limit from an earlier host cannot linger.
                	replaceMaxDataValidatior((ValueBaseField<Integer>)memoryField, new MaxNumberValidator<Integer>(avaMemoryMB));
                }

            }
        }
    }

    private void reconfigureUIForHypervisor(HypervisorWrapper hypervisorWrapper)
    {
        // Windows sessions keep the path row built in the constructor.
        if (isLinux)
        {
            if (hypervisorWrapper.getHypervisorType() == HypervisorType.VMWARE)
            {
                // A fresh combo is built on each VMware event, filled from the host's datastores
                // and defaulting to the first one.
                vstorageComboBox = ModelbasedComboBox.createModelComboBox();
                vstorageComboBox.setWidth(InstantVMAddPanel.fieldWidthShort);
                // With no datastores the combo has no value, and since blanks are not allowed,
                // validateUI fails for this row.
                vstorageComboBox.setAllowBlank(false);
                vstorageComboBox.setToolTip(UIContext.Constants.coldStandbySettingVMESXVMDatastoreTip());
                EsxHostInformation hostInfo = hypervisorWrapper.getHypervisorSupportInfo();
                VMStorage[] storages = hostInfo == null ? null : hostInfo.getVmStorages();
                if (storages != null && storages.length > 0)
                {
                    for (VMStorage storage : storages)
                    {
                        ModelbasedComboBox.ComboBoxModel<VMStorage> model = new ModelbasedComboBox.ComboBoxModel<VMStorage>(storage.getName(), storage);
                        vstorageComboBox.getStore().add(model);
                    }

                    vstorageComboBox.setValue(vstorageComboBox.getStore().get(0));
                }

                table.setWidget(0, 0, new LabelToolItem(UIContext.Constants.coldStandbySettingVMDatastore()));

                vstorageComboBox.ensureDebugId("7f9a164f-8507-47f1-b3fe-7f5017698aaa");
                table.setWidget(0, 1, vstorageComboBox);
                table.getRowFormatter().setVisible(0, true);
            }
            else
            {
                // Clearing the combo tells validateUI and fillInstantVMConfigure that the path
                // selector, not a datastore, supplies the location.
                vstorageComboBox = null;
                table.setWidget(0, 0, new LabelToolItem(constants.vmPath()));
                table.setWidget(0, 1, pathSelection);
                table.getRowFormatter().setVisible(0, true);
            }
        }
    }

    private <N extends Number> void replaceMaxDataValidatior(ValueBaseField<N> field, MaxNumberValidator<N> newMaxValidator)
    {
        // Removes through the iterator so that deleting from the validator list during the walk is
        // allowed; every MaxNumberValidator goes, while the empty and minimum validators stay.
        Iterator<Validator<N>> iter = field.getValidators().iterator();
        while (iter.hasNext())
        {
            Validator<?> validator = iter.next();
            if (validator instanceof MaxNumberValidator)
            {
                iter.remove();
            }
        }

        field.addValidator(newMaxValidator);
    }

    @Override
    public boolean validateUI()
    {
        if (!cpuField.validate())
        {
            return false;
        }

        if (!memoryField.validate())
        {
            return false;
        }

            if (isLinux)
            {
                if (vstorageComboBox != null)
                {
                    return vstorageComboBox.validate();
                }
                else
                {
                    return pathSelection.VmPathVali();
                }
            }
            else
            {
                return pathSelection.VmPathVali() ;
            }
    }

    @Override
    public void fillInstantVMConfigure(StartInstantVMOperation oper)
    {
        VMInfoInCPM vmInfo = oper.getVmInfo();
        vmInfo.setCPU(cpuField.getValue());
        vmInfo.setMemorySize(memoryField.getValue());

        HypervisorType type = oper.getHypervisorWrapper().getHypervisorType();
        if (type == HypervisorType.VMWARE && isLinux)
        {
            vmInfo.setDatastoreName(vstorageComboBox.getValue().getPropName());
        }

        // The configured path is copied whenever the selector exists, including when a datastore
        // was also chosen.
        if (pathSelection != null)
        {
            vmInfo.setVmConfigPath(pathSelection.getDestination());
        }
    }

    @Override
    public void setControlEnabled(boolean enabled)
    {
        cpuField.setEnabled(enabled);
        memoryField.setEnabled(enabled);
    }

    /**
     * Both branches enable the selector, and the flag decides only whether folder and share
     * browsing are offered. The destination and its validation message are cleared so that a path
     * chosen for an earlier proxy does not carry over.
     */
    public void setBrowseButtonUse(boolean isWindows){

    	if(isWindows){
    		pathSelection.setEnabled(true);
    		pathSelection.setAllowBrowseFolder(true);
            pathSelection.setAllowBrowseShareFolder(true);
    	} else {
    		pathSelection.setEnabled(true);
    		pathSelection.setAllowBrowseFolder(false);
            pathSelection.setAllowBrowseShareFolder(false);
    	}

    	pathSelection.setDestination("");
    	pathSelection.cleanVmPathVali();
    }

    /**
     * Disables the selector and clears its destination and validation message, leaving no stale
     * path behind.
     */
    public void setBrowseButtonDisable(){

    	pathSelection.setEnabled(false);
    	pathSelection.setDestination("");
    	pathSelection.cleanVmPathVali();
    }
}
