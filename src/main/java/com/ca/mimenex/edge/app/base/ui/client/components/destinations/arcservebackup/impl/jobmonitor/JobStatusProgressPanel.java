/*
 * Shows one progress container per running job and keeps that set in step with the server by
 * polling. init stores the node's monitor list and identity, and refreshUIByTime then sends the
 * node UUIDs to findRemoteJobMonitor. Each reply creates containers for new jobs, refreshes the
 * ones already shown and removes those the server no longer reports. barMap, keyed by job id
 * joined with node name, is the state that links these steps. The next poll is queued only from
 * the reply callback, and onDetach cancels the timer.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.jobmonitor;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.ASBUJobMonitorModel;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Timer;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * containing every job's progress, when auto refresh the progress UI it will create or remove a job's progress UI.
 */
public class JobStatusProgressPanel extends Composite implements ClickHandler{
    
    private int serverId;
    
    private int nodeId;
    
    private String hostname;
    
    private String nodeTypeName;
    /**
     * Copied into each container when it is created, so setJobId affects only containers made
     * afterwards.
     */
    public long jobId;
    private AutoHeightLayout verticalContainer = new AutoHeightLayout(new Margins(5, 5, 5, 0));
    
    /**
     * One entry per shown job, keyed by the job id followed by the node name; for example, job 12
     * on node "srv1" gives "12srv1". Both removal steps build keys the same way.
     */
    private Map<String, JobStatusProgressContainer> barMap = new HashMap<String, JobStatusProgressContainer>();
    private JobHistoryServiceAsync service = GWT.create(JobHistoryService.class);
    protected Timer progressBarTimer;
    private List<FlashJobMonitor> modelList;
    private List<FlashJobMonitor> tempList;
    /**
     * Holds the last non-empty reply, or null after an empty reply or an empty model list;
     * removeProgressOrDetail prunes it in place.
     */
    private List<FlashJobMonitor> retainDataList;      //variable to save data which UI retain
    
    public JobStatusProgressPanel() {
        initWidget(verticalContainer.asWidget());
        // Each tick polls again and asks for a 3000 ms delay before the following tick; the tick
        // itself is queued only by a reply callback.
        progressBarTimer = new Timer() {
            @Override
            public void run() {
            	refreshUIByTime(3000);
            }
        };
    }
    
    public void init(List<FlashJobMonitor> modelList, int serverId, int nodeId, String hostname, String nodeTypeName) {
        this.serverId = serverId;
        this.nodeId = nodeId;
        this.hostname = hostname;
        this.nodeTypeName = nodeTypeName;
        this.modelList = modelList;
        // Drops any queued tick; the caller starts polling again through refreshUIByTime.
        progressBarTimer.cancel();
    }
    
    /**
     * refresh the progress UI by time
     */
    public void refreshUIByTime(int timerScheduleMillis) {
        // With no monitors no request is sent and no tick is queued, so polling stops until
        // refreshUIByTime is called again with a non-empty list.
        if(listSizeLargeZero(modelList)) {
        	updateOrCreateProgressPanel(timerScheduleMillis);
        } else {
        	retainDataList = null;
        }
    }
    
    public void updateOrCreateProgressPanel(final int timerScheduleMillis) {
        JobMonitorModel parameter = new ASBUJobMonitorModel();
        tempList = modelList;
        if (listSizeLargeZero(tempList)) {
            List<String> nodeUUIDs = new ArrayList<String>();
            for(FlashJobMonitor model : tempList) {
            	// Every element of the model list must be a JobMonitorModel, or this cast throws
            	// ClassCastException.
            	JobMonitorModel jobMonitorModel = (JobMonitorModel) model;
                nodeUUIDs.add(jobMonitorModel.getNodeUUID());
            }
            parameter.setNodeUUIDs(nodeUUIDs);
        }
        parameter.setServerId(serverId);
        parameter.setNodeId(nodeId);
        // Same job type that JobStatusView uses in its own request.
        parameter.setJobType(71l);
        
        service.findRemoteJobMonitor(parameter, new BaseAsyncCallback<List<FlashJobMonitor>>() {
            @Override
            public void onSuccess(List<FlashJobMonitor> result) {
                super.onSuccess(result);
                // The reply is applied before it becomes retainDataList, so new containers already
                // exist when the stale-key pass runs.
                if (listSizeLargeZero(result)) {
                	retainProgress(result);
                	retainDataList = result;
                } else {
                	retainDataList = null;
                }
                
                // Both branches decide the same way: when jobs came back, keys are pruned one by
                // one; otherwise every container is cleared.
                if (listSizeLargeZero(modelList)) {
                	if (listSizeLargeZero(retainDataList)) {
                		removeProgressOrDetail();
                	} else {
                		removeAllProgressAndDetail();
                	}
                } else {
                	if (listSizeLargeZero(retainDataList)) {
                		removeProgressOrDetail();
                	} else {
                		removeAllProgressAndDetail();
                	}
                }
                
            	// The next poll is scheduled only after the reply arrives, so requests never
            	// overlap; a reply after onDetach does not restart the timer.
            	if (isAttached())
            		progressBarTimer.schedule(timerScheduleMillis);  //schedule the next auto refresh
            }

            @Override
            public void onFailure(Throwable caught) {
                // A failed request keeps the polling chain alive with the same delay.
                super.onFailure(caught);
            	if (isAttached())
            		progressBarTimer.schedule(timerScheduleMillis);  //schedule the next auto refresh
            }
        });
    }
    
