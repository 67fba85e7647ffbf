/*
 * Turns raw socket.io events into ConnectionEventListener callbacks and runs the login handshake.
 * On connect it emits auth/getNonce; the server's auth/nonce reply triggers auth/authenticate;
 * later events deliver the SIP config with a token, the XMPP config, or a failure or update
 * notice. SocketIoManager owns the one instance and calls it on worker threads, and the listener
 * field is shared with SipConfigTask, which reports the parsed SIP list.
 */
package mobi.melteren.ott.core.logic.connection;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import io.socket.IOAcknowledge;
import io.socket.SocketIOException;

import java.util.ArrayList;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.core.entry.NamedRecord;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.util.NetworkUtils;

public class ConnectionManager implements SocketListener {

    private Context context;

    /**
     * Package-visible so SipConfigTask can report to it; null means events are still handled but
     * nobody is told.
     */
    ConnectionEventListener listener;

    public ConnectionManager(Context context) {
        this.context = context;
    }

    private void saveToken(String token) {
        UserPreferences.getInstance(context).setToken(token);
    }

    /**
     * SIP parsing runs on its own minimum-priority thread; the result reaches the listener from
     * there.
     */
    private void handleSipConfig(org.json.JSONArray configs) throws org.json.JSONException {
        Log.d("ConnectionManager", "onReceiveSipConfig");
        Thread t = new Thread(new SipConfigTask(this,configs));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Reads ts and nonce from the server's JSON and returns ts unchanged. For example, nonce 6 and
     * stored key 10 send 6 ^ 10 = 12. A non-numeric user id or key throws NumberFormatException,
     * which onEvent catches.
     */
    private void sendAuthenticate(org.json.JSONObject jsonObject) throws org.json.JSONException {
        long ts = jsonObject.getLong("ts");
        int nonce = jsonObject.getInt("nonce");
        // the stored key is sent masked with the server's nonce
        SocketIoManager.getInstance(context).emit("auth/authenticate", Long.parseLong(UserPreferences.getInstance(context).getUserId())
                , DeviceInfo.getDeviceIdNumber(context)
                , (nonce ^ Long.parseLong(UserPreferences.getInstance(context).getAuthKey())), ts);
    }


    /**
     * Unknown event names are ignored. args[0] must hold the JSON text of the payload; a parse
     * error or missing argument throws to onEvent.
     */
    private void dispatchEvent(String event, IOAcknowledge ack, Object[] args) throws org.json.JSONException {
        switch (event) {
            case "auth/failed":
                notifyAuthFailed();
                break;
            case "auth/nonce":
                sendAuthenticate(new org.json.JSONObject(args[0].toString()));
                break;
            case "im/connect":
                handleXmppConfig(new org.json.JSONArray(args[0].toString()));
                break;
            case "sip/connect":
                // The token in args[1] is saved before the config is parsed, so it is stored even
                // if parsing later fails.
                saveToken(args[1].toString());
                handleSipConfig(new org.json.JSONArray(args[0].toString()));
                break;
            case "sip/noUser":
                notifyNoUser();
                break;
            case "general/forceUpdate":
                notifyForceUpdate();
                break;
            case "general/optionalUpdate":
                notifyOptionalUpdate();
                break;
        }
    }


    /**
     * Builds the XMPP server list and always calls the listener, even with an empty list.
     */
    private void handleXmppConfig(org.json.JSONArray configs) throws org.json.JSONException {
        Log.d("ConnectionManager", "onReceiveXmppConfig");
        ArrayList<NamedRecord> serverList = new ArrayList<NamedRecord>();
        try {
            for (int i = 0; i < configs.length(); i++) {
                org.json.JSONObject config = (org.json.JSONObject) configs.get(i);
                int port = config.getInt("port");
                String server = config.getString("server");
                String user = config.getString("user");
                String pass = config.getString("pass");
                // An entry needs server, user and pass, and a port other than 0; anything else is
                // skipped.
                if (server != null && user != null && pass != null && port != 0)
                    serverList.add(new NamedRecord(user, pass, server, CallHistory.getXmppDomain(), port, 2));
            }
        } catch (Exception e) {
            // The first bad entry ends the loop, but entries gathered before it are still
            // delivered.
            e.printStackTrace();
        }
        if (listener != null)
            listener.onXmppConfig(serverList);
    }

    /**
     * Sends the platform name, the app's version name, username, active network type name and
     * brand_model; the server answers with auth/nonce.
     */
    private void sendGetNonce() throws org.json.JSONException, PackageManager.NameNotFoundException {

        SocketIoManager.getInstance(context).emit("auth/getNonce", "Android",
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
                UserPreferences.getInstance(context).getUsername(), NetworkUtils.getActiveNetworkInfo(context).getTypeName() + "", Build.BRAND + "_" + Build.MODEL);
    }


    private void notifyForceUpdate() {
        if (listener != null)
            listener.onForceUpdate();
    }

    private void notifyOptionalUpdate() {
        if (listener != null)
            listener.onOptionalUpdate();
    }

    private void notifyAuthFailed() {
        if (listener != null)
            listener.onAuthFailed();
        Log.d("ConnectionManager", "onReceiveAuthFailed");
    }

    private void notifyNoUser() {
        if (listener != null)
            listener.onNoUser();
        Log.d("ConnectionManager", "onReceiveNoUser");
    }

    @Override
    public void onSocketDisconnect() {
        if (listener != null)
            listener.onDisconnected();
    }

    @Override
    public void onSocketError(SocketIOException e) {
        if (listener != null)
            listener.onSocketError();
    }

    @Override
    public void onEvent(String event, IOAcknowledge ack, Object... args) {
        try {
            dispatchEvent(event, ack, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachListener(ConnectionEventListener listener) {
        if (this.listener == null)
            setListener(listener);
    }

    @Override
    public void onSocketConnect() {
        if (listener != null)
            listener.onConnected();
        try {
            sendGetNonce();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the listener unconditionally, unlike attachListener.
     */
    public void setListener(ConnectionEventListener listener) {
        this.listener = listener;
    }
}
