/*
 * Builds the GWT cells that render one Node per row in the node grid's columns. Each factory
 * method returns a new anonymous WidgetCell whose render method reads one part of the Node and
 * returns a widget (an icon panel or a label), plain text, an empty string or null. The static
 * toString maps a JobStatus to localized text for the last-backup-result cell. The only outside
 * data a cell holds is the console list passed to createManagedConsoleCell, which is read again on
 * every render; the factories can be called in any order.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * this is a helper class, which defines number of methods, which return simple cells
 */
public class SimpleCellFactory {

	/**
	 * Shows an icon for the node's job state. A running remote deploy or a running job takes
	 * precedence over a waiting job, so a node that reports both gets the running icon.
	 */
	public static Cell<Node> createJobStatusCell(){
		Cell<Node> cell = new WidgetCell<Node>(){
			protected Object render(Cell.Context context, Node value) {
				HBoxLayoutContainer panel = new HBoxLayoutContainer();
				panel.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
				Image image = new Image();
				image.ensureDebugId("9f2e1289-743d-4231-980a-848602aec879");
				if (NodeUtils.isRemoteDeployJobRunning(value.getDeployTaskStatus(), value.getRemoteDeployStatus())
						|| value.isJobRunning()) {
					image.setResource(ComponentNode.getImagebundles()
							.backupJobRunning());
					panel.add(image);
					return panel;
				} else if (value.isWaitingJobRunning()) {
					image.setResource(ComponentNode.getImagebundles()
							.waitingJobRunning());
					panel.add(image);
					return panel;
				} else {
					// Neither a job nor a deploy is running or waiting, so no icon is produced.
					return null;
				}
			}
		};
		return cell;
	}

	public static Cell<Node> createStandbyVMNameCell(){
		Cell<Node> cell = new WidgetCell<Node>(){
			protected Object render(Cell.Context context, Node value) {
				D2DStatusInfo vsbStatusInfo = value.getVsbSatusInfo();
				// The standby VM name is shown only when status info exists and its last backup
				// status is known; a null info or an Unknown status leaves the cell without a
				// value.
				if(null != vsbStatusInfo && vsbStatusInfo.getLastBackupStatus() != D2DStatus.Unknown){
					return vsbStatusInfo.getVmName();
				} else {
					return null;
				}
			}
		};
		return cell;
	}

	/**
	 * Formats the standby VM's most recent snapshot time. The same guard as the VM name cell
	 * applies, and a null or empty snapshot string also gives null.
	 */
	public static Cell<Node> createStandbySnapshotCell(){
		Cell<Node> cell = new WidgetCell<Node>(){
			protected Object render(Cell.Context context, Node value) {
				D2DStatusInfo vsbStatusInfo = value.getVsbSatusInfo();
				if(null != vsbStatusInfo && vsbStatusInfo.getLastBackupStatus() != D2DStatus.Unknown){
					String strInstantVMRecentSnapshot = vsbStatusInfo.getStandbyVMRecentSnapshot();
					if(null != strInstantVMRecentSnapshot && strInstantVMRecentSnapshot.length() > 0){
						// The string is parsed as epoch milliseconds, so a non-numeric value makes
						// Long.valueOf throw NumberFormatException. For example, "1500000000000"
						// becomes a Date that is then formatted with the snapshot's own time zone
						// offset.
						long instantVMRecentSnapshot = Long.valueOf(strInstantVMRecentSnapshot);
						long snapshotTimeZoneOffset = vsbStatusInfo.getSnapshotTimeZoneOffset();
						return Utils.formatDateToServerTime(new Date(instantVMRecentSnapshot), snapshotTimeZoneOffset);
					} else {
						return null;
					}
				} else {
					return null;
				}
			}
		};
		return cell;
	}

	public static Cell<Node> createLastBackupResultCell() {
		Cell<Node> cell = new WidgetCell<Node>() {
			protected Object render(
					Cell.Context context, Node value) {
				// The mapping, including the null case, is done by toString below.
				return SimpleCellFactory.toString(value.getD2dLastBackupJobStatus());
			}
		};

		return cell;
	}

	/**
	 * Builds the agent version text. It is the release number, then a space, then the update
	 * number when there is one. If the agent is not installed, the text is the localized
	 * not-installed message instead.
	 */
	public static Cell<Node> createAgentVersionCell() {

		Cell<Node> cell = new WidgetCell<Node>() {
			// Both message sources are looked up once, when the cell is created, and reused for
			// every render.
			private NodeUIMessages uiMessages = ComponentNode.getUimessages();
			private NodeUIConstants uiConstants = ComponentNode.getUIConsts();

			@Override
			protected Object render(
					com.google.gwt.cell.client.Cell.Context context, Node node) {

				StringBuffer titleBuf = new StringBuffer();
				if (node.isD2dInstalled()) {
					String d2dMajorVersion = node.getD2DMajorversion();
					String d2dMinorVersion = node.getD2dMinorversion();
					String d2dBuildNumber = node.getD2dBuildnumber();
					String d2dUpdateVersionNumber = node
							.getD2dUpdateversionnumber();
					titleBuf.append(uiMessages.d2dReleaseNumber(d2dMajorVersion,
							d2dMinorVersion, d2dBuildNumber));
					titleBuf.append(" ");
					// A null, empty or "0" update number is left out, so the text keeps only the
					// release number and its trailing space.
					if (d2dUpdateVersionNumber == null
							|| d2dUpdateVersionNumber.length() == 0
							|| d2dUpdateVersionNumber.equals("0")) {

					} else {
						titleBuf.append(uiMessages
								.d2dUpdateNumber(d2dUpdateVersionNumber));
					}
				} else {
					titleBuf.append(uiConstants
							.agentMustBeInstalledorUpdatedNotInstalled());
				}

				return com.ca.mimenex.edge.app.base.ui.client.common.Utils.showContentOrEmpty(titleBuf.toString());
			}
		};
		return cell;
	}

