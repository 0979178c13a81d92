/*
 * Stand-in for the shop server behind http://shop.example/?/app/..., which cannot be had here.
 * It runs in-process on 127.0.0.1:80 (the tests and the start call start()); the JVM reaches it
 * through -Djdk.net.hosts.file=stubs/hosts, which maps shop.example there. The path is the query
 * string; each endpoint the app's jobs call reads the POSTed form fields and answers
 * {"code", "msg", "data"} computed from stubs/shop-data.json and from earlier calls (sessions,
 * praises). Pages under ?/page/<name> are served as HTML. Anything else gets 404.
 * The same endpoints are served over HTTPS on 127.0.0.1:443 with the self-signed key for
 * shop.example that the build writes to target/shop-tls.p12 (the JVM takes it as its key store
 * and trust store, -Djavax.net.ssl.keyStore and trustStore); the login, which carries a password,
 * is answered only there.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class ShopServer {

	private static final int PAGE_SIZE = 10;
	private static HttpServer server;
	private static JsonObject data;
	/** session code -> uid */
	private static final Map<String, String> sessions = new HashMap<>();
	/** "uid:sd_id" of each praise given */
	private static final Set<String> praises = new HashSet<>();
	/** sd_id -> praise count */
	private static final Map<String, Integer> zan = new HashMap<>();

	public static void start() throws IOException {
		start("stubs/shop-data.json");
	}

	/**
	 * Starts the server on the first call; every call loads the data file anew and forgets the
	 * sessions and praises, so each run starts from the file.
	 */
	public static synchronized void start(String dataFile) throws IOException {
		data = new Gson().fromJson(Files.readString(new File(dataFile).toPath()), JsonObject.class);
		sessions.clear();
		praises.clear();
		zan.clear();
		for (JsonElement post : data.getAsJsonArray("posts")) {
			zan.put(str(post, "sd_id"), post.getAsJsonObject().get("zan_number").getAsInt());
		}
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", ShopServer::handle);
			server.start();
			HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			try {
				tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
			tls.createContext("/", ShopServer::handle);
			tls.start();
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = String.valueOf(ex.getRequestURI().getRawQuery());
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		String body;
		String type = "application/json; charset=utf-8";
		synchronized (ShopServer.class) {
			JsonObject pages = data.getAsJsonObject("pages");
			String page = path.replaceFirst("^/page/([^&]*).*", "$1");
			if (path.startsWith("/page/") && pages.has(page)) {
				type = "text/html; charset=utf-8";
				body = "<html><body>" + pages.get(page).getAsString() + "</body></html>";
			} else {
				boolean secret = path.equals("/app/user/userLogin") && !(ex instanceof HttpsExchange);
				JsonObject reply = secret ? null : api(path, form);
				body = reply == null ? null : reply.toString();
			}
		}
		byte[] bytes = body == null ? "not found".getBytes() : body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JsonObject api(String path, Map<String, String> p) {
		switch (path) {
		case "/app/user/userLogin": {
			if (p.getOrDefault("mobile", "").isEmpty() || p.getOrDefault("password", "").isEmpty()) {
				return reply(400, "请输入手机号和密码", null);
			}
			for (JsonElement user : data.getAsJsonArray("users")) {
				if (str(user, "mobile").equals(p.get("mobile")) && str(user, "password").equals(p.get("password"))) {
					String code = UUID.randomUUID().toString().replace("-", "");
					sessions.put(code, str(user, "uid"));
					JsonObject login = new JsonObject();
					login.addProperty("uid", str(user, "uid"));
					login.addProperty("code", code);
					return reply(200, "登录成功", login);
				}
			}
			return reply(401, "手机号或密码错误", null);
		}
		case "/app/user/cook_end":
			if (session(p) != null) {
				sessions.remove(p.get("code"));
			}
			return reply(200, "已退出", null);
		case "/app/home/myhome": {
			String uid = session(p);
			if (uid == null) {
				return reply(302, "请重新登录", null);
			}
			JsonObject profile = user(uid).deepCopy();
			profile.remove("mobile");
			profile.remove("password");
			return reply(200, "", profile);
		}
		case "/app/home/share": {
			JsonObject share = data.getAsJsonObject("share").deepCopy();
			share.addProperty("url", str(share, "url") + "&uid=" + p.get("yhid"));
			return reply(200, "", share);
		}
		case "/app/mobile/category":
			return reply(200, "", data.get("categories"));
		case "/app/shaidan/shaidan": {
			JsonArray posts = data.getAsJsonArray("posts");
			int page = Integer.parseInt(p.getOrDefault("p", "1"));
			JsonArray rows = new JsonArray();
			for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, posts.size()); i++) {
				JsonObject row = posts.get(i).getAsJsonObject().deepCopy();
				row.addProperty("zan_number", String.valueOf(zan.get(str(row, "sd_id"))));
				row.addProperty("sd_type", praises.contains(p.get("yhid") + ":" + str(row, "sd_id")) ? "1" : "0");
				rows.add(row);
			}
			if (rows.size() == 0) {
				return reply(404, "没有更多晒单了", null);
			}
			JsonObject reply = reply(200, "", rows);
			reply.addProperty("count", posts.size());
			return reply;
		}
		case "/app/shaidan/dian_zan": {
			String uid = session(p);
			if (uid == null) {
				return reply(302, "请重新登录", null);
			}
			String sdId = p.get("sd_id");
			if (!zan.containsKey(sdId)) {
				return reply(404, "晒单不存在", null);
			}
			if (!praises.add(uid + ":" + sdId)) {
				return reply(400, "您已经赞过了", null);
			}
			zan.put(sdId, zan.get(sdId) + 1);
			return reply(200, "点赞成功", null);
		}
		case "/app/mobile/article":
			return reply(200, "", pageUrl("help"));
		case "/app/home/about":
			return reply(200, "", pageUrl("about"));
		case "/app/home/service":
			return reply(200, "", pageUrl("service"));
		case "/app/home/setup":
			return reply(200, "", data.get("setup"));
		case "/app/home/version": {
			JsonObject version = data.getAsJsonObject("version");
			String current = p.getOrDefault("version", "0");
			String renew = compare(current, str(version, "minimum")) < 0 ? "3"
					: compare(current, str(version, "latest")) < 0 ? "2" : "1";
			JsonObject check = new JsonObject();
			check.addProperty("renew", renew);
			check.addProperty("newurl", str(version, "newurl"));
			return reply(200, "", check);
		}
		default:
			return null;
		}
	}

	/** The uid of a live session whose code and yhid match, else null. */
	private static String session(Map<String, String> p) {
		String uid = sessions.get(p.get("code"));
		return uid != null && uid.equals(p.get("yhid")) ? uid : null;
	}

	private static JsonObject user(String uid) {
		for (JsonElement user : data.getAsJsonArray("users")) {
			if (str(user, "uid").equals(uid)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonElement pageUrl(String name) {
		return new Gson().toJsonTree("http://shop.example/?/page/" + name);
	}

	/** Compares dotted versions number by number: "1.10" is above "1.9". */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int n = i < x.length ? Integer.parseInt(x[i]) : 0, m = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (n != m) {
				return Integer.compare(n, m);
			}
		}
		return 0;
	}

	private static String str(JsonElement object, String key) {
		return object.getAsJsonObject().get(key).getAsString();
	}

	private static JsonObject reply(int code, String msg, JsonElement payload) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("msg", msg);
		if (payload != null) {
			reply.add("data", payload);
		}
		return reply;
	}
}
