/*
 * Edits one scheduled sync setting, either globally when the server id is -1 or for a single
 * server, through a form with a sync path, a retry count, an unlimited-retry check box and a retry
 * interval placed beside the base panel's schedule view. loadSettingData fetches the setting
 * through a GXT loader, keeps it as both the current and the baseline copy, and fills the fields
 * with setUIData. saveSettingData validates with verifySettingData while the setting is enabled,
 * builds a new setting from the fields with getUIData, and sends it to the service, whose
 * callbacks report to the observer. getUIData reads the branch id, the schedule id and fallback
 * retry values from the baseline, so a load must have finished before saving or change checks.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ASBUSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ASBUSetting.ASBUSettingStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.loader.BeforeLoadEvent;
import com.sencha.gxt.data.shared.loader.LoadEvent;
import com.sencha.gxt.data.shared.loader.LoadExceptionEvent;
import com.sencha.gxt.data.shared.loader.Loader;
import com.sencha.gxt.data.shared.loader.LoaderHandler;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;

public class ASBUSettingPanel extends SettingPanelBase
{
	/**
	 * Width shared by the sync path, retry count and retry interval fields.
	 */
	private static final int FieldWidth = 200;
	private TextField tfSyncPath;
	private Label lblRetryTimes;
	private NumberField<Integer> nfRetryTimes;
	private CheckBox ckUnlimited;
	private NumberField<Integer> nfRetryInterval;
	/**
	 * The setting last loaded or last built for saving; isSettingChanged compares the form against
	 * it.
	 */
	private ASBUSetting asbuSetting;
	/**
	 * Baseline copy: getUIData takes the branch id, schedule id and fallback retry values from it,
	 * and resetUIData restores the form from it.
	 */
	private ASBUSetting oldAsbuSetting;
    /**
     * Both flags start false and are passed unchanged to the base constructor; nothing in this
     * class assigns them.
     */
    private static boolean reoccurrenceConfigFlag = false;
    private static boolean retryTimeConfigFlag = false;
    /**
     * Upper bound used both for the schedule panel's repeat days and for the retry count
     * validator.
     */
    public static final int MAX_REPEAT_DAYS = 999;
	/**
	 * constructor.
	 */
	public ASBUSettingPanel(int serverId)
	{
		// The serverId argument is passed to the base class, so getServerID() decides between the
		// global and per-server service calls.
		super(serverId, reoccurrenceConfigFlag, retryTimeConfigFlag);

		init();
	}

	/**
	 * create all components
	 */
	@Override
	protected Widget createCommonSettingView()
	{
		FlowLayoutContainer panel = new FlowLayoutContainer();

        // The repeat-days range text and its maximum go to the base schedule panel before the
        // fields below are built.
        super.setSchedulePanelRepeatMethodDaysRange(ComponentNode.getUIConsts().rangeRepeatDaysForASBU());
        super.setSchedulePanelMaxRepeatMethodDays(MAX_REPEAT_DAYS);
        
		FieldSet wrapper = new FieldSet();
		wrapper.ensureDebugId("bc0fb821-ea4b-4de8-8424-f9827b388fe6");
		wrapper.setBorders(false);
		wrapper.add(Gxt3Factory.createText(ComponentConfiguration.getUIConstants().syncFilePath()));

		tfSyncPath = new TextField();
		tfSyncPath.ensureDebugId("6ee149e9-d544-4998-a497-90eab15366d0");
		tfSyncPath.setWidth(FieldWidth);
		tfSyncPath.setAllowBlank(false);
		// A blank path or one longer than 256 characters makes tfSyncPath.isValid() false, which
		// verifySettingData turns into the invalid-path message.
		tfSyncPath.addValidator(new MaxLengthValidator(256));
		wrapper.add(tfSyncPath);
		wrapper.add(Gxt3Factory.createText(ComponentConfiguration.getUIConstants().maxCharLength()));
        
        lblRetryTimes = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().retryTimes());
        lblRetryTimes.ensureDebugId("357df7d5-c7db-4177-92df-51842496b156");
        wrapper.add(lblRetryTimes);
        
        nfRetryTimes = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        nfRetryTimes.ensureDebugId("78331bc2-ab02-4c0a-8538-373445dac87c");
        nfRetryTimes.setWidth(FieldWidth);
        // Only whole, non-negative numbers up to MAX_REPEAT_DAYS are accepted, the same bound
        // verifySettingData checks by hand as 999.
        nfRetryTimes.setAllowNegative(false);
        nfRetryTimes.setAllowDecimals(false);
		nfRetryTimes.addValidator(new MaxNumberValidator(MAX_REPEAT_DAYS));
		wrapper.add(nfRetryTimes);
		wrapper.add(Gxt3Factory.createText(ComponentConfiguration.getUIConstants().rangeRetryTimes()));

		ckUnlimited = new CheckBox();
		ckUnlimited.ensureDebugId("38ddd123-923c-4221-9022-8d57fceffed6");
		ckUnlimited.setBoxLabel(ComponentConfiguration.getUIConstants().unlimited());
		ckUnlimited.setValue(false);
		// Ticking Unlimited disables the count field; unticking enables it again and fills in 5 if
		// it is empty, for example after setRetryTimes(-1) cleared it.
		ckUnlimited.addChangeHandler(new ChangeHandler(){

			@Override
			public void onChange(ChangeEvent event)
			{
				
				nfRetryTimes.setEnabled(!ckUnlimited.getValue());
				if(!ckUnlimited.getValue() && null == nfRetryTimes.getValue())
				{
					nfRetryTimes.setValue(5);
				}

			}
		});
		wrapper.add(ckUnlimited);

		wrapper.add(Gxt3Factory.createText(ComponentConfiguration.getUIConstants().retryInterval()));
		nfRetryInterval = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
		nfRetryInterval.ensureDebugId("fb9b298f-081a-42c9-ba5f-02547e7ba951");
		nfRetryInterval.setWidth(FieldWidth);
        nfRetryInterval.setAllowNegative(false);
        nfRetryInterval.setAllowDecimals(false);   
        // Interval is limited to 0..3600 seconds, matching the explicit check in
        // verifySettingData.
        nfRetryInterval.addValidator(new MaxNumberValidator(3600));
        wrapper.add(nfRetryInterval);

		wrapper.add(Gxt3Factory.createText(ComponentConfiguration.getUIConstants().seconds()
		        + ComponentConfiguration.getUIConstants().rangeRetryInterval()));

		panel.add(wrapper);

		return panel;
	}

	public String getSyncPath()
	{
		return tfSyncPath.getValue();
	}

	public void setSyncPath(String syncPath)
	{
		tfSyncPath.setValue(syncPath);
	}

	public int getRetryTimes()
	{
		// Unlimited maps to -1; otherwise the Integer field value is unboxed, so callers check it
		// for null first, as getUIData does.
		return ckUnlimited.getValue() ? -1 : nfRetryTimes.getValue();
	}

	/**
	 * -1 ticks Unlimited and empties the count field; any other value, such as 3, unticks it and
	 * shows 3.
	 */
	public void setRetryTimes(int retryTimes)
	{
		ckUnlimited.setValue(retryTimes == -1);
		if (retryTimes == -1)
		{
			nfRetryTimes.setValue(null);
		}
		else
		{
			nfRetryTimes.setValue(retryTimes);
		}
	}

	public int getRetryInterval()
	{
		// Unboxes the field value; callers check it for null first.
		return nfRetryInterval.getValue();
	}

	public void setRetryInterval(int retryInterval)
	{
		nfRetryInterval.setValue(retryInterval);
	}

	/**
	 * save all setting data
	 */
	@Override
	public void saveSettingData()
	{
		// Validation runs only while the setting is enabled. A disabled panel is saved without
		// checks, so empty retry fields keep the stored values.
		getObserver().savingData();

		if (isSettingEnabled())
		{
			final String verifyMessage = verifySettingData();  //check the data

			// When a check fails, no service call is made and the observer hears of the failure
			// only once the warning dialog is closed.
			if (verifyMessage != null && !verifyMessage.isEmpty())
			{
				Gxt3Factory.showWarningMessageBox(
				        ComponentConfiguration.getUIConstants().warning(),
				        verifyMessage,
				        new DialogHideEvent.DialogHideHandler()
				        {

					        @Override
					        public void onDialogHide(DialogHideEvent event)
					        {
					        	//when verify data failed then and fire callback error
						        getObserver().dataSaveFinished(new BusinessLogicException(null, verifyMessage));
					        }
				        });
				return;
			}
		}

		// The baseline moves to the current setting before getUIData runs, so the ids and fallback
		// retry values come from the last loaded or saved setting.
		this.oldAsbuSetting = this.asbuSetting;
		this.asbuSetting = getUIData();

		if (getServerID() == -1)
		{
			getService().saveGlobalASBUSetting(asbuSetting, new AsyncCallback<Void>()
			{

				@Override
				public void onFailure(Throwable caught)
				{
					// The observer is told first, then the failure dialog is shown; the baseline
					// keeps the unsaved setting set above.
					getObserver().dataSaveFinished(caught);
					MessageBoxUtil.handleFailure(caught);
				}

				@Override
				public void onSuccess(Void result)
				{
					getObserver().dataSaveFinished(null);
					// A successful save moves the baseline forward.
					oldAsbuSetting = asbuSetting;
				}
			});
		}
		else
		{
			getService().saveASBUSetting(getServerID(), asbuSetting, new AsyncCallback<Void>()
			{

				@Override
				public void onFailure(Throwable caught)
				{
					getObserver().dataSaveFinished(caught);
					MessageBoxUtil.handleFailure(caught);
				}

				@Override
				public void onSuccess(Void result)
				{
					getObserver().dataSaveFinished(null);
					oldAsbuSetting = asbuSetting;
				}
			});
		}

	}

	/**
	 * get ASBUSetting model from current panel.
	 */
	private ASBUSetting getUIData()
	{
		ASBUSetting setting = new ASBUSetting();

		// Branch id is not edited in this panel, so it is carried over from the baseline.
		setting.setBranchID(oldAsbuSetting.getBranchID());

		ASBUSettingStatus settingStatus = ASBUSettingStatus.enabled;
		short status = getSettingStatus();
		// An unmatched status value leaves the enabled default set above.
		switch (status)
		{
		case SettingStatus.Enable:
			settingStatus = ASBUSettingStatus.enabled;
			break;
		case SettingStatus.Disable:
			settingStatus = ASBUSettingStatus.disabled;
			break;
		case SettingStatus.UseGlobal:
			settingStatus = ASBUSettingStatus.useGlobalSchedule;
			break;
		}
		setting.setStatus(settingStatus);

		// An empty interval, or an empty count while Unlimited is unticked, keeps the baseline
		// value instead of unboxing null; for example an empty interval with a baseline of 60
		// saves 60. This matters when a disabled setting is saved without validation.
		setting.setRetryInterval(nfRetryInterval.getValue() == null
		        ? oldAsbuSetting.getRetryInterval() : getRetryInterval());
		setting.setRetryTimes(!ckUnlimited.getValue() && nfRetryTimes.getValue() == null
		        ? oldAsbuSetting.getRetryTimes() : getRetryTimes());
		setting.setSyncFilePath(this.getSyncPath());

		ScheduleData schedule = this.getSchedulePanel().getValues();
		// The schedule id is taken from the baseline so the built schedule carries the stored id.
		schedule.setScheduleID(oldAsbuSetting.getSchedule().getScheduleID());
		setting.setSchedule(schedule);

		return setting;
	}

	/**
	 * verify all setting data is valid or not
	 */
	@Override
	public String verifySettingData()
	{

		if(!isSettingEnabled())
		{
			// A disabled setting needs no checks and reports no error.
			return null;
		}
		try
		{
	        // Checks run in order schedule, path, count, interval, and the first failure's message
	        // is returned.
	        String dataError = getSchedulePanel().isDataValid();
	        if(dataError != null && !dataError.isEmpty())
	        {
	        	return dataError;
	        }
			if (!tfSyncPath.isValid())
			{
				return ComponentConfiguration.getUIConstants().invalidSyncPath();
			}

			// The count is checked only while Unlimited is unticked, since it is then sent as -1.
			if (!ckUnlimited.getValue() && 
			    (nfRetryTimes.getValue() == null 
			    || nfRetryTimes.getValue() > 999))
			{
				return ComponentConfiguration.getUIConstants().invalidRetryTimes();
			}

			if (nfRetryInterval.getValue() == null
			        || nfRetryInterval.getValue() > 3600)
			{
				return ComponentConfiguration.getUIConstants().invalidRetryInterval();
			}

			//all validated
			return null;
		}
		catch (Throwable caught)
		{
			// Any error thrown during checking is shown in a dialog and its message is returned,
			// so saveSettingData treats it as a validation failure.
			MessageBoxUtil.handleFailure(caught);
			return caught.getMessage();
		}
	
	}

	/**
	 * load all setting model data.
	 */
	@Override
	public void loadSettingData()
	{
		getObserver().loadingData();

		RpcProxy<Object, ASBUSetting> proxy = new RpcProxy<Object, ASBUSetting>()
		{
			@Override
			public void load(Object loadConfig, AsyncCallback<ASBUSetting> callback)
			{
				
				// Chooses the global or per-server call the same way saveSettingData does.
				if (-1 == getServerID())
				{
					getService().getGlobalASBUSetting(callback);
				}
				else
				{
					getService().getASBUSetting(getServerID(), callback);
				}
			}
		};

		Loader<Object, ASBUSetting> loader = new Loader<Object, ASBUSetting>(proxy);

		loader.addLoaderHandler(new LoaderHandler<Object, ASBUSetting>()
		{
			public void onLoad(LoadEvent<Object, ASBUSetting> event)
			{
				// Current and baseline refer to the same loaded object until the next save.
				ASBUSettingPanel.this.asbuSetting = event.getLoadResult();
				oldAsbuSetting = ASBUSettingPanel.this.asbuSetting;

				setUIData();
				getObserver().dataLoadFinished();
			}

			@Override
			public void onBeforeLoad(BeforeLoadEvent<Object> event)
			{
			}

			@Override
			public void onLoadException(LoadExceptionEvent<Object> event)
			{
				// The observer is notified before the failure dialog; the fields keep whatever
				// they showed.
				getObserver().dataLoadFinished();
				MessageBoxUtil.handleFailure(event.getException());
			}
		});
		loader.load();
		
	}

	/**
	 * set loaded data to each component.
	 */
	private void setUIData()
	{
		if (asbuSetting != null)
		{
			// setSettingStatus receives 1, 2 or 3 for enabled, disabled and use-global, with 1 as
			// the default.
			short status = 1;
			switch (asbuSetting.getStatus())
			{
			case enabled:
				status = 1;
				break;
			case disabled:
				status = 2;
				break;
			case useGlobalSchedule:
				status = 3;
				break;
			}

			// Retry values and path are written before the schedule and the status; setRetryTimes
			// also sets the Unlimited box.
			setRetryInterval(asbuSetting.getRetryInterval());
			setRetryTimes(asbuSetting.getRetryTimes());
			setSyncPath(asbuSetting.getSyncFilePath());
			getSchedulePanel().setValues(asbuSetting.getSchedule().clone());
			setSettingStatus(status);
		}
	}

	@Override
	protected void onUIStatusChanged(boolean enabled)
	{
		if (enabled)
		{
			// When the setting is enabled, the count field stays disabled while Unlimited is
			// ticked.
			nfRetryTimes.setEnabled(!ckUnlimited.getValue());
		}
	}
	@Override
	public String getDescription()
	{
		return ComponentConfiguration.getUIConstants().asbuSettingDescription();
	}

	@Override
	public String getName()
	{
		return ComponentConfiguration.getUIConstants().asbuSetting();
	}

	@Override
	public Widget getPanel()
	{
		return this;
	}

	@Override
	public void resetUIData()
	{
		// Before any successful load there is nothing to restore.
		if(this.oldAsbuSetting != null)
		{
			if(isSettingForGlobal())
			{
				//check global node first
				if(isSettingEnabled() 
					|| oldAsbuSetting.getStatus() == ASBUSettingStatus.enabled)
				{
					this.asbuSetting = oldAsbuSetting;
					setUIData();
				}
			}
			else
			{
				this.asbuSetting = oldAsbuSetting;
				setUIData();
			}
		}
	}

	@Override
	public boolean hasRunNow()
	{
		return true;
	}

	@Override
	public void runNow()
	{
		// Opens a modal run-now dialog with the sync panel and its own help link.
		RunNowDialog win = new RunNowDialog(new RunNowSyncPanel());
		win.ensureDebugId("7fccc98c-0984-41c7-8898-aced9a0bfbfa");
		win.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().getAsbuSettingRunNowHelp());
		win.setModal(true);
		win.show();
	}

	@Override
	public boolean isSettingChanged()
	{
		// With nothing loaded yet the panel always reports a change.
		if(this.asbuSetting == null)
		{
			return true;
		}
		// An empty required field counts as a change before getUIData runs, because getUIData
		// would fill those values from the baseline and could report no change.
		if (nfRetryInterval.getValue() == null
		        || (!ckUnlimited.getValue() && nfRetryTimes.getValue() == null))
		{
			return true;
		}
		// Rebuilds a setting from the form and compares its content with the current setting.
		return !asbuSetting.contentEqualsOther(getUIData());
	}

	@Override
	public void help()
	{
		OnLineHelpTopics.showHelpURL(
				LibraryContext.getCurrent().getExtenerLinks().getConfigurationASBUSettingHelp());
	}
}
