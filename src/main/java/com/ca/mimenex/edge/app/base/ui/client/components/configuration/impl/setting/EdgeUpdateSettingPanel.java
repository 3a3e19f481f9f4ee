/*
 * Edge auto-update settings panel: it gives the inherited panel an EdgeUpdateSettings editor with
 * an EdgePreferencesProxySettingsWindow, and moves AutoUpdateSettings between that editor and the
 * configuration service. Loading fills originalModel and a clone of it, currentModel, which the
 * editor edits. Saving sends currentModel and, on success, copies it back into originalModel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;
import com.ca.arcflash.webservice.data.PM.StagingServerSettings;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;

public class EdgeUpdateSettingPanel extends UpdateSettingPanel
{
	public EdgeUpdateSettingPanel()
	{
		super();
		// The editor is built with this panel and given its proxy window before its widget is
		// rendered and added.
		settingImpl=new EdgeUpdateSettings(this);
		settingImpl.setProxySettingsWindow(new EdgePreferencesProxySettingsWindow());
		add(settingImpl.Render());
	}

	/**
	 * Invalid input skips the service call and reports a BusinessLogicException through
	 * saveFinished. On success originalModel becomes a copy of the saved model, so later edits to
	 * currentModel leave it unchanged; every outcome unmasks and calls saveFinished.
	 */
	public void saveData()
	{
		if (settingImpl.Validate())
		{
			settingImpl.save();
			ComponentConfiguration.getService().setEdgeUpdateSettings(currentModel, new BaseAsyncCallback<Void>()
			{
				@Override
				public void onFailure(Throwable caught)
				{
					super.onFailure(caught);
					unmask();
					saveFinished(caught);
				}

				@Override
				public void onSuccess(Void result)
				{
					originalModel = cloneUpdateSettingsModel(currentModel);				
					unmask();
					saveFinished(null);
				}
			});
		}
		else
		{
			saveFinished(new BusinessLogicException(null, null));
			unmask();
		}
	}

	protected void loadUpdateSettingData()
	{
		ComponentConfiguration.getService().getEdgeUpdateSettings(new BaseAsyncCallback<AutoUpdateSettings>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				unmask();
			}

			@Override
			public void onSuccess(AutoUpdateSettings result)
			{
				originalModel = result;
				if(originalModel.isScheduleType()){
					originalModel.setScheduledHour(result.getScheduledHour());
				}
				// Each non-null staging server has its status set to -1 before display.
				StagingServerSettings[] servers = originalModel.getStagingServers();
				if(servers != null){
					for(StagingServerSettings stagingServerModel: servers){
						if(stagingServerModel!= null){
							stagingServerModel.setStagingServerStatus(-1);
						}
					}
				}
				
				// The editor works on a copy, so originalModel keeps the state as loaded.
				currentModel = cloneUpdateSettingsModel(originalModel);
				settingImpl.RefreshData(currentModel);
				unmask();
				settingImpl.TestDownloadInit();
			}
		});
	}
	
	public String getDescription()
	{
		return ComponentConfiguration.getUIConstants().edgeAutoUpdateSetting();
	}

	public String getName()
	{
		return ComponentConfiguration.getUIConstants().edgeAutoUpdateSetting();
	}
	
	public void help()
	{
		OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getConfigurationEdgeUpdateSettingHelp());
	}

	public void deleteData() 
	{
		
	}

}
