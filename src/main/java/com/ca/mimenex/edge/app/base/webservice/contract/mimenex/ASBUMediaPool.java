/*
 * Serializable settings of one pool in a media pool set: whether it is chosen, its pool type, an
 * int value, a usage mode code and a mux flag.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.io.Serializable;

/**
 * One retention pool (daily, weekly or monthly) of a media pool set.
 */
public class ASBUMediaPool implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean selected;
	private MediaPoolType type;
	/**
	 * An int whose unit is not set by this class; it reads 0 until set.
	 */
	private int value;
	private int mediaUsageMode;
	/**
	 * The field keeps its b prefix, so its accessors are isbMuxEnable and setbMuxEnable.
	 */
	private boolean bMuxEnable;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public MediaPoolType getType() {
		return type;
	}

	public void setType(MediaPoolType type) {
		this.type = type;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getMediaUsageMode() {
		return mediaUsageMode;
	}

	public void setMediaUsageMode(int mediaUsageMode) {
		this.mediaUsageMode = mediaUsageMode;
	}

	public boolean isbMuxEnable() {
		return bMuxEnable;
	}

	public void setbMuxEnable(boolean bMuxEnable) {
		this.bMuxEnable = bMuxEnable;
	}
}
