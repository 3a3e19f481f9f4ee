/*
 * Provides the schedule tab of the file-copy task. It places a FileCopySchedulePanel inside a
 * field set and passes the task model's configuration to it. Which of the model's two
 * configurations is used depends on the task type held by the shared FileCopyContext.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.ui.Widget;

/**
 * Schedule tab
 */
public class FileCopyScheduleTabitem extends MyTabItem implements HasValidateValue<PlanFilecopyTaskModel> {
	
	private FileCopySchedulePanel fileCopySchedulePanel;
	private FileCopyContext context;

	/**
	 * The context must be stored before createFileCopySchedulePanel runs, because the inner panel
	 * reads the task type from it in its constructor.
	 */
	public FileCopyScheduleTabitem(FileCopyContext context) {
		this.context = context;
		setHeight(500);

		add(createFileCopySchedulePanel(), PlanGuiUtil.createMainTabLayoutData3());
	}

	private Widget createFileCopySchedulePanel() {
		fileCopySchedulePanel = new FileCopySchedulePanel(context);
		fileCopySchedulePanel.ensureDebugId("2da5e289-5319-4b3e-b321-4b3ba4fb2475");
		return PlanGuiUtil.wrapFieldSet3(fileCopySchedulePanel, "");
	}

	@Override
	public void buildValue(PlanFilecopyTaskModel value) {
	    // FileCopy tasks use the file-copy configuration and every other type uses the archive
	    // configuration. applyValue uses the same rule, so the tab always loads from and saves to
	    // the same object.
	    ArchiveConfiguration archiveConfiguration = context.getPlanTaskComp().getTaskType() == TaskType.FileCopy ? value.getFileCopyConfiguration() : value.getFileArchiveConfiguration();
		fileCopySchedulePanel.buildValue(archiveConfiguration);
	}

	@Override
	public void applyValue(PlanFilecopyTaskModel taskModel) {

	    ArchiveConfiguration archiveConfiguration = context.getPlanTaskComp().getTaskType() == TaskType.FileCopy ? taskModel.getFileCopyConfiguration() : taskModel.getFileArchiveConfiguration();
		fileCopySchedulePanel.applyValue(archiveConfiguration);
	}

	@Override
	public boolean validate() {
		// Passes validation straight to the panel, which shows its own error box on failure.
		return fileCopySchedulePanel.validate();
	}

}
