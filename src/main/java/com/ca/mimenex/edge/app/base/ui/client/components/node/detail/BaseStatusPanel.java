/*
 * Shows one JobHistory as a compact two-row FlexTable. Row 0 holds a status icon and a bold title
 * spanning two columns. Row 1 holds the start time and, right-aligned, either the duration of a
 * finished job or the status text of any other. The constructor fills every cell except the title.
 * Subclasses supply the title through setJobHeading. updateContent swaps the job and refreshes the
 * icon, start time and duration.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Composite;

public class BaseStatusPanel extends Composite {
	/**
	 * Read by subclasses and replaced by updateContent, so it always points to the job currently
	 * shown.
	 */
	protected JobHistory job;
	
	//controls
	private Label jobTitle;
	private Label jobStatTime;
	private Label duration;
	private Image statusIcon;
	
	
	public BaseStatusPanel(JobHistory jobHistory) {
		super();
		job = jobHistory;
		
		FlexTable table = new FlexTable();
		table.setCellSpacing(1);
		table.setWidth("100%");

		statusIcon = new Image();
		statusIcon.ensureDebugId("50ffb0b2-6219-4313-897a-ba92c52855e9");
		// The job status must be non-null, because switching on a null enum throws
		// NullPointerException.
		setIcon(statusIcon, job.getJobStatus());
		table.setWidget(0, 0, statusIcon);
		// A 1px width lets the column shrink to the icon, since table cells grow to fit their
		// content.
		table.getColumnFormatter().setWidth(0, "1px");
		
		
		
		jobTitle = Gxt3Factory.createText("");
		jobTitle.ensureDebugId("7b2c451a-92e8-4aef-90d0-cf88a23c64ce");;
		jobTitle.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
		table.setWidget(0, 1, jobTitle);
		// Spanning two columns lines the title up over both the start-time and duration cells
		// below.
		table.getFlexCellFormatter().setColSpan(0, 1, 2);
		
		
		
		jobStatTime = Gxt3Factory.createText(getJobStartTime());
		jobStatTime.ensureDebugId("dd155df9-7623-42ea-811e-7d13508b2baf");;
		table.setWidget(1, 1, jobStatTime);
		
		duration = Gxt3Factory.createText("");		
		duration.ensureDebugId("d8a0a71c-e925-48fc-89be-594296dd9f57");;
		duration.getElement().getStyle().setMarginRight(5, Style.Unit.PX);
		// Only a finished job has a meaningful duration. Any other status shows its text in that
		// cell instead.
		if (job.getJobStatus() == JobStatus.Finished){
			duration.setText(ComponentNode.getUIConsts().nodeStatusDuration()+": "+getJobDuration());
		}else{
			duration.setText(NodeUtils.getJobHistoryStatusText(job.getJobStatus()));
		}
		
		table.setWidget(1, 2, duration);
		table.getCellFormatter().setHorizontalAlignment(1, 2, HasHorizontalAlignment.ALIGN_RIGHT);
		initWidget(table);

	}
	
	/**
	 * Formats the job's UTC start date with time zone.
	 * 
	 * @return the formatted date string, or N/A when no start date is known
	 */
	protected String getJobStartTime() {
		String time = ComponentNode.getUIConsts().NA();
		if(job.getJobUTCStartDate() != null){
			time = Utils.formatDateTimeWithTimeZone(job.getJobUTCStartDate());
		}
		return time;
	}	
	
	/**
	 * Gives end minus start in milliseconds. For example, starting at 10:00:00 and ending at
	 * 10:01:30 gives 90000, which is passed on for formatting. If either date is missing, the
	 * result is N/A.
	 */
	protected String getJobDuration(){
		String duration = ComponentNode.getUIConsts().NA();
		if (job.getJobUTCStartDate() != null && job.getJobUTCEndDate() != null) {
	    	duration = com.ca.arcflash.ui.client.common.Utils.milseconds2String(job.getJobUTCEndDate().getTime()-job.getJobUTCStartDate().getTime());
	    }
		return duration;
	}
	
	/**
	 * Recomputes each cell from the new job in the same way as the constructor. The title is not
	 * recomputed, so a subclass that derives it from the job must reset it.
	 */
	public void updateContent(JobHistory newJob){
		this.job = newJob;
		//set status icon
		setIcon(this.statusIcon, this.job.getJobStatus());
		
		//set start time
		this.jobStatTime.setText(getJobStartTime());
		
		//set duration text
		if(job.getJobStatus() == JobStatus.Finished){
			duration.setText(ComponentNode.getUIConsts().nodeStatusDuration() + ": " + getJobDuration());
		}else{
			duration.setText(NodeUtils.getJobHistoryStatusText(job.getJobStatus()));
		}
	}
	
    /**
     * Active shows the running icon. Crash, Failed and LicenseFailed show the failed icon. Missed,
     * Stop, Skipped, Waiting, Canceled and Incomplete show the warning icon. Finished and
     * BackupJob_PROC_EXIT show the okay icon, and any other status falls back to the failed icon.
     * The tooltip always carries the status text.
     */
    private void setIcon(Image image, JobStatus status) {
        switch (status) {
        case Active:
        	image.setResource(ComponentNode.getImagebundles().deployrunning());
            break;
        case Crash:
        case Failed:
        case LicenseFailed:
        	image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
            break;
        case Missed:
        case Stop:
        case Skipped:
        case Waiting:
        case Canceled:
        case Incomplete:
        	image.setResource(ComponentNode.getImagebundles().status_warning_16x16());
            break;
        case Finished:
        case BackupJob_PROC_EXIT:
        	image.setResource(ComponentNode.getImagebundles().status_okay_16x16());
            break;
        default:
        	image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
            break;
        }

        image.setTitle(NodeUtils.getJobHistoryStatusText(status));
    }
    
    public void setJobHeading(String heading){
    	jobTitle.setText(heading);;
    }
	
	
	

}
