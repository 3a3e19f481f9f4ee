/*
 * Holds five version numbers, marshalled by JAXB as elements named after the fields. It has no
 * comparison or parsing of its own, so code that orders versions must combine the parts itself.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A product version as the HTTP services carry it, all parts numeric.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UDPVersion {

    /**
     * All five are ints that default to 0, so a part missing from the XML reads as 0 rather than
     * as absent. A new UDPVersion() is 0.0.0, with update 0 and update build 0.
     */
    private int majorVersion;
    private int minorVersion;
    private int buildNumber;
    private int updateVersion;
    private int updateBuildNumber;

    public UDPVersion() {
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public int getUpdateBuildNumber() {
        return updateBuildNumber;
    }

    public void setUpdateBuildNumber(int updateBuildNumber) {
        this.updateBuildNumber = updateBuildNumber;
    }
}
