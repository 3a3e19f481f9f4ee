/*
 * A one-page wizard frame wraps the add-server page and handles that page's save and cancel
 * events. On save, it first runs the inner panel's asynchronous UI validation. It then masks
 * itself while the panel adds the server. On success it returns to the "NodeComponentContainer"
 * view and asks NodeManager to refresh the RPS views. Cancelling and leaving the wizard return to
 * the same view.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.RPSAddPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public class ExpWizardFrameAddRPS extends ExpConfigWizard implements SaveEvent.SaveHandler, CancelEvent.CancelHandler{

	private ExpWizardPageAddRPS rpsAddPage;
	private RPSAddPanel rpsAddInnerPanel;
	public static final UIConstants commonConst = (UIConstants) GWT.create(UIConstants.class);
	public ExpWizardFrameAddRPS(ExpConfigWizardModel model) {
		super(model);
	}
	@Override
	protected void getWizardPages(List<IExpConfigWizardPage> pageList) {
		rpsAddPage = new ExpWizardPageAddRPS(this);
		rpsAddPage.addSaveHandler(this);
		rpsAddPage.addCancelHandler(this);
		rpsAddInnerPanel = rpsAddPage.getRpsAddPanel();
		pageList.add(rpsAddPage);
	}
	@Override
	protected boolean getBtnBackVisible() {
		return true;
	}
	@Override
	public void onCancel(CancelEvent event) {
		exitAddRPSPanel();
	}

	@Override
	public void onSave(SaveEvent event) {
		// The save continues from the success callback, which calls doSave without looking at the
		// Boolean it receives.
		rpsAddInnerPanel.validateUI(new AsyncCallback<Boolean>(){
			@Override
			public void onFailure(Throwable caught) {
			}
			@Override
			public void onSuccess(Boolean result) {
				doSave();
				return;
			}});
	}
	/**
	 * The mask stays up for the whole asynchronous add and is removed in both callbacks. On
	 * failure, the error is also passed on to BaseAsyncCallback's own handling.
	 */
	private void doSave(){
		mask(commonConst.validatingNode());
		rpsAddInnerPanel.startAddRPS(new BaseAsyncCallback<Boolean>(){
			@Override
			public void onFailure(Throwable caught) {
				unmask();
				super.onFailure(caught);
			}
			@Override
			public void onSuccess(Boolean result) {
				unmask();
				exitAddRPSPanel();
				NodeManager.getInstance().fireRequireRPSUIRefreshEvent(true);
			}});
	}

	public void exitAddRPSPanel() {
		ViewStackChangeEvent.fire("NodeComponentContainer");
	}

	/**
	 * Runs the base exit first and then switches the view stack back to the node view.
	 */
	@Override
	public void existWizard() {
		super.existWizard();
		exitAddRPSPanel();
	}
}
