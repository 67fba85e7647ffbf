/*
 * Asks the file server, through the REST client, for a media item's profile and turns the JSON
 * reply into a Profile holding the reply's key, nickname and one image URL per density. Error
 * replies and malformed JSON both surface as ApiException, and a missing network stops the call
 * before any request is made.
 */
package mobi.melteren.ott.api.rest.message;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.IOException;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.auth.ApiException;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.http.RestClient;
import mobi.melteren.ott.message.Profile;
import mobi.melteren.ott.message.DensityUrls;
import mobi.melteren.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.network.NetworkException;

/**
 * Client of the file server's media profiles: where the image of a media item is kept, one URL
 * for each screen density.
 */
public class MediaProfileClient {

    private final Context context;
    private final String userId;
    private final String serverUrl;
    private final String userAgent;

    private MediaProfileClient(Context context, String userId, String serverUrl, String userAgent) {
        this.context = context;
        this.userId = userId;
        this.serverUrl = serverUrl;
        this.userAgent = userAgent;
    }

    public static MediaProfileClient create(Context context, String userId, String accessKey, String serverUrl,
            String deviceId) throws PackageManager.NameNotFoundException {
        // The user agent is built once here from the device ID and reused by every request.
        return new MediaProfileClient(context, userId, serverUrl, DeviceInfo.getUserAgent(context, deviceId));
    }

    public Profile fetchProfile(String fileName, String mediaType, String mediaId, String ownerId)
            throws NetworkException, IOException, GeneralSecurityException, ApiException {
        // Checked before the URL is built, so no request is attempted offline.
        if (!NetworkUtils.isNetworkConnected(context)) {
            throw new NetworkException("no network");
        }
        // Parameters are added in this order and encoded by Uri.Builder, e.g. serverUrl plus
        // /profile?file=a.jpg&type=image&media=7&owner=u1&user=u2.
        String url = Uri.parse(serverUrl + "/profile").buildUpon().appendQueryParameter("file", fileName)
                .appendQueryParameter("type", mediaType).appendQueryParameter("media", mediaId)
                .appendQueryParameter("owner", ownerId).appendQueryParameter("user", userId).build().toString();
        try {
            JSONObject json = RestClient.getWebService(context, url, userAgent);
            // An error_code field marks a failure reply; its message is optional and becomes an
            // empty string when absent.
            if (json.has("error_code")) {
                throw new ApiException(json.getInt("error_code"), json.optString("message"));
            }
            JSONObject urls = json.getJSONObject("urls");
            return new Profile(json.getInt("key"), json.getString("nickname"), null, null, null, null,
                    new DensityUrls(urls.getString("ldpi"), urls.getString("mdpi"), urls.getString("hdpi"),
                            urls.getString("xhdpi"), urls.getString("xxhdpi"), urls.getString("xxxhdpi")));
        } catch (JSONException e) {
            // Any missing or mistyped field, such as one of the six density URLs, ends here as
            // ApiException with code 0.
            throw new ApiException(0, e.getMessage());
        }
    }
}
