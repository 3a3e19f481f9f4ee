package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CsvParser;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.AddNodeModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResultWithMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent.BlurHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent;
import com.sencha.gxt.widget.core.client.event.SubmitCompleteEvent.SubmitCompleteHandler;
import com.sencha.gxt.widget.core.client.form.FileUploadField;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Two cards live in contentLayout, one for the upload and one for the results. Handlers in both
 * cards use fields built by initContent, so both constructors call it before the panel can be
 * shown.
 */
@SuppressWarnings("serial")
public class AddNodesSubComponetFromFile extends AddNodeBaseSubComponet
{

	/**
	 * Shows one page at a time: the upload button switches to pageTwo before it submits, and the
	 * browse button switches back to pageOne.
	 */
	private CardLayoutContainer contentLayout;
	private VerticalLayoutContainer pageOne;
	private VerticalLayoutContainer pageTwo;

	private TextField userNameField;
	private PasswordField passwordField;

	private TextButton btUpload;
	private TextButton btApply;
	private TextButton btBrowse;
	private TextButton btAddtoList;
	private FileUploadField externalFileField;
	
	private Grid<AddNodeModelData> grid;
	/**
	 * Relative action of the upload form; whatever body the server returns reaches
	 * onUploadFinished as the submit result string.
	 */
	private static final String UPLOAD_URL = "importNode";
	private static final int MAX_IMPORTED_NODES = 1000;

	public AddNodesSubComponetFromFile(IAddNodesService parentWindow)
	{
		super(parentWindow);
		initContent();
	}

	/**
	 * Builds the same two pages as the other constructor, but without passing a parent window to
	 * the base constructor.
	 */
	public AddNodesSubComponetFromFile()
	{
		initContent();
	}

    /**
     * Checked before each further batch in the validation callbacks, so after setClosed(true) no
     * new requests are sent.
     */
    private boolean isClosed = false;

	/**
	 * Set by createColumns and read by initializeGrid to pick the auto-expanding column, so the
	 * columns must be created before that check.
	 */
	private ColumnConfig<AddNodeModelData, AddNodeModelData> userNameConfig;

