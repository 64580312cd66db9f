/*
 * Decides whether a call between two numbers should be traced and prints a line to standard output
 * when it should. Numbers are registered as callers or callees in two separate maps, and
 * isTracecible checks the caller map first, then the callee map. Only whether a condition is
 * registered matters; its contents are not read here.
 */
package com.norvilix.jnauaoam.trace;

import com.norvilix.jnauaoam.UalibContext;

import java.util.HashMap;

public class MdnTraceHandler {
	private UalibContext context;
	private HashMap<String, MdnTraceInformation> callerCondition;
	private HashMap<String, MdnTraceInformation> calleeCondition;
	
	public MdnTraceHandler(UalibContext context) {
		this.context = context;
		callerCondition = new HashMap<String, MdnTraceInformation>();
		calleeCondition = new HashMap<String, MdnTraceInformation>();
	}
	
	public void registerCaller(String caller, MdnTraceInformation condition) {
		// A second registration under the same number replaces the first.
		callerCondition.put(caller, condition);
	}
	
	public void registerCallee(String callee, MdnTraceInformation condition) {
		calleeCondition.put(callee, condition);
	}
	
	public void trace(String caller, String callee, String title, String summary, String detail) {
		if (isTracecible(caller, callee)) {
			// Null arguments are printed as the text null.
			System.out.println("TRACE caller=" + caller + " callee=" + callee + " title=" + title
					+ " summary=" + summary + " detail=" + detail);
		}
	}
	
	private boolean isTracecible(String caller, String callee) {
		MdnTraceInformation condition = null;
		
		// With neither number given there is nothing to match.
		if (caller == null && callee == null) {
			return false;
		}
		
		if (caller != null) {
			condition = callerCondition.get(caller);
		}
		
		// When both are given, a caller condition found first is kept.
		if (condition == null && callee != null) {
			// For example, trace("100", "200", ...) prints if 100 is a registered caller or 200 is
			// a registered callee.
			condition = calleeCondition.get(callee);
		}
		
		return condition != null;
	}

}
