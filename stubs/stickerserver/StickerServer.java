/*
 * Stands in for the maker's sticker server, the server that
 * mobi.melteren.ott.common.api.client.StickerApi talks to. A plain HTTP server on loopback whose
 * answers are built from the request: the catalogue is packs 300 to 311, each pack's title,
 * price, category and downloads follow from its id, and a pack's archive (the pack's xml
 * description and a folder of placeholder images from stubs/stickerserver/images) is zipped when
 * it is asked for. The catalogue answers signed-in requests only (HTTP basic credentials with a
 * user and a password); images and archives are served to anyone, as from a download server.
 */
package stickerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes each request by its path, in a fixed order: image and archive paths are checked before
 * the credentials, so they are served without sign-in, while every later route needs a signed-in
 * header, and a path matching none of them gets 404. The listings, single packs and archives take
 * their contents from the pack id through title, free, downloads and stickers, so repeated
 * requests for one id give the same answer. start has to run before the app reads the setting,
 * since it sets the system property that names the server's port.
 */
public class StickerServer {

    /** The system property StickerApi reads. */
    public static final String URL_SETTING = "syna.sticker.url";
    static final int FIRST = 300;
    static final int LAST = 311;
    private static final String[] MOODS = {"Happy", "Sleepy", "Angry", "Silly"};
    private static final String[] THINGS = {"Cats", "Faces", "Words"};
    private static final String[] CATEGORIES = {"Animals", "Faces", "Words"};
    private static final String[] DENSITIES = {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"};

    private static HttpServer server;

    /** Starts the server once on 127.0.0.1 and a free port and points the app's setting at it. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StickerServer::handle);
            server.start();
            System.setProperty(URL_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return System.getProperty(URL_SETTING);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        try {
            if (path.matches("/images/[0-9]+\\.png")) {
                type = "image/png";
                body = Files.readAllBytes(image(Integer.parseInt(path.replaceAll("\\D", ""))));
            } else if (path.matches("/packs/[0-9]+/[a-z]+\\.zip") && known(path.split("/")[2])) {
                type = "application/zip";
                body = archive(Integer.parseInt(path.split("/")[2]));
            } else if (!signedIn(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                body = message("Sign in first.");
            } else if (path.equals("/packs") && query != null && query.matches("tab=[0-2]")) {
                body = new JSONObject().put("packs", packs(query.charAt(4) - '0', -1, base(exchange))).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/packs/[0-9]+") && known(path.substring(7))) {
                body = pack(Integer.parseInt(path.substring(7)), true, base(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/categories")) {
                JSONArray list = new JSONArray();
                for (int c = 0; c < CATEGORIES.length; c++) {
                    list.put(new JSONObject().put("id", String.valueOf(c)).put("title", CATEGORIES[c])
                            .put("price", packs(-1, c, "").length() + " packs").put("icon", base(exchange) + "/images/" + c + ".png"));
                }
                body = new JSONObject().put("categories", list).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/categories/[0-2]")) {
                body = new JSONObject().put("packs", packs(-1, path.charAt(12) - '0', base(exchange))).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = message("There is no " + path + " here.");
            }
        } catch (JSONException e) {
            status = 500;
            body = message(e.getMessage());
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean signedIn(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String[] user = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return user.length == 2 && !user[0].isEmpty() && !user[0].equals("null") && !user[1].isEmpty() && !user[1].equals("null");
    }

    private static boolean known(String id) {
        int number = Integer.parseInt(id);
        return number >= FIRST && number <= LAST;
    }

    private static String base(HttpExchange exchange) {
        return "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
    }

    private static byte[] message(String text) {
        try {
            return new JSONObject().put("message", text).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String title(int id) {
        return MOODS[id % MOODS.length] + " " + THINGS[(id / MOODS.length) % THINGS.length];
    }

    static boolean free(int id) {
        return id % 3 == 0;
    }

    static int downloads(int id) {
        return (id * 7919) % 1000;
    }

    static int stickers(int id) {
        return 3 + id % 3;
    }

    /** The packs of a tab (0 newest first, 1 most downloaded first, 2 the free ones), or of a category. */
    private static JSONArray packs(int tab, int category, String base) throws JSONException {
        List<Integer> ids = new ArrayList<>();
        for (int id = LAST; id >= FIRST; id--) {
            if ((tab != 2 || free(id)) && (category < 0 || id % CATEGORIES.length == category)) {
                ids.add(id);
            }
        }
        if (tab == 1) {
            ids.sort((a, b) -> downloads(b) - downloads(a));
        }
        JSONArray list = new JSONArray();
        for (int id : ids) {
            list.put(pack(id, false, base));
        }
        return list;
    }

    private static JSONObject pack(int id, boolean withDownloads, String base) throws JSONException {
        JSONObject pack = new JSONObject().put("id", String.valueOf(id)).put("title", title(id))
                .put("price", free(id) ? "Free" : (1 + id % 4) * 1000 + "")
                .put("description", stickers(id) + " stickers, " + downloads(id) + " downloads, in "
                        + CATEGORIES[id % CATEGORIES.length])
                .put("icon", base + "/images/" + id + ".png");
        if (withDownloads) {
            JSONObject urls = new JSONObject();
            for (String density : DENSITIES) {
                urls.put(density, base + "/packs/" + id + "/" + density + ".zip");
            }
            pack.put("downloads", urls);
        }
        return pack;
    }

    private static Path image(int n) {
        return Paths.get(System.getProperty("syna.sticker.images", "stubs/stickerserver/images"),
                "sticker" + (n % 6) + ".png");
    }

    /** The pack's archive: pack.xml and a folder of its images and thumbnails. */
    private static byte[] archive(int id) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<pack id=\"" + id
                + "\" name=\"pack" + id + "\" title=\"" + title(id) + "\" description=\"" + stickers(id)
                + " stickers\" version=\"1\" order=\"" + (id - FIRST) + "\" type=\"" + (free(id) ? 0 : 1)
                + "\" icon=\"icon.png\" thumbnail=\"thumb.png\">\n");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("images/icon.png"));
            zip.write(Files.readAllBytes(image(id)));
            zip.putNextEntry(new ZipEntry("images/thumb.png"));
            zip.write(Files.readAllBytes(image(id)));
            for (int s = 1; s <= stickers(id); s++) {
                xml.append("  <sticker id=\"").append(s).append("\" name=\"sticker").append(s).append("\" image=\"")
                        .append(s).append(".png\" thumbnail=\"").append(s).append("_thumb.png\" version=\"1\" width=\"96\" height=\"96\"/>\n");
                zip.putNextEntry(new ZipEntry("images/" + s + ".png"));
                zip.write(Files.readAllBytes(image(id + s)));
                zip.putNextEntry(new ZipEntry("images/" + s + "_thumb.png"));
                zip.write(Files.readAllBytes(image(id + s)));
            }
            xml.append("</pack>\n");
            zip.putNextEntry(new ZipEntry("pack.xml"));
            zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
