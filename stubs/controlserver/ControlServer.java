/*
 * Stands in for the maker's control server, the socket.io server the app's SocketIoManager keeps a
 * connection to. It speaks the line protocol of the io.socket stand-in (one JSON object a line)
 * on loopback: it hands out a nonce for "auth/getNonce", checks "auth/authenticate" (the account's
 * key, masked with the nonce, against the password the web-service stand-in gave the account)
 * and then sends the SIP server list with a web-service session token ("sip/connect") and the XMPP server list
 * ("im/connect"), both pointing at this machine with the account's credentials (the chat server
 * gets the account by in-band registration first, when it has none yet); an unknown account
 * gets "sip/noUser", a wrong key "auth/failed", and a device that asks for a nonce with no account
 * yet (before registration) has its connection closed. While a forced update is on, an authenticated
 * client gets "general/forceUpdate" instead of the lists. It sends a heartbeat every
 * HEARTBEAT_MS and drops a client that stays silent for two.
 */
package controlserver;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import webservice.WebService;

public class ControlServer {

    /** The system property the app's CallHistory.getSocketServers() reads. */
    public static final String URL_SETTING = "syna.socket.servers";
    static final int HEARTBEAT_MS = 20000;

    private static ServerSocket server;
    private static final List<Client> clients = new CopyOnWriteArrayList<>();
    private static final SecureRandom random = new SecureRandom();
    private static volatile boolean forceUpdate;

    /**
     * Starts the server once, on 127.0.0.1 and a free port (or -Dsyna.socket.port), and points the
     * app's setting at it. Returns its URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = new ServerSocket(Integer.getInteger("syna.socket.port", 0), 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(ControlServer::accept, "control server");
            accept.setDaemon(true);
            accept.start();
            Thread heartbeat = new Thread(ControlServer::heartbeat, "control server heartbeat");
            heartbeat.setDaemon(true);
            heartbeat.start();
            System.setProperty(URL_SETTING, "http://127.0.0.1:" + server.getLocalPort());
            log("listening on " + System.getProperty(URL_SETTING));
        }
        return System.getProperty(URL_SETTING);
    }

    /** Turns the forced update on or off; when on, the connected clients are told at once. */
    public static void setForceUpdate(boolean on) {
        forceUpdate = on;
        if (on) {
            for (Client client : clients) {
                if (client.authenticated) {
                    client.send("general/forceUpdate");
                }
            }
        }
    }

    /** Closes every client's connection, as a network failure would. */
    public static void dropClients() {
        for (Client client : clients) {
            client.close();
        }
    }

    /** The number of clients that are connected and authenticated. */
    public static int authenticatedClients() {
        int n = 0;
        for (Client client : clients) {
            n += client.authenticated ? 1 : 0;
        }
        return n;
    }

    static void log(String line) {
        System.out.println("(control server) " + line);
    }

    private static void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                socket.setSoTimeout(2 * HEARTBEAT_MS);
                Client client = new Client(socket);
                clients.add(client);
                Thread t = new Thread(client, "control server client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                log("accept failed: " + e);
                return;
            }
        }
    }

    private static void heartbeat() {
        while (true) {
            try {
                Thread.sleep(HEARTBEAT_MS);
            } catch (InterruptedException e) {
                return;
            }
            for (Client client : clients) {
                client.write("{\"heartbeat\":true}");
            }
        }
    }

    static final class Client implements Runnable {
        private final Socket socket;
        private final Writer out;
        private long nonce;
        private long ts;
        volatile boolean authenticated;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        @Override
        public void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    JSONObject packet = new JSONObject(line);
                    if (packet.has("name")) {
                        JSONArray args = packet.optJSONArray("args");
                        on(packet.getString("name"), args == null ? new JSONArray() : args);
                    }
                }
            } catch (Exception e) {
                // silent past the heartbeat timeout, or closed
            }
            close();
        }

        private void on(String event, JSONArray args) throws JSONException {
            log("<- " + event + " " + args);
            switch (event) {
                case "auth/getNonce":
                    if (args.isNull(2)) {
                        close();
                        break;
                    }
                    nonce = random.nextInt(Integer.MAX_VALUE);
                    ts = System.currentTimeMillis();
                    send("auth/nonce", new JSONObject().put("ts", ts).put("nonce", nonce));
                    break;
                case "auth/authenticate":
                    authenticate(args);
                    break;
                default:
                    break;
            }
        }

        private void authenticate(JSONArray args) throws JSONException {
            String userId = String.valueOf(args.optLong(0));
            String password = WebService.password(userId);
            if (nonce == 0 || args.optLong(3) != ts) {
                send("auth/failed");
            } else if (password == null) {
                send("sip/noUser");
            } else if (!password.equals(String.valueOf(args.optLong(2) ^ nonce))) {
                send("auth/failed");
            } else {
                authenticated = true;
                if (forceUpdate) {
                    send("general/forceUpdate");
                    return;
                }
                String host = "127.0.0.1";
                JSONObject sip = new JSONObject().put("server", host).put("port", Integer.getInteger("syna.sip.port", 5060))
                        .put("user", userId).put("pass", password).put("proto", "udp");
                send("sip/connect", new JSONArray().put(sip), WebService.openSession(userId));
                provisionChatAccount(host, userId, password);
                JSONObject xmpp = new JSONObject().put("server", host).put("port", Integer.getInteger("syna.xmpp.port", 5222))
                        .put("user", userId).put("pass", password);
                send("im/connect", new JSONArray().put(xmpp));
            }
            nonce = 0;
        }

        /** Registers the account on the chat server; one it knows already stays as it is. */
        private void provisionChatAccount(String host, String user, String password) {
            XMPPTCPConnection connection = new XMPPTCPConnection(new ConnectionConfiguration(host,
                    Integer.getInteger("syna.xmpp.port", 5222), System.getProperty("syna.xmpp.domain", host)));
            try {
                connection.connect();
                AccountManager.getInstance(connection).createAccount(user, password);
            } catch (Exception e) {
                log("chat account " + user + ": " + e);
            } finally {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    // not connected
                }
            }
        }

        void send(String event, Object... args) {
            JSONArray list = new JSONArray();
            for (Object arg : args) {
                list.put(arg);
            }
            log("-> " + event + " " + list);
            try {
                write(new JSONObject().put("name", event).put("args", list).toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        synchronized void write(String packet) {
            try {
                out.write(packet + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
