/*
 * Callback that MMCHandler runs for a matching command name; its boolean becomes the result of
 * run.
 */
package com.norvilix.jnauaoam.mmc;

import com.sun.jna.Pointer;

public interface ManMachineCommand {
	boolean exec(Pointer mmlIn);
}
