package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** J10: the Log tab lists the entries that its filter matches and deletes them. */
public class LogServiceImplTest {

    @Test
    public void filteredEntriesAreListedAndDeleted() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        SiteInfo site = new SiteInfo();
        site.setName("site-j10");
        ServletTestSupport.bind(new SiteServiceImpl(), session).addSite(site);
        LogFilter filter = new LogFilter();
        filter.setMessage("site-j10");
        filter.setSeverity(Severity.Information);
        filter.setModule(Module.Common);

        assertEquals("Site site-j10 created.", ServletTestSupport.activityLog(session, "site-j10").get(0).getMessage());
        ServletTestSupport.bind(new LogServiceImpl(), session).deleteUnifiedLogs(filter);
        assertTrue(ServletTestSupport.activityLog(session, "site-j10").isEmpty());
    }
}
