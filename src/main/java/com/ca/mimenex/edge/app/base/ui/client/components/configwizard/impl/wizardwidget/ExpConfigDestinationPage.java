/*
 * Wizard page for choosing where the current plan's backups are written: a combo box picks the
 * destination kind and a card layout shows the matching settings panel. The combo entries depend
 * on the plan type: Linux backup plans get data store, volume, CIFS and NFS with NFS preselected,
 * while other plans get data store, network share and volume with data store preselected. A choice
 * is identified by comparing the displayed localized string, and the single volume entry maps to
 * LinuxVolume or Volume depending on the plan type. buildValue, validate and applyValue each
 * dispatch to the sub-panel matching the current choice, and applyValue rebuilds the combo entries
 * before restoring the saved type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

public class ExpConfigDestinationPage extends ExpConfigWizardBasePage<ExpConfigWizardModel>
{
    private VerticalLayoutContainer contentPanel;

    /**
     * Holds all six destination panels; only the active one is visible, and the others keep their
     * field contents while hidden.
     */
    private CardLayoutContainer cardContainer;

    /**
     * Its displayed strings double as the keys that pick a panel and a DestinationType, so the
     * string tests in this class must use the same UISTRINGS calls as initDestinationComboBox.
     */
    private SimpleComboBox<String> desTypeComboBox;
    
    /**
     * The only sub-panel built with the wizard frame; the other five take no constructor
     * arguments.
     */
    private ExpPanelDestDataStore dsContentPanel;
    private ExpPanelDestNetwork networkContentPanel;
    private ExpPanelDestVolume volumeContentPanel;
    
    private ExpPanelDestLinuxVolume linuxVolumeContentPanel;
    private ExpPanelDestShareCIFS linuxCIFSContentPanel;
    private ExpPanelDestShareNFS linuxNFSContentPanel;

    public ExpConfigDestinationPage(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame)
    {
        super(wizardFrame);
    }

    @Override
    public VerticalLayoutContainer initContentPanel()
    {
        contentPanel = new VerticalLayoutContainer();

        contentPanel.add(Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.planBackupDestinationDescription()),
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0,0,10,0)));

        desTypeComboBox = Gxt3Factory.createSimpleComboBox();
        Gxt3Factory.setUnEditable(desTypeComboBox);

        desTypeComboBox.setWidth(LongFieldWidth);

        // Switches the visible card whenever the user picks another destination kind.
        desTypeComboBox.addValueChangeHandler(new ValueChangeHandler<String>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<String> event)
            {
                getEntryPanel(event.getValue());

            }
        });

        // initDestinationComboBox reads the current plan model, so the wizard model must already
        // hold a current plan when this content panel is built.
        initDestinationComboBox();

        contentPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.planBackupDestinationType(), desTypeComboBox),
                new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 20)));

        dsContentPanel = new ExpPanelDestDataStore(getWizardFrame());

        networkContentPanel = new ExpPanelDestNetwork();
        
        volumeContentPanel = new ExpPanelDestVolume();
        
        linuxVolumeContentPanel = new ExpPanelDestLinuxVolume();
        linuxCIFSContentPanel = new ExpPanelDestShareCIFS();
        linuxNFSContentPanel = new ExpPanelDestShareNFS();

        // Every panel is added once here; later code only changes which one is active.
        cardContainer = new CardLayoutContainer();
        cardContainer.add(dsContentPanel);
        cardContainer.add(networkContentPanel);
        cardContainer.add(volumeContentPanel);
        cardContainer.add(linuxVolumeContentPanel);
        cardContainer.add(linuxCIFSContentPanel);
        cardContainer.add(linuxNFSContentPanel);
        cardContainer.setActiveWidget(dsContentPanel);
        
        contentPanel.add(cardContainer, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, 10, 20)));
        

        return contentPanel;
    }
    
    private void initDestinationComboBox()
    {
    	// Clearing first lets applyValue call this again for each plan without duplicating
    	// entries.
    	desTypeComboBox.getStore().clear();

    	// Linux backup plans get no network share entry, and other plans get no CIFS or NFS
    	// entries.
    	if(getExpWizardModel().getCurPlanModel().getPlanType() == ExpConfigModelConvertUtilities.PlanType.LinuxBackup){
    		desTypeComboBox.add(ConfigWizardManagement.UISTRINGS.planBackupDestinationDSonRPS());
    		desTypeComboBox.add(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());
    		desTypeComboBox.add(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationCifs());
    		desTypeComboBox.add(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationNfs());

    		desTypeComboBox.setValue(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationNfs());
    	}else{
    		desTypeComboBox.add(ConfigWizardManagement.UISTRINGS.planBackupDestinationDSonRPS());
    		desTypeComboBox.add(ConfigWizardManagement.UISTRINGS.planBackupDestinationNetworkShare());
    		desTypeComboBox.add(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn());

    		desTypeComboBox.setValue(ConfigWizardManagement.UISTRINGS.planBackupDestinationDSonRPS());
    	}
    }

    /**
     * Maps a selected label to its card by string equality; a label that matches none of the
     * branches leaves the current card unchanged.
     */
    private void getEntryPanel(String selectedItem)
    {
        if (selectedItem.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationDSonRPS()))
        {
            cardContainer.setActiveWidget(dsContentPanel);
        }
        else if (selectedItem.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationNetworkShare()))
        {
            cardContainer.setActiveWidget(networkContentPanel);
        }
        else if (selectedItem.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn()))
        {
        	// The same volume label selects the Linux volume panel or the regular volume panel
        	// depending on the plan type.
        	if(getExpWizardModel().getCurPlanModel().getPlanType() == ExpConfigModelConvertUtilities.PlanType.LinuxBackup){
        		cardContainer.setActiveWidget(linuxVolumeContentPanel);
        	}else{
        		cardContainer.setActiveWidget(volumeContentPanel);
        	}
        }
        else if (selectedItem.equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationCifs()))
        {
        	cardContainer.setActiveWidget(linuxCIFSContentPanel);
        	// Only the CIFS and NFS panels are refilled from the model on selection; the other
        	// panels keep whatever was last entered.
        	linuxCIFSContentPanel.applyValue(getExpWizardModel());
        }
        else if (selectedItem.equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationNfs()))
        {
        	cardContainer.setActiveWidget(linuxNFSContentPanel);
        	linuxNFSContentPanel.applyValue(getExpWizardModel());
        }


    }

    @Override
    public VerticalLayoutContainer initBottomPanel()
    {
        return getCancelPlanCreationPanel();
    }

    @Override
    public String getPageHeader()
    {
        // Yields text such as header > add-node-plan label : planName, so the current plan's name
        // appears in the header.
        return ConfigWizardManagement.UISTRINGS.expConfigurationHeader() + " > " + ConfigWizardManagement.UISTRINGS.addNodePlan()+ " : " + getExpWizardModel().getCurPlanModel().getPlanName();
    }

    @Override
    public String getPageTitle()
    {
        return ConfigWizardManagement.UISTRINGS.planBackupDestinationTitle();
    }

    @Override
    public void buildValue(ExpConfigWizardModel value)
    {
        // Writes the destination type first, then lets the matching panel fill in its own settings
        // on the same model.
        BackupDestinationModel destination = value.getCurPlanModel().getDestinationModel();
        
        // Uses getCurrentValue, while validate uses getValue; each result is matched against the
        // same set of labels.
        String  destType = desTypeComboBox.getCurrentValue();
        // getDestinationType turns the label into an enum, falling back to DataStore for an
        // unknown label.
        destination.setDestinationType(getDestinationType(destType));
        
        if(destType.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationDSonRPS())){
        	dsContentPanel.buildValue(value);
        }
        else if (destType.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationNetworkShare()))
        {
        	networkContentPanel.buildValue(value);
        }
        else if (destType.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn()))
        {
        	if(getExpWizardModel().getCurPlanModel().getPlanType() == ExpConfigModelConvertUtilities.PlanType.LinuxBackup){
        		linuxVolumeContentPanel.buildValue(value);
        	}else{
        		volumeContentPanel.buildValue(value);
        	}
        }
        else if (destType.equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationCifs()))
        {
        	linuxCIFSContentPanel.buildValue(value);
        }
        else if (destType.equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationNfs()))
        {
          	linuxNFSContentPanel.buildValue(value);
        }
    }

    /**
     * Resets all six panels regardless of the current selection.
     */
    @Override
    protected void doClean()
    {
    	dsContentPanel.doClean();
    	networkContentPanel.doClean();
    	volumeContentPanel.doClean();
    	linuxVolumeContentPanel.doClean();
      	linuxCIFSContentPanel.doClean();
    	linuxNFSContentPanel.doClean();
    }

    @Override
    public void applyValue(ExpConfigWizardModel value)
    {
        final BackupDestinationModel destination = value.getCurPlanModel().getDestinationModel();
        
        // Rebuilding the entries first matters because consecutive plans may differ in type and so
        // need different entry lists.
        initDestinationComboBox();

        ExpConfigModelConvertUtilities.DestinationType destType = destination.getDestinationType();
        // getDestiantion maps the stored type back to its label; Volume and LinuxVolume both map
        // to the same volume label.
        desTypeComboBox.setValue(getDestiantion(destType));
   
        // Each stored type activates its card and loads that panel from the model, so the shown
        // panel matches the stored type rather than the default selection.
        if(destType == ExpConfigModelConvertUtilities.DestinationType.DataStore){
        	cardContainer.setActiveWidget(dsContentPanel);
        	dsContentPanel.applyValue(value);
        }else if(destType == ExpConfigModelConvertUtilities.DestinationType.NetWorkShare){ 
        	cardContainer.setActiveWidget(networkContentPanel);
        	networkContentPanel.applyValue(value);
        }else if(destType == ExpConfigModelConvertUtilities.DestinationType.Volume){
        	cardContainer.setActiveWidget(volumeContentPanel);
        	volumeContentPanel.applyValue(value);
        }
        else if(destType == ExpConfigModelConvertUtilities.DestinationType.LinuxVolume){
        	cardContainer.setActiveWidget(linuxVolumeContentPanel);
        	linuxVolumeContentPanel.applyValue(value);
        }
        else if(destType == ExpConfigModelConvertUtilities.DestinationType.CIFSShare){
        	cardContainer.setActiveWidget(linuxCIFSContentPanel);
        	linuxCIFSContentPanel.applyValue(value);
        }
        else if(destType == ExpConfigModelConvertUtilities.DestinationType.NFSShare){
        	cardContainer.setActiveWidget(linuxNFSContentPanel);
        	linuxNFSContentPanel.applyValue(value);
        }
    }

    @Override
    public void validate(AsyncCallback<Void> callback)
    {
        // If the combo box itself fails validation, the callback fails with a null cause and no
        // sub-panel is checked.
        if (!desTypeComboBox.validate())
        {
            callback.onFailure(null);
            return;
        }
        
        // Otherwise the matching sub-panel receives the same callback and decides whether the page
        // passes.
        String  destType = desTypeComboBox.getValue();
        if(destType.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationDSonRPS()))
        {
        	dsContentPanel.validate(callback);
        }else if (destType.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationNetworkShare()))
        {
        	networkContentPanel.validate(callback);
        }
        else if (destType.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn()))
        {
        	if(getExpWizardModel().getCurPlanModel().getPlanType() == ExpConfigModelConvertUtilities.PlanType.LinuxBackup){
        		linuxVolumeContentPanel.validate(callback);
        	}else{
        		volumeContentPanel.validate(callback);
        	}
        }
        else if (destType.equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationCifs()))
        {
          	linuxCIFSContentPanel.validate(callback);
        }
        else if (destType.equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationNfs()))
        {
          	linuxNFSContentPanel.validate(callback);
        }
 
    }
    
    /**
     * Inverse of getDestinationType: enum to display label. Volume and LinuxVolume share one
     * label, and any unlisted value keeps the data store label set before the switch.
     */
    private String getDestiantion(ExpConfigModelConvertUtilities.DestinationType destType){
    	String destination = ConfigWizardManagement.UISTRINGS.planBackupDestinationDSonRPS();
    	switch(destType){
            case DataStore:
            	destination = ConfigWizardManagement.UISTRINGS.planBackupDestinationDSonRPS();
                    break;
            case NetWorkShare:
            	destination = ConfigWizardManagement.UISTRINGS.planBackupDestinationNetworkShare();
                    break;
            case Volume:
            case LinuxVolume:
            	destination = ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn();
                    break;
            case CIFSShare:
            	destination = ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationCifs();
                    break;
            case NFSShare:
            	destination = ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationNfs();
                    break;
            default:
        }
    	
    	return destination;
    }
    
    /**
     * Label to enum, using the plan type to split the shared volume label: for a Linux backup plan
     * the volume label gives LinuxVolume, otherwise Volume. A label matching none of the branches
     * yields DataStore.
     */
    private ExpConfigModelConvertUtilities.DestinationType getDestinationType(String destType){
        if(destType.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationDSonRPS())){
          	return ExpConfigModelConvertUtilities.DestinationType.DataStore;
        }
        else if (destType.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationNetworkShare()))
        {
           	return ExpConfigModelConvertUtilities.DestinationType.NetWorkShare;
        }
        else if (destType.equals(ConfigWizardManagement.UISTRINGS.planBackupDestinationVolumn()))
        {
        	if(getExpWizardModel().getCurPlanModel().getPlanType() == ExpConfigModelConvertUtilities.PlanType.LinuxBackup){
            	return ExpConfigModelConvertUtilities.DestinationType.LinuxVolume;
        	}else{
        		return ExpConfigModelConvertUtilities.DestinationType.Volume;
        	}
        }
        else if (destType.equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationCifs()))
        {
           	return ExpConfigModelConvertUtilities.DestinationType.CIFSShare;
        }
        else if (destType.equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationNfs()))
        {
           	return ExpConfigModelConvertUtilities.DestinationType.NFSShare;
        }
        
       return ExpConfigModelConvertUtilities.DestinationType.DataStore;
    }
}
