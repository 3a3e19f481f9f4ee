/*
 * Maps a numeric job type to a help link taken from the links object of the current
 * LibraryContext, with one branch for each known code. The merge and vSphere detail windows call
 * it from onHelp. The context is looked up again on every call, so the result follows whatever
 * context is current at that moment.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;

public class JobMonitorHelpLinkURL
{

    /**
     * Tests the code against a fixed chain of equality checks. Because each code appears only
     * once, the order of the checks does not change the result. Codes 8 and 70 both give the file
     * copy backup link. Any code not listed, for example 7, falls through to the same backup link
     * that code 0 returns.
     */
    public static String getHelpLinkByJobType (long jobType)
    {
        if (jobType == 0L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getBackupLink ();
        }
        else if (jobType == 1L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getRestoreLink ();
        }
        else if (jobType == 2L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getCopRecoveryPointLink ();
        }
        else if (jobType == 30L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getMergeLink ();
        }
        else if (jobType == 40L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getVirtualStandbyJobMonitorURL ();
        }
        else if (jobType == 3L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getVmBackupLink ();
        }
        else if (jobType == 5L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getVmRecoveryLink ();
        }
        else if (jobType == 15L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getVmCatalogLink ();
        }
        else if (jobType == 31L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getVmMergeLink ();
        }
        else if (jobType == 11L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getCatalogLink ();
        }
        else if (jobType == 13L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getGrtCatalogLink ();
        }
        else if (jobType == 8L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getFileCopyBackupLink ();
        }
        else if (jobType == 70L)
        {
        	// Returns the same link as code 8.
        	return LibraryContext.getCurrent ().getExtenerLinks ().getFileCopyBackupLink ();
        }
        else if (jobType == 9L)
        {
        	return LibraryContext.getCurrent ().getExtenerLinks ().getFileCopyPurgeLink ();
        }
        else if (jobType == 10L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getFileCopyRecoveryLink ();
        }
        else if (jobType == 14L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getFileCopyCatalogLink ();
        }
        else if (jobType == 16L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getOndemandCatalogLink ();
        }
        else if (jobType == 20L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getOndemandVMCatalogLink ();
        }
        else if (jobType == 22L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getReplicationOutLink ();
        }
        else if (jobType == 24L)
        {
            return LibraryContext.getCurrent ().getExtenerLinks ().getReplicationInLink ();
        }
        else if (jobType == 32L)
        {
            return LibraryContext.getCurrent().getExtenerLinks().getRpsMergeLink();
        }
        else if (jobType == 41L)
        {
            return LibraryContext.getCurrent().getExtenerLinks().getRpsCoversionLink();
        }
        else if (jobType == 42L)
        {
        	return LibraryContext.getCurrent().getExtenerLinks().getBmrLink();
        }else
        {
            // Default for every unmatched code, including negative values.
            return LibraryContext.getCurrent ().getExtenerLinks ().getBackupLink ();
        }
    }
}
