/*
 * Acts as the global bridge between chart script callbacks and Java objects. A static block builds
 * the export handler address and installs two window functions that call back into the static
 * handlers here. Click callbacks are routed by chart id to registered UIChart widgets. Export
 * callbacks are routed to a one-shot AsyncCallback that is stored under the chart id until the
 * result arrives.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper;

import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Manager the charts.
 */
public class ChartManager {
    private static UIConstants UISTRINGS = GWT.create(UIConstants.class);
    
    private static ChartManager instance = new ChartManager();

    private static int globalChartId = 0;
    
    private static String exportHandler;  
    
    static {
        // The maps are assigned here, although their declarations come later. Those declarations
        // have no initializers, so they do not reset the maps; adding an initializer would run
        // after this block and discard its work.
        chartIdMap = new HashMap<String, UIChart>();
        chartExportMap = new HashMap<String, AsyncCallback<String>>();  
        exportHandler = Window.Location.getHref();
        // When the page URL contains gwt.codesvr, only protocol and host are kept, so the exporter
        // is looked for at the server root.
        if (exportHandler.indexOf("gwt.codesvr") != -1) {
            exportHandler = Window.Location.getProtocol() + "//" + Window.Location.getHost();            
        }
        
        // remove parameter
        int index = exportHandler.indexOf("?EmbedInEdge");
        if (index != -1) {
            exportHandler = exportHandler.substring(0, index);
        }
        
        if (!exportHandler.endsWith("/")) {
            exportHandler = exportHandler + "/";
        }
        exportHandler = exportHandler + "FCExporter.jsp";
        
        registerChartScript();
    }

    /**
     * Installs global stubs on the window so that script code, such as the link attributes and
     * click listener in UIChart, can reach the static Java handlers with window as the this
     * context.
     */
    private static native void registerChartScript() /*-{
        $wnd.onChartClickedStub = function(chartId, seriesIndex, index)
        {
            // For the chart script call back, the 'this' context should be reset to window object.
            @com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper.ChartManager::onChartClicked(Ljava/lang/String;II)(chartId, seriesIndex, index);
        };
        
        $wnd.onChartExportedStub = function(statusCode, statusMessage, fileName, domId)
        {
            @com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper.ChartManager::onChartExported(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)(statusCode, statusMessage, fileName, domId);
        };
    }-*/;

    protected static void onChartClicked(String chartId, int seriesIndex, int dataPointIndex)
    {
        // Clicks for chart ids that are not registered, such as detached charts, are ignored.
        if (chartIdMap.containsKey(chartId))
        {
            chartIdMap.get(chartId).onChartClicked(seriesIndex, dataPointIndex);
        }
    }

    protected static void onChartExported(String statusCode, String statusMessage, String fileName, String domId)
    {
        // The domId must equal the chart id passed to setExporting; unknown ids are ignored.
        if (!chartExportMap.containsKey(domId))
        {
            return;
        }

        AsyncCallback<String> callback = chartExportMap.get(domId);

        if (callback != null)
        {
            // Only status 1 counts as success. The file name is trimmed to the part after its last
            // slash, so a/b/c.png becomes c.png. Any other status reports a BusinessLogicException
            // that carries the localized failure text.
            if (statusCode.equals("1"))
            {
                int index = fileName.lastIndexOf("/");
                if(index != -1) fileName = fileName.substring(index + 1);
                callback.onSuccess(fileName);
            }
            else
            {
            	BusinessLogicException blException = new BusinessLogicException();
            	blException.setDisplayMessage(UISTRINGS.exportChartFail());
                callback.onFailure(blException);
            }
        }

        // The entry is removed even when its callback is null, which clears isExporting so that a
        // later export can start.
        chartExportMap.remove(domId);
    }

	/**
	 * Ids run chart_1, chart_2 and so on, and the counter is never reset, so ids are unique for
	 * the life of the page.
	 */
	public static synchronized String newChartId() {
		globalChartId ++;
		return "chart_" + globalChartId;
	}

    private static Map<String, UIChart> chartIdMap;


    private static Map<String, AsyncCallback<String>> chartExportMap;

    public static ChartManager getInstance()
    {
        return instance;
    }

    private ChartManager()
    {
    }   

    public void register(String chartId, UIChart chart)
    {
        // May two charts have same id?
        if (!chartIdMap.containsKey(chartId))
        {
            chartIdMap.put(chartId, chart);
        }
    }

    public void unregister(String chartId, UIChart chart)
    {
        // Removes whatever chart is stored under the id; the chart argument is not compared.
        if (chartIdMap.containsKey(chartId))
        {
            chartIdMap.remove(chartId);
        }
    }

    public static String getExportHandler()
    {
        return exportHandler;
    }

    public boolean isExporting(String chartId)
    {
        return chartExportMap.containsKey(chartId);
    }

    public void setExporting(String chartId, AsyncCallback<String> callback)
    {
        chartExportMap.put(chartId, callback);
    }
}
