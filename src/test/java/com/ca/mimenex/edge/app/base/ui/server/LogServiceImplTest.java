/*
 * Checks the Log tab through LogServiceImpl. Adding a site writes a "Site <name> created." entry,
 * and the tests use it as their data. ServletTestSupport.activityLog reads entries by message
 * pattern. The tests cover deleting by filter and by end date, wildcard search, the node, server
 * and job type an entry records, and export to a zipped CSV whose progress is asked for with a
 * REQUEST message. Each test signs in a new session, and every service it binds shares it.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ServerDate;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportProgress;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

/** The Log tab lists the entries that its filter matches, deletes and exports them. */
public class LogServiceImplTest {

    /**
     * Set anew before each test. Entries written through one bound service are read through
     * another on this session.
     */
    private HttpSession session;

    @Before
    public void signIn() throws Exception {
        session = ServletTestSupport.signedInSession();
    }

    @Test
    public void filteredEntriesAreListedAndDeleted() throws Exception {
        // Adding the site writes the entry that the filter below must match.
        addSite("site-log");
        LogFilter filter = new LogFilter();
        // Message, severity Information and module Common are all set, so the delete removes only
        // an entry that meets all three.
        filter.setMessage("site-log");
        filter.setSeverity(Severity.Information);
        filter.setModule(Module.Common);

        // The entry found by its site name is the creation message.
        assertEquals("Site site-log created.", ServletTestSupport.activityLog(session, "site-log").get(0).getMessage());
        ServletTestSupport.bind(new LogServiceImpl(), session).deleteUnifiedLogs(filter);
        assertTrue(ServletTestSupport.activityLog(session, "site-log").isEmpty());
    }

    @Test
    public void deletingBeforeADayKeepsThatDaysEntries() throws Exception {
        addSite("site-log-before");
        LogServiceImpl logs = ServletTestSupport.bind(new LogServiceImpl(), session);
        LogFilter filter = new LogFilter();
        filter.setMessage("site-log-before");
        Calendar day = Calendar.getInstance();
        ServerDate end = new ServerDate();
        end.setYear(day.get(Calendar.YEAR));
        end.setMonth(day.get(Calendar.MONTH));
        end.setDate(day.get(Calendar.DATE));
        // The end date is today, hour 23, built from the local Calendar's year, month and date.
        end.setHour(23);
        filter.setEndDate(end);

        // With today as the end date, today's entry stays, so one remains after the first delete.
        logs.deleteUnifiedLogs(filter);
        assertEquals(1, ServletTestSupport.activityLog(session, "site-log-before").size());
        // Moving the end to the next day puts today's entry before it, and the second delete on
        // the same filter removes it.
        end.setDate(end.getDate() + 1);
        logs.deleteUnifiedLogs(filter);
        assertTrue(ServletTestSupport.activityLog(session, "site-log-before").isEmpty());
    }

    @Test
    public void messageSearchReadsWildcards() throws Exception {
        addSite("site-log-wild");

        // * matches any run of characters and ? exactly one. So "*log?wild*" matches "Site
        // site-log-wild created.", with ? matching the hyphen.
        assertEquals(1, ServletTestSupport.activityLog(session, "*log?wild*").size());
        // A trailing * is enough to match from the start of the message.
        assertEquals(1, ServletTestSupport.activityLog(session, "Site site-log-wild*").size());
        // With no trailing *, the pattern has to reach the end of the message. The message ends in
        // " created.", so nothing matches.
        assertTrue(ServletTestSupport.activityLog(session, "*site-log-wild").isEmpty());
    }

    @Test
    public void entriesNameTheirNodeAndTheServerThatWroteThemAndTheirJobType() throws Exception {
        NodeServiceImpl nodes = ServletTestSupport.bind(new NodeServiceImpl(), session);
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName("node-log");
        // Registers the node and backs it up now with job type 0. The node id comes from
        // registerNode.
        nodes.backupForEDGE(new int[] { nodes.registerNode(false, info).getHostID() }, 0, null);
        LogFilter filter = new LogFilter();
        filter.setNodeName("node-log");
        filter.setServerName("localhost");
        // Node name, server name localhost and the message prefix together narrow the list to the
        // one entry the backup wrote.
        filter.setMessage("Asked: Back up now*");

        List<ActivityLog> logged = ServletTestSupport.bind(new LogServiceImpl(), session).getLogList(new LogPagingConfig(), filter).getData();

        assertEquals(1, logged.size());
        assertEquals("node-log", logged.get(0).getTargetNodeName());
        // The entry keeps the job type passed to backupForEDGE, which is 0.
        assertEquals(0, logged.get(0).getJobType());
        addSite("site-log-nojob");
        // An entry that belongs to no job, such as a site creation, has job type -1.
        assertEquals(-1, ServletTestSupport.activityLog(session, "site-log-nojob").get(0).getJobType());
    }

    @Test
    public void exportWritesTheMatchingEntriesToTheFileThatIsServed() throws Exception {
        addSite("site-log-export");
        LogServiceImpl logs = ServletTestSupport.bind(new LogServiceImpl(), session);
        LogFilter filter = new LogFilter();
        filter.setMessage("*site-log-export*");
        // Generating the file comes first. The REQUEST message that follows asks how that export
        // is going.
        logs.generateExportLogFile(new LogPagingConfig(), filter);
        LogExportMessage request = new LogExportMessage();
        request.setType(LogExportMessage.MessageType.REQUEST);

        LogExportProgress progress = logs.logExportCommunicate(request).getProgress();

        // A single request is expected to find the export already done.
        assertEquals(LogExportProgress.LogExportStatus.SUCCESS, progress.getExportStatus());
        // The served file sits in the report temp directory under the name that the progress
        // carries.
        ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(CommonUtil.getReportFileTempDir(), progress.getExportFileName())));
        zip.getNextEntry();
        // The delimiter \A makes the whole first zip entry one token, so the CSV is read in one
        // piece.
        String csv = new Scanner(zip, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        zip.close();
        // After trimming there are two lines, and one of them is the matching entry.
        assertEquals(2, csv.trim().split("\n").length);
        assertTrue(csv.contains("Site site-log-export created."));
    }

    private void addSite(String name) throws Exception {
        SiteInfo site = new SiteInfo();
        site.setName(name);
        // The id that addSite answers is not needed, since the tests find the entry by name.
        ServletTestSupport.bind(new SiteServiceImpl(), session).addSite(site);
    }
}
