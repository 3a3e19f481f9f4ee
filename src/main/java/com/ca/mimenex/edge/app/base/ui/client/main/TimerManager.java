/*
 * Holds the application's refresh timers in one lazily created singleton and files each one into a
 * small tree of TimerModel objects. On first access a root model with id -1 gets two children, one
 * with id 1 for resource views and one with id 2 for dashboard timers. Each setter stores its
 * timer in a field for its getter and registers it in one of the two child models under a fixed
 * slot number. Code that holds getRootTimerModel can therefore reach both child models and the
 * timers registered in them.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.google.gwt.user.client.Timer;

public class TimerManager {
    /**
     * Each timer field is null until its setter runs, and each getter returns whatever its setter
     * last stored.
     */
    private Timer resourcesNodeViewTimer;
    private Timer resourcesInstantVMViewTimer;
    private Timer resourcesRPSNodeViewTimer;
    private Timer resourcesASBUNodeViewTimer;
    private Timer resourcesPlanViewTimer;
    private Timer resourcesSiteViewTimer;
    private Timer resourcesJobStatusTimer;
    private Timer resourcesGatewayTimer;
    private Timer dashboardJobProgressTimer;
    private Timer dashboardRefreshTimer;
    private Timer dashboardGroupRefreshTimer;

    /**
     * Model ids are -1 for the root, 1 for resources and 2 for jobs; slot numbers passed to
     * addTimer count per model, so slots 0 to 2 are used in both children.
     */
    private final TimerModel rootTimerModel = new TimerModel(
	    -1, null);
    private final TimerModel resourcesTimerModel = new TimerModel(
	    1, null);
    private final TimerModel jobsTimerModel = new TimerModel(
	    2, null);

    private static TimerManager instance;

    /**
     * Creates the instance on the first call and links both child models under the root before
     * returning it, so the root already has its children when any caller receives it.
     */
    public static TimerManager getInstance() {
	if (instance == null) {
	    instance = new TimerManager();
	    instance.initializationTimer();
	}

	return instance;
    }

    public Timer getResourcesNodeViewTimer() {
	return resourcesNodeViewTimer;
    }

    public void setResourcesNodeViewTimer(Timer resourcesNodeViewTimer) {
	this.resourcesNodeViewTimer = resourcesNodeViewTimer;
	// Resources model slots run from 0 for the node view to 7 for the gateway timer, one slot per
	// setter.
	resourcesTimerModel.addTimer(
		0,
		this.resourcesNodeViewTimer);
    }

    public Timer getResourcesInstantVMViewTimer() {
	return resourcesInstantVMViewTimer;
    }

    public void setResourcesInstantVMViewTimer(Timer resourcesInstantVMViewTimer) {
	this.resourcesInstantVMViewTimer = resourcesInstantVMViewTimer;
	resourcesTimerModel.addTimer(
		1,
		this.resourcesInstantVMViewTimer);
    }

    public Timer getResourcesRPSNodeViewTimer() {
	return resourcesRPSNodeViewTimer;
    }

    public void setResourcesRPSNodeViewTimer(Timer resourcesRPSNodeViewTimer) {
	this.resourcesRPSNodeViewTimer = resourcesRPSNodeViewTimer;
	resourcesTimerModel.addTimer(
		2,
		this.resourcesRPSNodeViewTimer);
    }

    public Timer getResourcesASBUNodeViewTimer() {
	return resourcesASBUNodeViewTimer;
    }

    public void setResourcesASBUNodeViewTimer(Timer resourcesASBUNodeViewTimer) {
	this.resourcesASBUNodeViewTimer = resourcesASBUNodeViewTimer;
	resourcesTimerModel.addTimer(
		3,
		this.resourcesASBUNodeViewTimer);
    }

    public Timer getResourcesPlanViewTimer() {
	return resourcesPlanViewTimer;
    }

    public void setResourcesPlanViewTimer(Timer resourcesPlanViewTimer) {
	this.resourcesPlanViewTimer = resourcesPlanViewTimer;
	resourcesTimerModel.addTimer(
		4,
		this.resourcesPlanViewTimer);
    }

    public Timer getResourcesSiteViewTimer() {
	return resourcesSiteViewTimer;
    }

    public void setResourcesSiteViewTimer(Timer resourcesSiteViewTimer) {
	this.resourcesSiteViewTimer = resourcesSiteViewTimer;
	resourcesTimerModel.addTimer(
		5,
		this.resourcesSiteViewTimer);
    }

    public Timer getResourcesJobStatusTimer() {
	return resourcesJobStatusTimer;
    }

    public void setResourcesJobStatusTimer(Timer resourcesJobStatusTimer) {
	this.resourcesJobStatusTimer = resourcesJobStatusTimer;
	resourcesTimerModel.addTimer(
		6,
		this.resourcesJobStatusTimer);
    }

    public Timer getResourcesGatewayTimer() {
	return this.resourcesGatewayTimer;
    }

    public void setResourcesGatewayTimer(Timer resourcesGatewayTimer) {
	this.resourcesGatewayTimer = resourcesGatewayTimer;
	resourcesTimerModel.addTimer(
		7,
		this.resourcesGatewayTimer);
    }

    public Timer getDashboardJobProgressTimer() {
	return dashboardJobProgressTimer;
    }

    public void setDashboardJobProgressTimer(Timer dashboardJobProgressTimer) {
	this.dashboardJobProgressTimer = dashboardJobProgressTimer;
	// Dashboard timers go into the jobs model at slots 0 to 2.
	jobsTimerModel.addTimer(0,
		this.dashboardJobProgressTimer);
    }

    public Timer getDashboardRefreshTimer() {
	return dashboardRefreshTimer;
    }

    public void setDashboardRefreshTimer(Timer dashboardRefreshTimer) {
	this.dashboardRefreshTimer = dashboardRefreshTimer;
	jobsTimerModel.addTimer(1,
		this.dashboardRefreshTimer);
    }

    public Timer getDashboardGroupRefreshTimer() {
	return dashboardGroupRefreshTimer;
    }

    public void setDashboardGroupRefreshTimer(Timer dashboardGroupRefreshTimer) {
	this.dashboardGroupRefreshTimer = dashboardGroupRefreshTimer;
	jobsTimerModel.addTimer(2,
		this.dashboardGroupRefreshTimer);
    }

    public TimerModel getRootTimerModel() {
	return rootTimerModel;
    }

    /**
     * Runs only from getInstance, right after the instance is created.
     */
    private void initializationTimer() {
	rootTimerModel.addChild(resourcesTimerModel);
	rootTimerModel.addChild(jobsTimerModel);
    }
}
