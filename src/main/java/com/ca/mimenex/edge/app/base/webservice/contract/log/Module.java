/*
 * Enum of activity log modules with All first. The declared order fixes each constant's ordinal,
 * so inserting a new name shifts the ordinals of every constant after it.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.log;

/**
 * The console module that wrote an activity log entry.
 */
public enum Module {
	All, Common, ImportNodesFromAD, ImportNodesFromHypervisor, ImportNodesFromFile, ImportNodesFromRHA,
	Discovery, PolicyManagement, MimenexSync, D2DSync, D2DAPM, EdgeAPM, RpsManagement, RpsDataStoreSetting,
	RpsPolicyManagement, RpsImportNodesFromAD, RpsImportNodesFromFile, SubmitD2DJob, UpdateMutipleNode,
	ManageMultipleNodes, MergeJob, CancelMutipleJob, RemoteDeploy, RecoveryPointSummarySync,
	SendRegistrationEmails, VerifyVMsJob, VCMHeartBeat, VCMVirtualStandby, VCMRecoverPointSnapshots,
	ReportAll, ReportCommon, ReportEmail, ReportEmailScheduler
}
