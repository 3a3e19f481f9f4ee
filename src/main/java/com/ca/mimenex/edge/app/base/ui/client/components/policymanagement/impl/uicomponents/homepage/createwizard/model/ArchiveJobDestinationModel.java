/*
 * Holds the destination settings of an archive job as entries in the inherited property map rather
 * than in Java fields. Each setter stores its value with set under a fixed string key, and the
 * matching getter reads that key back with get and casts it. String getters can return null for a
 * key that was never stored. The int getters cast to Integer and unbox, so their setter must run
 * first.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;

public class ArchiveJobDestinationModel extends MyModelData {

    /**
     * If get yields null because serverId was never set, the unboxing here throws
     * NullPointerException; the same holds for every int getter in this class.
     */
    public int getServerId() {
        return (Integer) get("serverId");
    }

    public void setServerId(int serverId) {
        set("serverId", serverId);
    }

    
    public String getDomainName() {
        return (String) get("domainName");
    }

    public void setDomainName(String domainName) {
        set("domainName", domainName);
    }

    
    public String getDestServerName() {
        return (String) get("destServerName");
    }

    public void setDestServerName(String destServerName) {
        set("destServerName", destServerName);
    }

    
    /**
     * Reads key groupName, so getGrpName and setGrpName share that key even though their names
     * differ.
     */
    public String getGrpName() {
        return (String) get("groupName");
    }

    public void setGrpName(String groupName) {
        set("groupName", groupName);
    }

    
    public String getMediaName() {
        return (String) get("mediaName");
    }

    public void setMediaName(String mediaName) {
        set("mediaName", mediaName);
    }
    
    public String getMediaPoolName() {
        return (String) get("mediaPoolName");
    }

    public void setMediaPoolName(String mediaName) {
        set("mediaPoolName", mediaName);
    }
    
    
    /**
     * Pairs with setMediaPoolPrefix; both use key mediaPoolPrefix.
     */
    public String getMediaPoolPrefixName() {
        return (String) get("mediaPoolPrefix");
    }

    public void setMediaPoolPrefix(String mediaName) {
        set("mediaPoolPrefix", mediaName);
    }
    
    public int getEnableMultiplexing() {
        return (Integer) get("enableMultiplexing");
    }

    public void setEnableMultiplexing(int enableMultiplexing) {
        set("enableMultiplexing", enableMultiplexing);
    }
    
    public int getGrpNumber() {
        return (Integer) get("groupNumber");
    }

    public void setGrpNumber(int groupNumber) {
        set("groupNumber", groupNumber);
    }


    /**
     * Stored under groupType, not mediaGroupType.
     */
    public int getMediaGroupType() {
        return (Integer) get("groupType");
    }

    public void setMediaGroupType(int groupType) {
        set("groupType", groupType);
    }
    
    public String getRegularType() {
        return (String) get("regularType");
    }

    public void setRegularType(String regularType) {
        set("regularType", regularType);
    }

    public int getMaxStreamNum() {
        return (Integer) get("maxStreamNum");
    }

    public void setMaxStreamNum(int maxStreamNum) {
        set("maxStreamNum", maxStreamNum);
    }
}
