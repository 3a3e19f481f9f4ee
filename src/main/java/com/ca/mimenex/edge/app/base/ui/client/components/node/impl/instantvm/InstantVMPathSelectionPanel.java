/*
 * A GXT panel for entering a VM path on the recovery server: a text field, a 20px spacer, a Browse
 * button and a Hyper-V hint label. Paths are shown relative to an optional base directory:
 * setDestination and setOriginDestination strip that prefix, and getDestination and
 * getOriginDestination add it back to non-absolute input, which keeps isDirty comparing full
 * paths. The Browse button opens an InstantVMBrowseWindow seeded with the current path,
 * credentials, base directory and network drives, then writes the chosen path back when the window
 * hides. The child widgets are built in doInit on first render, so setContext and buttonDisable
 * must only run after rendering.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.common.icons.FlashImageBundle;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.common.RpsPathSelectionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConnectionContext;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.extjs.gxt.ui.client.util.Util;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstantVMPathSelectionPanel extends LayoutContainer {
	public static final FlashImageBundle ICONBUNDLE = GWT.create(FlashImageBundle.class);
	private static NodeServiceAsync nodeService = GWT.create(NodeService.class);

	private TextField<String> vmPath;

	/**
	 * Default maximum length of the path field; setMaxPath can replace it.
	 */
	private final static int MAX_INPUT_LENGTH = 260;
	/**
	 * When false, a Browse click on a UNC path marks the field invalid instead of opening the
	 * dialog.
	 */
	private boolean allowShareFolder = false;

	private boolean allowBrowseFolder = true;
	/**
	 * Selects the dialog's browse client: 2 when set and the destination is not a UNC path,
	 * otherwise 0.
	 */
	private boolean useRemoteFolder = true;
	/**
	 * Button visibility used when the destination is a UNC path; allowBrowseFolder is used for
	 * every other path.
	 */
	private boolean allowBrowseShareFolder = true;
	private Button browseButton = new Button(UIContext.Constants.restoreBrowse());
	/**
	 * Credentials are copied back from the browse dialog on every hide and reset to "" by clear().
	 */
	private String username;
	private String password;

	private String formatStr = "";
	private String name = "Path";
	/**
	 * Either "" or, once set through setBaseDir, a trimmed path ending in a backslash, such as
	 * "D:\VMs\".
	 */
	private String baseDir = "";
	public static String currentNodeName = ""; 

	private String pathWindowTitle = ComponentNode.getUIConsts().vmPathOnRecoveryServer();

	private Command onValidateCmd = null;
	private Command onBrowseCmd = null;
	private List<FileModel> networkDriveList;
	/**
	 * Lower-cased first character of each mapped drive's name, mapped to its network path with the
	 * trailing backslash removed; rebuilt by setNetworkDriveList.
	 */
	private Map<String, String> letter2NetworkPathMap = new HashMap<String, String>();
	private ConnectionContext context;
	/**
	 * @return the context
	 */
	public ConnectionContext getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(ConnectionContext context) {
		// The Hyper-V hint label is shown only when there is no context or its username is null or
		// empty.
		this.context = context;
		if(context == null || context.getUsername() == null
				|| "".equals(context.getUsername()))
		{
			browseHyperv.setVisible(true);
		}
		else
			browseHyperv.setVisible(false);
	}

	private LabelField browseHyperv;


	public InstantVMPathSelectionPanel(int width, String debugID) {
		this.ensureDebugId("be940158-3235-4813-b989-5578fe67e942");

		vmPath = new TextField<String>();
		vmPath.ensureDebugId("c7f9f020-5350-40bf-a2aa-74fcfe0742a1");
		vmPath.ensureDebugId(debugID);
		// A non-blank value of at least 2 characters is required while no base directory is set;
		// setBaseDir relaxes both rules.
		vmPath.setAllowBlank(false);
		vmPath.setWidth(width);
		vmPath.setMaxLength(MAX_INPUT_LENGTH);
		vmPath.setMinLength(2);
		vmPath.setAutoValidate(false);
		// Programmatic setValue calls, such as those from setDestination, also fire change events
		// to listeners.
		vmPath.setFireChangeEventOnSetValue(true);

	}

	public void cleanVmPathVali() {
		vmPath.clearInvalid();
	}

	public boolean VmPathVali() {
		return vmPath.validate();
	}
	
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		doInit();
	}

	public boolean isAllowShareFolder() {
		return allowShareFolder;
	}

	public void setAllowShareFolder(boolean allowShareFolder) {
		this.allowShareFolder = allowShareFolder;
	}

	public void setPathToolTip(String toolTipString) {
		vmPath.setToolTip(toolTipString);
	}

	/**
	 * With baseDir "D:\VMs\", the input " D:\VMs\vm1 " is trimmed and stored as "vm1"; paths
	 * outside the base are stored unchanged.
	 */
	public void setDestination(String path) {
		if (path == null || path.trim().isEmpty()) {
			vmPath.setValue("");
		} else {
			path = path.trim();

			if (path.startsWith(baseDir)) {
				vmPath.setValue(path.substring(baseDir.length()));
			} else {
				vmPath.setValue(path);
			}
		}
	}

	/**
	 * Reverses setDestination: with baseDir "D:\VMs\", "vm1" becomes "D:\VMs\vm1", while an
	 * absolute path, or any input when baseDir is empty, is only trimmed. A null value yields "".
	 */
	public String getDestination() {
		String path = vmPath.getValue();

		if (path == null) {
			path = "";
		}

		path = path.trim();

		if (!baseDir.isEmpty() && !RpsPathSelectionPanel.isAbsolutePath(path)) {
			path = baseDir + path;
		}

		return path;
	}
	/**
	 * Builds the full path from the field's original value the same way getDestination does, so
	 * both sides of isDirty have the same form.
	 */
	public String getOriginDestination()
	{
		String path = vmPath.getOriginalValue();

		if (path == null) {
			path = "";
		}

		path = path.trim();

		if (!baseDir.isEmpty() && !RpsPathSelectionPanel.isAbsolutePath(path)) {
			path = baseDir + path;
		}

		return path;
	}

	public void setOriginDestination(String oringalValue)
	{
		if (oringalValue == null || oringalValue.trim().isEmpty()) {
			vmPath.setOriginalValue("");
		} else {
			oringalValue = oringalValue.trim();

			if (oringalValue.startsWith(baseDir)) {
				vmPath.setOriginalValue(oringalValue.substring(baseDir.length()));
			} else {
				vmPath.setOriginalValue(oringalValue);
			}
		}
	}

	/**
	 * Compares case-sensitively, so a change that only alters letter case still counts as dirty.
	 */
	public boolean isDirty(){
		return !Util.equalWithNull(getDestination(), getOriginDestination());
	}

	public void setHyperVPathToolTip(String tip) {
		if (this.vmPath != null) {
			Utils.addToolTip(vmPath, tip);
		}

	}
	
	public void setPathEnable(boolean enable) {
		vmPath.setEnabled(enable);
	}
	
	public boolean isValidLocalPath() {
		return Utils.isValidLocalPath(getDestination());
	}

	public boolean isValidShareFolder() {
		return Utils.isValidRemotePath(getDestination());
	}

	public void clearInvalid() {
		vmPath.clearInvalid();
	}

	public void setMaxPath(int length) {
		vmPath.setMaxLength(length);
	}

	/**
	 * With three columns, the field, spacer and button fill the first row and the hint label wraps
	 * onto a second row.
	 */
	protected void doInit() {
		TableLayout layout = new TableLayout();
		layout.setColumns(3);
		setLayout(layout);

		browseButton.setStyleAttribute("margin-left", "5px");
		browseButton.ensureDebugId("329f2f49-8cde-4864-b85d-3e0f463b456c");
		browseButton.setToolTip(UIContext.Constants.destinationSelDestBrowseButtonTooltip());
		browseButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				// The share-folder check uses getDestination, so a relative value is tested after
				// the base directory is prepended.
				String path = vmPath.getValue();

				if (path != null && !path.isEmpty()) {
					if (!allowShareFolder && isShareFolder()) {
						vmPath.markInvalid(UIContext.Constants.rpsSettingBrowseNoShareFolder());
						return;
					}
					vmPath.clearInvalid();
					showBrowseDialog(vmPath);
				} else {
					showBrowseDialog(vmPath);
				}
			}
		});
		if (!allowBrowseFolder)
			browseButton.hide();
		add(vmPath);

		LabelField lf = new LabelField();
		lf.ensureDebugId("1bd0fc1b-9e8b-467f-953d-76ffd3a81bf3");
		lf.setWidth(20);
		add(lf);
		add(browseButton);

		browseHyperv = new LabelField(InstantVMUIContext.Constants.browseHyperv());
		browseHyperv.setWidth(480);
		add(browseHyperv);
	}

	/**
	 * Resetting the original value first means isDirty compares "" with "" afterwards; resetting
	 * baseDir also restores the non-blank and minimum-length rules.
	 */
	public void clear() {
		vmPath.updateOriginalValue(null);
		vmPath.clear();
		username = "";
		password = "";
		setBaseDir("");
	}

	/**
	 * Fires 500 ms after setButtonVisibleDefer is called, then refreshes the button state and
	 * expands a mapped drive letter in the field.
	 */
	private Timer setButtonVisibleTimer = new Timer() {
		public void run() {
			setButtonVisible();
			changeMappedNetworkPathWhenNeeded();
		}
	};
	
	private void setButtonVisibleDefer() {
		this.setButtonVisibleTimer.schedule(500);
	}

	/**
	 * For "\\server\share" the button follows allowBrowseShareFolder and is enabled only if
	 * Utils.isValidRemotePath accepts the path; for local paths it follows allowBrowseFolder and
	 * is always enabled.
	 */
	protected void setButtonVisible() {
		String destination = getDestination();
		boolean shareFolder = isShareFolder(destination);

		browseButton.setVisible(shareFolder ? allowBrowseShareFolder : allowBrowseFolder);

		if (shareFolder) {
			boolean valid = Utils.isValidRemotePath(destination);
			browseButton.setEnabled(valid);
		} else {
			browseButton.setEnabled(true);
		}
	}

	/**
	 * Shows the button disabled with its tooltip visible; the tooltip exists only after doInit has
	 * set it.
	 */
	public void buttonDisable()
	{
		browseButton.setVisible(true);
		browseButton.setEnabled(false);
		browseButton.getToolTip().setVisible(true);
	}
	/**
	 * A path counts as a share folder only if it starts with two backslashes; null yields false.
	 */
	public static boolean isShareFolder(String path) {
		if(path == null)
			return false;
		if (path.startsWith("\\\\")) {
			return true;
		}

		return false;
	}

	public boolean isShareFolder() {
		return isShareFolder(getDestination());
	}

	public void setPathWindowTitle(String pathWindowTitle) {
		this.pathWindowTitle = pathWindowTitle;
	}

	/**
	 * The onBrowseCmd callback runs before the dialog is built, so it can change state that the
	 * dialog reads.
	 */
	protected void showBrowseDialog(final TextField<String> textFieldPath) {
		if (onBrowseCmd != null) {
			onBrowseCmd.execute();
		}

		String title = pathWindowTitle;
		String path = getDestination();
		final InstantVMBrowseWindow browseDlg = new InstantVMBrowseWindow(false, title, context);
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
		} else {
			browseDlg.setBrowseClient(0);
		}


		browseDlg.setProductName(UIContext.Constants.productNameRPSAPP());
		browseDlg.setModal(true);


		browseDlg.addWindowListener(new WindowListener() {
			@Override
			public void windowHide(WindowEvent we) {

				// Unless the dialog's last click is the cancel marker, its destination (null
				// becomes "") replaces the field, and Change fires only if the new path differs
				// from the old one ignoring case.
				if (browseDlg.getLastClicked() != "cancel") {
					String oldDest = getDestination();
					String newDest = (browseDlg.getDestination() == null) ? "" : browseDlg.getDestination();
					setDestination(newDest);

					if (!newDest.equalsIgnoreCase(oldDest)) {
						textFieldPath.fireEvent(Events.Change);
					}
				}

				// The credentials are taken from the dialog even when it was cancelled.
				username = browseDlg.getUser();
				password = browseDlg.getPassword();
				
			}
		});

		browseDlg.enable();
		browseDlg.show();
	}

	public String getUsername() {
		if (username == null) {
			return "";
		}
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Returns "" unless the current destination is a UNC path, so a stored password is never
	 * passed along for a local path.
	 */
	public String getPassword() {
		if (password == null || !isShareFolder()) {
			return "";
		}
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isAllowBrowseFolder() {
		return allowBrowseFolder;
	}

	/**
	 * The button state is recomputed at once, because visibility depends on this flag.
	 */
	public void setAllowBrowseFolder(boolean allowBrowseFolder) {
		this.allowBrowseFolder = allowBrowseFolder;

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
	 * " D:\VMs " becomes "D:\VMs\"; a non-empty base allows a blank field, which stands for the
	 * base itself, and removes the minimum length.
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

			vmPath.setAllowBlank(true);
			vmPath.setMinLength(0);
		} else {
			vmPath.setAllowBlank(false);
			vmPath.setMinLength(2);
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
	 * An entry named "Z:" with path "\\srv\data\" maps "z" to "\\srv\data". Only the first
	 * character of the name is used, and entries with empty names are skipped.
	 */
	public void setNetworkDriveList(List<FileModel> networkDriveList) {
		this.networkDriveList = networkDriveList;
		letter2NetworkPathMap.clear();
		if (networkDriveList != null) {
			for(int i = 0; i < networkDriveList.size(); i++) {
				String driverLetter = networkDriveList.get(i).getName();
				if (driverLetter != null && driverLetter.length() > 0) {
					String remotePath = networkDriveList.get(i).getNetworkPath();
					if (remotePath.endsWith("\\")) {
						remotePath = remotePath.substring(0, remotePath.length() - 1);
					}
					letter2NetworkPathMap.put(driverLetter.substring(0, 1).toLowerCase(), remotePath);
				}
			}
		}
	}
	
	/**
	 * With "z" mapped to "\\srv\data", the value "Z:\vm1" becomes "\\srv\data\vm1". The letter is
	 * matched case-insensitively, and only when the second character is a colon.
	 */
	private void changeMappedNetworkPathWhenNeeded() {
		String path = vmPath.getValue();
		if(networkDriveList != null && path != null && path.length() > 1
				&& path.charAt(1) == ':' && letter2NetworkPathMap
				.keySet().contains(path.substring(0, 1).toLowerCase())) {
			vmPath.setValue(letter2NetworkPathMap.get(path.substring(0, 1).toLowerCase()) 
					+ path.substring(2));
		}
	}
}
