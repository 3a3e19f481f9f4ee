/*
 * Builds the wizard form for copying recovery points. It has a destination row, a count of
 * recovery points to keep, a compression format choice and an encryption pane. buildValue reads
 * these widgets into a new ScheduledExportConfiguration on the task model, and applyValue writes a
 * stored configuration back into them. Validation runs in two stages: validate first runs the
 * synchronous validateUI checks, then validateDestination, which for a remote path may open a
 * modal credentials dialog before it answers the callback. The destination hooks (row, build,
 * apply, validation and the same-as-backup check) are protected, so a subclass can replace the
 * destination widget and reuse the rest of the form.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.UserPasswordWindow;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.export.ScheduledExportConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.ResPathSelectionPanelwithDropDownList;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EncryptionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.event.WindowListener;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

public class CopyRecoveryPointsPanel extends MyVerticalLayoutContainer implements
		HasAsyncValidateValue<PlanCopyRecoveryPointsTaskModel> {
	
	/**
	 * Offers four fixed format choices. getCompressionLevel turns the selected label into a
	 * numeric compression level, and the VHD choice also disables encryption.
	 */
	private StringComboBox compressionOption;
	/**
	 * Number of recovery points to keep. buildValue and validateUI both treat an empty value as 0.
	 */
	private NumberField<Integer> keepField;
	private EncryptionPanel encryptionPane;
	private ResPathSelectionPanelwithDropDownList pathSelection;
	protected CopyRecoveryPointsContext context;
	/**
	 * True while the credentials dialog opened by validateRemotePath is showing, so repeated
	 * validation does not stack a second dialog.
	 */
	private boolean isPasswordWindowShow=false;
	
	
	public CopyRecoveryPointsPanel(CopyRecoveryPointsContext context) {
		super();
		// Assigned before any widget is built because getPathSelectionContainer, which subclasses
		// override, may read the context during construction.
		this.context = context;
		// The settings rows are added before the encryption pane, so the pane comes last in the
		// vertical layout. getSettingsContainer adds to this panel itself, so its return value is
		// not needed here.
		getSettingsContainer();
		encryptionPane = new EncryptionPanel();
		encryptionPane.ensureDebugId("36701249-0849-433d-828f-b23f60af2d96");
		add(encryptionPane, PlanGuiUtil.createLineLayoutData3());
	}

	/**
	 * Adds the destination row, the keep field and the format combo to this container in that
	 * order. It also wires the format selection to the encryption pane and to the combo's tooltip.
	 */
	private MyVerticalLayoutContainer getSettingsContainer(){
		MyVerticalLayoutContainer container = this;		
		container.add(getPathSelectionContainer(),PlanGuiUtil.createLineLayoutData3());
		
		keepField = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        keepField.ensureDebugId("0a2de97c-c9e0-4733-a6fa-8fa45bcba97e");
        keepField.setAllowBlank(false);
        keepField.setAllowDecimals(false);
        keepField.setAllowNegative(false);
        // The field's own validators accept 1 to 1440; validateUI separately checks the count
        // against UIContext.maxRPLimit.
        keepField.addValidator(new MinNumberValidator(1));
        keepField.addValidator(new MaxNumberValidator(1440));
        keepField.setWidth(250);
        keepField.setToolTip(UIContext.Messages.scheduledExportToolTipRecoveryPoint(UIContext.productNameD2D));
       
        container.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.Keep(), keepField), PlanGuiUtil.createLineLayoutData3());
		
		compressionOption = new StringComboBox();
		compressionOption.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		compressionOption.ensureDebugId("18f45e2a-509b-4610-b990-8784e6bf96bc");
		compressionOption.setEditable(false);	
		compressionOption.setWidth(250);	
		compressionOption.add(UIContext.Constants.settingsCompressionNone());		
		compressionOption.add(UIContext.Constants.settingsNoCompressionVHD());
		compressionOption.add(UIContext.Constants.settingsCompreesionStandard());
		compressionOption.add(UIContext.Constants.settingsCompressionMax());
		// Standard is the initial choice, which matches the tooltip set on the next line.
		compressionOption.setValue(UIContext.Constants.settingsCompreesionStandard());
		compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionStandardTooltip());
		compressionOption.addSelectionHandler(new SelectionHandler<String>() {
			@Override
			public void onSelection(SelectionEvent<String> event) {
				String selString = event.getSelectedItem();
				// Encryption is disabled only for the VHD format; picking any other format enables
				// it again.
				if (UIContext.Constants.settingsNoCompressionVHD().equalsIgnoreCase(selString)) {					
					encryptionPane.disable();
				} else {
					encryptionPane.enable();
				}

				// Picks the tooltip that matches the new choice; applyValue sets the same tooltips
				// when it loads a saved level.
				if (selString.compareTo(UIContext.Constants.settingsCompressionNone()) == 0) {
					compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionNoneTooltip());
				} else if (selString.compareTo(UIContext.Constants.settingsCompreesionStandard()) == 0) {
					compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionStandardTooltip());
				} else if(selString.compareTo(UIContext.Constants.settingsCompressionMax()) == 0){
					compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionMaxTooltip());
				} else if (selString.compareTo(UIContext.Constants.settingsNoCompressionVHD()) == 0) {
					compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionVHD());
				}
			}
		});	
		container.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.Format(),compressionOption), PlanGuiUtil.createLineLayoutData3());
		return container;
	}
	
	protected HBoxLayoutContainer getPathSelectionContainer(){
		// Callback handed to the path panel. Whenever it runs and the whole form passes
		// validateUI, any earlier error mark on the path is cleared.
		ResPathSelectionPanelwithDropDownList.EventExecuter eventExecuter = new ResPathSelectionPanelwithDropDownList.EventExecuter() {
			@Override
			public void execute() {
				if (validateUI()) {
					pathSelection.clearInvalid();
				}
			}
		};
		pathSelection = new ResPathSelectionPanelwithDropDownList(eventExecuter);		
		pathSelection.ensureDebugId("efdf870c-21f5-4e13-83fa-c07da0dd5d9e");
		pathSelection.setPathFieldLength(250);
		pathSelection.setMode(2);
		pathSelection.setTooltipMode(9);
		pathSelection.addDebugId("6AB61928-CEC0-4b37-B8CB-EF8D85F9ED10", "7E66679A-3546-4670-B79B-59D71E8B9180", "8F678EBC-D090-472a-A110-D21F5BBE2876");
		pathSelection.render();
		
		HBoxLayoutContainer p = new HBoxLayoutContainer();
		p.setWidth(950);
		p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		p.ensureDebugId("a8218367-fa30-4ba0-9995-26a06ed605bd");
		Label lf = Gxt3Factory.createText(UIContext.Constants.Destination());
		lf.setWidth("197px");
		p.add(lf);
		p.add(pathSelection);
		return p;
	}
	@Override
	public void buildValue(PlanCopyRecoveryPointsTaskModel value) {
		// Always starts from a fresh configuration with scheduled export enabled, so the task
		// model keeps no fields from an earlier configuration.
		ScheduledExportConfiguration model = new ScheduledExportConfiguration();
		model.setEnableScheduledExport(true);
        this.buildDestinationValue(model);
		model.setEncryptionAlgorithm(encryptionPane.getEncryptAlgorithm());
		model.setEncryptionKey(encryptionPane.getEncryptPassword());
		// An empty keep field is stored as 0, the same value validateUI rejects as too low.
		int keep=keepField.getValue()==null?0:keepField.getValue();
		model.setKeepRecoveryPoints(keep);
		String compressionValue = compressionOption.getValue();
		// -1 means the combo value matched none of the four choices, and in that case the
		// compression level is not set on the configuration.
		int level = getCompressionLevel(compressionValue);
		if (level != -1) {
			model.setCompressionLevel(level);
		}
		value.setScheduledExportConfig(model);		
	}
	
	/**
	 * Credentials are kept only for non-local paths. If Utils.getConnectionInfo returns a result
	 * for the destination, its elements 1 and 2 become the user name and password; otherwise the
	 * values held by the path panel are used. Local paths store null for both.
	 */
	protected void buildDestinationValue(ScheduledExportConfiguration model) {
		 String path=pathSelection.getDestination();
			model.setDestination(path);
			if (!ResPathSelectionPanelwithDropDownList.isLocalPath(path)) {
				String destination = pathSelection.getDestination();
				String[] info = Utils.getConnectionInfo(destination);
				if ((info != null)) {
					model.setDestUserName(info[1]);
					model.setDestPassword(info[2]);
				} else {						
						model.setDestUserName(pathSelection.getUsername());
						model.setDestPassword(pathSelection.getPassword());
				}
			}else{
				model.setDestUserName(null);
				model.setDestPassword(null);
			}
	}


	/**
	 * Maps the four format labels to compression levels: None gives 0, Standard 1, Max 9 and VHD
	 * 4096. Any other value gives -1. applyValue performs the reverse mapping.
	 */
	private int getCompressionLevel(String compressionValue) {
		int compressionLevel = -1;
		if (compressionValue == UIContext.Constants.settingsCompressionNone()) {
			compressionLevel = 0;
		} else if (compressionValue == UIContext.Constants.settingsCompreesionStandard()) {
			compressionLevel = 1;
		} else if (compressionValue == UIContext.Constants.settingsCompressionMax()) {
			compressionLevel = 9;
		} else if (compressionValue == UIContext.Constants.settingsNoCompressionVHD()) {
			compressionLevel = 4096;
		}
		return compressionLevel;
	}
	
	@Override
	public void applyValue(PlanCopyRecoveryPointsTaskModel value) {
		// A null value leaves every widget unchanged.
		if(value != null){
			
			ScheduledExportConfiguration model = value.getScheduledExportConfig();
			keepField.setValue(model.getKeepRecoveryPoints());
			keepField.clearInvalid();

			// Encryption is enabled first so that a pane disabled by an earlier VHD value is
			// reset; the 4096 branch below disables it again.
			encryptionPane.enable();
			encryptionPane.setEncryptAlogrithm(model.getEncryptionAlgorithm());
			encryptionPane.setEncryptPassword(model.getEncryptionKey());
			this.applyDestinationValue(model);
			
			// Only 0, 9 and 4096 have their own branch, and every other level, including 1, shows
			// as Standard. For example, a stored level of 5 loads as Standard, and buildValue
			// would then save it back as 1.
			if (0 == model.getCompressionLevel()) {
				compressionOption.setValue(UIContext.Constants.settingsCompressionNone());
				compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionNoneTooltip());				
			} else if (9 == model.getCompressionLevel()) {
				compressionOption.setValue(UIContext.Constants.settingsCompressionMax());
				compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionMaxTooltip());
			} else if(4096 == model.getCompressionLevel()){			
				compressionOption.setValue(UIContext.Constants.settingsNoCompressionVHD());
				encryptionPane.disable();
				compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionVHD());				
			}else {
				compressionOption.setValue(UIContext.Constants.settingsCompreesionStandard());
				compressionOption.setToolTip(UIContext.Constants.settingsLabelCompressionStandardTooltip());
			}
		}
	}
	
	/**
	 * Sets the path. For a non-null remote destination it also restores the credentials and caches
	 * them in the path panel. The path is marked validated only when a non-empty user name was
	 * stored.
	 */
	protected void applyDestinationValue(ScheduledExportConfiguration model) {
		pathSelection.setDestination(model.getDestination());
		String destination = model.getDestination();
		if (null != destination && !ResPathSelectionPanelwithDropDownList.isLocalPath(destination)) {			
			pathSelection.setUsername(model.getDestUserName());
			pathSelection.setPassword(model.getDestPassword());
			pathSelection.cacheInfo();
			if(model.getDestUserName()!=null&&model.getDestUserName().length() > 0)
			{
			    pathSelection.setValidated();
			}
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure: destination, then keep count, then
	 * encryption. A missing keep value counts as 0 and is rejected as too low. A count above
	 * UIContext.maxRPLimit is also rejected; for example, with a limit of 1440 a count of 1441
	 * fails. The encryption pane is validated only while it is enabled, so the VHD format skips
	 * it.
	 */
	public boolean validateUI() {
		boolean isValid = true;
		String msgStr = null;
		
		isValid=isValid&&validateDestinationUI();
		if(!isValid)
		{
		     return false;
		}
		if (isValid) {
			Integer keepValue = keepField.getValue();
			int keepNum = keepValue == null ? 0 : keepValue;
			if (keepNum == 0) {
				msgStr = UIContext.Constants.keepRecoveryPointsCountTooLow();
				isValid = false;
			} else if (keepNum > UIContext.maxRPLimit) {
				msgStr = UIContext.Messages.keepRecoveryPointsCountExceedMax(UIContext.maxRPLimit);
				isValid = false;
			}
		}

		if (!isValid) {
			// Keep-count errors are marked on the keep field; destination errors were already
			// marked on the path panel by validateDestinationUI.
			keepField.markInvalid(msgStr);	
			return false;
		} else {
			if (isValid) {
				if (encryptionPane.isEnabled() && !encryptionPane.validate()) {
					return false;
				}
			}
		}
		return isValid;
	}
	
	
	/**
	 * Each check runs only if the previous one passed, and the message of the first failure is
	 * marked on the path panel.
	 */
	protected boolean validateDestinationUI(){
		boolean isValid = true;
		String msgStr = null;
		
		if (isValid) {
			if (pathSelection.getDestination() == null
					|| pathSelection.getDestination().trim().length() == 0) {
				msgStr = UIContext.Constants
						.scheduledExportSettingsDestinationCannotBeBlank();
				isValid = false;
			}
		}
		// Runs after the blank check, which ensures that isEqualsWithBackupDestination trims a
		// non-null destination.
		if (isValid){
			if(isEqualsWithBackupDestination()){
				msgStr = UIContext.Constants
						.settingCopyDestSameBkDestErr();
				isValid = false;
			}
		}
		if (isValid) {
			String path = pathSelection.getDestination();
			if (!ResPathSelectionPanelwithDropDownList.isLocalPathValid(path)) {
				msgStr = UIContext.Constants
						.scheduledExportSettingsDestinationError();
				isValid = false;
			}
		}
		if (!isValid) {
			pathSelection.markInvalid(msgStr);
			return false;
		}
		
		return isValid;
	} 

    /**
     * Reports a clash only when the plan's first BackUP or VSphereBackUP event has
     * isD2dOrRPSDestType true and its destination equals the trimmed entered path, ignoring case.
     * A missing wizard model or no such event means there is no clash.
     */
    protected boolean isEqualsWithBackupDestination(){
    	
    	UnifiedPolicyModel model = (UnifiedPolicyModel)context.getPlanTaskComp()
				.getWizardFrame().getWizardModel();
		if(model==null){
    		return false;
    	}
    	
    	EventModel policyBackupEventModel = null;
    	for(EventModel event:model.getEvents()){
    		if(TaskType.BackUP==event.getEventType()||TaskType.VSphereBackUP==event.getEventType()){
    			policyBackupEventModel = event;
    			break;
    		}
    	}
		if(policyBackupEventModel!=null){
			PolicyBackupEventModel backupModel = policyBackupEventModel.getPolicyBackupEventModel();
			if(backupModel.getBackupSettingsModel().isD2dOrRPSDestType()){
				String backupDestination = backupModel.getBackupSettingsModel().getDestination();
				return backupDestination.equalsIgnoreCase(pathSelection.getDestination().trim());
			}
		}    		
			
    	return false; 	
					
	}


	@Override
	public void validate(final AsyncCallback<Void> callback) {
		if(!validateUI()){
			callback.onFailure(null);
			return;
		} else {
			validateDestination(callback);
		}	
	}

	/**
	 * Only remote paths need the asynchronous check. The Boolean from validateRemotePath is
	 * dropped, and any success becomes onSuccess(null).
	 */
	protected void validateDestination(final AsyncCallback<Void> callback) {
		if(!pathSelection.isLocalPath())
        {
            
            validateRemotePath(new BaseAsyncCallback<Boolean>(false) {
                @Override
                public void onFailure(Throwable caught) {
                    callback.onFailure(caught);
                }
                @Override
                public void onSuccess(Boolean result) {
                    callback.onSuccess(null);
                }
            });
        }else{
			callback.onSuccess(null);
        }
	}
    /**
     * Succeeds at once for local paths or when the path panel reports that no validation is
     * needed. Otherwise it opens a modal dialog prefilled with the panel's current user name and
     * password, which are empty when the panel has no value. It answers the callback only when
     * that dialog closes.
     */
    public void validateRemotePath(final AsyncCallback<Boolean> callback){
        final ResPathSelectionPanelwithDropDownList pathSelectionPanel = pathSelection;
        if (pathSelectionPanel.isLocalPath())
        {
            callback.onSuccess(true);
            return;
        }
        else if (!pathSelectionPanel.needValidate())
        {
            callback.onSuccess(true);
            return;
        }
        // While a dialog is already showing, the call returns without opening another dialog and
        // without calling its callback.
        if(!isPasswordWindowShow){
            String userName = pathSelection.getValue()==null?"":pathSelection.getValue().getUserName();
            String password = pathSelection.getValue()==null?"":pathSelection.getValue().getPassword();
            final UserPasswordWindow dlg = new UserPasswordWindow(pathSelectionPanel.getDestination(), userName, password);
            dlg.ensureDebugId("d7745970-cb82-4d3f-a9f8-51cc580fd945");
            dlg.setModal(true);
            dlg.addWindowListener(new WindowListener()
            {
                @Override
                public void windowHide(WindowEvent we)
                {
                    // Cleared first so that a later validation can open a new dialog, whether this
                    // one was cancelled or confirmed.
                    isPasswordWindowShow=false;
                    if (!dlg.getCancelled())
                    {
        
                        /**
                         * @messages
                         *   Get password from dlg.
                         */
                        final String username = dlg.getUsername();
                        final String password = dlg.getPassword();
                        pathSelectionPanel.setUsername(username);
                        pathSelectionPanel.setPassword(password);
                        /**
                         * @messages
                         *   Update path cached.
                         */
                        pathSelectionPanel.setValidated();
                        callback.onSuccess(true);
                    }else
                    {
                        // Cancelling the dialog fails validation with a null cause.
                        callback.onFailure(null);
                    }
                }
            });
            /**
             * @messages
             *   Show dialog.
             */
            isPasswordWindowShow=true;
            dlg.show();
            PlanManager.getInstance().fireBusyEvent(false);
        }
    }
}
