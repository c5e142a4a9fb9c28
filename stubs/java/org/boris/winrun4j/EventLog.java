// Stand-in for winrun4j's EventLog, which no registry serves: the Windows event log is not here,
// so each report is written to stderr.
package org.boris.winrun4j;

public class EventLog {

	public static void report(String source, int type, String msg) {
		System.err.println(source + " [" + type + "] " + msg);
	}
}
