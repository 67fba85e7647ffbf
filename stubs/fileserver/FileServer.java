/*
 * Stands in for the maker's file server, where chat attachments go (CallHistory.getServerUrl()).
 * A plain HTTP server on loopback: a POST to /files2 with the file as its body (its name in the
 * X-File-Name header) stores the file and answers with the URL it can be fetched from; a GET of
 * that URL gives the file back.
 */
package fileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class FileServer {

    /** The system property the app's CallHistory.getServerUrl() reads. */
    public static final String URL_SETTING = "syna.server.url";

    private static HttpServer server;
    private static File folder;

    /**
     * Starts the server once, on 127.0.0.1 and a free port (or the port in -Dsyna.fileserver.port),
     * and points the app's setting at it. Returns its URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            folder = Files.createTempDirectory("fileserver").toFile();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    Integer.getInteger("syna.fileserver.port", 0)), 0);
            server.createContext("/files2", FileServer::handle);
            server.createContext("/profile", FileServer::profile);
            server.start();
            System.setProperty(URL_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return System.getProperty(URL_SETTING);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestMethod().equals("POST")) {
                String name = exchange.getRequestHeaders().getFirst("X-File-Name");
                name = name == null ? "file" : new File(name).getName();
                String id = UUID.randomUUID().toString();
                File dir = new File(folder, id);
                dir.mkdirs();
                try (InputStream in = exchange.getRequestBody()) {
                    Files.copy(in, new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                byte[] answer = (System.getProperty(URL_SETTING) + "/files2/" + id + "/" + name).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
                return;
            }
            String[] parts = exchange.getRequestURI().getPath().split("/");
            File file = parts.length == 4 ? new File(new File(folder, new File(parts[2]).getName()), new File(parts[3]).getName()) : null;
            if (!exchange.getRequestMethod().equals("GET") || file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Where the stored file named in the query ("file") is kept, the same URL for each density,
     * under the owner ("owner") as key and nickname; error 404 when no such file is stored.
     */
    private static void profile(HttpExchange exchange) throws IOException {
        try {
            java.util.Map<String, String> query = new java.util.HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String name = new File(String.valueOf(query.get("file"))).getName();
            String owner = query.get("owner");
            String url = null;
            File[] dirs = folder.listFiles();
            for (File dir : dirs == null ? new File[0] : dirs) {
                if (new File(dir, name).isFile()) {
                    url = System.getProperty(URL_SETTING) + "/files2/" + dir.getName() + "/" + name;
                }
            }
            org.json.JSONObject answer = new org.json.JSONObject();
            if (url == null || owner == null || !owner.matches("[0-9]+")) {
                answer.put("type", "error").put("error_code", 404).put("message", "no file " + name);
            } else {
                org.json.JSONObject urls = new org.json.JSONObject();
                for (String density : new String[] {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"}) {
                    urls.put(density, url);
                }
                answer.put("key", Integer.parseInt(owner)).put("nickname", owner).put("urls", urls);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (org.json.JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }
}
