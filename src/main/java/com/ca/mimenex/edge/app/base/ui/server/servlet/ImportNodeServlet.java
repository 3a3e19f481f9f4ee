package com.ca.mimenex.edge.app.base.ui.server.servlet;

import com.ca.mimenex.edge.app.base.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

/**
 * Receives the file of nodes that the import dialog uploads (field "importNodeFile") and answers
 * the path it was saved under; the dialog hands that path to the node service's import.
 */
@MultipartConfig
public class ImportNodeServlet extends HttpServlet {

    /**
     * The session is checked before anything is read or written, so a post without a signed-in
     * session leaves no file behind.
     */
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        if (!CommonUtil.checkSession(req)) {
            resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }

        Part part = req.getPart("importNodeFile");
        if (part == null) {
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        // Each upload gets its own name in the report temp folder, so concurrent imports do not
        // overwrite each other. The file is left in place for the import to read.
        File file = File.createTempFile("import-", ".zip", new File(CommonUtil.getReportFileTempDir()));
        try (InputStream in = part.getInputStream()) {
            // createTempFile has already made the file empty. Without REPLACE_EXISTING, Files.copy
            // would throw FileAlreadyExistsException.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        // The dialog reads the body of the page the form was posted to.
        resp.setContentType("text/html; charset=UTF-8");
        resp.getWriter().write(file.getAbsolutePath());
    }
}
