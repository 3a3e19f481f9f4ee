/*
 * Holds three display preferences of the console: whether the node delete configuration UI is
 * shown, plus two free-text values. They are stored and read as given.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class EdgePreferenceConfigInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A new instance holds false, so the UI stays hidden unless the flag is set explicitly.
	 */
	private boolean showNodeDeleteConfigureUI;
	/**
	 * Kept as text exactly as set; nothing here parses it.
	 */
	private String socialNetworking;
	private String videoTag;

	public boolean isShowNodeDeleteConfigureUI() {
		return showNodeDeleteConfigureUI;
	}

	public void setShowNodeDeleteConfigureUI(boolean showNodeDeleteConfigureUI) {
		this.showNodeDeleteConfigureUI = showNodeDeleteConfigureUI;
	}

	public String getSocialNetworking() {
		return socialNetworking;
	}

	public void setSocialNetworking(String socialNetworking) {
		this.socialNetworking = socialNetworking;
	}

	public String getVideoTag() {
		return videoTag;
	}

	public void setVideoTag(String videoTag) {
		this.videoTag = videoTag;
	}
}
