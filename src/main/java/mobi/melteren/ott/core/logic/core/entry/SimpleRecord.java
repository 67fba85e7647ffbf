package mobi.melteren.ott.core.logic.core.entry;

/**
 * Adds nothing to BaseRecord; it exists so the base can stay abstract.
 */
public class SimpleRecord extends BaseRecord {

    public SimpleRecord(String key, String name, String value, int count, int type) {
        super(key, name, value, count, type);
    }


}
