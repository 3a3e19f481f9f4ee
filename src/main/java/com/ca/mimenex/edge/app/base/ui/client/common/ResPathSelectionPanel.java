/*
 * Builds a horizontal bar with a path text field, a validate button and a browse button for
 * choosing a destination folder, and tracks the credentials used for it. The constructor asks the
 * destination service for the gateway's mapped network drives; once they arrive, typed
 * drive-letter paths are rewritten to their UNC form and any pending browse dialog receives the
 * drive list. render() must run once to create the widgets and wire key-up and change handlers,
 * which refresh button visibility, rewrite mapped-drive and volume GUID paths, and call the
 * registered executers. Browsing first gets credentials, checks the destination through the
 * service according to mode, then opens a ResBrowseWindow; accepted credentials are recorded by
 * setValidated, and needValidate compares against that record.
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
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResPathSelectionPanel extends HorizontalLayoutContainer
{
	/**
	 * Guards render() so its widgets and handlers are added only once.
	 */
	private boolean isRender = false;
	/**
	 * Pixel width given to the browse button.
	 */
	private static int MIN_WIDTH = 85;

	private TextField pathTF = new TextField();
	private TextButton validateButton = new TextButton();
	private TextButton browseButton = new TextButton();
	/**
	 * Set to this in the constructor so the anonymous handlers can reach the panel's private
	 * fields and methods.
	 */
	private ResPathSelectionPanel thisPanel;
	/**
	 * Width applied to the whole container in render(), so setFieldwidth only has an effect when
	 * called before render().
	 */
	private int FieldWidth = 700;
	private String username;
	private String password;
	private String domain;
	private String userWithoutDomain;
	/**
	 * Called on every key-up in the path field. The handler calls it without a null check, so a
	 * panel that is rendered needs a non-null executer here.
	 */
	private EventExecuter eventExecuter;
	/**
	 * Chooses which check browseDestination runs (backup, archive destination or copy) and is
	 * passed on to both dialogs.
	 */
	private int mode = 0;
	/**
	 * Picks the tooltip texts for the field and the browse button during render().
	 */
	private int tooltipmode = 0;

	private int pathFieldLength;
	private String pathFieldStyleName = null;
	private boolean showShareFolder = true;
	private String pathFieldEmptyText = null;
	/**
	 * Baseline that isDirty() compares the current destination against.
	 */
	private String originDestination;

	/**
	 * Async proxy for the destination service, created through GWT deferred binding.
	 */
	final DestinationServiceAsync service = (DestinationServiceAsync) GWT.create(DestinationService.class);

	public final static int BACKUP_MODE = 0;
	public final static int COPY_MODE = 2;
	public final static int ARCHIVE_RESTORE_MODE = 7;
	public final static int ARCHIVE_DEST_MODE = 9;
	
	public final static int TOOLTIP_BACKUP_MODE = 0;
	public final static int TOOLTIP_ARCHIVE_MODE = 5;
	public final static int TOOLTIP_COPY_MODE = 9;
	
	/**
	 * Server error codes held as strings; processFailure matches the backup, archive and copy ones
	 * against BusinessLogicException.getErrorCode().
	 */
	public final static String VALIDATE_BACKUP_DEST_Fail = "17179869200";
	public final static String VALIDATE_ARCHIVE_DEST_Fail = "51539607575";
	public final static String VALIDATE_SOURCE_FAIL = "25769803780";
	public final static String VALIDATE_COPY_DEST_FAIL = "30064771076";
	public final static String Restore_ERR_ValidateAltLocFailed = "25769803790";
    public final static String MOUNT_VOLUME_VALIDATE_SOURCE_FAIL = "4294967313";
    /**
     * Drive type value from getDestDriveType that sends processFailure to the credential dialog
     * instead of the browse dialog.
     */
    public final static int REMOTE_DRIVE = 4;

	/**
	 * The single executer and the list are attached as change handlers only inside render(), so
	 * they must be registered before it runs.
	 */
	private EventExecuter changeExecuter;
	private List<EventExecuter> changeExecuterList = new ArrayList<EventExecuter>();

	/**
	 * Becomes true when the mapped-drive lookup returns, whether it succeeds or fails; until then
	 * path rewriting is skipped and a browse dialog waits in needToShowBrowserDialog.
	 */
	private boolean networkPathLoaded = false;
	/**
	 * Key is a lowercase drive letter and value is the remote path without a trailing backslash,
	 * for example "z" to "\\srv\share".
	 */
	private Map<String, String> letter2NetworkPathMap = new HashMap<String, String>();
	/**
	 * Concatenated letters of the server's local drives, for example "CD"; the static block fills
	 * it once when the class loads.
	 */
	public static String localDriveLetter = null;
	static
	{
		updateLocalDriverLetters();
	}
	
	/**
	 * Stays null until a successful lookup returns at least one mapped drive.
	 */
	public List<FileModel> networkDriveList;
	
	/**
	 * Snapshot taken by setValidated(); needValidate() compares the current path and credentials
	 * against it.
	 */
	private String validatedPath = "";
	
	private String validatedUsername = "";
	private String validatedPassword = "";
	private String pathID = "F6F0C8A0-FF3B-4111-8523-4CF975CC05EF";
	private String validateID = "A86EF656-3B19-4ec0-AFF9-1FE084D42870";
	private String browseID = "A90CE7BE-C706-4543-B780-FC329DA34336";
	/**
	 * Forwarded to the browse dialog as its path selection mode.
	 */
	private boolean pathSelectionArchiveMode = false;

	public boolean isPathSelectionArchiveMode() {
		return pathSelectionArchiveMode;
	}

	public void setPathSelectionArchiveMode(boolean pathSelectionArchiveMode) {
		this.pathSelectionArchiveMode = pathSelectionArchiveMode;
	}

	/**
	 * Builds localDriveLetter from the server's drive names: ["C:\", "D", "xy"] gives "CD",
	 * because "C:\" has ':' at index 1, "D" is one character and "xy" matches neither rule.
	 * Without server version info it falls back to "C".
	 */
	public static void updateLocalDriverLetters()
	{
		if (UIContext.serverVersionInfo == null)
		{
			localDriveLetter = "C";

			return;
		}

		List<String> drivers = UIContext.serverVersionInfo.getLocalDriverLetters();

		StringBuffer driverLetters = new StringBuffer();

		int count = drivers.size();

		for (int i = 0; i < count; i++)
		{
			String name = drivers.get(i);

			if (name.length() > 1 && name.indexOf(":") == 1)
			{
				driverLetters.append(name.charAt(0));
			}
			else if (name.length() == 1)
			{
				driverLetters.append(name);
			}
		}

		localDriveLetter = driverLetters.toString();
	}

	/**
	 * The mapped-drive lookup only starts when a gateway entity exists; without one,
	 * networkPathLoaded stays false, so drive rewriting never happens and browse dialogs are left
	 * pending.
	 */
	public ResPathSelectionPanel(EventExecuter eventExecuter)
	{
		thisPanel = this;
		this.eventExecuter = eventExecuter;
		GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
		
		if(gatewayEntity != null)
		{
		    service.getMappedNetworkPathOnDestination(gatewayEntity.getId(), UIContext.loginUser, 
		    		new BaseAsyncCallback<List<NetworkPathModel>>()
		            {
		                public void onFailure(Throwable caught)
		                {
		                    // Marking the lookup as done on failure lets later browse dialogs take
		                    // networkDriveList directly, which is still null at this point.
		                    networkPathLoaded = true;
		                }
		
		                @Override
		                public void onSuccess(List<NetworkPathModel> result)
		                {
		                	networkPathLoaded = true;
		                	
		                    int count = result.size();
		                    
		                    if (count > 0)
		                    {
		                        for (int i = 0; i < count; i++)
		                        {
		                            String driverLetter = result.get(i).getDriverletter();
		
		                            // Entries without a drive letter stay out of the map, but the
		                            // second loop below still adds them to networkDriveList.
		                            if (driverLetter == null || driverLetter.length() <= 0)
		                                continue;
		
		                            String remotePath = result.get(i).getRemotePath();

		                            // Trimming the trailing backslash lets the rest of a path join
		                            // cleanly: remote "\\srv\share\" becomes "\\srv\share", so
		                            // "Z:\dir" later turns into "\\srv\share\dir".
		                            if (remotePath.endsWith("\\"))
		                            {
		                                remotePath = remotePath.substring(0, remotePath.length() - 1);
		                            }

		                            // Only the first character is kept, lowercased, so "Z:" and
		                            // "z" share key "z"; if two entries use the same letter, the
		                            // later one wins.
		                            letter2NetworkPathMap.put(driverLetter.substring(0, 1).toLowerCase(), remotePath);
		                        }
		                    }
		                    
		                   	if( count > 0 )
		            		{
		                		networkDriveList = new ArrayList<FileModel>();
		                		for( int i=0; i<count; i++ )
		                		{
		                			FileModel model = new FileModel();
		                			
		                			model.setName(result.get(i).getDriverletter());
		                		    model.setNetworkPath(result.get(i).getRemotePath());
		            				model.setIsNetworkPath(true);
		            				
		            				networkDriveList.add(model);
		                		}
		                		
		                		// A browse dialog opened before the lookup finished gets the
		                		// drives now; clearing the field makes sure it receives them only
		                		// once.
		                		if( needToShowBrowserDialog != null )
                				{
		                			needToShowBrowserDialog.addNetworkDrive(networkDriveList);
		                			needToShowBrowserDialog = null;
                				}
		            		}
		                    
		                    // Rewrites a drive-letter path that was typed before the lookup
		                    // returned.
		                    changeMappedNetworkPathWhenNeeded();
		                }
		            });
		}
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	
	public int getTooltipMode()
	{
		return tooltipmode;
	}
	
	public void setTooltipMode(int mode)
	{
		this.tooltipmode = mode;
	}

	private boolean isAllowBlank = true;
	protected ResBrowseWindow needToShowBrowserDialog = null;

	/**
	 * Uses an empty title, so the tooltip shows only the given text.
	 */
	public void addToolTip(Component component, String toolTip)
	{
		component.setToolTipConfig(new ToolTipConfig("", toolTip));
	}

	/**
	 * Only the field and the two buttons change state; the container itself is not enabled or
	 * disabled.
	 */
	@Override
	public void enable()
	{
		pathTF.enable();
		validateButton.enable();
		browseButton.enable();
	}

	@Override
	public void disable()
	{
		pathTF.disable();
		validateButton.disable();
		browseButton.disable();
	}

	public void setFieldwidth(int width)
	{
		FieldWidth = width;
	}

	/**
	 * Debug IDs, blank rule, field width, style, empty text and tooltip mode are all read here, so
	 * their setters must be called before the first render().
	 */
	public void render()
	{
		if (isRender)
		{
			return;
		}

		isRender = true;

		setWidth(FieldWidth);

		setHeight(30);

		pathTF.setWidth(250);
		
		pathTF.ensureDebugId(pathID);

		if (!this.isAllowBlank())
		{
			pathTF.setAllowBlank(false);
		}

		if (getPathFieldlength() > 0)
		{
			pathTF.setWidth(getPathFieldlength());
		}

		if (pathFieldStyleName != null)
		{
			pathTF.addStyleName(pathFieldStyleName);
		}

		if (pathFieldEmptyText != null)
		{
			pathTF.setEmptyText(pathFieldEmptyText);
		}

		if (this.tooltipmode == TOOLTIP_ARCHIVE_MODE)
		{
			addToolTip(pathTF, UIContext.Constants.EnterFullPathForArchiveLocationTooltip());
		}
		else if(this.tooltipmode == TOOLTIP_COPY_MODE)
		{
			addToolTip(pathTF, UIContext.Constants.EnterFullPathForCopy());
		}
		else
		{
			addToolTip(pathTF, UIContext.Constants.destinationSelDestEditBoxTooltipForEdge());
		}

		// Key-up handlers run in the order they are added: button visibility, the caller's
		// executer, mapped-drive rewriting, then the GUID lookup, so the GUID check sees the path
		// after any drive rewriting.
		pathTF.addKeyUpHandler(new KeyUpHandler()
		{
			public void onKeyUp(KeyUpEvent event)
			{
				setValidateButtonUsablity();
				setBrowseButtonUsability();
			}
		});

		// Add event for path validation
		pathTF.addKeyUpHandler(new KeyUpHandler()
		{
			public void onKeyUp(KeyUpEvent event)
			{
				thisPanel.eventExecuter.execute();
			}
		});

		// Replaces a volume GUID path with its mount point
		final EventExecuter guidExecuter = new EventExecuter()
		{
			public void execute()
			{
				// The service is only asked when the path starts with the volume GUID prefix \\?\;
				// the field changes only when the returned mount path differs, ignoring case.
				final String tempPath = pathTF.getCurrentValue();

				if (tempPath == null || (!tempPath.startsWith("\\\\?\\")))
				{
					return;
				}

				service.getMntPathFromVolumeGUID(LibraryContext.getCurrent().getGatewayConstant().getId(), tempPath,
						new BaseAsyncCallback<String>()
						{
							public void onFailure(Throwable caught)
							{
								super.onFailure(caught);
							}

							public void onSuccess(String result)
							{
								if (result != null && !result.equalsIgnoreCase(tempPath))
								{
									pathTF.setValue(result);
								}
							}
						});
			};
		};

		pathTF.addKeyUpHandler(new KeyUpHandler()
		{
			public void onKeyUp(KeyUpEvent event)
			{
				changeMappedNetworkPathWhenNeeded();
			}
		});

		// Change events (for example on blur, or the synthetic TxChangeEvent) repeat the rewriting
		// done on key-up, which also covers pasted text.
		pathTF.addChangeHandler(new ChangeHandler()
		{
			public void onChange(ChangeEvent event)
			{
				changeMappedNetworkPathWhenNeeded();
			}
		});

		pathTF.addKeyUpHandler(new KeyUpHandler()
		{
			public void onKeyUp(KeyUpEvent event)
			{
				guidExecuter.execute();
			}
		});

		pathTF.addChangeHandler(new ChangeHandler()
		{
			public void onChange(ChangeEvent event)
			{
				guidExecuter.execute();
			}
		});

		// Enter opens browsing only while the browse button is enabled, meaning the path is a
		// valid remote path and shared folders are shown.
		pathTF.addKeyDownHandler(new KeyDownHandler()
		{
			public void onKeyDown(KeyDownEvent event)
			{
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER && browseButton.isEnabled())
				{
					browseDestination();
				}
			}
		});

		// Captured when render() runs; a later setChangeExecuter call adds no handler.
		if (changeExecuter != null)
		{
			pathTF.addChangeHandler(new ChangeHandler()
			{
				public void onChange(ChangeEvent event)
				{
					changeExecuter.execute();
				}
			});
		}

		// Each executer in the list gets its own change handler; entries added after render() are
		// never attached.
		for (final EventExecuter e : changeExecuterList)
		{
			pathTF.addChangeHandler(new ChangeHandler()
			{
				public void onChange(ChangeEvent event)
				{
					e.execute();
				}
			});
		}

		validateButton = validateButton == null ? validateButton : new TextButton();
		validateButton.ensureDebugId(validateID);
		addToolTip(validateButton, UIContext.Constants.destinationSelDestValidateButtonTooltip());
		validateButton.setIcon(PathSelectResources.imageBundles.rightarrow());
		// Starts disabled; setValidateButtonUsablity at the end of render() sets the real state.
		validateButton.setEnabled(false);
		validateButton.setHTML("&nbsp");
		
		validateButton.setWidth(55);
		validateButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			public void onSelect(SelectEvent event)
			{
				doValidation();
			}
		});

		browseButton = browseButton == null ? browseButton : new TextButton();
		browseButton.ensureDebugId(browseID);
		browseButton.setText(UIContext.Constants.restoreBrowse());
		if (this.tooltipmode == TOOLTIP_ARCHIVE_MODE)
		{
			addToolTip(browseButton, UIContext.Constants.BrowseArchiveTooltip());
		}
		else if (this.tooltipmode == TOOLTIP_COPY_MODE)	
		{
			addToolTip(browseButton, UIContext.Constants.BrowseCopyDestinationTooltip());
		}
		else
		{
			addToolTip(browseButton, UIContext.Constants.destinationSelDestBrowseButtonTooltip());
		}

		browseButton.setWidth(MIN_WIDTH);
		browseButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			public void onSelect(SelectEvent event)
			{
				browseDestination();
			}
		});

		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.add(pathTF);
		pathTF.getElement().getStyle().setMarginRight(20, Style.Unit.PX);		
		hPanel.add(validateButton);
		validateButton.getElement().getStyle().setMarginRight(10, Style.Unit.PX);

		hPanel.add(browseButton);
		// Width -1 keeps the inner panel's own width and height 1 makes it fill the container's
		// height.
		thisPanel.add(hPanel, new HorizontalLayoutData(-1, 1, new Margins(0)));

		// Applies the correct visibility to a path set through setDestination before rendering.
		setValidateButtonUsablity();
		setBrowseButtonUsability();
	}

	/**
	 * Utils.getConnectionInfo returns cached data for the path, with the user at index 1 and the
	 * password at index 2; if nothing is cached, the current credentials are kept.
	 */
	private void updateUserPasswordFromCache()
	{
		String destination = thisPanel.getDestination();
		String[] info = Utils.getConnectionInfo(destination);
		if(info != null)
		{
			thisPanel.setUsername(info[1]);
			thisPanel.setPassword(info[2]);
		}
	}
	
	/**
	 * Flow: missing credentials open the credential dialog, which then browses; an empty path
	 * browses right away; otherwise the destination is checked by mode and browsing follows on
	 * success.
	 */
	private void browseDestination()
	{
		if (thisPanel.getUsername() == null || thisPanel.getPassword() == null)
		{
			showUsernamePasswordDialog(true);
			return;
		}
		
		// With no path there is nothing to check, so the dialog opens at its default location.
		if( pathTF.getCurrentValue() == null || pathTF.getCurrentValue().trim().length() <= 0 )
		{
			showBrowseDialog();
			return;
		}

		// Both buttons stay disabled while the async check runs; each callback enables them again.
		enableValidateAndBrowseBtn(false);
		updateUserPasswordFromCache();
		if (mode == BACKUP_MODE || mode == ARCHIVE_DEST_MODE)
		{
			enableValidateAndBrowseBtn(false);
			String user = thisPanel.getUsername();
			String domain = "";
			// "DOM\bob" is split into domain "DOM" and user "bob"; a backslash at index 0 is not
			// treated as a separator.
			int indx = user.indexOf('\\');
			if (indx > 0)
			{
				domain = user.substring(0, indx);
				user = user.substring(indx + 1);
			}
			
			service.validateDest(LibraryContext.getCurrent().getGatewayConstant().getId(), thisPanel
					.getDestination(), domain, user, thisPanel.getPassword(), mode,
					new BaseAsyncCallback<Long>()
					{
						public void onFailure(Throwable caught)
						{
							enableValidateAndBrowseBtn(true);
							// When processFailure recognises the mode's error code, it handles the
							// error asynchronously and returns true, so the default error handling
							// is skipped; any other error falls through to it.
							if (    (mode == BACKUP_MODE && !processFailure(caught, VALIDATE_BACKUP_DEST_Fail)) 
								||  (mode == ARCHIVE_DEST_MODE 
										&& !processFailure(caught, VALIDATE_ARCHIVE_DEST_Fail) ) )
							{
								super.onFailure(caught);
							}
						}

						public void onSuccess(Long result)
						{
							enableValidateAndBrowseBtn(true);
							
							showBrowseDialog();
						}
					});
		}
		else if (mode == COPY_MODE)
		{
			enableValidateAndBrowseBtn(false);
			// Copy mode sends an empty domain and the full user string, with no domain split.
			service.validateDestForMode(LibraryContext.getCurrent().getGatewayConstant().getId(),
					thisPanel.getDestination(), "", thisPanel.getUsername(), thisPanel.getPassword(),
					new BaseAsyncCallback<Long>()
					{
						public void onFailure(Throwable caught)
						{
							enableValidateAndBrowseBtn(true);
							if ( !processFailure(caught, VALIDATE_COPY_DEST_FAIL))
							{
								super.onFailure(caught);
							}
						}

						public void onSuccess(Long result)
						{
							enableValidateAndBrowseBtn(true);
							showBrowseDialog();
						}
					});
		}
		else
		{
			// Other modes, such as ARCHIVE_RESTORE_MODE, skip the check and only enable the
			// buttons again.
			enableValidateAndBrowseBtn(true);
		}
	}

	private void enableValidateAndBrowseBtn(boolean enable)
	{
		if (enable)
		{
			validateButton.enable();
			browseButton.enable();
		}
		else
		{
			validateButton.disable();
			browseButton.disable();
		}
	}

	/**
	 * Returns true only for a BusinessLogicException carrying processCode. It then asks for the
	 * drive type: a remote drive reopens the credential dialog and browses afterwards, any other
	 * drive opens browsing at the default volume, and if the lookup fails the original exception
	 * is reported.
	 */
	private boolean processFailure(Throwable caught, String processCode)
	{
		if (caught instanceof BusinessLogicException
				&& processCode.equals(((BusinessLogicException) caught).getErrorCode()))
		{
			final Throwable orginialExc = caught;
			service.getDestDriveType(LibraryContext.getCurrent().getGatewayConstant().getId(),
					thisPanel.getDestination(), new BaseAsyncCallback<Long>()
					{
						@Override
						public void onFailure(Throwable caught)
						{
							super.onFailure(orginialExc);
							return;
						}

						@Override
						public void onSuccess(Long result)
						{
							if (result.longValue() == REMOTE_DRIVE)
							{
								showUsernamePasswordDialog(true);
							}
							else
							{
								showBrowseDialog_(true);
							}
						}
					});
			return true;
		}
		return false;
	}

	public void setChangeExecuter(EventExecuter changeExecuter)
	{
		this.changeExecuter = changeExecuter;
	}

	/**
	 * Must be called before render() to take effect.
	 */
	public void addChangeExecuter(EventExecuter changeExecuter)
	{
		changeExecuterList.add(changeExecuter);
	}
	
	/**
	 * Compares the normalised current path with the origin, and treats two nulls as equal.
	 */
	public boolean isDirty()
	{
		return ! Util.equalWithNull(this.getDestination(), getOriginDestination());
	}

	public String getOriginDestination()
	{
		return originDestination;
	}

	public void setOriginDestination(String originalValue)
	{
		this.originDestination = originalValue;
	}

	public void setDestination(String dest)
	{
		pathTF.setValue(dest);
		setValidateButtonUsablity();
		setBrowseButtonUsability();
	}

	/**
	 * Returns the field text passed through Utils.getNormalizedPath, so comparisons and service
	 * calls see the normalised form.
	 */
	public String getDestination()
	{
		return Utils.getNormalizedPath(pathTF.getCurrentValue());
	}

	public TextField getDestinationTextField()
	{
		return pathTF;
	}

	public TextButton getDestinationBrowseButton()
	{
		return browseButton;
	}

	public void markInvalid(String msg)
	{
		pathTF.markInvalid(msg);
	}

	public void clearInvalid()
	{
		pathTF.clearInvalid();
	}

	public String getUsername()
	{
		return username;
	}

	/**
	 * Also splits the value into domain and user through fillDomain.
	 */
	public void setUsername(String username)
	{
		this.username = username;
		fillDomain();
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * The validate button opens the credential dialog without browsing afterwards.
	 */
	private void doValidation()
	{
		showUsernamePasswordDialog(false);
	}

	/**
	 * Fills the dialog from cached credentials, using "" for null. When it closes without cancel,
	 * the panel stores the credentials, fires TxChangeEvent so every change handler runs,
	 * optionally browses, then records the state with setValidated.
	 */
	public void showUsernamePasswordDialog(final boolean showBrowseOnSuccess)
	{
		String path = pathTF.getCurrentValue();

		String user = "";
		updateUserPasswordFromCache();
		if (thisPanel.getUsername() != null)
		{
			user = thisPanel.getUsername();
		}

		String pwd = "";
		if (thisPanel.getPassword() != null)
		{
			pwd = thisPanel.getPassword();
		}

		final ResUserPasswordWindow dlg = new ResUserPasswordWindow(path, user, pwd);
		dlg.setMode(this.getMode());
		dlg.setModal(true);

		dlg.addHideHandler(new HideEvent.HideHandler()
		{
			public void onHide(HideEvent event)
			{
				if (!dlg.getCancelled())
				{
					// The fields are assigned directly, which skips setUsername, so fillDomain has
					// to be called separately.
					thisPanel.username = dlg.getUsername();
					thisPanel.password = dlg.getPassword();
					fillDomain();
					pathTF.fireEvent(new TxChangeEvent());
					
					if (showBrowseOnSuccess)
					{
						showBrowseDialog();
					}
					// Runs right after the browse dialog is shown, so it records the path as it
					// was before any browse result.
					setValidated();
				}
			}
		});

		dlg.show();
	}

	/**
	 * With defaultVolume the dialog opens at ""; otherwise it starts from the trimmed field text
	 * without its trailing backslash, so " D:\data\ " becomes "D:\data".
	 */
	public void showBrowseDialog_(boolean defaultVolume)
	{
		String title = UIContext.Constants.restoreBackupLocation();
		if (mode == COPY_MODE)
		{
			title = UIContext.Constants.recoveryPointsCopyBrowseWinTitle();
		}
		final ResBrowseWindow browseDlg = new ResBrowseWindow(false, title);
		browseDlg.setDebugID("FADD20FE-AABB-4209-A600-3D823BEBD27D", "62BE7BDE-0136-47e8-9A9E-9AC0486C0981");		

		browseDlg.setResizable(false);
		browseDlg.setMode(this.getMode());
		browseDlg.setUser(thisPanel.username);
		browseDlg.setPassword(thisPanel.password);

		if(isPathSelectionArchiveMode())
		{
			browseDlg.setPathSelectionMode(true);
		}
		if (defaultVolume)
		{
			browseDlg.setInputFolder("");
		}
		else
		{
			String inputFolder = thisPanel.pathTF.getCurrentValue();
			if (inputFolder != null)
			{
				inputFolder = inputFolder.trim();

				if (inputFolder.endsWith("\\"))
				{
					inputFolder = inputFolder.substring(0, inputFolder.length() - 1);
				}
			}
			browseDlg.setInputFolder(inputFolder);
		}

		browseDlg.setModal(true);
		browseDlg.addDialogHideHandler(new DialogHideEvent.DialogHideHandler()
		{
			@Override
			public void onDialogHide(DialogHideEvent event)
			{
				if (browseDlg.getLastClicked() == "ok")
				{
					String newDest = browseDlg.getDestination() == null ? "" : browseDlg.getDestination();
					String oldDest = thisPanel.pathTF.getCurrentValue() == null ? "" : thisPanel.pathTF
							.getCurrentValue();
					// The field always takes the chosen path, but a value-change event and
					// setValidated happen only when it differs from the old path ignoring case.
					// The TxKeyUpEvent afterwards always reruns the key-up handlers, which
					// refreshes button visibility, calls the executer and rewrites the path.
					thisPanel.pathTF.setValue(newDest);
					fetchUserAndPassword();
					if (!newDest.equalsIgnoreCase(oldDest))
					{
						pathTF.fireEvent(new TxValueChangeEvent(pathTF.getCurrentValue()));
						thisPanel.setValidated();
					}
					pathTF.fireEvent(new TxKeyUpEvent());
				}
				else if (browseDlg.getLastClicked() == "cancel")
				{
					// Cancelling still copies the credentials entered in the browse dialog back
					// into the panel.
					fetchUserAndPassword();
				}
			}

			private void fetchUserAndPassword()
			{
				thisPanel.username = browseDlg.getUser();
				thisPanel.password = browseDlg.getPassword();
				fillDomain();
			}
		});
		        
		// Network drives are added now if loaded, otherwise once the lookup returns
		if (networkPathLoaded)
        {
            browseDlg.addNetworkDrive(networkDriveList);
            needToShowBrowserDialog = null;
        }
        else
        	needToShowBrowserDialog = browseDlg; 		

		browseDlg.render();
		browseDlg.show();
	}

	public void showBrowseDialog()
	{
		showBrowseDialog_(false);
	}

	public void setPathFieldLength(int length)
	{
		this.pathFieldLength = length;

	}

	public int getPathFieldlength()
	{
		return pathFieldLength;
	}

	public void setPathFileStyleName(String style)
	{
		this.pathFieldStyleName = style;
	}

	/**
	 * Empty subclasses that let the panel create and fire its own change, value-change and key-up
	 * events on the field, because GWT keeps these event constructors protected.
	 */
	public class TxChangeEvent extends ChangeEvent
	{

	}

	public class TxValueChangeEvent extends ValueChangeEvent<String>
	{

		public TxValueChangeEvent(String value)
		{
			super(value);
		}

	}

	public class TxKeyUpEvent extends KeyUpEvent
	{

	}

	/**
	 * Both buttons are enabled and shown only for a valid remote path while showShareFolder is
	 * true; otherwise they are disabled and hidden.
	 */
	private void setValidateButtonUsablity()
	{
		boolean isEnable = Utils.isValidRemotePath(pathTF.getCurrentValue()) && isShowShareFolder();
		validateButton.setEnabled(isEnable);
		validateButton.setVisible(isEnable);
	}

	private void setBrowseButtonUsability()
	{
		boolean isEnable = Utils.isValidRemotePath(pathTF.getCurrentValue()) && isShowShareFolder();
		browseButton.setEnabled(isEnable);
		browseButton.setVisible(isEnable);
	}

	public boolean isValidShareFolder()
	{
		return Utils.isValidRemotePath(getDestination());
	}

	/**
	 * if destination is in local path
	 */
	public static boolean isLocalPath(String path)
	{
		boolean localPath = false;
		// With localDriveLetter "CD", "d:\x" returns true, while "E:\x" and "\\srv\x" return
		// false.
		if (path != null && path.length() > 1
				&& path.charAt(1) == ':' 
				&& localDriveLetter.toLowerCase().indexOf(path.substring(0, 1).toLowerCase()) >= 0)
		{
			localPath = true;
		}
		return localPath;
	}
	
	/**
	 * if it is local path, then it must be valid path, eg. D:\test
	 */
	public static boolean isLocalPathValid(String path)
	{
		if (path == null)
		{
			return true;
		}
		
		path = path.trim();
		
		// "D:test" returns false, while "D:\test", "D:" and null all return true.
		if (path.length() >= 3 && path.charAt(1) == ':' && path.charAt(2) != '\\')
		{
			return false;
		}
		
		return true;
	}
	
	public boolean isLocalPath()
	{
		String path = pathTF.getCurrentValue();
		return isLocalPath(path);
	}

	public void setAllowBlank(boolean isAllowBlank)
	{
		this.isAllowBlank = isAllowBlank;
	}

	public boolean isAllowBlank()
	{
		return isAllowBlank;
	}

	public TextButton getValidateButton()
	{
		return validateButton;
	}

	/**
	 * Does nothing until the lookup has returned. With "z" mapped to "\\srv\share", "Z:\dir"
	 * becomes "\\srv\share\dir"; drive letters that are not mapped are left as they are.
	 */
	private void changeMappedNetworkPathWhenNeeded()
	{
		String path = pathTF.getCurrentValue();

		if(networkPathLoaded)
		{
			if (path != null && path.length() > 1 && path.charAt(1) == ':'
					&& letter2NetworkPathMap.keySet().contains(path.substring(0, 1).toLowerCase()))
			{
				pathTF.setValue(letter2NetworkPathMap.get(path.substring(0, 1).toLowerCase()) + path.substring(2));
			}
		}
	}

	/**
	 * Strings made only of whitespace also count as empty.
	 */
	public boolean isEmptyOrNull(String target)
	{
		if (target == null || target.equals("") || target.trim().equals(""))
			return true;
		else
			return false;
	}

	/**
	 * Also copies the credentials into the restore backup model when one exists.
	 */
	public void setValidated()
	{
		validatedPath = getDestination();
		validatedUsername = getUsername();
		validatedPassword = getPassword();
		if (RestoreContext.getBackupModel() != null)
		{
			RestoreContext.getBackupModel().setDestUserName(validatedUsername);
			RestoreContext.getBackupModel().setDestPassword(validatedPassword);
		}
	}

	public boolean needValidate()
	{
		// A different server in a UNC path always needs validation
		if (!validatedPath.equalsIgnoreCase(getDestination()))
		{
			if (validatedPath.startsWith("\\\\") && getDestination().startsWith("\\\\"))
			{
				// Adding a trailing backslash makes sure index 2 exists: "\\srv1\a\" splits into
				// ["", "", "srv1", "a"]. "\\SRV1\b" therefore counts as the same server, and a new
				// path on the same server does not by itself need validation.
				if (!(validatedPath + "\\").split("\\\\")[2]
						.equalsIgnoreCase((getDestination() + "\\").split("\\\\")[2]))
				{
					return true;
				}
			}
		}

		// Missing credentials, or credentials that changed since setValidated, always need
		// validation, whatever the path.
		if (Util.isEmptyString(getUsername()) || Util.isEmptyString(getPassword()))
		{
			return true;
		}

		if (!validatedUsername.equals(getUsername()) || !validatedPassword.equals(getPassword()))
		{
			return true;
		}

		return false;
	}

	/**
	 * Stores the current path and credentials so updateUserPasswordFromCache can read them back
	 * later.
	 */
	public void cacheInfo()
	{
		Utils.cacheConnectionInfo(getDestination(), getUsername(), getPassword());
	}

	/**
	 * "DOM\bob" gives domain "DOM" and user "bob". Without a backslash only userWithoutDomain
	 * changes, domain keeps its previous value, and a null username changes nothing.
	 */
	private void fillDomain()
	{
		if (username != null)
		{
			int index = username.indexOf("\\");
			if (index > 0)
			{
				domain = username.substring(0, index);
				userWithoutDomain = username.substring(index + 1);
			}
			else
				userWithoutDomain = username;
		}
	}

	public String getDomain()
	{
		return domain;
	}

	public String getUserWithoutDomain()
	{
		return userWithoutDomain;
	}

	/**
	 * Callback run on key-up (the constructor's executer) or on change (executers registered
	 * through the setters).
	 */
	public interface EventExecuter
	{
		public void execute();
	}

	/**
	 * The IDs are applied only in render(), so this has to be called before it.
	 */
	public void addDebugId(String textID, String validationID, String browseID)
	{
		this.pathID = textID;
		this.validateID = validationID;
		this.browseID = browseID;
	}
	
	public TextField getPathInputPanel()
	{
		return pathTF;
	}

	public boolean isShowShareFolder()
	{
		return showShareFolder;
	}

	public void setShowShareFolder(boolean showShareFolder)
	{
		this.showShareFolder = showShareFolder;
	}

	public String getPathFieldEmptyText()
	{
		return pathFieldEmptyText;
	}

	public void setPathFieldEmptyText(String pathFieldEmptyText)
	{
		this.pathFieldEmptyText = pathFieldEmptyText;
	}

}
