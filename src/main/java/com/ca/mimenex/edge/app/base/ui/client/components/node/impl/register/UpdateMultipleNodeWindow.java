/*
 * Shows a dialog that applies credentials to several nodes in one request, either to a given list
 * of node entities or to the nodes of a node group. Each constructor sets the mode fields and then
 * calls getContext, which builds the warning text, the credential form and the buttons. The two
 * radios switch the username and password fields on or off. OK checks the username, masks the
 * dialog and calls updateMultipleNodeByIds or updateMultipleNodeForGroup. On success it opens a
 * TaskMonitorDialog for the returned Integer and hides itself.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorDialog;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodegroupTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.controls.InstructionText;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.List;

public class UpdateMultipleNodeWindow extends Dialog  {
	/**
	 * Set only by the list constructor; in group mode it stays null.
	 */
	private List<NodeEntity> nodeEntities;
	/**
	 * Set only by the group constructor; its id and type identify the group to the service.
	 */
	private NodegroupTreeStoreModel selectedNodeGroup;
	/**
	 * Chooses which service call OK makes, and whether isForLinux() scans the entities or returns
	 * the stored flag.
	 */
	private boolean updateForGroup;
	private ToggleGroup radioGroup;
	private Radio unifiedCredentialRadio;
	/**
	 * Selected by default. Its value is sent as the keep-existing-credentials flag, and
	 * isUseNewPredential returns its negation.
	 */
	private Radio orignalCredentialRadio;

	private TextField usernameField;
	private PasswordField passwordField;
	private InstructionText upgradeWarningField;
	/**
	 * Used only in group mode; in list mode isForLinux() works out the answer from the entities
	 * instead.
	 */
	private boolean isForLinux;
	

	/**
	 * The field initializer runs before either constructor body, so the service is ready when OK
	 * is clicked.
	 */
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

	/**
	 * update multiple nodes
	 * @param nodeEntities: selected noeds entites
	 */
	public UpdateMultipleNodeWindow(List<NodeEntity> nodeEntities) {
		this.nodeEntities = nodeEntities;
		this.updateForGroup = false;
		// Left false here because in list mode the Linux check comes from the node entities, not
		// from this flag.
		this.isForLinux = false;
		// Must run after the fields above are set, since the layout decisions read updateForGroup,
		// nodeEntities and isForLinux.
		getContext();
	}

	/**
	 * update the nodes in selected node group.
	 * @param nodegroup: selected node group.
	 * @param isForLinux: true is Linux group. otherwise false.
	 */
	public UpdateMultipleNodeWindow(NodegroupTreeStoreModel nodegroup, boolean isForLinux) {
		this.selectedNodeGroup = nodegroup;
		this.updateForGroup = true;
		this.isForLinux = isForLinux;
		getContext();
	}

	private void getContext() {
		setHeadingHtml(ComponentNode.getUIConsts().updatenode());
		this.setWidth(500);
		this.setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
		
		// Calls the method, not the field, so list mode scans the entities here. The shorter
		// height fits the hidden warning row.
		if (!isForLinux()) {
			this.setHeight(300);
		}//for Linux node, The update warning will not show.
		else {
			this.setHeight(220);
		}
		VerticalLayoutContainer mainContainer = new VerticalLayoutContainer();
		mainContainer.ensureDebugId("5a30a2e2-645e-4a70-b59a-af6bf7dbf70b");
		mainContainer.setStyleName("blueBackground");
		upgradeWarningField = new InstructionText(InstructionText.TextType.Warning);
		upgradeWarningField.ensureDebugId("98789077-31cb-4ec8-a77c-8603856c4bd5");
		// The localized warning is wrapped in a red font tag and used as the instruction text's
		// title.
		upgradeWarningField.setTitle(new HTML("<font color=\""+ "red" + "\">" + ComponentNode.getUIConsts().upgradeWarning() + "</font>"));
		// The warning stays hidden whenever any Linux node is involved, matching the shorter
		// height chosen above.
		upgradeWarningField.setVisible(!isForLinux());
		

		mainContainer.add(upgradeWarningField);
		// Layout data of (1, 1) gives the credential table all remaining width and height below
		// the warning.
		mainContainer.add(createNodeInfoPanel(), new VerticalLayoutContainer.VerticalLayoutData(1, 1));

		this.add(mainContainer);

		// The OK and Cancel buttons already exist from setPredefinedButtons, so their handlers can
		// be attached now.
		addButtons();
	}

	/**
	 * In list mode it returns true at the first entity that is a Linux host type or has every bit
	 * of LINUX_D2D_SERVER set in its protection bitmap. If none match it returns false. In group
	 * mode it returns the flag given to the constructor.
	 */
	private boolean isForLinux() {
	    if(!updateForGroup) {
            for (NodeEntity nodeEntity : nodeEntities) {
                if (HostTypeUtil.isLinuxNode(nodeEntity.getNodeSummary().getHostType())
                        || (nodeEntity.getNodeSummary().getProtectionTypeBitmap() & ProtectionType.LINUX_D2D_SERVER
                                .getValue()) == ProtectionType.LINUX_D2D_SERVER.getValue()) {
                    return true;
                }
            }
            return false;
        }else {
            return this.isForLinux;
        }
    }

    private void addButtons() {
		TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help(), new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getUpdateNodeHelp());
			}
		});
		btnHelp.addStyleName("ca-tertiaryText");
		// With start alignment, Help goes at index 0 and a FillToolItem at index 1. The filler
		// pushes OK and Cancel to the right edge of the bar.
		this.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
		this.getButtonBar().insert(btnHelp, 0);
		this.getButtonBar().insert(new FillToolItem(), 1);
		// OK goes through the protected onOKClicked, so a subclass can change what OK does.
		this.getButton(PredefinedButton.OK).addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				onOKClicked();
			}
		});

		this.getButton(PredefinedButton.CANCEL).addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				UpdateMultipleNodeWindow.this.hide();
			}
		});
		this.getButton(PredefinedButton.CANCEL).addStyleName("ca-tertiaryText");
	}

	/**
	 * Builds a three-row FlexTable: row 0 holds the radios across both columns, row 1 the username
	 * and row 2 the password. Each row index comes from getRowCount, so each widget lands on a new
	 * row.
	 */
	protected Widget createNodeInfoPanel() {
		FlexTable table = new FlexTable();
		table.setCellSpacing(4);
		table.setCellPadding(5);
		table.setWidth("100%");
		table.ensureDebugId("303f10e5-c2f0-4ada-84c4-b69abadc6908");
		
		
		int row = table.getRowCount();
		
		HorizontalLayoutContainer radioPanel = new HorizontalLayoutContainer();
		this.radioGroup = new ToggleGroup();
		this.unifiedCredentialRadio = new Radio();
		this.unifiedCredentialRadio.ensureDebugId("2ee371c9-3c55-4b25-be54-b1f8ee1873cb");
		this.unifiedCredentialRadio.setBoxLabel(ComponentNode.getUIConsts().specifyNewCredentials());
		this.orignalCredentialRadio = new Radio();
		this.orignalCredentialRadio.ensureDebugId("b0c8e45e-d5dc-4e16-8fdf-0dc88da5ab8d");
		this.orignalCredentialRadio.setBoxLabel(ComponentNode.getUIConsts().useExistingCredentials());
		// "Use existing credentials" is the default, which is why the fields are disabled at the
		// end of this method.
		this.orignalCredentialRadio.setValue(true);
		this.radioGroup.add(this.unifiedCredentialRadio);
		this.radioGroup.add(this.orignalCredentialRadio);
		
		radioPanel.add(this.unifiedCredentialRadio, new HorizontalLayoutContainer.HorizontalLayoutData(-1 , -1 , new Margins(0, 10, 0, 0)));
		radioPanel.add(this.orignalCredentialRadio,new HorizontalLayoutContainer.HorizontalLayoutData(-1 , -1 , new Margins(0)));
		
		// The handler reads usernameField and passwordField, which are assigned later in this
		// method. It only fires on later selection changes, when both fields exist.
		radioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
				enableCredentialField();
			}

			private void enableCredentialField() {
				// The two radios share one ToggleGroup, so the fields are enabled exactly when the
				// new-credentials radio is selected.
				if(unifiedCredentialRadio.getValue()){
					usernameField.setEnabled(true);
					passwordField.setEnabled(true);
				}
				else{
					usernameField.setEnabled(false);
					passwordField.setEnabled(false);
				}
			}
		});
		
		// Spanning two columns lets the radio row stretch across the label column and the field
		// column.
		table.getFlexCellFormatter().setColSpan(row, 0, 2);
		table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20, Style.Unit.PX);
		table.getFlexCellFormatter().getElement(row, 0).getStyle().setHeight(40, Style.Unit.PX);
		table.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
		table.setWidget(row, 0, radioPanel);
		
		row = table.getRowCount();
		table.setWidget(row, 0, Gxt3Factory.createText(ComponentNode.getCommonConstants().username()));
		usernameField = Gxt3Factory.createTextField();
		usernameField.ensureDebugId("762afb06-f0e6-4181-a158-40c9e568e7f2");
		// The field is prefilled with the global default user. The validator and
		// setAllowBlank(false) govern the check that OK runs.
		usernameField.setValue(UIContext.getGlobalDefaultUser());
		usernameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
		usernameField.setAllowBlank(false);
		table.setWidget(row, 1, usernameField);
		table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20, Style.Unit.PX);
		table.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		table.getFlexCellFormatter().setWidth(row, 0, "35%");
		table.getFlexCellFormatter().setWidth(row, 1, "68%");

		row = table.getRowCount();
		table.setWidget(row, 0, Gxt3Factory.createText(ComponentNode.getCommonConstants().password()));
		passwordField = Gxt3Factory.createPasswordField();
		passwordField.ensureDebugId("df1ba246-5cdc-4e80-88bf-36f510db6fcf");
		// The password is prefilled only when a global default password exists; otherwise it
		// starts empty.
		if(UIContext.hasGlobalDefaultPassword()){
			passwordField.setValue(UIContext.getGlobalDefaultPassword());
		}
		table.setWidget(row, 1, passwordField);
		table.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft(20, Style.Unit.PX);
		table.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		table.getFlexCellFormatter().setWidth(row, 0, "35%");
		table.getFlexCellFormatter().setWidth(row, 1, "68%");
		
		// Starts disabled to match the default radio, because the change handler does not run for
		// the initial setValue.
		this.usernameField.setEnabled(false);
		this.passwordField.setEnabled(false);

		return table;
	}

	protected void onOKClicked() {
	    whenClickOKButton();
	}
	
	private void whenClickOKButton(){
	    // Only the username is validated; the password is sent as it stands, even when empty.
	    if(!this.usernameField.validate()){
            return;
        }
        
        // The mask blocks input while the request is pending. A failure unmasks in list mode so
        // the user can retry, but hides the dialog in group mode.
        mask();

        if(!updateForGroup){
            // The ids follow the order of nodeEntities, one per entity.
            int[] nodeIds = getNodeIds(nodeEntities);
         
            // The username and password are sent even when the fields are disabled. The last
            // boolean is true when existing credentials should be kept.
            nodeService.updateMultipleNodeByIds(nodeIds, usernameField.getValue(), passwordField.getValue(), true
                                               , orignalCredentialRadio.getValue(),
                    new BaseAsyncCallback<Integer>(){

    				@Override
    				public void onFailure(Throwable caught) {
    					super.onFailure(caught);
    					UpdateMultipleNodeWindow.this.unmask();
    				}

    				@Override
    				public void onSuccess(Integer result) {
    					// The returned Integer goes to a new TaskMonitorDialog that is given this
    					// dialog as its third argument. This dialog is then hidden.
    					showTaskDialog(result);
    					UpdateMultipleNodeWindow.this.hide();
    				}

                });
            
        }else{
        	
            // The record id of the gateway constant in the current LibraryContext is sent along
            // with the group's id and type.
            int nodeGroupID = LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId();

            nodeService.updateMultipleNodeForGroup(nodeGroupID, selectedNodeGroup.getId(),
                    selectedNodeGroup.getType(), usernameField.getValue(),passwordField.getValue(),
                    true, orignalCredentialRadio.getValue(), new BaseAsyncCallback<Integer>(){
    				@Override
    				public void onFailure(Throwable caught) {
    					super.onFailure(caught);
    					UpdateMultipleNodeWindow.this.hide();
    				}

    				@Override
    				public void onSuccess(Integer result) {
    					showTaskDialog(result);
    					UpdateMultipleNodeWindow.this.hide();
    				}

                });
        }
	}
	
	/**
	 * return node ids of the given nodes
	 * @param nodes
	 * 			the nodes
	 * @return
	 * 			node ids
	 */
	private int[] getNodeIds(List<NodeEntity> nodes){
		// An empty list gives an empty array, which is still sent to the service.
		int[] nodeIds = new int[nodes.size()];
		for(int i = 0 ; i <nodes.size() ; i ++){
			nodeIds[i] = nodes.get(i).getNodeSummary().getId();
		}
		return nodeIds;
	}
	
	/**
	 * judge whether some node has a plan.
	 * @return true if a node with a named plan is found, otherwise false.
	 */
	private boolean someNodeHavePlan(){
		// This is always false in group mode, because nodeEntities is null there. Otherwise it
		// returns true at the first node whose plan summary exists and has a non-empty name.
		if(nodeEntities == null)
			return false;
		for(NodeEntity node : nodeEntities){
			if(node.getPlanSummary() != null && !StringUtil.isEmptyOrNull(node.getPlanSummary().getName())){
					return true;
			}
		}
		return false;
	}
	
	private void showTaskDialog(Integer result){
		// The Integer from the service is passed straight to the monitor, with the localized
		// "updating nodes" text as its title argument.
		TaskMonitorDialog<Integer> taskMonitorDialog = new TaskMonitorDialog<Integer>(result, ComponentNode.getUIConsts().updatingNodes(), this);
		taskMonitorDialog.show();
	}

	public String getUsername(){
		return usernameField.getValue();
	}
	
	public String getPassword(){
		return passwordField.getValue();
	}
	
	/**
	 * This is true exactly when the new-credentials radio is selected, because the two radios are
	 * mutually exclusive in radioGroup.
	 */
	public boolean isUseNewPredential(){
		return !orignalCredentialRadio.getValue();
	}
}
