/*
 * Offers a read-only combo box of log modules and writes the chosen module into a LogFilter. A
 * static initializer builds a label for each Module and, from the current application type, the
 * ordered MODULES array. The constructor adds one combo entry per MODULES element in that order,
 * so setFilter can map a combo index straight back to a module. Selection changes are forwarded
 * through onValueChanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeSimpleComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;

import java.util.EnumMap;
import java.util.Map;

public class ModuleFilter extends LogFilterItem
{

	/**
	 * Display label for each module. ReportAll and All share the same "all" text, and the
	 * SubmitD2DJob label depends on the application type.
	 */
	public static final Map<Module, String>MODULE_RESOURCES = new EnumMap<Module, String>(Module.class);
	
	/**
	 * Modules shown in the combo, in display order. Its indexes must stay aligned with the combo
	 * entries, because setFilter reads it by the selected index.
	 */
	public static Module[] MODULES;
	
	/**
	 * Runs once at class load and calls LibraryContext.getCurrent(), so the application type must
	 * already be set before ModuleFilter is first used. Both maps stay fixed for the lifetime of
	 * the loaded class.
	 */
	static
	{
		MODULE_RESOURCES.put(Module.ReportAll, ComponentActivityLog.CONSTANTS.all());
		MODULE_RESOURCES.put(Module.All, ComponentActivityLog.CONSTANTS.all());
		MODULE_RESOURCES.put(Module.Common, ComponentActivityLog.CONSTANTS.common());
		MODULE_RESOURCES.put(Module.ImportNodesFromAD, ComponentActivityLog.CONSTANTS.importNodesFromAD());
		MODULE_RESOURCES.put(Module.ImportNodesFromHypervisor, ComponentActivityLog.CONSTANTS.importNodesFromHypervisor());
		MODULE_RESOURCES.put(Module.ImportNodesFromFile, ComponentActivityLog.CONSTANTS.importNodesFromFile());
		MODULE_RESOURCES.put(Module.PolicyManagement, ComponentActivityLog.CONSTANTS.policyManagement());
		MODULE_RESOURCES.put(Module.MimenexSync, ComponentActivityLog.CONSTANTS.mimenexSync());
		MODULE_RESOURCES.put(Module.D2DSync, ComponentActivityLog.CONSTANTS.d2dSync());
		MODULE_RESOURCES.put(Module.D2DAPM, ComponentActivityLog.CONSTANTS.d2dApm());
		MODULE_RESOURCES.put(Module.EdgeAPM, ComponentActivityLog.CONSTANTS.edgeApm());
		
		MODULE_RESOURCES.put(Module.ReportCommon, ComponentActivityLog.CONSTANTS.reportCommon());
		MODULE_RESOURCES.put(Module.ReportEmail, ComponentActivityLog.CONSTANTS.reportEmail());
		MODULE_RESOURCES.put(Module.ReportEmailScheduler, ComponentActivityLog.CONSTANTS.reportEmailScheduler());
		
		MODULE_RESOURCES.put(Module.RpsManagement, ComponentActivityLog.CONSTANTS.rpsManagement());
		MODULE_RESOURCES.put(Module.RpsDataStoreSetting, ComponentActivityLog.CONSTANTS.rpsDataStoreSetting());
		MODULE_RESOURCES.put(Module.RpsPolicyManagement, ComponentActivityLog.CONSTANTS.rpsPolicyManagement());
		MODULE_RESOURCES.put(Module.RpsImportNodesFromAD, ComponentActivityLog.CONSTANTS.rpsImportNodesFromAD());
		MODULE_RESOURCES.put(Module.RpsImportNodesFromFile, ComponentActivityLog.CONSTANTS.rpsImportNodesFromFile());
		
		
		// In the vSphere manager application the job entry is labelled as a VM job; otherwise it
		// is labelled as a D2D job.
		if(EdgeApplicationType.vShpereManager == LibraryContext.getCurrent().getApplicationType()){
			MODULE_RESOURCES.put(Module.SubmitD2DJob, ComponentActivityLog.CONSTANTS.vmJob());
		}else{
			MODULE_RESOURCES.put(Module.SubmitD2DJob, ComponentActivityLog.CONSTANTS.d2dJob());
		}
		MODULE_RESOURCES.put(Module.VerifyVMsJob, ComponentActivityLog.CONSTANTS.VerifyVMsJob());
		MODULE_RESOURCES.put(Module.VCMHeartBeat, ComponentActivityLog.CONSTANTS.VCM_Heartbeat());
		MODULE_RESOURCES.put(Module.VCMVirtualStandby, ComponentActivityLog.CONSTANTS.VCM_VirtualStandby());
		
		MODULE_RESOURCES.put(Module.UpdateMutipleNode, ComponentActivityLog.CONSTANTS.updateMultipleNode());
		MODULE_RESOURCES.put(Module.VCMRecoverPointSnapshots, ComponentNode.getUIConsts().standbyVM());
		MODULE_RESOURCES.put(Module.ImportNodesFromRHA, ComponentActivityLog.CONSTANTS.importNodesFromRHA());
		
		MODULE_RESOURCES.put(Module.MergeJob, ComponentActivityLog.CONSTANTS.mergeJob());
		
		switch(LibraryContext.getCurrent().getApplicationType())
		{
		case CentralManagement:
			MODULES = new Module[] {Module.All, Module.Common, Module.ImportNodesFromAD,
					Module.ImportNodesFromHypervisor, Module.ImportNodesFromFile, 
					Module.PolicyManagement, Module.MimenexSync, Module.D2DSync, 
					Module.D2DAPM, Module.EdgeAPM, Module.RpsManagement, Module.RpsDataStoreSetting, 
					Module.RpsPolicyManagement, Module.RpsImportNodesFromAD, Module.RpsImportNodesFromFile, 
					Module.SubmitD2DJob, Module.UpdateMutipleNode, Module.MergeJob, Module.ReportEmail, Module.ReportEmailScheduler};
			break;
		case VirtualConversionManager:
			MODULES = new Module[] {Module.All, Module.Common, Module.ImportNodesFromFile, 
					Module.PolicyManagement, Module.EdgeAPM,
					Module.VCMHeartBeat, Module.VCMVirtualStandby, Module.UpdateMutipleNode, Module.VCMRecoverPointSnapshots, Module.ImportNodesFromRHA};
			break;
		case vShpereManager:
		    MODULES = new Module[]{Module.All, Module.Common, Module.ImportNodesFromAD, Module.ImportNodesFromHypervisor,
		                Module.PolicyManagement, Module.EdgeAPM, Module.VerifyVMsJob, Module.SubmitD2DJob, Module.UpdateMutipleNode, Module.MergeJob};
		    break;
		
		// Any other application type gets an empty list, which leaves the combo with no entries.
		default:
			MODULES = new Module[0];
			break;
		}
	}
	
	private AutoSizeSimpleComboBox<String> moduleBox = new AutoSizeSimpleComboBox<String>();
	
	public ModuleFilter()
	{
		this(Module.All);
	}
	
	/**
	 * The label of defaultModule is what the combo shows first. For the no-argument constructor,
	 * that is the "all" label of Module.All.
	 */
	public ModuleFilter(Module defaultModule)
	{
		moduleBox.ensureDebugId("a5e4e99e-5e01-4999-8cc5-be52d0bf2136"); //$NON-NLS-1$
		for(Module type : MODULES)
		{
			// Checked only when assertions are enabled. Otherwise a module with no label would
			// reach moduleBox.add as null.
			assert(MODULE_RESOURCES.containsKey(type)) : "cannot find the log module type in resource map.";
			moduleBox.add(MODULE_RESOURCES.get(type));
		}
		// TriggerAction.ALL lists every entry on the trigger click rather than filtering by typed
		// text. Because the box is not editable, only listed labels can be chosen.
		moduleBox.setTriggerAction(ComboBox.TriggerAction.ALL);
		moduleBox.setEditable(false);
		moduleBox.setSimpleValue(MODULE_RESOURCES.get(defaultModule));
		
		moduleBox.setMinListWidth(300);
		moduleBox.setMaxHeight(400);
		
		
		moduleBox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() 
		{

			@Override
			public void selectionChanged(SelectionChangedEvent<SimpleComboValue<String>> se) 
			{
				onValueChanged();
			}
			
		});
		
		initWidget(moduleBox);
	}
	
	@Override
	public void setFilter(LogFilter filter)
	{
		 // The selected index is used as a position in MODULES, which relies on the entries having
		 // been added in MODULES order. For example, in CentralManagement index 2 gives
		 // ImportNodesFromAD.
		 if(filter != null) 
		 {
			 filter.setModule(MODULES[moduleBox.getSelectedIndex()]);
		 }
	}

	@Override
	public String getLabel()
	{
		return ComponentActivityLog.CONSTANTS.labelModule();
	}

	/**
	 * The incoming filter is not read, so restoring filters never changes the module the user
	 * currently has selected.
	 */
	@Override
	public void setValue(LogFilter filter) 
	{
		/**** 
		 * Do not set default value to "Select module" ComboBox
		 * 
		 */
	}
}
