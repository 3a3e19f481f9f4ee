/*
 * Tags ActivityLog for GXT BeanModel generation, so its getters can act as model data.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.model;

import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.extjs.gxt.ui.client.data.BeanModelMarker;

@BeanModelMarker.BEAN(ActivityLog.class)
public interface LogModelData extends BeanModelMarker{

}
