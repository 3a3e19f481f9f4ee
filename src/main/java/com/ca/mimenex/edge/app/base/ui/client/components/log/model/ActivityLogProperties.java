/*
 * Describes how GXT reads ActivityLog records for grids and stores. GXT generates the
 * implementation of this PropertyAccess interface and matches each method name to an ActivityLog
 * bean property. id() supplies the store key. Each other method yields a ValueProvider, which a
 * column or field uses to read that property from a record.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.model;

import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.util.Date;

public interface ActivityLogProperties extends PropertyAccess<ActivityLog> {
    /**
     * The key provider gives each record a unique store key, so ActivityLog ids must not repeat
     * within one store.
     */
    ModelKeyProvider<ActivityLog> id();
    ValueProvider<ActivityLog, Severity> severity();
    ValueProvider<ActivityLog, java.util.Date> time();
    ValueProvider<ActivityLog, Module> module();
    ValueProvider<ActivityLog, String> nodeName();
    ValueProvider<ActivityLog, ActivityLog> targetNodeName();
    ValueProvider<ActivityLog, String> targetVMName();
    ValueProvider<ActivityLog, Long> jobId();
    ValueProvider<ActivityLog, Integer> jobType();
    ValueProvider<ActivityLog, String> message();
    ValueProvider<ActivityLog, LogProductType> productType();
    ValueProvider<ActivityLog, Integer> hostId();
    ValueProvider<ActivityLog, String> siteName();
}
