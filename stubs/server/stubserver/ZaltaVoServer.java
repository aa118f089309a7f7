/*
 * Stands in for the app's JSON server, which can't be had: the HTTP side. API calls at
 * /android.action (form POST, multipart POST with image0..n, or GET ?request=), stored images by the
 * paths the app downloads, and /app.apk for the upgrade download. Backend does the work.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZaltaVoServer {
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "zaltavo-server");
		t.setDaemon(true);
		return t;
	});
	private final Backend backend = new Backend();

	private ZaltaVoServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server with no data on a free port of 127.0.0.1. */
	public static ZaltaVoServer start() {
		try {
			return new ZaltaVoServer();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "127.0.0.1:port", the value for the system property zaltavo.server. */
	public String address() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** What get_latest_version answers (default 1.0.1 and 1.0.1, no description). */
	public void setVersion(String minimal, String latest, String description) {
		backend.minimal = minimal;
		backend.latest = latest;
		backend.notes = description;
	}

	/** Runs an action as the HTTP path does, e.g. for another user than the app's. */
	public JSONObject call(String action, String token, JSONObject params, byte[]... images) {
		return backend.handle(action, token, params, images);
	}

	// What was stored, read-only, in the order stored.
	public Map<String, Backend.User> users() { return Collections.unmodifiableMap(backend.users); }
	/** User id to {latitude, longitude} from put_place. */
	public Map<String, double[]> places() { return Collections.unmodifiableMap(backend.places); }
	public Map<String, Backend.Balloon> balloons() { return Collections.unmodifiableMap(backend.balloons); }
	public Map<String, Backend.Reply> replies() { return Collections.unmodifiableMap(backend.replies); }
	public Map<String, Backend.Photo> photos() { return Collections.unmodifiableMap(backend.photos); }
	public Map<String, Backend.Circle> circles() { return Collections.unmodifiableMap(backend.circles); }
	public Map<String, Backend.Gift> gifts() { return Collections.unmodifiableMap(backend.gifts); }
	public Map<String, Backend.Request> friendRequests() { return Collections.unmodifiableMap(backend.requests); }
	public Map<String, Backend.Letter> letters() { return Collections.unmodifiableMap(backend.letters); }
	public Map<String, Backend.Notice> notices() { return Collections.unmodifiableMap(backend.notices); }
	public Map<String, Backend.Award> awards() { return Collections.unmodifiableMap(backend.awards); }
	public Map<String, Backend.Access> accesses() { return Collections.unmodifiableMap(backend.accesses); }
	/** Image name to PNG bytes as uploaded, and none.png, the placeholder. */
	public Map<String, byte[]> images() { return Collections.unmodifiableMap(backend.images); }

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] raw = ex.getRequestBody().readAllBytes();
			if (path.equals("/android.action")) {
				String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				List<byte[]> images = new ArrayList<>();
				String text;
				if (type.startsWith("multipart/")) {
					Map<String, byte[]> parts = multipart(raw, type);
					text = new String(parts.get("request"), StandardCharsets.UTF_8);
					for (int i = 0; parts.containsKey("image" + i); i++) images.add(parts.get("image" + i));
				} else {
					text = field(ex.getRequestMethod().equals("GET") ? ex.getRequestURI().getRawQuery()
						: new String(raw, StandardCharsets.ISO_8859_1), "request");
				}
				JSONObject request = new JSONObject(text);
				JSONObject reply = backend.handle(request.getString("action"), request.isNull("token") ? null : request.getString("token"),
					request.optJSONObject("params"), images.toArray(new byte[0][]));
				send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/app.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", backend.apk);
			} else {
				byte[] image = backend.image(path.substring(1));
				if (image == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.US_ASCII));
				else send(ex, 200, "image/png", image);
			}
		} catch (JSONException | RuntimeException e) {
			send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The decoded value of a field of a urlencoded query or form. */
	private static String field(String query, String name) throws UnsupportedEncodingException {
		for (String pair : String.valueOf(query).split("&"))
			if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
		throw new IllegalArgumentException("No " + name + " field.");
	}

	/** The parts of a multipart/form-data body by name, the boundary taken from the content type. */
	private static Map<String, byte[]> multipart(byte[] body, String type) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!b.find()) throw new IllegalArgumentException("No boundary.");
		byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		Map<String, byte[]> parts = new LinkedHashMap<>();
		// The first delimiter has no CRLF before it.
		int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
		while (at >= -2) {
			int start = at + delimiter.length;
			if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int end = indexOf(body, delimiter, head + 4);
			if (head < 0 || end < 0) break;
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(body, start, head - start, StandardCharsets.ISO_8859_1));
			if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(body, head + 4, end));
			at = end;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
			return i;
		}
		return -1;
	}
}
