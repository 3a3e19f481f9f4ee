/*
 * Serializable bean for one tape, holding its identity strings, slot and drive location, physical
 * format values, usage totals and its state within a media pool. It only holds values and makes no
 * checks between them.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.io.Serializable;

/**
 * A medium (tape) in a media group, with its slot or drive and its usage details. Times are
 * milliseconds since 1970.
 */
public class ASBUMediaInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String serialNo;
	/**
	 * slotNo and deviceNo are Strings, not numbers, so they are kept and compared as text.
	 */
	private String slotNo;
	private String deviceNo;
	private int blockSize;
	/**
	 * created, expirationDate, lastWriteTime and expirationDateInPool are longs that read 0 until
	 * set.
	 */
	private long created;
	private String densityCodeString;
	private long expirationDate;
	private int formatCode;
	private int magazineNo;
	private int tapeType;
	/**
	 * A bit set; test a bit such as ASBUMediaFlag.TSI_TF_BLANK with (slotFlag & flag.getValue())
	 * != 0, where getValue() is 1, so a slotFlag of 3 has that bit and 2 does not.
	 */
	private int slotFlag;
	private int slotType;
	private long sequence;
	private String mediumTypeString;
	private long randomId;
	/**
	 * The accessors follow the field's spelling: isWirteProtected and setWirteProtected.
	 */
	private boolean wirteProtected;
	/**
	 * A flag kept apart from expirationDate; nothing here derives one from the other.
	 */
	private boolean expiration;
	/**
	 * Its accessors are getmBWritten and setmBWritten, with a lower-case m after get and set.
	 */
	private long mBWritten;
	private long lastWriteTime;
	/**
	 * mediaPoolName, mediaStatusInPool and expirationDateInPool describe the tape's place in a
	 * pool and are set independently of the fields above; mediaStatusInPool is a bare int code
	 * with no enum here.
	 */
	private String mediaPoolName;
	private int mediaStatusInPool;
	private long expirationDateInPool;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSlotNo() {
		return slotNo;
	}

	public void setSlotNo(String slotNo) {
		this.slotNo = slotNo;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public int getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(int blockSize) {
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

	public int getFormatCode() {
		return formatCode;
	}

	public void setFormatCode(int formatCode) {
		this.formatCode = formatCode;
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

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public String getMediumTypeString() {
		return mediumTypeString;
	}

	public void setMediumTypeString(String mediumTypeString) {
		this.mediumTypeString = mediumTypeString;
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

	public boolean isExpiration() {
		return expiration;
	}

	public void setExpiration(boolean expiration) {
		this.expiration = expiration;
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
}
