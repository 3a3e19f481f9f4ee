/*
 * Provides a three-page wizard that discovers virtual machines on a Hyper-V server or cluster and
 * hands the checked ones to the parent add-nodes window for registration. Page one collects the
 * server name and credentials, and Connect asks the node service for the server's protection type.
 * loadVMList then shows page two with a running elapsed-time label while the VM list is fetched,
 * and page three shows the result as a checkable tree. On Add to List, each checked VM is either
 * registered at once or first has its admin account validated; validateNodeCount tracks the
 * outstanding checks so the mask is removed only after the last one finishes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervEntityType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent.BlurHandler;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StoreFilterField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNodesSubComponetFromHyperV extends AddNodeBaseSubComponet
{   
	/**
	 * Holds the three pages in order; each step of the flow switches pages with setActiveWidget
	 * rather than rebuilding them.
	 */
	CardLayoutContainer  contentLayout;
	VerticalLayoutContainer pageOne;
	VerticalLayoutContainer pageTwo;
	VerticalLayoutContainer pageThree;
	StringComboBox serverNameField;
	TextField userNameField;
	PasswordField passwordField;	
	private LabelToolItem elapsedTime;
    private TextButton btConnect;
    private TextButton btBack;
    private TextButton btAddtoList;
    /**
     * One shared handler for every page-one field, so each key press re-checks whether Connect may
     * be enabled.
     */
    private KeyUpHandler keyUpHandler;
    /**
     * Blur counterpart of keyUpHandler; it catches values that change without a key-up, such as a
     * paste followed by leaving the field.
     */
    private BlurHandler blueHandler;
    /**
     * Saved Hyper-V servers returned by the initEntry callback; refreshByServerName reads it to
     * fill in credentials when a server is picked from the combo.
     */
    private List<EsxVSphere> lstEntry; 
    LabelToolItem browseServerText;
    /**
     * Seconds shown on page two; updateMonitorStatus adds to it and stopMonitorTimer resets it to
     * zero.
     */
    private long elapsedSeconds = 0;
	/**
	 * Backs the page-three tree; loadVMList refills it and the Back button empties it.
	 */
	TreeStore<DiscoveryVirtualMachineInfo> store;
    /**
     * Tick length in seconds; it is multiplied by 1000 wherever GWT timers or millisecond
     * formatting need milliseconds.
     */
    private static final int REFRESH_INTERVAL = 1;// In seconds
    private Timer timer;
    /**
     * Mirrors the page-three checkbox and decides whether Add to List validates credentials before
     * adding nodes.
     */
    private boolean needValidateCredential  = false;
    /**
     * Number of VM validations still pending. It is set by the Add to List handler and decremented
     * once on every exit path of validateCredential; the mask is removed when it reaches zero.
     */
    private int validateNodeCount = 0;
    private Tree<DiscoveryVirtualMachineInfo, DiscoveryVirtualMachineInfo> tree=null;    
    /**
     * Per-VM credentials copied onto each checked VM when validation is on. They start disabled
     * and follow the checkbox state.
     */
    private TextField validateUserName;
    private PasswordField validatePassword ;
	/**
	 * Builds the same pages without passing a parent window to the base class.
	 */
	public AddNodesSubComponetFromHyperV()
	{
		initContent();		
	}
	public AddNodesSubComponetFromHyperV(IAddNodesService parentWindow) {
		super(parentWindow);
		
		initContent();
	}
    /**
     * Creates the shared handlers before the pages, because the page builders attach them to
     * fields. It then adds the pages in the order the flow expects and finally starts the
     * asynchronous load of saved servers.
     */
    public void initContent()
    {
        keyUpHandler = new KeyUpHandler()
        {

            @Override
            public void onKeyUp(KeyUpEvent event)
            {
                refreshBtnStatus();

            }
        };

        blueHandler = new BlurHandler()
        {

            @Override
            public void onBlur(BlurEvent event)
            {
                refreshBtnStatus();
            }
        };

        contentLayout = new CardLayoutContainer();
        setWidget(contentLayout);

        contentLayout.add(getPageOne());
        contentLayout.add(getPageTwo());
        contentLayout.add(getPageThree());
        initEntry();
    }
	/**
	 * Builds the connection form. The site label and site name widgets are not declared here and
	 * come from the base class.
	 */
	private Container getPageOne() {
	    pageOne = new VerticalLayoutContainer();
	    pageOne.setStyleName("blueBackground");
	    VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
	    cPanel.setVBoxLayoutAlign(VBoxLayoutAlign.CENTER);
	    cPanel.setPack(BoxLayoutPack.CENTER);

		cPanel.ensureDebugId("3052bd98-3c69-45d3-bfa7-0cb006543029");
	    FlexTable connectTable = new FlexTable();
	    connectTable.setCellSpacing(10);
	    connectTable.setWidget(0, 1, sitelabel);
	    connectTable.setWidget(0, 2, siteName);
	    connectTable.setWidget(1, 1, new LabelToolItem(ComponentNode.getUIConsts().addNodeFromHyperVFieldName()));
	    serverNameField = new StringComboBox();
	    serverNameField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5cf2");
	    serverNameField.setWidth(160);
	    serverNameField.setClearValueOnParseError(false);
	    serverNameField.setAllowBlank(false);
	    serverNameField.addKeyUpHandler(keyUpHandler);
	    // With ALL, the trigger lists every saved server, not only those matching the text already
	    // typed.
	    serverNameField.setTriggerAction(TriggerAction.ALL);
	    serverNameField.focus();	    
	    // Picking a saved server fills its stored user name and password, so Connect can be used
	    // without typing them.
	    serverNameField.addSelectionHandler(new SelectionHandler<String>() {
			public void onSelection(SelectionEvent<String> event) {
				String selectedServer = event.getSelectedItem();
				refreshByServerName(selectedServer);
			}
		});
	    serverNameField.addBlurHandler(blueHandler);
	    connectTable.setWidget(1, 2, serverNameField);
	    
	    connectTable.setWidget(2, 1, new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Username()));
	    userNameField = new TextField();
	    userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
	    userNameField.setWidth(160);
	    userNameField.setAllowBlank(false);	
	    userNameField.addKeyUpHandler(keyUpHandler);
	    // Both login fields start from the global defaults. The password is set only when a global
	    // default exists, so otherwise it stays blank and Connect stays disabled.
	    userNameField.setValue(UIContext.getGlobalDefaultUser());
	    userNameField.addBlurHandler(blueHandler);	    
	    userNameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));	   
	    connectTable.setWidget(2, 2, userNameField);
	    
	    connectTable.setWidget(3, 1, new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Password()));
	    passwordField = Gxt3Factory.createPasswordField();
	    passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
	    passwordField.setWidth(160);
	    passwordField.setAllowBlank(false);
	    passwordField.addKeyUpHandler(keyUpHandler);	  
	    passwordField.addBlurHandler(blueHandler);
	    if(UIContext.hasGlobalDefaultPassword()){
	    	passwordField.setValue(UIContext.getGlobalDefaultPassword());
	    }
	    
	    connectTable.setWidget(3, 2, passwordField);
	    
	    cPanel.add(connectTable);

	    HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
		addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");

	    addToListContainer.setPack(BoxLayoutPack.END);
		addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
	    
	    // Connect starts the flow: protection-type lookup, then VM discovery.
	    btConnect = new TextButton(ComponentNode.getUIConsts().addNodeConnect());
	    btConnect.addSelectHandler(new SelectHandler()
	    {

	        @Override
	        public void onSelect(SelectEvent event)
	        {
	            getServerProtectionType();
	        }
	    });
	    // Starts disabled; refreshBtnStatus or a combo selection enables it.
	    btConnect.setEnabled(false);
	    addToListContainer.add(btConnect, new BoxLayoutData(new Margins(5, 0, 0, 0)));
	    
	    pageOne.add(cPanel,  new VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));
	    pageOne.add(addToListContainer,  new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));

	    return pageOne;
	}    
	
    /**
     * Progress page shown while the VM list loads. elapsedTime is created first because
     * updateMonitorStatus writes to it on every tick.
     */
    private Container getPageTwo() {
    	elapsedTime = new LabelToolItem();
	    pageTwo = new VerticalLayoutContainer();
	    pageTwo.setStyleName("blueBackground");
	    VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
	    cPanel.setVBoxLayoutAlign(VBoxLayoutAlign.CENTER);
	    cPanel.setPack(BoxLayoutPack.CENTER);
	    // The label text is set by loadVMList to name the server being browsed.
	    browseServerText = new LabelToolItem();
	    cPanel.add(browseServerText);
	    
	    FlexTable monitorTable = new FlexTable();
	    monitorTable.setWidget(1, 1, new LabelToolItem(ComponentNode.getUIConsts().discoveryElapsedTime()));
        monitorTable.setWidget(1, 2, elapsedTime);
        cPanel.add(monitorTable);
        
	    pageTwo.add(cPanel, new VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));
	    return pageTwo;
    }

    /**
     * Builds the result page: filter box, checkable tree, optional validation credentials, and the
     * Back and Add to List buttons.
     */
    private Container getPageThree() {
        pageThree = new VerticalLayoutContainer();
        pageThree.setStyleName("blueBackground");
        // The store identifies models by their toString value, so two items whose toString values
        // match are treated as the same model.
        class KeyProvider implements ModelKeyProvider<DiscoveryVirtualMachineInfo> {

			@Override
			public String getKey(DiscoveryVirtualMachineInfo item) {
				return item.toString();
			}
        	
        }

        store = new TreeStore<DiscoveryVirtualMachineInfo>(new KeyProvider());
        
        // Cluster and server rows always pass the filter, so the parent rows of matching VMs stay
        // visible. A VM passes when its name contains the filter text, ignoring case; for example,
        // "sql" matches "PROD-SQL01".
        StoreFilterField<DiscoveryVirtualMachineInfo> filter = new StoreFilterField<DiscoveryVirtualMachineInfo>() {

            @Override
            protected boolean doSelect(
                    Store<DiscoveryVirtualMachineInfo> store,
                    DiscoveryVirtualMachineInfo parent,
                    DiscoveryVirtualMachineInfo item, String filter)
            {
            	 if (HypervEntityType.HypervCluster.getValue() == item.getVmType() || HypervEntityType.HypervServer.getValue() == item.getVmType())
                 {
                    return true;
                 }

                if (item.getVmName().toLowerCase()
                        .contains(filter.toLowerCase()))
                {
                    return true;
                }
                
                return false;
            }

        };
        filter.setEmptyText(ComponentNode.getUIConsts().searchNode());
        filter.bind(store);

        // Sorts by vmType in descending order, so rows with a higher type value come first. Rows
        // with equal types are ordered by name ignoring case, so "alpha" sorts before "Beta".
        Comparator<DiscoveryVirtualMachineInfo> comparator = new Comparator<DiscoveryVirtualMachineInfo>()
        {
            @Override
            public int compare(DiscoveryVirtualMachineInfo o1,
                    DiscoveryVirtualMachineInfo o2)
            {
                int ret = o2.getVmType() - o1.getVmType();
                if (ret == 0)
                {
                    return o1.getVmName().compareToIgnoreCase(o2.getVmName());
                }
                return ret;
            }
        };
        store.addSortInfo(new Store.StoreSortInfo<DiscoveryVirtualMachineInfo>(comparator, SortDir.ASC));

        // The value provider hands the whole model to the cell so it can read both the name and
        // the validation state. setValue does nothing because the tree is never edited in place.
        tree = new Tree<DiscoveryVirtualMachineInfo, DiscoveryVirtualMachineInfo>(
                store,
                new ValueProvider<DiscoveryVirtualMachineInfo, DiscoveryVirtualMachineInfo>()
                {
                    public DiscoveryVirtualMachineInfo getValue(
                            DiscoveryVirtualMachineInfo object)
                    {
                        return object;
                    }

                    public void setValue(DiscoveryVirtualMachineInfo object,
                    		DiscoveryVirtualMachineInfo value)
                    {
                    }

                    public String getPath()
                    {
                        return "name";
                    }
                });

        // Draws the name plus a status icon. A null isPasswordVerified means not yet validated, so
        // no icon is shown. False shows the failed icon. True shows a warning ("skipped") when the
        // result is NotAppliedToNonWindowsOS or NotReachable, and the OK icon otherwise.
        WidgetCell<DiscoveryVirtualMachineInfo> cell = new WidgetCell<DiscoveryVirtualMachineInfo>() {

            @Override
            protected Object render(Context context, DiscoveryVirtualMachineInfo value)
            {
				ImageResource icon = null;
				String tooltip = "";
				if (value.isPasswordVerified() != null) {
					if (value.isPasswordVerified()) {
						if (value.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString() || value.getValidationResult() == AdminAccountValidationResult.NotReachable.toString())

						{
							icon = ComponentNode.getImagebundles().status_warning_16x16();
							tooltip = ComponentNode.getUIConsts().validateTooltipStatusSkipped();

						} else {
							icon = ComponentNode.getImagebundles().status_okay_16x16();
							tooltip = ComponentNode.getUIConsts().validateTooltipStatusSuccessful();
						}
					} else {
						icon = ComponentNode.getImagebundles().status_failed_16x16();
						tooltip = ComponentNode.getUIConsts().validateTooltipStatusFailed();
					}
				}                    
                
                HBoxLayoutContainer c = new HBoxLayoutContainer();
                c.setPadding(new Padding(5));
                c.setHBoxLayoutAlign(HBoxLayoutAlign.TOP);
                c.add(new Label(value.getVmName()), new BoxLayoutData(
                        new Margins(0, 5, 0, 0)));
                if (icon != null)
                {
                    Image image = new Image(icon);
					image.setTitle(tooltip);
                    c.add(image, new BoxLayoutData(new Margins(0, 5, 0, 0)));
                }

                return c;
            }
        };
        tree.setCell(cell);
        // With the TRI cascade set below, checking a cluster or host checks all of its children,
        // and a partly checked parent shows a mixed state. Add to List still filters out the host
        // and cluster rows themselves.
        tree.setCheckable(true);
        tree.getStyle().setNodeOpenIcon(ComponentNode.getImagebundles().vsphere_esx());
        tree.getStyle().setNodeCloseIcon(ComponentNode.getImagebundles().vsphere_esx());
        // The icon depends only on vmType: cluster, server, or anything else is shown as a VM.
        tree.setIconProvider(new IconProvider<DiscoveryVirtualMachineInfo>() {

            @Override
            public ImageResource getIcon(DiscoveryVirtualMachineInfo model)
            {
            	if (model.getVmType() == HypervEntityType.HypervCluster.getValue())
            		return ComponentNode
                            .getImagebundles()
                            .HypervCluster();
            	else if (model.getVmType() == HypervEntityType.HypervServer.getValue())
            		return ComponentNode
                            .getImagebundles()
                            .HypervHost();
                return ComponentNode
                        .getImagebundles()
                        .HypervVM();
            }
        });

        tree.setCheckStyle(Tree.CheckCascade.TRI);

        VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();

        contentPanel.add(filter, new VerticalLayoutData(1, -1, new Margins()));

        SimpleContainer gridContainer = new SimpleContainer();
        gridContainer.getElement().setAttribute("style","background-color:white");
        gridContainer.setBorders(true);
        gridContainer.add(tree);
        
        FlexTable table = new FlexTable();
        LabelToolItem labelUserName = new LabelToolItem();
		labelUserName.ensureDebugId("86428fec-912f-4c19-bf3a-4e5400317138");
		labelUserName.setLabel(ComponentNode.getUIConsts().newUserName());
		table.setWidget(1, 1, labelUserName);
		validateUserName = new TextField();
		validateUserName.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
        validateUserName.setWidth(110);
        validateUserName.setValue(UIContext.getGlobalDefaultUser());
        validateUserName.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
        validateUserName.setEnabled(false);
        table.setWidget(1, 2, validateUserName);
        
        LabelToolItem labelPassword = new LabelToolItem();
		labelPassword.setLabel(ComponentNode.getCommonConstants().password());
		table.setWidget(1, 3, labelPassword);
        validatePassword  = Gxt3Factory.createPasswordField();
        validatePassword.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
        validatePassword.setWidth(110);
        validatePassword.setEnabled(false);
        if(UIContext.hasGlobalDefaultPassword()){
        	validatePassword.setValue(UIContext.getGlobalDefaultPassword());
        }
        table.setWidget(1, 4, validatePassword);
        
        contentPanel.add(gridContainer, new VerticalLayoutData(1, 1, new Margins()));
        HBoxLayoutContainer sc = new HBoxLayoutContainer();
        CheckBox validateCredentailCheckBox= new CheckBox();
        // The checkbox enables the validation credentials and stores the choice that Add to List
        // reads.
        validateCredentailCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				needValidateCredential = event.getValue();
				validateUserName.setEnabled(needValidateCredential);
				validatePassword.setEnabled(needValidateCredential);
				refreshBtnStatus();
			}
		});
        LabelToolItem label = new LabelToolItem(ComponentNode.getUIConsts().nodeCredentialDesc());
        label.getElement().setAttribute("style", "white-space:normal");
        sc.setHeight(60);
        label.setHeight(60);
        sc.add(validateCredentailCheckBox,new BoxLayoutData(new Margins(13,0,0,0)));
        sc.add(label,new BoxLayoutData(new Margins(0,0,0,0)));
        contentPanel.add(sc,new VerticalLayoutData(1,-1,new Margins(0,0,0,0)));
        contentPanel.add(table, new VerticalLayoutData(-1, -1, new Margins(0,0,0,0)));

        HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
		addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");

		addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.TOP);
        BoxLayoutData flex = new BoxLayoutData(new Margins(5, 0, 0, 0));
        flex.setFlex(1);

        btBack = new TextButton(ComponentNode.getUIConsts().browseSettings());
        // Returns to the connection form and empties the tree, so a later browse never shows rows
        // from the previous server.
        btBack.addSelectHandler(new SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
            	contentLayout.setActiveWidget(pageOne);
            	store.clear();
            }
        });
        btAddtoList = new TextButton(ComponentNode.getUIConsts().addToList());
        // Counts and prepares the VMs to validate, or adds them directly. Host and cluster rows
        // are always skipped. Example: checking a cluster with two hosts and five VMs gives
        // validateNodeCount 5 and five validations, and the mask is removed after the fifth one
        // finishes.
        btAddtoList.addSelectHandler(new SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
            	validateNodeCount = 0;
            	// Nothing is checked, so nothing happens and the counter stays at zero.
            	List<DiscoveryVirtualMachineInfo> lstSelected = tree.getCheckedSelection();            	
            	if(lstSelected.size() == 0){
            		return;            		
            	}
            	if(needValidateCredential){            		
					for(DiscoveryVirtualMachineInfo item : lstSelected ){
						if(item.getVmType() != HypervEntityType.HypervCluster.getValue() &&
								item.getVmType() != HypervEntityType.HypervServer.getValue()){
							// The credentials are stored on the model itself, and update plus
							// commitChanges make the tree see the change. createRegistrationNode
							// later reads these values as the node's own login.
							item.setUserName(validateUserName.getValue());
							item.setPassword(validatePassword.getValue());
							validateNodeCount++;
							tree.getStore().update(item);
							tree.getStore().commitChanges();
						}
					}
					// validateNodeCount is set before verifyAccount starts, because validations
					// that finish synchronously decrement it at once.
					if(validateNodeCount > 0){
						verifyAccount(tree.getCheckedSelection());
					}
            	}else{
            		// Without validation, each VM is registered with whatever user name and
            		// password its model already holds.
            		for(DiscoveryVirtualMachineInfo data : lstSelected ){
    					
    					if(data.getVmType() != HypervEntityType.HypervCluster.getValue() &&
    							data.getVmType() != HypervEntityType.HypervServer.getValue()){
    						
    						parentWindow.addToNodeList(createRegistrationNode(data));
    					}
    				}
            	} 
            }
        });

        addToListContainer.add(btBack, new BoxLayoutData(new Margins(5, 0, 0, 10)));
        addToListContainer.add(new LabelToolItem(), flex);
        addToListContainer.add(btAddtoList, new BoxLayoutData(new Margins(5, 0, 0, 0)));
        pageThree.add(contentPanel,  new VerticalLayoutData(1, 1, new Margins(10, 10, 10, 10)));
        pageThree.add(addToListContainer, new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));
        return pageThree;
    }

    /**
     * btConnect is null until getPageOne reaches its creation, and the handlers that call this
     * method are attached to fields earlier. Connect is enabled only when server name, user name
     * and password all have a non-null, non-empty current value.
     */
    private void refreshBtnStatus()
    {
        if (btConnect != null)
        {
            if (serverNameField.getCurrentValue() == null ||
            		"".equals(serverNameField.getCurrentValue()) ||
            		userNameField.getCurrentValue() == null ||
            		"".equals(userNameField.getCurrentValue()) ||
            		passwordField.getCurrentValue() == null ||
            		"".equals(passwordField.getCurrentValue()))
            {
                btConnect.setEnabled(false);
            } else
                btConnect.setEnabled(true);
        }

    }

    /**
     * Loads the saved Hyper-V servers for the current gateway. The gateway id stays 0 when there
     * is no gateway constant or it has no id.
     */
    private void initEntry(){
    	
        GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
        int gatewayId = 0;
        if ((null != gatewayEntity) && (null != gatewayEntity.getId())) {
            gatewayId = gatewayEntity.getId().getRecordId();
        }
        
    	NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    	nodeService.getHyperVInfoList(gatewayId, new BaseAsyncCallback<List<EsxVSphere>>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}
			// Keeps the list for refreshByServerName and adds each host name to the server combo.
			public void onSuccess(List<EsxVSphere> serverList) {              
		        lstEntry = serverList;
		        for (EsxVSphere entry : serverList)
		            serverNameField.add(entry.getHostname());
			}			
		});
    }
    /**
     * Uses exact host-name matching. If several saved entries share a host name, the last match
     * wins, because the loop does not stop early.
     */
    private void refreshByServerName(String serverName){
    	for(EsxVSphere entry : lstEntry){
    		if(entry.getHostname().equals(serverName)){
    			userNameField.setValue(entry.getUsername());
    			passwordField.setValue(entry.getPassword());
    			 if (btConnect != null) {
    				 btConnect.setEnabled(true);
    				 }
    		}
    	}
    }
    /**
     * Asks the server which protection type it uses, with the page-one credentials and the current
     * gateway. The result decides how loadVMList builds the tree.
     */
    private void getServerProtectionType(){
    	DiscoveryHyperVOption option = new DiscoveryHyperVOption();
        option.setServerName(serverNameField.getValue());
        option.setUsername(userNameField.getValue());
        option.setPassword(passwordField.getValue());
        option.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        mask(ComponentNode.getUIConsts().validatingAndSaving());
    	NodeManager.getInstance().getNodeService().getHyperVProtectionType(option, new BaseAsyncCallback<HypervProtectionType>() {

			@Override
			public void onFailure(final Throwable caught) {
				// Only the five listed error codes get a confirmation dialog. Any other business
				// error returns to page one, clears the password and falls back to the default
				// failure handling.
				if (caught instanceof BusinessLogicException) {
					final BusinessLogicException businessLogicException = (BusinessLogicException) caught;
					final String errorCode = businessLogicException.getErrorCode();
					if (!errorCode.equals("12884901979")
							&& !errorCode.equals("12884901988")
							&& !errorCode.equals("12884901989")
							&& !errorCode.equals("12884902018")
							&& !errorCode.equals("12884902019")) {
						contentLayout.setActiveWidget(pageOne);
						passwordField.clear();
						unmask();
						super.onFailure(caught);
					} else {
						// The dialog does not block, so unmask runs right after it opens, and the
						// choice is handled later in the hide handler.
						Gxt3Factory.showConfirmMessageBox(ComponentNode.getUIConsts().newAddNodesHeader(),

						businessLogicException.getDisplayMessage(), new DialogHideHandler() {
							public void onDialogHide(DialogHideEvent event) {
								// The first listed code is handled the opposite way from the other
								// four. Yes on that code returns to page one, while Yes on any of
								// the other four browses as a standalone server. Any other answer
								// does the reverse.
								if (event.getHideButton() == PredefinedButton.YES) {
									if (errorCode.equals("12884901979")) {
										// skip operation
										contentLayout.setActiveWidget(pageOne);
										passwordField.clear();
									} else {
										loadVMList(HypervProtectionType.STANDALONE);
									}
								} else {
									if (errorCode.equals("12884901988")
											|| errorCode.equals("12884901989")
											|| errorCode
													.equals("12884902018")
											|| errorCode.equals("12884902019")) {
										contentLayout.setActiveWidget(pageOne);
										passwordField.clear();
									} else
											loadVMList(HypervProtectionType.STANDALONE);
								}
							}
						});
						unmask();
					}
				} else {
					// Errors that are not business errors only remove the mask and use the default
					// handling, leaving the current page as it is.
					unmask();
					super.onFailure(caught);
				}
			}

			@Override
			public void onSuccess(HypervProtectionType result) {
				unmask();
				loadVMList(result);
			}
    		
    	});
    }
    /**
     * Switches to the progress page and starts the timer before the call, so the elapsed time
     * covers the whole discovery. option is final because the success callback reads its
     * protection type.
     */
    private void loadVMList(HypervProtectionType type){
    	
        final DiscoveryHyperVOption option = new DiscoveryHyperVOption();
        option.setServerName(serverNameField.getValue());
        option.setUsername(userNameField.getValue());
        option.setPassword(passwordField.getValue());
        option.setHypervProtectionType(type);
        option.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        browseServerText.setLabel(ComponentNode.getUimessages().browseHypervisor(serverNameField.getValue()));
        contentLayout.setActiveWidget(pageTwo);
        startMonitorTimer();
    	NodeManager.getInstance().getNodeService().getVMListFromHyperV(option, new BaseAsyncCallback<List<DiscoveryVirtualMachineInfo>>() {

			@Override
			public void onFailure(Throwable caught) {
				// On failure the timer is stopped, the user returns to the form, and the password
				// is cleared so it has to be entered again.
				passwordField.clear();
				stopMonitorTimer();
				contentLayout.setActiveWidget(pageOne);
				super.onFailure(caught);
			}
			@Override
			public void onSuccess(List<DiscoveryVirtualMachineInfo> result) {
				stopMonitorTimer();
				contentLayout.setActiveWidget(pageThree);
                store.clear();

                // A new root row is always created. Its name and type depend on the protection
                // type, and every discovered item goes beneath it.
                DiscoveryVirtualMachineInfo root = new DiscoveryVirtualMachineInfo();
                store.add(root);
                if (option.getHypervProtectionType() == HypervProtectionType.STANDALONE) {

                    // Standalone: the root is named after the server and every VM is a direct
                    // child.
                    root.setVmName(serverNameField.getValue());
                    root.setVmType(HypervEntityType.HypervServer.getValue());

                    for (DiscoveryVirtualMachineInfo item : result)
                    {
                        store.add(root, item);
                    }
                }
                else {
                    // Cluster: the root takes the first result's cluster virtual name followed by
                    // the clustered-VMs label in parentheses. An empty result leaves only the
                    // parenthesised label.
                    root.setVmName((result.isEmpty() ? "" : result.get(0).getClusterVirtualName()) + "(" + ComponentNode.getUIConsts().clusteredvms() + ")");
                    root.setVmType(HypervEntityType.HypervCluster.getValue());
                    // Maps each host name to its host row, so VMs on the same host share one
                    // parent that is created on first sight. Example: VM1 and VM3 on hostA, VM2 on
                    // hostB, and a standalone-in-cluster VM4 give root → hostA (VM1, VM3), hostB
                    // (VM2), and VM4 directly under the root.
                    Map<String, DiscoveryVirtualMachineInfo> childHypervServers = new HashMap<String, DiscoveryVirtualMachineInfo>();
                    for (DiscoveryVirtualMachineInfo item : result) 
                    {
                        if (item.getVmType() != HypervEntityType.HypervStandAloneVMINCluster.getValue()) {
                            if (!childHypervServers.containsKey(item.getVmEsxHost())) {
                                DiscoveryVirtualMachineInfo hypervData = new DiscoveryVirtualMachineInfo();
                                hypervData.setVmName(item.getVmEsxHost());
                                hypervData.setVmType(HypervEntityType.HypervServer.getValue());
                                childHypervServers.put(item.getVmEsxHost(), hypervData);
                                store.add(root, hypervData);
                                store.add(hypervData, item);
                            }
                            else {
                                DiscoveryVirtualMachineInfo hypervServer = childHypervServers.get(item.getVmEsxHost());
                                store.add(hypervServer, item);

                            }
                        }
                        else {
                            store.add(root, item);
                        }
                    }
                }
			}
    		
    	});
    }
    /**
     * Shows the first tick at once, so the label reads one interval as soon as page two appears.
     * After that it updates every REFRESH_INTERVAL seconds.
     */
    protected void startMonitorTimer()
    {
    	updateMonitorStatus();
        timer = new Timer()
        {
            @Override
            public void run()
            {
            	updateMonitorStatus();
            }
        };

        timer.schedule(REFRESH_INTERVAL * 1000);
        timer.scheduleRepeating(REFRESH_INTERVAL * 1000);
    }
    /**
     * Adds one interval and shows the total. For example, the immediate tick plus three timer
     * ticks make elapsedSeconds 4, which is passed as 4000 milliseconds.
     */
    protected void updateMonitorStatus()
    {
        elapsedSeconds += REFRESH_INTERVAL;

        elapsedTime.setLabel(Utils.milseconds2String(elapsedSeconds * 1000));
    }
    /**
     * Stops the ticks and resets the counter, so the next browse starts again from zero.
     */
    protected void stopMonitorTimer()
    {

        timer.cancel();

        elapsedSeconds = 0;

    }
    /**
     * Applies one mask for the whole batch and starts one validation per VM. Host and cluster rows
     * are skipped here just as in the counting loop, so the number of calls matches
     * validateNodeCount.
     */
    protected void verifyAccount(List<DiscoveryVirtualMachineInfo> lstData){
    	
		mask(ComponentNode.getUIConsts().validateUsernamePassword());
		for (DiscoveryVirtualMachineInfo item : lstData) {
			if (item.getVmType() != HypervEntityType.HypervCluster.getValue()
					&& item.getVmType() != HypervEntityType.HypervServer.getValue()) {
				
				validateCredential(item);
			}
		}
    }

	
	/**
	 * Every exit path updates the row, decrements validateNodeCount and removes the mask at zero.
	 * Only a failed remote check leaves the VM off the node list.
	 */
	protected void validateCredential(DiscoveryVirtualMachineInfo item) {

		final DiscoveryVirtualMachineInfo oitem = item;
		String hostName = item.getVmHostName();
		String userName = item.getUserName();
		String password = item.getPassword();
		
		// A VM whose guest OS string does not contain "windows" (case-insensitive) is marked as
		// not applicable and added without a remote check. This test comes before the running
		// check, so a stopped non-Windows VM also gets this result.
		if (oitem.getVmGuestOS().toLowerCase().contains("windows") == false){
			oitem.setPasswordVerified(true);
			oitem.setValidationResult(AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString());
			tree.getStore().update(oitem);
			tree.getStore().commitChanges();
			validateNodeCount--;
			if(validateNodeCount == 0){
				unmask();
			}
			
			parentWindow.addToNodeList(createRegistrationNode(oitem));
			refreshBtnStatus();
			return;
		}else if (oitem.isbRunning() == false)
		{
			oitem.setPasswordVerified(true);
			oitem.setValidationResult(AdminAccountValidationResult.NotReachable.toString());
			tree.getStore().update(oitem);
			tree.getStore().commitChanges();
			validateNodeCount--;
			if(validateNodeCount == 0){
				unmask();
			}
			
			parentWindow.addToNodeList(createRegistrationNode(oitem));
			refreshBtnStatus();
			return;
		}
	
		
		GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
		// The remote check targets the VM's host name with the credentials copied onto the item by
		// Add to List.
		NodeManager.getInstance().getNodeService().validateAdminAccount(gateway, hostName, userName, password, new BaseAsyncCallback<AdminAccountValidationResult>() {
			
			@Override
			public void onFailure(Throwable caught) {
				oitem.setPasswordVerified(false);
				tree.getStore().update(oitem);
				tree.getStore().commitChanges();
				validateNodeCount--;
				if(validateNodeCount == 0){
					unmask();
				}
				
				// let this node not be added, so don't call addToNodeList on failure case.
				refreshBtnStatus();
			}			
			@Override
			public void onSuccess(AdminAccountValidationResult result) {
				super.onSuccess(result);
				
				// Any result the service returns counts as verified. The result text is stored so
				// the cell can pick its icon, and the VM is added.
				oitem.setPasswordVerified(true);
				oitem.setValidationResult(result.toString());
				tree.getStore().update(oitem);
				tree.getStore().commitChanges();
				validateNodeCount--;
				if(validateNodeCount == 0){
					unmask();
				}
				parentWindow.addToNodeList(createRegistrationNode(oitem));
				refreshBtnStatus();
			}
		});
		
	}
	
    /**
     * Wraps a discovered VM as a Hyper-V node registration. The node login comes from the model,
     * while the discovery option carries the VM's host name with the page-one credentials. The
     * cluster flag is set only for the HypervStandAloneVMINCluster type.
     */
    private NodeRegistrationInfo createRegistrationNode(DiscoveryVirtualMachineInfo data){
    	NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
        nodeInfo.setNodeName(data.getVmHostName());
        nodeInfo.setUsername(data.getUserName());
        nodeInfo.setPassword(data.getPassword());
        nodeInfo.setVMWareVM(false);
        nodeInfo.setHyperVVM(true);
        if (data
                .getVmType() == HypervEntityType.HypervStandAloneVMINCluster.getValue())
        {
            nodeInfo.setHyperVClusterVM(true);
        }
        nodeInfo.setPhysicsMachine(false);

        VMRegistrationInfo vm = new VMRegistrationInfo();
        vm.setNodeInfo(createNodeInfoFromModel(data));
        vm.setVmInfo(data);

        DiscoveryESXOption option = new DiscoveryESXOption();
        option.setEsxServerName(data.getVmEsxHost());
        option.setEsxUserName(userNameField.getValue());
        option.setEsxPassword(passwordField.getValue());
        nodeInfo.setVmRegistrationInfo(vm);
        nodeInfo.setDiscoveryESXOption(option);
        nodeInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());

        return nodeInfo;
    }
	/**
	 * Builds the nested node record inside the VM registration from the same model fields and the
	 * current gateway, with the same Hyper-V and cluster flags as the outer record.
	 */
	protected NodeRegistrationInfo createNodeInfoFromModel(DiscoveryVirtualMachineInfo model) {
		NodeRegistrationInfo node = new NodeRegistrationInfo();
		node.setNodeName(model.getVmHostName());
		node.setUsername(model.getUserName());
		node.setPassword(model.getPassword());
		node.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        node.setVMWareVM(false);
        node.setHyperVVM(true);
        if (model
                .getVmType() == HypervEntityType.HypervStandAloneVMINCluster
                .getValue())
        {
            node.setHyperVClusterVM(true);
        }
        return node;
	}
	/**
	 * Supplies the label the parent window shows for this add-node source.
	 */
	@Override
	public String getName() {
		return ComponentNode.getUIConsts().addTypeHyperV();
	}
}
