/*
 * Starts the web application, writes an update log in UTF-16 into the configuration folder's
 * UpdateLogs directory, and runs the context listener's start-up. It then polls the activity log
 * until the copied entry appears and the file is gone, and checks the entry's message, severity
 * and module.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ca.mimenex.edge.app.base.ui.server.ServletTestSupport;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** The web application's start copies the update logs into the activity log. */
public class ConsoleContextListenerTest {

    @Test
    public void startCopiesUpdateLogLinesIntoTheActivityLog() throws Exception {
        ServletTestSupport.startWebApplication();
        File folder = new File(CommonUtil.getConfigurationFolder(EdgeApplicationType.CentralManagement), "UpdateLogs");
        // mkdirs creates the folder when missing and does nothing harmful when it already exists.
        folder.mkdirs();
        File file = new File(folder, "update-startup.log");
        // Sixteen tab-separated fields, the last holding the message followed by $$$, which the
        // copied message does not keep.
        String line = "0\t1\t2\t3\t4\t7\t6\t7\t8\t9\t10\t11\t12\t13\t14\tUpdate startup installed.$$$";
        // The second line does not follow the log format, and only one entry is expected from the
        // file.
        Files.write(file.toPath(), Arrays.asList(line, "not a log line"), Charset.forName("UTF-16"));

        // The listener is called with a null event.
        new ConsoleContextListener().contextInitialized(null);

        HttpSession session = ServletTestSupport.signedInSession();
        List<ActivityLog> copied = ServletTestSupport.activityLog(session, "Update startup");
        // Polls up to 50 times at 100 ms, about five seconds, until an entry is found and the log
        // file has been removed.
        for (int wait = 0; (copied.isEmpty() || file.exists()) && wait < 50; wait++) {
            Thread.sleep(100);
            copied = ServletTestSupport.activityLog(session, "Update startup");
        }
        assertEquals(1, copied.size());
        assertEquals("Update startup installed.", copied.get(0).getMessage());
        assertEquals(Severity.Warning, copied.get(0).getSeverity());
        assertEquals(Module.EdgeAPM, copied.get(0).getModule());
        // The log file is deleted once its lines are copied.
        assertFalse(file.exists());
    }
}
