/*
 * Holds a single factory instance that wraps a Chart from ChartFactory in a UIChart widget. The
 * one-argument create passes ChartFactory's result straight to the UIChart constructor. The
 * two-argument create returns null when ChartFactory returns no chart for the type and config, so
 * callers of that form must check for null.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper;

import com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper.Chart;
import com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper.ChartFactory;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartType;

public class UIChartFactory {

    private static UIChartFactory instance = new UIChartFactory();
    
    private UIChartFactory() {
    }
    
    public static UIChartFactory getInstance() {
        return instance;
    }
    
    public UIChart create(ChartType type) {
    	Chart chart = ChartFactory.getInstance().create(type);
        return new UIChart(chart);
    }
    
    public UIChart create(ChartType type, ChartConfig config) {
    	Chart chart = ChartFactory.getInstance().create(type, config);
    	return chart == null ? null : new UIChart(chart);
    }
}
