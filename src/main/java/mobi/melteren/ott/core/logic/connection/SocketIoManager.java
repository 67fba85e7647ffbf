/*
 * Holds the single socket.io connection and a rotating list of server hosts, and relays socket
 * events to one ConnectionManager it creates itself. Each connect drops any existing socket and
 * tries the next host in the list. Every socket.io callback is handed to a new minimum-priority
 * thread that runs a small task against the listener field.
 */
package mobi.melteren.ott.core.logic.connection;

import android.content.Context;
import android.util.Log;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import java.net.MalformedURLException;
import java.util.LinkedList;
import java.util.Queue;

import mobi.melteren.ott.core.CallHistory;

public class SocketIoManager implements IOCallback {
    /**
     * Created by the first getInstance call; only that call's context is kept.
     */
    private static SocketIoManager instance;

    SocketListener listener;

    private SocketIO socket;

    private Context context;

    /**
     * Hosts waiting to be tried; refilled from CallHistory only when empty.
     */
    private Queue<String> hosts = new LinkedList<String>();

    private SocketIoManager(Context context) {
        this.context = context;
        listener = new ConnectionManager(this.context);
    }

    public static SocketIoManager getInstance(Context context) {
        if (instance == null)
            instance = new SocketIoManager(context);
        return instance;
    }

    /**
     * For hosts [A, B], the first call uses A and leaves [B, A]; the next uses B. An empty server
     * list makes remove throw NoSuchElementException.
     */
    public void connect() throws MalformedURLException {
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
        if (hosts.size() == 0) {
            String[] array = CallHistory.getSocketServers();
            for (int i = 0; i < array.length; i++)
                hosts.add(array[i]);
        }
        // rotate through the hosts so each attempt uses the next one
        String nextHost = hosts.remove();
        hosts.add(nextHost);
        Log.d("SocketIoManager", "Try connect socket io on " + nextHost);

        socket = new SocketIO(nextHost);
        socket.connect(this);
    }

    /**
     * Needs a connected socket: calling it before connect or after disconnect throws
     * NullPointerException.
     */
    public void emit(String event, Object... args) {
        socket.emit(event, args);
    }

    /**
     * Forwards to ConnectionManager, which keeps only the first listener it gets.
     */
    public void attachListener(ConnectionEventListener listener) {
        if (this.listener != null)
            this.listener.attachListener(listener);
    }

    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }

    /**
     * Plain JSON and string messages are only logged; named events arrive through on().
     */
    @Override
    public void onMessage(org.json.JSONObject json, IOAcknowledge ack) {
        Log.d("SocketIoManager", "onMessage io socket. " + json);
    }

    @Override
    public void onMessage(String data, IOAcknowledge ack) {
        Log.d("SocketIoManager", "onMessage io socket. " + data);
    }

    @Override
    public void onError(SocketIOException socketIOException) {
        Log.d("SocketIoManager", "onError io socket.");
        socketIOException.printStackTrace();
        Thread t = new Thread(new ErrorTask(this, socketIOException));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    @Override
    public void onDisconnect() {
        Log.d("SocketIoManager", "onDisconnect io socket.");
        Thread t = new Thread(new DisconnectTask(this));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    @Override
    public void onConnect() {
        Log.d("SocketIoManager", "onConnect io socket.");
        Thread t = new Thread(new ConnectTask(this));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    @Override
    public void on(final String event, final IOAcknowledge ack, final Object... args) {
        Log.d("SocketIoManager", "on event " + event + " io socket.");
        Thread t = new Thread(new EventTask(this, event, ack, args));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

}
