/*
 * Only one constant, HeartBeat, is declared in this enum.
 */
package com.ca.arcflash.jobscript.base;

public enum JobType {
	HeartBeat;
}
