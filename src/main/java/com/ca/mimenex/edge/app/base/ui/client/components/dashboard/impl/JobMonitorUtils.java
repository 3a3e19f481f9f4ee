/*
 * Turns a job-monitor object into a progress-bar value and label. getProgress tests the monitor's
 * runtime type and has branches for instant-VM or Linux monitors, general job monitors, merge
 * status, convert monitors and ASBU monitors, most of which first convert to a UI model through
 * Utils. It returns false only for a null monitor or an unmatched type. Every other path returns
 * true, including paths that leave the bar untouched.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.arcflash.jobscript.replication.RepJobMonitor;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.webservice.data.ConvertJobMonitor;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.JobMonitor;
import com.ca.arcflash.webservice.data.merge.MergeStatus;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.ASBUJobMonitorModel;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.LinuxD2DJobMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMJobMonitor;
import com.google.gwt.i18n.client.NumberFormat;
import com.sencha.gxt.widget.core.client.AutoProgressBar;

public class JobMonitorUtils {

	/**
	 * True for the six listed type codes; those jobs show only a catalog text at value 0.
	 */
	private static boolean isCatalogJob(long jobType) {

		return jobType == 12 || jobType == 11 || jobType == 13 || jobType == 16 || jobType == 15 || jobType == 20;
	}

	public static boolean getProgress(FlashJobMonitor jobMonitor,
			AutoProgressBar bar) {

		if(jobMonitor==null)
			return false;
		// Tested before the other branches, so these two types always take this path; a progress
		// of 45 gives value 0.45 and label "45%".
		if (jobMonitor instanceof InstantVMJobMonitor
				|| jobMonitor instanceof LinuxD2DJobMonitor) {
			bar.updateProgress(jobMonitor.getProgress() * 0.01, jobMonitor.getProgress()+"%");
			return true;
		}

		if (jobMonitor instanceof JobMonitor) {

			JobMonitorModel model = Utils
					.convert2JobMonitorModel((JobMonitor) jobMonitor);

			// If the job is in pending state then display the waiting UI and
			// return.
			if (model.getJobStatus().longValue() == 6) {
				bar.updateProgress(0, ComponentNode.getUIConsts()
						.waitingJob());
				return true;
			}

			if (isCatalogJob(model.getJobType())) {

				bar.updateProgress(0,
						Utils.getCatalogProgress(model));
				return true;
			}

			// One-element arrays act as out-parameters that Utils.getProgress fills. If it returns
			// false, the bar is left as it was and the method still returns true.
			double[] value = new double[1];
			String[] text = new String[1];
			
			if (Utils.getProgress(model, value, text)) {

				// Type 51 uses the monitor's own progress instead of the computed value; a
				// progress of 0 or less is drawn as 0.0026 with the label "0%".
				if (jobMonitor.getJobType() == 51) {
					if (jobMonitor.getProgress() > 0) {
						String textString = NumberFormat
								.getPercentFormat().format(
										jobMonitor.getProgress() * 0.01);
						bar.updateProgress(jobMonitor.getProgress() * 0.01,
								textString);
					} else {
						bar.updateProgress(0.0026, "0%");
					}
					return true;
				}

				// The job is in final phase. So just state it.
				if (model.getJobPhase().longValue() == 20) {
					bar.updateProgress(1, Utils
							.jobMonitorPhase2String(model));
				} else {

					// A running automatic bar is reset before a fixed value is set on it.
					if (bar.isRunning()) {
						bar.reset();
					}
					// A null or false Linux flag uses the value and text from Utils.getProgress. A
					// true flag formats the model's progress as a percentage, so 37 becomes 0.37.
					if (model.isLinuxNode() == null
							|| model.isLinuxNode() != true) {
						bar.updateProgress(value[0], text[0]);
					}

					else {
						String textString = NumberFormat
								.getPercentFormat().format(
										model.getProgress() * 0.01);
						bar.updateProgress(model.getProgress() * 0.01,
								textString);
					}

				}
				return true;
			}

		} else if (jobMonitor instanceof MergeStatus) {
			// Only handled when there is an inner job monitor or the status ordinal is 2;
			// otherwise nothing is drawn.
			if (((MergeStatus) jobMonitor).getJobMonitor() != null
					|| ((MergeStatus) jobMonitor).getStatus().ordinal() == 2) {

				MergeStatusModel model = Utils
						.mergeStatus2MergeStatusModel((MergeStatus) jobMonitor);
				if (model.getStatus().intValue() == 2) {
					bar.updateProgress(0.0026,"");

				} else {						
					// The null check keeps a null isVHDMerge from being unboxed. VHD merges show
					// only a text at value 0; other merges use the value and text filled by
					// Utils.getMergeProgress.
					if (model.jobMonitor != null
                            && model.jobMonitor.isVHDMerge() != null
                            && model.jobMonitor.isVHDMerge()) {
						
						bar.updateProgress(0.0, Utils.getVHDMergeProgress(model.jobMonitor));
					} else {
						double[] value = new double[1];
						String[] text = new String[1];
						Utils.getMergeProgress(model.jobMonitor, value, text);
						bar.updateProgress(value[0], text[0]);
					}
				}
				
			}
		} else if (jobMonitor instanceof ConvertJobMonitor) {
			ConvertJobMonitor convertJobMonitor = (ConvertJobMonitor) jobMonitor;
			RepJobMonitor result = convertJobMonitor.getJobMonitor();
			long totalSize = result.getRepTotalSize();
			long totalTransSize = result.getRepTransedSize();
			
			String transferedSizeLabel = Utils.bytes2String(totalTransSize);
			String totalSizeLabel = Utils.bytes2String(totalSize);
			
			// The fraction is transferred over total bytes, so 512 MB of 2048 MB gives 0.25 and a
			// label of 25 percent, with the cast cutting off decimals. A total of 0 or less shows
			// the NA text and skips the division.
			if (totalSize > 0) {
				double percent = (double) totalTransSize / (double) totalSize;
				bar.updateProgress(
								percent ,
								UIContext.Messages
										.jobMonitorProgressBarLabel(
												(int) (percent * 100),
												transferedSizeLabel,
												totalSizeLabel));
			} else {
				bar.updateProgress(Utils.PROGRESS_VALUE_0,
						UIContext.Constants.NA());
			}
		} else if (jobMonitor instanceof ASBUJobMonitorModel ) {
			ASBUJobMonitorModel model = (ASBUJobMonitorModel)jobMonitor;
			// Only jobs with a positive id are drawn. Kilobyte counts are multiplied by 1024 for
			// bytes2String, and a job percent of 40 gives value 0.4 with the label "40%(processed
			// of estimated)".
			if(model != null && model.getJobId() > 0){
				String processedPercent = Utils.bytes2String(model.getKbProcessed()*1024);
				String estimatedPercent = Utils.bytes2String(model.getKbEstimated()*1024);
				bar.updateProgress(
						model.getJobPercent()/100.0 ,
						model.getJobPercent()
								+ "%" + "(" + processedPercent + " of "
								+ estimatedPercent + ")"); 
			}
		} else {
			return false;
		}
		
		return true;
	}
}
