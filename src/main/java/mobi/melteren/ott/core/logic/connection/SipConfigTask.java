/*
 * Parses the SIP server list that arrived with sip/connect into SimpleRecord entries on a worker
 * thread started by ConnectionManager, then hands the list to that manager's
 * ConnectionEventListener. Each entry needs port, server, user, pass and proto fields.
 */
package mobi.melteren.ott.core.logic.connection;

import java.util.ArrayList;

import mobi.melteren.ott.core.logic.core.entry.SimpleRecord;

final class SipConfigTask implements Runnable{
    final private org.json.JSONArray configs;

    final ConnectionManager manager;

    SipConfigTask(ConnectionManager manager, org.json.JSONArray configs) {
        this.manager = manager;
        this.configs = configs;
    }

    @Override
    public void run() {
        ArrayList<SimpleRecord> serverList = new ArrayList<SimpleRecord>();
        try {
            for (int i = 0; i < configs.length(); i++) {
                org.json.JSONObject config = (org.json.JSONObject) configs.get(i);
                int port = config.getInt("port");
                String server = config.getString("server");
                String user = config.getString("user");
                String pass = config.getString("pass");
                String protocol = config.getString("proto");
                // The proto name sets the last SimpleRecord argument: udp gives 1, tls gives 2,
                // tcp gives 3; any other value skips the entry.
                switch (protocol) {
                    case "udp":
                        serverList.add(new SimpleRecord(user, pass, server, port, 1));
                        break;
                    case "tls":
                        serverList.add(new SimpleRecord(user, pass, server, port, 2));
                        break;
                    case "tcp":
                        serverList.add(new SimpleRecord(user, pass, server, port, 3));
                        break;
                }
            }
        } catch (Exception e) {
            // A missing field or non-object entry ends the loop; the entries parsed so far are
            // still sent.
            e.printStackTrace();
        }
        // The listener gets the list even when it is empty.
        if (manager.listener != null)
            manager.listener.onSipConfig(serverList);
    }
}
