/*
 * Stands in for the maker's groups and profiles server, the server that
 * mobi.melteren.ott.auth.GroupRemoteService talks to. A plain HTTP server on loopback that keeps
 * its public groups (each with its room, subject, description and followers) and the users'
 * public profiles (one per language) in memory: it lists the groups a user follows, lets a user
 * leave one, and answers a user's profile in the language asked for. Signed-in requests only: a
 * Username and a 32-digit AuthenticationCode in the JSON body.
 */
package groupserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupServer {

    /** The system property GroupRemoteService reads. */
    public static final String URL_SETTING = "syna.group.url";

    private static HttpServer server;
    private static final Map<String, JSONObject> groups = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> followers = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();

    /** Starts the server once on 127.0.0.1 and a free port and points the app's setting at it. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", GroupServer::handle);
            server.start();
            System.setProperty(URL_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return System.getProperty(URL_SETTING);
    }

    /** A public group, held in the room party, with the users who follow it. */
    public static void addGroup(String id, String party, String subject, String description, String... users)
            throws JSONException {
        groups.put(id, new JSONObject().put("id", id).put("party", party).put("subject", subject)
                .put("description", description));
        Set<String> set = ConcurrentHashMap.newKeySet();
        set.addAll(Arrays.asList(users));
        followers.put(id, set);
    }

    /** The users following the group now. */
    public static Set<String> followers(String id) {
        return followers.get(id);
    }

    /** A user's public profile in a language. */
    public static void putProfile(String userId, String language, String displayName, String status)
            throws JSONException {
        profiles.put(userId + "/" + language, new JSONObject().put("userId", userId).put("username", userId)
                .put("displayName", displayName).put("status", status).put("phone", userId));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            String user = request.optString("Username");
            if (user.isEmpty() || user.equals("null") || !request.optString("AuthenticationCode").matches("[0-9a-fA-F]{32}")) {
                status = 401;
                answer = message("Sign in first.");
            } else if (path.equals("/groups")) {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, Set<String>> each : followers.entrySet()) {
                    if (each.getValue().contains(user)) {
                        list.put(groups.get(each.getKey()));
                    }
                }
                answer = new JSONObject().put("groups", list);
            } else if (path.equals("/groups/leave") && followers.containsKey(request.optString("GroupID"))) {
                followers.get(request.getString("GroupID")).remove(user);
                answer = new JSONObject().put("result", "ok");
            } else if (path.equals("/profile")
                    && profiles.containsKey(request.optString("UserID") + "/" + request.optString("Language"))) {
                answer = profiles.get(request.getString("UserID") + "/" + request.getString("Language"));
            } else {
                status = 404;
                answer = message("There is no such " + path.substring(1) + ".");
            }
        } catch (JSONException e) {
            status = 400;
            answer = message(String.valueOf(e.getMessage()));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static JSONObject message(String text) {
        try {
            return new JSONObject().put("message", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
