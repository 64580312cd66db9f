/*
 * Binds Java to the native library "uajna" through JNA and exposes a few of its calls as static
 * helpers. The nested interface declares the native functions, and JNA maps each method by name to
 * the library symbol of the same name, converting String, byte[] and int[] arguments. Callers
 * either use the static helpers or reach the interface's INSTANCE directly, as the other classes
 * do.
 */
package com.norvilix.jnauaoam;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class NativeAPIWrapper {
	public interface UajnaLibrary extends Library {
		/**
		 * Loaded once, when the interface is first initialised; if the library cannot be loaded,
		 * Native.load throws and later uses of INSTANCE fail.
		 */
		UajnaLibrary INSTANCE = Native.load("uajna", UajnaLibrary.class);
		
		int uajna_ualibInit(String procName);
		
		int uajna_hbStamp();
		int uajna_haInit();
		int uajna_haGetStatus();
		
		int uajna_messageQueueInitAndGetId();
		int uajna_messageReceive(int msgId);
		Pointer uajna_messageAsMmlIn();
		Pointer uajna_messageAsMmlResult();
		
		int uajna_mmcInit();
		/**
		 * The byte array is an output buffer that the native side writes into; MMCHandler passes
		 * 96 bytes and reads up to the first zero byte.
		 */
		int uajna_mmcGetCommandName(Pointer mmcString, byte[] value);
		void uajna_mmcGetString(Pointer mmcString, String valueParam, byte[] value, String defaultValue);
		int uajna_mmcGetInt(Pointer mmcString, String valueParam, int defaultValue);
		// MMIF
		int uajna_mmcUaMmifInit(short mmifId);
		int uajna_mmcSetInt(int value);
		int uajna_mmcSetString(String value);
		
		int uajna_mmcSendContinue(Pointer mmlResult);
		int uajna_mmcSendSuccess(Pointer mmlResult);
		int uajna_mmcSendError(Pointer mmlResult, String retmsg);
		
		int uajna_traceGetInt(Pointer mmcString, int index);
		int uajna_traceGetString(Pointer mmcString, int index, int maxlen, byte[] value);
		int uajna_traceSendMmcResult(Pointer mmcString, Pointer mmc_result, String sql, long affect, int okflag, int sversion);
		
		int uajna_traceSendTraceMsg(String fromType, String toType, String fromNumber, int msgType);
		
		int uajna_uastatOpen(String groupName, String statName);
		int uajna_uastatDoStat(int mstatInfo, String key, int[] value, long count);
		int uajna_uastatClose(int mstatInfo);
	}
	
	/*
	 *  UA Library Functions
	 */
	public static int initUalib(String procName) {
		return UajnaLibrary.INSTANCE.uajna_ualibInit(procName);
	}
	
	public static int initHA() {
		return UajnaLibrary.INSTANCE.uajna_haInit();
	}
	
	public static int getSysVMsgQid() {
		return UajnaLibrary.INSTANCE.uajna_messageQueueInitAndGetId();
	}
	
	public static int getHAStatus() {
		return UajnaLibrary.INSTANCE.uajna_haGetStatus();
	}
}
