package mobi.melteren.ott.core.logic.core.entry;

public class NamedRecord extends BaseRecord {
    private String domain;


    /**
     * Note the argument order: domain comes after server, before port and transport, unlike the
     * base constructor.
     */
    public NamedRecord(String username, String password, String server, String domain, int port, int transport) {
        super(username, password, server, port, transport);
        this.domain = domain;
    }


    public String getDomain() {
        return domain;
    }
}
