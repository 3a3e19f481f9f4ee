/*
 * Adds a site (gateway) chooser above the RPS host and data store fields inherited from
 * RpsSettingPanel. Clicking the site trigger reloads all valid gateways, tags the local gateway
 * with a current-site suffix when the sites have different names, and opens the list. Picking a
 * different site clears the host and data store, loads that site's RPS hosts, selects one, loads
 * its data stores, and fires a gateway change event through PlanManager. The handlers share
 * rpsLoaded, isSiteChanged and orinalSelectedSite. getSiteValue removes the display suffix and
 * applySiteValue adds it back.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.PlanBackupTaskContext;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeGatewayServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;
import com.sencha.gxt.widget.core.client.form.ComboBox;

import java.util.List;

@SuppressWarnings("deprecation")
public class SiteRpsSettingPanel extends  RpsSettingPanel{
    private ComboBox<GatewayEntity> siteField;
    /**
     * Baseline site recorded when the site list loads and replaced on each accepted change; the
     * selection handler compares ids against it.
     */
    private GatewayEntity orinalSelectedSite;
    /**
     * Only ever set to true in this class, so once the site has changed, later host loads pick the
     * first host instead of restoring oldRpsDestSetting.
     */
    private boolean isSiteChanged = false;
	/**
	 * Guards initRPSServerList against reloading; cleared when the site list is reopened and when
	 * the site changes.
	 */
	private boolean rpsLoaded = false;
	private MyVerticalLayoutContainer settingcontainer;

	public SiteRpsSettingPanel(WizardComponent comp) {
		super(comp);
	}

    public SiteRpsSettingPanel(PlanBackupTaskContext context,WizardComponent comp) {
    	super(context,comp);
    }

    /**
     * Builds three rows: site, RPS server and data store. The last two containers come from the
     * parent, and the site row must exist before initRPSServerList reads siteField.
     */
    @Override
    protected MyVerticalLayoutContainer createRpsSetting()
	{
    	settingcontainer = new MyVerticalLayoutContainer();
    	settingcontainer.ensureDebugId("19f5a1ca-0ef4-4d5b-a3d7-e12f30703ac4");
    	settingcontainer.add(PlanGuiUtil.createFormLayout4(ComponentPolicyManagement.UISTRINGS
                .policyDetailsPanel_BackupSettings_Label_SiteName(),getSiteContainer()) , PlanGuiUtil.createLineLayoutData3() );
    	settingcontainer.add(PlanGuiUtil.createFormLayout4(ComponentPolicyManagement.UISTRINGS
                .policyDetailsPanel_BackupSettings_Label_RecoveryPointServer(), getRpsHostContainer()) , PlanGuiUtil.createLineLayoutData3() );
    	settingcontainer.add(PlanGuiUtil.createFormLayout4(ComponentPolicyManagement.UISTRINGS
                .policyDetailsPanel_BackupSettings_Label_DataStore(), getDatastoreContainer()) , PlanGuiUtil.createLineLayoutData3() );
		return settingcontainer;
	}

    private Widget getSiteContainer()
    {
         // Keys are the id as a string, so store lookups such as findModel match by id even when a
         // label carries the current-site suffix.
         siteField = new ComboBoxEx<GatewayEntity>(new ModelKeyProvider<GatewayEntity>()
         {
             @Override
             public String getKey(GatewayEntity item)
             {
                 return String.valueOf(item.getId());
             }
         }, new LabelProvider<GatewayEntity>()
        {
            @Override
            public String getLabel(final GatewayEntity item)
            {
                return item.getName();
            }
        });
         siteField.setEditable(false);
         siteField.setWidth(250);
         siteField.setAllowBlank(false);
         siteField.getListView().setDeferHeight(true);
         siteField.ensureDebugId("8762a4f4-17d3-47f7-b922-8dba3bdb81d0");
         
         siteField.addSelectionHandler(new SelectionHandler<GatewayEntity>()
         {

             @Override
             public void onSelection(SelectionEvent<GatewayEntity> event)
             {
                 // Acts only when a baseline exists and the new id differs. Reselecting the same
                 // site, or selecting before any list load has set a baseline, leaves the host and
                 // data store untouched.
                 if(orinalSelectedSite != null
                         && event.getSelectedItem() != null
                         && !event.getSelectedItem().getId().equals(orinalSelectedSite.getId()))
                 {
                     orinalSelectedSite = event.getSelectedItem();
                     isSiteChanged = true;
                     // Host, data store value and data store list are cleared, and rpsLoaded is
                     // reset, so the guard in initRPSServerList lets the new site's hosts load.
                     rpsHostField.clear();
                     datastoreCB.clear();
                     datastoreCB.getStore().clear();
                     rpsLoaded = false;
                     
                     // update warning
                     notificationSet.removeWarning(ComponentPolicyManagement.UISTRINGS.siteNoRps());
                     notificationSet.updateNotificationPanel();
                     // init rps selection list
                     initRPSServerList();
                     // Notify site change
                     PlanManager.getInstance().fireGatewayChangeEvent(event.getSelectedItem());
                 }
                 
             }
         });
         
         
         siteField.addTriggerClickHandler(setupSiteMouseDownListener()); 
         return siteField;
    }
    
    /**
     * Each trigger click empties the store and clears rpsLoaded before fetching. On failure the
     * window is unmasked and the list stays empty.
     */
    private TriggerClickEvent.TriggerClickHandler setupSiteMouseDownListener()
    {
        return new TriggerClickEvent.TriggerClickHandler()
        {

            @Override
            public void onTriggerClick(TriggerClickEvent event)
            {
                rpsLoaded = false ;
                siteField.getStore().clear();
                thisWindow.mask(ComponentPolicyManagement.UISTRINGS.loadingSiteInfo());
                EdgeGatewayServiceAsync.INSTANCE.getAllValidGateways(new BaseAsyncCallback<List<GatewayEntity>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        thisWindow.unmask();;
                        siteField.focus();
                    }

                    @Override
                    public void onSuccess(List<GatewayEntity> result) {
                        addDisplayNameForSiteModel(result);
                        siteField.getStore().addAll(result);
                        // The value shown before the user picks becomes the baseline that the
                        // selection handler compares against.
                        orinalSelectedSite = siteField.getValue();
                        siteField.focus();
                        siteField.expand();
                        thisWindow.unmask();;
                    }
                });
            }
            
        };
    }
    
    /**
     * Compares every name with the first, ignoring case. For example, "Main" and "main" give
     * false, while "Main" and "Branch" give true. Lists with fewer than two entries give false.
     */
    private static boolean haveDiffrentSite(List<GatewayEntity> models)
    {
        if(models == null || models.isEmpty() || models.size() == 1)
        {
            return false;
        }
        
        String site1 = models.get(0).getName();
        for(int i = 1 ; i < models.size() ; i++)
        {
            if(!site1.equalsIgnoreCase(models.get(i).getName()))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Suffixes are added only when the list has at least two entries whose names differ, so a
     * single-site list shows plain names.
     */
    private static void addDisplayNameForSiteModel(List<GatewayEntity> models)
    {
        if(models == null || models.isEmpty() || models.size() ==1)
        {
            return;
        }
        
        if(!haveDiffrentSite(models))
        {
            return;
        }
        
        for(GatewayEntity model : models)
        {
            addDisplayNameForSiteModel(model);
        }
        
    }
    
    /**
     * Appends " ( " + currentSite + " )" to the entry whose id equals the library's current
     * gateway. For example, "Main" becomes "Main ( <currentSite text> )". If the name already
     * contains the text, nothing is added, so repeated loads do not stack suffixes.
     */
    private static void addDisplayNameForSiteModel(GatewayEntity model)
    {
        if(model == null || model.getName() == null || model.getName().trim().equals(""))
        {
            return;
        }
        GatewayEntity currentGateway = LibraryContext.getCurrent().getGatewayConstant();
        if(currentGateway != null && model != null && model.getId().equals(currentGateway.getId()))
        {
            if( model.getName().indexOf(ComponentPolicyManagement.UISTRINGS.currentSite()) != -1)
            {
                return;
            }
            model.setName(model.getName() + " ( " + ComponentPolicyManagement.UISTRINGS.currentSite() + " )" );
        }
    }
    
    // RPS host names are shown unchanged
    public static void addDisplayNameForRpsModel(List<RpsHost4CpmModel> models )
    {
    	
    }
    
    /**
     * Does nothing if hosts are already loaded or no valid site is chosen. Otherwise it masks the
     * window and requests hosts for the site's gateway record id.
     */
    private void  initRPSServerList()
    {
        if(rpsLoaded)
    	{
    		return ;
    	}
    	
    	if(!siteField.validate() || siteField.getValue() == null)
    	{
    	    return;
    	}

        thisWindow.mask(UIContext.Messages.loadingRpsHostInfo(UIContext.productNameRPS)); 
        service.getRPSHostList(siteField.getValue().getId().getRecordId(), new AsyncCallback<List<RpsHost4CpmModel>>()
        {
            @Override
            public void onFailure(Throwable caught) 
            {
                thisWindow.unmask();
            }

            @Override
            public void onSuccess(List<RpsHost4CpmModel> result) 
            {
                // Filtering uses the parent's filteredUsedRpsHost. The store holds only the
                // filtered hosts, but the selection step below checks the unfiltered result for
                // emptiness.
                rpsHostField.getStore().clear();
                addDisplayNameForRpsModel(result);
                List<RpsHost4CpmModel> filterdList = filteredUsedRpsHost(result);
                if(filterdList !=null && !filterdList.isEmpty())
                {
                    rpsHostField.getStore().addAll(filterdList);
                }
                // Marks the host list as loaded so it is not reloaded, for the parent's flag and
                // for this class's rpsLoaded.
                isRpsHostLoadedIntrigger = true;
                rpsLoaded = true ;
                thisWindow.unmask(); 
                
                //selected the old rps server
                if(result != null && !result.isEmpty())
                {
                    // After a site change, or with no saved destination, the first host is
                    // selected and its data stores are loaded. Otherwise the saved host is matched
                    // by host id, and with no match the host is left empty.
                    if(isSiteChanged || (oldRpsDestSetting == null))
                    {
                        if(!rpsHostField.getStore().getAll().isEmpty())
                        {
                            rpsHostField.setValue(rpsHostField.getStore().get(0));
                            datastoreLoaded = false;
                            initDatastoreList(false);
                        }
                    }
                    else
                    {
                        boolean findFlg = false;
                        for(RpsHost4CpmModel model : rpsHostField.getStore().getAll())
                        {
                            if(model.getHostId() == oldRpsDestSetting.getRpsHost().getRhostId())
                            {
                                findFlg = true;
                                rpsHostField.setValue(model);
                                break;
                            }
                        }
                        if(!findFlg)
                        {
                            rpsHostField.setValue(null);
                        }
                    }
                }
                // With no hosts, the no-RPS warning is shown. Otherwise data stores are reloaded
                // for the current host and the warning is removed. The panel is refreshed either
                // way.
                if(rpsHostField.getStore().size() ==0)
                {
                    notificationSet.addWarning(ComponentPolicyManagement.UISTRINGS.siteNoRps());
                    
                }
                else{
                    datastoreLoaded = false;
                    initDatastoreList(false);
                    notificationSet.removeWarning(ComponentPolicyManagement.UISTRINGS.siteNoRps());
                }
                notificationSet.updateNotificationPanel();
            }
        });
    }
    
    /**
     * Uses the chosen site's record id. With no valid selection, it falls back to the parent's
     * value.
     */
    @Override
    protected int getSelecedGatewayId() {
        if(siteField.validate() && siteField.getValue() != null)
        {
            return siteField.getValue().getId().getRecordId();
        }
        return super.getSelecedGatewayId();
    }
    
    /**
     * Returns a clone so the combo's model keeps its suffix while the caller gets the plain name.
     * For example, "Main ( X )" becomes "Main". With no valid selection, it returns the library's
     * gateway constant itself.
     */
    public GatewayEntity getSiteValue()
    {
            if(siteField.validate() && siteField.getValue() != null)
            {
                GatewayEntity entity = GatewayEntity.clone(siteField.getValue());
                if( entity.getName().indexOf(ComponentPolicyManagement.UISTRINGS.currentSite()) != -1)
                {
                    entity.setName(entity.getName().replace(" ( " + ComponentPolicyManagement.UISTRINGS.currentSite() + " )","") );
                }
                return entity;
            }
            else
            {
                return (LibraryContext.getCurrent().getGatewayConstant());
            }
    }
    
    /**
     * A null site or a blank name means the current gateway is used. The chosen site is cloned and
     * suffixed, added to the store unless a model with the same id key exists, and then selected.
     * Only an explicit site fires the gateway change event.
     */
    public void applySiteValue(GatewayEntity site)
    {
        if(site == null || Util.isEmptyString(site.getName()))
        {
            GatewayEntity m = GatewayEntity.clone(LibraryContext.getCurrent().getGatewayConstant());
            addDisplayNameForSiteModel(m);
            if(siteField.getStore().findModel(m) == null)
            {
                siteField.getStore().add(m);
            }
            siteField.setValue(m);
        }
        else
        {
            GatewayEntity m = GatewayEntity.clone(site);
            addDisplayNameForSiteModel(m);
            if(siteField.getStore().findModel(m) == null)
            {
                siteField.getStore().add(m);
            }
            siteField.setValue(m);
            
            PlanManager.getInstance().fireGatewayChangeEvent(m);
        }
    }
}
