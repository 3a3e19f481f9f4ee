/*
 * Asks for a new folder name and creates that folder under a given parent folder on a host through
 * InstantVMService. The name is checked locally first and then sent to createFolder; on a
 * successful reply the name is recorded and the window closes. After the window hides, callers
 * read getFolderName: a non-null value means the folder was created, and null means cancel or
 * failure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class CreateFolderWindow extends BaseInstantVMWindow {
	private static int FIELD_WIDTH = 246;
	/**
	 * Accepts one or more characters, none of which is a backslash, slash, colon, asterisk,
	 * question mark, double quote, angle bracket or vertical bar.
	 */
	private static String REGEX_FILE_NAME = "^[^\\\\/:*?\"<>|]+$";
	/**
	 * One service proxy shared by all instances.
	 */
	private static InstantVMServiceAsync service = GWT.create(InstantVMService.class);
	private TextField folderNameField;
	/**
	 * Set only when createFolder succeeds; cancel and failure clear it.
	 */
	private String folderName;
	private HostConnectInfo hostInfo;
	private String parentFolder;
	private LabelToolItem description;
	
	public CreateFolderWindow(HostConnectInfo hostInfo, String parentFolder) {
		super(InstantVMUIContext.Constants.browseWindowNewTooltip());
		getHelpButton().setVisible(false);
		setPixelSize(300, 209);
		this.hostInfo = hostInfo;
		this.parentFolder = parentFolder;
	}
	
	public String getFolderName() {
		return this.folderName;
	}
	
	@Override
	protected VerticalLayoutContainer initInnerContainer() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
		
		FlexTableBuilder builder = new FlexTableBuilder(2, 1, "100%");
		description = new LabelToolItem();
		// Lets the long description wrap across lines inside the fixed width.
		description.getElement().setAttribute("style", "white-space: normal !important; padding-top: 0px;");
		description.setWidth(FIELD_WIDTH);
		builder.addWidget(description);
		folderNameField = new TextField();
		folderNameField.setWidth(FIELD_WIDTH);
		folderNameField.addValidator(new RegExValidator(REGEX_FILE_NAME, InstantVMUIContext.Constants.createFolderInvalidChar()));
		folderNameField.setClearValueOnParseError(false);
		// Blank input fails the field's own validate call as well as the regex check.
		folderNameField.setAllowBlank(false);
		folderNameField.focus();
		setFocusWidget(folderNameField);
		builder.addWidget(folderNameField);
		
		container.add(builder.getTable(), new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, 0, 0) ));
		
		return container;
	}
	@Override
	protected void onClickOK() {
		// On failure the window stays open so the user can change the name. On success the name is
		// stored before hide, so a hide handler already sees it.
		service.createFolder(hostInfo, parentFolder, folderNameField.getValue(), new BaseAsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {
				folderName = null;
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Boolean result) {
				folderName = folderNameField.getValue();
				hide();
			}
			
		});
	}
	
	@Override
	protected void onClickCancel() {
		folderName = null;
		hide();
	}

	@Override
	protected String getHelpUrl() {
		return "";
	}
	
	@Override
	protected boolean validate() {
		// Empty input gets its own message box; otherwise the field's validators (character regex
		// and non-blank) decide.
		if(Utils.isEmptyOrNull(folderNameField.getValue())) {
			Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.browseEmptyFolder());
			return false;
		}
		return folderNameField.validate();
	}	
	
	@Override
	protected void onLoad() {
		// Filled in when the window is attached, using the parent folder passed to the
		// constructor.
		description.setLabel(InstantVMUIContext.Messages.browseWindowCreateAFolderUnder(this.parentFolder));
		super.onLoad();
	}
}
