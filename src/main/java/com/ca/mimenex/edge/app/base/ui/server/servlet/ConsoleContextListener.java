package com.ca.mimenex.edge.app.base.ui.server.servlet;

import com.ca.mimenex.edge.app.base.scheduler.EdgeSchedulerException;
import com.ca.mimenex.edge.app.base.scheduler.impl.SchedulerUtilsImpl;
import com.ca.mimenex.edge.app.base.webservice.WebServiceFactory;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceFactory;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;

import javax.servlet.ServletContextEvent;

/**
 * The console's context listener: binds the back-end web service factory, starts the scheduler
 * and copies the update (APM) activity logs into the activity log once, at start.
 */
public class ConsoleContextListener extends BaseContextListener {

    @Override
    protected void configWebServiceFactory(ServletContextEvent sce) {
        WebServiceFactory.setEndPointName("EdgeServiceConsoleImpl");
        BaseWebServiceFactory.setSubStaticWebServiceFactory(new WebServiceFactory());
    }

    @Override
    protected void configScheduler(ServletContextEvent sce) throws EdgeSchedulerException {
        SchedulerUtilsImpl.startScheduler();
    }

    @Override
    protected void configAPMActivityLog(ServletContextEvent sce) throws Exception {
        Thread thread = new Thread(new APMActivityLogThread(Module.EdgeAPM), "APMActivityLog");
        thread.setDaemon(true);
        thread.start();
    }
}
