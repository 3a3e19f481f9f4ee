/*
 * A modal dialog that lets the user act on the results of a node task. Nodes listed as warning
 * entities can be chosen and marked as managed, and failed entities are shown through their
 * activity-log entries. The constructor builds the tabs through createMainPanel, relabels OK and
 * wires two handlers to it. One handler, onOkClicked, sends the selected ids to
 * markMultiNodesAsManaged and opens a task monitor. The other, shared with Cancel, may offer to
 * apply the parent window's username and password to the failed Hyper-V or VMware nodes before
 * closing.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogColumn;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogConfigForActionTask;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogPanelForActionTask;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.TabItemConfig;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.info.Info;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class ManageNodesWindow extends Dialog {
	/**
	 * Keys of warning entities are node ids; failed entities pair a node id with an activity log
	 * id. The counts treat null task data as zero, so then no tabs are built.
	 */
	private ActionTaskData<Integer> taskData;
	/**
	 * Set only when the unmanaged tab exists; onOkClicked reads it.
	 */
	private LiveNodeView view = null;
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	/**
	 * Supplies the flag that decides whether to offer new credentials, the credentials themselves,
	 * and the owner passed to the task monitor.
	 */
	private UpdateMultipleNodeWindow parent;
	/**
	 * Creates the window for the unmanaged and failed nodes of the given task.
	 */
	public ManageNodesWindow(final ActionTaskData<Integer> taskData,final UpdateMultipleNodeWindow parent) {
		this.taskData = taskData;
		this.parent = parent;
		setWidth(600);
		setHeight(650);
		setModal(true);
		setHeadingHtml(ComponentNode.getUIConsts().updateNodes());
		setPredefinedButtons(new PredefinedButton[] { PredefinedButton.OK, PredefinedButton.CANCEL });

		VerticalLayoutContainer mainContainer = new VerticalLayoutContainer();
		mainContainer.ensureDebugId("91526375-f775-478f-8d8f-35aaf450195f");
		mainContainer.setStyleName("blueBackground");
		mainContainer.add(createMainPanel(), new VerticalLayoutContainer.VerticalLayoutData(1d, 1d, new Margins(5, 5, 5, 5)));

		add(mainContainer);

		TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help(), new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getUpdateNodeHelp());
			}
		});		
		btnHelp.addStyleName("ca-tertiaryText");
		// With the bar packed to the start, help sits at index 0 and the fill item at 1 pushes OK
		// and Cancel to the right.
		setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
		getButtonBar().insert(btnHelp, 0);
		getButtonBar().insert(new FillToolItem(), 1);
		// On close, offers to apply the new credentials to the failed VM nodes
		SelectEvent.SelectHandler selecthandler = new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				if(parent.isUseNewPredential()){
					// Fetches the failed nodes by the keys of the failed entities, then keeps only
					// Hyper-V and VMware machines.
					nodeService.getNodeListByIDs(getErrNodeIdlist(taskData), new BaseAsyncCallback<ListLoadResult<Node>>() {

						@Override
						public void onSuccess(ListLoadResult<Node> result) {
							List<Node> nodes = result.getData();
							final List<Integer> vmNodeIds = new ArrayList<Integer> ();
							for(Node node : nodes){
								if(node.isHyperVMachine() || node.isVMwareMachine()){
									vmNodeIds.add(node.getId());
								}
							}
							// With no VM among the failed nodes there is nothing to update, so the
							// window just closes.
							if(vmNodeIds.size() > 0){
								Gxt3Factory.showErrorConfirmMessageBox(ComponentNode.getCommonConstants().confirm(),
										ComponentNode.getUIConsts().updateAccountWhenValidateFailed(), 
										new DialogHideEvent.DialogHideHandler() {
											@Override
											public void onDialogHide(DialogHideEvent event) {
												// Any button other than YES closes the window
												// without changing credentials.
												if (Dialog.PredefinedButton.YES == event.getHideButton()) {
													nodeService.changeNodesCredentials(vmNodeIds, parent.getUsername(), parent.getPassword(), new BaseAsyncCallback<Void>() {
														@Override
														public void onSuccess(Void result) {
															// The window closes on both outcomes of the
															// credential change; a failure also runs the base
															// callback's handling.
															hide();
															Info.display(ComponentNode.getCommonConstants().information(),ComponentNode.getUIConsts().updateNodeCredentialSucc());
														}
														public void onFailure(Throwable caught) {
															hide();
															super.onFailure(caught);
														}
													});
												}else {
													hide();
												}
											}
									});
							}else{
								hide();
							}
						}
						public void onFailure(Throwable caught) {
							// A failed lookup still closes the window before the base handling
							// runs.
							hide();
							super.onFailure(caught);
						}
					});

				}else{
					hide();
				}
			}
		};
		TextButton btnOk = getButton(PredefinedButton.OK);
		btnOk.setText(ComponentNode.getUIConsts().manage());
		// This handler and the shared one below are both registered on OK, so one click starts the
		// manage request and also the credential step and closing.
		btnOk.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				onOkClicked();
			}
		});
		// Disabled until the unmanaged-nodes view reports a selection; with no such tab it stays
		// disabled.
		btnOk.setEnabled(false);
		btnOk.addSelectHandler(selecthandler);
		getButton(PredefinedButton.CANCEL).addSelectHandler(selecthandler);
		getButton(PredefinedButton.CANCEL).addStyleName("ca-tertiaryText");
		
		
  }

	/**
	 * Creates main panel.
	 * 
	 * @return the widget
	 */
	public Widget createMainPanel() {

		TabPanel tabPanel = new TabPanel();
		tabPanel.setBorders(false);
		view = null;
		// Each tab appears only when its list is non-empty, so the panel is empty if both counts
		// are zero.
		if (getUnmangedNodesCount() > 0) {
			TabItemConfig unManagedNodeConfig = new TabItemConfig(ComponentNode.getUIConsts().unmanagedNodes());
			view = new LiveNodeView(this.taskData.getWanningEntities(),this);
			tabPanel.add(view, unManagedNodeConfig);
		}

		if (getFailedNodesCount() > 0) {
			TabItemConfig failedTabConfig = new TabItemConfig(ComponentNode.getUIConsts().failedNodes());
			ActivityLogColumn columns[] = { ActivityLogColumn.Severity, ActivityLogColumn.Time, ActivityLogColumn.TargetNode,
					ActivityLogColumn.Message, };
			ActivityLogConfigForActionTask config = new ActivityLogConfigForActionTask(columns);
			ActivityLogPanelForActionTask activityLogPanel = new ActivityLogPanelForActionTask(config, getActivityLogIds());
			tabPanel.add(activityLogPanel, failedTabConfig);
		}
		// When both tabs exist, the unmanaged tab is shown first.
		if(view != null){
			tabPanel.setActiveWidget(view);
		}

		return tabPanel;
	}

	/**
	 * On OK clicked.
	 */
	public void onOkClicked() {
		// view is non-null here because OK is enabled only by that view's selection handler; an
		// empty selection does nothing.
		if(view.getSelectedIDs() != null && !view.getSelectedIDs().isEmpty()){
			// The mask blocks input while the request is pending; a failure unmasks so the user
			// can retry.
			mask();
			nodeService.markMultiNodesAsManaged(view.getSelectedIDs(), true, new BaseAsyncCallback<Integer>() {
				@Override
				public void onSuccess(Integer result) {
					// The returned integer is handed to the task monitor together with the parent
					// window.
					TaskMonitorDialog<Integer> taskMonitorDialog = new TaskMonitorDialog<Integer>(result, ComponentNode.getUIConsts().managingNodes(),parent);
					taskMonitorDialog.show();
					hide();
				}

				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
					unmask();
				}
			});			
		}
	}

	/**
	 * Null task data counts as zero, which also keeps the unmanaged tab out.
	 */
	private long getUnmangedNodesCount() {
		if (this.taskData == null) {
			return 0;
		}

		return this.taskData.getWanningEntities().size();
	}
	
	private long getFailedNodesCount() {
		if (this.taskData == null) {
			return 0;
		}

		return this.taskData.getFailedEntities().size();
	}
	
	/**
	 * Takes the value of each failed entity, its activity log id; e.g. entries (12, 900) and (15,
	 * 901) give [900, 901]. taskData is non-null here, since this runs only when the failed count
	 * is above zero.
	 */
	private List<Long> getActivityLogIds() {
		List<ValuePair<Integer, Long>> failureList = this.taskData.getFailedEntities();
		List<Long> logIds = new ArrayList<Long>();
		for (ValuePair<Integer, Long> failure : failureList) {
			logIds.add(failure.getValue());
		}
		return logIds;
	}
	
	/**
	 * Takes the key of each failed entity as a node id, e.g. entries (12, 900) and (15, 901) give
	 * [12, 15].
	 */
	private List<Integer> getErrNodeIdlist(ActionTaskData<Integer> taskData){
		List<Integer> Ids = new ArrayList<Integer>();
		List<ValuePair<Integer, Long>> failureList = taskData.getFailedEntities();
		for(ValuePair<Integer,Long> failure : failureList){
			Ids.add(failure.getKey());
		}
		return Ids;
	}

}
