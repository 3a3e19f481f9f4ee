package com.ca.mimenex.edge.app.base.ui.server.servlet;

import com.ca.mimenex.edge.app.base.scheduler.EdgeSchedulerException;
import com.ca.mimenex.edge.app.base.webservice.WebServiceFactory;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceFactory;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;

import javax.servlet.ServletContextEvent;

/**
 * The console's context listener: binds the back-end web service factory and copies the update
 * (APM) activity logs into the activity log once, at start.
 */
public class ConsoleContextListener extends BaseContextListener {

    @Override
    protected void configWebServiceFactory(ServletContextEvent sce) {
        // The end point name is set before the factory instance is registered.
        WebServiceFactory.setEndPointName("EdgeServiceConsoleImpl");
        BaseWebServiceFactory.setSubStaticWebServiceFactory(new WebServiceFactory());
    }

    /**
     * The scheduler is the back end's and starts with it; the console only shuts it down.
     */
    @Override
    protected void configScheduler(ServletContextEvent sce) throws EdgeSchedulerException {
    }

    @Override
    protected void configAPMActivityLog(ServletContextEvent sce) throws Exception {
        // A daemon thread never keeps the JVM from exiting. start returns at once, so context
        // start-up does not wait for the copy.
        Thread thread = new Thread(new APMActivityLogThread(Module.EdgeAPM), "APMActivityLog");
        thread.setDaemon(true);
        thread.start();
    }
}
