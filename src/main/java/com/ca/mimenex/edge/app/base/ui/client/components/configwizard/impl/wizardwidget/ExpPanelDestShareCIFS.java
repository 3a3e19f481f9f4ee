/*
 * Wizard panel for a CIFS share destination used with a Linux backup server: a text field and an
 * arrow button, followed by the compression/encryption panel. Input is accepted only when it
 * starts with a backslash or "//". Credentials are then gathered in a modal dialog and kept in
 * lastModel, which buildValue copies into the plan's Linux location model. validate runs the
 * format check, then the credential step, then the compression panel, and calls the caller's
 * callback once at the end. The NFS subclass reuses the field, the button and this flow, but
 * overrides the format check and the remote step.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxBackupLocationInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux.UserPasswordWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;

public class ExpPanelDestShareCIFS extends VerticalLayoutContainer implements HasAsyncValidateValue<ExpConfigWizardModel>	
{
	/**
	 * Holds a single backslash, because the Java literal escapes it; any value whose first
	 * character is a backslash passes isCIFSAddress.
	 */
	public final static String SMB_REGEX = "\\";
	/**
	 * Forward-slash share prefix, as in //host/share.
	 */
	public final static String SMB_REGEX_1 = "//";
	protected TextButton validateButton;
	protected TextField txtBackupLocation;
	/**
	 * Last location and credentials accepted through the dialog or loaded by applyValue; null
	 * until one of those happens.
	 */
	protected LinuxBackupLocationInfoModel lastModel;
	/**
	 * Server id passed to the credential dialog and, in the NFS subclass, to the server-side
	 * check; it stays 0 until applyValue reads the plan's backup server.
	 */
	protected int linuxD2DServerID = 0;
	
	protected ExpPanelCompressionEncryption compressEncryptPanel;
	
	private HorizontalPanel pathSelectionPanel;
	
	public ExpPanelDestShareCIFS() 
	{
		initDestSelectPanel();
		
		VerticalLayoutContainer.VerticalLayoutData layoutData = new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 0));
		
		add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.destinationFolder(), pathSelectionPanel), layoutData);
		
		compressEncryptPanel = new ExpPanelCompressionEncryption();
		
		add(compressEncryptPanel);
	}
	
	private void initDestSelectPanel()
	{
		pathSelectionPanel = new HorizontalPanel();
		pathSelectionPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		txtBackupLocation = new TextField();
		txtBackupLocation.ensureDebugId("4d144c58-497b-41a4-a65e-30db090df23c");
		txtBackupLocation.setWidth(ExpConfigWizardBasePage.LongFieldWidth);
		txtBackupLocation.setEmptyText(ConfigWizardManagement.UISTRINGS.shareFolderEmptyText());
		txtBackupLocation.setAllowBlank(false);
		txtBackupLocation.getElement().getStyle().setMarginRight(20, Style.Unit.PX);
		pathSelectionPanel.add(txtBackupLocation);
		
		validateButton = new TextButton();
		validateButton.ensureDebugId("679f7852-37e7-4beb-9959-5303d7c1ad7b");
		validateButton.setIcon(UIContext.IconBundle.rightarrow());
		// The arrow button runs validateLocation, which the NFS subclass overrides to check the
		// location on the server instead of asking for credentials.
		validateButton.addSelectHandler(new SelectEvent.SelectHandler() 
		{
			@Override
			public void onSelect(SelectEvent event) 
			{
				validateLocation();
			}
		});
		pathSelectionPanel.add(validateButton);
	}
	
	/**
	 * Unlike validateLocationAsyn, a button press always opens the dialog, even when lastModel
	 * already matches the field, and it passes no callback, so only lastModel changes.
	 */
	protected void validateLocation() 
	{
		if (validateUI()) 
		{
			showCrentialWindow(null);
		}
	}
	
	/**
	 * Empty and wrongly prefixed input get the same message and an invalid mark. The prefix check
	 * runs on the trimmed value: //host/share returns true, while host/share marks the field and
	 * returns false.
	 */
	protected boolean validateUI()
	{
		boolean ret = true;
		String message = "";
		
		if (txtBackupLocation.getValue() == null || txtBackupLocation.getValue().equals(""))
		{
			message = ComponentPolicyManagement.UISTRINGS.planSettingLinuxInvalidBackupDestination();
			ret = false;
		}
		else
		{
			ret = isCIFSAddress(txtBackupLocation.getValue().trim());
			if (!ret)
			{
				message = ComponentPolicyManagement.UISTRINGS.planSettingLinuxInvalidBackupDestination();
			}
		}
		if (!ret && !message.equals(""))
		{
			txtBackupLocation.markInvalid(message);
		}
		
		return ret;
	}
	
	protected void validateLocationAsyn(AsyncCallback<Boolean> callback)
	{
		// Skips the dialog when the field matches the last accepted location, ignoring case. For
		// example, with lastModel holding //host/share, entering //HOST/share reports true at
		// once.
		if (lastModel != null && lastModel.getSessionLocation() != null && lastModel.getSessionLocation().equalsIgnoreCase(txtBackupLocation.getValue()))
		{
			callback.onSuccess(true);
			return;
		}
		
		showCrentialWindow(callback);
	}
	
	/**
	 * With a callback, it reports once when the dialog closes: true without cancelling, false on
	 * cancel.
	 */
	private void showCrentialWindow(final AsyncCallback<Boolean> callback)
	{
		// Prefills the dialog with the credentials from lastModel when there is one, and with
		// blanks otherwise.
		String username = "";
		String password = "";
		if (lastModel != null)
		{
			username = lastModel.getUser();
			password = lastModel.getPassword();
		}
		final UserPasswordWindow window = new UserPasswordWindow(linuxD2DServerID, txtBackupLocation.getValue().trim(), username, password);
		window.ensureDebugId("49040e71-7747-4b6f-826d-da291337a543");
		window.setModal(true);
		window.addHideHandler(new HideEvent.HideHandler() {
			
			@Override
			public void onHide(HideEvent event) {
				// On confirm, the trimmed location and the entered credentials replace lastModel's
				// values, creating the model on first use, and the type is set to 2, matching
				// buildValue.
				if (!window.getCancelled())
				{
					txtBackupLocation.clearInvalid();
					
					if (lastModel == null)
					{
						lastModel = new LinuxBackupLocationInfoModel();
					}
					lastModel.setSessionLocation(txtBackupLocation.getValue().trim());
					lastModel.setUser(window.getUsername());
					lastModel.setPassword(window.getPassword());
					lastModel.setType(2);
					if (callback != null)
					{
						callback.onSuccess(true);
					}
				}
				else if (callback != null)
				{
					callback.onSuccess(false);
				}
			}
		});
		window.show();
	}
	
	/**
	 * Only the prefix is checked: //host/share and \\host\share pass, while /mnt/share and
	 * host/share fail.
	 */
	private boolean isCIFSAddress(String value)
	{
		if (value == null || value.isEmpty())
		{
			return false;
		}
		
		if (value.startsWith(SMB_REGEX_1) || value.startsWith(SMB_REGEX))
		{
			return true;
		}
		return false;
	}
	
	public void doClean()
	{
		txtBackupLocation.clear();
		txtBackupLocation.setEmptyText(ConfigWizardManagement.UISTRINGS.shareFolderEmptyText());
		compressEncryptPanel.doClean();
	}

	@Override
	public void buildValue(ExpConfigWizardModel value) 
	{
		BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();
		model.setDestinationFolder(txtBackupLocation.getValue());
		model.getLinuxModel().setSessionLocation(txtBackupLocation.getValue());
		// User and password come from lastModel, so a dialog confirmation or applyValue must have
		// set it before this runs.
		model.getLinuxModel().setUser(lastModel.getUser());
		model.getLinuxModel().setPassword(lastModel.getPassword());
		model.getLinuxModel().setType(2);
		compressEncryptPanel.buildValue(value);
	}

	@Override
	public void applyValue(ExpConfigWizardModel value) 
	{
		BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();
		linuxD2DServerID = value.getCurPlanModel().getBackupServer().getId();
		// lastModel takes the returned object itself, so later dialog confirmations write into
		// that same object.
		lastModel = model.getLinuxModel();
		txtBackupLocation.setValue(model.getLinuxModel().getSessionLocation());
		compressEncryptPanel.applyValue(value);
	}

	@Override
	public void validate(final AsyncCallback<Void> callback) 
	{
		// A format failure ends at once with onFailure(null), and a cancelled dialog reports
		// false, which also becomes onFailure(null). Only a true result reaches the compression
		// panel, which completes the callback.
		if (!validateUI())
		{
			callback.onFailure(null);
		}
		else
		{
			validateLocationAsyn(new AsyncCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean result) {
					if (result)
					{
						compressEncryptPanel.validate(callback);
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

}
