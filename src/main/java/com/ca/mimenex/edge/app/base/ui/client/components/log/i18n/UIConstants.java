/*
 * Localized strings for the activity log UI, bound through GWT's Constants mechanism. For the
 * current locale, the generated implementation returns the text stored under each method's key,
 * which defaults to the method name. The instance is ComponentActivityLog.CONSTANTS, and the
 * column code uses it for header captions, tooltips and fallback text.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.i18n;

import com.google.gwt.i18n.client.Constants;

public interface UIConstants extends Constants {
	
	/**
	 * Returned by ComponentActivityLog.getName as the component's display name.
	 */
	public String viewLogs();

    public String labelSeverity();

    public String labelModule();

    public String labelNodeName();

    public String all();

    /**
     * information, warning and error are the tooltip titles of the icons in the Severity column.
     */
    public String information();

    public String warning();

    public String error();

    public String errorsAndWarnings();

    public String common();

    public String importNodesFromAD();

    public String importNodesFromHypervisor();

    public String importNodesFromFile();

    public String policyManagement();

    public String mimenexSync();

    public String d2dSync();

    public String d2dApm();

    public String edgeApm();

    public String d2dJob();

    public String vmJob();

    /**
     * Header captions read by the columns: severity, time, module, nodeName, message, siteName and
     * serverName.
     */
    public String severity();

    public String time();

    public String module();

    public String nodeName();

    public String message();
    
    public String siteName();
    
    /**
     * Shown in the SiteName column when a row's site name is blank after trimming.
     */
    public String localSiteName();

    public String reportCommon();

    public String reportEmail();

    public String reportEmailScheduler();

    public String rpsManagement();

    public String rpsDataStoreSetting();

    public String rpsPolicyManagement();

    public String rpsImportNodesFromAD();

    public String rpsImportNodesFromFile();

    public String VerifyVMsJob();

    public String VCM_Heartbeat();

    public String VCM_VirtualStandby();

    public String updateMultipleNode();

    public String importNodesFromRHA();
    
    public String mergeJob();

    public String emptyLogText();

    public String targetVMName();

    public String reset();

    public String serverName();

    public String search();

    public String jobId();

    public String jobType();

    public String backupType();

    public String replicationType();

    public String restoreType();

    public String mergeType();

    public String catalogType();

    public String copyRecoveryPointType();

    public String archiveToTape();

    public String purgeType();
    
    public String otherType();
    
    public String numeralField();
    
    public String filecopyType();
    
    public String filearchiveType();
}
