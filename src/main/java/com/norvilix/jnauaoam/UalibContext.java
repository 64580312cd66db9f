/*
 * Holds one process's connection state to the native library. The constructor registers the
 * process name, while initHA and initMessage are separate steps whose results are cached in
 * fields. getHAStatus and getMessage rely on those steps having run.
 */
package com.norvilix.jnauaoam;

import com.sun.jna.Pointer;

public class UalibContext {
	private String procName;
	private int queueId;
	private boolean isInitialized;
	private boolean enabledHA;
	
	public UalibContext(String procName) {
		this.procName = procName;
		this.isInitialized = NativeAPIWrapper.initUalib(this.procName) == 0;
		this.queueId = -1;
	}
	
	public boolean initHA() {
		int rc = NativeAPIWrapper.initHA();
		enabledHA = rc == 0;
		return enabledHA;
	}
	
	public boolean initMessage() {
		// A value of -1 means there is no queue yet, so an id is fetched only once it succeeds; a
		// failed attempt leaves -1 and a later call retries.
		if (queueId == -1) {
			queueId = NativeAPIWrapper.getSysVMsgQid();
		}
		return queueId != -1;
	}
	
	public boolean isInitialized() { return isInitialized; }
	public boolean isEnabledHA() { return enabledHA; }
	public void stamp() { NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_hbStamp(); }
	public int getQueueId() { return queueId; }
	public Uahastatus getHAStatus() {
		Uahastatus status = Uahastatus.UNKNOWN;
		// Unless initHA succeeded, the native status is never queried.
		if (!enabledHA) {
			return Uahastatus.STANDALONE;
		}
		
		int rc = NativeAPIWrapper.getHAStatus();
		// Native codes 0 and 1 map to STANDBY and ACTIVE; any other code stays UNKNOWN.
		switch (rc) {
		case 0:
			status = Uahastatus.STANDBY;
			break;
		case 1:
			status = Uahastatus.ACTIVE;
			break;
		}
		
		return status;
	}
	
	public Pointer getMessage() {
		int rc = NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_messageReceive(queueId);
		// A return of zero or less is treated as no message and gives null; otherwise the received
		// message is fetched as a pointer.
		if (rc <= 0) {
			return null;
		}
		return NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_messageAsMmlIn();
	}

}
