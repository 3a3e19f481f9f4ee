/*
 * Lets the user pick a Linux backup destination kind (NFS, CIFS or local) from a combo box and
 * type its path, then checks that path in two stages. The first stage is a format check against
 * fixed prefixes in validateUI. The second depends on the kind: NFS paths are checked on the
 * server through the policy service, CIFS paths get user credentials from a modal window, and
 * local paths are accepted at once. The shared field lastModel keeps the last location known to be
 * good, with its credentials. The credential window, applyValue and buildValue all rely on it, so
 * for CIFS a successful validate (or applyValue) must come before buildValue. validate is the
 * wizard entry point; it runs validateUI and then validateLocationAsyn with EVENT_TYPE_SAVE.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxBackupLocationInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * The wizard calls applyValue to load a model and validate to check input. It calls buildValue to
 * copy the entered path, kind and CIFS credentials back into a model.
 */
public class LinuxPathSelectionPanel extends MyVerticalLayoutContainer implements HasAsyncValidateValue<LinuxBackupLocationInfoModel> {
	private static final UIConstants commonConstants = GWT.create(UIConstants.class);
	/**
	 * One asynchronous proxy serves every instance of the panel and carries the server-side
	 * location checks.
	 */
	private static PolicyManagementServiceAsync service = GWT.create(PolicyManagementService.class);
	
	/**
	 * These constants are plain prefixes and a substring used with startsWith and contains, not
	 * regular expressions; SMB_REGEX is a single backslash character.
	 */
	public static final String SMB_REGEX = "\\";

	public static final String SMB_REGEX_1 = "//";

	public static final String NFS_REGEX = ":/";

	public static final String LOCAL_REGEX = "/";

	/**
	 * The panel mode decides which combo entries are added and whether the validate button and the
	 * key-up listener are created.
	 */
	public static final int BACKUP = 1;
	public static final int RESTORE = 2;
	public static final int COPY_RECOVERY_POINT = 3;

	/**
	 * For EVENT_TYPE_SAVE a caller's callback waits for a Boolean result. For EVENT_TYPE_VALIDATE
	 * the outcome is shown to the user instead, and the callback may be null.
	 */
	public static final int EVENT_TYPE_SAVE = 1;
	public static final int EVENT_TYPE_VALIDATE = 2;
	
	private int MAX_COMBOBOX_WIDTH = 120;
	
	private int width;

	private SimpleComboBox<String> cmbLocationType;
	private TextButton validateButton;
	private TextField txtBackupLocation;
	private HBoxLayoutContainer localContainer;
	
	/**
	 * Set after a successful NFS server check, after the credential window is confirmed, or by
	 * applyValue (as the caller's own object). Its user and password are reused for CIFS saves and
	 * buildValue.
	 */
	private LinuxBackupLocationInfoModel lastModel;
	private LinuxD2DServerModel linuxD2DServerModel;
	
	/**
	 * Stops a second credential window from opening while one is already shown; the window's hide
	 * handler clears it.
	 */
	private boolean isPasswordWindowShow = false;

	private final int type;

	private HBoxLayoutContainer destHorizontalContainer;

	/**
	 * The server model's id goes with every server call and credential window;
	 * setLinuxD2DServerModel can swap it later.
	 */
	public LinuxPathSelectionPanel(int type, int width, LinuxD2DServerModel linuxD2DServerModel) {
		this.linuxD2DServerModel = linuxD2DServerModel;
		this.type = type;
		this.width = width;
		renderDestPath();
	}
	
