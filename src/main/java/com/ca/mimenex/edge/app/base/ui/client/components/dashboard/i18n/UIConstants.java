/*
 * Localized fixed strings for the dashboard, obtained through GWT.create in
 * ComponentNewDashboard.UISTRINGS. GWT generates the implementation at compile time, and by
 * default each method name is the key looked up in the matching properties files. Renaming or
 * removing a method therefore also needs the same key changed in every locale file. Methods take
 * no arguments; strings with placeholders belong in UIMessages instead.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n;

import com.google.gwt.i18n.client.Constants;

public interface UIConstants extends Constants
{
	public String componentName();
	
    public String inProgress();
    
    public String allJobs();
    
    public String jobsCompleted();
    
    public String jobsFailed();
    
    public String jobsCanceled();
    
    public String status();
    
    public String task();
    
    public String node();
    
    public String recoveryPoint();
    
    public String planName();
    
    public String progress();
    
    public String destination();
    
    public String history();
    
    public String jobDetails();
    
    public String viewLogs();
    
    public String dataStore();
    
    public String duration();
    
    public String groupByPlan();

    public String noJobHistory();
    
    public String noJobRunning();
    
    public String emptyTextNoCompletedJobs();
    
    public String emptyTextNoFailedJobs();
    
    public String emptyTextNoCanceledJobs();
    
    public String mostRecentRun();
    
    public String days();
    
    public String hours();
    
    public String minutes();
    
    public String last();
    
    public String since();
    
    public String custom();
    
    String selectTimeRange();
    
    String modify();
    
    String timeRangeMax();
    
    /**
     * Label of the Refresh item in both the actions button menu and the context menu.
     */
    String refresh();
    
    String hyperv();
    
    String esxHost();
    
    String esxNode();

    String na();
    
    String jobId();
    
    String emptyMsg();
    
    String jobMonitorCancelJobSuccessMsg();
    
    String jobMonitorCancelJobFailMsg();
    
    String exportChartFail();
    
    String chartExportDialogText();

    String chartNoDataText();
    
    String loadingText();
    
    String chartNoDataTextwithSRM();
    
    String DataSize(); 
    
    String GB();
    
    String Date();
    
    String lastBackupStatus();
    
    String rawAndActualDataStorage();
    
    String restorableAndActualDataStorage();
    
    String actualDataStorage();
    
    String rawData();
    
    String actualData();
    
    String restorableData();
    
    String nodeCount();

    String maxSizeWarning();

    String maxStorageValue();

    String thresholdValue();

    String thresholdPercentige();
    
    /**
     * Returned by ComponentNewDashboard.getName as the component title.
     */
    public String componentNameJobs();
    
    /**
     * Body of the confirmation box shown before selected jobs are cancelled.
     */
    public String cancelMultipleJobsAlertMessage();
    /**
     * Title passed to the TaskMonitorDialog that opens after a cancel request succeeds.
     */
    String jobCanceling();
    
    public String cancelJobTaskName();
    
    public String cancelJobsFailedMessage();
    
    public String percentage();
}
