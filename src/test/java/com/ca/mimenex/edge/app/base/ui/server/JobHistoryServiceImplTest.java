/*
 * Checks the job listing of the dashboard's Jobs tab through JobHistoryServiceImpl. Each job comes
 * from adding a site and upgrading its gateway. startJob then takes the newest row of the default
 * listing. Cancelling goes through cancelMultipleJobs, and its outcome is read from the task list
 * of a NodeServiceImpl bound to the same session. The helper listed builds a fresh status and time
 * filter for each call and turns the rows into job ids. Each test gets a new signed-in session
 * before it runs, and every service and log lookup in that test shares it.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.CancelJobParameter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

/** The jobs that actions ask for, listed by the Jobs tab's filters, running, ended and cancelled. */
public class JobHistoryServiceImplTest {

    /**
     * Every service a test binds, and every activity log lookup, goes through this one session.
     */
    private HttpSession session;
    private JobHistoryServiceImpl history;

    @Before
    public void signIn() throws Exception {
        session = ServletTestSupport.signedInSession();
        history = ServletTestSupport.bind(new JobHistoryServiceImpl(), session);
    }

    @Test
    public void jobOfAGatewayUpdateIsListedFirst() throws Exception {
        // Upgrading the new site's gateway is the step that records a job. The returned site is
        // read back after creation, so it carries its gateway id.
        SiteInfo site = updateGatewayOfNewSite("site-jobs");

        // A default paging config and an empty filter give the full listing. Row 0 is expected to
        // be the newest job, which startJob also relies on.
        JobHistory latest = history.getDashboardJobHistoryList(new JobHistoryPagingConfig(), new JobHistoryFilter4Dashboard()).getData().get(0);
        // The job's display name names the gateway by its record id.
        assertEquals("Update the gateway " + site.getGatewayId().getRecordId(), latest.getJobDisplayName());
    }

    @Test
    public void runningJobShowsItsProgressUntilCancelled() throws Exception {
        JobHistory job = startJob("site-jobs-cancel");
        // A job that has just started is listed in the JobsInProgress group under time type 0.
        assertTrue(listed(DashboardFilterType.JobsInProgress, 0).contains(job.getJobId()));
        // While the job runs, asking for the monitors of a one-job list gives one monitor, and it
        // has the job's id.
        FlashJobMonitor monitor = history.getJobMonitorsForDashBoardHistorys(Collections.singletonList(job)).get(0);
        assertEquals(job.getJobId(), monitor.getJobId());

        Task task = cancel(job);

        assertEquals(TaskStatus.OK, task.getStatus());
        assertFalse(listed(DashboardFilterType.JobsInProgress, 0).contains(job.getJobId()));
        assertTrue(listed(DashboardFilterType.JobsCanceled, 0).contains(job.getJobId()));
        // An ended job has no monitor, so the same query now gives an empty list.
        assertTrue(history.getJobMonitorsForDashBoardHistorys(Collections.singletonList(job)).isEmpty());
        // The cancel writes its message to the activity log exactly once.
        assertEquals(1, ServletTestSupport.activityLog(session, "Job " + job.getJobId() + " canceled.").size());
    }

    @Test
    public void cancellingAnEndedJobFailsWithTheEntryThatSaysWhy() throws Exception {
        JobHistory job = startJob("site-jobs-twice");
        // The first cancel ends the job with the status Canceled.
        cancel(job);

        Task task = cancel(job);

        assertEquals(TaskStatus.Error, task.getStatus());
        // The failed task's raw data is an ActionTaskData. The value of its first failed entity is
        // the id of the log entry that says why the cancel failed.
        long logId = ((ActionTaskData<?>) task.getDetails().getRawData()).getFailedEntities().get(0).getValue();
        // The entry is fetched by that id through a LogServiceImpl bound to the same session.
        String message = ServletTestSupport.bind(new LogServiceImpl(), session)
                .getLogListByLogIds(Collections.singletonList(logId), new LogPagingConfig()).getData().get(0).getMessage();
        // The message names the state the job ended in, here Canceled, in parentheses.
        assertEquals("Job " + job.getJobId() + " has already ended (Canceled), so it cannot be canceled.", message);
    }

    @Test
    public void jobEndsAsFinishedWhenItsTimeIsUp() throws Exception {
        JobHistory job = startJob("site-jobs-finish");
        // Moving the start back 60000 ms, one minute, puts the job past its run time without
        // waiting.
        job.setJobUTCStartDate(new Date(job.getJobUTCStartDate().getTime() - 60000));

        // Status and end date are checked on the same object after it is listed as completed.
        assertTrue(listed(DashboardFilterType.JobsCompleted, 0).contains(job.getJobId()));
        assertEquals(JobStatus.Finished, job.getJobStatus());
        // The end is the moved start plus 60000 ms. For example, a start moved to t − 60000 gives
        // an end at t.
        assertEquals(job.getJobUTCStartDate().getTime() + 60000, job.getJobUTCEndDate().getTime());
    }

