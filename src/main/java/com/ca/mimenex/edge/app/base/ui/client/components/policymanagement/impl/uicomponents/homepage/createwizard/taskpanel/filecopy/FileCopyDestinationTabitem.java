/*
 * Builds the destination tab of a file copy or file archive task from panels stacked vertically:
 * destination, an optional warning note, compression, encryption, and one retention panel chosen
 * by task type. buildValue and applyValue pick the configuration that matches the task type from
 * the task model and pass that single object to each panel in turn, so all panels read and write
 * the same configuration. validate runs the destination panel's asynchronous check first and the
 * other panels' synchronous checks only after it succeeds. Every panel that takes a context
 * receives the FileCopyContext given to the constructor.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValueNoMarkInvalid;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class FileCopyDestinationTabitem extends MyTabItem implements HasAsyncValidateValue<PlanFilecopyTaskModel>, HasAsyncValidateValueNoMarkInvalid<PlanFilecopyTaskModel>{
	
	private FileCopyDestinationPanel fileCopyDestinationPanel;
	private FileCopyCompressionPanel fileCopyCompressionPanel;
	private FileCopyEncryptionPanel fileCopyEncryptionPanel;
	/**
	 * Only one of these two retention panels is created, chosen by task type in the constructor;
	 * the other stays null, so every later use branches on the same task type.
	 */
	private FileCopyRetentionTimePanel fileCopyRetentionTimePanel;
	private FileArchiveRetentionTimePanel fileArchiveRetentionTimePanel;
	
	private FileCopyContext context;	
	private static final UIConstants uiConstants=ComponentPolicyManagement.UISTRINGS;
	public FileCopyDestinationTabitem(FileCopyContext context){
		super();
		this.context=context;
		
		MyTabItem vp = this;
		
		// Added first, so the destination fieldset appears above all the others.
		vp.add(createFileCopyDestinationPanel(context), PlanGuiUtil.createMainTabLayoutData3());
		// The warning sits between the destination and compression fieldsets and appears only for
		// a plan that passes isExistingPlan, the same test that locks the compression panel.
		if ( isExistingPlan() ) {
			ExpNotificationSet note = new ExpNotificationSet();
			note.addWarning( uiConstants.modifyEncryptionCompressionNote() );
			note.setWidth( 550 );
			note.updateNotificationPanel();
			vp.add( note, PlanGuiUtil.createButtonMainTabLayoutData3() );
		}
		vp.add(createFileCopyCompressionPanel(context),PlanGuiUtil.createMainTabLayoutData3());
		vp.add(createFileCopyEncryptionPanel(context),PlanGuiUtil.createMainTabLayoutData3());
		// Uses the task type from the plan task component; buildValue, applyValue and validateUI
		// repeat this exact test to reach the panel created here.
		if(context.getPlanTaskComp().getTaskType()==TaskType.FileCopy)	
			vp.add(createFileCopyRetentionTimePanel(),PlanGuiUtil.createMainTabLayoutData3());
		else
			vp.add(createFileArchiveRetentionTimePanel(),PlanGuiUtil.createMainTabLayoutData3());
		vp.forceLayout();
	}
	
	/**
	 * Each create method wraps its panel in a titled fieldset and keeps the bare panel in a field
	 * for building, applying and validating values.
	 */
	private Widget createFileCopyDestinationPanel(FileCopyContext context){
		fileCopyDestinationPanel=new FileCopyDestinationPanel(context, this);
		fileCopyDestinationPanel.ensureDebugId("3342abe8-7a2b-4223-afaa-fc6295155409");
		return PlanGuiUtil.wrapFieldSet3(fileCopyDestinationPanel,UIContext.Constants.ArchiveDestination());
	}
	
	private Widget createFileCopyCompressionPanel(FileCopyContext context){
		fileCopyCompressionPanel=new FileCopyCompressionPanel(context);
		fileCopyCompressionPanel.ensureDebugId("0da01e8e-c42a-49f2-9a27-4df794efc990");
		return PlanGuiUtil.wrapFieldSet3(fileCopyCompressionPanel,UIContext.Constants.settingsLabelCompression());
	}
	
	private Widget createFileCopyEncryptionPanel(FileCopyContext context){
		fileCopyEncryptionPanel=new FileCopyEncryptionPanel(context);
		fileCopyEncryptionPanel.ensureDebugId("efb34ced-db55-4ec0-ba35-75eaf45dc823");
		return PlanGuiUtil.wrapFieldSet3(fileCopyEncryptionPanel,UIContext.Constants.settingsLabelEncryption());
	}
	
	private Widget createFileCopyRetentionTimePanel(){
		fileCopyRetentionTimePanel=new FileCopyRetentionTimePanel();
		fileCopyRetentionTimePanel.ensureDebugId("fd4c0d2f-690c-4b40-87dd-5aa8017ae0f0");
		return PlanGuiUtil.wrapFieldSet3(fileCopyRetentionTimePanel,UIContext.Constants.RetentionTimeLabel());
	}
	
	private Widget createFileArchiveRetentionTimePanel(){
		fileArchiveRetentionTimePanel=new FileArchiveRetentionTimePanel();
		fileArchiveRetentionTimePanel.ensureDebugId("9c29492d-22f2-4c15-87f4-7e779e2f4a18");
		return PlanGuiUtil.wrapFieldSet3(fileArchiveRetentionTimePanel,UIContext.Constants.RetentionTimeLabel());
	}
	
	
	
	
	@Override
	public void buildValue(PlanFilecopyTaskModel value) {
		TaskType taskType=context.getPlanTaskComp().getTaskType();
		// For a FileCopy task the panels write into getFileCopyConfiguration, and for any other
		// type into getFileArchiveConfiguration; the other configuration is not touched here. The
		// chosen one must be non-null, because the compression panel calls its setter directly.
		ArchiveConfiguration archiveConfiguration = taskType==TaskType.FileCopy ? value.getFileCopyConfiguration() :value.getFileArchiveConfiguration();
		fileCopyDestinationPanel.buildValue(archiveConfiguration);
		fileCopyCompressionPanel.buildValue(archiveConfiguration);
		fileCopyEncryptionPanel.buildValue(archiveConfiguration);		
		
		if(taskType==TaskType.FileCopy)
			fileCopyRetentionTimePanel.buildValue(archiveConfiguration);
		else
			fileArchiveRetentionTimePanel.buildValue(archiveConfiguration);
	}

	@Override
	public void applyValue(PlanFilecopyTaskModel value) {
		TaskType taskType=context.getPlanTaskComp().getTaskType();
		// Reads the configuration chosen in the same way; the compression panel's applyValue fires
		// its checkbox handler, so its radios are rebuilt during this call too.
		ArchiveConfiguration archiveConfiguration = taskType==TaskType.FileCopy ? value.getFileCopyConfiguration() :value.getFileArchiveConfiguration();
		fileCopyDestinationPanel.applyValue(archiveConfiguration);
		fileCopyCompressionPanel.applyValue(archiveConfiguration);
		fileCopyEncryptionPanel.applyValue(archiveConfiguration);
		if(taskType==TaskType.FileCopy)
			fileCopyRetentionTimePanel.applyValue(archiveConfiguration);
		else
			fileArchiveRetentionTimePanel.applyValue(archiveConfiguration);
	}

	/**
	 * Short-circuits from left to right, so one failing check skips the later panels. The
	 * destination panel is left out because validate has already checked it asynchronously.
	 */
	private boolean validateUI(){
		TaskType taskType=context.getPlanTaskComp().getTaskType();
		return fileCopyCompressionPanel.validate()&&
				fileCopyEncryptionPanel.validate()&&
				(taskType==TaskType.FileCopy ? fileCopyRetentionTimePanel.validate():fileArchiveRetentionTimePanel.validate());
	}
	
	@Override
	public void validate(final AsyncCallback<Void> callback) {
		// The synchronous checks wait until the destination panel reports success; a failure there
		// reaches the caller with its own cause.
		fileCopyDestinationPanel.validate(new AsyncCallback<Void>(){

			@Override
			public void onSuccess(Void result) {
				// A failing panel check calls onFailure with a null cause, so callers cannot rely
				// on a Throwable being present.
				if(validateUI())
					callback.onSuccess(result);
				else
					callback.onFailure(null);
			}

			@Override
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}
			
		});
	}
	
	/**
	 * Checks only the destination panel, through its validateWithoutAsync, and skips the
	 * compression, encryption and retention checks that validate runs.
	 */
	public boolean validateWithoutAsync( ){
		return fileCopyDestinationPanel.validateWithoutAsync();
	}
	
	public FileCopyCompressionPanel getFileCopyCompressionPanel() {
		return fileCopyCompressionPanel;
	}

	public FileCopyEncryptionPanel getFileCopyEncryptionPanel() {
		return fileCopyEncryptionPanel;
	}
	
	/**
	 * Same test as FileCopyCompressionPanel.isExistingPlan: it chooses the configuration by the
	 * event's own type, not by the task component's type used in buildValue. For example, a cloud
	 * config with an empty drive path gives true, a cloud config with a non-empty path gives
	 * false, and neither gives false.
	 */
	public boolean isExistingPlan() {
		
		boolean isExistingPlan = false;
		
		UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
		int index = context.getPlanTaskComp().getCurrentIndex();
		// index must fall within the event list; the constructor calls this method, so the current
		// index has to point at this task's event when the tab is built.
		EventModel fileCopyEvent=model.getEvents().get( index );
		
		PlanFilecopyTaskModel fileCopyTaskModel= fileCopyEvent.getEventModel() instanceof PlanFilecopyTaskModel ? fileCopyEvent.getPlanFilecopyModle() : null;
		if( fileCopyTaskModel!=null ) {
			ArchiveConfiguration archiveConfiguration= fileCopyEvent.getEventType()==TaskType.FileCopy ? fileCopyTaskModel.getFileCopyConfiguration() : fileCopyTaskModel.getFileArchiveConfiguration();
			if( archiveConfiguration!=null ) {
				if( ( archiveConfiguration.getCloudConfig()==null
							&& archiveConfiguration.getStrArchiveToDrivePath()!=null
							&& !archiveConfiguration.getStrArchiveToDrivePath().isEmpty() ) ||
					( archiveConfiguration.getCloudConfig()!=null
						&& (archiveConfiguration.getStrArchiveToDrivePath()==null ||
								(archiveConfiguration.getStrArchiveToDrivePath()!=null && archiveConfiguration.getStrArchiveToDrivePath().isEmpty())) ) ) {
					isExistingPlan = true;
				}
			}
		}
		
		return isExistingPlan;
	}
	
}
