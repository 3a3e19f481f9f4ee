/*
 * Copies entries from the APM log files into the activity log, tagging each one with the module
 * given at construction, and deletes each file afterwards whether or not reading it succeeded. run
 * asks ApmUtility for the file paths and hands each path to addUpdateLogs. That method reads the
 * file line by line, and parseUpdateLog fills the severity and message fields from each line.
 * Those two fields are scratch state that is overwritten for every line, so each line must be
 * parsed before its ActivityLog is built.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet;

import com.ca.mimenex.edge.app.base.webservice.IActivityLogService;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.d2dapm.ApmUtility;
import com.ca.mimenex.edge.app.base.webservice.log.ActivityLogServiceImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.List;

import org.apache.log4j.Logger;

public class APMActivityLogThread implements Runnable {
    
    private static Logger logger = Logger.getLogger(APMActivityLogThread.class);

    private Module module;
    private IActivityLogService activityLogService = new ActivityLogServiceImpl();
    /**
     * Set by parseUpdateLog for the current line and read right after by addUpdateLogs; between
     * lines it only holds the last parsed value.
     */
    private Severity severity;
    private String message;
    
    public APMActivityLogThread(Module appModule) {
        this.module = appModule;
    }
    
    @Override
    public void run() {
        logger.debug("APM activity log - begins ...");
        
        // Catching Throwable means an error from getLogFiles, or an Error raised while a file is
        // read, is only logged, and the files after that point are not processed.
        try {
            List<String> apmLogFiles = ApmUtility.getLogFiles();
            for (String file : apmLogFiles) {
                logger.debug("APM activity log - read logs from file " + file);

                addUpdateLogs(file);
            }
        } catch (Throwable e) {
            logger.error("APM activity log - add failed.", e);
        }

        logger.debug("APM activity log - end.");
    }

    private void addUpdateLogs(String path) {
        File file = new File(path);
        BufferedReader reader = null;
        try {
            // Java's UTF-16 decoder reads a byte-order mark if one is present and otherwise
            // assumes big-endian.
            reader = Files.newBufferedReader(FileSystems.getDefault().getPath(path), Charset.forName("UTF-16"));
            String line = reader.readLine();
            while (line != null) {
                // A line that fails to parse is skipped. If saving a line fails, the error is
                // logged and reading continues with the next line.
                if (parseUpdateLog(line)) {
                    ActivityLog log = new ActivityLog();
                    log.setSeverity(severity);
                    log.setModule(module);
                    log.setMessage(message);
    
                    try {
                        activityLogService.addLog(log);
                    } catch (Exception e) {
                        logger.error("APM activity log - save failed.", e);
                    }
                }
                
                line = reader.readLine();
            }
        } catch (Exception e) {
            logger.error("APM activity log - read logs from file failed, error message = " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            // Deletion runs in finally, so a file is removed even when reading failed partway, and
            // its unread lines are lost.
            if (file.exists()) {
                file.delete();
            }
        }
    }
    
    private boolean parseUpdateLog(String line) {
        // A limit of 16 yields at most 16 fields, and the last field keeps any further tabs; a
        // line with fewer than 15 tabs is rejected.
        String[] fields = line.split("\t", 16);
        if (fields.length != 16) {
            logger.error("APM activity log - parse line failed, cannot split line into 16 fields, value = " + line);
            return false;
        }
        
        try {
            int logLevel = Integer.parseInt(fields[5]);
            // The level maps by remainder: 3 gives Information, 4 gives Warning and 5 gives Error.
            // A negative level not divisible by three has a negative remainder and falls to Error.
            switch (logLevel % 3) {
            case 0:
                severity = Severity.Information;
                break;
            case 1:
                severity = Severity.Warning;
                break;
            default:
                severity = Severity.Error;
                break;
            }
    
            String[] messageArray = fields[15].split("$$$");
            // The cut length comes from the whole of field 15, not from the split piece. For
            // example, an 8-character field gives the first 5 characters of messageArray[0]. A cut
            // beyond that piece, or a field under three characters, throws, and the line is
            // rejected.
            message = messageArray[0].substring(0, fields[15].length() - 3);
        } catch (Exception e) {
            logger.error("APM activity log - parse line failed, error message = " + e.getMessage() 
                    + ", value = " + line);
            return false;
        }
        
        return true;
    }
}
