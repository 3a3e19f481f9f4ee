/*
 * Wizard panel that collects a network share destination folder together with compression and
 * encryption settings, and copies them to and from the current plan's BackupDestinationModel.
 * validate runs a chain: the path must be non-empty and not local. A remote path that still needs
 * validation then opens a modal username/password dialog. Only after that succeeds does the
 * compression/encryption panel validate and complete the caller's callback. Credentials entered in
 * the dialog are kept in the path selector, and buildValue copies them from there.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.common.UserPasswordWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.ResPathSelectionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class ExpPanelDestNetwork extends VerticalLayoutContainer implements HasAsyncValidateValue<ExpConfigWizardModel> 
{
	private ResPathSelectionPanel pathSelection;
	
	private ExpPanelCompressionEncryption compressEncryptPanel;
	
	/**
	 * True from just before the credential dialog is shown until its hide listener runs; while it
	 * is true, a further validation reports false instead of opening a second dialog.
	 */
	private boolean isPasswordWindowShow = false;
	
	public ExpPanelDestNetwork() 
	{
		// The selector must exist before the form layout below wraps it, so it is built first.
		initDestSelectPanel();
		
		// A 10-pixel bottom margin spaces the destination row from the compression panel added
		// below it.
		VerticalLayoutContainer.VerticalLayoutData layoutData = new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 0));
		
		add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.destinationFolder(), pathSelection), layoutData);
		compressEncryptPanel = new ExpPanelCompressionEncryption();
		add(compressEncryptPanel);
	}
	
	private void createResPathSelectionPanel()
	{
		// The selector runs this executer, which clears any invalid mark left by an earlier failed
		// validation.
		pathSelection = new ResPathSelectionPanel(new ResPathSelectionPanel.EventExecuter()
		{
			@Override
			public void execute() 
			{
				pathSelection.clearInvalid();
			}
		});
	}
	
	private void initDestSelectPanel()
	{
		createResPathSelectionPanel();
		pathSelection.setMode(0);
		pathSelection.setPathFieldLength(ExpConfigWizardBasePage.LongFieldWidth);
		pathSelection.setPathFieldEmptyText(ConfigWizardManagement.UISTRINGS.shareFolderEmptyText());
		pathSelection.addDebugId("A30EB6F5-A4C5-4ea6-8863-B14013BB7C40", "EEB74D74-11E0-4cba-B19B-974301580B06", "5CF9814C-DACA-4cd5-B475-3D5D305CBFEB");
		pathSelection.render();
	}
	
	/**
	 * Reports true at once for a local path or for one the selector says needs no validation.
	 * Otherwise it asks for credentials and reports true on confirm, onFailure(null) on cancel,
	 * and false if a dialog is already open.
	 */
	private void validateRemotePath(final AsyncCallback<Boolean> callback)
	{
		if (pathSelection.isLocalPath())
		{
			callback.onSuccess(true);
			return;
		}
		
		if (!pathSelection.needValidate())
		{
			callback.onSuccess(true);
			return;
		}
		
		// If the dialog is already open, no new one is made and only a false is reported.
		if (!isPasswordWindowShow)
		{
			final UserPasswordWindow dlg = new UserPasswordWindow(pathSelection.getDestination(), "", "");
			dlg.ensureDebugId("ea6eb385-e814-4d36-bcef-9dd1b3d353c1");
			dlg.setModal(true);
			dlg.addWindowListener(new WindowListener() 
			{
				@Override
				public void windowHide(WindowEvent we) 
				{
					// Reset before any callback runs, so a validation started from that callback
					// can open a new dialog.
					isPasswordWindowShow = false;
					if (dlg.getCancelled())
					{
						callback.onFailure(null);
					}
					else
					{
						pathSelection.setUsername(dlg.getUsername());
						pathSelection.setPassword(dlg.getPassword());
						// Credentials are stored in the selector before success is reported, so
						// buildValue copies what the user just entered.
						pathSelection.setValidated();
						callback.onSuccess(true);
					}
				}
			});
			// Set before show, so a second validate call while the modal dialog is open takes the
			// false branch.
			isPasswordWindowShow = true;
			dlg.show();
		}
		else
		{
			callback.onSuccess(false);
		}
	}
	
	/**
	 * Empty and local paths are both rejected with the same share-folder message. Only a remote
	 * path goes on to the credential step and then to the compression/encryption check, so a false
	 * or a cancel from the credential step fails the whole validation.
	 */
	private void validateDestiantion(final AsyncCallback<Void> callback)
	{
		pathSelection.clearInvalid();
		if (pathSelection.getDestination() == null || pathSelection.getDestination().isEmpty())
		{
			pathSelection.markInvalid(ConfigWizardManagement.UISTRINGS.inputShareFolder());
			callback.onFailure(null);
		}
		else
		{
			if (pathSelection.isLocalPath())
			{
				pathSelection.markInvalid(ConfigWizardManagement.UISTRINGS.inputShareFolder());
				callback.onFailure(null);
			}
			else
			{
				validateRemotePath(new AsyncCallback<Boolean>() 
				{
					@Override
					public void onSuccess(Boolean result) 
					{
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
	
	/**
	 * Empties the path and restores its hint text; credentials held by the selector are not
	 * touched here.
	 */
	public void doClean()
	{
		pathSelection.setDestination("");
		pathSelection.setPathFieldEmptyText(ConfigWizardManagement.UISTRINGS.shareFolderEmptyText());
		compressEncryptPanel.doClean();
	}

	@Override
	public void buildValue(ExpConfigWizardModel value) 
	{
		// Writes the folder and the selector's credentials into the current plan's destination
		// model, then lets the compression panel add its own fields.
		BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();
		model.setDestinationFolder(pathSelection.getDestination());
		model.setUsername(pathSelection.getUsername());
		model.setPassword(pathSelection.getPassword());
		
		compressEncryptPanel.buildValue(value);
	}

	@Override
	public void applyValue(ExpConfigWizardModel value) 
	{
		// Mirror of buildValue: loads the folder and credentials back into the selector before the
		// compression panel applies its fields.
		BackupDestinationModel model = value.getCurPlanModel().getDestinationModel();
		pathSelection.setDestination(model.getDestinationFolder());
		pathSelection.setUsername(model.getUsername());
		pathSelection.setPassword(model.getPassword());
		
		compressEncryptPanel.applyValue(value);
	}

	@Override
	public void validate(AsyncCallback<Void> callback) 
	{
		validateDestiantion(callback);
	}
}
