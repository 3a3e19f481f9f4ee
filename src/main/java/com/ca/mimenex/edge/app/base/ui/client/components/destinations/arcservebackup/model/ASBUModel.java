/*
 * Holds the data of one row of the tape backup server views and has no logic of its own. Each
 * getter returns its field and each setter overwrites it, with no checks and no copying. The
 * treeLevel value tells a reader which group of fields matters. The children list links rows into
 * a tree, so a server row can hold its groups and a group can hold its media. Unset fields keep
 * Java defaults: zero for numbers, false for flags, and null for objects and strings, including
 * planCount.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerClass;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatus;

import java.util.List;

/**
 * One row of the tape backup server views: a server, a media group under it, a medium, a device,
 * or a name/value line of a detail tab. The tree level says which; each kind fills only its own
 * fields.
 */
public class ASBUModel {
	/**
	 * Null until set, so code that switches on it to pick a row kind must allow for null.
	 */
	private TreeLevel treeLevel;
	/**
	 * Null until set, so a leaf row may show either null or an empty list, and code that walks the
	 * tree must accept both.
	 */
	private List<ASBUModel> children;
	private String name;
	/**
	 * Like serverStatus, this stays null on any row where it was never set.
	 */
	private ASBUServerClass serverClass;
	private ASBUServerStatus serverStatus;
	private int serverId;
	private String serverName;
	private int domainId;
	private String domainName;
	private String siteName;
	/**
	 * A boxed Integer, unlike the other counts, so it stays null until set where the int fields
	 * read zero; unboxing it into an int while it is null throws NullPointerException.
	 */
	private Integer planCount;
	private String failMsg;
	private String groupId;
	/**
	 * The string groupId and the int groupNum are kept side by side, and neither is derived from
	 * the other here.
	 */
	private int groupNum;
	private String groupType;
	private int groupRegularType;
	private String mediaName;
	private String serialNo;
	private String slotName;
	private int slotFlag;
	private int slotType;
	private int magazineNo;
	private int tapeType;
	private long blockSize;
	private long created;
	private String densityCodeString;
	private long expirationDate;
	/**
	 * A flag kept apart from expirationDate; setting one never changes the other.
	 */
	private boolean expiration;
	private int formatCode;
	private long sequence;
	private long randomId;
	/**
	 * The accessors carry this spelling, isWirteProtected and setWirteProtected, so a rename has
	 * to move every caller with it.
	 */
	private boolean wirteProtected;
	/**
	 * The accessors are named getmBWritten and setmBWritten, with a lowercase m right after get
	 * and set.
	 */
	private long mBWritten;
	private long lastWriteTime;
	private String mediaPoolName;
	private int mediaStatusInPool;
	/**
	 * Held apart from expirationDate; the two may differ, and nothing here derives one from the
	 * other.
	 */
	private long expirationDateInPool;
	private String mediumTypeString;
	private String mediaDeviceNo;
	private String deviceType;
	private String driverName;
	private String logicDeviceNo;
	private int planIndex;
	private String planName;
	/**
	 * Together with columnValue, this holds the name and value text of a detail line as plain
	 * strings; nothing here formats them.
	 */
	private String columnName;
	private String columnValue;

	public TreeLevel getTreeLevel() {
		return treeLevel;
	}

	public void setTreeLevel(TreeLevel treeLevel) {
		this.treeLevel = treeLevel;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this row's children.
	 */
	public List<ASBUModel> getChildren() {
		return children;
	}

	/**
	 * Keeps the caller's list as it is, so later changes the caller makes to that list show up in
	 * the tree.
	 */
	public void setChildren(List<ASBUModel> children) {
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ASBUServerClass getServerClass() {
		return serverClass;
	}

	public void setServerClass(ASBUServerClass serverClass) {
		this.serverClass = serverClass;
	}

	public ASBUServerStatus getServerStatus() {
		return serverStatus;
	}

	public void setServerStatus(ASBUServerStatus serverStatus) {
		this.serverStatus = serverStatus;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getDomainId() {
		return domainId;
	}

	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * Returns null when setPlanCount was never called or was given null.
	 */
	public Integer getPlanCount() {
		return planCount;
	}

	public void setPlanCount(Integer planCount) {
		this.planCount = planCount;
	}

	public String getFailMsg() {
		return failMsg;
	}

	public void setFailMsg(String failMsg) {
		this.failMsg = failMsg;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getGroupNum() {
		return groupNum;
	}

	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public int getGroupRegularType() {
		return groupRegularType;
	}

	public void setGroupRegularType(int groupRegularType) {
		this.groupRegularType = groupRegularType;
	}

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSlotName() {
		return slotName;
	}

	public void setSlotName(String slotName) {
		this.slotName = slotName;
	}

	public int getSlotFlag() {
		return slotFlag;
	}

	public void setSlotFlag(int slotFlag) {
		this.slotFlag = slotFlag;
	}

	public int getSlotType() {
		return slotType;
	}

	public void setSlotType(int slotType) {
		this.slotType = slotType;
	}

	public int getMagazineNo() {
		return magazineNo;
	}

	public void setMagazineNo(int magazineNo) {
		this.magazineNo = magazineNo;
	}

	public int getTapeType() {
		return tapeType;
	}

	public void setTapeType(int tapeType) {
		this.tapeType = tapeType;
	}

	public long getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public String getDensityCodeString() {
		return densityCodeString;
	}

	public void setDensityCodeString(String densityCodeString) {
		this.densityCodeString = densityCodeString;
	}

	public long getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(long expirationDate) {
		this.expirationDate = expirationDate;
	}

	public boolean isExpiration() {
		return expiration;
	}

	public void setExpiration(boolean expiration) {
		this.expiration = expiration;
	}

	public int getFormatCode() {
		return formatCode;
	}

	public void setFormatCode(int formatCode) {
		this.formatCode = formatCode;
	}

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public long getRandomId() {
		return randomId;
	}

	public void setRandomId(long randomId) {
		this.randomId = randomId;
	}

	public boolean isWirteProtected() {
		return wirteProtected;
	}

	public void setWirteProtected(boolean wirteProtected) {
		this.wirteProtected = wirteProtected;
	}

	public long getmBWritten() {
		return mBWritten;
	}

	public void setmBWritten(long mBWritten) {
		this.mBWritten = mBWritten;
	}

	public long getLastWriteTime() {
		return lastWriteTime;
	}

	public void setLastWriteTime(long lastWriteTime) {
		this.lastWriteTime = lastWriteTime;
	}

	public String getMediaPoolName() {
		return mediaPoolName;
	}

	public void setMediaPoolName(String mediaPoolName) {
		this.mediaPoolName = mediaPoolName;
	}

	public int getMediaStatusInPool() {
		return mediaStatusInPool;
	}

	public void setMediaStatusInPool(int mediaStatusInPool) {
		this.mediaStatusInPool = mediaStatusInPool;
	}

	public long getExpirationDateInPool() {
		return expirationDateInPool;
	}

	public void setExpirationDateInPool(long expirationDateInPool) {
		this.expirationDateInPool = expirationDateInPool;
	}

	public String getMediumTypeString() {
		return mediumTypeString;
	}

	public void setMediumTypeString(String mediumTypeString) {
		this.mediumTypeString = mediumTypeString;
	}

	public String getMediaDeviceNo() {
		return mediaDeviceNo;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getLogicDeviceNo() {
		return logicDeviceNo;
	}

	public void setLogicDeviceNo(String logicDeviceNo) {
		this.logicDeviceNo = logicDeviceNo;
	}

	public int getPlanIndex() {
		return planIndex;
	}

	public String getPlanName() {
		return planName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}

}
