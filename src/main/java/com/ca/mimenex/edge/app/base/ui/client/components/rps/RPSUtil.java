/*
 * Turns a task-monitor Task into a TaskStatusInfo for display. The overall status picks an icon,
 * and the task's detail then fills the message fields. A non-zero detail code produces an error
 * message plus the detail's own message text. A zero code reads the detail's raw data as a
 * DataStoreStatus, which gives a datastore status message and a progress percentage.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.rps;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor.TaskStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskDetail;

public class RPSUtil {
    public static TaskStatusInfo getRPSTaskMessage(
            Task task) {
        TaskStatusInfo status = new TaskStatusInfo();

        status.totalStatus = task.getStatus();
        // Pending and InProcess share the running icon, and Warning and WarnningCanContinue share
        // the warning icon. Any other status leaves totalStatusIcon unset.
        switch (task.getStatus()) {
        case Pending:
        case InProcess:
            status.totalStatusIcon = ComponentNode.getImagebundles()
                    .deployrunning();
            break;

        case OK:
            status.totalStatusIcon = ComponentNode.getImagebundles()
                    .VMStatusOK();
            break;

        case Warning:
            status.totalStatusIcon = ComponentNode.getImagebundles()
                    .VMStatusWarning();
            break;

        case Error:
            status.totalStatusIcon = ComponentNode.getImagebundles()
                    .VMStatusError();
            break;
            
        case WarnningCanContinue:
            status.totalStatusIcon = ComponentNode.getImagebundles()
                    .VMStatusWarning();
            break;
        default:
        	break;
        }

        // Both strings start empty, so a task without details comes back with empty messages and
        // only the status and icon set.
        status.totalStatusMsg = "";
        status.detailStatusString = "";

        TaskDetail detail = task.getDetails();
        if (detail == null) {
            return status;
        }

        // For a non-zero code, getErrorCodeMessage supplies the headline, which may be an empty
        // string for unrecognised codes.
        if (detail.getCode() != 0) {
            status.totalStatusMsg = getErrorCodeMessage(detail.getCode());
            status.detailStatusString = task.getDetails().getMessage();
        } else {
            // When the code is zero, the raw data must be a DataStoreStatus or null, because the
            // cast throws ClassCastException for any other type. A null value leaves both messages
            // empty.
            DataStoreStatus datastorestatus = (DataStoreStatus) task
                    .getDetails().getRawData();
            if (datastorestatus != null) {
                status.totalStatusMsg = ComponentNode.getUimessages()
                        .datastoreStatusMessage(
                                NodeUtils
                                        .transferDataStoreStatusToString(datastorestatus));
                // Progress is set only when both the elapsed and remaining times are non-zero, and
                // the result is cut to an int. For example, an elapsed time of 10 s and a
                // remaining time of 20 s give 1000 / 30 = 33, shown as "33%".
                if (datastorestatus.getElapsedTimeInSec() != 0
                        && datastorestatus.getEstRemainTimeInSec() != 0)
                    status.detailStatusString = (int) (datastorestatus
                            .getElapsedTimeInSec()
                            * 100 / (datastorestatus.getElapsedTimeInSec() + datastorestatus
                            .getEstRemainTimeInSec()))
                            + "%";
            }

        }

        return status;
    }
    
    /**
     * Only these two codes map to the datastore start-failed and stop-failed messages, and every
     * other code yields an empty string.
     */
    private static String getErrorCodeMessage(long code) {
        if (code == 60129542146L) {
            return ComponentNode.getUimessages().rps_StartDataStoreFailed();
        } else if (code == 60129542147L) {
            return ComponentNode.getUimessages().rps_StopDataStoreFailed();
        }
        return "";
    }
}
