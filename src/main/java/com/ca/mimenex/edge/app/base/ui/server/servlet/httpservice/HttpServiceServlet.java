/*
 * Dispatches gateway HTTP calls. It reads the whole body as text, picks a handler from a fixed
 * table by the Action parameter, and passes the handler the body and where the request arrived.
 * The returned BaseResponse is written back as XML. An unknown action gets 404 and a handler
 * failure gets 500, each with a short message and no XML body.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice;

import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.BaseResponse;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.handlers.GetUpdateInfoHandler;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.handlers.ReportGatewayUpdateStatusHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXB;

import org.apache.log4j.Logger;

/**
 * The HTTP services that gateways call: a request names its action in the "Action" parameter
 * and carries its XML in the body; the handler's response goes back as XML.
 */
public class HttpServiceServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(HttpServiceServlet.class);

    /**
     * Filled once by the static block and only read afterwards. Each handler instance serves every
     * request, concurrently, so a handler must not keep per-request state in its fields.
     */
    private static final Map<String, IActionHandler> handlers = new HashMap<String, IActionHandler>();

    static {
        handlers.put("GetUpdateInfo", new GetUpdateInfoHandler());
        handlers.put("ReportUpdateStatus", new ReportGatewayUpdateStatusHandler());
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The body is read first: asking for a parameter of a form-encoded post would consume it.
        StringWriter requestData = new StringWriter();
        char[] buffer = new char[4096];
        // Reads 4096 characters at a time until end of stream. An empty body yields an empty
        // string, which is still handed to the handler.
        for (int n; (n = request.getReader().read(buffer)) != -1;) {
            requestData.write(buffer, 0, n);
        }

        String action = request.getParameter("Action");
        IActionHandler handler = action == null ? null : handlers.get(action);
        if (handler == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "Unknown action: '" + action + "'.");
            return;
        }

        BaseResponse result;
        try {
            // getSession() creates a session if the caller has none. The scheme, server name and
            // port are the ones this request arrived on.
            HttpConnectionInfo connInfo = new HttpConnectionInfo(request.getSession(), request.getScheme(),
                    request.getServerName(), request.getServerPort());
            result = handler.handle(connInfo, requestData.toString());
        } catch (Exception e) {
            logger.error("HTTP service action '" + action + "' failed.", e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Error processing action '" + action + "'.");
            return;
        }

        // The content type with its charset is set before getWriter is first called, so the writer
        // encodes in UTF-8.
        response.setContentType("text/xml; charset=UTF-8");
        JAXB.marshal(result, response.getWriter());
    }
}
