/*
 * Lets the user send backups either to a path (local or a network share) or to an RPS, and copies
 * that choice between the form and a BackupConfiguration. The destination radios decide which
 * sub-panel is visible and report the change to the shared PlanBackupTaskContext. Path edits and
 * volume-change notices from the context rerun a check that warns when the target drive is also a
 * backup source. After applyValue loads an existing plan's path, changing that path enables a
 * full-or-incremental choice. validate runs the form checks first and then, for a share, may ask
 * for credentials before it answers through the callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.UncPath;
import com.ca.arcflash.ui.client.common.UserPasswordWindow;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.ResPathSelectionPanelwithDropDownList;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Radio;

import java.util.ArrayList;
import java.util.List;

public class BackupDestinationPanel extends MyVerticalLayoutContainer implements HasAsyncValidateValue<BackupConfiguration>
{
	private Component destPathContainer;
	/**
	 * Holds the RPS fields; buildValue and validate hand off to it when the RPS radio is selected.
	 */
	private RpsSettingPanel destRpsContainer;
	private Radio rpsDestinationRadio;
	private Radio d2dDestinationRadio;
	private ResPathSelectionPanelwithDropDownList pathSelection;
	private ToggleGroup destinationRadioGroup;
	private PlanBackupTaskContext context;
	/**
	 * Offers a full-or-incremental choice when the path of an already saved plan is changed.
	 * buildValue reads its enabled state as "destination changed".
	 */
	protected Component destChangedBackupTypeCont;
	protected Radio destChangedFullBackup;
	private Radio destChangedIncrementalBackup;
	/**
	 * Set by applyValue. It stays null for a new plan, which makes isPathChanged report no change.
	 */
	protected String oldDestinationPath;
	/**
	 * The source volumes and the whole-machine flag are refreshed from the context on each volume
	 * change and read by validateDestinationPath.
	 */
	private List<String> backupSourceVolumesList = new ArrayList<String>();
	private boolean isEntireMachineBackup = true;
	protected NotificationSet notificationSet;
	/**
	 * Set while the credential dialog is open, so a second validate call does not open another
	 * dialog.
	 */
	private boolean isPasswordWindowShow = false;
	private WizardComponent comp;
	public BackupDestinationPanel(final PlanBackupTaskContext context,WizardComponent comp)
	{
		this.context = context;
		this.comp = comp;
		BackupDestinationPanel destSettingContainer = this;

		// Children are added in display order: radio row, path row, backup-type row, RPS panel,
		// then the warning area.
		destSettingContainer.add(renderDestOption(), PlanGuiUtil.createLineLayoutData3());

		renderDestPath();
		this.renderDestRPS();

		this.destChangedBackupTypeCont = getBackupDestChangedTypePanel();
		// Starts disabled; only a path change after applyValue enables it.
		destChangedBackupTypeCont.disable();
		
		destSettingContainer.add(destPathContainer, PlanGuiUtil.createLineLayoutData3());
		destSettingContainer.add(destChangedBackupTypeCont, PlanGuiUtil.createLineLayoutData3());
		destSettingContainer.add(destRpsContainer, PlanGuiUtil.createLineLayoutData3());
		this.initNofiticationSet(destSettingContainer);
		// A change in the source selection can change the local-drive warnings, so the cached
		// volume data is refreshed and the path is checked again.
		this.context.onVolumnChange(new Command(){
			@Override
			public void execute()
			{
				backupSourceVolumesList = context.getBackupSourceVolumesList();
				isEntireMachineBackup = context.isEntireMachineBackup();
				validateDestinationPath();
			}
		});
	}


	private Component renderDestOption()
	{
		this.destinationRadioGroup = new ToggleGroup();
		initD2DDestinationRadio(destinationRadioGroup);
		initRpsDestinationRadio(destinationRadioGroup);
		HorizontalPanel destRadioContainer = new HorizontalPanel();
		destRadioContainer.ensureDebugId("85fadbdf-55ae-402f-9def-87fcc73522f8");
		destRadioContainer.add(this.d2dDestinationRadio);
		destRadioContainer.add(this.rpsDestinationRadio);
		// Runs whenever the selected radio changes, including the selection made in code by
		// applyValue.
		destinationRadioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>()
				{

					public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event)
					{
						distinguishD2DRadioSelection();
					}

					private void distinguishD2DRadioSelection()
					{
						// For a path destination, the path and backup-type rows are shown and the
						// type choice stays disabled until the path is edited. The path is checked
						// again, and the layout is redone because visibility changed.
						if(d2dDestinationRadio.getValue() == true)
						{
							destRpsContainer.hide();
			                destPathContainer.show();
			                destChangedBackupTypeCont.show();
			        		destChangedBackupTypeCont.setEnabled(false);//it is D2D
			                validateDestinationPath();//validate d2d path
			                forceLayout();
			                context.fireDestinationChange(false);
						}
						else
						{	
							destRpsContainer.show();
			                // For an RPS destination, the host field is set up if no RPS host
			                // exists yet. The path warnings are hidden because they only concern
			                // local drives.
			                if(destRpsContainer.getRpsHost() == null || Util.isEmptyString(destRpsContainer.getRpsHost().getHostName()))
			                	destRpsContainer.initRpsHostFiled();//create rps
			                destPathContainer.hide();
			                destChangedBackupTypeCont.hide();
			        		destChangedBackupTypeCont.setEnabled(false);
			        		notificationSet.hide();
			                context.fireDestinationChange(true);
						}
					}
				});
		return PlanGuiUtil.createFormLayout3(UIContext.Constants.destinationLabelDestinationType(), destRadioContainer);
	}

	private void initD2DDestinationRadio(ToggleGroup destinationRadioGroup)
	{
		final String sDestinationRadioOption = UIContext.Constants.UseLocalDiskOrFolder();
		this.d2dDestinationRadio = new Radio();
		this.d2dDestinationRadio.setBoxLabel(sDestinationRadioOption);
		this.d2dDestinationRadio.ensureDebugId("33228e3a-50c8-4d66-8a1b-91dff396a17b");
		destinationRadioGroup.add(this.d2dDestinationRadio);
	}
	
	protected Component getBackupDestChangedTypePanel(){		
		HBoxLayoutContainer tableContainer = new HBoxLayoutContainer();
		tableContainer.ensureDebugId("8fa4664b-e5b7-4d69-bcaa-45832ff6f73e");
		// A separate group keeps these two radios apart from the destination radios; Full is the
		// default.
		ToggleGroup rg= new ToggleGroup();
		destChangedFullBackup = new Radio();
		destChangedFullBackup.ensureDebugId("C3AB0628-D500-42ea-BD7E-8D12E71D1C94");
		destChangedFullBackup.setBoxLabel(UIContext.Constants.backupTypeFull());
		destChangedFullBackup.setValue(true);
		rg.add(destChangedFullBackup);
		tableContainer.add(destChangedFullBackup);
		
		destChangedIncrementalBackup = new Radio();
		destChangedIncrementalBackup.ensureDebugId("4604CCB7-A802-4f43-802B-EFDFF774A6F0");
		destChangedIncrementalBackup.setBoxLabel(UIContext.Constants.backupTypeIncremental());
		destChangedIncrementalBackup.setValue(false);
		rg.add(destChangedIncrementalBackup);
		tableContainer.add(destChangedIncrementalBackup);
	
		return PlanGuiUtil.createFormLayout3(UIContext.Constants.periodBackupType(), tableContainer);	
	}

	private void renderDestPath()
	{
		initDestSelectPanel();
		HBoxLayoutContainer p = new HBoxLayoutContainer();
		p.setWidth(950);
		p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		p.ensureDebugId("0cf59eb5-cb65-4584-8313-afa6d9172c41");

		Label lf = Gxt3Factory.createText(UIContext.Constants.destinationLabelDestination());
		lf.setWidth("197px");
		p.add(lf);
		p.add(this.pathSelection);

		this.destPathContainer = p;
	}

	private void initRpsDestinationRadio(ToggleGroup destinationRadioGroup)
	{
		final String sDestinationRadioOption = UIContext.Constants.UseRPS();
		this.rpsDestinationRadio = new Radio();
		this.rpsDestinationRadio.setBoxLabel(sDestinationRadioOption);
		this.rpsDestinationRadio.ensureDebugId("c717793d-812f-4d59-bdd6-c4a18a7e2c68");
		destinationRadioGroup.add(this.rpsDestinationRadio);
	}

	private void initDestSelectPanel()
	{
		createResPathSelectionPanel();
		pathSelection.setMode(0);
		pathSelection.setPathFieldLength(250);
		pathSelection.addDebugId("A30EB6F5-A4C5-4ea6-8863-B14013BB7C40",
				"EEB74D74-11E0-4cba-B19B-974301580B06",
				"5CF9814C-DACA-4cd5-B475-3D5D305CBFEB");
		pathSelection.render();
	}
	
	protected void createResPathSelectionPanel()
	{
		// Runs when the path selection reports an event. It updates both the changed-destination
		// choice and the local-drive warnings for the new path.
		this.pathSelection = new ResPathSelectionPanelwithDropDownList(
				new ResPathSelectionPanelwithDropDownList.EventExecuter(){
					@Override
					public void execute()
					{
						final String newDest = pathSelection.getDestination();
						setDestChangedBackupType(newDest);							
						validateDestinationPath();
					}});
	}
	
	/**
	 * Compares the new path with the one loaded by applyValue. An unchanged path, or a new plan,
	 * disables the choice. On the first change the choice is enabled and reset to Full; later
	 * edits made while it is already enabled keep whatever the user picked.
	 */
	protected void setDestChangedBackupType(String newDest){	
		if(this.isPathChanged(newDest, this.oldDestinationPath) == false){
			this.destChangedBackupTypeCont.disable();
		}else{
			if (!destChangedBackupTypeCont.isEnabled())
			{
				destChangedBackupTypeCont.enable();
				destChangedIncrementalBackup.setValue(false);
				destChangedFullBackup.setValue(true);
			}
		}		
	}
	
	/**
	 * Trims both paths, removes one trailing slash or backslash from the new path only, and
	 * compares them ignoring case. Example: old \\srv\share and new "\\SRV\share\ " become
	 * \\SRV\share, which counts as unchanged. A null new path against a non-blank old one counts
	 * as changed.
	 */
	public static boolean isPathChanged(String newDest, String oldDest) {
		//for newly created backup plan, old destination is not configured.
		if(oldDest == null || oldDest.trim().length() == 0)
			return false;
		oldDest = oldDest.trim();
		if(newDest != null){
			newDest = newDest.trim();
			if(newDest.endsWith("/") || newDest.endsWith("\\")){
				newDest = newDest.substring(0, newDest.length()-1);
			}
		}
		return !oldDest.equalsIgnoreCase(newDest);
	}

	protected void renderDestRPS()
	{
		this.destRpsContainer = new RpsSettingPanel(context,comp);
	}

	@Override
	public void buildValue(BackupConfiguration value)
	{
		// A path destination writes the path, the credentials and the changed-destination flags.
		// Type 0 means full and 1 means incremental; an unchanged destination always writes false
		// with type 0.
		if(this.d2dDestinationRadio.getValue() == true)
		{
			value.setD2dOrRPSDestType(true);
			value.setDestination(pathSelection.getDestination());
			value.setUserName(pathSelection.getUsername());
			value.setPassword(pathSelection.getPassword());
			
			 if(destChangedBackupTypeCont.isEnabled()){
					value.setChangedBackupDest(true);
					if(Boolean.TRUE.equals(destChangedFullBackup.getValue())){
						value.setChangedBackupDestType(0);
					}else{
						value.setChangedBackupDestType(1);
					}
				}else{
					value.setChangedBackupDest(false);
					value.setChangedBackupDestType(0);
				}
		}
		else
		{
			value.setD2dOrRPSDestType(false);
			// The RPS panel fills the settings object the configuration already holds.
			BackupRPSDestSetting rpsDestSettings = value.getBackupRpsDestSetting();
			destRpsContainer.buildValue(rpsDestSettings);
		}
	}

	@Override
	public void applyValue(BackupConfiguration value)
	{		
		if(value.isD2dOrRPSDestType())
		{//D2D back up
			// The radio values are restored from the saved type, but the row stays disabled
			// because nothing has changed relative to what is being loaded.
			this.destChangedBackupTypeCont.disable();
			if(0 == value.getChangedBackupDestType()){
				destChangedFullBackup.setValue(true);
				destChangedIncrementalBackup.setValue(false);
			}else{
				destChangedFullBackup.setValue(false);
				destChangedIncrementalBackup.setValue(true);
			}
			// Recorded so that later path edits are compared against the saved path.
			this.oldDestinationPath = value.getDestination();
			// Passing true fires the group's change handler, which shows the path rows and
			// notifies the context.
			destinationRadioGroup.setValue(this.d2dDestinationRadio, true);
			pathSelection.setDestination(value.getDestination());
			if (value.getDestination() != null && !ResPathSelectionPanelwithDropDownList.isLocalPath(value.getDestination()))
			{
				pathSelection.setUsername(value.getUserName());
				pathSelection.setPassword(value.getPassword());
				// Saved credentials that include a user name are marked as validated and cached in
				// the path panel.
				if (value.getUserName() != null && !value.getUserName().isEmpty())
				{
					pathSelection.setValidated();
					pathSelection.cacheInfo();
				}
			}
		}
		else
		{//RPS back up
			BackupRPSDestSetting rpsDestSettings = value.getBackupRpsDestSetting();
			destRpsContainer.applyValue(rpsDestSettings);
			destinationRadioGroup.setValue(this.rpsDestinationRadio, true);
		}
	}

	/**
	 * Only the first two characters are examined, and only a drive letter C to Z followed by a
	 * colon triggers any check. For a whole-machine backup such a drive always gets a warning but
	 * stays valid. Otherwise, for "D:\bk": with sources [C:, D:] it warns and stays valid, with
	 * sources [D:] it warns and is invalid, and with no source volumes it is invalid without a
	 * warning.
	 */
	private boolean validateDestinationPath()
	{
		boolean isValid = true;
		String dest = pathSelection.getDestination();
		// Earlier warnings are cleared, so each call shows only the current ones.
		this.notificationSet.clear();
		if (!Util.isEmptyString(dest))
		{
			dest = dest.trim();

			if (dest.length() > 1)
			{
				dest = dest.substring(0, 2);
				if (dest.matches("[c-zC-Z]:"))// not start with [a-b]
				{
					if(isEntireMachineBackup)
					{
						this.notificationSet.addWarning(UIContext.Messages.backupSettingsDestChainOneOnLocal(dest));
					}else{
						if(backupSourceVolumesList != null && backupSourceVolumesList.size() > 0)
						{	
							for(String aBackupSourceVolumeForEdge : backupSourceVolumesList)
							{
								if(aBackupSourceVolumeForEdge.equalsIgnoreCase(dest))
								{
									this.notificationSet.addWarning(UIContext.Messages.backupSettingsDestChainOneOnLocal(dest));
									if(backupSourceVolumesList.size() == 1)
									{
										isValid = false;
									}
									break;
								}
							}
						}else
						{
							isValid = false;
						}	
					}
				}
			}
		}
		this.notificationSet.updateNotificationPanel();
		// An invalid result leaves the field's error mark alone, and validateUI replaces it with
		// its own message.
		if(isValid)
		{
			pathSelection.clearInvalid();
		}
		return isValid;
	}

	protected Image getWaringIcon()
	{
		return new Image(UIContext.IconBundle.logWarning());
	}

	private void initNofiticationSet(MyVerticalLayoutContainer container)
	{
		this.notificationSet = new NotificationSet();
		this.notificationSet.ensureDebugId("3C490EA4-3A30-4621-BA55-D127C049D9E5");
		container.add(this.notificationSet,PlanGuiUtil.createLineLayoutData3());
	}

	private boolean validateUI()
	{
		if (rpsDestinationRadio.getValue() == true)
		{
			return destRpsContainer.validate();
		}

		if (Util.isEmptyString(pathSelection.getDestination()))
		{
			String msgStr = UIContext.Constants.backupSettingsDestinationCannotBeBlank();
			pathSelection.markInvalid(msgStr);
			return false;
		}
		else if (!validateDestinationPath())
		{
			String msgStr = UIContext.Constants.destinationSelectAtLeastOneVolumeButDest();
			pathSelection.markInvalid(msgStr);
			return false;
		}
		else if (ResPathSelectionPanelwithDropDownList.isLocalPath(pathSelection.getDestination()) && !ResPathSelectionPanelwithDropDownList.isLocalPathValid(pathSelection.getDestination()))
		{
			String msgStr = UIContext.Constants.backupDest_Error_InvalidUncPath();
			pathSelection.markInvalid(msgStr);
			return false;
		}
		else if (!ResPathSelectionPanelwithDropDownList.isLocalPath(pathSelection.getDestination()))
		{
			UncPath uncPath = new UncPath();
			try
			{
				uncPath.setUncPath(pathSelection.getDestination());
				if (uncPath.getComputerName().equalsIgnoreCase("localhost") || uncPath.getComputerName().equalsIgnoreCase("127.0.0.1"))
				{
					pathSelection.markInvalid(UIContext.Constants.backupDest_Error_NotAllowLocalHost());
					return false;
				}
			}
			catch (UncPath.InvalidUncPathException e)
			{
				pathSelection.markInvalid(UIContext.Constants.backupDest_Error_InvalidUncPath());
				return false;
			}
		}
		return true;
	}

	/**
	 * Reports through the callback whether a share path has usable credentials. Local paths, and
	 * paths needing no validation, succeed at once. Otherwise a modal dialog asks for a user name
	 * and password, prefilled from the current value or left empty when there is none.
	 */
	private void validateRemotePath(final AsyncCallback<Boolean> callback)
	{
		if (pathSelection.isLocalPath())
		{
			callback.onSuccess(true);
			return;
		}
		else if (!pathSelection.needValidate())
		{
			callback.onSuccess(true);
			return;
		}
		else
		{
			if(!isPasswordWindowShow){
				String userName = pathSelection.getValue() == null?"":pathSelection.getValue().getUserName();
				String password = pathSelection.getValue() == null?"":pathSelection.getValue().getPassword();
				final UserPasswordWindow dlg = new UserPasswordWindow(pathSelection.getDestination(),userName, password);
				dlg.ensureDebugId("ea6eb385-e814-4d36-bcef-9dd1b3d353c1");
				dlg.setModal(true);
				dlg.addWindowListener(new WindowListener()
				{
					@Override
					public void windowHide(WindowEvent we)
					{
						// The flag is reset first so a later validation can open the dialog again,
						// whether this one was cancelled or confirmed.
						isPasswordWindowShow = false;
						if (dlg.getCancelled())
						{
							callback.onSuccess(false);
							return;
						}
						
						// Confirmed credentials are stored and marked as validated before success
						// is reported.
						pathSelection.setUsername(dlg.getUsername());
						pathSelection.setPassword(dlg.getPassword());
						pathSelection.setValidated();
						callback.onSuccess(true);
					}
				});
				// Set before the dialog is shown, so a validate call made while the dialog is open
				// takes the else branch.
				this.isPasswordWindowShow = true;
				dlg.show();
			}
			else
			{
				// A dialog is already shown, so this request is reported as failed.
				callback.onSuccess(false);
			}
		}
	}

	@Override
	public void validate(final AsyncCallback<Void> callback)
	{
		// The synchronous checks run first, and a failure is reported with a null cause. An RPS
		// destination needs no credential step; a path destination succeeds only if
		// validateRemotePath reports true.
		if (!validateUI())
		{
			callback.onFailure(null);
		}else if (rpsDestinationRadio.getValue())
		{
			callback.onSuccess(null);
		}
		else
		{
			this.validateRemotePath(new AsyncCallback<Boolean>()
			{
				@Override
				public void onSuccess(Boolean result)
				{
					if (result)
					{
						callback.onSuccess(null);
					}
					else
					{
						callback.onFailure(null);
					}
				}

				@Override
				public void onFailure(Throwable caught)
				{
					callback.onFailure(caught);
				}
			});
		}
	}


	public void setIsHBBU(boolean isHBBUDestination) {}
}
