/*
 * Holds one shared, static context through which the conversion wizard's tab items reach one
 * another. The tab panel, server tab, machine tab and source tab register themselves through
 * setters. The getters then read connection settings from the virtualization server tab's panels,
 * and the protected setters push server data into the virtual machine tab's panels. Most of these
 * delegating methods dereference the stored tab items without null checks, so the matching setter
 * must run first. The context also picks the gateway for the source task and keeps at most one
 * error box open at a time.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.ESXServerInfo;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.arcflash.jobscript.replication.VMStorage;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.edge.setting.VirtualizationHost;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

public class ConversionContext {
    /**
     * Created eagerly and replaced only by reset.
     */
    private static ConversionContext _instance = new ConversionContext();
    private TabPanel conversionEventPanel;
    private ConversionVirtualizationServerTabItem virtualizationServerTabItem;
    private ConversionVirtaulMachineTabItem virtaulMachineTabItem;
    private ConversionSourceTabItem conversionSourcePanel;
    /**
     * Starts as an empty host rather than null, so getLastHost never returns null unless a caller
     * sets null.
     */
    private VirtualizationHost lastHost = new VirtualizationHost();
    private WizardComponent wizardComponent = null;
    /**
     * True while an error box opened by showMessageBox is still showing.
     */
    private boolean existMsgBox = false;
    private ConversionContext() {

    }

    public static ConversionContext getConversionContext() {
        return _instance;
    }

    /**
     * Installs a fresh context with no tab references and a new empty last host. Code still
     * holding the old instance keeps its stale references.
     */
    public static void reset() {
        _instance = null;
        _instance = new ConversionContext();
    }

    public ConversionVirtualizationServerTabItem getVirtualizationServerTabItem() {
        return virtualizationServerTabItem;
    }

    public ConversionVirtaulMachineTabItem getVirtaulMachineTabItem() {
        return virtaulMachineTabItem;
    }

    public void setConversionEventPanel(TabPanel conversionEventPanel) {
        this.conversionEventPanel = conversionEventPanel;
    }

    public void setVirtaulMachineTabItem(ConversionVirtaulMachineTabItem virtaulMachineTabItem) {
        this.virtaulMachineTabItem = virtaulMachineTabItem;
    }

    public void setVirtualizationServerTabItem(ConversionVirtualizationServerTabItem virtualizationServerTabItem) {
        this.virtualizationServerTabItem = virtualizationServerTabItem;
    }

    public ConversionSourceTabItem getConversionSourcePanel() {
        return conversionSourcePanel;
    }

    public void setConversionSourcePanel(ConversionSourceTabItem conversionSourcePanel) {
        this.conversionSourcePanel = conversionSourcePanel;
    }

    /**
     * Requires virtualizationServerTabItem to be set, as do all the getters and hideMonitorPanel
     * below that go through it.
     */
    public VirtualizationHost getCurrentHost() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getCurrentHost();
    }

    public BaseModel getESXHostModel() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getESXHostModel();
    }

    /**
     * While a box is showing, any further message is dropped rather than queued. The hide handler
     * clears the flag, so the next call can open a new box.
     */
    public void showMessageBox(String debugID, String errorMsg) {
    	DialogHideEvent.DialogHideHandler h= new DialogHideEvent.DialogHideHandler()
    	{

			@Override
			public void onDialogHide(DialogHideEvent event) {
				ConversionContext.this.existMsgBox = false;
			}
    		
    	};
    	if (!existMsgBox)
    	{
    		this.existMsgBox = true;
    		Gxt3Factory.showErrorMessageBox(UIContext.Constants.failed(), errorMsg, h);
    		
    	}
     
    }

    public VirtualizationType getVirtualizationType() {
        return virtualizationServerTabItem.getVirtulizationType();
    }

    protected String getVMwareHost() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getVmwarePanel().getVMwareHost();
    }

    protected String getVMwareProtocol() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getVmwarePanel().getVMwareProtocol();
    }

    protected int getVMwarePort() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getVmwarePanel().getVMwarePort();
    }

    protected String getVMwareUsername() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getVmwarePanel().getVMwareUsername();
    }

    protected String getVMwarePassword() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getVmwarePanel().getVMwarePassword();
    }

    protected String getHyperVHost() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getHyperVPanel().getHyperVHost();
    }

    protected String getHyperVUsername() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getHyperVPanel().getHyperVUsername();
    }

    protected String getHyperVPassword() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getHyperVPanel().getHyperVPassword();
    }

    protected String getHyperVProtocol() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getHyperVPanel().getHyperVProtocol();
    }

    protected int getHyperVPort() {
        return virtualizationServerTabItem.getVirtualizationServerPanel().getHyperVPanel().getHyperVPort();
    }

    /**
     * Needs both tab items set. The machine tab is laid out again for whatever virtualization type
     * the server tab reports after the change.
     */
    public void hideMonitorPanel(boolean isHide) {
        virtualizationServerTabItem.hideMonitorPanel(isHide);
        virtaulMachineTabItem.ReLayOutPanel(getVirtualizationType());
    }

    protected void setESXDatastore(VMStorage[] result) {
        virtaulMachineTabItem.getVmDatastorePanel().setVmStorages(result);
    }

    protected void setAdapterConnection(String[] adapterConnection) {
        virtaulMachineTabItem.getVmNetworkPanel().setAdapterConnection(adapterConnection);
    }

    protected void setAdapterType(String[] adapterType) {
        virtaulMachineTabItem.getVmNetworkPanel().setAdapterType(adapterType);
    }

    protected void setSupportInformation(ESXServerInfo vmSupportInfo) {
        virtaulMachineTabItem.getVmBasicSettingPanel().setVmSupportInfo(vmSupportInfo);
    }

    protected void cleanESXResourcePool() {
        virtaulMachineTabItem.getVmBasicSettingPanel().cleanESXResourcePool();
    }

    protected void setHyperVVolumes(List<FileModel> hyperVVolumes) {
        virtaulMachineTabItem.getVmPathPanel().setHyperVVolumes(hyperVVolumes);
    }

    /**
     * Only loads the machine tab's data; unlike showVirtualMachineTab, it does not switch the
     * visible tab.
     */
    protected void setVirtualMachineActive() {
        virtaulMachineTabItem.initData();

    }

    protected void showVirtualMachineTab() {
        virtaulMachineTabItem.initData();
        // Requires conversionEventPanel to be set, after the data load so the tab shows loaded
        // values.
        conversionEventPanel.setActiveWidget(virtaulMachineTabItem);
    }

    /**
     * Returns null when no source tab has registered.
     */
    public String getSourceTaskUUID() {
        if (conversionSourcePanel == null) {
            return null;
        }
        return conversionSourcePanel.getSourceTaskUUID();
    }

    public VirtualizationHost getLastHost() {
        return lastHost;
    }

    public void setLastHost(VirtualizationHost lastHost) {
        this.lastHost = lastHost;
    }

    public WizardComponent getWizardComponent() {
        return wizardComponent;
    }

    public void setWizardComponent(WizardComponent wizardComponent) {
        this.wizardComponent = wizardComponent;
    }
    
    /**
     * Returns true only when the first event in the first step's wizard model is a BackUP task. A
     * null or empty step list gives false. wizardComponent must be set, and the model's event list
     * must be non-empty.
     */
    public boolean isAutoFailoverEnabled() {
        List<WizardComponent> steps = wizardComponent.getWizardFrame().getConfig().getSteps();
        if (steps != null && steps.size() > 0) {
            WizardComponent firstStep = steps.get(0);
            UnifiedPolicyModel model = (UnifiedPolicyModel) firstStep.getWizardFrame().getWizardModel();
            EventModel firstTaskModel = model.getEvents().get(0);
            if (firstTaskModel.getEventType() == TaskType.BackUP) {                
                return true;
            }
            
        } 
        return false;
    }
    
    /**
     * Starts from the current gateway constant and keeps it unless both the source panel and
     * wizard are set and the source task is a Replication.
     */
    public GatewayEntity getGatewayEntity(){
    	GatewayEntity gatewayEntity=LibraryContext.getCurrent().getGatewayConstant();
		if(getConversionSourcePanel()!=null&&getWizardComponent()!=null){
		// The source task ID is used directly as an index into the model's event list, so it must
		// be within range.
		int taskId = getConversionSourcePanel().getSourTaskID();
		WizardComponent comp = getWizardComponent();
		UnifiedPolicyModel model = (UnifiedPolicyModel)comp.getWizardFrame().getWizardModel();
		TaskType taskType=model.getEvents().get(taskId).getEventType();
			if (taskType==TaskType.Replication){
				// This may be null when the replication task has no site entity; the current
				// gateway is kept then.
				GatewayEntity siteEntity = model.getEvents().get(taskId).getPlanReplicationTaskModel().getSiteEntity();
				if (siteEntity != null) {
					gatewayEntity = siteEntity;
				}
      		  }
		}    	
    	return gatewayEntity;
    }
    
    /**
     * Follows the same gateway choice as getGatewayEntity and returns that entity's id.
     */
    public GatewayId getGatewayId(){
    	return getGatewayEntity().getId();
    }
    
}
