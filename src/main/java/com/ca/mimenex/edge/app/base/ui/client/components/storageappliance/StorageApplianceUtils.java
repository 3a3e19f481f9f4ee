/*
 * Holds static helpers for grid actions on selected storage appliances, built on one RPC proxy
 * shared by all calls. Deleting sends the ids of every selected appliance, scoped to the current
 * gateway, and then fires a refresh event. StorageAppliancesView answers that event by reloading
 * its grid. Editing fetches the latest record for the first selection and opens the add window
 * with it filled in.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.i18n.StorageApplianceUIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.google.gwt.core.shared.GWT;

public class StorageApplianceUtils {
    
    private static final StorageApplianceServiceAsync infraService = GWT.create(StorageApplianceService.class);

    private static StorageApplianceUIConstants uiConstants = GWT.create(StorageApplianceUIConstants.class);
    
    public static void deleteInfrastructures(StorageApplianceInfo[] seletedInfrastructures) {
        // Copies each selected appliance's id in order, so three rows with ids 4, 9 and 12 become
        // the array [4, 9, 12].
        int[] ids = new int[seletedInfrastructures.length];
        for (int i = 0; i < seletedInfrastructures.length; i++) {
            ids[i] = seletedInfrastructures[i].getId();
        }
        GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
        infraService.deleteInfrastructures(ids, gateway.getId(), new BaseAsyncCallback<Void>()
        {
            @Override
           	public void onSuccess(Void result) {
           		// A refresh event is fired only after the server has confirmed the delete. On
           		// failure the grid is not reloaded.
           		StorageApplianceEventsManager.getInstance().fireInfrastructureRefreshEvent();
           	}
        	
        	@Override
           	public void onFailure(Throwable caught) {
           		super.onFailure(caught);
           	}
        	
		});
        
    }
    
    public static void doEdit(StorageApplianceInfo[] selectedInfrastructures) {
        // At least one item must be selected. Only the first is edited, even when several are
        // selected.
        final int  infraId = selectedInfrastructures[0].getId();
        infraService.getInfrastructureById(infraId, new BaseAsyncCallback<StorageApplianceInfo>()
        {
        	@Override
           	public void onSuccess(StorageApplianceInfo infrastructureInfo) {
                new AddStorageApplianceWindow(infrastructureInfo).show();
           	}
        	
           	@Override
           	public void onFailure(Throwable caught) {
           	    // A failed lookup shows a localized error box instead of the default
           	    // BaseAsyncCallback failure handling.
           	    Gxt3Factory.showErrorMessageBox(uiConstants.callToServerFailed());
           	}
        	
		});
        
		
    }
    
}
