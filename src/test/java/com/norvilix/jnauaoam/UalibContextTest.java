/*
 * Tests UalibContext against the state files that the native library keeps in UAJNA_DIR, and
 * against its System V message queue, which is fed through libc's msgsnd. Other test classes reuse
 * stateFile and send.
 */
package com.norvilix.jnauaoam;

import static org.junit.Assert.*;

import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class UalibContextTest {
	interface LibC extends Library {
		LibC INSTANCE = Native.load("c", LibC.class);
		int msgsnd(int msqid, Pointer msgp, NativeLong msgsz, int msgflg);
	}
	
	/** A file that the native library keeps in UAJNA_DIR, removed so that the test starts without it. */
	public static Path stateFile(String name) throws Exception {
		Path path = Paths.get(System.getenv("UAJNA_DIR"), name);
		Files.deleteIfExists(path);
		return path;
	}
	
	/** Sends an MML command to the queue as the operator's side does: a long type, then the text. */
	public static void send(int queueId, String mml) {
		// Holds the native long type, then the text and its terminator; for "DIS-LIMIT;" with an
		// 8-byte long this is 8 + 10 + 1 = 19 bytes.
		Memory message = new Memory(Native.LONG_SIZE + mml.length() + 1);
		// msgsnd needs a positive message type.
		message.setNativeLong(0, new NativeLong(1));
		message.setString(Native.LONG_SIZE, mml);
		// The size passed to msgsnd counts only the text after the type and leaves out the
		// terminator.
		assertEquals(0, LibC.INSTANCE.msgsnd(queueId, message, new NativeLong(mml.length()), 0));
	}
	
	@Test
	public void startsUnderAName() {
		assertTrue(new UalibContext("ctx").isInitialized());
		assertFalse(new UalibContext("").isInitialized());
	}
	
	@Test
	public void haStatusFollowsTheNativeNumber() throws Exception {
		Path ha = stateFile("hatest.ha");
		UalibContext context = new UalibContext("hatest");
		// Without an .ha file the status is STANDALONE and initHA fails.
		assertEquals(Uahastatus.STANDALONE, context.getHAStatus());
		assertFalse(context.initHA());
		
		// The status is read again on each call: "0" gives STANDBY, "1" gives ACTIVE and any other
		// number gives UNKNOWN.
		Files.write(ha, "0".getBytes());
		assertTrue(context.initHA());
		assertEquals(Uahastatus.STANDBY, context.getHAStatus());
		Files.write(ha, "1".getBytes());
		assertEquals(Uahastatus.ACTIVE, context.getHAStatus());
		Files.write(ha, "7".getBytes());
		assertEquals(Uahastatus.UNKNOWN, context.getHAStatus());
	}
	
	@Test
	public void stampWritesTheHeartbeat() throws Exception {
		Path hb = stateFile("hbtest.hb");
		new UalibContext("hbtest").stamp();
		long stamped = Long.parseLong(Files.readAllLines(hb).get(0));
		// The heartbeat is in seconds since the epoch and must lie within 5 seconds of now.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - stamped) < 5);
	}
	
	@Test
	public void receivesWhatWasSentToItsQueue() {
		UalibContext context = new UalibContext("mqtest");
		assertTrue(context.initMessage());
		int queueId = context.getQueueId();
		// Calling initMessage again keeps the same queue.
		assertTrue(context.initMessage());
		assertEquals(queueId, context.getQueueId());
		
		// getMessage returns null rather than blocking when the queue is empty.
		assertNull(context.getMessage());
		send(queueId, "SET-LIMIT:LIMIT=21;");
		assertEquals("SET-LIMIT:LIMIT=21;", context.getMessage().getString(0));
		assertNull(context.getMessage());
	}
}
