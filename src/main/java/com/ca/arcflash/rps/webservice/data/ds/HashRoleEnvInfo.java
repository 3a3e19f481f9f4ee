/*
 * Describes a host's environment for the hash role: free and physical memory, plus a nested list
 * of solid-state disks. The outer object holds an SSDList, which holds a List of SSD entries, and
 * each of these is a serializable bean. Memory values and the SSDList are null until set.
 */
package com.ca.arcflash.rps.webservice.data.ds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HashRoleEnvInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * BigInteger holds large memory amounts without overflow. This class states no unit for them.
	 */
	private java.math.BigInteger freeMemory;
	private java.math.BigInteger physMemory;
	/**
	 * The field shares its name with its type, SSDList. It is null until setSSDList is called,
	 * even though the list inside a new SSDList starts empty.
	 */
	private SSDList SSDList;

	/** The solid-state disks found on the host. */
	public static class SSDList implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Starts empty and has no setter, so entries are added through getSSD().
		 */
		private List<SSD> ssd = new ArrayList<SSD>();

		public List<SSD> getSSD() {
			return ssd;
		}

		/** One solid-state disk: its label, I/O rate and size in bytes. */
		public static class SSD implements Serializable {
			private static final long serialVersionUID = 1L;
			private String label;
			/**
			 * An Integer, so a disk with no known rate can be left null.
			 */
			private Integer iops;
			private java.math.BigInteger value;

			public String getLabel() {
				return label;
			}

			public void setLabel(String label) {
				this.label = label;
			}

			public Integer getIops() {
				return iops;
			}

			public void setIops(Integer iops) {
				this.iops = iops;
			}

			public java.math.BigInteger getValue() {
				return value;
			}

			public void setValue(java.math.BigInteger value) {
				this.value = value;
			}
		}
	}

	public java.math.BigInteger getFreeMemory() {
		return freeMemory;
	}

	public void setFreeMemory(java.math.BigInteger freeMemory) {
		this.freeMemory = freeMemory;
	}

	public java.math.BigInteger getPhysMemory() {
		return physMemory;
	}

	public void setPhysMemory(java.math.BigInteger physMemory) {
		this.physMemory = physMemory;
	}

	public SSDList getSSDList() {
		return SSDList;
	}

	public void setSSDList(SSDList SSDList) {
		this.SSDList = SSDList;
	}
}
