package mobi.melteren.ott.core.logic.connection;

import java.util.ArrayList;

import mobi.melteren.ott.core.logic.core.entry.SimpleRecord;

final class SipConfigTask implements Runnable{
    final private org.b.a_2 configs;

    final ConnectionManager manager;

    SipConfigTask(ConnectionManager manager, org.b.a_2 configs) {
        this.manager = manager;
        this.configs = configs;
    }

    @Override
    public void run() {
        ArrayList<SimpleRecord> serverList = new ArrayList<SimpleRecord>();
        try {
            for (int i = 0; i < configs.a(); i++) {
                org.b.c config = (org.b.c) configs.a(i);
                int port = config.c("port");
                String server = config.g("server");
                String user = config.g("user");
                String pass = config.g("pass");
                String protocol = config.g("proto");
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
            e.printStackTrace();
        }
        if (manager.listener != null)
            manager.listener.onSipConfig(serverList);
    }
}
