/*
 * Abstract servlet context listener that sets up web service access, the scheduler and APM
 * activity logging when the context starts, and shuts the scheduler down when it stops. Subclasses
 * supply each setup step. Each step runs in its own try block, so a failure is printed to standard
 * error and the later steps still run.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet;

import com.ca.mimenex.edge.app.base.scheduler.EdgeSchedulerException;
import com.ca.mimenex.edge.app.base.scheduler.impl.SchedulerUtilsImpl;
import com.ca.mimenex.edge.app.base.ui.server.webservice.EdgeWebServiceClientFactory;
import com.ca.mimenex.edge.app.base.ui.server.webservice.WebServiceClientCache;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public abstract class BaseContextListener implements ServletContextListener {

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        
        // A shutdown failure is only printed, so context teardown still goes on.
        try {
            SchedulerUtilsImpl.shutdownScheduler();
        } catch (EdgeSchedulerException e) {
            System.err.println("Failed to shutdown the scheduler. " + e.getMessage());
        }
    }

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        
        try {
            // The client retriever is registered only if configWebServiceFactory returns normally,
            // because both calls share one try block.
            configWebServiceFactory(sce);
            WebServiceClientCache.addWebServiceClientRetriever(new EdgeWebServiceClientFactory());
        } catch (Throwable e) {
            System.err.println("Failed to configure web service access factory. " + e.getMessage());
        }
                
        try {
            configScheduler(sce);
        } catch (Throwable e) {
            System.err.println("Failed to configure scheduler. " + e.getMessage());
        }

        try {
            configAPMActivityLog(sce);
        } catch (Throwable e) {
            System.err.println("Failed to configure APM activity logs. " + e.getMessage());
        }
    }

    protected abstract void configWebServiceFactory(ServletContextEvent sce);

    protected abstract void configScheduler(ServletContextEvent sce) throws EdgeSchedulerException;
    
    protected abstract void configAPMActivityLog(ServletContextEvent sce) throws Exception;
}
