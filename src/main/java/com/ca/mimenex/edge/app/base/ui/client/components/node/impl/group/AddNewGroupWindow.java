/*
 * Shows a modal dialog that creates a node group or edits an existing one, with a group-name field
 * on top and a node-selection panel below. A null group means Create mode. A supplied
 * NodeGroupTreeModel means Modify mode, which prefills the name and, once the dialog loads, asks
 * the node service for the group's nodes so they start out selected. On OK only the name is
 * validated. The window is then masked, and a NodeGroup plus the selected node IDs go to
 * createNewNodeGroup in both modes, with the id telling them apart. After a successful call the
 * dialog hides and a group-refresh event is fired with the returned integer.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.group;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.NodeNameCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.ProductCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.SimpleCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.NodeSelectPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class AddNewGroupWindow extends Dialog
	{
	/**
	 * Chosen once in the constructor from whether a group was passed in; it then picks the title,
	 * help topic, mask text, confirmation text and the group id that is sent.
	 */
	public enum Mode
		{
			Create,
			Modify
		}

	/**
	 * Static, so every instance shares it; GWT.create generates the accessors that supply the
	 * vmName, hyperVisor and osDescription column values.
	 */
	public static NodeView.NodeProperties	nodeProperties		= GWT.create(NodeView.NodeProperties.class);
	private NodeUIConstants					constants			= ComponentNode.getUIConsts();
	private NodeServiceAsync				nodeService			= NodeManager.getInstance().getNodeService();

	private TextField						groupNameField;
	private Mode							mode;
	/**
	 * Null in Create mode; it is dereferenced only on paths guarded by Mode.Modify.
	 */
	private NodeGroupTreeModel				nodeGroup;
	private NodeSelectPanel					nodeSelectePanel;
	/**
	 * Passed to NodeSelectPanel as its left and right widths; 0.6 + 0.4 = 1.
	 */
	private double							LEFT_WIDTH			= 0.6;
	private double							RIGHT_WIDTH			= 0.4;

	public AddNewGroupWindow()
		{
		// Passing null selects Create mode.
		this(null);
		}

	public AddNewGroupWindow(NodeGroupTreeModel nodeGroup)
		{
		super();
		setModal(true);
		ensureDebugId("c99451b7-40b7-48be-8c2d-2a425eec3bc9");
		this.nodeGroup = nodeGroup;
		this.mode = nodeGroup != null ? Mode.Modify : Mode.Create;
		setHeadingHtml(mode == Mode.Create ? constants.GroupWindowTitleAdd() : constants.GroupWindowTitleModify());
		setWidth(850);
		setHeight(550);//This is the entire window size, so use the methods of the outer window
		setResizable(true);
		setMaximizable(true);
		setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
		VerticalLayoutContainer mainpanel = new VerticalLayoutContainer();
		mainpanel.ensureDebugId("241a173d-c822-4552-a79b-4903e6cb8c62");
		mainpanel.setStyleName("blueBackground");

		// Starts with an empty ID list; in Modify mode onLoad adds the group's current node IDs
		// later, after the server answers. The two column sets differ only in which columns are
		// hidden.
		nodeSelectePanel = new NodeSelectPanel(new ArrayList<Integer>(), createColumnModels(true), createColumnModels(false), LEFT_WIDTH, RIGHT_WIDTH, false);
		
		// The header keeps its natural size (-1, -1), while the selection panel takes all
		// remaining width and height (1, 1) with 20px margins on every side except the bottom.
		mainpanel.add(createHeaderPanel(), new VerticalLayoutContainer.VerticalLayoutData(-1, -1));
		mainpanel.add(nodeSelectePanel, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(20, 20, 0, 20)));

		add(mainpanel);

		TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help(), new SelectEvent.SelectHandler()
			{
				public void onSelect(SelectEvent event)
					{
					onHelp();
					}
			});
		btnHelp.addStyleName("ca-tertiaryText");

		// Help goes in at index 0 and a FillToolItem at index 1, so with START packing Help sits
		// at the left and the filler pushes OK and Cancel to the right.
		setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
		getButtonBar().insert(btnHelp, 0);
		getButtonBar().insert(new FillToolItem(), 1);

		// okButtonClicked hides the window only after the server call succeeds, so a failed
		// validation or a failed call leaves it open.
		getButton(Dialog.PredefinedButton.OK).addSelectHandler(new SelectEvent.SelectHandler()
			{
				public void onSelect(SelectEvent event)
					{
					okButtonClicked();
					}
			});

		getButton(Dialog.PredefinedButton.CANCEL).addSelectHandler(new SelectEvent.SelectHandler()
			{
				public void onSelect(SelectEvent event)
					{
					hide();
					}
			});

		getButton(Dialog.PredefinedButton.CANCEL).addStyleName("ca-tertiaryText");
		}

	/**
	 * Must run after mode and nodeGroup are assigned, because in Modify mode it copies the group's
	 * name into the field; the constructor sets both before calling it.
	 */
	private Widget createHeaderPanel()
		{
		HorizontalLayoutContainer headerPanel = new HorizontalLayoutContainer();
		headerPanel.ensureDebugId("942f8654-4790-4343-bef0-fe280129d8c7");
		headerPanel.setBorders(false);
		headerPanel.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
		headerPanel.getElement().getStyle().setPaddingLeft(20.0, Style.Unit.PX);
		headerPanel.getElement().getStyle().setPaddingTop(10.0, Style.Unit.PX);
		headerPanel.getElement().getStyle().setPaddingBottom(15.0, Style.Unit.PX);

		Label groupNameLbl = Gxt3Factory.createText(constants.GroupWindowGroupName(), false);
		headerPanel.add(groupNameLbl, new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1, new Margins(10, 10, 0, 0)));

		groupNameField = new TextField();
		groupNameField.ensureDebugId("26cdb7dc-d73c-4f65-a819-dc4cf63af443");
		// Names longer than 26 characters and blank names fail. With validate-on-blur off, these
		// errors show only when validate() runs from the OK handler.
		groupNameField.addValidator(new MaxLengthValidator(26));
		groupNameField.setAllowBlank(false);
		groupNameField.setValidateOnBlur(false);

		headerPanel.add(groupNameField);
		if (mode == Mode.Modify)
			groupNameField.setValue(nodeGroup.getName());
		return headerPanel;
		}

	/**
	 * With showDetail false, every column except the node name is hidden but still present, so
	 * both grids get the same seven columns in the same order and differ only in visibility.
	 */
	private List<ColumnConfig<Node, ?>> createColumnModels(boolean showDetail)
		{
		List<ColumnConfig<Node, ?>> configs = new ArrayList<ColumnConfig<Node, ?>>();

		ColumnConfig<Node, Node> nodeNameConfig = Gxt3Factory.createColumnConfig("name", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 120, new NodeNameCell(), true);
		ColumnConfig<Node, String> vmNameConfig = Gxt3Factory.createColumnConfig(nodeProperties.vmName(), ComponentNode.getUIConsts().nodeViewColumnVMName(), 120, true);
		vmNameConfig.setHidden(!showDetail);
		ColumnConfig<Node, String> hypervisorConfig = Gxt3Factory.createColumnConfig(nodeProperties.hyperVisor(), ComponentNode.getUIConsts().nodeViewColumnHyperVisor(), 120, true);
		hypervisorConfig.setHidden(!showDetail);
		ColumnConfig<Node, String> osConfig = Gxt3Factory.createColumnConfig(nodeProperties.osDescription(), ComponentNode.getUIConsts().nodeViewColumnOS(), 150, true);
		osConfig.setHidden(!showDetail);
		ColumnConfig<Node, Node> appConfig = Gxt3Factory.createColumnConfig("application", ComponentNode.getUIConsts().nodeViewColumnApplication(), 100, SimpleCellFactory.createApplicationCell(), false);
		appConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		appConfig.setHidden(!showDetail);
		ColumnConfig<Node, Node> productConfig = Gxt3Factory.createColumnConfig("products", ComponentNode.getUIConsts().nodeViewColumnProduct(), 90, new ProductCell(), false);
		productConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		productConfig.setHidden(!showDetail);
		ColumnConfig<Node, Node> siteConfig = Gxt3Factory.createColumnConfig("siteName", ComponentNode.getUIConsts().nodeSiteName(), 120, SimpleCellFactory.createNodeSiteNameCell(), true);
		siteConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		siteConfig.setHidden(!showDetail);
			
		configs.add(nodeNameConfig);
		configs.add(vmNameConfig);
		configs.add(hypervisorConfig);
		configs.add(osConfig);
		configs.add(appConfig);
		configs.add(productConfig);
		configs.add(siteConfig);
		return configs;
		}

	@Override
	protected void onAttach()
		{
		super.onAttach();
		// Focus is set on attach so the user can type the group name straight away.
		setFocusWidget(groupNameField);
		}

	/**
	 * Only the name field is checked; an empty node selection passes.
	 */
	private boolean validate()
		{
		if (!groupNameField.validate())
			{
			return false;
			}

		return true;
		}
	
	/**
	 * Create and Modify each open their own help link from the current library context.
	 */
	private void onHelp()
		{
		if (mode == Mode.Create)
			OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getAddNewGroupWindowHelp());
		else
			OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getModifyGroupWindowHelp());
		}

	private void okButtonClicked()
		{
		if (!validate())
			return;

		mask(mode == Mode.Create ? constants.GroupWindowCreating() : constants.GroupWindowModifing());
		NodeGroup group = new NodeGroup();
		group.setName(groupNameField.getValue());
		// A new group is sent with id 0 and an edited group with its existing id; the same
		// createNewNodeGroup call serves both modes.
		group.setId(mode == Mode.Create ? 0 : nodeGroup.getId());

		// Copies the selected Integer IDs into a primitive array, for example [3, 8] becomes
		// int[]{3, 8}; an empty selection gives an empty array.
		int[] ids = new int[nodeSelectePanel.getProtectedNodeIDs().size()];
		for (int i = 0; i < ids.length; i++)
			{
			ids[i] = nodeSelectePanel.getProtectedNodeIDs().get(i);
			}
		nodeService.createNewNodeGroup(LibraryContext.getCurrent().getGatewayConstant().getId(), group, ids, new BaseAsyncCallback<Integer>()
			{
				@Override
				public void onFailure(Throwable caught)
					{
					// The base callback's failure handling runs first, then the mask is removed so
					// the user can correct the input and press OK again.
					super.onFailure(caught);
					unmask();
					}

				@Override
				public void onSuccess(Integer result)
					{
					Gxt3Factory.displayInfo(ComponentNode.getCommonConstants().information(), mode == Mode.Create ? constants.GroupWindowCreateConfirm() : constants.GroupWindowModifyConfirm());
					unmask();
					hide();
					// The refresh event carries the integer the server returned.
					NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(result);
					}
			});
		}

	@Override
	protected void onLoad()
		{
		super.onLoad();

		// Only Modify mode preloads selections; Create mode keeps the empty list passed to
		// NodeSelectPanel.
		if (mode == Mode.Modify)
			{
			/* when modifying group, get nodes in this group to make them checked */
			nodeService.getNodesByGroup(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), nodeGroup.getId(), -7, new BaseAsyncCallback<List<Node>>()
			{
				@Override
				public void onFailure(Throwable caught)
				{
					// On failure nothing is preselected and the dialog stays usable.
					super.onFailure(caught);
				}

				@Override
				public void onSuccess(List<Node> result)
				{
					List<Integer> ids = new ArrayList<Integer>();
					
					// A null result still calls addSelectedId, with an empty list.
					if (result != null)
					{
						for (Node node : result)
						{
							Integer nodeId = node.getId();
							ids.add(nodeId);
						}
					}
					// set selected 
					nodeSelectePanel.addSelectedId(ids);
				}
			});
		}
	}
	}
