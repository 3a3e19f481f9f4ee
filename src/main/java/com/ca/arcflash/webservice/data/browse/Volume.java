/*
 * Describes one volume as flat bean state: names and a GUID, total and free size as longs, and
 * several int codes for type, file system, status and layout, each stored as given. No method
 * checks or links the fields, so nothing here keeps freeSize at or below size.
 */
package com.ca.arcflash.webservice.data.browse;

import java.io.Serializable;

public class Volume implements Serializable {
	private static final long serialVersionUID = 1L;

	private String datastore;
	private String displayName;
	/**
	 * Sizes are longs, so values above 2147483647, the int limit, fit; their unit is set by
	 * whoever fills the object.
	 */
	private long freeSize;
	private int fsType;
	private String guid;
	/**
	 * isDeduped and isShow are ints, not booleans, so their getters are getIsDeduped and
	 * getIsShow, and the bean properties are named isDeduped and isShow.
	 */
	private int isDeduped;
	/**
	 * A String, not a boolean, so it can be null, and its values are whatever text the readers
	 * agree on.
	 */
	private String isEmpty;
	private int isShow;
	private int layOut;
	private String msgID;
	private String name;
	private long size;
	private int status;
	private int subStatus;
	private int type;

	public String getDatastore() {
		return datastore;
	}

	public void setDatastore(String datastore) {
		this.datastore = datastore;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public long getFreeSize() {
		return freeSize;
	}

	public void setFreeSize(long freeSize) {
		this.freeSize = freeSize;
	}

	public int getFsType() {
		return fsType;
	}

	public void setFsType(int fsType) {
		this.fsType = fsType;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getIsDeduped() {
		return isDeduped;
	}

	public void setIsDeduped(int isDeduped) {
		this.isDeduped = isDeduped;
	}

	public String getIsEmpty() {
		return isEmpty;
	}

	public void setIsEmpty(String isEmpty) {
		this.isEmpty = isEmpty;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public int getLayOut() {
		return layOut;
	}

	public void setLayOut(int layOut) {
		this.layOut = layOut;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(int subStatus) {
		this.subStatus = subStatus;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
