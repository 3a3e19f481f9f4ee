/*
 * Shows conversion job progress by reading the RepJobMonitor nested in a ConvertJobMonitor
 * snapshot. Each update first forwards the snapshot to an open detail window, then sets the status
 * message, a remaining-time estimate and the progress bar from the transferred and total sizes.
 * Snapshots of any other monitor type are ignored. The detail window exists only after the detail
 * button has been pressed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.ca.arcflash.jobscript.replication.RepJobMonitor;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.VCMMessages;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.ConvertJobMonitor;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.ConversionJobMonitorDetailWindowForEdge;

import java.util.Date;

public class ConversionJobStatusProgressPanel extends CommonJobStatusProgressPanel {

	/**
	 * Null until the detail button is first pressed; each press replaces it with a new window.
	 */
	private ConversionJobMonitorDetailWindowForEdge detailWindow;
	public ConversionJobStatusProgressPanel(FlashJobMonitor jobMonitor, int nodeId, String hostname, String nodeTypeName) {
		super(jobMonitor, nodeId, hostname, nodeTypeName);
	}

	@Override
	protected void onDetailButtonClicked() {
		detailWindow = new ConversionJobMonitorDetailWindowForEdge(jobMonitor, nodeId, hostname, nodeTypeName, jobMonitor.getD2dUuid(), jobMonitor.getVmInstanceUUID());
		detailWindow.setModal(true);
		detailWindow.show();
		detailWindow.refreshUI(jobMonitor);
	}
	
	@Override
	protected void updateProgress(FlashJobMonitor jobMonitor) {
		if(jobMonitor instanceof ConvertJobMonitor) {
			ConvertJobMonitor convertJobMonitor = (ConvertJobMonitor) jobMonitor;
			RepJobMonitor result = convertJobMonitor.getJobMonitor();
			if(detailWindow != null) {
				detailWindow.refreshUI(jobMonitor);
			}
			// Phase 0 snapshots are counted. From the third in a row, the bar shows a near-empty
			// fraction with no text; earlier ones leave the bar unchanged. Any other phase resets
			// the count.
			if (result.getRepPhase() == 0) {
				endsCounter++;

				if (endsCounter >= 3) {
					bar.updateProgress(0.0026, "");
				}

				return;
			}

			endsCounter = 0;
			// For phases 5 and 2, the timing and size fields are zeroed on the snapshot itself.
			// The estimate is then skipped and the bar shows 0 with N/A.
			if (result.getRepPhase() == 5
					|| result.getRepPhase() == 2) {
				result.setRepElapsedTime(0);
				result.setRepStartTime(0);
				result.setRepStartNanoTime(0);
				result.setRepTotalSize(0);
				result.setRepTransedSize(0);
			}

			long totalSize = result.getRepTotalSize();
			long totalTransSize = result.getRepTransedSize();
			long transSizeAfterResume = result.getRepTransAfterResume();
			int numOfToRep = result.getToRepSessions().length;
			int totalSessionNumbers = result.getTotalSessionNumbers();

			if (totalSessionNumbers > 0) {
				// Done sessions are the total minus the sessions still queued: 10 total with 4
				// left gives 6 of 10. The processing message is set right after this one.
				jobStatus.setLoadingMsg(VCMMessages
						.virtualConversionMonitorTitle(totalSessionNumbers
								- numOfToRep, totalSessionNumbers));
			} else {
				jobStatus.setLoadingMsg(UIContext.Constants.virtualStandyNameTranslate());
			}

			String backupTime = UIContext.Constants.NA();
			if (result.getRepSessionBackupTime() > 0) {
				backupTime = Utils.formatDateToServerTime(new Date(result
						.getRepSessionBackupTime()));
			}
			jobStatus
					.setLoadingMsg(UIContext.Messages
							.virtualConversionMonitorProcessing(backupTime));

			// calculate estimate time

			if (result.getRepElapsedTime() > 1000
					&& totalSize > 0) {// at least 1 second is passed
				double remainSize = totalSize - totalTransSize;
				double remainTime = remainSize
						/ (transSizeAfterResume / result.getRepElapsedTime()); // milseconds

				double transThroughput = (transSizeAfterResume / 1024.0 / 1024.0)
						/ ((result.getRepElapsedTime()) / 1000.0 / 60.0); // MB / minute

				if (transThroughput > 1.0) {
					statusTimeLabel.setText(
							Utils.milseconds2String((long) remainTime));
				} else {
					statusTimeLabel.setText(UIContext.Constants.NA());
				}

			} else if (statusTimeLabel.getText() == null
					|| statusTimeLabel.getText().indexOf(":") < 0) {
				statusTimeLabel.setText(UIContext.Constants.NA());
			}

			String transferedSizeLabel = Utils.bytes2String(totalTransSize);

			String totalSizeLabel = Utils.bytes2String(totalSize);
			// The fraction is transferred over total, capped at 1.0. For example, 512 MB of 1024
			// MB gives 0.5 and a label of 50; the percent is truncated to an int.
			if (totalSize > 0) {
				double percent = ((double) totalTransSize / totalSize);
				if (percent >= 1.0) {
					bar.updateProgress(
							1.0,
							UIContext.Messages.jobMonitorProgressBarLabel(
									100, transferedSizeLabel, totalSizeLabel));
				} else {
					bar.updateProgress(
							percent,
							UIContext.Messages.jobMonitorProgressBarLabel(
									(int) (percent * 100), transferedSizeLabel,
									totalSizeLabel));
				}
			} else {
				bar.updateProgress(0.0, UIContext.Constants.NA());
			}
		}
	}

	@Override
	public void hideDetailWindow() {
		if (detailWindow != null && detailWindow.isVisible()) {
			detailWindow.hide();
		}
	}

}
