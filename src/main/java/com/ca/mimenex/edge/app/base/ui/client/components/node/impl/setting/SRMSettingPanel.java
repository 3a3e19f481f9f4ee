/*
 * Edits a global SRM setting (retry count, retry interval in seconds, schedule and enabled status)
 * and moves it to and from a remote service. loadSettingData fetches the setting through a
 * BaseLoader wrapping an RpcProxy, keeps it in srmSetting, and setUIData pushes it into the
 * fields, schedule panel and status. saveSettingData validates only while enabled, copies the
 * field values back into that same object (creating one if none was loaded) and sends it. The
 * listener is told when each load or save ends, on failure as well as success.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SRMSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.LoadListener;
import com.extjs.gxt.ui.client.util.Size;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class SRMSettingPanel extends SettingPanel {

	/**
	 * Pixel width shared by both number fields and their table cells.
	 */
	private final static int FiledWidth = 200;

	private LabelField lblRetryTimes;
	private NumberField nfRetryTimes;
	private NumberField nfRetryInterval;

	/**
	 * Last setting received from the service, or null until a load delivers one; save reuses it,
	 * so a field left empty keeps the loaded value.
	 */
	private SRMSetting srmSetting;

	public SRMSettingPanel() {
		super(-1);
	}

	protected Widget createCommonSettingView() {

		LayoutContainer wrapper = new LayoutContainer();
		wrapper.ensureDebugId("3783647e-d65f-4fe1-9a3a-e66b74c0c864");

		wrapper.ensureDebugId("88dbcc7f-f555-4127-82a9-660c775cf601");

		// Four columns: the first row holds label, retry-count field, range text and an empty
		// filler label; the second holds label, interval field and a unit-and-range label spanning
		// the last two columns.
		TableLayout layout = new TableLayout(4);
		layout.setCellPadding(4);
		layout.setCellSpacing(4);
		layout.setWidth("95%");
		wrapper.setLayout(layout);

		lblRetryTimes = new LabelField(ComponentNode.getUIConsts().retryTimes());
		lblRetryTimes.ensureDebugId("4225c06e-019f-45f3-8e33-cf1af95c5900");
		lblRetryTimes.ensureDebugId("70a370db-9a2b-47aa-b256-1dd106d9d3b3");
		wrapper.add(lblRetryTimes);

		nfRetryTimes = new NumberField();
		nfRetryTimes.ensureDebugId("5e0d43f5-8f8b-4c1f-b15d-c7f2b135804a");
		nfRetryTimes.setWidth(FiledWidth);
		nfRetryTimes.setAllowNegative(false);
		nfRetryTimes.setAllowDecimals(false);
		// Bounds 0 to 999 match the upper limit checked again in verifySettingData.
		nfRetryTimes.setMinValue(0);
		nfRetryTimes.setMaxValue(999);
		TableData data = new TableData();
		data.setWidth(Integer.toString(FiledWidth));
		wrapper.add(nfRetryTimes, data);

		wrapper.add(new LabelField(ComponentNode.getUIConsts().rangeRetryTimes()));
		wrapper.add(new LabelField());

		wrapper.add(new LabelField(ComponentNode.getUIConsts().retryInterval()));
		nfRetryInterval = new NumberField();
		nfRetryInterval.ensureDebugId("203627c1-5aed-4aaf-aefc-1686341fcdb2");
		nfRetryInterval.setWidth(FiledWidth);
		nfRetryInterval.setAllowNegative(false);
		nfRetryInterval.setAllowDecimals(false);
		// Upper limit is 3600 seconds; only setAllowNegative(false) limits the low end, as no
		// minimum is set.
		nfRetryInterval.setMaxValue(60 * 60);
		data = new TableData();
		data.setWidth(Integer.toString(FiledWidth));
		wrapper.add(nfRetryInterval, data);

		data = new TableData();
		data.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		data.setColspan(2);
		wrapper.add(new LabelField(ComponentNode.getUIConsts().seconds()
				+ ComponentNode.getUIConsts().rangeRetryInterval()), data);

		return wrapper;
	}

	public Size getContentRealSize() {
		// Fixed content size reported to the hosting container.
		return new Size(660, 500);
	}

	/**
	 * Returns false; this panel reads and writes only through the global SRM service calls.
	 */
	protected boolean hasLocalSetting() {
		return false;
	}

	public void setRetryTimes(int retryTimes) {
		this.nfRetryTimes.setValue(retryTimes);
	}

	/**
	 * Throws if the field is empty, because getValue() returns null; callers check the field
	 * first.
	 */
	public int getRetryTimes() {
		return this.nfRetryTimes.getValue().intValue();
	}

	public void setRetryInterval(int retryInterval) {
		this.nfRetryInterval.setValue(retryInterval);
	}

	/**
	 * Like getRetryTimes, this fails when the field is empty, so saveSettingData checks for null
	 * before calling it.
	 */
	public int getRetryInterval() {
		return this.nfRetryInterval.getValue().intValue();
	}

	@Override
	public void saveSettingData(final ISettingStoreListener listener) {

		// Validation runs only while the setting is enabled; a disabled setting is saved with
		// whatever retry values the fields hold, and an empty field keeps the stored value.
		if (isSettingEnabled()) {
			String errorMsg = verifySettingData();
			if (errorMsg != null && !errorMsg.isEmpty()) {
				MessageBox.alert(ComponentConfiguration.getUIConstants()
						.warning(), errorMsg, null);

				// The listener still gets a null result so the caller stops waiting; nothing is
				// sent to the service.
				listener.dataSaveFinished(null);
				return;
			}
		}

		if (srmSetting == null) {
			srmSetting = new SRMSetting();
		}

		// Enabled stays the default when the slider value matches neither case.
		SRMSetting.SRMSettingStatus status = SRMSetting.SRMSettingStatus.enabled;
		short sliderValue = getSettingStatus();
		switch (sliderValue) {
		case SettingStatus.Enable:
			status = SRMSetting.SRMSettingStatus.enabled;
			break;

		case SettingStatus.Disable:
			status = SRMSetting.SRMSettingStatus.disabled;
			break;
		}

		srmSetting.setStatus(status);
		if (nfRetryInterval.getValue() != null) {
			srmSetting.setRetryInterval(getRetryInterval());
		}
		if (nfRetryTimes.getValue() != null) {
			srmSetting.setRetryTimes(getRetryTimes());
		}

		// The schedule is always taken from the panel, replacing the one that was loaded.
		ScheduleData schedule = getSchedulePanel().getValues();
		srmSetting.setSchedule(schedule);

		getService().saveGlobalSRMSetting(srmSetting,
				new BaseAsyncCallback<Void>() {
					public void onFailure(Throwable caught) {
						// The listener receives the exception before the failure dialog is shown.
						super.onFailure(caught);
						listener.dataSaveFinished(caught);
						MessageBoxUtil.handleFailure(caught);
					}

					public void onSuccess(Void result) {
						listener.dataSaveFinished(null);
					}
				});
	}

	@Override
	public String verifySettingData() {
		if (!isSettingEnabled()) {
			return null;
		}

		try {

			// A null value (empty field) or one above the bound, such as 1000, yields the
			// retry-count message; the interval is checked only once the count passes.
			if (nfRetryTimes.getValue() == null
					|| nfRetryTimes.getValue().intValue() > 999) {
				return ComponentConfiguration.getUIConstants()
						.invalidRetryTimes();
			}

			if (nfRetryInterval.getValue() == null
					|| nfRetryInterval.getValue().intValue() > (60 * 60)) {
				return ComponentConfiguration.getUIConstants()
						.invalidRetryInterval();
			}
		} catch (Throwable e) {
			// Any error thrown while reading the fields is shown and its message is returned in
			// place of a validation text.
			MessageBoxUtil.handleFailure(e);
			return e.getMessage();
		}

		return null;
	}

	@Override
	public void loadSettingData(final ISettingStoreListener listener) {
		RpcProxy<SRMSetting> proxy = new RpcProxy<SRMSetting>() {
			protected void load(Object loadConfig,
					AsyncCallback<SRMSetting> callback) {

				// The load config is ignored; the service call takes only the callback.
				getService().getGlobalSRMSetting(callback);
			}
		};

		BaseLoader<SRMSetting> loader = new BaseLoader<SRMSetting>(proxy);
		loader.addLoadListener(new LoadListener() {
			@Override
			public void loaderLoadException(LoadEvent le) {
				// On failure srmSetting keeps its previous value and the fields are not touched.
				super.loaderLoadException(le);
				listener.dataLoadFinished();
				MessageBoxUtil.handleFailure(le.exception);

			}

			public void loaderLoad(LoadEvent le) {
				// If the service returns null, setUIData does nothing and the fields keep their
				// current values.
				srmSetting = (SRMSetting) le.getData();
				setUIData();

				listener.dataLoadFinished();
			}
		});

		loader.load();
	}

	private void setUIData() {
		if (srmSetting != null) {

			// Enabled maps to 1 and disabled to 2; 1 is also the fallback.
			short status = 1;
			switch (srmSetting.getStatus()) {
			case enabled:
				status = 1;
				break;

			case disabled:
				status = 2;
				break;
			}

			setRetryInterval(srmSetting.getRetryInterval());

			setRetryTimes(srmSetting.getRetryTimes());

			ScheduleData data = srmSetting.getSchedule();
			getSchedulePanel().setValues(data);

			// Status is applied after the values and schedule have been filled in.
			setSettingStatus(status);
		}
	}

	/**
	 * Left empty, so a status change does not enable or disable the retry fields here.
	 */
	@Override
	protected void onUIStatusChanged(boolean enabled) {
	}
}
