/*
 * Shows a "most recent jobs by task" box for a node, with one status sub-panel for each job kind
 * that both appears in the node's latest job histories and is enabled by the plan's content flag.
 * Each updateContainer overload takes the job history list and the content flag from its own node
 * type and passes them to the show methods. Every show method follows the same pattern: it asks
 * NodeStatusUtil for the matching job and a Utils check for the plan flag, creates and appends its
 * panel the first time both are present, and after that only changes visibility and content.
 * Panels are not removed once created, so their order in the layout is the order in which they
 * first appeared.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.common.NodeStatusUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.dom.client.Style;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;

public class MostRecentJobStatusPanel extends Composite {

	/**
	 * Read once per panel and used for the box title and the sub-panel headings.
	 */
	private NodeUIConstants uiConstants = ComponentNode.getUIConsts();

	private AutoHeightLayout layout;

	/**
	 * The backup job uses its own BackupStatusPanel type; every other job kind uses
	 * BaseStatusPanel.
	 */
	private BackupStatusPanel backupJobPanel;

	/**
	 * Each sub-panel field stays null until its first matching job, so null means "never shown"
	 * and the hide branches check for it before calling setVisible.
	 */
	private BaseStatusPanel replicationJobPanel;
	private BaseStatusPanel replicationInJobPanel;
	
	private BaseStatusPanel vsbJobPanel;

	private BaseStatusPanel fileCopyPanel;
	
	private BaseStatusPanel fileArchivePanel;

	private BaseStatusPanel archive2TapePanel;

	private BaseStatusPanel copyRecoveryPointPanel;

	private BaseStatusPanel catalogPanel;

	private BaseStatusPanel grtCatalogPanel;

	public MostRecentJobStatusPanel() {
		NodeDetailPanel panel = new NodeDetailPanel(uiConstants.mostRecentJobsByTask());
		// The header font size and black color are set directly on the header element after the
		// NodeDetailPanel is built, so they apply to the header element itself.
		panel.getHeader().getElement().getStyle().setFontSize(12, Style.Unit.PX);
		panel.getHeader().getElement().getStyle().setColor("#000000");
		layout = new AutoHeightLayout(new Margins(1, 5, 1, 5));
		panel.setWidget(layout.asWidget());
		initWidget(panel);
	}

	/**
	 * A null node returns without touching the existing sub-panels, which keep whatever they
	 * showed before. The call order sets the order in which new panels are appended.
	 */
	public void updateContainer(Node node) {
		if (node == null) {
			return;
		}

		showBackupJobStatus(node.getLstJobHistory(), node.getPolicyContentFlag());
		showReplicationJobStatus(node.getLstJobHistory(), node.getPolicyContentFlag());
		showVsbJobStatus(node.getLstJobHistory(), node.getPolicyContentFlag());
		showFileCopyJobStatus(node.getLstJobHistory(), node.getPolicyContentFlag());
		showFileArchiveJobStatus(node.getLstJobHistory(), node.getPolicyContentFlag());
		showCopyRecoveryPointJobStatus(node.getLstJobHistory(), node.getPolicyContentFlag());
		showFileSystemCatalogJobStatus(node.getLstJobHistory(), node.getPolicyContentFlag());
		showGRTCatalogJobStatuds(node.getLstJobHistory(), node.getPolicyContentFlag());
		showArchive2TapeJobStatus(node.getLstJobHistory(), node.getPolicyContentFlag());
	}

	public void updateContainer(NodeEntity node) {
		if (node == null) {
			return;
		}

		// A missing job summary gives a null history list, and a missing plan summary gives a
		// content flag of 0; both are then passed to the show methods like any other values.
		List<JobHistory> jobHistories = node.getJobSummary() == null ? null : node.getJobSummary().getLatestJobHistories();
		int policyContentFlag = node.getPlanSummary() == null ? 0 : node.getPlanSummary().getContentFlag();

		showBackupJobStatus(jobHistories, policyContentFlag);
		showReplicationJobStatus(jobHistories, policyContentFlag);
		showVsbJobStatus(jobHistories, policyContentFlag);
		showFileCopyJobStatus(jobHistories, policyContentFlag);
		showCopyRecoveryPointJobStatus(jobHistories, policyContentFlag);
		showFileSystemCatalogJobStatus(jobHistories, policyContentFlag);
		showGRTCatalogJobStatuds(jobHistories, policyContentFlag);
		showArchive2TapeJobStatus(jobHistories, policyContentFlag);
	}

	/**
	 * The panel shows only when the plan flag allows backup and a backup job is found. For
	 * example, if backup is enabled but no backup job is in the list, an existing panel is hidden
	 * and none is created.
	 */
	private void showBackupJobStatus(List<JobHistory> latestJobHistories, int policyContentflag) {
		JobHistory job = NodeStatusUtil.getBackupJobHistory(latestJobHistories);

		if (Utils.hasBackupTask(policyContentflag) && job != null) {
			if (backupJobPanel == null) {
				backupJobPanel = new BackupStatusPanel(job);
				backupJobPanel.ensureDebugId("d20e4f80-47cd-475c-93a5-3d4023868484");
				layout.addWidget(backupJobPanel);
			} else {
				backupJobPanel.setVisible(true);
				backupJobPanel.updateContent(job);
			}
		} else {
			if (backupJobPanel != null) {
				backupJobPanel.setVisible(false);
			}
		}
	}

	private void showReplicationJobStatus(List<JobHistory> latestJobHistories, int policyContentflag) {
		// The plan flag is checked once, then the outgoing (true) and incoming (false) replication
		// jobs are looked up separately, each with its own panel and heading, so either one can
		// show without the other. If the flag is off, both panels are hidden.
		if (Utils.hasReplicationTask(policyContentflag)) {
			//show out going job
			JobHistory job = NodeStatusUtil.getReplicationJobHistory(latestJobHistories, true);
			if (job != null) {
				if (replicationJobPanel == null) {
					replicationJobPanel = new BaseStatusPanel(job);
					replicationJobPanel.ensureDebugId("e8806c07-8a1d-4169-b575-0b717c7d4415");
					replicationJobPanel.setJobHeading(uiConstants.nodeReplicationStatusDes());
					layout.addWidget(replicationJobPanel);
				} else {
					replicationJobPanel.setVisible(true);
					replicationJobPanel.updateContent(job);
				}
			} else {
				if (replicationJobPanel != null) {
					replicationJobPanel.setVisible(false);
				}
			}
			
			//show income job 
			JobHistory replicationinJob = NodeStatusUtil.getReplicationJobHistory(latestJobHistories, false);
			if (replicationinJob != null) {
				if (replicationInJobPanel == null) {
					replicationInJobPanel = new BaseStatusPanel(replicationinJob);
					replicationInJobPanel.ensureDebugId("dd8a6110-f6dd-474d-955f-b4eed645e789");
					replicationInJobPanel.setJobHeading(uiConstants.nodeReplicationInStatusDes());
					layout.addWidget(replicationInJobPanel);
				} else {
					replicationInJobPanel.setVisible(true);
					replicationInJobPanel.updateContent(replicationinJob);
				}
			} else {
				if (replicationInJobPanel != null) {
					replicationInJobPanel.setVisible(false);
				}
			}
		} else {
			if (replicationInJobPanel != null) {
				replicationInJobPanel.setVisible(false);
			}
			if (replicationJobPanel != null) {
				replicationJobPanel.setVisible(false);
			}
		}
	}

	private void showFileCopyJobStatus(List<JobHistory> latestJobHistories, int policyContentflag) {
		JobHistory job = NodeStatusUtil.getFileCopyJobHistory(latestJobHistories);

		if (Utils.hasFileCopyTask(policyContentflag) && job != null) {
			if (fileCopyPanel == null) {
				fileCopyPanel = new BaseStatusPanel(job);
				fileCopyPanel.ensureDebugId("37d9dea3-7baf-4222-bbb3-d7979a40f77c");
				fileCopyPanel.setJobHeading(uiConstants.nodeStatusLastFileCopy());
				layout.addWidget(fileCopyPanel);
			} else {
				fileCopyPanel.setVisible(true);
				fileCopyPanel.updateContent(job);
			}
		} else {
			if (fileCopyPanel != null) {
				fileCopyPanel.setVisible(false);
			}
		}
	}

	private void showFileArchiveJobStatus(List<JobHistory> latestJobHistories, int policyContentflag) {
		JobHistory job = NodeStatusUtil.getFileArchiveJobHistory(latestJobHistories);

		// This job kind is gated by the file copy plan check, the same one used by
		// showFileCopyJobStatus.
		if (Utils.hasFileCopyTask(policyContentflag) && job != null) {
			if (fileArchivePanel == null) {
				fileArchivePanel = new BaseStatusPanel(job);
				fileArchivePanel.ensureDebugId("ff6b4561-dbcd-43e1-b23c-934ff5d4255d");
				fileArchivePanel.setJobHeading(uiConstants.nodeStatusLastFileArchive());
				layout.addWidget(fileArchivePanel);
			} else {
				fileArchivePanel.setVisible(true);
				fileArchivePanel.updateContent(job);
			}
		} else {
			if (fileArchivePanel != null) {
				fileArchivePanel.setVisible(false);
			}
		}
	}
	
	private void showArchive2TapeJobStatus(List<JobHistory> latestJobHistories, int policyContentflag) {
		JobHistory job = NodeStatusUtil.getArchive2TapeJobHistory(latestJobHistories);

		// Same create-then-toggle pattern as the others; this panel gets a heading but no debug
		// id.
		if (Utils.hasArchive2TapeTask(policyContentflag) && job != null) {
			if (archive2TapePanel == null) {
				archive2TapePanel = new BaseStatusPanel(job);
				archive2TapePanel.setJobHeading(uiConstants.nodeStatusLastArchive2Tape());
				layout.addWidget(archive2TapePanel);
			} else {
				archive2TapePanel.setVisible(true);
				archive2TapePanel.updateContent(job);
			}
		} else {
			if (archive2TapePanel != null) {
				archive2TapePanel.setVisible(false);
			}
		}
	}

	private void showCopyRecoveryPointJobStatus(List<JobHistory> latestJobHistories, int policyContentflag) {
		JobHistory job = NodeStatusUtil.getCopyRecovryPointJobHistory(latestJobHistories);

		if (Utils.hasCopyRecoveryPointTask(policyContentflag) && job != null) {
			if (copyRecoveryPointPanel == null) {
				copyRecoveryPointPanel = new BaseStatusPanel(job);
				copyRecoveryPointPanel.ensureDebugId("e2be15c5-c6fd-4f92-af2f-9848a6e08f62");
				copyRecoveryPointPanel.setJobHeading(uiConstants.nodeStatusLastCopyRecPoint());
				layout.addWidget(copyRecoveryPointPanel);
			} else {
				copyRecoveryPointPanel.setVisible(true);
				copyRecoveryPointPanel.updateContent(job);
			}
		} else {
			if (copyRecoveryPointPanel != null) {
				copyRecoveryPointPanel.setVisible(false);
			}
		}
	}

	private void showFileSystemCatalogJobStatus(List<JobHistory> latestJobHistories, int policyContentflag) {
		JobHistory job = NodeStatusUtil.getCatalogJobHistory(latestJobHistories);

		// The catalog gate is enableFileSystemCatalog, not a has-task check, and the heading comes
		// from the job's type through getJobTitle rather than from a fixed constant.
		if (Utils.enableFileSystemCatalog(policyContentflag) && job != null) {
			if (catalogPanel == null) {
				catalogPanel = new BaseStatusPanel(job);
				catalogPanel.ensureDebugId("ee8f726b-ebc0-4d15-a0de-5ce55d4c257f");
				// The heading is set only when the panel is created; later calls go through
				// updateContent.
				catalogPanel.setJobHeading(getJobTitle(job));
				layout.addWidget(catalogPanel);
			} else {
				catalogPanel.setVisible(true);
				catalogPanel.updateContent(job);
			}
		} else {
			if (catalogPanel != null) {
				catalogPanel.setVisible(false);
			}
		}
	}

	private void showGRTCatalogJobStatuds(List<JobHistory> latestJobHistories, int policyContentflag) {
		JobHistory job = NodeStatusUtil.getGRTCatalogJobHistory(latestJobHistories);
		// Same pattern as the file system catalog panel, gated by enableGRTCatalog, with its
		// heading also taken from the job type.
		if (Utils.enableGRTCatalog(policyContentflag) && job != null) {
			if (grtCatalogPanel == null) {
				grtCatalogPanel = new BaseStatusPanel(job);
				grtCatalogPanel.ensureDebugId("2c4172e0-6a41-441b-8149-8691e69b2906");
				grtCatalogPanel.setJobHeading(getJobTitle(job));
				layout.addWidget(grtCatalogPanel);
			} else {
				grtCatalogPanel.setVisible(true);
				grtCatalogPanel.updateContent(job);
			}
		} else {
			if (grtCatalogPanel != null) {
				grtCatalogPanel.setVisible(false);
			}
		}
	}
	
	private void showVsbJobStatus(List<JobHistory> latestJobHistories, int policyContentflag) {
		JobHistory job = NodeStatusUtil.getVSBJobHistory(latestJobHistories);

		if (Utils.hasVSBTask(policyContentflag) && job != null) {
			if (vsbJobPanel == null) {
				vsbJobPanel = new BaseStatusPanel(job);
				vsbJobPanel.ensureDebugId("be79894c-ecca-42ae-b761-d9a8abad0514");
				vsbJobPanel.setJobHeading(uiConstants.nodeStatusLastVSB());
				layout.addWidget(vsbJobPanel);
			} else {
				vsbJobPanel.setVisible(true);
				vsbJobPanel.updateContent(job);
			}
		} else {
			if (vsbJobPanel != null) {
				vsbJobPanel.setVisible(false);
			}
		}
	}

	/**
	 * The class is fully qualified because the imported Utils already names the contract helper.
	 * It maps the job type to display text without the job method part.
	 */
	private String getJobTitle(JobHistory job) {

		return com.ca.arcflash.ui.client.common.Utils.jobType2StringWithoutJobMethod(job.getJobType());
	}
}
