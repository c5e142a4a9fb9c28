// Stand-in for winrun4j's AbstractService, which no registry serves: the shutdown flag and the
// serviceMain that a service overrides, and in main the launcher's part that the Windows service
// manager drives: java -cp ktgdns.jar org.boris.winrun4j.AbstractService talvobex.service [ARGS]
package org.boris.winrun4j;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public abstract class AbstractService {

	protected volatile boolean shutdown;

	public abstract int serviceMain(String[] args) throws ServiceException;

	/**
	 * Runs the service named first until it returns; a stop request (Ctrl-C, SIGTERM) sets its
	 * shutdown flag and waits for serviceMain, and the process exits with its code.
	 */
	public static void main(String[] args) throws Exception {
		final AbstractService service = (AbstractService) Class.forName(args[0]).newInstance();
		final CountDownLatch done = new CountDownLatch(1);
		final int[] code = new int[1];
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				service.shutdown = true;
				try {
					done.await();
				} catch (InterruptedException e) {
				}
				Runtime.getRuntime().halt(code[0]);
			}
		});
		code[0] = 1;
		try {
			code[0] = service.serviceMain(Arrays.copyOfRange(args, 1, args.length));
		} finally {
			done.countDown();
		}
		System.exit(code[0]);
	}
}
