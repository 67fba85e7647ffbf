package mobi.melteren.ott.core.logic.core.entry;

/**
 * Immutable record of username, password, server, port and transport; subclasses only add
 * fields, and every field is set once in the constructor.
 */
public abstract class BaseRecord {

    private String username;
    private String password;
    private String server;
    private int port;
    private int transport;


    public BaseRecord(String username, String password, String server, int port, int transport) {

        this.password = password;
        this.username = username;
        this.transport = transport;
        this.server = server;
        this.port = port;
    }


    public int getTransport() {
        return transport;
    }


    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }
}
