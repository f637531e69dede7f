/*
 * Part of the stand-in backend (not the real server): what it hands out besides the interface
 * channel, answered on GET from the same Store — the uploaded pictures (/files/<id>.jpg, the Base64
 * bytes that CommunityHandlers.saveFile kept), a shop's QR code (/qr/<shopId>.png, drawn with ZXing,
 * holding the shop's address /shopDetail/<shopId> that the mall's scan reads), the app's web pages
 * (/page/<name>: a title and a few lines of stand-in text) and the share links of posts, activities
 * and fishing spots (/share/post|activity|fishing/<id>: a plain page of the item's title and text).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

class Web implements HttpHandler {

	static final String[] PATHS = {"/files/", "/qr/", "/page/", "/share/"};

	/** 网页：名称、标题、正文 */
	private static final String[][] PAGES = {
			{"registerAgreement", "用户协议", "这是替身服务器上的用户协议页。注册即表示同意本协议。"},
			{"investmentAgreement", "招商协议书", "这是替身服务器上的招商协议书页。申请独家代理即表示同意本协议。"},
			{"memberPrivilege", "会员特权", "这是替身服务器上的会员特权页。会员购物享受折扣与专属活动。"},
			{"directSeeding", "直播", "这是替身服务器上的直播页。当前没有正在进行的直播。"}};

	private final Store store;

	Web(Store store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String host = ex.getRequestHeaders().getFirst("Host");
		String[] part = path.substring(1).split("/");
		String id = part[part.length - 1].replaceFirst("\\.(jpg|png)$", "");
		byte[] body = null;
		String type = "text/html; charset=utf-8";
		synchronized (store) {
			if ("files".equals(part[0])) {
				JsonObject file = Store.find(store.table("files"), "fileId", id);
				body = file == null ? null : Base64.getDecoder().decode(Store.str(file, "data"));
				type = "image/jpeg";
			} else if ("qr".equals(part[0]) && store.shop(id) != null) {
				body = qrCode("http://" + host + "/shopDetail/" + id);
				type = "image/png";
			} else if ("page".equals(part[0])) {
				for (String[] page : PAGES) {
					body = page[0].equals(id) ? page(page[1], page[2]) : body;
				}
			} else if ("share".equals(part[0]) && part.length == 3) {
				body = share(part[1], id);
			}
		}
		if (body == null) {
			body = page("404", "没有这个地址：" + path);
			ex.sendResponseHeaders(404, body.length);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
		}
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** 帖子、活动、钓场的分享页：标题与正文 */
	private byte[] share(String kind, String id) {
		if ("post".equals(kind)) {
			JsonObject post = Store.find(store.table("posts"), "postId", id);
			if (post == null) {
				return null;
			}
			StringBuilder text = new StringBuilder();
			for (JsonElement e : Store.arr(post, "blocks")) {
				if ("1".equals(Store.str(e.getAsJsonObject(), "fileFlag"))) {
					text.append(Store.str(e.getAsJsonObject(), "fileDesc")).append('\n');
				}
			}
			return page(Store.str(post, "topicTitle"), text.toString());
		} else if ("activity".equals(kind)) {
			JsonObject act = Store.find(store.table("activities"), "activityId", id);
			return act == null ? null : page(Store.str(act, "title"), Store.str(act, "description"));
		} else if ("fishing".equals(kind)) {
			JsonObject spot = Store.find(store.fishings, "fishingId", id);
			return spot == null ? null : page(Store.str(spot, "fishingName"), Store.str(spot, "description"));
		}
		return null;
	}

	private static byte[] page(String title, String text) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
		for (String line : text.split("\n")) {
			html.append("<p>").append(escape(line)).append("</p>");
		}
		return html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 黑白的二维码 PNG */
	private static byte[] qrCode(String text) throws IOException {
		BitMatrix bits;
		try {
			bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		} catch (WriterException e) {
			throw new IOException(e);
		}
		BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < bits.getWidth(); x++) {
			for (int y = 0; y < bits.getHeight(); y++) {
				image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
