/*
 * Runs as a Windows service through winrun4j. At start, if the stored start setting is "1", it
 * calls islem() on a new main. It then sleeps in 6-second steps until shutdown and pings the event
 * log about once a minute.
 */
package talvobex;

import org.boris.winrun4j.AbstractService;
import org.boris.winrun4j.EventLog;
import org.boris.winrun4j.ServiceException;

public class service extends AbstractService {


	@Override
	public int serviceMain(String[] strings) throws ServiceException {
			if("1".equals(new props().get("start"))){		
			new main().islem();
			}
		int i = 0;
		while (!shutdown) {
			try {
				Thread.sleep(6000);
			} catch (InterruptedException e) {
			}

			i++;
			// report a heartbeat to the event log every tenth cycle
			if (i % 10 == 0) {
				EventLog.report("KTG DNS Service", 4, "Ping");
			}

		}
		
		return 0;
	}

	static void service_sleep(){
	}

}