	/**
	 * Maps a backup job status to localized text. Finished and BackupJob_PROC_EXIT both read as
	 * finished, and LicenseFailed and Failed both read as failed.
	 */
	public static String toString(JobStatus jobStatus) {
		if(jobStatus == null){
			return "";
		}
		switch (jobStatus) {
		case Finished:
		case BackupJob_PROC_EXIT:
			return UIContext.Constants.backupStatusFinished();
		case LicenseFailed:
		case Failed:
			return UIContext.Constants.backupStatusFailed();
		case Canceled:
			return UIContext.Constants.backupStatusCanceled();
		case Missed:
			return UIContext.Constants.backupStatusMissed();
		case Crash:
			return UIContext.Constants.backupStatusCrashed();
		}
		// A null status returns "" above, and any status without a case here also falls through to
		// "".
		return "";
	}

	public static Cell<Node> createLastBackupTimeCell() {
		Cell<Node> cell = new WidgetCell<Node>() {
			@Override
			protected Object render(com.google.gwt.cell.client.Cell.Context context, Node value) {
				Date lastBackupTime = value.getD2dLastBackupStartTime();
				// A node with no recorded backup start time shows an empty cell, not a formatted
				// placeholder.
				if (lastBackupTime == null) {
					return "";
				} else {
				    return com.ca.mimenex.edge.app.base.ui.client.common.Utils.formatDateTimeWithTimeZoneD2D(lastBackupTime);
				}
			}
		};
		return cell;
	}

	/**
	 * Shows the SQL Server icon and then the Exchange icon for whichever applications are
	 * installed. Each icon gets a tooltip and 3px of padding on each side, and a node with neither
	 * still gets an empty panel.
	 */
	public static Cell<Node> createApplicationCell(){
		Cell<Node> cell = new WidgetCell<Node>(){
			protected Object render(Cell.Context context, Node value) {
				HBoxLayoutContainer panel = new HBoxLayoutContainer();
				panel.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
				panel.ensureDebugId("0da8075a-a1e8-49b8-b6ee-e40840ad3275");

				if (value.isSqlServerInstalled()) {
					Image sqlserverImage = new Image(ComponentNode
							.getImagebundles().sqlServer());
					sqlserverImage.setTitle(ComponentNode.getUIConsts()
							.SQLServer());
					sqlserverImage.getElement().getStyle()
							.setPaddingLeft(3.0, Unit.PX);
					sqlserverImage.getElement().getStyle()
							.setPaddingRight(3.0, Unit.PX);
					panel.add(sqlserverImage);
				}
				if (value.isExchangeInstalled()) {
					Image exchangeImage = new Image(ComponentNode
							.getImagebundles().exchange());
					exchangeImage.setTitle(ComponentNode.getUIConsts()
							.Exchange());
					exchangeImage.getElement().getStyle()
							.setPaddingLeft(3.0, Unit.PX);
					exchangeImage.getElement().getStyle()
							.setPaddingRight(3.0, Unit.PX);
					panel.add(exchangeImage);
				}
				return panel;
			}
		};
		return cell;
	}

	public static Cell<Node> createNodeDescriptionCell() {
		Cell<Node> cell = new WidgetCell<Node>() {
			@Override
			protected Object render(Cell.Context context,
					Node value) {
				String nodeDescription = value.getNodeDescription();
				// Util.isEmptyString covers a missing or empty description, and both give an empty
				// cell.
				if (Util.isEmptyString(nodeDescription)) {
					return "";
				} else {
					Label l = Gxt3Factory.createTextWithNoPadding(nodeDescription);
					// The title repeats the full text, so a browser tooltip shows it even when the
					// column is narrow.
					l.setTitle(nodeDescription);
					return l;
				}
			}

		};
		return cell;
	}

	/**
	 * Works the same way as the description cell, but for the site name.
	 */
	public static Cell<Node> createNodeSiteNameCell() {
		Cell<Node> cell = new WidgetCell<Node>() {

			@Override
			protected Object render(Cell.Context context,
					Node value) {
				String nodeSiteName = value.getSiteName();
				if (Util.isEmptyString(nodeSiteName)) {
					return "";
				} else {
					Label l = Gxt3Factory.createTextWithNoPadding(nodeSiteName);
					l.setTitle(nodeSiteName);
					return l;
				}
			}

		};
		return cell;
	}

