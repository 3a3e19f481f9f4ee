/*
 * Holds the update state shared by the patch-management widgets and refreshes it through a chain
 * of three asynchronous calls: update settings, then the patch list, then a download-server
 * connection test. Each step sets its own busy flag before calling its service and clears it in
 * both callbacks. isQuerying is therefore true while any step is pending, and updateStatus will
 * not start a second chain. A failure in any step ends the chain and keeps the earlier values.
 * Observers are notified after the patch list arrives and again after the server test.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.apm;

import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;
import com.ca.arcflash.webservice.data.PM.StagingServerSettings;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryService;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;

import java.util.ArrayList;

public class ApmStatus {
	/**
	 * 24 hours in milliseconds: 24 * 1000 * 60 * 60 = 86,400,000, which fits in an int.
	 */
	private static final int TIMER_INTERVAL = 24 * 1000 * 60 * 60;

	private static final int SERVER_TYPE_CA = 0;
	private static final int SERVER_TYPE_STAGING = 1;
	private static final int SERVER_STATUS_OK = 1;

	private boolean isDownloadServerAvailable = true;
	private boolean isAutoUpdate = true;
	private PatchInfoEdge[] patchInfoes;
	private boolean isQueryingUpdateSettings;
	private boolean isTestingStagingServers;
	private boolean isQueryingPatchInfo;
	private final UILibraryServiceAsync Commonservice = (UILibraryServiceAsync) GWT.create(UILibraryService.class);
	private final ConfigurationServiceAsync configservice = (ConfigurationServiceAsync) GWT.create(ConfigurationService.class);
	/**
	 * Created eagerly when the class initializes, so the first call to getInstance has already
	 * started the timer and the first query chain.
	 */
	private static ApmStatus instance = new ApmStatus();
	private ArrayList<IApmStatusObserver> observers = new ArrayList<IApmStatusObserver>();
	/**
	 * Only stored here; ApmStatusComposite reads it to open a dialog once a patch is found, then
	 * clears it.
	 */
	private boolean isManualCheck;
	
	private ApmStatus()
	{
		Timer timer = new Timer()
		{
			@Override
			public void run()
			{
				// isAutoUpdate starts true, so the first run always queries. After the settings
				// report no schedule, the timer keeps firing but skips the query.
				if(isAutoUpdate)
				{
					updateStatus();
				}
			}

		};
		
		// Calling run directly makes the first check happen at construction instead of a day
		// later.
		timer.run();
		timer.scheduleRepeating(TIMER_INTERVAL);
	}
	
	public void registObserver(IApmStatusObserver observer)
	{
		if(!this.observers.contains(observer))
		{
			this.observers.add(observer);
		}
	}
	
	private void notifyObservers()
	{
		for(IApmStatusObserver observer:this.observers)
		{
			observer.onStatusChanged();
		}
	}
	
	public boolean isDownloadServerAvailable()
	{
		return isDownloadServerAvailable;
	}
	public boolean isAutoUpdate() 
	{
		return isAutoUpdate;
	}
	
	public PatchInfoEdge[] getPatchInfoes()
	{
		return patchInfoes;
	}
	
	public static ApmStatus getInstance()
	{
		return instance;
	}
	
	public void updateStatus()
	{
		if (isQuerying())
		{
			return;
		}
		getEdgeUpdateSettings();
	}
	
	private void getEdgeUpdateSettings()
	{
		isQueryingUpdateSettings = true;
		configservice.getEdgeUpdateSettings(new BaseAsyncCallback<AutoUpdateSettings>()
		{
			@Override
			public void onSuccess(AutoUpdateSettings result)
			{
				// This flag is cleared just before checkAvailablePatch sets the next one within
				// the same synchronous callback, so isQuerying sees no idle gap between the two
				// steps.
				isQueryingUpdateSettings = false;
				isAutoUpdate = result.isScheduleType();
				checkAvailablePatch(result);
			}

			@Override
			public void onFailure(Throwable caught)
			{
				isQueryingUpdateSettings = false;
			}
		});
	}
	
	private void testServerConnection(final AutoUpdateSettings model)
	{
		isTestingStagingServers = true;
		configservice.testDownloadServerConnnectionEdge(model, new BaseAsyncCallback<AutoUpdateSettings>()
		{
			
			@Override
			public void onSuccess(AutoUpdateSettings result)
			{
				isTestingStagingServers = false;
				StagingServerSettings[] stagingServers = result.getStagingServers();
				
				boolean availabe = false;
				
				// Type 0 needs its single server status to be OK. Type 1 needs at least one
				// staging server reporting OK. Any other type counts as unavailable.
				switch (result.getServerType())
				{
					case SERVER_TYPE_CA:
						if (result.getiCAServerStatus() == SERVER_STATUS_OK)
						{
							availabe = true;
						}
						break;
					case SERVER_TYPE_STAGING:
						for (StagingServerSettings server : stagingServers)
						{
							if (server.getStagingServerStatus() == SERVER_STATUS_OK)
							{
								availabe = true;
								break;
							}
						}
						break;
					default:
						break;
				}
				
				isDownloadServerAvailable = availabe;
				notifyObservers();
			}
			
			@Override
			public void onFailure(Throwable caught)
			{
				isTestingStagingServers = false;
			}
		});
	}

	private void checkAvailablePatch(final AutoUpdateSettings model)
	{
		isQueryingPatchInfo = true ;
		Commonservice.getPatchInfoesEdge(new BaseAsyncCallback<PatchInfoEdge[]>(){

			@Override
			public void onSuccess(PatchInfoEdge[] result)
			{
				patchInfoes = result;
				isQueryingPatchInfo = false;
				notifyObservers();
				
				// The server test runs only after the patch list arrives, and it reuses the
				// settings from the first step.
				testServerConnection(model);
			}
			
			@Override
			public void onFailure(Throwable caught)
			{
				isQueryingPatchInfo = false;
			}
			
		});
	}

	public boolean isQuerying()
	{
		return isQueryingUpdateSettings || isTestingStagingServers || isQueryingPatchInfo;
	}

	public boolean isManualCheck()
	{
		return isManualCheck;
	}

	public void setManualCheck(boolean isManualCheck)
	{
		this.isManualCheck = isManualCheck;
	}

}
