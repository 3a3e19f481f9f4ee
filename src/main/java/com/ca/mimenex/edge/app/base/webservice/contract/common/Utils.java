package com.ca.mimenex.edge.app.base.webservice.contract.common;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;

/**
 * Helpers shared by client and server: bitmap tests on IBit values, the plan content flag, and
 * user name parsing.
 */
public class Utils {

	/**
	 * True when all bits of the value are set in the bitmap.
	 */
	public static boolean hasBit(int bitmap, IBit bit) {
		// Masks with several bits need them all: bitmap 0b0110 with mask 0b0100 gives true, with
		// 0b0101 false. A mask of 0 always matches.
		return bit != null && (bitmap & bit.getValue()) == bit.getValue();
	}

	/**
	 * True when any of the values is set in the bitmap.
	 */
	public static boolean hasBit(int bitmap, IBit[] bits) {
		// A null or empty array gives false; one matching entry is enough.
		if (bits != null) {
			for (IBit bit : bits) {
				if (hasBit(bitmap, bit)) {
					return true;
				}
			}
		}
		return false;
	}

	public static int setBit(int bitmap, IBit bit, boolean enabled) {
		// Clearing: setBit(0b0110, 0b0010, false) gives 0b0100. A null bit throws
		// NullPointerException.
		return enabled ? (bitmap | bit.getValue()) : (bitmap & ~bit.getValue());
	}

	public static boolean hasBackupTask(int contentFlag) {
		return hasBit(contentFlag, new IBit[] { PlanTaskType.WindowsD2DBackup, PlanTaskType.WindowsVMBackup,
				PlanTaskType.LinuxBackup });
	}

	/** Host-based VM backup. */
	public static boolean hasHbbuBackupTask(int contentFlag) {
		return hasBit(contentFlag, PlanTaskType.WindowsVMBackup);
	}

	public static boolean hasReplicationTask(int contentFlag) {
		return hasBit(contentFlag, new IBit[] { PlanTaskType.Replication, PlanTaskType.MspClientReplication });
	}

	public static boolean hasVSBTask(int contentFlag) {
		return hasBit(contentFlag, new IBit[] { PlanTaskType.LocalConversion, PlanTaskType.RemoteConversion });
	}

	public static boolean hasRemoteVSBTask(int contentFlag) {
		return hasBit(contentFlag, PlanTaskType.RemoteConversion);
	}

	public static boolean hasFileCopyTask(int contentFlag) {
		return hasBit(contentFlag, PlanTaskType.FileCopy);
	}

	public static boolean hasFileArchiveTask(int contentFlag) {
		return hasBit(contentFlag, PlanTaskType.FileArchive);
	}

	public static boolean hasArchive2TapeTask(int contentFlag) {
		return hasBit(contentFlag, PlanTaskType.ArchiveToTape);
	}

	public static boolean hasCopyRecoveryPointTask(int contentFlag) {
		return hasBit(contentFlag, PlanTaskType.CopyRecoveryPoints);
	}

	/** File system catalogs are made for the recovery points of any backup task. */
	public static boolean enableFileSystemCatalog(int contentFlag) {
		return hasBackupTask(contentFlag);
	}

	/** Granular restore catalogs are made for agent backups only. */
	public static boolean enableGRTCatalog(int contentFlag) {
		return hasBit(contentFlag, PlanTaskType.WindowsD2DBackup);
	}

	/**
	 * "domain\\user" gives "domain"; a name without a domain gives "".
	 */
	public static String getDomainByUserName(String userName) {
		if (userName == null) {
			return "";
		}
		int index = userName.indexOf('\\');
		return index < 0 ? "" : userName.substring(0, index);
	}

	/**
	 * "domain\\user" gives "user"; a name without a domain is returned as it is.
	 */
	public static String getUserNameNoDomain(String userName) {
		if (userName == null) {
			return null;
		}
		int index = userName.indexOf('\\');
		return index < 0 ? userName : userName.substring(index + 1);
	}

	/**
	 * Replaces the placeholders {0}, {1}, ... of the pattern with the arguments.
	 */
	public static String getMessage(String pattern, Object... args) {
		// A null args array returns the pattern unchanged; a null argument becomes "null".
		if (pattern == null || args == null) {
			return pattern;
		}
		String result = pattern;
		for (int i = 0; i < args.length; i++) {
			// Replaced in order, so a later placeholder inside an earlier argument's text is
			// replaced too. ("{0} of {1}", 3, 5) gives "3 of 5"; placeholders without an argument
			// stay.
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}
}