	public static Cell<Node> createvCenterCell(){
		Cell<Node> cell = new WidgetCell<Node>(){
			protected Object render(Cell.Context context, Node value) {
				// While the vCloud properties object is null, the cell shows the deploy-running
				// image instead of text. Once it is set, an empty vCenter value gives "" and any
				// other value gives a label with a matching tooltip.
				if (value.getVcloudProperties() == null) {
					HBoxLayoutContainer panel2 = new HBoxLayoutContainer();
					panel2.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
					Image loddingImage = new Image();
					loddingImage.ensureDebugId("0e7081e6-16d4-4736-860c-f8006cb4d7b5");
					loddingImage.setResource(ComponentNode.getImagebundles().deployrunning());
					panel2.add(loddingImage);
					return panel2;
				}

				String vcenter = value.getVcloudProperties().getvCenter();
				if (Util.isEmptyString(vcenter)) {
					return "";
				} else {
					Label l = Gxt3Factory.createTextWithNoPadding(vcenter);
					l.setTitle(vcenter);
					return l;
				}
			}
		};

		return cell;
	}

	public static Cell<Node> createVDCCell(){
		Cell<Node> cell = new WidgetCell<Node>(){
			protected Object render(Cell.Context context, Node value) {
				// Uses the same null-properties image and empty-value handling as the vCenter
				// cell, applied to the VDC value.
				if (value.getVcloudProperties() == null) {
					HBoxLayoutContainer panel2 = new HBoxLayoutContainer();
					panel2.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
					Image loddingImage = new Image();
					loddingImage.ensureDebugId("082856dc-a3aa-49f0-9e5e-50d804dd4b24");
					loddingImage.setResource(ComponentNode.getImagebundles().deployrunning());
					panel2.add(loddingImage);
					return panel2;
				}

				String vdc = value.getVcloudProperties().getVdc();
				if (Util.isEmptyString(vdc)) {
					return "";
				} else {
					Label l = Gxt3Factory.createTextWithNoPadding(vdc);
					l.setTitle(vdc);
					return l;
				}
			}
		};

		return cell;
	}

	public static Cell<Node> createOrgCell(){
		Cell<Node> cell = new WidgetCell<Node>(){
			protected Object render(Cell.Context context, Node value) {
				// Uses the same null-properties image and empty-value handling as the vCenter
				// cell, applied to the organization value.
				if (value.getVcloudProperties() == null) {
					HBoxLayoutContainer panel2 = new HBoxLayoutContainer();
					panel2.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
					Image loddingImage = new Image();
					loddingImage.ensureDebugId("5f64cf27-68ac-4881-80d1-5cac196e9024");
					loddingImage.setResource(ComponentNode.getImagebundles().deployrunning());
					panel2.add(loddingImage);
					return panel2;
				}

				String org = value.getVcloudProperties().getOrganization();
				if (Util.isEmptyString(org)) {
					return "";
				} else {
					Label l = Gxt3Factory.createTextWithNoPadding(org);
					l.setTitle(org);
					return l;
				}
			}
		};

		return cell;
	}

	public static Cell<Node> createNodeNameCell(){
		Cell<Node> cell = new WidgetCell<Node>(){
			@Override
			protected Object render(Cell.Context context,
					Node value) {
				String nodeName = null;
				// A GDB primary server shows its hostname wrapped by the gdbPostAnnotation
				// message; every other node type shows the bare hostname.
				if (value.getMimenexType() == ABFuncServerType.GDB_PRIMARY_SERVER) {
					nodeName = ComponentNode.getUimessages().gdbPostAnnotation(value.getHostname());
				}
				else 
				{
					nodeName =  value.getHostname();			
				}
				// The fallback is checked after the annotation, so it applies only when the
				// resulting text is empty. For example, a plain node with an empty hostname and VM
				// name "vm1" shows unknown_vm("vm1").
				nodeName =  Util.isEmptyString(nodeName) ? ComponentNode.getUimessages().unknown_vm(value.getVmName()) : nodeName;
				return nodeName;
			}
		};
		return cell;
	}


	/**
	 * Looks up the managing console's name by node id. The list reference is kept, not copied, so
	 * changes made to it after the cell is created show up on the next render.
	 */
	public static Cell<Node> createManagedConsoleCell(final List<ValuePair<Integer, String>> idConsoleMap){
		Cell<Node> cell = new WidgetCell<Node>(){
			@Override
			protected Object render(Cell.Context context, Node value) {
				// The search is linear and returns on the first key equal to the node id, so with
				// duplicate ids the earliest entry wins. A node whose id is not in the list shows
				// "".
				Iterator<ValuePair<Integer, String>> iterator = idConsoleMap.iterator();
				while(iterator.hasNext()){
					ValuePair<Integer, String> valuePair = iterator.next();
					if(valuePair.getKey().intValue() == value.getId()){
						return valuePair.getValue();
					}
				}
				return "";
			}
		};
		return cell;
	}

}
