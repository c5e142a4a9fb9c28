// Stand-in for the DNS panel server, which can't be reached here. Serves GET /port.php for the
// accounts on its command line, each acc_name:domain:pass; msg=update prints the
// caller's address for the domain. Start: java stubs/dnspanel.java PORT ACCOUNT...
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class dnspanel {

	static final Map<String, String> accounts = new HashMap<>();

	public static void main(String[] args) throws IOException {
		for (int i = 1; i < args.length; i++) {
			String[] acc = args[i].split(":", 3);
			accounts.put(acc[0] + ":" + acc[1], acc[2]);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/port.php", dnspanel::port);
		server.start();
		System.out.println("DNS panel stand-in on port " + args[0]);
	}

	static synchronized void port(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String answer;
		String pass = accounts.get(q.get("acc_name") + ":" + q.get("domain"));
		if (pass == null || !pass.equals(q.get("pass"))) {
			answer = "login_err";
		} else if ("update".equals(q.get("msg"))) {
			String address = ex.getRemoteAddress().getAddress().getHostAddress();
			System.out.println(q.get("domain") + " -> " + address);
			answer = "login_succ";
		} else {
			answer = "unknown_msg";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
