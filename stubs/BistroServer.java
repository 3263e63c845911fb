// Stand-in for the restaurant's web server, www.bistro.example, which can't be had here.
// It keeps what the app sends in memory and answers the pages that the app asks for.
// Run: java stubs/BistroServer.java   (listens on 127.0.0.1:80; the hosts file src/test/hosts points the name here)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BistroServer
{
	static final Map<String, List<LocalDateTime>> registrations = new HashMap<>();
	static final List<Map<String, String>> reservations = new ArrayList<>();

	public static void main(String[] args) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", BistroServer::handle);
		server.start();
		System.out.println("BistroServer: listening on 127.0.0.1:80");
	}

	static synchronized void handle(HttpExchange x) throws IOException
	{
		String path = x.getRequestURI().getPath();
		Map<String, String> form = parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		form.putAll(parse(x.getRequestURI().getRawQuery()));
		System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " " + form);
		String page;
		switch (path)
		{
			case "/android-device.php":
				registrations.computeIfAbsent(form.get("id"), id -> new ArrayList<>()).add(LocalDateTime.now());
				page = "registered " + form.get("id");
				break;
			case "/reservation.php":
				reservations.add(form);
				page = "reservation " + reservations.size() + " recorded";
				break;
			case "/myrewardsandroid.php":
				page = devicePage("My rewards", form.get("id"));
				break;
			case "/myloyalty.php":
				String token = form.getOrDefault("token", "");
				page = devicePage("My loyalty points", token.endsWith("bistro") ? token.substring(0, token.length() - 6) : token);
				break;
			case "/order.php":
				page = "<html><body><h1>Order</h1></body></html>";
				break;
			default:
				x.sendResponseHeaders(404, -1);
				x.close();
				return;
		}
		byte[] body = page.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", page.startsWith("<html>") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
		x.sendResponseHeaders(200, body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	static String devicePage(String title, String id)
	{
		List<LocalDateTime> times = registrations.getOrDefault(id, List.of());
		StringBuilder html = new StringBuilder("<html><body><h1>" + title + "</h1><p>Device " + id + ": registered " + times.size() + " times</p><ul>");
		for (LocalDateTime t : times)
		{
			html.append("<li>").append(t).append("</li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	static Map<String, String> parse(String query)
	{
		Map<String, String> values = new HashMap<>();
		if (query == null || query.isEmpty()) return values;
		for (String pair : query.split("&"))
		{
			String[] kv = pair.split("=", 2);
			values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return values;
	}
}
