/*
 * Builds a path-entry widget: a text field, a validate button and a browse button, for choosing a
 * local folder or a UNC share on a node. The field holds a path relative to an optional base
 * directory. setDestination strips that prefix, and getDestination adds it back to non-absolute
 * text; isDirty compares the current and original values under the same rule. validate checks the
 * text synchronously, and for a share without stored credentials it opens a user/password dialog
 * that reports its outcome through the callback. Browsing and credential checks call the library
 * service with the static node id and registration info that every panel shares.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.webservice.data.NetworkPath;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.util.Util;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RpsPathSelectionPanel extends LayoutContainer implements IRpsPathValidator {

  public static final FlashImageBundle ICONBUNDLE = GWT.create(FlashImageBundle.class);
  /**
   * Fetched once when the class loads and shared by every instance and by the static
   * findMappedNetworkPath.
   */
  private static UILibraryServiceAsync rpsLoginSVR = LibraryContext.getCurrent()
      .getLibraryService();

  private TextField<String> rpsPath;
  /**
   * Default cap on the typed path; setMaxPath can replace it.
   */
  private static final int MAX_INPUT_LENGTH = 260;
  /**
   * Read by doInit at render time to decide whether the key and change listeners and the validate
   * button handler are installed, so it must be set before the panel is rendered.
   */
  private boolean allowShareFolder = false;
  /**
   * Also read by doInit to hide the browse button, and by setButtonVisible for non-share paths.
   */
  private boolean allowBrowseFolder = true;
  /**
   * Chooses the browse client passed to RpsBrowseWindow for non-share paths.
   */
  private boolean useRemoteFolder = true;
  /**
   * Controls browse-button visibility while the destination is a share path.
   */
  private boolean allowBrowseShareFolder = true;

  private TextButton validateButton = new TextButton();
  private TextButton browseButton = new TextButton(UIContext.Constants.restoreBrowse());

  private String username;
  /**
   * Null is tolerated: getUsername returns "" for null, and getPassword returns "" for null or
   * when the destination is not a share.
   */
  private String password;
  
  /**
   * Passed unchanged to both the browse window and the credential window.
   */
  private String formatStr = "";
  /**
   * RpsPathSelectionPanelContainer groups share-folder panels by this name, so panels with the
   * same name end up with the same username and password.
   */
  private String name = "Path";
  
  /**
   * Either empty or ending in a backslash once setBaseDir has run; it is the prefix hidden from
   * the text field.
   */
  private String baseDir = "";

  /**
   * Static and shared by all panels; a zero id together with null registration info means no node,
   * which makes browse do nothing and validatePass succeed with 0.
   */
  public static int currentNodeid = 0;
  public static NodeRegistrationInfo rpsNodeRegistrationInfo = null;
  
  private String pathWindowTitle = UIContext.Constants.rpsSettingBrowseLocation();

  private Command onValidateCmd = null;
  private Command onBrowseCmd = null;
  /**
   * Kept together with letter2NetworkPathMap by setNetworkDriveList; the map goes from the
   * lower-cased first letter of a drive name to its remote path without a trailing backslash.
   */
  private List<FileModel> networkDriveList;
  private Map<String, String> letter2NetworkPathMap = new HashMap<String, String>();
  	
  /**
   * Debounce target: the listeners reschedule it on each key or change, and the run updates the
   * buttons and then rewrites a mapped drive letter into its network path.
   */
  private Timer setButtonVisibleTimer = new Timer() {

    @Override
    public void run() {
        setButtonVisible();
        changeMappedNetworkPathWhenNeeded();
      }
    };
  
  /**
   * Only the field is created here; the layout and buttons are added in doInit at render. With
   * auto-validation off, errors appear only when validate runs. Because setValue fires Change,
   * values set by browsing or by drive-letter rewriting also reach the Change listener.
   */
  public RpsPathSelectionPanel(int width, String debugID) {
    rpsPath = new TextField<String>();
    rpsPath.ensureDebugId("c7f9f020-5350-40bf-a2aa-74fcfe0742a1");
    rpsPath.ensureDebugId(debugID);
    rpsPath.setAllowBlank(false);
    rpsPath.setWidth(width);
    rpsPath.setMaxLength(MAX_INPUT_LENGTH);
    rpsPath.setMinLength(2);
    rpsPath.setAutoValidate(false);
    rpsPath.setFireChangeEventOnSetValue(true);
  }

  @Override
  protected void onRender(Element parent, int index) {
    super.onRender(parent, index);
    // Layout and listeners are built only now, so configuration setters read by doInit must be
    // called before the panel is rendered.
    doInit();
  }

  public boolean isAllowShareFolder() {
    return allowShareFolder;
  }

  public void setAllowShareFolder(boolean allowShareFolder) {
    this.allowShareFolder = allowShareFolder;
  }

  public void setPathToolTip(String toolTipString) {
    rpsPath.setToolTip(toolTipString);
  }

  /**
   * Example with baseDir "D:\data\": "D:\data\rps1" shows as "rps1", while "E:\x" is shown as is.
   * With an empty baseDir every path starts with "" and stays whole. The prefix match is
   * case-sensitive.
   */
  public void setDestination(String path) {
    if (path == null || path.trim().isEmpty()) {
      rpsPath.setValue("");
    }
    else {
      path = path.trim();
      if (path.startsWith(baseDir)) {
        rpsPath.setValue(path.substring(baseDir.length()));
      }
      else {
        rpsPath.setValue(path);
      }
    }
  }

  /**
   * With baseDir "D:\data\": "rps1" becomes "D:\data\rps1" and "E:\x" is unchanged. Empty text
   * becomes "D:\data\" because "" is not absolute.
   */
  public String getDestination() {
    String path = rpsPath.getValue();
    if (path == null) {
      path = "";
    }
    path = path.trim();
    if (!baseDir.isEmpty() && !isAbsolutePath(path)) {
      path = baseDir + path;
    }
    return path;
  }

  /**
   * Same base-directory rule as getDestination, applied to the original value so isDirty compares
   * like with like.
   */
  public String getOriginDestination() {
    String path = rpsPath.getOriginalValue();
    if (path == null) {
      path = "";
    }
    path = path.trim();
    if (!baseDir.isEmpty() && !isAbsolutePath(path)) {
      path = baseDir + path;
    }
    return path;
  }

  /**
   * Mirrors setDestination, but sets the field's original value that isDirty compares against.
   */
  public void setOriginDestination(String originalValue) {
    if (originalValue == null || originalValue.trim().isEmpty()) {
      rpsPath.setOriginalValue("");
    }
    else {
      originalValue = originalValue.trim();
      if (originalValue.startsWith(baseDir)) {
        rpsPath.setOriginalValue(originalValue.substring(baseDir.length()));
      }
      else {
        rpsPath.setOriginalValue(originalValue);
      }
    }
  }

  /**
   * Case-sensitive comparison, so "D:\A" against "d:\a" counts as dirty.
   */
  public boolean isDirty() {
    return !Util.equalWithNull(getDestination(), getOriginDestination());
  }

  public void setHyperVPathToolTip(String tip) {
    if (rpsPath != null) {
      Utils.addToolTip(rpsPath, tip);
    }
  }

  /**
   * Validate the UI value of the component, the local and share folder validation is synchronous;
   * but it is async for share folder with custom user name and password, for this case the will pop up a dialog to get the user name and password, the callback is 
   * used to know the final result after user input the password
   * @param callback
   * @return
   */
  public boolean validate(final AsyncCallback<Void> callback) {
    if (rpsPath != null) {
      // Field-level checks first: blank, minimum and maximum length. The share-specific checks
      // below run only if these pass.
      boolean valid = rpsPath.validate();
      if (valid) {
        // When shares are not allowed, only the share case is rejected; a local path is not
        // checked by isValidLocalPath in this branch.
        if (!allowShareFolder) {
          if (isShareFolder()) {
            rpsPath.markInvalid(UIContext.Constants.rpsSettingBrowseNoShareFolder());
            valid = false;
          }
        }
        else {
          if (isShareFolder()) {
            //check if the current rpsPath is a valid remote path
            if (!Utils.isValidRemotePath(getDestination(), false)) {
              rpsPath.markInvalid(UIContext.Constants.rpsSettingBrowseInvalidShareFolder());
              valid = false;
            }
            else {// check if user name and password is specified
              //get user name and password
              if (getUsername() == null || getUsername().isEmpty() || password == null
                  || password.isEmpty()) {
                //prompt input user name and password for share folder
                popupUserPasswordWindow(callback);
                // Returns false while the dialog is open. The final answer comes through the
                // callback: onSuccess after OK, onFailure(null) after cancel.
                valid = false;
              }
            }
          }
          else {
            //check if the current rpsPath is a valid local path
            if (!isValidLocalPath()) {
              rpsPath.markInvalid(UIContext.Constants.rpsSettingBrowseInvalidFolder());
              valid = false;
            }
          }
        }
      }

      return valid;
    }

    // With no field there is nothing to check, so the panel counts as valid.
    return true;
  }

  public boolean isValidLocalPath() {
    return Utils.isValidLocalPath(getDestination());
  }

  public boolean isValidShareFolder() {
    return Utils.isValidRemotePath(getDestination());
  }

  public void clearInvalid() {
    rpsPath.clearInvalid();
  }

  public void setMaxPath(int length) {
    rpsPath.setMaxLength(length);
  }

  protected void doInit() {
    // Four columns hold, in add order, the field, a 20-pixel spacer label, the validate button and
    // the browse button.
    TableLayout layout = new TableLayout();
    layout.setColumns(4);
    setLayout(layout);

    browseButton.ensureDebugId("329f2f49-8cde-4864-b85d-3e0f463b456c");
    browseButton.setToolTip(UIContext.Constants.destinationSelDestBrowseButtonTooltip());
    browseButton.addSelectHandler(new SelectEvent.SelectHandler() {
      public void onSelect(SelectEvent event) {
        //if user not log onto any node, not to bring any window
         if(currentNodeid == 0 && rpsNodeRegistrationInfo == null){
             return;
         }

        String path = rpsPath.getValue();
        // An empty path skips the share restriction and opens the browser directly.
        if (path != null && !path.isEmpty()) {
          //validate that if the current path is an invalid share folder, can not bring up browse window
          if (!allowShareFolder && isShareFolder()) {
            rpsPath.markInvalid(UIContext.Constants.rpsSettingBrowseNoShareFolder());
            return;
          }
          rpsPath.clearInvalid();
          showBrowseDialog(rpsPath);
        }
        else {
          //we pop up the browse window without validation for local folder
          showBrowseDialog(rpsPath);
        }
      }
    });
    if (!allowBrowseFolder) {
      browseButton.hide();
    }

    validateButton.ensureDebugId("63451482-f1ad-40a6-bfba-55bbf32e4514");
    validateButton.setToolTip(UIContext.Constants.destinationSelDestValidateButtonTooltip());

    // Starts hidden; setButtonVisible shows it only while the destination is a share path.
    validateButton.hide();

    // These listeners exist only if share folders were allowed at render time; otherwise the timer
    // never runs and mapped drive letters are never rewritten.
    if (allowShareFolder) {
      rpsPath.addKeyListener(new KeyListener() {

        @Override
        public void componentKeyUp(ComponentEvent event) {
          if (event.getKeyCode() == KeyCodes.KEY_ENTER) {
            // Enter opens the credential dialog only when the button is visible and enabled, that
            // is, when the text is a valid remote path.
            if (validateButton.isVisible() && validateButton.isEnabled()) {
              popupUserPasswordWindow(null);
            }
          }
          else {
            setButtonVisibleDefer();
          }
        }
      });
      rpsPath.addListener(Events.Change, new Listener<BaseEvent>() {
        public void handleEvent(BaseEvent be) {
          setButtonVisibleDefer();
        }
      });

      validateButton.setIcon(ICONBUNDLE.rightarrow());
      validateButton.getElement().getStyle().setMarginRight(5d, Style.Unit.PX);
      validateButton.addSelectHandler(new SelectEvent.SelectHandler() {
        public void onSelect(SelectEvent event) {
          //Pop a username password dialogue
          popupUserPasswordWindow(null);
        }
      });
    }

    this.add(rpsPath);
    
    //add a filed for different layout
    LabelField lf = new LabelField();
    lf.ensureDebugId("1bd0fc1b-9e8b-467f-953d-76ffd3a81bf3");
    lf.setWidth(20);
    
    this.add(lf);
    this.add(validateButton);
    this.add(browseButton);
  }

  /**
   * Clearing the original value too leaves isDirty false afterwards. setBaseDir("") puts back the
   * non-blank rule and the minimum length of 2.
   */
  public void clear() {
    rpsPath.updateOriginalValue(null);
    rpsPath.clear();
    username = "";
    password = "";
    setBaseDir("");
  }

  /**
   * Use the timer to set the visible of the button for a small defer, this has a good benefit for user experience:
   * For example for one share folder path: \\server.example\share
   * When user type quickly and finished the whole string input with auto complete, with out using timer, user need move the foucus 
   * out or hit enter, then  the validate button will displayed;
   * With the timer, when user finished the input quickly, the validate button will be shown after about 500ms
   */
  private void setButtonVisibleDefer() {
    // A GWT Timer's schedule cancels any pending run, so only the last event within 500 ms
    // triggers the update.
    setButtonVisibleTimer.schedule(500);
  }

  /**
   * Example: "\\srv\share", if it is a valid remote path, shows and enables the validate button,
   * and shows browse according to allowBrowseShareFolder. "C:\x" hides validate, shows browse
   * according to allowBrowseFolder and enables it.
   */
  protected void setButtonVisible() {
    String destination = getDestination();
    boolean shareFolder = isShareFolder(destination);
    validateButton.setVisible(shareFolder);
    browseButton.setVisible(shareFolder ? allowBrowseShareFolder : allowBrowseFolder);
    if (shareFolder) {
      boolean valid = Utils.isValidRemotePath(destination);
      validateButton.setEnabled(valid);
      browseButton.setEnabled(valid);
    }
    else {
      browseButton.setEnabled(true);
    }

  }

  /**
   * A share is recognised only by a leading double backslash; null is not a share.
   */
  public static boolean isShareFolder(String path) {
    if (null == path) {
      return false;
    }
    if (path.startsWith("\\\\")) {
      return true;
    }
    else {
      return false;
    }
  }

  public boolean isShareFolder() {
    return isShareFolder(getDestination());
  }

  public static boolean isAbsolutePath(String path) {
    // "C:" and "\\srv\s" are absolute; "C" and "data\x" are not, so those get the base directory
    // prefix.
    return isShareFolder(path) || (path.length() > 1 && path.charAt(1) == ':');
  }

  public void setPathWindowTitle(String pathWindowTitle) {
    this.pathWindowTitle = pathWindowTitle;
  }

  protected void showBrowseDialog(final TextField<String> textFieldPath) {
    // Runs before the dialog is built, so callers can act before browsing starts.
    if (null != onBrowseCmd) {
      onBrowseCmd.execute();
    }

    String title = pathWindowTitle;
    String path = getDestination();

    final RpsBrowseWindow browseDlg = new RpsBrowseWindow(this, false, title);
    browseDlg.ensureDebugId("96a9624d-df8b-45c4-9019-4e58dfe15762");
    browseDlg.setMode(0);
    browseDlg.setInputFolder(path);
    browseDlg.setFormatStr(formatStr);
    browseDlg.setUser(getUsername());
    browseDlg.setPassword(getPassword());
    browseDlg.setAllowedBaseDir(baseDir);
    
    browseDlg.addNetworkDrive(networkDriveList);

    if (useRemoteFolder && !isShareFolder()) {
      browseDlg.setBrowseClient(2);
    }
    else {
      browseDlg.setBrowseClient(0);
    }
    
    browseDlg.setProductName(UIContext.Constants.productNameRPSAPP());
    browseDlg.setModal(true);
    browseDlg.addWindowListener(new WindowListener() {

      @Override
      public void windowHide(WindowEvent we) {
        // The destination is updated only when the dialog did not end on cancel, and Change is
        // fired only if the new path differs ignoring case.
        if (browseDlg.getLastClicked() != "cancel") {//user clicked OK button
          String oldDest = getDestination();
          String newDest = browseDlg.getDestination() == null ? "" : browseDlg.getDestination();
          setDestination(newDest);
          if (!newDest.equalsIgnoreCase(oldDest)) {//destination changed
            //fire event that destination has changed
            textFieldPath.fireEvent(Events.Change);
          }
        }
        //Save the user name and password in window
        username = browseDlg.getUser();
        password = browseDlg.getPassword();
      }
    });

    // Browse stays disabled and the dialog masked until cutAllRemoteConnections answers. On
    // failure the dialog is also hidden.
    browseButton.disable();
    browseDlg.show();
    browseDlg.mask(ComponentPolicyManagement.UISTRINGS.editPolicyDialogBox_Loading());
    rpsLoginSVR.cutAllRemoteConnections(currentNodeid, rpsNodeRegistrationInfo,
        new BaseAsyncCallback<Void>() {
          @Override
          public void onSuccess(Void result) {
            super.onSuccess(result);
            browseDlg.unmask();
            browseButton.enable();
          }

          @Override
          public void onFailure(Throwable caught) {
            browseDlg.unmask();
            browseDlg.hide();
            browseButton.enable();
            super.onFailure(caught);
          }
        });
  }

  @Override
  public void validatePass(String path, String userName, String password,
      final AsyncCallback<Long> callback) {
    // No node means nothing can be checked, so success with 0 is reported.
    if (currentNodeid == 0 && rpsNodeRegistrationInfo == null) { // not logged on to any node
      callback.onSuccess(new Long(0));
      return;
    }

   // The share test and the remote-path check below use this panel's current destination, not the
   // path argument.
   if (!isShareFolder()) {//not  share folder, don't need to validate
     callback.onSuccess(new Long(0));
      return;
   }
    if (!Utils.isValidRemotePath(getDestination())) {
      callback.onFailure(new Exception("not valid share path"));
      return;
    }
    String domain = "";
    if (null != userName) {
      // Splits "CORP\alice" into domain "CORP" and user "alice". A name with no backslash, or one
      // starting with it ("\alice", index 0), keeps an empty domain and the whole name.
      int index = userName.indexOf('\\');
      if (index > 0) {
        domain = userName.substring(0, index);
        userName = userName.substring(index + 1);
      }
    }

    rpsLoginSVR
    .validateDestOnly(currentNodeid, rpsNodeRegistrationInfo, path, domain, userName, password, 0, callback);
  }

  /**
   * @return the username
   */
  public String getUsername() {
    if (null == username) {
      return "";
    }
    return username;
  }

  /**
   * @param username
   *          the username to set
   */
  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * @return the password
   */
  public String getPassword() {
    // For a local destination the stored password is withheld, so the dialogs and browse window
    // receive "".
    if (null != password && isShareFolder()) {
      return password;
    }
    else {
      return "";
    }
  }

  /**
   * @param password
   *          the password to set
   */
  public void setPassword(String password) {
    this.password = password;
  }

  private void popupUserPasswordWindow(final AsyncCallback<Void> callback) {
    // Runs before the dialog opens, so callers can react first.
    if (null != onValidateCmd) {
      onValidateCmd.execute();
    }

    // Prefilled with the current destination and stored credentials, so a second prompt shows what
    // was entered before.
    final RpsUserPasswordWindow dlg = new RpsUserPasswordWindow(this, getDestination(), getUsername(), getPassword());
    dlg.ensureDebugId("4c931527-5682-4273-bc33-fc4167e1b182");
    dlg.setModal(true);
    dlg.setNeedValidate(true);
    
    dlg.setFormatStr(formatStr);
    dlg.addWindowListener(new WindowListener() {

      @Override
      public void windowHide(WindowEvent we) {
        // Credentials are stored only when the dialog was not cancelled.
        if (!dlg.getCancelled()) {
          String username = dlg.getUsername();
          String password = dlg.getPassword();
          setUsername(username);
          setPassword(password);

        }

        // The callback is null when the dialog was opened from the validate button or Enter, so
        // nothing is reported then.
        if (null != callback) {
          if (dlg.getCancelled()) {
            callback.onFailure(null);
          }
          else {
            callback.onSuccess(null);
          }
        }
      }
    });

    dlg.show();
  }

  public boolean isAllowBrowseFolder() {
    return allowBrowseFolder;
  }

  public void setAllowBrowseFolder(boolean allowBrowseFolder) {
    this.allowBrowseFolder = allowBrowseFolder;

    // Applied at once, so a change after render takes effect without waiting for the timer.
    setButtonVisible();
  }

  public boolean isAllowBrowseShareFolder() {
    return allowBrowseShareFolder;
  }

  public void setAllowBrowseShareFolder(boolean allowBrowseRemoteFolder) {
    this.allowBrowseShareFolder = allowBrowseRemoteFolder;
    setButtonVisible();
  }

  public String getFormatStr() {
    return formatStr;
  }

  public void setFormatStr(String formatStr) {
    this.formatStr = formatStr;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  
  public boolean isUseRemoteFolder() {
    return useRemoteFolder;
  }

  public void setUseRemoteFolder(boolean useRemoteFolder) {
    this.useRemoteFolder = useRemoteFolder;
  }

  public String getBaseDir() {
    return baseDir;
  }

  /**
   * Example: " D:\data " becomes "D:\data\". A non-empty base lets the field be blank, since blank
   * then means the base directory itself. The current field text is not re-split against the new
   * base.
   */
  public void setBaseDir(String baseDir) {
    if (baseDir == null) {
      baseDir = "";
    }
    baseDir = baseDir.trim();
    if (!baseDir.isEmpty()) {
      if (!baseDir.endsWith("\\")) {
        baseDir = baseDir + "\\";
      }
      rpsPath.setAllowBlank(true);
      rpsPath.setMinLength(0);
    }
    else {
      rpsPath.setAllowBlank(false);
      rpsPath.setMinLength(2);
    }
    this.baseDir = baseDir;
  }

  public Command getOnValidateCmd() {
    return onValidateCmd;
  }

  public void setOnValidateCmd(Command onValidateCmd) {
    this.onValidateCmd = onValidateCmd;
  }

  public Command getOnBrowseCmd() {
    return onBrowseCmd;
  }

  public void setOnBrowseCmd(Command onBrowseCmd) {
    this.onBrowseCmd = onBrowseCmd;
  }
  
  public List<FileModel> getNetworkDriveList() {
    return networkDriveList;
  }

  /**
   * Example: an entry named "Z:" with remote path "\\srv\share\" maps "z" to "\\srv\share". If two
   * entries share a letter, the later one wins.
   */
  public void setNetworkDriveList(List<FileModel> networkDriveList) {
    this.networkDriveList = networkDriveList;
    letter2NetworkPathMap.clear();
    if(networkDriveList != null) {
	    for(int i=0; i<networkDriveList.size(); i++) {
	    	String driverLetter = networkDriveList.get(i).getName();
	    	if(driverLetter != null && driverLetter.length() > 0) {
	    		String remotePath = networkDriveList.get(i).getNetworkPath();
	    		if (remotePath.endsWith("\\")) {
	    			remotePath = remotePath.substring(0, remotePath.length() - 1);
	    		}
	    		letter2NetworkPathMap.put(driverLetter.substring(0,1).toLowerCase(),remotePath);
	    	}
	    }
    }
  }
	    

  private void changeMappedNetworkPathWhenNeeded() {
		// Reads the raw field text, not getDestination, so a relative entry under a base directory
		// is never rewritten.
		String path = rpsPath.getValue();
		if (networkDriveList != null
			&& path != null
			&& path.length() > 1 
			&& path.charAt(1) == ':'
			&& letter2NetworkPathMap.keySet().contains(path.substring(0,1).toLowerCase())) {
			// Example: "z:\backup" becomes "\\srv\share\backup". Because setValue fires Change,
			// the timer runs once more, and the new "\\" text no longer matches a drive letter.
			rpsPath.setValue(letter2NetworkPathMap.get(path.substring(0,1).toLowerCase())
					+ path.substring(2));
		}
  }

  /**
   * Static, so it can run before any panel exists. Each drive letter becomes a FileModel name with
   * the remote path attached, in the form setNetworkDriveList expects. A null service result is
   * passed on as null, and failures go straight to the callback.
   */
  public static void findMappedNetworkPath(int node_id, final AsyncCallback<List<FileModel>> callback) {
	  //get the network mapped path
	  //if the path in networkDriveList, it means this is a mapped path, need to pass network path to RPS 
	  rpsLoginSVR.getMappedNetworkPath(node_id, new AsyncCallback<List<NetworkPath>>() {
		@Override
	      public void onFailure(Throwable caught) {
			callback.onFailure(caught);
	      }

	      @Override
	      public void onSuccess(List<NetworkPath> result) {
	      	if(result != null) {
	      		//convert the NetworkPath to FileModel
	      		List<FileModel> networkDriveList = new ArrayList<FileModel>();
	      		for (int i=0; i<result.size(); i++) {
	      			FileModel model = new FileModel();
	      			model.setName(result.get(i).getDriverletter());
	      			model.setNetworkPath(result.get(i).getRemotePath());
	      			model.setIsNetworkPath(true);
	      			networkDriveList.add(model);
	      	    }
	      		
	      		callback.onSuccess(networkDriveList);
	      	}
	      	else {
	      		callback.onSuccess(null);
	      	}
	      }
	    });
  }
}
