// Stand-in for the phone-number search script that CercaTel asks, which can't be had here.
// It answers the GET requests of Num and Pg from a data file of made-up entries, one a line:
// surname;name;address;city;number (UTF-8). Start: java stubs/SearchServer.java stubs/elenco.txt 8080
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchServer {
	public static void main(String[] args) throws Exception {
		List<String> righe = Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[1])), 0);
		server.createContext("/", ex -> {
			// The client escapes its text as ISO-8859-1 (%E0 for à) and sends '+' as it is.
			Map<String, String> q = new HashMap<>();
			String query = ex.getRequestURI().getRawQuery();
			for (String p : (query == null ? "" : query).split("&")) {
				int i = p.indexOf('=');
				if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1).replace("+", "%2B"), "ISO-8859-1"));
			}
			String u = q.getOrDefault("u", ""), reply = "";
			for (String riga : righe) {
				String[] e = riga.split(";");
				if (e.length < 5) continue;
				String owner = e[1] + " " + e[0] + ", " + e[2] + ", " + e[3];
				if (!u.equals("0")) {
					if (e[4].equals(u)) reply += owner + "\n";
				} else if (e[0].equalsIgnoreCase(q.getOrDefault("u2", "")) && e[3].equalsIgnoreCase(q.getOrDefault("u3", ""))
						&& (q.getOrDefault("u1", "").isEmpty() || e[1].equalsIgnoreCase(q.get("u1")))) {
					String r = owner + " " + e[4];
					reply += (r.length() > 100 ? r.substring(0, 100) : r) + "\n";
				}
			}
			if (reply.isEmpty()) reply = "Nessun risultato.\n";
			byte[] body = reply.getBytes(StandardCharsets.ISO_8859_1);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(body); }
		});
		server.start();
		System.out.println("SearchServer pronto sulla porta " + server.getAddress().getPort());
	}
}
