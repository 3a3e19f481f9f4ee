/*
 * Public-field holder for a task's summary icon, message and status plus detail text, read by the
 * task monitor window.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor;

import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.google.gwt.resources.client.ImageResource;

public class TaskStatusInfo {
	public ImageResource totalStatusIcon;
	public String totalStatusMsg;
	public TaskStatus totalStatus;
	public String detailStatusString;
}
