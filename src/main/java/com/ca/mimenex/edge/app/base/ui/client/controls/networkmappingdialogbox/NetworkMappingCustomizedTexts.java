/*
 * Plain mutable holder of seven optional display strings: headers for the host, source adapter and
 * destination adapter columns, headers for the source adapter info and destination adapter
 * settings groups, and labels for two radio choices. Every field starts null and has a plain
 * getter and setter with no validation or defaults, so a caller that sets nothing gets null from
 * every getter.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox;

public class NetworkMappingCustomizedTexts {
	
	/**
	 * The seven fields are independent; setting one never changes another.
	 */
	private String columnHeaderHost;
	private String columnHeaderSrcAdapter;
	private String columnHeaderDestAdapter;
	private String groupHeaderSrcAdapterInfo;
	private String groupHeaderDestAdapterSettings;
	private String radioUseSourceAdapterSettings;
	private String radioCustomizeAdapterSettings;
	
	public String getColumnHeaderHost() {
		return columnHeaderHost;
	}
	public void setColumnHeaderHost(String columnHeaderHost) {
		this.columnHeaderHost = columnHeaderHost;
	}
	public String getColumnHeaderSrcAdapter() {
		return columnHeaderSrcAdapter;
	}
	public void setColumnHeaderSrcAdapter(String columnHeaderSrcAdapter) {
		this.columnHeaderSrcAdapter = columnHeaderSrcAdapter;
	}
	public String getColumnHeaderDestAdapter() {
		return columnHeaderDestAdapter;
	}
	public void setColumnHeaderDestAdapter(String columnHeaderDestAdapter) {
		this.columnHeaderDestAdapter = columnHeaderDestAdapter;
	}
	public String getGroupHeaderSrcAdapterInfo() {
		return groupHeaderSrcAdapterInfo;
	}
	public void setGroupHeaderSrcAdapterInfo(String groupHeaderSrcAdapterInfo) {
		this.groupHeaderSrcAdapterInfo = groupHeaderSrcAdapterInfo;
	}
	public String getGroupHeaderDestAdapterSettings() {
		return groupHeaderDestAdapterSettings;
	}
	public void setGroupHeaderDestAdapterSettings(
			String groupHeaderDestAdapterSettings) {
		this.groupHeaderDestAdapterSettings = groupHeaderDestAdapterSettings;
	}
	public String getRadioUseSourceAdapterSettings() {
		return radioUseSourceAdapterSettings;
	}
	public void setRadioUseSourceAdapterSettings(
			String radioUseSourceAdapterSettings) {
		this.radioUseSourceAdapterSettings = radioUseSourceAdapterSettings;
	}
	public String getRadioCustomizeAdapterSettings() {
		return radioCustomizeAdapterSettings;
	}
	public void setRadioCustomizeAdapterSettings(
			String radioCustomizeAdapterSettings) {
		this.radioCustomizeAdapterSettings = radioCustomizeAdapterSettings;
	}
	
}
