package com.ca.mimenex.edge.app.base.webservice.contract.log;

/**
 * Job type choices of the log filter, each standing for a group of job type codes. The filter box
 * lists them in this order.
 */
public enum LogJobType {
	/**
	 * The filter box relies on this order. Inserting a constant shifts the positions and ordinals
	 * of those after it.
	 */
	All, Backup, Replication, Restore, Merge, VSB, Catalog, CopyRecoveryPoint, ArchiveToTape, InstantVM,
	FileCopy, FileArchive, Purge, Other;

	/**
	 * The group of a job type code: 0 and 3 backup, 1 and 5 restore, 2 copy recovery point, 8 file
	 * copy, 9 and 51 purge, 11 to 16 and 20 catalog, 22 and 24 replication, 30 to 32 merge, 40 and
	 * 41 virtual standby, 60 and 61 instant VM, 70 file archive, 71 archive to tape.
	 */
	public static LogJobType parse(int jobType) {
		// Codes not listed, including negative ones, fall to Other. All is never returned.
		switch (jobType) {
		case 0:
		case 3:
			return Backup;
		case 1:
		case 5:
			return Restore;
		case 2:
			return CopyRecoveryPoint;
		case 8:
			return FileCopy;
		case 9:
		case 51:
			return Purge;
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		// 20 joins the 11 to 16 catalog codes, though 17 to 19 are not listed and give Other.
		case 20:
			return Catalog;
		case 22:
		case 24:
			return Replication;
		case 30:
		case 31:
		case 32:
			return Merge;
		case 40:
		case 41:
			return VSB;
		case 60:
		case 61:
			return InstantVM;
		case 70:
			return FileArchive;
		case 71:
			return ArchiveToTape;
		default:
			return Other;
		}
	}
}
