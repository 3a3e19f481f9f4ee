package com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.interfaces;

public interface IEdgeAppReportUI 
{
    /**
     * Names the report types that can be preselected when the Reports component is activated.
     */
    public enum ReportType
	{
	    CpuUtilization,
	    MemUtilization,
	    NetworkUtilization,
	    ApplicationDataTrend,
	    VolumeTend,
		BackupSizeTrend, 
		Archiving,
	    NodeStatus,
	    VirtualizationBackup,
	    Alert,
	    DataDistributionOnMedia,
	    ManagedCapacityReport,
	    RPSJobStatusReport
	}
	
	/**
	 * The component is used to view the reports.
	 * @return the name of the reports component
	 */
	public String getReportsComponentName();
	
	/**
	 * The reportType is used to opened the report which will be selected 
	 * when activated the Reports Component.
	 * @param reportType
	 */
	public void setReportToOpenWhenActivate(ReportType reportType);
}