    @Test
    public void timeFilterKeepsTheMostRecentRunOrTheLastHours() throws Exception {
        JobHistory older = startJob("site-jobs-older");
        // 2 × 3600000 ms puts the older job's start two hours earlier than the newer one's.
        older.setJobUTCStartDate(new Date(older.getJobUTCStartDate().getTime() - 2 * 3600000));
        JobHistory newer = startJob("site-jobs-newer");

        // Time type 4 still lists the job that started two hours ago.
        assertTrue(listed(DashboardFilterType.All, 4).contains(older.getJobId()));
        // Time types 1 and 2 both keep the newer job and drop the two-hour-old one. listed fixes
        // amount 1 and unit 2 for every type.
        assertTrue(listed(DashboardFilterType.All, 1).contains(newer.getJobId()));
        assertFalse(listed(DashboardFilterType.All, 1).contains(older.getJobId()));
        assertTrue(listed(DashboardFilterType.All, 2).contains(newer.getJobId()));
        assertFalse(listed(DashboardFilterType.All, 2).contains(older.getJobId()));
    }

    @Test
    public void groupByPlanListsJobsOfNoPlanUnderAPlanWithNoUuid() throws Exception {
        JobHistory job = startJob("site-jobs-plan");
        JobHistoryFilter4Dashboard filter = new JobHistoryFilter4Dashboard();

        // Set when any plan from getPlans has a null uuid. The OR runs over every plan, so the
        // order of plans does not matter.
        boolean noPlan = false;
        for (PolicyInfo plan : history.getPlans(filter)) {
            noPlan |= plan.getPolicyUuid() == null;
        }
        assertTrue(noPlan);
        // The type of the newest job comes first in the list of job types.
        assertEquals(job.getJobType(), history.getJobTypes(filter).get(0).getJobType());
        // Filtering by the job's type, with the filter carrying its own paging config, should put
        // this job in row 0.
        filter.setJobType(job.getJobType());
        filter.setPagingConfig(new JobHistoryPagingConfig());
        assertEquals(job.getJobId(), history.getJobHistories(filter).getData().get(0).getJobId());
        // A job of no plan carries a null plan uuid, which matches the plan with no uuid found
        // above.
        assertNull(history.getJobHistories(filter).getData().get(0).getPlanUuid());
    }

    private SiteInfo updateGatewayOfNewSite(String name) throws Exception {
        SiteServiceImpl sites = ServletTestSupport.bind(new SiteServiceImpl(), session);
        SiteInfo site = new SiteInfo();
        site.setName(name);
        // addSite answers the new site's id, and the site is read back by it so that it holds what
        // the server filled in, such as the gateway id.
        site.setId(sites.addSite(site));
        site = sites.getSite(site.getId());
        // Upgrading the one-site list records the gateway update job.
        sites.upgradeGateways(Collections.singletonList(site));
        return site;
    }

    /**
     * The site name only keeps each test's site apart. The job returned is row 0 of the default
     * listing, the newest job, as the first test shows.
     */
    private JobHistory startJob(String siteName) throws Exception {
        updateGatewayOfNewSite(siteName);
        return history.getDashboardJobHistoryList(new JobHistoryPagingConfig(), new JobHistoryFilter4Dashboard()).getData().get(0);
    }

    /** Cancels the job as the Jobs tab does, and answers the task that its progress dialog polls. */
    private Task cancel(JobHistory job) throws Exception {
        CancelJobParameter parameter = new CancelJobParameter();
        parameter.setJobId(job.getJobId());
        parameter.setJobType(job.getJobType());
        parameter.setNodeId(job.getNodeId());
        // The job carries its server id as a string. The parameter wants an int, so a non-numeric
        // id would throw NumberFormatException here.
        parameter.setServerId(Integer.parseInt(job.getServerId()));
        // The cancel answers only a task id. The outcome is found by matching that id in the task
        // list below, and null is returned if no task has it.
        int taskId = history.cancelMultipleJobs(Collections.singletonList(parameter));
        for (Task task : ServletTestSupport.bind(new NodeServiceImpl(), session).getTaskList()) {
            if (task.getId() == taskId) {
                return task;
            }
        }
        return null;
    }

    /** The ids of the jobs of the status group and time filter type, as the Jobs tab lists them. */
    private List<Long> listed(DashboardFilterType group, int timeType) throws Exception {
        // A new filter for each call keeps one listing's criteria from carrying into the next.
        JobHistoryFilter4Dashboard filter = new JobHistoryFilter4Dashboard();
        filter.setJobStatusGroup(group);
        // Only the time type varies between calls. Amount 1 and unit 2 stay fixed, so the tests
        // compare types under the same amount and unit.
        filter.getJobTimeFilter().setType(timeType);
        filter.getJobTimeFilter().setAmount(1);
        filter.getJobTimeFilter().setUnit(2);
        List<Long> ids = new ArrayList<Long>();
        // Only the first page of the default paging config is read.
        for (JobHistory job : history.getDashboardJobHistoryList(new JobHistoryPagingConfig(), filter).getData()) {
            ids.add(job.getJobId());
        }
        return ids;
    }
}
