// Stand-in for the shop's HTTP backend, which can't be had: JDK HttpServer on loopback, state in memory, seeded from shop-data.json.
package com.zq.qk.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * 商城服务端替身。测试用法: {@code ShopServer s = ShopServer.start(); s.baseUrl(); s.stop();}
 * 路由: /v1/... 按路径; /app.php 与 /aj.php 按查询参数 m 和 f。所有参数都在查询串里 (POST 也是),
 * 会话先读 s_app_id, 再读 sessionId。
 */
public class ShopServer {

	/** 一个接口的处理函数, 返回整个响应体 (通常由 ok/fail 生成)。 */
	interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** 一次请求: 参数 (可重复)、会话、登录用户。 */
	static class Req {
		final Map<String, List<String>> params = new LinkedHashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();
		final Map<String, String> fileTypes = new HashMap<>();
		ShopState.Session session;
		ShopState.User user;

		String p(String name) {
			List<String> v = params.get(name);
			return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
		}

		int pi(String name, int def) {
			try {
				return Integer.parseInt(p(name));
			} catch (NumberFormatException e) {
				try {
					return (int) Double.parseDouble(p(name));
				} catch (NumberFormatException e2) {
					return def;
				}
			}
		}

		boolean has(String name) {
			return !p(name).isEmpty();
		}
	}

	private static class Route {
		final Handler handler;
		final boolean needLogin;

