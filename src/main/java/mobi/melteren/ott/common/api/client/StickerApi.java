/*
 * Fetches sticker market data with authenticated GET requests and maps the JSON onto Details
 * arrays, single Details or a StickerPackArchive of per-density download URLs. Every public call
 * goes through get, which sends the Basic credentials, device id and user agent, then leaves
 * reading the body and the error check to GroupRemoteService.answer. list and item turn the parsed
 * JSON into Details.
 */
package mobi.melteren.ott.common.api.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import mobi.melteren.ott.auth.ApiException;
import mobi.melteren.ott.auth.GroupRemoteService;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.message.Details;
import mobi.melteren.ott.message.StickerPackArchive;
import mobi.melteren.ott.message.DensityUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the sticker server, at -Dsyna.sticker.url or else port 8483 of the server address.
 * A pack comes as Details with its id, title, price, description and the URL of its icon
 * (getIconUrl()); a category likewise with its id,
 * name, number of packs and icon URL. The server answers JSON, and an error as an HTTP status
 * with {"message": ...}, thrown as ApiException.
 */
public class StickerApi {

    /**
     * Used only to build the User-Agent header in get.
     */
    private final Context context;
    private final String baseUrl;
    /**
     * Base64 of "username:password", computed once at construction; NO_WRAP keeps it on one line,
     * as a header value must be.
     */
    private final String credentials;
    /**
     * Sent as X-Device-Id on each request and stored in every StickerPackArchive; String.valueOf
     * sends the text "null" when it is null.
     */
    private final String deviceId;

    private StickerApi(Context context, String baseUrl, String username, String password, String deviceId) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.credentials = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        this.deviceId = deviceId;
    }

    public static StickerApi create(Context context, String serverAddress, String username, String password,
            String deviceId) {
        return new StickerApi(context, System.getProperty("syna.sticker.url", "http://" + serverAddress + ":8483"),
                username, password, deviceId);
    }

    /** The packs of a market tab: 0 the newest, 1 the most downloaded, 2 the free ones. */
    public Details[] getStickerPacks(int tab)
            throws IOException, JSONException, ApiException, PackageManager.NameNotFoundException {
        // tab is not checked and is passed as given, so tab 1 requests "/packs?tab=1".
        return list(get("/packs?tab=" + tab).getJSONArray("packs"));
    }

    public Details[] getCategories()
            throws IOException, JSONException, ApiException, PackageManager.NameNotFoundException {
        return list(get("/categories").getJSONArray("categories"));
    }

    public Details[] getCategoryPacks(String categoryId)
            throws IOException, JSONException, ApiException, PackageManager.NameNotFoundException {
        // Encoding keeps the id to one path segment; URLEncoder turns "a b" into "a+b" and "/"
        // into "%2F".
        return list(get("/categories/" + URLEncoder.encode(categoryId, "UTF-8")).getJSONArray("packs"));
    }

    public Details getStickerPackDetails(String packId)
            throws IOException, JSONException, ApiException, PackageManager.NameNotFoundException {
        return item(get("/packs/" + URLEncoder.encode(packId, "UTF-8")));
    }

    /** The pack's archive: its URL for each screen density. */
    public StickerPackArchive getStickerPack(String packId)
            throws IOException, JSONException, ApiException, PackageManager.NameNotFoundException {
        // Same request as getStickerPackDetails. A missing "downloads" object throws
        // JSONException, while a missing density yields null for that density.
        JSONObject pack = get("/packs/" + URLEncoder.encode(packId, "UTF-8"));
        JSONObject urls = pack.getJSONObject("downloads");
        return new StickerPackArchive(pack.getString("id"), deviceId, new DensityUrls(urls.optString("ldpi", null),
                urls.optString("mdpi", null), urls.optString("hdpi", null), urls.optString("xhdpi", null),
                urls.optString("xxhdpi", null), urls.optString("xxxhdpi", null)));
    }

    /**
     * Keeps the server's order; an empty array gives an empty result.
     */
    private static Details[] list(JSONArray array) throws JSONException {
        Details[] items = new Details[array.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = item(array.getJSONObject(i));
        }
        return items;
    }

    /**
     * "id" and "title" are required and throw JSONException if absent; the other fields default to
     * "" when missing.
     */
    private static Details item(JSONObject json) throws JSONException {
        return new Details(json.getString("id"), json.getString("title"), json.optString("price"),
                json.optString("description"), json.optString("icon"));
    }

    private JSONObject get(String path)
            throws IOException, JSONException, ApiException, PackageManager.NameNotFoundException {
        // Without setDoOutput the connection stays a GET.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setRequestProperty("Authorization", "Basic " + credentials);
            connection.setRequestProperty("X-Device-Id", String.valueOf(deviceId));
            connection.setRequestProperty("User-Agent", DeviceInfo.getUserAgent(context, "stickers"));
            // answer throws ApiException for any status other than 200; the finally block still
            // disconnects when it does.
            return GroupRemoteService.answer(connection);
        } finally {
            connection.disconnect();
        }
    }
}