    private KeyUpHandler keyUpHandler;
    /**
     * One key-up handler and one blur handler are shared by the username and password fields, so
     * typing or leaving either field re-evaluates both buttons.
     */
    private BlurHandler blueHandler;
	/**
	 * The handlers are created before the pages are built because getResultPage attaches them to
	 * the credential fields as it builds them.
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
            }};            
        
        contentLayout = new CardLayoutContainer();
        setWidget(contentLayout);

		// The upload page is added first and the results page second; each page's buttons refer to
		// the other page only when clicked, after both exist.
		contentLayout.add(getUploadPage());
		contentLayout.add(getResultPage());
	}

	private Container getUploadPage()
	{
		pageOne = new VerticalLayoutContainer();
		pageOne.setStyleName("blueBackground");
		pageOne.ensureDebugId("c88b9606-35cc-4c54-80f9-3ad2b5f8e322");
		HBoxLayoutContainer cPanel = new HBoxLayoutContainer();
		cPanel.ensureDebugId("96ca4c33-35b6-4022-b9dd-44f6572dda13");
		cPanel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		cPanel.setPack(BoxLayoutPack.CENTER);

		final FormPanel uploadPanel = new FormPanel();
		uploadPanel.ensureDebugId("f49aff97-1a5a-4e15-ba62-5b23d1a2b2e8");
		// Multipart POST is needed so the browser sends the file contents under the field name
		// "importNodeFile".
		uploadPanel.setEncoding(FormPanel.Encoding.MULTIPART);
		uploadPanel.setMethod(FormPanel.Method.POST);
		uploadPanel.setAction(UPLOAD_URL);
		
		uploadPanel.setWidth(400);
		uploadPanel.setHeight(50);

		// FormPanel returns the response as the document text of its result frame, which is why
		// getCsv strips PRE wrapping and HTML entities before parsing.
		uploadPanel.addSubmitCompleteHandler(new SubmitCompleteHandler()
		{

			@Override
			public void onSubmitComplete(SubmitCompleteEvent event)
			{
				onUploadFinished(event.getResults());
			}
		});

		VerticalLayoutContainer p = new VerticalLayoutContainer();
		uploadPanel.add(p, new MarginData(10));

		LabelToolItem labelDescription = new LabelToolItem();
		labelDescription.ensureDebugId("1b3cce74-38bc-4aa2-ad4b-2dec3fa783bb");
		labelDescription.setLabel(ComponentNode.getUIConsts().addFromFileBrowseTip());
		labelDescription.setWidth(350);
		p.add(labelDescription);

		externalFileField = new FileUploadField();
		externalFileField.ensureDebugId("dc07df5f-9cd6-4f96-b5fe-90eac071e0eb");
		externalFileField.setName("importNodeFile");
		externalFileField.setAllowBlank(false);
        externalFileField.addChangeHandler(new ChangeHandler(){

            @Override
            public void onChange(ChangeEvent event)
            {
                String fieldName = externalFileField.getValue();
                // The suffix test is case-sensitive: "nodes.csv" is accepted, while "nodes.CSV" or
                // "nodes.xlsx" clears the field and shows the allowed-type error.
                if(!fieldName.endsWith(".csv") && !fieldName.endsWith(".txt") ){
                    externalFileField.clear();
                    AlertMessageBox d = new AlertMessageBox(ComponentNode.getCommonConstants().error(), ComponentNode.getUIConsts()
                            .warnInfoAllowedImportFileType());
                    d.show();
                }
            }});
        
		p.add(externalFileField, new VerticalLayoutData(1.0, 1.0, new Margins(4)));
		

		cPanel.add(uploadPanel);

		btUpload = new TextButton(ComponentNode.getUIConsts().addFromFileUpload());
		btUpload.ensureDebugId("16c2b71e-f715-40c9-85ee-47b3a7707e69");
		btUpload.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8D3");
		btUpload.addSelectHandler(new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
			    // With no file chosen the field is validated so its blank error shows and nothing
			    // is sent; otherwise page two is shown first, so the grid is visible when the
			    // result arrives.
			    if(     externalFileField.getValue() == null ||
			            "".equals(externalFileField.getValue())){
			        externalFileField.validate(false);
			    } else {
			        contentLayout.setActiveWidget(pageTwo);
		            uploadPanel.submit();
	                
			    }
				
			}
		});

		HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
		addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
		addToListContainer.setPack(BoxLayoutPack.END);
		addToListContainer.add(btUpload);

		pageOne.add(cPanel, new VerticalLayoutData(1.0, 1.0, new Margins(10, 10, 0, 10)));
		pageOne.add(addToListContainer, new VerticalLayoutData(1.0, -1.0, new Margins(0, 10, 10, 0)));

		return pageOne;
	}

	private Container getResultPage()
	{
		pageTwo = new VerticalLayoutContainer();
		pageTwo.setStyleName("blueBackground");
		pageTwo.ensureDebugId("ef91c6d9-b5d9-4d76-a831-b6a302648bac");
		VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
		contentPanel.ensureDebugId("b708dbdb-b04b-4e58-bd67-ae2dc2d3d48a");

		
		FlexTable topContainer = new FlexTable();
		topContainer.setCellSpacing(10);
		topContainer.ensureDebugId("d04b7ad7-3ea4-4825-95e6-7778fdc69963");
		
		LabelToolItem labelUserName = new LabelToolItem();
		labelUserName.ensureDebugId("37da8112-2dd0-4451-a72d-5e1733c5ccb2");
		labelUserName.setLabel(ComponentNode.getUIConsts().newUserName());
		
		// The credential controls sit in row 1, columns 1 to 5 of the table: user label, user
		// field, password label, password field and the apply button.
		topContainer.setWidget(1, 1, labelUserName);

		this.userNameField = new TextField();
		userNameField.ensureDebugId("6721de0c-1f69-417f-b915-8e6130a102d8");
		userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
		userNameField.setWidth(90);
		// Both fields start with the global default credentials; the password is set only when a
		// global default password exists.
		userNameField.setValue(UIContext.getGlobalDefaultUser());
        userNameField.addKeyUpHandler(keyUpHandler);
        userNameField.addBlurHandler(blueHandler);
        userNameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
		
		topContainer.setWidget(1, 2, userNameField);

		LabelToolItem labelPassword = new LabelToolItem();
		labelPassword.ensureDebugId("4c26bbf8-fd2c-4c8d-9403-1a569b53554b");
        labelPassword.setLabel(ComponentNode.getCommonConstants().password());
		topContainer.setWidget(1, 3, labelPassword);

		this.passwordField = Gxt3Factory.createPasswordField();
		passwordField.ensureDebugId("9cf559b8-6bc5-445e-8b8c-6f35dde8d1d6");
		passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
		passwordField.setWidth(90);
        passwordField.addKeyUpHandler(keyUpHandler);
        passwordField.addBlurHandler(blueHandler);
        if(UIContext.hasGlobalDefaultPassword()){
        	passwordField.setValue(UIContext.getGlobalDefaultPassword());
        }

		topContainer.setWidget(1, 4, passwordField);

		this.btApply = new TextButton(ComponentNode.getUIConsts().addFromFileApplyPassword());
		btApply.ensureDebugId("0ff2829b-d0a7-4679-bb7f-814a2720e9be");
		btApply.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8D3");
		// Starts disabled; refreshBtnStatus enables it once both fields have text and at least one
		// row is selected.
		btApply.setEnabled(false);
		btApply.addSelectHandler(new SelectHandler()
		{

			@Override
			public void onSelect(SelectEvent event)
			{
				applyPassword();
			}
		});

		topContainer.setWidget(1, 5, btApply);

		btBrowse = new TextButton(ComponentNode.getUIConsts().addFromFileBrowse());
		btBrowse.ensureDebugId("6595ce12-54a9-437c-a79d-02bbaf847c78");
		btBrowse.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8D3");

		btBrowse.addSelectHandler(new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				contentLayout.setActiveWidget(pageOne);
			}
		});
		
		
		btAddtoList = new TextButton(ComponentNode.getUIConsts().addToList());
		btAddtoList.ensureDebugId("ddd965a3-1f98-41dd-bf4e-0be175814af0");
		btAddtoList.ensureDebugId("4de91a1f-82ca-4430-b072-83f3fee83fbf");
		btAddtoList.setEnabled(false);
        btAddtoList.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // Each selected row becomes a registration with the row's name and credentials,
                // marked as a physical machine and tied to the current gateway.
                List<AddNodeModelData> lstData = grid.getSelectionModel().getSelectedItems();
                boolean hasError = false;
                boolean hasVerified = false;
                for (AddNodeModelData data : lstData)
                {
                    NodeRegistrationInfo  nodeInfo = new NodeRegistrationInfo();
                    nodeInfo.setNodeName(data.getName());
                    nodeInfo.setUsername(data.getUsername());
                    nodeInfo.setPassword(data.getPassword());
                    nodeInfo.setPhysicsMachine(true);
                    nodeInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
                    
                    // Rows whose verified flag is false or still null are not added. For example,
                    // with three rows selected and two verified, those two are added and a partial
                    // warning appears; with none verified, nothing is added and the no-node
                    // warning appears; with all verified, no message appears.
                    if(Boolean.TRUE.equals(data.getPasswordVerified())){
                        parentWindow.addToNodeList(nodeInfo);
                        hasVerified = true;
                    }else{
                        hasError = true;
                    }
                        
                }
                
                if(hasVerified && hasError){
                    AlertMessageBox d = new AlertMessageBox(ComponentNode.getCommonConstants().warning(), ComponentNode.getUIConsts().addNodesNotVerifiedMessage());
                    d.show();
                }else if(!hasVerified && hasError){
                    AlertMessageBox d = new AlertMessageBox(ComponentNode.getCommonConstants().warning(), ComponentNode.getUIConsts().importNodesNoNodeVerifiedWarning());
                    d.show();
                }
            }
        });


		contentPanel.add(topContainer);
		initializeGrid();
		contentPanel.add(grid, new VerticalLayoutData(1.0, 1.0, new Margins(0, 0, 10, 0)));
		
		pageTwo.add(contentPanel, new VerticalLayoutData(1.0, 1.0, new Margins(0, 10, 0, 10)));
		
		pageTwo.add(getButtonContainerOfPageTwo(), new VerticalLayoutData(1.0, -1.0, new Margins(0, 10, 10, 0)));

		return pageTwo;
	}

	/**
	 * Copies the typed credentials into every selected row and commits each one, so the grid shows
	 * the new user name, then validates the same selection again.
	 */
	private void applyPassword()
	{
	    List<AddNodeModelData> lstSelected = grid.getSelectionModel().getSelectedItems();
        for (AddNodeModelData item : lstSelected){
            item.setUsername(userNameField.getValue());
            item.setPassword(passwordField.getValue());
            grid.getStore().update(item);
            grid.getStore().commitChanges();
        }
	    
		verifyAccount(grid.getSelectionModel().getSelectedItems());
	}

