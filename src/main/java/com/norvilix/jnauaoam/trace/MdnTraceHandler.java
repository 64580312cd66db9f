package com.norvilix.jnauaoam.trace;

import com.norvilix.jnauaoam.UalibContext;

import java.util.HashMap;

/**
 * Holds separate lookup maps for caller and callee numbers.
 */
public class MdnTraceHandler {
	private UalibContext context;
	private HashMap<String, MdnTraceInformation> callerCondition;
	private HashMap<String, MdnTraceInformation> calleeCondition;
	
	public MdnTraceHandler(UalibContext context) {
		this.context = context;
		callerCondition = new HashMap<String, MdnTraceInformation>();
		calleeCondition = new HashMap<String, MdnTraceInformation>();
	}
	
	public void trace(String caller, String callee, String title, String summary, String detail) {
		if (isTracecible(caller, callee)) {
		}
	}
	
	private boolean isTracecible(String caller, String callee) {
		boolean retVal = false;
		MdnTraceInformation condition = null;
		
		// With both numbers null, nothing is looked up and false is returned.
		if (caller == null && callee == null) {
			return retVal;
		}
		
		if (caller != null) {
			condition = callerCondition.get(caller);
		}
		
		// When both are given, the callee lookup overwrites the caller result.
		if (callee != null) {
			condition = calleeCondition.get(callee);
		}
		
		return retVal;
	}

}
