/*
 * Starts a process context under the name given as the first argument, or "example", and exits
 * with status 1 if the context or its message queue cannot be set up. It then registers a
 * SET-LIMIT command and loops forever: it refreshes the heartbeat, polls the queue, runs each
 * message through the handler and stats the result.
 */
package example;

import com.norvilix.jnauaoam.UalibContext;
import com.norvilix.jnauaoam.mmc.MMCHandler;
import com.norvilix.jnauaoam.mmc.MMCPointer;
import com.norvilix.jnauaoam.mmc.ManMachineCommand;
import com.norvilix.jnauaoam.stat.Uastat;
import com.sun.jna.Pointer;

/**
 * The library's caller: a process started under the name given as its argument, which answers the
 * MML command SET-LIMIT:LIMIT=n; from its message queue and stats each command it runs.
 */
public class ExampleProcess {
	public static void main(String[] args) throws InterruptedException {
		UalibContext context = new UalibContext(args.length > 0 ? args[0] : "example");
		if (!context.isInitialized() || !context.initMessage()) {
			System.err.println("cannot start the process");
			System.exit(1);
		}
		// The result is ignored: with no HA state the process keeps running as standalone.
		context.initHA();
		System.out.println("queue id " + context.getQueueId() + ", HA status " + context.getHAStatus());
		
		MMCHandler handler = new MMCHandler(context);
		handler.register("SET-LIMIT", new ManMachineCommand() {
			public boolean exec(Pointer mmlIn) {
				MMCPointer mml = new MMCPointer(mmlIn);
				// LIMIT defaults to 10 when the command leaves it out.
				int limit = mml.getInt("LIMIT", 10);
				mml.setInt(limit);
				System.out.println("limit set to " + limit);
				return true;
			}
		});
		Uastat stat = new Uastat("example", "commands");
		stat.open();
		
		while (true) {
			context.stamp();
			Pointer mmlIn = context.getMessage();
			if (mmlIn != null) {
				boolean ok = handler.run(mmlIn);
				// Stats one value under the command's name: 1 if the handler ran it, 0 if not.
				stat.stat(handler.getCommandName(mmlIn), new int[] { ok ? 1 : 0 });
				System.out.println(mmlIn.getString(0) + " -> " + (ok ? "done" : "not run"));
			} else {
				// The heartbeat is also stamped on idle passes, so it is refreshed about every
				// half second while the queue is empty.
				Thread.sleep(500);
			}
		}
	}
}
