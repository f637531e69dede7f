/*
 * Stand-in backend for the app's interface channel (not the real server): a small HTTP server on
 * com.sun.net.httpserver that takes the envelope HttpHelper builds, checks its sign, decrypts the
 * request with the app's ThreeDES, dispatches on requestType to the handler classes (one per area)
 * and answers from the in-memory Store seeded from seed.json, in the envelope OkHttpClientManager reads;
 * pictures, QR codes, web pages and share links are answered by Web.
 * Start by hand: java -cp <classes>:<class path> standin.Server [port]   (default 8090)
 * Start from a test: Server.start(8090) (once per JVM; later calls return the running server).
 */
package standin;

import com.bm.fourseasfishing.net.MD5Tool;
import com.bm.fourseasfishing.net.ThreeDES;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class Server implements HttpHandler {

	/** 接口密钥：与 HttpHelper / OkHttpClientManager 相同的占位符 */
	static final String KEY = "YOUR_INTERFACE_KEY";
	static final String PATH = "/com.ifp.ipartner/interfaceChannel";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** 一个请求类型的处理方法：返回应答 JSON（未加密），业务错误抛 Fail */
	interface Handler {
		JsonObject handle(Req r);
	}

	/** 一次请求：类型、解密后的 Request JSON、Host（用于拼下载地址）与数据 */
	static final class Req {
		final String type;
		final JsonObject body;
		final String host;
		final Store store;

		Req(String type, JsonObject body, String host, Store store) {
			this.type = type;
			this.body = body;
			this.host = host;
			this.store = store;
		}

		/** Request 中被设置的那个字段，例如 "user"；没有时按报文错误处理 */
		JsonObject part(String field) {
			JsonElement e = body.get(field);
			if (e == null || !e.isJsonObject()) {
				throw new Fail("1002", "请求缺少 " + field);
			}
			return e.getAsJsonObject();
		}

		/** 以 "/" 开头的地址补成本服务器的绝对地址 */
		String url(String path) {
			return path.startsWith("/") ? "http://" + host + path : path;
		}
	}

	/** 错误应答：returnCode 不是 "0000"，returnMessage 为提示 */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Fail(String message) {
			this("2001", message);
		}

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static Server running;

	public final Store store;
	private final HttpServer http;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();

	private Server(int port, Store store) throws IOException {
		this.store = store;
		AppHandlers.register(handlers);
		AccountHandlers.register(handlers);
		MineHandlers.register(handlers);
		NewsHandlers.register(handlers);
		ChatHandlers.register(handlers);
		CommunityHandlers.register(handlers);
		ShopHandlers.register(handlers);
		OrderHandlers.register(handlers);
		WalletHandlers.register(handlers);
		// 最后登记：它把 PRODUCTSEARCH 中 functionCode 为 PRODUCTMANAGE 的请求接过来，其余交给 ShopHandlers
		ShopkeeperHandlers.register(handlers);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(PATH, this);
		for (String path : Web.PATHS) {
			http.createContext(path, new Web(store));
		}
		http.start();
		System.out.println("standin: listening on http://127.0.0.1:" + port + PATH);
	}

	/** 启动（每个 JVM 一次），再次调用返回已在运行的服务器 */
	public static synchronized Server start(int port) throws IOException {
		if (running == null) {
			running = new Server(port, Store.load());
		}
		return running;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running = null;
		}
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		Thread.currentThread().join();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String type = "";
		String code = "0000";
		String message = "成功";
		String response = "";
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				throw new Fail("1002", "只接受 POST");
			}
			String body = Store.read(ex.getRequestBody());
			String sign = query(ex.getRequestURI().getRawQuery(), "sign");
			MD5Tool mac = new MD5Tool(KEY.getBytes());
			String expected = MD5Tool.byte2hex(mac.ComputeHash((KEY + body).getBytes("UTF-8")));
			JsonObject packages;
			String request;
			try {
				packages = JsonParser.parseString(body).getAsJsonObject()
						.getAsJsonObject("packagesList").getAsJsonObject("packages");
				type = packages.getAsJsonObject("header").get("requestType").getAsString();
				request = packages.get("request").getAsString();
			} catch (RuntimeException e) {
				throw new Fail("1002", "报文格式错误");
			}
			if (!expected.equalsIgnoreCase(sign)) {
				throw new Fail("1001", "签名错误");
			}
			JsonObject req;
			try {
				req = JsonParser.parseString(ThreeDES.decode(request, KEY)).getAsJsonObject();
			} catch (Exception e) {
				throw new Fail("1002", "报文解密失败");
			}
			Handler h = handlers.get(type);
			if (h == null) {
				throw new Fail("1003", "未知的请求类型 " + type);
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			JsonObject reply;
			synchronized (store) {
				reply = h.handle(new Req(type, req, host == null ? "127.0.0.1:" + port() : host, store));
			}
			response = ThreeDES.encode(GSON.toJson(reply), KEY);
		} catch (Fail f) {
			code = f.code;
			message = f.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			code = "9999";
			message = "服务器错误";
		}
		System.out.println("standin: " + type + " -> " + code + ("0000".equals(code) ? "" : " " + message));

		JsonObject header = new JsonObject();
		header.addProperty("requestType", type);
		header.addProperty("returnCode", code);
		header.addProperty("returnMessage", message);
		JsonObject packages = new JsonObject();
		packages.add("header", header);
		packages.addProperty("response", response);
		JsonObject list = new JsonObject();
		list.add("packages", packages);
		JsonObject root = new JsonObject();
		root.add("packagesList", list);
		byte[] out = GSON.toJson(root).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String query(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0 && pair.substring(0, i).equals(name)) {
					return pair.substring(i + 1);
				}
			}
		}
		return "";
	}
}
