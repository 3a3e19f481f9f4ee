/*
 * Extends FileModel and adds volume details under further keys in the same property map. Its
 * constructor marks the item as a volume, so isVolume() on a new VolumeModel returns true rather
 * than null. Only getIsEmpty fills in a default; the other getters added here return null until
 * set.
 */
package com.ca.arcflash.ui.client.model;

/**
 * A volume of a browsed machine, listed among the file items.
 */
public class VolumeModel extends FileModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Calls setIsVolume(true), so code that tells volumes from files by isVolume() sees this item
	 * as a volume; a later setIsVolume(false) would overwrite it.
	 */
	public VolumeModel() {
		setIsVolume(true);
	}

	public String getGUID() {
		return get("GUID");
	}

	public void setGUID(String GUID) {
		set("GUID", GUID);
	}

	public String getDisplayName() {
		return get("displayName");
	}

	public void setDisplayName(String displayName) {
		set("displayName", displayName);
	}

	public Long getTotalSize() {
		return get("totalSize");
	}

	public void setTotalSize(Long totalSize) {
		set("totalSize", totalSize);
	}

	public Long getFreeSize() {
		return get("freeSize");
	}

	public void setFreeSize(Long freeSize) {
		set("freeSize", freeSize);
	}

	public Integer getLayout() {
		return get("layout");
	}

	public void setLayout(Integer layout) {
		set("layout", layout);
	}

	public Integer getFileSysType() {
		return get("fileSysType");
	}

	public void setFileSysType(Integer fileSysType) {
		set("fileSysType", fileSysType);
	}

	public Integer getStatus() {
		return get("status");
	}

	public void setStatus(Integer status) {
		set("status", status);
	}

	public Integer getSubStatus() {
		return get("subStatus");
	}

	public void setSubStatus(Integer subStatus) {
		set("subStatus", subStatus);
	}

	/**
	 * isShow and isdeduped are Integer values, not Boolean, and are null when unset.
	 */
	public Integer getIsShow() {
		return get("isShow");
	}

	public void setIsShow(Integer isShow) {
		set("isShow", isShow);
	}

	public String getMsgID() {
		return get("msgID");
	}

	public void setMsgID(String msgID) {
		set("msgID", msgID);
	}

	public Integer getIsdeduped() {
		return get("isdeduped");
	}

	public void setIsdeduped(Integer isdeduped) {
		set("isdeduped", isdeduped);
	}

	public String getDataStore() {
		return get("dataStore");
	}

	public void setDataStore(String dataStore) {
		set("dataStore", dataStore);
	}

	/**
	 * Unset gives false, so an item whose emptiness was never reported reads as not empty.
	 */
	public boolean getIsEmpty() {
		Boolean value = get("isEmpty");
		return value == null ? false : value;
	}

	public void setIsEmpty(boolean isEmpty) {
		set("isEmpty", isEmpty);
	}
}
