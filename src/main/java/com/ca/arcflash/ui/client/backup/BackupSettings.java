package com.ca.arcflash.ui.client.backup;

/**
 * Values of backup settings.
 */
public class BackupSettings {

	/** Exchange granular restore catalog: generated after each backup. */
	public static final Long EXCHANGE_GRT_ENABLE_AFTER_BACKUP = Long.valueOf(1);
}
