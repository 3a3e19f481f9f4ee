/*
 * Host model that adds host id, uuid, site name, a local-site flag and a display name to
 * RpsHostModel, each kept as a named property through the inherited set and get.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.ui.client.model.rps.RpsHostModel;

public class RpsHost4CpmModel extends RpsHostModel {

	private static final long serialVersionUID = 7478086593763035900L;
	
	public void setHostId(int hostId) {
		set("hostId", hostId);
	}
	
	public int getHostId() {
        // Falls back to 0 when hostId was never set.
        return get("hostId", 0);
    }
	
	public void setUuid(String uuid) {
		set("uuid", uuid);
	}
	
	public String getUuid() {
        return get("uuid");
    }
	
	public void setSiteName(String siteName) {
		set("siteName", siteName);
	}
	
	public String getSiteName() {
        return get("siteName");
    }
	
	public void setIsLocalSite(boolean isLocalSite) {
		set("isLocalSite", isLocalSite);
	}
	
	public boolean isLocalSite() {
        // The value is cast to Boolean and unboxed, so setIsLocalSite must be called first or this
        // throws NullPointerException.
        return (Boolean)get("isLocalSite");
    }
	
	public void setDisplayName(String displayName) {
		set("displayName", displayName);
	}
	
	public String getDisplayName() {
        return get("displayName");
    }

}
