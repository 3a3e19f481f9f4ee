/*
 * Shows a modal dialog that lists the manual file copy tasks of one plan and starts the task the
 * user selects. The constructor builds the grid and buttons, then getFilecopyTasks fetches the
 * plan's file copy parameters. applyValue loads the plan to give each row readable task names
 * before filling the store, and getRpsDataStreStatus caches the RPS nodes. okButtonClicked reads
 * the single selected row. When that row comes from an RPS, it checks the source data store
 * against the cache, then submits either to the RPS or to the agents, and the mask and OK button
 * are restored on every exit path.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.filecopy;

import com.ca.arcflash.rps.webservice.data.ManualFilecopyItem;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.TaskTypeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob.ManualFilecopyParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.WidgetComponent;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class ManualFilecopyWindow extends Window
{
	private static final String DEFAULT_WIDTH = "600px";
	private static final String DEFAULT_HEIGHT = "450px";
	private static final int DEFAULT_MIN_BUTTON_WIDTH = 80;

	protected final static PolicyManagementServiceAsync policyService = GWT.create(PolicyManagementService.class);
	protected final static DestinationServiceAsync destinationService = GWT.create(DestinationService.class);
	protected final static NodeServiceAsync nodeService = GWT.create(NodeService.class);
	/**
	 * Created in initGridView, which the constructor calls before any load, so the callbacks in
	 * applyValue can rely on it.
	 */
	private ListStore<ManualFilecopyParam> store;
	protected Grid<ManualFilecopyParam> grid;

	private TextButton helpButton;
	protected TextButton okButton;
	private TextButton cancelButton;
	
	protected NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	private NodeUIMessages uiMessages = ComponentNode.getUimessages();
	/**
	 * Nodes the copy is started for; null when the window is opened for a whole plan, in which
	 * case the subclass takes node UUIDs from the selected row instead.
	 */
	private List<Node> nodeList;
	private long policyId;
	/**
	 * Null until getRpsDataStreStatus returns; okButtonClicked treats null as a failed data store
	 * check for rows sourced from an RPS.
	 */
	private List<RpsNode> rpsNodeList;
	/**
	 * Fallback task names taken from the plan's FileCopy and BackUP events, used for rows whose
	 * task ids match no plan task.
	 */
	private String defaultcurrentTaskName;
	private String defaultParentTaskName;

	public ManualFilecopyWindow(List<Node> list, long policyId) {
		this.nodeList = list;
		this.policyId = policyId;
		// A null list leaves the heading unset here; a single node shows its host name, otherwise
		// the heading shows the node count.
		if (list != null)
		{
			if (list.size() == 1)
			{
				String title = uiMessages.filecopyWindowTitleForNode(list.get(0).getHostname());
				this.setHeadingHtml(title);
			}
			else
			{
				setHeadingHtml(uiMessages.filecopyWindowTitleForNodes(list.size()));
			}
		}
		setResizable(false);
		setModal(true);

		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

		// The grid, and with it the store, must exist before getFilecopyTasks runs, because its
		// callbacks write into them.
		setWidget(initGridView());

		addButtons();

		getFilecopyTasks();

	}

	public void getFilecopyTasks()
	{
			// The mask stays until the parameters arrive or the call fails; the RPS node load that
			// follows masks again on its own.
			mask(uiConstants.filecopyTaskQueryMaskText());

			policyService.getFilecopyParamsByPolicyId(policyId,
					new BaseAsyncCallback<List<ManualFilecopyParam>>()
					{
						@Override
						public void onFailure(Throwable caught)
						{
							unmask();
							super.onFailure(caught);
						}

						@Override
						public void onSuccess(List<ManualFilecopyParam> result)
						{
							unmask();
							// applyValue fills the grid only after its own plan request returns,
							// so the RPS node load runs alongside that request rather than after
							// it.
							applyValue(result);
							getRpsDataStreStatus();
						}
					});
	}

	public void applyValue(final List<ManualFilecopyParam> value) {
		// The store is emptied at once, so the grid shows no rows until the plan request below
		// returns.
		store.clear();
		defaultcurrentTaskName = null;
		defaultParentTaskName = null;
		policyService.loadUnifiedPolicy((int)policyId, new BaseAsyncCallback<UnifiedPolicyModel>(){

			@Override
			public void onSuccess(UnifiedPolicyModel result) {
				List<PlanTask> planTasks = result.getTasks();
				List<EventModel> lstEvent = result.getEvents();
				// Each event gets a title of the task label, its 1-based position and its type
				// name; for example, a FileCopy event third in the list gets the label, then 3,
				// then the FileCopy name. A later event of the same type overwrites the default,
				// so the last FileCopy and last BackUP events supply the fallback names.
				for(int i = 0; i < lstEvent.size(); i++){
					EventModel eventModel = lstEvent.get(i);
					TaskType taskType = eventModel.getEventType();
					final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
					String title = uiConstants.planTaskTask() + " " + (i+1) + " " + TaskTypeUtils.getTaskName(taskType);
					if (taskType == TaskType.FileCopy) {
						defaultcurrentTaskName = title;
					}
					if (taskType == TaskType.BackUP) {
						defaultParentTaskName = title;
					}
					for(PlanTask planTask : planTasks){
						// Event and task ids match case-insensitively; an event with a null id
						// renames no task, and only the first matching task is renamed.
						if(eventModel.getId() != null && eventModel.getId().equalsIgnoreCase(planTask.getId())) {
							planTask.setName(title);
							break;
						}
					}
				}

				// Each row's current task id is looked up among the renamed plan tasks; a row with
				// no match keeps whatever name it already had.
				for(ManualFilecopyParam fcParam : value){
					for(PlanTask planTask : planTasks){
						if(planTask.getId() != null && planTask.getId().equalsIgnoreCase(fcParam.getCurrentTaskId())){
							fcParam.setCurrentTaskName(planTask.getName());
							break;
						}
					}
				}

				// The same lookup for the row's source (parent) task id.
				for(ManualFilecopyParam fcParam : value){
					for(PlanTask planTask : planTasks){
						if(planTask.getId() != null && planTask.getId().equalsIgnoreCase(fcParam.getParentTaskId())){
							fcParam.setParentTaskName(planTask.getName());
							break;
						}
					}
				}
				// Rows still without a name get the defaults, which stay null if the plan has no
				// FileCopy or BackUP event.
				for(ManualFilecopyParam fcParam : value){
					if(fcParam.getCurrentTaskName() == null || fcParam.getCurrentTaskName().isEmpty()){
						fcParam.setCurrentTaskName(defaultcurrentTaskName);
					}
					if(fcParam.getParentTaskName() == null || fcParam.getParentTaskName().isEmpty()){
						fcParam.setParentTaskName(defaultParentTaskName);
					}
				}
				store.addAll(value);
				// Selecting the first row lets OK submit straight away when only one task is
				// listed.
				if (value != null && !value.isEmpty()) {
					grid.getSelectionModel().select(0, true);
				}
			}

			@Override
			public void onFailure(Throwable caught){
				// For a BusinessLogicException with this one error code the default error handling
				// is skipped; every other failure is handled as usual.
				if(!(caught instanceof BusinessLogicException)
						|| !"34359738372".equals(((BusinessLogicException) caught).getErrorCode())){
					super.onFailure(caught);
				}
			}
			
		});
	}

	private Widget initGridView()
	{
		WidgetCell<ManualFilecopyParam> taskRenderer = new WidgetCell<ManualFilecopyParam> ()
		{

			@Override
			protected Object render(Cell.Context context, ManualFilecopyParam value)
			{
				return value.getCurrentTaskName();
			}
		};
		
		WidgetCell<ManualFilecopyParam> srcRenderer = new WidgetCell<ManualFilecopyParam> ()
		{
			@Override
			protected Object render(Cell.Context context, ManualFilecopyParam value)
			{
				// Rows with an RPS host show task, RPS host and data store; other rows show task
				// and the source name labelled as a path. All labels are built with word wrap off.
				if (value.getSrcRpsHostName() != null)
				{
					Label parentTaskLabel = new Label(uiConstants.filecopySrcTask() + ":" + value.getParentTaskName(), false);
					Label srcRPSHostLabel = new Label(uiConstants.filecopySrcRPS() + ":" + value.getSrcRpsHostName(), false);
					Label srcDatastoreLabel =  new Label(uiConstants.filecopySrcDS() + ":" + value.getSrcDataStoreName(), false);

					VerticalLayoutContainer container = new VerticalLayoutContainer();
					container.add(parentTaskLabel);
					container.add(srcRPSHostLabel);
					container.add(srcDatastoreLabel);
				
					return container;
				}
				else
				{
					Label parentTaskLabel = new Label(uiConstants.filecopySrcTask() + ":" + value.getParentTaskName(), false);
					Label srcPathLabel = new Label(uiConstants.filecopySrcPath() + ":" + value.getSrcDataStoreName(), false);
					
					VerticalLayoutContainer container = new VerticalLayoutContainer();
					container.add(parentTaskLabel);
					container.add(srcPathLabel);
					
					return container;
				}
			}			
		};
		
		WidgetCell<ManualFilecopyParam> destRenderer = new WidgetCell<ManualFilecopyParam> ()
				{

			@Override
			protected Object render(Cell.Context context, ManualFilecopyParam value)
			{
				String cellValue = "";
				// The destination shows the drive path for drive archives and the cloud bucket
				// otherwise, in brackets, and the same text is set as the component's title.
				if(value.isbArchiveToDrive())
					cellValue = "[" + value.getStrArchiveToDrivePath() + "]";
				else
					cellValue = "[" + value.getStrCloudBucket() + "]";
				HTML destLabel = new HTML();
				destLabel.setText(cellValue);
				WidgetComponent destWidgetComponent = new WidgetComponent(destLabel);
				destWidgetComponent.setTitle(cellValue);
				return destWidgetComponent;
			}
				};

		// The store identifies rows by each param's toString value, so rows whose strings match
		// would share a key.
		store = new ListStore<ManualFilecopyParam>(
				new ModelKeyProvider<ManualFilecopyParam>()
				{
					@Override
					public String getKey(ManualFilecopyParam item)
					{
						return item.toString();
					}
				});

		List<ColumnConfig<ManualFilecopyParam, ?>> columns = new ArrayList<ColumnConfig<ManualFilecopyParam, ?>>();
		ColumnConfig<ManualFilecopyParam, ?> taskConfig = createGridConfig("taskRPS", uiConstants.filecopyGridHeard_Task(),
				120, taskRenderer);
		ColumnConfig<ManualFilecopyParam, ?> srcConfig = createGridConfig("srcRPS", uiConstants.filecopyGridHeard_Source(),
				300, srcRenderer);
		ColumnConfig<ManualFilecopyParam, ?> dstConfig = createGridConfig("destRPS", uiConstants.filecopyGridHeard_Destination(),
				160, destRenderer);

		// createGridConfig turns sorting on; these lines turn it off again for all three columns.
		taskConfig.setSortable(false);
		srcConfig.setSortable(false);
		dstConfig.setSortable(false);

		columns.add(taskConfig);
		columns.add(srcConfig);
		columns.add(dstConfig);

		grid = Gxt3Factory.createSingleSelectGrid(store, columns);
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		grid.ensureDebugId("83c7dd9a-2c93-467c-9664-8902d5a00e83");

		grid.setBorders(true);
		grid.getView().setStripeRows(true);
		grid.getView().setColumnLines(true);
		// The destination column takes whatever width is left after the task and source columns.
		grid.getView().setAutoExpandColumn(dstConfig);
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);

		VerticalLayoutContainer verticalLayoutContainer = new VerticalLayoutContainer();
		verticalLayoutContainer.setBorders(true);

		// A fixed 580 by 375 grid inside the 600 by 450 window, offset 5 px from the top and left.
		verticalLayoutContainer.add(grid, new VerticalLayoutContainer.VerticalLayoutData(580, 375, new Margins(5, 0, 0, 5)));

		return verticalLayoutContainer;
	}

	private ColumnConfig<ManualFilecopyParam, ?> createGridConfig(String name, String displayName, int width,
			WidgetCell<ManualFilecopyParam> render)
	{
		ColumnConfig<ManualFilecopyParam, ?> config = Gxt3Factory.createColumnConfig(name, displayName, width, render, false);
		config.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		config.setSortable(true);

		return config;
	}

	private void addButtons()
	{
		getButtonBar().setMinButtonWidth(DEFAULT_MIN_BUTTON_WIDTH);
		getButtonBar().setSpacing(5);
		
		okButton = new TextButton();
		okButton.ensureDebugId("d4f5838e-3a3d-4b43-994c-3c3a528c4c16");
		okButton.setText(ComponentNode.getCommonConstants().ok());
		okButton.addSelectHandler(new SelectEvent.SelectHandler()
		{

			@Override
			public void onSelect(SelectEvent event)
			{
				okButtonClicked();
			}
		});
		
		cancelButton = new TextButton();
		cancelButton.ensureDebugId("087b0ea9-a7c5-4484-b5a3-5a4dde51d196");
		cancelButton.setText(ComponentNode.getCommonConstants().cancel());
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler()
		{

			@Override
			public void onSelect(SelectEvent event)
			{
				hide();
			}
		});
		
		helpButton = new TextButton();
		helpButton.ensureDebugId("64ed48ba-d985-4e4d-b59a-ee8bdc24b11e");
		helpButton.setText(LibraryContext.getCurrent().getConstants().helpTooltip());
		helpButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getFilecopyNowWindowHelp());
			}
		});

		helpButton.addStyleName("ca-tertiaryText");
		cancelButton.addStyleName("ca-tertiaryText");

		// The bar is cleared before adding, so Help sits at the left and the fill item pushes OK
		// and Cancel to the right.
		getButtonBar().clear();
		getButtonBar().setPack(BoxLayoutContainer.BoxLayoutPack.START);

		addButton(helpButton);
		getButtonBar().add(new FillToolItem());
		addButton(okButton);
		addButton(cancelButton);

	}

	/**
	 * Builds one UUID per node, using the VM instance UUID when it is non-empty and the D2D UUID
	 * otherwise. nodeList must be non-null here, which is why the plan-wide subclass overrides
	 * this method.
	 */
	protected List<String> getNodeUUIDList() {
		List<String> list = new ArrayList<String>();
		for(Node node : nodeList){
			if(!Util.isEmptyString(node.getVmInstanceUUID())){
				list.add(node.getVmInstanceUUID());
			}else{
				list.add(node.getD2DUUID());
			}
		}
		return list;
	}
	
	protected void okButtonClicked()
	{
		// OK is disabled and the window masked until the request ends; each branch below
		// re-enables and unmasks, so any new return path must do the same.
		okButton.disable();
		mask(uiConstants.filecopySubmitMaskText());
		
		if (grid.getSelectionModel().getSelectedItems() != null && grid.getSelectionModel().getSelectedItems().size() > 0)
		{
			List<ManualFilecopyItem> list = new ArrayList<ManualFilecopyItem>();
			
			// Single selection mode means only the first selected item is ever used.
			ManualFilecopyParam param = grid.getSelectionModel().getSelectedItems().get(0);
			
			// A row from an RPS is submitted only when the RPS node list has loaded and its data
			// store is running or restore-only. Otherwise a warning names the store as
			// host[store], for example rps1[DS1].
			if (param.getSrcRpsHostName() != null)
			{
				//need to check the data store status
				if (rpsNodeList == null || !preDataStoreStatusCheck(param.getSrcRpsHostName(), param.getSrcDataStoreName()))
				{
					String storeName = param.getSrcRpsHostName() + "[" + param.getSrcDataStoreName() + "]";
					
					Gxt3Factory.showWarningMessageBox(uiMessages.filecopyDataStoreStatusNotRunningMessage(storeName));
					okButton.enable();
					unmask();
					return;	
				}
			}
			
			// Builds one item per target node, each carrying the selected row's source policy
			// UUID.
			for(String UUID : getNodeUUIDList())
			{
					ManualFilecopyItem item = new ManualFilecopyItem();
					item.setPolicyUUID(param.getSrcPolicyUUID());
					item.setNodeUUID(UUID);
					list.add(item);
			}
			// A positive source RPS host id sends the items to that RPS; otherwise the copy is
			// started on agents using the row's own node id list.
			if (param.getSrcRpsHostId() > 0)
			{
				destinationService.startFilecopyNow(param.getSrcRpsHostId(), list, new BaseAsyncCallback<Void>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						super.onFailure(caught);
						okButton.enable();
						unmask();
					}
					
					@Override
					public void onSuccess(Void result)
					{
						okButton.enable();
						unmask();
						Gxt3Factory.showInfoMessageBox(uiConstants.filecopySubmitSuccess());
						// The window closes only on success; on failure it stays open with OK
						// enabled again.
						hide();
					}
				});
			}
			else
			{
				nodeService.startAgentFilecopyNow(param.getNodeIdList(), new BaseAsyncCallback<Void>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						super.onFailure(caught);
						okButton.enable();
						unmask();
					}
					
					@Override
					public void onSuccess(Void result)
					{
						okButton.enable();
						unmask();
						Gxt3Factory.showInfoMessageBox(uiConstants.filecopySubmitSuccess());
						hide();
					}
				});				
			}
		}
		else
		{
			Gxt3Factory.showWarningMessageBox(uiConstants.filecopyRpsItemNoSelectWarning());
			okButton.enable();
			unmask();
		}		
		
	}
	
	/**
	 * Loads all RPS nodes for the data store check; when none come back or the call fails, OK stays
	 * enabled and RPS-sourced rows fail the data store check in okButtonClicked.
	 */
	private void getRpsDataStreStatus()
	{
		mask(uiConstants.filecopyTaskQueryMaskText());
		
		// -1 loads all records
		destinationService.getRpsNodesByGroup(0, -1, true, new BaseAsyncCallback<List<RpsNode>>()
		{
			@Override
			public void onSuccess(List<RpsNode> result)
			{
				unmask();
				// Until this runs, rpsNodeList is null, and an OK click on an RPS row shows the
				// not-running warning.
				rpsNodeList = result;
			}
			
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				unmask();
			}
		});		
	}
	
	private boolean preDataStoreStatusCheck(String rpsNodeName, String dataStoreName)
	{
		// The RPS node and data store are matched by exact, case-sensitive name. An RPS with no
		// matching store lets the loop try the next RPS of the same name.
		for(RpsNode rpsNode : rpsNodeList)
		{
			if (rpsNodeName.equals(rpsNode.getNode_name()))
			{
				if (rpsNode.getDataStoreModels() != null && rpsNode.getDataStoreModels().size() != 0)
				{
					for(DataStoreStatusListElem item : rpsNode.getDataStoreModels())
					{
						if (dataStoreName.equals(item.getDataStoreSetting().getDisplayName()))
						{
							// The first store whose display name matches decides the result: true
							// only for RUNNING or ABNORMAL_RESTORE_ONLY, false for any other
							// state.
							DataStoreRunningState s = DataStoreRunningState.parseInt((int)item.getDataStoreStatus().getOverallStatus());
							if (s == DataStoreRunningState.RUNNING || s == DataStoreRunningState.ABNORMAL_RESTORE_ONLY)
							{
								return true;
							}
							
							return false;
						}
					}
				}
			}
		}
		
		// No matching RPS or data store counts as not running.
		return false;
	}
}