    public void onClick(ClickEvent event) {
    }
    
    /**
     * create a progress container for the job and add it to the panel
     * @param jobMonitorKey
     * @param model
     */
    private void setupRegularJobPanel(String jobMonitorKey, FlashJobMonitor model) {
        JobMonitorModel jobMM = (JobMonitorModel) model;
        // Monitors without a positive job id get no container and no barMap entry.
        if (null != jobMM && jobMM.getJobId() > 0) {
            VerticalLayoutContainer container = new VerticalLayoutContainer();
            container.setBorders(true);
            JobStatusProgressContainer progressContainer = new JobStatusProgressContainer(jobMM, jobId, 
            		container, serverId, nodeId, hostname, nodeTypeName);
            // Storing the key means later polls refresh this container instead of creating another
            // one.
            barMap.put(jobMonitorKey, progressContainer);
            verticalContainer.addWidget(container);
            verticalContainer.doLayout();
        }
    }

    @Override
    protected void onAttach() {
        super.onAttach();
    }

    @Override
    protected void onDetach() {
        // Cancelling drops any queued tick; together with the isAttached checks in the callbacks,
        // this ends polling.
        progressBarTimer.cancel();
        
        super.onDetach();
    }

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}
	

    /**
     * True only for a non-null list with at least one element.
     */
    private boolean listSizeLargeZero(List list) {
    	boolean flag = false;
    	if (null != list && list.size() > 0) {
    		flag = true;
    	}
    	
    	return flag;
    }
    
    /**
     * create a progress panel for each new job and refresh the panels of the jobs already shown
     * @param retainList
     */
    private void retainProgress(final List<FlashJobMonitor> retainList) {
    	// Each element is cast to JobMonitorModel. For a key already in barMap, its progress panel
    	// and detail window are refreshed in place.
    	for(FlashJobMonitor model : retainList) {
    		JobMonitorModel jobMM = (JobMonitorModel)model;
            String jobMonitorKey = jobMM.getJobId() + jobMM.getNodeName();
            if (!barMap.containsKey(jobMonitorKey)) {
                setupRegularJobPanel(jobMonitorKey, model);
            } else {
        		JobMonitorModel jmm = (JobMonitorModel)model;
        		JobStatusProgressContainer progressContainer = barMap.get(jobMonitorKey);
        		progressContainer.freshProgressPanel(jmm);
            	progressContainer.freshDetailWindow(jmm);
            }
    	}
    }
    
    /**
     * remove progress UI or detail window of the jobs which are not in the returned data
     */
    private void removeProgressOrDetail() {
    	//first remove data not job
    	if (null != retainDataList) {
    		// Walks backward so that removing index i does not shift entries not yet visited; this
    		// changes the reply list itself.
    		for (int i = retainDataList.size()-1; i>=0; i--) {
    			FlashJobMonitor model = retainDataList.get(i);
    			if (null != model && model.getJobId() < 1) {
    				retainDataList.remove(i);
    			}
    		}
    	}
    	
		// remove the UI not contain in return data
		for(Iterator<String> keyIterator = barMap.keySet().iterator(); keyIterator.hasNext();) {
			String jobMonitorKey = keyIterator.next();
			// flag stays true when no retained job builds the same id+node key, which marks the
			// container for removal.
			boolean flag = true;
			if (null != retainDataList) {
				for(FlashJobMonitor model : retainDataList) {
		    		JobMonitorModel jobMM = (JobMonitorModel)model;
		            String key = jobMM.getJobId() + jobMM.getNodeName();
		            if (jobMonitorKey.equals(key)) {
		            	flag = false;
		            	break;
		            }
		    	}
			}
			
			if (flag) {
				JobStatusProgressContainer progressContainer = barMap.get(jobMonitorKey);
				if (null != progressContainer) {
	        		progressContainer.clearProgressOrDetailWindow(jobMonitorKey);
	        		verticalContainer.removeWidget(progressContainer);
				}
				
				// Removing through the iterator avoids a ConcurrentModificationException while the
				// key set is being walked.
				keyIterator.remove();
			}
		}
    }
    
    private void removeAllProgressAndDetail() {
        if (barMap != null && !barMap.isEmpty()) {
        	Iterator iter = barMap.entrySet().iterator(); 
        	while (iter.hasNext()) { 
        		Map.Entry entry = (Map.Entry) iter.next(); 
        		JobStatusProgressContainer progressContainer = (JobStatusProgressContainer)entry.getValue();
        		String jobMonitorKey = (String) entry.getKey();
        		// An entry with a null container or an empty key is skipped here, but it is still
        		// dropped when the map is replaced below.
        		if (null != progressContainer && !Util.isEmptyString(jobMonitorKey)) {
        			progressContainer.clearProgressOrDetailWindow(jobMonitorKey);
        			verticalContainer.removeWidget(progressContainer);
        		}
        	}
        }
        
        // Replacing the map after the loop empties it without changing the map during iteration.
        barMap = new HashMap<String, JobStatusProgressContainer>();
    }
}
