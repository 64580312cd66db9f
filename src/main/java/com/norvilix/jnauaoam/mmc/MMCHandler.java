/*
 * Dispatches incoming messages to registered command objects by name. run reads the command name
 * from the native message into a byte buffer, looks it up in the registry and calls that object's
 * exec. The constructor initialises the native command layer before any lookup can happen.
 */
package com.norvilix.jnauaoam.mmc;

import com.sun.jna.Pointer;
import com.norvilix.jnauaoam.NativeAPIWrapper;
import com.norvilix.jnauaoam.UalibContext;

import java.util.HashMap;

public class MMCHandler {
	private UalibContext context;
	private HashMap<String, ManMachineCommand> registry;
	
	public MMCHandler(UalibContext context) {
		this.context = context;
		NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_mmcInit();
		registry = new HashMap<String, ManMachineCommand>();
	}
	
	public void register(String commandName, ManMachineCommand commandObject) {
		registry.put(commandName, commandObject);
	}
	
	public boolean run(Pointer mmlIn) {
		String cmdName = getCommandName(mmlIn);
		ManMachineCommand mmc = null;
		// An unreadable name and an unregistered name both yield false, the same result as a
		// command whose exec returns false.
		if (cmdName != null && (mmc = registry.get(cmdName)) != null) {
			return mmc.exec(mmlIn);
		} else {
			return false;
		}
	}
	
	public String getCommandName(Pointer pMmlIn) {
		byte []commandNameBuffer = new byte[96];
		String result = null;
		
		int rc = NativeAPIWrapper.UajnaLibrary.INSTANCE.uajna_mmcGetCommandName(pMmlIn, commandNameBuffer);
		if (rc != -1) {
			result = new String(commandNameBuffer, 0, strLen(commandNameBuffer));
		}
		
		return result;
	}
	
	/**
	 * Finds the first zero byte, the native string terminator; if none of the bytes is zero it
	 * returns 0, so the name comes out empty.
	 */
	private int strLen(byte []buf) {
		for (int i=0; i < buf.length; i++) {
			if (buf[i] == 0) {
				return i;
			}
		}
		return 0;
	}

}
