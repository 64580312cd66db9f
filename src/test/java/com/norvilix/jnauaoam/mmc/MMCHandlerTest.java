/*
 * Checks that MMCHandler runs the command registered under the name before the colon. Each setInt
 * result becomes one line of the .mmc file, and an unregistered name is not run.
 */
package com.norvilix.jnauaoam.mmc;

import static com.norvilix.jnauaoam.UalibContextTest.send;
import static com.norvilix.jnauaoam.UalibContextTest.stateFile;
import static org.junit.Assert.*;

import com.norvilix.jnauaoam.UalibContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

public class MMCHandlerTest {
	@Test
	public void runsTheCommandRegisteredUnderItsName() throws Exception {
		Path results = stateFile("mmctest.mmc");
		UalibContext context = new UalibContext("mmctest");
		context.initMessage();
		MMCHandler handler = new MMCHandler(context);
		handler.register("SET-LIMIT", mmlIn -> {
			MMCPointer mml = new MMCPointer(mmlIn);
			mml.setInt(mml.getInt("LIMIT", 0));
			// The message has no COUNT, so the default 5 is written; SLOT is never read.
			mml.setInt(mml.getInt("COUNT", 5));
			return true;
		});
		
		send(context.getQueueId(), "SET-LIMIT:LIMIT=21,SLOT=2;");
		assertTrue(handler.run(context.getMessage()));
		assertEquals(Arrays.asList("21", "5"), Files.readAllLines(results));
		
		send(context.getQueueId(), "DIS-LIMIT;");
		// No command is registered as DIS-LIMIT, so run returns false.
		assertFalse(handler.run(context.getMessage()));
	}
}
