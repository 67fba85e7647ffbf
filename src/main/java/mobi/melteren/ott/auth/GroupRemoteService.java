package mobi.melteren.ott.auth;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the server's groups and profiles, at -Dsyna.group.url or else port 8484 of the server
 * address. Each request is the signed-in JSON that AuthRequestBuilder makes, with the call's
 * fields added, POSTed to a path; the answer is JSON, an error an HTTP status with
 * {"message": ...}, thrown as ApiException.
 */
public class GroupRemoteService {

    private final Context context;
    private final String baseUrl;
    private final String username;
    private final String password;

    private GroupRemoteService(Context context, String serverAddress, String username, String password) {
        this.context = context;
        this.baseUrl = System.getProperty("syna.group.url", "http://" + serverAddress + ":8484");
        this.username = username;
        this.password = password;
    }

    public static GroupRemoteService getService(Context context, String username, String password, String serverAddress) {
        return new GroupRemoteService(context, serverAddress, username, password);
    }

    public static GroupRemoteService create(Context context, String serverAddress, String username, String password) {
        return new GroupRemoteService(context, serverAddress, username, password);
    }

    /** The public groups the user follows: each with its id, party (room), subject, description and image. */
    public JSONArray getGroups() throws JSONException, NoSuchAlgorithmException, IOException, ApiException,
            PackageManager.NameNotFoundException {
        return post("/groups", request()).getJSONArray("groups");
    }

    /** Stops following the group; with notify, its members are told. */
    public void leave(String groupId, boolean notify) throws JSONException, NoSuchAlgorithmException, IOException,
            ApiException, PackageManager.NameNotFoundException {
        post("/groups/leave", request().put("GroupID", groupId).put("Notify", notify));
    }

    /** The user's public profile, in the language given ("fa" or "en"). */
    public UserProfile requestProfile(String language, String userId) throws JSONException, NoSuchAlgorithmException,
            IOException, ApiException, PackageManager.NameNotFoundException {
        JSONObject profile = post("/profile", request().put("Language", language).put("UserID", userId));
        return new UserProfile(profile.getString("userId"), profile.optString("username"),
                profile.optString("displayName"), profile.optString("avatarUrl", null), profile.optString("status"),
                profile.optString("bio"), profile.optString("phone"), profile.optString("email"),
                profile.optInt("verified"));
    }

    private JSONObject request() throws JSONException, NoSuchAlgorithmException, IOException,
            PackageManager.NameNotFoundException {
        long now = System.currentTimeMillis();
        return new AuthRequestBuilder(context).buildRequest(username + "_" + now, now, username, password);
    }

    private JSONObject post(String path, JSONObject request) throws IOException, JSONException, ApiException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            out.close();
            return answer(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** The server's JSON answer; one with an error status throws with the answer's message. */
    public static JSONObject answer(HttpURLConnection connection) throws IOException, JSONException, ApiException {
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; in != null && (read = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, read);
        }
        JSONObject answer = new JSONObject(body.toString("UTF-8"));
        if (status != HttpURLConnection.HTTP_OK) {
            throw new ApiException(status, answer.optString("message"));
        }
        return answer;
    }
}
