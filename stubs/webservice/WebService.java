/*
 * Stands in for the maker's registration and sign-in web service, the server that
 * mobi.melteren.ott.device.ApiClient talks to. A plain HTTP server on loopback: it takes a number
 * and makes an access code (written to its log, where the SMS or call would carry it), verifies a
 * code against it, hands out the account's username and password, and answers the caller's
 * country, lists the call rates of a number's country from its rate table (rates.txt) and, as
 * the billing stand-in, refuses every voucher PIN (unpaid). Errors come back with HTTP 200 in the
 * shape the response classes read: {"type":"error","error_code":N,"message":"..."}.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebService {

    /** The system property the app's CallHistory.getWebServiceUrl() reads. */
    public static final String URL_SETTING = "syna.webservice.url";

    private static HttpServer server;
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /**
     * Starts the service once, on 127.0.0.1 and a free port (or the port in -Dsyna.webservice.port),
     * and points the app's setting at it. Returns its URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    Integer.getInteger("syna.webservice.port", 0)), 0);
            server.createContext("/", WebService::handle);
            server.start();
            System.setProperty(URL_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
            log("listening on " + System.getProperty(URL_SETTING));
        }
        return System.getProperty(URL_SETTING);
    }

    /** The password handed out to the account of the number, or null; the control server signs in with it. */
    public static String password(String number) {
        return passwords.get(number);
    }

    /** Gives the number an account, as its registration does, and returns the account's password. */
    public static String member(String number) {
        return passwords.computeIfAbsent(number, n -> String.valueOf(random.nextLong() & Long.MAX_VALUE));
    }

    /**
     * Opens a session of the number's account and returns its token; the control server hands it
     * to the app, which may then ask for the account with it instead of the access code.
     */
    public static String openSession(String number) {
        String token = new BigInteger(64, random).toString(16);
        sessions.put(number, token);
        return token;
    }

    /** The log file, -Dsyna.webservice.log, by default target/webservice.log. */
    public static String logFile() {
        return System.getProperty("syna.webservice.log", "target/webservice.log");
    }

    private static synchronized void log(String line) {
        System.out.println("(web service) " + line);
        try (PrintWriter out = new PrintWriter(new FileWriter(logFile(), true))) {
            out.println(line);
        } catch (IOException e) {
            System.out.println("(web service) cannot write " + logFile() + ": " + e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            JSONObject request = read(exchange.getRequestBody());
            answer = answer(exchange.getRequestURI().getPath(), request, exchange.getRemoteAddress());
        } catch (JSONException e) {
            answer = error(400, "The request is not JSON.");
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + answer);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject read(InputStream in) throws IOException, JSONException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return new JSONObject(text.isEmpty() ? "{}" : text);
    }

    private static JSONObject answer(String path, JSONObject request, InetSocketAddress caller)
            throws JSONException {
        String number = request.optString("number");
        switch (path) {
            case "/register":
            case "/call":
                if (!number.matches("[1-9][0-9]{7,14}")) {
                    return error(1, "The number " + number + " is not a valid international number.");
                }
                if (path.equals("/call") && !codes.containsKey(number)) {
                    return error(3, "No access code was asked for " + number + ".");
                }
                String code = String.valueOf(10000 + random.nextInt(90000));
                codes.put(number, code);
                log("access code for " + number + (path.equals("/call") ? " (by call): " : ": ") + code);
                return ok().put("message", "The access code was sent to +" + number + ".");
            case "/login":
            case "/account":
                String expected = codes.get(number);
                if (path.equals("/account") && sessions.containsKey(number)
                        && md5(sessions.get(number)).equalsIgnoreCase(request.optString("code"))) {
                    expected = sessions.get(number);
                }
                // the credits screen asks with the account's password
                if (path.equals("/account") && passwords.containsKey(number)
                        && md5(passwords.get(number)).equalsIgnoreCase(request.optString("code"))) {
                    expected = passwords.get(number);
                }
                if (expected == null) {
                    return error(3, "No access code was asked for " + number + ".");
                }
                if (!md5(expected).equalsIgnoreCase(request.optString("code"))) {
                    return error(2, "The access code is not right.");
                }
                // a decimal number: the control server's sign-in masks it as a long
                String password = member(number);
                JSONObject account = ok().put("username", number).put("password", password);
                return path.equals("/account") ? account.put("credit", "0") : account;
            case "/charge":
                // A voucher PIN: billing stands outside this stand-in, so no PIN is ever paid.
                if (!passwords.containsKey(number)) {
                    return error(3, "There is no account " + number + ".");
                }
                return error(5, "The voucher PIN " + request.optString("code") + " was not accepted: it is not paid.");
            case "/rates":
                return rates(request.optString("query"));
            case "/rate":
                // the rate of the number's longest matching destination code
                JSONArray destinations = rates(number).optJSONArray("rates");
                String best = null;
                String rate = null;
                for (int i = 0; destinations != null && i < destinations.length(); i++) {
                    String prefix = destinations.getJSONObject(i).getString("code");
                    if (number.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                        rate = destinations.getJSONObject(i).getString("rate");
                    }
                }
                return rate == null ? error(6, "There is no rate for " + number + ".") : ok().put("rate", rate);
            case "/members":
                // which of the numbers have an account, asked in a session the control server opened
                String session = sessions.get(number);
                if (session == null || !md5(session).equalsIgnoreCase(request.optString("token"))) {
                    return error(5, "No session of " + number + ".");
                }
                JSONArray asked = request.optJSONArray("numbers");
                JSONArray members = new JSONArray();
                for (int i = 0; asked != null && i < asked.length(); i++) {
                    if (passwords.containsKey(asked.optString(i))) {
                        members.put(asked.optString(i));
                    }
                }
                return ok().put("members", members);
            case "/country":
                // The caller's country: one on this machine (loopback) is in this machine's country.
                String country = caller.getAddress().isLoopbackAddress() ? Locale.getDefault().getCountry() : "";
                return country.isEmpty() ? error(4, "The country of " + caller.getAddress().getHostAddress()
                        + " is not known.") : ok().put("cc", country);
            default:
                return error(404, "There is no " + path + " here.");
        }
    }

    /**
     * The call rates of the country a number ("989121234567") is in, from the rate table file
     * -Dsyna.webservice.rates (by default stubs/webservice/rates.txt); the longest calling code
     * the number starts with picks the country.
     */
    private static JSONObject rates(String number) throws JSONException {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("syna.webservice.rates",
                    "stubs/webservice/rates.txt")), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    rows.add(line.split("\\|", -1));
                }
            }
        } catch (IOException e) {
            return error(500, "The rate table cannot be read: " + e.getMessage());
        }
        String country = "";
        for (String[] row : rows) {
            if (number.startsWith(row[0]) && row[0].length() > country.length()) {
                country = row[0];
            }
        }
        JSONArray list = new JSONArray();
        for (String[] row : rows) {
            if (!country.isEmpty() && row[0].equals(country)) {
                list.put(new JSONObject().put("code", row[0] + row[1]).put("title", row[2])
                        .put("subtitle", row[3] + " (+" + row[0] + row[1] + ")").put("rate", row[4]));
            }
        }
        return ok().put("rates", list);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("type", "ok");
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("type", "error").put("error_code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