	private Container getButtonContainerOfPageTwo()
	{
		HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
		addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
		addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.TOP);
		
		// The empty label gets flex 1 and takes the spare width, which keeps the browse button at
		// the left and the add-to-list button at the right.
		BoxLayoutData flex = new BoxLayoutData(new Margins(5, 0, 0, 0));
        flex.setFlex(1);
		
		addToListContainer.add(btBrowse, new BoxLayoutData(new Margins(5, 0, 0, 10)));
		addToListContainer.add(new LabelToolItem(), flex);
		addToListContainer.add(btAddtoList, new BoxLayoutData(new Margins(5, 0, 0, 0)));

		return addToListContainer;
	}
	
	protected void validateCredential(List<AddNodeModelData> list){
	    final List<AddNodeModelData> topTen = new ArrayList<AddNodeModelData>();

        // Caps the batch at ten; an empty list gives a batch of zero, which still sends an empty
        // request, and its callback then unmasks the panel.
        int count = list.size() > 10 ? 10 : list.size();
        current+= count;
        maskPanel(ComponentNode.getUimessages().renderingNodeIndicator(current, total));
	    for(int i = 0 ; i < count ; i++){
	        topTen.add(list.get(i));
	    }
	    
	    for(AddNodeModelData data : topTen){
	        list.remove(data);
	    }
	    List<Node> nodeList = new ArrayList<Node>();
	    for(AddNodeModelData data : topTen)
        {
            Node node = new Node();
            node.setHostname(data.getName());
            node.setUsername(data.getUsername());
            node.setPassword(data.getPassword());
            node.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
            nodeList.add(node);
        }
	    
	    // Results are paired with batch rows by position (result i updates topTen row i), so the
	    // service must return them in the order of nodeList.
	    NodeManager.getInstance().getNodeService().validateAdminAccountList(nodeList, new BaseAsyncCallback<List<AdminAccountValidationResultWithMessage>>(){

            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                // A failed request leaves that batch's rows as they were but still moves on to the
                // remaining rows, or unmasks the panel when none remain.
                if(toDoList.size() == 0)
                    unmaskPanel();
                else{
                    if(!isClosed){
                        validateCredential(toDoList);
                    }
                }
                
                refreshBtnStatus();
            }

            @Override
            public void onSuccess(
                    List<AdminAccountValidationResultWithMessage> resultList)
            {
                super.onSuccess(resultList);
                for(int i = 0 ; i < resultList.size() ; i++){
                    AdminAccountValidationResultWithMessage result = resultList.get(i);
                    AddNodeModelData data = topTen.get(i);
                    // Succeed, NotAppliedToNonWindowsOS and NotReachable all count as verified, so
                    // those rows can be added; every other result marks the row unverified. The
                    // stored result picks which icon the verify column shows.
                    if(result.getValidationResult() == AdminAccountValidationResult.Succeed || result.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS
                            || result.getValidationResult() == AdminAccountValidationResult.NotReachable){
                        data.setPasswordVerified(true);
                    }else{
                        data.setPasswordVerified(false);
                    }
                    data.setValidating(false);
                    data.setValidationResult(result.getValidationResult());
		            grid.getStore().update(data);
                }
                grid.getStore().commitChanges();
                

                if(toDoList.size() == 0)
                    unmaskPanel();
                else{
                    // When the component has been closed, the chain stops here and no further
                    // batches are sent.
                    if(!isClosed){
                        validateCredential(toDoList);
                    }
                }
                
                refreshBtnStatus();
                
            }
	        
	    });
	}

	protected void initializeGrid()
	{

		// The store is keyed by node name through the generated property access; onUploadFinished
		// builds its stores the same way.
		ListStore<AddNodeModelData> store = new ListStore<AddNodeModelData>(addNodeProperties.name());
		// createColumns runs as an argument here, so userNameConfig is already set when the check
		// below reads it.
		grid = Gxt3Factory.createMultiSelectGrid(store, createColumns());
		if (this.userNameConfig != null)
		{
			this.grid.getView().setAutoExpandColumn(userNameConfig);
			this.grid.getView().setAutoExpandMin(150);
		}

		grid.ensureDebugId("a65b9c16-0fab-4950-8fff-bf1a1ba4e34c");
        grid.setLoadMask(true);
        grid.setBorders(true);
        grid.getView().setEmptyText(ComponentNode.getUIConsts().registerUnmanagedNodeWindowEmptyText());
        
        grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<AddNodeModelData>(){

            @Override
            public void onSelectionChanged(
                    SelectionChangedEvent<AddNodeModelData> event)
            {
                refreshBtnStatus();                
            }});
	}

	protected List<ColumnConfig<AddNodeModelData, ?>> createColumns()
	{
		List<ColumnConfig<AddNodeModelData, ?>> configs = new ArrayList<ColumnConfig<AddNodeModelData, ?>>();
		WidgetCell<AddNodeModelData> nameCell = new WidgetCell<AddNodeModelData>()
		{
			@Override
			protected Object render(Cell.Context context, AddNodeModelData value)
			{
				return value.getName();
			}
		};
		ColumnConfig<AddNodeModelData, AddNodeModelData> nameConfig =
			Gxt3Factory.createColumnConfig("name", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 150, nameCell,
				false);
		nameConfig.setHideable(false);
		nameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);

		configs.add(nameConfig);

		WidgetCell<AddNodeModelData> userNameCell = new WidgetCell<AddNodeModelData>()
		{
			@Override
			protected Object render(Cell.Context context, AddNodeModelData value)
			{
				return value.getUsername();
			}
		};
		this.userNameConfig =
			Gxt3Factory.createColumnConfig("username", ComponentNode.getCommonConstants().username(), 150, userNameCell,
				false);
		userNameConfig.setHideable(false);
		userNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		configs.add(userNameConfig);

		WidgetCell<AddNodeModelData> verifyCell = new WidgetCell<AddNodeModelData>()
		{
			@Override
			protected Object render(Cell.Context context, AddNodeModelData value)
			{
				Image image = null;
				// Rows never validated have both flags null and render as an empty cell; a row
				// still being validated shows the running icon.
				if(value.getPasswordVerified() == null && value.getValidating() == null){
				    return "";
				}
				if(value.getValidating() != null && value.getValidating() == true){
				    image = new Image(ComponentNode.getImagebundles().deployrunning());
                    image.setTitle(ComponentNode.getUIConsts().validatingNode());
                    return image;
				}
				
				// Verified rows show a success icon only for Succeed; the other two accepted
				// results show a warning icon, each with its own tooltip. Unverified rows show the
				// error icon.
				if (value.getPasswordVerified())
				{
				    if(value.getValidationResult() == AdminAccountValidationResult.Succeed){
    					image = new Image(ComponentNode.getImagebundles().successful());
    					image.ensureDebugId("0ae4b838-a3a1-42f9-8394-b5779c198bc7");
    					image.ensureDebugId("d1079e8f-1c42-4068-8a9d-20bbf32e384d");
    					image.setTitle(ComponentNode.getCommonConstants().validated());
				    }else if(value.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS){
                        image = new Image(ComponentNode.getImagebundles().status_small_warning());
                        image.ensureDebugId("735f03ed-15fc-47ff-a2e6-7ee668f9a8b7");
                        image.ensureDebugId("6b514f3a-f07a-48c2-95d5-67aa0291c99b");
                        image.setTitle(ComponentNode.getUIConsts().validateWarningVMNotWindowsOS());
				    }else{
                        image = new Image(ComponentNode.getImagebundles().status_small_warning());
                        image.ensureDebugId("0e02855b-07dc-4eb0-a053-35cb6db386f5");
                        image.ensureDebugId("5e79aa7c-8ddf-49d3-bfbd-268f9bda9350");
                        image.setTitle(ComponentNode.getUIConsts().validateWarningVMNotReachable());
				    }
				}
				else
				{
					image = new Image(ComponentNode.getImagebundles().error());
					image.ensureDebugId("34f8c69b-be1e-49fa-b841-b27680d29ed3");
					image.ensureDebugId("d081957f-e256-4ddd-a2f1-70c158283ba7");
					image.setTitle(ComponentNode.getCommonConstants().notValidated());
				}
				return image;
			}
		};

		// The column path "validating()" is passed to the factory unchanged; the cell itself
		// decides what is drawn from the whole row.
		ColumnConfig<AddNodeModelData, AddNodeModelData> verifyConfig =
			Gxt3Factory.createColumnConfig("validating()", ComponentNode.getUIConsts().verified(), 70, verifyCell,
				false);
		verifyConfig.setHideable(false);
		verifyConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);

		configs.add(verifyConfig);
		
		return configs;
	}

	/**
	 * Rebuilds the grid from the upload response. Parsing stops at the first null or empty row. A
	 * row with exactly three cells, for example "srv01,admin,secret", becomes a model with name
	 * srv01, user admin and password secret. A row with a cell that is exactly a double quote, or
	 * with a cell count other than three, is skipped and flagged. Rows with a blank name are
	 * skipped without a flag.
	 */
	protected void onUploadFinished(String resultHtml)
	{
		ListStore<AddNodeModelData> store = new ListStore<AddNodeModelData>(addNodeProperties.name());
		String csv = getCsv(resultHtml);
		CsvParser parser = new CsvParser(csv);
		
		List<String> csvRow = parser.getNextRow();
		boolean hasError = false;
		while (csvRow != null && !csvRow.isEmpty())
		{
		    if(csvRow.contains("\"") || csvRow.size() != 3){
		        hasError = true;
                csvRow = parser.getNextRow();
            	continue;
            }		
			// The cell is trimmed before the quotes are stripped, but the text inside the quotes
			// is not trimmed again: ' "srv01" ' becomes srv01, while '" srv01 "' keeps its inner
			// spaces.
			String nodeName = trim(csvRow.get(0).trim());
			if(!nodeName.isEmpty()){
				AddNodeModelData model = new AddNodeModelData();
				model.setName(nodeName);
				if (csvRow.size() >= 2)
				{
					model.setUsername(csvRow.get(1).trim());
                }
				if (csvRow.size() >= 3)
				{
					// The password is kept untrimmed, so leading or trailing spaces in the file
					// are part of it.
					model.setPassword(csvRow.get(2));
				}
				
				store.add(model);
			}

			csvRow = parser.getNextRow();
		}
		if(hasError){
		    // The error box only reports the skipped rows; the valid rows are still loaded,
		    // selected and validated below.
		    Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().invalideCSV());
		}
		grid.reconfigure(store, grid.getColumnModel());
		// Selecting every imported row means validation starts for the whole file at once, and the
		// buttons are enabled through the selection handler.
		grid.getSelectionModel().selectAll();
		verifyAccount(grid.getSelectionModel().getSelectedItems());
	}

    // Strips enclosing double quotes, layer by layer
    private String trim(String source){
        String result = source;        
        while(result.contains("\"") && result.indexOf("\"") < result.lastIndexOf("\"")){
            // Keeps the text between the first and last quote and repeats while two or more quotes
            // remain; a single quote left alone stays in place.
            result = result.substring(result.indexOf("\"") + 1, result.lastIndexOf("\"") );
        }
        return result;
    }
	
    List<AddNodeModelData> toDoList = new ArrayList<AddNodeModelData>();
    Integer total = 0;
    Integer  current = 0;
    
	protected void verifyAccount(List<AddNodeModelData> lstData)
	{
	    // Keeps the caller's list object itself rather than a copy, so validateCredential empties
	    // that list as it sends each batch. total and current are reset here for the progress
	    // text.
	    this.toDoList = lstData;
	    total = toDoList.size();
	    current = 0;
        for(AddNodeModelData data : lstData)
        {
            // Marking every row as validating before the first request makes the whole list show
            // the running icon; each result later clears the flag row by row.
            data.setValidating(true);
            this.grid.getStore().update(data);
        }
        
        this.grid.getStore().commitChanges();
        
        validateCredential(toDoList);
	}

	private void refreshBtnStatus()
	{
		// Apply needs a typed user name, a typed password and at least one selected row;
		// getCurrentValue reads the text as typed, so the state changes on each key-up.
		if (userNameField.getCurrentValue() != null && !"".equals(userNameField.getCurrentValue())
			&& passwordField.getCurrentValue() != null && !"".equals(passwordField.getCurrentValue())
			&& grid.getSelectionModel().getSelectedItems() != null
			&& grid.getSelectionModel().getSelectedItems().size() != 0)
		{
			btApply.setEnabled(true);
		}
		else
		{
			btApply.setEnabled(false);
		}
		
		List<AddNodeModelData> lstSelected  = grid.getSelectionModel().getSelectedItems();
		
		// Add-to-list needs only a selection; verification is checked later, when the button is
		// clicked.
		if (lstSelected != null && lstSelected.size() != 0)
		{
		    btAddtoList.setEnabled(true);
		}
        else
        {
            btAddtoList.setEnabled(false);
        }
	}

	/**
	 * The no-argument mask uses a fixed message, while the overload below shows the batch progress
	 * text built in validateCredential.
	 */
	private void maskPanel()
	{
		if (this != null)
		{
			this.mask(ComponentNode.getUIConsts().validatingAndSaving());
		}
	}
	
	private void maskPanel(String s)
    {
        if (this != null)
        {
            this.mask(s);
        }
    }

	private void unmaskPanel()
	{
		if (this != null)
		{
			this.unmask();
		}
	}

	/**
	 * The upload response arrives as HTML, so a surrounding PRE element is stripped and the three
	 * escaped entities are turned back into characters. The ampersand entity is replaced last so
	 * text such as "&amp;lt;" becomes "&lt;" and is not decoded twice.
	 */
	private String getCsv(String resultHtml)
	{
		if (resultHtml == null)
		{
			return null;
		}
		else
		{
			String csv = resultHtml;
			String prefix = "<PRE>";
			String suffix = "</PRE>";

			// These checks are case-sensitive and only strip an uppercase PRE at the very ends;
			// filterPre then removes any PRE tag left, in any case and anywhere in the text.
			if (csv.startsWith(prefix))
			{
				csv = csv.substring(prefix.length());
			}

			if (csv.endsWith(suffix))
			{
				csv = csv.substring(0, csv.length() - suffix.length());
			}
			
			csv = filterPre(csv);

			return csv.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
		}
	}

	/**
	 * Native JavaScript regex with the i and g flags, so every opening or closing PRE tag, such as
	 * <pre> or </Pre>, is removed.
	 */
	private native static String filterPre(String html) /*-{
		return html.replace(/<\/?PRE>/ig, "");
	}-*/;
	
	/**
	 * Returns false as soon as the name contains any one character from the set, for example
	 * "srv:01"; "srv-01" and "srv_01" pass because hyphen and underscore are not in the set.
	 */
	private boolean verifyHostName(String hostName)
	{
		String invalidCharSet="`~!@#$%^&*()=+[]{}\\|;:'\",<>/?";
		boolean result = true;
		for(int i=0;i<invalidCharSet.length();i++)
		{
			String inChar = invalidCharSet.substring(i, i+1);
			if (hostName.contains(inChar))
			{
				result = false;
				break;
			}
		}
		return result;
	}
	

	
	/**
	 * GWT.create generates the implementation; name() supplies the node name as each store's model
	 * key.
	 */
	public interface AddNodeProperties extends PropertyAccess<AddNodeModelData>
	{
		ModelKeyProvider<AddNodeModelData> name();
	}

	private static AddNodeProperties addNodeProperties = (AddNodeProperties) GWT.create(AddNodeProperties.class);    

    /**
     * Reports the flag that stops further validation batches once the owner closes this component.
     */
    public boolean isClosed()
    {
        return isClosed;
    }

    public void setClosed(boolean isClosed)
    {
        this.isClosed = isClosed;
    }

    /**
     * Text shown as this add-node method's label.
     */
    @Override
    public String getName()
    {
        return ComponentNode.getUIConsts().addTypeFile();
    }
}
