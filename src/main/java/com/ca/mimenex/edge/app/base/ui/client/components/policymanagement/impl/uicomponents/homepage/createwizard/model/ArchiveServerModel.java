/*
 * Stores a server's name, IP, user name, password and agent node list in the inherited property
 * map under the keys serverName, serverIP, userName, userPassword and agentNodes, and each getter
 * casts what get returns.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;

import java.util.List;

public class ArchiveServerModel extends MyModelData {

    public String getUDPServerName() {
        return (String) get("serverName");
    }

    public void setUDPServerName(String serverName) {
        set("serverName", serverName);
    }
    
    public String getUDPServerIP() {
        return (String) get("serverIP");
    }

    public void setUDPServerIP(String serverIP) {
        set("serverIP", serverIP);
    }
    
    public String getUDPUserName() {
        return (String) get("userName");
    }

    public void setUDPUserName(String userName) {
        set("userName", userName);
    }   
    
    public String getUDPUserPassword() {
        return (String) get("userPassword");
    }

    public void setUDPUserPassword(String userPassword) {
        set("userPassword", userPassword);
    }  
    
    /**
     * The cast to List<ArchiveServerUDPAgent> is unchecked, so element types are not verified
     * here; a wrongly typed element fails only when it is read as an agent.
     */
    public List<ArchiveServerUDPAgent> getUDPAgentNodes() {
        return (List<ArchiveServerUDPAgent>) get("agentNodes");
    }

    public void setUDPAgentNodes(List<ArchiveServerUDPAgent> agentNodes) {
        set("agentNodes", agentNodes);
    }  
    
}
