package com.norvilix.jnauaoam;

/**
 * Codes mirror the values returned by the native HA status call.
 */
public enum Uahastatus {
	UNKNOWN(-1),	// HA status unknown
	STANDBY(0),		// HA status StandBy
	ACTIVE(1),		// HA status Active
	STANDALONE(2)	// HA status Standalone
	;
	
	private int code;
	Uahastatus(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