		Route(Handler handler, boolean needLogin) {
			this.handler = handler;
			this.needLogin = needLogin;
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Map<String, Route> routes = new HashMap<>();
	private final Map<String, Integer> hits = new HashMap<>();
	private final Map<String, byte[]> placeholderCache = new HashMap<>();
	final ShopState state;
	private HttpServer http;
	private ExecutorService pool;
	private String baseUrl;

	private ShopServer() {
		state = ShopState.load();
		new UserApi(this).register();
		new GoodsApi(this).register();
		new OrderApi(this).register();
		new SnsApi(this).register();
	}

	/** 在 127.0.0.1 的空闲端口上启动一个新服务, 状态取自数据文件。 */
	public static ShopServer start() {
		return start(0);
	}

	/** 同上, 在给定端口 (0 为空闲端口) 上启动, 供同一进程中换新状态而地址不变。 */
	public static ShopServer start(int port) {
		ShopServer s = new ShopServer();
		try {
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		s.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.createContext("/", s::serve);
		s.http.start();
		s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort();
		return s;
	}

	public String baseUrl() {
		return baseUrl;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		try {
			pool.awaitTermination(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---------------------------------------------------------------- test API (no HTTP route)

	/** 模拟支付成功: 订单与包裹变为已付款 (待发货)。 */
	public boolean markOrderPaid(String orderId) {
		synchronized (state) {
			return state.markPaid(orderId);
		}
	}

	/** 模拟发货: 已付款订单的包裹变为已发货, 并生成物流节点。 */
	public boolean markOrderShipped(String orderId) {
		synchronized (state) {
			return state.markShipped(orderId);
		}
	}

	/** "短信网关"最后发给该手机号 (或邮箱) 的验证码, 没有时为 null。 */
	public String lastSmsCode(String mobileOrEmail) {
		synchronized (state) {
			return state.codes.get(mobileOrEmail);
		}
	}

	/** 某路径被请求的次数; app.php/aj.php 的键为 "/app.php?m=user&f=doLoginOut" 这种形式。 */
	public int hits(String path) {
		synchronized (hits) {
			Integer n = hits.get(path);
			return n == null ? 0 : n;
		}
	}

	/** 检查更新接口返回的版本 (默认 2.2.3, 与客户端相同, 不提示更新)。 */
	public void setUpdateVersion(String version, boolean force) {
		synchronized (state) {
			state.update.version = version;
			state.update.isForce = force;
		}
	}

	/** 会话的购物车 (会话已登录时为用户的购物车)。 */
	public List<ShopState.CartRow> cartOf(String sessionId) {
		synchronized (state) {
			ShopState.Session s = state.sessions.get(sessionId);
			return s == null ? new ArrayList<>() : new ArrayList<>(state.cartOf(s));
		}
	}

	/** 会话绑定的用户, 未登录为 null。 */
	public ShopState.User userOfSession(String sessionId) {
		synchronized (state) {
			ShopState.Session s = state.sessions.get(sessionId);
			return s == null ? null : state.userById(s.userId);
		}
	}

	/** 按账号 (user_name、手机或邮箱) 找用户。 */
	public ShopState.User user(String account) {
		synchronized (state) {
			return state.userByAccount(account);
		}
	}

	/** 用户的收藏 SKU id 列表。 */
	public List<Integer> favouritesOf(int userId) {
		synchronized (state) {
			List<Integer> out = new ArrayList<>();
			for (ShopState.Fav f : state.favs) {
				if (f.userId == userId) {
					out.add(f.skuId);
				}
			}
			return out;
		}
	}

	public ShopState.Post post(int postId) {
		synchronized (state) {
			return state.postById(postId);
		}
	}

	public ShopState.Order order(String orderId) {
		synchronized (state) {
			return state.orderById(orderId);
		}
	}

	public List<ShopState.Order> ordersOf(int userId) {
		synchronized (state) {
			List<ShopState.Order> out = new ArrayList<>();
			for (ShopState.Order o : state.orders) {
				if (o.userId == userId) {
					out.add(o);
				}
			}
			return out;
		}
	}

	/** 全部状态, 供测试读取其它数据 (读取时请 synchronized 在它上面)。 */
	public ShopState state() {
		return state;
	}

	// ---------------------------------------------------------------- routing

	void route(String key, boolean needLogin, Handler h) {
		routes.put(key, new Route(h, needLogin));
	}

	/** 已收到的请求数与正在处理的请求数, 供测试等待应用安静下来。 */
	public final java.util.concurrent.atomic.AtomicInteger received = new java.util.concurrent.atomic.AtomicInteger();
	public final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

	private void serve(HttpExchange ex) throws IOException {
		received.incrementAndGet();
		inFlight.incrementAndGet();
		try {
			serveOne(ex);
		} finally {
			inFlight.decrementAndGet();
		}
	}

	private void serveOne(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", placeholder(path));
				return;
			}
			if (path.startsWith("/upload/")) {
				byte[] b;
				String type;
				synchronized (state) {
					b = state.uploads.get(path);
					type = state.uploadTypes.get(path);
				}
				if (b == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, type == null ? "image/jpeg" : type, b);
				}
				return;
			}
			Req r = new Req();
			parseQuery(ex.getRequestURI().getRawQuery(), r.params);
			byte[] body = readAll(ex.getRequestBody());
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			if (body.length > 0 && ctype != null) {
				if (ctype.toLowerCase().startsWith("multipart/")) {
					parseMultipart(body, ctype, r);
				} else if (ctype.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
					parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
				}
			}
			String key = path;
			if (path.endsWith(".php")) {
				key = path + "?m=" + r.p("m") + "&f=" + r.p("f");
			}
			synchronized (hits) {
				hits.merge(key, 1, Integer::sum);
			}
			Route route = routes.get(key);
			if (route == null) {
				System.err.println("ShopServer: unknown api " + key);
				sendJson(ex, 404, fail("接口不存在: " + key));
				return;
			}
			Object out;
			synchronized (state) {
				String sid = r.p("s_app_id");
				if (sid.isEmpty()) {
					sid = r.p("sessionId");
				}
				r.session = state.session(sid.isEmpty() ? null : sid);
				r.user = state.userById(r.session.userId);
				if (route.needLogin && r.user == null) {
					out = result(-1, "请先登录", null);
				} else {
					out = route.handler.handle(r);
				}
				if (out instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<String, Object> m = (Map<String, Object>) out;
					if (!m.containsKey("s_app_id")) {
						m.put("s_app_id", r.session.id);
					}
				}
			}
			sendJson(ex, 200, out);
		} catch (Exception e) {
			e.printStackTrace();
			sendJson(ex, 500, fail("服务器错误: " + e));
		} finally {
			ex.close();
		}
	}

	// ---------------------------------------------------------------- envelope helpers

	static Map<String, Object> result(int status, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		if (data != null) {
			m.put("data", data);
		}
		return m;
	}

	/** 成功, msg 为空串 (找回密码的成功分支要求 msg 为空)。 */
	static Map<String, Object> ok(Object data) {
		return result(1, "", data);
	}

	/** 普通失败: status 0 加提示。 */
	static Map<String, Object> fail(String msg) {
		return result(0, msg, null);
	}

	/** 有序 Map 字面量: m("k1", v1, "k2", v2 ...)。 */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	private void sendJson(HttpExchange ex, int code, Object body) throws IOException {
		JsonElement tree = GSON.toJsonTree(body);
		send(ex, code, "application/json;charset=UTF-8", GSON.toJson(absolute(tree)).getBytes(StandardCharsets.UTF_8));
	}

	/** 数据里以 /img/、/upload/、/download/ 开头的地址补全为本服务的绝对地址。 */
	private JsonElement absolute(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			for (Map.Entry<String, JsonElement> en : o.entrySet()) {
				en.setValue(absolute(en.getValue()));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				a.set(i, absolute(a.get(i)));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			String s = e.getAsString();
			if (s.startsWith("/img/") || s.startsWith("/upload/") || s.startsWith("/download/")) {
				return new JsonPrimitive(baseUrl + s);
			}
		}
		return e;
	}

	/** 把客户端送回的图片地址 (完整地址、相对路径或只有文件名) 变成内部的相对路径。 */
	String localPath(String url) {
		if (url == null || url.isEmpty()) {
			return "";
		}
		if (url.startsWith(baseUrl)) {
			return url.substring(baseUrl.length());
		}
		if (url.startsWith("/") || url.startsWith("http")) {
			return url;
		}
		return "/upload/" + url;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	private static void parseQuery(String q, Map<String, List<String>> out) {
		if (q == null || q.isEmpty()) {
			return;
		}
		for (String pair : q.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = decode(i < 0 ? pair : pair.substring(0, i));
			String v = i < 0 ? "" : decode(pair.substring(i + 1));
			out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** multipart/form-data: 文本字段并入参数, 文件放入 r.files。 */
	private static void parseMultipart(byte[] body, String ctype, Req r) {
		String boundary = null;
		for (String part : ctype.split(";")) {
			part = part.trim();
			if (part.startsWith("boundary=")) {
				boundary = part.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + 4;
			int dataEnd = Math.max(dataStart, next - 2);
			byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
			String name = headerAttr(head, "name");
			String filename = headerAttr(head, "filename");
			String type = null;
			for (String line : head.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-type:")) {
					type = line.substring(13).trim();
				}
			}
			if (name != null) {
				if (filename != null) {
					r.files.put(name, data);
					r.fileTypes.put(name, type == null ? "image/jpeg" : type);
				} else {
					r.params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String headerAttr(String head, String attr) {
		String key = " " + attr + "=\"";
		int i = head.indexOf(key);
		if (i < 0) {
			key = ";" + attr + "=\"";
			i = head.indexOf(key);
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length();
		int e = head.indexOf('"', s);
		return e < 0 ? null : head.substring(s, e);
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** 任意 /img/ 路径都回一张小的纯色 PNG, 颜色由路径决定。 */
	private byte[] placeholder(String path) throws IOException {
		synchronized (placeholderCache) {
			byte[] b = placeholderCache.get(path);
			if (b == null) {
				BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
				for (int x = 0; x < 64; x++) {
					for (int y = 0; y < 64; y++) {
						img.setRGB(x, y, c.getRGB());
					}
				}
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				ImageIO.write(img, "png", bo);
				b = bo.toByteArray();
				placeholderCache.put(path, b);
			}
			return b;
		}
	}
}
