/*
 * Checks that Uastat rejects stats with RC_STAT_NOT_OPENED before open and after close.
 */
package com.norvilix.jnauaoam.stat;

import static com.norvilix.jnauaoam.UalibContextTest.stateFile;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

public class UastatTest {
	@Test
	public void statsOnlyWhileOpen() throws Exception {
		Path file = stateFile("group.calls.stat");
		Uastat stat = new Uastat("group", "calls");
		assertEquals(Uastat.RC_STAT_NOT_OPENED, stat.stat("setup", new int[] { 1 }));
		
		assertTrue(stat.open() >= 0);
		assertEquals(Uastat.RC_SUCCESS, stat.stat("setup", new int[] { 3, 4 }));
		// While open, each stat writes one line: the name, then its values separated by spaces.
		assertEquals(Arrays.asList("setup 3 4"), Files.readAllLines(file));
		
		stat.close();
		assertEquals(Uastat.RC_STAT_NOT_OPENED, stat.stat("setup", new int[] { 1 }));
	}
}
