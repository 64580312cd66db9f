/*
 * Captures System.out to check that trace prints a line when the caller matches a caller
 * registration or the callee matches a callee registration. Registration is by role, so the
 * swapped call is not printed, and a call with null numbers prints nothing.
 */
package com.norvilix.jnauaoam.trace;

import static org.junit.Assert.*;

import com.norvilix.jnauaoam.UalibContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MdnTraceHandlerTest {
	@Test
	public void tracesCallsFromOrToARegisteredNumber() {
		MdnTraceHandler handler = new MdnTraceHandler(new UalibContext("tracetest"));
		handler.registerCaller("0101", new MdnTraceInformation());
		handler.registerCallee("0202", new MdnTraceInformation());
		
		// The finally block restores the real System.out, so later output goes to the console even
		// if a trace call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			handler.trace("0101", "0909", "setup", "from caller", "d1");
			handler.trace("0909", "0202", "setup", "to callee", "d2");
			handler.trace("0909", "0808", "setup", "untraced", "d3");
			handler.trace("0202", "0101", "setup", "swapped", "d4");
			handler.trace(null, null, "setup", "no numbers", "d5");
		} finally {
			System.setOut(out);
		}
		assertEquals("TRACE caller=0101 callee=0909 title=setup summary=from caller detail=d1\n"
				+ "TRACE caller=0909 callee=0202 title=setup summary=to callee detail=d2\n", printed.toString());
	}
}
