/*
 * Wraps the shared file-copy schedule panel for the plan wizard. It passes the
 * ArchiveConfiguration's advance schedule into and out of that panel, and adds an error box when
 * the inner panel fails validation.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;

public class FileCopySchedulePanel  extends MyVerticalLayoutContainer implements HasValidateValue<ArchiveConfiguration> {
	
	 /**
	  * Fully qualified because the inner panel's class has the same simple name as this class.
	  */
	 private com.ca.arcflash.ui.client.common.filecopy.FileCopySchedulePanel schedulePanel;


	public FileCopySchedulePanel(FileCopyContext context) {
	    // Any task type other than FileCopy builds the inner panel in archive mode.
	    boolean isArchiveTask = context.getPlanTaskComp().getTaskType() != TaskType.FileCopy;
	    schedulePanel = new com.ca.arcflash.ui.client.common.filecopy.FileCopySchedulePanel(isArchiveTask);
	    schedulePanel.ensureDebugId("885edf01-cee2-43d0-a5e6-962f7a1f57bf");
		add(schedulePanel, PlanGuiUtil.createLineLayoutData3());
	}
	
	@Override
	public void buildValue(ArchiveConfiguration value) {
		
	    value.setAdvanceSchedule(schedulePanel.getScheduleData());
	}

	@Override
	public void applyValue(ArchiveConfiguration value) {

	    schedulePanel.setScheduleData(value.getAdvanceSchedule());
	}

	@Override
	public boolean validate() {

	    // The inner panel's validate result decides the outcome; this class only adds the error
	    // message on failure.
	    if (schedulePanel.validate())
	    {
	        return true;
	    }
	    else {

	        Gxt3Factory.showErrorMessageBox(UIContext.Constants.invalidSchedule());
            return false;
	    }

	}

}
