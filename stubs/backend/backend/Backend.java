// Backend stand-in: replaces the app's REST backend (hosts api.*.example, resource in c=), which can't be had.
// A small in-memory server on a loopback port, reached through the JVM proxy settings only: plain http
// requests arrive in proxy form, https ones through CONNECT and a TLS listener with a self-signed certificate.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class Backend {
	/** Hosts the app calls over https; the certificate names them. */
	static final String HTTPS_HOSTS = "dns:api.community.example,dns:api.app.example,dns:api.lifeservice.example,dns:api.neighborhood.example,dns:api.postboard.example,dns:api.service.example,dns:api.upload.example";
	static final String PASS = "backend";
	private static final Map<String, Resource> resources = new HashMap<>();
	private static JSONObject seed;
	static final Map<String, String> smsCodes = new HashMap<>();
	static final Set<String> endedTokens = new HashSet<>();
	/** The last call of each c=, for tests that check how a request arrived (e.g. over https). */
	private static final Map<String, Call> lastCalls = new HashMap<>();
	/** Bodies served for plain URLs (no c=), e.g. uploaded pictures: "host/path" -> bytes. */
	public static final Map<String, byte[]> blobs = new HashMap<>();
	private static final AtomicInteger ids = new AtomicInteger(1000);
	private static SSLSocketFactory tls;
	private static int port;

	/** Starts the server once (per class loader) and points the JVM's proxy settings at it; returns its port. */
	public static synchronized int start() {
		// A test in another Robolectric sandbox (class loader) may have pointed the JVM at its own server.
		if (port != 0) return proxyTo(port);
		try {
			reset();
			CoreResources.register();
			// Each part of the app has its resources in one file.
			AccountResources.register();
			ProfileResources.register();
			PostResources.register();
			ServiceResources.register();
			ShopResources.register();
			tls = tls();
			ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			port = server.getLocalPort();
			Thread t = new Thread(() -> {
				while (true) {
					try {
						Socket s = server.accept();
						Thread w = new Thread(() -> serve(s), "backend-conn");
						w.setDaemon(true);
						w.start();
					} catch (IOException e) {
						return;
					}
				}
			}, "backend");
			t.setDaemon(true);
			t.start();
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in failed to start", e);
		}
		System.out.println("backend: listening on 127.0.0.1:" + port);
		return proxyTo(port);
	}

	private static int proxyTo(int port) {
		for (String p : new String[] { "http", "https" }) {
			System.setProperty(p + ".proxyHost", "127.0.0.1");
			System.setProperty(p + ".proxyPort", "" + port);
		}
		return port;
	}

	/** Reloads the seed data and forgets sessions and SMS codes. */
	public static synchronized void reset() {
		try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		smsCodes.clear();
		endedTokens.clear();
		lastCalls.clear();
		blobs.clear();
		// The public site's home page, which the app fetches to tell whether the network is up (NetworkCheckTask).
		blobs.put("www.baidu.com/", new byte[0]);
	}

	public static synchronized void on(String c, Resource r) {
		resources.put(c, r);
	}

	public static synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	public static synchronized Call lastCall(String c) {
		return lastCalls.get(c);
	}

	public static JSONObject seed() {
		return seed;
	}

	/** A top-level list of the seed data (created empty when missing). */
	public static synchronized JSONArray list(String table) {
		JSONArray a = seed.getJSONArray(table);
		if (a == null) seed.put(table, a = new JSONArray());
		return a;
	}

	/** The first object of a list whose field, as text, equals value; null when none. */
	public static synchronized JSONObject find(String table, String field, Object value) {
		for (Object o : list(table))
			if (String.valueOf(value).equals(((JSONObject) o).getString(field))) return (JSONObject) o;
		return null;
	}

	/** All objects of a list whose field, as text, equals value. */
	public static synchronized JSONArray filter(String table, String field, Object value) {
		JSONArray r = new JSONArray();
		for (Object o : list(table))
			if (String.valueOf(value).equals(((JSONObject) o).getString(field))) r.add(o);
		return r;
	}

	public static int nextId() {
		return ids.incrementAndGet();
	}

	// A self-signed certificate made by the JDK's keytool, once per JVM (the JVM's SSL defaults keep the first
	// trust store they read); the same store is the JVM's trust store.
	private static SSLSocketFactory tls() throws Exception {
		String ks = System.getProperty("backend.keystore");
		if (ks == null) {
			File dir = java.nio.file.Files.createTempDirectory("backend").toFile();
			ks = new File(dir, "api.p12").getPath();
			dir.deleteOnExit();
			new File(ks).deleteOnExit();
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=api.community.example", "-ext", "san=" + HTTPS_HOSTS, "-storetype", "PKCS12",
					"-keystore", ks, "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (p.waitFor() != 0) throw new IOException("keytool failed");
			System.setProperty("backend.keystore", ks);
		}
		KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
		try (InputStream in = new FileInputStream(ks)) {
			store.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(store, PASS.toCharArray());
		// The first provider's TLS (Conscrypt under Robolectric, which breaks SunJSSE's EC set-up).
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		System.setProperty("javax.net.ssl.trustStore", ks);
		System.setProperty("javax.net.ssl.trustStorePassword", PASS);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		return ctx.getSocketFactory();
	}

	private static void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			String[] line = readLine(in).split(" ");
			Map<String, String> headers = readHeaders(in);
			if (line.length < 2) return;
			SSLSocket ssl = null;
			if (line[0].equals("CONNECT")) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				ssl = (SSLSocket) tls.createSocket(s, line[1].split(":")[0], 443, true);
				ssl.setUseClientMode(false);
				in = ssl.getInputStream();
				out = ssl.getOutputStream();
				line = readLine(in).split(" ");
				headers = readHeaders(in);
			}
			exchange(line[0], line[1], headers, in, out, ssl != null);
			if (ssl != null) ssl.close();
		} catch (Exception e) {
			System.out.println("backend: " + e);
		}
	}

	private static void exchange(String method, String target, Map<String, String> headers, InputStream in,
			OutputStream out, boolean https) throws Exception {
		String host = headers.getOrDefault("host", "");
		int i = target.indexOf("://");
		if (i >= 0) {
			int j = target.indexOf('/', i + 3);
			host = target.substring(i + 3, j < 0 ? target.length() : j);
			target = j < 0 ? "/" : target.substring(j);
		}
		host = host.replaceFirst(":\\d+$", "");
		int len = Integer.parseInt(headers.getOrDefault("content-length", "0"));
		byte[] body = in.readNBytes(len);
		Map<String, String> params = new HashMap<>();
		Map<String, Call.Part> files = new HashMap<>();
		int q = target.indexOf('?');
		if (q >= 0) parseForm(target.substring(q + 1), params);
		String type = headers.getOrDefault("content-type", "");
		boolean multipart = type.startsWith("multipart/");
		if (multipart) parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
		else if (len > 0) parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
		if (params.get("c") == null) {
			byte[] blob;
			synchronized (Backend.class) {
				blob = blobs.get(host + target);
			}
			if (blob == null) write(out, 404, "text/plain", new byte[0]);
			else write(out, 200, "application/octet-stream", blob);
			return;
		}
		String m = params.getOrDefault("_method", method).toUpperCase();
		Call call = new Call(m, host, https, params, files);
		byte[] answer;
		synchronized (Backend.class) {
			lastCalls.put(call.resource, call);
			Call.Answer a = dispatch(call);
			JSONObject env = new JSONObject(true);
			env.put("status", a.status);
			env.put("message", a.getMessage());
			env.put("data", a.data);
			SerializerFeature[] f = multipart
					? new SerializerFeature[] { SerializerFeature.DisableCircularReferenceDetect,
							SerializerFeature.BrowserCompatible }
					: new SerializerFeature[] { SerializerFeature.DisableCircularReferenceDetect };
			answer = JSON.toJSONString(env, f).getBytes(StandardCharsets.UTF_8);
			System.out.println("backend: " + m + " " + (https ? "https://" : "") + host + " c=" + call.resource
					+ " -> " + a.status);
		}
		write(out, 200, "application/json; charset=utf-8", answer);
	}

	private static Call.Answer dispatch(Call call) {
		Resource r = resources.get(call.resource);
		if (r == null) return Call.fail(404, "no resource " + call.resource);
		if (!signed(call.params)) return Call.fail(403, "bad signature");
		try {
			Object o = r.handle(call);
			return o instanceof Call.Answer ? (Call.Answer) o : Call.ok(o);
		} catch (Call.Answer a) {
			return a;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return Call.fail(500, e.toString());
		}
	}

	// RequestUtils.buildSignedUrl: sha1 of the sorted app_key, nonce, secret_key, timestamp, token.
	static boolean signed(Map<String, String> p) {
		String s = "app_key=" + p.get("app_key") + "&nonce=" + p.get("nonce") + "&secret_key=YOUR_SECRET_KEY"
				+ "&timestamp=" + p.get("timestamp") + "&token=" + p.get("token");
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA1").digest(s.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString().equals(p.get("signature"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void parseForm(String s, Map<String, String> into) {
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (kv.isEmpty()) continue;
			into.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8),
					e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
		}
	}

	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""),
			FILE = Pattern.compile("filename=\"([^\"]*)\"");

	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, Call.Part> files) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote("--" + boundary.replace("\"", "")))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher name = NAME.matcher(part), file = FILE.matcher(part);
			if (h < 0 || !name.find()) continue;
			String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			byte[] bytes = v.getBytes(StandardCharsets.ISO_8859_1);
			if (file.find() && file.start() < h) files.put(name.group(1), new Call.Part(file.group(1), bytes));
			else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			if (c != '\r') sb.append((char) c);
		return sb.toString();
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> h = new HashMap<>();
		for (String l; !(l = readLine(in)).isEmpty();) {
			int i = l.indexOf(':');
			if (i > 0) h.put(l.substring(0, i).trim().toLowerCase(), l.substring(i + 1).trim());
		}
		return h;
	}

	private static void write(OutputStream out, int code, String type, byte[] body) throws IOException {
		out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}
