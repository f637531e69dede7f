/*
 * Part of the stand-in backend (not the real server): the application itself — version check.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * latest picks the entry with the highest versionNo among store.versions that match the non-empty
 * filters. UPGRADE and AccountHandlers.versionNo both rely on it.
 */
class AppHandlers {

	static void register(Map<String, Server.Handler> m) {
		m.put("UPGRADE", AppHandlers::upgrade);
	}

	/** 最新的版本条目（upgradeId / upgradeType 为空时不限），没有时为 null */
	static JsonObject latest(Store store, String upgradeId, String upgradeType) {
		JsonObject best = null;
		for (JsonObject v : store.versions) {
			if (!upgradeId.isEmpty() && !upgradeId.equals(Store.str(v, "upgradeId"))) {
				continue;
			}
			if (!upgradeType.isEmpty() && !upgradeType.equals(Store.str(v, "upgradeType"))) {
				continue;
			}
			if (best == null || Store.compareVersions(Store.str(v, "versionNo"), Store.str(best, "versionNo")) > 0) {
				best = v;
			}
		}
		return best;
	}

	/**
	 * UPGRADE：request.upgrade{upgradeId, upgradeType, currentVersionNo}。客户端版本比最新版本旧时
	 * 应答 upgrade 数组里是最新的条目（下载地址为本服务器的绝对地址），已是最新时为空数组。
	 */
	static JsonObject upgrade(Server.Req r) {
		JsonObject up = r.part("upgrade");
		JsonObject newest = latest(r.store, Store.str(up, "upgradeId"), Store.str(up, "upgradeType"));
		JsonArray list = new JsonArray();
		if (newest != null && Store.compareVersions(Store.str(newest, "versionNo"), Store.str(up, "currentVersionNo")) > 0) {
			JsonObject entry = newest.deepCopy();
			entry.addProperty("fileRemoteUrl", r.url(Store.str(newest, "fileRemoteUrl")));
			entry.addProperty("currentVersionNo", Store.str(up, "currentVersionNo"));
			list.add(entry);
		}
		JsonObject reply = new JsonObject();
		reply.add("upgrade", list);
		return reply;
	}
}
