/*
 * Builds a dialog that applies one credential choice to several nodes, identified by id, and
 * submits it through the node service. The constructor lays out two mode radios above a two-column
 * form (SSH key checkbox, user name, password, optional non-root user and password), then the OK,
 * Cancel and Help buttons. The radio group and both checkboxes send their Change events to
 * updateEnableState, which alone decides which inputs can be edited. OK validates the form, folds
 * it into one username string and one password string, and sends them with the node ids. It then
 * closes the window at once and, on success, opens a task monitor for the returned value.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.ui.Widget;

public class MultiLinuxD2DNodeWindow extends Window
{
	/**
	 * Fetched once per window from the NodeManager singleton; every submit goes through this
	 * proxy.
	 */
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    private CheckBox useSSHKey;
    private TextField<String> usernameField;
    private PasswordTextField passwordField;
    private CheckBox useNonRoot;
    private TextField<String> nonRootUserNameField;
    private PasswordTextField nonRootPasswordField;
    
    private LabelField labelNonRootUserName;
    private LabelField labelNonRootPassword;
    private LabelField labelUserName;
    private LabelField labelPassword;
    
    /**
     * Ids of all nodes the dialog updates; they go to the service in one call, so every listed
     * node gets the same username and password strings.
     */
    private int[] nodeIds;
    protected Button okButton;
    private Button cancelButton;
    private Button helpButton;

    /**
     * Holds every credential input; updateEnableState disables it as a whole when the
     * existing-credentials radio is selected.
     */
    private LayoutContainer nodeInfoPanel;
    /**
     * Selected by default. While it is selected the form is editable and validated. While
     * orignalCredentialRadio is selected the form is disabled and validation is skipped.
     */
    private Radio unifiedCredentialRadio;
    private Radio orignalCredentialRadio;
        
    public MultiLinuxD2DNodeWindow(int[] nodeIds)
    {
        this.nodeIds = nodeIds;
        this.setHeadingText(ComponentNode.getUIConsts().updatenode());
        this.setWidth(380);
        this.setAutoHeight(true);
        
        createNodeInfoPanel(this);       
        addButtons(this);
    }
    
    private void createNodeInfoPanel(ContentPanel parent)
    {
        
        // The mode radios sit above the form, outside nodeInfoPanel, so they stay usable when the
        // form is disabled.
        LayoutContainer radio = createSelectModeField();       
        parent.add((Widget) radio);
        
        nodeInfoPanel = getFormPanel();
       
        addSSHKeyField(nodeInfoPanel);
        addUsernameField(nodeInfoPanel);
        addPasswordField(nodeInfoPanel);
        addNonRootCredentialFields(nodeInfoPanel);
       
        parent.add((Widget) nodeInfoPanel);
        // Selected only after every field exists. The group's Change listener runs
        // updateEnableState, which reads nodeInfoPanel and all the fields, so selecting it earlier
        // could reach them while they are still null.
        unifiedCredentialRadio.setValue(true);
    }
    
    protected LayoutContainer getFormPanel() {
        LayoutContainer panel = new LayoutContainer();
        // Two columns: each label takes the left cell and its input the next cell, while
        // checkboxes use colspan 2 to fill a whole row.
        TableLayout layout = new TableLayout(2);
        layout.setCellPadding(5);
        panel.setLayout(layout);
        panel.setStyleAttribute("margin-left", "15px");
        panel.ensureDebugId("3214b5f5-7070-44b9-bc52-6702a0ed08d6");
        return panel;
    }
    
    protected LayoutContainer createSelectModeField()
    {
        HorizontalPanel container = new HorizontalPanel();
        // The group makes the two radios mutually exclusive and carries the Change listener; the
        // horizontal panel holds the radios themselves.
        RadioGroup radioGroup = new RadioGroup();
        radioGroup.ensureDebugId("684d25ad-f833-48e4-8306-a5fc6746053e");

        unifiedCredentialRadio = new Radio();
        unifiedCredentialRadio.setBoxLabel(ComponentNode.getUIConsts().specifyNewCredentials());
        unifiedCredentialRadio.ensureDebugId("2ee371c9-3c55-4b25-be54-b1f8ee1873cb");
        
        orignalCredentialRadio = new Radio();
        orignalCredentialRadio.setBoxLabel(ComponentNode.getUIConsts().useExistingCredentials());
        orignalCredentialRadio.ensureDebugId("b0c8e45e-d5dc-4e16-8fdf-0dc88da5ab8d");
        
        radioGroup.add(unifiedCredentialRadio);
        radioGroup.add(orignalCredentialRadio);

        radioGroup.addListener(Events.Change, new Listener<BaseEvent>()
        {
            @Override
            public void handleEvent(BaseEvent be)
            {
                updateEnableState();
            }
        });
        
        container.add(unifiedCredentialRadio);
        container.add(orignalCredentialRadio);

        return container;
    }
    
    protected void addSSHKeyField(LayoutContainer container)
    {
        TableData td = new TableData();
        td.setColspan(2);
        
        useSSHKey = new CheckBox();
        useSSHKey.setBoxLabel(ComponentNode.getUIConsts().useSshKey());
        // Checking this turns off the password and the whole non-root section; see
        // updateEnableState.
        useSSHKey.addListener(Events.Change, new Listener<FieldEvent>()
        {
            @Override
            public void handleEvent(FieldEvent be)
            {
                updateEnableState();
            }
        });
        
        container.add(useSSHKey, td);
    }
        
    /**
     * Recomputes what can be edited from the mode radio and both checkboxes, so it runs after any
     * of them changes. Example: new credentials, SSH key off, non-root on enables the password,
     * the non-root checkbox and both non-root inputs. Turning SSH key on then disables the
     * password, the non-root checkbox and the non-root inputs, whatever useNonRoot holds.
     */
    private void updateEnableState()
    {
        if (isUsingExistSetting())
        {
            nodeInfoPanel.disable();
        } 
        else
        {
        	// The panel is enabled first; the lines below then narrow it down to what the
        	// checkboxes allow.
        	nodeInfoPanel.enable();
            labelPassword.setEnabled(!useSSHKey.getValue());
            passwordField.setEnabled(!useSSHKey.getValue());                
        	useNonRoot.setEnabled(!useSSHKey.getValue());
        	
        	if (!useSSHKey.getValue())
        	{                 
        		labelNonRootUserName.setEnabled(useNonRoot.getValue());
                nonRootUserNameField.setEnabled(useNonRoot.getValue());
                labelNonRootPassword.setEnabled(useNonRoot.getValue());
                nonRootPasswordField.setEnabled(useNonRoot.getValue());
        	} else {
        		labelNonRootUserName.disable();
                nonRootUserNameField.disable();
                labelNonRootPassword.disable();
                nonRootPasswordField.disable();
                
        	}
        }
    }

    private void addNonRootCredentialFields(LayoutContainer container)
    {          
        TableData td         = new TableData();
        td.setWidth("40%");
        
        TableData td2        = new TableData();
        td2.setColspan(2);
        
        useNonRoot = new CheckBox();
        useNonRoot.setBoxLabel(ComponentNode.getUIConsts().newNonRootCredential());
        useNonRoot.addListener(Events.Change, new Listener<FieldEvent>()
        {
            @Override
            public void handleEvent(FieldEvent be)
            {
                updateEnableState();
            }
        });
        container.add(useNonRoot, td2);
        
        labelNonRootUserName = new LabelField();
        labelNonRootUserName.ensureDebugId("a0641449-f628-451c-aa89-fe74a240c877");
        labelNonRootUserName.setTitle(ComponentNode.getUIConsts().newNonRootUserName());
        // The non-root label and inputs start disabled to match the unchecked useNonRoot.
        labelNonRootUserName.setEnabled(false);
        container.add(labelNonRootUserName, td);
        
        nonRootUserNameField = new TextField<String>();
        nonRootUserNameField.ensureDebugId("e1b34188-b5aa-4985-8a87-5995495fb188");
        nonRootUserNameField.setWidth(160);
        nonRootUserNameField.setEnabled(false);
        // An empty non-root user name fails validate(), which onOkClick checks before anything is
        // sent.
        nonRootUserNameField.setAllowBlank(false);
        container.add((Widget) nonRootUserNameField);

        labelNonRootPassword = new LabelField();
        labelNonRootPassword.ensureDebugId("6a3a056e-eae5-42d3-bbdb-42b1a3d4d878");
        labelNonRootPassword.setTitle(ComponentNode.getUIConsts().converterManagerWindow_Column_Password());
        labelNonRootPassword.setEnabled(false);
        
        container.add(labelNonRootPassword, td);

        nonRootPasswordField = new PasswordTextField();
        nonRootPasswordField.ensureDebugId("98b39a7c-e6d5-49fb-85ab-52cff6f9566a");
        nonRootPasswordField.setWidth(160);
        nonRootPasswordField.setPassword(true);
        nonRootPasswordField.setEnabled(false);
        
        container.add((Widget) nonRootPasswordField);        
    }
    
    protected void addUsernameField(LayoutContainer container)
    {
        labelUserName = new LabelField(ComponentNode.getCommonConstants().username());
        TableData td = new TableData();
        td.setWidth("40%");
        container.add(labelUserName, td);

        usernameField = new TextField<String>();
        usernameField.ensureDebugId("47062158-6f4b-4d69-9880-0529009fcf9a");
        usernameField.ensureDebugId("2635ee47-e36c-43ce-9323-b5d8aff4b796");
        usernameField.setWidth(160);
        container.add((Widget) usernameField);
    }

    protected void addPasswordField(LayoutContainer container)
    {
        labelPassword = new LabelField(ComponentNode.getCommonConstants().password());
        TableData td = new TableData();
        td.setWidth("40%");
        container.add(labelPassword, td);

        passwordField = new PasswordTextField();
        passwordField.ensureDebugId("b94efd66-eef9-4a10-9036-43f05ade69b7");
        passwordField.ensureDebugId("adaa63e8-d587-4fe5-8bb3-e8ee78b52bb4");
        passwordField.setWidth(160);
        passwordField.setPassword(true);
        container.add((Widget) passwordField);
    }
    
    private void addButtons(ContentPanel parent)
    {
        // The buttons go in the window footer, right-aligned, in the order OK, Cancel, Help.
        parent.setButtonAlign(Style.HorizontalAlignment.RIGHT);
        parent.addButton(addOKButton());
        parent.addButton(addCancelButton());
        parent.addButton(addHelpButton());
    }
    
    protected Button addOKButton()
    {

        okButton = new Button();
        okButton.ensureDebugId("c341a254-0c6a-442f-a132-161e0fb80864");
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {

            @Override
            public void componentSelected(ButtonEvent ce)
            {
                onOkClick(false);
            }
        });

        okButton.ensureDebugId("ddba04cd-f4a2-4ab7-90df-529cb49c3fe5");
        okButton.setText(ComponentNode.getCommonConstants().ok());

        return okButton;
    }
    
    private void onOkClick(boolean isForce)
	{
        // When validation fails the window stays open and nothing is sent.
        if (!validate())
        {
        	return;
        }

        String username = usernameField.getValue();
        String password;
        
        if (this.useSSHKey.getValue())
        {
        	// With an SSH key the password is sent empty and any non-root entries are ignored.
        	password = "";
        }
        else
        {
	        password = this.passwordField.getValue(); 
	        if (this.useNonRoot.getValue())
	        {
	        	// the non-root credential is sent in front of the root one
	        	username = this.nonRootUserNameField.getValue() + "\t" + username;
	        	// Example: non-root user bob with password secret and root user admin with
	        	// password pw give username "bob\tadmin" and password "secret\npw". A null
	        	// password on either side adds an empty string.
	        	password = (nonRootPasswordField.getValue() == null ? "" : nonRootPasswordField.getValue()) + "\n" + (password == null ? "" : password);
	        }
        }
                
        // In existing-credentials mode the strings are still built from the form and sent, along
        // with the literal true and the state of the existing-credentials radio.
        this.nodeService.updateMultipleNodeByIds(this.nodeIds, username, password, true, this.orignalCredentialRadio.getValue(), new BaseAsyncCallback<Integer>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				unmask();
			}
			
			@Override
			public void onSuccess(Integer result)
			{
				// The returned integer is handed to a TaskMonitorDialog titled with the
				// updating-nodes text.
				showTaskDialog(result);
				hide();
			}
		});
        // The window is hidden right after the request goes out, without waiting for the reply.
        // The Info notice confirms only that the request was submitted, so errors reach the user
        // through BaseAsyncCallback's onFailure.
        hide();
        Info.display(UIContext.Messages.messageBoxTitleInformation(UIContext.productNameD2D), ComponentNode.getUIConsts().updateMultipleNodeSubmit());
	}
    
    private boolean isUsingExistSetting()
    {
        return orignalCredentialRadio.getValue();
    }

    private boolean validate()
    {
    	// Existing-credentials mode needs no input. Otherwise the user name and the non-root user
    	// name must each pass their own validator.
    	return (isUsingExistSetting() || (usernameField.validate() && nonRootUserNameField.validate()));
    }
    
    protected Button addCancelButton()
    {
        cancelButton = new Button();
        cancelButton.ensureDebugId("d2d7c36d-52f1-4499-82c5-f406ba2f40d8");
        cancelButton.ensureDebugId("33d4be75-5645-482f-94a7-ecca666aea49");
        cancelButton.setText(ComponentNode.getCommonConstants().cancel());
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {

            @Override
            public void componentSelected(ButtonEvent ce)
            {
                hide();
            }
        });

        return cancelButton;
    }
    
    protected Button addHelpButton()
    {
        helpButton = new Button();
        helpButton.ensureDebugId("dce14c65-4b52-40a6-afad-a051cb1beb1f");
        helpButton.ensureDebugId("9a958cc1-81a2-48e0-9573-418ed8faf097");
        helpButton.setText(LibraryContext.getCurrent().getConstants().helpTooltip());
        helpButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {

            @Override
            public void componentSelected(ButtonEvent ce)
            {
                onHelp();
            }
        });

        return helpButton;
    }
    
    protected void onHelp()
    {
    	// Opens the update-node help page taken from the current library context's external links.
    	OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getUpdateNodeHelp());
    }
    
    private void showTaskDialog(Integer result)
	{
		TaskMonitorDialog<Integer> taskMonitorDialog = 
				new TaskMonitorDialog<Integer>(
						result.intValue(), 
						ComponentNode.getUIConsts().updatingNodes());
		taskMonitorDialog.show();
	}

}
