/*
 * Serves downloads over POST. It sends either a ZIP or node export file taken from the report temp
 * folder, or a CSV of host nodes built from request filters and the session's web service client.
 * doPost checks the session first, then picks a branch from the downloadType parameter. The file
 * branch checks the requested name against the temp folder with isOperableFile and deletes the
 * file after sending it. The CSV branch writes a UTF-8 BOM and then the content. writeToClient
 * copies a stream to the response and closes both streams, so it must be the last write of a
 * request.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.common.CsvBuilder;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.exportimport.ExportNodeMonitor;
import com.ca.mimenex.edge.app.base.ui.server.webservice.WebServiceClientCache;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.mimenex.edge.app.base.webservice.contract.node.CSVObject;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ExportNode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ExportServlet extends HttpServlet {

    private static Logger logger = Logger.getLogger(ExportServlet.class);

    /**
     * @see HttpServlet#doPost(HttpServletRequest req,
     *      HttpServletResponse resp)
     */
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

        // A request without a valid session is redirected to the site root and gets no content;
        // the empty Exception is created only so its stack trace is logged.
        if (!CommonUtil.checkSession(req)) {
            Exception e = new Exception();
            logger.error("Not logged in.", e);
            resp.sendRedirect("/");
            return;
        }

        // Only these two downloadType values read a file from disk; any other value, or none,
        // falls through to the CSV export.
        if ((req.getParameter("downloadType") != null) && ((req.getParameter("downloadType").equals(
                "logExportZipFile")) || req.getParameter("downloadType").equals(ExportNodeMonitor.NODE_EXPORT_TYPE))) {
            downLoadFile(req, resp);
            return;
        }

        String content = getCsvContent(req);

        String filename = req.getParameter("fileName");

        resp.setContentType("text/comma-separated-values; charset=UTF-8");
        resp.setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\"");
        // The length counts the 3-byte BOM plus one byte per character, which matches ISO-8859-1
        // encoding below for text within that charset. For example, 100 characters give 103.
        resp.setContentLength(content != null && !content.isEmpty() ? content.length() + 3 : 3);

        // Headers are sent even without content; the BOM and content are written only when present
        if (content != null && !content.isEmpty()) {
            // UTF-8 BOM
            resp.getOutputStream().write(new byte[] { (byte)0xEF, (byte)0xBB, (byte)0xBF });
            ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes("iso-8859-1"));
            // writeToClient closes the response stream, so nothing can be written after this call.
            writeToClient(inputStream, resp.getOutputStream());
        }
    }

    /**
     * Accepts only a non-directory file whose canonical path lies inside the canonical operable
     * folder. Canonical paths resolve '..' segments and symbolic links before the prefix test.
     */
    private boolean isOperableFile(File operableFolder, File file) {
        if (operableFolder == null) {
            return false;
        }

        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            return false;
        }

        try {
            String operablePath = operableFolder.getCanonicalPath();
            // The trailing separator keeps out a sibling that shares a prefix: with folder
            // /tmp/rep, /tmp/report/a.zip fails because it does not start with /tmp/rep/.
            if (!operablePath.endsWith(File.separator)) {
                operablePath += File.separator;
            }

            if (file.getCanonicalPath().startsWith(operablePath)) {
                return true;
            }

            return false;
        } catch (IOException e) {
            logger.error("Error getting canonical path.", e);
            return false;
        }
    }

    private void downLoadFile(HttpServletRequest req, HttpServletResponse resp) {
        // The finally block deletes downloadFile whenever it is non-null, so it must stay null
        // until a file is both resolved and allowed.
        File downloadFile = null;

        try {
            String fileName = req.getParameter("fileName");

            File userDirPath = new File(CommonUtil.getReportFileTempDir());

            // A null fileName makes this constructor throw. The catch logs it while downloadFile
            // is still null, so nothing is deleted.
            downloadFile = new File(userDirPath, fileName);

            if (!isOperableFile(userDirPath, downloadFile)) {
                logger.error(this.getClass().getSimpleName() + ": Attempt to operate unoperable file: '"
                        + downloadFile.getCanonicalPath() + "', " + "operable folder is '"
                        + userDirPath.getCanonicalPath() + "'");

                // Clearing the reference stops the finally block from deleting a file outside the
                // temp folder.
                downloadFile = null;
                return;
            }

            InputStream inputStream = new FileInputStream(downloadFile);

            // Served files are one-shot: once the check passes, the file is deleted in finally
            // after streaming, or after a failure.
            resp.setContentType("application/zip");
            resp.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
            writeToClient(inputStream, resp.getOutputStream());

        } catch (Exception e) {
            logger.error("ExportServlet.downLoadFile() failed", e);
        } finally {
            if (downloadFile != null) {
                if (!downloadFile.delete()) {
                    logger.error("ExportServlet.downLoadFile() failed to delete log export file!");
                }
            }
        }

    }

    private void writeToClient(InputStream inputStream, OutputStream outputStream) throws IOException {

        try {
            // Copies in 8192-byte chunks and flushes each one, so data reaches the client as it is
            // read.
            byte[] data = new byte[8192];
            int size = 0;

            size = inputStream.read(data);
            while (size != -1) {
                outputStream.write(data, 0, size);
                outputStream.flush();

                size = inputStream.read(data);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }

    }

    private String getCsvContent(HttpServletRequest req) {
        int groupType;
        int groupId;
        EdgeNodeFilter filter;

        try {
            // A missing or non-numeric parameter throws NumberFormatException. The method then
            // returns null, and doPost sends no body.
            groupType = Integer.parseInt(req.getParameter("groupType"));
            groupId = Integer.parseInt(req.getParameter("groupId"));
            filter = new EdgeNodeFilter();
            filter.setJobStatusBitmap(Integer.valueOf(req.getParameter("jobStatusBitmap")));
            filter.setApplicationBitmap(Integer.valueOf(req.getParameter("applicationBitmap")));
            filter.setProtectionTypeBitmap(Integer.valueOf(req.getParameter("protectionTypeBitmap")));
            filter.setNodeStatusBitmap(Integer.valueOf(req.getParameter("nodeStatusBitmap")));
            filter.setOsBitmap(Integer.valueOf(req.getParameter("osBitmap")));
            filter.setRemoteDeployBitmap(Integer.valueOf(req.getParameter("remoteDeployBitmap")));
            filter.setHostTypeBitmap(Integer.valueOf(req.getParameter("hostTypeBitmap")));
            filter.setNotnullfieldBitmap(Integer.valueOf(req.getParameter("notnullfieldBitmap")));
            filter.setNodeName(req.getParameter("nodeName"));
        } catch (Exception e) {
            logger.error("ExportServlet.getCsvContent(HttpServletRequest) get filter from parameters failed.", e);
            return null;
        }

        // The CSV needs a session with a username attribute and a client cache of the right type;
        // if either is missing, the method returns null.
        HttpSession session = req.getSession();

        if (session == null || session.getAttribute(SessionConstants.SERVICE_USERNAME) == null) {
            logger.info("ExportServlet.getCsvContent(HttpServletRequest) cannot find username in session.");
            return null;
        }

        Object clientObj = session.getAttribute(SessionConstants.SERVICE_CLIENT);

        if (!(clientObj instanceof WebServiceClientCache)) {
            logger.error("ExportServlet.getCsvContent(HttpServletRequest) "
                    + "service client object in session is not of type WebServiceClientCache.");
            return null;
        }

        BaseWebServiceClientProxy proxy;
        try {
            // A failed lookup is logged without its exception and returns null.
            proxy = ((WebServiceClientCache)clientObj).getWebServiceClient(IEdgeService.class);
        } catch (Exception e) {
            logger.error("ExportServlet.getCsvContent(HttpServletRequest) "
                    + "cannot get client proxy with IEdgeService type.");
            return null;
        }

        CsvBuilder builder = new CsvBuilder();
        try {
            // Only EdgeServiceFault is caught here; other runtime exceptions from the service call
            // propagate out of doPost.
            CSVObject<ExportNode> csvObject = ((IEdgeService)proxy.getService()).getHostNodeCSVObject(groupId,
                    groupType, filter);
            builder.setHeaders(csvObject.getHeaders());

            for (ExportNode node : csvObject.getCSVNodes()) {
                // Each node becomes one CSV row. The fourth value is always the constant string
                // true rather than a node field.
                builder.addLine(node.getNodeName(), node.getUsername(), node.getPassword(), Boolean.TRUE.toString(),
                        node.getNodeDescription(), node.getHostName(), node.getIpAddress(), node.getOsDesc(),
                        node.getOsType(), node.getAppStatus(), node.getServerPrincipalName(), node.getHostType(),
                        node.getTimezone(), node.getProtectionType(), node.getMachineType(), node.getVmName(),
                        node.getVmInstanceUUID(), node.getVmStatus(), node.getVmHost(), node.getVmGuestOS(),
                        node.getVmXPath(), node.getVmUUID(), node.getHypervisorHostName(), node.getHypervisorUsername(),
                        node.getHypervisorPassword(), node.getHypervisorProtocol(), node.getHypervisorPort(),
                        node.getHypervisorServerType(), node.getHypervisorSocketCount(), node.getHypervisorEssential(),
                        node.getHypervisorVisible(), node.getPort(), node.getProtocol());
            }
        } catch (EdgeServiceFault e) {
            logger.error("ExportServlet.getCsvContent(HttpServletRequest) get node list failed.", e);
            return null;
        }

        // Returns the builder's full CSV text, which doPost encodes as ISO-8859-1 bytes after the
        // BOM.
        return builder.getCsv();
    }
}
