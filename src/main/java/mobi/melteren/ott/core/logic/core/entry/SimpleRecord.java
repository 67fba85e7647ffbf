/*
 * Concrete record that adds no fields; its constructor passes all five values to the base class.
 */
package mobi.melteren.ott.core.logic.core.entry;

public class SimpleRecord extends BaseRecord {

    public SimpleRecord(String username, String password, String server, int port, int transport) {
        super(username, password, server, port, transport);
    }


}
