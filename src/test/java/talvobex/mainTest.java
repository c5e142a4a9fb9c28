/*
 * Runs the connection tests against a local HTTP server, started once for the class on a free
 * loopback port, whose /port.php handler records each raw query and replies with the text the
 * current test put in answer. Before each test the settings file is deleted and rewritten to point
 * server at that port, with an account and start set to 1, and a main_win is built before the
 * assertions read its static status label and button. Tests call main.control, funcs.control_start
 * or control_stop, or service.serviceMain, then check the recorded queries, the stored start value
 * and the label text.
 */
package talvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Connect, the poll and Disconnect against an HTTP server started here, with a tray present.
 */
public class mainTest {

	static HttpServer panel;
	/**
	 * Read on the server's handler thread, so volatile lets it see the value each test sets first.
	 */
	static volatile String answer;
	/**
	 * The handler thread adds while the test thread reads and clears, so a copy-on-write list is
	 * used.
	 */
	static final List<String> queries = new CopyOnWriteArrayList<>();

	@BeforeClass
	public static void start_panel() throws Exception {
		// Port 0 lets the system pick a free port; tests read the real one back through
		// getAddress().getPort().
		panel = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		panel.createContext("/port.php", ex -> {
			queries.add(ex.getRequestURI().getRawQuery());
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			// The length is sent exactly, so the client reads the whole short body.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		panel.start();
	}

	@AfterClass
	public static void stop_panel() {
		panel.stop(0);
	}

	@Before
	public void connected_settings() {
		// Deleting the file makes the props calls below start from the default settings.
		main_winTest.settings.delete();
		new props().setuserFile("server", "127.0.0.1:" + panel.getAddress().getPort());
		new props().setuserFile("acc_name", "acc");
		new props().setuserFile("domain", "example.org");
		new props().setuserFile("user_pass", "secret");
		new props().setuserFile("start", "1");
		queries.clear();
		trayicon.start = 1;
		new main_win();
	}

	@Test
	public void login_succ_shows_connected_and_sends_the_account() {
		answer = "login_succ";
		new main().control();
		// The query goes in as the failure message, so a mismatch shows what was actually sent.
		assertTrue(queries.get(0), queries.get(0).startsWith("acc_name=acc&domain=example.org&pass=secret&hw_data="));
		assertTrue(queries.get(0).endsWith("&msg=update"));
		assertEquals("Connected", main_win.status_lab.getText());
	}

	@Test
	public void login_err_stops_and_opens_the_login_window() throws Exception {
		answer = "login_err";
		new main().control();
		assertEquals("0", new props().get("start"));
		assertEquals("Incorrect account information", main_win.status_lab.getText());
		main_winTest.shown(login.class).dispose();
	}

	@Test
	public void other_answer_shows_the_retry_count() {
		answer = "unknown_msg";
		// main.sayi is static and keeps counting across tests, so the check is relative: if it was
		// 2 before, it must be 3 and the label must end in "(3)".
		int before = main.sayi;
		new main().control();
		assertEquals(before + 1, main.sayi);
		assertEquals("Bağlantı Hatası Tekrar Deneniyor (" + main.sayi + ")", main_win.status_lab.getText());
	}

	@Test
	public void failed_request_after_a_success_shows_the_retry_count() throws Exception {
		answer = "login_succ";
		new main().control();
		// Binding to port 0 and closing at once yields a port nothing listens on, so the second
		// control call's request fails.
		ServerSocket gone = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		gone.close();
		new props().setuserFile("server", "127.0.0.1:" + gone.getLocalPort());
		new main().control();
		assertEquals("Bağlantı Hatası Tekrar Deneniyor (" + main.sayi + ")", main_win.status_lab.getText());
	}

	@Test
	public void connect_needs_a_compress_key_when_one_is_set() throws Exception {
		new props().setuserFile("start", "0");
		// With an empty key, Connect must stop before any request: no query is recorded and start
		// stays 0.
		new props().setuserFile("compress_key", "");
		new funcs().control_start();
		assertEquals("Hata: Yedek Paket Parolası Boş", main_win.status_lab.getText());
		assertEquals("0", new props().get("start"));
		assertTrue(queries.isEmpty());
	}

	@Test
	public void connect_stores_start_and_polls() throws Exception {
		answer = "login_succ";
		new props().setuserFile("start", "0");
		new funcs().control_start();
		assertEquals("1", new props().get("start"));
		assertEquals("Stop", main_win.jButton2.getText());
		assertEquals("Connected", main_win.status_lab.getText());
		// The poll runs after control_start returns, so the test waits up to 50 × 100 ms = 5 s for
		// the first query.
		for (int i = 0; i < 50 && queries.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(1, queries.size());
	}

	@Test
	public void disconnect_stores_start_0() {
		funcs.control_stop();
		assertEquals("0", new props().get("start"));
	}

	@Test
	public void service_polls_while_started_and_returns_0_after_shutdown() throws Exception {
		answer = "login_succ";
		trayicon.start = 0;
		// A local subclass can set the protected shutdown flag that serviceMain checks.
		class launcher extends service {
			void stop() {
				shutdown = true;
			}
		}
		final launcher svc = new launcher();
		// serviceMain blocks until shutdown, so it runs on another thread and the Future carries
		// its return code.
		Future<Integer> code = Executors.newSingleThreadExecutor().submit(() -> svc.serviceMain(new String[0]));
		for (int i = 0; i < 50 && queries.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(1, queries.size());
		svc.stop();
		// The 10 s limit turns a loop that never ends into a failure instead of a hang.
		assertEquals(0, (int) code.get(10, TimeUnit.SECONDS));
	}
}
