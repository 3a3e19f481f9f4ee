/*
 * Carries the console's version, the files a gateway downloads, and three path strings, on top of
 * the return code and error message inherited from BaseResponse. With field access, JAXB writes
 * every field whether or not a setter exists, and leaves a null one out of the XML.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The console's version and what a gateway downloads to reach it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GetUpdateInfoResponse extends BaseResponse {

    private UDPVersion consoleVersion;
    /**
     * Starts empty and has no setter. Callers add entries to the list that getUpdateFiles returns,
     * which is this field itself, and field access lets JAXB bind it without a setter.
     */
    private List<UpdateDownloadFile> updateFiles = new ArrayList<UpdateDownloadFile>();
    private String gmPackagePath;
    private String updatePackagePath;
    private String pathOfInstallUpdatesExe;

    public GetUpdateInfoResponse() {
        super();
    }

    public UDPVersion getConsoleVersion() {
        return consoleVersion;
    }

    public void setConsoleVersion(UDPVersion consoleVersion) {
        this.consoleVersion = consoleVersion;
    }

    public List<UpdateDownloadFile> getUpdateFiles() {
        return updateFiles;
    }

    public String getGmPackagePath() {
        return gmPackagePath;
    }

    public void setGmPackagePath(String gmPackagePath) {
        this.gmPackagePath = gmPackagePath;
    }

    public String getUpdatePackagePath() {
        return updatePackagePath;
    }

    public void setUpdatePackagePath(String updatePackagePath) {
        this.updatePackagePath = updatePackagePath;
    }

    public String getPathOfInstallUpdatesExe() {
        return pathOfInstallUpdatesExe;
    }

    public void setPathOfInstallUpdatesExe(String pathOfInstallUpdatesExe) {
        this.pathOfInstallUpdatesExe = pathOfInstallUpdatesExe;
    }
}
