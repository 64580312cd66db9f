/*
 * Wraps one native statistics entry identified by a group name and a stat name. open asks the
 * native side for an index, stat sends a key and an int array to that index, and close releases
 * it. Until open has returned a non-negative index, stat refuses with RC_STAT_NOT_OPENED. The RC_
 * constants give callers names for the return codes.
 */
package com.norvilix.jnauaoam.stat;

import com.norvilix.jnauaoam.NativeAPIWrapper;

public class Uastat {
	private static final int _DEFAULT_TIMEOUT = 300;
	
	public static final int RC_SUCCESS = 0;
	public static final int RC_FAILED = -1;
	public static final int RC_STAT_NOT_OPENED = -2;
	public static final int RC_CANNOT_SET_STAT_DATA = -3;
	public static final int RC_STAT_CANNOT_CLOSE = -4;
	
	public static final int RC_CANNOT_GET_STATNAME = -11;
	public static final int RC_CANNOT_GET_IS_OPENED = -12;
	public static final int RC_CANNOT_GET_KEY_INFO = -13;
	public static final int RC_CANNOT_GET_TIMEOUT = -14;
	public static final int RC_CANNOT_GET_STAT_INFO_INDEX = -15;
	
	private String groupName;
	private String statName;
	private int timeout;
	private boolean isOpened;
	private int statInfoIndex;
	
	public Uastat(String groupName, String statName, int timeout) {
		this.groupName = groupName;
		this.statName = statName;
		this.timeout = timeout;
		isOpened = false;
		statInfoIndex = -1;
	}
	
	public Uastat(String groupName, String statName) {
		this(groupName, statName, _DEFAULT_TIMEOUT);
	}
	
	public int open() {
		statInfoIndex = NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_uastatOpen(groupName, statName);
		// A negative index means the open failed; it is returned unchanged so callers can compare
		// it with the RC_ codes.
		isOpened = statInfoIndex >= 0;
		return statInfoIndex;
	}
	
	public int stat(String key, int[] values) {
		if (isOpened) {
			// The array length is sent as the count; for example, {3, 5} sends a count of 2.
			return NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_uastatDoStat(statInfoIndex, key, values, values.length);
		} else {
			return RC_STAT_NOT_OPENED;
		}
	}
	
	public void close() {
		NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_uastatClose(statInfoIndex);
		// After close, stat returns RC_STAT_NOT_OPENED until open is called again.
		isOpened = false;
	}

}
