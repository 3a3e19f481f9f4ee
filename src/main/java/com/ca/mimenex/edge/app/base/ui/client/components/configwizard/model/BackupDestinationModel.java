/*
 * Holds a plan's backup destination: its type, folder, account, encryption and compression
 * settings, plus nested Linux location and RPS replication models. The destination type starts as
 * DataStore and the nested models are created with the object, so their getters return non-null
 * until a setter passes null. All accessors read and write fields directly with no checks.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities.DestinationType;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxBackupLocationInfoModel;

import java.io.Serializable;

public class BackupDestinationModel implements Serializable {
	private static final long serialVersionUID = 5174898799839779670L;
	public DestinationType getDestinationType() {
		return destinationType;
	}
	public void setDestinationType(DestinationType destinationType) {
		this.destinationType = destinationType;
	}
	private DestinationType destinationType = DestinationType.DataStore;
	private String destinationFolder;
	/**
	 * The enable flags are longs: encryption starts at 0 and compression at 1, with compression
	 * method 1 and encryption method left at the int default 0.
	 */
	private long EnableEncryption = 0L;
	private int EncryptionMethod;
	private long EnableCompression = 1L;
	private int CompressionMethod = 1;
	public String getDestinationFolder() {
		return destinationFolder;
	}
	public void setDestinationFolder(String destinationFolder) {
		this.destinationFolder = destinationFolder;
	}

	/**
	 * Created with the object and replaced wholesale by setLinuxModel; getLinuxModel returns this
	 * same instance, so edits through it change this model.
	 */
	private LinuxBackupLocationInfoModel linuxModel = new LinuxBackupLocationInfoModel();
	
	public LinuxBackupLocationInfoModel getLinuxModel() {
		return linuxModel;
	}
	public void setLinuxModel(LinuxBackupLocationInfoModel linuxModel) {
		this.linuxModel = linuxModel;
	}
	private RPSReplicationModel rpsReplicationModel = new RPSReplicationModel();
	/**
	 * Account name and password for the destination, both null until set.
	 */
	private String Username;
	private String Password;
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public RPSReplicationModel getRpsReplicationModel() {
		return rpsReplicationModel;
	}
	public void setRpsReplicationModel(RPSReplicationModel rpsReplicationModel) {
		this.rpsReplicationModel = rpsReplicationModel;
	}
	public long getEnableEncryption() {
		return EnableEncryption;
	}
	public void setEnableEncryption(long enableEncryption) {
		EnableEncryption = enableEncryption;
	}
	public int getEncryptionMethod() {
		return EncryptionMethod;
	}
	public void setEncryptionMethod(int encryptionMethod) {
		EncryptionMethod = encryptionMethod;
	}
	public long getEnableCompression() {
		return EnableCompression;
	}
	public void setEnableCompression(long enableCompression) {
		EnableCompression = enableCompression;
	}
	public int getCompressionMethod() {
		return CompressionMethod;
	}
	public void setCompressionMethod(int compressionMethod) {
		CompressionMethod = compressionMethod;
	}
}
