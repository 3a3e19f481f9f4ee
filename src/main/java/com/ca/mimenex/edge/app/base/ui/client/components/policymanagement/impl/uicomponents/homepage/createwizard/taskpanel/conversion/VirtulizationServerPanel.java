/*
 * Lets the user choose VMware or Hyper-V as the virtualization server. Each choice has a
 * sub-panel, and both are stacked in one layout with only the selected one visible. The radio
 * group drives switchServerPanel, which swaps the visibility. It also tells ConversionContext
 * whether to hide the monitor panel, based on the choice, the task type and the remote-replicate
 * flag. buildValue, validate and validateWithoutAsync all forward to the panel of the selected
 * radio. applyValue works the other way: it picks the radio from the failover script's
 * virtualization type, then fills that panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.edge.setting.VirtualizationHost;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Radio;

public class VirtulizationServerPanel extends MyVerticalLayoutContainer implements HasAsyncValidateValue<JobScriptCombo>
{
	/**
	 * Used only in switchServerPanel: a remote conversion task always hides the monitor panel.
	 */
	private TaskType taskType;

    private ToggleGroup hyperVisorRadioGroup;
    private Radio radioVMware;
    private Radio radioHyperV;
    private MyVerticalLayoutContainer virtualServerLayout;
    private VirtualizationVMWarePanel vmwarePanel;
    private VirtualizationHyperVPanel hyperVPanel;
    /**
     * Designed for VSB with source to remote replicate task
     */
    private boolean isSourceTaskRemoteReplicate = false;

    public VirtulizationServerPanel(TaskType taskType, boolean isSourceTaskRemoteReplicate)
	{
        this.taskType = taskType;
        this.isSourceTaskRemoteReplicate = isSourceTaskRemoteReplicate;
        MyVerticalLayoutContainer virtualizationServerPanelContainer = this;
        virtualizationServerPanelContainer.ensureDebugId("4210d5b9-b213-4638-96a4-0788c96dd24a");
        // The sub-panels are built before RenderVirtualizationServer runs, because its
        // value-change handler reads vmwarePanel and hyperVPanel. Hyper-V starts hidden to match
        // the VMware radio that is selected by default.
        virtualServerLayout = new MyVerticalLayoutContainer();
        virtualServerLayout.ensureDebugId("f6bd7011-0164-4187-9634-99ef0b172ca5");
        vmwarePanel = new VirtualizationVMWarePanel();
        vmwarePanel.ensureDebugId("f46f2fb8-ef7a-43b9-842e-9b2bc79a71bf");
        hyperVPanel = new VirtualizationHyperVPanel();
        hyperVPanel.ensureDebugId("c3bb0843-f28f-4ad7-9af1-3acd55b658bc");
        hyperVPanel.setVisible(false);
        this.virtualServerLayout.add(this.vmwarePanel);
        this.virtualServerLayout.add(this.hyperVPanel);

        virtualizationServerPanelContainer.add(RenderVirtualizationServer());
        // virtualization server layout
        virtualizationServerPanelContainer.add(virtualServerLayout);
    }

    public VirtualizationVMWarePanel getVmwarePanel()
    {
        return vmwarePanel;
    }

    public VirtualizationHyperVPanel getHyperVPanel()
    {
        return hyperVPanel;
    }

    /**
     * Builds the two radios in one toggle group and installs the handler that switches sub-panels.
     * It selects VMware, then wraps the row in a form layout under the virtualization type
     * caption.
     */
    private Widget RenderVirtualizationServer()
    {
        HBoxLayoutContainer virtulizationTypeContainer = new HBoxLayoutContainer();
        virtulizationTypeContainer.ensureDebugId("8da686e4-9d57-4948-aa83-ec67c9f8f02e");
        hyperVisorRadioGroup = new ToggleGroup();

        radioVMware = new Radio();
        radioVMware.ensureDebugId("36772876-44c7-428b-b6d0-b2114731a533");
        radioVMware.setBoxLabel(UIContext.Constants.coldStandbySettingVirtualizationTypeVMware());
        radioVMware.setWidth("100px");
        hyperVisorRadioGroup.add(radioVMware);

        radioHyperV = new Radio();
        radioHyperV.ensureDebugId("3e234718-745c-4358-8f6b-ffe8d39c8f8f");
        radioHyperV.setBoxLabel(UIContext.Constants.coldStandbySettingVirtualizationHyperV());
        hyperVisorRadioGroup.add(radioHyperV);

        hyperVisorRadioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
                boolean isVmWare = radioVMware.getValue();
                switchServerPanel(isVmWare);
            }
        });

        // Selecting VMware here sets the starting choice that buildValue and validate read when no
        // saved value is applied.
        hyperVisorRadioGroup.setValue(radioVMware);
        BoxLayoutContainer.BoxLayoutData layoutData = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 15, 0));
        virtulizationTypeContainer.add(radioVMware, layoutData);
        virtulizationTypeContainer.add(radioHyperV, layoutData);
        return PlanGuiUtil.createFormLayout3(UIContext.Constants.coldStandbySettingVirtualizationType(), virtulizationTypeContainer);
    }

    /**
     * Shows exactly one sub-panel. The monitor panel is hidden when any one holds: Hyper-V is
     * chosen, the task is a remote conversion, or the source task is remote replicate. For
     * example, VMware with a local task and no remote replicate leaves it shown.
     */
    private void switchServerPanel(boolean isVmWare)
	{
        vmwarePanel.setVisible(isVmWare);
        hyperVPanel.setVisible(!isVmWare);
        // hide monitor panel when the source task is customized as remote replicate
        ConversionContext.getConversionContext().hideMonitorPanel(!isVmWare || taskType.isRemoteConversionTask() || isSourceTaskRemoteReplicate);
    }

    public VirtualizationType getVirtulizationType()
	{
        if (radioHyperV.getValue()) {
            return VirtualizationType.HyperV;
        } else {
            // When Hyper-V is not selected, the VMware panel decides the type, so the result can
            // be any type that panel reports.
            return vmwarePanel.getVirtulizationType();
        }
    }

    public VirtualizationHost getCurrentHost()
    {
        // Always asks the VMware panel, even while Hyper-V is selected, so callers should check
        // the choice first.
        return vmwarePanel.getCurrentHost();
    }

    public BaseModel getESXHostModel()
	{
        return vmwarePanel.getESXHostModel();
    }

    @Override
    public void buildValue(JobScriptCombo value)
	{
        if (radioVMware.getValue()) {
            vmwarePanel.buildValue(value);
        } else {
            hyperVPanel.buildValue(value);
        }
    }

    @Override
    public void applyValue(JobScriptCombo value)
	{
        FailoverJobScript failoverJobScript = value.getFailoverJobScript();
        // A script with no virtualization type leaves the radios and sub-panels as they are,
        // keeping the VMware default on a new plan.
        if (failoverJobScript.getVirtualType() == null || failoverJobScript.getVirtualType() == null) {
            return;
        }

        if (failoverJobScript.getVirtualType() == VirtualizationType.HyperV) {
            // switchServerPanel is called explicitly after setting the radio so that the
            // visibility and the monitor panel state match the loaded type, whether or not the
            // group fires a change.
            hyperVisorRadioGroup.setValue(radioHyperV);
            hyperVPanel.applyValue(value);
            switchServerPanel(false);
        } else {
            hyperVisorRadioGroup.setValue(radioVMware);
            vmwarePanel.applyValue(value);
            switchServerPanel(true);
        }
    }

    @Override
    public void validate(AsyncCallback<Void> callback) {
        // Only the visible sub-panel is validated, and the callback is handed to it, so the hidden
        // panel's fields never block saving.
        if (radioVMware.getValue()) {
            vmwarePanel.validate(callback);
        } else {
            hyperVPanel.validate(callback);
        }
    }

    /**
     * Synchronous counterpart of validate, with the same choice of sub-panel.
     */
    public boolean validateWithoutAsync() {
        if (radioVMware.getValue()) {
            return vmwarePanel.validateWithoutAsync();
        } else {
            return hyperVPanel.validateWithoutAsync();
        }
    }

	public boolean isSourceTaskRemoteReplicate()
	{
		return isSourceTaskRemoteReplicate;
	}

	/**
	 * Designed for VSB with source to remote replicate task
	 */
	public void setSourceTaskRemoteReplicate(boolean isSourceTaskRemoteReplicate)
	{
		// A new value takes effect only at the next switchServerPanel call; the current monitor
		// panel state is not updated.
		this.isSourceTaskRemoteReplicate = isSourceTaskRemoteReplicate;
	}

}
