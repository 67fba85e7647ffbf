/*
 * Stand-in for the socket.io-java-client library (package io.socket, socket.io 0.9 client API),
 * which Maven Central does not serve. Only the members the app calls. It speaks to the control
 * server over a plain TCP connection, one JSON object a line: {"name":event,"args":[...]} for
 * events, {"message":text} for plain messages and {"heartbeat":true} for keep-alive, which is
 * answered in kind. A connection that stays silent past two heartbeats counts as lost and is
 * reported through onDisconnect (a disconnect the app asks for is not reported).
 */
package io.socket;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SocketIO {

    static final int HEARTBEAT_TIMEOUT_MS = 60000;

    private final URL url;
    private volatile Socket socket;
    private Writer out;
    private volatile boolean closed;

    public SocketIO(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    /** Connects in the background and reports to the callback on that thread. */
    public void connect(final IOCallback callback) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(callback);
            }
        }, "socket.io " + url);
        reader.setDaemon(true);
        reader.start();
    }

    private void read(IOCallback callback) {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? 80 : url.getPort()), 10000);
            s.setSoTimeout(HEARTBEAT_TIMEOUT_MS);
            synchronized (this) {
                if (closed) {
                    s.close();
                    return;
                }
                socket = s;
                out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            callback.onError(new SocketIOException("Error while handshaking", e));
            return;
        }
        callback.onConnect();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JSONObject packet = new JSONObject(line);
                if (packet.has("heartbeat")) {
                    send(packet);
                } else if (packet.has("name")) {
                    JSONArray list = packet.optJSONArray("args");
                    Object[] args = new Object[list == null ? 0 : list.length()];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = list.get(i);
                    }
                    callback.on(packet.getString("name"), null, args);
                } else if (packet.opt("message") instanceof JSONObject) {
                    callback.onMessage(packet.getJSONObject("message"), null);
                } else if (packet.has("message")) {
                    callback.onMessage(packet.getString("message"), null);
                }
            }
        } catch (Exception e) {
            // a read timeout (no heartbeat) or a reset: the connection is lost
        }
        boolean byApp = closed;
        disconnect();
        if (!byApp) {
            callback.onDisconnect();
        }
    }

    public void emit(String event, Object... args) {
        try {
            JSONArray list = new JSONArray();
            for (Object arg : args) {
                list.put(arg);
            }
            send(new JSONObject().put("name", event).put("args", list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void send(JSONObject packet) throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        out.write(packet.toString() + "\n");
        out.flush();
    }

    public void disconnect() {
        Socket s;
        synchronized (this) {
            closed = true;
            s = socket;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