	private void renderDestPath() {
		destHorizontalContainer = new HBoxLayoutContainer();
		destHorizontalContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		BoxLayoutContainer.BoxLayoutData layoutData = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 10, 0, 0));
		LabelProvider<String> labelProvider = new StringLabelProvider<String>();
		this.cmbLocationType = new SimpleComboBox<String>(labelProvider);
		// Both handlers route to onLocationTypeChange. The value-change one also fires for the
		// setValue(..., true) calls in initComboBox, which sets the first layout.
		this.cmbLocationType.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				onLocationTypeChange(event.getValue());
			}
		});
		this.cmbLocationType.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> event) {
				onLocationTypeChange(event.getSelectedItem());
			}
		});
		// ALL makes the trigger list every entry, whatever text the field holds.
		this.cmbLocationType.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		this.cmbLocationType.setWidth(MAX_COMBOBOX_WIDTH);
		this.cmbLocationType.setEditable(false);
		
		this.cmbLocationType.ensureDebugId("45a96320-13ee-4d10-89ea-7c6f1a4045e9"); //$NON-NLS-1$
		destHorizontalContainer.add(cmbLocationType, layoutData);


		this.txtBackupLocation = new TextField();
		this.txtBackupLocation.setWidth(200);
		this.txtBackupLocation.ensureDebugId("4d144c58-497b-41a4-a65e-30db090df23c"); //$NON-NLS-1$
		this.txtBackupLocation.ensureDebugId("1eef04b9-d63b-4020-9d7a-ffed362bda27"); //$NON-NLS-1$
		destHorizontalContainer.add(txtBackupLocation, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 20, 0, 0)));

		// The button starts disabled and is enabled only by the key-up listener or a type change
		// when the path text is not blank.
		if (type == BACKUP || type == RESTORE || type == COPY_RECOVERY_POINT) {
			this.txtBackupLocation.addKeyUpHandler(pathListener);
			
			this.validateButton = new TextButton();
			this.validateButton.ensureDebugId("679f7852-37e7-4beb-9959-5303d7c1ad7b"); //$NON-NLS-1$
			this.validateButton.setIcon(UIContext.IconBundle.rightarrow());
			this.validateButton.setEnabled(false);
			this.validateButton.ensureDebugId("0ebdf664-6ca3-4105-b896-6e0e0e933070");//$NON-NLS-1$
			this.validateButton.addSelectHandler(new SelectEvent.SelectHandler() {
				
				@Override
				public void onSelect(SelectEvent event) {
					validateLocation(EVENT_TYPE_VALIDATE);
				}
			});
			this.validateButton.setWidth(50);
			destHorizontalContainer.add(validateButton, layoutData);
		}
				
		// This warning row is shown only while the Local kind is selected; onLocationTypeChange
		// toggles it.
		localContainer = new HBoxLayoutContainer();
		localContainer.ensureDebugId("8a9dc5ae-bff8-4375-961c-77e57d1d56d3"); //$NON-NLS-1$
		localContainer.getElement().getStyle().setPaddingTop(5, Style.Unit.PX);
		Image warningImage = new Image(UIContext.IconBundle.logMsg());
		localContainer.add(warningImage);
		Label localLabel = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS
				.planSettingLinuxDestinationSourceLocalDescription());
		localLabel.ensureDebugId("8a3464a8-a6d8-4a90-b16b-37ed070c02c9");//$NON-NLS-1$
		localContainer.add(localLabel);
		
		// Must run after the button and localContainer exist, because setValue with events fires
		// onLocationTypeChange, and that method touches both.
		initComboBox(type);
		
		add(PlanGuiUtil.createFormLayout3(UIContext.Constants.destinationLabelDestination(), destHorizontalContainer));
		add(localContainer);
	}
	
	/**
	 * For a non-local kind it shows the button, enabled only if the path is non-empty, and hides
	 * the warning. For Local it hides the button, shows the warning and narrows the row by 203 px;
	 * for example, a width of 600 gives 397.
	 */
	private void onLocationTypeChange(String location) {
		if (type == BACKUP || type == RESTORE || type == COPY_RECOVERY_POINT) {
			if (!location.equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationSourceLocal())) {
				validateButton.show();
				if (!Utils.isEmptyOrNull(txtBackupLocation.getValue())) {
					validateButton.setEnabled(true);
				} else {
					validateButton.setEnabled(false);
				}
				localContainer.hide();
			} else {
				validateButton.hide();
				localContainer.show();
				destHorizontalContainer.setWidth(width-203);
			}
			// Reflows the container so the shown and hidden widgets take or release space at once.
			forceLayout();
		}		
	}
	
	private native String getMyTemplate() /*-{
															
		return  [ 
			        '<div>'
						+'<div class="requiredLabel" style="vertical-align:middle;  display:table;  ">'
							+'<div style="display:table-cell">' 
								+'<label style="display:inline;vertical-align: middle;">'
									+ '{label}' 
								+'</label>'
								+'<span style="vertical-align: middle; cursor:pointer; line-height: 18px;display:inline;color:red">* </span> ' 
							+'</div>'
							+'<div style="display:table-cell">'
								+'{comboBox}  '	
							+'</div>'
						+'</div>'
						+'<div class="targetWidth">'
							+'{txtBackupLocation}'
						+ '</div>'
						+'<div class="warningLabel" id="warningPart" style="vertical-align:middle;">'
						+'<div style="display:table-cell;width:20px;">'
							+'{warningLabelImage}'
						+'</div>'
						+'<div style="display:table-cell">'
							+'{warningLabel}'
						+'</div>'
						+'</div>'
					+'</div>'
			    ].join("");
	}-*/;
	

	/**
	 * BACKUP gets Local, CIFS and NFS; COPY_RECOVERY_POINT gets CIFS and NFS only. Any other mode
	 * adds nothing here. NFS is preselected with events fired.
	 */
	private void initComboBox(int type) {
		if (type == BACKUP) {
			this.cmbLocationType.add(ComponentPolicyManagement.UISTRINGS
					.planSettingLinuxDestinationSourceLocal());
			this.cmbLocationType.add(ComponentPolicyManagement.UISTRINGS
					.planSettingLinuxDestinationCifs());
			this.cmbLocationType.add(ComponentPolicyManagement.UISTRINGS
					.planSettingLinuxDestinationNfs());
			this.cmbLocationType.setValue(ComponentPolicyManagement
					.UISTRINGS.planSettingLinuxDestinationNfs(), true);
		} else if (type == COPY_RECOVERY_POINT) {
			this.cmbLocationType.add(ComponentPolicyManagement.UISTRINGS
					.planSettingLinuxDestinationCifs());
			this.cmbLocationType.add(ComponentPolicyManagement.UISTRINGS
					.planSettingLinuxDestinationNfs());
			this.cmbLocationType.setValue(ComponentPolicyManagement
					.UISTRINGS.planSettingLinuxDestinationNfs(), true);
		}
	}

	/**
	 * A format check only, with no server call; it marks the text field when it fails. For
	 * example, "//srv/share" passes with CIFS selected but fails with NFS, because NFS paths may
	 * not start with "/".
	 */
	public boolean validateUI() {
		boolean ret = true;
		String message = "";
		if (this.txtBackupLocation.getValue() == null
				|| this.txtBackupLocation.getValue().equals("")) {
			message = ComponentPolicyManagement.UISTRINGS
					.planSettingLinuxInvalidBackupDestination();
			ret = false;
		} else if (this.cmbLocationType.getValue().equals(
				ComponentPolicyManagement.UISTRINGS
						.planSettingLinuxDestinationNfs())) {
			// The NFS check gets the untrimmed text, while the CIFS check below gets it trimmed.
			ret = validateNFSAddress(this.txtBackupLocation.getValue());
			if (!ret) {
				message = ComponentPolicyManagement.UISTRINGS
						.planSettingLinuxInvalidBackupDestination();
				ret = false;
			}
		} else if (this.cmbLocationType.getValue().equals(
				ComponentPolicyManagement.UISTRINGS
						.planSettingLinuxDestinationCifs())) {
			ret = isCIFSAddress(this.txtBackupLocation.getValue().trim());
			if (!ret) {
				message = ComponentPolicyManagement.UISTRINGS
						.planSettingLinuxInvalidBackupDestination();
				ret = false;
			}
		} else {
			// Local, or any value that is neither NFS nor CIFS, falls through to the local-path
			// rule.
			ret = validateLocalAddress(this.txtBackupLocation.getValue());
			if (!ret) {
				message = ComponentPolicyManagement.UISTRINGS
						.planSettingLinuxInvalidBackupDestination();
			}
		}
		if (!ret) {
			if (!message.equals("")) {
				this.txtBackupLocation.markInvalid(message);
			}
		}
		return ret;
	}

	/**
	 * Used by the validate button. The null callback goes with EVENT_TYPE_VALIDATE, so the NFS and
	 * CIFS branches report to the user rather than calling back.
	 */
	public void validateLocation(final int eventType) {
		if (validateUI()) {
			validateLocationAsyn(eventType, null);
		}
	}

	/**
	 * Dispatches on the selected kind: NFS asks the server, CIFS uses stored or newly entered
	 * credentials, and anything else succeeds at once. Event types other than the two constants do
	 * nothing and never call back.
	 */
	public void validateLocationAsyn(final int eventType, final AsyncCallback<Boolean> callback) {
		if (eventType == EVENT_TYPE_SAVE || eventType == EVENT_TYPE_VALIDATE) {
			if (this.cmbLocationType.getValue().equals(
					ComponentPolicyManagement.UISTRINGS
							.planSettingLinuxDestinationNfs())) {
				LinuxBackupLocationInfoModel locationModel = new LinuxBackupLocationInfoModel();
				locationModel.setSessionLocation(this.txtBackupLocation.getValue().trim());
				locationModel.setType(getLocationType());
				// Clears an older error before the server call, so only this call's outcome marks
				// the field.
				this.txtBackupLocation.clearInvalid();
				service.validateBackupLocation(linuxD2DServerModel.getId(),
						locationModel, new BaseAsyncCallback<Boolean>() {

							@Override
							public void onSuccess(Boolean result) {
								// A good result stores the trimmed path and kind in lastModel,
								// keeping any user and password already there.
								if (result) {
									if (lastModel == null) {
										lastModel = new LinuxBackupLocationInfoModel();
									}
									lastModel.setSessionLocation(txtBackupLocation.getValue().trim());
									lastModel.setType(getLocationType());
								}
								if (eventType == EVENT_TYPE_VALIDATE) {
									if (result) {
										MessageBoxUtil.info(ComponentPolicyManagement.UISTRINGS
												.planSettingLinuxDestinationValidateSucced());
									} else {
										txtBackupLocation.markInvalid(ComponentPolicyManagement.UISTRINGS
												.planSettingLinuxInvalidBackupDestination());
									}
								} else {
									// A save caller gets the server's result unchanged; a false
									// result does not mark the field on this path.
									callback.onSuccess(result);
								}
							}

							@Override
							public void onFailure(Throwable caught) {
								// A BusinessLogicException shows its display message; any other
								// error marks the field with an empty message. Save callers then
								// get onSuccess(false), not onFailure, so validate turns it into a
								// failure itself.
								if (caught instanceof BusinessLogicException) {
									BusinessLogicException exception = (BusinessLogicException) caught;
									txtBackupLocation.markInvalid(exception
											.getDisplayMessage());
								} else {
									txtBackupLocation.markInvalid("");
								}
								if (eventType == EVENT_TYPE_SAVE) {
									callback.onSuccess(false);
								}
							}
						});
			} else if (this.cmbLocationType.getValue().equals(
					ComponentPolicyManagement.UISTRINGS
							.planSettingLinuxDestinationCifs())) {
				if (eventType == EVENT_TYPE_VALIDATE) {
					// This passes EVENT_TYPE_VALIDATE, so an explicit validate always asks for
					// credentials and never calls the callback, which is null on this path.
					showCrentialWindow(EVENT_TYPE_VALIDATE, callback);
				} else if (lastModel != null
						&& lastModel.getSessionLocation().equalsIgnoreCase(
								this.txtBackupLocation.getValue())) {
					// Same share as before: reuse the stored credentials
					service.validateBackupLocation(linuxD2DServerModel.getId(),
							lastModel, new BaseAsyncCallback<Boolean>() {

								// Passes the server result straight through; lastModel is not
								// changed, since it already holds this share and its credentials.
								@Override
								public void onSuccess(Boolean result) {
									callback.onSuccess(result);
								}

								@Override
								public void onFailure(Throwable caught) {
									if (caught instanceof BusinessLogicException) {
										BusinessLogicException exception = (BusinessLogicException) caught;
										txtBackupLocation.markInvalid(exception
												.getDisplayMessage());
									} else {
										txtBackupLocation.markInvalid("");
									}
									if (eventType == EVENT_TYPE_SAVE) {
										callback.onSuccess(false);
									}
								}
							});
				} else {
					// This passes EVENT_TYPE_SAVE because the share differs from lastModel or
					// nothing is stored yet. The save waits until the user confirms or cancels.
					showCrentialWindow(EVENT_TYPE_SAVE, callback);
				}
			} else {
				// A local path has no server or credential step, so a save succeeds once the
				// format check has passed.
				callback.onSuccess(true);
			}
		}
	}

	public void showCrentialWindow(final int eventType, final AsyncCallback<Boolean> callback) {
		if (!isPasswordWindowShow) {
			String username = "";
			String password = "";
			// Pre-fills the window with the stored credentials, even if they belong to a different
			// share than the path now typed.
			if (lastModel != null) {
				username = lastModel.getUser();
				password = lastModel.getPassword();
			}
			final UserPasswordWindow window = new UserPasswordWindow(
					linuxD2DServerModel.getId(), this.txtBackupLocation.getValue().trim(), username, password);
			window.ensureDebugId("49040e71-7747-4b6f-826d-da291337a543");
			window.setModal(true);
			window.addHideHandler(new HideEvent.HideHandler() {

				@Override
				public void onHide(HideEvent event) {
					isPasswordWindowShow = false;
					// On confirm it stores the trimmed path, the entered user and password, and
					// the kind. A later save on the same share can then reuse them without opening
					// the window again.
					if (window.getCancelled() == false) {
						txtBackupLocation.clearInvalid();
						
						if (lastModel == null) {
							lastModel = new LinuxBackupLocationInfoModel();
						}
						lastModel.setSessionLocation(txtBackupLocation.getValue().trim());
						lastModel.setUser(window.getUsername());
						lastModel.setPassword(window.getPassword());
						lastModel.setType(getLocationType());
						if (eventType == EVENT_TYPE_SAVE) {
							callback.onSuccess(true);
						}
					} else if (eventType == EVENT_TYPE_SAVE) {
						callback.onSuccess(false);
					}
				}
			});
			window.show();
			// The flag is set after show(); it stays true until the hide handler runs, whether the
			// user confirms or cancels.
			isPasswordWindowShow = true;
			// For a save, the caller gets one result when the window closes: true when confirmed,
			// false when cancelled.
		}
	}

	/**
	 * Maps the selected entry to 1 for NFS, 2 for CIFS and 3 for Local; an entry matching none of
	 * these gives 1. The local variable hides the mode field of the same name.
	 */
	public int getLocationType(){
		int type = 1;
		if (this.cmbLocationType.getValue().equals(
				ComponentPolicyManagement.UISTRINGS
						.planSettingLinuxDestinationNfs())) {
			type = 1;
		} else if (this.cmbLocationType.getValue().equals(
				ComponentPolicyManagement.UISTRINGS
						.planSettingLinuxDestinationCifs())) {
			type = 2;
		} else if (this.cmbLocationType.getValue().equals(
				ComponentPolicyManagement.UISTRINGS
						.planSettingLinuxDestinationSourceLocal())) {
			type = 3;
		}
		return type;
	}
	@Override
	public void buildValue(LinuxBackupLocationInfoModel value) {
		
		value.setSessionLocation(this.txtBackupLocation.getValue().trim());
		int locationType = getLocationType();
		// For CIFS the credentials come from lastModel, so it must already be set by applyValue, a
		// confirmed credential window or a stored earlier check.
		if (locationType == 2){
			value.setUser(lastModel.getUser());
			value.setPassword(lastModel.getPassword());
		}
		value.setType(locationType);
	}

	@Override
	public void applyValue(LinuxBackupLocationInfoModel value) {
		// A null model leaves the panel unchanged. A model without a path keeps the current text
		// and lastModel but still sets the kind.
		if (value == null){
			return;
		}
		if (value.getSessionLocation() != null) {
			lastModel = value;
			this.txtBackupLocation.setValue(value.getSessionLocation());
		}
		
		// A null type counts as NFS (1). Any value other than 1 or 2 selects Local, so 3 and, for
		// example, 7 both show Local.
		int locationType = value.getType() == null ? 1 : value.getType();
		if (locationType == 2){
			this.cmbLocationType.setValue(ComponentPolicyManagement.UISTRINGS
					.planSettingLinuxDestinationCifs());
		} else if (locationType == 1) {
			this.cmbLocationType.setValue(ComponentPolicyManagement.UISTRINGS
					.planSettingLinuxDestinationNfs());
		} else {
			this.cmbLocationType.setValue(ComponentPolicyManagement.UISTRINGS
					.planSettingLinuxDestinationSourceLocal());
		}
	}

	/**
	 * A format failure calls onFailure(null) without a throwable. Otherwise a false save result,
	 * from the server, a cancelled window or a caught error, also ends in onFailure(null).
	 */
	@Override
	public void validate(final AsyncCallback<Void> callback) {
		if (!validateUI()) {
			callback.onFailure(null);
		} else {
			validateLocationAsyn(EVENT_TYPE_SAVE, new AsyncCallback<Boolean>() {
				
				@Override
				public void onSuccess(Boolean result) {
					if (result) {
						callback.onSuccess(null);
					} else {
						callback.onFailure(null);
					}
				}
				
				@Override
				public void onFailure(Throwable caught) {
					callback.onFailure(caught);
				}
			});
		}				
	}
	/**
	 * The path must start with "/" but not "//"; for example, "/mnt/backup" passes and
	 * "//srv/share" fails. Null or empty text fails.
	 */
	public boolean validateLocalAddress(String value) {
		if (value != null && !value.isEmpty()) {
			if (!value.startsWith(LOCAL_REGEX)) {
				return false;
			}

			if (value.startsWith(SMB_REGEX) || value.startsWith(SMB_REGEX_1)) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The path must not start with "/", "\" or "//" and must contain ":/"; for example,
	 * "nas:/export" passes, while "/export" and "nas/export" fail.
	 */
	public boolean validateNFSAddress(String value) {
		if (value != null && !value.isEmpty()) {
			if (value.startsWith(LOCAL_REGEX) || value.startsWith(SMB_REGEX)
					|| value.startsWith(SMB_REGEX_1)) {
				return false;
			}

			if (value.contains(NFS_REGEX)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * True only for text starting with "//" or a backslash; for example, "\\srv\share" and
	 * "//srv/share" pass and "srv/share" fails.
	 */
	public boolean isCIFSAddress(String value) {
		if (value != null && !value.isEmpty()) {
			if (value.startsWith(SMB_REGEX_1) || value.startsWith(SMB_REGEX)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the raw text, untrimmed, unlike the paths stored in models.
	 */
	public String getDestination(){
		return this.txtBackupLocation.getValue();
	}

	public void setLinuxD2DServerModel(LinuxD2DServerModel linuxD2DServerModel) {
		this.linuxD2DServerModel = linuxD2DServerModel;
	}
	
	/**
	 * Reads the field's current text as typed. It disables the button when Local is selected or
	 * the text is blank after trimming, and enables it otherwise.
	 */
	private KeyUpHandler pathListener = new KeyUpHandler() {

		@Override
		public void onKeyUp(KeyUpEvent event) {
			if(cmbLocationType.getValue().equals(ComponentPolicyManagement.UISTRINGS.planSettingLinuxDestinationSourceLocal()) || 
					txtBackupLocation.getCurrentValue() == null ||
					Utils.isEmptyOrNull(txtBackupLocation.getCurrentValue().trim())){
				validateButton.setEnabled(false);
				return;
			}		
			validateButton.setEnabled(true);
		}
	};

	/**
	 * Lets outside code show its own error on the path field, such as one found in a later wizard
	 * step.
	 */
	public void markInvalid(String message) {
		txtBackupLocation.markInvalid(message);
	}

}
