/*
 * A one-page wizard frame wraps the data store settings page and handles its save and cancel
 * events. Save runs the panel's synchronous validation, then masks the frame while the panel
 * saves. On success it returns to the "NodeComponentContainer" view and asks NodeManager to
 * refresh the RPS views. Cancelling and leaving the wizard return to the same view, and a
 * data-load event turns the Next button on or off. The selected RPS node and the settings come
 * straight from the panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.DataStoreSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;

import java.util.List;

public class ExpWizardFrameDataStoreSetting extends ExpConfigWizard implements
		SaveEvent.SaveHandler, CancelEvent.CancelHandler, DataLoadEvent.DataLoadHandler {

	private ExpWizardPageDataStoreSetting dataStoreSettingPage;
	private DataStoreSettingPanel dataStoreSetting;
	public static final UIConstants uiConst = (UIConstants) GWT
			.create(UIConstants.class);

	public ExpWizardFrameDataStoreSetting(ExpConfigWizardModel model) {
		super(model);
	}

	/**
	 * Caches the page's settings panel, which the getters, onSave and doSave all use.
	 */
	@Override
	protected void getWizardPages(List<IExpConfigWizardPage> pageList) {
		dataStoreSettingPage = new ExpWizardPageDataStoreSetting(this);
		dataStoreSettingPage.addSaveHandler(this);
		dataStoreSettingPage.addCancelHandler(this);
		dataStoreSetting = dataStoreSettingPage.getDataStoreSettingPanel();
		pageList.add(dataStoreSettingPage);
	}

	/**
	 * Both getters delegate to the panel cached in getWizardPages, so they work only after the
	 * pages have been built.
	 */
	public RpsNode getSelectedRpsNode() {
		return dataStoreSetting.getSelectedRPSNode();
	}

	public DataStoreSettingInfo getDataStoreSettingInfo() {
		return dataStoreSetting.getDataStoreSettingInfo();
	}

	@Override
	public void onCancel(CancelEvent event) {
		exitDataStorePanel();
	}

	@Override
	public void onSave(SaveEvent event) {
		// A failed check returns without saving or masking.
		if (!dataStoreSetting.validateUI()) {
			return;
		}
		doSave();
	}

	/**
	 * Next is enabled only when the loaded data is not empty.
	 */
	@Override
	public void onDataLoad(DataLoadEvent event) {
		setBtnNextEnabled(!event.isDataEmpty());
	}

	/**
	 * The mask stays up for the whole asynchronous save and is removed in both callbacks. A
	 * failure is passed on to BaseAsyncCallback's handling, and the view stays where it is.
	 */
	private void doSave() {
		mask(uiConst.title_Saving());
		dataStoreSetting.doSave(new BaseAsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				unmask();
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Boolean result) {
				unmask();
				ViewStackChangeEvent
						.fire("NodeComponentContainer");
				NodeManager.getInstance().fireRequireRPSUIRefreshEvent(true);
			}
		});
	}

	public void exitDataStorePanel() {
		ViewStackChangeEvent.fire("NodeComponentContainer");
	}

	/**
	 * Runs the base exit first and then switches the view stack back to the node view.
	 */
	@Override
	public void existWizard() {
		super.existWizard();
		exitDataStorePanel();
	}

	@Override
	protected boolean getBtnBackVisible() {
		return true;
	}

}
