/*
 * Provides a destination-path field: an editable drop-down that lists share folders from the
 * destination service, plus a validate button that opens a credential dialog and a browse button
 * that opens a folder browser window. The constructor wires the combo and starts an asynchronous
 * load of mapped network drives for the current gateway. render() must then be called once to lay
 * out the widgets and attach the key and change handlers. The path comes from typed text or a
 * chosen item, and the credentials in username/password feed getDestination(), the validation
 * calls and the browse window; drive letters with a known mapping are rewritten to their remote
 * path. networkPathLoaded and needToShowBrowserDialog link the drive load to a browse window
 * opened before that load finished, and the validated* fields record the last validated path and
 * credentials for needValidate().
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.NetworkPathModel;
import com.ca.arcflash.ui.client.restore.RestoreContext;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.module.PathSelectResources;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SimpleSortPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResPathSelectionPanelwithDropDownList extends HorizontalLayoutContainer{
	/**
	 * Sent as the page size so that one request asks for every share folder.
	 */
	private final static int MAX_INT = 999999;
	private boolean isRender = false;
	private static int MIN_WIDTH = 85;
	/**
	 * Static service used only by updateItems; the instance field service serves every other call.
	 */
	private static DestinationServiceAsync destinationService =(DestinationServiceAsync)GWT
			.create(DestinationService.class);;
	private AutoSizeComboBox<ShareFolderDestinationInfo> shareFoldersCombo ;
	private ListStore<ShareFolderDestinationInfo> shareFolderStore;
	/**
	 * Item built from plain text, carrying empty credentials, by the blur handler and
	 * setDestination.
	 */
	private ShareFolderDestinationInfo temp;
	/**
	 * Text typed since the last selection; on blur it becomes the combo value when no item is
	 * selected.
	 */
	private String temppath="";
	private TextButton validateButton = new TextButton();
	private TextButton browseButton = new TextButton();
	private ResPathSelectionPanelwithDropDownList thisPanel;
	/**
	 * Width of the whole panel, applied in render, so setFieldwidth only has an effect before
	 * render.
	 */
	private int FieldWidth = 700;
	private String password;
	private String domain;
	private String userWithoutDomain;
	private EventExecuter eventExecuter;
	/**
	 * Selects which validation call and error code browseDestination uses and the browse window
	 * title; it is also passed to both dialogs.
	 */
	private int mode = 0;
	/**
	 * Compared with the TOOLTIP_* constants in render to choose the tooltip texts.
	 */
	private int tooltipmode=0;
	private int pathFieldLength;
	private String pathFieldStyleName = null;
	private boolean showShareFolder = true;
    private String pathFieldEmptyText = null;;
	
	private String originDestination;		//for edit mode, to save the original value.
	
	final DestinationServiceAsync service = (DestinationServiceAsync) GWT.create(DestinationService.class);
	
	public final static int BACKUP_MODE 		= 0;
	public final static int COPY_MODE	 		= 2;
	
	public final static int ARCHIVE_RESTORE_MODE = 7;
	public final static int ARCHIVE_DEST_MODE 	= 9;
	
	public final static int TOOLTIP_BACKUP_MODE 	= 0;
	public final static int TOOLTIP_ARCHIVE_MODE 	= 5;
	public final static int TOOLTIP_COPY_MODE 		= 9;
	/**
	 * Error codes compared with BusinessLogicException.getErrorCode() in processFailure; a match
	 * swaps generic error handling for a drive-type check.
	 */
	public final static String VALIDATE_BACKUP_DEST_Fail		= "17179869200";
	public final static String VALIDATE_ARCHIVE_DEST_Fail	= "51539607575";
	public final static String VALIDATE_SOURCE_FAIL	="25769803780";
	public final static String VALIDATE_COPY_DEST_FAIL	="30064771076";
	public final static String Restore_ERR_ValidateAltLocFailed = "25769803790";
	public final static String MOUNT_VOLUME_VALIDATE_SOURCE_FAIL = "4294967313";
	/**
	 * Compared with the result of getDestDriveType; equal means the credential dialog is shown
	 * instead of browsing the default volume.
	 */
	public final static int REMOTE_DRIVE =4;
	/**
	 * Both the single executer and the list are attached as change handlers only inside render, so
	 * they must be set or added before render.
	 */
	private EventExecuter changeExecuter;
	private List<EventExecuter> changeExecuterList = new ArrayList<EventExecuter>();
	
	/**
	 * Set true on both success and failure of the mapped-drive load; until then drive-letter
	 * rewriting is skipped and a browse window is parked in needToShowBrowserDialog.
	 */
	private boolean networkPathLoaded = false;
	/**
	 * Keys are the lowercased first character of a drive letter, values the remote path with one
	 * trailing backslash removed, e.g. "Z:" and "\\srv\share\" give z -> "\\srv\share".
	 */
	private Map<String, String> letter2NetworkPathMap = new HashMap<String, String>();
	/**
	 * Static, so it is shared by every panel; holds one character per local drive, e.g. "CD", and
	 * is searched by isLocalPath.
	 */
	public static String localDriveLetter = null;
	public List<FileModel> networkDriveList;
	
	/**
	 * Snapshot taken by setValidated and compared by needValidate; empty until the first
	 * validation.
	 */
	private String validatedPath="";
	private String validatedUsername="";
	private String validatedPassword="";
	
	private String username;
	
	
	
	/****** Debug ID define begin ******/
	private String pathID="F6F0C8A0-FF3B-4111-8523-4CF975CC05EF";
	private String validateID="A86EF656-3B19-4ec0-AFF9-1FE084D42870";
	private String browseID="A90CE7BE-C706-4543-B780-FC329DA34336";
	/****** Debug ID define end ******/
	
	private boolean pathSelectionArchiveMode = false;

	public boolean isPathSelectionArchiveMode() {
		return pathSelectionArchiveMode;
	}

	public void setPathSelectionArchiveMode(boolean pathSelectionArchiveMode) {
		this.pathSelectionArchiveMode = pathSelectionArchiveMode;
	}

	static {
		// Runs once when the class loads; call updateLocalDriverLetters again if the server info
		// arrives or changes later.
		updateLocalDriverLetters();
	}

	/**
	 * Without server info falls back to "C". Otherwise keeps the first character of names shaped
	 * like "C:" or "C:\" and whole one-character names, skipping all others, e.g. ["C:\", "D",
	 * "Vol1"] gives "CD".
	 */
	public static void updateLocalDriverLetters() {
		if (UIContext.serverVersionInfo == null) {
			localDriveLetter = "C";
			return;
		}

		List<String> drivers = UIContext.serverVersionInfo
				.getLocalDriverLetters();
		StringBuffer drivLetters = new StringBuffer();
		int count = drivers.size();
		for (int i = 0; i < count; i++) {
			String name = drivers.get(i);
			if (name.length() > 1 && name.indexOf(":") == 1)
				drivLetters.append(name.charAt(0));
			else if (name.length() == 1)
				drivLetters.append(name);
		}

		localDriveLetter = drivLetters.toString();
	}
	
	public void addToolTip(Component component, String toolTip) {
		component.setToolTipConfig(new ToolTipConfig("", toolTip)); 
	}

	/**
	 * Keys and labels the store by item path, and registers the selection and blur handlers;
	 * render() must still be called before the panel is shown.
	 */
	public ResPathSelectionPanelwithDropDownList(EventExecuter eventExecuter){
		super();
		this.thisPanel = this;
		this.eventExecuter = eventExecuter;
		shareFolderStore = new ListStore<ShareFolderDestinationInfo>(new ModelKeyProvider<ShareFolderDestinationInfo>(){

			public String getKey(ShareFolderDestinationInfo item) {
				return item.getPath();
			}			
		});
        shareFoldersCombo = new AutoSizeComboBox<ShareFolderDestinationInfo>(new AutoSizeComboBox.AutoSizeComboBoxCell(shareFolderStore,new LabelProvider<ShareFolderDestinationInfo>() {

            public String getLabel(ShareFolderDestinationInfo item) {
                return item.getPath();
            }
        }), false){
        	// Every click is consumed here: a click on a collapsed list reloads it, and the list
        	// expands when the data arrives; other event types get the default handling.
        	@Override
        	public void onBrowserEvent(Event event) {
        		switch (event.getTypeInt()) {
        		case Event.ONCLICK:
        			if(!shareFoldersCombo.isExpanded()){
        				updateItems();
        			}
        			break;
        		default:
        			super.onBrowserEvent(event);
        			break;
        		}
        	}	
        };
        shareFoldersCombo.setHideTrigger(true);
        shareFoldersCombo.addSelectionHandler(new SelectionHandler<ShareFolderDestinationInfo>(){

			// A picked item resets the button state, and temppath takes the displayed text.
			public void onSelection( SelectionEvent<ShareFolderDestinationInfo> event ) {
				setValidateButtonUsablity();
		    	setBrowseButtonUsability();
		    	temppath = shareFoldersCombo.getText();
			}
        	
        });
        // remove the clear trigger of the input
        shareFoldersCombo.addStyleName("deltetinputclear");
        shareFoldersCombo.addBlurHandler( new BlurEvent.BlurHandler(){
			public void onBlur( BlurEvent event ){
				// Keeps typed text that matches no item by wrapping it in an item with empty
				// credentials, so getValue() returns it after focus leaves.
				if(shareFoldersCombo.getValue() == null && temppath != null && temppath != ""){
					temp = new ShareFolderDestinationInfo();
					temp.setPath(temppath);
					temp.setUserName("");
					temp.setPassword("");
					shareFoldersCombo.setValue(temp);
					temppath = "";
				}
				// update the button usability here as well
				setValidateButtonUsablity();
		    	setBrowseButtonUsability();
			}
		} );
        
		// Mapped drives load only when a gateway is present; otherwise networkPathLoaded stays
		// false, so rewriting never happens and no drive list reaches the browse window.
		GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
		if (gatewayEntity != null) {
			service.getMappedNetworkPathOnDestination(gatewayEntity.getId(),
					UIContext.loginUser,
					new BaseAsyncCallback<List<NetworkPathModel>>() {

						@Override
						public void onFailure(Throwable caught) {
							// Failure leaves the map empty and networkDriveList unset, but still
							// marks loading as finished.
							networkPathLoaded = true;
						}

						// Builds the letter map only from entries with a non-empty letter, while
						// networkDriveList gets an entry for every result.
						public void onSuccess(List<NetworkPathModel> result) {
							networkPathLoaded = true;
							int count = result.size();
							if (count > 0) {
								for (int i = 0; i < count; i++) {

									String driverLetter = result.get(i)
											.getDriverletter();

									if (driverLetter != null
											&& driverLetter.length() > 0) {

										String remotePath = result.get(i)
												.getRemotePath();

										// Stripped so that appending the rest of a typed path,
										// which starts with a backslash, gives a single separator.
										if (remotePath.endsWith("\\"))
											remotePath = remotePath.substring(0,
													remotePath.length() - 1);

										letter2NetworkPathMap.put(driverLetter
												.substring(0, 1).toLowerCase(),
												remotePath);

									}

								}// for
							}// if

							if (count > 0) {

								networkDriveList = new ArrayList<FileModel>();
								for (int i = 0; i < count; i++) {

									FileModel model = new FileModel();
									model.setName(result.get(i).getDriverletter());
									model.setNetworkPath(result.get(i)
											.getRemotePath());
									model.setIsNetworkPath(Boolean.TRUE);
									networkDriveList.add(model);
								}// for
								// A browse window opened before this answer arrived gets the drive
								// list now, and is then forgotten.
								if (needToShowBrowserDialog != null) {
									needToShowBrowserDialog
											.addNetworkDrive(networkDriveList);
									needToShowBrowserDialog = null;
								}
							}// if
							// Rewrites any drive-letter path typed before the load finished.
							changeMappedNetworkPathWhenNeeded();
						}

					});

		}

	}
	
	/**
	 * Masks the combo, empties the store and asks the service for all share folders of the current
	 * gateway; the mask is removed on both success and failure.
	 */
	private void updateItems(){
		shareFoldersCombo.mask();
		shareFolderStore.clear();
		SimpleSortPagingConfig pagingConfig = new SimpleSortPagingConfig();
		pagingConfig.setStartIndex(0);
		pagingConfig.setCount(MAX_INT);
		destinationService.getShareFolderList(pagingConfig, LibraryContext.getCurrent().getGatewayConstant().getId(), new BaseAsyncCallback<PagingResult<ShareFolderDestinationInfo>>(){

			public void onFailure(Throwable caught) {
				shareFoldersCombo.unmask();
				super.onFailure(caught);					
			}

			public void onSuccess(PagingResult<ShareFolderDestinationInfo> shareFolderResult) {
				// Prefers the selected item's path, otherwise the typed text, because clear()
				// below wipes both value and text.
				String oldValue = ((shareFoldersCombo.getValue()!=null)&&(shareFoldersCombo.getValue().getPath()!=null))?shareFoldersCombo.getValue().getPath():temppath;
				shareFoldersCombo.clear();
				shareFolderStore.addAll(shareFolderResult.getData());
				shareFoldersCombo.setText(oldValue);
				// Restores the text with the cursor at its end and expands the list only when at
				// least one folder came back.
				shareFoldersCombo.setCursorPos(oldValue.length());
				if( shareFolderResult.getData().size() > 0){
					shareFoldersCombo.expand();
				} 
				shareFoldersCombo.unmask();
			}
			
		});
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public int getTooltipMode() {
		return tooltipmode;
	}

	public void setTooltipMode(int mode) {
		this.tooltipmode = mode;
	}

	/**
	 * Read only in render; false makes the combo reject blank input.
	 */
	private boolean isAllowBlank = true;
    
	public void enable() {
		shareFoldersCombo.enable();
		validateButton.enable();
		browseButton.enable();
	}

	public void disable() {
		shareFoldersCombo.disable();
		validateButton.disable();
		browseButton.disable();
	}
	
	public void setFieldwidth(int width_) {
		FieldWidth = width_;
	}

	/**
	 * Does its work once, guarded by isRender; the key-up handlers below are registered in this
	 * order: button state, eventExecuter, mapped-drive rewrite, GUID replacement.
	 */
	public void render() {

		if (isRender)
			return;

		isRender = true;
		setWidth(FieldWidth);
		setHeight(30);
		shareFoldersCombo.setWidth(250);
		shareFoldersCombo.ensureDebugId(pathID);
		if(!isAllowBlank())
			shareFoldersCombo.setAllowBlank(false);
		
		// A positive pathFieldLength overrides the default combo width of 250.
		if (getPathFieldlength() > 0) {
			shareFoldersCombo.setWidth(getPathFieldlength());
		}
		
		if(pathFieldStyleName != null){
			shareFoldersCombo.addStyleName(pathFieldStyleName);
		}
		
		if(pathFieldEmptyText != null){
			shareFoldersCombo.setEmptyText(pathFieldEmptyText);
		}
		
		if(tooltipmode==TOOLTIP_ARCHIVE_MODE){
			addToolTip(shareFoldersCombo, UIContext.Constants.EnterFullPathForArchiveLocationTooltip());
		}
		else if(tooltipmode==TOOLTIP_COPY_MODE){
			addToolTip(shareFoldersCombo, UIContext.Constants.EnterFullPathForCopy());
		}else{
			addToolTip(shareFoldersCombo, UIContext.Constants.destinationSelDestEditBoxTooltipForEdge());
		}
		
		
		// add key up event
        shareFoldersCombo.addKeyUpHandler(new KeyUpHandler(){
			public void onKeyUp(KeyUpEvent event) {
				setValidateButtonUsablity();
		    	setBrowseButtonUsability();	
		    	temppath = shareFoldersCombo.getText();
				// Collapses the list once there is text, so typing does not leave the share-folder
				// list open.
				if(temppath.length() > 0){
					shareFoldersCombo.setExpanded(false);
				}
			}
        	
        });
        
		// add key up event
		shareFoldersCombo.addKeyUpHandler(new KeyUpHandler(){
			public void onKeyUp(KeyUpEvent event) {
				// The constructor argument is called on every key-up, so it must not be null.
				eventExecuter.execute();
			}
		});
		
		// replaces a volume GUID path with its mount path
		final EventExecuter guidExecuter = new EventExecuter(){

			@Override
			public void execute() {
				final String tempPath = shareFoldersCombo.getText();
				// The literal is the \\?\ prefix; the server's mount path replaces the text, and
				// clears the selected item, only when it differs ignoring case.
				if(tempPath!= null && tempPath.startsWith("\\\\?\\")){
					service.getMntPathFromVolumeGUID(LibraryContext.getCurrent().getGatewayConstant().getId(),tempPath,new BaseAsyncCallback<String>(){
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
						}
						public void onSuccess(String result) {
							if( result != null && !result.equalsIgnoreCase(tempPath)){
								shareFoldersCombo.setValue(null);
								shareFoldersCombo.setText(result);	
							}						
						}
					});
				}
				
				
			}
			
		};
		
		// Runs on both key-up and change so that pasted or programmatically set text is rewritten
		// too.
		shareFoldersCombo.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				changeMappedNetworkPathWhenNeeded();
			}
		});

		shareFoldersCombo.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				changeMappedNetworkPathWhenNeeded();
			}
		});
		
		shareFoldersCombo.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				guidExecuter.execute();
			}
		});

		shareFoldersCombo.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				guidExecuter.execute();
			}
		});
				
		shareFoldersCombo.addKeyDownHandler(new KeyDownHandler(){
			public void onKeyDown(KeyDownEvent event) {
				// Key code 13 is Enter, which starts browsing only while the browse button is
				// enabled.
				if( event.getNativeKeyCode()==13 &&  browseButton.isEnabled()){
					browseDestination();
				}
			}
		});
		
		// Read at render time, so setChangeExecuter after render has no effect.
		if (changeExecuter != null) {
			shareFoldersCombo.addChangeHandler(new ChangeHandler(){
				public void onChange(ChangeEvent event) {
					changeExecuter.execute();
				}
			});
		}
		
		for (final EventExecuter e : changeExecuterList) {
			shareFoldersCombo.addChangeHandler(new ChangeHandler(){
				public void onChange(ChangeEvent event) {
					e.execute();
				}
			});
		}

		validateButton = validateButton == null ? validateButton
				: new TextButton();
		// Icon-only button, disabled at first; selecting it opens the credential dialog without
		// browsing.
		validateButton.ensureDebugId(validateID);
		addToolTip(validateButton,UIContext.Constants.destinationSelDestValidateButtonTooltip());
		validateButton.setIcon(PathSelectResources.imageBundles.rightarrow());
		
		validateButton.setEnabled(false);
		validateButton.setHTML("&nbsp");
		validateButton.setWidth(55);
		validateButton.addSelectHandler( new SelectEvent.SelectHandler(){

			public void onSelect( SelectEvent event ){
				doValidation();
			}
			
		} );
		
		

		browseButton = browseButton == null ? browseButton : new TextButton();
		browseButton.ensureDebugId(browseID);
		// Tooltip text follows the same tooltipmode choice as the path field.
		browseButton.setText( UIContext.Constants.restoreBrowse());
		

		if(tooltipmode==TOOLTIP_ARCHIVE_MODE){
			addToolTip(browseButton,UIContext.Constants.BrowseArchiveTooltip());
		}
		else if(tooltipmode==TOOLTIP_COPY_MODE){
			addToolTip(browseButton,UIContext.Constants.BrowseCopyDestinationTooltip());
		}
		else{
			addToolTip(browseButton,UIContext.Constants.destinationSelDestBrowseButtonTooltip());
		}
		
		browseButton.setWidth(MIN_WIDTH);
		browseButton.addSelectHandler( new SelectEvent.SelectHandler(){

			public void onSelect( SelectEvent event ){
				browseDestination();
			}
			
		} );
		
		// Places combo, validate and browse buttons in one row, with right margins of 20 px and 10
		// px.
		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.add(shareFoldersCombo);
		
		shareFoldersCombo.getElement().getStyle().setMarginRight(20, Style.Unit.PX);
		hPanel.add(validateButton);		
		
		validateButton.getElement().getStyle().setMarginRight(10, Style.Unit.PX);
		hPanel.add(browseButton);
		
		thisPanel.add( hPanel, new HorizontalLayoutContainer.HorizontalLayoutData( -1, 1, new Margins( 0 ) ) );

		// Sets the initial button state from any destination set before render.
		setValidateButtonUsablity();
		setBrowseButtonUsability();
	}
	
	/**
	 * Utils.getConnectionInfo returns an array for the destination; elements 1 and 2 become
	 * username and password, and nothing changes when it returns null.
	 */
	private void updateUserPasswordFromCache(){
        String destination = thisPanel.getDestination();
        String[] info = Utils.getConnectionInfo(destination);
        if( info != null ){
        	thisPanel.setUsername(info[1]);
	        thisPanel.setPassword( info[2]);
        }
	}
    
	/**
	 * Asks for credentials first when either is missing, browses directly when the field is empty,
	 * and otherwise validates the path by mode before browsing. Modes other than backup, archive
	 * destination and copy just re-enable the buttons.
	 */
	private void browseDestination(){
		if(thisPanel.getUsername() == null || thisPanel.getPassword() == null ){
			showUsernamePasswordDialog(true);
		}else{
			if(shareFoldersCombo.getText() == null || shareFoldersCombo.getText().trim().length() <= 0){
        		showBrowseDialog();
        	}else {
        		// Valid at first and then browse
				enableValidateAndBrowseBtn(false);
				// Cached credentials for this destination may replace the ones already held.
				updateUserPasswordFromCache();

				if( mode == BACKUP_MODE || mode == ARCHIVE_DEST_MODE ){
					enableValidateAndBrowseBtn(false);
					
					String user = thisPanel.getUsername();
					String domain = "";
					// Splits at the first backslash, e.g. "corp\bob" gives domain "corp" and user
					// "bob"; a backslash at index 0 causes no split.
					int indx = user.indexOf('\\');
					if( indx>0){
						domain = user.substring(0, indx);
						user = user.substring(indx+1);
					}

					service.validateDest(LibraryContext.getCurrent().getGatewayConstant().getId(), thisPanel.getDestination(),domain,
							user , thisPanel.getPassword(), mode, new BaseAsyncCallback<Long>(){
						public void onFailure(Throwable caught) {
							enableValidateAndBrowseBtn(true);
							// && binds before ||, so each mode checks only its own error code;
							// when processFailure returns false the generic handler runs.
							if( mode==BACKUP_MODE && !processFailure(caught,VALIDATE_BACKUP_DEST_Fail)
									|| mode==ARCHIVE_DEST_MODE && !processFailure(caught,VALIDATE_ARCHIVE_DEST_Fail)){
								super.onFailure(caught);
							}
						}
	
						public void onSuccess(Long result) {
							enableValidateAndBrowseBtn(true);
							showBrowseDialog();
						}
		        	});
				}else{
					if( mode == COPY_MODE){
						enableValidateAndBrowseBtn(false);
						// Copy mode sends an empty domain and the full username.
						service.validateDestForMode(LibraryContext.getCurrent().getGatewayConstant().getId() , thisPanel.getDestination(), "", thisPanel.getUsername(), thisPanel.getPassword(),
							new BaseAsyncCallback<Long>(){
		    					        	
		    			public void onFailure(Throwable caught) {
		    				enableValidateAndBrowseBtn(true);
		    				if( !processFailure(caught, VALIDATE_COPY_DEST_FAIL))
		    					super.onFailure(caught);
		    			}
	
		    			public void onSuccess(Long result) {
		    				enableValidateAndBrowseBtn(true);
		    				showBrowseDialog();
		    			}
	
		    		});
				}else
					enableValidateAndBrowseBtn(true);
				}
        	}
        }
        
	}
	
	/**
	 * Disables both buttons while a request runs, so repeated clicks cannot start a second
	 * validation.
	 */
	private void enableValidateAndBrowseBtn(boolean enable){
		if(enable){
			validateButton.enable();
			browseButton.enable();
		} else {
			validateButton.disable();
			browseButton.disable();
		}
	}
	
    private boolean processFailure(Throwable caught, String processCode){
    	// if the destination validation failed with the given code, check the
		// destination drive type: for a network drive show the logon dialog,
		// otherwise browse from the default volume
		if(caught instanceof BusinessLogicException){
			if( processCode.equals(((BusinessLogicException)caught).getErrorCode())){
				final Throwable orginialExc = caught;
				service.getDestDriveType( LibraryContext.getCurrent().getGatewayConstant().getId(), thisPanel.getDestination(),new BaseAsyncCallback<Long>(){
					public void onFailure(Throwable caught) {
						super.onFailure(orginialExc);
					}

					public void onSuccess(Long result) {
						if( result.longValue() == REMOTE_DRIVE){
							showUsernamePasswordDialog(true);
						}else{
							showBrowseDialog_(true);
						}
					}
				} );
				return true;
			}// same error exception procedure
		}
		return false;
    }
    
	 public void setChangeExecuter(EventExecuter changeExecuter) {
			this.changeExecuter = changeExecuter;	 
	 }
	 
	 public void addChangeExecuter(EventExecuter changeExecuter) {
		 changeExecuterList.add(changeExecuter);	 
	 }

    /**
     * Compares the normalized destination with the saved original, treating two nulls as equal; an
     * unset original counts as dirty once a destination exists.
     */
    public boolean isDirty(){
    	return !Util.equalWithNull(getDestination(), getOriginDestination());  
    }


	public String getOriginDestination() {
		return originDestination;
	}

	public void setOriginDestination(String originalValue) {
		originDestination = originalValue;
	}

	/**
	 * Sets the value to an item with empty credentials that need not be in the store, then
	 * refreshes the buttons.
	 */
	public void setDestination( String dest ){
    	temp = new ShareFolderDestinationInfo();
    	temp.setPath(dest);
    	temp.setUserName("");
    	temp.setPassword("");
    	shareFoldersCombo.setValue(temp);
    	
        setValidateButtonUsablity();
        setBrowseButtonUsability();
	}

	/**
	 * Uses the selected item's path when there is one, otherwise the raw text, and normalizes it
	 * with Utils.
	 */
	public String getDestination(){
		return Utils.getNormalizedPath(shareFoldersCombo.getValue()==null?shareFoldersCombo.getText():shareFoldersCombo.getValue().getPath());
	}
	
	public TextButton getDestinationBrowseButton(){
		return browseButton;
	}
	
	public void markInvalid( String msg ){
		shareFoldersCombo.markInvalid(msg);
	}
	
	public void clearInvalid(){
		shareFoldersCombo.clearInvalid();
	}
	
	public ShareFolderDestinationInfo getValue(){
		return shareFoldersCombo.getValue();
	}

	public String getUsername() {
		return username;
	
	}

	/**
	 * Also refreshes domain and userWithoutDomain from the new value.
	 */
	public void setUsername(String username) {
		this.username = username;
		fillDomain();
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	
	private void doValidation() {
		showUsernamePasswordDialog(false);
	}

	
	/**
	 * Starts with cached credentials, or empty strings; when the selected item carries its own
	 * credentials these replace them. The path shown is the current text.
	 */
	public void showUsernamePasswordDialog( final boolean showBrowseOnSuccess){
        final String path = shareFoldersCombo.getText();
        String user = "";
        updateUserPasswordFromCache();
        if(thisPanel.getUsername() != null ){
        	user = thisPanel.getUsername();
        }
        
        String pwd = "";
        if( thisPanel.getPassword() != null)
        	pwd = thisPanel.getPassword();
        if((shareFoldersCombo.getValue()!=null)&&
        	(shareFoldersCombo.getValue().getUserName()!="")&&
        	(shareFoldersCombo.getValue().getPassword()!="")){
			user = shareFoldersCombo.getCurrentValue().getUserName();
			pwd = shareFoldersCombo.getCurrentValue().getPassword();
        }
        final ResUserPasswordWindow dlg = new ResUserPasswordWindow(path, user, pwd);
        dlg.setMode(getMode());
        dlg.setModal(true);
        dlg.addHideHandler(new HideEvent.HideHandler(){

			public void onHide( HideEvent event ){
				 // On OK, stores the credentials, fires a synthetic change so the change handlers
				 // run again, optionally browses, and records the validated snapshot straight
				 // away, since the browse window does not block.
				 if( !dlg.getCancelled()){
			        	thisPanel.username = dlg.getUsername();
			        	thisPanel.password = dlg.getPassword();

			        	fillDomain();
			        	
			        	shareFoldersCombo.fireEvent(new TxChangeEvent());

			        	if( showBrowseOnSuccess )
			        		showBrowseDialog();
			        	
			        	setValidated();
			        }
			}
        	
        } );

		dlg.show();
	}
	
	/**
	 * A null username changes nothing; without a backslash after index 0, only userWithoutDomain
	 * is updated and domain keeps its previous value.
	 */
	private void fillDomain(){
		if( username != null)
		{	
			int index = username.indexOf("\\");
			if(index>0){
				domain = username.substring(0,index);
				userWithoutDomain = username.substring(index+1);
			}else
				userWithoutDomain = username;
		}
	}
	
	public String getDomain(){
		return domain;
	}
	
	public String getUserWithoutDomain(){
		return userWithoutDomain;
	}
	
    /**
     * Browse window opened before the mapped drives were loaded; it gets the drive list when the
     * load succeeds.
     */
    protected ResBrowseWindow needToShowBrowserDialog = null;

	/**
	 * With defaultVolume the window opens at an empty input folder; otherwise at the trimmed text
	 * with one trailing backslash removed, e.g. "\\srv\share\" gives "\\srv\share".
	 */
	public void showBrowseDialog_(boolean defaultVolume){
		String title = UIContext.Constants.restoreBackupLocation();
		if( mode == COPY_MODE	)
			title = UIContext.Constants.recoveryPointsCopyBrowseWinTitle();
		final ResBrowseWindow browseDlg = new ResBrowseWindow(false, title);
		browseDlg.setDebugID("FADD20FE-AABB-4209-A600-3D823BEBD27D", "62BE7BDE-0136-47e8-9A9E-9AC0486C0981");

    	browseDlg.setResizable(false);
    	browseDlg.setMode(getMode());
    	
    	
    	
    	browseDlg.setUser(thisPanel.username);
    	browseDlg.setPassword(thisPanel.password);
    	
		if (isPathSelectionArchiveMode()){
			browseDlg.setPathSelectionMode(true);
		}
		
    	if(defaultVolume){
    		browseDlg.setInputFolder("");
    	}else{
    		String inputFolder = thisPanel.shareFoldersCombo.getText();
    		if (inputFolder != null) {
    			inputFolder = inputFolder.trim();
    			int index = inputFolder.lastIndexOf("\\");
    			if (index >= 0 && index == inputFolder.length() - 1) {
    				inputFolder = inputFolder.substring(0,
    						inputFolder.length() - 1);
    			}
    		}

    		browseDlg.setInputFolder(inputFolder);
    	}
        browseDlg.setModal(true);
        browseDlg.addDialogHideHandler(new DialogHideEvent.DialogHideHandler(){

			public void onDialogHide( DialogHideEvent event ){
				// On OK, the chosen path replaces the text and the selection is cleared so
				// getDestination() reads the text; credentials edited in the window are copied
				// back on both OK and cancel.
				if( browseDlg.getLastClicked()=="ok" ){
                    String newDest = browseDlg.getDestination()==null?"":browseDlg.getDestination();
                    String oldDest = (thisPanel.shareFoldersCombo.getText()==null?"":thisPanel.shareFoldersCombo.getText());
                    
                	thisPanel.shareFoldersCombo.setValue(null);
                	thisPanel.shareFoldersCombo.setText(newDest);
                	
                    fetchUserAndPassword();
                    // A value-change event and a new validated snapshot happen only when the path
                    // really changed, ignoring case.
                    if( !newDest.equalsIgnoreCase(oldDest)){
                        shareFoldersCombo.fireEvent( new TxValueChangeEvent( shareFoldersCombo.getText()) );
                    	thisPanel.setValidated();
                	}
                    // The synthetic key-up also reruns eventExecuter, the mapped-drive rewrite and
                    // the GUID replacement.
                    shareFoldersCombo.fireEvent(new TxKeyUpEvent()); // to change the status of browse button
                		
				}else if( browseDlg.getLastClicked()=="cancel" ){
					fetchUserAndPassword();
				}
			}
			
			private void fetchUserAndPassword(){
				thisPanel.username = browseDlg.getUser();
                thisPanel.password = browseDlg.getPassword();
                fillDomain();
			}
        } );
        
        // networkDriveList stays null when the load failed or returned no entries, and is passed
        // on as it is.
        if( networkPathLoaded ){
			browseDlg.addNetworkDrive(networkDriveList);
        	needToShowBrowserDialog = null;
        }
        else
        	needToShowBrowserDialog = browseDlg;
        
        browseDlg.render();
		browseDlg.show();		
	}

	public void showBrowseDialog(){
		showBrowseDialog_(false);
	}
	 
	public void setPathFieldLength(int i){
		pathFieldLength = i;
	}
	
	public int getPathFieldlength(){
		return pathFieldLength;
	}
	
	public void setPathFileStyleName(String style){
		pathFieldStyleName = style;
	}
	
	/**
	 * Marker events that let the panel fire change, value-change and key-up events on the combo
	 * itself, which reruns the handlers registered in render.
	 */
	public class TxChangeEvent extends ChangeEvent{}
	public class TxValueChangeEvent extends ValueChangeEvent<String>{
		public TxValueChangeEvent(String value_){
			super(value_);
		}
	}
	public class TxKeyUpEvent extends KeyUpEvent{}
	/**
	 * Callback for path edits: the constructor's executer runs on key-up, the others on change.
	 */
	public static interface EventExecuter{
		public void execute();
	}
	
	private void setValidateButtonUsablity(){
		// Both buttons show and enable only when the text is a valid remote path according to
		// Utils and share folders are shown; otherwise they are hidden.
		boolean isEnable = Utils.isValidRemotePath((shareFoldersCombo.getText())) && isShowShareFolder();
    	validateButton.setEnabled(isEnable);
    	validateButton.setVisible(isEnable);
	}
	
	private void setBrowseButtonUsability(){
		boolean isEnable = Utils.isValidRemotePath((shareFoldersCombo.getText())) && isShowShareFolder();
		browseButton.setEnabled(isEnable);
		browseButton.setVisible(isEnable);
	}
	
	
	public boolean isValidShareFolder(){
		return Utils.isValidRemotePath(getDestination());
	}


    /**
     * True when the second character is a colon and the first letter, ignoring case, is in
     * localDriveLetter, e.g. with "CD", "d:\x" is local and "Z:\" is not.
     */
    public static boolean isLocalPath(String path){
    	boolean localPath = false;
    	if (path != null && path.length() > 1 && path.charAt(1) == ':' && localDriveLetter.toLowerCase().indexOf(path.substring(0, 1).toLowerCase()) >= 0) {
    		localPath = true;
    	}

    	return localPath;
    }

	/**
	 * null counts as valid; after trimming, a drive letter and colon followed by anything but a
	 * backslash is invalid, e.g. "C:temp" is false while "C:" and "C:\x" are true.
	 */
	public static boolean isLocalPathValid(String path) {
		if (path == null)
			return true;

		path = path.trim();
		if (path.length() >= 3 && path.charAt(1) == ':' && path.charAt(2) != '\\') {
			return false;
		}
		
		return true;
	}

	public boolean isLocalPath(){
		String path = shareFoldersCombo.getText();
		return isLocalPath(path);
	}


	public void setAllowBlank(boolean isAllow){
		this.isAllowBlank = isAllow;
	}


	public boolean isAllowBlank(){
		return this.isAllowBlank;
	}

	public TextButton getValidateButton() {
		return validateButton;
	}
	
	/**
	 * Needs the drive load to be finished; e.g. with z -> "\\srv\share", "Z:\dir" becomes
	 * "\\srv\share\dir". The selection is cleared so the rewritten text is what getDestination()
	 * returns.
	 */
	private void changeMappedNetworkPathWhenNeeded(){
		String path = shareFoldersCombo.getText();
		if (networkPathLoaded && path != null && path.length() > 1 
				&& path.charAt(1) == ':'
				&& letter2NetworkPathMap.keySet().contains(
						path.substring(0, 1).toLowerCase())) {
			
			shareFoldersCombo.setValue(null);
			shareFoldersCombo.setText(letter2NetworkPathMap.get(path
					.substring(0, 1).toLowerCase())
					+ path.substring(2));
			
		}// if
	}
	
	/**
	 * Whitespace-only text also counts as empty.
	 */
	public boolean isEmptyOrNull(String target)
	{
		if(target == null || target.equals("") || target.trim().equals(""))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Also copies the credentials into the restore context's backup model when one exists.
	 */
	public void setValidated(){
		
		validatedPath = getDestination();
		validatedUsername = getUsername();
		validatedPassword = getPassword();
		if(RestoreContext.getBackupModel()!=null){
			RestoreContext.getBackupModel().setDestUserName(validatedUsername);
			RestoreContext.getBackupModel().setDestPassword(validatedPassword);
		}
	}
	
	public boolean needValidate(){
		//if its a unc path compare server name, if the server name changes
		//we need to revalidate
		if(!validatedPath.equalsIgnoreCase(getDestination()))
			if(validatedPath.startsWith("\\\\")&&getDestination().startsWith("\\\\"))
				if((!(validatedPath+"\\").split("\\\\")[2].equalsIgnoreCase((getDestination()+"\\").split("\\\\")[2])))
					return true;
		//if either username or password is empty then revalidate
		if(Util.isEmptyString(getUsername())||Util.isEmptyString(getPassword()))
			return true;
		//if the username or password has changed then revalidate
		return (!(validatedUsername.equals(getUsername())&&validatedPassword.equals(getPassword())));
	}
	
	/**
	 * Stores the current credentials under the destination, where updateUserPasswordFromCache
	 * later looks them up.
	 */
	public void cacheInfo(){
		Utils.cacheConnectionInfo(getDestination(), getUsername(), getPassword());
	}
	
	/**
	 * Takes effect only before render, which applies the IDs.
	 */
	public void addDebugId(String textID,String validationID,String browseID){
		pathID=textID;
		validateID=validationID;
		this.browseID = browseID;
	}

	public AutoSizeComboBox<ShareFolderDestinationInfo> getPathInputPanel() {
		return shareFoldersCombo;
	}

	public boolean isShowShareFolder() {
    	return showShareFolder;
    }

	/**
	 * False keeps both buttons hidden whatever the path is.
	 */
	public void setShowShareFolder(boolean showShareFolder) {
    	this.showShareFolder = showShareFolder;
    }

	public String getPathFieldEmptyText(){
		return pathFieldEmptyText;
	}
	 
	 
	public void setPathFieldEmptyText(String pathFieldEmptyText){
		this.pathFieldEmptyText = pathFieldEmptyText;
	}
}
